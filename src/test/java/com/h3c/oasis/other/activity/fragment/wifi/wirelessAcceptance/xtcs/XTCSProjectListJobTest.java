/*
 * Setup registers an owner and a member, gives each one project, and logs in as the member.
 * openAndJoin opens the list, waits for the member's own project so the list is known to have
 * loaded, then types the invite code into the join dialog and confirms. Joining the owner's
 * project shows a success dialog, then the project is listed and its stored members include the
 * member's id. The member's own code shows the creator message as a toast and leaves that
 * project's members empty. openAndJoin ignores what its taps and typing return, so a failed step
 * shows up only as a wait that runs out.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs;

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

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.FieldRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A user joins another's acceptance project by its invite code and then sees it listed; the
 * creator's own code is refused with the creator message.
 */
@RunWith(RobolectricTestRunner.class)
public class XTCSProjectListJobTest {
    private CloudServer cloud;
    private CloudStore.Account member;
    private JsonObject othersProject;
    private JsonObject ownProject;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account owner = cloud.store().register("xtcs_owner", "Owner-pass11", "13800000098");
        member = cloud.store().register("xtcs_member", "Member-pass11", "13800000099");
        othersProject = FieldRoutes.addXtcsProject(cloud.store(), owner, "Hall test", 0);
        ownProject = FieldRoutes.addXtcsProject(cloud.store(), member, "Own test", 0);
        CloudLogin.login("xtcs_member", "Member-pass11");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private Activity openAndJoin(String code) {
        Activity a = AppDriver.openInStacks(XTCSProjectListFragment.class, null).get();
        // Waiting for the member's own project shows the list has loaded before the join dialog is
        // opened.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Own test"), 10000);
        AppDriver.settle(400);
        AppDriver.tap(a, "id:join_project_view_2");
        AppDriver.type(a, "id:invite_code_edit_view", code);
        // Lets the typed code be handled before the confirm button is tapped.
        AppDriver.settle(400);
        AppDriver.tap(a, "id:join_project_sure_view");
        return a;
    }

    @Test
    public void joinedProjectIsListed() {
        Activity a = openAndJoin(othersProject.get("inviteCode").getAsString());
        AppDriver.waitUntil(() -> AppDriver.find(a, "id:btn_pos") != null
                && AppDriver.texts(a).contains(a.getString(R.string.oasis_xtcs_join_success)), 10000);
        AppDriver.tap(a, "id:btn_pos");
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Hall test"), 10000);
        // The member's id is looked for in the JSON text of the members array of the project
        // object kept from setup.
        assertTrue(othersProject.getAsJsonArray("members").toString().contains(String.valueOf(member.id)));
    }

    @Test
    public void ownInviteCodeIsRefused() {
        Activity a = openAndJoin(ownProject.get("inviteCode").getAsString());
        String expected = a.getString(R.string.oasis_xtcs_join_fail_self);
        AppDriver.waitUntil(() -> expected.equals(LastToast.text()), 10000);
        // The creator is not counted among the members, so a refused join leaves the array at
        // zero.
        assertEquals(0, ownProject.getAsJsonArray("members").size());
    }
}
