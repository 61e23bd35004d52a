/*
 * Robolectric tests of a router's WAN page and its multi-WAN policy page, reached from the gateway
 * node of an AC's project topology through the router's detail page. setUp seeds the router with
 * version R0150/150, ports WAN1 and LAN1, a WAN1 setting with linkmode 2 and mtu 1500, and a mode
 * 1 policy of two weighted rules. Every test calls open() first and then saves through the page;
 * the server updates the router and wan1 records in place, and the tests read those records back.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.URDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.ApTopology;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.cloud.CloudServer;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;

/**
 * From the gateway of a project's topology, a router's WAN port is switched from DHCP to
 * broadband dial with an account (none is not sent); the router is synced on the way in. Its multi-WAN policy is switched from bandwidth sharing to primary and
 * backup by priority. A router gone offline refuses the setting and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class URWanManageJobTest {
    private CloudServer cloud;
    private ActivityController<?> controller;
    private JsonObject shop;
    private JsonObject router;
    /**
     * Held apart from the router so tests can read the saved linkmode, account, password and mtu
     * directly.
     */
    private JsonObject wan1;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        shop = ShopRoutes.addShop(cloud.store(), cloud.store().register("wan_owner", "Wan-pass1111", "13800000051"), "Shop 51");
        router = ShopDeviceRoutes.addDevice(cloud.store(), shop, "SN051", "Gate 51", "GR3200", DeviceCustomType.UR_ROUTER.getCustomType(), true);
        router.addProperty("softVer", "R0150");
        // 150 passes the page's check that WAN needs version 149 or later, which lets the WAN
        // entry open.
        router.addProperty("versionNum", 150);
        // The AC whose project topology open() starts from; the router is found as that topology's
        // gateway.
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "AC051", "Hall AC", "WX2510H", DeviceCustomType.AC.getCustomType(), true);
        JsonArray ports = new JsonArray();
        ports.add(port("WAN1", 1));
        ports.add(port("LAN1", 2));
        router.add("wanPorts", ports);
        wan1 = new JsonObject();
        wan1.addProperty("name", "WAN1");
        wan1.addProperty("ifIndex", "1");
        // The starting link mode; after a dial save the test expects 1, and after a refused save
        // it expects 2 still.
        wan1.addProperty("linkmode", 2);
        wan1.addProperty("mtu", 1500);
        JsonArray wans = new JsonArray();
        wans.add(wan1);
        router.add("wans", wans);
        JsonObject policy = new JsonObject();
        // Mode 1 with WAN1 at weight 100 and WAN2 at weight 50, each with metric 0 until a save.
        policy.addProperty("mode", 1);
        JsonArray rules = new JsonArray();
        rules.add(rule("WAN1", 100));
        rules.add(rule("WAN2", 50));
        policy.add("rules", rules);
        router.add("wanPolicy", policy);
        CloudLogin.login("wan_owner", "Wan-pass1111");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    private static JsonObject port(String name, int ifIndex) {
        JsonObject p = new JsonObject();
        p.addProperty("abbrNm", name);
        p.addProperty("name", name);
        p.addProperty("ifIndex", ifIndex);
        p.addProperty("status", 0);
        return p;
    }

    private static JsonObject rule(String name, int weight) {
        JsonObject r = new JsonObject();
        r.addProperty("ifName", name);
        r.addProperty("weight", weight);
        r.addProperty("metric", 0);
        return r;
    }

    /** Taps the shown view of that id: the WAN page under this one has a save button too. */
    private static void tapShown(Activity activity, int id) {
        java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>();
        queue.add(activity.getWindow().getDecorView());
        while (!queue.isEmpty()) {
            android.view.View v = queue.poll();
            if (v.getId() == id && v.isShown()) {
                v.performClick();
                // Gives the click's follow-up work 350 ms before returning.
                AppDriver.settle(350);
                return;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    queue.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no shown view " + id);
    }

    /** The router's WAN page, from the gateway of the project's topology and its detail page. */
    private Activity open() {
        controller = ApTopology.open(cloud.store(), shop, "AC051", "Gate 51", ApTopology.GATEWAY, URDetailFragment.class);
        Activity activity = (Activity) controller.get();
        // the detail page knows the router's version (WAN needs 149 or later) once it shows it
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("R0150"), 10000);
        // a tap while the list refreshes finds its row without a position and is dropped, as on a phone: tap again
        String wan = activity.getString(R.string.dev_mnt_cfg_wan);
        AppDriver.waitUntil(() -> ApTopology.top((OtherStacksActivity) activity) instanceof URWanManageFragment
                || !AppDriver.tap(activity, "text:" + wan), 10000);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("WAN1"), 10000);
        // Lets the page settle for 500 ms after WAN1 appears, before the test's first tap.
        AppDriver.settle(500);
        return activity;
    }

    /**
     * Picks WAN1, switches it to dial, fills both fields and saves; it returns the activity so
     * callers can keep using it.
     */
    private Activity dial(Activity activity) {
        AppDriver.tap(activity, "text:WAN1");
        AppDriver.tap(activity, "id:broadband_dia");
        AppDriver.type(activity, "id:internet_account_edit", "user51");
        AppDriver.type(activity, "id:internet_password_edit", "pass51");
        AppDriver.tap(activity, "id:save");
        return activity;
    }

    @Test
    public void wanSwitchedToDial() {
        Activity activity = open();
        AppDriver.tap(activity, "text:WAN1");
        AppDriver.tap(activity, "id:broadband_dia");
        // Saved with dial selected but no account entered, which only produces the toast checked
        // next.
        AppDriver.tap(activity, "id:save");
        // dial without an account is not sent
        assertEquals(activity.getString(R.string.please_enter_internet_account), LastToast.text());
        dial(activity);
        String issued = activity.getString(R.string.configuration_has_been_issued_and_will_take_effect_in_1_minute);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(issued), 10000);
        // Linkmode moves from 2 to 1, and the account and password arrive exactly as typed.
        assertEquals(1, wan1.get("linkmode").getAsInt());
        assertEquals("user51", wan1.get("account").getAsString());
        assertEquals("pass51", wan1.get("password").getAsString());
        // dial goes out with the dial MTU, not the port's DHCP one
        assertEquals(1492, wan1.get("mtu").getAsInt());
        // The router was synced exactly once while the page was being opened.
        assertEquals(1, router.get("syncs").getAsInt());
    }

    @Test
    public void multiWanSwitchedToPriority() {
        Activity activity = open();
        // The title's right button opens the multi-WAN policy page, whose rules include WAN2.
        AppDriver.tap(activity, "id:title_right");
        String priority = activity.getString(R.string.ur_wan_policy_priority);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("WAN2"), 10000);
        AppDriver.tap(activity, "text:" + priority);
        // The WAN page under the policy page has its own save button, so only the shown one is
        // clicked.
        tapShown(activity, R.id.save);
        String issued = activity.getString(R.string.configuration_has_been_issued_and_will_take_effect_in_1_minute);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(issued), 10000);
        JsonObject saved = router.getAsJsonObject("wanPolicy");
        assertEquals(2, saved.get("mode").getAsInt());
        // WAN1, the rule with the higher weight, stays first and gets metric 2; WAN2 gets metric
        // 3.
        assertEquals("WAN1", saved.getAsJsonArray("rules").get(0).getAsJsonObject().get("ifName").getAsString());
        assertEquals(2, saved.getAsJsonArray("rules").get(0).getAsJsonObject().get("metric").getAsInt());
        assertEquals(3, saved.getAsJsonArray("rules").get(1).getAsJsonObject().get("metric").getAsInt());
    }

    @Test
    public void freshRouterHasItsDefaultPolicy() {
        // With no stored policy, the policy page has to build its own default.
        router.remove("wanPolicy");
        Activity activity = open();
        AppDriver.tap(activity, "id:title_right");
        // by bandwidth, a rule of weight 1 for its WAN port, which saves as shown
        AppDriver.waitUntil(() -> AppDriver.find(activity, "id:upstream_bandwidth_edit") != null, 10000);
        tapShown(activity, R.id.save);
        String issued = activity.getString(R.string.configuration_has_been_issued_and_will_take_effect_in_1_minute);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(issued), 10000);
        // The default is mode 1 with a single WAN1 rule of weight 1 and metric 2, and LAN1 gets no
        // rule.
        assertEquals("{\"mode\":1,\"rules\":[{\"ifName\":\"WAN1\",\"weight\":1,\"metric\":2}]}", router.get("wanPolicy").toString());
    }

    @Test
    public void offlineRouterRefuses() {
        Activity activity = open();
        // The status goes to 0 only after open(), so the pages load normally and only the save
        // meets the offline router.
        router.addProperty("status", 0);
        dial(activity);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("device offline"), 10000);
        // The refused save leaves WAN1 in its starting link mode.
        assertEquals(2, wan1.get("linkmode").getAsInt());
    }
}
