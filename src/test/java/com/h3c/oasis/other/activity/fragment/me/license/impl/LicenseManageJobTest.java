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
import static org.junit.Assert.assertTrue;

/**
 * An MSP sees the licence pools that the platform holds for it and renames one; a name equal to the current one is not sent.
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
        // the pools that the platform holds for the account, one expired
        long day = 24 * 60 * 60 * 1000L;
        // With 3 passed here and 40 days left, the surplus checked below works out to 3 × 40 =
        // 120.
        pool = AccountRoutes.addPool(cloud.store(), "msp_one", "Pool A", System.currentTimeMillis() + 40 * day, 3, 10);
        AccountRoutes.addPool(cloud.store(), "msp_one", "Pool C", System.currentTimeMillis() - day, 1, 10);
        CloudLogin.login("msp_one", "Msp-pass11");
        activity = AppDriver.openInStacks(LicenseManageFragment.class, null).get();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).containsAll(java.util.List.of("Pool A", "Pool C")), 10000);
        // a bound device uses a point a day until the pool expires
        assertTrue(AppDriver.texts(activity).contains(activity.getString(R.string.license_pool_surplus_count) + " 120"));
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
        // The toast is the only sign of the rejection on screen; the unchanged poolName afterwards
        // confirms the store never received a rename.
        AppDriver.waitUntil(() -> expected.equals(LastToast.text()), 5000);
        assertEquals("Pool A", pool.get("poolName").getAsString());
    }

    private void rename(String name) {
        AppDriver.tap(activity, "id:rename_view");
        AppDriver.type(activity, "id:edit_text_view", name);
        AppDriver.tap(activity, "id:sure_view");
    }
}
