/*
 * Drives the cloud AP branch of the Wi-Fi opening flow: guide, assistant fragment, system Wi-Fi
 * settings and back. The simulated Wi-Fi from WifiAir is set before the flow starts, and
 * returnFromSettings plays the user's return by answering the pending activity-for-result. One
 * test starts from the tools tab with a published page package and then calls the page's
 * JavaScript bridge directly. The other opens the guide from a sticky message and switches Wi-Fi
 * off before the return. top picks the fragment on screen, and tearDown closes whichever
 * controllers were opened.
 */
package com.h3c.oasis.other.activity.fragment.wifi_open.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.NewToolsFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.WifiAir;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import stubs.cloud.CloudServer;
import stubs.cloud.WebPackageRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tools tab's "Cloud AP opening" opens the Wi-Fi opening guide (entry 5) once the
 * platform's page package is unpacked with its assistant page; the cloud-AP assistant sends the
 * user to the Wi-Fi settings; back on the AP's network it opens the assistant page of the package
 * with the gateway and the user's server, and the page's bridge calls drive the app: it reads the
 * gateway, goes back to the connect step and finally closes the assistant.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CloudApOpeningJobTest {

    /**
     * Set only by the test that starts from the tools tab.
     */
    private ActivityController<?> tools;
    private ActivityController<WifiOpeningActivity> controller;
    private CloudServer cloud;

    @After
    public void tearDown() {
        // Either controller can be unset if a test fails early, and tools is never set by the
        // second test.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (tools != null) {
            tools.pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * Puts the device on the AP's network with location on, then posts the sticky message before
     * building the activity so the activity finds it when it is created.
     */
    private CloudApOpeningFragment backFromWifiSettings() throws Exception {
        cloud = CloudStandIn.start();
        WifiAir.location(true);
        WifiAir.connect("CloudAP_0001", "00:0f:e2:00:00:07", -40, 2437);
        EventBus.getDefault().postSticky(new ToWifiOpeningActivityMessage(null, false, 5));
        controller = AppDriver.open(WifiOpeningActivity.class, WifiGuideFragment.class, null);
        return toWifiSettings(controller.get());
    }

    /** From the guide to the assistant, which sends the user to the Wi-Fi settings. */
    private static CloudApOpeningFragment toWifiSettings(WifiOpeningActivity a) {
        // Each tap is asserted, so a missing view fails here rather than as a later timeout.
        assertTrue(AppDriver.tap(a, "id:to_connect_gateway"));
        AppDriver.settle(500);
        // The settle lets the fragment transaction complete; the message shows which fragment was
        // on top if it is not the assistant.
        assertTrue(String.valueOf(top(a)), top(a) instanceof CloudApOpeningFragment);
        assertTrue(AppDriver.tap(a, "id:to_system_wifi_setting"));
        return (CloudApOpeningFragment) top(a);
    }

    /**
     * Must run after the tap that opened the settings, or started is null; RESULT_CANCELED with an
     * empty intent is what Android reports when the user leaves with Back.
     */
    private static void returnFromSettings(Activity a) {
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        sa.receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
    }

    /**
     * The last added, visible fragment in the manager's list is taken as the one on screen; null
     * if none qualify.
     */
    private static Fragment top(Activity a) {
        Fragment top = null;
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                top = f;
            }
        }
        return top;
    }

    @Test
    public void fromTheToolsTabTheAssistantPageOfThePackageDrivesTheApp() throws Exception {
        cloud = CloudStandIn.startOfficial();
        // The page package is published before the tools tab opens, since the guide opens only
        // once it is unpacked.
        WebPackageRoutes.publish(cloud.store(), cloud.baseUrl(), "1.0.1");
        cloud.store().register("cara", "Good-pass79", "13800000079");
        CloudLogin.login("cara", "Good-pass79");
        WifiAir.location(true);
        WifiAir.connect("CloudAP_0001", "00:0f:e2:00:00:07", -40, 2437);
        tools = AppDriver.openInStacks(NewToolsFragment.class, null);
        assertTrue(AppDriver.tap(tools.get(), "text:" + tools.get().getString(R.string.new_common_tool_cloud_ap)));
        // The 20 s wait covers the package download and unpacking before the opening activity
        // starts.
        controller = AppDriver.started(WifiOpeningActivity.class, 20000);
        WifiOpeningActivity a = controller.get();
        CloudApOpeningFragment f = toWifiSettings(a);
        returnFromSettings(a);
        // The web layout slides in; a translationX of 0 means the slide has ended.
        AppDriver.waitUntil(() -> f.webLayout.getTranslationX() == 0f, 6000);
        String url = f.webView.getUrl();
        assertTrue(url, url.contains("/wifi_opening_soap/index_aphelper.html?gateway=http://127.0.0.1&")
                && url.endsWith("&oasisdomain=" + CommonConstants.getBaseUrl()));
        // The URL points into the unpacked package on disk, so its path must be an existing local
        // file.
        assertTrue(url, new File(Uri.parse(url).getPath()).isFile());

        // Uses the object the fragment registered under oasisAppObj, calling it as the page's
        // script would.
        CloudApOpeningFragment.CloudApWebBridge page =
                (CloudApOpeningFragment.CloudApWebBridge) shadowOf(f.webView).getJavascriptInterface("oasisAppObj");
        assertEquals("127.0.0.1", page.onCloudApWebGetGatewayAddress());
        // Back from the page returns to the connect step: the connect layout shows again and the
        // web layout is GONE.
        page.onCloudApWebBackEvent();
        AppDriver.settle(600);
        assertEquals(View.VISIBLE, f.connectWifiLayout.getVisibility());
        assertEquals(View.GONE, f.webLayout.getVisibility());

        // An empty JSON object is enough for finish to close the activity.
        page.onCloudApWebFinish("{}");
        AppDriver.settle(200);
        assertTrue(a.isFinishing());
    }

    @Test
    public void wifiSwitchedOffShowsTheNotConnectedNotice() throws Exception {
        CloudApOpeningFragment f = backFromWifiSettings();
        WifiOpeningActivity a = controller.get();
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        returnFromSettings(a);
        String notice = a.getString(R.string.connect_wifi_dialog_connect_nothing);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(notice), 3000);
        // A null URL means the assistant page was never loaded.
        assertNull(f.webView.getUrl());
    }
}
