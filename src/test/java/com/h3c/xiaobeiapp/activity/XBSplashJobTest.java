/*
 * Runs XBSplashActivity and XBLoginFragment against a CloudServer started before each test, with
 * one account registered and the user marked logged out. The tests cover the consent dialog, a
 * password login that succeeds and one that is refused, a splash sent to the background, and the
 * remember-password box. The private login helper opens the login fragment in a stacks screen and
 * switches to the username form when it is hidden. It then types the credentials, ticks the rule
 * box and taps login. Tests then wait on UserManager's login state, a toast's text or the next
 * started intent.
 */
package com.h3c.xiaobeiapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;
import com.h3c.xiaobeiapp.XBApp;
import com.h3c.xiaobeiapp.fragment.XBLoginFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The second program's launch asks for consent and then opens its login screen; a
 * password login there opens XBMainActivity, a wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XBApp.class)
public class XBSplashJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("xb_user", "Xb-pass111", "13800000106");
        // Marks the user logged out, so each test starts at the login flow whatever state an
        // earlier test left.
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void consentLeadsToLogin() {
        Activity splash = Robolectric.buildActivity(XBSplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XBSplashActivity.class)).setup().get();
        AppDriver.settle(200);
        // consent without ticking the box keeps the dialog
        AppDriver.tap(splash, "id:btn_pos");
        // Tapping the positive button with the box unticked must leave the policy unaccepted.
        assertFalse(CommonConstants.isAcceptPrivacyPolicy(splash));
        ((CheckBox) AppDriver.find(splash, "id:check_box")).setChecked(true);
        AppDriver.settle(400);
        AppDriver.tap(splash, "id:btn_pos");
        assertTrue(CommonConstants.isAcceptPrivacyPolicy(splash));
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals; it is read after the wait.
        Intent[] next = new Intent[1];
        AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted()) != null, 5000);
        // The login screen is not its own activity: OtherStacksActivity hosts it, with the
        // fragment's class name in the extra keyed by param_fragment_name.
        assertEquals(OtherStacksActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(XBLoginFragment.class.getName(), next[0].getStringExtra(splash.getString(R.string.param_fragment_name)));
    }

    /**
     * Returns the activity, so callers can read its strings after submitting. When the username
     * layout is not visible, the form is on the other login type, and the toggle is tapped first.
     */
    private Activity login(String password) {
        Activity a = AppDriver.openInStacks(XBLoginFragment.class, null).get();
        if (a.findViewById(R.id.username_layout).getVisibility() != View.VISIBLE) {
            AppDriver.tap(a, "id:change_login_type_layout");
            AppDriver.settle(400);
        }
        AppDriver.type(a, "id:username_edit_view", "xb_user");
        AppDriver.type(a, "id:password_edit_view", password);
        ((CheckBox) a.findViewById(R.id.user_rule_check_box)).setChecked(true);
        AppDriver.tap(a, "id:login_view");
        return a;
    }

    @Test
    public void passwordLoginOpensMain() {
        login("Xb-pass111");
        // Waits up to 15 seconds for the server's answer to mark the user logged in before reading
        // the started intent.
        AppDriver.waitUntil(UserManager::isLoggedIn, 15000);
        Intent next = AppDriver.nextStarted();
        assertEquals(XBMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xb_user", UserManager.getUserName());
    }

    @Test
    public void wrongPasswordIsRefused() {
        Activity a = login("Wrong-pass1");
        // The expected toast text comes from the app's own resource. After it appears, the user
        // must still be logged out.
        String expected = a.getString(R.string.fragment_login_toast_username_or_password_error);
        AppDriver.waitUntil(() -> expected.equals(LastToast.text()), 15000);
        assertFalse(UserManager.isLoggedIn());
    }

    /** Sent to the background during the splash wait, the app stays there; back in front, it goes on. */
    @Test
    public void splashLeftForBackgroundGoesOnOnlyOnReturn() {
        // With the policy accepted beforehand, the splash skips the consent dialog and goes
        // straight to its wait.
        CommonConstants.acceptPrivacyPolicy(RuntimeEnvironment.getApplication());
        ActivityController<XBSplashActivity> c = Robolectric.buildActivity(XBSplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XBSplashActivity.class)).setup();
        // While the splash is stopped, 3 seconds pass with nothing started.
        c.pause().stop();
        AppDriver.settle(3000);
        assertNull(AppDriver.nextStarted());
        // After restart and resume, the login screen must be started within 5 seconds.
        c.restart().resume();
        Intent[] next = new Intent[1];
        AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted()) != null, 5000);
        assertEquals(XBLoginFragment.class.getName(), next[0].getStringExtra(c.get().getString(R.string.param_fragment_name)));
    }

    /** The password is filled in again on the next visit while "remember password" stays ticked, and not once it is unticked. */
    @Test
    public void rememberPasswordFollowsTheBox() {
        login("Xb-pass111");
        AppDriver.waitUntil(UserManager::isLoggedIn, 15000);
        // Logging out lets the login screen be opened again. The password found there shows that
        // remember password was on from the first login.
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        Activity a = AppDriver.openInStacks(XBLoginFragment.class, null).get();
        assertEquals("Xb-pass111", ((EditText) a.findViewById(R.id.password_edit_view)).getText().toString());
        if (a.findViewById(R.id.username_layout).getVisibility() != View.VISIBLE) {
            AppDriver.tap(a, "id:change_login_type_layout");
            AppDriver.settle(400);
        }
        // Tapping remember password unticks it before the second login.
        AppDriver.tap(a, "id:remember_password_view");
        ((CheckBox) a.findViewById(R.id.user_rule_check_box)).setChecked(true);
        AppDriver.tap(a, "id:login_view");
        AppDriver.waitUntil(UserManager::isLoggedIn, 15000);
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        a = AppDriver.openInStacks(XBLoginFragment.class, null).get();
        assertEquals("xb_user", ((EditText) a.findViewById(R.id.username_edit_view)).getText().toString());
        // After the login with the box unticked, the username is still filled in but the password
        // field is empty.
        assertEquals("", ((EditText) a.findViewById(R.id.password_edit_view)).getText().toString());
    }
}
