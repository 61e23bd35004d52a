/*
 * Tests binding a new WeChat identity to an account, on the pages that LoginFragment leads to.
 * setUp logs out and opens LoginFragment in a stack activity. It then posts a
 * WXEntryActivityLoginMessage carrying an auth code that the local cloud server issued for OPENID,
 * and waits for SelectBindOasisFragment. The helpers top(), tap(), type() and waitForScreen() act
 * on the resumed, shown page, since earlier pages stay in the stack with views of the same ids.
 * Each test checks the cloud's boundTo record for OPENID and UserManager's login state.
 */
package com.h3c.oasis.other.activity.fragment.user.impl;

import android.Manifest;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.user.WXEntryActivityLoginMessage;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.cloud.AccountRoutes;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A WeChat user that no account knows yet arrives at the binding choice (as LoginFragment
 * sends it there with WeChat's answer) and binds the WeChat identity to an existing account with
 * its password, or to a new account for a phone checked by SMS (typed, or the device's own number
 * offered without its country prefix); either way it is then logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class BindWechatJobTest {
    /**
     * The WeChat identity that the auth code is issued for; every test reads its binding back by
     * this id.
     */
    private static final String OPENID = "openid-gina";

    private CloudServer cloud;
    private ActivityController<OtherStacksActivity> controller;
    private OtherStacksActivity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("gina_01", "Gina-pass1", "13800000012");
        // Starts logged out, so isLoggedIn turning true later comes from the binding.
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        controller = AppDriver.openInStacks(LoginFragment.class, null);
        activity = controller.get();
        // The store makes the auth code for OPENID and the name "Gina", and it arrives as WeChat's
        // answer would.
        EventBus.getDefault().post(new WXEntryActivityLoginMessage(cloud.store().wechatAuthCode(OPENID, "Gina")));
        waitForScreen(SelectBindOasisFragment.class);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        cloud.stop();
    }

    @Test
    public void bindsExistingAccountAndLogsIn() {
        bindWithPassword("Gina-pass1");
        AppDriver.waitUntil(UserManager::isLoggedIn, 15000);
        assertEquals("gina_01", UserManager.getUserName());
        assertEquals("gina_01", cloud.store().wechatUser(OPENID).boundTo);
        // Once the user is logged in, the stack activity finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordBindsNothing() {
        bindWithPassword("Wrong-pass1");
        String expected = activity.getString(R.string.fragment_bind_oasis_user_model_username_or_password_error);
        // The error arrives as a toast, and the WeChat identity must stay unbound.
        AppDriver.waitUntil(() -> expected.equals(LastToast.text()), 15000);
        assertNull(cloud.store().wechatUser(OPENID).boundTo);
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void newPhoneAccountIsCreatedBoundAndLoggedIn() {
        String phone = "13800000112";
        // the phone has no readable number, so the app asks for one to be typed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        tap("phone_bind");
        waitForScreen(BindOtherPhoneUserFragment.class);
        // The image code exists on the cloud only after the page has asked for it, and it is then
        // typed back as if read from the screen.
        AppDriver.waitUntil(() -> cloud.store().code(AccountRoutes.IMAGE) != null, 10000);
        AppDriver.settle(300);
        type("phone_number", phone);
        type("image_code_text", cloud.store().code(AccountRoutes.IMAGE));
        tap("get_phone_vcode");
        // Asking for the SMS code stores it under the phone number, which is read back as if
        // received.
        AppDriver.waitUntil(() -> cloud.store().code(phone) != null, 10000);
        AppDriver.settle(300);
        type("phone_vcode", cloud.store().code(phone));
        // check_box is ticked before every bind in these tests.
        tap("check_box");
        tap("bind_immediately");
        AppDriver.waitUntil(UserManager::isLoggedIn, 15000);
        // The cloud names the new account itself, so it is found by its contact number.
        CloudStore.Account created = cloud.store().accountByContact(phone);
        assertNotNull(created);
        assertEquals(created.name, cloud.store().wechatUser(OPENID).boundTo);
        assertEquals(created.name, UserManager.getUserName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneNumberOfDeviceIsOfferedWithoutCountryPrefix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The device number carries +86. The page offers it masked as 138****0212, and the SMS
        // code is filed under 13800000212 without the prefix.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setLine1Number("+8613800000212");
        tap("phone_bind");
        waitForScreen(BindPhoneUserFragment.class);
        assertEquals("138****0212", String.valueOf(((TextView) top("radio_button_1")).getText()));
        AppDriver.waitUntil(() -> cloud.store().code(AccountRoutes.IMAGE) != null, 10000);
        AppDriver.settle(300);
        type("image_code_text", cloud.store().code(AccountRoutes.IMAGE));
        tap("get_phone_vcode");
        AppDriver.waitUntil(() -> cloud.store().code("13800000212") != null, 10000);
        AppDriver.settle(300);
        type("phone_vcode", cloud.store().code("13800000212"));
        tap("check_box");
        tap("bind_immediately");
        AppDriver.waitUntil(UserManager::isLoggedIn, 15000);
        assertEquals(cloud.store().accountByContact("13800000212").name, cloud.store().wechatUser(OPENID).boundTo);
        assertTrue(activity.isFinishing());
    }

    private void bindWithPassword(String password) {
        tap("username_bind");
        waitForScreen(BindOasisUserFragment.class);
        tap("check_box");
        type("user_name", "gina_01");
        type("password", password);
        tap("bind_immediately");
    }

    /** The login screen stays below in the stack with views of the same ids: act on the top one. */
    private View top(String id) {
        // Keeps the last fragment that is resumed, not hidden and has a view; get() throws if none
        // matches.
        Fragment f = activity.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x.isResumed() && !x.isHidden() && x.getView() != null).reduce((a, b) -> b).get();
        return f.getView().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private void tap(String id) {
        top(id).performClick();
        // the screens ignore a second tap within 500 ms (OasisFragment.isClickIllegal)
        AppDriver.settle(550);
    }

    /**
     * Replaces the field's whole text without key events.
     */
    private void type(String id, String text) {
        ((EditText) top(id)).setText(text);
    }

    /**
     * Waits for a resumed, shown instance of the class, then settles so its views and requests are
     * ready.
     */
    private void waitForScreen(Class<?> fragment) {
        AppDriver.waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> fragment.isInstance(f) && f.isResumed() && !f.isHidden()), 15000);
        AppDriver.settle(300);
    }
}
