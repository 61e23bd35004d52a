package com.h3c.oasis.other.activity.fragment.tools.fxzl;

import android.app.Activity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.R;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J110: the AI page opens the platform's distribution-helper page for the MSP with the session
 * cookie, and hides its own title once the page has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class FXZLJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("msp_ai", "Msp-pass110", "13800000110").msp = true;
        CloudLogin.login("msp_ai", "Msp-pass110");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void opensHelperPageWithSession() {
        Activity a = AppDriver.openInStacks(FXZLFragment.class, null).get();
        WebView web = findWeb(a.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(cloud.baseUrl() + "/url_distribution_helper/" + UserManager.getMspName(), url);
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(String.valueOf(cookie), cookie != null && cookie.contains("JSESSIONID"));

        View title = a.findViewById(R.id.title_fragment_layout);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, title.getVisibility());
    }

    private static WebView findWeb(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWeb(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
