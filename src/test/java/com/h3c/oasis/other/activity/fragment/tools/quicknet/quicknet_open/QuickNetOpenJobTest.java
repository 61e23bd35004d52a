package com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFLoginWiFiFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.WifiAir;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.Arrays;

import fenbevel.quicknet4.QuickNetScript;
import stubs.cloud.CloudServer;
import stubs.device.QuickNetDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J76: the quick-net guide leads to the join-Wi-Fi step; back from the Wi-Fi settings the app logs
 * in to the new device (the device stand-in, reached through the "quicknet.url" setting) with the
 * factory accounts, reads its project and, for a device in no project, shows the device's opening
 * page, which has the app send its requests to the device (webSendRequestByApp) and whose end
 * (webConfigFinish) leads to the success screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class QuickNetOpenJobTest {

    private ActivityController<WifiOpeningActivity> controller;
    private CloudServer cloud;

    /** The device stand-in, emptied, with the app's device-address setting pointing at it. */
    private static QuickNetDevice device() throws IOException {
        QuickNetDevice d = QuickNetDevice.shared();
        System.setProperty("quicknet.url", d.baseUrl());
        d.reset();
        return d;
    }

    @After
    public void tearDown() {
        // a screen left open would take the next test's sticky start message
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    /** Opens the guide, goes on to the Wi-Fi step and comes back from the Wi-Fi settings. */
    private WifiOpeningActivity joinDeviceWifi() throws Exception {
        cloud = CloudStandIn.start();
        WifiAir.location(true);
        WifiAir.connect("H3C_QuickNet", "00:0f:e2:00:00:02", -40, 2437);
        EventBus.getDefault().postSticky(new ToWifiOpeningActivityMessage(6));
        controller = AppDriver.open(WifiOpeningActivity.class, QNOpenGuideFragment.class, null);
        WifiOpeningActivity a = controller.get();
        assertTrue(AppDriver.tap(a, "id:ready_view"));
        AppDriver.settle(1500);
        assertTrue(AppDriver.tap(a, "id:connect_wifi_view"));
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        assertNotNull(started);
        sa.receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        return a;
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
    public void newDeviceOpensItsPageAndEndsInTheSuccessScreen() throws Exception {
        QuickNetDevice d = device();
        d.accounts.put("admin", "admin");
        d.unadded.add(new QuickNetDevice.Dev("219801A0CNC190000009", "127.0.0.9", "00:0f:e2:00:00:09", "WA6320", 4));
        WifiOpeningActivity a = joinDeviceWifi();

        AppDriver.waitUntil(() -> top(a) instanceof QNOpenWebFragment, 20000);
        assertEquals(Arrays.asList("admin"), d.logins);
        assertTrue(d.calls.contains("smartmc_get_projectinfo"));
        assertTrue(a.webView.getUrl(), a.webView.getUrl().endsWith("#/quickNet/discoveringDevices"));

        // the page has the app send its requests to the device and gets the answers back
        QuickNetScript page = (QuickNetScript) shadowOf(a.webView).getJavascriptInterface("oasisAppObj");
        JsonObject req = new JsonObject();
        req.addProperty("url", d.baseUrl() + "/api/management/v1/smartmc");
        req.addProperty("method", "POST");
        req.addProperty("data", "{\"method\":\"smartmc_get_devicelist\",\"lang\":\"cn\"}");
        req.addProperty("readTimeout", 10);
        assertTrue(page.webSendRequestByApp(req.toString()));
        AppDriver.waitUntil(() -> String.valueOf(shadowOf(a.webView).getLastEvaluatedJavascript())
                .startsWith("javascript:onAppSendWebRequestResult("), 10000);
        assertTrue(shadowOf(a.webView).getLastEvaluatedJavascript().contains("219801A0CNC190000009"));

        // and ends the opening through the bridge
        page.webConfigFinish("{\"projectName\":\"Shop One\",\"wifiList\":[{\"ssid\":\"Shop-WiFi\",\"password\":\"pa55word\"}]}");
        AppDriver.waitUntil(() -> top(a) instanceof QNOpenSuccessFragment, 5000);
        assertTrue(AppDriver.texts(a).containsAll(Arrays.asList("Shop One", "Shop-WiFi", "pa55word")));
    }

    @Test
    public void deviceOfAnotherOwnersProjectShowsWhoHoldsIt() throws Exception {
        QuickNetDevice d = device();
        d.accounts.put("root", "admin");
        d.projectName = "Corner Shop";
        d.projectOwner = "13900000000";
        Activity a = joinDeviceWifi();

        AppDriver.waitUntil(() -> top(a) instanceof QNOpenProjectFragment, 20000);
        assertEquals(Arrays.asList("root"), d.logins);
        assertTrue(AppDriver.texts(a).contains(a.getString(R.string.oasis_device_bind_phone, "13900000000")));
    }

    @Test
    public void deviceRefusingTheFactoryAccountsAsksForItsPassword() throws Exception {
        QuickNetDevice d = device();
        d.accounts.put("admin", "changed-secret");
        Activity a = joinDeviceWifi();

        AppDriver.waitUntil(() -> top(a) instanceof RFLoginWiFiFragment, 20000);
        assertTrue(d.logins.isEmpty());
        assertTrue(d.calls.isEmpty());
    }
}
