/*
 * Holds one saved face-clock setup as an ActiveAndroid model row: colours for time, date, battery
 * and background, a memo text, a selected position and fragment index, and an image path.
 */
package com.ralberel.Activeandroid;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Each public field maps to the column named in its annotation.
 */
@Table(name = "SaveFaceClock")
public class SaveFaceClock extends Model {

    @Column(name = "TimeColor")
    public int TimeColor;

    @Column(name = "DateColor")
    public int DateColor;

    @Column(name = "BattryColor")
    public int BattryColor;

    @Column(name = "BackgroundColor")
    public int BackgroundColor;

    @Column(name = "MemoText")
    public String MemoText;

    @Column(name = "SelectedPos")
    public int SelectedPos;

    @Column(name = "SelectedFragment")
    public int SelectedFragment;

    @Column(name = "ImgPath")
    public String ImgPath;

}
