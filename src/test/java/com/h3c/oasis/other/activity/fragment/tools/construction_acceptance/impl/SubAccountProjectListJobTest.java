/*
 * Checks the sub-account's construction-acceptance project list against a cloud server started for
 * each test. setUp registers a master and a USER account under it, stores a "Lobby" project, logs
 * in as the worker and opens the list, waiting until Lobby is drawn so that each test starts on a
 * loaded list. create() opens the project form, types a name and confirms, settling before each
 * tap. The tests then count the rows of the CA_PROJECTS table or wait for the server to mark a
 * project as submitted.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.impl;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.FieldRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A sub-account's construction-acceptance projects are listed; a project created from the form
 * is posted and listed after the reload; a name already listed (in any case) is not sent; a
 * project's attachments are submitted from the attachment page of its check.
 */
@RunWith(RobolectricTestRunner.class)
public class SubAccountProjectListJobTest {
    private CloudServer cloud;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("ca_boss", "Boss-pass11", "13800000198");
        CloudStore.Account a = cloud.store().register("ca_worker", "Worker-pass11", "13800000199");
        a.roleCode = "USER";
        a.master = "ca_boss";
        FieldRoutes.addCaProject(cloud.store(), a, "Lobby", "first floor");
        CloudLogin.login("ca_worker", "Worker-pass11");
        activity = AppDriver.openInStacks(SubAccountProjectListFragment.class, null).get();
        // Every test relies on this wait, since create() compares a new name against what is
        // listed.
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("Lobby"), 10000);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private void create(String name) {
        // Each settle keeps a tap from following the previous one too closely to be taken.
        AppDriver.settle(400);
        AppDriver.tap(activity, "id:operate_text_view");
        AppDriver.type(activity, "id:project_name_edit_view", name);
        AppDriver.settle(400);
        AppDriver.tap(activity, "id:add_or_edit_project_sure_view");
    }

    @Test
    public void createdProjectIsPostedAndListed() {
        create("Kitchen");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("Kitchen")
                && activity.findViewById(R.id.add_edit_project_layout).getVisibility() != android.view.View.VISIBLE, 10000);
        // The table keeps rows in insertion order: Lobby from setUp, then Kitchen.
        List<JsonObject> stored = cloud.store().table(FieldRoutes.CA_PROJECTS);
        assertEquals(2, stored.size());
        assertEquals("Kitchen", stored.get(1).get("name").getAsString());
    }

    @Test
    public void listedNameIsNotSent() {
        // Differs from the listed Lobby only in case.
        create("LOBBY");
        // Read right after the tap with no wait, and the table still holds one row, so no request
        // was sent.
        assertEquals(activity.getString(R.string.ap_position_toast_project_name_added), LastToast.text());
        assertEquals(1, cloud.store().table(FieldRoutes.CA_PROJECTS).size());
    }

    @Test
    public void attachmentPageSubmitsACheckThatAsksNoDescription() {
        FieldRoutes.addCaStandard(cloud.store(), "Photos", Collections.singletonList("Rack photo"), Collections.singletonList("pictures"));
        // Added after setUp's list was drawn, so a fresh list is opened below to show it.
        JsonObject hall = FieldRoutes.addCaProject(cloud.store(), cloud.store().account("ca_worker"), "Hall", "second floor");
        Activity sub = AppDriver.openInStacks(SubAccountProjectListFragment.class, null).get();
        AppDriver.waitUntil(() -> AppDriver.texts(sub).contains("Hall"), 10000);
        assertTrue(AppDriver.tap(sub, "text:Hall"));
        AppDriver.waitUntil(() -> AppDriver.texts(sub).contains("Rack photo"), 10000);
        // Opens the attachment page of the check that holds "Rack photo".
        assertTrue(AppDriver.tap(sub, "id:click_upload_enclosure_view"));
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(sub, "id:sure_view"));
        // Confirms the submit dialog; the server then marks Hall as submitted.
        assertTrue(AppDriver.tap(sub, "id:btn_pos"));
        AppDriver.waitUntil(() -> hall.has("submitted"), 10000);
    }
}
