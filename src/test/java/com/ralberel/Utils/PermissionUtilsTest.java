/*
 * Checks both sides of notification access. The merged manifest must declare exactly one
 * notification-listener service in this package, NLService, guarded by the bind permission.
 * PermissionUtils.isNotificationListenerEnabled must read the secure enabled-listeners setting and
 * report true only once that list names NLService's full component.
 */
package com.ralberel.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;

import com.ralberel.Host;
import com.ralberel.Services.NLService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class PermissionUtilsTest extends Host {

    @Test
    public void listenerIsRegisteredAndEnabledOnlyWhenSettingsNameIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Restricting the query to the app's own package keeps listeners of other installed
        // packages out of the count of one.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(NLService.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE, found.get(0).serviceInfo.permission);

        String key = "enabled_notification_listeners";
        assertFalse(PermissionUtils.isNotificationListenerEnabled(app));
        // Entries are colon-separated package/class names; neither another package's NLService nor
        // another class in this package may count as enabled.
        Settings.Secure.putString(app.getContentResolver(), key, "com.other/com.other.NLService:com.ralberel/com.ralberel.Services.Other");
        assertFalse(PermissionUtils.isNotificationListenerEnabled(app));
        // With the full component present as the second of two entries, the check must succeed.
        Settings.Secure.putString(app.getContentResolver(), key, "com.other/.L:com.ralberel/com.ralberel.Services.NLService");
        assertTrue(PermissionUtils.isNotificationListenerEnabled(app));
    }
}
