/*
 * Drives the multi-point survey project screen for a shop that is posted as a sticky
 * FactoryDefaultMessage before the activity is built, so the screen receives the shop as it
 * starts. addLocation taps through to the add-location activity, builds it from the started intent
 * and submits a building, room and place. The list then shows these joined as building-room-place.
 * Projects, locations and test results are read back from their LitePal tables. The speed test
 * also starts a cloud server and a speed server and waits for a stored measurement.
 */
package com.h3c.oasis.other.activity.fragment.wifi.engineerGeology;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProject;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProjectLocation;
import com.h3c.oasis.other.domain.message.shop.FactoryDefaultMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestLocationTestBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.RealTime;
import com.h3c.oasis.testing.WifiAir;
import com.h3c.oasis.testing.LastToast;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.SpeedTestRoutes;
import stubs.speedtest.SpeedServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening the survey for a shop makes its local project; a location added from there is
 * stored under the project and listed; the same location twice is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPointTestJobTest {
    private Application app;
    private ActivityController<OasisMultiPointTestProjectActivity> controller;
    private OasisMultiPointTestProjectActivity project;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Binds OasisConstruct to this test's application only when it holds some other context.
        // The bridge it already holds is passed back in.
        if (OasisConstruct.getContext() != app) {
            OasisConstruct.init(app, OasisConstruct.getXBBridge());
        }
        ShopInfoBean shop = new ShopInfoBean();
        shop.shopName = "Shop A";
        shop.shopId = 5;
        EventBus.getDefault().postSticky(new FactoryDefaultMessage(shop));
        controller = Robolectric.buildActivity(OasisMultiPointTestProjectActivity.class,
                new Intent(app, OasisMultiPointTestProjectActivity.class)).setup();
        project = controller.get();
        // A short pause so work posted while the screen was set up can run before a test taps on
        // it.
        AppDriver.settle(200);
    }

    @After
    public void tearDown() {
        // the screen leaves the EventBus, where it would take the next test's sticky shop
        controller.pause().stop().destroy();
    }

    /**
     * Returns the add-location activity, so a caller can resolve strings against it after the
     * submit tap.
     */
    private Activity addLocation(String building, String room, String place) {
        AppDriver.tap(project, "id:multi_point_test_project_add_location");
        Intent next = AppDriver.nextStarted();
        // The tap starts a separate activity; the intent is checked for its target and then used
        // to build that activity.
        assertEquals(OasisMultiPointTestAddLocationActivity.class.getName(), next.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(OasisMultiPointTestAddLocationActivity.class, next).setup().get();
        AppDriver.type(add, "id:multi_point_test_add_location_building", building);
        AppDriver.type(add, "id:multi_point_test_add_location_room", room);
        AppDriver.type(add, "id:multi_point_test_add_location_location", place);
        AppDriver.tap(add, "id:activity_title_right_tv");
        return add;
    }

    @Test
    public void addedLocationIsStoredUnderShopProject() {
        addLocation("B1", "101", "Desk");
        AppDriver.waitUntil(() -> AppDriver.texts(project).contains("B1-101-Desk"), 5000);
        List<OasisMultiPointTestProject> projects = LitePal.findAll(OasisMultiPointTestProject.class);
        assertEquals(1, projects.size());
        // After one location, the shop's single project reports a test point count of "1".
        assertEquals("1", projects.get(0).getTestPointNumber());
        // Locations are linked to their project through the oasismultipointtestproject_id column,
        // which follows LitePal's owner-class foreign-key naming.
        List<OasisMultiPointTestProjectLocation> stored = LitePal.where("oasismultipointtestproject_id = ?",
                "" + projects.get(0).getId()).find(OasisMultiPointTestProjectLocation.class);
        assertEquals(1, stored.size());
        assertEquals("B1-101-Desk", stored.get(0).getAddrName());
    }

    @Test
    public void sameLocationTwiceIsRefused() {
        addLocation("B1", "101", "Desk");
        AppDriver.waitUntil(() -> AppDriver.texts(project).contains("B1-101-Desk"), 5000);
        Activity again = addLocation("B1", "101", "Desk");
        // Checked without waiting, so the refusal toast is raised during the submit tap itself.
        assertEquals(again.getString(R.string.location_already_exists), LastToast.text());
        // The table still holds only the first location.
        assertEquals(1, LitePal.findAll(OasisMultiPointTestProjectLocation.class).size());
    }

    /**
     * A test at a location with only the speed check chosen measures download and upload at the
     * service address (served by the speed-test stand-in) and stores what it measured.
     */
    @Test
    public void aSpeedTestAtTheLocationStoresTheMeasuredRates() throws Exception {
        CloudServer cloud = CloudStandIn.start();
        SpeedServer speed = SpeedServer.start();
        // The speed server is handed over through a static field; the finally block resets it to
        // null and stops both servers even when an assertion fails.
        SpeedTestRoutes.speed = speed;
        try {
            // Connected at 5180 MHz with a -50 dBm signal while the test runs.
            WifiAir.connect("Office", "aa:bb:cc:00:00:01", -50, 5180);
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
            AppDriver.tap(project, "id:multi_point_test_project_create_location");
            AppDriver.tap(project, "id:add_set");
            Activity items = AppDriver.started(OasisMultiPointTestSettingActivity.class, 5000).get();
            // Clears the current selection, selects net detection alone, and confirms with the
            // title's right button.
            AppDriver.tap(items, "id:multi_point_test_cancel_selete");
            AppDriver.tap(items, "id:multi_point_test_net_detection");
            AppDriver.tap(items, "id:activity_title_right_tv");
            addLocation("B1", "101", "Desk");
            AppDriver.waitUntil(() -> AppDriver.texts(project).contains("B1-101-Desk"), 5000);
            // Tapping the listed location starts OasisSinglePointActivity, which runs the test.
            AppDriver.tap(project, "text:B1-101-Desk");
            AppDriver.started(OasisSinglePointActivity.class, 5000);
            // Waits up to 60 seconds for the first stored result row.
            RealTime.waitUntil(() -> LitePal.count(OasisMultiPointTestLocationTestBean.class) > 0, 60000);
            OasisMultiPointTestLocationTestBean stored = LitePal.findFirst(OasisMultiPointTestLocationTestBean.class);
            // the link's 4 MiB/s is 32 on the app's Mbps scale; the upload stays under its
            // 33.55 Mbps (what the kernel's buffers took at once isn't sent), and less so as
            // each upload waits a round trip, longer on a busy machine
            assertEquals(32, Float.parseFloat(stored.getDownSpeed()), 4);
            float upload = Float.parseFloat(stored.getUploadSpeed());
            // Upload must lie strictly between 16 and 33.6. The raw stored string is the failure
            // message.
            assertTrue(stored.getUploadSpeed(), upload > 16 && upload < 33.6f);
        } finally {
            SpeedTestRoutes.speed = null;
            speed.stop();
            cloud.stop();
        }
    }
}
