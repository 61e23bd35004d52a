package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.content.Intent;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LocalPage;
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
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import stubs.cloud.CloudServer;
import stubs.cloud.WebPackageRoutes;
import stubs.device.QuickNetDevice;

import static com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalManageJobTest.joinWifiInSettings;
import static com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalManageJobTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Local device mode past its console: on the device's Wi-Fi the app loads the local page of the
 * platform's package behind the device's console (which the device near the phone serves); when the
 * console reports its scan, the local management page draws the device's network, counts and lists
 * its clients, charts its WAN traffic, shows its gateway's running time, version, load and rates
 * and restarts it, again after a page of the package was closed, each request going through the
 * local page (LocalPage plays the pages at the bridge, answering from the device stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XBApp.class, shadows = LocalPage.class, qualifiers = "w360dp-h640dp-xhdpi")
public class MinModeLocalPagesJobTest {
    private CloudServer cloud;
    private ActivityController<XBMainActivity> home;
    private ActivityController<MinModeActivity> local;

    @After
    public void tearDown() {
        if (local != null) {
            local.pause().stop().destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void theLocalPagesShowTheDevicesNetworkAndRestartItsGateway() throws Exception {
        QuickNetDevice d = nearDevice();
        MinModeActivity a = toConsole();
        String page = shadowOf(a.webView).getLastLoadedUrl();
        assertTrue(page, page.contains("/local_management/dist/index.html?") && page.contains("deviceIP=127.0.0.1")
                && page.endsWith("#/cfg/login_device"));
        assertTrue(LocalPage.scan(a));
        AppDriver.waitUntil(() -> top(a) instanceof MinModeLocalShopManageFragment, 5000);
        MinModeLocalShopManageFragment f = (MinModeLocalShopManageFragment) top(a);
        AppDriver.waitUntil(() -> "1".equals(f.clientCountView.getText().toString()), 5000);
        assertTrue(AppDriver.texts(a).containsAll(Arrays.asList("WR5100(router)", "S1850(switch)", "WA6320(AP)")));
        // the WAN counters, which the page reads every five seconds: 1 MiB/s down is 8192 Kbps
        // (give or take the page's timing)
        AppDriver.waitUntil(() -> "(Kbps)".equals(f.downUnitView.getText().toString())
                && Math.abs(Integer.parseInt(f.wanMaxValueView.getText().toString()) - 8192) < 2048, 15000);

        assertTrue(AppDriver.tap(a, "id:oasis_wireless_client_colon_layout"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("a4:50:46:00:00:01"), 5000);
        assertTrue(AppDriver.texts(a).contains("WA6320"));
        // a full page of ten clients offers more; the page's answer to the pull-up closes it
        for (int i = 2; i <= 10; i++) {
            d.clients.add(new QuickNetDevice.Client("219801A0CNC190000002", "a4:50:46:00:00:" + (10 + i), "Phone " + i, "Shop-WiFi", -52, 144));
        }
        MinModeLocalClientListFragment list = (MinModeLocalClientListFragment) top(a);
        list.refreshLayout.autoRefresh();
        AppDriver.waitUntil(() -> list.clientList.size() == 10 && list.refreshLayout.isEnableLoadMore(), 5000);
        assertTrue(list.refreshLayout.autoLoadMore());
        AppDriver.waitUntil(() -> !list.refreshLayout.isLoading(), 5000);
        assertEquals(10, list.clientList.size());
        // the phone leaves, and a pull on the list empties it
        d.clients.clear();
        ((MinModeLocalClientListFragment) top(a)).refreshLayout.autoRefresh();
        AppDriver.waitUntil(() -> !AppDriver.texts(a).contains("a4:50:46:00:00:01"), 5000);
        a.onBackPressed();
        AppDriver.settle(300);
        assertTrue(AppDriver.tap(a, "text:WR5100(router)"));
        AppDriver.waitUntil(() -> top(a) instanceof MinModeLocalDeviceMonitorFragment, 5000);
        AppDriver.settle(500);
        assertTrue(AppDriver.texts(a).contains(a.getString(R.string.oasis_status_online)));
        // its running time, version, load and WAN rates (8 times as much down as up, as the device
        // carries; the rates' interval runs on the app's clock)
        AppDriver.waitUntil(() -> text(a, R.id.down_speed_view).contains("."), 15000);
        assertEquals(8.0, rate(a, R.id.down_speed_view, R.id.down_speed_unit_view) / rate(a, R.id.up_speed_view, R.id.up_speed_unit_view), 1.0);
        assertEquals(Arrays.asList("12", "38"), Arrays.asList(text(a, R.id.cpu_rate_view), text(a, R.id.memory_rate_view)));
        assertTrue(AppDriver.texts(a).contains("7.1.064, Release 0605P14"));
        assertTrue(AppDriver.texts(a).stream().anyMatch(t -> t.startsWith("1d 1h 1min ")));
        String done = a.getString(R.string.oasis_operate_success);
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            assertTrue(AppDriver.tap(a, "id:dev_restart"));
            assertTrue(AppDriver.tap(a, "id:btn_pos"));
            AppDriver.waitUntil(() -> done.equals(ToastText.latest()), 5000);
            // a page of the package over the device page, closed with back
            assertTrue(AppDriver.tap(a, "text:Wireless settings"));
            AppDriver.settle(500);
            assertTrue(shadowOf(a.webView).getLastLoadedUrl().contains("#/cfg/wirelessList"));
            a.onBackPressed();
            AppDriver.settle(500);
        }
        assertEquals(Arrays.asList(d.labelSn, d.labelSn), d.restarts);
        // the trends over another range: the page fetches again, as on a tab switch, and the
        // loading view closes
        MinModeLocalDeviceMonitorFragment m = (MinModeLocalDeviceMonitorFragment) top(a);
        assertTrue(AppDriver.tap(a, "id:text_view_2"));
        AppDriver.waitUntil(() -> !m.mLoadingView.isShown(), 10000);
        assertTrue(AppDriver.tap(a, "id:trend_time_type_view"));
        assertTrue(AppDriver.tap(a, "text:7 days"));
        AppDriver.waitUntil(() -> !m.mLoadingView.isShown(), 10000);
        assertEquals("7 days", text(a, R.id.trend_time_type_view));
    }

    private static String text(MinModeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static double rate(MinModeActivity a, int id, int unit) {
        return Double.parseDouble(text(a, id)) * ("Mbps".equals(text(a, unit)) ? 1024 : 1);
    }

    @Test
    public void anUnreadableTopologyIsShownAsSuch() throws Exception {
        nearDevice();
        MinModeActivity a = toConsole();
        // the console learns whose app it is, not the account's password
        String info = ((QuickNetWebFragment) top(a)).jsBridge.getUserInfo();
        assertTrue(info, info.contains("lena") && !info.contains("Good-pass74"));
        JsonObject topoData = new JsonObject();
        topoData.addProperty("code", 1);
        JsonObject data = new JsonObject();
        data.add("topoData", topoData);
        LocalPage.report(a, data);
        String failed = a.getString(R.string.min_mode_local_get_topo_failure);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(failed), 5000);
    }

    /** The device near the phone: itself a router, an AP with a phone on it, a switch; traffic on its WAN. */
    private static QuickNetDevice nearDevice() throws IOException {
        QuickNetDevice d = QuickNetDevice.shared();
        d.reset();
        d.accounts.put("admin", "Dev-pass74");
        d.labelSn = "219801A0CNC190000001";
        d.labelMac = "000f-e200-0001";
        QuickNetDevice.Dev gateway = new QuickNetDevice.Dev(d.labelSn, "127.0.0.2", "00:0f:e2:00:00:01", "WR5100", 2);
        gateway.softVer = "7.1.064, Release 0605P14";
        gateway.cpu = 12;
        gateway.mem = 38;
        gateway.startedAt -= 90061000;
        d.unadded.add(gateway);
        d.unadded.add(new QuickNetDevice.Dev("219801A0CNC190000002", "127.0.0.3", "00:0f:e2:00:00:02", "WA6320", 4));
        d.unadded.add(new QuickNetDevice.Dev("219801A0CNC190000003", "127.0.0.4", "00:0f:e2:00:00:03", "S1850", 1));
        d.clients.add(new QuickNetDevice.Client("219801A0CNC190000002", "a4:50:46:00:00:01", "Ann's phone", "Shop-WiFi", -52, 144));
        d.wanDown = 1 << 20;
        d.wanUp = 1 << 17;
        return d;
    }

    /** From the project home to the device's console, on the device's Wi-Fi. */
    private MinModeActivity toConsole() throws Exception {
        cloud = CloudStandIn.startOfficial();
        WebPackageRoutes.publish(cloud.store(), cloud.baseUrl(), "1.0.1");
        cloud.store().register("lena", "Good-pass74", "13800000074");
        CloudLogin.login("lena", "Good-pass74");
        WifiAir.location(true);
        WifiAir.connect("H3C_QuickNet", "00:0f:e2:00:00:01", -40, 2437);
        home = Robolectric.buildActivity(XBMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), XBMainActivity.class)).setup();
        AppDriver.settle(500);
        assertTrue(AppDriver.tap(home.get(), "text:Projects"));
        AppDriver.settle(500);
        assertTrue(AppDriver.tap(home.get(), "id:local_network_manage_layout"));
        local = AppDriver.started(MinModeActivity.class, 20000);
        joinWifiInSettings(local.get());
        assertTrue(top(local.get()) instanceof QuickNetWebFragment);
        return local.get();
    }
}
