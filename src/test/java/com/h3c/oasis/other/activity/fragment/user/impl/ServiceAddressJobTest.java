/*
 * Drives SettingServiceFragment with an earlier service address already saved in the common
 * preferences, against a fresh cloud server whose port is typed in. The first tap on check only
 * tests the typed host and port and shows a success or failure dialog. After a success, a second
 * tap saves the server's base URL and domain and finishes the activity; after a failure, it tests
 * again and leaves the old address. savedAddress reads the preference back after each step.
 */
package com.h3c.oasis.other.activity.fragment.user.impl;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The service-address screen tests a typed server (it must answer login_url with a cas_url)
 * before a second tap saves it; an address that does not answer is not saved.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceAddressJobTest {
    private CloudServer cloud;
    private OtherStacksActivity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        // the user had another server before
        CloudStandIn.saveServiceAddress(OasisConstruct.getContext(), "old.example", "443");
        activity = AppDriver.openInStacks(SettingServiceFragment.class, null).get();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void testedAddressIsSaved() {
        // The host is typed with spaces around it; the saved domain is later expected to be
        // exactly 127.0.0.1.
        AppDriver.type(activity, "id:service_address", " 127.0.0.1 ");
        AppDriver.type(activity, "id:port_number", String.valueOf(cloud.port()));
        AppDriver.tap(activity, "id:check");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(activity.getString(com.h3c.oasis.other.R.string.fragment_setting_server_dialog_test_success)), 10000);
        // Still the old address, because a successful test alone saves nothing.
        assertEquals("https://old.example", savedAddress());

        AppDriver.settle(600); // the screen ignores a second tap within 500 ms
        AppDriver.tap(activity, "id:check");
        // The second tap replaces the old address with the running server's base URL.
        assertEquals(cloud.baseUrl(), savedAddress());
        assertEquals("127.0.0.1", SpUtil.getValue(OasisConstruct.getContext(), CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_DOMAIN, ""));
        // Saving also closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreachableAddressIsNotSaved() throws Exception {
        // Binding port 0 takes a free port, and closing the socket at once leaves a port with no
        // listener, so the test request to it fails.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        AppDriver.type(activity, "id:service_address", "127.0.0.1");
        AppDriver.type(activity, "id:port_number", String.valueOf(closed));
        AppDriver.tap(activity, "id:check");
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(activity.getString(com.h3c.oasis.other.R.string.fragment_setting_server_dialog_test_failure)), 10000);
        // the second tap tests again rather than saving
        AppDriver.settle(600);
        AppDriver.tap(activity, "id:check");
        // Gives the second tap time to act before the check that nothing was saved.
        AppDriver.settle(500);
        assertEquals("https://old.example", savedAddress());
    }

    /**
     * Returns the saved service address, or an empty string when none is stored.
     */
    private static String savedAddress() {
        return SpUtil.getValue(OasisConstruct.getContext(), CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_SERVICE_ADDRESS, "");
    }
}
