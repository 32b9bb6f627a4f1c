/*
 * Shows and edits the app's display settings. Each setting is kept in SettingsStore as the string
 * "1" or "0", except brightness and battery level, which are stored as raw numbers. onCreate
 * attaches this activity as listener to every widget and then restores the stored state by
 * checking switches and radios, which fires those same listeners and writes the values back. The
 * notification switch only opens the system notification listener settings, and the stored flag is
 * written in onActivityResult from the real permission state. The seek bar updates a percent label
 * while dragging and applies the level to this window when released, while the save buttons
 * persist brightness and the minimum battery level.
 */
package com.ralberel.Views.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ralberel.R;
import com.ralberel.Utils.PermissionUtils;

import app.quarirel.prefs.SettingKeys;
import app.quarirel.prefs.SettingsStore;

public class SettingScreen extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    SettingsStore prefs;
    SwitchCompat doubleTapSwitch, singleTapSwitch, notificationSwitch;
    ImageView brightnessArrow, chargingArrow, displayArrow;
    View chargingPanel, brightnessPanel;
    AppCompatEditText chargingValueInput;
    AppCompatButton saveBrightnessButton, saveChargingButton;
    RadioButton alwaysActiveRadio, alwaysOnChargingRadio, alwaysOnDischargingRadio;
    AppCompatTextView brightnessText;
    private RadioGroup radioGroup;
    private AppCompatSeekBar brightnessBar;
    /**
     * Current brightness level; onProgressChanged raises it to at least 10, while a value loaded
     * in onCreate is used as stored, and it is 0 until one of these sets it. This field, not the
     * bar's progress, is what the save button writes.
     */
    private int brightness;
    private Window window;


    /**
     * Runs when returning from the listener settings opened with request code 2; the request and
     * result codes are not checked, so any return re-reads the permission and stores "1" or "0" to
     * match it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (PermissionUtils.isNotificationListenerEnabled(this)) {
            //permission already granted by you
            prefs.put(SettingKeys.NOTIFICATION, "1");
            // If the switch was unchecked, this fires onCheckedChanged with true; the permission
            // is on, so that branch opens nothing.
            notificationSwitch.setChecked(true);
        } else {
            prefs.put(SettingKeys.NOTIFICATION, "0");
            // Unchecking here is not the user's turn-off, so it must not open the settings again.
            notificationSwitch.setOnCheckedChangeListener(null);
            notificationSwitch.setChecked(false);
            notificationSwitch.setOnCheckedChangeListener(this);
        }

    }

    /**
     * Handles all three switches by view id. For the notification switch it writes nothing itself:
     * turning it on opens the listener settings only when the permission is missing, and turning
     * it off always opens them, leaving onActivityResult to record the outcome.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {

            case R.id.turnonnoti:

                if (isChecked) {
                    //check notification permission
                    if (PermissionUtils.isNotificationListenerEnabled(this)) {
                        // do nothing
                    } else {
                        //open notification listener settings
                        Intent i = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        startActivityForResult(i, 2);
                    }

                } else {
                    Intent i = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                    startActivityForResult(i, 2);
                }

                break;

            case R.id.doubletaptrue:

                // Tap switches store "1" or "0" directly, with no further check.
                if (isChecked) {
                    prefs.put(SettingKeys.DOUBLE_TAP, "1");
                } else {
                    prefs.put(SettingKeys.DOUBLE_TAP, "0");
                }
                break;

            case R.id.singletaptrue:

                if (isChecked) {
                    prefs.put(SettingKeys.SINGLE_TAP, "1");
                } else {
                    prefs.put(SettingKeys.SINGLE_TAP, "0");
                }
                break;
        }
    }

    /**
     * Keeps SHOW_ALWAYS, SHOW_WHILE_CHARGING and SHOW_ON_BATTERY mutually exclusive, with exactly
     * one set to "1". The default label sits between the cases, but Java matches cases by value,
     * so it still catches only ids other than the two listed, and its return skips the last line,
     * which is why SHOW_ON_BATTERY stays "1" there. Example: picking alwaysoncharging writes 0,
     * then 1, then 0 for battery at the end.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {


        switch (id) {

            case R.id.alwaysactive:
                prefs.put(SettingKeys.SHOW_ALWAYS, "1");
                prefs.put(SettingKeys.SHOW_WHILE_CHARGING, "0");

                break;

            default:
                // any other choice, including always on while discharging
                prefs.put(SettingKeys.SHOW_ALWAYS, "0");
                prefs.put(SettingKeys.SHOW_WHILE_CHARGING, "0");
                prefs.put(SettingKeys.SHOW_ON_BATTERY, "1");

                return;

            case R.id.alwaysoncharging:
                prefs.put(SettingKeys.SHOW_ALWAYS, "0");
                prefs.put(SettingKeys.SHOW_WHILE_CHARGING, "1");

                break;
        }
        // Reached only from the two breaking cases, clearing the discharging option they replace.
        prefs.put(SettingKeys.SHOW_ON_BATTERY, "0");

    }

    /**
     * Each arrow image toggles its panel between GONE and VISIBLE and points up while the panel is
     * open; a panel that is INVISIBLE matches neither branch and is left as it is. The two save
     * buttons persist one value each and confirm with a toast.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.controldisplay:
                if (radioGroup.getVisibility() == View.GONE) {
                    radioGroup.setVisibility(View.VISIBLE);
                    displayArrow.setImageDrawable(getResources().getDrawable(R.drawable.baseline_keyboard_arrow_up_black_24));


                } else if (radioGroup.getVisibility() == View.VISIBLE) {
                    radioGroup.setVisibility(View.GONE);
                    displayArrow.setImageDrawable(getResources().getDrawable(R.drawable.baseline_keyboard_arrow_down_black_24));
                }
                break;

            case R.id.controllbright:
                if (brightnessPanel.getVisibility() == View.GONE) {
                    brightnessArrow.setImageDrawable(getResources().getDrawable(R.drawable.baseline_keyboard_arrow_up_black_24));
                    brightnessPanel.setVisibility(View.VISIBLE);


                } else if (brightnessPanel.getVisibility() == View.VISIBLE) {
                    brightnessArrow.setImageDrawable(getResources().getDrawable(R.drawable.baseline_keyboard_arrow_down_black_24));
                    brightnessPanel.setVisibility(View.GONE);
                }
                break;


            case R.id.controllcharging:

                if (chargingPanel.getVisibility() == View.GONE) {
                    chargingArrow.setImageDrawable(getResources().getDrawable(R.drawable.baseline_keyboard_arrow_up_black_24));
                    chargingPanel.setVisibility(View.VISIBLE);


                } else if (chargingPanel.getVisibility() == View.VISIBLE) {
                    chargingArrow.setImageDrawable(getResources().getDrawable(R.drawable.baseline_keyboard_arrow_down_black_24));
                    chargingPanel.setVisibility(View.GONE);
                }
                break;

            case R.id.savebrightness:
                // Saves the brightness field rather than the bar's progress, so the clamped value
                // is stored; for example, progress 4 saves "10".
                prefs.put(SettingKeys.BRIGHTNESS, String.valueOf(brightness));
                Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                break;

            case R.id.savecharging:
                // The text is stored exactly as typed, with no check that it is a number or within
                // a range; onCreate puts it back into this field on the next visit.
                prefs.put(SettingKeys.MIN_BATTERY_LEVEL, chargingValueInput.getText().toString());
                Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                break;
        }

    }

    /**
     * prefs is created after some listeners are attached but before any setChecked call, so the
     * callbacks fired while restoring state find it ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_screen);
        notificationSwitch = (SwitchCompat) findViewById(R.id.turnonnoti);
        brightnessBar = (AppCompatSeekBar) findViewById(R.id.brightbar);
        brightnessBar.setOnSeekBarChangeListener(this);
        brightnessText = (AppCompatTextView) findViewById(R.id.brighttxt);
        notificationSwitch.setOnCheckedChangeListener(this);
        displayArrow = (ImageView) findViewById(R.id.controldisplay);
        window = getWindow();

        displayArrow.setOnClickListener(this);

        singleTapSwitch = (SwitchCompat) findViewById(R.id.singletaptrue);
        chargingPanel = findViewById(R.id.savelv);
        prefs = new SettingsStore(this);
        chargingValueInput = (AppCompatEditText) findViewById(R.id.chargingvalue);
        singleTapSwitch.setOnCheckedChangeListener(this);
        brightnessArrow = (ImageView) findViewById(R.id.controllbright);
        saveBrightnessButton = (AppCompatButton) findViewById(R.id.savebrightness);
        brightnessPanel = findViewById(R.id.controlbr);
        saveBrightnessButton.setOnClickListener(this);
        brightnessArrow.setOnClickListener(this);
        chargingArrow = (ImageView) findViewById(R.id.controllcharging);
        chargingArrow.setOnClickListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(this);
        saveChargingButton = (AppCompatButton) findViewById(R.id.savecharging);
        alwaysActiveRadio = (RadioButton) findViewById(R.id.alwaysactive);
        alwaysOnChargingRadio = (RadioButton) findViewById(R.id.alwaysoncharging);
        alwaysOnDischargingRadio = (RadioButton) findViewById(R.id.alwaysondischarging);
        saveChargingButton.setOnClickListener(this);
        doubleTapSwitch = (SwitchCompat) findViewById(R.id.doubletaptrue);
        doubleTapSwitch.setOnCheckedChangeListener(this);
        chargingValueInput.setText(prefs.get(SettingKeys.MIN_BATTERY_LEVEL));

        // contains matches a "1" anywhere in the stored string, not only an exact "1". Checking
        // the notification switch fires onCheckedChanged, which opens the listener settings if the
        // permission has been withdrawn since "1" was stored.
        if (prefs.get(SettingKeys.NOTIFICATION).contains("1")) {
            notificationSwitch.setChecked(true);
        }

        // Restoring a tap switch writes "1" again through onCheckedChanged; a stored "0" leaves
        // the switch as the layout set it.
        if (prefs.get(SettingKeys.DOUBLE_TAP).contains("1")) {
            doubleTapSwitch.setChecked(true);
        }

        if (prefs.get(SettingKeys.SINGLE_TAP).contains("1")) {
            singleTapSwitch.setChecked(true);
        }

        // An empty value means brightness was never saved, so the bar and label keep their
        // defaults; otherwise parseInt needs a plain integer and throws on anything else. Example:
        // a stored "128" gives 128/255*100 = 50.19, truncated to 50 %.
        if (!prefs.get(SettingKeys.BRIGHTNESS).isEmpty()) {
            brightness = Integer.parseInt(prefs.get(SettingKeys.BRIGHTNESS));
            float value = brightness / 255.0F * 100.0F;
            int percent = (int) value;
            brightnessText.setText(percent + " %");
            // When this changes the progress, onProgressChanged runs and recomputes brightness and
            // the label, raising values at or below 10 to 10.
            brightnessBar.setProgress(brightness);
        }

        // Checking a radio fires the group listener, which rewrites all three display keys; the
        // first key found as "1", in this order, wins.
        if (prefs.get(SettingKeys.SHOW_ALWAYS).contains("1")) {
            alwaysActiveRadio.setChecked(true);
        } else if (prefs.get(SettingKeys.SHOW_WHILE_CHARGING).contains("1")) {
            alwaysOnChargingRadio.setChecked(true);
        } else if (prefs.get(SettingKeys.SHOW_ON_BATTERY).contains("1")) {
            alwaysOnDischargingRadio.setChecked(true);
        }
    }

    /**
     * Values at or below 10 become 10, so the level later applied to the window never drops below
     * 10/255, about 3.9 %. Example: progress 200 shows 78 %, since 200/255*100 = 78.43.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress <= 10) {
            brightness = 10;
        } else {
            brightness = progress;
        }
        // convert to percentage
        float value = brightness / 255.0F * 100.0F;
        int percent = (int) value;
        brightnessText.setText(percent + " %");


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Applies the level only when the finger lifts, not on every move. screenBrightness takes a
     * fraction from 0 to 1, hence the division by 255; for example, 128 gives about 0.502. This
     * changes this window only and is not stored until the save button is pressed.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = (float) brightness / 255;
        window.setAttributes(lp);


    }
}
