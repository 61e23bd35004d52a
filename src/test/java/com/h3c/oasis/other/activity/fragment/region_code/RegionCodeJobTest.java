/*
 * Sets up one shop holding an AC device whose RegionCode is 156, puts two regions in the server's
 * region table and logs in as the shop's owner. For each test it switches AppConfig.APP_TYPE to
 * CLOUDNET_APP_INT and puts the saved value back in tearDown. open() posts a sticky
 * RegionCodeMessage carrying a DeviceBean for SN049 and opens RegionCodeFragment. One test picks
 * Japan and checks the stored device record; the other turns the device into a router with an old
 * firmware string and checks the refusal text.
 */
package com.h3c.oasis.other.activity.fragment.region_code;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.app.AppType;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RegionCodeMessage;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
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
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * In English builds, a device's region code is shown and changed to one picked from the
 * platform's list; a router whose firmware is older than 0809 is refused before any list is read.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionCodeJobTest {
    private CloudServer cloud;
    private ActivityController<?> controller;
    private JsonObject shop;
    private JsonObject device;
    /**
     * The APP_TYPE value in force before setUp, put back in tearDown because the field is static.
     */
    private AppType appType;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        shop = ShopRoutes.addShop(cloud.store(), cloud.store().register("rc_owner", "Rc-pass1111", "13800000049"), "Shop 49");
        // Each region row holds the code, the English name and the Chinese name; the screen's
        // texts show the English names.
        cloud.store().table(DeviceConfigRoutes.REGIONS).add(region("156", "China", "中国"));
        cloud.store().table(DeviceConfigRoutes.REGIONS).add(region("392", "Japan", "日本"));
        device = ShopDeviceRoutes.addDevice(cloud.store(), shop, "SN049", "Hall AC", "WX3510", DeviceCustomType.AC.getCustomType(), true);
        // Code 156 is the device's current region, which the screen shows as "China".
        device.addProperty("RegionCode", "156");
        CloudLogin.login("rc_owner", "Rc-pass1111");
        appType = AppConfig.APP_TYPE;
        AppConfig.APP_TYPE = AppType.CLOUDNET_APP_INT;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // controller is set only by open(), so it stays null if a test fails before opening
            // the screen.
            controller.pause().stop().destroy();
        }
        cloud.stop();
        if (appType != null) {
            AppConfig.APP_TYPE = appType;
        }
    }

    private static JsonObject region(String code, String en, String cn) {
        JsonObject r = new JsonObject();
        r.addProperty("RegionCode", code);
        r.addProperty("region", en);
        r.addProperty("region_cn", cn);
        return r;
    }

    private Activity open(DeviceCustomType type) {
        DeviceBean bean = new DeviceBean();
        bean.setDevSn("SN049");
        bean.setDevAlias("Hall AC");
        bean.setCustomType(type.getCustomType());
        // The shop id comes from the seeded shop record, so the screen's requests reach the device
        // added above.
        RegionCodeMessage message = new RegionCodeMessage(new ShopInfoBean(shop.get("shopId").getAsLong(), "Shop 49", 1, 0));
        message.setDeviceBean(bean);
        EventBus.getDefault().postSticky(message);
        controller = AppDriver.openInStacks(RegionCodeFragment.class, null);
        return (Activity) controller.get();
    }

    @Test
    public void pickedRegionIsSet() {
        Activity activity = open(DeviceCustomType.AC);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("China"), 10000);
        // Tapping the current region opens the list of regions to pick from.
        AppDriver.tap(activity, "id:curr_region_code_view");
        AppDriver.tap(activity, "text:Japan");
        AppDriver.settle(400); // the screen ignores a second tap within 300 ms
        AppDriver.tap(activity, "id:sure_view");
        String ok = activity.getString(R.string.oasis_config_success);
        AppDriver.waitUntil(() -> ok.equals(LastToast.text()), 10000);
        // 392 is Japan's code in the region table, now written to the stored device.
        assertEquals("392", device.get("RegionCode").getAsString());
        assertTrue(AppDriver.texts(activity).contains("Japan"));
    }

    @Test
    public void oldRouterFirmwareIsRefused() {
        // The stored record and the DeviceBean passed by open() both say router, and the version
        // string holds 0806, which is below 0809.
        device.addProperty("customType", DeviceCustomType.ROUTER.getCustomType());
        device.addProperty("softVer", "MER R0806P01");
        Activity activity = open(DeviceCustomType.ROUTER);
        String refused = activity.getString(R.string.oasis_low_dev_ver);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(refused), 10000);
        // "China" never appears, so neither the current region nor the list was loaded.
        assertFalse(AppDriver.texts(activity).contains("China"));
    }
}
