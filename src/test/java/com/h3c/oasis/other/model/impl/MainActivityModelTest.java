/*
 * Each test gets a fresh cloud server from CloudStandIn.start() with the user "gina" registered
 * and logged in, and stops it afterwards. A test seeds the server's tables through cloud.store()
 * and then calls a MainActivityModel method. That method answers through a callback on another
 * thread, so the answer is put into an AtomicReference and AppDriver.waitUntil polls until it is
 * set. requestLicenseInfo wraps this pattern for the licence call. The BOM test then reads the
 * cache back through CommonConstants.initBomModel, which must run after getAllBomModel has
 * succeeded.
 */
package com.h3c.oasis.other.model.impl;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.BomModelBean;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.model.callback.OasisCallbackImpl;
import com.h3c.oasis.other.domain.response.license.DefaultLicenseInfoBean;
import com.h3c.oasis.other.domain.response.license.LicenseCountBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.cloud.AccountRoutes;
import stubs.cloud.AppRoutes;
import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What the main screen reads from the cloud stand-in (MainActivityModel): the user's licence and
 * licence alarms behind the licence alert, and the device BOM catalogue (handed out without a
 * session) that it caches for CommonConstants.initBomModel.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityModelTest {
    /**
     * One server per test: setUp creates it and tearDown stops it, so no table contents carry over
     * between tests.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        // The account has to exist on the server before CloudLogin.login can sign in with the same
        // name and password.
        cloud = CloudStandIn.start();
        cloud.store().register("gina", "Good-pass7", "13800000007");
        CloudLogin.login("gina", "Good-pass7");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void licenceAndAlarmsOfTheUserAreRead() {
        // The licence only counts as the user's because record sets its owner to "gina"; a record
        // with another owner would not be returned.
        JsonObject licence = record("gina");
        licence.addProperty("activeTime", 1767225600000L);
        licence.addProperty("bindCount", 3);
        licence.addProperty("countSpecif", "100");
        licence.addProperty("day", "365");
        licence.addProperty("expireTime", 1798761600000L);
        licence.addProperty("isRootUser", true);
        licence.addProperty("licenseAddress", "pool-1");
        licence.addProperty("poolName", "default");
        licence.addProperty("timeSpecif", "1 year");
        licence.addProperty("type", 1);
        cloud.store().table(AppRoutes.LICENSES).add(licence);
        // the alarms count the user's pools: two that expire within 30 days, one expired with a device bound
        long day = 24 * 60 * 60 * 1000L;
        // The two numbers after the expiry are the devices bound to the pool and the pool's
        // maximum. Tracing the expected counts: Shops (+5 days) and Halls (+20 days) give
        // wouldArrears 2. Old (-1 day, 1 device bound) gives arrears 1 and downtime 1. Later (+90
        // days) falls outside the 30-day window, and "Not hers" belongs to another owner, so
        // neither is counted.
        AccountRoutes.addPool(cloud.store(), "gina", "Shops", System.currentTimeMillis() + 5 * day, 2, 4);
        AccountRoutes.addPool(cloud.store(), "gina", "Halls", System.currentTimeMillis() + 20 * day, 1, 4);
        AccountRoutes.addPool(cloud.store(), "gina", "Old", System.currentTimeMillis() - day, 1, 4);
        AccountRoutes.addPool(cloud.store(), "gina", "Later", System.currentTimeMillis() + 90 * day, 1, 4);
        AccountRoutes.addPool(cloud.store(), "other", "Not hers", System.currentTimeMillis() + 5 * day, 1, 4);

        // The answer is a positional list: element 0 is the licence and element 1 holds the alarm
        // counts, so the casts below depend on that order.
        List<Object> info = requestLicenseInfo();
        assertEquals(2, info.size());
        DefaultLicenseInfoBean pool = (DefaultLicenseInfoBean) info.get(0);
        assertEquals(3, pool.getBindCount());
        assertEquals(1798761600000L, pool.getExpireTime());
        LicenseCountBean counts = (LicenseCountBean) info.get(1);
        assertEquals(2, counts.getWouldArrearsCount());
        assertEquals(1, counts.getArrearsCount());
        assertEquals(1, counts.getDowntimeCount());
    }

    @Test
    public void noLicenceGivesAnEmptyAnswerNotAFailure() {
        // The helper records only onSuccess, so this passes only when the model reports success
        // with an empty list rather than calling onFailure.
        assertTrue(requestLicenseInfo().isEmpty());
    }

    @Test
    public void bomCatalogueWithoutSessionIsCachedForTheDomain() {
        JsonObject bom = new JsonObject();
        bom.addProperty("bom", "0235A0XY");
        bom.addProperty("dModel", "AP-100");
        bom.addProperty("dStr", "Access point");
        bom.addProperty("dType", "AP");
        bom.addProperty("dTypeStr", "AP");
        bom.addProperty("domain", "oasis");
        bom.addProperty("gateway", false);
        bom.addProperty("id", 7);
        bom.addProperty("subTypeStr", "indoor");
        cloud.store().table(AppRoutes.BOM_MODELS).add(bom);
        // the main screen asks for it as it opens, before any login
        UserManager.notifyLoggedChanged(false, new UserInfoBean());

        // Both callbacks write into fetched: "ok" on success, or the failure message otherwise.
        // Either outcome ends the wait, and assertEquals then shows the message.
        AtomicReference<String> fetched = new AtomicReference<>();
        new MainActivityModel().getAllBomModel(new OasisCallbackImpl<Object>() {
            @Override
            public void onSuccess(Object o) {
                fetched.set("ok");
            }

            @Override
            public void onFailure(String msg) {
                fetched.set(msg);
            }
        });
        AppDriver.waitUntil(() -> fetched.get() != null, 20000);
        assertEquals("ok", fetched.get());

        AtomicReference<List<BomModelBean>> cached = new AtomicReference<>();
        // initBomModel reads the catalogue that getAllBomModel just cached. onFailure throws so
        // that an error fails the test instead of leaving cached null.
        CommonConstants.initBomModel(new MinModeCallback<List<BomModelBean>>("bom") {
            @Override
            public void onSuccess(List<BomModelBean> result) {
                cached.set(result);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        AppDriver.waitUntil(() -> cached.get() != null, 10000);
        assertEquals(1, cached.get().size());
        // getDevModel returns the record's dModel field, so "AP-100" shows the seeded row came
        // through the cache.
        assertEquals("AP-100", cached.get().get(0).getDevModel());
    }

    /**
     * A JSON record with only its owner set; the caller adds the other fields.
     */
    private static JsonObject record(String owner) {
        JsonObject o = new JsonObject();
        o.addProperty("owner", owner);
        return o;
    }

    /**
     * The call returns straight away; the list arrives later through onSuccess, and the wait gives
     * it up to 20000 ms.
     */
    private static List<Object> requestLicenseInfo() {
        AtomicReference<List<Object>> result = new AtomicReference<>();
        new MainActivityModel().requestLicenseInfo(new OasisCallbackImpl<List<Object>>() {
            @Override
            public void onSuccess(List<Object> o) {
                result.set(o);
            }
        });
        AppDriver.waitUntil(() -> result.get() != null, 20000);
        return result.get();
    }
}
