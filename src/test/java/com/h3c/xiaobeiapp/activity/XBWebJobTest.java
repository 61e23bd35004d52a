package com.h3c.xiaobeiapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.xiaobeiapp.XBApp;
import com.h3c.xiaobeiapp.zxing.activity.XBScanActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A second-level page asked for by the web bridge (NextXBWebMessage, as JavaScriptUtil
 * posts it) opens in XBWebActivity with the session cookie and the app's script bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XBApp.class)
public class XBWebJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("xb_web", "Xb-pass108", "13800000108");
        CloudLogin.login("xb_web", "Xb-pass108");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void requestedPageOpensWithSessionAndBridge() throws Exception {
        String url = cloud.baseUrl() + "/xb/scheme/detail?id=7";
        com.h3c.xiaobeiapp.NextXBWebMessage message = new com.h3c.xiaobeiapp.NextXBWebMessage();
        message.setUrl(url);
        message.setShowLoading(true);
        message.setHideCloseView(true);
        EventBus.getDefault().postSticky(message);
        org.robolectric.android.controller.ActivityController<XBWebActivity> c = Robolectric.buildActivity(XBWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XBWebActivity.class)).create();
        WebView web = c.get().findViewById(R.id.web_view);
        // the page is loaded on creation; on resume the screen calls a script on it
        String loaded = shadowOf(web).getLastLoadedUrl();
        c.start().resume().visible();
        AppDriver.settle(300);
        assertNotNull(loaded);
        assertTrue(loaded, loaded.startsWith(cloud.baseUrl() + "/xb/scheme/detail?") && loaded.contains("id=7"));
        assertNotNull(shadowOf(web).getJavascriptInterface("oasisAppObj"));
        String cookie = CookieManager.getInstance().getCookie(loaded);
        assertTrue(String.valueOf(cookie), cookie != null && cookie.contains("JSESSIONID"));
        // the bridge hands the session to the page that the app loaded, not to a page of another host that it led to
        Object bridge = shadowOf(web).getJavascriptInterface("oasisAppObj");
        Method getCookie = bridge.getClass().getMethod("getOasisCookie");
        getCookie.setAccessible(true);
        shadowOf(web).getWebViewClient().onPageStarted(web, loaded, null);
        assertTrue(String.valueOf(getCookie.invoke(bridge)).contains("JSESSIONID"));
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://elsewhere.example/page", null);
        assertEquals("", getCookie.invoke(bridge));
    }

    /** A code that the page has the scan screen read reaches the page as it reads, apostrophe and all. */
    @Test
    public void scannedCodeReachesThePage() throws Exception {
        com.h3c.xiaobeiapp.NextXBWebMessage message = new com.h3c.xiaobeiapp.NextXBWebMessage();
        message.setUrl(cloud.baseUrl() + "/xb/scheme/detail?id=7");
        org.robolectric.android.controller.ActivityController<XBWebActivity> c = Robolectric.buildActivity(XBWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XBWebActivity.class));
        // handed over as the sticky post does; a screen that another case left open would take the post
        c.get().onParamsEvent(message);
        c.setup();
        WebView web = c.get().findViewById(R.id.web_view);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Object bridge = shadowOf(web).getJavascriptInterface("oasisAppObj");
        Method toScanPage = bridge.getClass().getMethod("toScanPage");
        toScanPage.setAccessible(true);
        toScanPage.invoke(bridge);
        ShadowActivity.IntentForResult scan = shadowOf(c.get()).getNextStartedActivityForResult();
        assertEquals(XBScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(c.get()).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(XBScanActivity.RESULT, "Room 5'B"));
        assertEquals("javascript:scanQrcodeResultToWeb(\"Room 5'B\")", shadowOf(web).getLastLoadedUrl());
        c.pause().stop().destroy();
    }
}
