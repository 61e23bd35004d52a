package com.h3c.oasis.other.activity.fragment.tools.tenant_manage.impl;

import android.app.Activity;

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

import stubs.cloud.AccountRoutes;
import stubs.cloud.CloudServer;

import static org.junit.Assert.assertTrue;

/**
 * J19: a company whose account an MSP manages sees that MSP and withdraws the authorization.
 */
@RunWith(RobolectricTestRunner.class)
public class TenantManageJobTest {
    private CloudServer cloud;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("msp_two", "Msp-pass22", "13800000020").msp = true;
        cloud.store().register("gina_01", "Gina-pass1", "13800000019");
        JsonObject r = new JsonObject();
        r.addProperty("managerName", "msp_two");
        r.addProperty("clientName", "gina_01");
        r.addProperty("enterpriseName", "Gina Ltd");
        r.addProperty("state", 1);
        r.addProperty("applyTime", 1700000000000L);
        r.addProperty("acceptTime", 1700000000000L);
        r.addProperty("expireTime", -1);
        cloud.store().table(AccountRoutes.AUTHORIZATIONS).add(r);
        CloudLogin.login("gina_01", "Gina-pass1");
        activity = AppDriver.openInStacks(TenantManageFragment.class, null).get();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void authorizationIsShownAndWithdrawn() {
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("msp_two"), 10000);
        AppDriver.tap(activity, "id:cancel_authorize_or_apply_view");
        AppDriver.tap(activity, "id:btn_pos");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(activity.getString(R.string.oasis_cancel_authorize_success)), 10000);
        assertTrue(cloud.store().table(AccountRoutes.AUTHORIZATIONS).isEmpty());
    }
}
