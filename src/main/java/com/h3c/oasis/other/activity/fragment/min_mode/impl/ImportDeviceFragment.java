/*
 * Shows the devices found for one shop and imports the chosen ones, driving two server-side tasks
 * by timer polling. The shop arrives as a sticky AutomaticLogonMessage, which is delivered when
 * onCreate registers with EventBus, and so before initView loads the list. For discovery, the
 * previous task is cancelled and a new one started, and the result callbacks keep rescheduling a
 * DiscoveryTimerTask until the status is no longer 1; then the list is reloaded. For import,
 * startImport marks the selection, the returned task id is polled with ImportResultPollTask until
 * status 0, and handleImportResult writes per-device fail codes. The refreshing and importing
 * flags keep these flows from overlapping.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IImportDeviceFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.device_manage.DeviceAddMessage;
import com.h3c.oasis.other.domain.message.min_mode.AutomaticLogonMessage;
import com.h3c.oasis.other.domain.message.min_mode.ImportDeviceBackMessage;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;
import com.h3c.oasis.other.domain.min_mode.ImportDevResultBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IImportDeviceFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import fenbevel.adapter4.ImportDeviceAdapter;
import fenbevel.minmode.DiscoveryTimerTask;
import fenbevel.minmode.ImportResultPollTask;
import fenbevel.minmode2.ImportDeviceFragmentPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @功能 二元：导入设备
 */
public class ImportDeviceFragment extends BaseStacksFragment<IImportDeviceFragmentPresenter,
        OtherStacksActivity> implements IImportDeviceFragmentView, View.OnClickListener,
        OnRefreshListener, OnOtherClickListener<DiscoverDeviceBean> {
    /**
     * Set by onParamsEvent and needed by every request, so initView closes the fragment when it is
     * still null.
     */
    public ShopInfoBean shopInfo;
    /**
     * 等待导入门店设备数
     */
    public TextView waitImportTextView;
    /**
     * 刷新布局
     */
    public SmartRefreshLayout refreshLayout;
    /**
     * 是否操作列表刷新
     */
    public boolean refreshing;
    /**
     * 列表适配器
     */
    public ImportDeviceAdapter adapter;
    /**
     * 发现设备的集合（发现设备结果集合）
     */
    public ArrayList<DiscoverDeviceBean> discoveredDevices;
    /**
     * 选中设备的集合
     */
    public ArrayList<DiscoverDeviceBean> selectedDevices;
    /**
     * 发现设备-定时器任务时间
     */
    public Timer discoverTimer;
    /**
     * 导入设备-定时器任务时间
     */
    public Timer importTimer;
    /**
     * 轮询结果任务id
     */
    public String taskId;
    /**
     * 是否已经执行了导入流程
     */
    public boolean importing;
    /**
     * 是否导入了新设备
     */
    public boolean importedDevice;
    /**
     * 正在发现设备的弹框
     */
    public AlertDialog discoveringDialog;
    /**
     * 正在导入设备的弹框
     */
    public AlertDialog importingDialog;

    @Override
    public int getContentView() {
        return R.layout.fragment_automatic_logon;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.oasis_device_automatic_logon);
        View imageOperateView = initImageOperateView(R.mipmap.share_image_black, this);
        imageOperateView.setVisibility(View.GONE);
        initLoadingView();

        waitImportTextView = findViewById(R.id.wait_import_text_view);
        waitImportTextView.setVisibility(View.GONE);
        // Shows a placeholder count until the first list arrives; the view itself stays hidden
        // until then.
        waitImportTextView.setText(getString(R.string.oasis_wait_import_dev_s,
                getString(R.string.default_count_1)));

        //刷新布局
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        //设备列表
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(null);
        // The adapter holds this same list instance. Later code clears and refills it in place and
        // calls setBeanList to redraw, and never replaces it.
        discoveredDevices = new ArrayList<>();
        adapter = new ImportDeviceAdapter(mActivity, discoveredDevices);
        recyclerView.setAdapter(adapter);
        adapter.setOtherClickListener(this);

        findViewById(R.id.discover_dev_view).setOnClickListener(this);
        findViewById(R.id.import_dev_view).setOnClickListener(this);
        findViewById(R.id.discover_device_view).setOnClickListener(this);
        findViewById(R.id.known_view).setOnClickListener(this);

        // During a pull-to-refresh the refresh header already shows progress, so the full loading
        // view is skipped.
        if (!refreshing) {
            showLoadingView();
        }
        mPresenter.requestNewDiscoverDevice(shopInfo.getShopId());
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any branch runs.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back || id == R.id.known_view) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.operate_image_view) {
            mActivity.nextFragment(ImportDeviceSettingFragment.class);
        } else if (id == R.id.import_dev_view) {
            // Import needs a finished list: it is blocked while a refresh runs or when nothing was
            // discovered.
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_please_waiting);
                return;
            }
            if (ArrayUtil.isEmpty(discoveredDevices)) {
                ToastUtil.showToastBottom(R.string.oasis_no_import_dev);
                return;
            }
            if (importing) {
                ToastUtil.showToastBottom(R.string.oasis_importing_wait);
                return;
            }
            selectedDevices = new ArrayList<>();
            DiscoverDeviceBean deviceBean;
            int failCode;
            for (int i = 0; i < discoveredDevices.size(); i++) {
                deviceBean = discoveredDevices.get(i);
                failCode = deviceBean.getAppFailCode();
                // Devices whose last fail code is Integer.MIN_VALUE (marked as imported), 99, 101
                // or 17 are left out. Every other device, including ones that failed with other
                // codes, is offered again.
                if (failCode != Integer.MIN_VALUE
                        && failCode != 99
                        && failCode != 101
                        && failCode != 17) {
                    selectedDevices.add(deviceBean);
                }
            }
            // The import starts only after the user confirms the notice dialog.
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_import_device_tip,
                    true, confirmView -> startImport());
        } else if (id == R.id.discover_device_view || id == R.id.discover_dev_view) {
            if (importing) {
                ToastUtil.showToastBottom(R.string.oasis_importing_wait);
                return;
            }
            //先取消上次的任务
            mPresenter.requestCancel();
            // The dialog is shown before the request so it covers the whole discovery. It stays up
            // until a result callback dismisses it or the user closes it.
            showDiscoveringDialog();
            mPresenter.requestDiscoveringDevice(shopInfo.getShopId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky AutomaticLogonMessage at once on the main thread,
        // so shopInfo is set before initView runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        ImportDeviceBackMessage backMessage = new ImportDeviceBackMessage();
        // Posted sticky so a subscriber that registers later still receives it; shop id 0 is sent
        // when no shop was ever set. importedDevice is true once any import was started, whatever
        // its outcome.
        backMessage.setShopId(shopInfo == null ? 0L : shopInfo.getShopId());
        backMessage.setImportedDevice(importedDevice);
        EventBus.getDefault().postSticky(backMessage);
        // Cancelling both timers stops any pending poll task from firing after the view is gone.
        if (discoverTimer != null) {
            discoverTimer.cancel();
        }
        discoverTimer = null;
        if (importTimer != null) {
            importTimer.cancel();
        }
        importTimer = null;
        EventBus.getDefault().removeStickyEvent(AutomaticLogonMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus事件
     *
     * @param message 门店
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(AutomaticLogonMessage message) {
        // Consumed once: it is removed so it is not delivered again to later registrations.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // While an import runs, a refresh is refused and the header is closed in a failed state so
        // it does not keep spinning.
        if (importing) {
            ToastUtil.showToastBottom(R.string.oasis_importing_wait);
            refreshLayout.finishRefresh(false);
            return;
        }
        // Set before the request so the response handlers close the refresh header and the loading
        // view is skipped.
        refreshing = true;
        mPresenter.requestNewDiscoverDevice(shopInfo.getShopId());
    }

    @Override
    public void requestDiscoveringDeviceFailure(int code, String msg) {
        // Discovery could not start, so the dialog is closed and the server message is shown.
        if (discoveringDialog != null && discoveringDialog.isShowing()) {
            discoveringDialog.dismiss();
        }
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void requestDiscoveringDeviceSuccess(String taskId) {
        // An empty task id is treated as a failed start, and nothing is polled.
        if (TextUtils.isEmpty(taskId)) {
            if (discoveringDialog != null && discoveringDialog.isShowing()) {
                discoveringDialog.dismiss();
            }
            ToastUtil.showToastBottom(R.string.oasis_discover_device_fail);
            return;
        }
        // Cancelling and replacing the Timer keeps at most one discovery poll pending. The first
        // poll runs 1000 ms after the task starts.
        if (discoverTimer != null) {
            discoverTimer.cancel();
        }
        discoverTimer = null;
        discoverTimer = new Timer();
        DiscoveryTimerTask timerTask = new DiscoveryTimerTask(this);
        discoverTimer.schedule(timerTask, 1000);
    }

    @Override
    public void requestDiscoveringResultFailure(int code, String msg) {
        // Only special error codes are shown to the user. Any failure retries the poll after 3000
        // ms with the dialog still up, so polling continues until a success arrives with a status
        // other than 1.
        if (com.h3c.oasis.base.common.RequestStatus.isSpecialErrorCode(code)) {
            ToastUtil.showToastBottom(msg);
        }
        if (discoverTimer != null) {
            discoverTimer.cancel();
        }
        discoverTimer = null;
        discoverTimer = new Timer();
        DiscoveryTimerTask timerTask = new DiscoveryTimerTask(this);
        discoverTimer.schedule(timerTask, 3000);
    }

    @Override
    public void requestDiscoveringResultSuccess(int status) {
        // Status 1 polls again after 2000 ms. Any other status ends discovery: the list is emptied
        // and shown as loading, and the fresh list is fetched 3000 ms later.
        if (status == 1) {
            if (discoverTimer != null) {
                discoverTimer.cancel();
            }
            discoverTimer = null;
            discoverTimer = new Timer();
            DiscoveryTimerTask timerTask = new DiscoveryTimerTask(this);
            discoverTimer.schedule(timerTask, 2000);
        } else {
            if (discoveringDialog != null && discoveringDialog.isShowing()) {
                discoveringDialog.dismiss();
            }
            if (discoverTimer != null) {
                discoverTimer.cancel();
            }
            discoverTimer = null;
            discoveredDevices.clear();
            adapter.setBeanList(discoveredDevices);
            showLoadingView();
            // Nothing removes this delayed post when the view is destroyed, so the reload method
            // checks isDestroyView itself.
            new Handler().postDelayed(this::reloadDiscoveredDevices, 3000);
        }
    }

    @Override
    public void requestImportingDeviceFailure(int code, String msg) {
        // The request itself failed. Each selected bean gets local code -4 with the message as its
        // reason, and then resetImportState redraws the list and unlocks the flows.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_import_dev_fail);
        DiscoverDeviceBean deviceBean;
        for (int i = 0; i < selectedDevices.size(); i++) {
            deviceBean = selectedDevices.get(i);
            deviceBean.setAppImporting(false);
            deviceBean.setAppFailCode(-4);
            deviceBean.setAppFailReason(msg);
        }
        resetImportState();
    }

    @Override
    public void requestImportingDeviceSuccess(String taskId) {
        String msg;
        // A start without a task id is handled as a failure, with local code -3 and a data-error
        // reason for every selected bean.
        if (TextUtils.isEmpty(taskId)) {
            msg = getString(R.string.oasis_data_error);
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_import_dev_fail);
            DiscoverDeviceBean deviceBean;
            for (int i = 0; i < selectedDevices.size(); i++) {
                deviceBean = selectedDevices.get(i);
                deviceBean.setAppImporting(false);
                deviceBean.setAppFailCode(-3);
                deviceBean.setAppFailReason(msg);
            }
            resetImportState();
            return;
        }
        // The id is stored on the fragment, and the first import poll is scheduled 1000 ms later,
        // replacing any poll still pending.
        this.taskId = taskId;
        if (importTimer != null) {
            importTimer.cancel();
        }
        importTimer = null;
        importTimer = new Timer();
        ImportResultPollTask timerTask = new ImportResultPollTask(this);
        importTimer.schedule(timerTask, 1000);
    }

    @Override
    public void requestImportingResultFailure(int code, String msg) {
        // Same retry rule as discovery: special codes are shown as a toast, and the poll is
        // retried after 3000 ms with the importing dialog left open.
        if (com.h3c.oasis.base.common.RequestStatus.isSpecialErrorCode(code)) {
            ToastUtil.showToastBottom(msg);
        }
        if (importTimer != null) {
            importTimer.cancel();
        }
        importTimer = null;
        importTimer = new Timer();
        ImportResultPollTask timerTask = new ImportResultPollTask(this);
        importTimer.schedule(timerTask, 3000);
    }

    @Override
    public void requestImportingResultSuccess(ImportDevResultBean resultBean) {
        // Status 1 polls again after 2000 ms, and status 0 means the task finished and its counts
        // are applied. Any other status marks every selected device with local code -2.
        int status = resultBean.getStatus();
        if (importTimer != null) {
            importTimer.cancel();
        }
        importTimer = null;
        if (status == 1) {
            importTimer = null;
            importTimer = new Timer();
            ImportResultPollTask timerTask = new ImportResultPollTask(this);
            importTimer.schedule(timerTask, 2000);
        } else if (status == 0) {
            handleImportResult(resultBean);
        } else {
            String msg = getString(R.string.oasis_import_dev_error);
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_import_dev_fail);
            DiscoverDeviceBean deviceBean;
            for (int i = 0; i < selectedDevices.size(); i++) {
                deviceBean = selectedDevices.get(i);
                deviceBean.setAppImporting(false);
                deviceBean.setAppFailCode(-2);
                deviceBean.setAppFailReason(msg);
            }
            resetImportState();
        }
    }

    @Override
    public void requestNewDiscoverDeviceFailure(int code, String msg) {
        // Only a pull-to-refresh has a header to close, and on failure it is closed as failed.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        }
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void requestNewDiscoverDeviceSuccess(List<DiscoverDeviceBean> resultDevice) {
        // The list is refilled in place because the adapter holds the same instance. An empty or
        // null result hides the list and shows the no-import layout instead.
        discoveredDevices.clear();
        if (ArrayUtil.isEmpty(resultDevice)) {
            refreshLayout.setVisibility(View.GONE);
            findViewById(R.id.no_import_layout).setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.no_import_layout).setVisibility(View.GONE);
            discoveredDevices.addAll(resultDevice);
        }
        // The bottom bar and count appear only after the first response; for example, 3 devices
        // put "3" into the count text.
        findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        waitImportTextView.setText(getString(R.string.oasis_wait_import_dev_s,
                String.valueOf(discoveredDevices.size())));
        adapter.setBeanList(discoveredDevices);
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        }
        hideLoadingView();
    }

    /**
     * 展示发现设备-弹框
     */
    public final void showDiscoveringDialog() {
        // Built once and reused by later discoveries. It cannot be cancelled by back or an outside
        // touch, so only known_view or a discovery callback closes it; closing it does not stop
        // the polling.
        if (discoveringDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            View nextDialogView = View.inflate(mActivity, R.layout.dialog_discovering_device, null);
            builder.setView(nextDialogView);
            discoveringDialog = builder.create();
            discoveringDialog.setCancelable(false);
            discoveringDialog.setCanceledOnTouchOutside(false);

            ImageView imageView = nextDialogView.findViewById(R.id.image_view);
            Glide.with(mActivity).load(R.drawable.quick_net_auth_loading)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

            nextDialogView.findViewById(R.id.known_view).setOnClickListener(closeView ->
                    discoveringDialog.dismiss());
        }
        if (!discoveringDialog.isShowing()) {
            discoveringDialog.show();
        }
    }

    @Override
    public IImportDeviceFragmentPresenter initPresenter() {
        return new ImportDeviceFragmentPresenter(this);
    }

    @Override
    public void onOtherClickListener(int position, int mark, DiscoverDeviceBean data) {
        // A row tap imports just that one device and is refused while a refresh or an import runs.
        // Unlike the import button, it applies no fail-code filter.
        if (refreshing) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return;
        }
        if (importing) {
            ToastUtil.showToastBottom(R.string.oasis_importing_wait);
            return;
        }
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_import_device_tip,
                true, view -> {
                    selectedDevices = new ArrayList<>();
                    selectedDevices.add(data);
                    startImport();
                });
    }

    /**
     * 重新加载已发现的设备
     */
    private void reloadDiscoveredDevices() {
        // Runs from a delayed Handler post, so it may fire after the view or presenter is gone; in
        // that case it does nothing.
        if (isDestroyView || mPresenter == null) {
            return;
        }
        if (!refreshing) {
            showLoadingView();
        }
        mPresenter.requestNewDiscoverDevice(shopInfo.getShopId());
    }

    /**
     * 重置导入流程返回的状态为初始状态
     */
    public final void resetImportState() {
        // Unlocks refresh and import and closes the importing dialog.
        importing = false;
        refreshLayout.setEnableRefresh(true);
        if (importingDialog != null && importingDialog.isShowing()) {
            importingDialog.dismiss();
        }
        // The list is rebuilt from a copy, keeping every bean not marked Integer.MIN_VALUE. For
        // example, A (MIN_VALUE), B (12) and C (-1) leave B and C, and then the adapter redraws.
        List<DiscoverDeviceBean> list = new ArrayList<>(discoveredDevices);
        discoveredDevices.clear();
        DiscoverDeviceBean deviceBean;
        for (int i = 0; i < list.size(); i++) {
            deviceBean = list.get(i);
            if (deviceBean.getAppFailCode() != Integer.MIN_VALUE) {
                discoveredDevices.add(deviceBean);
            }
        }
        adapter.setBeanList(discoveredDevices);
    }

    /**
     * 处理导入结果
     *
     * @param resultBean 返回结果对象
     */
    public final void handleImportResult(ImportDevResultBean resultBean) {
        // The import counts as a total failure when the fail count equals the selection size, for
        // example 3 selected and 3 failed. Each bean then takes its code from failInfo, keyed by
        // serial number, or -1 when its serial is absent, plus a matching reason.
        if (selectedDevices.size() == resultBean.getFail()) {
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_import_dev_fail);
            JSONObject failInfo = resultBean.getFailInfo();
            int code;
            DiscoverDeviceBean deviceBean;
            for (int i = 0; i < selectedDevices.size(); i++) {
                deviceBean = selectedDevices.get(i);
                deviceBean.setAppImporting(false);
                code = -1;
                if (failInfo != null && failInfo.has(deviceBean.getSn())) {
                    code = JsonUtil.getIntFromJSON(failInfo, deviceBean.getSn());
                }
                deviceBean.setAppFailCode(code);
                deviceBean.setAppFailReason(getFailReason(code, deviceBean));
            }
            resetImportState();
        } else {
            // Any import that is not a total failure posts a DeviceAddMessage for this shop,
            // tagged with this class name as its source.
            DeviceAddMessage message = new DeviceAddMessage();
            message.setShopId(shopInfo.getShopId());
            message.setMsgFrom(getClass().getSimpleName());
            EventBus.getDefault().post(message);
            // Full success, where the success count equals the selection size, clears the list and
            // reloads it from the server after 1000 ms instead of going through resetImportState.
            if (resultBean.getSuccess() == selectedDevices.size()) {//全部成功
                importing = false;
                refreshLayout.setEnableRefresh(true);
                if (importingDialog != null && importingDialog.isShowing()) {
                    importingDialog.dismiss();
                }
                ViewUtil.showNoticeDialog(mActivity, R.string.oasis_import_dev_success);
                discoveredDevices.clear();
                adapter.setBeanList(discoveredDevices);
                showLoadingView();
                new Handler().postDelayed(this::reloadDiscoveredDevicesAfterImport, 1000);
            } else {//部分失败
                ViewUtil.showNoticeDialog(mActivity, R.string.oasis_some_import_dev_fail);
                JSONObject failInfo = resultBean.getFailInfo();
                int code;
                DiscoverDeviceBean deviceBean;
                for (int i = 0; i < selectedDevices.size(); i++) {
                    deviceBean = selectedDevices.get(i);
                    deviceBean.setAppImporting(false);
                    // For a partial result, such as 3 selected with 2 succeeding and 1 failing,
                    // the bean listed in failInfo keeps its code and reason. The other two get
                    // Integer.MIN_VALUE, so resetImportState drops them from the list.
                    if (failInfo != null && failInfo.has(deviceBean.getSn())) {
                        code = JsonUtil.getIntFromJSON(failInfo, deviceBean.getSn());
                        deviceBean.setAppFailCode(code);
                        deviceBean.setAppFailReason(getFailReason(code, deviceBean));
                    } else {
                        //导入成功的设备，重置状态时从列表中移除
                        deviceBean.setAppFailCode(Integer.MIN_VALUE);
                    }
                }
                resetImportState();
            }
        }
    }

    /**
     * 导入后重新加载已发现的设备
     */
    private void reloadDiscoveredDevicesAfterImport() {
        // Same guard as reloadDiscoveredDevices, used for the delayed post after a full success.
        if (isDestroyView || mPresenter == null) {
            return;
        }
        if (!refreshing) {
            showLoadingView();
        }
        mPresenter.requestNewDiscoverDevice(shopInfo.getShopId());
    }

    /**
     * 开始导入
     */
    public final void startImport() {
        //设置正在导入标记
        for (DiscoverDeviceBean deviceBean : selectedDevices) {
            // The beans are shared with discoveredDevices, so redrawing the full list shows the
            // importing marks.
            deviceBean.setAppImporting(true);
        }
        adapter.setBeanList(discoveredDevices);
        // Refresh is locked and importing is set before the request, so taps and refreshes are
        // refused until resetImportState runs or the import fully succeeds. importedDevice is set
        // now, before any outcome is known.
        refreshLayout.setEnableRefresh(false);
        // Cleared until the new start returns a task id.
        taskId = null;
        importing = true;
        importedDevice = true;
        showImportingDialog();
        mPresenter.requestImportingDevice(shopInfo.getShopId(), selectedDevices);
    }

    /**
     * 展示正在导入设备-弹框
     */
    public final void showImportingDialog() {
        // Built once and reused; only close_view or the import callbacks dismiss it, and closing
        // it leaves the poll running.
        if (importingDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            View nextDialogView =
                    View.inflate(mActivity, R.layout.dialog_importing_device, null);
            builder.setView(nextDialogView);
            importingDialog = builder.create();
            importingDialog.setCancelable(false);
            importingDialog.setCanceledOnTouchOutside(false);

            ImageView imageView = nextDialogView.findViewById(R.id.image_view);
            Glide.with(mActivity).load(R.drawable.quick_net_auth_loading)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

            nextDialogView.findViewById(R.id.close_view).setOnClickListener(closeView -> {
                if (importingDialog != null) {
                    importingDialog.dismiss();
                }
            });
        }
        if (!importingDialog.isShowing()) {
            importingDialog.show();
        }
    }

    /**
     * 获取导入失败原因
     *
     * @param code   错误码
     * @param bean   导入失败的设备
     */
    public final String getFailReason(int code, DiscoverDeviceBean bean) {
        // Maps server fail codes to text. Codes 99 and 101 include the shop name, and the local
        // negative codes fall through to the unknown-error text.
        if (code == 10) {
            return getString(R.string.oasis_import_fail_reason_10);
        } else if (code == 11) {
            return getString(R.string.oasis_import_fail_reason_11);
        } else if (code == 12) {
            return getString(R.string.oasis_import_fail_reason_12);
        } else if (code == 17) {//无权限
            return getString(R.string.oasis_no_permission);
        } else if (code == 99) {
            return getString(R.string.oasis_import_fail_reason_99, shopInfo.getShopName());
        } else if (code == 100) {
            // Code 100 names the device as the upper-case type plus the last four serial
            // characters; for example, type "ap" and serial "XY98765" give "AP(8765)". A null
            // field or a serial shorter than four characters leaves the text empty.
            String deviceLabel = "";
            try {
                String sn = bean.getSn();
                deviceLabel = bean.getType().toUpperCase() + "(" + sn.substring(sn.length() - 4) + ")";
            } catch (Exception e) {
                //ignore
            }
            return getString(R.string.oasis_import_fail_reason_100, deviceLabel);
        } else if (code == 101) {
            return getString(R.string.oasis_import_fail_reason_101, shopInfo.getShopName());
        } else {
            return getString(R.string.oasis_unknown_error);
        }
    }

    // Static accessors for the timer tasks in fenbevel.minmode.
    public static boolean isViewDestroyed(ImportDeviceFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedCheck(ImportDeviceFragment fragment) {
        return fragment.isDestroyView;
    }

    public static IImportDeviceFragmentPresenter getFragmentPresenter(ImportDeviceFragment fragment) {
        return fragment.mPresenter;
    }

    public static IImportDeviceFragmentPresenter getFragmentPresenterCopy(ImportDeviceFragment fragment) {
        return fragment.mPresenter;
    }
}
