/*
 * Checks that the install button on each promotion screen opens its app's store page, and that a
 * missing store app gives an alert instead. The two arrays pair each screen class, by index, with
 * the package id its link must carry.
 */
package com.ralberel.Views.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralberel.Host;
import com.ralberel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PromotionScreensTest extends Host {

    @Test
    public void installOpensEachPromotedAppsStorePage() {
        Class<?>[] screens = {CrushPhotoLab.class, Downloaderg.class, DreamPhotoLab.class};
        String[] apps = {"com.dreamcrusheditiorlab", "com.dreamstatussaver", "com.dreamphotoeditiorlab"};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            screen.findViewById(R.id.install).performClick();
            Intent store = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The link is a market details URL carrying that package id.
            assertEquals("market://details?id=" + apps[i], store.getDataString());

            // Without a store app the user is told so and the screen stays.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            // With checkActivities on, Robolectric throws when no activity resolves the intent,
            // and the screen turns that into the alert.
            screen.findViewById(R.id.install).performClick();
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("Please install Google Play Store to open this link", message.getText().toString());
            assertFalse(screen.isFinishing());
            // Turned off again because the application is shared by the later loop passes, whose
            // first click must succeed.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
    }
}
