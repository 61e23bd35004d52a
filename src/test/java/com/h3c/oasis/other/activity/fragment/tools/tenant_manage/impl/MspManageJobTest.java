/*
 * Tests the MSP's tenant list and tenant switching against a local cloud server. setUp registers
 * two MSP accounts and three tenants, writes authorization rows through authorization() and logs
 * in as msp_three, so every test sees the list from msp_three's side. switchTo() and shops() each
 * open a page in a stack activity, wait for its content and finish it, so the tests can chain
 * them. LoginState reports whether the app is acting for a tenant.
 */
package com.h3c.oasis.other.activity.fragment.tools.tenant_manage.impl;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.NewShopFragment;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import stubs.cloud.AccountRoutes;
import stubs.cloud.ShopRoutes;
import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An MSP sees the companies it manages and the ones that applied, and not another MSP's; it
 * switches to a managed company, whose shops the shop tab then lists, and back to its own; a
 * company that no longer authorizes it is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a screen tall enough for all six rows of the list
public class MspManageJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        // The msp flag is set on the account that register returns, which makes these two accounts
        // MSPs for the cloud.
        cloud.store().register("msp_three", "Msp-pass33", "13800000030").msp = true;
        cloud.store().register("msp_four", "Msp-pass44", "13800000040").msp = true;
        for (String t : new String[] {"ivy_01", "hank_01", "otto_01"}) {
            cloud.store().register(t, "Tenant-pass1", "");
        }
        // ivy_01 (state 1) and hank_01 (state 0) are tied to msp_three; otto_01 is tied only to
        // msp_four and must stay out of msp_three's list.
        authorization("msp_three", "ivy_01", 1);
        authorization("msp_three", "hank_01", 0);
        authorization("msp_four", "otto_01", 1);
        CloudLogin.login("msp_three", "Msp-pass33");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void managedAndApplyingTenantsAreListed() {
        Activity activity = AppDriver.openInStacks(NewMspManageFragment.class, null).get();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).containsAll(List.of("ivy_01", "hank_01")), 10000);
        assertFalse(AppDriver.texts(activity).contains("otto_01"));
        // The company name comes from the enterpriseName that authorization() builds as the tenant
        // name plus " Ltd".
        assertTrue(AppDriver.texts(activity).contains("ivy_01 Ltd"));
    }

    @Test
    public void mspSwitchesToAManagedTenantAndBack() {
        ShopRoutes.addShop(cloud.store(), cloud.store().account("ivy_01"), "Ivy Cafe");
        ShopRoutes.addShop(cloud.store(), cloud.store().account("msp_three"), "Msp Office");
        switchTo("ivy_01");
        assertTrue(LoginState.getInstance().isManageTenant());
        // the platform now answers for the tenant: the shop tab lists its shops
        assertEquals(List.of("Ivy Cafe"), shops());

        switchTo("msp_three");
        assertFalse(LoginState.getInstance().isManageTenant());
        assertEquals(List.of("Msp Office"), shops());
    }

    /**
     * Opens the manage list and waits until ivy_01 shows that it has loaded. It then taps the
     * named row and waits for the confirmation text before finishing the page; passing msp_three
     * goes back to the MSP's own account.
     */
    private static void switchTo(String name) {
        Activity activity = AppDriver.openInStacks(NewMspManageFragment.class, null).get();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("ivy_01"), 10000);
        AppDriver.tap(activity, "text:" + name);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(activity.getString(R.string.oasis_app_sure)), 10000);
        activity.finish();
    }

    /** The shops that the shop tab lists. */
    private static List<String> shops() {
        Activity a = AppDriver.openInStacks(NewShopFragment.class, null).get();
        // The text "Devices" appearing marks the shop tab as loaded.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Devices"), 10000);
        // Keeps only the texts ending in "Cafe" or "Office", which matches the two shop names
        // these tests create.
        List<String> names = AppDriver.texts(a).stream().filter(t -> t.endsWith("Cafe") || t.endsWith("Office"))
                .collect(Collectors.toList());
        a.finish();
        return names;
    }

    @Test
    public void switchToATenantThatEndedTheAuthorizationIsRefused() {
        Activity activity = AppDriver.openInStacks(NewMspManageFragment.class, null).get();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("ivy_01"), 10000);
        // The row is removed after the list has shown it, so the page still offers ivy_01 but the
        // cloud no longer holds that authorization when it is tapped.
        cloud.store().table(AccountRoutes.AUTHORIZATIONS).removeIf(r -> "ivy_01".equals(r.get("clientName").getAsString()));
        AppDriver.tap(activity, "text:ivy_01");
        String refused = activity.getString(com.h3c.oasis.other.R.string.oasis_undo_authorize_and_refresh_list);
        AppDriver.waitUntil(() -> refused.equals(com.h3c.oasis.testing.LastToast.text()), 10000);
        assertFalse(LoginState.getInstance().isManageTenant());
    }

    /**
     * Adds one authorization row with a fresh id from the store; the state is stored as given.
     */
    private void authorization(String msp, String tenant, int state) {
        JsonObject r = new JsonObject();
        r.addProperty("id", cloud.store().nextId());
        r.addProperty("managerName", msp);
        r.addProperty("clientName", tenant);
        r.addProperty("enterpriseName", tenant + " Ltd");
        r.addProperty("state", state);
        cloud.store().table(AccountRoutes.AUTHORIZATIONS).add(r);
    }
}
