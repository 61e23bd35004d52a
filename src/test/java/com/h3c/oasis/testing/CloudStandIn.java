package com.h3c.oasis.testing;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.other.R;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudTls;

/**
 * Test side of the cloud platform stand-in (stubs.cloud.CloudServer): starts it and points the
 * app at it only through the app's own service-address setting (a private server), or leads the
 * platform's official host names to it through the network (startOfficial).
 */
public final class CloudStandIn {

    private CloudStandIn() {
    }

    /** Starts the stand-in and stores its address as the user's chosen server. */
    public static CloudServer start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        CloudServer server = startServer();
        saveServiceAddress(app, "127.0.0.1", String.valueOf(server.port()));
        return server;
    }

    /**
     * Starts the stand-in as the official platform: the network leads the official host names
     * (the oasis_domain_* strings) to it, and the service address stays at its default, the
     * official domain, as on a fresh install.
     */
    public static CloudServer startOfficial() throws IOException {
        CloudServer server = startServer();
        server.openTunnel(officialHosts()).useInThisJvm();
        RuntimeEnvironment.getApplication().getSharedPreferences(CommonConstants.SP_FILE_NAME_COMMON, Context.MODE_PRIVATE).edit()
                .remove(CommonConstants.SP_KEY_SERVICE_ADDRESS).remove(CommonConstants.SP_KEY_DOMAIN)
                .remove(CommonConstants.SP_KEY_PORT_NUMBER).commit();
        CommonConstants.clearBaseUrl();
        return server;
    }

    /**
     * The platform's official host names: the app's default domains and the fixed names of its
     * services that the code gives (the IT pages and message count, the second program's message
     * centre, alarm count and app service, the app download, the guide video, the public-IP lookup
     * and the IP-info service that names the address's provider).
     */
    public static List<String> officialHosts() {
        Application app = RuntimeEnvironment.getApplication();
        return Arrays.asList(app.getString(R.string.oasis_domain_oasis), app.getString(R.string.oasis_domain_oasis_rd),
                app.getString(R.string.oasis_domain_oasis_at), app.getString(R.string.oasis_domain_oasis_cloud),
                "it.invalid", "it-test.invalid", "h5.vendor.example", "web.service.example", "service.example",
                "cloud.service.example", "api.service.example", "downloads.example", "video-host.example", "api.example",
                "ip.useragentinfo.com");
    }

    private static CloudServer startServer() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric makes a new Application per test; the app's static holder must follow it.
        if (OasisConstruct.getContext() != app) {
            OasisConstruct.init(app, OasisConstruct.getXBBridge());
        }
        CloudTls.alsoNames(officialHosts());
        CloudServer server = CloudServer.start();
        // a client built before the stand-in's certificate was trusted would refuse it
        OkHttpUtil.clearClient();
        return server;
    }

    /**
     * What the phone's web engine or player gets for an address that the app loads: the answer to
     * a GET through the phone's network (the JVM's proxy, so the official names take the tunnel),
     * with the cookies that the app's web views hold for it; tabs and line breaks in the address
     * are dropped, as a web engine's URL parser drops them. Fails unless it is answered 200.
     */
    public static String page(String address) throws IOException {
        String url = address.replaceAll("[\t\r\n]", "");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (c.getResponseCode() != 200) {
            throw new AssertionError(url + " answered " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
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
