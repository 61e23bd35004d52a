/*
 * Drives the login screen, hosted in OtherStacksActivity, against a cloud server started fresh for
 * each test. Before the screen opens, setUp registers one known account and resets the user to
 * logged out. Each test then types and taps through AppDriver, or posts a WeChat login message on
 * the default EventBus. It then polls UserManager, the last toast or the activity's fragments
 * until the expected outcome appears. tearDown destroys the screen before it stops the server.
 */
package com.h3c.oasis.other.activity.fragment.user.impl;

import android.app.Activity;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.SpUtil;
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
import org.robolectric.android.controller.ActivityController;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Log in on the login screen with a password or with a code sent to the phone, and with
 * WeChat, whose answer reaches the screen as WXEntryActivityLoginMessage (as WXEntryActivity posts
 * it): a bound WeChat user is logged in, an unbound one is taken to the binding screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    /**
     * Phone of the registered account. It is also the key under which the server's store keeps the
     * SMS code issued for it, which phoneCodeLogsIn reads back.
     */
    private static final String PHONE = "13800000008";

    private CloudServer cloud;
    /**
     * Kept so that boundWechatLogsIn can bind a WeChat identity to this account by its name.
     */
    private CloudStore.Account account;
    /**
     * Kept so that tearDown can drive the screen through pause, stop and destroy.
     */
    private ActivityController<OtherStacksActivity> controller;
    private OtherStacksActivity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        account = cloud.store().register("frank_01", "Frank-pass1", PHONE);
        // Sets the logged-out state with an empty user, so a login left from an earlier test
        // cannot make the isLoggedIn waits pass at once.
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        controller = AppDriver.openInStacks(LoginFragment.class, null);
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // the screen leaves the EventBus, where WeChat's answer would otherwise reach it again
        controller.pause().stop().destroy();
        // Stopped last, once the screen is gone.
        cloud.stop();
    }

    @Test
    public void passwordLogsIn() {
        passwordLogin("Frank-pass1");
        // Login completes asynchronously, so the test polls for up to 15 seconds instead of
        // asserting right after the tap.
        AppDriver.waitUntil(UserManager::isLoggedIn, 15000);
        assertEquals("frank_01", UserManager.getUserName());
        // A successful login also stores the account's phone in the common shared preferences. The
        // empty string is only the default returned when the key is absent.
        assertEquals(PHONE, SpUtil.getValue(OasisConstruct.getContext(), CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_PHONE, ""));
    }

    @Test
    public void wrongPasswordIsRefused() {
        passwordLogin("Wrong-pass1");
        // Taken from the app's resources, so the check follows whatever wording the screen
        // displays.
        String expected = activity.getString(R.string.fragment_login_toast_username_or_password_error);
        AppDriver.waitUntil(() -> expected.equals(LastToast.text()), 15000);
        // Asserted only after the toast has appeared, so the refusal has been handled before the
        // test checks that no login happened.
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void phoneCodeLogsIn() {
        // the screen opens on the phone-code form
        AppDriver.type(activity, "id:phone", PHONE);
        AppDriver.tap(activity, "id:get_verification_code");
        // The code exists in the store only once the server has issued it, so its presence shows
        // the SMS request reached the server.
        AppDriver.waitUntil(() -> cloud.store().code(PHONE) != null, 10000);
        // Waits past the 500 ms window in which the screen ignores a repeated tap, so the login
        // tap that follows is not dropped.
        AppDriver.settle(600);
        AppDriver.type(activity, "id:code", cloud.store().code(PHONE));
        AppDriver.tap(activity, "id:login");
        AppDriver.waitUntil(UserManager::isLoggedIn, 15000);
        assertEquals("frank_01", UserManager.getUserName());
    }

    @Test
    public void boundWechatLogsIn() {
        // The store issues an auth code for a new WeChat identity. The next line binds that openid
        // to the account by name, so the server answers the code with an existing user.
        String code = cloud.store().wechatAuthCode("openid-frank", "Frank");
        cloud.store().wechatUser("openid-frank").boundTo = account.name;
        // Posted straight on the default EventBus, which the open screen is registered with.
        EventBus.getDefault().post(new WXEntryActivityLoginMessage(code));
        AppDriver.waitUntil(UserManager::isLoggedIn, 15000);
        assertEquals("frank_01", UserManager.getUserName());
    }

    @Test
    public void unboundWechatGoesToBinding() {
        EventBus.getDefault().post(new WXEntryActivityLoginMessage(cloud.store().wechatAuthCode("openid-new", "Newbie")));
        // The unbound case shows up as a SelectBindOasisFragment among the activity's fragments,
        // not as a login.
        AppDriver.waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SelectBindOasisFragment), 15000);
        assertFalse(UserManager.isLoggedIn());
    }

    private void passwordLogin(String password) {
        // Switches the screen from the phone-code form it opens on to the user-name and password
        // form. The settle then clears the tap guard before the fields are typed and login is
        // tapped.
        AppDriver.tap(activity, "id:code_login_layout");
        AppDriver.settle(600);
        AppDriver.type(activity, "id:user_name", "frank_01");
        AppDriver.type(activity, "id:password", password);
        AppDriver.tap(activity, "id:login");
    }
}
