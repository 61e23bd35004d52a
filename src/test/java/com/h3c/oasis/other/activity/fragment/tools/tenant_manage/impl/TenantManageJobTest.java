/*
 * Tests the tenant's side of MSP authorization on TenantManageFragment against a local cloud
 * server. setUp registers msp_two and gina_01 and stores an authorization row that links them.
 * Each test then calls open() to log in and open the page, and tearDown destroys that page's
 * activity. The first test logs in as gina_01, who has the row. The other two tests register
 * hugo_01, who has no row, and walk the apply flow until the cloud stores an application or an
 * invite code.
 */
package com.h3c.oasis.other.activity.fragment.tools.tenant_manage.impl;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.cloud.AccountRoutes;
import stubs.cloud.AppRoutes;
import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A company whose account an MSP manages sees that MSP and withdraws the authorization; a
 * company that has none chooses an MSP from the platform's list and applies to it, or makes an
 * invite code for another MSP.
 */
@RunWith(RobolectricTestRunner.class)
public class TenantManageJobTest {
    private CloudServer cloud;
    /**
     * Set by open(); tearDown destroys it, so each test must call open() first.
     */
    private ActivityController<OtherStacksActivity> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("msp_two", "Msp-pass22", "13800000020").msp = true;
        cloud.store().register("gina_01", "Gina-pass1", "13800000019");
        // The authorization that gina_01 sees: the first test expects msp_two listed from this
        // row, and the whole table to be empty after withdrawing.
        JsonObject r = new JsonObject();
        r.addProperty("managerName", "msp_two");
        r.addProperty("clientName", "gina_01");
        r.addProperty("enterpriseName", "Gina Ltd");
        r.addProperty("state", 1);
        r.addProperty("applyTime", 1700000000000L);
        r.addProperty("acceptTime", 1700000000000L);
        r.addProperty("expireTime", -1);
        cloud.store().table(AccountRoutes.AUTHORIZATIONS).add(r);
    }

    /** Taps a view of the page on top (the pages below it keep their views, with the same ids). */
    private void tapOnTop(String id) {
        // Treats the last fragment in the manager's list as the page on top. The id is resolved
        // from its resource name, so an unknown name gives id 0 and findViewById returns null.
        java.util.List<androidx.fragment.app.Fragment> pages =
                ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments();
        View top = pages.get(pages.size() - 1).getView();
        top.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
        AppDriver.settle(350);
    }

    private void open(String user, String password) throws Exception {
        // Logs in before the page opens, so the page loads the authorization of the user who is
        // now logged in.
        CloudLogin.login(user, password);
        controller = AppDriver.openInStacks(TenantManageFragment.class, null);
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // the pages leave the EventBus, where the next test's parameter messages would otherwise reach them
        controller.pause().stop().destroy();
        cloud.stop();
    }

    @Test
    public void authorizationIsShownAndWithdrawn() throws Exception {
        open("gina_01", "Gina-pass1");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("msp_two"), 10000);
        assertEquals("Gina Ltd", ((TextView) AppDriver.find(activity, "id:company_name_view")).getText().toString());
        // Withdrawing asks for confirmation, and btn_pos gives it; the table's only row must be
        // gone afterwards.
        AppDriver.tap(activity, "id:cancel_authorize_or_apply_view");
        AppDriver.tap(activity, "id:btn_pos");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(activity.getString(R.string.oasis_cancel_authorize_success)), 10000);
        assertTrue(cloud.store().table(AccountRoutes.AUTHORIZATIONS).isEmpty());
    }

    @Test
    public void companyAppliesToAnMspFromTheList() throws Exception {
        cloud.store().register("hugo_01", "Hugo-pass1", "13800000021");
        open("hugo_01", "Hugo-pass1");
        // With no authorization, the page shows start_authorize_view instead of a current MSP.
        AppDriver.waitUntil(() -> AppDriver.find(activity, "id:start_authorize_view").isShown(), 10000);
        AppDriver.tap(activity, "id:start_authorize_view");
        AppDriver.waitUntil(() -> AppDriver.find(activity, "id:select_msp_layout") != null, 10000);
        AppDriver.tap(activity, "id:select_msp_layout");
        AppDriver.waitUntil(() -> AppDriver.find(activity, "text:msp_two") != null, 10000);
        AppDriver.tap(activity, "text:msp_two");
        // next_view leads to the page with authorize_due_time_view, which has its own
        // start_authorize_view. The earlier page keeps a view with the same id, hence tapOnTop.
        AppDriver.tap(activity, "id:next_view");
        AppDriver.waitUntil(() -> AppDriver.find(activity, "id:authorize_due_time_view") != null, 10000);
        tapOnTop("start_authorize_view");
        AppDriver.tap(activity, "id:btn_pos");
        // The application counts as done once the cloud holds a row from hugo_01 to msp_two with
        // state 0.
        AppDriver.waitUntil(() -> cloud.store().table(AccountRoutes.AUTHORIZATIONS).stream().anyMatch(a ->
                "hugo_01".equals(a.get("clientName").getAsString()) && "msp_two".equals(a.get("managerName").getAsString())
                        && a.get("state").getAsInt() == 0), 10000);
    }

    @Test
    public void companyMakesAnInviteCodeForAnotherMsp() throws Exception {
        cloud.store().register("hugo_01", "Hugo-pass1", "13800000021");
        open("hugo_01", "Hugo-pass1");
        AppDriver.waitUntil(() -> AppDriver.find(activity, "id:start_authorize_view").isShown(), 10000);
        AppDriver.tap(activity, "id:start_authorize_view");
        AppDriver.waitUntil(() -> AppDriver.find(activity, "id:authorize_other_layout") != null, 10000);
        // Choosing authorize_other_layout instead of an MSP from the list leads to the invite code
        // path.
        AppDriver.tap(activity, "id:authorize_other_layout");
        AppDriver.tap(activity, "id:next_view");
        AppDriver.waitUntil(() -> AppDriver.find(activity, "id:authorize_due_time_view") != null, 10000);
        tapOnTop("start_authorize_view");
        AppDriver.tap(activity, "id:btn_pos");
        // Success is a share code for hugo_01 with a positive expireTime.
        AppDriver.waitUntil(() -> cloud.store().table(AppRoutes.SHARE_CODES).stream().anyMatch(c ->
                "hugo_01".equals(c.get("clientName").getAsString()) && c.get("expireTime").getAsLong() > 0), 10000);
    }
}
