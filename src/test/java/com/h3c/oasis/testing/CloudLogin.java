/*
 * Logs a test account in through the app's backstage login. It clears the logged-in state, stores
 * the user name and password in the common preferences, then waits on a latch that the callbacks
 * release while idling the main looper, and finally fails unless UserManager reports a session.
 */
package com.h3c.oasis.testing;

import android.content.Context;
import android.os.Looper;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BackstageLoginModel;
import com.h3c.oasis.base.utils.SpUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Logs a registered account in to the cloud stand-in through the app's own BackstageLoginModel
 * (as BackstageLoginModelTest does), for job tests whose screens need a session.
 */
public final class CloudLogin {

    private CloudLogin() {
    }

    /** Logs in and fails the test unless the session is open. */
    public static void login(String user, String password) throws InterruptedException {
        // Starting logged out means the final isLoggedIn check reflects only this login.
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        Context context = OasisConstruct.getContext();
        SpUtil.putValue(context, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USER_NAME, user);
        SpUtil.putValue(context, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_USER_PASSWORD, password);
        CountDownLatch done = new CountDownLatch(1);
        BackstageLoginModel.getInstance().backstageLogin(new OasisCallback<Object>() {
            @Override public void onSuccess(Object o) { done.countDown(); }
            @Override public void onNetworkError() { done.countDown(); }
            // A null or empty failure message leaves the latch closed, so the wait continues until
            // another callback fires or the 20-second limit passes.
            @Override public void onFailure(String msg) { if (msg != null && !msg.isEmpty()) done.countDown(); }
            @Override public void onRequestTimeOut() { done.countDown(); }
            @Override public void onCookieInvalid() { done.countDown(); }
            @Override public void onAnalyticDataError() { done.countDown(); }
            @Override public void onGetDataError() { done.countDown(); }
            @Override public void onLackLicense(int license) { done.countDown(); }
            @Override public void onPermissionDeny() { done.countDown(); }
            @Override public void onBackLoginSuccess() { done.countDown(); }
        });
        long end = System.currentTimeMillis() + 20000;
        // Waits in 20 ms steps and idles the main looper between them so that work posted to it
        // can run; after 20 seconds it stops and lets the isLoggedIn check decide.
        while (!done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs anything the last callback posted before the session is checked.
        shadowOf(Looper.getMainLooper()).idle();
        if (!UserManager.isLoggedIn()) {
            throw new AssertionError("login of " + user + " failed");
        }
    }
}
