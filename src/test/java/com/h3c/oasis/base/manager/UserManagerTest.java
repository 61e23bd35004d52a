/*
 * Checks how UserManager works out the acting user, the cookie and visitor status from LoginState
 * and the static AppConfig flags. Each test logs in through logIn, which builds a UserInfoBean and
 * hands it to notifyLoggedChanged(true, ...). It may then cache or clear tenant info on the
 * LoginState singleton, or flip APP_TYPE or LICENSE_PUBLISH, before reading the getters. Setup and
 * teardown both log out with an empty bean. Teardown also restores the two flags, because every
 * test shares those statics.
 */
package com.h3c.oasis.base.manager;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.app.AppType;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The user state that every request reads (UserManager over LoginState): which user id, name and
 * region an MSP acts for, the cookie sent with a licensed menu, and who counts as a visitor.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Before
    public void setUp() {
        // LoginState outlives a test; start each one logged out
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
    }

    @After
    public void tearDown() {
        AppConfig.APP_TYPE = AppType.CLOUDNET_APP;
        AppConfig.LICENSE_PUBLISH = true;
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
    }

    @Test
    public void mspActsForTheManagedTenantUntilCleared() {
        // An MSP login with id 7 and region 70. Caching tenant 42 with region 420 then moves the
        // id, name and region getters to the tenant, while getMspId stays 7.
        logIn(7, "msp-user", true, 70);
        LoginState.getInstance().cacheTenantInfo(42, "tenant-a", "Company A", 420, "TENANT");

        assertTrue(UserManager.isManageTenant());
        assertEquals(42, UserManager.getOasisUserId());
        assertEquals("tenant-a", UserManager.getUserName());
        assertEquals(420, UserManager.getRootRegionId());
        assertEquals(7, UserManager.getMspId());

        // Clearing the tenant info returns the getters to the MSP's own values: 7, msp-user and
        // 70.
        LoginState.getInstance().clearTenantInfo();
        assertFalse(UserManager.isManageTenant());
        assertEquals(7, UserManager.getOasisUserId());
        assertEquals("msp-user", UserManager.getUserName());
        assertEquals(70, UserManager.getRootRegionId());
    }

    @Test
    public void aCachedTenantCountsOnlyForAnMspAndNotAfterANewLogin() {
        logIn(8, "plain-user", false, 80);
        // For a non-MSP user the cached tenant is ignored: isManageTenant stays false and the id
        // stays 8.
        LoginState.getInstance().cacheTenantInfo(42, "tenant-a", "Company A", 420, "TENANT");
        assertFalse(UserManager.isManageTenant());
        assertEquals(8, UserManager.getOasisUserId());

        // Logging out and back in as an MSP with id 9 does not bring back the tenant cached
        // earlier, so the id is the new user's own.
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        logIn(9, "msp-user", true, 90);
        assertFalse("a login starts outside tenant mode", UserManager.isManageTenant());
        assertEquals(9, UserManager.getOasisUserId());
    }

    @Test
    public void cookieCarriesTheMenuOnlyWhenLicensingIsOn() {
        logIn(7, "msp-user", false, 70);
        // With licensing on, a non-empty menu id is appended to the session cookie as
        // ';menuid=12'. An empty id, or the getCookie call with no argument, leaves the cookie
        // bare.
        assertEquals("JSESSIONID=s1;menuid=12", UserManager.getCookie("12"));
        assertEquals("JSESSIONID=s1", UserManager.getCookie(""));
        assertEquals("JSESSIONID=s1", UserManager.getCookie());

        AppConfig.LICENSE_PUBLISH = false;
        assertEquals("JSESSIONID=s1", UserManager.getCookie("12"));

        AppConfig.APP_TYPE = AppType.CLOUDNET_APP_INT;
        // The CLOUDNET_APP_INT build appends '; lang=en'. Here LICENSE_PUBLISH is still false, so
        // no menu id appears.
        assertEquals("JSESSIONID=s1; lang=en", UserManager.getCookie("12"));
    }

    @Test
    public void visitorIsTheLoggedInDemoAccountOfTheLanguage() {
        assertFalse(UserManager.isVisitor());
        // Before any login isVisitor is false. The upper-cased visitor name still matches, so the
        // name comparison ignores case.
        logIn(5, UserManager.getVisitorUsername().toUpperCase(), false, 50);
        assertTrue(UserManager.isVisitor());

        AppConfig.APP_TYPE = AppType.CLOUDNET_APP_INT;
        // getVisitorUsername depends on APP_TYPE, so changing the flavour after login makes the
        // same stored name stop matching.
        assertFalse("the other language's demo account", UserManager.isVisitor());
    }

    private static void logIn(long id, String name, boolean msp, long region) {
        UserInfoBean info = new UserInfoBean();
        info.setId(id);
        info.setUserName(name);
        info.setMsp(msp);
        // The branch id set here is what getRootRegionId returns while no tenant is being managed,
        // as the 70 after clearTenantInfo shows.
        info.setRooterBranchId(region);
        info.setCookie("JSESSIONID=s1");
        UserManager.notifyLoggedChanged(true, info);
    }
}
