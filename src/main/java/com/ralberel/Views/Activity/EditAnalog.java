/*
 * Shows a chosen analog clock face on a preview card and lets the user recolor the date, battery
 * and background, write a memo, and save the result. onCreate makes the window fullscreen,
 * inflates the layout and calls initViews. initViews reads the launching intent's flags to pick
 * the face drawables and a faceType code, then applyFaceColors restyles the card from any record
 * stored for that faceType and selectedPos. A single onClick serves every button: it toggles the
 * floating menu through the shared menuOpen flag, opens color pickers and the memo editor,
 * forwards the current colors to the amoled screen, and on apply reads the colors back from the
 * views, inserts or updates the store record and writes the settings keys.
 */
package com.ralberel.Views.Activity;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.quarirel.NotificationAdapter;
import app.clock.storage.FaceClockStore;
import app.quarirel.prefs.SettingKeys;
import app.quarirel.prefs.SettingsStore;
import app.quarirel.model.NotificationItem;

import com.ralberel.Activeandroid.SaveFaceClock;
import com.ralberel.AnalogColcks.AnalogClock;
import com.ralberel.R;
import com.ralberel.Utils.ClockUtils;
import com.ralberel.Utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that every button registered with setOnClickListener(this) in
 * initViews is handled by the one onClick switch on view id.
 */
public class EditAnalog extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set once in initViews from the intent flags; together with selectedPos it is the key for
     * loading and saving stored colors, and it is passed to the memo editor.
     */
    public int faceType;
    /**
     * Index of the face within its family, read from the "selecclock" extra with default 0; it
     * also forms drawable names such as "c" + selectedPos.
     */
    public int selectedPos;
    TextView dateText, memoText, batteryText, changeBgText;
    private AppCompatButton applyButton;
    AnalogClock analogClock;
    NotificationAdapter adapter;
    ArrayList<NotificationItem> shareItems;
    NotificationItem shareItem;
    RecyclerView recyclerView;
    AppCompatTextView digitalClockText;
    FloatingActionButton fabMenu, changeDateColorButton, changeBgColorButton, writeTextButton, amoledButton, changeBatteryColorButton;
    LinearLayout fabLayout2, fabLayout1, fabLayout3;
    View fabBgLayout, mainView;
    /**
     * Shared by showFabMenu, hideFabMenu, the animation end listener and the fab click, which uses
     * it to decide whether to open or close the menu.
     */
    boolean menuOpen = false;
    private View cardView;

    boolean girlClock = false;
    Boolean morningClock = false, faceClock = false, proClock = false;

    SettingsStore settingsStore;
    /**
     * Snapshot of the colors currently shown, filled only by loadColors; they keep older values
     * until it runs, and bgColor starts at 0.
     */
    private int dateColor, batteryColor, bgColor;
    private ImageView batteryImage;
    /**
     * Result of the most recent store lookup; only its first element is ever read.
     */
    List<SaveFaceClock> faceClocks;


    /**
     * Reads the colors back from the views instead of tracking what the pickers chose, so whatever
     * the pickers left on screen is what gets saved or forwarded. bgColor changes only when the
     * background is a ColorDrawable; for any other drawable it keeps its previous value.
     */
    private void loadColors() {
        dateColor = dateText.getCurrentTextColor();
        batteryColor = batteryText.getCurrentTextColor();
        Drawable drawable = mainView.getBackground();
        if (drawable instanceof ColorDrawable) {
            bgColor = ((ColorDrawable) drawable).getColor();
        }


    }

    /**
     * Reverses showFabMenu: the fab rotates back by 180 degrees and the three sub-menus slide back
     * to translation 0, while the dim backdrop is hidden at once.
     */
    private void hideFabMenu() {
        menuOpen = false;
        fabBgLayout.setVisibility(View.GONE);
        fabMenu.animate().rotationBy(-180);
        fabLayout2.animate().translationY(0);
        fabLayout1.animate().translationY(0);
        // The listener stays attached to fabLayout3's animator, so it also fires when a later
        // showFabMenu slide ends; the menuOpen check keeps that case, and a reopen during this
        // animation, from hiding the sub-menus.
        fabLayout3.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!menuOpen) {
                    fabLayout2.setVisibility(View.GONE);
                    fabLayout3.setVisibility(View.GONE);
                    fabLayout1.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Missing extras fall back to false and 0, which selects HD face 0 unless "proclock" is set.
     */
    private void readIntentExtras() {
        faceClock = getIntent().getBooleanExtra("faceclock", false);
        selectedPos = getIntent().getIntExtra("selecclock", 0);
        morningClock = getIntent().getBooleanExtra("morningclock", false);
        girlClock = getIntent().getBooleanExtra("girlclock", false);
    }

    /**
     * Binds every view and listener, fills the share icon list, shows date and battery, then picks
     * the face and applies stored colors; the face must be chosen before applyFaceColors because
     * faceType is part of the lookup key.
     */
    private void initViews() {
        cardView = findViewById(R.id.cardview);
        settingsStore = new SettingsStore(this);
        applyButton = (AppCompatButton) findViewById(R.id.apply);
        applyButton.setOnClickListener(this);
        fabLayout2 = (LinearLayout) findViewById(R.id.fabLayout2);
        changeBgText = (TextView) findViewById(R.id.changebgtext);
        fabLayout3 = (LinearLayout) findViewById(R.id.fabLayout3);
        fabLayout1 = (LinearLayout) findViewById(R.id.fabLayout1);
        writeTextButton = (FloatingActionButton) findViewById(R.id.writtext);
        writeTextButton.setOnClickListener(this);
        writeTextButton.setVisibility(View.VISIBLE);
        // The card widgets are looked up inside cardView, while the menu buttons come from the
        // activity layout.
        memoText = (TextView) cardView.findViewById(R.id.memotext);
        fabMenu = (FloatingActionButton) findViewById(R.id.fab);
        fabMenu.setOnClickListener(this);
        changeDateColorButton = (FloatingActionButton) findViewById(R.id.changedatecolor);
        changeDateColorButton.setOnClickListener(this);
        changeBgColorButton = (FloatingActionButton) findViewById(R.id.changebgcolor);
        changeBatteryColorButton = (FloatingActionButton) findViewById(R.id.changebatrycolor);
        changeBgColorButton.setOnClickListener(this);
        changeBatteryColorButton.setOnClickListener(this);
        fabBgLayout = findViewById(R.id.fabBGLayout);
        fabBgLayout.setOnClickListener(this);
        mainView = cardView.findViewById(R.id.mainlv);
        amoledButton = (FloatingActionButton) findViewById(R.id.viewamoled);
        amoledButton.setOnClickListener(this);
        dateText = (TextView) cardView.findViewById(R.id.date);
        batteryText = (TextView) cardView.findViewById(R.id.batrytxt);
        batteryImage = (ImageView) cardView.findViewById(R.id.batryimg);
        digitalClockText = (AppCompatTextView) cardView.findViewById(R.id.digitalclock);
        analogClock = (AnalogClock) cardView.findViewById(R.id.analogClock);
        recyclerView = (RecyclerView) cardView.findViewById(R.id.rv);

        shareItems = new ArrayList<>();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new NotificationAdapter(EditAnalog.this, shareItems);
        recyclerView.setAdapter(adapter);
        addShareItems();
        ClockUtils.showDate(dateText);
        // The battery level is shown as a whole number with a percent sign, for example 57 gives
        // "57%".
        batteryText.setText(String.valueOf(ClockUtils.getBatteryLevel(this)) + "%");


        // readIntentExtras does not read "proclock", so it is fetched here separately.
        proClock = getIntent().getBooleanExtra("proclock", false);

        // Must run before the branch below, which depends on the flags it sets.
        readIntentExtras();
        // faceType: 3 face, 5 girl, 4 morning, 0 hd, 7 pro analog clocks
        if (faceClock) {
            // The face drawable is found by name, for example selectedPos 2 gives "c2"; if no
            // drawable has that name the looked-up id is 0.
            analogClock.setClockDrawables(getDrawableId("c" + selectedPos), R.drawable.hourblack, R.drawable.minuteblack, R.drawable.secwhite);

            faceType = 3;
        } else if (girlClock) {
            analogClock.setClockDrawables(getDrawableId("g" + selectedPos), R.drawable.hourblack, R.drawable.minuteblack, R.drawable.secwhite);

            faceType = 5;
        } else if (morningClock) {

            analogClock.setClockDrawables(getDrawableId("j" + selectedPos), R.drawable.hourblack, R.drawable.minuteblack, R.drawable.secwhite);

            faceType = 4;
        } else if (!proClock) {
            setHClockFace(selectedPos);

            faceType = 0;
        } else {
            setClockFace(selectedPos);
            faceType = 7;
        }
        // Runs last so it can override the default colors of the face just set.
        applyFaceColors();
    }

    /**
     * Maps positions 0 to 7 to the hclock drawables with the white hand set; any other position
     * leaves the clock's drawables untouched.
     */
    private void setHClockFace(int pos) {
        switch (pos) {
            case 0:
                analogClock.setClockDrawables(R.drawable.hclock0, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 1:
                analogClock.setClockDrawables(R.drawable.hclock1, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 2:
                analogClock.setClockDrawables(R.drawable.hclock2, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 3:
                analogClock.setClockDrawables(R.drawable.hclock3, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 4:
                analogClock.setClockDrawables(R.drawable.hclock4, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 5:
                analogClock.setClockDrawables(R.drawable.hclock5, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 6:
                analogClock.setClockDrawables(R.drawable.hclock6, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 7:
                analogClock.setClockDrawables(R.drawable.hclock7, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;

        }
    }

    /**
     * Maps positions 0 to 20 to the clock drawables with the white hand set; positions outside
     * that range change nothing.
     */
    private void setClockFace(int pos) {
        switch (pos) {
            case 0:
                analogClock.setClockDrawables(R.drawable.clock0, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 1:
                analogClock.setClockDrawables(R.drawable.clock1, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 2:
                analogClock.setClockDrawables(R.drawable.clock2, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 3:
                analogClock.setClockDrawables(R.drawable.clock3, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 4:
                analogClock.setClockDrawables(R.drawable.clock4, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 5:
                analogClock.setClockDrawables(R.drawable.clock5, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;

            case 6:
                analogClock.setClockDrawables(R.drawable.clock6, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 7:
                analogClock.setClockDrawables(R.drawable.clock7, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 8:
                analogClock.setClockDrawables(R.drawable.clock8, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 9:
                analogClock.setClockDrawables(R.drawable.clock9, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 10:
                analogClock.setClockDrawables(R.drawable.clock10, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 11:
                analogClock.setClockDrawables(R.drawable.clock11, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;

            case 12:
                analogClock.setClockDrawables(R.drawable.clock12, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 13:
                analogClock.setClockDrawables(R.drawable.clock13, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 14:
                analogClock.setClockDrawables(R.drawable.clock14, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 15:
                analogClock.setClockDrawables(R.drawable.clock15, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 16:
                analogClock.setClockDrawables(R.drawable.clock16, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 17:
                analogClock.setClockDrawables(R.drawable.clock17, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;

            case 18:
                analogClock.setClockDrawables(R.drawable.clock18, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 19:
                analogClock.setClockDrawables(R.drawable.clock19, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
            case 20:
                analogClock.setClockDrawables(R.drawable.clock20, R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
                break;
        }
    }

    /**
     * When a stored record exists, its first entry supplies the background, battery, date and
     * memo. Without one, the family faces get a white background with black text and lose the
     * background color option, while HD and pro faces keep the layout's colors.
     */
    private void applyFaceColors() {
        faceClocks = FaceClockStore.load(faceType, selectedPos);
        if (faceClocks.size() > 0) {

            mainView.setBackgroundColor(faceClocks.get(0).BackgroundColor);
            batteryText.setTextColor(faceClocks.get(0).BattryColor);
            dateText.setTextColor(faceClocks.get(0).DateColor);
            // The battery icon is tinted with the same color as the battery text.
            ImageViewCompat.setImageTintList(batteryImage, ColorStateList.valueOf(faceClocks.get(0).BattryColor));
            // An empty stored memo leaves memoText's visibility and text as they were.
            if (!faceClocks.get(0).MemoText.isEmpty()) {
                memoText.setVisibility(View.VISIBLE);
                memoText.setText(faceClocks.get(0).MemoText);
            }

        } else if (faceClock || morningClock || girlClock) {
            changeBgColorButton.setVisibility(View.GONE);
            changeBgText.setVisibility(View.GONE);
            // The digital clock text is recolored only in this fallback path, not from a stored
            // record.
            digitalClockText.setTextColor(getResources().getColor(R.color.black));
            mainView.setBackgroundColor(getResources().getColor(R.color.white));
            batteryText.setTextColor(getResources().getColor(R.color.black));
            dateText.setTextColor(getResources().getColor(R.color.black));
            ImageViewCompat.setImageTintList(batteryImage, ColorStateList.valueOf(getResources().getColor(R.color.black)));
        }
    }

    /**
     * Sub-menus are made visible before they slide, so the movement is seen; they rise by the
     * standard_55, standard_100 and standard_145 dimensions, which stacks them above the fab.
     */
    private void showFabMenu() {
        menuOpen = true;
        fabLayout2.setVisibility(View.VISIBLE);
        fabLayout3.setVisibility(View.VISIBLE);
        fabLayout1.setVisibility(View.VISIBLE);
        fabBgLayout.setVisibility(View.VISIBLE);
        fabMenu.animate().rotationBy(180);
        fabLayout2.animate().translationY(-getResources().getDimension(R.dimen.standard_100));
        fabLayout3.animate().translationY(-getResources().getDimension(R.dimen.standard_145));
        fabLayout1.animate().translationY(-getResources().getDimension(R.dimen.standard_55));
    }

    /**
     * Adds three icon-only items in order (whatsapp, fb, insta); the shareItem field is reused and
     * ends up holding the last one.
     */
    private void addShareItems() {
        shareItem = new NotificationItem();
        shareItem.setIconRes(R.drawable.whatsapp);
        shareItems.add(shareItem);
        shareItem = new NotificationItem();
        shareItem.setIconRes(R.drawable.fb);
        shareItems.add(shareItem);
        shareItem = new NotificationItem();
        shareItem.setIconRes(R.drawable.insta);
        shareItems.add(shareItem);
    }


    // Looks up a drawable resource id by its name
    public int getDrawableId(String drawable) {
        // Searches only this app's package; getIdentifier returns 0 when no drawable has that
        // name.
        return getResources().getIdentifier(drawable, "drawable", getPackageName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                if (!menuOpen) {
                    showFabMenu();
                } else {
                    hideFabMenu();
                }
                break;
            case R.id.changedatecolor:
                // Each color action closes the menu as soon as the picker is requested; the three
                // calls differ only in which views and flags they hand to
                // ClockUtils.showColorPicker.
                ClockUtils.showColorPicker(this, cardView, dateText, true, batteryImage, false);
                hideFabMenu();
                break;
            case R.id.changebgcolor:
                ClockUtils.showColorPicker(this, mainView, dateText, false, batteryImage, false);
                hideFabMenu();
                break;
            case R.id.changebatrycolor:
                ClockUtils.showColorPicker(this, cardView, batteryText, false, batteryImage, true);
                hideFabMenu();
                break;
            // Tapping the dim backdrop behind the open menu closes it.
            case R.id.fabBGLayout:
                hideFabMenu();
                break;
            case R.id.viewamoled:
                Intent amoledIntent = new Intent(this, SelectAmoltdAnalog.class);
                // loadColors must run before the extras are filled, otherwise the fields would
                // carry colors from an earlier read.
                loadColors();
                amoledIntent.putExtra("SelectedPos", selectedPos);
                amoledIntent.putExtra("datetextColor", dateColor);
                amoledIntent.putExtra("batrycolor", batteryColor);
                amoledIntent.putExtra("Mainbgcolor", bgColor);
                amoledIntent.putExtra("faceclock", faceClock);
                amoledIntent.putExtra("girlclock", girlClock);
                amoledIntent.putExtra("proclock", proClock);
                amoledIntent.putExtra("morningclock", morningClock);
                // The current memo text is forwarded even when the memo view is hidden.
                amoledIntent.putExtra("memotext", memoText.getText().toString());
                startActivity(amoledIntent);
                break;
            case R.id.writtext:
                // The editor receives the same faceType and selectedPos key used for the stored
                // colors, plus the view to update.
                DialogHelper.instance.showMemoEditor(this, selectedPos, faceType, memoText);
                break;

            case R.id.apply:
                // Colors are read from the views, then the store is queried again so that a record
                // created since onCreate, for example by the memo editor, is updated rather than
                // inserted a second time.
                loadColors();
                faceClocks = FaceClockStore.load(faceType, selectedPos);

                // insert runs only when no record exists for this faceType and selectedPos;
                // otherwise update overwrites the colors of the existing one.
                if (faceClocks.size() == 0)
                    FaceClockStore.insert(faceType, selectedPos, bgColor, dateColor, batteryColor, 0, "", null);
                else
                    FaceClockStore.update(faceType, selectedPos, bgColor, dateColor, batteryColor, 0, null);

                // The settings store keeps these values as strings, so the integers are converted
                // here.
                settingsStore.put(SettingKeys.FACE_TYPE, String.valueOf(faceType));
                settingsStore.put(SettingKeys.SELECTED_POSITION, String.valueOf(selectedPos));
                // CLOCK_TYPE is taken from the flags, not from faceType. HD faces are stored as
                // "1" although their faceType is 0. Here morning is checked before girl.
                if (faceClock) {
                    settingsStore.put(SettingKeys.CLOCK_TYPE, "3");
                } else if (morningClock) {
                    settingsStore.put(SettingKeys.CLOCK_TYPE, "4");
                } else if (girlClock) {
                    settingsStore.put(SettingKeys.CLOCK_TYPE, "5");
                } else if (!proClock) {
                    settingsStore.put(SettingKeys.CLOCK_TYPE, "1");
                } else {
                    settingsStore.put(SettingKeys.CLOCK_TYPE, "7");
                }

                // Written after the face keys so the applied flag is set only once they are
                // stored; the toast appears on every apply.
                settingsStore.put(SettingKeys.SETTINGS_APPLIED, "1");
                Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is inflated into the
        // fullscreen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.show_analog);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must follow setContentView, because initViews finds its views in the inflated layout.
        initViews();


    }


}
