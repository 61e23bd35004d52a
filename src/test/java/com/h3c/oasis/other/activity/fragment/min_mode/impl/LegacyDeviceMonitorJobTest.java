package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.shop.ShopBean;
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
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertTrue;

/** The legacy device monitor (MinModeDeviceMonitorFragment) shows a cloud AP's record from the platform. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LegacyDeviceMonitorJobTest {
    private CloudServer cloud;
    private ActivityController<OtherStacksActivity> opened;
    /**
     * The shop record; its shopId goes into the posted ShopBean.
     */
    private JsonObject shop;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        shop = ShopRoutes.addShop(cloud.store(), cloud.store().register("karl", "Good-pass50", "13800000050"), "Bakery");
        JsonObject ap = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0AP0050", "Counter AP", "WA6320",
                DeviceCustomType.CLOUD_AP.getCustomType(), true);
        // Set on the stored record only; the DeviceBean posted below carries neither value, so
        // seeing them on screen shows the fragment read the record.
        ap.addProperty("softVer", "R2516P01");
        ap.addProperty("IP", "192.168.50.20");
        CloudLogin.login("karl", "Good-pass50");
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void showsTheDevicesInfoAndManageIp() {
        // as the legacy shop health does when a device row is tapped
        ShopBean bean = new ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Bakery");
        DeviceBean device = new DeviceBean();
        device.setDevSn("219801A0AP0050");
        device.setDevAlias("Counter AP");
        device.setCustomType(DeviceCustomType.CLOUD_AP.getCustomType());
        // Sticky so the fragment receives the shop and device when it registers after opening.
        EventBus.getDefault().postSticky(new MinModeDeviceMonitorMessage(bean, device));
        opened = AppDriver.openInStacks(MinModeDeviceMonitorFragment.class, null);
        OtherStacksActivity a = opened.get();
        // The IP is awaited first, as the sign that the record has arrived.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("192.168.50.20"), 10000);
        // The screen's texts are passed as the failure message, so a missing version shows what
        // was on screen.
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains("R2516P01"));
    }
}
