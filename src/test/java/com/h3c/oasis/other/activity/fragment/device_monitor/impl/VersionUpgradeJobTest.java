package com.h3c.oasis.other.activity.fragment.device_monitor.impl;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The newest firmware offered to a device is shown and installed, the screen following the
 * upgrade until the device runs it; a device already on the newest version cannot be upgraded.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpgradeJobTest {
    private CloudServer cloud;
    /**
     * Stays null until open() runs, so tearDown skips it when a test fails before a screen exists.
     */
    private org.robolectric.android.controller.ActivityController<?> controller;
    private JsonObject shop;
    private JsonObject device;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        shop = ShopRoutes.addShop(cloud.store(), cloud.store().register("fw_owner", "Fw-pass111", "13800000047"), "Shop 47");
        device = ShopDeviceRoutes.addDevice(cloud.store(), shop, "SN047", "Lobby AP", "WA6320", "cloudap", true);
        device.addProperty("softVer", "R2516P01");
        // The device's number, 2516.01, sits below the offered 2516.05, which keeps the upgrade
        // button enabled in the first test.
        device.addProperty("versionNum", 2516.01);
        device.addProperty("diskAvaliable", 4 * 1024 * 1024);
        JsonObject v = new JsonObject();
        v.addProperty("version", "R2516P05");
        v.addProperty("versionNum", "2516.05");
        v.addProperty("type", 1);
        v.addProperty("url", "/fw/R2516P05.bin");
        v.addProperty("size", 1000);
        JsonArray versions = new JsonArray();
        versions.add(v);
        device.add("versionList", versions);
        // Login comes after the store is filled.
        CloudLogin.login("fw_owner", "Fw-pass111");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    private Activity open() {
        DeviceInfoBean bean = new DeviceInfoBean();
        bean.setDevSn("SN047");
        bean.setShopId(shop.get("shopId").getAsLong());
        // A sticky post is kept by EventBus and handed to subscribers that register later, so the
        // fragment created on the next line still receives the device.
        EventBus.getDefault().postSticky(new DeviceOperateMessage(bean));
        Activity activity = (Activity) (controller = AppDriver.openInStacks(VersionUpgradeFragment.class, null)).get();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("R2516P05"), 10000);
        return activity;
    }

    @Test
    public void upgradeRunsToTheNewVersion() {
        Activity activity = open();
        assertTrue(AppDriver.texts(activity).contains("R2516P01"));
        assertTrue(AppDriver.find(activity, "id:upgrade").isEnabled());
        AppDriver.tap(activity, "id:upgrade");
        // Confirms the upgrade dialog.
        AppDriver.tap(activity, "id:btn_pos");
        String done = activity.getString(R.string.version_upgrade_msg_ver_upgrade_success);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(done), 15000);
        assertEquals("R2516P05", device.get("softVer").getAsString());
        // Dismisses the success dialog, after which the screen shows the device on R2516P05 with
        // the button disabled.
        AppDriver.tap(activity, "id:btn_pos");
        AppDriver.waitUntil(() -> !AppDriver.find(activity, "id:upgrade").isEnabled()
                && AppDriver.texts(activity).contains("R2516P05") && !AppDriver.texts(activity).contains("R2516P01"), 10000);
    }

    @Test
    public void newestVersionCannotBeUpgraded() {
        // Makes the device's number equal the offered 2516.05, so no newer version exists.
        device.addProperty("versionNum", 2516.05);
        Activity activity = open();
        // open() only waits for the version text, so this pause gives the button time to take its
        // state.
        AppDriver.settle(500);
        assertFalse(AppDriver.find(activity, "id:upgrade").isEnabled());
    }
}
