package com.h3c.oasis.other.activity.fragment.device_monitor.impl;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.LastToast;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;
import stubs.cloud.DeviceConfigRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A device's stored configuration backups are listed; the one the user picks is restored
 * with the reason typed (trimmed); without a pick or with a blank reason nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigRestoreJobTest {
    private CloudServer cloud;
    /**
     * Set in every setUp, so tearDown closes it without a null check.
     */
    private org.robolectric.android.controller.ActivityController<?> controller;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("dev_owner", "Dev-pass11", "13800000048");
        cloud.store().table(DeviceConfigRoutes.BACKUPS).add(backup("b1", "cfg-old.cfg", 1_600_000_000_000L, "before vlan"));
        cloud.store().table(DeviceConfigRoutes.BACKUPS).add(backup("b2", "cfg-new.cfg", 1_700_000_000_000L, "weekly"));
        CloudLogin.login("dev_owner", "Dev-pass11");
        DeviceInfoBean device = new DeviceInfoBean();
        device.setDevSn("SN048");
        device.setShopId(48);
        // The device bean itself is posted sticky, not wrapped in a message.
        EventBus.getDefault().postSticky(device);
        controller = AppDriver.openInStacks(ConfigRestoreFragment.class, null);
        activity = (Activity) controller.get();
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("weekly"), 10000);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        cloud.stop();
    }

    /**
     * Builds a backup record for SN048. Its path is /backup/ followed by the file name, its size
     * is 2048 and its opType is 1.
     */
    private static JsonObject backup(String id, String file, long time, String reason) {
        JsonObject b = new JsonObject();
        b.addProperty("_id", id);
        b.addProperty("devSN", "SN048");
        b.addProperty("createTime", time);
        b.addProperty("fileName", file);
        b.addProperty("filePath", "/backup/" + file);
        b.addProperty("fileSize", 2048);
        b.addProperty("opType", 1);
        b.addProperty("reason", reason);
        return b;
    }

    @Test
    public void pickedBackupIsRestored() {
        assertTrue(AppDriver.texts(activity).contains("before vlan"));
        // Picks the older backup by tapping its reason.
        AppDriver.tap(activity, "text:before vlan");
        AppDriver.tap(activity, "id:restore");
        AppDriver.type(activity, "id:edit_text_view", "  roll back  ");
        AppDriver.tap(activity, "id:sure_view");
        String ok = activity.getString(R.string.config_restore_toast_restore_success);
        AppDriver.waitUntil(() -> ok.equals(LastToast.text()), 10000);
        // The first restore recorded must name the device, the picked backup's file, and the
        // reason trimmed from "  roll back  ".
        JsonObject r = cloud.store().table(DeviceConfigRoutes.RESTORES).get(0);
        assertEquals("SN048", r.get("devSN").getAsString());
        assertEquals("cfg-old.cfg", r.get("fileName").getAsString());
        assertEquals("roll back", r.get("reason").getAsString());
    }

    @Test
    public void restoreNeedsPickAndShortReason() {
        // Pressing restore with nothing picked only shows the select-a-backup toast.
        AppDriver.tap(activity, "id:restore");
        assertEquals(activity.getString(R.string.config_restore_toast_select_old_config), LastToast.text());
        AppDriver.tap(activity, "text:weekly");
        AppDriver.tap(activity, "id:restore");
        // A reason made only of spaces is refused just like an empty one.
        AppDriver.type(activity, "id:edit_text_view", "   ");
        AppDriver.tap(activity, "id:sure_view");
        assertEquals(activity.getString(R.string.config_restore_toast_input_restore_reason), LastToast.text());
        // Waits 300 ms so that any request sent would have reached the store before the table is
        // checked for emptiness.
        AppDriver.settle(300);
        assertTrue(cloud.store().table(DeviceConfigRoutes.RESTORES).isEmpty());
    }
}
