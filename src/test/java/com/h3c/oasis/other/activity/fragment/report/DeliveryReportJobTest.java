/*
 * Runs the delivery-report screen against a cloud server seeded with one project, one AP and one
 * BOM description. It then checks what reaches the server's `REPORTS` and `REPORT_INFO` tables and
 * the PDF written to the app's files. Before anything opens, system properties point the IT login
 * and description URLs at that server and the cached IT token is cleared; `tearDown` clears both
 * properties again so later tests do not inherit them. `openReport` posts the project as a sticky
 * `DeliverReportMessage`, opens `DeliverReportFragment` and taps the chosen entry. Each test then
 * taps direct create, feeds a topology image through the page's script bridge, or edits a custom
 * report first.
 */
package com.h3c.oasis.other.activity.fragment.report;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.report.bean.ITLoginInfo;
import com.h3c.oasis.other.activity.fragment.report.message.DeliverReportMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.shop.ShopBean;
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

import java.io.File;
import java.nio.file.Files;
import java.util.List;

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
 * The hub's delivery-report tile opens DeliverReportFragment; a one-click report, made
 * without waiting for the topology page, lists the project's devices with the IT service's
 * descriptions, opens as a PDF in the preview and is saved for sharing; left to itself, it waits
 * for the topology that the project's web page hands back through the app's script bridge. A
 * custom report keeps the title, company and team member edited in the report editor, and the
 * report then made carries them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DeliveryReportJobTest {
    /**
     * The serial of the project's only AP. Its characters 2 to 9 form the BOM key that the
     * description is stored under.
     */
    private static final String AP = "219801A0CNC000000731";
    private CloudServer cloud;
    private ActivityController<OtherStacksActivity> opened;
    /**
     * The project record returned by `ProjectRoutes.addProject`. Its `shopId` is the id the screen
     * is opened for and the id the topology URL must carry.
     */
    private JsonObject shop;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        System.setProperty("it.login.url", cloud.baseUrl() + "/it/user/login");
        System.setProperty("it.dev.desc.url", cloud.baseUrl() + "/it/queryBomDescribe");
        // Cleared so that each test starts without an IT token carried over from another test.
        ITLoginInfo.clearToken();
        CloudStore.Account owner = cloud.store().register("karla", "Good-pass6", "13800000073");
        shop = ProjectRoutes.addProject(cloud.store(), owner, "Depot South");
        ShopDeviceRoutes.addDevice(cloud.store(), shop, AP, "hall-ap", "WA6320", "cloudap", true);
        JsonObject bom = new JsonObject();
        // For `"219801A0CNC000000731"`, `substring(2, 10)` is `"9801A0CN"`. The test expects the
        // device's `productIntroduction` to come from the description stored under this key.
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
        // Both URL properties are global to the JVM, so they are removed before the server they
        // point at stops.
        System.clearProperty("it.login.url");
        System.clearProperty("it.dev.desc.url");
        cloud.stop();
    }

    /** Opens the report screen as the hub's tile does and taps one of its two ways to a report. */
    private OtherStacksActivity openReport(String way) {
        ShopBean bean = new ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        bean.setShopName("Depot South");
        // The message is sticky so that the fragment opened next can read the project when it
        // starts.
        EventBus.getDefault().postSticky(new DeliverReportMessage(bean));
        opened = AppDriver.openInStacks(DeliverReportFragment.class, null);
        OtherStacksActivity a = opened.get();
        // The tap's result is asserted, so the test stops at once if the entry is not on screen.
        assertTrue(AppDriver.tap(a, way));
        return a;
    }

    private OtherStacksActivity startOneClickReport() {
        return openReport("id:create_view");
    }

    @Test
    public void makesAOneClickReportAndPreviewsItsPdf() throws Exception {
        OtherStacksActivity a = startOneClickReport();
        // Direct create makes the report without waiting for the topology page.
        assertTrue(AppDriver.tap(a, "id:direct_create_view"));
        AppDriver.waitUntil(() -> AppDriver.find(a, "id:preview_pdf_view") != null, 30000);

        // Exactly one report must have been sent. Its first device must carry the AP's model and
        // the description stored for its BOM key.
        assertEquals(1, cloud.store().table(ProjectServiceRoutes.REPORTS).size());
        JsonObject device = cloud.store().table(ProjectServiceRoutes.REPORTS).get(0)
                .getAsJsonArray("deviceInfo").get(0).getAsJsonObject();
        assertEquals("WA6320", device.get("deviceModel").getAsString());
        assertEquals("Indoor Wi-Fi 6 AP", device.get("productIntroduction").getAsString());
        // The preview's PDF is read as raw bytes and searched for the project name.
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "export_report.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).contains("Depot South"));

        assertTrue(AppDriver.tap(a, "id:download_view"));
        // The download goes to a `DeliveryReport` folder under the app's external files dir. The
        // wait ends only when that folder holds one file with the same length as the preview PDF.
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DeliveryReport");
        AppDriver.waitUntil(() -> saved.list() != null && saved.list().length == 1 && saved.listFiles()[0].length() == pdf.length(), 5000);
    }

    @Test
    public void waitsForTheTopologyThatTheProjectPageHandsBack() {
        OtherStacksActivity a = startOneClickReport();
        WebView page = (WebView) AppDriver.find(a, "id:web_view");
        // `String.valueOf` keeps the poll from failing while nothing has been loaded yet. The wait
        // ends once the page URL ends with the report topology route.
        AppDriver.waitUntil(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("&isReport=true#/realTopo"), 20000);
        // The page is the project's min-mode operate page for this project's `shopId`, on the same
        // server.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(cloud.baseUrl() + "/url_min_mode_operate_shop?shopId=" + shop.get("shopId").getAsLong()));

        // the project page hands its topology image to the app through the bridge it was given
        OasisScriptInterface bridge = (OasisScriptInterface) shadowOf(page).getJavascriptInterface("oasisAppObj");
        // The bridge gets code 0 with the image as a data URL. That exact string must reach the
        // stored report's `topoUrl` unchanged.
        bridge.onWebSaveTopologyImage("{\"code\":0,\"data\":\"data:image/png;base64,iVBORw0KGgo=\"}");
        AppDriver.waitUntil(() -> AppDriver.find(a, "id:preview_pdf_view") != null, 30000);
        assertEquals("data:image/png;base64,iVBORw0KGgo=",
                cloud.store().table(ProjectServiceRoutes.REPORTS).get(0).get("topoUrl").getAsString());
    }

    @Test
    public void makesTheReportWhenDirectCreateIsTappedJustBeforeTheTopologyPageLoads() {
        OtherStacksActivity a = startOneClickReport();
        WebView page = (WebView) AppDriver.find(a, "id:web_view");
        // the devices are in and the page is blanked; the topology page is a second away
        AppDriver.waitUntil(() -> "about:blank".equals(shadowOf(page).getLastLoadedUrl()), 20000);
        // The tap comes while the page is blank, before the topology URL is loaded. Exactly one
        // report must still be made.
        assertTrue(AppDriver.tap(a, "id:direct_create_view"));
        AppDriver.waitUntil(() -> AppDriver.find(a, "id:preview_pdf_view") != null, 30000);
        assertEquals(1, cloud.store().table(ProjectServiceRoutes.REPORTS).size());
    }

    @Test
    @Config(qualifiers = "h5000dp")
    public void makesACustomReportWithTheEditedTitleCompanyAndTeam() throws Exception {
        OtherStacksActivity a = openReport("id:custom_create_view");
        // The editor is ready once it shows the default title, which is the project name followed
        // by the `acceptance_report` string.
        AppDriver.waitUntil(() -> AppDriver.find(a, "text:Depot South" + a.getString(R.string.acceptance_report)) != null, 20000);

        assertTrue(AppDriver.tap(a, "id:member_add_view"));
        AppDriver.type(a, "id:member_name_edit_view", "Lena Park");
        AppDriver.type(a, "id:member_duty_edit_view", "Installer");
        assertTrue(AppDriver.tap(a, "id:member_edit_sure_view"));
        // The team list shows a member as the name followed by the duty in full-width brackets.
        AppDriver.waitUntil(() -> AppDriver.find(a, "text:Lena Park（Installer）") != null, 10000);

        assertTrue(AppDriver.tap(a, "id:company_add_view"));
        AppDriver.type(a, "id:company_name_edit_view", "Nordwind Networks");
        AppDriver.type(a, "id:company_zipCode_edit_view", "100085");
        assertTrue(AppDriver.tap(a, "id:company_edit_sure_view"));
        AppDriver.waitUntil(() -> AppDriver.find(a, "text:Nordwind Networks") != null, 10000);

        AppDriver.type(a, "id:title_edit_view", "Depot South handover");
        assertTrue(AppDriver.tap(a, "id:save_view"));
        // The save toast marks the point at which `REPORT_INFO` is expected to hold the edits.
        AppDriver.waitUntil(() -> a.getString(R.string.oasis_save_s_back_create_report).equals(LastToast.text()), 10000);
        // The saved info keeps the title under `indexDetail.reportName`, the zip code as
        // `company.postalCode`, and each member's duty in the `team` array.
        JsonObject info = cloud.store().table(ProjectServiceRoutes.REPORT_INFO).get(0);
        assertEquals("Depot South handover", info.getAsJsonObject("indexDetail").get("reportName").getAsString());
        assertEquals("100085", info.getAsJsonObject("company").get("postalCode").getAsString());
        assertEquals("Installer", info.getAsJsonArray("team").get(0).getAsJsonObject().get("duty").getAsString());

        // back on the report builder, the report is made with what was edited
        List<Fragment> shown = a.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the editor on top, and its own back
        // view is clicked directly.
        shown.get(shown.size() - 1).requireView().findViewById(R.id.back).performClick();
        // Waits for the return to the builder before the next tap.
        AppDriver.settle(350);
        assertTrue(AppDriver.tap(a, "id:direct_create_view"));
        AppDriver.waitUntil(() -> AppDriver.find(a, "id:preview_pdf_view") != null, 30000);
        String pdf = new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "export_report.pdf").toPath()));
        // The PDF text is passed as the failure message, so a miss shows what the file held. The
        // title and company, and the member's name and duty, are each expected side by side.
        assertTrue(pdf, pdf.contains("Depot South handover Nordwind Networks") && pdf.contains("Lena Park Installer"));
    }
}
