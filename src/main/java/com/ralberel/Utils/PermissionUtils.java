package com.ralberel.Utils;

import android.support.v4.content.ContextCompat;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.ralberel.Services.NLService;

/**
 * Static helpers for runtime permissions and notification listener access.
 */
public final class PermissionUtils {

    /**
     * Determines whether notification listener access has been granted for this app.
     *
     * @param context the context
     * @return True is access has been granted. False otherwise
     */
    public static boolean isNotificationListenerEnabled(final Context context) {
        // Get the component name for the notification listener service
        ComponentName notificationListener = new ComponentName(context,
                NLService.class);

        // Get the enabled notification listeners as a string
        String enabledNotificationListeners =
                Settings.Secure.getString(context.getContentResolver(),"enabled_notification_listeners");

        // Check if a notification listener has been enabled for this app
        return enabledNotificationListeners != null
                && enabledNotificationListeners.contains(notificationListener.flattenToString());
    }

    public static boolean isPermissionGranted(final Context context, final String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only if every permission is granted. It returns true for an empty list.
     */
    public static boolean arePermissionsGranted(final Context context, final String... permissions) {
        for (final String permission : permissions) {
            if (!isPermissionGranted(context, permission)) return false;
        }

        return true;
    }

    /**
     * Fragments and Activities use different request paths. For any other caller this does
     * nothing, and no request is made.
     */
    public static void requestPermissions(final Object caller, final int requestCode, final String... permissions) {
        if (caller instanceof Fragment) {
            ((Fragment) caller).requestPermissions(permissions, requestCode);
        } else if (caller instanceof Activity) {
            android.support.v4.app.ActivityCompat.requestPermissions((AppCompatActivity) caller, permissions, requestCode);
        }
    }

}
