package com.h3c.oasis.other.activity.fragment.main.impl;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.NewShopManageFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shop tab lists the account's shops, its search finds them by part of the name, and a shop opens its page. */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class NewShopJobTest {
    private static final String USER = "alice";
    /**
     * Shared by both accounts and by the login in setUp.
     */
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    /**
     * Set by each test when it opens the tab; tearDown checks it for null in case opening failed.
     */
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account account = cloud.store().register(USER, PASSWORD, "13800000001");
        ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        ShopRoutes.addShop(cloud.store(), account, "Book Store");
        CloudStore.Account other = cloud.store().register("bob", PASSWORD, "13800000002");
        ShopRoutes.addShop(cloud.store(), other, "Bob's Cafe");
        // Logs in as alice only after all shops exist.
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void listsOwnShopsAndSearchesByName() {
        opened = AppDriver.openInStacks(NewShopFragment.class, null);
        OtherStacksActivity a = opened.get();
        View list = a.findViewById(R.id.shop_list_recycler_view);
        AppDriver.waitUntil(() -> texts(list).contains("Corner Cafe") && texts(list).contains("Book Store"), 10000);
        // Bob's Cafe belongs to another account and must not appear.
        assertFalse(texts(list).contains("Bob's Cafe"));

        // Short pause before tapping the search entry.
        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "id:search_shop_text_view"));
        AppDriver.type(a, "id:search_condition_text", "cafe");
        ((EditText) a.findViewById(R.id.search_condition_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = a.findViewById(R.id.search_shop_list_recycler_view);
        // The lowercase query "cafe" is expected to find "Corner Cafe".
        AppDriver.waitUntil(() -> texts(results).contains("Corner Cafe"), 10000);
        // Book Store does not contain the query, and Bob's Cafe is another account's shop, so
        // neither may be found.
        assertFalse(texts(results).contains("Book Store"));
        assertFalse(texts(results).contains("Bob's Cafe"));

        // the shop's name opens its page
        AppDriver.nextStarted();
        // named() returns null when no view shows the text, which would end the test with an
        // exception here.
        View name = named(results, "Corner Cafe");
        // The text itself may not be clickable, so the loop climbs to the nearest clickable
        // parent, the row.
        while (!name.isClickable()) {
            name = (View) name.getParent();
        }
        name.performClick();
        Intent next = AppDriver.nextStarted();
        // Compares against null when nothing was started, so a missing start shows up as an
        // assertion failure rather than an exception.
        assertEquals(NewShopManageFragment.class.getName(), next == null ? null : next.getStringExtra(a.getString(R.string.param_fragment_name)));
    }

    @Test
    public void aShopWhoseScenarioNameHasNoBracketIsListedAndFound() {
        // Gives only Corner Cafe a scenario name without brackets.
        for (JsonObject shop : cloud.store().table(ShopRoutes.SHOPS)) {
            if ("Corner Cafe".equals(shop.get("shopName").getAsString())) {
                shop.addProperty("scenarioName", "Retail");
            }
        }
        opened = AppDriver.openInStacks(NewShopFragment.class, null);
        OtherStacksActivity a = opened.get();
        View list = a.findViewById(R.id.shop_list_recycler_view);
        // The list shows the scenario name Retail next to the shop's name.
        AppDriver.waitUntil(() -> texts(list).contains("Corner Cafe") && texts(list).contains("Retail"), 10000);

        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "id:search_shop_text_view"));
        AppDriver.type(a, "id:search_condition_text", "cafe");
        ((EditText) a.findViewById(R.id.search_condition_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = a.findViewById(R.id.search_shop_list_recycler_view);
        AppDriver.waitUntil(() -> texts(results).contains("Corner Cafe"), 10000);
    }

    /**
     * Depth-first search that returns the first TextView, in pre-order, whose text equals the
     * given string; contentEquals compares text held as a CharSequence.
     */
    private static View named(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = named(((ViewGroup) v).getChildAt(i), text);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    /**
     * Gathers in tree order the non-empty texts of all TextViews under v. For a RecyclerView this
     * covers only the rows currently attached as children.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Empty texts are left out so blank labels do not fill the list.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
