package com.ralberel;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.activeandroid.ActiveAndroid;

/**
 * Opens the face clock database and WorkManager, which no content provider initialises here.
 */
public class ClockApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any FaceClockStore query.
        ActiveAndroid.initialize(this);
        // Can be initialised only once per process. Host resets it between tests.
        WorkManager.initialize(this, new Configuration.Builder().build());
    }
}
