/*
 * Static helpers for a clock screen: a date label, battery and network checks, opening a store
 * link, a color picker that recolors views, and a ticker that advances a stored time by one second
 * per run. The ticker path is tickerTask posting tickRunnable to handler, so tick runs on the
 * looper thread that created handler and updates the static hour, minute and second fields and the
 * two time views. The other helpers keep no state between calls except the most recent color
 * picker.
 */
package com.ralberel.Utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimerTask;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ClockUtils {
    /**
     * Ticker time, with hour kept in 0–23 and minute and second in 0–59; only tick changes these
     * values.
     */
    private static int hour;
    private static int minute;
    private static int second;
    private static TextView hourView;
    private static TextView minuteView;
    static final Handler handler = new Handler();
    /**
     * A Timer runs this on its own thread, so the task only posts tickRunnable to handler instead
     * of touching views itself.
     */
    private static TimerTask tickerTask = new TimerTask() {
        @Override
        public void run() {
            handler.post(tickRunnable);
        }
    };
    static final Runnable tickRunnable = new Runnable() {
        public void run() {
            tick();
        }
    };
//Prints the date in Mon, 2 Jan format
public static void showDate(TextView date){
    // Day and month names come from the device's default locale.
    SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, d MMM");
    date.setText(dateFormat.format(Calendar.getInstance().getTime()));
}


    public static int getBatteryLevel(Context context)
    {
        // Passing a null receiver registers nothing and returns the last sticky battery broadcast.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        // The division is done in floating point and then truncated: level 7 with scale 8 gives
        // 0.875 * 100 = 87.5, returned as 87.
        return (int) (((float) level / (float)scale) * 100.0f);
    }

    public  static boolean isCharging(Context context){
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_PLUGGED is 0 on battery power, so only the three plug types count as charging; any
        // other value, including the -1 default, gives false.
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean isCharging = status == BatteryManager.BATTERY_PLUGGED_USB
                || status == BatteryManager.BATTERY_PLUGGED_AC
                || status == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        return isCharging;
    }


    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the presence of an active network is checked, not whether that network is
        // connected.
        final android.net.NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
        if(activeNetwork!=null){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Opens a market: link. Without a store app to handle it the user gets an alert instead.
     */
    public static void openStore(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DialogHelper.instance.showAlert(context, "Please install Google Play Store to open this link");
        }
    }

    private static AmbilWarnaDialog colorPicker;

    public static void showColorPicker(Context context, final View background, final TextView text, final Boolean useTextColor, final ImageView bg, final Boolean tint){

        // The picker opens at white, and the static field holds only the picker from the latest
        // call.
        colorPicker = new AmbilWarnaDialog(context, Color.WHITE, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // useTextColor takes priority over tint; with tint, both the text color and bg's
                // image tint change; otherwise only background is recolored. Both flags are
                // unboxed here, so they must be non-null.
                if(useTextColor) {
                    text.setTextColor(color);
                }else if(tint){
                    text.setTextColor(color);
                    android.support.v4.widget.ImageViewCompat.setImageTintList(bg,
                            ColorStateList.valueOf(color));
                }else{
                    background.setBackgroundColor(color);
                }

            }
            // Cancel leaves every view unchanged.
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        });

        colorPicker.show();
    }

    /**
     * Each run adds one second and carries into the minute and hour. For example, at 23:59:59 the
     * second wraps to 0, minute 59 wraps to 0 and hour 23 wraps to 0, giving 0:0:0.
     */
    private static void tick()
    {
        if(++second >= 60)
        {
            second = 0;

            if(minute < 59)
                ++minute;
            else
            {
                minute = 0;
                if(hour < 23)
                    ++hour;
                else
                    hour = 0;
            }
        }
        // Values are not zero-padded and the spaces sit on the inner side of each view, so 9:05 is
        // shown as "9 " and " 5".
        hourView.setText(String.valueOf(hour)+" ");
        minuteView.setText(" "+String.valueOf(minute));
    }

}
