package com.h3c.oasis.other.activity.fragment.wifi.net.methods;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ResponseGetTmpUser;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import stubs.cloud.CloudServer;
import stubs.cloud.TmpUserRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The retrofit API (EngineeringMethods through EngineeringApi and ApiSubscribe) against the cloud
 * stand-in: what a call posts is what the next call lists, and a call without a session errs.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineeringMethodsTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("dave", "Good-pass4", "13800000004");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addedTemporaryUserIsListed() throws Exception {
        CloudLogin.login("dave", "Good-pass4");
        // Epoch milliseconds: the same value is formatted into the request and later compared with
        // getExpireDate, so the check proves the text is parsed back to the same instant.
        long expiry = 1798761600000L;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        // The pattern writes a literal Z, so the formatter must run in UTC; left in the local
        // zone, the text would carry local time marked as UTC and the round trip would be off by
        // the local offset.
        f.setTimeZone(TimeZone.getTimeZone("UTC"));

        Result<BaseJsonResponse> added = new Result<>();
        EngineeringMethods.addTmpUser("temporary authorization", f.format(expiry), added);
        // A code of 0 is taken as the success response.
        assertEquals(0, added.await().getCode());

        Result<BaseJsonResponse<List<ResponseGetTmpUser>>> listed = new Result<>();
        EngineeringMethods.getTmpUser(listed);
        List<ResponseGetTmpUser> users = listed.await().getData();
        assertEquals(1, users.size());
        assertEquals("temporary authorization", users.get(0).getDescription());
        assertEquals(expiry, users.get(0).getExpireDate());
        assertTrue(users.get(0).getLoginUrl().startsWith(CommonConstants.getBaseUrl() + "/cas/loginTmpUser?token="));
    }

    @Test
    public void callWithoutSessionErrsAndStoresNothing() throws Exception {
        // Marking the user logged out removes the session the request would otherwise carry.
        UserManager.notifyLoggedChanged(false, new UserInfoBean());
        Result<BaseJsonResponse> added = new Result<>();
        EngineeringMethods.addTmpUser("temporary authorization", "2027-01-01T00:00:00.000Z", added);
        // Waits on the fields directly rather than through await, because await would throw on the
        // very error this test expects.
        AppDriver.waitUntil(() -> added.value.get() != null || added.error.get() != null, 20000);
        assertNotNull(added.error.get());
        assertEquals(0, cloud.store().table(TmpUserRoutes.TABLE).size());
    }

    /** Keeps what ApiSubscribe delivers on the main thread. */
    private static final class Result<T> extends HttpObserverImpl<T> {
        /**
         * The value and the error are held in atomic references, so whichever is set first ends
         * the wait in await.
         */
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<Throwable> error = new AtomicReference<>();

        @Override
        public void onNext(T t) {
            value.set(t);
        }

        @Override
        public void onError(Throwable e) {
            error.set(e);
        }

        T await() {
            AppDriver.waitUntil(() -> value.get() != null || error.get() != null, 20000);
            if (error.get() != null) {
                // If an error was delivered, it wins over any value and fails the test with that
                // error as the cause.
                throw new AssertionError("request failed", error.get());
            }
            return value.get();
        }
    }
}
