package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.view.View;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.AutomaticLogonMessage;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningBean;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ProjectRoutes;
import stubs.cloud.ProjectServiceRoutes;
import stubs.cloud.ShopDeviceRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The project hub's automatic-logon tile opens NewImportDevFragment for the project; the
 * user ticks one of the devices the project discovered and imports it into the project, or sets
 * the management account of a device whose account check failed, or uploads the devices that a
 * failed opening left in the phone's cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ImportDevicesJobTest {
    /**
     * Both FIRST and SECOND are seeded as discovered; tests act on FIRST and keep SECOND listed,
     * so a reloaded list can be told apart from an empty one.
     */
    private static final String FIRST = "219801A0CNC000000641";
    private static final String SECOND = "219801A0CNC000000642";
    /**
     * Serial of the VALIDATE_DEVS switch record only.
     */
    private static final String SWITCH = "219801A2RH0000000643";
    /**
     * Seeded only in another account's project; the cache test expects its upload to be refused
     * and kept with a reason naming it.
     */
    private static final String TAKEN = "219801A0CNC000000644";
    /**
     * Started in setUp and stopped in tearDown; every table the tests check lives in its store.
     */
    private CloudServer cloud;
    private ActivityController<OtherStacksActivity> opened;
    /**
     * The project record; tests use its shopId for the posted bean, the expected device rows and
     * the cache key.
     */
    private JsonObject shop;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        CloudStore.Account owner = cloud.store().register("irma", "Good-pass6", "13800000064");
        shop = ProjectRoutes.addProject(cloud.store(), owner, "Depot East");
        ProjectServiceRoutes.addDiscovered(cloud.store(), shop, FIRST, "WA6320", "cloudap");
        ProjectServiceRoutes.addDiscovered(cloud.store(), shop, SECOND, "WA6320", "cloudap");
        CloudLogin.login("irma", "Good-pass6");
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        cloud.stop();
    }

    /** Taps the tick box in the row that shows this serial number. */
    private static void tickRowOf(OtherStacksActivity a, String sn) {
        // Climbs from the TextView showing the serial through its parents until one contains the
        // tick box, which is taken as the row.
        View row = AppDriver.find(a, "text:" + sn);
        while (row.findViewById(R.id.select_status_view) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.select_status_view).performClick();
        // The 350 ms settle keeps a following tap from falling inside the 300 ms repeat window
        // noted in ApLedJobTest.
        AppDriver.settle(350);
    }

    /** Opens the screen as the hub's automatic-logon tile does. */
    private ActivityController<OtherStacksActivity> open(Class<?> page) {
        ShopBean bean = new ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Depot East");
        bean.setTrailProjectType("0");
        // Posted as sticky so the fragment receives it when it registers after opening.
        EventBus.getDefault().postSticky(new AutomaticLogonMessage(bean));
        return AppDriver.openInStacks(page, null);
    }

    /**
     * Ticking FIRST and tapping import_dev_view must add FIRST to the project's DEVICES table with
     * the project's shopId and remove it from DISCOVERED, while SECOND stays listed.
     */
    @Test
    public void importsTheTickedDeviceIntoTheProject() {
        opened = open(NewImportDevFragment.class);
        OtherStacksActivity a = opened.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(SECOND), 10000);
        assertTrue(AppDriver.texts(a).contains(FIRST));

        tickRowOf(a, FIRST);
        assertTrue(AppDriver.tap(a, "id:import_dev_view"));
        // SECOND still showing proves the list reloaded rather than emptied; 15000 ms leaves room
        // for the import to finish.
        AppDriver.waitUntil(() -> !AppDriver.texts(a).contains(FIRST) && AppDriver.texts(a).contains(SECOND), 15000);

        assertEquals(1, cloud.store().table(ProjectRoutes.DEVICES).size());
        JsonObject dev = cloud.store().table(ProjectRoutes.DEVICES).get(0);
        assertEquals(FIRST, dev.get("devSn").getAsString());
        assertEquals(shop.get("shopId").getAsLong(), dev.get("shopId").getAsLong());
        // Checks DISCOVERED through its text form, so FIRST appearing in any field of any row
        // would fail the test.
        assertFalse(cloud.store().table(ProjectRoutes.DISCOVERED).toString().contains(FIRST));
    }

    /** ImportDeviceFragment, which takes the same message: its import button, tapped while a row's import runs, leaves that import's devices alone. */
    @Test
    public void importButtonDuringARunningImportKeepsItsDevices() {
        // This fragment imports from a per-row device_import_view button, confirmed with btn_pos,
        // rather than from tick boxes.
        opened = open(ImportDeviceFragment.class);
        OtherStacksActivity a = opened.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(SECOND), 10000);
        View row = AppDriver.find(a, "text:" + FIRST);
        while (row.findViewById(R.id.device_import_view) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.device_import_view).performClick();
        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "id:btn_pos"));
        // the user closes the importing dialog and taps import before the first poll
        AppDriver.find(a, "id:close_view").performClick();
        assertTrue(AppDriver.tap(a, "id:import_dev_view"));
        AppDriver.waitUntil(() -> !AppDriver.texts(a).contains(FIRST) && AppDriver.texts(a).contains(SECOND), 15000);
        // the import succeeded, so the list takes a pull again
        assertTrue(((SmartRefreshLayout) AppDriver.find(a, "id:refresh_layout")).isEnableRefresh());
    }

    @Test
    public void setsTheAccountThatTheProjectManagesADeviceWith() {
        // Emptied so that the only row on screen comes from the VALIDATE_DEVS record below.
        cloud.store().table(ProjectRoutes.DISCOVERED).clear();
        JsonObject sw = new JsonObject();
        sw.add("shopId", shop.get("shopId"));
        sw.addProperty("devSn", SWITCH);
        sw.addProperty("devAlias", "core-switch");
        sw.addProperty("customType", "switch");
        sw.addProperty("devModel", "S5130");
        sw.addProperty("user", "guest");
        sw.addProperty("lastValidateTime", 0);
        // The screen shows this status as oasis_validate_fail_reason_2, asserted below; a
        // successful edit must set it to 1.
        sw.addProperty("validateStatus", 103);
        // The stored device credentials are the same ones the test types into the dialog.
        sw.addProperty("devUser", "admin");
        sw.addProperty("devPassword", "Sw-pass9");
        // sw stays the very object in the table, so the edit's result is read from it below
        // without another lookup.
        cloud.store().table(ProjectServiceRoutes.VALIDATE_DEVS).add(sw);
        opened = open(NewImportDevFragment.class);
        OtherStacksActivity a = opened.get();
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("core-switch"), 10000);
        assertTrue(AppDriver.texts(a).contains(RuntimeEnvironment.getApplication().getString(R.string.oasis_validate_fail_reason_2)));

        assertTrue(AppDriver.tap(a, "id:validate_view"));
        assertTrue(AppDriver.type(a, "id:dev_username_edit_view", "admin"));
        assertTrue(AppDriver.type(a, "id:dev_psw_edit_view", "Sw-pass9"));
        assertTrue(AppDriver.tap(a, "id:validate_dev_view"));
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(RuntimeEnvironment.getApplication().getString(R.string.oasis_edit_success)), 10000);
        assertEquals(1, sw.get("validateStatus").getAsInt());
        assertEquals("admin", sw.get("user").getAsString());
        assertTrue(AppDriver.tap(a, "id:sure_view"));
        // Settles 1000 ms after sure_view so the screen has redrawn before the failure reason is
        // checked to be gone.
        AppDriver.settle(1000);
        assertFalse(AppDriver.texts(a).contains(RuntimeEnvironment.getApplication().getString(R.string.oasis_validate_fail_reason_2)));
    }

    @Test
    public void uploadsTheCachedDevicesOfAFailedOpening() {
        // Emptied so that the rows come only from the phone-side cache.
        cloud.store().table(ProjectRoutes.DISCOVERED).clear();
        // A second account's project already holds TAKEN before the cache is uploaded.
        JsonObject other = ProjectRoutes.addProject(cloud.store(), cloud.store().register("lena", "Good-pass6", "13800000065"), "Kiosk");
        ShopDeviceRoutes.addDevice(cloud.store(), other, TAKEN, "kiosk-ap", "WA6320", "cloudap", true);
        // what the project home tab keeps of an opening whose devices did not reach the project
        XiaobeiOpeningBean opening = new XiaobeiOpeningBean();
        opening.setDevList(new ArrayList<>(Arrays.asList(cached(FIRST), cached(TAKEN))));
        // The key joins the prefix, the logged-in user's name, the domain and the project id; if
        // any part differed, the screen would read another entry.
        String key = "quick_net_bean_shop" + UserManager.getUserName() + CommonConstants.getDomain() + shop.get("shopId").getAsLong();
        SPUtils cache = new SPUtils(RuntimeEnvironment.getApplication(), "quick_net_bean_shop");
        // Written before the screen opens so that the list shows the cached devices when it loads.
        cache.setData(key, opening);
        opened = open(NewImportDevFragment.class);
        OtherStacksActivity a = opened.get();
        // TAKEN exists only in the cache and the other project, so seeing it here shows the cached
        // list was shown.
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains(TAKEN), 10000);

        // retrieve_retry_view uploads the cached devices: FIRST leaves the list once it is in the
        // project, while TAKEN stays.
        assertTrue(AppDriver.tap(a, "id:retrieve_retry_view"));
        AppDriver.waitUntil(() -> !AppDriver.texts(a).contains(FIRST), 10000);
        assertTrue(AppDriver.texts(a).contains(TAKEN));
        assertEquals(shop.get("shopId").getAsLong(), ShopDeviceRoutes.deviceBySn(cloud.store(), FIRST).get("shopId").getAsLong());
        // Read back under the same file and key: only TAKEN is left, with a reason that names its
        // serial.
        XiaobeiOpeningBean left = cache.getData(key, XiaobeiOpeningBean.class);
        assertEquals(1, left.getDevList().size());
        assertEquals(TAKEN, left.getDevList().get(0).getDevSn());
        assertTrue(left.getDevList().get(0).getReason().contains(TAKEN));
    }

    /**
     * A cache entry with only the serial and the type set.
     */
    private static XiaobeiOpeningDevice cached(String sn) {
        XiaobeiOpeningDevice d = new XiaobeiOpeningDevice();
        d.setDevSn(sn);
        d.setDevType("cloudap");
        return d;
    }
}
