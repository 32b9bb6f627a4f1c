/*
 * Toggles the display switch on DashBoard and follows the work it enqueues. Switching off stores
 * ENABLED as 0. Switching on stores 1 and is expected to lead, through work tagged canceltag, to
 * AmoldDisplayService being started.
 */
package com.ralberel.Views.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralberel.Host;
import com.ralberel.R;
import com.ralberel.Services.AmoldDisplayService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.quarirel.prefs.SettingKeys;

public class DisplaySwitchTest extends Host {

    @Test
    public void switchOnRunsTheJobThatStartsTheServiceAndOffStoresZero() throws Exception {
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        SwitchButton displaySwitch = dashBoard.findViewById(R.id.displayon);
        // Turning off first makes the later setChecked(true) a real change even if the switch
        // starts on.
        displaySwitch.setChecked(false);
        assertEquals("0", settings().get(SettingKeys.ENABLED));
        displaySwitch.setChecked(true);
        assertEquals("1", settings().get(SettingKeys.ENABLED));

        List<WorkInfo> work = null;
        // Polls up to 100 times, sleeping 50 ms of real time and idling the looper 10 ms each
        // round, because the work completes asynchronously.
        for (int i = 0; i < 100; i++) {
            work = WorkManager.getInstance().getWorkInfosByTag("canceltag").get();
            if (work.stream().allMatch(w -> w.getState() == WorkInfo.State.SUCCEEDED)) break;
            Thread.sleep(50);
            idle(10);
        }
        // allMatch is true for an empty list, so the size check makes sure some tagged work
        // existed.
        assertEquals(true, work.size() > 0 && work.stream().allMatch(w -> w.getState() == WorkInfo.State.SUCCEEDED));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AmoldDisplayService.class.getName(), started.getComponent().getClassName());
    }
}
