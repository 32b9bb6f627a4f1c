/*
 * Taps every tile on the dashboard's three catalogue pages and checks which activity each one
 * opens and the single flag extra it carries. Each page row names its fragment class, followed by
 * "Activity flag" entries in tile order. The flag is left out where the intent has no extras.
 */
package com.ralberel.Views.Activity.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ralberel.Host;
import com.ralberel.R;
import com.ralberel.Views.Activity.DashBoard;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CatalogueTilesTest extends Host {

    @Test
    public void everyTileOfTheThreePagesOpensItsListWithItsFlag() {
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        Object[][] pages = {{ClocksFragment.class, "ClocksList simple", "AnalogThemes black", "FaceClockList"},
                {ProClocksFragment.class, "ClocksList proclock", "AnalogThemes 3dclock", "AnalogThemes art"},
                {DashboardFragment.class, "AnalogThemes fun", "ClocksList faceclock", "ClocksList morningclock", "ClocksList girlclock"}};
        int taps = 0;
        for (Object[] page : pages) {
            // The fragment manager holds all the pages; only the fragment whose class matches the
            // row is tapped.
            for (Fragment fragment : dashBoard.getSupportFragmentManager().getFragments()) {
                if (fragment.getClass() != page[0]) continue;
                for (int tile = 1; tile < page.length; tile++) {
                    tap((RecyclerView) fragment.getView().findViewById(R.id.freerv), tile - 1);
                    Intent next = shadowOf(dashBoard).getNextStartedActivity();
                    taps++;
                    String[] expected = page[tile].toString().split(" ");
                    // getShortClassName is relative to the package, so removing ".Views.Activity."
                    // leaves the bare class name.
                    assertEquals(expected[0], next.getComponent().getShortClassName().replace(".Views.Activity.", ""));
                    // String.valueOf turns missing extras into "null".
                    assertEquals(expected.length == 1 ? "null" : "Bundle[{" + expected[1] + "=true}]", String.valueOf(next.getExtras()));
                }
            }
        }
        // 3 + 3 + 4 = 10 tiles, so the count fails if a page fragment is missing or matched twice.
        assertEquals(10, taps);
    }
}
