/*
 * Shows the saved barcode-scanning projects from the LitePal database in a RecyclerView, or an
 * empty-state layout when there are none. Taps lead to the add-project screen or a project's
 * detail, and swipes lead to delete and export. initView loads the projects, builds the adapter
 * and then wires listeners through initListener. refreshData repeats the load after a delete or
 * whenever a BarcodeScaningEvent arrives. Export writes a spreadsheet on a worker thread and hands
 * back through handler message 101, which shares the file; progressHud is shared by those steps
 * and also intercepts back navigation.
 */
package com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BarcodeScanningProjectAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningAp;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningProject;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningRegion;
import com.h3c.oasis.other.activity.fragment.wifi.event.BarcodeScaningEvent;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.excel.ExcelUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class BarcodeScanningActivity extends OasisActivity<IBasePresenter> {

    public TextView immediatelyAddView;
    public TextView addProjectView;
    public BarcodeScanningProjectAdapter adapter;
    public List<BarcodeScanningProject> projects;
    public static final int NONE_FLAG = 0;
    public KProgressHUD progressHud;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public LinearLayout listLayout;
    /**
     * Created on the main thread, so messages sent from the export thread in share() are handled
     * here, where it is allowed to touch the progress dialog and start the share.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 101: the export file is written, share it
                case 101:
                    // msg.obj carries the share name built in share(): the upper-cased project
                    // name plus a formatted time, so project "lab" is offered as "LAB-" then the
                    // time then ".xls".
                    String projectName = (String) msg.obj;
                    getProgressHud(BarcodeScanningActivity.this).dismiss();
                    OasisWXUtil oasisWXUtil = OasisWXUtil.getInstance(BarcodeScanningActivity.this);
                    boolean isWechatAppInstall = oasisWXUtil.isWeiXinAppInstall(BarcodeScanningActivity.this);
                    // If isWeiXinAppInstall reports false, the dialog is already dismissed and the
                    // method returns without sharing or telling the user.
                    if (!isWechatAppInstall) {
                        return;
                    }
                    // Below API level 30, or when checkVersionValid() returns false,
                    // ShareFileToWeiXin is used; otherwise the Android 11 variant is called with
                    // NONE_FLAG. Both send the file at the path from
                    // createFileInFiles("apscan.xls", "apScan").
                    if (Build.VERSION.SDK_INT < 30 || !oasisWXUtil.checkVersionValid()) {
                        WXShareUtil.getInstance().ShareFileToWeiXin(FileUtil.createFileInFiles("apscan.xls", "apScan").getPath(), projectName + ".xls", 0);
                    } else {
                        WXShareUtil.getInstance().shareFileToWeChatAndroid_11(BarcodeScanningActivity.this, StringConcatenator.concat(projectName, ".xls"),
                                FileUtil.createFileInFiles("apscan.xls", "apScan").getPath(), "xls", NONE_FLAG);
                    }
                    break;
            }
        }
    };


    /**
     * Static accessor, paired with setProgressHud, through which the listener and handler code
     * reads and replaces the activity's progressHud.
     */
    public static KProgressHUD getProgressHud(BarcodeScanningActivity barcodeScanningActivity) {
        return barcodeScanningActivity.progressHud;
    }

    public static void reloadProjects(BarcodeScanningActivity barcodeScanningActivity) {
        barcodeScanningActivity.refreshData();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ap_position_project_list;
    }

    public void initListener() {
        findViewById(R.id.back).setOnClickListener(view ->{
                    // a visible progress dialog is dismissed first instead of leaving
                    if (progressHud != null && progressHud.isShowing()) {
                        progressHud.dismiss();
                        return;
                    }
                    finish();
                });
        addProjectView.setOnClickListener(view -> {
            // Adding is refused once 1000 projects exist, counted from the projects list as last
            // loaded from the database.
            if (projects.size() >= 1000) {
                ToastUtil.showToastBottom(R.string.number_of_projects_maximum);
                return;
            }
            Intent intent = new Intent(BarcodeScanningActivity.this, BarcodeScanningAddProjectActivity.class);
            startActivity(intent);

        });

        // The adapter reports taps, delete swipes and share swipes by row position, and each
        // handler looks up the project at that position.
        adapter.swipeListener = new BarcodeScanningProjectAdapter.onSwipeListener() {

            @Override
            public void click(int pos) {
                Intent intent = new Intent(BarcodeScanningActivity.this, BarcodeScaningProjectActivity.class);
                // The whole project is passed as a Serializable extra under the key
                // "scan_prcject", which the receiving screen must read with the same spelling.
                intent.putExtra("scan_prcject", projects.get(pos));
                startActivity(intent);
            }

            @Override
            public void del(int pos) {
                String projectName = adapter.getData().get(pos).getProjectName();
                // The confirmation text puts the upper-cased project name into the format
                // placeholder of the string resource.
                String deleteConfirm = String.format(getString(R.string.ap_position_dialog_msg_delete_project), projectName.toUpperCase());
                ViewUtil.showNoticeDialog(BarcodeScanningActivity.this, deleteConfirm, true, v -> {
                    if (projects != null) {
                        if (projects.size() > 0) {
                            // Dependent rows go first: APs, then regions whose
                            // barcodescanningproject_id column matches the project id, are deleted
                            // one by one before the project row itself. The id is turned into a
                            // string because LitePal where arguments are strings.
                            List<BarcodeScanningAp> list = LitePal.where("barcodescanningproject_id = ?", adapter.getData().get(pos).getId() + "").find(BarcodeScanningAp.class);
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    BarcodeScanningAp scanningAp = list.get(i);
                                    scanningAp.delete();
                                }
                            }
                            List<BarcodeScanningRegion> regions = LitePal.where("barcodescanningproject_id = ?", adapter.getData().get(pos).getId() + "").find(BarcodeScanningRegion.class);
                            if (regions != null && regions.size() > 0) {
                                for (int i = 0; i < regions.size(); i++) {
                                    BarcodeScanningRegion region = regions.get(i);
                                    region.delete();
                                }
                            }
                            adapter.getData().get(pos).delete();
                            // Reloading rebuilds the list from the database, so the removed row
                            // disappears and the empty-state layout shows if it was the last
                            // project.
                            reloadProjects(BarcodeScanningActivity.this);
                        }
                    }
                });
            }

            @Override
            public void share(int pos) {
                LogUtil.d("BarcodeScanningActivity", "share: ");
                // The spinner is cancellable, so the user can dismiss it while the export runs.
                setProgressHud(BarcodeScanningActivity.this, KProgressHUD.create(BarcodeScanningActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel(getString(R.string.building))
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .setCancellable(true)
                        .show());
                // Dismissing the spinner clears every message already queued on the handler, so a
                // 101 posted but not yet handled is dropped, and marks the export cancelled, so a
                // 101 from a later finish is not sent.
                final boolean[] cancelled = new boolean[1];
                getProgressHud(BarcodeScanningActivity.this).setOnDismiss(dialogInterface -> {
                    cancelled[0] = true;
                    handler.removeCallbacksAndMessages(null);
                });
                // Column order of the exported sheet is AP name, MAC, serial number, region name;
                // only "MAC" is fixed text, the rest follow the device language.
                String[] headers = new String[]{getString(R.string.ap_name), "MAC", getString(R.string.ap_sn), getString(R.string.oasis_region_name)};
                DateFormat format = new SimpleDateFormat(getString(R.string.apsan_time_pattern), Locale.getDefault());
                String projectName = adapter.getData().get(pos).getProjectName();
                // For project "lab" and a pattern output T this gives "LAB-T". It is computed on
                // the main thread before the worker starts, so the time is when the user asked.
                String fileName = projectName.toUpperCase() + "-" + format.format(new Date());
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread because building the workbook and querying all
                        // APs of the project can take time; the header row is created first, then
                        // appendApScanList adds the rows.
                        ExcelUtils.createWorkbookWithHeader("apscan", headers);
                        List<BarcodeScanningAp> list = LitePal.where("projectId = ?", adapter.getData().get(pos).getId() + "")
                                .order("regionId asc").find(BarcodeScanningAp.class);
                        ExcelUtils.appendApScanList(list);
                        Message message = new Message();
                        message.what = 101;
                        message.obj = fileName;
                        // Hands the share name back to the main thread, where the handler
                        // dismisses the spinner and shares the file.
                        handler.post(() -> {
                            if (!cancelled[0]) {
                                handler.sendMessage(message);
                            }
                        });
                    }
                }).start();
            }
        };
        // This button is shown only in the empty state, so it has no 1000-project check; with no
        // projects that limit cannot be reached.
        immediatelyAddView.setOnClickListener(view -> {
            Intent intent = new Intent(BarcodeScanningActivity.this, BarcodeScanningAddProjectActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void initView() {
        TextView textView = findViewById(R.id.title_view);
        recyclerView = findViewById(R.id.recycler_view);
        textView.setText(getString(R.string.activity_title_ap_scan_code));
        immediatelyAddView = findViewById(R.id.immediately_add_view);
        addProjectView = findViewById(R.id.add_new_project_view);
        // Registered here and unregistered in onDestroy, so events are received for the activity's
        // whole lifetime, including while another screen is on top.
        EventBus.getDefault().register(this);
        projects = LitePal.findAll(BarcodeScanningProject.class);
        adapter = new BarcodeScanningProjectAdapter(BarcodeScanningActivity.this, R.layout.item_ap_scan);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listLayout = findViewById(R.id.ap_position_list_layout);
        emptyLayout = findViewById(R.id.nothing_layout);

        // With no projects only the empty layout and the immediate-add button are visible;
        // otherwise the list and the add-project button are. refreshData applies the same rules.
        if (projects != null && projects.size() > 0) {
            immediatelyAddView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            addProjectView.setVisibility(View.VISIBLE);
            adapter.setData(projects);
            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

        } else {
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            immediatelyAddView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            addProjectView.setVisibility(View.GONE);
        }

        // Must come after the adapter and views are assigned, because listeners are set on them
        // and adapter.swipeListener is replaced.
        initListener();
    }

    @Override
    public void onBackPressed() {
        // a visible progress dialog is dismissed first instead of leaving
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BarcodeScaningEvent event) {
        refreshData();
    }

    public static void setProgressHud(BarcodeScanningActivity barcodeScanningActivity, KProgressHUD show) {
        barcodeScanningActivity.progressHud = show;
    }

    /**
     * Reads all projects again instead of editing the adapter in place, so the list matches the
     * database after adds and deletes; adapter.clear() empties the old rows before setData.
     */
    public final void refreshData() {
        projects = LitePal.findAll(BarcodeScanningProject.class);
        adapter.clear();
        adapter.setData(projects);
        if (projects != null && projects.size() > 0) {
            immediatelyAddView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            addProjectView.setVisibility(View.VISIBLE);
            adapter.setData(projects);
            listLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

        } else {
            listLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            immediatelyAddView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            addProjectView.setVisibility(View.GONE);
        }
    }
}
