/*
 * Shows the devices found on the local network that can be restored to factory settings, and runs
 * the restore itself. The presenter fetches a device list, buildDeviceList sorts and filters it
 * off the main thread, and updateDeviceViews renders it; pull-to-refresh and a
 * BackRFDevListMessage both start a new fetch. A restore starts from a dialog with a five-second
 * countdown, then sends project and standalone-device reset requests in parallel. Each side
 * retries within a time budget and then sets its done flag, and onResetFinished waits for both
 * flags before showing success or handing the failed devices to a failure-list fragment. Other
 * screens are opened by posting a sticky message and then pushing the next fragment.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.BaseQNFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNAppBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.RespRFDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.RespRFProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.BackRFDevListMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFDeviceListMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFFailDevListMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFFindDeviceMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFImportDeviceMessage;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFOfflineDeviceMessage;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFDeviceListFragmentPresenter;
import com.h3c.oasis.other.utils.QNUtil;
import com.h3c.oasis.other.utils.SpannableUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.quicknet2.RfDeviceListAdapter;
import fenbevel.restore.DeviceListTimerTask;
import fenbevel.restorefactory.DeviceListFragmentPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter built in initPresenter calls back into the request*Success and request*Failure
 * methods. The public flags below carry state between those callbacks, the click handlers and the
 * refresh control.
 */
public class RFDeviceListFragment extends BaseQNFragment<IRFDeviceListFragmentPresenter> implements IRFDeviceListFragmentView, View.OnClickListener, OnRefreshListener {
    /**
     * Type code passed to RfDeviceListAdapter when it is built.
     */
    private static final int TYPE_REFRESH = 1;
    /**
     * 是否从自动打开WiFi跳过来的
     */
    public boolean fromOpen;
    /**
     * Attempt counters for the two reset requests. Each starts at 1 and a retry is allowed only
     * while it is below 2, so each request is sent at most twice.
     */
    public int deviceRetryCount, projectRetryCount;
    /**
     * refreshing means pull-to-refresh started the current list request, so its completion must
     * call finishRefresh instead of hiding the loading view. resetting blocks back navigation.
     * Both done flags must be true before onResetFinished reports a result.
     */
    public boolean refreshing, resetting, projectResetDone, deviceResetDone;
    public SmartRefreshLayout refreshLayout;
    public FrameLayout needImportDeviceLayout;
    public TextView needImportDeviceCountView, onlineDeviceCountView, sureView;
    public QNDeviceListBean deviceListBean;
    public RfDeviceListAdapter deviceAdapter;
    /**
     * deviceList is the instance shared with the adapter and is refilled in place. resetProjects
     * and resetDevices first hold the entries sent for reset, and the success handlers later
     * narrow them to the entries that failed.
     */
    public ArrayList deviceList, resetProjects, resetDevices;
    /**
     * 恢复出厂倒计时
     */
    public int countdownSeconds = 5;
    /**
     * Drives the dialog countdown. It is replaced on every show and cancelled when the dialog
     * closes or the view is destroyed.
     */
    public Timer restoreFactoryTimer;
    public Dialog restoreFactoryDialog;
    /**
     * resetStartTime marks when the restore began. The two elapsed fields hold a per-side duration
     * estimate, updated on each response, that decides whether another retry still fits within 30
     * seconds.
     */
    public long resetStartTime, projectElapsed, deviceElapsed;
    /**
     * Attempt counter for the device list request. It is reset to 1 before each new request so
     * that one automatic retry follows a failure.
     */
    public int listRetryCount;

    /**
     * These static accessors expose inherited fields to code outside the class. isViewDestroyed
     * and checkViewDestroyed return the same flag.
     */
    public static boolean isViewDestroyed(RFDeviceListFragment fragment) {
        return fragment.isDestroyView;
    }

    public static BaseStacksFragmentActivity getHostActivity(RFDeviceListFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean checkViewDestroyed(RFDeviceListFragment fragment) {
        return fragment.isDestroyView;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_rf_device_list;
    }

    @Override
    public void initView(Bundle bundle) {
        initStatusBarView().setVisibility(View.GONE);
        initBackView(this);
        initTitleView(R.string.device_list_title);
        initLoadingView();
        // Only pull-down refresh is enabled, and onRefresh handles it.
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        needImportDeviceLayout = findViewById(R.id.need_import_device_layout);
        needImportDeviceLayout.setOnClickListener(this);
        needImportDeviceCountView = findViewById(R.id.need_import_device_count_view);
        onlineDeviceCountView = findViewById(R.id.online_device_count_view);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        //设置LinearLayout布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //禁用change动画
        recyclerView.setItemAnimator(null);
        // The adapter keeps this list instance, so updateDeviceViews clears and refills it rather
        // than replacing it.
        deviceList = new ArrayList();
        deviceAdapter = new RfDeviceListAdapter(mActivity, deviceList, TYPE_REFRESH);
        recyclerView.setAdapter(deviceAdapter);

        TextView rediscoveryView = findViewById(R.id.rediscovery_view);
        // When fromOpen is set, the rediscovery button is relabelled as a back button, and onClick
        // checks the same flag to decide what it does.
        if (fromOpen) {
            rediscoveryView.setText(R.string.oasis_app_back);
        }
        rediscoveryView.setOnClickListener(this);
        findViewById(R.id.restore_factory_view).setOnClickListener(this);

        // A pull-refresh already shows its own indicator, so the full loading view is shown only
        // in the other case.
        if (!refreshing) {
            showLoadingView();
        }
        // The attempt count is set to 1 before the first request, which allows one retry in
        // requestDeviceListFailure.
        listRetryCount = 1;
        mPresenter.requestDeviceList();
    }

    @Override
    public boolean onBackPressedEvent() {
        // Back is refused while a restore is in progress, so the user cannot leave while reset
        // requests are outstanding.
        if (resetting) {
            ToastUtil.showToastBottom(R.string.oasis_doing_reset_waiting);
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated clicks are ignored.
        if (ViewUtil.isClickIllegal()) {
            //禁止频繁点击
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            if (resetting) {
                ToastUtil.showToastBottom(R.string.oasis_doing_reset_waiting);
                return;
            }
            mActivity.finishCurrFragment();
        } else if (id == R.id.scan_offline_view) {
            // The offline, import and restore actions all need a finished list. They are refused
            // during a refresh and until a list has arrived at least once.
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_toast_refresh_wait);
                return;
            }
            if (deviceListBean == null) {
                ToastUtil.showToastBottom(R.string.qn_please_get_device);
                return;
            }
            RFOfflineDeviceMessage message = new RFOfflineDeviceMessage();
            message.setDeviceListBean(deviceListBean);
            // The message is posted sticky before the switch, so the next fragment receives the
            // list when it registers.
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(RFOfflineDeviceFragment.class);
        } else if (id == R.id.need_import_device_layout) {
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_toast_refresh_wait);
                return;
            }
            if (deviceListBean == null) {
                ToastUtil.showToastBottom(R.string.qn_please_get_device);
                return;
            }
            RFImportDeviceMessage message = new RFImportDeviceMessage();
            message.setFrom(getClass().getSimpleName());
            message.setDeviceListBean(deviceListBean);
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(RFImportDeviceFragment.class);
        } else if (id == R.id.rediscovery_view) {
            // With fromOpen the button only returns to the previous screen. Otherwise it opens
            // device discovery and tells that screen which fragment it came from.
            if (fromOpen) {
                mActivity.finishCurrFragment();
            } else {
                RFFindDeviceMessage message = new RFFindDeviceMessage();
                message.setFromFragment(getClass().getSimpleName());
                EventBus.getDefault().postSticky(message);
                mActivity.nextFragment(RFFindDeviceFragment.class);
            }
        } else if (id == R.id.restore_factory_view) {
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_toast_refresh_wait);
                return;
            }
            if (deviceListBean == null) {
                ToastUtil.showToastBottom(R.string.qn_please_get_device);
                return;
            }
            // deviceList holds only the authenticated online devices on display. An empty list
            // therefore blocks the restore even when the need-import count is above zero.
            if (ArrayUtil.isEmpty(deviceList)) {
                //没有设备
                ToastUtil.showToastBottom(R.string.qn_no_device_reset);
                return;
            }
            showRestoreFactoryDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        // Registering here lets the sticky RFDeviceListMessage set fromOpen, which initView reads.
        // It also lets BackRFDevListMessage events start a refetch.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // The countdown timer is cancelled before the view goes away so that it stops firing.
        // Unregistering stops any further refetches from events.
        stopRestoreFactoryTimer();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public Bundle onFragmentFinish() {
        return new Bundle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsEvent(BackRFDevListMessage message) {
        // Logs which screen sent the user back here.
        LogUtil.i("QuickNet", StringBuilderUtil.startBuilder("BackRFDevList").append(message.getFrom()).toString());
        // Returning from another screen restarts the list request with a fresh retry count.
        if (!refreshing) {
            showLoadingView();
        }
        listRetryCount = 1;
        mPresenter.requestDeviceList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting refreshing makes the success and failure paths close the pull-refresh indicator
        // instead of the loading view.
        refreshing = true;
        listRetryCount = 1;
        mPresenter.requestDeviceList();
    }

    @Override
    public void requestDeviceListFailure(int code, String msg) {
        // A 401 ends the request at once with no retry: the progress indicator is closed and the
        // operate-timeout dialog is shown.
        if ("HTTP_401".equals(msg)) {
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(false);
            } else {
                hideLoadingView();
            }
            mActivity.showOperateTimeoutDialog();
            return;
        }
        // listRetryCount starts at 1, so exactly one delayed retry runs. A second failure falls
        // through to the error report below.
        if (listRetryCount < 2) {
            handlerPostDelayed3(() -> {
                listRetryCount++;
                mPresenter.requestDeviceList();
            });
        } else {
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(false);
            } else {
                hideLoadingView();
            }
            // On mobile data, the mobile-data dialog replaces the error toast.
            if (NetworkUtil.checkNetworkIsMobileData(mActivity)) {
                mActivity.showMobileDataDialog();
                return;
            }
            // Known codes map to a formatted reason, and any other message is shown as is. A null
            // msg is shown as the unknown error.
            switch (msg == null ? "1001" : msg) {
                case "HTTP_404":
                    ToastUtil.showToastBottom(String.format(getString(R.string.oasis_get_dev_failure_s), getString(R.string.oasis_dev_low_version)));
                    break;
                case "1001":
                    ToastUtil.showToastBottom(String.format(getString(R.string.oasis_get_dev_failure_s), getString(R.string.oasis_unknown_error)));
                    break;
                case "2001":
                    ToastUtil.showToastBottom(String.format(getString(R.string.oasis_get_dev_failure_s), getString(R.string.oasis_dev_not_resp)));
                    break;
                default:
                    ToastUtil.showToastBottom(msg);
                    break;
            }
        }
    }

    @Override
    public void requestDeviceListSuccess(QNDeviceListBean data) {
        // The bean is stored before the build because buildDeviceList and the click handlers read
        // this field.
        this.deviceListBean = data;
        buildDeviceList();
    }

    @Override
    public void requestResetDeviceFailure(int code, String msg) {
        QNUtil.writeQuickNetLog("重置设备失败：" + msg);
        // A 401 marks every device in the batch failed with the timeout reason and ends the device
        // side without retrying.
        if ("HTTP_401".equals(msg)) {
            hideLoadingView();
            deviceResetDone = true;
            mActivity.showOperateTimeoutDialog();
            Iterator iterator = resetDevices.iterator();
            QNAppBean bean;
            while (iterator.hasNext()) {
                bean = ((QNDeviceBean) iterator.next());
                bean.setAppRFStatus(2);
                bean.setAppRFFailMsg(String.format(getString(R.string.oasis_rf_fail_s), getString(R.string.oasis_operate_timeout)));
            }
            onResetFinished();
            return;
        }
        // currElapsed is the time since the restore began, and the estimate becomes the larger of
        // the time since the last estimate and the estimate itself. Example: a first failure at
        // 4000 ms gives max(4000, 0) = 4000, and a retry is allowed because 30000 - 4000 - 3000 =
        // 23000 exceeds 4000.
        long currElapsed = System.currentTimeMillis() - resetStartTime;
        deviceElapsed = Math.max(currElapsed - deviceElapsed, deviceElapsed);
        if (deviceRetryCount < 2 && 30000L - currElapsed - 3000 > deviceElapsed) {
            handlerPostDelayed3(() -> {
                deviceRetryCount++;
                deviceResetDone = false;
                mPresenter.requestResetDevice(resetDevices);
            });
        } else {
            // When retries or time run out, every device in the batch gets status 2 and the same
            // mapped message. The device side then reports that it is done.
            deviceResetDone = true;
            String failMsg = getResetFailMessage(msg);
            Iterator iterator = resetDevices.iterator();
            QNAppBean bean;
            while (iterator.hasNext()) {
                bean = ((QNDeviceBean) iterator.next());
                bean.setAppRFStatus(2);
                bean.setAppRFFailMsg(failMsg);
            }
            onResetFinished();
        }
    }

    /**
     * Turns a failure code into a user message. An empty code gives the generic reset failure,
     * three known codes give formatted reasons, and anything else is returned unchanged.
     */
    public final String getResetFailMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return getString(R.string.oasis_rf_fail);
        }
        switch (msg) {
            case "1001":
                return String.format(getString(R.string.oasis_rf_fail_s), getString(R.string.oasis_unknown_error));
            case "2001":
                return String.format(getString(R.string.oasis_rf_fail_s), getString(R.string.oasis_dev_not_resp));
            case "HTTP_404":
                return String.format(getString(R.string.oasis_rf_fail_s), getString(R.string.oasis_dev_low_version));
            default:
                return msg;
        }
    }

    @Override
    public void requestResetDeviceSuccess(List<RespRFDeviceBean> beanList) {
        // Rebuilds resetDevices to hold only devices whose IP matches a response entry with a
        // nonzero error_code. Devices that are missing from the response, or that have code 0,
        // count as reset. Example: if A and B were sent and the response lists B with code 5,
        // resetDevices becomes [B].
        ArrayList lastList = new ArrayList(resetDevices);
        resetDevices = new ArrayList();
        for (int i = 0; beanList != null && i < beanList.size(); i++) {
            RespRFDeviceBean bean = beanList.get(i);
            if (bean.getError_code() != 0) {
                Iterator iterator;
                String ipAddress = bean.getIp_address();
                QNDeviceBean dev;
                for (iterator = lastList.iterator(); iterator.hasNext(); ) {
                    dev = ((QNDeviceBean) iterator.next());
                    String ip = dev.getIp_address();
                    if (ip != null && ip.equals(ipAddress)) {
                        resetDevices.add(dev);
                    }
                }
            }
        }
        long currElapsed = System.currentTimeMillis() - resetStartTime;
        deviceElapsed = Math.max(currElapsed - deviceElapsed, deviceElapsed);
        // A retry needs at least one failed device plus the same count and time limits as the
        // failure path, and it resends only the failed subset.
        if (resetDevices.size() > 0 && deviceRetryCount < 2 && 30000L - currElapsed - 3000 > deviceElapsed) {
            handlerPostDelayed3(() -> {
                deviceRetryCount++;
                deviceResetDone = false;
                mPresenter.requestResetDevice(resetDevices);
            });
        } else {
            // On the final pass, each remaining failed device takes status 2 and the error_msg of
            // its matching response entry. If several entries match, the last one wins.
            deviceResetDone = true;
            Iterator devIterator;
            for (devIterator = resetDevices.iterator(); devIterator.hasNext(); ) {
                QNDeviceBean dev = (QNDeviceBean) devIterator.next();
                for (int index = 0; beanList != null && index < beanList.size(); index++) {
                    RespRFDeviceBean bean = beanList.get(index);
                    if (bean.getError_code() != 0) {
                        String ipAddress = bean.getIp_address();
                        String ip = dev.getIp_address();
                        if (ip != null && ip.equals(ipAddress)) {
                            dev.setAppRFStatus(2);
                            dev.setAppRFFailMsg(bean.getError_msg());
                        }
                    }
                }
            }
            onResetFinished();
        }
    }

    @Override
    public void requestResetProjectFailure(int code, String msg) {
        QNUtil.writeQuickNetLog("重置项目：" + msg);
        // A 401 on the project request marks every project in the batch failed with the timeout
        // reason and ends the project side at once.
        if ("HTTP_401".equals(msg)) {
            hideLoadingView();
            projectResetDone = true;
            mActivity.showOperateTimeoutDialog();
            Iterator iterator = resetProjects.iterator();
            QNAppBean bean;
            while (iterator.hasNext()) {
                bean = ((QNProjectBean) iterator.next());
                bean.setAppRFStatus(2);
                bean.setAppRFFailMsg(String.format(getString(R.string.oasis_rf_fail_s), getString(R.string.oasis_operate_timeout)));
            }
            onResetFinished();
            return;
        }
        long currElapsed = System.currentTimeMillis() - resetStartTime;
        projectElapsed = Math.max(currElapsed - projectElapsed, projectElapsed);
        // The budget check matches the device path but uses the project counter and estimate.
        // projectResetDone stays false while a retry is pending.
        if (projectRetryCount < 2 && 30000L - currElapsed - 3000 > projectElapsed) {
            handlerPostDelayed3(() -> {
                projectRetryCount++;
                mPresenter.requestResetProject(resetProjects);
            });
        } else {
            projectResetDone = true;
            String failMsg = getResetFailMessage(msg);
            Iterator iterator = resetProjects.iterator();
            QNAppBean bean;
            while (iterator.hasNext()) {
                bean = ((QNProjectBean) iterator.next());
                bean.setAppRFStatus(2);
                bean.setAppRFFailMsg(failMsg);
            }
            onResetFinished();
        }
    }

    @Override
    public void requestResetProjectSuccess(List<RespRFProjectBean> beanList) {
        Iterator iterator;
        // Keeps only projects whose name matches a response entry with a nonzero error_code.
        // Projects are matched by project_name, not by IP.
        ArrayList lastList = new ArrayList(resetProjects);
        resetProjects = new ArrayList();
        for (int index = 0; beanList != null && index < beanList.size(); index++) {
            String projectName;
            RespRFProjectBean bean = beanList.get(index);
            projectName = bean.getProject_name();
            if (bean.getError_code() != 0) {
                QNProjectBean project;
                for (iterator = lastList.iterator(); iterator.hasNext(); ) {
                    project = ((QNProjectBean) iterator.next());
                    String name = project.getProject_name();
                    if (name != null && name.equals(projectName)) {
                        resetProjects.add(project);
                    }
                }
            }
        }
        long currElapsed = System.currentTimeMillis() - resetStartTime;
        projectElapsed = Math.max(currElapsed - projectElapsed, projectElapsed);
        // A retry resends only the projects that failed, within the same count and 30-second
        // budget.
        if (resetProjects.size() > 0 && projectRetryCount < 2 && 30000L - currElapsed - 3000 > projectElapsed) {
            handlerPostDelayed3(() -> {
                projectRetryCount++;
                mPresenter.requestResetProject(resetProjects);
            });
        } else {
            // On the final pass, each remaining failed project takes status 2 and its entry's
            // error_msg; onResetFinished later copies that message to the project's devices.
            projectResetDone = true;
            Iterator resetIterator;
            for (resetIterator = resetProjects.iterator(); resetIterator.hasNext(); ) {
                QNProjectBean project = ((QNProjectBean) resetIterator.next());
                for (int index = 0; beanList != null && index < beanList.size(); index++) {
                    RespRFProjectBean bean = beanList.get(index);
                    if (bean.getError_code() != 0) {
                        String name = project.getProject_name();
                        String projectName = bean.getProject_name();
                        if (name != null && name.equals(projectName)) {
                            project.setAppRFStatus(2);
                            project.setAppRFFailMsg(bean.getError_msg());
                        }
                    }
                }
            }
            onResetFinished();
        }
    }

    /**
     * This can be called repeatedly: a null timer is skipped and the field is always cleared.
     */
    public void stopRestoreFactoryTimer() {
        if (restoreFactoryTimer != null) {
            restoreFactoryTimer.cancel();
        }
        restoreFactoryTimer = null;
    }

    public static int getColorOf(RFDeviceListFragment fragment, int colorRes) {
        return fragment.getColor(colorRes);
    }

    @Override
    public IRFDeviceListFragmentPresenter initPresenter() {
        return new DeviceListFragmentPresenter(this);
    }

    /**
     * Every terminal path of both reset sides calls this method, and it acts only once both done
     * flags are set. When the first side finishes, the method only logs which side is still
     * pending.
     */
    public final synchronized void onResetFinished() {
        if (projectResetDone && deviceResetDone) {
            resetting = false;
            hideLoadingView();
            String msg = getClass().getSimpleName() + "恢复出厂结束";
            mActivity.stopWiFiStatusTimer(msg);

            // At this point both lists hold only failures, so two empty lists mean every reset
            // succeeded.
            if (ArrayUtil.isEmpty(resetDevices) && ArrayUtil.isEmpty(resetProjects)) {
                //都成功
                showResetSuccessDialog();
            } else {
                //有失败，展示失败列表
                ArrayList list = new ArrayList();
                int index;
                List<QNDeviceBean> devList;
                // A failed project marks each of its devices with status normal as failed, using
                // the project's message, because one failure counts for every device in that
                // project.
                for (index = 0; resetProjects != null && index < resetProjects.size(); index++) {
                    QNProjectBean project = (QNProjectBean) resetProjects.get(index);
                    devList = project.getDev_list();
                    int d = 0;
                    while (devList != null && d < devList.size()) {
                        QNDeviceBean devBean = devList.get(d);
                        String status = devBean.getStatus();
                        if ("normal".equalsIgnoreCase(status)) {
                            devBean.setAppRFStatus(2);
                            //项目下有一个失败就都失败
                            devBean.setAppRFFailMsg(project.getAppRFFailMsg());
                            list.add(devBean);
                        }
                        d++;
                    }
                }
                // Standalone failures already carry their message from the response or failure
                // handlers, so only their status is set again.
                for (index = 0; resetDevices != null && index < resetDevices.size(); index++) {
                    QNDeviceBean device = (QNDeviceBean) resetDevices.get(index);
                    device.setAppRFStatus(2);
                    list.add(device);
                }
                RFFailDevListMessage message = new RFFailDevListMessage();
                message.setDeviceList(list);

                // While the fragment is stopped, the navigation is stored in resumeRunListener
                // instead of being done now.
                if (isFragmentStop) {
                    resumeRunListener = () -> {
                        openFailDeviceList(message);
                    };
                    return;
                }
                openFailDeviceList(message);
            }
            return;
        }
        if (!projectResetDone) {
            LogUtil.e("QuickNet", "项目重置未结束");
        }
        if (!deviceResetDone) {
            LogUtil.e("QuickNet", "设备重置未结束");
        }
    }

    private void openFailDeviceList(RFFailDevListMessage message) {
        EventBus.getDefault().postSticky(message);
        mActivity.nextFragment(RFFailDevListFragment.class);
    }

    /**
     * The dialog cannot be cancelled and has one button, which finishes the hosting activity.
     */
    public final void showResetSuccessDialog() {
        NewNoticeDialog.getInstance(mActivity).
                setMessage(R.string.oasis_rf_success_and_back).
                setMsgGravity(Gravity.START).
                setHideCancelView(true).
                setCancelable(false).setCanceledOnTouchOutside(false).
                setSureText(R.string.oasis_me_known).
                setSureView(view -> {
                    mActivity.finish();
                }).show();
    }

    private void startRestoreFactory(View view) {
        // Clicks on confirm are ignored until the countdown reaches zero.
        if (countdownSeconds > 0) {
            //未倒计时结束
            return;
        }
        restoreFactoryDialog.dismiss();
        // On mobile data the restore is abandoned after the dialog has closed.
        if (NetworkUtil.checkNetworkIsMobileData(mActivity)) {
            mActivity.showMobileDataDialog();
            return;
        }
        // Only named projects and standalone devices that passed authentication are sent for
        // reset; all others are skipped without notice.
        resetProjects = new ArrayList();
        List<QNProjectBean> projectList = deviceListBean.getProjectList();
        int index;
        for (index = 0; projectList != null && index < projectList.size(); index++) {
            QNProjectBean item = projectList.get(index);
            if (TextUtils.isEmpty(item.getProject_name())) {
                continue;
            }
            if (item.isPass_auth()) {
                resetProjects.add(item);
            }
        }
        resetDevices = new ArrayList();
        List<QNDeviceBean> unAddList = deviceListBean.getUnAddList();
        for (index = 0; unAddList != null && index < unAddList.size(); index++) {
            QNDeviceBean dev = unAddList.get(index);
            if (dev.isPass_auth()) {
                resetDevices.add(dev);
            }
        }
        if (ArrayUtil.isEmpty(resetProjects) && ArrayUtil.isEmpty(resetDevices)) {
            ToastUtil.showToastBottom("暂无可恢复出厂设备");
            return;
        }
        showLoadingView(R.string.oasis_restore_factory);
        resetting = true;
        // The start time is taken and both estimates are zeroed, so each restore gets its own
        // fresh 30-second budget.
        resetStartTime = System.currentTimeMillis();
        projectElapsed = deviceElapsed = 0L;

        // Both requests go out together. A side with nothing to send is marked done at once, so
        // onResetFinished waits only for the side still in flight.
        if (ArrayUtil.isNotEmpty(resetProjects)) {
            projectResetDone = false;
            projectRetryCount = 1;
            mPresenter.requestResetProject(resetProjects);
        } else {
            projectResetDone = true;
        }
        if (ArrayUtil.isNotEmpty(resetDevices)) {
            deviceResetDone = false;
            deviceRetryCount = 1;
            mPresenter.requestResetDevice(resetDevices);
        } else {
            deviceResetDone = true;
        }
    }

    public final void showRestoreFactoryDialog() {
        // The dialog is built once and reused; later calls only show it again and restart the
        // countdown.
        if (restoreFactoryDialog == null) {
            //禁止重复创建
            restoreFactoryDialog = new Dialog(mActivity, R.style.AlertDialogStyle);
            View contentView = View.inflate(mActivity, R.layout.dialog_rf_restore_factory, null);

            TextView textView = contentView.findViewById(R.id.text_view);
            String tipA = getString(R.string.oasis_rf_confirm_tip_a);
            // Highlights tipA inside the confirmation text in the given colour.
            SpannableUtil.setTextViewSpan(textView, getString(R.string.oasis_rf_confirm_tip), tipA, getColor(R.color.color_0076CB));

            restoreFactoryDialog.setContentView(contentView);
            FrameLayout frameLayout = contentView.findViewById(R.id.frame_layout);
            // Stretches the dialog content to the full screen width.
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    DisplayUtil.getScreenWidthPixel(mActivity),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            sureView = contentView.findViewById(R.id.sure_view);
            sureView.setOnClickListener(this::startRestoreFactory);
            contentView.findViewById(R.id.cancel_view).setOnClickListener(v -> {
                //取消
                restoreFactoryDialog.dismiss();
            });

            restoreFactoryDialog.setCancelable(true);
            // The dismiss listener stops the countdown whenever the dialog closes. The final
            // setCancelable(false) leaves the two buttons as the only way to close it.
            restoreFactoryDialog.setOnDismissListener(dialog -> stopRestoreFactoryTimer());
            restoreFactoryDialog.setCancelable(false);
            restoreFactoryDialog.setCanceledOnTouchOutside(false);
        }
        // Each new show cancels any old timer, resets the countdown to 5, and greys out the
        // disabled confirm button with the seconds shown.
        if (!restoreFactoryDialog.isShowing()) {
            restoreFactoryDialog.show();
            stopRestoreFactoryTimer();
            restoreFactoryTimer = new Timer();
            countdownSeconds = 5;
            sureView.setEnabled(false);
            sureView.setText(String.format(getString(R.string.oasis_app_sure_s), countdownSeconds));
            sureView.setBackgroundResource(R.drawable.rr_bg_f8f8f8_r40);
            sureView.setTextColor(getColor(R.color.text_color_999));
            // The task receives this fragment and runs every second, starting one second after the
            // dialog appears.
            restoreFactoryTimer.schedule(new DeviceListTimerTask(this), 1000, 1000);
        }
    }

    /**
     * 构造设备列表，同时渲染设备界面
     */
    public final void buildDeviceList() {
        // Sorting and counting run on a new thread, and the views are touched only through
        // runOnUiThread. The bean's own device lists are sorted in place.
        new Thread(() -> {
            if (isDestroyView) {
                return;
            }
            int index;
            // isAuthTimeout turns on the timeout tip. needImportCount counts normal devices in
            // projects that failed authentication, plus standalone devices that failed it.
            boolean isAuthTimeout = false;
            int needImportCount = 0;
            //排序过滤
            ArrayList listedDevices = new ArrayList();
            QNDeviceListBean data = deviceListBean;
            if (data != null) {
                List<QNProjectBean> list = data.getProjectList();
                for (index = 0; list != null && index < list.size(); index++) {
                    QNProjectBean project = list.get(index);
                    List<QNDeviceBean> devList = project.getDev_list();
                    // Projects with no name or no devices are skipped entirely.
                    if (TextUtils.isEmpty(project.getProject_name()) || ArrayUtil.isEmpty(devList)) {
                        continue;
                    }
                    Collections.sort(devList);
                    // In an authenticated project, devices with status normal are listed. In other
                    // projects they are only counted as needing import.
                    if (project.isPass_auth()) {
                        //鉴权通过
                        for (int d = 0; d < devList.size(); d++) {
                            QNDeviceBean bean = devList.get(d);
                            if ("normal".equalsIgnoreCase(bean.getStatus())) {
                                listedDevices.add(bean);
                                // The tip is also turned on when such a device belongs to a
                                // project after the first one in the list, that is, when index is
                                // above 0.
                                if (!isAuthTimeout && index > 0) {
                                    isAuthTimeout = true;
                                }
                            }
                        }
                        continue;
                    }
                    for (int d = 0; d < devList.size(); d++) {
                        QNDeviceBean dev = devList.get(d);
                        if ("normal".equalsIgnoreCase(dev.getStatus())) {
                            needImportCount++;
                            if (!isAuthTimeout && index > 0) {
                                isAuthTimeout = true;
                            }
                        }
                    }
                }
                List<QNDeviceBean> unAddList = deviceListBean.getUnAddList();
                if (!ArrayUtil.isEmpty(unAddList)) {
                    //独立设备默认鉴权超时
                    isAuthTimeout = true;
                    Collections.sort(unAddList);
                    for (index = 0; index < unAddList.size(); index++) {
                        QNDeviceBean bean = unAddList.get(index);
                        if (bean.isPass_auth()) {
                            listedDevices.add(bean);
                        } else {
                            needImportCount++;
                        }
                    }
                }
            }

            //再统一排序
            Collections.sort(listedDevices);
            // Copies are made into effectively final locals so the UI lambda can capture them.
            boolean isAuthTimeoutFinal = isAuthTimeout;
            int needImportCountFinal = needImportCount;
            List deviceListFinal = listedDevices;
            mActivity.runOnUiThread(() -> {
                updateDeviceViews(isAuthTimeoutFinal, needImportCountFinal, deviceListFinal);
            });
        }).start();
    }

    private void updateDeviceViews(boolean isAuthTimeout, int needImportCount, List deviceListFinal) {
        // The UI thread may run this after the view was destroyed, so it returns early in that
        // case.
        if (isDestroyView) {
            return;
        }
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
        findViewById(R.id.dev_auth_timeout_tip_view).
                setVisibility(isAuthTimeout ? View.VISIBLE : View.GONE);
        needImportDeviceLayout.setVisibility(needImportCount > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 get horizontal padding to fit the wider three-digit badge.
        if (needImportCount > 99) {
            int padding = getResources().getDimensionPixelSize(R.dimen.x10);
            needImportDeviceCountView.setPadding(padding, 0, padding, 0);
        } else {
            needImportDeviceCountView.setPadding(0, 0, 0, 0);
        }
        needImportDeviceCountView.setText(String.valueOf(needImportCount));

        // The shared list is refilled in place, counted for the header, and then handed to the
        // adapter.
        deviceList.clear();
        deviceList.addAll(deviceListFinal);
        String deviceCount = String.format(getString(R.string.RF_online_device_d), deviceList.size());
        onlineDeviceCountView.setText(deviceCount);

        deviceAdapter.setBeanList(deviceList);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(RFDeviceListMessage message) {
        // Removing the sticky event stops it from being delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(message);
        fromOpen = message.isFromOpen();
    }
}
