/*
 * Exercises the DHCP snooping page against a cloud server started for each test. sw() adds a
 * switch whose record maps port names to port numbers and optionally names an uplink port. open()
 * posts the shop as a sticky DHCPSnoopingMessage, opens the fragment and waits for a text expected
 * to be drawn last. The tests tap the bulk switch, a row's switch or a port, confirm, and then
 * read dhcpSnooping and trustPorts from the records that the server updates.
 */
package com.h3c.oasis.other.activity.fragment.sw_operate;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.min_mode.DHCPSnoopingMessage;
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
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Turning DHCP snooping on for all switches sends each online switch with its uplink port as
 * the trusted port, and the list then shows that port; an online switch with no uplink port is not
 * sent, so with only such a switch nothing is sent at all. A switch's own switch asks to turn
 * snooping on when it turns it on and off when it turns it off. A switch's trusted ports are changed
 * on its setting page, which draws the switch's front panel, where the uplink port cannot be taken
 * off.
 */
@RunWith(RobolectricTestRunner.class)
public class DHCPSnoopingJobTest {
    private CloudServer cloud;
    private ActivityController<?> controller;
    private JsonObject shop;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        shop = ShopRoutes.addShop(cloud.store(), cloud.store().register("sn_owner", "Sn-pass1111", "13800000058"), "Shop 58");
        CloudLogin.login("sn_owner", "Sn-pass1111");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * Each switch gets GE1/0/1 as port 1 and GE1/0/2 as port 2; with a null uplink the uplinkPort
     * key is left out, which is the case switchWithoutUplinkIsNotSent depends on.
     */
    private JsonObject sw(String sn, String alias, boolean online, String uplink) {
        String type = DeviceCustomType.SWITCH.getCustomTypeStr();
        JsonObject d = ShopDeviceRoutes.addDevice(cloud.store(), shop, sn, alias, "S5130", type, online);
        d.addProperty("customType", DeviceCustomType.SWITCH.getCustomType());
        JsonObject ports = new JsonObject();
        ports.addProperty("GE1/0/1", 1);
        ports.addProperty("GE1/0/2", 2);
        d.add("ports", ports);
        if (uplink != null) {
            d.addProperty("uplinkPort", uplink);
        }
        return d;
    }

    /**
     * last is the text whose appearance shows the list has been loaded, such as the last switch's
     * alias or a trusted port's name.
     */
    private Activity open(String last) {
        ShopInfoBean bean = new ShopInfoBean(shop.get("shopId").getAsLong(), "Shop 58", 1, 0);
        bean.setTrailProjectType("0");
        // Posted sticky before the fragment opens so it can pick the shop up whenever it
        // subscribes.
        EventBus.getDefault().postSticky(new DHCPSnoopingMessage(bean));
        controller = AppDriver.openInStacks(DHCPSnoopingFragment.class, null);
        Activity activity = (Activity) controller.get();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(last), 10000);
        return activity;
    }

    @Test
    public void openAllTrustsUplinkPorts() {
        JsonObject core = sw("SW58A", "Core 58", true, "GE1/0/2");
        // Offline with an uplink set, so only its status can keep it from being sent.
        JsonObject spare = sw("SW58B", "Spare 58", false, "GE1/0/1");
        Activity activity = open("Spare 58");
        AppDriver.tap(activity, "id:open_all_view");
        AppDriver.tap(activity, "id:sure_view");
        String done = activity.getString(R.string.oasis_operate_success);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(done), 10000);
        assertTrue(core.get("dhcpSnooping").getAsBoolean());
        // The uplink GE1/0/2 maps to number 2 in the ports map, so the first trusted port sent for
        // the core switch is 2.
        assertEquals(2, core.getAsJsonArray("trustPorts").get(0).getAsInt());
        assertFalse(spare.has("dhcpSnooping"));
        // A second confirm tap closes the result, after which the row shows GE1/0/2 as its trusted
        // port.
        AppDriver.tap(activity, "id:sure_view");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("GE1/0/2"), 10000);
    }

    @Test
    public void rowSwitchAsksForWhatItDoes() {
        JsonObject core = sw("SW58E", "Row 58", true, "GE1/0/2");
        Activity activity = open("Row 58");
        AppDriver.tap(activity, "id:device_switch_view");
        // Snooping starts off, so the row switch's dialog asks to open it.
        assertTrue(AppDriver.texts(activity).contains(activity.getString(R.string.oasis_device_open_snooping)));
        AppDriver.tap(activity, "id:sure_view");
        String done = activity.getString(R.string.oasis_operate_success);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(done), 10000);
        assertTrue(core.get("dhcpSnooping").getAsBoolean());
        // Closes the result; once GE1/0/2 is shown the row reflects that snooping is on, and the
        // next tap must ask to close it.
        AppDriver.tap(activity, "id:sure_view");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("GE1/0/2"), 10000);
        AppDriver.tap(activity, "id:device_switch_view");
        assertTrue(AppDriver.texts(activity).contains(activity.getString(R.string.oasis_device_close_snooping)));
    }

    @Test
    public void trustedPortsChangedWithUplinkKept() {
        JsonObject core = sw("SW58D", "Trust 58", true, "GE1/0/2");
        // Ports 3 and 4 are added so that another port can be picked on the front panel.
        core.getAsJsonObject("ports").addProperty("GE1/0/3", 3);
        core.getAsJsonObject("ports").addProperty("GE1/0/4", 4);
        // Starts with snooping already on and port 2, the uplink, as the only trusted port.
        core.addProperty("dhcpSnooping", true);
        JsonArray trusted = new JsonArray();
        trusted.add(2);
        core.add("trustPorts", trusted);
        Activity activity = open("GE1/0/2");
        // Tapping the trusted port name opens the setting page, whose heading counts one selected
        // port.
        AppDriver.tap(activity, "text:GE1/0/2");
        String one = String.format(activity.getString(R.string.oasis_select_d_port), 1, "GE1/0/2");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(one), 10000);
        // Tapping port 2 tries to take off the uplink; the page refuses it with a toast and keeps
        // it selected.
        AppDriver.tap(activity, "text:2");
        assertEquals(activity.getString(R.string.oasis_uplink_port_must_trust), LastToast.text());
        // Adds port 3, so saving sends 2 and 3.
        AppDriver.tap(activity, "text:3");
        AppDriver.tap(activity, "id:save_view");
        AppDriver.tap(activity, "id:sure_view");
        String done = activity.getString(R.string.oasis_operate_success);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(done), 10000);
        // The server stores the trusted ports as strings, in selection order.
        assertEquals("[\"2\",\"3\"]", core.get("trustPorts").toString());
    }

    @Test
    public void switchWithoutUplinkIsNotSent() {
        JsonObject edge = sw("SW58C", "Edge 58", true, null);
        Activity activity = open("Edge 58");
        AppDriver.tap(activity, "id:open_all_view");
        AppDriver.tap(activity, "id:sure_view");
        String none = activity.getString(R.string.oasis_no_dev_can_config);
        // The only switch has no uplink, so the page reports that no device can be configured
        // instead of sending.
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(none), 5000);
        assertFalse(edge.has("dhcpSnooping"));
    }
}
