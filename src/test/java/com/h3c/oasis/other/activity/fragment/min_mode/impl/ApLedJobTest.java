package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApFlashMessage;
import com.h3c.oasis.other.domain.shop.ShopBean;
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
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ProjectRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * AP LED (MinModeApFlashFragment, then its flash list): the project's online APs are listed
 * and "flash all" asks the cloud to flash each listed AP; one AP flashes alone from its row; the
 * scheduled light-off takes the listed APs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ApLedJobTest {
    /**
     * Started in setUp and stopped in tearDown; its store is both seeded by the tests and read
     * back by their assertions.
     */
    private CloudServer cloud;
    /**
     * Stays null until a test opens the screen, so tearDown only winds down an activity that was
     * actually created.
     */
    private ActivityController<OtherStacksActivity> opened;
    /**
     * The project record as the store holds it; tests read its shopId, and the schedule test polls
     * this same object for the ledCron entry that saving adds.
     */
    private JsonObject shop;

    @Before
    public void setUp() throws Exception {
        // Started first because addProject and addAp write into its store.
        cloud = CloudStandIn.start();
        CloudStore.Account owner = cloud.store().register("lena", "Good-pass9", "13800000069");
        shop = ProjectRoutes.addProject(cloud.store(), owner, "Library");
        // Only the AP passed true shows up in the flash list; the flash-all test relies on this by
        // expecting Reading Room and not Archive.
        ProjectRoutes.addAp(cloud.store(), shop, "219801A0CNC000000691", "Reading Room", "WA6320", true);
        ProjectRoutes.addAp(cloud.store(), shop, "219801A0CNC000000692", "Archive", "WA6320", false);
        // Logs in with the account registered above, which owns the seeded project.
        CloudLogin.login("lena", "Good-pass9");
    }

    @After
    public void tearDown() {
        // A test that failed before opening the screen leaves no controller to close.
        if (opened != null) {
            // Pause, stop and destroy run in lifecycle order before the server goes away.
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * The commit button opens the flash list, and all_open_flash confirmed with btn_pos must flash
     * the online AP only. The test checks for exactly one record, for Reading Room, and then for
     * the ap_flash_open toast.
     */
    @Test
    public void flashAllFlashesTheListedOnlineAps() {
        ShopBean bean = new ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Library");
        // as the hub's LED tile does
        EventBus.getDefault().postSticky(new MinModeApFlashMessage(bean));
        opened = AppDriver.openInStacks(MinModeApFlashFragment.class, null);
        OtherStacksActivity a = opened.get();
        assertTrue(AppDriver.tap(a, "id:ap_flash_commit"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Reading Room"), 10000);
        // Checked only after Reading Room appears, so the list has loaded when the offline AP is
        // found missing.
        assertFalse(AppDriver.texts(a).contains("Archive"));

        AppDriver.settle(400); // taps closer than 300 ms are ignored as repeats
        assertTrue(AppDriver.tap(a, "id:all_open_flash"));
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        // The table list is fetched once and then polled, so records the app adds after the tap
        // appear in it.
        List<JsonObject> flashes = cloud.store().table(ProjectRoutes.LED_FLASHES);
        AppDriver.waitUntil(() -> !flashes.isEmpty(), 10000);
        // Exactly one record means the offline AP was not flashed along with the online one.
        assertEquals(1, flashes.size());
        assertEquals("219801A0CNC000000691", flashes.get(0).get("sn").getAsString());
        AppDriver.waitUntil(() -> a.getString(R.string.ap_flash_open).equals(LastToast.text()), 5000);
    }

    /**
     * Posts the same sticky message as the first test and keeps the controller in opened so that
     * tearDown can close it.
     */
    private OtherStacksActivity openLed() {
        ShopBean bean = new ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Library");
        EventBus.getDefault().postSticky(new MinModeApFlashMessage(bean));
        opened = AppDriver.openInStacks(MinModeApFlashFragment.class, null);
        return opened.get();
    }

    /**
     * A row's own flash button, confirmed with btn_pos, must yield one record for Reading Room
     * whose shopId still matches the project.
     */
    @Test
    public void oneApFlashesAlone() {
        OtherStacksActivity a = openLed();
        assertTrue(AppDriver.tap(a, "id:ap_flash_commit"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Reading Room"), 10000);
        AppDriver.settle(400);
        // the row's own flash button sends the AP without the project's id
        assertTrue(AppDriver.tap(a, "id:ap_flash"));
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        List<JsonObject> flashes = cloud.store().table(ProjectRoutes.LED_FLASHES);
        AppDriver.waitUntil(() -> !flashes.isEmpty(), 10000);
        assertEquals(1, flashes.size());
        assertEquals("219801A0CNC000000691", flashes.get(0).get("sn").getAsString());
        assertEquals(shop.get("shopId").getAsLong(), flashes.get(0).get("shopId").getAsLong());
    }

    @Test
    public void anApFlashedTwiceLeavesFlashAllOpen() {
        // Added before the screen opens so the list includes it; the wait below keys on its name.
        ProjectRoutes.addAp(cloud.store(), shop, "219801A0CNC000000693", "Study Hall", "WA6320", true);
        // Reading Room was flashed twice in the last minute (from two phones), Study Hall not at all
        for (int i = 1; i <= 2; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("sn", "219801A0CNC000000691");
            f.add("shopId", shop.get("shopId"));
            // With i = 1 and 2 the records are stamped 5000 ms and 10000 ms ago.
            f.addProperty("time", System.currentTimeMillis() - 5000 * i);
            cloud.store().table(ProjectRoutes.LED_FLASHES).add(f);
        }
        OtherStacksActivity a = openLed();
        assertTrue(AppDriver.tap(a, "id:ap_flash_commit"));
        // Waiting on the AP added in this test ensures the whole list has loaded before the button
        // text is read.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Study Hall"), 10000);
        AppDriver.settle(400);
        // not every listed AP flashes, so "flash all" shows no countdown
        assertTrue(AppDriver.texts(a).contains(a.getString(R.string.all_open_flash)));
    }

    /**
     * Turning switch_view on in the light-off page opens a page listing both online APs. Applying
     * it with portion_take_effect and sure must store a ledCron with status 1, isAllDevices 1 and
     * taskType 0, then show operation_success.
     */
    @Test
    public void theLightOffScheduleTakesAllListedAps() {
        ProjectRoutes.addAp(cloud.store(), shop, "219801A0CNC000000693", "Study Hall", "WA6320", true);
        OtherStacksActivity a = openLed();
        assertTrue(AppDriver.tap(a, "id:ap_down_commit"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Study Hall"), 10000);
        AppDriver.settle(400);
        // turning the schedule on opens its page, which lists the project's online APs
        assertTrue(AppDriver.tap(a, "id:switch_view"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(a.getString(R.string.portion_take_effect)), 10000);
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Study Hall") && AppDriver.texts(a).contains("Reading Room"), 10000);
        assertTrue(AppDriver.tap(a, "id:portion_take_effect"));
        assertTrue(AppDriver.tap(a, "id:sure"));
        // The wait needs taskType as well as ledCron, since taskType is one of the fields the
        // assertions below read.
        AppDriver.waitUntil(() -> shop.has("ledCron") && shop.getAsJsonObject("ledCron").has("taskType"), 10000);
        JsonObject cron = shop.getAsJsonObject("ledCron");
        assertEquals(1, cron.get("status").getAsInt());
        assertEquals(1, cron.get("isAllDevices").getAsInt());
        assertEquals(0, cron.get("taskType").getAsInt());
        AppDriver.waitUntil(() -> a.getString(R.string.operation_success).equals(LastToast.text()), 5000);
    }
}
