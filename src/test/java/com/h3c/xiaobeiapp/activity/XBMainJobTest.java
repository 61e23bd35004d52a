/*
 * Drives XBMainActivity under Robolectric against a CloudServer that setUp starts for each test,
 * with one account registered and logged in; tearDown stops the server. The first test taps every
 * visible bottom tab and checks that exactly that tab's fragment is showing. The second starts a
 * web tab's load with no validated network and checks the page it falls back to, then reads both
 * offline assets. The third routes the platform's host names into this JVM, joins a validated
 * Wi-Fi network and seeds the store. It then checks what each web tab's page contains, which hosts
 * the bridge gives the cookie to, and what the message centre loads. Every test ends by destroying
 * the screens it built.
 */
package com.h3c.xiaobeiapp.activity;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.ui.navigation.NavigationMenu;
import com.h3c.oasis.other.ui.navigation.NavigationView;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.WifiAir;
import com.h3c.xiaobeiapp.XBApp;
import com.h3c.xiaobeiapp.utils.JavaScriptUtil;
import com.h3c.xiaobeiapp.utils.NetWorkUtil;
import com.h3c.xiaobeiapp.utils.it_web.ITWebViewUtil;
import com.h3c.xiaobeiapp.utils.it_web.WebType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.cloud.AppRoutes;
import stubs.cloud.CloudServer;
import stubs.cloud.ContentRoutes;
import stubs.cloud.MessageRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each bottom tab of the second program's main screen shows its own page, one at a time;
 * the web tabs and the message centre load their pages from the platform.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XBApp.class)
public class XBMainJobTest {
    /**
     * Created anew in setUp before each test and stopped in tearDown, so data registered by one
     * test is not seen by the next.
     */
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        // The account must exist before CloudLogin.login uses these credentials; the phone number
        // is what the MINE tab's page is later expected to show.
        cloud.store().register("xb_main", "Xb-pass107", "13800000107");
        CloudLogin.login("xb_main", "Xb-pass107");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void eachTabShowsItsPage() {
        ActivityController<XBMainActivity> c = Robolectric.buildActivity(XBMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XBMainActivity.class)).setup();
        XBMainActivity main = c.get();
        // Gives the screen time to finish starting before the navigation list is read.
        AppDriver.settle(500);
        NavigationView nav = main.findViewById(R.id.main_navigation_view);
        List<NavigationMenu> menus = nav.getNavigationMenuList();
        // With fewer than two menus, the later check that every tab showed a different page would
        // prove nothing.
        assertTrue(menus.size() >= 2);
        List<String> shown = new ArrayList<>();
        // Menus are walked from the last one to the first. Hidden menus are skipped because they
        // offer no tab to tap.
        for (int i = menus.size() - 1; i >= 0; i--) {
            if (!menus.get(i).isVisible()) {
                continue;
            }
            // the user taps the tab by its label
            AppDriver.settle(400);
            AppDriver.tap(main, "text:" + main.getString(menus.get(i).getTextResId()));
            AppDriver.settle(300);
            List<String> visible = new ArrayList<>();
            // Only fragments that are added and not hidden count as showing. Any other fragments
            // kept in the manager are ignored.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!f.isHidden() && f.isAdded()) {
                    visible.add(f.getClass().getName());
                }
            }
            // The list must equal exactly the tab's one fragment name, so a second fragment left
            // visible fails the test just as a wrong one does.
            assertEquals(List.of(menus.get(i).getFragmentName()), visible);
            shown.add(visible.get(0));
        }
        assertTrue(shown.size() >= 2);
        // A tab that showed another tab's fragment makes a duplicate. For example, four tabs
        // giving three different class names fail here, 3 against 4.
        assertEquals(shown.size(), shown.stream().distinct().count());
        // a main screen left open would make a later launch return to it
        c.pause().stop().destroy();
    }

    /**
     * Without a validated network a web tab's page, as it starts, gives way to the offline page,
     * which the app ships (as does the second-level pages' one).
     */
    @Test
    public void offlineWebTabShowsTheShippedOfflinePage() throws Exception {
        ActivityController<XBMainActivity> c = Robolectric.buildActivity(XBMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XBMainActivity.class)).setup();
        XBMainActivity main = c.get();
        AppDriver.settle(500);
        assertTrue(AppDriver.tap(main, "text:" + main.getString(R.string.navigation_product)));
        AppDriver.settle(300);
        WebView web = ITWebViewUtil.getWebView(WebType.PRODUCT).getWebView();
        // The web view client is called directly, as a page load starting at the last loaded URL.
        // This test never calls WifiAir.connect, so no validated network exists.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        String offline = shadowOf(web).getLastLoadedUrl();
        assertEquals(NetWorkUtil.errorPage, offline);
        for (String page : new String[]{offline, NetWorkUtil.getErrorPageTwo()}) {
            try (InputStream in = main.getAssets().open(page.substring("file:///android_asset/".length()))) {
                assertTrue(page, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>No network</h1>"));
            }
        }
        c.pause().stop().destroy();
    }

    /**
     * The web tabs load the IT service's pages and the Projects tab's message button the message
     * centre, each under the fixed name that the code gives, which the network leads to the
     * platform; the message centre then asks the user's unread alarm count.
     */
    @Test
    public void webTabsAndMessageCentreLoadThePlatformsPages() throws Exception {
        // Done before the screen is built, so the tabs' first loads already reach this server.
        cloud.openTunnel(CloudStandIn.officialHosts()).useInThisJvm();
        // Gives the phone a Wi-Fi network with INTERNET and VALIDATED capabilities. Without it the
        // web tabs would fall back to the offline page, as in the test above.
        WifiAir.connect("Office", "aa:bb:cc:00:00:07", -50, 5180);
        // Each seeded row is the text one page must show: the shop type's description for SCHEME
        // and the model and type for PRODUCT. The article title is for BAIKE, and the single alarm
        // is for the message centre.
        ShopRoutes.addShopType(cloud.store(), "1", "Store", 45, "Retail chain");
        JsonObject bom = new JsonObject();
        bom.addProperty("dModel", "WA6320");
        bom.addProperty("dType", "cloudap");
        cloud.store().table(AppRoutes.BOM_MODELS).add(bom);
        ContentRoutes.publish(cloud.store(), ContentRoutes.ARTICLES, "Wi-Fi 7 basics", "https://example.com/a1", null);
        MessageRoutes.addAlarm(cloud.store(), cloud.store().account("xb_main"), 7, "Cafe", 1, "AP offline", "AP-7 went offline",
                System.currentTimeMillis());
        ActivityController<XBMainActivity> c = Robolectric.buildActivity(XBMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XBMainActivity.class)).setup();
        XBMainActivity main = c.get();
        AppDriver.settle(500);
        // Each row holds the tab's label resource, its WebType and the text its loaded page must
        // contain.
        Object[][] tabs = {{R.string.navigation_product, WebType.PRODUCT, "WA6320 (cloudap)"},
                {R.string.navigation_scheme, WebType.SCHEME, "Retail chain"},
                {R.string.navigation_baike, WebType.BAIKE, "Wi-Fi 7 basics"}, {R.string.navigation_mine, WebType.MINE, "13800000107"}};
        for (Object[] tab : tabs) {
            assertTrue(AppDriver.tap(main, "text:" + main.getString((Integer) tab[0])));
            AppDriver.settle(300);
            String url = shadowOf(ITWebViewUtil.getWebView((WebType) tab[1]).getWebView()).getLastLoadedUrl();
            assertTrue(url, CloudStandIn.page(url).contains((String) tab[2]));
        }
        // a tab's bridge hands the session to the IT service's pages, not to a page of another host
        WebView mine = ITWebViewUtil.getWebView(WebType.MINE).getWebView();
        // The bridge object is registered on the MINE web view under the name oasisAppObj.
        JavaScriptUtil bridge = (JavaScriptUtil) shadowOf(mine).getJavascriptInterface("oasisAppObj");
        // The same bridge is checked twice: a start on the IT base URL must give a cookie with
        // JSESSIONID, and a start on another host must give an empty string.
        shadowOf(mine).getWebViewClient().onPageStarted(mine, CommonConstants.getItBaseUrl() + "/mine", null);
        assertTrue(bridge.getOasisCookie().contains("JSESSIONID"));
        shadowOf(mine).getWebViewClient().onPageStarted(mine, "https://elsewhere.example/page", null);
        assertEquals("", bridge.getOasisCookie());
        assertTrue(AppDriver.tap(main, "text:" + main.getString(R.string.navigation_project)));
        AppDriver.settle(300);
        assertTrue(AppDriver.tap(main, "id:xb_message_view"));
        // Only create() is run, so the URL checked next is the one loaded during creation, before
        // any resume work replaces it.
        ActivityController<XBWebActivity> w = Robolectric.buildActivity(XBWebActivity.class, AppDriver.nextStarted()).create();
        WebView web = w.get().findViewById(R.id.web_view);
        assertTrue(CloudStandIn.page(shadowOf(web).getLastLoadedUrl()).contains("Cafe: AP offline - AP-7 went offline"));
        w.start().resume();
        // After resume the web view's last loaded URL must come to contain an alarm count of 1,
        // matching the one alarm seeded above. The wait is up to 10 seconds.
        AppDriver.waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("\"alarmCount\":1"), 10000);
        w.pause().stop().destroy();
        c.pause().stop().destroy();
    }
}
