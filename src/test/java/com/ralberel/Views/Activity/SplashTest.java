/*
 * Checks the launch screen's installer check and its timed hand-off to the next screen. launch
 * sets the installer package and builds the screen. It then advances the clock to one millisecond
 * short of two seconds after creation, asserts that nothing has started, advances one more
 * millisecond and returns what started. With a store installer the screen routes by
 * SETUP_COMPLETE; without one, only a refusal dialog appears and nothing starts.
 */
package com.ralberel.Views.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.ralberel.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.quarirel.prefs.SettingKeys;

public class SplashTest extends Host {

    private static Intent launch(String installer) {
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
        long created = SystemClock.uptimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The wait is measured from just before creation, so it ends 1999 ms after creation
        // however long setup took.
        idle(created + 1999 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(1);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withAStoreInstallerOpensSetupThenTheDashboardOnceSetupIsComplete() {
        Intent next = launch("com.android.vending");
        assertEquals(PremissionActivity.class.getName(), next.getComponent().getClassName());
        // The next screen clears the task, so going back does not return to the splash.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // "0" is treated like no value, so setup still opens.
        settings().put(SettingKeys.SETUP_COMPLETE, "0");
        assertEquals(PremissionActivity.class.getName(), launch("com.android.vending").getComponent().getClassName());
        settings().put(SettingKeys.SETUP_COMPLETE, "1");
        assertEquals(DashBoard.class.getName(), launch("com.android.vending").getComponent().getClassName());
    }

    @Test
    public void withoutAStoreInstallerOnlyTheRefusalShows() {
        // Both a null and an empty installer name are refused.
        for (String installer : new String[] {null, ""}) {
            Application app = RuntimeEnvironment.getApplication();
            app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("This app version is not authorized and not downloaded from google play store!.So you can't use this app", message.getText().toString());
            // 3000 ms is past the 2000 ms hand-off, so any activity started late would show up
            // here.
            idle(3000);
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }
}
