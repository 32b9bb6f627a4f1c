/*
 * Taps each tile of the dashboard's More page and checks the result: the settings screen, a rating
 * dialog, a publisher search in the store, a share chooser and two mail intents. It then checks
 * that a touch outside the rows does nothing. Once activity resolution is enforced, it checks that
 * the store and mail tiles fall back to alerts.
 */
package com.ralberel.Views.Activity.dashboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ralberel.Host;
import com.ralberel.R;
import com.ralberel.Views.Activity.DashBoard;
import com.ralberel.Views.Activity.SettingScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class MoreFragmentTest extends Host {

    @Test
    public void tilesOpenSettingsRatingStoreShareAndMail() {
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        // The fragment is found by type among the dashboard's fragments, and its recyclerView
        // field is used directly.
        MoreFragment more = (MoreFragment) dashBoard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MoreFragment).findFirst().get();
        ShadowActivity shadow = shadowOf(dashBoard);

        tap(more.recyclerView, 0);
        assertEquals(SettingScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        tap(more.recyclerView, 1);
        Dialog rating = ShadowDialog.getLatestDialog();
        // The rating tile opens a dialog that contains the five view.
        assertNotNull(rating.findViewById(R.id.five));
        tap(more.recyclerView, 2);
        assertEquals("market://search?q=pub:Example Publisher", shadow.getNextStartedActivity().getDataString());
        tap(more.recyclerView, 3);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share action is wrapped in a chooser, so the inner intent is read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        String[] subjects = {"Bug Report", "Feedback"};
        // Tiles 4 and 5 differ only in the subject suffix added after the app's name.
        for (int tile = 4; tile <= 5; tile++) {
            tap(more.recyclerView, tile);
            Intent mail = shadow.getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO + " mailto:", mail.getAction() + " " + mail.getDataString());
            assertEquals("Clock On Display PRO " + subjects[tile - 4], mail.getStringExtra(Intent.EXTRA_SUBJECT));
        }

        // A touch below the last row is not a tile tap.
        long now = SystemClock.uptimeMillis();
        // The touch goes down and up at x 540, y 3990, below the last row.
        more.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 3990, 0));
        more.recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 540, 3990, 0));
        assertNull(shadow.getNextStartedActivity());
        // The rating dialog is still the latest one, so no new dialog appeared either.
        assertSame(rating, ShadowDialog.getLatestDialog());

        // From here on, an intent that no activity handles throws, and these tiles turn that into
        // an alert.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Tile 3 is left out; only the store tile (2) and the mail tiles (4 and 5) are checked.
        for (int tile : new int[] {2, 4, 5}) {
            tap(more.recyclerView, tile);
            Dialog alert = ShadowDialog.getLatestDialog();
            assertTrue(alert.isShowing());
            assertEquals(tile == 2 ? "Please install Google Play Store to open this link" : "Pleas install Gmail or other Email Apps",
                    ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
            // Each alert is dismissed before the next tile is tapped.
            alert.dismiss();
        }
    }
}
