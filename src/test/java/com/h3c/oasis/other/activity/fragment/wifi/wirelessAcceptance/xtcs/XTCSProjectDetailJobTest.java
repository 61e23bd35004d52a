package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.FieldRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A member of an acceptance project adds an area with the hotel-room points on the create
 * page; the platform keeps it and the project page lists the area and counts its points.
 */
@RunWith(RobolectricTestRunner.class)
public class XTCSProjectDetailJobTest {
    private CloudServer cloud;
    private JsonObject project;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account owner = cloud.store().register("xtcs_owner", "Owner-pass11", "13800000098");
        project = FieldRoutes.addXtcsProject(cloud.store(), owner, "Hall test", 0);
        CloudLogin.login("xtcs_owner", "Owner-pass11");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void addedAreaIsKeptAndListed() {
        Activity a = AppDriver.openInStacks(XTCSProjectListFragment.class, null).get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Hall test"), 10000);
        assertTrue(AppDriver.tap(a, "text:Hall test"));
        // The add button must be shown, not just present, before it is tapped.
        AppDriver.waitUntil(() -> AppDriver.find(a, "id:add_point_view") != null
                && AppDriver.find(a, "id:add_point_view").isShown(), 10000);
        assertTrue(AppDriver.tap(a, "id:add_point_view"));
        AppDriver.waitUntil(() -> AppDriver.find(a, "id:single_area_name_view") != null, 10000);
        assertTrue(AppDriver.type(a, "id:single_area_name_view", "Room 101"));
        assertTrue(AppDriver.tap(a, "id:single_point_model_hotel_view"));
        assertTrue(AppDriver.tap(a, "id:save_view"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(a.getString(R.string.oasis_xtcs_create_area_point_success)), 10000);
        // Closes the success dialog; the list is checked only after this.
        assertTrue(AppDriver.tap(a, "id:btn_pos"));

        // Reads the same JsonObject that setup got from addXtcsProject.
        JsonArray regions = project.getAsJsonArray("regions");
        assertEquals(1, regions.size());
        JsonObject region = regions.get(0).getAsJsonObject();
        assertEquals("Room 101", region.get("regionName").getAsString());
        // On this path the hotel-room model yields three points for the area.
        assertEquals(3, region.getAsJsonArray("pointList").size());
        // back on the project page, which lists the area and counts its points
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Room 101") && AppDriver.texts(a).contains("3"), 10000);
    }
}
