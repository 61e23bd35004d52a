/*
 * Tests the scan-to-open screen against a cloud server whose `BOM_MODELS` table holds one model,
 * keyed `"0235a0xy"`. `setUp` logs in and then runs `MainActivityModel.getAllBomModel` as the main
 * screen would, blocking until its callback reports, so the catalogue is fetched before any screen
 * opens. Each test opens `ScanOpeningFragment` in `OtherStacksActivity`, switches to typed entry
 * and types a serial. The matching serials carry `"0235A0XY"` at characters 2 to 9.
 */
package com.h3c.oasis.other.activity.fragment.scanOpening;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.model.callback.OasisCallbackImpl;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.model.impl.MainActivityModel;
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
import com.h3c.oasis.testing.LastToast;

import java.util.concurrent.atomic.AtomicReference;

import stubs.cloud.AppRoutes;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;
import stubs.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Scan-to-open (ScanOpeningFragment) knows a typed serial's model from the BOM catalogue
 * that the main screen cached from the cloud, refuses a serial of no known model, and opens a new
 * project with the device of a serial that no project holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ScanOpeningJobTest {
    private CloudServer cloud;
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        cloud.store().register("sami", "Good-pass5", "13800000065");
        JsonObject bom = new JsonObject();
        bom.addProperty("bom", "0235a0xy");
        bom.addProperty("dModel", "ap-100");
        bom.addProperty("dStr", "Access point");
        bom.addProperty("dType", "AP");
        bom.addProperty("dTypeStr", "ap");
        bom.addProperty("domain", "oasis");
        bom.addProperty("gateway", false);
        bom.addProperty("id", 7);
        bom.addProperty("subTypeStr", "indoor");
        cloud.store().table(AppRoutes.BOM_MODELS).add(bom);
        CloudLogin.login("sami", "Good-pass5");
        // as the main screen does after the login: cache the catalogue for this server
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
        AppDriver.waitUntil(() -> fetched.get() != null, 20000);
        assertEquals("ok", fetched.get());
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void typedSerialFindsItsModelAndUnknownOneIsRefused() {
        opened = AppDriver.openInStacks(ScanOpeningFragment.class, null);
        OtherStacksActivity a = opened.get();
        // Gives the newly opened screen time to settle before its first tap.
        AppDriver.settle(1000);
        assertTrue(AppDriver.tap(a, "id:input_add_layout"));

        // Characters 2 to 9 of `"210235A0XY12345678"` are `"0235A0XY"`, the seeded bom apart from
        // case. The model field is expected to show the model in upper case and the name to
        // default to the type plus the serial's last four digits, `"AP(5678)"`.
        assertTrue(AppDriver.type(a, "id:input_sn_edit", "210235A0XY12345678"));
        assertEquals("AP-100", ((TextView) AppDriver.find(a, "id:device_model_tv")).getText().toString());
        assertEquals("AP(5678)", ((TextView) AppDriver.find(a, "id:oasis_device_name_edit")).getText().toString());

        // No seeded bom matches this serial, so the model field clears. Next step is refused with
        // the valid-serial toast even though a name is typed.
        assertTrue(AppDriver.type(a, "id:input_sn_edit", "219999999912345678"));
        assertEquals("", ((TextView) AppDriver.find(a, "id:device_model_tv")).getText().toString());
        assertTrue(AppDriver.type(a, "id:oasis_device_name_edit", "Lobby AP"));
        AppDriver.settle(400); // taps closer than 300 ms are ignored as repeats
        assertTrue(AppDriver.tap(a, "id:oasis_app_next_step"));
        assertEquals(a.getString(R.string.please_enter_a_valid_serial_number), LastToast.text());
    }

    @Test
    public void aTypedSerialStillCountsAfterAVisitToTheScanForm() {
        opened = AppDriver.openInStacks(ScanOpeningFragment.class, null);
        OtherStacksActivity a = opened.get();
        AppDriver.settle(1000);
        assertTrue(AppDriver.tap(a, "id:input_add_layout"));
        assertTrue(AppDriver.type(a, "id:input_sn_edit", "210235A0XY12345679"));
        AppDriver.settle(400);
        // A visit to the scan form and a return to typed entry must keep the typed serial, so next
        // step goes on to the project form without retyping.
        assertTrue(AppDriver.tap(a, "id:scan_add_layout"));
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, "id:input_add_layout"));
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, "id:oasis_app_next_step"));
        // The wait requires the name field to exist and be shown, because a view found by id can
        // still be hidden.
        AppDriver.waitUntil(() -> AppDriver.find(a, "id:project_name") != null && AppDriver.find(a, "id:project_name").isShown(), 10000);
    }

    @Test
    public void aFreeSerialOpensANewProjectWithTheDevice() {
        opened = AppDriver.openInStacks(ScanOpeningFragment.class, null);
        OtherStacksActivity a = opened.get();
        AppDriver.settle(1000);
        assertTrue(AppDriver.tap(a, "id:input_add_layout"));
        assertTrue(AppDriver.type(a, "id:input_sn_edit", "210235A0XY12345679"));
        AppDriver.settle(400);
        assertTrue(AppDriver.tap(a, "id:oasis_app_next_step"));
        // the serial is on no project: the project form opens
        AppDriver.waitUntil(() -> AppDriver.find(a, "id:project_name") != null && AppDriver.find(a, "id:project_name").isShown(), 10000);
        assertTrue(AppDriver.type(a, "id:project_name", "Corner Shop"));
        AppDriver.settle(400);
        // the form's create button shares its id with the page below it
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only the add-project fragment's own button is clicked, found by searching the
            // fragment list, because a tap by id could reach the page below.
            if (f instanceof ScanOpeningAddProjectFragment) {
                f.getView().findViewById(R.id.oasis_app_next_step).performClick();
            }
        }
        // The device appears in the store once the create call has gone through, and it must sit
        // in the new project's `shopId`.
        AppDriver.waitUntil(() -> ShopDeviceRoutes.deviceBySn(cloud.store(), "210235A0XY12345679") != null, 10000);
        JsonObject device = ShopDeviceRoutes.deviceBySn(cloud.store(), "210235A0XY12345679");
        JsonObject shop = ShopRoutes.shopByName(cloud.store(), cloud.store().account("sami"), "Corner Shop");
        assertEquals(shop.get("shopId").getAsLong(), device.get("shopId").getAsLong());
        // the project takes the device in when it reports
        AppDriver.waitUntil(() -> shop.has("autoRegisterUntil"), 10000);
    }
}
