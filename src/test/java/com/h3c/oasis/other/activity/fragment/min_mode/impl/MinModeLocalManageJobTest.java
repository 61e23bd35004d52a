package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.ToastText;
import com.h3c.oasis.testing.WifiAir;
import com.h3c.xiaobeiapp.XBApp;
import com.h3c.xiaobeiapp.activity.XBMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.WebPackageRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Local device mode, from the second program's project home, opens only once the platform
 * publishes its page package; it sends the user to the system Wi-Fi settings; back on a network
 * that is not the device's, the app tells the user to join it; on the device's Wi-Fi it opens the
 * local console page with the gateway as the device's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XBApp.class)
public class MinModeLocalManageJobTest {
    private CloudServer cloud;
    /**
     * Set in the test's first steps and destroyed unconditionally in tearDown.
     */
    private ActivityController<XBMainActivity> home;
    /**
     * Stays null until MinModeActivity starts, so tearDown checks it.
     */
    private ActivityController<MinModeActivity> local;

    @After
    public void tearDown() {
        if (local != null) {
            local.pause().stop().destroy();
        }
        home.pause().stop().destroy();
        cloud.stop();
    }

    @Test
    public void onlyThePublishedPackageAndTheDeviceWifiLeadToTheLocalConsole() throws Exception {
        cloud = CloudStandIn.startOfficial();
        cloud.store().register("lena", "Good-pass74", "13800000074");
        CloudLogin.login("lena", "Good-pass74");
        WifiAir.location(true);
        WifiAir.connect("Home", "00:11:22:33:44:55", -50, 2412);
        // setup() moves the activity through create, start and resume.
        home = Robolectric.buildActivity(XBMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), XBMainActivity.class)).setup();
        AppDriver.settle(500);
        assertTrue(AppDriver.tap(home.get(), "text:Projects"));
        AppDriver.settle(500);
        // nothing published: the page can't load
        assertTrue(AppDriver.tap(home.get(), "id:local_network_manage_layout"));
        String failed = home.get().getString(R.string.failed_to_load);
        // Polls for up to 10000 ms until the latest toast equals the failure text.
        AppDriver.waitUntil(() -> failed.equals(ToastText.latest()), 10000);

        WebPackageRoutes.publish(cloud.store(), cloud.baseUrl(), "1.0.1");
        AppDriver.settle(1000);
        assertTrue(AppDriver.tap(home.get(), "id:local_network_manage_layout"));
        // Waits up to 20000 ms for MinModeActivity to start and returns its controller.
        local = AppDriver.started(MinModeActivity.class, 20000);
        MinModeActivity a = local.get();
        assertTrue(top(a) instanceof MinModeLocalManageFragment);

        joinWifiInSettings(a);
        // Still on "Home", the app keeps the step that tells the user to join the device's Wi-Fi.
        assertTrue(AppDriver.texts(a).contains(a.getString(R.string.connect_step_2)));
        assertFalse(top(a) instanceof QuickNetWebFragment);

        WifiAir.connect("H3C_QuickNet", "00:0f:e2:00:00:01", -40, 2437);
        joinWifiInSettings(a);
        assertTrue(top(a) instanceof QuickNetWebFragment);
        assertEquals("127.0.0.1", a.getGatewayIpAddress());
    }

    /**
     * The entry button must launch ACTION_WIFI_SETTINGS for a result. The helper hands back
     * RESULT_CANCELED with an empty intent, as when the user returns with back, and then settles
     * 500 ms so the app can react.
     */
    static void joinWifiInSettings(Activity a) {
        assertTrue(AppDriver.tap(a, "id:ready_to_go_go_connect_to_the_internet"));
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started.intent.getAction());
        sa.receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        AppDriver.settle(500);
    }

    /**
     * Returns the last fragment that is added and not hidden, skipping hidden ones that stay in
     * the manager; null if there are none.
     */
    static Fragment top(Activity a) {
        List<Fragment> fs = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        Fragment last = null;
        for (Fragment f : fs) {
            if (f.isAdded() && !f.isHidden()) {
                last = f;
            }
        }
        return last;
    }
}
