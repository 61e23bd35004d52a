package com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFLoginWiFiFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.WifiAir;
import com.h3c.xiaobeiapp.XBApp;
import com.h3c.xiaobeiapp.activity.XBMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import fenbevel.quicknet4.QuickNetScript;
import stubs.cloud.CloudServer;
import stubs.cloud.WebPackageRoutes;
import stubs.device.QuickNetDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The second program's automatic opening (the project home's add popup) opens the quick-net
 * guide once the platform's page package is unpacked; the guide leads to the join-Wi-Fi step; back
 * from the Wi-Fi settings the app logs in to the new device (the device stand-in, reached through
 * the "quicknet.url" setting) with the factory accounts, reads its project and, for a device in no
 * project, shows the opening page of the package, which has the app send its requests to the
 * device (webSendRequestByApp), hands it the project (webCreateLocalProject) and whose end
 * (webConfigFinish) leads to the success screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp", application = XBApp.class)
public class QuickNetOpenJobTest {

    private ActivityController<?> home;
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
        if (home != null) {
            home.pause().stop().destroy();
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
        backFromWifiSettings(a);
        return a;
    }

    /** The Wi-Fi step: the user opens the Wi-Fi settings and comes back on the device's network. */
    private static void backFromWifiSettings(Activity a) {
        assertTrue(AppDriver.tap(a, "id:connect_wifi_view"));
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        assertNotNull(started);
        sa.receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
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
    public void automaticOpeningFromTheProjectHomeEndsInTheSuccessScreenWithTheProjectStored() throws Exception {
        QuickNetDevice d = device();
        d.accounts.put("admin", "admin");
        d.unadded.add(new QuickNetDevice.Dev("219801A0CNC190000009", "127.0.0.9", "00:0f:e2:00:00:09", "WA6320", 4));
        cloud = CloudStandIn.startOfficial();
        WebPackageRoutes.publish(cloud.store(), cloud.baseUrl(), "1.0.1");
        cloud.store().register("xb_qn", "Xb-pass76", "13800000076");
        CloudLogin.login("xb_qn", "Xb-pass76");
        WifiAir.location(true);
        WifiAir.connect("H3C_QuickNet", "00:0f:e2:00:00:02", -40, 2437);
        // the project home's add popup: automatic opening, once the platform's page package is here
        home = Robolectric.buildActivity(XBMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), XBMainActivity.class)).setup();
        AppDriver.settle(500);
        assertTrue(AppDriver.tap(home.get(), "text:Projects"));
        AppDriver.settle(500);
        assertTrue(AppDriver.tap(home.get(), "id:create_1st_item_layout"));
        assertTrue(AppDriver.tap(home.get(), "id:auto_create_layout"));
        controller = AppDriver.started(WifiOpeningActivity.class, 20000);
        home.pause().stop();
        WifiOpeningActivity a = controller.get();
        assertTrue(top(a) instanceof QNOpenGuideFragment);
        assertTrue(AppDriver.tap(a, "id:ready_view"));
        AppDriver.settle(1500);
        backFromWifiSettings(a);

        AppDriver.waitUntil(() -> top(a) instanceof QNOpenWebFragment, 20000);
        assertEquals(Arrays.asList("admin"), d.logins);
        assertTrue(d.calls.contains("smartmc_get_projectinfo"));
        // the unpacked page of the package
        String url = a.webView.getUrl();
        assertTrue(url, url.endsWith("#/quickNet/discoveringDevices"));
        assertTrue(url, new File(Uri.parse(url).getPath()).isFile());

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

        // and ends the opening through the bridge: the project is kept on the project home
        page.webCreateLocalProject("{\"shopName\":\"Shop One\",\"devList\":[{\"devSn\":\"219801A0CNC190000009\",\"device_type\":4}]}");
        page.webConfigFinish("{\"projectName\":\"Shop One\",\"wifiList\":[{\"ssid\":\"Shop-WiFi\",\"password\":\"pa55word\"}]}");
        AppDriver.waitUntil(() -> top(a) instanceof QNOpenSuccessFragment, 5000);
        assertTrue(AppDriver.texts(a).containsAll(Arrays.asList("Shop One", "Shop-WiFi", "pa55word")));
        home.restart().start().resume();
        AppDriver.waitUntil(() -> AppDriver.texts(home.get()).contains("Shop One"), 5000);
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
