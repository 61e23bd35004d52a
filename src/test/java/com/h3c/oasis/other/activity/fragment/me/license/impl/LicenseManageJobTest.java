package com.h3c.oasis.other.activity.fragment.me.license.impl;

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

import stubs.cloud.AccountRoutes;
import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;

/**
 * An MSP sees its licence pools and renames one; a name equal to the current one is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseManageJobTest {
    private CloudServer cloud;
    private JsonObject pool;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("msp_one", "Msp-pass11", "13800000017").msp = true;
        pool = new JsonObject();
        pool.addProperty("mspName", "msp_one");
        pool.addProperty("poolId", 7);
        pool.addProperty("poolName", "Pool A");
        pool.addProperty("state", 1);
        pool.addProperty("type", 1);
        pool.addProperty("remainPoint", "40");
        pool.addProperty("activePoint", "60");
        cloud.store().table(AccountRoutes.LICENCES).add(pool);
        CloudLogin.login("msp_one", "Msp-pass11");
        activity = AppDriver.openInStacks(LicenseManageFragment.class, null).get();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("Pool A"), 10000);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void renamedPoolIsListed() {
        rename("Pool B");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("Pool B"), 10000);
        assertEquals("Pool B", pool.get("poolName").getAsString());
    }

    @Test
    public void sameNameIsNotSent() {
        rename("Pool A");
        String expected = activity.getString(R.string.license_pool_name_same);
        AppDriver.waitUntil(() -> expected.equals(LastToast.text()), 5000);
        assertEquals("Pool A", pool.get("poolName").getAsString());
    }

    private void rename(String name) {
        AppDriver.tap(activity, "id:rename_view");
        AppDriver.type(activity, "id:edit_text_view", name);
        AppDriver.tap(activity, "id:sure_view");
    }
}
