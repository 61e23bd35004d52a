/*
 * Tests the shop's area page, which is reached by tapping through from the weak-signal page. setUp
 * adds one area, "Kitchen", and two online APs, both flagged weakSignal; the Kitchen AP carries
 * that area's id, while the Hall AP has no area and one client. openAreas() posts the sticky
 * WeakSignalMessage, opens WeakSignalFragment, waits for both APs, taps the area-manage entry, and
 * waits until the area page lists Kitchen. Tests change stored JSON objects directly and wait for
 * the screen to pick up the change on its next request. showing() finds the topmost open dialog
 * that holds a view, which the floor-plan test needs while dialogs are stacked.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.WeakSignalMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.h3c.oasis.testing.ToastText;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopHealthRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A shop's areas, reached from its weak-signal page: the areas and the APs in no area, with
 * the weak-signal marks, and an area added by name.
 */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class ShopHealthManageRegionJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    private CloudServer cloud;
    private JsonObject shop;
    /**
     * Kept as a field because the floor-plan test reads the placed point's name, area and
     * coordinates back from this stored object.
     */
    private JsonObject hall;
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account account = cloud.store().register(USER, PASSWORD, "13800000001");
        shop = ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        JsonObject kitchen = ShopHealthRoutes.addRoom(cloud.store(), shop, "Kitchen");
        hall = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0001", "Hall AP", "WA6320", "cloudap", true);
        hall.addProperty("weakSignal", true);
        // One client on the Hall AP is what the problem text later counts as "1 clients".
        ShopDeviceRoutes.addClient(cloud.store(), hall, "aa:bb:cc:00:00:01", "phone-1");
        JsonObject back = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0002", "Kitchen AP", "WA6320", "cloudap", true);
        // Copying the area's id into areaId places the Kitchen AP in the Kitchen area; the Hall AP
        // stays in no area.
        back.add("areaId", kitchen.get("id"));
        back.addProperty("weakSignal", true);
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    /** The shop's weak-signal page, then its areas from there. */
    private OtherStacksActivity openAreas() {
        EventBus.getDefault().postSticky(new WeakSignalMessage(new ShopInfoBean(
                shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0)));
        opened = AppDriver.openInStacks(WeakSignalFragment.class, null);
        OtherStacksActivity a = opened.get();
        // Waiting for both AP names makes sure the weak-signal page has loaded before its
        // area-manage entry is tapped.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Hall AP") && AppDriver.texts(a).contains("Kitchen AP"), 10000);
        assertTrue(AppDriver.tap(a, "id:region_manage_view"));
        AppDriver.waitUntil(() -> a.mFragmentList.get(0) instanceof ShopHealthManageRegionFragment
                && AppDriver.texts(a).contains("Kitchen"), 10000);
        return a;
    }

    @Test
    public void listsAreasAndUnplacedApsAndAddsAnArea() {
        OtherStacksActivity a = openAreas();
        ShopHealthManageRegionFragment regions = (ShopHealthManageRegionFragment) a.mFragmentList.get(0);
        // the Hall AP is in no area yet
        assertEquals(View.VISIBLE, regions.apListLayout.getVisibility());
        // the weak-signal poll marks the Kitchen area and the unplaced weak AP
        AppDriver.waitUntil(() -> regions.findAlarmView.getVisibility() == View.VISIBLE, 15000);
        assertTrue(AppDriver.texts(a).contains(a.getString(R.string.shop_manager_chart_label_alarm)));
        // 2 APs because both the Hall and Kitchen APs are flagged weak; 1 client from the single
        // client added to the Hall AP.
        assertEquals("Weak signal: 2 APs, 1 clients", regions.problemView.getText().toString());

        // an area name the shop has is refused, a new one is added and listed
        assertTrue(AppDriver.tap(a, "id:create_region"));
        // "Kitchen" already exists, so this attempt should end in the name-exists toast and add no
        // area.
        assertTrue(AppDriver.type(a, "id:edit_text_view", "Kitchen"));
        AppDriver.settle(200); // the screen takes one tap per 500 ms
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        AppDriver.waitUntil(() -> a.getString(R.string.oasis_area_name_exist).equals(ToastText.latest()), 10000);
        AppDriver.settle(200);
        assertTrue(AppDriver.tap(a, "id:create_region"));
        // The spaces around " Lobby " are expected to be trimmed, since the list is checked for
        // the exact text "Lobby".
        assertTrue(AppDriver.type(a, "id:edit_text_view", " Lobby "));
        AppDriver.settle(200); // the screen takes one tap per 500 ms
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Lobby"), 10000);
        // Two areas, Kitchen and Lobby, shows that the refused duplicate was not stored.
        assertEquals(2, ShopHealthRoutes.roomsOf(cloud.store(), shop.get("shopId").getAsLong()).size());

        // the APs in no area open in their own list
        AppDriver.settle(200);
        assertTrue(AppDriver.tap(a, "id:ap_list_layout"));
        AppDriver.waitUntil(() -> a.mFragmentList.get(0) instanceof ShopHealthManageUnRegionApFragment
                && AppDriver.texts(a).contains("Hall AP"), 10000);
    }

    @Test
    public void theWeakSignalBannerGoesWhenNoApIsWeakAnyMore() {
        OtherStacksActivity a = openAreas();
        ShopHealthManageRegionFragment regions = (ShopHealthManageRegionFragment) a.mFragmentList.get(0);
        AppDriver.waitUntil(() -> regions.weakSignalLayout.getVisibility() == View.VISIBLE, 15000);

        // both APs recover; the next poll reports none weak and the banner goes
        ShopDeviceRoutes.devicesOf(cloud.store(), shop.get("shopId").getAsLong()).forEach(ap -> ap.addProperty("weakSignal", false));
        // The banner should disappear without any tap, through the screen's periodic poll alone.
        AppDriver.waitUntil(() -> regions.weakSignalLayout.getVisibility() == View.GONE, 15000);
    }

    @Test
    public void uploadsAFloorPlanAndPlacesAnApOnIt() throws Exception {
        OtherStacksActivity a = openAreas();
        AppDriver.settle(200);
        assertTrue(AppDriver.tap(a, "text:Kitchen"));
        AppDriver.waitUntil(() -> a.mFragmentList.get(0) instanceof ShopHealthManageRegionMapFragment, 10000);
        AppDriver.settle(1000);

        // the picker offers one picture, which goes up as the area's floor plan
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        assertTrue(AppDriver.tap(a, "id:health_manage_upload_map"));
        // The confirm button of the dialog that the upload tap opens; the activity it starts for a
        // result is read next.
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        // Robolectric records activities started for a result, and that intent is needed later to
        // route the picked picture back.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = File.createTempFile("plan", ".png");
        // A 40×30 image, so the later check that the map reports a width of 40 and a height of 30
        // proves the picked file is what got stored and served back.
        Bitmap plan = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            plan.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's URI as if the picker had returned that picture.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Kitchen is the only area in this test, so index 0 is it.
        JsonObject kitchen = ShopHealthRoutes.roomsOf(cloud.store(), shop.get("shopId").getAsLong()).get(0);
        AppDriver.waitUntil(() -> kitchen.has("areaMap"), 15000);
        // The stored areaMap holds the path under which the uploaded file is served.
        assertTrue(kitchen.get("areaMap").getAsString().contains("/feedback/healthTreasure/files/"));
        AppDriver.waitUntil(() -> a.getString(R.string.oasis_upload_success).equals(ToastText.latest()), 10000);
        ShopHealthManageRegionMapFragment map = (ShopHealthManageRegionMapFragment) a.mFragmentList.get(0);
        AppDriver.waitUntil(() -> map.regionInfo != null && map.regionInfo.getAreaMap() != null, 10000);
        // the area's map shows the picked plan, served back by the platform
        AppDriver.waitUntil(() -> map.imageWidth == 40 && map.imageHeight == 30, 10000);

        // a point on the plan for the Hall AP, which is in no area yet
        AppDriver.settle(200);
        assertTrue(AppDriver.tap(a, "id:health_manage_add_position"));
        View image = map.regionImageLayout.getChildAt(0);
        // The ACTION_UP lands at half the width and a quarter of the height; e.g. on a 400×300
        // image that is (200, 75), i.e. 0.5 and 0.25 as fractions, which the saved coord must
        // start with.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, image.getWidth() / 2f, image.getHeight() / 4f, 0));
        AppDriver.settle(200);
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        // Kept so the test can check that this same dialog is on top again once the AP picker
        // closes.
        Dialog position = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.type(a, "id:et_input_position_name", "Door"));
        AppDriver.settle(200);
        assertTrue(AppDriver.tap(a, "id:et_input_scan"));
        // the AP picker opens over the point's dialog (a progress spinner shows above both)
        AppDriver.waitUntil(() -> showing(R.id.un_ap_list) != null
                && ((RecyclerView) showing(R.id.un_ap_list).findViewById(R.id.un_ap_list)).getChildCount() > 0, 10000);
        RecyclerView aps = showing(R.id.un_ap_list).findViewById(R.id.un_ap_list);
        // Clicks the row whose name is Hall AP, the AP in no area.
        for (int i = 0; i < aps.getChildCount(); i++) {
            if ("Hall AP".contentEquals(((TextView) aps.getChildAt(i).findViewById(R.id.ap_name)).getText())) {
                aps.getChildAt(i).performClick();
            }
        }
        AppDriver.settle(500);
        // After the choice, the position dialog is the latest showing dialog holding the name
        // field again.
        assertEquals(position, showing(R.id.et_input_position_name));
        position.findViewById(R.id.tv_confirm_dialog).performClick();
        // The point is saved on the chosen AP: its name, the Kitchen area id, and the coordinate
        // fractions.
        AppDriver.waitUntil(() -> hall.has("pointName"), 10000);
        assertEquals("Door", hall.get("pointName").getAsString());
        assertEquals(kitchen.get("id").getAsString(), hall.get("areaId").getAsString());
        assertTrue(hall.get("coord").getAsString(), hall.get("coord").getAsString().startsWith("0.5-0.25"));
    }

    /** The showing dialog that holds this view, the latest first; null when none does. */
    private static Dialog showing(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the end so the most recent dialog wins; the isShowing check skips dialogs
        // that were shown before and have since closed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }
}
