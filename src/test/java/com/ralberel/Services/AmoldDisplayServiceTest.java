/*
 * Drives AmoldDisplayService in Robolectric through stored settings, a sticky battery broadcast
 * and screen-on broadcasts. start writes the settings, reports 50 percent on battery and starts
 * the service. screenOn then returns the activity the service launches 500 ms after the screen
 * turns on, or null. The tests cover the foreground notification and the close broadcast on a
 * ringing call, the screen opened for each clock type, the battery and mode gates, and stopping
 * with work cancelled when disabled.
 */
package com.ralberel.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.ralberel.Host;
import com.ralberel.Views.Activity.EditThemeAnalog;
import com.ralberel.Views.Activity.SelectAmoltdAnalog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.quarirel.prefs.SettingKeys;
import app.quarirel.prefs.SettingsStore;

public class AmoldDisplayServiceTest extends Host {
    private final Application app = RuntimeEnvironment.getApplication();

    private AmoldDisplayService start(String clockType, String mode) {
        SettingsStore s = settings();
        s.put(SettingKeys.ENABLED, "1");
        s.put(SettingKeys.MIN_BATTERY_LEVEL, "50");
        s.put(SettingKeys.CLOCK_TYPE, clockType);
        // Position 7 lets the tests check that the stored value reaches the SelectedPosition
        // extra.
        s.put(SettingKeys.SELECTED_POSITION, "7");
        for (String key : new String[] {SettingKeys.SHOW_ALWAYS, SettingKeys.SHOW_WHILE_CHARGING, SettingKeys.SHOW_ON_BATTERY}) {
            // Exactly one mode is set to "1" and the other two to "0".
            s.put(key, key.equals(mode) ? "1" : "0");
        }
        // Level 50 equals MIN_BATTERY_LEVEL exactly, and plugged 0 means running on battery.
        battery(50, 0);
        // startCommand passes flags 0 and start id 1.
        return Robolectric.buildService(AmoldDisplayService.class).create().startCommand(0, 1).get();
    }

    private void battery(int level, int plugged) {
        // The broadcast is sticky, so the service can read the latest battery state when it asks
        // for it, and each call replaces the previous values.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
    }

    /** Turns the screen on and returns the activity started 500 ms later, or null. */
    private Intent screenOn() {
        // Clears earlier starts so the returned intent belongs to this screen-on.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(499);
        // Nothing has started at 499 ms, which shows the launch is delayed and not immediate.
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(1);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void notificationAndRingingCallSendsClose() {
        AmoldDisplayService service = start("2", SettingKeys.SHOW_ALWAYS);
        assertEquals("Clock Amoled PRO", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle());
        boolean[] closed = {false};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                closed[0] = true;
            }
        }, new IntentFilter("com.sample.action.close"));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // idle(0) runs the posted call-state callbacks; an off-hook call must not send close.
        idle(0);
        assertFalse(closed[0]);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(0);
        // A ringing call sends the close broadcast that AlwaysOnActivity listens for.
        assertTrue(closed[0]);
    }

    @Test
    public void opensTheClockOfTheAppliedType() {
        start("2", SettingKeys.SHOW_ALWAYS);
        Intent theme = screenOn();
        assertEquals(EditThemeAnalog.class.getName(), theme.getComponent().getClassName());
        assertTrue(theme.getBooleanExtra("ShowAmoldScreen", false));
        // The stored string "7" arrives as the int 7.
        assertEquals(7, theme.getIntExtra("SelectedPosition", 0));
        // Starting an activity from a service, outside any task, needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((theme.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Each pair is a clock type and the one flag expected to be true; e.g. "3" sets only
        // faceclock, and "1" sets none.
        String[][] types = {{"1", null}, {"3", "faceclock"}, {"4", "morningclock"}, {"5", "girlclock"}, {"7", "proclock"}};
        for (String[] type : types) {
            settings().put(SettingKeys.CLOCK_TYPE, type[0]);
            Intent clock = screenOn();
            assertEquals(SelectAmoltdAnalog.class.getName(), clock.getComponent().getClassName());
            assertTrue(clock.getBooleanExtra("showamold", false));
            for (String flag : new String[] {"faceclock", "morningclock", "girlclock", "proclock"}) {
                // The message, e.g. "3faceclock", names the type and flag that failed.
                assertEquals(type[0] + flag, flag.equals(type[1]), clock.getBooleanExtra(flag, false));
            }
        }
        settings().put(SettingKeys.CLOCK_TYPE, "8");
        // Type "8" matches no screen, so nothing starts.
        assertNull(screenOn());
    }

    @Test
    public void opensOnlyAtTheMinimumBatteryAndInTheChosenMode() {
        start("1", SettingKeys.SHOW_ALWAYS);
        // 49 is one below the minimum of 50, so nothing opens even while charging on AC.
        battery(49, BatteryManager.BATTERY_PLUGGED_AC);
        assertNull(screenOn());
        battery(50, BatteryManager.BATTERY_PLUGGED_AC);
        assertTrue(screenOn() != null);

        settings().put(SettingKeys.SHOW_ALWAYS, "0");
        settings().put(SettingKeys.SHOW_WHILE_CHARGING, "1");
        // The AC plug from before still counts as charging, so the charging mode opens the screen.
        assertTrue(screenOn() != null);
        battery(80, 0);
        // Unplugged at 80 percent is above the minimum but fails the charging mode.
        assertNull(screenOn());

        settings().put(SettingKeys.SHOW_WHILE_CHARGING, "0");
        settings().put(SettingKeys.SHOW_ON_BATTERY, "1");
        assertTrue(screenOn() != null);
        battery(80, BatteryManager.BATTERY_PLUGGED_USB);
        // USB counts as charging, so the on-battery mode does not open the screen.
        assertNull(screenOn());
    }

    @Test
    public void disabledCancelsTheTaggedWorkAndStops() throws Exception {
        AmoldDisplayService service = start("1", SettingKeys.SHOW_ALWAYS);
        // The one-hour delay keeps the work pending long enough for its cancellation to be seen.
        OneTimeWorkRequest job = new OneTimeWorkRequest.Builder(WorkManagers.class).addTag("canceltag").setInitialDelay(1, TimeUnit.HOURS).build();
        // get() blocks until the enqueue has been recorded, so the cancel that follows can find
        // the work.
        WorkManager.getInstance().enqueue(job).getResult().get();
        settings().put(SettingKeys.ENABLED, "0");
        // With ENABLED at "0", screen-on starts nothing; the checks below show the service also
        // stopped itself and cancelled the work tagged canceltag.
        assertNull(screenOn());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance().getWorkInfoById(job.getId()).get().getState());
    }
}
