/*
 * Seeds a shop with a cloud gateway (SN054), an AC (AC054) and three Wi-Fi service rows for the
 * gateway, then reaches the gateway's Wi-Fi list through the topology and the gateway's detail
 * page. The service rows go into the server's CG_WIFI table. open() waits for the Wi-Fi entry on
 * the detail page, taps it and waits for Guest 54. The tests then delete, add or edit services and
 * read the CG_WIFI table back. The offline case marks the gateway offline only after the list has
 * loaded, so the refusal comes from the delete alone.
 */
package com.h3c.oasis.other.activity.fragment.monitor_cg;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CGDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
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
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;
import stubs.cloud.DeviceSettingRoutes;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the gateway of a project's topology, a cloud gateway's shown Wi-Fi services are
 * listed (a hidden one is not) and the selected one is deleted; a gateway gone offline refuses the
 * delete and the list stays. Two services are added, the first once its password is long enough.
 * An edited service is saved with its user isolation as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CGWiFiManageJobTest {
    private CloudServer cloud;
    /**
     * A wildcard type: open() casts its activity to Activity, and the add and edit tests cast it
     * again to OtherStacksActivity for ApTopology.top.
     */
    private ActivityController<?> controller;
    private JsonObject shop;
    /**
     * A field so the offline test can change its status after the page has loaded.
     */
    private JsonObject gateway;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        shop = ShopRoutes.addShop(cloud.store(), cloud.store().register("cg_owner", "Cg-pass1111", "13800000054"), "Shop 54");
        gateway = ShopDeviceRoutes.addDevice(cloud.store(), shop, "SN054", "Gate CG", "MSG330-W", DeviceCustomType.CLOUD_GATEWAY.getCustomType(), true);
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "AC054", "Hall AC", "WX2510H", DeviceCustomType.AC.getCustomType(), true);
        // The names "1", "2" and "3" identify the rows; the edit test finds Guest 54 again by Name
        // "2".
        template("1", "Staff 54", true);
        template("2", "Guest 54", true);
        // Display false: this row must not appear in the list.
        template("3", "Hidden 54", false);
        CloudLogin.login("cg_owner", "Cg-pass1111");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * Builds one CG_WIFI row for gateway SN054, where only the name, SSID and Display vary.
     * UserIsolation starts false, which the edit test expects to stay false. The PSK is "pass-"
     * plus the name, for example "pass-2".
     */
    private void template(String name, String ssid, boolean display) {
        JsonObject t = new JsonObject();
        t.addProperty("devSN", "SN054");
        t.addProperty("Name", name);
        t.addProperty("SSID", ssid);
        t.addProperty("Display", display);
        t.addProperty("Enable", true);
        t.addProperty("HideSsid", false);
        t.addProperty("DefaultVlan", 1);
        t.addProperty("UserIsolation", false);
        JsonArray radio = new JsonArray();
        radio.add("2.4G");
        t.add("Radio", radio);
        JsonObject portal = new JsonObject();
        portal.addProperty("Enable", false);
        portal.addProperty("EscapeEnable", false);
        portal.addProperty("TemplateId", "");
        t.add("Portal", portal);
        JsonObject rate = new JsonObject();
        rate.addProperty("Enable", false);
        t.add("STClientRateLimit", rate);
        JsonObject security = new JsonObject();
        security.addProperty("Enable", true);
        security.addProperty("PskPassPhraseKey", "pass-" + name);
        t.add("ServiceSecurity", security);
        cloud.store().table(DeviceSettingRoutes.CG_WIFI).add(t);
    }

    /** The gateway's Wi-Fi page, from the gateway of the project's topology and its detail page. */
    private Activity open() {
        controller = ApTopology.open(cloud.store(), shop, "AC054", "Gate CG", ApTopology.GATEWAY, CGDetailFragment.class);
        Activity activity = (Activity) controller.get();
        String wifi = activity.getString(R.string.oasis_app_wifi_config);
        // The label comes from resources, so the wait matches the text the page shows.
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(wifi), 10000);
        AppDriver.tap(activity, "text:" + wifi);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("Guest 54"), 10000);
        return activity;
    }

    private void deleteGuest(Activity activity) {
        AppDriver.tap(activity, "id:operate_text_view");
        AppDriver.tap(activity, "text:Guest 54");
        AppDriver.tap(activity, "id:oasis_app_delete");
        AppDriver.tap(activity, "id:btn_pos");
    }

    @Test
    public void selectedServiceIsDeleted() {
        Activity activity = open();
        assertTrue(AppDriver.texts(activity).contains("Staff 54"));
        assertFalse(AppDriver.texts(activity).contains("Hidden 54"));
        deleteGuest(activity);
        AppDriver.waitUntil(() -> !AppDriver.texts(activity).contains("Guest 54"), 10000);
        // Two of the three seeded rows remain, and Staff 54 is still listed.
        assertEquals(2, cloud.store().table(DeviceSettingRoutes.CG_WIFI).size());
        assertTrue(AppDriver.texts(activity).contains("Staff 54"));
    }

    @Test
    public void servicesAddedOnceThePasswordFits() {
        Activity activity = open();
        AppDriver.tap(activity, "id:add_wifi_view");
        AppDriver.waitUntil(() -> AppDriver.find(activity, "id:wifi_name_edit_view") != null, 5000);
        AppDriver.type(activity, "id:wifi_name_edit_view", "Staff");
        // The password switch is turned on for the first service only; the second is saved without
        // touching it.
        AppDriver.tap(activity, "id:psw_switch_view");
        // "short" has 5 characters and is refused with the cg_wifi_psw_limit_1 toast, which is
        // read with no wait. "staff-pass1", with 11 characters, is then accepted.
        AppDriver.type(activity, "id:wifi_psw_edit_view", "short");
        AppDriver.tap(activity, "id:sure_view");
        assertEquals(activity.getString(R.string.cg_wifi_psw_limit_1), LastToast.text());
        AppDriver.type(activity, "id:wifi_psw_edit_view", "staff-pass1");
        AppDriver.tap(activity, "id:sure_view");
        // A successful save returns to the list, seen as CGWiFiManageFragment back on top.
        AppDriver.waitUntil(() -> ApTopology.top((OtherStacksActivity) activity) instanceof CGWiFiManageFragment, 10000);
        AppDriver.settle(400);
        AppDriver.tap(activity, "id:add_wifi_view");
        AppDriver.waitUntil(() -> AppDriver.find(activity, "id:wifi_name_edit_view") != null, 5000);
        AppDriver.type(activity, "id:wifi_name_edit_view", "Visitors");
        AppDriver.tap(activity, "id:sure_view");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("Visitors"), 10000);
        // Both SSIDs must be in the table; "Staff" is new and differs from the seeded "Staff 54".
        java.util.List<String> saved = new java.util.ArrayList<>();
        for (JsonObject t : cloud.store().table(DeviceSettingRoutes.CG_WIFI)) {
            saved.add(t.get("SSID").getAsString());
        }
        assertTrue(saved.toString(), saved.contains("Staff") && saved.contains("Visitors"));
    }

    @Test
    public void anEditedServiceKeepsItsUserIsolationOff() {
        Activity activity = open();
        AppDriver.tap(activity, "text:Guest 54");
        AppDriver.waitUntil(() -> AppDriver.find(activity, "id:wifi_psw_edit_view") != null, 10000);
        // The name and password are retyped while the isolation setting is left as loaded.
        AppDriver.type(activity, "id:wifi_name_edit_view", "Guest");
        AppDriver.type(activity, "id:wifi_psw_edit_view", "guest-pass1");
        AppDriver.tap(activity, "id:sure_view");
        AppDriver.waitUntil(() -> ApTopology.top((OtherStacksActivity) activity) instanceof CGWiFiManageFragment, 10000);
        JsonObject saved = null;
        for (JsonObject t : cloud.store().table(DeviceSettingRoutes.CG_WIFI)) {
            // Name "2" is the row seeded as Guest 54; the loop keeps the last match.
            if ("2".equals(t.get("Name").getAsString())) {
                saved = t;
            }
        }
        assertEquals("Guest", saved.get("SSID").getAsString());
        assertFalse(saved.get("UserIsolation").getAsBoolean());
    }

    @Test
    public void offlineGatewayRefusesDelete() {
        Activity activity = open();
        // Status 0 is set on the server's gateway record after the list has loaded; the delete
        // then gets the "device offline" toast.
        gateway.addProperty("status", 0);
        deleteGuest(activity);
        AppDriver.waitUntil(() -> "device offline".equals(LastToast.text()), 10000);
        // All three rows remain, and Guest 54 stays listed.
        assertEquals(3, cloud.store().table(DeviceSettingRoutes.CG_WIFI).size());
        assertTrue(AppDriver.texts(activity).contains("Guest 54"));
    }
}
