/*
 * Covers the two full-screen clock activities, SelectAmoltdAnalog and EditThemeAnalog, in preview
 * and always-on modes. SelectAmoltdAnalog takes its colours and memo from editor extras, or, when
 * opened with showamold, from the FaceClockStore row matching the stored face type and position.
 * EditThemeAnalog shows Apply only outside always-on mode and stores the clock type and drawable
 * on Apply. In always-on mode it applies the stored brightness and finishes on the local close
 * broadcast. The single- and double-tap settings decide which gesture closes SelectAmoltdAnalog.
 */
package com.ralberel.Views.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.ImageViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.Host;
import com.ralberel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.clock.storage.FaceClockStore;
import app.quarirel.prefs.SettingKeys;

public class AlwaysOnScreensTest extends Host {

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Date text, battery text and battery icon tint share one colour, and the background is read
     * from a ColorDrawable on mainlv. The memo must be visible while Apply stays hidden.
     */
    private static void assertLook(Activity a, int date, int battery, int bg, String memo) {
        assertEquals(date, ((TextView) a.findViewById(R.id.date)).getCurrentTextColor());
        assertEquals(battery, ((TextView) a.findViewById(R.id.batrytxt)).getCurrentTextColor());
        assertEquals(battery, ImageViewCompat.getImageTintList((ImageView) a.findViewById(R.id.batryimg)).getDefaultColor());
        assertEquals(bg, ((ColorDrawable) a.findViewById(R.id.mainlv).getBackground()).getColor());
        TextView memoText = a.findViewById(R.id.memotext);
        assertEquals(View.VISIBLE, memoText.getVisibility());
        assertEquals(memo, memoText.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.apply).getVisibility());
    }

    /**
     * One quick tap at a fixed point: down, then up 10 ms later, both timed from the given uptime
     * so two calls can form a double tap.
     */
    private static void tap(Activity a, long down) {
        a.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, 200, 300, 0));
    }

    @Test
    public void previewFromTheEditorsShowsTheExtras() {
        // The activity is expected to show each extra unchanged, keyed by the names as they stand.
        Activity a = Robolectric.buildActivity(SelectAmoltdAnalog.class, intent(SelectAmoltdAnalog.class)
                .putExtra("SelectedPos", 3).putExtra("datetextColor", 0xFF112233).putExtra("batrycolor", 0xFF445566)
                .putExtra("Mainbgcolor", 0xFF778899).putExtra("memotext", "milk")).setup().get();
        assertLook(a, 0xFF112233, 0xFF445566, 0xFF778899, "milk");
    }

    @Test
    public void fromTheServiceShowsTheSavedFaceOfTheStoredPosition() {
        // In showamold mode the stored position 4 wins over the SelectedPos extra of 9 given
        // below.
        settings().put(SettingKeys.SELECTED_POSITION, "4");
        settings().put(SettingKeys.FACE_TYPE, "2");
        // Rows with the wrong type or position must be ignored, and of the two matching rows the
        // first inserted is shown; its third to fifth arguments surface as background, date and
        // battery colours.
        FaceClockStore.insert(1, 4, 0xFF000001, 0xFF000001, 0xFF000001, 0, "other type", null);
        FaceClockStore.insert(2, 9, 0xFF000002, 0xFF000002, 0xFF000002, 0, "other position", null);
        FaceClockStore.insert(2, 4, 0xFF778899, 0xFF112233, 0xFF445566, 0, "call mum", null);
        FaceClockStore.insert(2, 4, 0xFF000003, 0xFF000003, 0xFF000003, 0, "second row", null);
        Activity a = Robolectric.buildActivity(SelectAmoltdAnalog.class, intent(SelectAmoltdAnalog.class)
                .putExtra("showamold", true).putExtra("SelectedPos", 9)).setup().get();
        assertLook(a, 0xFF112233, 0xFF445566, 0xFF778899, "call mum");
    }

    @Test
    public void alwaysOnThemeHasNoApplyTakesBrightnessAndClosesOnTheCloseBroadcast() {
        // Brightness is stored as a string; the stored 51 is expected as a window brightness of
        // 0.2, which equals 51 / 255.
        settings().put(SettingKeys.BRIGHTNESS, "51");
        Activity a = Robolectric.buildActivity(EditThemeAnalog.class, intent(EditThemeAnalog.class)
                .putExtra("ShowAmoldScreen", true).putExtra("SelectedPosition", R.drawable.clock1)).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.apply).getVisibility());
        assertEquals(0.2f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        assertFalse(a.isFinishing());
        // LocalBroadcastManager delivers through the main looper, hence the idle before checking.
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("com.sample.action.close"));
        idle(0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void applyStoresTheThemeAndOnlyTheAllowedTapsClose() {
        Activity theme = Robolectric.buildActivity(EditThemeAnalog.class, intent(EditThemeAnalog.class)
                .putExtra("SelectedPosition", R.drawable.clock1)).setup().get();
        assertEquals(View.VISIBLE, theme.findViewById(R.id.apply).getVisibility());
        // Apply records clock type 2 and the chosen drawable id as the selected position, and
        // confirms with a toast.
        theme.findViewById(R.id.apply).performClick();
        assertEquals("2", settings().get(SettingKeys.CLOCK_TYPE));
        assertEquals(String.valueOf(R.drawable.clock1), settings().get(SettingKeys.SELECTED_POSITION));
        assertEquals("Your setting successfully applied", ShadowToast.getTextOfLatestToast());
        // Outside always-on mode the close broadcast is not acted on, so the editor stays open.
        LocalBroadcastManager.getInstance(theme).sendBroadcast(new Intent("com.sample.action.close"));
        idle(0);
        assertFalse(theme.isFinishing());

        // With single tap enabled, a double tap must not close the screen, but a lone tap closes
        // it after the 500 ms wait.
        settings().put(SettingKeys.SINGLE_TAP, "1");
        settings().put(SettingKeys.DOUBLE_TAP, "0");
        Activity single = Robolectric.buildActivity(SelectAmoltdAnalog.class, intent(SelectAmoltdAnalog.class)).setup().get();
        long now = SystemClock.uptimeMillis();
        tap(single, now);
        // The second tap comes 100 ms after the first, close enough to count as a double tap.
        tap(single, now + 100);
        idle(500);
        assertFalse(single.isFinishing());
        // Timed from the current clock after the idle above, so this tap stands alone.
        tap(single, SystemClock.uptimeMillis());
        idle(500);
        assertTrue(single.isFinishing());

        settings().put(SettingKeys.SINGLE_TAP, "0");
        settings().put(SettingKeys.DOUBLE_TAP, "1");
        Activity twice = Robolectric.buildActivity(SelectAmoltdAnalog.class, intent(SelectAmoltdAnalog.class)).setup().get();
        // With double tap enabled, one tap followed by a wait leaves the screen open.
        tap(twice, SystemClock.uptimeMillis());
        idle(500);
        assertFalse(twice.isFinishing());
        now = SystemClock.uptimeMillis();
        tap(twice, now);
        tap(twice, now + 100);
        // A double tap finishes the screen at once, without advancing the looper.
        assertTrue(twice.isFinishing());
    }
}
