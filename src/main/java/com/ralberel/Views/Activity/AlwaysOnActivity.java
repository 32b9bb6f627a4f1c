package com.ralberel.Views.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ralberel.R;

import app.quarirel.prefs.SettingKeys;
import app.quarirel.prefs.SettingsStore;

/**
 * What the always-on screens (EditThemeAnalog, SelectAmoltdAnalog) share: once showAlwaysOn()
 * runs, the screen is fullscreen without its apply button, takes the saved brightness, and
 * closes on the "com.sample.action.close" local broadcast (sent when a call rings) and on the
 * taps the settings allow.
 */
abstract class AlwaysOnActivity extends AppCompatActivity {
    /**
     * Set in onCreate, so subclasses must call super.onCreate before using it.
     */
    SettingsStore store;
    private GestureDetector gestureDetector;
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        store = new SettingsStore(this);
    }

    /**
     * Call after setContentView(R.layout.amold_screen).
     */
    void showAlwaysOn() {
        // Runs after setContentView, because it hides a view of that layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.apply).setVisibility(View.GONE);
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter("com.sample.action.close"));
        // BRIGHTNESS is saved on SettingScreen's 0..255 scale; the window takes 0..1.
        if (!store.get(SettingKeys.BRIGHTNESS).isEmpty()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Example: "128" gives 128 / 255 ≈ 0.50. A value that is not an integer makes parseInt
            // throw.
            lp.screenBrightness = Integer.parseInt(store.get(SettingKeys.BRIGHTNESS)) / 255f;
            getWindow().setAttributes(lp);
        }
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Any value containing "1" closes the screen. "" never does.
                if (store.get(SettingKeys.SINGLE_TAP).contains("1")) {
                    finish();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (store.get(SettingKeys.DOUBLE_TAP).contains("1")) {
                    finish();
                }
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Taps anywhere on the screen count; gestureDetector is only set on an always-on screen.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        // The event still reaches the views, so taps are watched without being taken from them.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that was never registered does nothing.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
