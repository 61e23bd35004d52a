/*
 * The test logs in "erin" and keeps the account so it can change the password the server accepts.
 * It then closes the server session and changes the password, so neither the cookie nor a
 * background re-login with the stored password can succeed. Next it starts MainService through a
 * Robolectric ServiceController. It waits for UserManager to report logged out and then inspects
 * the activity the service started. tearDown destroys the service only when a test has built one.
 */
package com.h3c.oasis.other.service;

import android.content.Intent;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.R;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The session keep-alive: MainService checks the cookie against the cloud stand-in when it
 * starts; a session that can no longer be renewed logs the user out and reopens the main screen
 * logged out.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionKeepAliveJobTest {
    private CloudServer cloud;
    /**
     * The account is kept so the test can change the password that the server will accept.
     */
    private CloudStore.Account account;
    /**
     * Stays null until the test builds the service; tearDown checks for that before destroying it.
     */
    private ServiceController<MainService> service;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        account = cloud.store().register("erin", "Good-pass5", "13800000005");
        CloudLogin.login("erin", "Good-pass5");
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        cloud.stop();
    }

    @Test
    public void sessionThatCannotBeRenewedSendsTheUserToLogIn() {
        // Closing the session alone is not enough: a background login with the stored password
        // would still renew it. The password change on the next line makes that login fail.
        cloud.store().closeSession(LoginState.getInstance().getSessionId());
        account.password = "Changed-pass5";

        // create() followed by startCommand(flags 0, startId 1) is what runs the service's cookie
        // check.
        service = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        AppDriver.waitUntil(() -> !UserManager.isLoggedIn(), 20000);
        AppDriver.settle(200);
        Intent next = AppDriver.nextStarted();
        assertEquals(AppConfig.MAIN_ACT_NAME, next.getComponent().getClassName());
        // The logout flag is a boolean stored under the bundle_type_logout string, inside a bundle
        // extra named by the same string.
        assertTrue(next.getBundleExtra(service.get().getString(R.string.bundle_type_logout))
                .getBoolean(service.get().getString(R.string.bundle_type_logout)));
        assertFalse(UserManager.isLoggedIn());
    }
}
