/*
 * Text view that shows the current time and refreshes itself once per second while it is attached
 * to a window. Attaching starts a self-rescheduling tick on a new Handler; detaching sets a flag
 * that stops the next tick from rescheduling.
 */
package com.ralberel.AnalogColcks;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;

import java.util.Calendar;

public class DigitalClock extends AppCompatTextView {
    private Calendar calendar;
    private String format;
    private Handler handler;
    private Runnable tickRunnable;
    /**
     * Guards the tick loop; set on detach, cleared on attach.
     */
    private boolean detached;

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default pattern, 12-hour hours and minutes, until setFormat changes it.
        this.format = "hh:mm";
        this.detached = false;
        this.initCalendar(context);
    }

    private void initCalendar(Context context) {
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        this.detached = false;
        super.onAttachedToWindow();
        this.handler = new Handler();
        (this.tickRunnable = new Runnable() {
            @Override
            public void run() {
                if (!DigitalClock.this.detached) {
                    DigitalClock.this.calendar.setTimeInMillis(System.currentTimeMillis());
                    DigitalClock.this.setText(DateFormat.format(DigitalClock.this.format, DigitalClock.this.calendar));
                    DigitalClock.this.invalidate();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // schedule the next update at the start of the next full second
                    long nextTick = uptimeMillis + (1000L - System.currentTimeMillis() % 1000L);
                    Log.d("DigitalClock", uptimeMillis + "");
                    Log.d("DigitalClock", nextTick + "");
                    Log.d("DigitalClock", DigitalClock.this.calendar.getTimeInMillis() + "");
                    // Example: at uptime 5000 with wall-clock millis ending in 250, nextTick is
                    // 5750, the next wall-clock second boundary.
                    DigitalClock.this.handler.postAtTime(DigitalClock.this.tickRunnable, nextTick);
                }
            }
        }).run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A tick already posted still runs once but sees the flag and does not post again.
        this.detached = true;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
