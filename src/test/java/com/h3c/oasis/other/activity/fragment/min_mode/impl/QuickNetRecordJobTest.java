/*
 * Seeds one BOM catalogue row on the server, has the app fetch the catalogue, then opens the
 * quick-net device list for a record built in the test. The fetch runs in setUp through
 * MainActivityModel and is awaited, so it has finished before the page opens. The test posts the
 * record sticky, opens the page and waits for a model name that only the catalogue row carries.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.model.callback.OasisCallbackImpl;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeQuickNetDeviceListMessage;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningBean;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;
import com.h3c.oasis.other.model.impl.MainActivityModel;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.cloud.AppRoutes;
import stubs.cloud.CloudServer;

import static org.junit.Assert.assertTrue;

/**
 * A cached quick-net opening record (MinModeQuickNetDeviceListFragment): its project name,
 * failure reason and devices, each with the model the cached BOM catalogue gives its serial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class QuickNetRecordJobTest {
    private CloudServer cloud;
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("quin", "Good-pass3", "13800000066");
        // The catalogue row the device's model comes from; its dModel "AP-100" is the text the
        // test waits for.
        JsonObject bom = new JsonObject();
        bom.addProperty("bom", "0235a0xy");
        bom.addProperty("dModel", "AP-100");
        bom.addProperty("dStr", "Access point");
        bom.addProperty("dType", "AP");
        bom.addProperty("dTypeStr", "AP");
        bom.addProperty("domain", "oasis");
        bom.addProperty("gateway", false);
        bom.addProperty("id", 7);
        bom.addProperty("subTypeStr", "indoor");
        // Written straight into the server's BOM_MODELS table before login and the fetch.
        cloud.store().table(AppRoutes.BOM_MODELS).add(bom);
        CloudLogin.login("quin", "Good-pass3");
        // Holds the outcome that the callback writes and the wait lambda reads: "ok" on success,
        // the message on failure.
        AtomicReference<String> fetched = new AtomicReference<>();
        new MainActivityModel().getAllBomModel(new OasisCallbackImpl<Object>() {
            @Override
            public void onSuccess(Object o) {
                fetched.set("ok");
            }

            @Override
            public void onFailure(String msg) {
                fetched.set(msg);
            }
        });
        // Either outcome ends the wait, so setUp never checks that the fetch succeeded; it waits
        // up to 20000 ms.
        AppDriver.waitUntil(() -> fetched.get() != null, 20000);
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void showsTheRecordWithItsDevicesModels() {
        XiaobeiOpeningBean record = new XiaobeiOpeningBean();
        record.setShopName("Quay Shop");
        record.setTime(System.currentTimeMillis());
        // hasReason is set together with the reason text, and the test expects that text on the
        // page.
        record.setHasReason(true);
        record.setReason("Upload failed");
        List<XiaobeiOpeningDevice> devices = new ArrayList<>();
        XiaobeiOpeningDevice d = new XiaobeiOpeningDevice();
        // The serial contains the catalogue's bom code in upper case, and the device is expected
        // to be shown with model AP-100.
        d.setDevSn("210235A0XY12345678");
        d.setDevName("Lobby");
        devices.add(d);
        record.setDevList(devices);
        // as the home tab does when a cached opening is tapped
        EventBus.getDefault().postSticky(new MinModeQuickNetDeviceListMessage(record));
        opened = AppDriver.openInStacks(MinModeQuickNetDeviceListFragment.class, null);
        OtherStacksActivity a = opened.get();
        // Waiting for AP-100, the last value to appear, puts the device's model on screen before
        // the other texts are checked.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("AP-100"), 10000);
        List<String> texts = AppDriver.texts(a);
        assertTrue(texts.toString(), texts.contains("Quay Shop"));
        assertTrue(texts.contains("210235A0XY12345678"));
        assertTrue(texts.contains("Upload failed"));
    }
}
