/*
 * Drives the analog clock editor screen through Robolectric and checks three results of each
 * action: what the screen shows, what FaceClockStore holds and what the apply settings say. The
 * helpers open the screen with one family flag and a slot position. They then flatten the colours,
 * battery tint, memo visibility and memo text into one space-separated string, so a whole screen
 * state compares in a single assertion. Records are seeded with FaceClockStore.insert before the
 * screen is opened, because the screen shows them as soon as it is set up.
 */
package com.ralberel.Views.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.ImageViewCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.Activeandroid.SaveFaceClock;
import com.ralberel.Host;
import com.ralberel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.clock.storage.FaceClockStore;
import app.quarirel.prefs.SettingKeys;

public class EditAnalogTest extends Host {
    /**
     * Each constant is a colour as a signed int followed by a space, so the constants join into
     * the strings that shown and stored build. BG, DATE and BAT are the seeded 0xFF112232,
     * 0xFF445566 and 0xFF778899; WHITE is 0xFFFFFFFF and BLACK is 0xFF000000. MEMO is the
     * background, date and battery triple that a memo-only record is stored with.
     */
    static final String BG = "-15654350 ", DATE = "-12298906 ", BAT = "-8943463 ", WHITE = "-1 ", BLACK = "-16777216 ", MEMO = "-16119286 -1 -1 ";

    /**
     * The flag extra picks the clock family and selecclock picks the slot; setup() takes the
     * screen through create, start and resume before it is returned.
     */
    static EditAnalog open(String flag, int position) {
        return Robolectric.buildActivity(EditAnalog.class, new Intent().putExtra(flag, true).putExtra("selecclock", position)).setup().get();
    }

    /**
     * Order: background, date text colour, battery text colour, battery icon tint, memo visibility
     * (0 visible, 8 gone) and memo text.
     */
    static String shown(EditAnalog a) {
        TextView memo = a.findViewById(R.id.memotext);
        return ((ColorDrawable) a.findViewById(R.id.mainlv).getBackground()).getColor() + " " + ((TextView) a.findViewById(R.id.date)).getCurrentTextColor()
                + " " + ((TextView) a.findViewById(R.id.batrytxt)).getCurrentTextColor() + " "
                + ImageViewCompat.getImageTintList((ImageView) a.findViewById(R.id.batryimg)).getDefaultColor() + " " + memo.getVisibility() + " " + memo.getText();
    }

    /**
     * Its assertion makes every caller also check that the slot holds exactly one record, which is
     * how a duplicate save gets caught.
     */
    static String stored(int faceType, int position) {
        List<SaveFaceClock> faces = FaceClockStore.load(faceType, position);
        assertEquals(1, faces.size());
        return faces.get(0).BackgroundColor + " " + faces.get(0).DateColor + " " + faces.get(0).BattryColor + " " + faces.get(0).MemoText;
    }

    /**
     * Joined as face type, position, clock type and the applied flag.
     */
    static String applied() {
        return settings().get(SettingKeys.FACE_TYPE) + " " + settings().get(SettingKeys.SELECTED_POSITION) + " " + settings().get(SettingKeys.CLOCK_TYPE)
                + " " + settings().get(SettingKeys.SETTINGS_APPLIED);
    }

    @Test
    public void savedFaceIsShownAndCarriedToThePreview() {
        FaceClockStore.insert(3, 4, 0xFF112232, 0xFF445566, 0xFF778899, 0, "Dentist", null);
        EditAnalog a = open("faceclock", 4);
        // The battery text and the battery icon tint both take the one stored battery colour,
        // hence BAT twice.
        assertEquals(BG + DATE + BAT + BAT + "0 Dentist", shown(a));
        a.findViewById(R.id.viewamoled).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectAmoltdAnalog.class.getName(), next.getComponent().getClassName());
        // The preview receives the colours as ints plus every family flag, with only the opened
        // one true; the Bundle string pins the whole set of extras.
        assertEquals("Bundle[{girlclock=false, faceclock=true, datetextColor=" + DATE.trim() + ", Mainbgcolor=" + BG.trim() + ", proclock=false, "
                + "memotext=Dentist, batrycolor=" + BAT.trim() + ", morningclock=false, SelectedPos=4}]", next.getExtras().toString());

        EditAnalog unsaved = open("faceclock", 5);
        // An empty slot falls back to a white background with black text and tint and hides the
        // memo; for this family the background picker is hidden as well.
        assertEquals(WHITE + BLACK + BLACK + BLACK + "8 ", shown(unsaved));
        assertEquals(8, unsaved.findViewById(R.id.changebgcolor).getVisibility());
    }

    @Test
    public void fabMenuOpensColourPickersRecolourTheirPartAndApplyUpdatesTheFaceKeepingItsMemo() {
        FaceClockStore.insert(7, 5, 0xFF112232, 0xFF445566, 0xFF778899, 0, "Gym", null);
        // proclock faces are stored under face type 7, as stored(7, 5) below shows.
        EditAnalog a = open("proclock", 5);
        int[] menu = {R.id.fabLayout1, R.id.fabLayout2, R.id.fabLayout3, R.id.fabBGLayout};
        Object[][] pickers = {{R.id.changedatecolor, BG + WHITE + BAT + BAT}, {R.id.changebgcolor, WHITE + WHITE + BAT + BAT},
                {R.id.changebatrycolor, WHITE + WHITE + WHITE + WHITE}};
        // Each row pairs a picker button with the screen state expected after its dialog is
        // accepted. Changes pile up from row to row, so the order of the rows matters.
        for (Object[] picker : pickers) {
            a.findViewById(R.id.fab).performClick();
            // The fab shows all four menu parts, and picking an item hides them again once
            // idle(1000) has run.
            for (int id : menu) assertEquals(0, a.findViewById(id).getVisibility());
            a.findViewById((Integer) picker[0]).performClick();
            idle(1000);
            for (int id : menu) assertEquals(8, a.findViewById(id).getVisibility());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(0);
            // Accepting the dialog's default turns the part white (-1): the date first, then the
            // background, then the battery text and tint together.
            assertEquals(picker[1] + "0 Gym", shown(a));
        }
        a.findViewById(R.id.apply).performClick();
        // Apply writes the edited colours over the seeded record and keeps its memo.
        assertEquals(WHITE + WHITE + WHITE + "Gym", stored(7, 5));
        // "7 5 7 1" means face type 7, slot 5, clock type 7 and applied set.
        assertEquals("7 5 7 1", applied());
        assertEquals("Your setting successfully applied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyStoresTheFaceOnceAndTheClockTypeOfEachFamily() {
        // Each row holds the flag, the face type the record is stored under and the clock type
        // that apply writes. simple is the only family where the last two differ, 0 against 1.
        String[][] families = {{"faceclock", "3", "3"}, {"morningclock", "4", "4"}, {"girlclock", "5", "5"}, {"simple", "0", "1"}};
        for (String[] family : families) {
            EditAnalog a = open(family[0], 1);
            a.findViewById(R.id.apply).performClick();
            // The second apply must not add a record, which stored checks through its size-one
            // assertion.
            a.findViewById(R.id.apply).performClick();
            stored(Integer.parseInt(family[1]), 1);
            assertEquals(family[1] + " 1 " + family[2] + " 1", applied());
        }
    }

    @Test
    public void memoIsSavedShownOnReopeningAndDeleted() {
        editMemo(open("girlclock", 2), "Call mum", R.id.save);
        assertEquals("Your memo text successfully saved", ShadowToast.getTextOfLatestToast());
        // A memo saved into an empty girlclock slot creates a record with the MEMO colours.
        assertEquals(MEMO + "Call mum", stored(5, 2));
        EditAnalog reopened = open("girlclock", 2);
        // When reopened, the stored colours show, and the battery tint follows the battery colour,
        // -1.
        assertEquals(MEMO + "-1 0 Call mum", shown(reopened));
        editMemo(reopened, "Call mum", R.id.delete);
        // Delete hides the memo and clears its text on screen.
        assertEquals(MEMO + "-1 8 ", shown(reopened));
        // The record itself stays, now with an empty memo.
        assertEquals(MEMO, stored(5, 2));
        editMemo(reopened, "Call dad", R.id.save);
        // Saving again reuses that same record, so the slot still holds only one.
        assertEquals(MEMO + "Call dad", stored(5, 2));
    }

    /**
     * Opens the memo dialog from writtext, types into the dialog's own memotext field rather than
     * the screen's, then presses save or delete.
     */
    static void editMemo(EditAnalog a, String text, int button) {
        a.findViewById(R.id.writtext).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((TextView) editor.findViewById(R.id.memotext)).setText(text);
        editor.findViewById(button).performClick();
    }
}
