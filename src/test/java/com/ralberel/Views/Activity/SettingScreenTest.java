/*
 * Checks that every control on the settings screen writes its value, and that stored values come
 * back when the screen is built again. stored joins the raw values of several keys in order, so a
 * result such as "001" reads key by key. The notification switch is tested against real listener
 * access in the secure setting, because without that access the switch is turned back off.
 */
package com.ralberel.Views.Activity;

import static app.quarirel.prefs.SettingKeys.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralberel.Host;
import com.ralberel.R;
import com.ralberel.Services.NLService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class SettingScreenTest extends Host {

    /**
     * Values are joined with no separator, so each key checked together with others here holds one
     * character.
     */
    private static String stored(String... keys) {
        String values = "";
        for (String key : keys) values += settings().get(key);
        return values;
    }

    @Test
    public void eachControlStoresItsSettingAndArrowsTogglePanels() {
        SettingScreen screen = Robolectric.buildActivity(SettingScreen.class).setup().get();
        // Both true and false are set, so writes in both directions are checked.
        for (boolean on : new boolean[] {true, false}) {
            ((CompoundButton) screen.findViewById(R.id.singletaptrue)).setChecked(on);
            ((CompoundButton) screen.findViewById(R.id.doubletaptrue)).setChecked(on);
            assertEquals(on ? "11" : "00", stored(SINGLE_TAP, DOUBLE_TAP));
        }
        int[] radios = {R.id.alwaysondischarging, R.id.alwaysactive, R.id.alwaysoncharging};
        // Each radio sets exactly one of SHOW_ALWAYS, SHOW_WHILE_CHARGING and SHOW_ON_BATTERY to 1
        // and clears the other two. Discharging gives 001, always gives 100 and charging gives
        // 010.
        String[] modes = {"001", "100", "010"};
        for (int i = 0; i < radios.length; i++) {
            screen.findViewById(radios[i]).performClick();
            assertEquals(modes[i], stored(SHOW_ALWAYS, SHOW_WHILE_CHARGING, SHOW_ON_BATTERY));
        }

        SeekBar bar = screen.findViewById(R.id.brightbar);
        TextView label = screen.findViewById(R.id.brighttxt);
        bar.setProgress(4);
        // The label is checked right after the move, and the stored value only after
        // savebrightness is pressed.
        assertEquals("3 %", label.getText().toString());
        screen.findViewById(R.id.savebrightness).performClick();
        assertEquals("10", stored(BRIGHTNESS));
        bar.setProgress(255);
        // setProgress does not call onStopTrackingTouch, so the test calls it to apply the bar to
        // the window. Progress 255 becomes 1.0, the top of the 0 to 1 range of screenBrightness.
        screen.onStopTrackingTouch(bar);
        assertEquals(1f, screen.getWindow().getAttributes().screenBrightness, 0f);
        ((TextView) screen.findViewById(R.id.chargingvalue)).setText("40");
        screen.findViewById(R.id.savecharging).performClick();
        assertEquals("40", stored(MIN_BATTERY_LEVEL));

        int[][] panels = {{R.id.controldisplay, R.id.radiogroup}, {R.id.controllbright, R.id.controlbr}, {R.id.controllcharging, R.id.savelv}};
        for (int[] panel : panels) {
            View body = screen.findViewById(panel[1]);
            // Each arrow toggles its panel: hidden at first, shown after one click, hidden after
            // two. The visibility is checked before each click.
            for (int visibility : new int[] {View.GONE, View.VISIBLE, View.GONE}) {
                assertEquals(visibility, body.getVisibility());
                screen.findViewById(panel[0]).performClick();
            }
        }
    }

    @Test
    public void restoresStoredValuesAndNotificationFollowsRealAccess() {
        // NOTIFICATION is stored as on although no listener access exists yet.
        for (String key : new String[] {NOTIFICATION, SINGLE_TAP, DOUBLE_TAP, SHOW_WHILE_CHARGING}) settings().put(key, "1");
        settings().put(BRIGHTNESS, "128");
        SettingScreen screen = Robolectric.buildActivity(SettingScreen.class).setup().get();
        for (int id : new int[] {R.id.turnonnoti, R.id.singletaptrue, R.id.doubletaptrue, R.id.alwaysoncharging}) {
            assertTrue(((CompoundButton) screen.findViewById(id)).isChecked());
        }
        // A stored brightness of 128 shows as 50 %.
        assertEquals("50 %", ((TextView) screen.findViewById(R.id.brighttxt)).getText().toString());

        // The restored "on" without real access sends the user to the listener settings.
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, asked.intent.getAction());
        assertEquals(2, asked.requestCode);
        // The user backs out without granting access.
        shadow.receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        CompoundButton notification = screen.findViewById(R.id.turnonnoti);
        assertEquals("0", stored(NOTIFICATION));
        assertFalse(notification.isChecked());
        assertNull("backing out opens the settings no second time", shadow.getNextStartedActivityForResult());

        // Checking the switch again sends the user back to the listener settings.
        notification.setChecked(true);
        asked = shadow.getNextStartedActivityForResult();
        // Access is granted by listing NLService's flattened name before the result comes back.
        Settings.Secure.putString(screen.getContentResolver(), "enabled_notification_listeners", new ComponentName(screen, NLService.class).flattenToString());
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals("1", stored(NOTIFICATION));
        assertTrue(notification.isChecked());
        // With access in place, no further settings request follows.
        assertNull(shadow.getNextStartedActivityForResult());
    }
}
