/*
 * Reads and writes SaveFaceClock rows through ActiveAndroid queries, matched either by face type
 * and position (analog faces) or by fragment and exact image URI string (photo faces). New rows
 * come from insert or save, while the update methods load the matching rows and rewrite each in
 * place, so they never create a row and do nothing when none match. All colour writes go through
 * setColors, which also saves the row.
 */
package app.clock.storage;

import android.net.Uri;

import com.activeandroid.query.Select;
import com.ralberel.Activeandroid.SaveFaceClock;

import java.util.List;

/**
 * Stored face clocks. Analog faces are keyed by face type (SelectedFragment) and position; photo
 * faces use fragment 1 and are keyed by their image URI (ImgPath).
 */
public class FaceClockStore {

    public static List<SaveFaceClock> load(int faceType, int pos) {
        // The list holds every matching row, possibly none; SelectAmoltdAnalog reads only the
        // first.
        return new Select().from(SaveFaceClock.class).where("SelectedFragment = ? AND SelectedPos = ?", faceType, pos).execute();
    }

    public static void insert(int faceType, int pos, int bg, int date, int battery, int time, String memo, String imgPath) {
        // A fresh row each call, so inserting the same type and position twice leaves two rows,
        // and load returns both.
        SaveFaceClock face = new SaveFaceClock();
        face.SelectedFragment = faceType;
        face.SelectedPos = pos;
        face.MemoText = memo;
        // setColors saves the row, so the memo, type and position must be set before this call.
        setColors(face, bg, date, battery, time, imgPath);
    }

    // The memo of the updated rows stays as stored.
    public static void update(int faceType, int pos, int bg, int date, int battery, int time, String imgPath) {
        for (SaveFaceClock face : load(faceType, pos)) {
            setColors(face, bg, date, battery, time, imgPath);
        }
    }

    public static void updateMemoText(int faceType, int pos, String memo) {
        for (SaveFaceClock face : load(faceType, pos)) {
            face.MemoText = memo;
            face.save();
        }
    }

    public static List<SaveFaceClock> getAll(int fragment) {
        return new Select().from(SaveFaceClock.class).where("SelectedFragment = ?", fragment).execute();
    }

    public static List<SaveFaceClock> getByUri(int fragment, String uri) {
        return new Select().from(SaveFaceClock.class).where("SelectedFragment = ? AND ImgPath = ?", fragment, uri).execute();
    }

    // Photo faces keep position 0.
    public static void save(int fragment, int bg, int date, int battery, int time, String memo, Uri image) {
        // ImgPath gets image.toString(), the exact string getByUri later matches; a null image
        // throws NullPointerException here.
        insert(fragment, 0, bg, date, battery, time, memo, image.toString());
    }

    // The face stored under oldUri takes the colours and newUri.
    public static void update(int fragment, int bg, int date, int battery, int time, String newUri, String oldUri) {
        for (SaveFaceClock face : getByUri(fragment, oldUri)) {
            setColors(face, bg, date, battery, time, newUri);
        }
    }

    private static void setColors(SaveFaceClock face, int bg, int date, int battery, int time, String imgPath) {
        face.BackgroundColor = bg;
        face.DateColor = date;
        face.BattryColor = battery;
        face.TimeColor = time;
        // ImgPath is written for analog faces too, so passing null stores null in place of any
        // earlier picture path.
        face.ImgPath = imgPath;
        // Every colour write ends in this save, so callers of setColors need no save of their own.
        face.save();
    }
}
