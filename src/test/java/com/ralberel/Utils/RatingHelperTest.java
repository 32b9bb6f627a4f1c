/*
 * Drives RatingHelper.checkLaunchCount on a bare AppCompatActivity, with the launch counter and
 * rated flag seeded in the settings store, and answers the rating dialog through its views. The
 * tests pin when the dialog appears and what Later resets. They also pin which stars lead to the
 * store and which to a feedback mail, and that without a network nothing is started or recorded.
 */
package com.ralberel.Utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ralberel.Host;
import com.ralberel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RatingHelperTest extends Host {

    /**
     * Star ids in ascending order, so index 0 is one star and index 4 is five.
     */
    private static final int[] STARS = {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five};
    /**
     * Built per test instance, so each test starts with a fresh host whose started-activity queue
     * is empty.
     */
    private final Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private static Dialog click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    /**
     * Seeds both values as strings, then counts one launch; with a count of "4" that launch is the
     * fifth and the dialog opens.
     */
    private void launch(String count, String rated) {
        settings().put("lanuchcount", count);
        settings().put("alreadyrating", rated);
        RatingHelper.checkLaunchCount(host);
    }

    @Test
    public void countsLaunchesAndAsksFromTheFifthUntilRated() {
        launch("0", "0");
        // Together with the seeding launch these make four launches: the counter reads "4" and no
        // dialog has been shown yet.
        for (int launch = 2; launch <= 4; launch++) RatingHelper.checkLaunchCount(host);
        assertEquals("4", settings().get("lanuchcount"));
        assertNull(ShadowDialog.getLatestDialog());
        RatingHelper.checkLaunchCount(host);
        // Later closes the dialog and restarts the count at "0" instead of marking the app rated.
        Dialog asked = click(R.id.later);
        assertFalse(asked.isShowing());
        assertEquals("0", settings().get("lanuchcount"));

        // Once rated, a fifth launch shows nothing new, so the latest dialog is still the one
        // dismissed above.
        launch("4", "1");
        assertSame(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void highStarsOpenTheStoreAndLowStarsMailFeedback() {
        for (int star = 0; star < 5; star++) {
            launch("4", "0");
            assertFalse(click(STARS[star]).isShowing());
            assertEquals("1", settings().get("alreadyrating"));
            // Stars four and five (indices 3 and 4) go to the store listing; one to three open the
            // feedback form, whose text is sent by mail.
            if (star >= 3) {
                assertEquals("market://details?id=com.ralberel", shadowOf(host).getNextStartedActivity().getDataString());
                continue;
            }
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.feedback)).setText("too dark");
            click(R.id.submit);
            Intent mail = shadowOf(host).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto:", mail.getDataString());
            assertEquals("too dark", mail.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void withoutNetworkEveryStarOnlyAlerts() {
        // A null active network makes every star end in the alert rather than the store or the
        // feedback form.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int star : STARS) {
            launch("4", "0");
            click(star);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("Pleas check you have internet connection", message.getText().toString());
            assertEquals("0", settings().get("alreadyrating"));
            assertNull(shadowOf(host).getNextStartedActivity());
        }
    }
}
