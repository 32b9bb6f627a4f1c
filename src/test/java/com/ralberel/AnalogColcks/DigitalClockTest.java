/*
 * Checks that DigitalClock writes the time as hh:mm as soon as it is attached, writes it again
 * after one second of idling on the main looper, and stops writing once it is detached.
 */
package com.ralberel.AnalogColcks;

import static org.junit.Assert.*;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;

import com.ralberel.Host;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DigitalClockTest extends Host {

    /** Either reading of the wall clock, in case a minute turns over meanwhile. */
    private static void assertShowsTime(DigitalClock clock, long before) {
        String shown = clock.getText().toString();
        // shown is passed as the message, so a failure reports the text the clock actually showed.
        assertTrue(shown, shown.equals(DateFormat.format("hh:mm", before)) || shown.equals(DateFormat.format("hh:mm", System.currentTimeMillis())));
    }

    @Test
    public void showsTheTimeEverySecondWhileAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DigitalClock clock = new DigitalClock(activity, null);
        long before = System.currentTimeMillis();
        activity.setContentView(clock);
        assertShowsTime(clock, before);
        // Overwriting with "--" proves that the next match comes from a fresh tick and not from
        // the first write.
        clock.setText("--");
        before = System.currentTimeMillis();
        idle(1000);
        assertShowsTime(clock, before);

        // Replacing the content view detaches the clock, so two seconds of idling must leave "--"
        // in place.
        activity.setContentView(new View(activity));
        clock.setText("--");
        idle(2000);
        assertEquals("--", clock.getText().toString());
    }
}
