/*
 * Runs the main screen: a toolbar with a navigation drawer, a tabbed ViewPager, and a switch that
 * turns the display work on or off. Settings live in a SettingsStore as strings such as "1" and
 * "0". setupViews writes defaults on first launch and, when ENABLED holds "1", enqueues the
 * display work and checks the switch. onCheckedChanged keeps ENABLED in step with the switch, and
 * on Android P and later the screen asks for the draw-over-other-apps permission through a dialog,
 * the system settings screen and onActivityResult.
 */
package com.ralberel.Views.Activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.quarirel.PagerAdapter;
import app.quarirel.prefs.SettingKeys;
import app.quarirel.prefs.SettingsStore;

import com.ralberel.R;
import com.ralberel.Services.WorkManagers;
import com.ralberel.Utils.ClockUtils;
import com.ralberel.Utils.DialogHelper;
import com.ralberel.Utils.RatingHelper;
import com.kyleduo.switchbutton.SwitchButton;

public class DashBoard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {

    SwitchButton displaySwitch;
    FloatingActionButton clockInfoButton;
    /**
     * Created in setupViews before the switch gets its listener, because onCheckedChanged writes
     * to it.
     */
    SettingsStore preferenceStore;
    PagerAdapter pagerAdapter;
    public ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Writes the first-launch defaults, all as strings, and enqueues the display work first
     * because ENABLED is being set to "1".
     */
    private void resetDefaultPreferences() {
        enqueueDisplayWork();
        preferenceStore.put(SettingKeys.ENABLED, "1");
        preferenceStore.put(SettingKeys.BRIGHTNESS_LEVEL, "5");
        preferenceStore.put(SettingKeys.SINGLE_TAP, "1");
        preferenceStore.put(SettingKeys.RATING_STATE, "0");
        preferenceStore.put(SettingKeys.MIN_BATTERY_LEVEL, "3");
        preferenceStore.put(SettingKeys.MORNING_MODE, "1");
        preferenceStore.put(SettingKeys.BRIGHTNESS, "100");
        preferenceStore.put(SettingKeys.RATING_PROMPT, "1");
        preferenceStore.put("lanuchcount", "0");
        preferenceStore.put("alreadyrating", "0");
    }

    /**
     * Enqueues a one-time WorkManagers job, which starts AmoldDisplayService; the job is tagged
     * "canceltag", the tag the service cancels when the display is turned off.
     */
    private void enqueueDisplayWork() {
        // Each call builds and enqueues a separate request, since plain enqueue is used rather
        // than unique work; every job carries the canceltag tag.
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> myWorkBuilder;
        myWorkBuilder = new OneTimeWorkRequest.Builder(WorkManagers.class);
        myWorkBuilder = myWorkBuilder.addTag("canceltag");

        OneTimeWorkRequest myWork =
                myWorkBuilder.build();
        WorkManager.getInstance().enqueue(myWork);
    }

    private void setupViews() {
        android.support.v7.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Calling syncState after adding the listener makes the toolbar icon match the drawer's
        // current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        preferenceStore = new SettingsStore(this);

        clockInfoButton = findViewById(R.id.clockinfo);

        clockInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.instance.showAlert(DashBoard.this, getResources().getString(R.string.dreaminfo));
            }
        });

        displaySwitch = findViewById(R.id.displayon);
        displaySwitch.setOnCheckedChangeListener(this);


        // Defaults are written once; the DEFAULTS_APPLIED marker stops them from overwriting user
        // settings on later launches.
        if (!preferenceStore.get(SettingKeys.DEFAULTS_APPLIED).contains("1")) {
            resetDefaultPreferences();
            preferenceStore.put(SettingKeys.DEFAULTS_APPLIED, "1");
        }

        // ENABLED is checked with contains("1"), so while the setting is on, the switch is
        // restored to on and the work is enqueued again on each launch.
        if (preferenceStore.get(SettingKeys.ENABLED).contains("1")) {
            enqueueDisplayWork();
            displaySwitch.setChecked(true);

        }

        // The Dashboardtabs strings give the tab titles, and PagerAdapter receives them together
        // with the fragment manager.
        String[] titles = getResources().getStringArray(R.array.Dashboardtabs);
        tabLayout = findViewById(R.id.sliding_tabs);
        // viewPager is still null here, since it is found only on the next line; the second call,
        // after the adapter is set, is the one that links the tabs.
        tabLayout.setupWithViewPager(viewPager);
        viewPager = findViewById(R.id.pager);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one alive, so their fragments are
        // not torn down when the user moves between nearby tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

        // Repeats the setup above; the defaults and ENABLED checks run a second time with a new
        // SettingsStore.
        displaySwitch = findViewById(R.id.displayon);
        displaySwitch.setOnCheckedChangeListener(this);

        preferenceStore = new SettingsStore(this);

        if (!preferenceStore.get(SettingKeys.DEFAULTS_APPLIED)
                .contains("1")) {
            resetDefaultPreferences();
            preferenceStore.put(SettingKeys.DEFAULTS_APPLIED, "1");
        }

        if (preferenceStore.get(SettingKeys.ENABLED).contains("1")) {
            enqueueDisplayWork();
            displaySwitch.setChecked(true);
        }

        RatingHelper.checkLaunchCount(this);
        // The permission dialog appears on each setup on P and later, even when the permission is
        // already held; requestOverlayPermission then does nothing if it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            showOverlayPermissionDialog();
        }
    }

    public void showOverlayPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("AMOLED Display Permission!");
        builder.setMessage("This permission is required for showing AMOLED display on your screen.If you didn't give this permission then AMOLED doesn't show!");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                requestOverlayPermission();
            }
        });
        builder.setNegativeButton("Already Given!", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // getButton returns null until the dialog is shown, so the negative button is recoloured
        // only after show.
        Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.purple));
    }

    public void requestOverlayPermission() {
        // Opens the system overlay settings for this package only on P and later, and only when
        // the permission is missing; 5469 is the request code that onActivityResult matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!Settings.canDrawOverlays(this)) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(myIntent, 5469);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        int id = item.getItemId();
        // Home restarts this activity with its own intent, calling finish first and then starting
        // it again, so setupViews runs afresh.
        if (id == R.id.home) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        } else if (id == R.id.setting) {
            Intent intent = new Intent(this, SettingScreen.class);
            startActivity(intent);
        } else if (id == R.id.rate) {
            RatingHelper.showRatingDialog(this, preferenceStore);
        } else if (id == R.id.moreapp) {
            // Handed to ClockUtils.openStore instead of startActivity, as with the other market:
            // links.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Apps Studio"));
            ClockUtils.openStore(this, intent);
        } else if (id == R.id.share) {
            // The share intent is started directly, without a chooser, so the system picks the
            // receiving app or asks the user.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "Hey, I want to recommend you this application: https://play.google.com/store/apps/details?id=com.dreamclock");
            intent.setType("text/plain");
            startActivity(intent);
        }


        // The drawer closes for every item, including ids that match no branch, and returning true
        // marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @TargetApi(Build.VERSION_CODES.P)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // While the permission is still missing on return, the dialog is shown again, so the user
        // keeps seeing it until the permission is granted or they press Already Given.
        if (requestCode == 5469) {
            if (!Settings.canDrawOverlays(this)) {
                showOverlayPermissionDialog();
            }
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; otherwise it shows the theme picker.
        // super.onBackPressed is never called, so back alone does not finish this activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            DialogHelper.showThemePicker(this);

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = compoundButton.getId();
        // Turning the switch on enqueues the work and stores "1"; turning it off only stores "0",
        // and no work is cancelled here.
        if (id == R.id.displayon) {
            if (isChecked) {
                enqueueDisplayWork();
                preferenceStore.put(SettingKeys.ENABLED, "1");
            } else {
                preferenceStore.put(SettingKeys.ENABLED, "0");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, which finds every view in it.
        setContentView(R.layout.activity_dash_board);
        setupViews();
    }
}
