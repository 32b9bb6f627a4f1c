/*
 * Opens the list screens with a family flag extra, checks how many rows the RecyclerView holds,
 * taps a row and inspects the intent started. ClocksList rows lead to EditAnalog with the row
 * index and the family flag. AnalogThemes rows lead to EditThemeAnalog with the theme's drawable
 * id. A last test binds holders out of order to check that each row keeps its own face.
 */
package com.ralberel.Views.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;

import com.ralberel.AnalogColcks.AnalogClock;
import com.ralberel.Host;
import com.ralberel.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class ClockListsTest extends Host {

    /**
     * The flag is set true on the intent and the row count is asserted with the flag as message.
     * The list is scrolled first so the tapped row has a view.
     */
    static Intent tapRow(Class<? extends Activity> screen, String flag, int rowCount, int position) {
        Activity list = Robolectric.buildActivity(screen, new Intent().putExtra(flag, true)).setup().get();
        RecyclerView rows = list.findViewById(R.id.analogrv);
        assertEquals(flag, rowCount, rows.getAdapter().getItemCount());
        rows.scrollToPosition(position);
        tap(rows, position);
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void eachClockFamilyShowsItsFacesAndATapOpensEditAnalogAtThatPosition() {
        // Each entry is a flag and its row count; the last row is tapped so an off-by-one in the
        // count or index shows up.
        Object[][] families = {{"faceclock", 11}, {"girlclock", 10}, {"morningclock", 11}, {"proclock", 21}, {"simple", 8}};
        for (Object[] family : families) {
            int last = (Integer) family[1] - 1;
            Intent next = tapRow(ClocksList.class, (String) family[0], last + 1, last);
            assertEquals(EditAnalog.class.getName(), next.getComponent().getClassName());
            assertEquals(last, next.getIntExtra("selecclock", -1));
            // Only the family's own flag may be true; for simple, which is none of the four, every
            // flag must be false.
            for (String flag : new String[] {"faceclock", "girlclock", "morningclock", "proclock"}) {
                assertEquals(family[0] + " " + flag, flag.equals(family[0]), next.getBooleanExtra(flag, false));
            }
        }
    }

    @Test
    public void eachThemeFamilyListsItsThemesAndATapOpensTheEditorWithTheDrawable() {
        // Entries are flag, first-row drawable, last-row drawable and row count; e.g. fun has 12
        // rows mapping to q0 through q11.
        Object[][] families = {{"fun", R.drawable.q0, R.drawable.q11, 12}, {"art", R.drawable.z0, R.drawable.z14, 15},
                {"3dclock", R.drawable.r0, R.drawable.r14, 15}, {"black", R.drawable.l0, R.drawable.l3, 4}};
        for (Object[] family : families) {
            int count = (Integer) family[3];
            // Both ends are tapped so the first and last drawable of each family are checked.
            for (int position : new int[] {0, count - 1}) {
                Intent next = tapRow(AnalogThemes.class, (String) family[0], count, position);
                assertEquals(EditThemeAnalog.class.getName(), next.getComponent().getClassName());
                assertEquals(family[position == 0 ? 1 : 2], next.getIntExtra("SelectedPosition", 0));
                assertEquals(false, next.getBooleanExtra("ShowAmoldScreen", true));
            }
        }
    }

    @Test
    public void aRowCreatedEarlierShowsItsOwnFaceWhenBoundAgain() throws Exception {
        Activity list = Robolectric.buildActivity(ClocksList.class, new Intent().putExtra("faceclock", true)).setup().get();
        RecyclerView rows = list.findViewById(R.id.analogrv);
        RecyclerView.Adapter adapter = rows.getAdapter();
        // The holder for row 3 is created first but bound only after another holder is bound to
        // row 5, so a face left over from the later binding would show.
        RecyclerView.ViewHolder earlier = adapter.createViewHolder(rows, 3);
        adapter.bindViewHolder(adapter.createViewHolder(rows, 5), 5);
        adapter.bindViewHolder(earlier, 3);
        // AnalogClock keeps its drawable in the private field face, read here by reflection;
        // Robolectric records the resource id the drawable came from.
        Field face = AnalogClock.class.getDeclaredField("face");
        face.setAccessible(true);
        Drawable shown = (Drawable) face.get(earlier.itemView.findViewById(R.id.analogClock));
        assertEquals(R.drawable.c3, shadowOf(shown).getCreatedFromResId());
    }
}
