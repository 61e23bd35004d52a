package com.h3c.oasis.other.activity.fragment.main.impl;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeShopManageMessage;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.greenrobot.eventbus.EventBus;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J61: the project home tab (MinModeHomeFragment) lists the account's projects from the cloud
 * with their count, and a tapped project opens its hub with that project.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProjectHomeJobTest {
    private CloudServer cloud;
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account owner = cloud.store().register("pia", "Good-pass7", "13800000071");
        CloudStore.Account other = cloud.store().register("otto", "Good-pass7", "13800000072");
        JsonObject a = ProjectRoutes.addProject(cloud.store(), owner, "Harbour Cafe");
        ProjectRoutes.addDevice(cloud.store(), a, "219801A0CNC000000001", "AP", true);
        ProjectRoutes.addProject(cloud.store(), owner, "Hill Hotel");
        ProjectRoutes.addProject(cloud.store(), other, "Not Mine");
        CloudLogin.login("pia", "Good-pass7");
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
        cloud.stop();
    }

    @Test
    public void listsOwnProjectsAndOpensOne() {
        opened = AppDriver.openInStacks(MinModeHomeFragment.class, null);
        OtherStacksActivity a = opened.get();
        AppDriver.settle(3000); System.out.println("DEBUGTEXTS " + AppDriver.texts(a) + " " + com.h3c.oasis.testing.LastToast.text());
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            System.out.println("DEBUGFRAG " + f);
            if (f instanceof MinModeHomeFragment) {
                MinModeHomeFragment h = (MinModeHomeFragment) f;
                try {
                    for (String n : new String[]{"shopItems", "totalCount", "recyclerView", "isRefreshing"}) {
                        java.lang.reflect.Field fl = MinModeHomeFragment.class.getDeclaredField(n);
                        fl.setAccessible(true);
                        Object v = fl.get(h);
                        System.out.println("DEBUGFIELD " + n + "=" + v + (v instanceof android.view.View ? " vis=" + ((android.view.View) v).getVisibility() + " h=" + ((android.view.View) v).getHeight() + " kids=" + ((android.view.ViewGroup) v).getChildCount() : ""));
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        }
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Hill Hotel"), 15000);
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains("Harbour Cafe"));
        assertFalse(AppDriver.texts(a).contains("Not Mine"));
        assertTrue(AppDriver.texts(a).toString(),
                AppDriver.texts(a).contains(String.format(a.getString(R.string.network_created), "2")));

        assertTrue(AppDriver.tap(a, "text:Harbour Cafe"));
        Intent next = AppDriver.nextStarted();
        assertNotNull(next);
        assertEquals(MinModeShopManageFragment.class.getName(),
                next.getStringExtra(a.getString(R.string.param_fragment_name)));
        MinModeShopManageMessage m = EventBus.getDefault().getStickyEvent(MinModeShopManageMessage.class);
        assertEquals("Harbour Cafe", m.getShopInfoBean().getShopName());
    }
}
