package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.WifiAir;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import stubs.cloud.CloudServer;
import stubs.cloud.WebPackageRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The project home's automatic opening (the main program's add popup) opens the opening
 * notice once the platform's page package is unpacked; the notice and guide lead to connecting the
 * other device; back from the Wi-Fi
 * settings on the device's Wi-Fi the app opens the device's opening page with the gateway as the
 * device's address (the page itself logs in to the device), and the page's end
 * (wifiOpeningFinish through the bridge) closes the wizard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MinModeOpeningJobTest {

    private ActivityController<NewMainActivity> main;
    private ActivityController<MinModeActivity> controller;
    private CloudServer cloud;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        cloud.stop();
    }

    private MinModeOpenOtherFragment toConnectStep(String ssid) throws Exception {
        cloud = CloudStandIn.start();
        WifiAir.location(true);
        WifiAir.connect(ssid, "00:0f:e2:00:00:05", -40, 2437);
        controller = AppDriver.open(MinModeActivity.class, MinModeOpenNoticeFragment.class, null);
        return fromTheNotice(controller.get());
    }

    /** The notice, the guide and the Wi-Fi step: the Wi-Fi settings and back. */
    private static MinModeOpenOtherFragment fromTheNotice(MinModeActivity a) {
        assertTrue(AppDriver.tap(a, "id:i_known_view"));
        AppDriver.settle(300);
        assertTrue(AppDriver.tap(a, "id:to_connect_gateway"));
        AppDriver.settle(300);
        assertTrue(String.valueOf(top(a)), top(a) instanceof MinModeOpenOtherFragment);

        assertTrue(AppDriver.tap(a, "id:to_system_wifi_setting"));
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started.intent.getAction());
        sa.receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        return (MinModeOpenOtherFragment) top(a);
    }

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
    public void fromTheProjectHomeTheDeviceWifiOpensTheDevicePageWhoseEndClosesTheWizard() throws Exception {
        cloud = CloudStandIn.startOfficial();
        WebPackageRoutes.publish(cloud.store(), cloud.baseUrl(), "1.0.1");
        cloud.store().register("owen", "Good-pass75", "13800000075");
        CloudLogin.login("owen", "Good-pass75");
        WifiAir.location(true);
        WifiAir.connect("Vendor_1A2B3C", "00:0f:e2:00:00:05", -40, 2437);
        // the simple mode's project home (the main screen's first tab) and its add popup
        main = Robolectric.buildActivity(NewMainActivity.class).setup();
        AppDriver.settle(500);
        assertTrue(AppDriver.tap(main.get(), "id:new_create_network_layout"));
        assertTrue(AppDriver.tap(main.get(), "id:auto_create_layout"));
        controller = AppDriver.started(MinModeActivity.class, 20000);
        MinModeOpenOtherFragment f = fromTheNotice(controller.get());
        // the page of the package slides in over the steps
        AppDriver.waitUntil(() -> f.wifiWebLayout.getTranslationX() == 0f, 5000);
        String url = f.webView.getUrl();
        assertTrue(url, url.contains("/local_management/dist/index.html?") && url.contains("deviceIP=127.0.0.1")
                && url.endsWith("#/login_device"));
        assertTrue(url, new File(Uri.parse(url).getPath()).isFile());

        MinModeOpenOtherFragment.WebBridge page =
                (MinModeOpenOtherFragment.WebBridge) shadowOf(f.webView).getJavascriptInterface("oasisAppObj");
        page.wifiOpeningFinish("{}");
        AppDriver.settle(300);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void otherWifiIsTurnedAwayWithItsName() throws Exception {
        MinModeOpenOtherFragment f = toConnectStep("Home");
        String notice = String.format(f.getString(R.string.connect_wifi_dialog_connect_not_h3c_ssid), "Home");
        AppDriver.waitUntil(() -> AppDriver.texts(controller.get()).contains(notice), 5000);
        assertFalse(f.wifiWebLayout.getTranslationX() == 0f);
        assertEquals(null, f.webView.getUrl());
    }
}
