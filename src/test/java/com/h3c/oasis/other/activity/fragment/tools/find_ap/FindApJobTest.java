/*
 * Checks the find-an-AP tools with WifiAir setting the phone's location state, connection and scan
 * results before each activity is built. FindApActivity groups what is heard by SSID into apList
 * and its adapter; tapping an AP starts FindAPRunActivity, which the tests build from the started
 * intent. The tests read the activities' own fields (adapter, apList, the nothing text,
 * recyclerView, player) and the texts on screen, and they feed new scans to watch the list and the
 * tracked level change.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.Player;

import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBeanList;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.WifiAir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.h3c.oasis.testing.WifiAir.ap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Find an AP lists the heard networks grouped by SSID, the connected one first; tracking an AP
 * plays the signal sound and shows each new level that the phone's scans report for it.
 */
@RunWith(RobolectricTestRunner.class)
public class FindApJobTest {

    @Test
    public void listsGroupsWithTheConnectedNetworkFirst() throws Exception {
        WifiAir.location(true);
        WifiAir.connect("Office", "aa:00:00:00:00:01", -70, 2437);
        // Four APs with three SSIDs: Office is heard on two BSSIDs, so three groups are expected.
        WifiAir.hear(ap("Office", "aa:00:00:00:00:01", -70, 2437), ap("Office", "aa:00:00:00:00:05", -75, 5180),
                ap("Guest", "00:50:56:00:00:02", -40, 2412), ap("Lab", "aa:00:00:00:00:03", -55, 2462));
        FindApActivity a = Robolectric.buildActivity(FindApActivity.class).setup().get();
        AppDriver.waitUntil(() -> a.adapter.getItemCount() == 3, 10000);
        List<String> ssids = new ArrayList<>();
        for (AreaApBeanList g : a.apList) {
            ssids.add(g.getSsid());
        }
        // Office comes first because it is the connected network; after it Guest at -40 comes
        // ahead of Lab at -55.
        assertEquals(List.of("Office", "Guest", "Lab"), ssids);
        // Both Office BSSIDs, -70 and -75, are kept in the one group.
        assertEquals(2, a.apList.get(0).getAreaApBean().size());
        AppDriver.settle(200);
        List<String> shown = AppDriver.texts(a);
        // Shows what was on screen when the check fails; the Guest row must carry its MAC, the
        // vendor text and its level.
        assertTrue(shown.toString(), shown.contains("00:50:56:00:00:02") && shown.contains("VMware") && shown.contains("-40dBm"));
        assertEquals(View.GONE, a.nothingTextView.getVisibility());
    }

    @Test
    public void trackingAnApPlaysTheSignalSound() throws Exception {
        WifiAir.location(true);
        WifiAir.hear(ap("Guest", "00:50:56:00:00:02", -40, 2412));
        FindApActivity a = Robolectric.buildActivity(FindApActivity.class).setup().get();
        AppDriver.waitUntil(() -> a.adapter.getItemCount() == 1, 10000);
        AppDriver.settle(200);
        assertTrue(AppDriver.tap(a, "text:00:50:56:00:00:02"));
        // nextStarted returns the intent the tap started, which is then built by hand into the
        // tracking activity.
        Intent next = AppDriver.nextStarted();
        assertEquals(FindAPRunActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FindAPRunActivity> c = Robolectric.buildActivity(FindAPRunActivity.class, next).setup();
        FindAPRunActivity run = c.get();
        // Also ends the wait on a player error, so a failed load is reported by the assertion
        // below rather than by a timeout.
        AppDriver.waitUntil(() -> run.player != null && (run.player.getPlaybackState() == Player.STATE_READY
                || run.player.getPlayerError() != null), 10000);
        // voice.mp3 of the assets is read as MP3 and loops while the signal is heard
        assertNull(run.player.getPlayerError());
        assertEquals("audio/mpeg", run.player.getCurrentTracks().getGroups().get(0).getTrackFormat(0).sampleMimeType);
        assertTrue(run.player.getPlayWhenReady());
        // Winds the activity down so its player is released.
        c.pause().stop().destroy();
    }

    @Test
    public void anEmptyScanShowsTheNothingFoundText() throws Exception {
        WifiAir.location(true);
        // A scan that hears nothing.
        WifiAir.hear();
        FindApActivity a = Robolectric.buildActivity(FindApActivity.class).setup().get();
        AppDriver.waitUntil(() -> a.nothingTextView.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, a.recyclerView.getVisibility());
    }

    @Test
    public void trackingShowsEachNewLevelOfTheSearchedAp() throws Exception {
        WifiAir.location(true);
        WifiAir.connect("Office", "aa:00:00:00:00:01", -50, 2437);
        WifiAir.hear(ap("Office", "aa:00:00:00:00:01", -50, 2437), ap("Lab", "aa:00:00:00:00:03", -80, 2462));
        FindApActivity list = Robolectric.buildActivity(FindApActivity.class).setup().get();
        AppDriver.waitUntil(() -> AppDriver.texts(list).contains("Lab"), 10000);
        assertTrue(AppDriver.tap(list, "text:Lab"));
        FindAPRunActivity a = Robolectric.buildActivity(FindAPRunActivity.class, AppDriver.nextStarted()).setup().get();
        // The level from the scan heard when the list was built is shown first.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("-80dBm"), 5000);
        for (int dbm : new int[]{-70, -60, -45}) {
            // Each new scan changes only Lab's level; for example -70 must appear as "-70dBm"
            // before -60 is heard.
            WifiAir.hear(ap("Office", "aa:00:00:00:00:01", -50, 2437), ap("Lab", "aa:00:00:00:00:03", dbm, 2462));
            AppDriver.waitUntil(() -> AppDriver.texts(a).contains(dbm + "dBm"), 5000);
        }
    }

    @Test
    public void theListKeepsRefreshingWithWhatTheScansHear() throws Exception {
        WifiAir.location(true);
        WifiAir.hear(ap("Guest", "00:50:56:00:00:02", -40, 2412));
        FindApActivity a = Robolectric.buildActivity(FindApActivity.class).setup().get();
        AppDriver.waitUntil(() -> a.adapter.getItemCount() == 1, 10000);
        WifiAir.hear(ap("Guest", "00:50:56:00:00:02", -40, 2412), ap("Lab", "aa:00:00:00:00:03", -55, 2462));
        // The longer wait allows for the list picking up the new scan only on a later refresh.
        AppDriver.waitUntil(() -> a.adapter.getItemCount() == 2, 30000);
    }
}
