/*
 * Shows the devices of the first project found for one SN and MAC pair, and runs a factory reset
 * of that project after a countdown-guarded confirmation. Parameters arrive as a sticky EventBus
 * message that is read when the fragment registers in onCreate, so initView can check them. The
 * list then comes from that message or from the presenter, whose callbacks drive the loading view,
 * pull-to-refresh and one automatic retry. A reset sets restoring, which blocks leaving. Its
 * failure callback retries once within a 30 second window before marking every device failed and
 * handing the list to RFFailDevListFragment through another sticky message.
 */
package com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.BaseQNFragment;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFDeviceList2Message;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.message.RFFailDevListMessage;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFDeviceListFragment2Presenter;
import com.h3c.oasis.other.utils.SpannableUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import fenbevel.quicknet2.RfDeviceListAdapter;
import fenbevel.restore.DeviceList2TimerTask;
import fenbevel.restorefactory.DeviceListFragment2Presenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RFDeviceListFragment2 extends BaseQNFragment<IRFDeviceListFragment2Presenter> implements
        IRFDeviceListFragment2View, View.OnClickListener, OnRefreshListener {

    /**
     * The last list received, either from the params message or from a successful fetch; null
     * means no list yet, which the reset button checks.
     */
    public QNDeviceListBean deviceListBean;
    /**
     * SN and MAC that identify the device for every fetch and reset call; both must be set by the
     * params message before initView runs.
     */
    public String devSn;
    public String devMac;

    public SmartRefreshLayout refreshLayout;
    /**
     * True while a pull-to-refresh runs, so completion callbacks end the refresh instead of hiding
     * the loading view.
     */
    public boolean refreshing;
    public TextView onlineCountView;
    public RfDeviceListAdapter deviceAdapter;
    /**
     * Holds only devices with normal status; the adapter shares this list, which is refilled in
     * place on each successful fetch.
     */
    public ArrayList<QNDeviceBean> deviceList;

    /**
     * Created on first use and reused afterwards; its confirm listener reads countdownSeconds.
     */
    public Dialog confirmDialog;
    public TextView sureView;
    public Timer restoreTimer;
    /**
     * Seconds left before the confirm button responds; reset to 5 each time the dialog is shown,
     * and clicks are ignored while it is above 0.
     */
    public int countdownSeconds = 5;

    /**
     * Attempts made for the current list fetch; it is set to 1 before a fetch, and a failure
     * retries only while it is below 2, so there is one retry at most.
     */
    public int loadRetryCount;

    /**
     * True from the confirmed reset until its success or final failure; it blocks back navigation
     * in the meantime.
     */
    public boolean restoring;
    /**
     * restoreStartTime is the wall-clock start of the reset, used to compute elapsed time on each
     * failure; resetRetryCount and lastRetryDelay feed the retry decision in
     * requestCurrProjectBySnMacFailure.
     */
    public long restoreStartTime;
    public int resetRetryCount;
    public long lastRetryDelay;

    // Accessors for the countdown timer task
    public static boolean isViewDestroyed(RFDeviceListFragment2 fragment) {
        return fragment.isDestroyView;
    }

    public static BaseStacksFragmentActivity getHostActivity(RFDeviceListFragment2 fragment) {
        return fragment.mActivity;
    }

    public static boolean hasViewDestroyed(RFDeviceListFragment2 fragment) {
        return fragment.isDestroyView;
    }

    public static int resolveColor(RFDeviceListFragment2 fragment, int colorRes) {
        return fragment.getColor(colorRes);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_rf_device_list2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Parameters come only from the sticky message delivered at registration; without both SN
        // and MAC no request can be made, so the fragment closes itself.
        if (devSn == null || devMac == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initStatusBarView().setVisibility(View.GONE);
        initBackView(this);
        initTitleView(R.string.device_list_title);
        initLoadingView();

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        onlineCountView = findViewById(R.id.online_device_count_view);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(null);
        deviceList = new ArrayList<>();
        deviceAdapter = new RfDeviceListAdapter(mActivity, deviceList, 1);
        recyclerView.setAdapter(deviceAdapter);

        findViewById(R.id.restore_factory_view).setOnClickListener(this);
        // A list passed in with at least one project is shown without a network call; otherwise
        // the list is fetched, with the retry count starting at 1.
        if (deviceListBean == null || ArrayUtil.isEmpty(deviceListBean.getProjectList())) {
            // A running pull-to-refresh already shows progress, so the loading view is shown only
            // otherwise.
            if (!refreshing) {
                showLoadingView();
            }
            loadRetryCount = 1;
            mPresenter.requestDeviceListBySnMac(devSn, devMac);
        } else {
            requestDeviceListBySnMacSuccess(deviceListBean);
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        // Returning true consumes the back press and keeps the user here while the reset is
        // running.
        if (restoring) {
            // 恢复出厂设置中
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View v) {
        // Returns early whenever ViewUtil.isClickIllegal rejects the click.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.back) {
            if (restoring) {
                // 恢复出厂设置中
                ToastUtil.showToastBottom(R.string.oasis_please_waiting);
                return;
            }
            mActivity.finishCurrFragment();
        } else if (id == R.id.restore_factory_view) {
            // Null means no list has been received yet.
            if (deviceListBean == null) {
                // 请获取设备列表
                ToastUtil.showToastBottom(R.string.qn_please_get_device);
                return;
            }
            // deviceList keeps only devices with normal status, so a fetched list with none of
            // them still blocks the reset here.
            if (ArrayUtil.isEmpty(deviceList)) {
                // 没有需要重置的设备
                ToastUtil.showToastBottom(R.string.qn_no_device_reset);
                return;
            }
            showRestoreConfirmDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A no-argument Handler binds to the calling thread's looper, which is the main thread
        // here because onCreate runs there.
        mHandler = new Handler();
        // Registering before the view is built lets the sticky params message be delivered at
        // once, so devSn and devMac are already set when initView checks them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Cancels any countdown timer before the view goes away, then unregisters to match
        // onCreate.
        stopRestoreFactoryTimer();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(RFDeviceList2Message message) {
        // Removing the sticky event consumes it, so a later registration does not receive the same
        // parameters again.
        EventBus.getDefault().removeStickyEvent(message);

        this.devSn = message.getDevSn();
        this.devMac = message.getDevMac();
        this.deviceListBean = message.getBean();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Each refresh starts a new fetch with the retry count back at 1.
        refreshing = true;
        loadRetryCount = 1;
        mPresenter.requestDeviceListBySnMac(devSn, devMac);
    }

// IRFDeviceListFragment2View start

    @Override
    public void requestDeviceListBySnMacSuccess(QNDeviceListBean deviceListBean) {
        this.deviceListBean = deviceListBean;

        // Only the first project is shown, so the list is expected to hold at least one project.
        QNProjectBean currProjectBean = deviceListBean.getProjectList().get(0);
        List<QNDeviceBean> devList = currProjectBean.getDev_list();
        ArrayList list = new ArrayList();
        if (ArrayUtil.isNotEmpty(devList)) {
            // Sorts the project's own list in place by QNDeviceBean's natural order before
            // filtering, so the kept devices stay in that order.
            Collections.sort(devList);
            for (int i = 0; i < devList.size(); i++) {
                QNDeviceBean bean = devList.get(i);
                // Keeps devices whose status equals "normal" ignoring case; for example, the
                // statuses normal, offline and NORMAL keep the first and third devices.
                if ("normal".equalsIgnoreCase(bean.getStatus())) {
                    list.add(bean);
                }
            }
        }

        // Ends whichever progress indicator the fetch started: the pull-to-refresh or the loading
        // view.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }

        // The shared list is refilled in place so the adapter and the reset click see the same
        // instance.
        deviceList.clear();
        deviceList.addAll(list);
        String tipForma = getString(R.string.RF_online_device_d);
        // For example, two kept devices put 2 into the online-count format string.
        String tip = String.format(tipForma, deviceList.size());
        onlineCountView.setText(tip);
        deviceAdapter.setBeanList(deviceList);
    }

    @Override
    public void requestDeviceListBySnMacFailure(int errorCode, @Nullable String errorMsg) {
        // A first failure, with loadRetryCount at 1, schedules one more fetch through
        // handlerPostDelayed3 and raises the count to 2; the next failure falls through to the
        // error display.
        if (loadRetryCount < 2) {
            handlerPostDelayed3(() -> {
                loadRetryCount++;
                mPresenter.requestDeviceListBySnMac(devSn, devMac);
            });
            return;
        }

        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }

        // On mobile data, the activity's mobile data dialog replaces the error toast.
        if (NetworkUtil.checkNetworkIsMobileData(mActivity)) {
            mActivity.showMobileDataDialog();
            return;
        }

        // Known message codes map to a readable reason inside the failure format; any other
        // message is shown as is.
        switch (errorMsg == null ? "1001" : errorMsg) {
            case "HTTP_404":
                // 设备版本过低
                ToastUtil.showToastBottom(String.format(getString(R.string.oasis_get_dev_failure_s), getString(R.string.oasis_dev_low_version)));
                break;

            case "2001":
                // 设备无响应
                ToastUtil.showToastBottom(String.format(getString(R.string.oasis_get_dev_failure_s), getString(R.string.oasis_dev_not_resp)));
                break;

            case "1001":
                // 未知异常
                ToastUtil.showToastBottom(String.format(getString(R.string.oasis_get_dev_failure_s), getString(R.string.oasis_unknown_error)));
                break;

            default:
                ToastUtil.showToastBottom(errorMsg);
                break;
        }
    }

    @Override
    public void requestCurrProjectBySnMacSuccess() {
        // Ends the reset state so back presses are no longer blocked.
        restoring = false;

        hideLoadingView();

        String tag = this.getClass().getSimpleName() + " 恢复出厂成功";
        mActivity.stopWiFiStatusTimer(tag);

        showRestoreSuccessDialog();
    }

    /**
     * The dialog has no cancel view and cannot be dismissed by back or an outside touch, so its
     * only exit is the button, which finishes the host activity; that cast assumes a
     * WifiOpeningActivity host.
     */
    public final void showRestoreSuccessDialog() {
        NewNoticeDialog dialog = NewNoticeDialog
                .getInstance(mActivity)
                // 恢复出厂设置成功并返回
                .setMessage(R.string.oasis_rf_success_and_back)
                .setMsgGravity(Gravity.START)
                .setHideCancelView(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                // 我知道了
                .setSureText(R.string.oasis_me_known)
                .setSureView(v -> {
                    mActivity.finish();
                });
        dialog.show();
    }

    @Override
    public void requestCurrProjectBySnMacFailure(int errorCode, @Nullable String errorMsg) {
        // delay is the time since the reset started, and lastRetryDelay becomes the larger of
        // delay minus its old value and its old value. For example, a first failure at 8000 ms
        // gives max(8000, 0) = 8000. Since 30000 - 8000 - 3000 = 19000 is above 8000 and
        // resetRetryCount is 1, one retry is scheduled and the count becomes 2, so any next
        // failure stops. A first failure at 20000 ms stops at once, because 30000 - 20000 - 3000 =
        // 7000 is not above 20000.
        long nowTime = System.currentTimeMillis();
        long delay = nowTime - restoreStartTime;
        lastRetryDelay = Math.max(delay - lastRetryDelay, lastRetryDelay);
        // 重试次数已达2次，或剩余时间不足以再次重试，则不再重试
        if (resetRetryCount >= 2
                || 30000L - delay - 3000L <= lastRetryDelay) {
            restoring = false;

            String errorMsgShow;
            // Every device gets the same failure status 2 and message, built from errorMsg: an
            // empty message gives the generic failure text, known codes map to a reason, and
            // anything else is shown as is.
            for (QNDeviceBean bean : deviceList) {
                // app端恢复出厂失败
                bean.setAppRFStatus(2);
                if (TextUtils.isEmpty(errorMsg)) {
                    // 恢复出厂设置失败
                    errorMsgShow = getString(R.string.oasis_rf_fail);
                } else {
                    switch (errorMsg) {
                        case "HTTP_404":
                            errorMsgShow = String.format(getString(R.string.oasis_rf_fail_s),
                                    getString(R.string.oasis_dev_low_version));
                            break;

                        case "2001":
                            // 设备无响应
                            errorMsgShow = String.format(getString(R.string.oasis_rf_fail_s),
                                    getString(R.string.oasis_dev_not_resp));
                            break;

                        case "1001":
                            // 未知异常
                            errorMsgShow = String.format(getString(R.string.oasis_rf_fail_s),
                                    getString(R.string.oasis_unknown_error));
                            break;

                        default:
                            errorMsgShow = errorMsg;
                    }
                }
                bean.setAppRFFailMsg(errorMsgShow);
            }

            // The whole list, with its failure fields now set, travels to RFFailDevListFragment in
            // a sticky message.
            RFFailDevListMessage message = new RFFailDevListMessage();
            message.setDeviceList(deviceList);

            // While the fragment is stopped, the navigation is stored in resumeRunListener instead
            // of being performed now.
            if (isFragmentStop) {
                resumeRunListener = () -> showFailDeviceList(message);
            } else {
                showFailDeviceList(message);
            }

            hideLoadingView();
        } else {
            // On a retry, the count is raised only when the delayed call runs, and then the same
            // reset request is sent again.
            handlerPostDelayed3(() -> {
                resetRetryCount++;
                mPresenter.resetCurrProjectBySnMac(devSn, devMac);
            });
        }
    }
// IRFDeviceListFragment2View end

    public final void showRestoreConfirmDialog() {
        // Built once and reused; later calls only reshow it and restart the countdown.
        if (confirmDialog == null) {
            confirmDialog = new Dialog(mActivity, R.style.AlertDialogStyle);
            View contentView = View.inflate(mActivity, R.layout.dialog_rf_restore_factory, null);

            TextView textView = contentView.findViewById(R.id.text_view);
            String text = getString(R.string.oasis_rf_confirm_tip);
            String focus = getString(R.string.oasis_rf_confirm_tip_a);
            SpannableUtil.setTextViewSpan(textView, text, focus, getColor(R.color.color_0076CB));
            confirmDialog.setContentView(contentView);

            FrameLayout layout = contentView.findViewById(R.id.frame_layout);
            int screenWidthPixel = DisplayUtil.getScreenWidthPixel(mActivity);
            // Forces the content to full screen width with wrap-content height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidthPixel, FrameLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);

            sureView = contentView.findViewById(R.id.sure_view);
            sureView.setOnClickListener(v -> {
                // Clicks before the countdown ends do nothing, in addition to the button being
                // disabled when the dialog is shown.
                if (countdownSeconds > 0) {
                    return;
                }
                confirmDialog.dismiss();

                // On mobile data the reset is not started, and the activity shows its mobile data
                // dialog instead.
                if (NetworkUtil.checkNetworkIsMobileData(mActivity)) {
                    mActivity.showMobileDataDialog();
                    return;
                }

                // 正在恢复出厂设置
                restoring = true;

                showLoadingView(R.string.oasis_restore_factory);
                // 记录时间
                restoreStartTime = System.currentTimeMillis();
                // Fresh retry state for requestCurrProjectBySnMacFailure: elapsed times count from
                // restoreStartTime, lastRetryDelay starts from 0 and the attempt count from 1,
                // which allows one retry.
                lastRetryDelay = 0;
                resetRetryCount = 1;
                mPresenter.resetCurrProjectBySnMac(devSn, devMac);
            });

            contentView.findViewById(R.id.cancel_view).setOnClickListener(v -> confirmDialog.dismiss());

            confirmDialog.setCancelable(true);
            // Any dismissal, whether by confirm or cancel, cancels the countdown timer.
            confirmDialog.setOnDismissListener(dialog -> stopRestoreFactoryTimer());
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
        }
        // Each showing starts a new countdown from 5. The old timer is cancelled first and the
        // button is disabled and greyed out. The task, given this fragment, then runs every second
        // after a one second delay.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
            stopRestoreFactoryTimer();
            restoreTimer = new Timer();
            countdownSeconds = 5;

            sureView.setEnabled(false);
            sureView.setText(String.format(getString(R.string.oasis_app_sure_s), countdownSeconds));
            sureView.setBackgroundResource(R.drawable.rr_bg_f8f8f8_r40);
            sureView.setTextColor(getColor(R.color.text_color_999));
            restoreTimer.schedule(new DeviceList2TimerTask(this), 1000, 1000);
        }
    }

    /**
     * Cancels and drops the timer; when there is no timer it only clears the field, so it can be
     * called when no countdown is running.
     */
    public void stopRestoreFactoryTimer() {
        if (restoreTimer != null) {
            restoreTimer.cancel();
        }
        restoreTimer = null;
    }

    @Override
    public IRFDeviceListFragment2Presenter initPresenter() {
        return new DeviceListFragment2Presenter(this);
    }

    /**
     * The message is posted sticky before navigating so the next fragment receives the list when
     * it registers in onCreate; the cast assumes a WifiOpeningActivity host.
     */
    private void showFailDeviceList(RFFailDevListMessage message) {
        EventBus.getDefault().postSticky(message);
        mActivity.nextFragment(RFFailDevListFragment.class);
    }

}
