package com.ralberel.Services;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Work job that starts the always-on display service.
 */
public class WorkManagers extends Worker{
    Context appContext;

    public WorkManagers(Context context, WorkerParameters workerParams) {
        super(context,workerParams);
        this.appContext = context;

    }

    @Override
    public ListenableWorker.a_2 m() {
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 the service is started as a foreground service, which then has to call
            // startForeground itself, done in onCreate.
            a.b.g.a.a_2.f(appContext, new Intent(a(), AmoldDisplayService.class));

        } else {
            Intent intent = new Intent(appContext, AmoldDisplayService.class);
            a().startService(intent);

        }
        // Always reports success whether or not the service started.
        return ListenableWorker.a_2.c();
    }
}
