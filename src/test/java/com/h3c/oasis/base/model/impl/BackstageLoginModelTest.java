/*
 * Runs BackstageLoginModel end to end against the CloudServer returned by CloudStandIn.start(),
 * which holds one registered account. backstageLogin writes the user name and password into the
 * common preferences, then starts the model with an Outcome callback. It then keeps idling the
 * Robolectric main looper until the callback's latch opens or 20 seconds pass. The success test
 * then checks UserManager's login state and the user name saved in SP_FILE_NAME_USER_INFO. The
 * failure test checks that the user stays logged out with an empty name.
 */
package com.h3c.oasis.base.model.impl;

import android.content.Context;
import android.os.Looper;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backstage login (BackstageLoginModel, run when a stored session has expired) against the
 * cloud stand-in: logged in after a good password, refused after a wrong one.
 */
@RunWith(RobolectricTestRunner.class)
public class BackstageLoginModelTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    private CloudStore.Account account;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        // register returns the Account whose id the success test compares with getOasisUserId, and
        // whose branches give the expected root region.
        account = cloud.store().register(USER, PASSWORD, "13800000001");
        // logged out, as the app's logout leaves it (LoginState outlives a test)
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
    }

    @After
    public void tearDown() {
        // setUp starts a new server for every test, so each one is stopped here.
        cloud.stop();
    }

    @Test
    public void goodPasswordLogsIn() throws Exception {
        assertEquals("logged in", backstageLogin(USER, PASSWORD));
        assertTrue(UserManager.isLoggedIn());
        assertEquals(USER, UserManager.getUserName());
        assertEquals(account.id, UserManager.getOasisUserId());
        // The expected root region is the id of the first branch the store lists for this account.
        assertEquals(cloud.store().branches(account).get(0).id, UserManager.getRootRegionId());
        // Only the session cookie's name followed by '=' is checked, not its value.
        assertTrue(UserManager.getCookie().contains(CloudStore.SESSION_COOKIE + "="));
        assertEquals(USER, SpUtil.getValue(OasisConstruct.getContext(), CommonConstants.SP_FILE_NAME_USER_INFO,
                CommonConstants.SP_KEY_USER_NAME, ""));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // A wrong password ends in onCookieInvalid, which Outcome records as 'refused'.
        assertEquals("refused", backstageLogin(USER, "Wrong-pass1"));
        assertFalse(UserManager.isLoggedIn());
        assertEquals("", UserManager.getUserName());
    }

    /** Stores the credentials where the model reads them, runs it and waits for its outcome. */
    private static String backstageLogin(String user, String password) throws InterruptedException {
        Context context = OasisConstruct.getContext();
        SpUtil.putValue(context, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USER_NAME, user);
        SpUtil.putValue(context, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USER_PASSWORD, password);
        Outcome outcome = new Outcome();
        BackstageLoginModel.getInstance().backstageLogin(outcome);
        // 20000 ms caps the whole wait. Each await lasts at most 20 ms, so the looper is idled
        // about every 20 ms until an answer arrives.
        long end = System.currentTimeMillis() + 20000;
        // the model posts to the main looper on its way; let it run while waiting
        while (!outcome.done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle runs whatever is still queued on the main looper before the caller's
        // assertions read UserManager and the preferences.
        shadowOf(Looper.getMainLooper()).idle();
        // If the deadline passes with no callback, result is still null and the caller's
        // assertEquals fails.
        return outcome.result;
    }

    /** Keeps the first final answer; onFailure("") also comes on success, just before it. */
    private static final class Outcome implements OasisCallback<Object> {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String result;

        private void end(String r) {
            // Only the first answer is kept. Every call counts down, but the latch starts at one,
            // so later calls have no further effect on it.
            if (result == null) {
                result = r;
            }
            done.countDown();
        }

        @Override public void onSuccess(Object o) { end("success"); }
        @Override public void onNetworkError() { end("network error"); }
        /**
         * A null or empty message is skipped. So the empty onFailure that comes before success
         * neither sets the result nor opens the latch.
         */
        @Override public void onFailure(String msg) { if (msg != null && !msg.isEmpty()) end("failure " + msg); }
        @Override public void onRequestTimeOut() { end("timeout"); }
        @Override public void onCookieInvalid() { end("refused"); }
        @Override public void onAnalyticDataError() { end("data error"); }
        @Override public void onGetDataError() { end("get data error"); }
        @Override public void onLackLicense(int license) { end("lack license"); }
        @Override public void onPermissionDeny() { end("permission denied"); }
        /**
         * The success test expects 'logged in', so onBackLoginSuccess has to be the first final
         * answer, ahead of any onSuccess.
         */
        @Override public void onBackLoginSuccess() { end("logged in"); }
    }
}
