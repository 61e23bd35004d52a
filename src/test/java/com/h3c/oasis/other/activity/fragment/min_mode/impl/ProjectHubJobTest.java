/*
 * Drives the project hub and the add-device form of one seeded project, then reads the server's
 * tables to see what was written. setUp registers an account, creates a project holding one device
 * and logs in. openHub and openAddDevice each post a sticky message carrying the project and then
 * open their fragment. The handover case replaces the setUp server with one from startOfficial and
 * seeds it again. The private-server case keeps the setUp server and expects the handover to be
 * refused with nothing written.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_manage.impl.NewAddDeviceFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.device_manage.AddDeviceMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeShopManageMessage;
import com.h3c.oasis.other.domain.shop.ShopBean;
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

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.FieldRoutes;
import stubs.cloud.ProjectRoutes;
import stubs.cloud.ShopDeviceRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The project hub (MinModeShopManageFragment), opened with the project as the home tab
 * passes it, shows the project and rebuilds its topology on the cloud; its add-device tile adds a
 * device to the project by serial number, unless another account holds that serial number; its
 * network-handover tile hands the project to another account on the official platform only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProjectHubJobTest {
    /**
     * Reassigned by the handover test, so tearDown stops whichever server is current.
     */
    private CloudServer cloud;
    private ActivityController<OtherStacksActivity> opened;
    private JsonObject shop;
    /**
     * A field so the handover test can replace it with the account registered in its new store.
     */
    private CloudStore.Account owner;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        owner = cloud.store().register("hugo", "Good-pass6", "13800000063");
        shop = ProjectRoutes.addProject(cloud.store(), owner, "Depot North");
        // The project's existing device; the add-device test counts it as one of the project's two
        // devices.
        ProjectRoutes.addDevice(cloud.store(), shop, "219801A0CNC000000063", "cloudap", true);
        CloudLogin.login("hugo", "Good-pass6");
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    /** The hub of the project, as the home tab opens it. */
    private OtherStacksActivity openHub() {
        ShopBean bean = new ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Depot North");
        // Sticky, so the message is still held when the hub is created on the next line.
        EventBus.getDefault().postSticky(new MinModeShopManageMessage(bean));
        opened = AppDriver.openInStacks(MinModeShopManageFragment.class, null);
        return opened.get();
    }

    @Test
    public void showsTheProjectAndRebuildsItsTopology() {
        OtherStacksActivity a = openHub();
        assertTrue(AppDriver.texts(a).toString(), AppDriver.texts(a).contains("Depot North"));
        // Gives the hub 1500 ms after opening before the rebuild tile is tapped.
        AppDriver.settle(1500);

        assertTrue(AppDriver.tap(a, "id:rebuild_topo_view"));
        // The rebuild is seen only as a row in the server's REBUILDS table. The wait ends on the
        // first row, and the next assertions require exactly one row, carrying this project's
        // shopId.
        AppDriver.waitUntil(() -> !cloud.store().table(ProjectRoutes.REBUILDS).isEmpty(), 10000);
        assertEquals(1, cloud.store().table(ProjectRoutes.REBUILDS).size());
        assertEquals(shop.get("shopId").getAsLong(),
                cloud.store().table(ProjectRoutes.REBUILDS).get(0).get("shopId").getAsLong());
    }

    /** The hub's add-device tile: the device form as the tile opens it for the project. */
    private OtherStacksActivity openAddDevice() {
        ShopBean bean = new ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Depot North");
        EventBus.getDefault().postSticky(new AddDeviceMessage(bean, 1));
        opened = AppDriver.openInStacks(NewAddDeviceFragment.class, null);
        return opened.get();
    }

    private static void addBySerial(OtherStacksActivity a, String name, String sn) {
        AppDriver.type(a, "id:device_name_view", name);
        AppDriver.type(a, "id:device_sn_view", sn);
        assertTrue(AppDriver.tap(a, "id:add_device_view"));
        assertTrue(AppDriver.tap(a, "id:sure_view")); // the notice about the management account
    }

    @Test
    public void addsDevicesBySerialNumberToTheProject() {
        OtherStacksActivity a = openAddDevice();
        addBySerial(a, "Hall AP", "219801A0CNC000000164");
        // The serial is looked up on the server rather than on screen, so the wait ends as soon as
        // the device record exists.
        AppDriver.waitUntil(() -> ShopDeviceRoutes.deviceBySn(cloud.store(), "219801A0CNC000000164") != null, 10000);
        JsonObject added = ShopDeviceRoutes.deviceBySn(cloud.store(), "219801A0CNC000000164");
        assertEquals(shop.get("shopId").getAsLong(), added.get("shopId").getAsLong());
        assertEquals("Hall AP", added.get("devAlias").getAsString());
        // 2 is the device seeded in setUp plus the one just added.
        assertEquals(2, ShopDeviceRoutes.devicesOf(cloud.store(), shop.get("shopId").getAsLong()).size());
    }

    @Test
    public void aSerialNumberOfAnotherAccountIsNotAdded() {
        CloudStore.Account other = cloud.store().register("ines", "Good-pass6", "13800000064");
        // The serial now belongs to a device in another account's project, created before the form
        // opens.
        ShopDeviceRoutes.addDevice(cloud.store(), ProjectRoutes.addProject(cloud.store(), other, "Elsewhere"),
                "219801A0CNC000000165", "Their AP", "WA6320", "cloudap", true);
        OtherStacksActivity a = openAddDevice();
        addBySerial(a, "Stolen AP", "219801A0CNC000000165");
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(a.getString(R.string.oasis_added_other_user)), 10000);
        // Still 1, the device from setUp. The other account's device keeps its alias "Their AP",
        // so its record was not taken over.
        assertEquals(1, ShopDeviceRoutes.devicesOf(cloud.store(), shop.get("shopId").getAsLong()).size());
        assertEquals("Their AP", ShopDeviceRoutes.deviceBySn(cloud.store(), "219801A0CNC000000165").get("devAlias").getAsString());
    }

    @Test
    public void handsTheProjectOverOnTheOfficialPlatform() throws Exception {
        // Stops the setUp server. The store of the server from startOfficial starts empty, so both
        // accounts and the project are created again and the login is repeated against it.
        cloud.stop();
        cloud = CloudStandIn.startOfficial();
        owner = cloud.store().register("hugo", "Good-pass6", "13800000063");
        shop = ProjectRoutes.addProject(cloud.store(), owner, "Depot North");
        // The receiving account, named by its user name in the handover dialog.
        cloud.store().register("ines", "Good-pass6", "13800000064");
        CloudLogin.login("hugo", "Good-pass6");
        OtherStacksActivity a = openHub();
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.network_handover)));
        assertTrue(AppDriver.type(a, "id:txt_msg", "ines"));
        assertTrue(AppDriver.tap(a, "id:sure"));
        // Waits for the handover message formatted with the project name and the receiving user
        // name.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(
                a.getString(com.h3c.oasis.base.R.string.the_project_handover2, "Depot North", "ines")), 10000);
        // Exactly one migration row, naming the receiving user as desUserName and carrying this
        // project's shopId.
        assertEquals(1, cloud.store().table(FieldRoutes.MIGRATIONS).size());
        JsonObject link = cloud.store().table(FieldRoutes.MIGRATIONS).get(0);
        assertEquals("ines", link.get("desUserName").getAsString());
        assertEquals(shop.get("shopId").getAsLong(), link.get("shopId").getAsLong());
    }

    @Test
    public void noHandoverOnAPrivateServer() {
        OtherStacksActivity a = openHub();
        assertTrue(AppDriver.tap(a, "text:" + a.getString(R.string.network_handover)));
        AppDriver.settle(200);
        // On the setUp server the tap only raises the not-supported toast: no user-name dialog
        // (txt_msg is absent) and no migration row.
        assertEquals(a.getString(R.string.oasis_the_server_not_support), ToastText.latest());
        assertNull(AppDriver.find(a, "id:txt_msg"));
        assertTrue(cloud.store().table(FieldRoutes.MIGRATIONS).isEmpty());
    }
}
