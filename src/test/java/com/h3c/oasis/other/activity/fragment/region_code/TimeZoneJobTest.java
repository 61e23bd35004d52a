/*
 * Opens a shop's time-zone screen against a cloud server started for each test, and uses the
 * shop's JSON record in `zone` both to seed what the screen shows and to read back what it saved.
 * `open()` posts the shop as a sticky `TimeZoneMessage` before the fragment is created, so the
 * fragment can read it when it starts. Each test first waits for the expected city list to appear
 * and then acts. `tearDown` closes the activity before it stops the server.
 */
package com.h3c.oasis.other.activity.fragment.region_code;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.region_code.bean.TimeZoneMessage;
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

import stubs.cloud.CloudServer;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A shop's time zone is shown from the platform and a new one picked from the app's list is
 * saved; the platform's old zone "8" is shown as Beijing time.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneJobTest {
    private CloudServer cloud;
    private org.robolectric.android.controller.ActivityController<?> controller;
    /**
     * The shop record in the server's store. The tests write the seeded zone into it and later
     * assert on it the values the screen saved.
     */
    private JsonObject zone;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        zone = ShopRoutes.addShop(cloud.store(), cloud.store().register("shop_owner", "Shop-pass11", "13800000060"), "Shop 60");
        // The seeded zone. `pickedZoneIsSaved` expects the screen to show it as the city list it
        // waits for first.
        zone.addProperty("timezone", "Asia/Tokyo");
        zone.addProperty("name", "Tokyo Standard Time");
        CloudLogin.login("shop_owner", "Shop-pass11");
    }

    @After
    public void tearDown() {
        // `controller` is still null when a test fails before `open()`, so it is checked before
        // the activity is closed.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    private Activity open() {
        ShopInfoBean shop = new ShopInfoBean();
        shop.setShopId(zone.get("shopId").getAsLong());
        // The message is sticky so that the fragment created on the next line still receives it.
        EventBus.getDefault().postSticky(new TimeZoneMessage(shop));
        return (Activity) (controller = AppDriver.openInStacks(TimeZoneFragment.class, null)).get();
    }

    @Test
    public void pickedZoneIsSaved() {
        Activity activity = open();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("大阪，札幌，东京"), 10000);
        AppDriver.tap(activity, "id:curr_region_code_view");
        AppDriver.tap(activity, "text:阿布扎比，马斯喀特");
        AppDriver.settle(400); // the screen ignores a second tap within 300 ms
        AppDriver.tap(activity, "id:sure_view");
        String ok = activity.getString(R.string.oasis_config_success);
        AppDriver.waitUntil(() -> ok.equals(LastToast.text()), 10000);
        // The display name and the zone id are both expected on the stored record, and both must
        // match the picked list entry.
        assertEquals("Arabian Standard Time", zone.get("name").getAsString());
        assertEquals("Asia/Dubai", zone.get("timezone").getAsString());
        assertTrue(AppDriver.texts(activity).contains("阿布扎比，马斯喀特"));
    }

    @Test
    public void zoneEightIsBeijing() {
        // This is the old numeric zone with an empty name. The screen must show it as the Beijing
        // city list from the timezone value alone.
        zone.addProperty("timezone", "8");
        zone.addProperty("name", "");
        Activity activity = open();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("北京，重庆，香港，乌鲁木齐"), 10000);
    }
}
