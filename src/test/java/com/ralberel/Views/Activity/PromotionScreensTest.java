package com.ralberel.Views.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralberel.Host;
import com.ralberel.R;

import org.junit.Test;
import org.robolectric.Robolectric;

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
            assertEquals("market://details?id=" + apps[i], store.getDataString());
        }
    }
}
