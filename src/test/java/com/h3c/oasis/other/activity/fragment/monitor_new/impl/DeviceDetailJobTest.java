package com.h3c.oasis.other.activity.fragment.monitor_new.impl;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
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
import static org.junit.Assert.assertTrue;

/**
 * J45: an AC's detail page shows the platform's record of the device (here offline) and renames
 * it; a name equal to the current one is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailJobTest {
    private CloudServer cloud;
    private ActivityController<?> controller;
    private JsonObject device;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        JsonObject shop = ShopRoutes.addShop(cloud.store(), cloud.store().register("ac_owner", "Ac-pass1111", "13800000045"), "Shop 45");
        device = ShopDeviceRoutes.addDevice(cloud.store(), shop, "SN045", "Hall AC", "WX3510", DeviceCustomType.AC.getCustomType(), false);
        device.addProperty("softVer", "R5426P02");
        CloudLogin.login("ac_owner", "Ac-pass1111");
        ShopInfoBean shopBean = new ShopInfoBean(shop.get("shopId").getAsLong(), "Shop 45", 1, 0);
        shopBean.setTrailProjectType("0");
        DeviceBean bean = new DeviceBean();
        bean.setDevSn("SN045");
        bean.setCustomType(DeviceCustomType.AC.getCustomType());
        EventBus.getDefault().postSticky(new MinModeDeviceMonitorMessage(shopBean, bean));
        controller = AppDriver.openInStacks(ACDetailFragment.class, null);
        activity = (Activity) controller.get();
        String offline = activity.getString(R.string.oasis_status_offline);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("Hall AC") && AppDriver.texts(activity).contains(offline), 10000);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        cloud.stop();
    }

    @Test
    public void deviceIsShownAndRenamed() {
        assertTrue(AppDriver.texts(activity).contains("SN045"));
        assertTrue(AppDriver.texts(activity).contains("R5426P02"));
        AppDriver.tap(activity, "id:device_name_edit_view");
        AppDriver.type(activity, "id:edit_text_view", " Lobby AC ");
        AppDriver.tap(activity, "id:sure_view");
        String ok = activity.getString(R.string.oasis_modify_success);
        AppDriver.waitUntil(() -> ok.equals(LastToast.text()), 10000);
        assertEquals("Lobby AC", device.get("devAlias").getAsString());
    }

    @Test
    public void unchangedNameIsNotSent() {
        AppDriver.tap(activity, "id:device_name_edit_view");
        AppDriver.type(activity, "id:edit_text_view", "hall ac");
        AppDriver.tap(activity, "id:sure_view");
        assertEquals(activity.getString(R.string.toast_device_name_same_before_after), LastToast.text());
        AppDriver.settle(300);
        assertEquals("Hall AC", device.get("devAlias").getAsString());
    }
}
