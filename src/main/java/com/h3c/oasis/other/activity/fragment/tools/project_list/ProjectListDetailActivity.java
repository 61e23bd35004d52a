/*
 * Lists the devices of one project group, oldest first, and lets the user delete a device or pick
 * devices to export as a spreadsheet. The device list and the group name come from the intent
 * extras "list" and "name". A deletion is written back to the stored group with that name and
 * announced with a ProjectListMessage, so the group list refreshes. Selection mode is tracked
 * through the labels of operateView and allCheckView, which double as toggle state. Export runs on
 * a worker thread and reports to shareHandler, which closes the HUD and opens the share dialog.
 */
package com.h3c.oasis.other.activity.fragment.tools.project_list;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.excel.ExcelUtils;
import fenbevel.projectlist.ProjectDevice;
import fenbevel.projectlist.ProjectGroup;

import org.greenrobot.eventbus.EventBus;

public class ProjectListDetailActivity extends OasisActivity<IBasePresenter> implements View.OnClickListener {
    public AdapterProjectListItem adapter;
    public TextView operateView;
    public LinearLayout nextLayout;
    public TextView allCheckView;
    public KProgressHUD shareHud;
    /**
     * Built on the main thread during construction. Code 101 carries the base file name from the
     * export thread, and ".xls" is appended here.
     */
    public Handler shareHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Export finished: close the progress HUD and share the generated spreadsheet
            if (msg.what == 101) {
                String filename = (String) msg.obj;
                getShareHud(ProjectListDetailActivity.this).dismiss();
                DialogManager.share(ProjectListDetailActivity.this, filename + ".xls", "", 1, FileUtil.createFileInFiles(filename + ".xls", "apScan").getPath());
            }
        }
    };
    /**
     * The same list object the adapter shows, so removing an item from it and then calling
     * notifyDataSetChanged updates the screen.
     */
    public ArrayList<ProjectDevice> deviceList;

    @Override
    public int getContentView() {
        return R.layout.activity_project_list_detail;
    }

    @Override
    public void initView() {
        TextView title = (TextView) findViewById(R.id.title_view);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.operate_text_view).setOnClickListener(this);
        findViewById(R.id.all_check).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        nextLayout = (LinearLayout) findViewById(R.id.next_layout);
        allCheckView = (TextView) findViewById(R.id.all_check);
        operateView = (TextView) findViewById(R.id.operate_text_view);
        operateView.setText(R.string.oasis_app_share);
        operateView.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // With no item animator, the many notifyDataSetChanged calls redraw rows without
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(linearLayoutManager);
        deviceList = (ArrayList<ProjectDevice>) getIntent().getSerializableExtra("list");
        // Example: devices with times 300 and 100 are shown as 100, then 300.
        Collections.sort(deviceList, new TimeAscComparator());
        title.setText(getIntent().getStringExtra("name"));
        adapter = new AdapterProjectListItem(this, deviceList, R.layout.item_project_list_detail);
        recyclerView.setAdapter(adapter);
        // Selection controls start hidden; the share label or an item's share action reveals them.
        nextLayout.setVisibility(View.GONE);

        adapter.setOnClick(new AdapterProjectListItem.OnClick() {
            @Override public void click(ProjectDevice projectDevice) {

            }

            @Override public void delete(ProjectDevice pagerBean) {
                String content = String.format(getString(R.string.report_dialog_msg_delete_device), pagerBean.getDevSn());
                ViewUtil.showNoticeDialog(ProjectListDetailActivity.this, content, true, v -> {
                    // Finds the stored group whose name equals the "name" extra, removes the first
                    // device with the same serial and saves the whole list. If no device matches,
                    // nothing is written.
                    SPUtils spUtils = new SPUtils(ProjectListDetailActivity.this, "project_list");
                    List<ProjectGroup> lists = spUtils.getDataList("project_list_key", ProjectGroup.class);
                    for (int i = 0; i < lists.size(); i++) {
                        if (getIntent().getStringExtra("name").equals(lists.get(i).getName())) {
                            ArrayList<ProjectDevice> devices = lists.get(i).getList();
                            for (int j = 0; j < devices.size(); j++) {
                                if (devices.get(j).getDevSn().equals(pagerBean.getDevSn())) {
                                    devices.remove(j);
                                    lists.get(i).setList(devices);
                                    spUtils.setDataList("project_list_key", lists);
                                    break;
                                }
                            }
                            break;
                        }
                    }

                    // The in-memory list is updated separately from storage, by removing the
                    // tapped object itself.
                    deviceList.remove(pagerBean);
                    getAdapter(ProjectListDetailActivity.this).notifyDataSetChanged();

                    // Tells ProjectListActivity to reload, because its stored groups have changed.
                    EventBus.getDefault().post(new ProjectListMessage(getIntent().getStringExtra("name")));
                });
            }

            // Starts selection mode with only the tapped device checked, matched by serial, and
            // shows the same controls as the share label does.
            @Override public void share(ProjectDevice pagerBean) {
                adapter.editMode = true;
                adapter.notifyDataSetChanged();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).setCheck(pagerBean.getDevSn().equals(adapter.getData().get(i).getDevSn()));
                }
                adapter.notifyDataSetChanged();
                operateView.setText(R.string.cancel);
                nextLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override public IBasePresenter initPresenter() {
        return null;
    }

    @Override public void onClick(View v) {
        // Taps that ViewUtil.isClickIllegal rejects are ignored for every button here.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {         //退出
            finish();
        } else if (v.getId() == R.id.operate_text_view) {
            // The current label is the mode flag: while it shows the share text, selection mode is
            // off. Turning selection mode off also unchecks every device and resets the select-all
            // label.
            if (operateView.getText().toString().equals(getString(R.string.oasis_app_share))) {
                operateView.setText(R.string.cancel);
                nextLayout.setVisibility(View.VISIBLE);
                adapter.setEditMode(true);
            } else {
                operateView.setText(R.string.oasis_app_share);
                nextLayout.setVisibility(View.GONE);
                adapter.setEditMode(false);
                allCheckView.setText(R.string.all_check);
                adapter.setAllChecked(false);
            }
        } else if (v.getId() == R.id.all_check) {
            // While the label shows the all_check text, not everything is selected; a tap flips
            // both the label and every item's check state.
            if (allCheckView.getText().toString().equals(getString(R.string.all_check))) {
                allCheckView.setText(R.string.all_no_check);
                adapter.setAllChecked(true);
            } else {
                allCheckView.setText(R.string.all_check);
                adapter.setAllChecked(false);
            }
        } else if (v.getId() == R.id.share) {
            // Selection mode is left before the checked items are collected; the items stay
            // checked until after the export thread starts.
            operateView.setText(R.string.oasis_app_share);
            nextLayout.setVisibility(View.GONE);
            adapter.setEditMode(false);
            allCheckView.setText(R.string.all_check);
            String[] head = {"设备类型", "设备型号", "设备SN"};
            shareHud = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(getString(R.string.building))
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setCancellable(true)
                    .show();
            // Any dismissal of the HUD, including a user cancel, clears messages already queued on
            // shareHandler.
            final boolean[] cancelled = new boolean[1];
            getShareHud(this).setOnDismiss(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelled[0] = true;
                    shareHandler.removeCallbacksAndMessages(null);
                }
            });
            // Copies the checked devices into a new list, so the export thread keeps its own list
            // even after the checks are cleared below.
            ArrayList<ProjectDevice> deviceArrayList = new ArrayList<>();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).isCheck()) {
                    deviceArrayList.add(adapter.getData().get(i));
                }
            }
            // With nothing checked, the HUD closes and a toast is shown; selection mode has
            // already been left at this point.
            if (deviceArrayList.size() == 0) {
                getShareHud(this).dismiss();
                ToastUtil.showToastBottom(getString(R.string.please_add_device_first));
                return;
            }
            // The base file name is the group name plus the project_list string; the handler adds
            // ".xls".
            String fileName = getIntent().getStringExtra("name") + getString(R.string.project_list);
            new Thread(new Runnable() {
                public void run() {
                    ExcelUtils.createWorkbookWithHeader(fileName, head);
                    ExcelUtils.appendDeviceInfoList(deviceArrayList, fileName);
                    Message message = new Message();
                    message.what = 101;
                    message.obj = fileName;
                    shareHandler.post(() -> {
                        if (!cancelled[0]) {
                            shareHandler.sendMessage(message);
                        }
                    });
                }
            }).start();
            // Runs right after the thread starts, not after the export finishes. The thread works
            // on deviceArrayList, so clearing the checks doesn't change what gets exported.
            adapter.setAllChecked(false);
        }
    }

    public static AdapterProjectListItem getAdapter(ProjectListDetailActivity activity) {
        return activity.adapter;
    }

    public static KProgressHUD getShareHud(ProjectListDetailActivity activity) {
        return activity.shareHud;
    }

    public static ArrayList getDeviceList(ProjectListDetailActivity activity) {
        return activity.deviceList;
    }

}
