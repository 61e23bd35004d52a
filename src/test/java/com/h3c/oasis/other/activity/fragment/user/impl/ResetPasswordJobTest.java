/*
 * Exercises ForgetPasswordFragment against a cloud server started fresh for each test, holding one
 * account registered with PHONE. setUp posts a sticky ToForgetPasswordFragmentMessage before it
 * opens the screen, so the screen receives the message when it starts. It then waits until the
 * captcha the screen requested is in the store. Each test calls requestSmsCode, which types a
 * phone and that captcha and taps for the SMS code. Outcomes are read from the account's password,
 * the visible texts or the last toast.
 */
package com.h3c.oasis.other.activity.fragment.user.impl;

import android.app.Activity;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.message.user.ToForgetPasswordFragmentMessage;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.AccountRoutes;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Reset a forgotten password with the phone: captcha, SMS code, new password. The SMS code
 * and the captcha are read from the stand-in, where they were issued.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest {
    private static final String PHONE = "13800000002";
    /**
     * Typed as both the new password and its confirmation in every reset attempt.
     */
    private static final String NEW_PASSWORD = "New-pass22";

    private CloudServer cloud;
    /**
     * Held so that tests can check, after a reset attempt, which password the registered account
     * now matches.
     */
    private CloudStore.Account account;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        // Registered before the screen opens, so the phone is known to the server when a code is
        // requested for it.
        account = cloud.store().register("bob", "Old-pass11", PHONE);
        // as the login screen opens it
        EventBus.getDefault().postSticky(new ToForgetPasswordFragmentMessage(2));
        activity = AppDriver.openInStacks(ForgetPasswordFragment.class, null).get();
        // requestSmsCode reads this captcha from the store, so it must have been issued before any
        // test starts.
        AppDriver.waitUntil(() -> cloud.store().code(AccountRoutes.IMAGE) != null, 10000);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void phoneCodeResetsPassword() {
        requestSmsCode(PHONE);
        AppDriver.waitUntil(() -> cloud.store().code(PHONE) != null, 10000);
        AppDriver.settle(600); // the screen ignores a tap within 500 ms of the last
        AppDriver.type(activity, "id:phone_vcode", cloud.store().code(PHONE));
        AppDriver.type(activity, "id:user_password", NEW_PASSWORD);
        AppDriver.type(activity, "id:confirm_password", NEW_PASSWORD);
        AppDriver.tap(activity, "id:change_user_password");
        // Success is shown in a dialog, so it is looked for among the visible texts rather than as
        // a toast.
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(
                activity.getString(R.string.fragment_forget_psw_dialog_reset_password_success)), 10000);
        assertTrue(account.passwordMatches(NEW_PASSWORD, false));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        requestSmsCode(PHONE);
        AppDriver.waitUntil(() -> cloud.store().code(PHONE) != null, 10000);
        AppDriver.settle(600); // the screen ignores a tap within 500 ms of the last
        String good = cloud.store().code(PHONE);
        // Always differs from the issued code: it is 000000 unless the code itself is 000000, in
        // which case 111111 is used.
        AppDriver.type(activity, "id:phone_vcode", good.equals("000000") ? "111111" : "000000");
        AppDriver.type(activity, "id:user_password", NEW_PASSWORD);
        AppDriver.type(activity, "id:confirm_password", NEW_PASSWORD);
        AppDriver.tap(activity, "id:change_user_password");
        // the reset request shows the platform's message
        AppDriver.waitUntil(() -> "verification code mismatch".equals(LastToast.text()), 10000);
        // The old password still matches, so the refused reset changed nothing.
        assertTrue(account.passwordMatches("Old-pass11", false));
    }

    @Test
    public void unregisteredPhoneGetsNoCode() {
        // A phone that no registered account uses.
        requestSmsCode("13900000009");
        String expected = activity.getString(R.string.fragment_forget_psw_toast_phone_not_register);
        AppDriver.waitUntil(() -> expected.equals(LastToast.text()), 10000);
        // No SMS code was stored for the unregistered phone.
        assertEquals(null, cloud.store().code("13900000009"));
        // The request button is still present after the refusal.
        assertNotNull(AppDriver.find(activity, "id:get_phone_vcode"));
    }

    /**
     * Types the phone and the captcha issued when the screen opened, then taps the button that
     * requests the SMS code.
     */
    private void requestSmsCode(String phone) {
        AppDriver.type(activity, "id:user_phone", phone);
        AppDriver.type(activity, "id:image_vcode_text", cloud.store().code(AccountRoutes.IMAGE));
        AppDriver.tap(activity, "id:get_phone_vcode");
    }
}
