/*
 * Checks how the app was installed, then sends the user on to the next screen. When the package
 * manager names an installer, it waits 2000 ms and opens DashBoard if setup is marked complete, or
 * PremissionActivity otherwise, in a fresh task. With no installer it shows an alert and goes no
 * further. The handler is kept so onDestroy can cancel the pending jump.
 */
package com.ralberel.Views.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ralberel.R;
import com.ralberel.Utils.DialogHelper;

import app.quarirel.prefs.SettingKeys;
import app.quarirel.prefs.SettingsStore;

public class Splash extends AppCompatActivity {
    Handler handler;
    SettingsStore prefs;

    /**
     * True only when the package manager reports a non-empty installer name for this package; a
     * null name and any exception from the lookup both give false.
     */
    public static boolean isInstalledFromStore(Context context){
        boolean isInstalledFromStore = false;

        try {
            isInstalledFromStore = !TextUtils.isEmpty(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (Throwable e) {

        }
        return isInstalledFromStore;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if(isInstalledFromStore(this)){
            handler = new Handler();
            prefs = new SettingsStore(this);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent;
                    // contains accepts any stored value that holds a "1".
                    if (prefs.get(SettingKeys.SETUP_COMPLETE).contains("1")) {
                        //setup completed
                        intent = new Intent(getApplicationContext(), DashBoard.class);
                    } else {
                        intent = new Intent(getApplicationContext(), PremissionActivity.class);
                    }
                    // Clearing the task takes the splash off the back stack, so Back from the next
                    // screen does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }, 2000);

        }else{
            DialogHelper.instance.showAlert(this,
                    "This app version is not authorized and not downloaded from google play store!.So you can't use this app");
        }


    }

    @Override
    protected void onDestroy() {
        // A splash left during the delay starts no next screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
