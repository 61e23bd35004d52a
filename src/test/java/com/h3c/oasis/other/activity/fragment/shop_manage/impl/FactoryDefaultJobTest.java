/*
 * Checks the factory-reset screen against a local cloud server seeded with one shop, an online
 * switch, an online AP and an offline AP. The test posts a sticky FactoryDefaultMessage carrying
 * the shop and opens FactoryDefaultFragment. It then asserts that only online devices are listed
 * and that pressing reset with nothing ticked only toasts. It also asserts that confirming after
 * ticking the switch resets that device alone in the store.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.FactoryDefaultMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.ToastText;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Factory-reset the ticked online devices of a shop through the cloud. */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class FactoryDefaultJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    private JsonObject shop;
    /**
     * Live store rows; their resetCount and status fields show what the server did.
     */
    private JsonObject core;
    private JsonObject hall;
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account account = cloud.store().register(USER, PASSWORD, "13800000001");
        shop = ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        core = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0003", "Core Switch", "S5130", "switch", true);
        hall = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0001", "Hall AP", "WA6320", "cloudap", true);
        // Added offline (last argument false), so the list must leave it out.
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0002", "Kitchen AP", "WA6320", "cloudap", false);
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void resetsOnlyTheTickedDevice() {
        EventBus.getDefault().postSticky(new FactoryDefaultMessage(new ShopInfoBean(
                shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0)));
        opened = AppDriver.openInStacks(FactoryDefaultFragment.class, null);
        OtherStacksActivity a = opened.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Core Switch") && AppDriver.texts(a).contains("Hall AP"), 10000);
        // only online devices can take a reset
        assertFalse(AppDriver.texts(a).contains("Kitchen AP"));

        // Each 350 ms pause lets the previous load or tap settle before the next tap.
        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "id:restore_factory_config"));
        // With nothing ticked the reset button only toasts, and no confirm dialog opens.
        assertEquals(a.getString(R.string.factory_default_toast_select_device), ToastText.latest());

        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "text:Core Switch"));
        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "id:restore_factory_config"));
        // btn_pos confirms the dialog that the reset button opens once a device is ticked.
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        // The reset reaches the server asynchronously, so the test waits on the counter; the
        // server also sets the switch's status to 0.
        AppDriver.waitUntil(() -> core.get("resetCount").getAsInt() == 1, 10000);
        assertEquals(0, hall.get("resetCount").getAsInt());
        assertEquals(0, core.get("status").getAsInt());
    }
}
