/*
 * Shows the stored project groups as a list, newest first, and lets the user add, delete, open and
 * export them. Groups live in the "project_list" preferences under "project_list_key". Every
 * change reads that list, edits it, writes it back and then calls refreshList, which rebuilds the
 * adapter from storage. Opening a group needs camera permission, so the group is kept in
 * selectedProject and onRequestPermissionsResult can start the scan screen once permission is
 * granted. Export writes a spreadsheet on a worker thread and passes the file name to
 * shareHandler, which closes the HUD and opens the share dialog; a ProjectListMessage on the
 * EventBus also triggers refreshList.
 */
package com.h3c.oasis.other.activity.fragment.tools.project_list;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.Collections;
import java.util.List;

import fenbevel.excel.ExcelUtils;
import fenbevel.projectlist.ProjectGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectListActivity extends OasisActivity<IBasePresenter> implements View.OnClickListener {


    public LinearLayout nothingLayout;
    public RecyclerView recyclerView;
    public FrameLayout addReportLayout;
    public TextView reportNameEditView;
    public KProgressHUD loadingHud;
    public static final int HANDLER_MESSAGE = 1001;
    public static final int HANDLER_MESSAGE_STATUS = 1002;
    /**
     * In-memory copy of the stored groups, replaced on every refreshList. The add dialog's
     * duplicate check reads it, so refreshList must have run before that check.
     */
    public List<ProjectGroup> projectLists;
    /**
     * The group tapped last, kept so onRequestPermissionsResult knows which group to open after
     * the camera prompt.
     */
    public ProjectGroup selectedProject;
    public KProgressHUD shareHud;
    /**
     * Created during construction on the main thread, so handleMessage runs there. Code 101 is the
     * only message the export thread sends.
     */
    public Handler shareHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Export finished: close the progress HUD and share the generated spreadsheet
            if (msg.what == 101) {
                String filename = (String) msg.obj;
                getShareHud(ProjectListActivity.this).dismiss();
                // The export thread passes only the base name. ".xls" is added here and the file
                // is resolved in the "apScan" folder through FileUtil.createFileInFiles, so the
                // name sent must be the same one given to ExcelUtils.
                DialogManager.share(ProjectListActivity.this, filename + ".xls", "", 1, FileUtil.createFileInFiles(filename + ".xls", "apScan").getPath());
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_project_list;
    }

    @Override
    public void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.immediately_add_view).setOnClickListener(this);
        findViewById(R.id.add_report).setOnClickListener(this);
        findViewById(R.id.add_or_edit_project_sure_view).setOnClickListener(this);
        findViewById(R.id.add_or_edit_project_cancel_view).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_view)).setText(R.string.project_list);
        nothingLayout = (LinearLayout) findViewById(R.id.nothing_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        addReportLayout = (FrameLayout) findViewById(R.id.add_report_layout);
        addReportLayout.setOnClickListener(this);
        reportNameEditView = (TextView) findViewById(R.id.report_name_edit_view);
        TextView addReportView = (TextView) findViewById(R.id.add_report);
        // Visible by default; refreshList below hides it when stored groups exist.
        nothingLayout.setVisibility(View.VISIBLE);
        refreshList();


    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.add_report_layout) {
            // Tapping the overlay's background only closes the keyboard; the overlay stays open
            // until cancel or confirm is pressed.
            hideSoftKeyboard(addReportLayout);
        } else if (id == R.id.add_or_edit_project_cancel_view) {
            addReportLayout.setVisibility(View.GONE);
        } else if (id == R.id.add_or_edit_project_sure_view) {
            String input = reportNameEditView.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastUtil.showToastBottom(R.string.report_toast_input_list_name);
                return;
            }
            // Names must be unique because delete finds a group by name. The check is exact and
            // case-sensitive after trimming, so " Lab " is refused when "Lab" exists, but "lab" is
            // accepted.
            if (projectLists.size() > 0) {
                for (int i = 0; i < projectLists.size(); i++) {
                    if (projectLists.get(i).getName().equals(input)) {
                        ToastUtil.showToastBottom(R.string.list_name_already_exists);
                        return;
                    }
                }
            }
            hideSoftKeyboard(reportNameEditView);
            addReportLayout.setVisibility(View.GONE);
            ProjectGroup report = new ProjectGroup();
            report.setName(input);
            report.setTime(System.currentTimeMillis());
            SPUtils spUtils = new SPUtils(this, "project_list");

            // Reloads from storage instead of appending to the in-memory list, then saves the
            // whole list back. refreshList then re-sorts it, so the new group, which has the
            // latest time, appears first.
            projectLists = spUtils.getDataList("project_list_key", ProjectGroup.class);
            projectLists.add(report);
            spUtils.setDataList("project_list_key", projectLists);
            refreshList();
        } else if (id == R.id.add_report || id == R.id.immediately_add_view) {
            addReportLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole lifetime so that ProjectListMessage posts from other screens
        // refresh this list; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so refreshList can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ProjectListMessage event) {
        refreshList();
    }

    /**
     * Reloads groups from storage, shows or hides the empty-state layout, sorts the groups newest
     * first and installs a fresh adapter with its click callbacks. The loading HUD is shown and
     * dismissed within this same call.
     */
    public final void refreshList() {
        loadingHud = ProgressUtil.showHud(this, loadingHud);
        SPUtils spUtils = new SPUtils(this, "project_list");
        projectLists = spUtils.getDataList("project_list_key", ProjectGroup.class);
        if (ArrayUtil.isEmpty(projectLists)) {
            nothingLayout.setVisibility(View.VISIBLE);
        } else {
            nothingLayout.setVisibility(View.GONE);
        }
        // Example: groups with times 100 and 300 are shown as 300, then 100.
        Collections.sort(projectLists, new TimeDescComparator());
        AdapterProjectList adapter = new AdapterProjectList(this, projectLists, R.layout.item_min_mode_report);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ProgressUtil.hudDismiss(loadingHud);

        adapter.setOnClick(new AdapterProjectList.OnClick() {
            @Override public void delete(ProjectGroup pagerReport) {
                String content = String.format(getString(R.string.report_dialog_msg_delete_list), pagerReport.getName());
                ViewUtil.showNoticeDialog(ProjectListActivity.this, content, true, v -> {
                    // Reads the stored list again, removes the first group whose name matches and
                    // saves the list. When that was the last group, the preferences file is
                    // cleared before the empty list is written.
                    SPUtils spUtils = new SPUtils(ProjectListActivity.this, "project_list");
                    projectLists = spUtils.getDataList("project_list_key", ProjectGroup.class);
                    for (int i = 0; i < projectLists.size(); i++) {
                        if (projectLists.get(i).getName().equals(pagerReport.getName())) {
                            projectLists.remove(i);
                            if (projectLists.size() == 0) {
                                spUtils.clear();
                            }
                            spUtils.setDataList("project_list_key", projectLists);
                            refreshList();
                            break;
                        }
                    }
                });
            }

            @Override public void click(ProjectGroup projectGroup) {
                // Ignores taps that ViewUtil.isClickIllegal rejects, so quick repeated taps don't
                // start the scan screen twice.
                if (ViewUtil.isClickIllegal()) {
                    return;
                }
                // Stored before the permission check because, without permission, the scan screen
                // is opened later from onRequestPermissionsResult.
                setSelectedProject(ProjectListActivity.this, projectGroup);
                if (checkCameraPermission(ProjectListActivity.this)) {
                    Intent intent = new Intent(ProjectListActivity.this, ProjectListScanActivity.class);
                    intent.putExtra("list", projectGroup);
                    startActivity(intent);
                }

            }

            @Override public void share(ProjectGroup projectGroup) {
                shareHud = KProgressHUD.create(ProjectListActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel(getString(R.string.building))
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .setCancellable(true)
                        .show();
                // Any dismissal of the HUD, including the user cancelling it, clears messages
                // already queued on shareHandler.
                final boolean[] cancelled = new boolean[1];
                getShareHud(ProjectListActivity.this).setOnDismiss(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        cancelled[0] = true;
                        shareHandler.removeCallbacksAndMessages(null);
                    }
                });
                // A group with no devices exports nothing: the HUD closes and a toast asks the
                // user to add devices first.
                if (projectGroup.getList() == null || projectGroup.getList().size() == 0) {
                    getShareHud(ProjectListActivity.this).dismiss();
                    ToastUtil.showToastBottom(getString(R.string.please_add_device_first));
                    return;
                }
                String[] projectHead = {"设备类型", "设备型号", "设备SN"};
                // Example: a group named "Lab" gives the base name "Lab" followed by the
                // project_list string; the handler adds ".xls" later.
                String filename = projectGroup.getName() + getString(R.string.project_list);
                // Workbook creation and writing run off the main thread. The result comes back
                // through shareHandler with code 101 and the base file name.
                new Thread(new Runnable() {
                    public void run() {
                        ExcelUtils.createWorkbookWithHeader(filename, projectHead);
                        ExcelUtils.appendDeviceInfoList(projectGroup.getList(), filename);
                        Message message = new Message();
                        message.what = 101;
                        message.obj = filename;
                        shareHandler.post(() -> {
                            if (!cancelled[0]) {
                                shareHandler.sendMessage(message);
                            }
                        });
                    }
                }).start();
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles any permission result by checking the camera permission again; when it is
        // granted, opens the scan screen for selectedProject.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToastBottom(getString(R.string.oasis_no_permission_camera));
        } else {
            Intent intent = new Intent(this, ProjectListScanActivity.class);
            intent.putExtra("list", selectedProject);
            startActivity(intent);
        }
    }

    /**
     * Returns true when camera permission is already granted. Otherwise it starts the system
     * request with code 104 and returns false, leaving the launch to onRequestPermissionsResult.
     */
    public static boolean checkCameraPermission(ProjectListActivity activity) {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[] { Manifest.permission.CAMERA }, 104);
            return false;
        } else {
            return true;
        }
    }

    public static void setSelectedProject(ProjectListActivity activity, ProjectGroup project) {
        activity.selectedProject = project;
    }

    public static KProgressHUD getShareHud(ProjectListActivity activity) {
        return activity.shareHud;
    }

    public static void setShareHud(ProjectListActivity activity, KProgressHUD hud) {
        activity.shareHud = hud;
    }


}
