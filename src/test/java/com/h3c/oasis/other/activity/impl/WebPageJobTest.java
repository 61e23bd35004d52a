package com.h3c.oasis.other.activity.impl;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import fenbevel.webscript.OasisScriptInterface;
import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web pages: OasisWebActivity opens the page named by the sticky NextOasisWebMessage
 * with the session cookie, and its JS bridge (oasisAppObj) sends the page's requests to the cloud
 * with that session and hands the answer back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {
    private CloudServer cloud;
    private ActivityController<OasisWebActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("frank", "Good-pass6", "13800000006");
        CloudLogin.login("frank", "Good-pass6");
    }

    @After
    public void tearDown() {
        // a page left registered would take the next page's params
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void pageOpensWithTheSessionAndItsBridgeReachesTheCloud() {
        // The cloud's user-info address for the logged-in account, so the answer must carry that
        // account's registered phone number.
        String page = CommonConstants.getReqUrl(R.string.get_user_info) + "frank";
        NextOasisWebMessage message = new NextOasisWebMessage();
        message.setUrl(page);
        EventBus.getDefault().postSticky(message);
        OasisWebActivity web = (opened = Robolectric.buildActivity(OasisWebActivity.class).setup()).get();

        ShadowWebView shadow = shadowOf(web.webView);
        assertEquals(page, shadow.getLastLoadedUrl());
        // A JSESSIONID cookie for the page's URL shows the login's session was handed to the web
        // view.
        assertTrue(CookieManager.getInstance().getCookie(page).contains("JSESSIONID="));

        OasisScriptInterface bridge = (OasisScriptInterface) shadow.getJavascriptInterface("oasisAppObj");
        // The request is JSON with method, url and tag; true means the bridge accepted it, and the
        // tag must come back in the answer.
        assertTrue(bridge.webSendRequestByApp("{\"method\":\"GET\",\"url\":\"" + page + "\",\"tag\":\"me\"}"));
        // The answer arrives asynchronously as a call to onAppSendWebRequestResult; String.valueOf
        // keeps the check from failing on null before any script has run.
        AppDriver.waitUntil(() -> String.valueOf(shadow.getLastEvaluatedJavascript())
                .startsWith("javascript:onAppSendWebRequestResult("), 20000);
        String result = shadow.getLastEvaluatedJavascript();
        assertTrue(result, result.contains("\"tag\":\"me\"") && result.contains("13800000006"));

        // Ends the page the way its back-to-home action does.
        bridge.webBackEventToHome();
        AppDriver.settle(100);
        assertTrue(web.isFinishing());
    }

    @Test
    public void aFileInputOfAnUnlistedTypeIsAnswered() {
        NextOasisWebMessage message = new NextOasisWebMessage();
        message.setUrl(CommonConstants.getReqUrl(R.string.get_user_info) + "frank");
        EventBus.getDefault().postSticky(message);
        OasisWebActivity web = (opened = Robolectric.buildActivity(OasisWebActivity.class).setup()).get();

        // a file input accepting zip archives: no picker fits, so the page is told none was chosen
        boolean[] answered = {false};
        // Calls onShowFileChooser directly with stub params for opening one file of type
        // application/zip, with no capture and no ready intent; the callback records whether it
        // was handed null.
        shadowOf(web.webView).getWebChromeClient().onShowFileChooser(web.webView,
                uris -> answered[0] = uris == null, new WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"application/zip"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
        // Holds only if the callback ran during the call itself and received null.
        assertTrue(answered[0]);
    }
}
