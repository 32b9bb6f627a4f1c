package com.ralberel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import app.quarirel.prefs.SettingsStore;

/**
 * Runs a test in Robolectric, the app's Android host, with the app's own Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    /** WorkManager takes one initialize per process, and every test's new Application calls it. */
    @After
    public void forgetWorkManager() throws Exception {
        // Both static instances are cleared, so the next test's Application can initialise
        // WorkManager again.
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    protected static SettingsStore settings() {
        return new SettingsStore(RuntimeEnvironment.getApplication());
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a row as a finger does: down and up on its centre. */
    protected static void tap(RecyclerView list, int position) {
        // Runs pending posts first, so the adapter's rows exist.
        idle(0);
        // A fixed 1080x4000 size lays out rows to find. position must be among them, or row is
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Same point, 10 ms apart, so it counts as a tap, not a long press or a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
