/*
 * Checks the three buttons of the setup screen: the phone-state permission request, the round trip
 * to the notification listener settings, and the continue step that ends setup. The activity is
 * built fresh for every test by the field initializer. Its buttons are reached by their position
 * in the layout, not by id.
 */
package com.ralberel.Views.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import com.ralberel.Host;
import com.ralberel.Services.NLService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.quarirel.prefs.SettingKeys;

public class PremissionActivityTest extends Host {

    /**
     * JUnit creates a new test instance for each test, so no test sees another test's activity.
     */
    private final PremissionActivity activity = Robolectric.buildActivity(PremissionActivity.class).setup().get();

    /** The layout's buttons in order: Phone, Notifications, Continue. */
    private void press(int button) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button).performClick();
    }

    @Test
    public void phoneButtonRequestsReadPhoneStateUntilGranted() {
        press(0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // The phone request uses request code 1; the notification settings use 2.
        assertEquals(1, request.requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once the permission is granted, the button only shows a toast instead of asking again.
        press(0);
        assertEquals("You already give permission about READ PHONE STATE", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationButtonOpensListenerSettingsAndTheReturnStoresWhetherEnabled() {
        press(1);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, started.intent.getAction());
        assertEquals(2, started.requestCode);
        // The stored value follows whether NLService is listed in the secure setting, not the
        // result code. OK with no entry stores "0", and CANCELED with an entry stores "1".
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("0", settings().get(SettingKeys.NOTIFICATION));
        // The setting is a colon-separated list of flattened component names. Another listener
        // comes first, so the check has to find this package's entry among several.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                "com.other/.Listener:" + activity.getPackageName() + "/" + NLService.class.getName());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("1", settings().get(SettingKeys.NOTIFICATION));
    }

    @Test
    public void continueGoesToTheDashboardOnlyWithReadPhoneState() {
        press(2);
        assertEquals("Pleas give compulsory permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Without the permission, continue writes nothing, which settings reports as an empty
        // string.
        assertEquals("", settings().get(SettingKeys.SETUP_COMPLETE));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        press(2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashBoard.class.getName(), next.getComponent().getClassName());
        // Only the successful continue marks setup as complete.
        assertEquals("1", settings().get(SettingKeys.SETUP_COMPLETE));
    }
}
