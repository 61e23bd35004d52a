package com.h3c.oasis.other.activity.fragment.report;

import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.activity.fragment.report.bean.ITLoginInfo;
import com.h3c.oasis.other.activity.fragment.report.message.DeliverReportMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import fenbevel.webscript.OasisScriptInterface;
import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ProjectRoutes;
import stubs.cloud.ProjectServiceRoutes;
import stubs.cloud.ShopDeviceRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J73: the hub's delivery-report tile opens DeliverReportFragment; a one-click report, made
 * without waiting for the topology page, lists the project's devices with the IT service's
 * descriptions, opens as a PDF in the preview and is saved for sharing; left to itself, it waits
 * for the topology that the project's web page hands back through the app's script bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DeliveryReportJobTest {
    private static final String AP = "219801A0CNC000000731";
    private CloudServer cloud;
    private ActivityController<OtherStacksActivity> opened;
    private JsonObject shop;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        System.setProperty("it.login.url", cloud.baseUrl() + "/it/user/login");
        System.setProperty("it.dev.desc.url", cloud.baseUrl() + "/it/queryBomDescribe");
        ITLoginInfo.clearToken();
        CloudStore.Account owner = cloud.store().register("karla", "Good-pass6", "13800000073");
        shop = ProjectRoutes.addProject(cloud.store(), owner, "Depot South");
        ShopDeviceRoutes.addDevice(cloud.store(), shop, AP, "hall-ap", "WA6320", "cloudap", true);
        JsonObject bom = new JsonObject();
        bom.addProperty("bom", AP.substring(2, 10));
        bom.addProperty("describe", "Indoor Wi-Fi 6 AP");
        cloud.store().table(ProjectServiceRoutes.BOM_DESCRIPTIONS).add(bom);
        CloudLogin.login("karla", "Good-pass6");
    }

    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        System.clearProperty("it.login.url");
        System.clearProperty("it.dev.desc.url");
        cloud.stop();
    }

    /** Opens the report screen as the hub's tile does and starts a one-click report. */
    private OtherStacksActivity startOneClickReport() {
        ShopBean bean = new ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Depot South");
        EventBus.getDefault().postSticky(new DeliverReportMessage(bean));
        opened = AppDriver.openInStacks(DeliverReportFragment.class, null);
        OtherStacksActivity a = opened.get();
        assertTrue(AppDriver.tap(a, "id:create_view"));
        return a;
    }

    @Test
    public void makesAOneClickReportAndPreviewsItsPdf() throws Exception {
        OtherStacksActivity a = startOneClickReport();
        assertTrue(AppDriver.tap(a, "id:direct_create_view"));
        AppDriver.waitUntil(() -> AppDriver.find(a, "id:preview_pdf_view") != null, 30000);

        assertEquals(1, cloud.store().table(ProjectServiceRoutes.REPORTS).size());
        JsonObject device = cloud.store().table(ProjectServiceRoutes.REPORTS).get(0)
                .getAsJsonArray("deviceInfo").get(0).getAsJsonObject();
        assertEquals("WA6320", device.get("deviceModel").getAsString());
        assertEquals("Indoor Wi-Fi 6 AP", device.get("productIntroduction").getAsString());
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "export_report.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).contains("Depot South"));

        assertTrue(AppDriver.tap(a, "id:download_view"));
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DeliveryReport");
        AppDriver.waitUntil(() -> saved.list() != null && saved.list().length == 1 && saved.listFiles()[0].length() == pdf.length(), 5000);
    }

    @Test
    public void waitsForTheTopologyThatTheProjectPageHandsBack() {
        OtherStacksActivity a = startOneClickReport();
        WebView page = (WebView) AppDriver.find(a, "id:web_view");
        AppDriver.waitUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("&isReport=true#/realTopo"), 20000);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(cloud.baseUrl() + "/url_min_mode_operate_shop?shopId=" + shop.get("shopId").getAsLong()));

        // the project page hands its topology image to the app through the bridge it was given
        OasisScriptInterface bridge = (OasisScriptInterface) shadowOf(page).getJavascriptInterface("oasisAppObj");
        bridge.onWebSaveTopologyImage("{\"code\":0,\"data\":\"data:image/png;base64,iVBORw0KGgo=\"}");
        AppDriver.waitUntil(() -> AppDriver.find(a, "id:preview_pdf_view") != null, 30000);
        assertEquals("data:image/png;base64,iVBORw0KGgo=",
                cloud.store().table(ProjectServiceRoutes.REPORTS).get(0).get("topoUrl").getAsString());
    }
}
