/*
 * Runs a construction-acceptance project from a sub-account's check through to its master's
 * approval in one test. setUp registers a master and a USER account under it, adds a standard with
 * one item and creates the worker's project. The test logs in as the worker, checks the item and
 * submits, then logs in as the master, approves the item and the project, and reads the results
 * from the project record that the server updates. item() reaches the first item of the first
 * check in that record.
 */
package com.h3c.oasis.other.activity.fragment.tools.construction_acceptance;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.impl.SubAccountProjectListFragment;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.FieldRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A sub-account checks an item (numbered from 1) of its project and submits it for review; the project then
 * waits on its master's examine page, where the master approves the item and the project.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstructionAcceptanceExamineJobTest {
    private CloudServer cloud;
    private JsonObject project;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("ca_boss", "Boss-pass11", "13800000197");
        CloudStore.Account worker = cloud.store().register("ca_worker", "Worker-pass11", "13800000198");
        // The USER role and the master name make ca_worker a sub-account of ca_boss, whose examine
        // page then receives the project.
        worker.roleCode = "USER";
        worker.master = "ca_boss";
        // Added before the project, so the project's first check holds this standard's single item
        // "Cable labels".
        FieldRoutes.addCaStandard(cloud.store(), "Cabling", Collections.singletonList("Cable labels"), Collections.emptyList());
        project = FieldRoutes.addCaProject(cloud.store(), worker, "Lobby", "first floor");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private JsonObject item() {
        // Reads checkList[0].items[0] of the live record, so it reflects what the server wrote
        // after each step.
        return project.getAsJsonArray("checkList").get(0).getAsJsonObject()
                .getAsJsonArray("items").get(0).getAsJsonObject();
    }

    @Test
    public void submittedProjectIsApprovedByTheMaster() throws Exception {
        CloudLogin.login("ca_worker", "Worker-pass11");
        Activity sub = AppDriver.openInStacks(SubAccountProjectListFragment.class, null).get();
        AppDriver.waitUntil(() -> AppDriver.texts(sub).contains("Lobby"), 10000);
        assertTrue(AppDriver.tap(sub, "text:Lobby"));
        AppDriver.waitUntil(() -> AppDriver.texts(sub).contains("Cable labels"), 10000);
        // numbered as the platform numbers the check's items
        assertTrue(AppDriver.texts(sub).contains("1\u3001"));
        assertTrue(AppDriver.tap(sub, "id:construction_acceptance_check_ok"));
        assertTrue(AppDriver.tap(sub, "id:submit_for_review_view"));
        // Confirms the submit dialog.
        assertTrue(AppDriver.tap(sub, "id:btn_pos"));
        // The server marks the project with a submitted key once the review request arrives.
        AppDriver.waitUntil(() -> project.has("submitted"), 10000);
        // The worker's ok choice is stored in the item's status field; the master's verdict goes
        // into checkStatus below.
        assertEquals("pass", item().get("status").getAsString());
        // Finishes the worker's screen before the session is switched to the master.
        sub.finish();

        CloudLogin.login("ca_boss", "Boss-pass11");
        Activity boss = AppDriver.openInStacks(ConstructionAcceptanceExamineFragment.class, null).get();
        AppDriver.waitUntil(() -> AppDriver.texts(boss).contains("Lobby"), 10000);
        // The examine list names the sub-account that submitted the project.
        assertTrue(AppDriver.texts(boss).contains("ca_worker"));
        assertTrue(AppDriver.tap(boss, "text:Lobby"));
        // the review page indents the item's name
        AppDriver.waitUntil(() -> AppDriver.texts(boss).stream().anyMatch(t -> t.strip().equals("Cable labels")), 10000);
        // the item's "approved" choice (the list page below has a tab of the same id)
        ((OtherStacksActivity) boss).mFragmentList.get(0).getView()
                .findViewById(R.id.construction_acceptance_check_ok).performClick();
        // Approves the whole project once its item has been approved.
        assertTrue(AppDriver.tap(boss, "id:review_passed"));
        AppDriver.waitUntil(() -> project.has("status") && "pass".equals(project.get("status").getAsString()), 10000);
        // The approving account is recorded as the project's auditor.
        assertEquals("ca_boss", project.get("auditor").getAsString());
        assertEquals("pass", item().get("checkStatus").getAsString());
        // back on the examine list, the project shows as passed
        boss.onBackPressed();
        AppDriver.waitUntil(() -> AppDriver.texts(boss).contains(boss.getString(R.string.acceptance_passed)), 10000);
    }
}
