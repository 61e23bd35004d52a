/*
 * Checks, under Robolectric, how CommonConstants resolves the base URL and the domain. Each test
 * writes a service address or domain into the common preferences through store. It then reads back
 * getBaseUrl, getReqUrl, getDomain or the domain predicates. Setup and teardown both call
 * clearBaseUrl because the base URL is cached between calls. Teardown also puts the static
 * APP_TYPE back to CLOUDNET_APP, so a test that switches flavour does not carry over into the next
 * one.
 */
package com.h3c.oasis.base.common;

import android.content.Context;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.app.AppType;
import com.h3c.oasis.base.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Where every request goes: the base address and the domain that CommonConstants builds from the
 * user's service-address setting (or the flavour's fixed one), and the request URLs on top of it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonConstantsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clearing first means this test's first getBaseUrl recomputes from the preferences it
        // sees, rather than returning a value an earlier test left cached.
        CommonConstants.clearBaseUrl();
    }

    @After
    public void tearDown() {
        AppConfig.APP_TYPE = AppType.CLOUDNET_APP;
        CommonConstants.clearBaseUrl();
    }

    @Test
    public void baseUrlFollowsTheServiceAddressOnlyAfterClear() {
        String builtIn = context.getString(R.string.oasis_http_domain_oasis);
        // With nothing stored yet, the base URL is the text of the built-in
        // oasis_http_domain_oasis resource.
        assertEquals(builtIn, CommonConstants.getBaseUrl());

        store(CommonConstants.SP_KEY_SERVICE_ADDRESS, "https://10.1.2.3:8443");
        // The address is stored only after the first read, so this assertion shows that getBaseUrl
        // keeps its earlier value and does not reread the preferences.
        assertEquals("cached until cleared", builtIn, CommonConstants.getBaseUrl());

        CommonConstants.clearBaseUrl();
        assertEquals("https://10.1.2.3:8443", CommonConstants.getBaseUrl());
        assertEquals("https://10.1.2.3:8443" + context.getString(R.string.get_user_info),
                CommonConstants.getReqUrl(R.string.get_user_info));
        assertEquals("https://10.1.2.3:8443/x?y=1", CommonConstants.getReqUrl("/x?y=1"));
    }

    @Test
    public void englishBuildIgnoresTheStoredAddressAndDomain() {
        store(CommonConstants.SP_KEY_SERVICE_ADDRESS, "https://10.1.2.3:8443");
        store(CommonConstants.SP_KEY_DOMAIN, "private.example");
        // Both values are stored before APP_TYPE becomes CLOUDNET_APP_INT. So this shows that this
        // flavour ignores them and takes the base URL and domain from the oasiscloud resources.
        AppConfig.APP_TYPE = AppType.CLOUDNET_APP_INT;

        assertEquals(context.getString(R.string.oasis_http_domain_oasiscloud), CommonConstants.getBaseUrl());
        assertEquals(context.getString(R.string.oasis_domain_oasis_cloud), CommonConstants.getDomain());
    }

    @Test
    public void storedDomainDecidesPrivateDeployment() {
        // With no stored domain, getDomain falls back to oasis_domain_oasis, which does not count
        // as private.
        assertEquals(context.getString(R.string.oasis_domain_oasis), CommonConstants.getDomain());
        assertFalse(CommonConstants.isPrivateDomain());

        // known domains match whatever their case
        store(CommonConstants.SP_KEY_DOMAIN, context.getString(R.string.oasis_domain_oasis_rd).toUpperCase());
        assertTrue(CommonConstants.isOasisOrOasisRD());
        assertFalse(CommonConstants.isPrivateDomain());

        // The oasis_domain_oasis_at domain is neither oasis nor oasis RD, yet it still counts as
        // not private.
        store(CommonConstants.SP_KEY_DOMAIN, context.getString(R.string.oasis_domain_oasis_at));
        assertFalse(CommonConstants.isOasisOrOasisRD());
        assertTrue(CommonConstants.isNotPrivateDomain());

        // A domain outside the known set is returned exactly as stored, and it flips both private
        // checks.
        store(CommonConstants.SP_KEY_DOMAIN, "private.example");
        assertEquals("private.example", CommonConstants.getDomain());
        assertTrue(CommonConstants.isPrivateDomain());
        assertFalse(CommonConstants.isNotPrivateDomain());
    }

    /**
     * Writes into SP_FILE_NAME_COMMON, the file from which the assertions show CommonConstants
     * reading the address and the domain.
     */
    private void store(String key, String value) {
        SpUtil.putValue(context, CommonConstants.SP_FILE_NAME_COMMON, key, value);
    }
}
