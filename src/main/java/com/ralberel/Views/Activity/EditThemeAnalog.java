package com.ralberel.Views.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberel.AnalogColcks.AnalogClock;
import com.ralberel.R;
import com.ralberel.Utils.ClockUtils;

import app.quarirel.prefs.SettingKeys;

/**
 * Shows one analog theme, the face drawable id in the "SelectedPosition" extra, with the white
 * hands, the time, date and battery; apply makes it the chosen clock. With the
 * "ShowAmoldScreen" extra it is the always-on screen instead.
 */
public class EditThemeAnalog extends AlwaysOnActivity implements View.OnClickListener {
    int selectedId;
    AnalogClock analogClock;
    TextView dateText, batteryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amold_screen);
        // The extra is a face drawable id, not a list position. 0 draws no face.
        selectedId = getIntent().getIntExtra("SelectedPosition", 0);
        analogClock = (AnalogClock) findViewById(R.id.analogClock);
        analogClock.setClockDrawables(selectedId, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
        dateText = (TextView) findViewById(R.id.date);
        batteryText = (TextView) findViewById(R.id.batrytxt);
        ClockUtils.showDate(dateText);
        batteryText.setText(String.valueOf(ClockUtils.getBatteryLevel(this)) + "%");
        findViewById(R.id.apply).setOnClickListener(this);
        // Run last, after the apply listener is set, because showAlwaysOn hides that button.
        if (getIntent().getBooleanExtra("ShowAmoldScreen", false)) {
            showAlwaysOn();
        }
    }

    @Override
    public void onClick(View v) {
        // Type "2" tells AmoldDisplayService to open this screen with the stored drawable id.
        store.put(SettingKeys.CLOCK_TYPE, "2");
        // Stored as a string. The service passes it back in the "SelectedPosition" extra, as the
        // test shows with 7.
        store.put(SettingKeys.SELECTED_POSITION, String.valueOf(selectedId));
        Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
    }
}
