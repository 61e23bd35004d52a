/*
 * Shows the detail page for one monitored device and drives its config, monitoring-trend and
 * operation tabs through a presenter, leaving adapters and follow-up requests to subclasses. A
 * sticky MinModeDeviceMonitorMessage, delivered when the fragment registers in onCreate, supplies
 * the shop and device before initView runs. initView builds the views and, after a 200 ms delay,
 * calls startReqLayoutData. The presenter answers through the getDevLastInfo callbacks, which fill
 * the header, show the online or offline layout and hand off to secondReqLayoutData or
 * secondReqOnDevOffline. Secondary responses count down secondReqCount through finishSecondReq,
 * and success callbacks that close the page are deferred to onResume through resumeRunListener
 * while the fragment is stopped.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.listener.OasisClickableSpan;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.listener.ResumeRunListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.ui.ContentNoticeDialog;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.ConfigRestoreFragment;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.VersionUpgradeFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.IDevDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.adapter.AdapterDevTrend;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevDetailTab;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntIfBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntOperateBean;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceDeleteMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceEditMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.min_mode.RebuildTopoBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.presenter.monitor_new.IDevDetailFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.h3c.oasis.other.utils.AdapterUtil;
import com.h3c.oasis.other.utils.SpannableUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import fenbevel.cfg_adapter.CfgBeanAdapter;
import fenbevel.cfg_adapter.OperateAdapter;
import fenbevel.devicemonitor2.ReqUrlBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * The subclass chooses the presenter type P. This class is also the listener for clicks,
 * pull-to-refresh, and adapter item and sub-view clicks, so adapters built by subclasses can route
 * back to onItemClickListener and onOtherClickListener.
 */
public abstract class DevDetailFragment<P extends IDevDetailFragmentPresenter>
        extends BaseStacksFragment<P, OtherStacksActivity>
        implements IDevDetailFragmentView, View.OnClickListener, OnRefreshListener,
        OnItemClickListener<Object>, OnOtherClickListener<Object> {

    public SmartRefreshLayout refreshLayout;
    /**
     * Set by onRefresh and cleared by finishLoading. While it is true, startReqLayoutData skips
     * the full loading overlay, and finishLoading stops the refresh header instead of hiding the
     * overlay.
     */
    public boolean isRefresh;

    public ImageView deviceImageView;
    public TextView deviceNameView;
    public TextView deviceTypeView;
    public TextView deviceModelView;
    public TextView clientCountView;
    public TextView deviceStatusView;
    public TextView deviceSNView;
    public TextView deviceVersionView;
    public TextView deviceMacView;
    public TextView deviceIpView;
    public FrameLayout upgradeTipLayout;

    public ConstraintLayout tabLayout;
    /**
     * notifyTabChanged indexes the three tab arrays by DevDetailTab ordinal, so positions 0, 1 and
     * 2 must hold the config, monitor and operate tab views in the same order as the enum
     * constants.
     */
    public TextView[] tabTextViewArr;
    public View[] tabBgViewArr;
    public View[] tabLineViewArr;

    public ConstraintLayout offlineLayout;
    public TextView offlineDescView;
    public TextView offlineTimeView;

    public FrameLayout commonLayout;
    public ImageView commonImageView;
    public TextView commonTextView;

    public RecyclerView recyclerView;
    public AdapterDevTrend trendAdapter;
    public CfgBeanAdapter configAdapter;
    public OperateAdapter operateAdapter;
    public ContentNoticeDialog legendDialog;

    public View devRestartLayout;
    public View selectIfLayout;
    public WheelView selectIfWheelView;

    /**
     * Starts on DEV_CONFIG in initView. The click handler returns early when the tapped tab is
     * already this one, so reselecting a tab sends no request.
     */
    public DevDetailTab currTabDisplay;
    /**
     * Number of secondary responses still awaited before loading ends. finishSecondReq decrements
     * it and finishes loading once it is at most 1.
     */
    public int secondReqCount;
    public long shopId;
    public String devSN;
    public ShopInfoBean shopBean;
    public DeviceBean deviceBean;
    public DeviceCustomType customType;
    /**
     * Cached interface list, with an "all" entry inserted at index 0 by getDevIfListSuccess. While
     * it is empty, tapping the interface name fetches the list again.
     */
    public List<DevMntIfBean> devIfList;
    /**
     * Currently filtered interface, or null for all interfaces. getDevIfName turns it into the
     * name passed to trend requests.
     */
    public DevMntIfBean currDevIf;
    /**
     * Holds a string resource id, either the today label or the 7-day label. It is passed both to
     * the adapter and to the presenter as the trend time range.
     */
    public int trendTimeType;

    /**
     * Must be non-null before initDefaultTrendData runs, since that method clears it and refills
     * it with the speed, CPU and memory beans in that order.
     */
    public List<Object> trendDataList;
    public List<Object> configDataList;
    public List<Object> operateDataList;
    public TrendSpeedBean speedTrendBean;
    public TrendCountBean cpuTrendBean;
    public TrendCountBean memTrendBean;

    /**
     * LitePal record keyed by the upper-cased serial number that remembers when a config sync was
     * last requested for this device. It stays null until one is loaded or the first sync is sent.
     */
    public RebuildTopoBean rebuildTopoBean;
    /**
     * One-shot action stored by success callbacks that arrive while the fragment is stopped.
     * onResume runs it at most once and then clears it.
     */
    public ResumeRunListener resumeRunListener;


    @Override
    public int getContentView() {
        return R.layout.fragment_new_dev_mnt;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Both beans come from the sticky message handled in onParamsEvent. If that message never
        // arrived, the page closes at once instead of working with null data.
        if (shopBean == null || deviceBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        // The upper-cased serial must match the key written in getDevLastInfoSuccess, or the
        // stored sync time is not found and a sync is requested again. Only the first match is
        // used.
        List<RebuildTopoBean> boBeanList = LitePal.where("key = ? ", deviceBean.getDevSn().toUpperCase()).
                find(RebuildTopoBean.class);
        if (boBeanList != null && boBeanList.size() > 0) {
            rebuildTopoBean = boBeanList.get(0);
        }

        initBackView(this);
        initLoadingView();

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setPrimaryColorsId(android.R.color.transparent);
        MaterialHeader header = new MaterialHeader(mActivity);
        refreshLayout.setRefreshHeader(header);
        // Content is disabled during pull-to-refresh and load-more is off, so only the refresh
        // gesture reaches onRefresh and startReqLayoutData.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        header.onFinish(refreshLayout, true);

        upgradeTipLayout = findViewById(R.id.upgrade_tip_layout);
        TextView textView = findViewById(R.id.upgrade_tip_text_view);
        // Only the link part of the tip text is clickable. Its span forwards to onClick with the
        // text view, whose id upgrade_tip_text_view opens the version upgrade page.
        SpannableUtil.setTextViewClickSpan(textView,
                getString(R.string.oasis_dev_upgrade_tip),
                getString(R.string.oasis_dev_upgrade_tip_a),
                getColor(R.color.color_0076CB),
                new OasisClickableSpan(true) {
                    @Override
                    public void onClick(View widget) {
                        DevDetailFragment.this.onClick(widget);
                    }
                });

        deviceImageView = findViewById(R.id.device_image_view);
        deviceImageView.setImageResource(DeviceUtil.getDevImageRes(deviceBean.getCustomType()));
        deviceNameView = findViewById(R.id.device_name_view);
        deviceTypeView = findViewById(R.id.device_type_view);
        deviceTypeView.setText(DeviceUtil.getDevLargeTypeStr(deviceBean.getCustomType()));
        deviceModelView = findViewById(R.id.device_model_view);
        clientCountView = findViewById(R.id.client_count_view);
        // The client count is shown only for the CLOUD_AP and AC custom types; every other type
        // hides it.
        if (customType == DeviceCustomType.CLOUD_AP || customType == DeviceCustomType.AC) {
            clientCountView.setVisibility(View.VISIBLE);
        } else {
            clientCountView.setVisibility(View.GONE);
        }

        deviceStatusView = findViewById(R.id.device_status_view);
        deviceSNView = findViewById(R.id.device_sn_view);
        deviceVersionView = findViewById(R.id.device_version_view);
        deviceMacView = findViewById(R.id.device_mac_view);
        deviceIpView = findViewById(R.id.device_ip_view);
        findViewById(R.id.device_name_edit_view).setOnClickListener(this);

        tabLayout = findViewById(R.id.tab_layout);
        tabTextViewArr = new TextView[3];
        tabBgViewArr = new View[tabTextViewArr.length];
        tabLineViewArr = new View[tabTextViewArr.length];
        tabTextViewArr[0] = findViewById(R.id.dev_config_tab_view);
        tabTextViewArr[0].setOnClickListener(this);
        tabBgViewArr[0] = findViewById(R.id.tab_bg_view_1);
        tabLineViewArr[0] = findViewById(R.id.tab_line_view_1);
        tabTextViewArr[1] = findViewById(R.id.dev_ability_tab_view);
        tabTextViewArr[1].setOnClickListener(this);
        tabBgViewArr[1] = findViewById(R.id.tab_bg_view_2);
        tabLineViewArr[1] = findViewById(R.id.tab_line_view_2);
        tabTextViewArr[2] = findViewById(R.id.dev_operate_tab_view);
        tabTextViewArr[2].setOnClickListener(this);
        tabBgViewArr[2] = findViewById(R.id.tab_bg_view_3);
        tabLineViewArr[2] = findViewById(R.id.tab_line_view_3);

        // The config tab is the initial one, so it gets its bold label here without going through
        // notifyTabChanged.
        currTabDisplay = DevDetailTab.DEV_CONFIG;
        SpannableUtil.setTextBold(tabTextViewArr[0], R.string.oasis_device_config);

        offlineLayout = findViewById(R.id.dev_offline_layout);
        offlineDescView = findViewById(R.id.dev_offline_desc_view);
        offlineTimeView = findViewById(R.id.dev_offline_time_view);
        findViewById(R.id.remove_dev_view).setOnClickListener(this);

        commonLayout = findViewById(R.id.common_layout);
        commonImageView = findViewById(R.id.common_image_view);
        commonTextView = findViewById(R.id.common_text_view);
        findViewById(R.id.common_refresh_view).setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // A null item animator disables RecyclerView's default change animations, so rows
        // refreshed through notifyItemChanged are redrawn directly.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);

        // The first request is posted 200 ms later on the UI thread. It is skipped if by then the
        // view has been destroyed or the presenter is gone, so a quick exit does not call into a
        // dead view.
        showLoadingView();
        OasisConstruct.runOnUiThread(() -> {
            if (!isDestroyView && mPresenter != null)
                startReqLayoutData();
        }, 200L);
    }

    /**
     * First step of every load: it asks the presenter for the device's latest record. The answer
     * arrives in getDevLastInfoSuccess or getDevLastInfoFailure, and the success path triggers the
     * secondary requests.
     */
    public void startReqLayoutData() {
        if (!isRefresh)
            showLoadingView();
        mPresenter.getDeviceBySnOfShop(shopBean.getShopId(), deviceBean.getDevSn());
    }


    @Override
    public void getDevLastInfoSuccess(DeviceBean deviceBean) {
        // A null result means the device no longer exists in the shop. Other screens are told
        // through a DeviceDeleteMessage, and the dialog's only button closes this page.
        if (deviceBean == null) {
            finishLoading();
            EventBus.getDefault().post(new DeviceDeleteMessage()
                    .setMsgFrom(getClass().getSimpleName())
                    .setShopId(shopId)
                    .setDevSN(devSN));
            getNoticeDialog(R.string.oasis_dev_deleted_message)
                    .setHideCancelView(true)
                    .setSureView(view -> mActivity.finishCurrFragment())
                    .show();
            return;
        }
        // The fresh record replaces the one passed in, so later rename, delete and operation
        // actions use the latest alias and status.
        this.deviceBean = deviceBean;
        deviceNameView.setText(nonNull(this.deviceBean.getDevAlias()));
        String deviceModel = getString(R.string.oasis_app_dev_model) +
                (TextUtils.isEmpty(this.deviceBean.getDevModel()) ?
                        getString(R.string.default_count_1) : this.deviceBean.getDevModel());
        deviceModelView.setText(deviceModel);
        deviceSNView.setText(nonNull(this.deviceBean.getDevSn()));
        ViewUtil.setTextViewText(deviceVersionView, this.deviceBean.getSoftVer(), R.string.default_count_1);
        ViewUtil.setTextViewText(deviceMacView, this.deviceBean.getMacAddr(), R.string.default_count_1);

        // The config adapter is created on the first successful load, so the list has an adapter
        // before any tab has been tapped.
        if (configAdapter == null) {
            initConfigAdapter();
            recyclerView.setAdapter(configAdapter);
        }

        commonLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        // Status 1 is treated as online: the tabs and list are shown and the subclass's
        // secondReqLayoutData runs. Any other status shows the offline layout and calls
        // secondReqOnDevOffline instead.
        if (this.deviceBean.getStatus() == 1) {
            offlineLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            deviceStatusView.setText(R.string.oasis_status_online);
            deviceStatusView.setBackgroundResource(R.drawable.rr_bg_22835a_r10);
            // The upgrade tip is visible only when the device reports at least one entry in its
            // version list.
            upgradeTipLayout.setVisibility(ArrayUtil.isEmpty(this.deviceBean.getVersionList()) ?
                    View.GONE : View.VISIBLE);

            if (currTabDisplay == DevDetailTab.DEV_CONFIG) {
                // Projects whose trail type is "1" never request a config sync. For other projects
                // the sync happens only while the config tab is the current one.
                if (!shopBean.getTrailProjectType().equals("1")) {
                    // Request a config sync at most once every 5 minutes per device
                    long currentTime = System.currentTimeMillis();
                    // With no stored record the last time counts as 0, so the first sync always
                    // runs. For example, a sync stored 200000 ms ago gives a gap of 200000, which
                    // is not above 300000, so nothing is sent.
                    long oldTime = rebuildTopoBean == null ? 0 : rebuildTopoBean.getReqTime();
                    long reqSpaceTime = currentTime - oldTime;
                    if (reqSpaceTime > 5 * 60 * 1000) {
                        if (rebuildTopoBean == null) {
                            rebuildTopoBean = new RebuildTopoBean();
                            rebuildTopoBean.setShopId(-currentTime);
                        }
                        // The record is saved with the new time before the request is made, so a
                        // failing sync still waits out the full interval before the next try.
                        rebuildTopoBean.setKey(this.deviceBean.getDevSn().toUpperCase());
                        rebuildTopoBean.setReqTime(currentTime);
                        rebuildTopoBean.setStatus(1);
                        rebuildTopoBean.save();
                        mPresenter.reqSyncDevConfig(shopBean, this.deviceBean);
                    }
                }
            }
            // The subclass fires its follow-up requests here. The number of responses it expects
            // must match secondReqCount, or finishSecondReq ends loading too early or never.
            secondReqLayoutData();
        } else {
            offlineLayout.setVisibility(View.VISIBLE);
            upgradeTipLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            deviceStatusView.setText(R.string.oasis_status_offline);
            deviceStatusView.setBackgroundResource(R.drawable.rr_bg_e7665c_r10);
            long offlineTime = this.deviceBean.getOfflineTime();
            // An offline time of zero or less is shown as never having come online, and the time
            // row is hidden. A positive value is formatted and shown as the offline time.
            if (offlineTime <= 0) {
                offlineDescView.setText(R.string.oasis_dev_not_online);
                offlineTimeView.setVisibility(View.GONE);
            } else {
                offlineDescView.setText(R.string.oasis_dev_is_offline);
                offlineTimeView.setVisibility(View.VISIBLE);
                String offlineTimeStr = getString(R.string.oasis_app_time_colon) +
                        TimeUtil2.formatTimeStampToString(offlineTime);
                offlineTimeView.setText(offlineTimeStr);
            }
            secondReqOnDevOffline();
        }
    }

    /**
     * Called instead of secondReqLayoutData when the device is not online. At that point only the
     * header and the offline layout are visible.
     */
    public abstract void secondReqOnDevOffline();

    public abstract void secondReqLayoutData();

    @Override
    public void getDevLastInfoFailure(int code, String message) {
        // A visible content area means a load already succeeded once, so a later failure only
        // shows a toast and keeps the old data on screen. Otherwise the full-page error view is
        // shown.
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            ToastUtil.showToastBottom(message);
            finishLoading();
            return;
        }
        hideLoadingView();
        // Special error codes get their own image and a text that includes the server message. All
        // other codes show the generic retry text.
        if (RequestStatus.isSpecialErrorCode(code)) {
            commonImageView.setImageResource(R.mipmap.oasis_sp_fail_img);
            commonTextView.setText(getString(R.string.oasis_req_fail_refresh_s, message));
        } else {
            commonImageView.setImageResource(R.mipmap.oasis_req_fail_img);
            commonTextView.setText(R.string.oasis_req_fail_refresh);
        }
        // The common_refresh_view inside this layout calls startReqLayoutData again when tapped.
        commonLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDevManageIpResponse(String manageIp) {
        // Counts as one secondary response, so whichever subclass requests the IP must include it
        // in secondReqCount.
        ViewUtil.setTextViewText(deviceIpView, manageIp, R.string.default_count_1);
        finishSecondReq();
    }


    /**
     * Restyles the chosen tab as bold, darker and larger, and shows its background and underline.
     * The previous tab goes back to plain, lighter and smaller text with both decorations hidden.
     * Both tabs are looked up by enum ordinal.
     */
    public void notifyTabChanged(DevDetailTab newTab, DevDetailTab oldTab) {
        TextView textView = tabTextViewArr[newTab.ordinal()];
        SpannableUtil.setTextBold(textView, newTab.getText());
        textView.setTextColor(getColor(R.color.text_color_333));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.x32));
        tabBgViewArr[newTab.ordinal()].setVisibility(View.VISIBLE);
        tabLineViewArr[newTab.ordinal()].setVisibility(View.VISIBLE);

        textView = tabTextViewArr[oldTab.ordinal()];
        textView.setText(oldTab.getText());
        textView.setTextColor(getColor(R.color.text_color_666));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.x28));
        tabBgViewArr[oldTab.ordinal()].setVisibility(View.GONE);
        tabLineViewArr[oldTab.ordinal()].setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressedEvent() {
        // The restart panel and the interface picker are closed first, one per back press, before
        // the default back handling may close the page.
        if (devRestartLayout != null && devRestartLayout.getVisibility() == View.VISIBLE) {
            devRestartLayout.setVisibility(View.GONE);
            return true;
        }
        if (selectIfLayout != null && selectIfLayout.getVisibility() == View.VISIBLE) {
            selectIfLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View view) {
        if (ViewUtil.isClickIllegal())
            return;
        int id = view.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.common_refresh_view) {
            startReqLayoutData();
        } else if (id == R.id.upgrade_tip_text_view) {
            EventBus.getDefault().postSticky(new DeviceOperateMessage(deviceBean));
            mActivity.nextFragment(VersionUpgradeFragment.class);
        } else if (id == R.id.device_name_edit_view) {
            showModifyDevNameDialog();
        } else if (id == R.id.remove_dev_view) {
            confirmDeleteDevice();
        } else if (id == R.id.dev_config_tab_view) {
            // Each tab switch installs that tab's adapter, creating it on first use and otherwise
            // scrolling back to the top. It then reloads everything starting from the device
            // record.
            if (currTabDisplay == DevDetailTab.DEV_CONFIG)
                return;
            notifyTabChanged(DevDetailTab.DEV_CONFIG, currTabDisplay);
            currTabDisplay = DevDetailTab.DEV_CONFIG;
            if (configAdapter == null) {
                initConfigAdapter();
                recyclerView.setAdapter(configAdapter);
            } else {
                recyclerView.setAdapter(configAdapter);
                recyclerView.scrollToPosition(0);
            }
            startReqLayoutData();
        } else if (id == R.id.dev_ability_tab_view) {
            if (currTabDisplay == DevDetailTab.DEV_MONITOR)
                return;
            notifyTabChanged(DevDetailTab.DEV_MONITOR, currTabDisplay);
            currTabDisplay = DevDetailTab.DEV_MONITOR;
            if (trendAdapter == null) {
                initTrendAdapter();
                recyclerView.setAdapter(trendAdapter);
            } else {
                recyclerView.setAdapter(trendAdapter);
                recyclerView.scrollToPosition(0);
            }
            startReqLayoutData();
        } else if (id == R.id.dev_operate_tab_view) {
            if (currTabDisplay == DevDetailTab.DEV_OPERATE)
                return;
            notifyTabChanged(DevDetailTab.DEV_OPERATE, currTabDisplay);
            currTabDisplay = DevDetailTab.DEV_OPERATE;
            if (operateAdapter == null) {
                initOperateAdapter();
                recyclerView.setAdapter(operateAdapter);
            } else {
                recyclerView.setAdapter(operateAdapter);
                recyclerView.scrollToPosition(0);
            }
            startReqLayoutData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before the view is built, lets the sticky MinModeDeviceMonitorMessage
        // reach onParamsEvent before initView checks shopBean and deviceBean.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Removes any leftover sticky message, such as one for another serial that onParamsEvent
        // skipped, so it is not delivered to later instances of this page.
        EventBus.getDefault().removeStickyEvent(MinModeDeviceMonitorMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClickListener(int position, Object data) {
        // Operation rows are matched by the string resource id of their text. A row whose text id
        // is not listed here does nothing.
        if (!(data instanceof DevMntOperateBean))
            return;
        int text = ((DevMntOperateBean) data).getText();
        // The restart panel is inflated once on first use; after that it is only shown or hidden.
        if (text == R.string.dev_mnt_restart) {
            if (devRestartLayout == null) {
                initDevRestartLayout();
            }
            devRestartLayout.setVisibility(View.VISIBLE);
        } else if (text == R.string.dev_mnt_ver_update) {
            // The device is posted as a sticky event right before navigation, so the next fragment
            // can read it when it subscribes.
            EventBus.getDefault().postSticky(new DeviceOperateMessage(deviceBean));
            mActivity.nextFragment(VersionUpgradeFragment.class);
        } else if (text == R.string.dev_mnt_cfg_backup) {
            showBackupConfigDialog();
        } else if (text == R.string.dev_mnt_cfg_restore) {
            EventBus.getDefault().postSticky(deviceBean);
            mActivity.nextFragment(ConfigRestoreFragment.class);
        } else if (text == R.string.dev_mnt_file_manage) {
            // Visitors and trail-type "1" projects only get a toast. Otherwise a file-management
            // web page is opened for this device.
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
            } else if (shopBean.getTrailProjectType().equals("1")) {
                ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            } else {
                NextOasisWebMessage message = new NextOasisWebMessage();
                StringBuilder builder = new StringBuilder();
                // ReqUrlBuilder.append receives the builder and the devSN= prefix, and the serial
                // is appended after it. The resulting URL travels in a sticky NextOasisWebMessage
                // to OasisWebActivity.
                message.setUrl(ReqUrlBuilder.append(R.string.file_manage, builder, "devSN=")
                        .append(deviceBean.getDevSn()).toString());
                message.setMenuId("NM.Maintain.FileSystem");
                EventBus.getDefault().postSticky(message);
                startActivity(OasisWebActivity.class);
            }
        } else if (text == R.string.dev_mnt_dev_delete) {
            confirmDeleteDevice();
        }
    }

    @Override
    public void onOtherClickListener(int viewId, int position, Object data) {
        // The legend dialog is built once and reused. For SIMPLE_SWITCH and SWITCH types its
        // lan_wan_layout section is hidden.
        if (viewId == R.id.panel_legend_view) {
            if (legendDialog == null) {
                legendDialog = ContentNoticeDialog.getInstance(mActivity);
                View contentView = legendDialog.setContentView(R.layout.layout_dev_mnt_legend);
                if (customType == DeviceCustomType.SIMPLE_SWITCH || customType == DeviceCustomType.SWITCH) {
                    contentView.findViewById(R.id.lan_wan_layout).setVisibility(View.GONE);
                }
                legendDialog.setSureText(R.string.oasis_app_known).setHideCancelView(true);
            }
            legendDialog.show();
        } else if (viewId == R.id.today_view || viewId == R.id.day_7_view) {
            // Switching the time range replaces all three trend beans with fresh placeholders.
            // Exactly one response is expected from getTrendData, hence secondReqCount of 1.
            trendTimeType = viewId == R.id.today_view ? R.string.oasis_app_today : R.string.oasis_app_7_day;
            initDefaultTrendData();
            trendAdapter.setTimeRange(trendTimeType);
            trendAdapter.setBeanList(trendDataList);
            secondReqCount = 1;
            showLoadingView();
            mPresenter.getTrendData(devSN, getDevIfName(), trendTimeType);
        } else if (viewId == R.id.dev_if_name_view) {
            // The interface list is fetched only when nothing is cached. Once getDevIfListSuccess
            // stores it, later taps open the picker directly.
            if (ArrayUtil.isEmpty(devIfList)) {
                showLoadingView();
                mPresenter.getDevIfList(devSN);
            } else {
                showSelectDevIfLayout();
            }
        }
    }

    /**
     * Sticky delivery on the main thread means a message posted before this fragment registered
     * still arrives, and it arrives on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeDeviceMonitorMessage message) {
        // Once a device is set, a message for another serial is ignored and left sticky. A
        // matching or first message is consumed and replaces the shop, device, serial and custom
        // type.
        if (deviceBean != null && !deviceBean.getDevSn().equals(message.getSn()))
            return;
        EventBus.getDefault().removeStickyEvent(message);
        shopBean = message.getShopInfoBean();
        shopId = shopBean.getShopId();
        deviceBean = message.getDeviceBean();
        devSN = deviceBean.getDevSn();
        customType = deviceBean.getDeviceCustomType();
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Marking the refresh first makes startReqLayoutData skip the overlay and makes
        // finishLoading stop the refresh header.
        isRefresh = true;
        startReqLayoutData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending action runs only when the fragment is not hidden, yet it is cleared either
        // way. An action saved while the fragment is hidden is therefore dropped.
        if (!isHidden() && resumeRunListener != null) {
            resumeRunListener.onResumeRun();
        }
        resumeRunListener = null;
    }

    /**
     * Rebuilds the trend list as fresh speed, CPU and memory beans, with the speed bean carrying
     * the current interface filter. Callers must hand the list to the adapter afterwards.
     */
    public void initDefaultTrendData() {
        trendDataList.clear();
        speedTrendBean = new TrendSpeedBean();
        speedTrendBean.setCurrDevIf(currDevIf);
        trendDataList.add(speedTrendBean);
        cpuTrendBean = new TrendCountBean();
        cpuTrendBean.setTitleStr(R.string.oasis_cpu_monitor_unit);
        trendDataList.add(cpuTrendBean);
        memTrendBean = new TrendCountBean();
        memTrendBean.setTitleStr(R.string.oasis_mem_monitor_unit);
        trendDataList.add(memTrendBean);
    }

    /**
     * Adds a full-screen overlay with the restart choices to root_view; layout params of -1 make
     * it match the parent in both directions.
     */
    public void initDevRestartLayout() {
        ConstraintLayout rootLayout = findViewById(R.id.root_view);
        devRestartLayout = View.inflate(mActivity, R.layout.layout_new_dev_restart, null);
        rootLayout.addView(devRestartLayout, new ConstraintLayout.LayoutParams(-1, -1));
        // Consume clicks so they don't reach the views underneath
        devRestartLayout.setOnClickListener(v -> {
        });

        // Every button hides the panel first. The three action buttons then ask for confirmation,
        // while cancel and the placeholder area only close it.
        View.OnClickListener onClickListener = view -> {
            devRestartLayout.setVisibility(View.GONE);
            if (view.getId() == R.id.save_cfg_restart_view) {
                getNoticeDialog(R.string.if_save_cfg_and_restart).setMsgGravityByLine().setSureView(sureView -> {
                    showLoadingView(R.string.restart_device);
                    mPresenter.reqRestartDevice(devSN, 1);
                }).show();
            } else if (view.getId() == R.id.restart_view) {
                getNoticeDialog(R.string.if_restart_with_nothing).setSureView(sureView -> {
                    showLoadingView(R.string.restart_device);
                    mPresenter.reqRestartDevice(devSN, 0);
                }).show();
            } else if (view.getId() == R.id.reset_connection_view) {
                getNoticeDialog(R.string.if_reset_dev_cloud_link).setSureView(sureView -> {
                    showLoadingView(R.string.restart_device);
                    mPresenter.reqResetDevCloudLink(devSN);
                }).show();
            }
        };
        devRestartLayout.findViewById(R.id.save_cfg_restart_view).setOnClickListener(onClickListener);
        devRestartLayout.findViewById(R.id.restart_view).setOnClickListener(onClickListener);
        devRestartLayout.findViewById(R.id.reset_connection_view).setOnClickListener(onClickListener);
        devRestartLayout.findViewById(R.id.cancel_view).setOnClickListener(onClickListener);
        devRestartLayout.findViewById(R.id.placeholder_view).setOnClickListener(onClickListener);
        devRestartLayout.setBackgroundColor(getColor(R.color.oasis_color_6000));
    }

    /**
     * On a non-empty list, an "all" entry with interface type -1 is inserted at index 0 of the
     * received list, which therefore must allow insertion, and the picker opens. An empty list
     * only shows a toast whose text depends on whether the device is online.
     */
    @Override
    public void getDevIfListSuccess(List<DevMntIfBean> devIfBeanList) {
        if (ArrayUtil.isNotEmpty(devIfBeanList)) {
            devIfList = devIfBeanList;
            DevMntIfBean devIfBean = new DevMntIfBean();
            devIfBean.setIfName(getString(R.string.oasis_app_all)).setIfType(-1);
            devIfList.add(0, devIfBean);
            showSelectDevIfLayout();
        } else {
            if (deviceBean.getStatus() != 1) {
                ToastUtil.showToastBottom(R.string.device_offline_unable_get_port_info);
            } else {
                ToastUtil.showToastBottom(R.string.unable_get_port_info);
            }
        }
        hideLoadingView();
    }

    @Override
    public void getDevIfListFailure(int code, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    /**
     * The wheel starts at the current interface, or at index 0 for the "all" entry. indexOf
     * returns -1 for an interface no longer in the list, and Math.max turns that into 0.
     */
    public void showSelectDevIfLayout() {
        if (ArrayUtil.isEmpty(devIfList))
            return;
        if (selectIfLayout == null) {
            initSelectIfLayout();
        }
        if (currDevIf == null) {
            selectIfWheelView.setItems(devIfList, 0);
        } else {
            selectIfWheelView.setItems(devIfList, Math.max(0, devIfList.indexOf(currDevIf)));
        }
        selectIfLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the interface picker overlay the same way as the restart panel. The wheel view
     * reference is set here, so showSelectDevIfLayout calls this before setItems.
     */
    public final void initSelectIfLayout() {
        ConstraintLayout rootLayout = findViewById(R.id.root_view);
        selectIfLayout = View.inflate(mActivity, R.layout.layout_select_dev_if, null);
        rootLayout.addView(selectIfLayout, new ConstraintLayout.LayoutParams(-1, -1));
        // Consume clicks so they don't reach the views underneath
        selectIfLayout.setOnClickListener(v -> {
        });

        View.OnClickListener onClickListener = view -> {
            selectIfLayout.setVisibility(View.GONE);
            if (view.getId() == R.id.sure_view) {
                DevMntIfBean devIfBean = (DevMntIfBean) selectIfWheelView.getSelectedItem();
                // Picking the same bean object as currDevIf does nothing. Any other pick resets
                // only the speed trend bean and requests only the speed trend, so secondReqCount
                // is set to 1 for that single response.
                if (devIfBean != null && devIfBean != currDevIf) {
                    // The "all" entry has a negative interface type and means no filter
                    currDevIf = devIfBean.getIfType() < 0 ? null : devIfBean;
                    // speedTrendBean must already exist, which means initDefaultTrendData has run.
                    speedTrendBean.setDefault();
                    speedTrendBean.setCurrDevIf(currDevIf);
                    AdapterUtil.notifyItemChanged(trendAdapter, speedTrendBean);
                    secondReqCount = 1;
                    showLoadingView();
                    mPresenter.getSpeedTrend(devSN, getDevIfName(), trendTimeType);
                }
            }
        };
        selectIfLayout.findViewById(R.id.placeholder_view).setOnClickListener(onClickListener);
        selectIfLayout.findViewById(R.id.cancel_view).setOnClickListener(onClickListener);
        selectIfLayout.findViewById(R.id.sure_view).setOnClickListener(onClickListener);
        selectIfWheelView = selectIfLayout.findViewById(R.id.wheel_view);
        selectIfLayout.setBackgroundColor(getColor(R.color.oasis_color_6000));
    }

    /**
     * A null result stands for all interfaces and is passed as-is to getTrendData and
     * getSpeedTrend.
     */
    public String getDevIfName() {
        return currDevIf == null ? null : currDevIf.getIfName();
    }


    @Override
    public void getSpeedTrendSuccess(TrendSpeedBean trendSpeedBean) {
        // A null result is stored with status 4, any other result with status 1. The row is then
        // redrawn and one secondary response is counted.
        speedTrendBean.copyData(trendSpeedBean);
        speedTrendBean.setAppReqStatus(trendSpeedBean == null ? 4 : 1);
        AdapterUtil.notifyItemChanged(trendAdapter, speedTrendBean);
        finishSecondReq();
    }

    @Override
    public void getSpeedTrendFailure(int code, String message) {
        hideLoadingView();
        // The bean is cleared but keeps the error code as its status, so the row can show the
        // failure.
        speedTrendBean.copyData(null);
        speedTrendBean.setAppReqStatus(code);
        AdapterUtil.notifyItemChanged(trendAdapter, speedTrendBean);
        finishSecondReq();
    }

    @Override
    public void getTrendDataSuccess(MinModeMonitorTrendBean monitorTrendBean) {
        // Each of the three beans takes its own status from the response, so one chart can fail
        // while the others show data.
        speedTrendBean.copyData(monitorTrendBean.getSpeedBean());
        speedTrendBean.setAppReqStatus(monitorTrendBean.getReqSpeedStatus());
        cpuTrendBean.copyData(monitorTrendBean.getCpuBean());
        cpuTrendBean.setAppReqStatus(monitorTrendBean.getReqCpuStatus());
        memTrendBean.copyData(monitorTrendBean.getMemBean());
        memTrendBean.setAppReqStatus(monitorTrendBean.getReqMemStatus());

        trendAdapter.setBeanList(trendDataList);
        finishSecondReq();
    }

    @Override
    public void getTrendDataFailure(int code, String message) {
        // The same failure code is stored in all three beans, so every chart reports the failure.
        speedTrendBean.copyData(null);
        speedTrendBean.setAppReqStatus(code);
        cpuTrendBean.copyData(null);
        cpuTrendBean.setAppReqStatus(code);
        memTrendBean.copyData(null);
        memTrendBean.setAppReqStatus(code);

        trendAdapter.setBeanList(trendDataList);
        finishSecondReq();
    }


    /**
     * Ends whichever loading indicator the current load used. It also resets isRefresh, so the
     * next load uses the overlay again.
     */
    public void finishLoading() {
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    /**
     * Example: with secondReqCount 3, the first two responses lower it to 2 and then 1, and the
     * third sets it to 0 and ends loading. A count of 0 or 1 ends loading on the first response.
     */
    public synchronized void finishSecondReq() {
        if (secondReqCount > 1) {
            secondReqCount--;
        } else {
            secondReqCount = 0;
            finishLoading();
        }
    }

    /**
     * An Integer is taken as a string resource id and anything else goes through toString, so
     * content must not be null. The dialog is made non-cancelable, including by touches outside
     * it.
     */
    public NewNoticeDialog getNoticeDialog(Object content) {
        return NewNoticeDialog.getInstance(mActivity)
                .setMessage(content instanceof Integer ? getString((Integer) content) : content.toString())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
    }

    /**
     * The new name is upper-cased and sent to other screens in a DeviceEditMessage. The page then
     * closes with a toast, deferred to onResume if the fragment is currently stopped.
     */
    @Override
    public void modifyDeviceSuccess(ModifyDeviceRequest modifyBean) {
        hideLoadingView();
        DeviceEditMessage message = new DeviceEditMessage();
        message.setMsgFrom(getClass().getSimpleName());
        message.setShopId(modifyBean.getShopId());
        message.setDevId(modifyBean.getId());
        message.setDevName(modifyBean.getDevAlias().toUpperCase());
        EventBus.getDefault().post(message);

        if (isFragmentStop) {
            resumeRunListener = () -> {
                mActivity.finishCurrFragment();
                ToastUtil.showToastBottom(R.string.oasis_modify_success);
            };
        } else {
            mActivity.finishCurrFragment();
            ToastUtil.showToastBottom(R.string.oasis_modify_success);
        }
    }

    @Override
    public void modifyDeviceFailure(int code, String message) {
        hideLoadingView();
        getNoticeDialog(message).setHideCancelView(true).show();
    }


    /**
     * Trail-type "1" projects only get a toast. Input is trimmed and rejected when empty, longer
     * than 30 characters, or equal to the current alias ignoring case; for example, renaming "ap1"
     * to " AP1 " is rejected as unchanged. Accepted input starts requestModifyDevice, which is
     * answered by modifyDeviceSuccess or modifyDeviceFailure.
     */
    public final void showModifyDevNameDialog() {
        if (shopBean.getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }
        EditDialog editDialog = ViewUtil.showEditDialog(mActivity,
                getString(R.string.device_list_dialog_title_modify_device_name),
                deviceBean.getDevAlias(),
                getString(R.string.device_list_dialog_device_name_rule),
                input -> {
                    input = input.trim();
                    if (TextUtils.isEmpty(input)) {
                        ToastUtil.showToastBottom(R.string.device_list_toast_input_device_name);
                        return false;
                    }
                    if (input.length() > 30) {
                        ToastUtil.showToastBottom(R.string.device_list_toast_device_name_length_error);
                        return false;
                    }
                    if (input.equalsIgnoreCase(deviceBean.getDevAlias())) {
                        ToastUtil.showToastBottom(R.string.toast_device_name_same_before_after);
                        return false;
                    }
                    showLoadingView(R.string.oasis_app_edit);
                    mPresenter.requestModifyDevice(new ModifyDeviceRequest(input, deviceBean.getDeviceId(), shopId));
                    return true;
                });
        editDialog.displayModifyDevNameTip();
        editDialog.setInputMaxLength(30);
    }

    /**
     * The backup reason is trimmed and must be 1 to 20 characters; a 21-character reason is
     * refused with a toast. Accepted input starts reqBackupDevConfig for devSN.
     */
    public final void showBackupConfigDialog() {
        ViewUtil.showEditDialog(mActivity,
                getString(R.string.config_backup),
                getString(R.string.hint_config_backup_reason_rule),
                input -> {
                    input = input.trim();
                    if (TextUtils.isEmpty(input)) {
                        ToastUtil.showToastBottom(R.string.device_monitor_toast_input_config_backup_reason);
                        return false;
                    }
                    if (input.length() > 20) {
                        ToastUtil.showToastBottom(R.string.device_monitor_toast_config_backup_reason_length_error);
                        return false;
                    }
                    showLoadingView(R.string.config_backup);
                    mPresenter.reqBackupDevConfig(new DeviceBackupConfigRequest(devSN, input));
                    return true;
                }).setInputMaxLength(20);
    }

    @Override
    public void reqBackupDevConfigSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_backup_success);
    }

    @Override
    public void reqBackupDevConfigFailure(int code, String message) {
        hideLoadingView();
        getNoticeDialog(message).setHideCancelView(true).show();
    }

    /**
     * Like the restart and delete success handlers, this closes the page with a toast. Both steps
     * are postponed to onResume through resumeRunListener while the fragment is stopped.
     */
    @Override
    public void reqResetDevCloudLinkSuccess() {
        hideLoadingView();
        if (isFragmentStop) {
            resumeRunListener = () -> {
                mActivity.finishCurrFragment();
                ToastUtil.showToastBottom(R.string.device_monitor_toast_reset_connection_success);
            };
        } else {
            mActivity.finishCurrFragment();
            ToastUtil.showToastBottom(R.string.device_monitor_toast_reset_connection_success);
        }
    }

    @Override
    public void reqResetDevCloudLinkFailure(int code, String message) {
        hideLoadingView();
        getNoticeDialog(message).setHideCancelView(true).show();
    }

    @Override
    public void reqRestartDevSuccess() {
        hideLoadingView();
        if (isFragmentStop) {
            resumeRunListener = () -> {
                mActivity.finishCurrFragment();
                ToastUtil.showToastBottom(R.string.oasis_restart_success);
            };
        } else {
            mActivity.finishCurrFragment();
            ToastUtil.showToastBottom(R.string.oasis_restart_success);
        }
    }

    @Override
    public void reqRestartDevFailure(int code, String message) {
        hideLoadingView();
        getNoticeDialog(message).setHideCancelView(true).show();
    }

    /**
     * The sync result only goes to the log; the page state does not change on success or failure.
     */
    @Override
    public void reqSyncDevConfigSuccess() {
        LogUtil.i("UR\u8bfb\u53d6\u8bbe\u5907\u914d\u7f6e\u6210\u529f");
    }

    @Override
    public void reqSyncDevConfigFailure(int code, String message) {
        LogUtil.i("UR\u8bfb\u53d6\u8bbe\u5907\u914d\u7f6e\u5931\u8d25");
    }

    /**
     * Posts a DeviceDeleteMessage so other screens drop the device, then closes the page,
     * deferring the close while the fragment is stopped.
     */
    @Override
    public void deleteDeviceSuccess(DeviceBean bean) {
        hideLoadingView();
        EventBus.getDefault().post(new DeviceDeleteMessage()
                .setMsgFrom(getClass().getSimpleName())
                .setShopId(shopId)
                .setDevSN(devSN));
        if (isFragmentStop) {
            resumeRunListener = () -> {
                mActivity.finishCurrFragment();
                ToastUtil.showToastBottom(R.string.oasis_remove_success);
            };
        } else {
            mActivity.finishCurrFragment();
            ToastUtil.showToastBottom(R.string.oasis_remove_success);
        }
    }

    @Override
    public void deleteDeviceFailure(int code, String message) {
        hideLoadingView();
        getNoticeDialog(message).setHideCancelView(true).show();
    }

    /**
     * Trail-type "1" projects are refused with a toast. Otherwise the user must accept a
     * confirmation naming the device alias before requestDeleteDevice runs, which is answered by
     * deleteDeviceSuccess or deleteDeviceFailure.
     */
    public final void confirmDeleteDevice() {
        if (shopBean.getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }
        getNoticeDialog(getString(R.string.device_list_dialog_if_delete_the_device,
                deviceBean.getDevAlias()))
                .setMsgGravityByLine()
                .setSureView(view -> {
                    showLoadingView(R.string.oasis_delete_device);
                    mPresenter.requestDeleteDevice(deviceBean);
                }).show();
    }


    /**
     * Subclass hooks that create trendAdapter, configAdapter and operateAdapter. The tab handlers
     * put the field on the list right after calling these, so each must assign its field.
     */
    public abstract void initTrendAdapter();

    public abstract void initConfigAdapter();

    public abstract void initOperateAdapter();

}
