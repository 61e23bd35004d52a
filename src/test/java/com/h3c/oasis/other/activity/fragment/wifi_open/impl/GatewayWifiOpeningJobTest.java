package com.h3c.oasis.other.activity.fragment.wifi_open.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.WifiAir;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubs.cloud.CloudServer;
import stubs.cloud.WebPackageRoutes;
import stubs.device.NetconfDevice;

import static com.h3c.oasis.testing.WifiAir.ap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home's "Open a shop network" opens the gateway Wi-Fi opening guide once the platform's
 * page package is unpacked; the guide lists the scanned device networks, whose "Next" sends the
 * user to the Wi-Fi settings for a secured one; back on the gateway's network the app logs in to
 * the gateway (the device stand-in at the gateway address, http://GATEWAY/soap/netconf/), first
 * with the factory account, then with what the user types (a wrong password is refused), and with
 * the gateway found opens the opening page of the package, whose end (wifiOpeningFinish) closes the
 * opening.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GatewayWifiOpeningJobTest {
    private CloudServer cloud;
    private NetconfDevice gateway;
    private ActivityController<NewMainActivity> main;
    private ActivityController<WifiOpeningActivity> opening;

    @After
    public void tearDown() {
        if (opening != null) {
            opening.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        gateway.stop();
        cloud.stop();
    }

    @Test
    public void fromTheHomeTheGatewayIsFoundAndItsPageEndsTheOpening() throws Exception {
        Map<String, String> accounts = new HashMap<>();
        accounts.put("admin", "Gw-pass-9");
        gateway = NetconfDevice.start("127.0.0.1", accounts);
        cloud = CloudStandIn.startOfficial();
        WebPackageRoutes.publish(cloud.store(), cloud.baseUrl(), "1.0.1");
        cloud.store().register("gwen", "Good-pass78", "13800000078");
        CloudLogin.login("gwen", "Good-pass78");
        WifiAir.location(true);
        WifiAir.connect("Home", "00:11:22:33:44:55", -50, 2412);
        // a network named just the device prefix is heard too, and left out
        WifiAir.hear(ap("H3C-G-E20001", "00:0f:e2:00:00:01", -40, 2437), ap("Home", "00:11:22:33:44:55", -50, 2412),
                ap("H3C_", "00:0f:e2:00:00:02", -45, 2437));
        // the common mode's home
        SpUtil.putValue(RuntimeEnvironment.getApplication(), CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USE_MODE, 10);
        main = Robolectric.buildActivity(NewMainActivity.class).setup();
        AppDriver.settle(500);
        assertTrue(AppDriver.tap(main.get(), "id:handy_open_shop_layout"));
        opening = AppDriver.started(WifiOpeningActivity.class, 20000);
        WifiOpeningActivity a = opening.get();
        assertTrue(AppDriver.tap(a, "id:to_connect_gateway"));
        AppDriver.settle(500);
        ConnectWifiFragment f = (ConnectWifiFragment) top(a);

        // the scan lists the device's network only; it is secured, so "Next" leads to the Wi-Fi settings
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("H3C-G-E20001"), 10000);
        assertFalse(AppDriver.texts(a).contains("Home"));
        assertTrue(AppDriver.tap(a, "text:H3C-G-E20001"));
        assertTrue(AppDriver.tap(a, "id:to_next"));
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.oasis_app_sure)));
        assertTrue(AppDriver.tap(a, "id:to_system_wifi_setting"));
        WifiAir.connect("H3C-G-E20001", "00:0f:e2:00:00:01", -40, 2437);
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_CANCELED, new Intent());

        // the factory account is refused: the user types the gateway's account, wrong once
        AppDriver.waitUntil(() -> f.vcodeDialog != null && f.vcodeDialog.isShowing(), 15000);
        assertTrue(AppDriver.type(a, "id:user_name_input_view", "admin"));
        assertTrue(AppDriver.type(a, "id:password_input_view", "guess"));
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        String wrong = a.getString(R.string.fragment_login_toast_username_or_password_error);
        AppDriver.waitUntil(() -> f.vcodeDialog.isShowing() && AppDriver.texts(a).contains(wrong), 15000);
        assertTrue(AppDriver.type(a, "id:password_input_view", "Gw-pass-9"));
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        String found = a.getString(R.string.connect_wifi_discover_gateway_success);
        AppDriver.waitUntil(() -> f.webView.getUrl() != null && AppDriver.texts(a).contains(found), 15000);
        assertEquals(Arrays.asList("admin"), gateway.logins);

        // the opening page of the package, with the gateway's session
        String url = f.webView.getUrl();
        assertTrue(url, url.contains("/wifi_opening_soap/index.html?shopisexist=false&gateway=http://127.0.0.1&session=")
                && url.endsWith("#lineconfig"));
        assertTrue(url, new File(Uri.parse(url).getPath()).isFile());
        ConnectWifiFragment.WebJsBridge page = (ConnectWifiFragment.WebJsBridge) shadowOf(f.webView).getJavascriptInterface("oasisAppObj");
        page.wifiOpeningFinish("{\"shopId\":7,\"shopName\":\"Gate Shop\",\"customType\":1,\"regionId\":1}");
        AppDriver.settle(300);
        assertTrue(a.isFinishing());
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
}
