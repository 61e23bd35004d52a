/*
 * Exercises the barcode-scanning project list against the LitePal database.
 * BarcodeScanningActivity is built directly with Robolectric, and the test reads its adapter and
 * projects fields. Projects, regions and APs are saved through LitePal before the screen opens,
 * and the list is polled for the project name in upper case. For sharing, a dynamic proxy that
 * records sent requests replaces the WeChat API in both WeChat helpers. The test then opens the
 * file named in the recorded request and reads the written workbook with jxl.
 */
package com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningAp;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningProject;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningRegion;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;
import com.h3c.oasis.testing.AppDriver;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jxl.Workbook;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A project added from BarcodeScanningActivity is stored and listed; sharing a project hands
 * the sheet of its APs that it wrote to WeChat; deleting a project also deletes the AP barcodes
 * collected in it.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanningJobTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Binds OasisConstruct to this test's application only when it holds some other context.
        // The bridge it already holds is passed back in.
        if (OasisConstruct.getContext() != app) {
            OasisConstruct.init(app, OasisConstruct.getXBBridge());
        }
    }

    private BarcodeScanningActivity open() {
        BarcodeScanningActivity a = Robolectric.buildActivity(BarcodeScanningActivity.class,
                new Intent(app, BarcodeScanningActivity.class)).setup().get();
        // A short pause so work posted while the activity was set up can run before the test reads
        // the screen.
        AppDriver.settle(200);
        return a;
    }

    /**
     * Polls up to 5 seconds for the text. On timeout it throws again with the texts that were
     * visible, so the failure shows what the screen actually held.
     */
    private static void waitFor(Activity a, String text) {
        try {
            AppDriver.waitUntil(() -> AppDriver.texts(a).contains(text), 5000);
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + AppDriver.texts(a));
        }
    }

    @Test
    public void addedProjectIsStoredAndListed() {
        BarcodeScanningActivity list = open();
        AppDriver.tap(list, "id:immediately_add_view");
        // The add tap starts another activity instead of adding in place. The started intent is
        // checked for its target and then used to build that activity.
        Intent next = AppDriver.nextStarted();
        assertEquals(BarcodeScanningAddProjectActivity.class.getName(), next.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(BarcodeScanningAddProjectActivity.class, next).setup().get();
        AppDriver.type(add, "id:project_name_edit_view", "store7");
        AppDriver.tap(add, "id:activity_title_right_tv");
        // The list shows the name upper-cased, while the database keeps it as typed, in lower
        // case.
        waitFor(list, "STORE7");
        assertEquals("store7", LitePal.findAll(BarcodeScanningProject.class).get(0).getProjectName());
    }

    @Test
    public void sharingAProjectHandsItsWrittenSheetToWeChat() throws Exception {
        // One project, one region in it and one AP in both, linked by ids, so the written sheet
        // holds a single data row after its header.
        BarcodeScanningProject project = new BarcodeScanningProject();
        project.setProjectName("hall");
        project.save();
        BarcodeScanningRegion hall = new BarcodeScanningRegion();
        hall.setName("Hall A");
        hall.setProjectId(project.getId());
        hall.save();
        BarcodeScanningAp ap = new BarcodeScanningAp();
        ap.setApName("AP-1");
        ap.setMac("00:0F:E2:00:00:01");
        ap.setSn("219801A2YJ8201E00002");
        ap.setProjectId(project.getId());
        ap.setRegionId(hall.getId());
        ap.save();
        // WeChat on the phone: takes what the app sends it
        List<Object> sent = new ArrayList<>();
        // The proxy answers only what sharing needs: installed is true, the API level is a fixed
        // value, and sendReq records its request and returns true. Any other boolean method
        // returns false, and every other method returns null.
        IWXAPI weChat = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isWXAppInstalled":
                            return true;
                        case "getWXAppSupportAPI":
                            return 0x28000000;
                        case "sendReq":
                            sent.add(args[0]);
                            return true;
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        // Put into both OasisWXUtil and WXShareUtil, so whichever helper the share path calls
        // reaches the proxy.
        hold(OasisWXUtil.getInstance(app), weChat);
        hold(WXShareUtil.getInstance(), weChat);

        BarcodeScanningActivity list = open();
        waitFor(list, "HALL");
        // Shares the first row through the adapter's swipe listener instead of a swipe gesture.
        list.adapter.swipeListener.share(0);
        AppDriver.waitUntil(() -> !sent.isEmpty(), 10000);
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertTrue(req.message.title, req.message.title.startsWith("HALL-"));
        // The request's file path is a URI, so it is opened through the content resolver rather
        // than as a plain file.
        Uri file = Uri.parse(((WXFileObject) req.message.mediaObject).filePath);
        try (InputStream in = app.getContentResolver().openInputStream(file)) {
            Workbook book = Workbook.getWorkbook(in);
            // jxl's getCell takes column then row. Row 1 is the AP under the header row: column 2
            // holds its serial and column 3 its region's name.
            assertEquals("219801A2YJ8201E00002", book.getSheet(0).getCell(2, 1).getContents());
            assertEquals("Hall A", book.getSheet(0).getCell(3, 1).getContents());
        }
    }

    /** Puts the phone's WeChat behind the app's WeChat helper. */
    private static void hold(Object helper, IWXAPI weChat) throws Exception {
        // getDeclaredField looks only at the helper's own class, so the wxapi field must be
        // declared there and not in a superclass.
        Field api = helper.getClass().getDeclaredField("wxapi");
        api.setAccessible(true);
        api.set(helper, weChat);
    }

    @Test
    public void deletingProjectDeletesItsAps() {
        // The AP is saved first so it has an id. It is then listed in the project and, once the
        // project is saved, given the project's id, so it is linked both ways.
        BarcodeScanningAp ap = new BarcodeScanningAp();
        ap.setSn("219801A2YJ8201E00002");
        ap.save();
        BarcodeScanningProject project = new BarcodeScanningProject();
        project.setProjectName("hall");
        List<BarcodeScanningAp> aps = new ArrayList<>();
        aps.add(ap);
        project.setList(aps);
        project.save();
        ap.setProjectId(project.getId());
        ap.save();

        BarcodeScanningActivity list = open();
        waitFor(list, "HALL");
        list.adapter.swipeListener.del(0);
        // Confirms the delete prompt with its positive button.
        AppDriver.tap(list, "id:btn_pos");
        AppDriver.waitUntil(() -> !AppDriver.texts(list).contains("HALL"), 5000);
        assertEquals(0, LitePal.findAll(BarcodeScanningProject.class).size());
        // The AP table is empty too, so deleting the project also removed the AP carrying its id.
        assertEquals(0, LitePal.findAll(BarcodeScanningAp.class).size());
        // The activity's in-memory project list is emptied as well.
        assertFalse(list.projects.size() > 0);
    }
}
