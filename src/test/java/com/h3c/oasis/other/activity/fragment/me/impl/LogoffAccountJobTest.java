package com.h3c.oasis.other.activity.fragment.me.impl;

import android.app.Activity;
import android.view.View;

import com.h3c.oasis.base.manager.UserManager;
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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Delete the account with the code sent to its phone: captcha, SMS code, confirmation, then
 * the three deletion steps. A wrong code deletes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoffAccountJobTest {
    private static final String PHONE = "13800000015";

    private CloudServer cloud;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("erin_01", "Erin-pass1", PHONE);
        // a sub-account of hers
        cloud.store().register("erin_staff", "Staff-pass1", "13800000115").master = "erin_01";
        CloudLogin.login("erin_01", "Erin-pass1");
        activity = AppDriver.openInStacks(LogoffAccountFragment.class, null).get();
        // The captcha code exists in the store only after the screen has fetched the image, so it
        // is typed only after this wait.
        AppDriver.waitUntil(() -> cloud.store().code(AccountRoutes.IMAGE) != null, 10000);
        AppDriver.settle(300);
        AppDriver.type(activity, "id:image_vcode_edit_view", cloud.store().code(AccountRoutes.IMAGE));
        AppDriver.tap(activity, "id:get_text_vcode_view");
        // Waiting here means every test starts with a code on record for PHONE, which both tests
        // read back from the store.
        AppDriver.waitUntil(() -> cloud.store().code(PHONE) != null, 10000);
        AppDriver.settle(600);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void confirmedCodeDeletesAccount() {
        confirmWith(cloud.store().code(PHONE));
        AppDriver.waitUntil(() -> cloud.store().account("erin_01") == null, 20000);
        // Checked only once the owner is gone: the sub-account is deleted along with the owner's
        // account.
        assertNull(cloud.store().account("erin_staff"));
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(activity.getString(R.string.oasis_delete_user_info_success)), 5000);
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void wrongCodeDeletesNothing() {
        String good = cloud.store().code(PHONE);
        // Any six digits other than the sent code. If the sent code happens to be 000000, the test
        // uses 111111, so the two never match.
        confirmWith(good.equals("000000") ? "111111" : "000000");
        String expected = activity.getString(R.string.oasis_vcode_error);
        AppDriver.waitUntil(() -> expected.equals(LastToast.text()), 10000);
        assertNotNull(cloud.store().account("erin_01"));
        assertNotNull(cloud.store().account("erin_staff"));
        assertTrue(UserManager.isLoggedIn());
    }

    private void confirmWith(String code) {
        AppDriver.type(activity, "id:text_vcode_edit_view", code);
        AppDriver.tap(activity, "id:logoff_account_view");
        // the confirm button counts down three seconds before it takes a tap
        AppDriver.waitUntil(() -> {
            View b = AppDriver.find(activity, "id:btn_pos");
            return b != null && b.isEnabled();
        }, 10000);
        AppDriver.tap(activity, "id:btn_pos");
    }
}
