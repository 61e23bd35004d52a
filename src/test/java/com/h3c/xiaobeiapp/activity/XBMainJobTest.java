package com.h3c.xiaobeiapp.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.ui.navigation.NavigationMenu;
import com.h3c.oasis.other.ui.navigation.NavigationView;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.xiaobeiapp.XBApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J107: each bottom tab of the second program's main screen shows its own page, one at a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XBApp.class)
public class XBMainJobTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("xb_main", "Xb-pass107", "13800000107");
        CloudLogin.login("xb_main", "Xb-pass107");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void eachTabShowsItsPage() {
        org.robolectric.android.controller.ActivityController<XBMainActivity> c = Robolectric.buildActivity(XBMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XBMainActivity.class)).setup();
        XBMainActivity main = c.get();
        AppDriver.settle(500);
        NavigationView nav = main.findViewById(R.id.main_navigation_view);
        List<NavigationMenu> menus = nav.getNavigationMenuList();
        assertTrue(menus.size() >= 2);
        List<String> shown = new ArrayList<>();
        for (int i = menus.size() - 1; i >= 0; i--) {
            if (!menus.get(i).isVisible()) {
                continue;
            }
            // the user taps the tab by its label
            AppDriver.settle(400);
            AppDriver.tap(main, "text:" + main.getString(menus.get(i).getTextResId()));
            AppDriver.settle(300);
            List<String> visible = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!f.isHidden() && f.isAdded()) {
                    visible.add(f.getClass().getName());
                }
            }
            assertEquals(List.of(menus.get(i).getFragmentName()), visible);
            shown.add(visible.get(0));
        }
        assertTrue(shown.size() >= 2);
        assertEquals(shown.size(), shown.stream().distinct().count());
        // a main screen left open would make a later launch return to it
        c.pause().stop().destroy();
    }
}
