/*
 * Drives the anti-loop page end to end against a cloud server started for each test. setUp
 * registers an owner, adds a shop holding two online switches and one offline switch, and logs in.
 * open() posts the shop as a sticky AntiLoopMessage before the fragment is opened, then waits
 * until the last-added switch is listed. Each test taps the master switch and confirms, waits for
 * the result text, and then reads the device records that the store returned to see which switches
 * received antiLoop. tearDown winds the activity down before it stops the server.
 */
package com.h3c.oasis.other.activity.fragment.sw_operate;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.min_mode.AntiLoopMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The master switch turns anti-loop on for every online switch of the shop (an offline one is
 * not sent); a switch that cannot take the setting is reported as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiLoopJobTest {
    private CloudServer cloud;
    private ActivityController<?> controller;
    private JsonObject shop;
    /**
     * Records returned by addDevice; the assertions read antiLoop straight from these objects
     * after the page has sent its request.
     */
    private JsonObject first;
    private JsonObject second;
    private JsonObject offline;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        // The account returned by register becomes the shop's owner, and the same name and
        // password are used for the login below.
        shop = ShopRoutes.addShop(cloud.store(), cloud.store().register("sw_owner", "Sw-pass1111", "13800000057"), "Shop 57");
        first = sw("SW57A", "Core A", true);
        second = sw("SW57B", "Edge B", true);
        offline = sw("SW57C", "Spare C", false);
        CloudLogin.login("sw_owner", "Sw-pass1111");
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before open() runs, so only an opened activity
        // is wound down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    private JsonObject sw(String sn, String alias, boolean online) {
        String type = DeviceCustomType.SWITCH.getCustomTypeStr();
        JsonObject d = ShopDeviceRoutes.addDevice(cloud.store(), shop, sn, alias, "S5130", type, online);
        // Stores the enum's getCustomType value on the record next to the type string already
        // passed to addDevice.
        d.addProperty("customType", DeviceCustomType.SWITCH.getCustomType());
        return d;
    }

    private Activity open() {
        ShopInfoBean bean = new ShopInfoBean(shop.get("shopId").getAsLong(), "Shop 57", 1, 0);
        bean.setTrailProjectType("0");
        // Posted sticky and before the fragment opens, so the fragment finds the message whenever
        // it subscribes.
        EventBus.getDefault().postSticky(new AntiLoopMessage(bean));
        controller = AppDriver.openInStacks(AntiLoopFragment.class, null);
        Activity activity = (Activity) controller.get();
        // "Spare C" is the offline switch, added last, so seeing it means the device list has been
        // drawn.
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("Spare C"), 10000);
        return activity;
    }

    @Test
    public void masterSwitchOpensOnlineSwitches() {
        Activity activity = open();
        AppDriver.tap(activity, "id:device_switch_view");
        // Gives the master switch's tap time to take effect before the confirm button is tapped.
        AppDriver.settle(400);
        AppDriver.tap(activity, "id:sure_view");
        String done = activity.getString(R.string.oasis_operate_success);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(done), 10000);
        assertTrue(first.get("antiLoop").getAsBoolean());
        assertTrue(second.get("antiLoop").getAsBoolean());
        // The offline switch is never sent, so its record never gains an antiLoop key at all.
        assertFalse(offline.has("antiLoop"));
    }

    @Test
    public void switchGoneOfflineIsReported() {
        Activity activity = open();
        // Marks the second switch offline in the store only after the page has listed it as
        // online, so the page still sends it, the setting is not applied and the failure text is
        // shown.
        second.addProperty("status", 0);
        AppDriver.tap(activity, "id:device_switch_view");
        AppDriver.settle(400);
        AppDriver.tap(activity, "id:sure_view");
        String failed = activity.getString(R.string.oasis_has_operate_fail);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(failed), 10000);
        assertTrue(first.get("antiLoop").getAsBoolean());
        assertFalse(second.has("antiLoop"));
    }
}
