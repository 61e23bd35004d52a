package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.SWDetailFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.ApTopology;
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
import stubs.cloud.DevicePortRoutes;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An AC's WAN and LAN ports are listed; reading the configuration from the device brings in
 * the port the platform did not know yet. A WAN port cannot be configured here. On a switch the
 * PoE of a port is restarted, and a port takes a VLAN of the switch as PVID (not an empty one); the switch's ports are
 * reached from the switch above the AP in the project's topology.
 */
@RunWith(RobolectricTestRunner.class)
public class MinModePortManageJobTest {
    /**
     * Created in setUp and stopped in tearDown after the activity is destroyed.
     */
    private CloudServer cloud;
    /**
     * Holds whichever activity the test opened; stays null if the test fails before opening it.
     */
    private ActivityController<?> controller;
    private JsonObject shop;
    /**
     * The AC's record in the store; setUp attaches its port lists to it.
     */
    private JsonObject device;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        shop = ShopRoutes.addShop(cloud.store(), cloud.store().register("pm_owner", "Pm-pass1111", "13800000053"), "Shop 53");
        device = ShopDeviceRoutes.addDevice(cloud.store(), shop, "SN053", "Hall AC", "WX2510", DeviceCustomType.AC.getCustomTypeStr(), true);
        JsonArray known = new JsonArray();
        known.add(port("WAN0/0", 1, 2));
        known.add(port("LAN1/0/1", 2, 1));
        device.add("otherPorts", known);
        // deepCopy keeps the known list at two ports when LAN1/0/2 joins the running list below.
        JsonArray running = known.deepCopy();
        // LAN1/0/2 exists only in the running list, so only reading the device's configuration can
        // bring it in.
        running.add(port("LAN1/0/2", 3, 1));
        device.add("runningOtherPorts", running);
        CloudLogin.login("pm_owner", "Pm-pass1111");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * Builds one port record whose Name and AbbreviatedName are the same; PVID, LinkType and
     * OperStatus are all fixed at 1.
     */
    private static JsonObject port(String name, int ifIndex, int layer) {
        JsonObject p = new JsonObject();
        p.addProperty("Name", name);
        p.addProperty("AbbreviatedName", name);
        p.addProperty("IfIndex", ifIndex);
        p.addProperty("PortLayer", layer);
        p.addProperty("PVID", 1);
        p.addProperty("LinkType", 1);
        p.addProperty("OperStatus", 1);
        return p;
    }

    /**
     * Posts the device as a sticky message before opening, so the fragment still receives it. It
     * then waits up to 10000 ms until the given port name shows, as a sign that the list has
     * loaded. The model and version in the bean are the same for every type.
     */
    private Activity open(String sn, String alias, DeviceCustomType type, String port) {
        ShopInfoBean shopBean = new ShopInfoBean(shop.get("shopId").getAsLong(), "Shop 53", 1, 0);
        DeviceInfoBean bean = new DeviceInfoBean();
        bean.setDevSn(sn);
        bean.setDevAlias(alias);
        bean.setShopId(shopBean.getShopId());
        bean.setSoftVer("R5436");
        bean.setDevModel("S5130");
        bean.setCustomType(type.getCustomType());
        EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, bean));
        controller = AppDriver.openInStacks(MinModePortManageFragment.class, null);
        Activity activity = (Activity) controller.get();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(port), 10000);
        return activity;
    }

    private Activity open() {
        // Opens the AC and waits for LAN1/0/1, which is in both port lists.
        return open("SN053", "Hall AC", DeviceCustomType.AC, "LAN1/0/1");
    }

    @Test
    public void readConfigBringsDevicePorts() {
        Activity activity = open();
        // Before the read, only the two known ports are listed.
        assertTrue(AppDriver.texts(activity).contains("WAN0/0"));
        assertFalse(AppDriver.texts(activity).contains("LAN1/0/2"));
        AppDriver.tap(activity, "id:read_device_config");
        String read = activity.getString(R.string.oasis_read_config_success);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(read), 10000);
        // Confirms the dialog that reports the successful read; only after this does LAN1/0/2 have
        // to appear.
        AppDriver.tap(activity, "id:btn_pos");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("LAN1/0/2"), 10000);
    }

    /** A switch of the shop with two ports, the first one PoE. */
    private JsonObject addSwitch() {
        JsonObject sw = ShopDeviceRoutes.addDevice(cloud.store(), shop, "SW053", "Floor SW", "S5130", DeviceCustomType.SWITCH.getCustomType(), true);
        JsonObject ports = new JsonObject();
        // Maps each port name to its ifIndex: GE1/0/1 is 1 and GE1/0/2 is 2.
        ports.addProperty("GE1/0/1", 1);
        ports.addProperty("GE1/0/2", 2);
        sw.add("ports", ports);
        JsonObject poe = new JsonObject();
        // The single PoE entry points at IfIndex 1, so GE1/0/1 is the switch's only PoE port.
        poe.addProperty("IfIndex", 1);
        poe.addProperty("PseId", 4);
        poe.addProperty("IfEnable", true);
        JsonArray poeList = new JsonArray();
        poeList.add(poe);
        sw.add("poe", poeList);
        return sw;
    }

    /** The switch's port list, from the switch above the AP in the project's topology. */
    private OtherStacksActivity openSwitchPorts() {
        controller = ApTopology.open(cloud.store(), shop, "SN053", "Floor SW", ApTopology.UPPER, SWDetailFragment.class);
        OtherStacksActivity activity = (OtherStacksActivity) controller.get();
        String all = activity.getString(R.string.port_list_more);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(all), 10000);
        AppDriver.tap(activity, "text:" + all);
        // Waits until the port fragment is on top and the second port, GE1/0/2, has been drawn.
        AppDriver.waitUntil(() -> ApTopology.top(activity) instanceof MinModePortManageFragment
                && AppDriver.texts(activity).contains("GE1/0/2"), 10000);
        return activity;
    }

    @Test
    public void switchPoeRestarted() {
        JsonObject sw = addSwitch();
        Activity activity = openSwitchPorts();
        AppDriver.tap(activity, "id:poe_restart_view");
        // Confirms the restart dialog; the request goes out only after this confirmation.
        AppDriver.tap(activity, "id:btn_pos");
        String restarted = activity.getString(R.string.interface_manage_dialog_restart_success);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(restarted), 10000);
        assertTrue(sw.getAsJsonArray("poeRestarts").toString().equals("[1]"));
    }

    @Test
    public void switchPortPvidSetOnceGiven() {
        JsonObject sw = addSwitch();
        JsonObject vlan = new JsonObject();
        vlan.addProperty("DevSN", "SW053");
        vlan.addProperty("VLANID", 20);
        cloud.store().table(DeviceConfigRoutes.VLANS).add(vlan);
        OtherStacksActivity activity = openSwitchPorts();
        AppDriver.settle(400);
        AppDriver.tap(activity, "text:GE1/0/2");
        // Waits for MinModePortConfigFragment and for a "1" among the on-screen texts.
        AppDriver.waitUntil(() -> ApTopology.top(activity) instanceof MinModePortConfigFragment
                && AppDriver.texts(activity).contains("1"), 10000);
        AppDriver.type(activity, "id:pvid_edit_view", "");
        AppDriver.tap(activity, "id:sure_view");
        // With the PVID field cleared, pressing sure only raises the input toast.
        assertTrue(activity.getString(R.string.interface_config_toast_input_pvid).equals(LastToast.text()));
        AppDriver.type(activity, "id:pvid_edit_view", "20");
        AppDriver.settle(400);
        AppDriver.tap(activity, "id:sure_view");
        AppDriver.tap(activity, "id:btn_pos");
        AppDriver.waitUntil(() -> DevicePortRoutes.interfaces(cloud.store(), sw).get(1).get("PVID").getAsInt() == 20, 10000);
    }

    @Test
    public void wanPortIsNotConfiguredHere() {
        Activity activity = open();
        AppDriver.tap(activity, "text:WAN0/0");
        // Tapping the WAN port only shows the toast that WAN configuration is not supported here.
        assertTrue(activity.getString(R.string.oasis_not_support_wan_config).equals(LastToast.text()));
    }
}
