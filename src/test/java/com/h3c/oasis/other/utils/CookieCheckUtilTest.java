/*
 * setUp clears the user in UserManager and then logs in "carol", keeping the account so tests can
 * change its password. Each test changes the session on the server with closeSession and the
 * password, or sets MSP and tenant details in LoginState. It then runs check(), which calls
 * CookieCheckUtil.getOasisUserInfo with result::set and waits up to 20000 ms for its Result.
 * Comparing UserManager.getCookie() before and after shows whether a new login took place.
 */
package com.h3c.oasis.other.utils;


import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The session check that MainService runs (CookieCheckUtil over OasisLoginUtil.checkCookieIsInvalid)
 * against the cloud stand-in: a live cookie is kept, an expired one is renewed by a background
 * login with the stored password, and reported invalid when that login is refused or the user
 * acts for a managed tenant.
 */
@RunWith(RobolectricTestRunner.class)
public class CookieCheckUtilTest {
    /**
     * The same constants are used to register and to log in, so a background renewal with the
     * stored password matches the account.
     */
    private static final String USER = "carol";
    private static final String PASSWORD = "Good-pass3";

    private CloudServer cloud;
    private CloudStore.Account account;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        account = cloud.store().register(USER, PASSWORD, "13800000003");
        // Starts from a logged-out UserManager, so the cookie seen by the tests comes from the
        // login below.
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void liveCookieIsValid() throws Exception {
        String cookie = UserManager.getCookie();
        assertEquals(CookieCheckUtil.Result.COOKIE_VALID, check());
        // An unchanged cookie shows that a valid session does not trigger a fresh login.
        assertEquals("no new login", cookie, UserManager.getCookie());
    }

    @Test
    public void expiredCookieIsRenewedWithTheStoredPassword() throws Exception {
        String cookie = UserManager.getCookie();
        expireSession();
        assertEquals(CookieCheckUtil.Result.COOKIE_VALID, check());
        // A different cookie, with the user still logged in, shows that the renewal login took
        // place.
        assertNotEquals(cookie, UserManager.getCookie());
        assertTrue(UserManager.isLoggedIn());
    }

    @Test
    public void expiredCookieIsInvalidWhenTheLoginIsRefused() throws Exception {
        expireSession();
        // The stored password no longer matches, so the renewal login is refused.
        account.password = "Changed-pass3";
        assertEquals(CookieCheckUtil.Result.COOKIE_INVALID, check());
    }

    @Test
    public void expiredCookieOfAManagedTenantIsReportedWithoutALogin() throws Exception {
        LoginState.getInstance().setMspStatus(true);
        // With the MSP flag and cached tenant details, an expired cookie is reported as invalid
        // and no login is tried; the unchanged cookie below confirms this.
        LoginState.getInstance().cacheTenantInfo(account.id, USER, "Company", 1, "TENANT");
        String cookie = UserManager.getCookie();
        expireSession();
        assertEquals(CookieCheckUtil.Result.COOKIE_INVALID, check());
        assertEquals(cookie, UserManager.getCookie());
    }

    private void expireSession() {
        // Ends the current session on the server, so the app's cookie no longer authenticates.
        cloud.store().closeSession(LoginState.getInstance().getSessionId());
    }

    private static CookieCheckUtil.Result check() {
        AtomicReference<CookieCheckUtil.Result> result = new AtomicReference<>();
        // result::set serves as the callback; check() then waits until it has been called.
        CookieCheckUtil.getOasisUserInfo(result::set);
        AppDriver.waitUntil(() -> result.get() != null, 20000);
        return result.get();
    }

}
