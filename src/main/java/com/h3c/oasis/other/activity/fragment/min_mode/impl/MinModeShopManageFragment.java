/*
 * The project hub of min mode: one project (shop) opened from the project home, the project
 * search or scan-to-open, hosted in OtherStacksActivity. A sticky MinModeShopManageMessage hands
 * over the shop bean, which may hold only id and name, so initView asks the presenter for the full
 * shop info first. Two tabs share a ViewPager2: the health tab shows the health score, the
 * waiting/exception device indicator, the upgradable device count and the shop topology web page,
 * and the advanced-settings tab shows the tool tiles whose clicks ShopManageClickListener routes.
 * Topology rebuilds are polled through RebuildTopoPollTask and recorded in RebuildTopoBean, and a
 * running click-optimize is polled through RegionPollTask. The many public static accessors serve
 * the observers, listeners and timer tasks split out into fenbevel.minmode and this package.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeShopManageFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.ToolsBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeShopManageMessage;
import com.h3c.oasis.other.domain.min_mode.DevVersionRequest;
import com.h3c.oasis.other.domain.min_mode.RebuildTopoBean;
import com.h3c.oasis.other.domain.min_mode.RequestACGToken;
import com.h3c.oasis.other.domain.min_mode.RequestShopIdRegion;
import com.h3c.oasis.other.domain.min_mode.SettingItem;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceTyepCountBean;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.trend.TrendClientHealthBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeShopManageFragmentPresenter;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.ZXingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import fenbevel.adapter4.ToolsGridAdapter;
import fenbevel.home2.DismissDialogClickListener;
import fenbevel.minmode.DevVersionObserver;
import fenbevel.minmode.RebuildTopoPollTask;
import fenbevel.minmode.RegionPollTask;
import fenbevel.minmode.ShopDevFilterObserver;
import fenbevel.minmode.ShopManageClickListener;
import fenbevel.minmode.ShopManageObserver;
import fenbevel.minmode.ShopMigrationClickListener;
import fenbevel.minmode.ShopTabPageChangeListener;
import fenbevel.minmode.TmpUserRequestObserver;
import fenbevel.minmode2.MinModeShopManagePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * ## 极简模式 项目管理（健康/拓扑 + 高级设置）
 */
public class MinModeShopManageFragment extends BaseStacksFragment<IMinModeShopManageFragmentPresenter, OtherStacksActivity>
        implements IMinModeShopManageFragmentView, View.OnClickListener {

    /**
     * Rebuild status polling and optimize progress polling both run every five seconds.
     */
    private static final long POLL_PERIOD = 5000L;

    /**
     * The project this hub manages; set from the sticky message and replaced by the full bean that
     * getShopInfoById returns, keeping the device type counts already received.
     */
    public ShopBean shopBean;
    /**
     * Region of the project for click-optimize; null until getRegionList answers. RegionPollTask
     * reads its stat and id on every tick.
     */
    public RegionBean shopList;
    /**
     * Number of devices that can be upgraded, written by DevVersionObserver.
     */
    public TextView updateCountView;

    public ViewPager2 viewPager;
    /**
     * Tab header texts and the advanced tab's underline; ShopTabPageChangeListener colours them.
     */
    public TextView maxValueTextOfHealth;
    public TextView advancedSettingView;
    public View advancedSettingLine;

    /**
     * Health tab: score panel, waiting/exception device banner and the topology area.
     */
    public View shopHealth;
    public TextView shopHealthScoreView;
    public View waitExcDevView;
    public View topoLoadingRootView;
    public WebView topoWebView;
    public View topoLoadingLayout;
    public View topoNoDeviceLayout;

    /**
     * True once the topology page should run updateTopo when it has loaded again, for example after
     * a rebuild has finished. reloadShopInfo clears it.
     */
    public boolean pendingRefresh;

    /**
     * Rebuild record of this project; null when no rebuild is running.
     */
    public RebuildTopoBean rebuildTopo;
    public Timer rebuildTimer;
    public TimerTask rebuildTimerTask;
    public Timer regionTimer;

    public ToolsGridAdapter settingAdapter;
    public ShopManageClickListener shopManageClickListener;
    /**
     * Tiles whose badges change with the results below.
     */
    public ToolsBean addDeviceTool;
    public ToolsBean automaticLogonTool;
    public ToolsBean optimizeTool;

    @Override
    public IMinModeShopManageFragmentPresenter initPresenter() {
        return new MinModeShopManagePresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_shop_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the view is built hands the sticky MinModeShopManageMessage to
        // onParamsEvent, so initView already has the shop bean.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeShopManageMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        shopBean = message.getShopInfoBean();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(shopBean == null ? "" : shopBean.getShopName());
        initLoadingView();

        maxValueTextOfHealth = findViewById(R.id.health_tab_text);
        advancedSettingView = findViewById(R.id.advanced_setting_text);
        advancedSettingLine = findViewById(R.id.advanced_setting_line);
        findViewById(R.id.health_tab_layout).setOnClickListener(this);
        findViewById(R.id.advanced_setting_tab_layout).setOnClickListener(this);

        // Both pages are inflated here so their views can be looked up at once; the pager only
        // hosts them.
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        viewPager = findViewById(R.id.view_pager);
        View healthPage = inflater.inflate(R.layout.page_min_mode_shop_manage_health, viewPager, false);
        View settingPage = inflater.inflate(R.layout.page_min_mode_shop_manage_setting, viewPager, false);

        shopHealth = healthPage.findViewById(R.id.shop_health_layout);
        shopHealthScoreView = healthPage.findViewById(R.id.shop_health_score_view);
        waitExcDevView = healthPage.findViewById(R.id.wait_exc_dev_layout);
        waitExcDevView.setOnClickListener(this);
        updateCountView = healthPage.findViewById(R.id.update_count_view);
        healthPage.findViewById(R.id.rebuild_topo_view).setOnClickListener(this);
        topoLoadingRootView = healthPage.findViewById(R.id.topo_loading_root_view);
        topoWebView = healthPage.findViewById(R.id.topo_web_view);
        topoLoadingLayout = healthPage.findViewById(R.id.topo_loading_layout);
        topoNoDeviceLayout = healthPage.findViewById(R.id.topo_no_device_layout);
        healthPage.findViewById(R.id.add_device_view).setOnClickListener(this);

        WebSettings settings = topoWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        topoWebView.addJavascriptInterface(new TopoJsBridge(this), "android");
        topoWebView.setWebViewClient(new TopoWebViewClient(this));

        shopManageClickListener = new ShopManageClickListener(this);
        RecyclerView settingRecyclerView = settingPage.findViewById(R.id.setting_recycler_view);
        settingRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        settingAdapter = new ToolsGridAdapter(mActivity, buildSettingItems(), R.layout.list_min_mode_shop_manage_setting);
        settingAdapter.setOtherClickListener(shopManageClickListener);
        settingRecyclerView.setAdapter(settingAdapter);

        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new PageAdapter(new View[]{healthPage, settingPage}));
        viewPager.registerOnPageChangeCallback(new ShopTabPageChangeListener(this));

        if (shopBean == null) {
            ToastUtil.showToastBottom(R.string.oasis_get_failure);
            return;
        }
        restoreRebuildTopo();
        showLoadingView();
        mPresenter.getShopInfoById(shopBean.getShopId());
    }

    /**
     * Tool tiles of the advanced-settings tab, grouped by rows of SettingItem. The icon resource
     * id identifies each tile in ShopManageClickListener.
     */
    public final ArrayList<SettingItem> buildSettingItems() {
        ArrayList<SettingItem> items = new ArrayList<>();

        ArrayList<ToolsBean> deviceTools = new ArrayList<>();
        deviceTools.add(new ToolsBean(R.mipmap.device_manage, R.string.mm_shop_manage_device_manage));
        addDeviceTool = new ToolsBean(R.mipmap.min_mode_add_device_img_new, R.string.add_device_title);
        deviceTools.add(addDeviceTool);
        automaticLogonTool = new ToolsBean(R.mipmap.min_mode_automatic_logon_img, R.string.oasis_device_automatic_logon);
        deviceTools.add(automaticLogonTool);
        deviceTools.add(new ToolsBean(R.mipmap.min_mode_ap_flash_indictor_new, R.string.oasis_ap_flash_indicator_light));
        deviceTools.add(new ToolsBean(R.mipmap.ap_wifi_open_img, R.string.oasis_timezone_setting));
        items.add(settingItemOf(deviceTools));

        ArrayList<ToolsBean> networkTools = new ArrayList<>();
        networkTools.add(new ToolsBean(R.mipmap.shop_tool_wifi_cfg, R.string.oasis_wifi_config));
        networkTools.add(new ToolsBean(R.mipmap.wireless_add_img, R.string.create_wireless_network));
        networkTools.add(new ToolsBean(R.mipmap.wired_add_img, R.string.create_wired_network));
        networkTools.add(new ToolsBean(R.mipmap.min_mode_scan_qr_connect_wifi_new, R.string.scan_qr_connect_wifi));
        networkTools.add(new ToolsBean(R.mipmap.min_mode_visitor_wifi_new, R.string.mm_shop_manage_visitor_wifi));
        networkTools.add(new ToolsBean(R.mipmap.min_mode_iptv_new, R.string.mm_shop_manage_iptv));
        networkTools.add(new ToolsBean(R.mipmap.anti_loop_layout, R.string.oasis_anti_loop));
        networkTools.add(new ToolsBean(R.mipmap.dhcp_snooping_layout, R.string.dhcp_snooping_layout));
        items.add(settingItemOf(networkTools));

        ArrayList<ToolsBean> operateTools = new ArrayList<>();
        operateTools.add(new ToolsBean(R.mipmap.min_mode_all_restart_img_new, R.string.oasis_device_restart));
        operateTools.add(new ToolsBean(R.mipmap.min_mode_all_upgrade_img_new, R.string.mm_shop_manage_all_upgrade));
        operateTools.add(new ToolsBean(R.mipmap.min_mode_manage_psw_img_new, R.string.mm_shop_manage_manage_password));
        operateTools.add(new ToolsBean(R.mipmap.min_mode_reset_factory_img_new, R.string.oasis_restore_factory));
        items.add(settingItemOf(operateTools));

        ArrayList<ToolsBean> optimizeTools = new ArrayList<>();
        optimizeTool = new ToolsBean(R.mipmap.channel_optimization_img, R.string.channel_optimization);
        optimizeTools.add(optimizeTool);
        optimizeTools.add(new ToolsBean(R.mipmap.oasis_roaming_tuning_img, R.string.oasis_roaming_tuning));
        optimizeTools.add(new ToolsBean(R.mipmap.min_mode_shop_manager_operation_shop_diagnosis, R.string.shop_manager_operation_shop_diagnosis));
        items.add(settingItemOf(optimizeTools));

        ArrayList<ToolsBean> serviceTools = new ArrayList<>();
        serviceTools.add(new ToolsBean(R.mipmap.shop_manage_deliver_report_new, R.string.mm_shop_manage_deliver_report));
        serviceTools.add(new ToolsBean(R.mipmap.network_handover_new, R.string.network_handover));
        serviceTools.add(new ToolsBean(R.mipmap.remote_assistance_new, R.string.mm_shop_manage_remote_assistance));
        items.add(settingItemOf(serviceTools));
        return items;
    }

    private static SettingItem settingItemOf(List<ToolsBean> tools) {
        SettingItem item = new SettingItem();
        item.setToolsBeans(tools);
        return item;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.health_tab_layout) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.advanced_setting_tab_layout) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.wait_exc_dev_layout) {
            // The banner leads to the same import page as the automatic logon tile.
            shopManageClickListener.handleItemClick(R.mipmap.min_mode_automatic_logon_img);
        } else if (id == R.id.add_device_view) {
            shopManageClickListener.handleItemClick(R.mipmap.min_mode_add_device_img_new);
        } else if (id == R.id.rebuild_topo_view) {
            if (rebuildTopo != null) {
                ToastUtil.showToastBottom(R.string.mm_shop_manage_rebuilding_topo);
                return;
            }
            showLoadingView();
            mPresenter.requestRebuildTopo(shopBean.getShopId());
        }
    }

    /**
     * Loads the topology page of the project, or shows the no-device view when the device type
     * counts report no device.
     */
    public final void loadTopo() {
        if (!hasDevices()) {
            topoWebView.setVisibility(View.GONE);
            topoLoadingLayout.setVisibility(View.GONE);
            topoNoDeviceLayout.setVisibility(View.VISIBLE);
            return;
        }
        topoNoDeviceLayout.setVisibility(View.GONE);
        topoLoadingLayout.setVisibility(View.VISIBLE);
        topoWebView.loadUrl(getTopoUrl(""));
    }

    /**
     * The operate-shop page for this project and user, with extra query text and the realTopo
     * route appended.
     */
    public final String getTopoUrl(String query) {
        String url = getString(R.string.url_min_mode_operate_shop, shopBean.getShopId(), UserManager.getUserName(),
                OasisUtil.getBaseUrlAndPort());
        return CommonConstants.getReqUrl(url) + query + "#/realTopo";
    }

    /**
     * Counts of the device types hold a "total" pair whose first entry is the device count. Before
     * the counts arrive the project is taken to have devices, so the topology page is tried.
     */
    public final boolean hasDevices() {
        DeviceTyepCountBean countBean = shopBean.getDeviceTyepCountBean();
        if (countBean == null || countBean.getRes() == null) {
            return true;
        }
        Map<String, ArrayList<Integer>> res = countBean.getRes();
        ArrayList<Integer> total = res.get("total");
        return total != null && !total.isEmpty() && total.get(0) > 0;
    }

    /**
     * Reloads what the health tab shows around the topology: device type counts, health score,
     * region (click optimize), newly discovered devices, upgradable devices and devices waiting to
     * be handled. The topology page calls it after each load.
     */
    public final void reloadShopInfo() {
        if (isDestroyView || shopBean == null) {
            return;
        }
        pendingRefresh = false;
        long shopId = shopBean.getShopId();
        mPresenter.getDeviceTypeCountOfShop(shopId);
        mPresenter.getShopHealthScore(shopId);
        mPresenter.getRegionList(shopId);
        mPresenter.requestNewDiscoverDevice(shopId);
        requestDevVersion();
        checkWaitExcDev();
    }

    /**
     * Asks for the version information of the project's devices; DevVersionObserver counts the
     * upgradable ones into updateCountView.
     */
    public final void requestDevVersion() {
        DevVersionRequest request = new DevVersionRequest();
        ArrayList<String> shopIdList = new ArrayList<>();
        shopIdList.add(String.valueOf(shopBean.getShopId()));
        request.setShopIdList(shopIdList);
        request.setStart(0);
        request.setSize(1000);
        EngineeringMethods.getDevVersion(request, new DevVersionObserver(this));
    }

    /**
     * Devices left from quick openings of this project are kept under the same key the import page
     * uses. With such devices, the ones already in the project are filtered out by serial number;
     * without, the devices waiting for validation are asked for.
     */
    public final void checkWaitExcDev() {
        SPUtils spUtils = new SPUtils(OasisConstruct.getContext(), "quick_net_bean_shop");
        String cacheKey = new StringBuilder().append("quick_net_bean_shop")
                .append(UserManager.getUserName()).append(CommonConstants.getDomain())
                .append(shopBean.getShopId()).toString();
        XiaobeiOpeningBean openingBean = spUtils.getData(cacheKey, XiaobeiOpeningBean.class);
        if (openingBean != null && !ArrayUtil.isEmpty(openingBean.getDevList())) {
            EngineeringMethods.getDeviceSnList(shopBean.getShopId(),
                    new ShopDevFilterObserver(this, openingBean.getDevList(), openingBean, spUtils, cacheKey));
        } else {
            RequestShopIdRegion request = new RequestShopIdRegion();
            request.setShopId(shopBean.getShopId());
            request.setRegionId(UserManager.getRootRegionId());
            EngineeringMethods.requestVerifiedEquipment(request, new ShopManageObserver(this));
        }
    }

    /**
     * Shows or hides the banner of devices waiting to be handled, and the red dot of the automatic
     * logon tile that leads to them.
     */
    public void updateWaitExcDevView(boolean show) {
        waitExcDevView.setVisibility(show ? View.VISIBLE : View.GONE);
        automaticLogonTool.setDisplayRedCircle(show);
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * Optimize progress of the project's region: 0 means no optimize is running and 100 that it
     * has finished, and both stop the polling; any other value shows the running animation on the
     * click-optimize tile and keeps polling. Timer ticks call it off the UI thread.
     */
    public void handleOptimizeProgress(int progress) {
        OasisConstruct.runOnUiThread(() -> {
            if (isDestroyView) {
                return;
            }
            boolean running = progress != 0 && progress != 100;
            optimizeTool.setDisplayGif(running);
            optimizeTool.setCompleteGif(progress == 100);
            settingAdapter.notifyDataSetChanged();
            if (running) {
                startRegionTimer();
            } else {
                stopRegionTimer();
            }
        });
    }

    public final void startRegionTimer() {
        if (regionTimer != null) {
            return;
        }
        regionTimer = new Timer();
        regionTimer.schedule(new RegionPollTask(this), POLL_PERIOD, POLL_PERIOD);
    }

    public final void stopRegionTimer() {
        if (regionTimer != null) {
            regionTimer.cancel();
            regionTimer = null;
        }
    }

    /**
     * A rebuild requested earlier for this project that has not ended and is younger than four
     * minutes is polled again.
     */
    public final void restoreRebuildTopo() {
        List<RebuildTopoBean> list = LitePal.where("shopId = ? ", String.valueOf(shopBean.getShopId()))
                .find(RebuildTopoBean.class);
        if (ArrayUtil.isEmpty(list)) {
            return;
        }
        RebuildTopoBean bean = list.get(0);
        if (bean.getStatus() == 1 && System.currentTimeMillis() - bean.getReqTime() <= 240000L) {
            rebuildTopo = bean;
            scheduleRebuildPoll();
        } else {
            bean.delete();
        }
    }

    public final void scheduleRebuildPoll() {
        if (rebuildTimer == null) {
            rebuildTimer = new Timer();
        }
        rebuildTimerTask = new RebuildTopoPollTask(this);
        rebuildTimer.schedule(rebuildTimerTask, POLL_PERIOD);
    }

    /**
     * Drops the rebuild record once the rebuild has ended.
     */
    public final void finishRebuildTopo() {
        if (rebuildTopo != null) {
            rebuildTopo.delete();
            rebuildTopo = null;
        }
        if (rebuildTimer != null) {
            rebuildTimer.cancel();
            rebuildTimer = null;
        }
        rebuildTimerTask = null;
    }

    /**
     * The remote assistance flow adds a temporary user valid for seven days when none labelled as
     * temporary authorization exists yet.
     */
    public final void addTmpUser() {
        showLoadingView();
        EngineeringMethods.addTmpUser(getString(R.string.temporary_authorization),
                TimeUtil2.formatTimeStampToUtc(TimeUtil2.getOldDate(7)), new TmpUserRequestObserver(this));
    }

    /**
     * The six device-wide operations (restart, upgrade, password, factory reset, visitor WiFi,
     * IPTV) are done on the project's topology page, opened full screen with the chosen operation.
     */
    public final void openRealTopo(int resId) {
        String operate;
        if (resId == R.mipmap.min_mode_all_restart_img_new) {
            operate = "restart";
        } else if (resId == R.mipmap.min_mode_all_upgrade_img_new) {
            operate = "upgrade";
        } else if (resId == R.mipmap.min_mode_manage_psw_img_new) {
            operate = "password";
        } else if (resId == R.mipmap.min_mode_reset_factory_img_new) {
            operate = "reset";
        } else if (resId == R.mipmap.min_mode_visitor_wifi_new) {
            operate = "visitor";
        } else {
            operate = "iptv";
        }
        NextOasisWebMessage message = new NextOasisWebMessage();
        message.setShopInfoBean(shopBean);
        message.setStatusBarColor(getColor(R.color.white));
        message.setHideCloseView(true);
        message.setHardware(true);
        message.setShowBackView(true);
        message.setStatusTextColor(View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        message.setUrl(getTopoUrl("&operate=" + operate));
        EventBus.getDefault().postSticky(message);
        startActivity(OasisWebActivity.class);
    }

    /**
     * Asks for the account that is to receive the project; ShopMigrationClickListener requests the
     * migration link and calls showShareQrDialog.
     */
    public final void showNetworkHandoverDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        alertDialog.show();
        View dialogView = View.inflate(mActivity, R.layout.dialog_network_handover, null);
        TextView sure = dialogView.findViewById(R.id.sure);
        TextView left = dialogView.findViewById(R.id.left);
        EditText editText = dialogView.findViewById(R.id.txt_msg);
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sure.setOnClickListener(new ShopMigrationClickListener(this, editText, alertDialog));
        left.setOnClickListener(new DismissDialogClickListener(alertDialog));
        window.setContentView(dialogView);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Shows the migration link of the project as a QR code for the receiving account.
     */
    public final void showShareQrDialog(String account, String migrateUrl) {
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View dialogView = View.inflate(mActivity, R.layout.network_handover_qr_code, null);
        TextView shopNameView = dialogView.findViewById(R.id.shop_name_view);
        ImageView qrView = dialogView.findViewById(R.id.qr_code_view);
        shopNameView.setText(String.format(getString(com.h3c.oasis.base.R.string.the_project_handover2),
                shopBean.getShopName(), account));
        dialogView.findViewById(R.id.root_layout).setOnClickListener(new DismissDialogClickListener(alertDialog));
        dialogView.findViewById(R.id.cancel).setOnClickListener(new DismissDialogClickListener(alertDialog));
        dialogView.findViewById(R.id.close).setOnClickListener(new DismissDialogClickListener(alertDialog));
        window.setContentView(dialogView);

        // 生成二维码
        new Thread(() -> {
            String content = String.format(getString(R.string.invite_you_to_co_manage),
                    shopBean.getShopName(), migrateUrl, UserManager.getUserName());
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_round);
            Bitmap bitmap = ZXingUtil.createQRImage(content, getResources().getDimensionPixelSize(R.dimen.x302),
                    getResources().getDimensionPixelSize(R.dimen.x302), logo);
            OasisConstruct.runOnUiThread(() -> {
                if (isDestroyView) {
                    return;
                }
                if (bitmap == null) {
                    ToastUtil.showToastBottom(R.string.failed_to_generate_qr_code);
                } else {
                    qrView.setImageBitmap(bitmap);
                }
            });
        }).start();
    }

    @Override
    public void onDestroyView() {
        stopRegionTimer();
        if (rebuildTimer != null) {
            rebuildTimer.cancel();
            rebuildTimer = null;
        }
        if (topoWebView != null) {
            topoWebView.stopLoading();
            topoWebView.removeJavascriptInterface("android");
            if (topoWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) topoWebView.getParent()).removeView(topoWebView);
            }
            topoWebView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // ----------------------------presenter results----------------------------

    @Override
    public void getShopInfoByIdSuccess(ShopBean data) {
        if (isDestroyView) {
            return;
        }
        hideLoadingView();
        if (data != null) {
            // The counts already known stay with the new bean, since the info answer has none.
            if (data.getDeviceTyepCountBean() == null) {
                data.setDeviceTyepCountBean(shopBean.getDeviceTyepCountBean());
            }
            // An answer without the trial marker keeps the one the project list gave, so a trial
            // project stays one.
            if (TextUtils.isEmpty(data.trailProjectType)) {
                data.setTrailProjectType(shopBean.trailProjectType);
            }
            shopBean = data;
            initTitleView(shopBean.getShopName());
        }
        loadTopo();
        reloadShopInfo();
    }

    @Override
    public void getShopInfoByIdFailure(int code, String msg) {
        if (isDestroyView) {
            return;
        }
        hideLoadingView();
        ToastUtil.showToastBottom(TextUtils.isEmpty(msg) ? getString(R.string.oasis_get_failure) : msg);
        loadTopo();
        reloadShopInfo();
    }

    @Override
    public void getDeviceTypeCountOfShopSuccess(long id, DeviceTyepCountBean deviceCount) {
        if (isDestroyView || shopBean == null || id != shopBean.getShopId()) {
            return;
        }
        boolean hadDevices = hasDevices();
        shopBean.setDeviceTyepCountBean(deviceCount);
        if (!hasDevices()) {
            topoWebView.setVisibility(View.GONE);
            shopHealth.setVisibility(View.GONE);
            topoLoadingLayout.setVisibility(View.GONE);
            topoNoDeviceLayout.setVisibility(View.VISIBLE);
        } else if (!hadDevices) {
            // Devices appeared since the last look, so the topology page is loaded now.
            shopHealth.setVisibility(View.VISIBLE);
            loadTopo();
        } else {
            topoWebView.setVisibility(View.VISIBLE);
            shopHealth.setVisibility(View.VISIBLE);
            topoLoadingLayout.setVisibility(View.GONE);
            topoNoDeviceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getShopHealthScoreSuccess(ShopHealthBean shopHealthBean) {
        if (isDestroyView) {
            return;
        }
        shopBean.setShopHealthBean(shopHealthBean);
        // A shop whose health scoring is switched off (switch status other than 1) has no score;
        // the analysis score arrives as the scenario score.
        shopHealthScoreView.setText(shopHealthBean == null || shopHealthBean.getSwitchStatus() != 1
                ? getString(R.string.default_count_1) : String.valueOf(shopHealthBean.getScenaroScore()));
    }

    @Override
    public void getShopHealthScoreFailure(int code, String msg) {
        if (isDestroyView) {
            return;
        }
        shopHealthScoreView.setText(R.string.default_count_1);
    }

    @Override
    public void getDefaultRegionBeanSuccess(RegionBean bean) {
        if (isDestroyView) {
            return;
        }
        shopList = bean;
        if (bean != null) {
            handleOptimizeProgress(bean.getStat());
        }
    }

    @Override
    public void getDefaultRegionBeanFailure(int code, String msg) {
        // Without a region the click-optimize tile simply shows no progress.
    }

    @Override
    public void timerGetOptimizeProgressSuccess(RegionBean bean) {
        if (isDestroyView) {
            return;
        }
        shopList = bean;
        if (bean != null) {
            handleOptimizeProgress(bean.getStat());
        }
    }

    @Override
    public void timerGetOptimizeProgressFailure(int code, String msg) {
        // The next tick of RegionPollTask asks again.
    }

    @Override
    public void requestNewDiscoverDeviceSuccess(Integer discoverDeviceNum) {
        if (isDestroyView) {
            return;
        }
        addDeviceTool.setDisplayRedCircle(discoverDeviceNum != null && discoverDeviceNum > 0);
        settingAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestNewDiscoverDeviceFailure(int code, String msg) {
    }

    @Override
    public void requestRebuildTopoSuccess(String resultStr) {
        if (isDestroyView) {
            return;
        }
        hideLoadingView();
        if (TextUtils.isEmpty(resultStr)) {
            ToastUtil.showToastBottom(R.string.mm_shop_manage_rebuild_topo_failure);
            return;
        }
        // Status 1 marks a running long-time task until the status poll reports its end.
        rebuildTopo = new RebuildTopoBean();
        rebuildTopo.setKey(resultStr);
        rebuildTopo.setShopId(shopBean.getShopId());
        rebuildTopo.setReqTime(System.currentTimeMillis());
        rebuildTopo.setStatus(1);
        rebuildTopo.save();
        ToastUtil.showToastBottom(R.string.mm_shop_manage_rebuilding_topo);
        scheduleRebuildPoll();
    }

    @Override
    public void getRebuildTopoStatusSuccess(int rebuildTopoStatus) {
        if (isDestroyView || rebuildTopo == null) {
            return;
        }
        if (rebuildTopoStatus == 1) {
            scheduleRebuildPoll();
        } else if (rebuildTopoStatus == 0) {
            finishRebuildTopo();
            ToastUtil.showToastBottom(R.string.mm_shop_manage_rebuild_topo_success);
            // The page runs updateTopo once it has loaded again.
            pendingRefresh = true;
            topoWebView.reload();
        } else {
            // -1 (status not readable) and every other value end the rebuild as failed.
            finishRebuildTopo();
            ToastUtil.showToastBottom(R.string.mm_shop_manage_rebuild_topo_failure);
        }
    }

    /**
     * The results below belong to requests this screen does not send; the presenter's view
     * interface declares them for every shop dashboard.
     */
    @Override
    public void getShopSummaryTopoSuccess(DeviceSummaryTopoBean shopSummaryTopo) {
    }

    @Override
    public void getShopSummaryTopoFailure(int code, String msg) {
    }

    @Override
    public void getShopClientCountSuccess(Integer clientCount) {
    }

    @Override
    public void getDeviceCountInfoSuccess(List<Integer> numbers) {
    }

    @Override
    public void getDeviceCountInfoFailure(int code, String msg) {
    }

    @Override
    public void getDeviceCountOfShopSuccess(DeviceCountBean deviceCount) {
    }

    @Override
    public void getUnreadAlarmCountOfShopSuccess(int unreadAlarmCount) {
    }

    @Override
    public void getUnreadAlarmCountOfShopFailure(int code, String msg) {
    }

    @Override
    public void getWanSpeedTrendDataSuccess(TrendSpeedBean trendSpeedBean) {
    }

    @Override
    public void getWanSpeedTrendDataFailure(int code, String msg) {
    }

    @Override
    public void getClientLinkTrendDataSuccess(TrendCountBean trendCountBean) {
    }

    @Override
    public void getClientLinkTrendDataFailure(int code, String msg) {
    }

    @Override
    public void getClientHealthTrendDataSuccess(TrendClientHealthBean trendCountBean) {
    }

    @Override
    public void getClientHealthTrendDataFailure(int code, String msg) {
    }

    @Override
    public void getAlarmMessageSuccess(List<AlarmMessage> alarmMessages) {
    }

    @Override
    public void getAlarmMessageFailure(int code, String msg) {
    }

    @Override
    public void getEnableSwitchSuccess(BoolIntBean boolIntBean) {
    }

    @Override
    public void getEnableSwitchFailure(int code, String msg) {
    }

    @Override
    public void setEnableSwitchSuccess(int enable) {
    }

    @Override
    public void setEnableSwitchFailure(int enable, int code, String msg) {
    }

    @Override
    public void getDeviceListOfShopSuccess(List<DeviceBean> deviceBeans) {
    }

    @Override
    public void getDeviceListOfShopFailure(int code, String msg) {
    }

    @Override
    public void getWirelessNetworkSuccess(JSONObject response) {
    }

    @Override
    public void getWirelessNetworkFailure(int code, String msg) {
    }

    @Override
    public void getWiredNetworkSuccess(JSONObject response) {
    }

    @Override
    public void getWiredNetworkFailure(int code, String msg) {
    }

    // ----------------------------pager----------------------------

    /**
     * Hosts the two pages inflated in initView; the view type is the page position.
     */
    public static final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final View[] pages;

        public PageAdapter(View[] pages) {
            this.pages = pages;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View page = pages[viewType];
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return pages.length;
        }
    }

    /**
     * Calls from the topology page. openDevice receives a device as JSON (at least devSn) and opens
     * its device page after a login token is fetched.
     */
    public static final class TopoJsBridge {
        public final MinModeShopManageFragment fragment;

        public TopoJsBridge(MinModeShopManageFragment fragment) {
            this.fragment = fragment;
        }

        @JavascriptInterface
        public void openDevice(String deviceJson) {
            DeviceBean device = new Gson().fromJson(deviceJson, DeviceBean.class);
            if (device == null || TextUtils.isEmpty(device.getDevSn())) {
                return;
            }
            OasisConstruct.runOnUiThread(() -> {
                if (fragment.isDestroyView) {
                    return;
                }
                EngineeringMethods.getACGToken(fragment.mActivity, new RequestACGToken(),
                        new DeviceWebLinkObserver(this, device));
            });
        }
    }

    // ----------------------------accessors for the split-out helpers----------------------------

    public static ShopBean getShopBean(MinModeShopManageFragment fragment) {
        return fragment.shopBean;
    }

    public static void addTemporaryUser(MinModeShopManageFragment fragment) {
        fragment.addTmpUser();
    }

    public static void updateWaitExcDevViewStatic(MinModeShopManageFragment fragment, boolean show) {
        fragment.updateWaitExcDevView(show);
    }

    public static TextView getMaxValueTextOfHealth(MinModeShopManageFragment fragment) {
        return fragment.maxValueTextOfHealth;
    }

    public static View getTopoLoadingRootView(MinModeShopManageFragment fragment) {
        return fragment.topoLoadingRootView;
    }

    public static TextView getAdvancedSettingView(MinModeShopManageFragment fragment) {
        return fragment.advancedSettingView;
    }

    public static View getAdvancedSettingLine(MinModeShopManageFragment fragment) {
        return fragment.advancedSettingLine;
    }

    public static WebView getTopoWebView(MinModeShopManageFragment fragment) {
        return fragment.topoWebView;
    }

    public static View getShopHealth(MinModeShopManageFragment fragment) {
        return fragment.shopHealth;
    }

    public static View getTopoLoadingLayout(MinModeShopManageFragment fragment) {
        return fragment.topoLoadingLayout;
    }

    public static View getTopoNoDeviceLayout(MinModeShopManageFragment fragment) {
        return fragment.topoNoDeviceLayout;
    }

    public static boolean isPendingRefresh(MinModeShopManageFragment fragment) {
        return fragment.pendingRefresh;
    }

    public static void reloadShopInfoStatic(MinModeShopManageFragment fragment) {
        fragment.reloadShopInfo();
    }

    public static RebuildTopoBean getRebuildTopo(MinModeShopManageFragment fragment) {
        return fragment.rebuildTopo;
    }

    /**
     * The poll task that is running now has fired; the next one is scheduled by the status answer.
     */
    public static void clearRebuildTimerTask(MinModeShopManageFragment fragment) {
        fragment.rebuildTimerTask = null;
    }

    public static void openRealTopo(MinModeShopManageFragment fragment, int resId) {
        fragment.openRealTopo(resId);
    }

    public static void showNetworkHandoverDialog(MinModeShopManageFragment fragment) {
        fragment.showNetworkHandoverDialog();
    }

    /**
     * The link has arrived and the input dialog is closed, so the keyboard goes too.
     */
    public static void onMigrationLinkReceived(MinModeShopManageFragment fragment) {
        fragment.hideSoftKeyboard();
    }

    public static void startActivityOfClass(MinModeShopManageFragment fragment, Class<? extends android.app.Activity> cls) {
        fragment.startActivity(cls);
    }

    public static void showLoadingViewStatic(MinModeShopManageFragment fragment) {
        fragment.showLoadingView();
    }

    public static int getFragmentColor(MinModeShopManageFragment fragment, int colorId) {
        return fragment.getColor(colorId);
    }

    public static IMinModeShopManageFragmentPresenter getPresenter(MinModeShopManageFragment fragment) {
        return fragment.mPresenter;
    }

    public static boolean isFragmentStopped(MinModeShopManageFragment fragment) {
        return fragment.isFragmentStop;
    }

    public static OtherStacksActivity getHostActivity(MinModeShopManageFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Every observer and task checks one of these before touching views; all read isDestroyView.
     */
    public static boolean isViewDestroyed(MinModeShopManageFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnAuthorizationError(MinModeShopManageFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnAuthorizationResult(MinModeShopManageFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnTmpUserError(MinModeShopManageFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnTmpUserResult(MinModeShopManageFragment fragment) {
        return fragment.isDestroyView;
    }
}
