/*
 * Seeds two accounts with three projects and opens the search page in setUp as the first account.
 * Two project names contain "Harbour", one in each account. search() sets the keyword and fires
 * the keyboard's search action on the box. Each test then reads the results list or the latest
 * toast.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ProjectRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Project search (MinModeShopSearchFragment) finds the account's projects by part of their
 * name, and asks for a keyword before searching.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProjectSearchJobTest {
    private CloudServer cloud;
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account owner = cloud.store().register("sven", "Good-pass8", "13800000062");
        CloudStore.Account other = cloud.store().register("olga", "Good-pass8", "13800000063");
        ProjectRoutes.addProject(cloud.store(), owner, "Harbour Cafe");
        ProjectRoutes.addProject(cloud.store(), owner, "Hill Hotel");
        // Belongs to the other account, so it must not count among the first account's results.
        ProjectRoutes.addProject(cloud.store(), other, "Harbour Bar");
        CloudLogin.login("sven", "Good-pass8");
        // Opened in setUp, so tearDown destroys it without a null check.
        opened = AppDriver.openInStacks(MinModeShopSearchFragment.class, null);
    }

    @After
    public void tearDown() {
        opened.pause().stop().destroy();
        cloud.stop();
    }

    private static void search(OtherStacksActivity a, String keyword) {
        EditText box = (EditText) AppDriver.find(a, "id:condition_edit_text");
        box.setText(keyword);
        // Fires the search as the keyboard's search key would; no button is tapped.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(200);
    }

    @Test
    public void findsOwnProjectsByPartOfTheName() {
        OtherStacksActivity a = opened.get();
        // "harb" is lower case, while both matching names start with "Harbour". One expected row
        // means case is ignored, and that both Hill Hotel and the other account's Harbour Bar are
        // left out.
        search(a, "harb");
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Harbour Cafe"), 10000);
        RecyclerView list = (RecyclerView) AppDriver.find(a, "id:recycler_view");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyKeywordIsNotSearched() {
        OtherStacksActivity a = opened.get();
        // Two spaces count as no keyword: the toast asks for a search condition and no project
        // appears.
        search(a, "  ");
        assertEquals(a.getString(R.string.main_shop_toast_input_search_condition), LastToast.text());
        assertTrue(!AppDriver.texts(a).contains("Harbour Cafe"));
    }
}
