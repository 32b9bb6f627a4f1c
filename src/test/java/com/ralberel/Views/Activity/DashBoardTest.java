/*
 * Tests DashBoard from first launch: the defaults it stores, its four tabs, the drawer items and
 * the clock info alert. It also covers the overlay permission prompt and the three steps of the
 * back button. Dialogs are read through ShadowDialog's latest dialog, so the order of actions
 * decides which dialog is inspected.
 */
package com.ralberel.Views.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralberel.Host;
import com.ralberel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import app.quarirel.prefs.SettingKeys;

public class DashBoardTest extends Host {

    /**
     * JUnit makes a new test instance per test, so every test sees its own freshly set-up
     * DashBoard, including the overlay prompt it shows at setup.
     */
    private final DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();

    /**
     * Collects text in depth-first order, each TextView's text followed by a bar, so empty
     * TextViews still add a bar and contains checks can match whole neighbouring texts.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static String latestDialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Fires the drawer menu item directly, without opening the drawer, and returns the next
     * started activity or null.
     */
    private Intent drawer(int item) {
        ((NavigationView) dashBoard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(dashBoard).getNextStartedActivity();
    }

    @Test
    public void firstRunStoresDefaultsOnceAndShowsFourTabs() {
        // Key and expected value pairs written on first launch, including the same counter names
        // RatingHelperTest seeds.
        String[][] defaults = {{SettingKeys.ENABLED, "1"}, {SettingKeys.BRIGHTNESS_LEVEL, "5"}, {SettingKeys.SINGLE_TAP, "1"},
                {SettingKeys.RATING_STATE, "0"}, {SettingKeys.MIN_BATTERY_LEVEL, "3"}, {SettingKeys.MORNING_MODE, "1"},
                {SettingKeys.BRIGHTNESS, "100"}, {SettingKeys.RATING_PROMPT, "1"}, {"alreadyrating", "0"},
                {"lanuchcount", "1"}, {SettingKeys.DEFAULTS_APPLIED, "1"}};
        for (String[] pair : defaults) assertEquals(pair[0], pair[1], settings().get(pair[0]));
        TabLayout tabs = dashBoard.findViewById(R.id.sliding_tabs);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Clocks", "Pro Clocks", "Features", "More"};
        for (int i = 0; i < 4; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());

        settings().put(SettingKeys.ENABLED, "0");
        settings().put(SettingKeys.MIN_BATTERY_LEVEL, "20");
        // A second launch must keep the changed values instead of writing the defaults again,
        // while the launch counter still advances from 1 to 2.
        DashBoard again = Robolectric.buildActivity(DashBoard.class).setup().get();
        assertEquals("0", settings().get(SettingKeys.ENABLED));
        assertEquals("20", settings().get(SettingKeys.MIN_BATTERY_LEVEL));
        assertEquals("2", settings().get("lanuchcount"));
        // The display switch follows the stored ENABLED value of 0.
        assertFalse(((SwitchButton) again.findViewById(R.id.displayon)).isChecked());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        assertEquals(SettingScreen.class.getName(), drawer(R.id.setting).getComponent().getClassName());
        Intent more = drawer(R.id.moreapp);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:Example Apps Studio", more.getDataString());
        Intent share = drawer(R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.dreamclock"));
        // Rate starts nothing; it opens the star dialog instead.
        assertNull(drawer(R.id.rate));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.five) != null);
        // Home starts a new DashBoard and finishes this one.
        assertEquals(DashBoard.class.getName(), drawer(R.id.home).getComponent().getClassName());
        assertTrue(dashBoard.isFinishing());
    }

    @Test
    public void clockInfoShowsTheDreamInfoAlert() {
        dashBoard.findViewById(R.id.clockinfo).performClick();
        assertEquals(dashBoard.getString(R.string.dreaminfo),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void overlayPromptOpensOverlaySettingsUntilGranted() {
        // The prompt shown at setup, taken before anything else opens a dialog.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(latestDialogTexts().contains("AMOLED Display Permission!|"));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The positive button starts the overlay settings screen for a result; the intent names
        // this package, and the result comes back under request code 5469.
        ShadowActivity.IntentForResult started = shadowOf(dashBoard).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.intent.getAction());
        assertEquals("package:com.ralberel", started.intent.getDataString());
        assertEquals(5469, started.requestCode);
        // A cancelled result while the permission is still missing shows the prompt again as a new
        // dialog.
        shadowOf(dashBoard).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertNotSame(prompt, asked);
        assertTrue(latestDialogTexts().contains("AMOLED Display Permission!|"));

        // Once overlays are allowed, the positive button starts nothing.
        ShadowSettings.setCanDrawOverlays(true);
        ((AlertDialog) asked).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertNull(shadowOf(dashBoard).getNextStartedActivityForResult());
        shadowOf(dashBoard).receiveResult(started.intent, Activity.RESULT_OK, null);
        // An OK result with the permission granted opens no further dialog.
        assertSame(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backShowsTheStoreLinksDialog() {
        Dialog prompt = ShadowDialog.getLatestDialog();
        DrawerLayout drawer = dashBoard.findViewById(R.id.drawer_layout);
        // Opened without animation so back has an open drawer to close.
        drawer.openDrawer(GravityCompat.START, false);
        dashBoard.onBackPressed();
        // Back starts the drawer closing; idling and computeScroll let the close animation settle
        // before checking.
        idle(1000);
        drawer.computeScroll();
        idle(0);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Closing the drawer consumes the first back press, and no new dialog appears.
        assertSame(prompt, ShadowDialog.getLatestDialog());

        // With the drawer closed, back opens the store links dialog instead of leaving.
        dashBoard.onBackPressed();
        Dialog links = ShadowDialog.getLatestDialog();
        idle(0);
        // The bars added by texts make this match four consecutive titles exactly.
        assertTrue(latestDialogTexts().contains("|Aqua Themes|Digital Clock Display|Photo Clock Display|Other Apps|"));
        RecyclerView list = links.findViewById(R.id.rv);
        // Only cancel is offered; the save button is GONE.
        assertEquals(View.GONE, links.findViewById(R.id.save).getVisibility());
        String[] targets = {"details?id=com.example.firstapp", "details?id=com.example.secondapp",
                "details?id=com.example.thirdapp", "search?q=pub:Example Developer"};
        for (int i = 0; i < 4; i++) {
            // Rows are read from the layout manager, so all four must be laid out; each image
            // opens its store page with the market scheme.
            list.getLayoutManager().findViewByPosition(i).findViewById(R.id.imgv).performClick();
            Intent store = shadowOf(dashBoard).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://" + targets[i], store.getDataString());
        }
        // Cancel only dismisses the dialog; the activity keeps running.
        links.findViewById(R.id.cancel).performClick();
        assertFalse(links.isShowing());
        assertFalse(dashBoard.isFinishing());

        // A third back press shows the exit dialog, whose exit button both dismisses it and
        // finishes DashBoard.
        dashBoard.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.exit).performClick();
        assertFalse(exit.isShowing());
        assertTrue(dashBoard.isFinishing());
    }
}
