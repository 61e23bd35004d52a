/*
 * These Robolectric tests cover project groups, which are kept as a list of ProjectGroup in the
 * SPUtils PROJECT_LIST store under PROJECT_LIST_KEY. Some tests drive ProjectListActivity or
 * ProjectListScanActivity through AppDriver and then read the stored list back. Others seed the
 * store first, call the list adapter's share callback, and read the .xls file written under the
 * "apScan" folder with jxl. setUp makes sure OasisConstruct is bound to the current test's
 * Application before any screen is built.
 */
package com.h3c.oasis.other.activity.fragment.tools.project_list;

import android.app.Application;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.LastToast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fenbevel.projectlist.ProjectDevice;
import fenbevel.projectlist.ProjectGroup;
import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A group added on ProjectListActivity is stored and listed, a name already used is refused,
 * and a group's devices are exported into an .xls sheet in the app's files, one known only by its
 * serial number too.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectListJobTest {
    /**
     * The Application of the running test; the screens, SPUtils and OasisConstruct all use it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Init runs only when OasisConstruct holds a different context, and it passes its current
        // getXBBridge value along unchanged.
        if (OasisConstruct.getContext() != app) {
            OasisConstruct.init(app, OasisConstruct.getXBBridge());
        }
    }

    /**
     * The 200 ms settle lets the activity load the stored groups before the test taps or reads.
     */
    private ProjectListActivity open() {
        ProjectListActivity a = Robolectric.buildActivity(ProjectListActivity.class, new Intent(app, ProjectListActivity.class)).setup().get();
        AppDriver.settle(200);
        return a;
    }

    /**
     * Nothing is awaited after the confirm tap, so callers either wait for the list or check the
     * toast and store right away.
     */
    private void add(ProjectListActivity a, String name) {
        AppDriver.tap(a, "id:immediately_add_view");
        AppDriver.type(a, "id:report_name_edit_view", name);
        AppDriver.tap(a, "id:add_or_edit_project_sure_view");
    }

    @Test
    public void addedGroupIsStoredAndListed() {
        ProjectListActivity a = open();
        add(a, "Hall");
        // the list shows the group name in capitals
        AppDriver.waitUntil(() -> AppDriver.texts(a).contains("HALL"), 5000);
        // The store keeps the name as typed ("Hall"), while the list shows it in capitals
        // ("HALL").
        List<ProjectGroup> stored = new SPUtils(app, SPUtils.PROJECT_LIST).getDataList(SPUtils.PROJECT_LIST_KEY, ProjectGroup.class);
        assertEquals(1, stored.size());
        assertEquals("Hall", stored.get(0).getName());
    }

    @Test
    public void usedNameIsRefused() {
        ProjectListActivity a = open();
        add(a, "Hall");
        // " Hall " differs from "Hall" only by surrounding spaces, yet the test expects it to be
        // refused as already existing, and the store to still hold one group.
        add(a, " Hall ");
        assertEquals(a.getString(R.string.list_name_already_exists), LastToast.text());
        assertEquals(1, new SPUtils(app, SPUtils.PROJECT_LIST).getDataList(SPUtils.PROJECT_LIST_KEY, ProjectGroup.class).size());
    }

    @Test
    public void serialEnteredAgainInLowerCaseIsNotStoredTwice() {
        ProjectGroup group = new ProjectGroup();
        group.setName("Lab");
        group.setTime(System.currentTimeMillis());
        // Seeds one group with no devices; the same object is passed to the scan screen through
        // the "list" extra.
        new SPUtils(app, SPUtils.PROJECT_LIST).setDataList(SPUtils.PROJECT_LIST_KEY, new ArrayList<>(List.of(group)));
        ProjectListScanActivity scan = Robolectric.buildActivity(ProjectListScanActivity.class,
                new Intent(app, ProjectListScanActivity.class).putExtra("list", group)).setup().get();
        AppDriver.settle(200);
        // the user cancels the wait for the model table
        ShadowDialog.getLatestDialog().cancel();
        // The same serial is entered twice by hand, each time through the manual-entry dialog and
        // then "continue adding".
        for (int i = 0; i < 2; i++) {
            assertTrue(AppDriver.tap(scan, "id:no_qr_code_add_manually"));
            assertTrue(AppDriver.type(scan, "id:et_input_sn", "219801a2yj8201e00001"));
            assertTrue(AppDriver.tap(scan, "id:tv_confirm_dialog"));
            assertTrue(AppDriver.tap(scan, "id:continue_adding"));
        }
        List<ProjectGroup> stored = new SPUtils(app, SPUtils.PROJECT_LIST).getDataList(SPUtils.PROJECT_LIST_KEY, ProjectGroup.class);
        // Two entries of one serial leave a single device in the stored group.
        assertEquals(1, stored.get(0).getList().size());
    }

    @Test
    public void groupIsExportedToSheet() throws Exception {
        ProjectDevice device = new ProjectDevice();
        device.setCustomType("AP");
        device.setDevModel("WA6320");
        // The serial is in capitals here; the export is checked for this exact text.
        device.setDevSn("219801A2YJ8201E00001");
        ProjectGroup group = new ProjectGroup();
        group.setName("Lab");
        group.setTime(System.currentTimeMillis());
        group.setList(new ArrayList<>(List.of(device)));
        List<ProjectGroup> groups = new ArrayList<>(List.of(group));
        new SPUtils(app, SPUtils.PROJECT_LIST).setDataList(SPUtils.PROJECT_LIST_KEY, groups);

        ProjectListActivity a = open();
        RecyclerView list = a.findViewById(R.id.recycler);
        ((AdapterProjectList) list.getAdapter()).onClick.share(a.projectLists.get(0));
        // The file name is the group name followed by the project_list string, e.g. "Lab" + that
        // text + ".xls".
        String base = "Lab" + a.getString(R.string.project_list);
        // Export is done once the share progress dialog is gone or was never made.
        AppDriver.waitUntil(() -> a.shareHud == null || !a.shareHud.isShowing(), 10000);
        // Returns the File for that name in the "apScan" folder; a length above zero shows the
        // export wrote to it.
        File file = FileUtil.createFileInFiles(base + ".xls", "apScan");
        assertTrue(file.length() > 0);
        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        boolean found = false;
        // Every cell is checked, since this test does not fix which column holds the serial.
        for (int r = 0; r < sheet.getRows(); r++) {
            for (int c = 0; c < sheet.getColumns(); c++) {
                found |= "219801A2YJ8201E00001".equals(sheet.getCell(c, r).getContents());
            }
        }
        assertTrue(found);
    }

    @Test
    public void deviceKnownOnlyByItsSerialIsExported() throws Exception {
        ProjectDevice device = new ProjectDevice();
        // Only the serial is set; type and model stay unset.
        device.setDevSn("219801A2YJ8201E00002");
        ProjectGroup group = new ProjectGroup();
        group.setName("Hall");
        group.setTime(System.currentTimeMillis());
        group.setList(new ArrayList<>(List.of(device)));
        new SPUtils(app, SPUtils.PROJECT_LIST).setDataList(SPUtils.PROJECT_LIST_KEY, new ArrayList<>(List.of(group)));

        ProjectListActivity a = open();
        RecyclerView list = a.findViewById(R.id.recycler);
        ((AdapterProjectList) list.getAdapter()).onClick.share(a.projectLists.get(0));
        AppDriver.waitUntil(() -> a.shareHud == null || !a.shareHud.isShowing(), 10000);
        File file = FileUtil.createFileInFiles("Hall" + a.getString(R.string.project_list) + ".xls", "apScan");
        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        // The sheet has exactly two rows, and the device takes the second. Its serial is still in
        // the third column (index 2) even with type and model empty.
        assertEquals(2, sheet.getRows());
        assertEquals("219801A2YJ8201E00002", sheet.getCell(2, 1).getContents());
    }
}
