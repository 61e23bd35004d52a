/*
 * Drives the device-replace screens end to end under Robolectric against a local cloud server
 * whose store each test seeds and then reads back. setUp starts the server, registers a user, adds
 * a shop with two online switches and logs in. Each test then posts a sticky EventBus message that
 * the opened fragment reads as its input, opens that fragment in OtherStacksActivity, and walks
 * the steps by tapping and typing through AppDriver. Assertions check what the screens show or
 * toast and what the store holds afterwards, and tearDown closes any opened activity before
 * stopping the server.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.DeviceReplaceBean;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceReplaceOldMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceTypeMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.cloud.AppRoutes;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Replace a shop's switch by another one, both picked by serial number. */
@RunWith(RobolectricTestRunner.class)
// a phone-sized screen
@Config(qualifiers = "w360dp-h640dp")
public class DeviceReplaceJobTest {
    private static final String USER = "alice";
    private static final String PASSWORD = "Good-pass1";

    /**
     * Started fresh in setUp and stopped in tearDown, so no store rows carry over from one test to
     * the next.
     */
    private CloudServer cloud;
    private JsonObject shop;
    /**
     * Live store row of the second switch; reading it after a replace shows what the server wrote
     * into it, such as the alias it took over.
     */
    private JsonObject spare;
    /**
     * Set only once a test opens a screen; tearDown checks it for null so a test that fails before
     * opening still stops the server.
     */
    private ActivityController<OtherStacksActivity> opened;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account account = cloud.store().register(USER, PASSWORD, "13800000001");
        shop = ShopRoutes.addShop(cloud.store(), account, "Corner Cafe");
        // The old switch, added online (last argument true); one test later sets its status to 0
        // to make it offline.
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0003", "Core Switch", "S5130", "switch", true);
        spare = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0004", "Spare Switch", "S5130", "switch", true);
        // Logs in only after the account exists in the store.
        CloudLogin.login(USER, PASSWORD);
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * Opens the replace flow at its first screen, taps start and enters the old device's serial
     * number. The DeviceTypeMessage is posted sticky before the fragment opens because it carries
     * the shop the fragment works on.
     */
    private OtherStacksActivity openAndPickOld(String sn) {
        // as the dashboard's "device replace" entry opens it
        EventBus.getDefault().postSticky(new DeviceTypeMessage(0, new ShopInfoBean(
                shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0)));
        opened = AppDriver.openInStacks(DeviceReplaceFragment.class, null);
        OtherStacksActivity a = opened.get();
        assertTrue(AppDriver.tap(a, "id:replace_start_view"));
        typeSn(a, sn);
        return a;
    }

    /**
     * shown() is used instead of findViewById, which returns the first match in the tree and may
     * pick an input_sn that belongs to an earlier, hidden step.
     */
    private static void typeSn(OtherStacksActivity a, String sn) {
        // the earlier steps stay in the stack, hidden: tap the shown one
        shown(a.getWindow().getDecorView(), R.id.input_sn).performClick();
        // Gives the serial-number dialog 350 ms to come up before typing into it.
        AppDriver.settle(350);
        assertTrue(AppDriver.type(a, "id:et_input_sn", sn));
        assertTrue(AppDriver.tap(a, "id:tv_confirm_dialog"));
    }

    @Test
    public void replacesTheOldSwitchByTheNewOne() {
        OtherStacksActivity a = openAndPickOld("219801A0003");
        // The old device's alias appearing in device_name shows the serial number was looked up on
        // the server.
        AppDriver.waitUntil(() -> "Core Switch".contentEquals(((TextView) a.findViewById(R.id.device_name)).getText()), 10000);
        // no backup yet: next backs the configuration up first
        assertTrue(AppDriver.tap(a, "id:dev_replace_next"));
        // Next has moved on once the select-new prompt is showing.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(a.getString(R.string.device_replace_select_new)), 10000);

        typeSn(a, "219801A0004");
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("Spare Switch"), 10000);
        // Clicked through shown() because the hidden old-device step below also has a
        // dev_replace_next button.
        shown(a.getWindow().getDecorView(), R.id.dev_replace_next).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(a.getString(R.string.oasis_replace_success)), 15000);
        // After success the old switch's row is gone from the store and the spare row carries the
        // old alias.
        assertNull(ShopDeviceRoutes.deviceBySn(cloud.store(), "219801A0003"));
        assertEquals("Core Switch", spare.get("devAlias").getAsString());
    }

    @Test
    public void aNewDeviceNotYetInTheShopIsKnownByItsModelAndTakesTheOldOnesPlace() {
        // the platform's device-model catalogue knows the BOM code of the new serial number
        JsonObject bom = new JsonObject();
        bom.addProperty("bom", "9801a077");
        bom.addProperty("dModel", "S5130");
        bom.addProperty("dTypeStr", "switch");
        // Added to the BOM_MODELS table before the screen opens, so the lookup of the new serial
        // number can find it.
        cloud.store().table(AppRoutes.BOM_MODELS).add(bom);
        OtherStacksActivity a = openAndPickOld("219801A0003");
        AppDriver.waitUntil(() -> "Core Switch".contentEquals(((TextView) a.findViewById(R.id.device_name)).getText()), 10000);
        assertTrue(AppDriver.tap(a, "id:dev_replace_next"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(a.getString(R.string.device_replace_select_new)), 10000);

        // a serial number that the platform does not know
        typeSn(a, "21ZZZZZZZZ01");
        // An unknown number only toasts the search failure and leaves the dialog's entry point
        // available, so typeSn can be called again.
        AppDriver.waitUntil(() -> a.getString(R.string.oasis_search_failure).equals(ToastText.latest()), 10000);
        typeSn(a, "219801A07701");
        // The device has no name in the store, so the wait is on its serial number appearing.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("219801A07701"), 10000);
        shown(a.getWindow().getDecorView(), R.id.dev_replace_next).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(a.getString(R.string.oasis_replace_success)), 15000);
        assertNull(ShopDeviceRoutes.deviceBySn(cloud.store(), "219801A0003"));
        // The device is created in the store under the same shop and takes over the old alias.
        JsonObject added = ShopDeviceRoutes.deviceBySn(cloud.store(), "219801A07701");
        assertEquals("Core Switch", added.get("devAlias").getAsString());
        assertEquals(shop.get("shopId").getAsLong(), added.get("shopId").getAsLong());
    }

    @Test
    public void offlineOldDeviceWithoutBackupCannotBeReplaced() {
        // Status 0 marks the old switch offline; with no backup, next refuses straight away, so
        // the toast is asserted right after the tap without waiting.
        ShopDeviceRoutes.deviceBySn(cloud.store(), "219801A0003").addProperty("status", 0);
        OtherStacksActivity a = openAndPickOld("219801A0003");
        AppDriver.waitUntil(() -> "Core Switch".contentEquals(((TextView) a.findViewById(R.id.device_name)).getText()), 10000);
        assertTrue(AppDriver.tap(a, "id:dev_replace_next"));
        assertEquals(a.getString(R.string.oasis_device_offline_and_not_backup), ToastText.latest());
    }

    @Test
    public void aNewApDeletedOrUnknownAfterAGoodPickDoesNotGoOn() {
        // Hall AP stays in the shop throughout and is the good pick that each bad pick follows.
        ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0011", "Hall AP", "WA6320", "cloudap", true);
        JsonObject kitchen = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0012", "Kitchen AP", "WA6320", "cloudap", true);
        JsonObject lobby = ShopDeviceRoutes.addDevice(cloud.store(), shop, "219801A0013", "Lobby AP", "WA6320", "cloudap", true);
        // the old AP is a fit AP, which DeviceReplaceOldApFragment looks up on a route the stand-in
        // does not serve: post what it would and open the new-AP step as it does
        DeviceReplaceBean old = new DeviceReplaceBean();
        old.setDevSN("219801A0FA01");
        old.setAcSN("219801A0AC01");
        old.setDevName("hall-fit");
        old.setDevModel("WA6320");
        old.setDevType("FITAP");
        EventBus.getDefault().postSticky(new DeviceReplaceOldMessage(old, new ShopInfoBean(
                shop.get("shopId").getAsLong(), "Corner Cafe", shop.get("regionId").getAsLong(), 0), false, true));
        // Opened directly at the new-AP step, which reads the sticky message posted above.
        opened = AppDriver.openInStacks(DeviceReplaceNewApFragment.class, null);
        OtherStacksActivity a = opened.get();

        // Hall AP is still in the shop, so picking it fills device_info_layout with its details.
        pickFromApList(a, "Hall AP", () -> { });
        AppDriver.waitUntil(() -> AppDriver.find(a, "id:device_info_layout").isShown() && AppDriver.texts(a).contains("Hall AP"), 10000);
        // the kitchen AP is deleted while the list shows it
        pickFromApList(a, "Kitchen AP", () -> kitchen.addProperty("status", -1));
        // The kitchen row got status -1 only after the list loaded, so this toast comes from the
        // check made when it is tapped.
        AppDriver.waitUntil(() -> a.getString(R.string.oasis_device_deleted_re_select).equals(ToastText.latest()), 10000);
        // Next must then stay on this page, and the deleted toast must still be the latest one.
        nextStaysHere(a);
        assertEquals(a.getString(R.string.oasis_device_deleted_re_select), ToastText.latest());

        pickFromApList(a, "Hall AP", () -> { });
        AppDriver.waitUntil(() -> AppDriver.find(a, "id:device_info_layout").isShown() && AppDriver.texts(a).contains("Hall AP"), 10000);
        // the lobby AP leaves the shop while the list shows it, and the catalogue does not know it
        pickFromApList(a, "Lobby AP", () -> cloud.store().table(ShopDeviceRoutes.DEVICES).remove(lobby));
        // With its row removed from DEVICES and no catalogue entry for its number, the pick gives
        // the not-can-replace toast instead.
        AppDriver.waitUntil(() -> a.getString(R.string.oasis_device_not_can_replace).equals(ToastText.latest()), 10000);
        nextStaysHere(a);
        assertEquals(a.getString(R.string.oasis_device_not_can_replace), ToastText.latest());
    }

    /** Opens the shop's AP list from the shown list button and taps the AP, after what happens meanwhile. */
    private static void pickFromApList(OtherStacksActivity a, String name, Runnable meanwhile) {
        View decor = a.getWindow().getDecorView();
        // Whichever of select_list or select_list_dev is visible gets clicked; if neither is, the
        // call fails on null.
        View list = shown(decor, R.id.select_list);
        (list != null ? list : shown(decor, R.id.select_list_dev)).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(name), 10000);
        // Runs after the names are listed and before the tap, so the store change hits a device
        // the list already shows.
        meanwhile.run();
        // the list takes one tap in half a second
        AppDriver.settle(500);
        assertTrue(AppDriver.tap(a, "text:" + name));
    }

    /** Taps next; the page stays, with no result page after it. */
    private static void nextStaysHere(OtherStacksActivity a) {
        shown(a.getWindow().getDecorView(), R.id.dev_replace_next).performClick();
        // 1.5 s lets any page change land before the fragment stack is read.
        AppDriver.settle(1500);
        List<Fragment> stack = a.getSupportFragmentManager().getFragments();
        // The top fragment is still the new-AP step, and no DeviceReplaceResFragment was ever
        // added.
        assertTrue(stack.get(stack.size() - 1) instanceof DeviceReplaceNewApFragment);
        assertFalse(stack.stream().anyMatch(f -> f instanceof DeviceReplaceResFragment));
    }

    /** The view with this id that is shown, or null. */
    private static View shown(View v, int id) {
        // A hidden view hides its whole subtree, so the search stops here; this is what skips the
        // earlier steps kept in the stack.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Depth-first in child order, returning the first visible match.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = shown(((ViewGroup) v).getChildAt(i), id);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
