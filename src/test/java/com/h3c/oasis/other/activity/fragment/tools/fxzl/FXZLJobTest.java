/*
 * Checks the tools tab's AI tile on two kinds of server. tools() opens NewToolsFragment in
 * OtherStacksActivity, drains the screens the tab started by itself and returns the tab, so the
 * tile tap can be made by calling its click listener. On the official server the test follows the
 * started intent into FXZLFragment, finds its WebView with findWeb, checks the URL and session
 * cookie, and fires onPageFinished by hand; on a private server it checks that nothing is started
 * and a toast is shown.
 */
package com.h3c.oasis.other.activity.fragment.tools.fxzl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.NewToolsFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the official platform the tools tab's AI tile opens FXZLFragment, which loads the
 * platform's distribution-helper page for the MSP with the session cookie and hides its own title
 * once the page has loaded; on a private server the tile is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FXZLJobTest {
    private CloudServer cloud;

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void aiTileOpensTheHelperPageWithSession() throws Exception {
        // startOfficial is what lets the tile open the page; the private-server test below uses
        // start instead.
        cloud = CloudStandIn.startOfficial();
        // The account is flagged as an MSP before logging in.
        cloud.store().register("msp_ai", "Msp-pass110", "13800000110").msp = true;
        CloudLogin.login("msp_ai", "Msp-pass110");
        // the grid's tap on the AI tile of the tools tab
        NewToolsFragment tab = tools();
        tab.onItemClickListener(R.mipmap.new_common_tool_ai_adapter, null);
        Intent next = AppDriver.nextStarted();
        assertEquals(OtherStacksActivity.class.getName(), next.getComponent().getClassName());
        // The fragment to show travels as an extra keyed by the param_fragment_name string.
        assertEquals(FXZLFragment.class.getName(), next.getStringExtra(tab.getString(R.string.param_fragment_name)));

        Activity a = Robolectric.buildActivity(OtherStacksActivity.class, next).setup().get();
        AppDriver.settle(200);
        WebView web = findWeb(a.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        // The page address is the oasis domain string, the helper path and the MSP's account name.
        assertEquals(a.getString(R.string.oasis_http_domain_oasis) + "/url_distribution_helper/msp_ai", url);
        String cookie = CookieManager.getInstance().getCookie(url);
        // The logged-in session's JSESSIONID cookie must be set for the page's address.
        assertTrue(String.valueOf(cookie), cookie != null && cookie.contains("JSESSIONID"));

        View title = a.findViewById(R.id.title_fragment_layout);
        // Robolectric's WebView loads nothing, so the client's onPageFinished is called directly
        // to trigger hiding the title.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, title.getVisibility());
    }

    @Test
    public void aiTileIsRefusedOnAPrivateServer() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("msp_ai", "Msp-pass110", "13800000110").msp = true;
        CloudLogin.login("msp_ai", "Msp-pass110");
        NewToolsFragment tab = tools();
        tab.onItemClickListener(R.mipmap.new_common_tool_ai_adapter, null);
        AppDriver.settle(200);
        // The tile started no screen on a private server.
        assertNull(AppDriver.nextStarted());
        assertEquals(tab.getString(R.string.oasis_the_server_not_support), LastToast.text());
    }

    /** The tools tab, opened in OtherStacksActivity, with the screens that it opened by itself passed by. */
    private static NewToolsFragment tools() {
        FragmentActivity a = AppDriver.openInStacks(NewToolsFragment.class, null).get();
        AppDriver.settle(400);
        // Drains every intent the tab started on opening, so the next nextStarted returns only the
        // tile's.
        while (AppDriver.nextStarted() != null) {
            // screens that the tab opened by itself
        }
        // The tab is found among the activity's fragments; with none, the test fails.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewToolsFragment) {
                return (NewToolsFragment) f;
            }
        }
        throw new AssertionError("no tools tab");
    }

    /**
     * Walks the view tree depth-first and returns the first WebView found, or null if there is
     * none.
     */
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
