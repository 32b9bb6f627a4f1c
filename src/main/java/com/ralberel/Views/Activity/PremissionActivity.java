/*
 * Asks for the phone state permission, opens the system notification listener settings, and lets
 * the user continue to the dashboard once the phone permission is granted. Whether notification
 * access is on is written to SettingsStore each time a result comes back to this activity.
 */
package com.ralberel.Views.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import app.quarirel.prefs.SettingKeys;
import app.quarirel.prefs.SettingsStore;

import com.ralberel.R;
import com.ralberel.Utils.PermissionUtils;

public class PremissionActivity extends AppCompatActivity {

    private String[] phonePermissions = {Manifest.permission.READ_PHONE_STATE};
    SettingsStore settings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Request full screen width & height
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_permission);
        settings = new SettingsStore(this);
    }

    /**
     * Only READ_PHONE_STATE is required to continue. SETUP_COMPLETE is written just before going
     * to the dashboard.
     */
    public void GotoDashboard(View view) {
            // Without the phone permission the user stays here with a toast and nothing is
            // written.
            if (!PermissionUtils.arePermissionsGranted(this, phonePermissions))
            {Toast.makeText(this,"Pleas give compulsory permission",Toast.LENGTH_LONG).show();}
            else    {    settings.put(SettingKeys.SETUP_COMPLETE, "1");
                startActivity(new Intent(this, DashBoard.class));         }
    }

    public void NoitificationPermission(View view) {

        // The settings screen is opened by its action string; request code 2 is not checked when
        // the result returns.
        startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 2);

    }

    public void PhonePermission(View view) {
        // The request, with code 1, is made only when the permission is not yet held.
        if (!PermissionUtils.arePermissionsGranted(this, phonePermissions)) {
            PermissionUtils.requestPermissions(this, 1, phonePermissions);
        } else {
            Toast.makeText(this, "You already give permission about READ PHONE STATE", Toast.LENGTH_LONG).show();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
// Any result, whatever its codes, re-reads listener access, so NOTIFICATION holds "1" or "0" for
// the current state, including when the user has turned access off.
if (PermissionUtils.isNotificationListenerEnabled(this))
        settings.put(SettingKeys.NOTIFICATION, "1");
        else settings.put(SettingKeys.NOTIFICATION, "0");

    }
}
