/*
 * Robolectric tests that open each device type's detail page the way a device list does, drive it
 * through AppDriver, and check both the screen and the device record in the local cloud server's
 * store. Each test seeds a device record, opens the page with a sticky MinModeDeviceMonitorMessage
 * and the class DeviceUtil.getDevMntClass returns, and waits for a text that only the server could
 * have supplied. It then taps through one action and asserts on that same record object, whose
 * counters and fields (restarts, configReads, devAlias) the server updates in place. setUp gives
 * every test a fresh server, shop and login, and tearDown winds down any opened activity before
 * stopping the server.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_cg.CGWiFiManageFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.ui.wheelview.WheelView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.cloud.CloudServer;
import stubs.cloud.DeviceDetailRoutes;
import stubs.cloud.DevicePortRoutes;
import stubs.cloud.ShopDeviceRoutes;
import stubs.cloud.ShopRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The detail page that DeviceUtil.getDevMntClass picks for the device's type. An AC's page
 * shows the platform's record of the device (here offline) and renames it; a name equal to the
 * current one is not sent. A switch's page lists its ports, has the switch read its configuration
 * and restarts a port's PoE, while a switch whose version the platform refuses shows no ports and
 * opens no configuration; a router's page shows its ports and restarts the router; a simple
 * switch's page shows its model, MAC and IP as it reports them and restarts it. A cloud AP's
 * page shows its radios and client count and deletes the device; a cloud gateway's page shows its
 * radios and the panel of the ports it reports, has it read its configuration and opens its Wi-Fi
 * services (its panel rows are tall).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DeviceDetailJobTest {
    /**
     * Started fresh in setUp for every test and stopped in tearDown, so no store data carries over
     * between tests.
     */
    private CloudServer cloud;
    /**
     * Stays null until open() runs, which is why tearDown checks it before winding the activity
     * down.
     */
    private ActivityController<?> controller;
    /**
     * The seeded shop record; open() reads its shopId so the page's requests address this shop.
     */
    private JsonObject shop;
    /**
     * Set by open(); restart() and addAc() read it, so open() must run before either of them.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        // The account returned by register owns the shop, and the same credentials log in on the
        // next line, so the page's requests are made as the shop's owner.
        shop = ShopRoutes.addShop(cloud.store(), cloud.store().register("ac_owner", "Ac-pass1111", "13800000045"), "Shop 45");
        CloudLogin.login("ac_owner", "Ac-pass1111");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The activity is paused, stopped and destroyed in lifecycle order before the server
            // it talks to is stopped.
            controller.pause().stop().destroy();
        }
        cloud.stop();
    }

    /** Opens the page of that device as a device list does: sticky message, then getDevMntClass. */
    private void open(String sn, DeviceCustomType type, String shown) {
        ShopInfoBean shopBean = new ShopInfoBean(shop.get("shopId").getAsLong(), "Shop 45", 1, 0);
        shopBean.setTrailProjectType("0");
        DeviceBean bean = new DeviceBean();
        // The bean carries only the serial and the type; the alias, status and ports the tests
        // expect must come back from the server.
        bean.setDevSn(sn);
        bean.setCustomType(type.getCustomType());
        // Posted sticky so the page, which is created after this call, still receives the message
        // when it registers.
        EventBus.getDefault().postSticky(new MinModeDeviceMonitorMessage(shopBean, bean));
        // The page class depends on the type alone, so each test exercises the same class a device
        // list would open for that type.
        controller = AppDriver.openInStacks(DeviceUtil.getDevMntClass(bean.getDeviceCustomType()), null);
        activity = (Activity) controller.get();
        // Waits up to 10000 ms; callers pass a text that appears only after the server's data
        // loads, such as an alias or a port name.
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(shown), 10000);
    }

    /** Restarts the open device from its operations tab, and waits for the page to say so. */
    private void restart() {
        // Operations tab, then the restart entry, then the restart option, then the confirmation;
        // each tap depends on the view opened by the one before it.
        AppDriver.tap(activity, "id:dev_operate_tab_view");
        AppDriver.tap(activity, "text:" + activity.getString(R.string.dev_mnt_restart));
        AppDriver.tap(activity, "id:restart_view");
        AppDriver.tap(activity, "id:sure_view");
        String done = activity.getString(R.string.oasis_restart_success);
        // Success is judged by the last toast alone, so callers check the server's restarts
        // counter afterwards.
        AppDriver.waitUntil(() -> done.equals(LastToast.text()), 10000);
    }

    private JsonObject addAc() {
        // The only device in this class added with false as the last argument; the helper then
        // waits for the offline status text before returning.
        JsonObject device = ShopDeviceRoutes.addDevice(cloud.store(), shop, "SN045", "Hall AC", "WX3510", DeviceCustomType.AC.getCustomType(), false);
        // Added before open() so the page loads it; deviceIsShownAndRenamed checks that this
        // version is shown.
        device.addProperty("softVer", "R5426P02");
        open("SN045", DeviceCustomType.AC, "Hall AC");
        String offline = activity.getString(R.string.oasis_status_offline);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(offline), 10000);
        return device;
    }

    @Test
    public void deviceIsShownAndRenamed() {
        JsonObject device = addAc();
        assertTrue(AppDriver.texts(activity).contains("SN045"));
        assertTrue(AppDriver.texts(activity).contains("R5426P02"));
        AppDriver.tap(activity, "id:device_name_edit_view");
        // Typed with leading and trailing spaces, while the store is expected to hold "Lobby AC",
        // so the page trims the name before sending it.
        AppDriver.type(activity, "id:edit_text_view", " Lobby AC ");
        AppDriver.tap(activity, "id:sure_view");
        String ok = activity.getString(R.string.oasis_modify_success);
        AppDriver.waitUntil(() -> ok.equals(LastToast.text()), 10000);
        // Read from the record returned by addAc, which the server changed in place when it
        // handled the rename.
        assertEquals("Lobby AC", device.get("devAlias").getAsString());
    }

    @Test
    public void unchangedNameIsNotSent() {
        JsonObject device = addAc();
        AppDriver.tap(activity, "id:device_name_edit_view");
        // "hall ac" differs from "Hall AC" only in case, yet the page refuses it as the same name,
        // so its comparison ignores case.
        AppDriver.type(activity, "id:edit_text_view", "hall ac");
        AppDriver.tap(activity, "id:sure_view");
        // Checked right after the tap with no wait, because the refusal is shown as soon as the
        // name is submitted.
        assertEquals(activity.getString(R.string.toast_device_name_same_before_after), LastToast.text());
        // Gives any request that might have gone out 300 ms to reach the server before the
        // unchanged alias is checked.
        AppDriver.settle(300);
        assertEquals("Hall AC", device.get("devAlias").getAsString());
    }

    @Test
    public void switchPortsListedAndPoeRestarted() {
        JsonObject sw = ShopDeviceRoutes.addDevice(cloud.store(), shop, "SW045", "Floor SW", "S5130", DeviceCustomType.SWITCH.getCustomType(), true);
        JsonObject ports = new JsonObject();
        // Port names map to index numbers; the PoE entry below uses IfIndex 2, which ties it to
        // GE1/0/2.
        ports.addProperty("GE1/0/1", 1);
        ports.addProperty("GE1/0/2", 2);
        sw.add("ports", ports);
        JsonObject poe = new JsonObject();
        poe.addProperty("IfIndex", 2);
        poe.addProperty("PseId", 4);
        poe.addProperty("IfEnable", true);
        JsonArray poeList = new JsonArray();
        poeList.add(poe);
        sw.add("poe", poeList);
        // The page is awaited on GE1/0/2, the port that has the PoE entry, before GE1/0/1 and the
        // alias are checked.
        open("SW045", DeviceCustomType.SWITCH, "GE1/0/2");
        assertTrue(AppDriver.texts(activity).contains("Floor SW"));
        assertTrue(AppDriver.texts(activity).contains("GE1/0/1"));
        AppDriver.tap(activity, "id:poe_operate_view_2");
        AppDriver.tap(activity, "id:sure_view");
        String done = activity.getString(R.string.oasis_restart_success);
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains(done), 10000);
        // The server appends each restarted IfIndex to poeRestarts, so [2] means exactly one
        // restart reached the entry with IfIndex 2.
        assertEquals("[2]", sw.getAsJsonArray("poeRestarts").toString());
        // Only opening the page and the PoE restart came before this, and the count is 1, so the
        // switch was asked to read its configuration once.
        assertEquals(1, sw.get("configReads").getAsInt());
    }

    @Test
    public void unsupportedSwitchVersionBlocksConfiguration() {
        JsonObject sw = ShopDeviceRoutes.addDevice(cloud.store(), shop, "SW046", "Old SW", "S5120", DeviceCustomType.SWITCH.getCustomType(), true);
        // With this flag false the server refuses the switch's version, and the page falls back to
        // its no-port text.
        sw.addProperty("versionSupported", false);
        // Read from the application rather than an activity because no activity exists until
        // open() runs.
        String noPorts = RuntimeEnvironment.getApplication().getString(R.string.oasis_no_port_data);
        open("SW046", DeviceCustomType.SWITCH, noPorts);
        AppDriver.tap(activity, "text:" + activity.getString(R.string.dev_mnt_cfg_vlan));
        // Tapping the VLAN entry raises the refusal toast instead of opening a configuration page.
        assertEquals("The device version does not support this configuration", LastToast.text());
    }

    @Test
    public void simpleSwitchShownAsItReportsAndRestarted() {
        JsonObject sw = ShopDeviceRoutes.addDevice(cloud.store(), shop, "SSW045", "Edge SW", "S1850",
                DeviceCustomType.SIMPLE_SWITCH.getCustomTypeStr(), true);
        // The record was added with getCustomTypeStr(), and its customType field is then set to
        // getCustomType(), so the page receives that form of the type.
        sw.addProperty("customType", DeviceCustomType.SIMPLE_SWITCH.getCustomType());
        sw.addProperty("macAddr", "00:0f:e2:00:00:45");
        sw.addProperty("IP", "192.0.2.45");
        open("SSW045", DeviceCustomType.SIMPLE_SWITCH, "192.0.2.45");
        java.util.List<String> texts = AppDriver.texts(activity);
        // The screen's texts serve as the failure message. The model must appear as one combined
        // "Model: S1850" text, and the MAC exactly as reported.
        assertTrue(texts.toString(), texts.contains("00:0f:e2:00:00:45") && texts.contains("Model: S1850"));
        // The standalone model label must be absent, so the page shows the model only in the
        // combined form.
        assertFalse(texts.contains(activity.getString(R.string.dm_label_model)));
        restart();
        assertEquals(1, sw.get("restarts").getAsInt());
    }

    /**
     * Builds one entry of the router's otherPorts list; the name and abbreviated name are the
     * same, and OperStatus is 1 for every port.
     */
    private static JsonObject port(String name, int ifIndex, int layer) {
        JsonObject p = new JsonObject();
        p.addProperty("Name", name);
        p.addProperty("AbbreviatedName", name);
        p.addProperty("IfIndex", ifIndex);
        p.addProperty("PortLayer", layer);
        p.addProperty("OperStatus", 1);
        return p;
    }

    /**
     * Native graphics mode is needed so chart.draw paints real pixels into the bitmap that the
     * test reads back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void routerPortsListedAndRestarted() {
        JsonObject ur = ShopDeviceRoutes.addDevice(cloud.store(), shop, "UR045", "Gate UR", "ER3200G3", DeviceCustomType.UR_ROUTER.getCustomType(), true);
        JsonArray ports = new JsonArray();
        ports.add(port("WAN1", 1, 2));
        ports.add(port("LAN1", 2, 1));
        ur.add("otherPorts", ports);
        // A single interface sample from one minute ago, which gives today's trend a point for
        // WAN1.
        DeviceDetailRoutes.addInterfaceSample(cloud.store(), ur, "WAN1", System.currentTimeMillis() - 60000, 800, 3000);
        open("UR045", DeviceCustomType.UR_ROUTER, "LAN1");
        assertTrue(AppDriver.texts(activity).contains("WAN1"));
        // WAN1's rates of today: up above zero and down below, each filled to zero only
        AppDriver.tap(activity, "id:dev_ability_tab_view");
        AppDriver.tap(activity, "id:dev_if_name_view");
        // the wheel turned to WAN1, after All
        ((WheelView) AppDriver.find(activity, "id:wheel_view")).setSelectedItem(1, true);
        AppDriver.tap(activity, "text:OK");
        AppDriver.waitUntil(() -> {
            LineChart c = (LineChart) AppDriver.find(activity, "id:trend_chart_view");
            // Two data sets and a y maximum above 1 show that the sample has loaded into both rate
            // lines, not just an empty chart.
            return c != null && c.getData() != null && c.getData().getDataSetCount() == 2 && c.getData().getYMax() > 1;
        }, 10000);
        LineChart chart = (LineChart) AppDriver.find(activity, "id:trend_chart_view");
        // The bitmap matches the chart's laid-out size, so the content rectangle's coordinates can
        // be used on it directly.
        Bitmap b = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(b));
        RectF r = chart.getViewPortHandler().getContentRect();
        // at midnight, far above and far below the zero line, the page shows through
        assertEquals(b.getPixel((int) r.left + 2, (int) r.top + 4), b.getPixel((int) r.left + 2, (int) r.bottom - 4));
        restart();
        assertEquals(1, ur.get("restarts").getAsInt());
        // "restart without saving" leaves the configuration unsaved
        assertFalse(ur.has("configSaves"));
    }

    /**
     * Builds one entry of the cloud AP's radios list; Status is "1" and CfgMaxPower is "20" for
     * every radio.
     */
    private static JsonObject radio(int id, String type, String channel, String bandwidth) {
        JsonObject r = new JsonObject();
        r.addProperty("RadioID", id);
        r.addProperty("radioType", type);
        r.addProperty("Status", "1");
        r.addProperty("CfgChannel", channel);
        r.addProperty("Bandwidth", bandwidth);
        r.addProperty("CfgMaxPower", "20");
        return r;
    }

    @Test
    public void cloudApRadiosShownAndDeviceDeleted() {
        JsonObject ap = ShopDeviceRoutes.addDevice(cloud.store(), shop, "CAP045", "Hall CAP", "WA6320", DeviceCustomType.CLOUD_AP.getCustomType(), true);
        JsonArray radios = new JsonArray();
        // The 5G radio with RadioID 2 goes in before the 2.4G radio with RadioID 1, so the list is
        // not in ID order. The page is expected to show both channels regardless.
        radios.add(radio(2, "5G", "149", "3"));
        radios.add(radio(1, "2.4G", "11", "1"));
        ap.add("radios", radios);
        // One client is attached, so the count text expected below is the label followed by 1.
        ShopDeviceRoutes.addClient(cloud.store(), ap, "aa:bb:cc:00:00:01", "Phone");
        open("CAP045", DeviceCustomType.CLOUD_AP, "149");
        java.util.List<String> texts = AppDriver.texts(activity);
        assertTrue(texts.contains("Hall CAP") && texts.contains("11") && texts.contains("80"));
        // String concatenation builds the expected text from the label and the count, for example
        // the label plus "1".
        assertTrue(texts.contains(activity.getString(R.string.oasis_app_client_count) + 1));
        AppDriver.tap(activity, "id:dev_operate_tab_view");
        AppDriver.tap(activity, "text:" + activity.getString(R.string.dev_mnt_dev_delete));
        AppDriver.tap(activity, "id:sure_view");
        String done = activity.getString(R.string.oasis_remove_success);
        AppDriver.waitUntil(() -> done.equals(LastToast.text()), 10000);
        // The serial no longer resolves in the store, so the confirmation actually removed the
        // device record.
        assertTrue(ShopDeviceRoutes.deviceBySn(cloud.store(), "CAP045") == null);
    }

    @Test
    public void cloudGatewayRadiosShownAndWifiConfigOpened() {
        JsonObject cg = ShopDeviceRoutes.addDevice(cloud.store(), shop, "CG045", "Shop CG", "MSG330-W", DeviceCustomType.CLOUD_GATEWAY.getCustomType(), true);
        // A gateway radio uses its own fields (DefaultRadioMode, and CfgPrecentage spelled as the
        // page reads it) and is stored under cgRadios rather than radios.
        JsonObject radio = new JsonObject();
        radio.addProperty("Status", 1);
        radio.addProperty("DefaultRadioMode", 2);
        radio.addProperty("Bandwidth", "3");
        radio.addProperty("CfgChannel", "149");
        radio.addProperty("CfgPrecentage", "50");
        JsonArray radios = new JsonArray();
        radios.add(radio);
        cg.add("cgRadios", radios);
        // the gateway reports WAN1 and LAN1, which its panel draws
        DevicePortRoutes.reportPorts(cloud.store(), cg, 2);
        open("CG045", DeviceCustomType.CLOUD_GATEWAY, "149");
        assertTrue(AppDriver.texts(activity).contains("Shop CG"));
        // The panel's port names are awaited separately after the radio channel, and both must be
        // present.
        AppDriver.waitUntil(() -> AppDriver.texts(activity).contains("WAN1") && AppDriver.texts(activity).contains("LAN1"), 10000);
        // One configuration read, made while the page opened; the Wi-Fi tap comes after this
        // check.
        assertEquals(1, cg.get("configReads").getAsInt());
        AppDriver.tap(activity, "text:" + activity.getString(R.string.oasis_app_wifi_config));
        // The Wi-Fi services page counts as opened once a CGWiFiManageFragment is among the stack
        // activity's fragments.
        AppDriver.waitUntil(() -> ((OtherStacksActivity) activity).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CGWiFiManageFragment), 10000);
    }
}
