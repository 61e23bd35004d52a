/*
 * Exercises both registration screens against a cloud server started fresh for each test. Each
 * test opens its own screen, because the CN and English flavours use different fragments. CN tests
 * run cnSmsCode and then cnFill: the captcha the screen requested is read back from the server's
 * store and typed in, the SMS code is requested, and the issued code (or one that differs from it)
 * is filled in with the account fields. Outcomes are checked in the server's store by account
 * name, and on screen through the last toast or the visible texts.
 */
package com.h3c.oasis.other.activity.fragment.user.impl;

import android.app.Activity;
import android.widget.CheckBox;

import com.h3c.oasis.other.R;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.AccountRoutes;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Register in China with a phone, the captcha and the SMS code that the platform sends; a
 * wrong SMS code registers nothing. English flavour: register with an e-mail address; an address
 * that is already registered is refused with the platform's message.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    /**
     * Phone used for CN registration. It is also the store key under which the SMS code issued for
     * it is read back.
     */
    private static final String PHONE = "13800000010";

    private CloudServer cloud;
    /**
     * Set inside each test, either directly or through cnSmsCode, before any helper types into it.
     * It is null until then.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void cnRegistrationWithSmsCode() {
        String code = cnSmsCode();
        cnFill(code);
        AppDriver.tap(activity, "id:register");
        String expected = activity.getString(R.string.fragment_register_toast_register_success);
        AppDriver.waitUntil(() -> expected.equals(LastToast.text()), 10000);
        // The account is read straight from the server's store, so the test checks what the server
        // recorded and not only the toast.
        CloudStore.Account a = cloud.store().account("carol_01");
        assertEquals(PHONE, a.phone);
        assertTrue(a.passwordMatches("Carol-pass1", false));
    }

    @Test
    public void cnWrongSmsCodeRegistersNothing() {
        String code = cnSmsCode();
        // Always differs from the issued code: it is 000000 unless the code happens to be 000000
        // itself, in which case 111111 is used.
        cnFill(code.equals("000000") ? "111111" : "000000");
        AppDriver.tap(activity, "id:register");
        String expected = activity.getString(R.string.fragment_register_psw_model_vcdoe_error);
        AppDriver.waitUntil(() -> expected.equals(LastToast.text()), 10000);
        // A null account shows that the refused code left no account behind.
        assertNull(cloud.store().account("carol_01"));
    }

    @Test
    public void enRegistrationCreatesAccount() {
        activity = AppDriver.openInStacks(EnRegisterFragment.class, null).get();
        fill("carol_01", "carol@example.com");
        AppDriver.tap(activity, "id:register");
        // The English success message is looked for among the visible texts, not as a toast.
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(activity.getString(R.string.en_register_register_success)), 10000);
        CloudStore.Account a = cloud.store().account("carol_01");
        assertEquals("carol@example.com", a.email);
        assertTrue(a.passwordMatches("Carol-pass1", false));
    }

    @Test
    public void registeredAddressIsRefused() {
        activity = AppDriver.openInStacks(EnRegisterFragment.class, null).get();
        // Pre-registers another user with an empty phone and then gives it the address the form
        // will use. The name carol_01 stays free, so the only collision is the address.
        cloud.store().register("dave_01", "Dave-pass1", "").email = "carol@example.com";
        fill("carol_01", "carol@example.com");
        AppDriver.tap(activity, "id:register");
        // The literal text is the server's own error message shown as a toast, not a resource
        // string.
        AppDriver.waitUntil(() -> "e-mail address already registered".equals(LastToast.text()), 10000);
        assertNull(cloud.store().account("carol_01"));
    }

    /** Opens the CN screen, asks for an SMS code with the captcha and returns the code sent. */
    private String cnSmsCode() {
        activity = AppDriver.openInStacks(RegisterFragment.class, null).get();
        // Opening the screen makes it request a captcha. The wait ensures the IMAGE code is in the
        // store before it is read and typed.
        AppDriver.waitUntil(() -> cloud.store().code(AccountRoutes.IMAGE) != null, 10000);
        AppDriver.type(activity, "id:user_phone", PHONE);
        AppDriver.type(activity, "id:image_code_text", cloud.store().code(AccountRoutes.IMAGE));
        // Asks for the SMS code with the phone and captcha just typed. The wait below ends when
        // the server has stored a code for PHONE.
        AppDriver.tap(activity, "id:get_verification_code");
        AppDriver.waitUntil(() -> cloud.store().code(PHONE) != null, 10000);
        AppDriver.settle(600); // the screen ignores a tap within 500 ms of the last
        return cloud.store().code(PHONE);
    }

    /**
     * Fills the CN form with a fixed name, matching password and confirmation, and the given SMS
     * code. It sets the check box directly instead of tapping it.
     */
    private void cnFill(String smsCode) {
        AppDriver.type(activity, "id:user_name", "carol_01");
        AppDriver.type(activity, "id:user_password", "Carol-pass1");
        AppDriver.type(activity, "id:confirm_password", "Carol-pass1");
        AppDriver.type(activity, "id:verification_code", smsCode);
        ((CheckBox) AppDriver.find(activity, "id:check_box")).setChecked(true);
    }

    /**
     * The English counterpart of cnFill: the same password fields, with the given name and an
     * e-mail field in place of the SMS code.
     */
    private void fill(String name, String email) {
        AppDriver.type(activity, "id:user_name", name);
        AppDriver.type(activity, "id:user_password", "Carol-pass1");
        AppDriver.type(activity, "id:confirm_password", "Carol-pass1");
        AppDriver.type(activity, "id:user_email", email);
        ((CheckBox) AppDriver.find(activity, "id:check_box")).setChecked(true);
    }
}
