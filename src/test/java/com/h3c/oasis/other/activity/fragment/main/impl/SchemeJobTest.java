/*
 * Checks the scheme tab of the main screen. setUp starts a local cloud server, registers and logs
 * in a user, and tunnels the official host names to that server in this JVM, so the page the tab
 * loads is answered locally. The test opens NewMainActivity in mode 20 and taps the scheme tab by
 * its label. It then finds the WebView under it_web_layout with findWeb and compares both the URL
 * loaded and the page served for it.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.cloud.CloudServer;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In the scheme mode the main screen's scheme tab opens the solution web page for the
 * user's phone, Base64-encoded without padding, which the IT service answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("scheme_user", "Scheme-pass1", "13800000109");
        CloudLogin.login("scheme_user", "Scheme-pass1");
        // Because the official hosts resolve to the local server in this JVM, the IT base URL that
        // the web view loads gets its answer from the shop types stored here.
        cloud.openTunnel(CloudStandIn.officialHosts()).useInThisJvm();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void schemeTabLoadsPageForPhone() throws Exception {
        // The shop type whose description the solutions page must list.
        ShopRoutes.addShopType(cloud.store(), "1", "Store", 45, "Retail chain");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class);
        // The param_mode extra set to 20 starts the main screen in the mode whose navigation has
        // the scheme tab.
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.param_mode), 20);
        org.robolectric.android.controller.ActivityController<NewMainActivity> c = Robolectric.buildActivity(NewMainActivity.class, intent).setup();
        NewMainActivity main = c.get();
        AppDriver.settle(500);
        assertTrue(AppDriver.tap(main, "text:" + main.getString(R.string.navigation_scheme)));
        AppDriver.settle(500);
        View layout = main.findViewById(R.id.it_web_layout);
        assertNotNull(layout);
        WebView web = findWeb(layout);
        assertNotNull(web);
        // The expected query value is the phone's bytes in Base64 with the trailing '=' padding
        // left off.
        String phone = Base64.encodeToString("13800000109".getBytes(), Base64.NO_PADDING);
        assertEquals(CommonConstants.getItBaseUrl() + "?phone=" + phone, shadowOf(web).getLastLoadedUrl());
        // the IT service's solutions page, reached under its fixed name
        assertTrue(CloudStandIn.page(shadowOf(web).getLastLoadedUrl()).contains("Retail chain"));
        // a main screen left open would make a later launch return to it
        c.pause().stop().destroy();
    }

    /**
     * Depth-first search of the view tree: returns the first WebView in child order, or null if
     * the tree holds none.
     */
    private static WebView findWeb(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
