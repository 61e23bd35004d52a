package com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningAp;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningProject;
import com.h3c.oasis.testing.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * J103: a project added from BarcodeScanningActivity is stored and listed; deleting a project also
 * deletes the AP barcodes collected in it.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanningJobTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        if (OasisConstruct.getContext() != app) {
            OasisConstruct.init(app, OasisConstruct.getXBBridge());
        }
    }

    private BarcodeScanningActivity open() {
        BarcodeScanningActivity a = Robolectric.buildActivity(BarcodeScanningActivity.class,
                new Intent(app, BarcodeScanningActivity.class)).setup().get();
        AppDriver.settle(200);
        return a;
    }

    private static void waitFor(Activity a, String text) {
        try {
            AppDriver.waitUntil(() -> AppDriver.texts(a).contains(text), 5000);
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + AppDriver.texts(a));
        }
    }

    @Test
    public void addedProjectIsStoredAndListed() {
        BarcodeScanningActivity list = open();
        AppDriver.tap(list, "id:immediately_add_view");
        Intent next = AppDriver.nextStarted();
        assertEquals(BarcodeScanningAddProjectActivity.class.getName(), next.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(BarcodeScanningAddProjectActivity.class, next).setup().get();
        AppDriver.type(add, "id:project_name_edit_view", "store7");
        AppDriver.tap(add, "id:activity_title_right_tv");
        waitFor(list, "STORE7");
        assertEquals("store7", LitePal.findAll(BarcodeScanningProject.class).get(0).getProjectName());
    }

    @Test
    public void deletingProjectDeletesItsAps() {
        BarcodeScanningAp ap = new BarcodeScanningAp();
        ap.setSn("219801A2YJ8201E00002");
        ap.save();
        BarcodeScanningProject project = new BarcodeScanningProject();
        project.setProjectName("hall");
        List<BarcodeScanningAp> aps = new ArrayList<>();
        aps.add(ap);
        project.setList(aps);
        project.save();
        ap.setProjectId(project.getId());
        ap.save();

        BarcodeScanningActivity list = open();
        waitFor(list, "HALL");
        list.adapter.swipeListener.del(0);
        AppDriver.tap(list, "id:btn_pos");
        AppDriver.waitUntil(() -> !AppDriver.texts(list).contains("HALL"), 5000);
        assertEquals(0, LitePal.findAll(BarcodeScanningProject.class).size());
        assertEquals(0, LitePal.findAll(BarcodeScanningAp.class).size());
        assertFalse(list.projects.size() > 0);
    }
}
