/*
 * Shows a shop's cloud-network devices, lets the user rename them, upgrade their firmware and
 * restart them, and records each step in an on-screen operation log. initView sends a first
 * device-list request through the presenter. Each list callback updates deviceList (device beans
 * only) and displayItems (section header strings plus device and topology beans), then re-arms a
 * one-shot 5-second Timer, so the list is polled as a chain of single requests. Upgrades run in a
 * fixed order: check which devices are already upgrading, submit the upgrade for the rest, poll
 * upgrade status until none is pending, then request restarts and poll restart results.
 * pendingDevSns and snapshotDevices are shared across these steps, and timer tasks call the
 * presenter from the Timer's own thread.
 */
package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.ui.NoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetDeviceListFragmentView;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;
import com.h3c.oasis.other.domain.message.cloudnet.AddCloudNetShopMessage;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceVersionUpgradeRequest;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetDeviceBean;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetTopoDeviceBean;
import com.h3c.oasis.other.domain.response.cloudnet.DeviceVersionBean;
import com.h3c.oasis.other.domain.response.cloudnet.UpgradeStatusBean;
import com.h3c.oasis.other.presenter.cloudnet.ICloudNetDeviceListFragmentPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import fenbevel.cloudnet.CloudNetDeviceAdapter;
import fenbevel.cloudnet.CloudNetOperateAdapter;
import fenbevel.cloudnet2.FragmentSwitchSpan;
import fenbevel.cloudnet2.StringConcatenator;
import fenbevel.cloudnet4.CloudNetDeviceListPresenter;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 设备列表
 */
public class CloudNetDeviceListFragment
        extends BaseStacksFragment<ICloudNetDeviceListFragmentPresenter, CloudNetActivity>
        implements ICloudNetDeviceListFragmentView, View.OnClickListener, OnOtherClickListener<Object> {

    public TextView explainTextView; // 说明文本 + 扫码按钮
    public boolean firstStart; // 是否第一次启动
    /**
     * Holds only CloudNetDeviceBean entries. It is replaced by the merged list on each successful
     * poll and drives both button state and the upgrade snapshot.
     */
    public ArrayList deviceList; // 设备列表
    public Timer deviceListTimer; // 设备列表定时器
    /**
     * Set by the refresh button; while it is true, poll callbacks hide the loading view.
     */
    public boolean refreshing; // 是否刷新中
    public Button upgradeButton; // 立即升级按钮
    public Button nextStepButton; // 下一步按钮
    /**
     * Shared by upgrade-status polling and restart-result polling, with one task scheduled at a
     * time.
     */
    public Timer upgradeStatusTimer; // 设备升级状态定时器
    /**
     * Rebuilt in place by clearPendingDevSns before each step; timer tasks read it when they fire.
     */
    public ArrayList pendingDevSns; // 待升级/升级中的SN号
    /**
     * Upgrade and restart steps iterate this list, not deviceList, so devices that appear in later
     * polls are not part of an upgrade already running.
     */
    public ArrayList snapshotDevices; // 获取设备信息前的设备快照
    public ArrayList operateLogs; // 处理日志
    public RecyclerView operateLogList; // 处理日志
    /**
     * Read from the "from" argument in onCreate; when true, onDestroyView posts
     * AddCloudNetShopMessage.
     */
    public boolean fromAddShop;
    /**
     * Pinned section title, updated by SectionHeaderDecoration as the list scrolls.
     */
    public TextView itemTitleView;

    /**
     * Adapter data: header strings mixed with CloudNetDeviceBean and CloudNetTopoDeviceBean
     * objects. SectionHeaderDecoration reads it by position.
     */
    public ArrayList displayItems;

    public CloudNetDeviceAdapter deviceAdapter;
    public FrameLayout operateLogLayout;
    public CloudNetOperateAdapter operateLogAdapter;
    /**
     * Only one notice dialog is kept here; every path that stores a new one dismisses the previous
     * one first.
     */
    public NoticeDialog noticeDialog;
    /**
     * Blocks scheduleDeviceListTimer while true. It is set when leaving for the topology screen or
     * destroying the view, and cleared before polling restarts.
     */
    public boolean timerStopped = false;

    @Override
    public ICloudNetDeviceListFragmentPresenter initPresenter() {
        // The presenter gets this fragment as its view and reports every request result back
        // through the view callbacks below.
        return new CloudNetDeviceListPresenter(this);
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_cloud_net_device_list;
    }

    @Override
    public void initView(Bundle state) {
        // Title-bar clicks come back to onClick with this fragment as the listener.
        initBackView(this);
        initTitleView(R.string.cloud_net_device_list_title);
        initTextOperateView(R.string.cloud_net_device_list_log, this);
        findViewById(R.id.refresh).setOnClickListener(this);
        explainTextView = (TextView) findViewById(R.id.explain_text_view);

        // The explanation and the scan-link text are joined into one Spannable; text0.length()
        // marks where the second group of spans starts.
        String text0 = getString(R.string.cloud_net_device_list_explain);
        String text1 = StringConcatenator.concat(text0,
                getString(R.string.cloud_net_device_list_click_scan_qrcode_add_device));

        SpannableStringBuilder builder = new SpannableStringBuilder(text1);
        // Font size scales with screen width against a 750-pixel base. On a 1080-pixel-wide
        // screen, 1080 / 750 * 24 = 34.56, rounded to 35 px, and this size covers the whole text.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(Math.round(DisplayUtil.getScreenWidthPixel(mActivity) / 750f * 24f));
        builder.setSpan(sizeSpan, 0, text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getColor(R.color.oasis_color_89602f));
        // The first part, from 0 to text0.length(), gets one color. The appended part gets a
        // different color, an underline and a FragmentSwitchSpan, so only that part reacts to
        // taps.
        builder.setSpan(colorSpan, 0, text0.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        colorSpan = new ForegroundColorSpan(getColor(R.color.oasis_color_3b9cf6));
        builder.setSpan(colorSpan, text0.length(), text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        builder.setSpan(underlineSpan, text0.length(), text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        FragmentSwitchSpan switchSpan = new FragmentSwitchSpan(this);
        builder.setSpan(switchSpan, text0.length(), text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the clickable span receive taps; without it
        // FragmentSwitchSpan would never fire.
        explainTextView.setMovementMethod(LinkMovementMethod.getInstance());
        explainTextView.setText(builder);
        // Overrides the highlight drawn behind a tapped span.
        explainTextView.setHighlightColor(getColor(R.color.oasis_color_0000));

        itemTitleView = (TextView) findViewById(R.id.item_title_view);

        RecyclerView deviceListView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        // The list returned by attachLayoutManager becomes the adapter's data, so later changes to
        // displayItems need only notifyDataSetChanged.
        displayItems = RecyclerViewUtil.attachLayoutManager(deviceListView, manager);
        // deviceList starts empty and is filled from the first successful fetch.
        deviceList = new ArrayList();

        deviceAdapter = new CloudNetDeviceAdapter(mActivity, displayItems);
        deviceAdapter.setOtherClickListener(this);
        deviceListView.setAdapter(deviceAdapter);
        // Keeps itemTitleView in step with the section of the first visible row.
        deviceListView.addItemDecoration(new SectionHeaderDecoration());

        operateLogList = (RecyclerView) findViewById(R.id.operate_log_list);
        manager = new LinearLayoutManager(mActivity);
        // operateLogs is likewise the log adapter's data. OperateLog entries are appended to it
        // and shown through showOperateLog.
        operateLogs = RecyclerViewUtil.attachLayoutManager(operateLogList, manager);
        operateLogAdapter = new CloudNetOperateAdapter(mActivity, operateLogs);
        operateLogList.setAdapter(operateLogAdapter);
        upgradeButton = (Button) findViewById(R.id.upgrade_view);
        upgradeButton.setOnClickListener(this);
        nextStepButton = (Button) findViewById(R.id.next_step_view);
        nextStepButton.setOnClickListener(this);

        initLoadingView();
        operateLogLayout = (FrameLayout) findViewById(R.id.operate_log_layout);
        // The log panel starts hidden. showOperateLog opens it and the close button hides it
        // again.
        operateLogLayout.setVisibility(View.GONE);
        findViewById(R.id.close_operate_log).setOnClickListener(this);

        showLoadingView(R.string.oasis_loading);
        // The same request shape (shop id, 1, Integer.MAX_VALUE) is built everywhere the list is
        // fetched.
        DeviceListOfShopRequest request = new DeviceListOfShopRequest(
                mActivity.getShopBean().getId(),
                1,
                Integer.MAX_VALUE);
        // The result arrives in firstGetDeviceListSuccess or firstGetDeviceListFailure. Polling
        // begins only after a successful first fetch.
        mPresenter.firstGetCloudNetDeviceList(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // firstStart lets onStart skip its first run, because the first successful fetch from
        // initView schedules the polling timer itself.
        firstStart = true;
        Bundle arguments = getArguments();
        fromAddShop = false;
        // A missing bundle and a missing "from" key both leave fromAddShop false.
        if (arguments != null) fromAddShop = arguments.getBoolean("from", false);
        mActivity.finishFragment();
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by the base class's isClickIllegal do nothing at all.
        if (isClickIllegal()) return;
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.refresh) {
            // An empty displayItems means no list has loaded yet, so refresh repeats the first
            // fetch; on success that fetch also starts polling.
            if (ArrayUtil.isEmpty(displayItems)) {
                showLoadingView(R.string.oasis_loading);
                DeviceListOfShopRequest request = new DeviceListOfShopRequest(
                        mActivity.getShopBean().getId(),
                        1,
                        Integer.MAX_VALUE);
                mPresenter.firstGetCloudNetDeviceList(request);
            } else {
                // When a list is present, refreshing makes every later poll callback hide the
                // loading view. If a poll is already scheduled, no request is sent here, and the
                // loading view waits for that next tick's result.
                refreshing = true;
                showLoadingView(R.string.oasis_loading);
                if (deviceListTimer == null) {
                    timerStopped = false;
                    DeviceListOfShopRequest request = new DeviceListOfShopRequest(
                            mActivity.getShopBean().getId(),
                            1,
                            Integer.MAX_VALUE);
                    mPresenter.timerGetCloudNetDeviceList(request);
                }
            }
            // Device discovery for the shop is requested on every refresh, in both branches.
            mPresenter.startDiscoverDevice(mActivity.getShopBean().getId());
        } else if (v.getId() == R.id.upgrade_view) {
            // The snapshot copies bean references, not beans. Status changes made through
            // snapshotDevices during the upgrade therefore also appear in deviceList and on
            // screen.
            if (snapshotDevices == null) {
                snapshotDevices = new ArrayList();
            } else {
                snapshotDevices.clear();
            }
            snapshotDevices.addAll(deviceList);
            boolean offline = false;
            // Any device whose status is not 1 counts as offline, and one such device is enough to
            // ask for confirmation first.
            for (int i = 0, size = deviceList.size(); i < size; i++) {
                if (((CloudNetDeviceBean) deviceList.get(i)).getStatus() != 1) {
                    offline = true;
                    break;
                }
            }
            if (offline) {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                    noticeDialog = null;
                }
                // Confirming runs the same check that runs directly when every device is online.
                noticeDialog = ViewUtil.showNoticeDialog(
                        mActivity,
                        getString(R.string.cloud_net_device_list_dialog_contains_offline_device_if_continue_upgrade),
                        true,
                        v1 -> startUpgradeStatusCheck());
            } else {
                startUpgradeStatusCheck();
            }
        } else if (v.getId() == R.id.next_step_view) {
            // Builds the same snapshot and runs the same offline test as the upgrade branch, but
            // the outcome here is navigation to CloudNetTopoFragment.
            if (snapshotDevices == null) {
                snapshotDevices = new ArrayList();
            } else {
                snapshotDevices.clear();
            }
            snapshotDevices.addAll(deviceList);
            boolean offline = false;
            for (int i = 0, size = deviceList.size(); i < size; i++) {
                if (((CloudNetDeviceBean) deviceList.get(i)).getStatus() != 1) {
                    offline = true;
                    break;
                }
            }
            if (offline) {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                    noticeDialog = null;
                }
                noticeDialog = ViewUtil.showNoticeDialog(
                        mActivity,
                        getString(R.string.cloud_net_device_list_dialog_contains_offline_device_if_continue_next),
                        true,
                        this::goToTopoFragment);
            } else {
                // Polling stops before leaving. timerStopped blocks any in-flight callback from
                // scheduling again, and the Timer is nulled because a cancelled java.util.Timer
                // cannot accept new tasks.
                timerStopped = true;
                if (deviceListTimer != null) {
                    deviceListTimer.cancel();
                    deviceListTimer.purge();
                    deviceListTimer = null;
                }
                mActivity.nextFragment(CloudNetTopoFragment.class);
            }
        } else if (v.getId() == R.id.close_operate_log) {
            operateLogLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.operate_text_view) {
            showOperateLog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On later starts, polling restarts only when no timer exists, so a second chain is not
        // added while one is running.
        if (firstStart) {
            firstStart = false;
        } else {
            if (deviceListTimer == null) {
                // timerStopped must be cleared first; otherwise scheduleDeviceListTimer returns
                // without scheduling.
                timerStopped = false;
                TimerTask deviceListTimerTask = new RequestDeviceListTimerTask();
                scheduleDeviceListTimer(deviceListTimerTask);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again resumes polling the same way onStart does.
        if (!hidden) {
            if (deviceListTimer == null) {
                timerStopped = false;
                TimerTask deviceListTimerTask = new RequestDeviceListTimerTask();
                scheduleDeviceListTimer(deviceListTimerTask);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Both timers are cancelled and dropped, so no new task is queued after the view is gone.
        // RequestDeviceListTimerTask also checks isDestroyView in case a task is already firing.
        timerStopped = true;
        if (deviceListTimer != null) {
            deviceListTimer.cancel();
            deviceListTimer.purge();
            deviceListTimer = null;
        }
        if (upgradeStatusTimer != null) {
            upgradeStatusTimer.cancel();
            upgradeStatusTimer.purge();
            upgradeStatusTimer = null;
        }
        // Only a screen opened with "from" set to true posts AddCloudNetShopMessage, and it posts
        // on every view destruction.
        if (fromAddShop) EventBus.getDefault().post(new AddCloudNetShopMessage());
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the request was, the camera permission is checked directly, and a toast is
        // shown if it is still not granted.
        if (mActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToastBottom(R.string.oasis_no_permission_camera);
        }
    }

    @Override
    public void onOtherClickListener(int viewId, int position, Object data) {
        // notice_image taps show a fixed explanation dialog; the position and data are not used.
        if (viewId == R.id.notice_image) {
            if (noticeDialog != null) {
                noticeDialog.dismiss();
                noticeDialog = null;
            }
            noticeDialog = ViewUtil.showNoticeDialog(
                    mActivity,
                    getString(R.string.cloud_net_device_list_dialog_device_status_abnormal));
        } else if (viewId == R.id.device_name_edit) {
            // Rename applies only when the clicked item is a CloudNetDeviceBean; the bean is
            // captured for the dialog callback.
            if (data instanceof CloudNetDeviceBean) {
                CloudNetDeviceBean device = (CloudNetDeviceBean) data;
                EditDialog dialog = ViewUtil.showEditDialog(
                        mActivity,
                        getString(R.string.cloud_net_device_list_dialog_title_modify_device_name),
                        getString(R.string.cloud_net_device_list_dialog_hint_device_name_rule),
                        name -> {
                            // Validation runs before any request. Empty input and names longer
                            // than 30 characters are rejected with a toast and false. A valid name
                            // is uppercased, so "ap-lobby" is sent as "AP-LOBBY", and true is
                            // returned once the request has been sent.
                            if (TextUtils.isEmpty(name)) {
                                ToastUtil.showToastBottom(R.string.cloud_net_device_list_toast_input_device_name);
                                return false;
                            }
                            if (name.length() > 30) {
                                ToastUtil.showToastBottom(R.string.cloud_net_device_list_toast_device_name_illegal);
                                return false;
                            }
                            showLoadingView(R.string.oasis_loading);
                            ModifyDeviceRequest request = new ModifyDeviceRequest(
                                    name.toUpperCase(),
                                    device.getDeviceId(),
                                    mActivity.getShopBean().getId());
                            mPresenter.modifyDeviceName(request);
                            return true;
                        });
                // setInputMaxLength(30) matches the 30-character check inside the callback.
                dialog.displayModifyDevNameTip();
                dialog.setInputMaxLength(30);
            }
        }
    }

    @Override
    public void modifyDeviceNameSuccess(ModifyDeviceRequest request) {
        // Updates the alias in place on the matching bean, using the name from the request just
        // sent, so the uppercased value shows at once. The next successful poll sets the alias
        // from the server's value.
        for (Object data : deviceList) {
            CloudNetDeviceBean device = (CloudNetDeviceBean) data;
            if (device.isMyself(request.getId())) {
                device.setDevAlias(request.getDevAlias());
                break;
            }
        }
        deviceAdapter.notifyDataSetChanged();
        hideLoadingView();
    }

    @Override
    public void modifyDeviceNameFailure(String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void firstGetDeviceListSuccess(List<Object> response) {
        hideLoadingView();

        // An empty result shows a no-device dialog and returns before any timer is scheduled, so
        // polling does not start. In that case the refresh button repeats the first fetch.
        if (ArrayUtil.isEmpty(response)) {
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.cloud_net_device_list_dialog_no_device));
            return;
        }

        // Only CloudNetDeviceBean entries go into deviceList, but the whole response goes into
        // displayItems.
        deviceList.clear();
        for (Object data : response) {
            if (data instanceof CloudNetDeviceBean) {
                CloudNetDeviceBean device = (CloudNetDeviceBean) data;
                deviceList.add(device);
            }
        }

        // Buttons are set from deviceList before the display changes.
        updateButtonState();
        displayItems.addAll(response);
        deviceAdapter.notifyDataSetChanged();

        if (snapshotDevices == null) {
            snapshotDevices = new ArrayList();
        } else {
            snapshotDevices.clear();
        }
        snapshotDevices.addAll(deviceList);

        // Online devices with versionStatus 1 or 3 are checked for an upgrade already in progress,
        // so an upgrade running on the device is picked up and tracked.
        clearPendingDevSns();
        for (Object data : snapshotDevices) {
            if (data instanceof CloudNetDeviceBean) {
                CloudNetDeviceBean device = (CloudNetDeviceBean) data;
                // 版本状态不为最新版本的情况下判断升级状态
                if (device.getStatus() == 1
                        && (device.getVersionStatus() == 1
                        || device.getVersionStatus() == 3)) {
                    pendingDevSns.add(device.getDevSn());
                }
            }
        }
        if (!ArrayUtil.isEmpty(pendingDevSns)) {
            showLoadingView(R.string.oasis_loading);
            mPresenter.firstGetDeviceVersionUpgradeStatus(pendingDevSns);
        }
        // The upgrade-status check and the first list poll run independently; polling starts
        // whether or not any device needed checking.
        if (deviceListTimer == null) {
            TimerTask deviceListTimerTask = new RequestDeviceListTimerTask();
            scheduleDeviceListTimer(deviceListTimerTask);
        }
    }

    @Override
    public void firstGetDeviceListFailure(int code, String msg) {
        hideLoadingView();
        // The generic failure text is replaced with a prompt to refresh; any other message is
        // shown as received.
        ToastUtil.showToastBottom(getString(R.string.oasis_get_failure).equals(msg)
                ? getString(R.string.cloud_net_device_list_toast_get_device_list_failure_please_refresh) : msg);
    }

    @Override
    public void timerGetDeviceListSuccess(List<Object> response) {
        if (!ArrayUtil.isEmpty(response)) {
            // The poll result is split into device beans and topology beans. Topology beans are
            // only displayed and are never merged into deviceList.
            ArrayList deviceListTmp = new ArrayList();
            ArrayList topoDeviceList = new ArrayList();
            for (Object o : response) {
                if (o instanceof CloudNetDeviceBean) {
                    deviceListTmp.add(o);
                } else if (o instanceof CloudNetTopoDeviceBean) {
                    topoDeviceList.add(o);
                }
            }

            // The merge keeps the existing bean objects and their order, so operate and upgrade
            // state on them survives the poll. Each old device is matched by equals against the
            // new list. An old device missing from the new list is dropped, and new devices left
            // in deviceListTmp are appended at the end.
            ArrayList deviceListSnapShot = new ArrayList(deviceList);
            deviceList.clear();
            for (Object o1 : deviceListSnapShot) {
                if (o1 instanceof CloudNetDeviceBean) {
                    CloudNetDeviceBean device1 = (CloudNetDeviceBean) o1;
                    for (int i = 0; i < deviceListTmp.size(); i++) {
                        CloudNetDeviceBean device2 = (CloudNetDeviceBean) deviceListTmp.get(i);
                        if (device1.equals(device2)) {
                            // requestTime moves forward only when an online device is now reported
                            // with another status, so it records when the device stopped being
                            // online. Example: with a stored requestTime of 1000 and a new status
                            // 0 at requestTime 6000, requestTime becomes 6000 and duration is 0.
                            // At the next poll at 11000, duration becomes 5000.
                            if (device1.getStatus() == 1
                                    && device2.getStatus() != 1) {
                                device1.setRequestTime(device2.getRequestTime());
                            }
                            // Server values replace status, alias, version status and version
                            // info. Operate and upgrade state stay local unless the reset below
                            // applies.
                            device1.setStatus(device2.getStatus());
                            device1.setDevAlias(device2.getDevAlias());
                            device1.setVersionStatus(device2.getVersionStatus());
                            device1.setDeviceVersionBean(device2.getDeviceVersionBean());
                            // 版本状态不为3或无版本信息时，重置操作状态
                            if (device1.getVersionStatus() != 3
                                    || device1.getDeviceVersionBean() == null) {
                                device1.setOperateStatus(0);
                                device1.setUpgradeStatus(0);
                            }
                            device1.setDuration(device2.getRequestTime() - device1.getRequestTime());
                            // Removing the match leaves only unmatched new devices in
                            // deviceListTmp. The loop breaks right after, so the shifted indexes
                            // are never read.
                            deviceListTmp.remove(device2);
                            deviceList.add(device1);
                            break;
                        }
                    }
                }
            }
            if (!ArrayUtil.isEmpty(deviceListTmp)) {
                deviceList.addAll(deviceListTmp);
            }
            updateButtonState();

            // displayItems is rebuilt from scratch: a shop-device header string, then the merged
            // devices, then a managed-device header and topology beans, but only when there are
            // topology beans.
            displayItems.clear();
            displayItems.add(getString(R.string.cloud_net_device_list_shop_device_list));
            displayItems.addAll(deviceList);
            if (!ArrayUtil.isEmpty(topoDeviceList)) {
                displayItems.add(getString(R.string.cloud_net_device_list_already_manager_device_list));
                displayItems.addAll(topoDeviceList);
            }
        } else {
            // An empty poll result clears the display but leaves deviceList and the buttons
            // unchanged.
            displayItems.clear();
        }
        deviceAdapter.notifyDataSetChanged();
        if (refreshing) {
            hideLoadingView();
        }
        // Each result re-arms the one-shot timer, and the failure path does the same, so polling
        // continues until timerStopped is set.
        TimerTask deviceListTimerTask = new RequestDeviceListTimerTask();
        scheduleDeviceListTimer(deviceListTimerTask);
    }

    @Override
    public void timerGetDeviceListFailure(String code) {
        // With no fresh data, durations advance from the phone's clock: each displayed device's
        // duration becomes now minus its stored requestTime.
        long currentTime = System.currentTimeMillis();
        for (Object o : displayItems) {
            if (o instanceof CloudNetDeviceBean) {
                CloudNetDeviceBean device = (CloudNetDeviceBean) o;
                device.setDuration(currentTime - device.getRequestTime());
            }
        }
        deviceAdapter.notifyDataSetChanged();
        if (refreshing) {
            hideLoadingView();
        }
        TimerTask deviceListTimerTask = new RequestDeviceListTimerTask();
        scheduleDeviceListTimer(deviceListTimerTask);
    }

    @Override
    public void firstGetDeviceVersionUpgradeStatusSuccess(List<UpgradeStatusBean> response) {
        // pendingDevSns is rebuilt to hold only the devices the server reports as updating.
        clearPendingDevSns();

        String time = TimeUtil.getCurrentTime("MM-dd HH:mm:ss");

        // Each snapshot device is matched to its status entry by serial number through isMyself.
        // Matched entries are removed from the response list, which modifies the list passed in.
        for (Object data1 : snapshotDevices) {
            if (data1 instanceof CloudNetDeviceBean) {
                CloudNetDeviceBean device1 = (CloudNetDeviceBean) data1;
                for (int i = 0; i < response.size(); i++) {
                    UpgradeStatusBean data2 = response.get(i);
                    if (device1.isMyself(data2.getDevSN())) {
                        response.remove(data2);
                        if (data2.isbIsUpdating()) {
                            device1.setOperateStatus(1);
                            device1.setUpgradeStatus(1);
                            pendingDevSns.add(device1.getDevSn());
                            operateLogs.add(new OperateLog(
                                    getString(R.string.cloud_net_device_list_log_device_upgrading),
                                    device1.getDevAlias(),
                                    time));
                        }
                        break;
                    }
                }
            }
        }
        updateButtonState();
        deviceAdapter.notifyDataSetChanged();

        // If anything is upgrading, the log opens and upgrade polling starts 5 seconds later with
        // pendingDevSns.
        if (!ArrayUtil.isEmpty(pendingDevSns)) {
            showOperateLog();
            scheduleUpgradeStatusTimer(new RequestUpgradeStatusTimerTask());
        }
        hideLoadingView();
    }

    @Override
    public void firstGetDeviceVersionUpgradeStatusFailure(String code) {
        hideLoadingView();
        // A failed check only logs the code, and no upgrade polling starts.
        LogUtil.e(code);
    }

    @Override
    public void requestDeviceVersionUpgradeStatusSuccess(List<UpgradeStatusBean> response) {
        // Handles the check that precedes an upgrade, started by startUpgradeStatusCheck. Matching
        // works as in firstGetDeviceVersionUpgradeStatusSuccess.
        clearPendingDevSns();

        String time = TimeUtil.getCurrentTime("MM-dd HH:mm:ss");

        for (Object data1 : snapshotDevices) {
            if (data1 instanceof CloudNetDeviceBean) {
                CloudNetDeviceBean device1 = (CloudNetDeviceBean) data1;
                for (int i = 0; i < response.size(); i++) {
                    UpgradeStatusBean data2 = response.get(i);
                    if (device1.isMyself(data2.getDevSN())) {
                        response.remove(data2);
                        if (data2.isbIsUpdating()) {
                            device1.setOperateStatus(1);
                            device1.setUpgradeStatus(1);
                            pendingDevSns.add(device1.getDevSn());
                            operateLogs.add(new OperateLog(
                                    getString(R.string.cloud_net_device_list_log_device_upgrading),
                                    device1.getDevAlias(),
                                    time));
                        }
                        break;
                    }
                }
            }
        }
        updateButtonState();
        deviceAdapter.notifyDataSetChanged();

        // Devices already upgrading block a new submission: the loading view closes and status
        // polling follows those devices instead.
        if (!ArrayUtil.isEmpty(pendingDevSns)) {
            hideLoadingView();
            showOperateLog();
            scheduleUpgradeStatusTimer(new RequestUpgradeStatusTimerTask());
        } else {
            // 没有升级中的设备时提交升级请求
            submitDeviceVersionUpgrade();
        }
    }

    @Override
    public void requestDeviceVersionUpgradeStatusFailure(String code) {
        LogUtil.e(code);
        // A failed check does not stop the upgrade; it goes straight to submission.
        submitDeviceVersionUpgrade();
    }

    @Override
    public void timerGetDeviceVersionUpgradeStatusSuccess(List<UpgradeStatusBean> response) {
        // Each poll tick rebuilds pendingDevSns from devices still reported as updating, and the
        // next timer task passes this same list object.
        clearPendingDevSns();

        boolean showLog = false;

        for (Object data1 : snapshotDevices) {
            if (data1 instanceof CloudNetDeviceBean) {
                CloudNetDeviceBean device1 = (CloudNetDeviceBean) data1;
                for (int i = 0; i < response.size(); i++) {
                    UpgradeStatusBean data2 = response.get(i);
                    if (device1.isMyself(data2.getDevSN())) {
                        response.remove(data2);
                        // A device still updating stays pending with upgradeStatus 1 and gets no
                        // log entry.
                        if (data2.isbIsUpdating()) {
                            device1.setUpgradeStatus(1);
                            pendingDevSns.add(device1.getDevSn());
                            break;
                        } else {
                            int status = data2.getStatus();
                            String time = TimeUtil.getCurrentTime("MM-dd HH:mm:ss");
                            // A finished device with status 1 gets upgradeStatus 2 and a success
                            // log. Any other status gives upgradeStatus 3 and a failure log whose
                            // reason depends on the code. Codes other than 2, 3, 4, 6, 7 and 10
                            // get reason 5 only.
                            if (status == 1) {
                                device1.setUpgradeStatus(2);
                                operateLogs.add(new OperateLog(
                                        getString(R.string.cloud_net_device_list_log_device_upgrade_success),
                                        device1.getDevAlias(),
                                        time));
                            } else {
                                device1.setUpgradeStatus(3);
                                String log = getString(R.string.cloud_net_device_list_log_device_upgrade_failure);
                                switch (data2.getStatus()) {
                                    case 2:
                                        log = StringBuilderUtil.startBuilder(log)
                                                .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_6))
                                                .toString();
                                        break;
                                    case 3:
                                        log = StringBuilderUtil.startBuilder(log)
                                                .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_7))
                                                .toString();
                                        break;
                                    case 4:
                                        log = StringBuilderUtil.startBuilder(log)
                                                .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_8))
                                                .toString();
                                        break;
                                    case 6:
                                        log = StringBuilderUtil.startBuilder(log)
                                                .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_3))
                                                .toString();
                                        break;
                                    case 7:
                                        log = StringBuilderUtil.startBuilder(log)
                                                .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_9))
                                                .toString();
                                        break;
                                    // Example: status 10 produces the failure text followed by
                                    // reason 10 and then reason 5.
                                    case 10:
                                        log = StringBuilderUtil.startBuilder(log)
                                                .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_10))
                                                .toString();
                                        // 继续追加默认原因
                                    default:
                                        log = StringBuilderUtil.startBuilder(log)
                                                .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_5))
                                                .toString();
                                        break;
                                }
                                operateLogs.add(new OperateLog(log, device1.getDevAlias(), time));
                            }
                            showLog = true;
                        }
                        break;
                    }
                }
            }
        }
        updateButtonState();
        deviceAdapter.notifyDataSetChanged();
        if (showLog) showOperateLog();
        // Polling continues while any device is updating. Once none is, the upgrade timer is
        // cancelled and the restart step begins.
        if (!ArrayUtil.isEmpty(pendingDevSns)) {
            scheduleUpgradeStatusTimer(new RequestUpgradeStatusTimerTask());
        } else {
            if (upgradeStatusTimer != null) {
                upgradeStatusTimer.cancel();
                upgradeStatusTimer.purge();
                upgradeStatusTimer = null;
            }
            String time = TimeUtil.getCurrentTime("MM-dd HH:mm:ss");
            for (Object o : snapshotDevices) {
                if (o instanceof CloudNetDeviceBean) {
                    CloudNetDeviceBean device = (CloudNetDeviceBean) o;
                    // A restart is requested only for online devices this screen marked with
                    // operateStatus 1 whose upgrade ended with upgradeStatus 2. Failed or
                    // untouched devices are not restarted.
                    if (device.getStatus() == 1
                            && device.getOperateStatus() == 1
                            && device.getUpgradeStatus() == 2) {
                        pendingDevSns.add(device.getDevSn());
                        operateLogs.add(new OperateLog(
                                getString(R.string.cloud_net_device_list_log_device_request_restart),
                                device.getDevAlias(),
                                time));
                    }
                }
            }
            if (!ArrayUtil.isEmpty(pendingDevSns)) {
                showLoadingView(R.string.cloud_net_device_list_loading_device_restart);
                showOperateLog();
                // The result comes back in requestRestartDeviceSuccess or
                // requestRestartDeviceFailure.
                mPresenter.requestRestartDevice(pendingDevSns);
            }
        }
    }

    @Override
    public void timerGetDeviceVersionUpgradeStatusFailure(String code) {
        LogUtil.e(code);
        // A failed poll is retried 5 seconds later with the same pending list, and the number of
        // retries is not limited.
        scheduleUpgradeStatusTimer(new RequestUpgradeStatusTimerTask());
    }

    @Override
    public void deviceVersionUpgradeSuccess(List<IntStrBean> response) {
        // Each response entry pairs a serial number (the string value) with a result code (the int
        // value). Code 0 means the device is tracked as upgrading. Any other code resets its
        // operate and upgrade status to 0 and logs the reason.
        clearPendingDevSns();

        for (Object data1 : snapshotDevices) {
            if (data1 instanceof CloudNetDeviceBean) {
                CloudNetDeviceBean device1 = (CloudNetDeviceBean) data1;
                for (int i = 0; i < response.size(); i++) {
                    IntStrBean data2 = response.get(i);
                    if (device1.isMyself(data2.getStrValue())) {
                        response.remove(data2);
                        int status = data2.getIntValue();
                        String time = TimeUtil.getCurrentTime("MM-dd HH:mm:ss");
                        if (status == 0) {
                            device1.setOperateStatus(1);
                            device1.setUpgradeStatus(1);
                            pendingDevSns.add(device1.getDevSn());
                            operateLogs.add(new OperateLog(
                                    getString(R.string.cloud_net_device_list_log_device_upgrading),
                                    device1.getDevAlias(),
                                    time));
                        } else {
                            device1.setOperateStatus(0);
                            device1.setUpgradeStatus(0);
                            String log = getString(R.string.cloud_net_device_list_log_device_upgrade_failure);
                            // Codes 1, 2, 6 and 8 add their own reason. Code 10 adds reason 10 and
                            // then the default reason 5, and any other code adds reason 5.
                            switch (status) {
                                case 1:
                                    log = StringBuilderUtil.startBuilder(log)
                                            .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_1))
                                            .toString();
                                    break;
                                case 2:
                                    log = StringBuilderUtil.startBuilder(log)
                                            .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_2))
                                            .toString();
                                    break;
                                case 6:
                                    log = StringBuilderUtil.startBuilder(log)
                                            .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_3))
                                            .toString();
                                    break;
                                case 8:
                                    log = StringBuilderUtil.startBuilder(log)
                                            .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_4))
                                            .toString();
                                    break;
                                case 10:
                                    log = StringBuilderUtil.startBuilder(log)
                                            .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_10))
                                            .toString();
                                    // 继续追加默认原因
                                default:
                                    log = StringBuilderUtil.startBuilder(log)
                                            .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_5))
                                            .toString();
                                    break;
                            }
                            operateLogs.add(new OperateLog(log, device1.getDevAlias(), time));
                        }
                        break;
                    }
                }
            }
        }
        updateButtonState();
        deviceAdapter.notifyDataSetChanged();

        // The log always opens here, even when every device failed. Polling starts only if some
        // device was accepted.
        hideLoadingView();
        showOperateLog();
        if (!ArrayUtil.isEmpty(pendingDevSns)) {
            scheduleUpgradeStatusTimer(new RequestUpgradeStatusTimerTask());
        }
    }

    @Override
    public void deviceVersionUpgradeFailure(String code) {
        hideLoadingView();
        String time = TimeUtil.getCurrentTime("MM-dd HH:mm:ss");
        // A request-level failure is logged with an empty alias, and the code is appended to the
        // message text.
        operateLogs.add(new OperateLog(
                getString(R.string.cloud_net_device_list_log_device_request_upgrade_failure) + code,
                "",
                time));
        showOperateLog();
    }

    @Override
    public void deviceVersionUpgradeNetworkError() {
        hideLoadingView();
        // The network-error text is passed as the code, so it ends up appended to the failure
        // message in the log.
        deviceVersionUpgradeFailure(getString(R.string.oasis_network_error));
    }

    @Override
    public void requestRestartDeviceSuccess() {
        hideLoadingView();
        // Restart polling reuses upgradeStatusTimer; because that field was nulled before the
        // restart request, scheduleUpgradeStatusTimer creates a fresh Timer.
        updateButtonState();
        deviceAdapter.notifyDataSetChanged();
        scheduleUpgradeStatusTimer(new RequestRestartStatusTimerTask());
    }

    @Override
    public void requestRestartDeviceFailure(String code) {
        hideLoadingView();
        String time = TimeUtil.getCurrentTime("MM-dd HH:mm:ss");
        operateLogs.add(new OperateLog(
                getString(R.string.cloud_net_device_list_log_device_request_restart_failure) + code,
                "",
                time));
        showOperateLog();

        if (noticeDialog != null) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }
        // Confirming retries the restart: the pending list is rebuilt with the same rule used
        // after upgrade polling, and the request is sent again.
        noticeDialog = ViewUtil.showNoticeDialog(
                mActivity,
                getString(R.string.cloud_net_device_list_dialog_device_restart_again),
                true,
                v -> {
                    clearPendingDevSns();
                    String time1 = TimeUtil.getCurrentTime("MM-dd HH:mm:ss");
                    for (Object o : snapshotDevices) {
                        if (o instanceof CloudNetDeviceBean) {
                            CloudNetDeviceBean device = (CloudNetDeviceBean) o;
                            if (device.getStatus() == 1
                                    && device.getOperateStatus() == 1
                                    && device.getUpgradeStatus() == 2) {
                                pendingDevSns.add(device.getDevSn());
                                operateLogs.add(new OperateLog(
                                        getString(R.string.cloud_net_device_list_log_device_request_restart),
                                        device.getDevAlias(),
                                        time1));
                            }
                        }
                    }
                    if (!ArrayUtil.isEmpty(pendingDevSns)) {
                        showLoadingView(R.string.cloud_net_device_list_loading_device_restart);
                        showOperateLog();
                        mPresenter.requestRestartDevice(pendingDevSns);
                    }
                });
    }

    @Override
    public void timerGetRestartResultsSuccess(List<IntStrBean> response) {
        // Restart results use the serial number as the string value and a code as the int value.
        // Code 2 keeps the device pending, -1 logs a restart failure, and any other code logs a
        // restart success.
        clearPendingDevSns();

        boolean showLog = false;

        for (Object data1 : snapshotDevices) {
            if (data1 instanceof CloudNetDeviceBean) {
                CloudNetDeviceBean device1 = (CloudNetDeviceBean) data1;
                for (int i = 0; i < response.size(); i++) {
                    IntStrBean data2 = response.get(i);
                    if (device1.isMyself(data2.getStrValue())) {
                        response.remove(data2);
                        int status = data2.getIntValue();
                        String time = TimeUtil.getCurrentTime("MM-dd HH:mm:ss");
                        if (status == 2) {
                            pendingDevSns.add(device1.getDevSn());
                            break;
                        } else {
                            showLog = true;
                            if (status == -1) {
                                operateLogs.add(new OperateLog(
                                        getString(R.string.cloud_net_device_list_log_device_restart_failure),
                                        device1.getDevAlias(),
                                        time));
                            } else {
                                operateLogs.add(new OperateLog(
                                        getString(R.string.cloud_net_device_list_log_device_restart_success),
                                        device1.getDevAlias(),
                                        time));
                            }
                        }
                        break;
                    }
                }
            }
        }
        // Restart polling stops once no device reports code 2.
        if (showLog) showOperateLog();
        if (!ArrayUtil.isEmpty(pendingDevSns)) {
            scheduleUpgradeStatusTimer(new RequestRestartStatusTimerTask());
        }
    }

    @Override
    public void timerGetRestartResultsFailure(String code) {
        LogUtil.e(code);
        // A failed restart poll is retried 5 seconds later with the same pending list.
        scheduleUpgradeStatusTimer(new RequestRestartStatusTimerTask());
    }

    /**
     * 启动设备升级状态检查
     */
    public final void startUpgradeStatusCheck() {
        // 查询升级状态
        clearPendingDevSns();

        // Only online devices with versionStatus 3 take part. If none qualify, nothing is sent and
        // no loading view appears.
        for (Object data : snapshotDevices) {
            if (data instanceof CloudNetDeviceBean) {
                CloudNetDeviceBean device = (CloudNetDeviceBean) data;
                if (device.getStatus() == 1
                        && device.getVersionStatus() == 3) {
                    pendingDevSns.add(device.getDevSn());
                }
            }
        }
        if (!ArrayUtil.isEmpty(pendingDevSns)) {
            showLoadingView(R.string.cloud_net_device_list_loading_device_upgrade);
            // The reply goes to requestDeviceVersionUpgradeStatusSuccess or Failure, and both can
            // lead to submitDeviceVersionUpgrade.
            mPresenter.requestDeviceVersionUpgradeStatus(pendingDevSns);
        }
    }

    /**
     * 设备升级定时任务
     */
    public class RequestUpgradeStatusTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's background thread and hands the shared pendingDevSns list itself
            // to the presenter, so it sends whatever serial numbers the list holds when the task
            // fires.
            mPresenter.timerGetDeviceVersionUpgradeStatus(pendingDevSns);
        }
    }

    /**
     * 设备重启定时任务
     */
    public class RequestRestartStatusTimerTask extends TimerTask {

        @Override
        public void run() {
            // Same pattern for restart results; the reply returns to timerGetRestartResultsSuccess
            // or Failure.
            mPresenter.timerGetRestartResults(pendingDevSns);
        }
    }

    /**
     * 设备列表定时任务
     */
    public class RequestDeviceListTimerTask extends TimerTask {

        @Override
        public void run() {
            // isDestroyView guards a task that fires after onDestroyView. The result goes to
            // timerGetDeviceListSuccess or Failure, and both schedule the next task.
            if (!isDestroyView) {
                DeviceListOfShopRequest request = new DeviceListOfShopRequest(
                        mActivity.getShopBean().getId(),
                        1,
                        Integer.MAX_VALUE);
                mPresenter.timerGetCloudNetDeviceList(request);
            }
        }
    }

    /**
     * 提交设备升级请求
     */
    public final void submitDeviceVersionUpgrade() {
        // Selects the same devices as startUpgradeStatusCheck (online, versionStatus 3), less those
        // without version info, and adds each one's serial, size, URL and version to a single
        // request, with 0 as the last argument. Every device gets a request log entry with one
        // shared timestamp.
        clearPendingDevSns();
        DeviceVersionUpgradeRequest request = new DeviceVersionUpgradeRequest();
        String text = TimeUtil.getCurrentTime("MM-dd HH:mm:ss");
        for (Object o : snapshotDevices) {
            if (o instanceof CloudNetDeviceBean) {
                CloudNetDeviceBean device = (CloudNetDeviceBean) o;
                if (device.getStatus() == 1
                        && device.getVersionStatus() == 3
                        && device.getDeviceVersionBean() != null) {
                    pendingDevSns.add(device.getDevSn());
                    DeviceVersionBean version = device.getDeviceVersionBean();
                    request.setNeedUpgradeDevice(
                            device.getDevSn(),
                            version.getSize(),
                            version.getUrl(),
                            version.getVersion(),
                            0);
                    operateLogs.add(new OperateLog(
                            getString(R.string.cloud_net_device_list_log_device_request_upgrade),
                            device.getDevAlias(),
                            text));
                }
            }
        }
        showOperateLog();
        showLoadingView(R.string.cloud_net_device_list_loading_device_upgrade);
        // The result returns to deviceVersionUpgradeSuccess, deviceVersionUpgradeFailure or
        // deviceVersionUpgradeNetworkError.
        mPresenter.deviceVersionUpgrade(request);
    }

    /**
     * 更新按钮状态
     */
    public final void updateButtonState() {
        // Only online devices count. Online devices with versionStatus 3 and 1 show the upgrade
        // button disabled, because needUpgrade is true. Online devices with only versionStatus 3,
        // none of them at operateStatus 1 with upgradeStatus 1, show it enabled. With no online
        // device at versionStatus 1 or 3, the next-step button shows instead.
        boolean canUpgrade = false;
        boolean needUpgrade = false;
        boolean upgrading = false;
        for (Object data : deviceList) {
            if (data instanceof CloudNetDeviceBean) {
                CloudNetDeviceBean device = (CloudNetDeviceBean) data;
                int versionStatus = device.getVersionStatus();
                if (device.getStatus() == 1) {
                    if (versionStatus == 1
                            || versionStatus == 3) {
                        canUpgrade = true;
                        if (versionStatus == 1) {
                            needUpgrade = true;
                        }
                    }
                    if (device.getOperateStatus() == 1
                            && device.getUpgradeStatus() == 1) {
                        upgrading = true;
                    }
                }
            }
        }
        if (canUpgrade) {
            nextStepButton.setVisibility(View.GONE);
            upgradeButton.setVisibility(View.VISIBLE);
            upgradeButton.setEnabled(!needUpgrade && !upgrading);
        } else {
            upgradeButton.setVisibility(View.GONE);
            nextStepButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清空待检查的设备SN号列表
     */
    public final void clearPendingDevSns() {
        // Creates the list on first use and afterwards clears it in place, so timer tasks and
        // presenter calls holding the reference see the new contents.
        if (pendingDevSns == null) {
            pendingDevSns = new ArrayList();
        } else {
            pendingDevSns.clear();
        }
    }

    /**
     * Refreshes the log list and opens the panel. With more than 7 entries it scrolls to the
     * newest, so 9 entries scroll to position 8.
     */
    public final void showOperateLog() {
        operateLogAdapter.notifyDataSetChanged();
        operateLogLayout.setVisibility(View.VISIBLE);
        if (operateLogs.size() > 7) {
            operateLogList.scrollToPosition(operateLogs.size() - 1);
        }
    }

    public final void scheduleDeviceListTimer(TimerTask task) {
        // Does nothing while timerStopped is set, so a late poll callback cannot restart polling
        // after navigation or destruction. schedule with 5000 runs the task once after 5 seconds,
        // and the callbacks re-arm it.
        if (timerStopped) return;
        if (deviceListTimer == null) {
            deviceListTimer = new Timer();
        }
        deviceListTimer.schedule(task, 5000);
    }

    private void goToTopoFragment(View view) {
        // Serves as the dialog's confirm action and stops polling the same way as the all-online
        // path in onClick before moving on.
        timerStopped = true;
        if (deviceListTimer != null) {
            deviceListTimer.cancel();
            deviceListTimer.purge();
            deviceListTimer = null;
        }
        mActivity.nextFragment(CloudNetTopoFragment.class);
    }

    public final void scheduleUpgradeStatusTimer(TimerTask timerTask) {
        // Unlike the list timer it has no stop flag. Upgrade and restart tasks share this one
        // Timer, and each runs once after 5 seconds.
        if (upgradeStatusTimer == null) {
            upgradeStatusTimer = new Timer();
        }
        upgradeStatusTimer.schedule(timerTask, 5000);
    }

    public final class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

        @Override
        public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            // Sets the pinned title from the first visible item on every draw. Device beans and
            // topology beans map to their section names, and a header string is shown as its own
            // text. The range check covers -1, which means nothing is visible.
            int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
            if (position >= 0 && position < displayItems.size()) {
                Object obj = displayItems.get(position);
                if (obj instanceof CloudNetDeviceBean) {
                    itemTitleView.setText(R.string.cloud_net_device_list_shop_device_list);
                } else if (obj instanceof CloudNetTopoDeviceBean) {
                    itemTitleView.setText(R.string.cloud_net_device_list_already_manager_device_list);
                } else {
                    itemTitleView.setText(obj.toString());
                }
            }
        }
    }

    public static CloudNetActivity getHostActivity(CloudNetDeviceListFragment fragment) {
        return fragment.mActivity;
    }

    public final class OperateLog {

        /**
         * logType is 2 for every entry built here.
         */
        public int logType;
        public String message;
        public String time;
        public String alias;

        /**
         * Arguments are message, alias and time in that order; the alias is empty for
         * request-level failures.
         */
        public OperateLog(String message, String alias, String time) {
            this.logType = 2;
            this.message = message;
            this.time = time;
            this.alias = alias;
        }

        public final String getAlias() {
            return alias;
        }

        public final String getMessage() {
            return message;
        }

        public final String getTime() {
            return time;
        }
    }
}
