/*
 * Seeds a project with one device and a net plan, then opens smart roaming for it. The plan has
 * power level 5 and three radios carrying power and RSSI values. open() posts the project sticky,
 * opens the page and waits until the 2.4G coverage reads 70%, which comes from the seeded plan.
 * The tests tap a scene and save, then read the project's netPlan. The no-plan test removes the
 * plan and opens the page itself, since open() would wait for 70%.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeRoamingSmartMessage;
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
import com.h3c.oasis.testing.LastToast;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ProjectRoutes;

import static org.junit.Assert.assertEquals;

/**
 * Smart roaming (MinModeRoamingOptimizeSmartFragment) shows the project's net plan (an unset
 * one before the first scene is saved), writes the chosen scene with the loaded radio values back,
 * and writes nothing while a device of the project runs too old a version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SmartRoamingJobTest {
    private CloudServer cloud;
    private ActivityController<OtherStacksActivity> opened;
    private JsonObject shop;
    /**
     * A field so a test can mark the device with lowVersion before the page opens.
     */
    private JsonObject device;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account owner = cloud.store().register("rosa", "Good-pass1", "13800000071");
        shop = ProjectRoutes.addProject(cloud.store(), owner, "Campus");
        device = ProjectRoutes.addDevice(cloud.store(), shop, "219801A0CNC000000071", "cloudap", true);
        JsonObject customize = new JsonObject();
        // 2.4G gets power percent 7 and RSSI "3"; both 5G radios get 6 and "2". The page shows 7
        // as "70%" and 6 as "60%".
        customize.add("2.4G", radio(7, "3"));
        customize.add("5G-1", radio(6, "2"));
        customize.add("5G-2", radio(6, "2"));
        // 5 is the power level the too-old test expects to stay unchanged.
        ProjectRoutes.setNetPlan(shop, 5, customize);
        CloudLogin.login("rosa", "Good-pass1");
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * Only power percent and RSSI differ between radios; Bandwidth "40" and AntiStickyStatus "1"
     * are the same for all three.
     */
    private static JsonObject radio(int percent, String rssi) {
        JsonObject r = new JsonObject();
        r.addProperty("CfgMaxPowerPercent", percent);
        r.addProperty("Bandwidth", "40");
        r.addProperty("Rssi", rssi);
        r.addProperty("AntiStickyStatus", "1");
        return r;
    }

    private OtherStacksActivity open() {
        ShopBean bean = new ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Campus");
        EventBus.getDefault().postSticky(new MinModeRoamingSmartMessage(bean));
        opened = AppDriver.openInStacks(MinModeRoamingOptimizeSmartFragment.class, null);
        OtherStacksActivity a = opened.get();
        // Seeing 70% means the seeded plan has loaded; the 5G value, from the 6 on the 5G radios,
        // is then checked as 60%.
        AppDriver.waitUntil(() -> "70%".equals(text(a, "signal_cover_scope_2_price")), 10000);
        assertEquals("70%", text(a, "signal_cover_scope_2_price"));
        assertEquals("60%", text(a, "signal_cover_scope_5_price"));
        return a;
    }

    @Test
    public void savesTheChosenSceneWithTheLoadedRadios() {
        OtherStacksActivity a = open();
        AppDriver.tap(a, "id:high_density_layout");
        AppDriver.settle(400); // taps closer than 300 ms are ignored as repeats
        AppDriver.tap(a, "id:save");
        // The test reads the same JsonObject the server keeps, so the wait sees the save: high
        // density writes powerLevel 1 in place of 5.
        AppDriver.waitUntil(() -> shop.getAsJsonObject("netPlan").get("powerLevel").getAsInt() == 1, 10000);
        JsonObject radio2g = shop.getAsJsonObject("netPlan").getAsJsonObject("customize").getAsJsonObject("2.4G");
        assertEquals(1, shop.getAsJsonObject("netPlan").get("powerLevel").getAsInt());
        // The 2.4G radio still carries the loaded 7 and "3", so the save sends back the radio
        // values it read.
        assertEquals(7, radio2g.get("CfgMaxPowerPercent").getAsInt());
        assertEquals("3", radio2g.get("Rssi").getAsString());
    }

    @Test
    public void tooOldDeviceStopsTheWrite() {
        // Set on the server's device record before the page loads it.
        device.addProperty("lowVersion", true);
        OtherStacksActivity a = open();
        AppDriver.tap(a, "id:high_density_layout");
        AppDriver.settle(400); // taps closer than 300 ms are ignored as repeats
        AppDriver.tap(a, "id:save");
        AppDriver.waitUntil(() -> a.getString(R.string.roaming_sensitivity_low_ver).equals(LastToast.text()), 10000);
        assertEquals(a.getString(R.string.roaming_sensitivity_low_ver), LastToast.text());
        // Still 5: the save was stopped before anything was written.
        assertEquals(5, shop.getAsJsonObject("netPlan").get("powerLevel").getAsInt());
    }

    @Test
    public void aProjectWithoutAPlanSavesItsFirstScene() {
        // With netPlan removed the project has no plan; the page then shows 100% instead of the
        // 70% that open() waits for.
        shop.remove("netPlan");
        ShopBean bean = new ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Campus");
        EventBus.getDefault().postSticky(new MinModeRoamingSmartMessage(bean));
        opened = AppDriver.openInStacks(MinModeRoamingOptimizeSmartFragment.class, null);
        OtherStacksActivity a = opened.get();
        // no scene yet: the radios show full coverage
        AppDriver.waitUntil(() -> "100%".equals(text(a, "signal_cover_scope_2_price")), 10000);
        AppDriver.settle(400);
        AppDriver.tap(a, "id:hotel_layout");
        AppDriver.settle(400);
        AppDriver.tap(a, "id:save");
        // The first save creates netPlan; the hotel scene gives powerLevel 2.
        AppDriver.waitUntil(() -> shop.has("netPlan"), 10000);
        assertEquals(2, shop.getAsJsonObject("netPlan").get("powerLevel").getAsInt());
    }

    /**
     * Reads the shown text of the TextView found by the given id.
     */
    private static String text(OtherStacksActivity a, String id) {
        return ((TextView) AppDriver.find(a, "id:" + id)).getText().toString();
    }
}
