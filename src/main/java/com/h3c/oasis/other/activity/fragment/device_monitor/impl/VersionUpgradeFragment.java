/*
 * Shows a device's current firmware, free disk space and newest available version, and drives a
 * remote firmware upgrade with progress tracking. The device arrives through a sticky
 * DeviceOperateMessage delivered when the fragment registers in onCreate, which sets deviceInfo
 * before initView runs. Loading is chained: device lookup, then disk info, then bindDeviceInfo,
 * then an upgrade-status request. Upgrading is chained too: confirm dialog, cross-branch check,
 * upgrade request, then one-shot 2-second status polls that reschedule themselves until the device
 * reports it is no longer updating. The awaitingUpgradeStart flag and the lazily created pollTimer
 * are the shared state that steers status callbacks between those two flows.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor.impl;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVersionUpgradeFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.DeviceVersion;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceVersionUpgradeRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceDiskInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.VersionUpgradeStatus;
import com.h3c.oasis.other.presenter.device_monitor.IVersionUpgradeFragmentPresenter;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

import java.util.Timer;

import fenbevel.devicemonitor2.VersionUpgradeStatusTask;
import fenbevel.device_monitor.presenter.VersionUpgradePresenter;
import fenbevel.jsonbuild.StringBuilderUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The generic arguments fix the presenter and host activity types behind the inherited mPresenter
 * and mActivity used throughout.
 */
public class VersionUpgradeFragment
        extends
        BaseStacksFragment<IVersionUpgradeFragmentPresenter, OtherStacksActivity>
        implements IVersionUpgradeFragmentView,
        View.OnClickListener {

    /**
     * Set first from the sticky event, then replaced by the fresh lookup result in
     * getDeviceBySnOfShopSuccess, so every later read sees server data rather than the object
     * passed in.
     */
    public DeviceInfoBean deviceInfo;

    // layout
    public View noticeLayout;
    public TextView deviceNameText;
    public TextView deviceNowVersionText;
    public TextView deviceDiskText;
    public TextView versionNumberText;
    public TextView versionTypeText;
    public TextView versionSizeText;
    public TextView versionDescText;
    public TextView publishTimeText;
    public TextView upgradeProgressText;
    public ProgressBar progressBar;
    public TextView upgradeButton;
    public View upgradeProgressLayout;

    // data
    public DeviceDiskInfoBean diskInfo;
    // 升级状态
    public VersionUpgradeStatus upgradeStatus;
    // 升级版本更改的刷新定时器
    public Timer pollTimer;

    /**
     * True only between bindDeviceInfo's status request and its first answer; it routes that
     * answer to refreshUpgradeButton instead of the polling branch, and startUpgrade never sets
     * it, so post-upgrade responses always take the polling path.
     */
    public boolean awaitingUpgradeStart;

    // 供升级状态轮询任务访问
    public static boolean isViewDestroyed(VersionUpgradeFragment fragment) {
        return fragment.isDestroyView;
    }

    public static IBasePresenter getBasePresenter(VersionUpgradeFragment fragment) {
        // Returns the field that onDestroyView sets to null, so a caller that runs after the view
        // is torn down receives null.
        return fragment.mPresenter;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_version_upgrade;
    }

    @Override
    public IVersionUpgradeFragmentPresenter initPresenter() {
        // The presenter is given this fragment as its view, so its results come back through the
        // success and failure callbacks below.
        return new VersionUpgradePresenter(this);
    }

    @Override
    public void initView(Bundle bundle) {
        // Without a device from the sticky event there is nothing to show or upgrade, so the
        // fragment closes itself before touching any view.
        if (deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        } else {
            initLoadingView();
            initBackView(this);
            initTitleView(R.string.version_upgrade_title);

            noticeLayout = findViewById(R.id.notice_layout);
            findViewById(R.id.notice_close).setOnClickListener(this);
            deviceNameText = (TextView) findViewById(R.id.device_name);
            deviceNowVersionText = (TextView) findViewById(R.id.device_now_version);
            deviceDiskText = (TextView) findViewById(R.id.device_disk);
            versionNumberText = (TextView) findViewById(R.id.version_number);
            versionTypeText = (TextView) findViewById(R.id.version_type);
            publishTimeText = (TextView) findViewById(R.id.publish_time);
            versionSizeText = (TextView) findViewById(R.id.version_size);
            versionDescText = (TextView) findViewById(R.id.version_desc);
            upgradeProgressLayout = findViewById(R.id.version_upgrade_progress_layout);
            upgradeProgressLayout.setVisibility(View.GONE);
            upgradeProgressText = (TextView) findViewById(R.id.upgrade_progress);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            upgradeButton = (TextView) findViewById(R.id.upgrade);
            upgradeButton.setOnClickListener(this);

            showLoadingView(R.string.oasis_loading);

            // Starts the load chain; the loading view stays up until the disk-info callback or a
            // lookup failure hides it.
            mPresenter.initDeviceBySnOfShop(deviceInfo.getShopId(), deviceInfo.getDevSn());

        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that isClickIllegal rejects are dropped before any branch runs.
        if (isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.notice_close) {
            noticeLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.upgrade) {
            showUpgradeConfirmDialog();
        }
    }

    // 软件升级确认 弹框
    public final void showUpgradeConfirmDialog() {
        ViewUtil.showNoticeDialog(getContext(),
                getString(R.string.version_upgrade_dialog_upgrade_version_will_stop_service),
                true,
                click -> {
                    // Reads the first version entry at confirm time, the same entry bindDeviceInfo
                    // displays and compares against.
                    DeviceVersion versionBean = deviceInfo.getVersionList().get(0);
                    // 升级
                    showLoadingView(R.string.oasis_loading);
                    // The cross-branch check decides whether a second warning dialog is needed;
                    // both of its callbacks can lead on to startUpgrade.
                    mPresenter.judgeCrossBranch(deviceInfo.getCustomType(),
                            deviceInfo.getSoftVer(),
                            versionBean.getVersion());
                });
    }

    @Override
    public void getDeviceBySnOfShopSuccess(DeviceInfoBean deviceInfoBean) {
        // A null lookup result ends the chain here, so no disk request, binding or status request
        // follows.
        if (deviceInfoBean == null) {
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_device_deleted);
        } else {
            // The fresh object replaces the one from the event before the disk request, so
            // bindDeviceInfo binds current data.
            deviceInfo = deviceInfoBean;
            mPresenter.initDeviceDiskInfo(deviceInfo.getDevSn());
        }
    }

    @Override
    public void getDeviceBySnOfShopFailure(int errorCode, String error) {
        hideLoadingView();
        ToastUtil.showToastBottom(error);
    }

    @Override
    public void getDeviceDiskInfoSuccess(DeviceDiskInfoBean diskInfoBean) {
        hideLoadingView();
        // Both disk callbacks go on to bindDeviceInfo, so a disk failure only costs the disk line,
        // not the rest of the screen.
        this.diskInfo = diskInfoBean;
        bindDeviceInfo();
    }

    @Override
    public void getDeviceDiskInfoFailure(int errorCode, String error) {
        // Clearing diskInfo makes bindDeviceInfo show the placeholder rather than a value left
        // over from an earlier load.
        this.diskInfo = null;
        hideLoadingView();
        bindDeviceInfo();
    }

    /**
     * 绑定设备数据
     */
    public final void bindDeviceInfo() {
        // layout
        upgradeProgressLayout.setVisibility(View.GONE);
        // Resets the progress area to idle first; if an upgrade is running, the status response
        // issued at the end of this method redraws it.
        upgradeProgressText.setText("0%");
        progressBar.setProgress(0);
        upgradeButton.setText(R.string.version_upgrade_version_upgrade_immediately);

        ViewUtil.setTextViewText(deviceNameText,
                deviceInfo.getDevAlias(),
                R.string.default_count_2);
        ViewUtil.setTextViewText(deviceNowVersionText,
                deviceInfo.getSoftVer(),
                R.string.default_count_2);
        // A null diskInfo, left by a failed disk request, falls back to the default_count_2 text
        // used for every missing value here.
        if (diskInfo != null) {
            ViewUtil.setTextViewText(deviceDiskText,
                    diskInfo.getDiskAvaliableSize(),
                    R.string.default_count_2);
        } else {
            deviceDiskText.setText(R.string.default_count_2);
        }

        versionNumberText.setOnClickListener(null);
        // 数据无版本列表
        if (ArrayUtil.isEmpty(deviceInfo.getVersionList())) {
            // With no versions there is nothing to offer, so the button is disabled and no status
            // request is made, which also means refreshUpgradeButton never runs for this device.
            noticeLayout.setVisibility(View.GONE);
            upgradeButton.setEnabled(false);
            versionNumberText.setText(R.string.default_count_2);
            versionTypeText.setText(R.string.default_count_2);
            publishTimeText.setText(R.string.default_count_2);
            versionSizeText.setText(R.string.default_count_2);
            versionDescText.setText(R.string.default_count_2);
        } else {
            // Only the first list entry is used, here and in startUpgrade, refreshUpgradeButton
            // and the confirm dialog.
            DeviceVersion versionBean = deviceInfo.getVersionList().get(0);
            // 版本号
            if (TextUtils.isEmpty(versionBean.getVersion())) {
                ViewUtil.setTextViewText(versionNumberText,
                        versionBean.getVersion(),
                        R.string.default_count_2);
            } else {
                // The version becomes tappable only when a description exists; otherwise it is
                // plain text with the usual fallback.
                if (TextUtils.isEmpty(versionBean.getDescription())) {
                    ViewUtil.setTextViewText(versionNumberText,
                            versionBean.getVersion(),
                            R.string.default_count_2);
                } else {
                    // 设置版本号TextView点击事件
                    SpannableStringBuilder ssb = new SpannableStringBuilder(versionBean.getVersion());
                    ssb.setSpan(new UnderlineSpan(),
                            0,
                            versionBean.getVersion().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(getColor(R.color.colorPrimary)),
                            0,
                            versionBean.getVersion().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    versionNumberText.setText(ssb);
                    // The link movement method is paired with the plain click listener below,
                    // which is what actually opens the description dialog.
                    versionNumberText.setMovementMethod(LinkMovementMethod.getInstance());
                    // The lambda captures this versionBean, so the dialog shows the description
                    // from the latest binding.
                    versionNumberText.setOnClickListener(view -> {
                        DialogManager.showCommit(getActivity(),
                                getString(R.string.version_upgrade_version_description_ver),
                                versionBean.getDescription(),
                                getString(R.string.i_know));
                    });
                }
            }

            // 类型 1：正式版本 其他：测试版本
            if (versionBean.getType() == 1) {
                versionTypeText.setText(R.string.version_upgrade_version_type_release);
            } else {
                versionTypeText.setText(R.string.version_upgrade_version_type_test);
            }

            // 发布时间
            String publish_date = versionBean.getPublication_date();
            if (TextUtils.isEmpty(publish_date)) {
                publishTimeText.setText(R.string.default_count_2);
            } else {
                // Everything from the first dot on is dropped, so a value like 12:00:00.0 is shown
                // as 12:00:00; a value without a dot is shown unchanged.
                if (publish_date.contains(".")) {
                    // 去掉小数点后剩余的部分
                    ViewUtil.setTextViewText(publishTimeText, publish_date.split("\\.")[0]);
                } else {
                    publishTimeText.setText(publish_date);
                }
            }
            // 版本大小
            ViewUtil.setTextViewText(versionSizeText,
                    versionBean.getVersionSize(),
                    R.string.default_count_2);

            // 版本摘要
            ViewUtil.setTextViewText(versionDescText,
                    versionBean.getDescription(),
                    R.string.default_count_2);

            // 需升级
            if (deviceInfo.getVersionNum() <
                    Double.parseDouble(TextUtils.isEmpty(versionBean.getVersionNum()) ?
                            "0" : versionBean.getVersionNum())) {
                // An empty remote version number parses as 0, so the button stays disabled unless
                // the device's own number is below zero; for example 3.0 against 3.1 shows the
                // notice and enables the button, while 3.1 against 3.1 does not.
                noticeLayout.setVisibility(View.VISIBLE);
                upgradeButton.setEnabled(true);
            }
            // 不需升级
            else {
                noticeLayout.setVisibility(View.GONE);
                upgradeButton.setEnabled(false);
            }


            // 获取升级状态
            showLoadingView(R.string.oasis_loading);
            // Set just before the request so the first status answer, success or failure, goes to
            // refreshUpgradeButton.
            awaitingUpgradeStart = true;
            mPresenter.requestDeviceVersionUpgradeStatus(deviceInfo.getDevSn());
        }

    }

    // 开始升级
    public final void startUpgrade() {
        // This read sits outside the try, so a failure here is not turned into the refresh toast.
        DeviceVersion mCurrVersion = deviceInfo.getVersionList().get(0);

        try {
            showLoadingView(R.string.oasis_loading);
            // Both device-type branches currently build the request from the same four version
            // values: serial, size, url and version.
            if (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.XXB) {
                DeviceVersionUpgradeRequest request =
                        new DeviceVersionUpgradeRequest(
                                deviceInfo.getDevSn(),
                                mCurrVersion.getSize(),
                                mCurrVersion.getUrl(),
                                mCurrVersion.getVersion());
                mPresenter.requestDeviceVersionUpgrade(request);
            } else {
                DeviceVersionUpgradeRequest request =
                        new DeviceVersionUpgradeRequest(
                                deviceInfo.getDevSn(),
                                mCurrVersion.getSize(),
                                mCurrVersion.getUrl(),
                                mCurrVersion.getVersion());
                mPresenter.requestDeviceVersionUpgrade(request);
            }
            // Reached only if building and sending the request did not throw; the result callbacks
            // re-enable the button on failure.
            upgradeButton.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastBottom(R.string.version_upgrade_toast_refresh_and_test);
        }
    }

    public final void refreshUpgradeButton() {
        // A null status, meaning no answer yet or a failed first request, is treated the same as
        // not updating.
        if (upgradeStatus == null || !upgradeStatus.isbIsUpdating()) {
            DeviceVersion versionBean = deviceInfo.getVersionList().get(0);
            // layout
            upgradeProgressLayout.setVisibility(View.GONE);
            upgradeProgressText.setText("0%");
            progressBar.setProgress(0);
            upgradeButton.setText(R.string.version_upgrade_version_upgrade_immediately);
            // Enabling here also requires device status 1, which bindDeviceInfo does not check;
            // for example a device with status 1 and version 3.0 against 3.1 is enabled, while the
            // same device with any other status is not.
            upgradeButton.setEnabled(
                    deviceInfo.getStatus() == 1 &&
                            deviceInfo.getVersionNum() <
                                    Double.parseDouble(TextUtils.isEmpty(versionBean.getVersionNum()) ?
                                            "0" : versionBean.getVersionNum()));
        }
        // 正在升级
        else {
            upgradeButton.setEnabled(false);
            upgradeButton.setText(R.string.version_upgrade_version_upgrading);
            upgradeProgressLayout.setVisibility(View.VISIBLE);
            // The percent value feeds both the label and the bar; for example 45 shows as 45
            // followed by the unit_percent text.
            upgradeProgressText.setText(upgradeStatus.getPercent() +
                    getString(R.string.unit_percent));
            progressBar.setProgress(upgradeStatus.getPercent());

            // The timer is created lazily and nulled after cancel, because a cancelled
            // java.util.Timer cannot accept new tasks.
            if (pollTimer == null) {
                pollTimer = new Timer();
            }
            // Schedules one run after 2000 ms, not a repeating task, so polling continues only
            // while each status callback schedules the next run.
            pollTimer.schedule(new VersionUpgradeStatusTask(this), 2 * 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(DeviceOperateMessage msg) {
        // Removing the sticky event makes it apply to this instance only, so a later fragment does
        // not receive the same device.
        EventBus.getDefault().removeStickyEvent(msg);
        deviceInfo = msg.getDeviceInfoBean();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before initView, is what delivers the sticky DeviceOperateMessage and
        // sets deviceInfo in time.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // 清除黏性事件
        EventBus.getDefault().removeStickyEvent(DeviceOperateMessage.class);
        // Any sticky message still pending is removed just before unregistering so it cannot reach
        // the next subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stops pending status tasks before the views they update go away, and nulls the field so
        // a later upgrade would create a new timer.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        pollTimer = null;
        // Pending presenter requests are cancelled while mPresenter is still set; it is nulled
        // only after the base class tears down the view.
        mPresenter.requestCancel();
        super.onDestroyView();
        mPresenter = null;
    }

    @Override
    public void judgeCrossBranchSuccess(boolean isCross) {
        // A cross-branch upgrade needs a second explicit confirmation, so the loading view is
        // hidden while that dialog is shown.
        if (isCross) {
            hideLoadingView();
            String title = getString(R.string.version_upgrade_dialog_version_cross_branch);
            String cancelStr = getString(R.string.oasis_app_cancel);
            String okStr = getString(R.string.cloud_net_device_list_upgrade);
            ViewUtil.showNoticeDialog(mActivity,
                    title,
                    cancelStr,
                    okStr,
                    click -> {
                        // 升级
                        startUpgrade();
                    });
        } else {
            // 升级
            startUpgrade();
        }
    }

    @Override
    public void judgeCrossBranchFailure(int errorCode, String error) {
        // Only error codes that RequestStatus marks as special stop the flow; any other failure
        // proceeds as a non-cross-branch upgrade.
        if (RequestStatus.isSpecialErrorCode(errorCode)) {
            hideLoadingView();
            ToastUtil.showToastBottom(error);
        } else {
            judgeCrossBranchSuccess(false);
        }
    }

    @Override
    public void deviceVersionUpgradeSuccess(int status) {
        hideLoadingView();
        // Status 0 is the only result that starts progress tracking; the first status poll runs 2
        // seconds later.
        if (status == 0) {
            upgradeProgressLayout.setVisibility(View.VISIBLE);
            upgradeProgressText.setText("0%");
            progressBar.setProgress(0);
            upgradeButton.setEnabled(false);
            upgradeButton.setText(R.string.version_upgrade_version_upgrading);

            if (pollTimer == null) {
                pollTimer = new Timer();
            }
            pollTimer.schedule(new VersionUpgradeStatusTask(this), 2 * 1000);
        } else {
            String textLog = getString(R.string.cloud_net_device_list_log_device_upgrade_failure);
            // Each listed nonzero status appends its own reason string to the common failure text;
            // any unlisted code gets reason_5.
            switch (status) {
                case 1:
                    textLog = StringBuilderUtil.startBuilder(textLog)
                            .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_1))
                            .toString();
                    break;
                case 2:
                    textLog = StringBuilderUtil.startBuilder(textLog)
                            .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_2))
                            .toString();
                    break;
                case 6:
                    textLog = StringBuilderUtil.startBuilder(textLog)
                            .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_3))
                            .toString();
                    break;
                case 8:
                    textLog = StringBuilderUtil.startBuilder(textLog)
                            .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_4))
                            .toString();
                    break;
                case 10:
                    textLog = StringBuilderUtil.startBuilder(textLog)
                            .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_10))
                            .toString();
                    break;
                default:
                    textLog = StringBuilderUtil.startBuilder(textLog)
                            .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_5))
                            .toString();
                    break;
            }
            ToastUtil.showToastBottom(textLog);
            // The button is re-enabled on every nonzero status so the user can retry.
            upgradeButton.setEnabled(true);
        }
    }

    @Override
    public void deviceVersionUpgradeFailure(int errorCode, String error) {
        hideLoadingView();
        // A failed request re-enables the button that startUpgrade disabled, so the user can
        // retry.
        upgradeButton.setEnabled(true);
        ToastUtil.showToastBottom(error);
    }

    @Override
    public void getDeviceVersionUpgradeStatusSuccess(VersionUpgradeStatus data) {
        // Stored before branching so refreshUpgradeButton reads this answer.
        upgradeStatus = data;
        // 第一次请求升级状态
        if (awaitingUpgradeStart) {
            // Clearing the flag makes every later answer take the polling branch below.
            hideLoadingView();
            awaitingUpgradeStart = false;
            refreshUpgradeButton();
        } else {
            // 正在升级
            if (upgradeStatus.isbIsUpdating()) {
                // While updating, only the label, button and progress are refreshed; the progress
                // layout stays as refreshUpgradeButton or deviceVersionUpgradeSuccess left it.
                upgradeButton.setText(R.string.version_upgrade_version_upgrading);
                upgradeButton.setEnabled(false);

                upgradeProgressText.setText(upgradeStatus.getPercent() + getString(R.string.unit_percent));
                progressBar.setProgress(upgradeStatus.getPercent());

                // Schedules the next one-shot poll; this is what keeps polling going while the
                // device reports it is updating.
                if (pollTimer == null) {
                    pollTimer = new Timer();
                }
                pollTimer.schedule(new VersionUpgradeStatusTask(this), 2 * 1000);
            }
            // 非升级状态 -- 即升级结束
            else {
                // 关闭升级状态刷新定时器
                if (pollTimer != null) {
                    // Polling ends on the first not-updating answer; the field is nulled so a
                    // later upgrade gets a new timer.
                    pollTimer.cancel();
                }
                pollTimer = null;

                String desc = getString(R.string.cloud_net_device_list_log_device_upgrade_failure);
                // 升级成功
                if (upgradeStatus.getStatus() == 1) {
                    // Status 1 replaces the failure prefix entirely; every other status keeps the
                    // prefix and appends a reason.
                    desc = getString(R.string.version_upgrade_msg_ver_upgrade_success);
                }
                // 升级失败
                else {
                    // Status 6 and 10 reuse the same reason strings as the upgrade-request
                    // failures; unlisted codes get reason_5.
                    switch (upgradeStatus.getStatus()) {
                        case 2:
                            desc = StringBuilderUtil.startBuilder(desc)
                                    .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_6))
                                    .toString();
                            break;
                        case 3:
                            desc = StringBuilderUtil.startBuilder(desc)
                                    .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_7))
                                    .toString();
                            break;
                        case 4:
                            desc = StringBuilderUtil.startBuilder(desc)
                                    .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_8))
                                    .toString();
                            break;
                        case 6:
                            desc = StringBuilderUtil.startBuilder(desc)
                                    .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_3))
                                    .toString();
                            break;
                        case 7:
                            desc = StringBuilderUtil.startBuilder(desc)
                                    .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_9))
                                    .toString();
                            break;
                        case 10:
                            desc = StringBuilderUtil.startBuilder(desc)
                                    .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_10))
                                    .toString();
                            break;
                        default:
                            desc = StringBuilderUtil.startBuilder(desc)
                                    .append(getString(R.string.cloud_net_device_list_log_device_upgrade_failure_reason_5))
                                    .toString();
                            break;
                    }
                }
                // 弹框
                ViewUtil.showNoticeDialog(mActivity, desc,
                        (v) -> reloadDevice(v));
            }
        }
    }

    private void reloadDevice(View v) {
        // Dismissing the result dialog restarts the whole load chain (lookup, disk, bind, status),
        // so the screen shows the version the device now runs.
        mPresenter.initDeviceBySnOfShop(deviceInfo.getShopId(), deviceInfo.getDevSn());
    }

    @Override
    public void getDeviceVersionUpgradeStatusFailure(int errorCode, String error) {
        // 第一次请求升级状态
        if (awaitingUpgradeStart) {
            // A failed first status request still redraws the button from the null status, which
            // is treated as idle.
            hideLoadingView();
            awaitingUpgradeStart = false;
            refreshUpgradeButton();
        }
        // 升级中
        else {
            // During polling a failed status request does not stop tracking; another one-shot poll
            // is scheduled after 2 seconds.
            if (pollTimer == null) {
                pollTimer = new Timer();
            }
            pollTimer.schedule(new VersionUpgradeStatusTask(this), 2 * 1000);
        }
    }

}
