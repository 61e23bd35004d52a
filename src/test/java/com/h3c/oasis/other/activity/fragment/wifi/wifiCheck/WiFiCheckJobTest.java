package com.h3c.oasis.other.activity.fragment.wifi.wifiCheck;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.event.MspPictureEvent;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.RealTime;
import com.h3c.oasis.testing.WifiAir;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import stubs.cloud.CloudServer;
import stubs.cloud.SpeedTestRoutes;
import stubs.speedtest.SpeedServer;

import static com.h3c.oasis.testing.WifiAir.ap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Wi-Fi check opened from a problem report on the official platform (a fresh install,
 * whose network leads the platform's names to the stand-in) shows the connected network, runs
 * speed (at the service address, served by the speed-test stand-in), association, web load (played
 * as the phone's WebView reports it), DNS and gateway to the score, with the public IP that the
 * platform's lookup sees and its provider, and hands its picture to the report.
 */
@RunWith(RobolectricTestRunner.class)
public class WiFiCheckJobTest {
    private CloudServer cloud;
    private SpeedServer speed;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.startOfficial();
        speed = SpeedServer.start();
        SpeedTestRoutes.speed = speed;
        WifiAir.connect("Office", "aa:bb:cc:00:00:01", -50, 5180);
        WifiAir.hear(ap("Office", "aa:bb:cc:00:00:01", -50, 5180));
    }

    @After
    public void tearDown() {
        SpeedTestRoutes.speed = null;
        speed.stop();
        cloud.stop();
    }

    @Test
    public void aRunFromTheReportEndsInTheScoreAndItsPictureForTheReport() {
        WifiAir.location(true);
        WiFiCheckActivity a = Robolectric.buildActivity(WiFiCheckActivity.class, fromReport()).setup().get();
        AppDriver.settle(400);
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains("Office"));
        assertTrue(AppDriver.texts(a).contains("CH.36"));
        assertTrue(AppDriver.tap(a, "id:activity_wifi_check_start"));
        Intent run = shadowOf(a).getNextStartedActivity();
        assertEquals(WifiCheckRunActivity.class.getName(), run.getComponent().getClassName());

        Report report = new Report();
        EventBus.getDefault().register(report);
        WifiCheckRunActivity r = Robolectric.buildActivity(WifiCheckRunActivity.class, run).setup().get();
        RealTime.waitUntil(() -> shadowOf(r.webView).getWebViewClient() != null, 90000);
        loadPage(r.webView);
        RealTime.waitUntil(() -> r.secondWebView != null && shadowOf(r.secondWebView).getWebViewClient() != null, 20000);
        loadPage(r.secondWebView);
        RealTime.waitUntil(() -> report.picture != null, 60000);
        assertTrue(speed.downloads.get() > 0 && speed.uploads.get() > 0);
        assertNotEquals("-1", r.wifiCheckInfo.getDownSpeed());
        // the upload stage ends on its own measure, not on its stage timeout
        assertTrue(r.wifiCheckInfo.getUploadSpeed(), Float.parseFloat(r.wifiCheckInfo.getUploadSpeed()) > 0);
        assertNotEquals("-1", r.wifiCheckInfo.getWebAssociation());
        // the public address that the platform's lookup (api.example) saw the phone come from
        assertEquals("127.0.0.1", r.wifiCheckInfo.getNetIp());
        // and its provider, as the IP-info service names it
        assertEquals("Loopback", r.wifiCheckInfo.getNetworkOperatorName());
        assertTrue(r.waveText.getText().toString().startsWith(r.wifiCheckInfo.getFraction()));
        assertEquals(new File(r.getExternalFilesDir(null), "msp.png").getPath(), report.picture);
        assertTrue(new File(report.picture).length() > 0);
        assertTrue(r.isFinishing());
    }

    /** A page that fails and is then reported finished, as a WebView does, counts as failed once. */
    @Test
    public void aFailedPageStaysFailed() {
        WifiAir.location(true);
        Intent run = new Intent(RuntimeEnvironment.getApplication(), WifiCheckRunActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.param_bundle), true);
        WifiCheckRunActivity r = Robolectric.buildActivity(WifiCheckRunActivity.class, run).setup().get();
        WifiCheckRunActivity.startWebLoadTest(r, 500);
        WebView web = r.secondWebView;
        String url = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, mainFrame(url), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        client.onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idle();
        String web2 = r.wifiCheckInfo.getWebAssociation();
        r.finish();
        assertEquals("-1", web2);
    }

    @Test
    public void locationOffAsksForItInsteadOfRunning() {
        WifiAir.location(false);
        WiFiCheckActivity a = Robolectric.buildActivity(WiFiCheckActivity.class, fromReport()).setup().get();
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, "id:activity_wifi_check_start"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(AppDriver.texts(a).contains(a.getString(R.string.open_gps_notify_msg)));
    }

    /** The intent MspReportProblemFragment opens the check with. */
    private static Intent fromReport() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        return new Intent(app, WiFiCheckActivity.class).putExtra(app.getString(R.string.param_bundle), true);
    }

    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** Plays a page load in the hidden WebView as the phone's WebView would report it. */
    private static void loadPage(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    /** The problem report's side: the picture the check hands over. */
    public static class Report {
        volatile String picture;

        @Subscribe
        public void onPicture(MspPictureEvent e) {
            picture = e.getPicPath();
        }
    }
}
