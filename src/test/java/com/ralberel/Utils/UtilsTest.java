/*
 * Exercises the helpers under Utils, each fed through Robolectric's system state.
 * GridSpacingDecoration must give the right item offsets for cells of a two-column grid with
 * spacing 10. ClockUtils must produce the right date text, battery percentage, charging flag and
 * network check.
 */
package com.ralberel.Utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralberel.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UtilsTest extends Host {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gridInsetsSplitGapsWithAndWithoutEdges() {
        // getChildAdapterPosition is overridden to read the tag, so cells report a position
        // without an adapter or layout.
        RecyclerView grid = new RecyclerView(app) {
            @Override
            public int getChildAdapterPosition(View child) {
                return (Integer) child.getTag();
            }
        };
        // Positions 0, 1 (first row, columns 0 and 1) and 2 (second row) of a 2-column grid.
        String[] withEdges = {"[10,10][5,10]", "[5,10][10,10]", "[10,0][5,10]"};
        // Rect.toShortString prints [left,top][right,bottom]. With edges, column 0 gets 10 left
        // and 5 right, column 1 the mirror, and only the first row gets a top of 10. Without edges
        // the outer sides are 0 and only the second row gets a top of 10.
        String[] without = {"[0,0][5,0]", "[5,0][0,0]", "[0,10][5,0]"};
        for (int position = 0; position < 3; position++) {
            View cell = new View(app);
            cell.setTag(position);
            Rect edged = new Rect(), inner = new Rect();
            new GridSpacingDecoration(2, 10, true).getItemOffsets(edged, cell, grid, null);
            new GridSpacingDecoration(2, 10, false).getItemOffsets(inner, cell, grid, null);
            assertEquals(withEdges[position], edged.toShortString());
            assertEquals(without[position], inner.toShortString());
        }
    }

    @Test
    public void clockUtilsReadDateBatteryAndNetwork() {
        TextView date = new TextView(app);
        ClockUtils.showDate(date);
        // The pattern expects a three-letter day, a comma, a day of month without a leading zero
        // and a three-letter month; the actual text serves as the failure message.
        assertTrue(date.getText().toString(), date.getText().toString().matches("[A-Z][a-z]{2}, [1-9]\\d? [A-Z][a-z]{2}"));

        // Each row is level, scale, plugged and expected percent: 45 of 100 gives 45, and 1 of 3
        // gives 33.
        int[][] batteries = {{45, 100, BatteryManager.BATTERY_PLUGGED_AC, 45}, {1, 3, 0, 33}};
        for (int[] b : batteries) {
            // A sticky broadcast replaces the previous one, so each pass reads only its own row's
            // values.
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, b[0])
                    .putExtra(BatteryManager.EXTRA_SCALE, b[1]).putExtra(BatteryManager.EXTRA_PLUGGED, b[2]));
            assertEquals(b[3], ClockUtils.getBatteryLevel(app));
            assertEquals(b[2] != 0, ClockUtils.isCharging(app));
        }

        assertTrue(ClockUtils.isNetworkAvailable(app));
        // Robolectric reports an active network by default, so only clearing it makes the check
        // fail.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(ClockUtils.isNetworkAvailable(app));
    }
}
