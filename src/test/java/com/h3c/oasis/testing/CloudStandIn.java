package com.h3c.oasis.testing;

import android.app.Application;
import android.content.Context;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.SpUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubs.cloud.CloudServer;

/**
 * Test side of the cloud platform stand-in (stubs.cloud.CloudServer): starts it and points the
 * app at it only through the app's own service-address setting.
 */
public final class CloudStandIn {

    private CloudStandIn() {
    }

    /** Starts the stand-in and stores its address as the user's chosen server. */
    public static CloudServer start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric makes a new Application per test; the app's static holder must follow it.
        if (OasisConstruct.getContext() != app) {
            OasisConstruct.init(app, OasisConstruct.getXBBridge());
        }
        CloudServer server = CloudServer.start();
        saveServiceAddress(app, "127.0.0.1", String.valueOf(server.port()));
        // a client built before the stand-in's certificate was trusted would refuse it
        OkHttpUtil.clearClient();
        return server;
    }

    /** Writes domain and port as SettingServiceFragment.saveServiceAddress does after a test. */
    public static void saveServiceAddress(Context context, String domain, String portNumber) {
        String address = 443 == Integer.parseInt(portNumber) ? "https://" + domain : "https://" + domain + ":" + portNumber;
        SpUtil.putValue(context, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_SERVICE_ADDRESS, address);
        SpUtil.putValue(context, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_DOMAIN, domain);
        SpUtil.putValue(context, CommonConstants.SP_FILE_NAME_COMMON, CommonConstants.SP_KEY_PORT_NUMBER, portNumber);
        CommonConstants.clearBaseUrl();
    }
}
