/*
 * Builds the always-on clock in onCreate. It picks the face and hand drawables by name from a
 * position and the clock-family extras, then takes colours from the saved face row when opened by
 * the service, or from extras when opened by an editor. It then loads an optional circle-cropped
 * picture and finally calls showAlwaysOn, which needs the amold_screen layout already in place.
 * SettingsStore supplies the position and face type in the service case.
 */
package com.ralberel.Views.Activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.ImageViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.Activeandroid.SaveFaceClock;
import com.ralberel.AnalogColcks.AnalogClock;
import com.ralberel.R;
import com.ralberel.Utils.ClockUtils;

import app.clock.storage.FaceClockStore;
import app.quarirel.prefs.SettingKeys;

import java.io.IOException;
import java.util.List;

/**
 * The always-on clock screen. The editors pass the face and colours to preview in extras; from
 * AmoldDisplayService ("showamold") the face is the applied one and its colours are the saved
 * ones.
 */
public class SelectAmoltdAnalog extends AlwaysOnActivity {
    AnalogClock analogClock;
    TextView dateText, batteryText, memoText;
    ImageView batteryImage, clockBackground;
    View mainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate creates store, which the position and face-type lookups below read.
        super.onCreate(savedInstanceState);
        // Has to come before the view lookups and showAlwaysOn, which search this layout.
        setContentView(R.layout.amold_screen);
        mainView = findViewById(R.id.mainlv);
        analogClock = (AnalogClock) findViewById(R.id.analogClock);
        dateText = (TextView) findViewById(R.id.date);
        batteryText = (TextView) findViewById(R.id.batrytxt);
        batteryImage = (ImageView) findViewById(R.id.batryimg);
        memoText = (TextView) findViewById(R.id.memotext);
        clockBackground = (ImageView) findViewById(R.id.clockbg);
        ClockUtils.showDate(dateText);
        batteryText.setText(String.valueOf(ClockUtils.getBatteryLevel(this)) + "%");

        Intent intent = getIntent();
        boolean fromService = intent.getBooleanExtra("showamold", false);
        // In the service case SELECTED_POSITION must hold a decimal number, or Integer.parseInt
        // throws NumberFormatException.
        int pos = fromService ? Integer.parseInt(store.get(SettingKeys.SELECTED_POSITION)) : intent.getIntExtra("SelectedPos", 0);
        // Faces are picked by name as EditAnalog picks them, e.g. "c" + 4 gives "c4".
        if (intent.getBooleanExtra("faceclock", false)) {
            // A name with no drawable yields id 0, which AnalogClock draws as no face.
            analogClock.setClockDrawables(getDrawableId("c" + pos), R.drawable.hourblack, R.drawable.minuteblack, R.drawable.secwhite);
        } else if (intent.getBooleanExtra("girlclock", false)) {
            analogClock.setClockDrawables(getDrawableId("g" + pos), R.drawable.hourblack, R.drawable.minuteblack, R.drawable.secwhite);
        } else if (intent.getBooleanExtra("morningclock", false)) {
            analogClock.setClockDrawables(getDrawableId("j" + pos), R.drawable.hourblack, R.drawable.minuteblack, R.drawable.secwhite);
        } else {
            // HD faces, or pro faces with proclock; both take the _c hands.
            String family = intent.getBooleanExtra("proclock", false) ? "clock" : "hclock";
            // For example, position 3 gives "clock3" with proclock and "hclock3" without it.
            analogClock.setClockDrawables(getDrawableId(family + pos), R.drawable.hourwhite_c, R.drawable.minutewhite_c, R.drawable.secoand_c);
        }

        if (fromService) {
            // EditAnalog's apply stored FACE_TYPE and the position, EditFaceClock's the picture;
            // with no saved row the layout's look stays.
            String imageUri = intent.getStringExtra("imageUri");
            // An image extra picks the photo-face row in fragment 1 by its URI; otherwise
            // FACE_TYPE, which must parse as an int, and pos pick the analog row.
            List<SaveFaceClock> faces = imageUri != null ? FaceClockStore.getByUri(1, imageUri) : FaceClockStore.load(Integer.parseInt(store.get(SettingKeys.FACE_TYPE)), pos);
            if (faces.size() > 0) {
                showColors(faces.get(0).DateColor, faces.get(0).BattryColor, faces.get(0).BackgroundColor, faces.get(0).MemoText);
            }
        } else {
            // A missing colour extra defaults to 0, which as an ARGB int is fully transparent.
            showColors(intent.getIntExtra("datetextColor", 0), intent.getIntExtra("batrycolor", 0), intent.getIntExtra("Mainbgcolor", 0), intent.getStringExtra("memotext"));
        }
        // The picture loads whenever the extra is present, whether the service or an editor opened
        // the screen.
        if (intent.getStringExtra("imageUri") != null) {
            loadImage(Uri.parse(intent.getStringExtra("imageUri")));
        }
        // Called last, so fullscreen, brightness, the close receiver and the tap handling apply to
        // the view once it is filled in.
        showAlwaysOn();
    }

    private void showColors(int dateColor, int batteryColor, int bgColor, String memo) {
        dateText.setTextColor(dateColor);
        batteryText.setTextColor(batteryColor);
        ImageViewCompat.setImageTintList(batteryImage, ColorStateList.valueOf(batteryColor));
        mainView.setBackgroundColor(bgColor);
        // A null or empty memo leaves memotext with the visibility the layout gives it.
        if (!TextUtils.isEmpty(memo)) {
            memoText.setVisibility(View.VISIBLE);
            memoText.setText(memo);
        }
    }

    /**
     * Shows the picture circle-cropped in clockbg, as EditFaceClock does; on IOException the
     * trace is printed and clockbg stays as it was.
     */
    private void loadImage(Uri imageUri) {
        try {
            // The full bitmap is decoded here on the main thread, and Glide then scales it to 500
            // by 500 and circle-crops it.
            BitmapDrawable d = new BitmapDrawable(getResources(), MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri));
            Glide.with(this).load(d).apply(new RequestOptions().override(500, 500).centerCrop()).apply(RequestOptions.circleCropTransform()).into(clockBackground);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private int getDrawableId(String name) {
        // Returns 0 when the package has no drawable of that name.
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }
}
