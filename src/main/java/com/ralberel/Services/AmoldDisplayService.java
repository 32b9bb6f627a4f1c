/*
 * Runs as a background service that watches screen on/off broadcasts and, when the stored settings
 * allow it, opens a full-screen clock activity half a second later. Listeners are registered on
 * the first start command; each start reloads the settings store the receiver reads. A phone
 * listener sends a local close broadcast when a call rings. If the enabled setting is off when a
 * screen event arrives, the service cancels tagged work, unregisters its receiver and stops
 * itself. On Android O and later it runs in the foreground with its own notification channel.
 */
package com.ralberel.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.work.WorkManager;

import app.quarirel.prefs.SettingKeys;
import app.quarirel.prefs.SettingsStore;

import com.ralberel.R;
import com.ralberel.Utils.ClockUtils;
import com.ralberel.Views.Activity.EditThemeAnalog;
import com.ralberel.Views.Activity.SelectAmoltdAnalog;
import com.ralberel.Views.Activity.Splash;

public class AmoldDisplayService extends Service {
    /**
     * Also marks whether registration has happened; onStartCommand registers only while it is
     * null.
     */
    PhoneStateListener phoneStateListener;
    SettingsStore settings;
    Handler handler;
    /**
     * Read from settings on each launch and passed to the theme editor activity.
     */
    int selectedPosition;
    Notification notification;
    String channelId = "com.alwaysondisplay";
    /**
     * Channel id and name must match between the builder and the channel created below.
     */
    String channelName = "Channel One";

    /**
     * Builds the foreground notification, which opens the splash screen when tapped, and creates
     * its channel; only called from the O-and-later branch of onCreate.
     */
    private void createNotification() {
        PendingIntent pendingIntent;
        Intent notificationIntent = new Intent(this, Splash.class);
        pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        NotificationCompat.Builder note =
                new NotificationCompat.Builder(this, channelId);
        note.setSmallIcon(R.drawable.baseline_notifications_none_black_24);
        note.setContentTitle( "Clock Amoled PRO");
        note.setContentText( "Clock Amoled Display PRO");
        note.setContentIntent(pendingIntent);
        notification = note.build();

        NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        chan.setDescription("App is running in a background service");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(chan);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The foreground notification and its channel are created only on Android O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.createNotification();
            this.startForeground(1, this.notification);

        }
    }

    /**
     * Fires on both screen-on and screen-off; each one re-checks the settings before anything is
     * launched.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Constraints", "[onReceive]" + intent.getAction());
            // Settings are compared with contains, so any stored value holding a "1" counts as
            // enabled.
            if (settings.get(SettingKeys.ENABLED).contains("1")) {

                // show only above the battery threshold and when the charging condition matches
                if (Integer.parseInt(settings.get(SettingKeys.MIN_BATTERY_LEVEL)) <= ClockUtils.getBatteryLevel(context) && (
                        settings.get(SettingKeys.SHOW_ALWAYS).contains("1") ||
                                (settings.get(SettingKeys.SHOW_WHILE_CHARGING).contains("1")
                                        ? ClockUtils.isCharging(context)
                                        : settings.get(SettingKeys.SHOW_ON_BATTERY).contains("1") && !ClockUtils.isCharging(context))

                )) {
                    // Example: minimum level "20" with battery at 15 launches nothing; at 40 with
                    // show-while-charging set, it launches only while charging and the on-battery
                    // setting is not consulted.
                    launchActivity(context);
                }
            } else {
                // Disabling tears the service down from inside its own receiver, so onDestroy will
                // try to unregister again.
                WorkManager.getInstance().cancelAllWorkByTag("canceltag");
                unregisterScreenReceiver();
                stopSelf();


            }

        }
    };


    /**
     * Listens for call state so a ringing phone can dismiss the clock screen shown by
     * launchActivity.
     */
    private void registerPhoneListener() {
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // A ringing call sends a local broadcast that asks the open clock screen to close.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    LocalBroadcastManager.getInstance(AmoldDisplayService.this).sendBroadcast(new Intent("com.sample.action.close"));


                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the phone listener is never attached, though the field stays
        // set.
        if (telephonyManager != null) telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void registerScreenReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    /**
     * Schedules the clock activity 500 ms after the screen event, picking the activity and its
     * extras from the clock-type setting.
     */
    private void launchActivity(final Context context) {
        // parseInt throws if the stored position is not a number.
        selectedPosition = Integer.parseInt(settings.get(SettingKeys.SELECTED_POSITION));
        // Replaced on each launch, so only the latest handler is reachable for cleanup.
        handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent dialogIntent = null;

                // Branches are checked in order with contains, so a value like "12" matches this
                // "2" branch before the "1" branch.
                if (settings.get(SettingKeys.CLOCK_TYPE).contains("2")) {
                    dialogIntent = new Intent(context, EditThemeAnalog.class);

                    // Only this branch passes the saved position; the others pass flags telling
                    // SelectAmoltdAnalog which clock variant to show.
                    dialogIntent.putExtra("ShowAmoldScreen", true);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    dialogIntent.putExtra("SelectedPosition", selectedPosition);

                } else if (settings.get(SettingKeys.CLOCK_TYPE).contains("1")) {
                    dialogIntent = new Intent(context, SelectAmoltdAnalog.class);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    dialogIntent.putExtra("showamold", true);

                } else if (settings.get(SettingKeys.CLOCK_TYPE).contains("3")) {
                    dialogIntent = new Intent(context, SelectAmoltdAnalog.class);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    dialogIntent.putExtra("showamold", true);
                    dialogIntent.putExtra("faceclock", true);


                } else if (settings.get(SettingKeys.CLOCK_TYPE).contains("4")) {
                    dialogIntent = new Intent(context, SelectAmoltdAnalog.class);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    dialogIntent.putExtra("showamold", true);
                    dialogIntent.putExtra("morningclock", true);

                } else if (settings.get(SettingKeys.CLOCK_TYPE).contains("5")) {
                    dialogIntent = new Intent(context, SelectAmoltdAnalog.class);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    dialogIntent.putExtra("showamold", true);
                    dialogIntent.putExtra("girlclock", true);

                } else if (settings.get(SettingKeys.CLOCK_TYPE).contains("7")) {
                    dialogIntent = new Intent(context, SelectAmoltdAnalog.class);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    dialogIntent.putExtra("showamold", true);
                    dialogIntent.putExtra("proclock", true);

                } else if (settings.get(SettingKeys.CLOCK_TYPE).contains("9")) {
                    dialogIntent = new Intent(context, SelectAmoltdAnalog.class);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    dialogIntent.putExtra("showamold", true);
                    dialogIntent.putExtra("proclock", true);
                    // Type 9 adds the face image URI from settings to the professional-clock
                    // flags.
                    dialogIntent.putExtra("imageUri", settings.get(SettingKeys.FACE_IMAGE_URI));

                }
                else
                {
                    // An unrecognised clock type launches nothing.
                    return;
                }

                // NEW_TASK is required because the context here is not an activity.
                context.startActivity(dialogIntent);
            }
        }, 500);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is used only through start commands.
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterScreenReceiver();
        TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE detaches the phone listener registered in registerPhoneListener.
        if (telephonyManager != null) telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // true also removes the foreground notification.
            stopForeground(true);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command builds new settings; the listeners are registered on the first one.
        settings = new SettingsStore(getApplicationContext());
        // Guards against registering the receiver and phone listener twice on repeated starts.
        if (phoneStateListener == null) {
            registerPhoneListener();
            registerScreenReceiver();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Can run twice, once from the receiver and again from onDestroy; the second
     * unregisterReceiver throws, and the catch only logs it.
     */
    private void unregisterScreenReceiver() {
        try {
            if (screenReceiver != null) {
                if (handler != null) {
                    // Drops any pending delayed launch on the latest handler before unregistering.
                    handler.removeCallbacksAndMessages(null);
                }
                unregisterReceiver(screenReceiver);
            }
        } catch (Exception e) {
            Log.i("Constraints", "unregisterOverlayReceiver: error" + e.toString());

        }
    }

}
