/*
 * Background work that starts the display service each time it runs and reports success straight
 * away, without waiting for the service or checking that it started.
 */
package com.ralberel.Services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class WorkManagers extends Worker{
    Context appContext;

    public WorkManagers(Context context, WorkerParameters workerParams) {
        super(context,workerParams);
        this.appContext = context;

    }

    @Override
    public ListenableWorker.Result doWork() {
        // On Android O and later a foreground start is required; the service meets it by calling
        // startForeground in its onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(appContext, new Intent(getApplicationContext(), AmoldDisplayService.class));

        } else {
            Intent intent = new Intent(appContext, AmoldDisplayService.class);
            getApplicationContext().startService(intent);

        }
        return ListenableWorker.Result.success();
    }
}
