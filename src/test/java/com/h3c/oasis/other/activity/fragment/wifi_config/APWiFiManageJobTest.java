package com.h3c.oasis.other.activity.fragment.wifi_config;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWiFiManageMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.cloud.CloudServer;
import stubs.cloud.DeviceConfigRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;

/**
 * A shop's AP Wi-Fi services are listed and the ones the user selects are deleted; the
 * first service cannot be selected for deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class APWiFiManageJobTest {
    private CloudServer cloud;
    private ActivityController<?> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        JsonObject shop = ShopRoutes.addShop(cloud.store(), cloud.store().register("ap_owner", "Ap-pass1111", "13800000055"), "Shop 55");
        long shopId = shop.get("shopId").getAsLong();
        // Added in this order, so the table holds Staff at index 0, Guest at 1 and Visitor at 2,
        // the indexes the tests read.
        wlan(shopId, "1", "Staff");
        wlan(shopId, "2", "Guest");
        wlan(shopId, "3", "Visitor");
        CloudLogin.login("ap_owner", "Ap-pass1111");
        APWiFiManageMessage message = new APWiFiManageMessage();
        message.setShopBean(new ShopInfoBean(shopId, "Shop 55", 1, 0));
        // Sticky, because the fragment does not exist yet; a plain EventBus post with no
        // subscriber would be dropped.
        EventBus.getDefault().postSticky(message);
        controller = AppDriver.openInStacks(APWiFiManageFragment.class, null);
        activity = (Activity) controller.get();
        // Waiting for Visitor, the last row, means all three services are listed before any test
        // taps.
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("Visitor"), 10000);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        cloud.stop();
    }

    private void wlan(long shopId, String name, String ssid) {
        JsonObject w = new JsonObject();
        w.addProperty("shopId", String.valueOf(shopId));
        w.addProperty("Name", name);
        w.addProperty("SSID", ssid);
        w.addProperty("Enable", "true");
        w.addProperty("HideSsid", "false");
        w.addProperty("AkmMode", "2");
        w.addProperty("PskPassPhraseKey", "secret-" + name);
        w.addProperty("Inbound", 1024);
        w.addProperty("Outbound", 2048);
        JsonArray radio = new JsonArray();
        radio.add("1");
        w.add("Radio", radio);
        cloud.store().table(DeviceConfigRoutes.WLANS).add(w);
    }

    @Test
    public void savedServiceKeepsItsOutboundLimit() {
        AppDriver.tap(activity, "text:Guest");
        AppDriver.waitUntil(() -> AppDriver.find(activity, "id:save_view") != null, 10000);
        AppDriver.settle(400);
        // Flipping the g24 status switch gives the save a change to send, while Outbound is left
        // untouched in the form.
        AppDriver.tap(activity, "id:g24_status_view");
        AppDriver.tap(activity, "id:save_view");
        String saved = activity.getString(R.string.oasis_config_success);
        // Compared with the app's own string resource, so the check does not depend on the test's
        // locale.
        AppDriver.waitUntil(() -> saved.equals(LastToast.text()), 10000);
        JsonObject guest = cloud.store().table(DeviceConfigRoutes.WLANS).get(1);
        assertEquals(2048, guest.get("Outbound").getAsInt());
    }

    @Test
    public void selectedServicesAreDeleted() {
        AppDriver.tap(activity, "id:operate_text_view");
        // Staff is the first service and cannot be selected, so of these two taps only Guest is
        // marked.
        AppDriver.tap(activity, "text:Staff");
        AppDriver.tap(activity, "text:Guest");
        AppDriver.settle(400);
        AppDriver.tap(activity, "id:delete_wifi_view");
        AppDriver.tap(activity, "id:sure_view");
        // Requires Visitor to still show, so an empty or reloading list does not count as Guest
        // being deleted.
        AppDriver.waitUntil(() -> !AppDriver.texts(activity).contains("Guest") && AppDriver.texts(activity).contains("Visitor"), 10000);
        // Three rows minus the one deletable selection leaves two, with Staff still first.
        assertEquals(2, cloud.store().table(DeviceConfigRoutes.WLANS).size());
        assertEquals("Staff", cloud.store().table(DeviceConfigRoutes.WLANS).get(0).get("SSID").getAsString());
    }
}
