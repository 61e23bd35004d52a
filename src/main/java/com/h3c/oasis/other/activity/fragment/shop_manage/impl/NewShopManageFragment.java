/*
 * Runs the management dashboard for one shop. A sticky ShopManageMessage supplies shopInfo before
 * initView builds the header, the metric cards and the pull-to-refresh wiring. loadShopData then
 * fires four or five presenter checks, and each check reports back through onStatusUpdated. That
 * method counts down pendingRequests and keeps the worst status code. When the last reply lands it
 * either shows an error toast, or it builds the animated operation menu, marks which cards are
 * supported and asks the presenter for each card's data. Card replies come back through
 * notifyCardData, which finds the card by id. A one-shot five-second Timer, re-armed after every
 * timed score reply, polls the health score and weak-signal data.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ap_monitor.impl.NewApMonitorFragment;
import com.h3c.oasis.other.activity.fragment.client_monitor.impl.NewClientMonitorFragment;
import com.h3c.oasis.other.activity.fragment.device_manage.impl.AddDeviceFragment;
import com.h3c.oasis.other.activity.fragment.device_manage.impl.DeviceListFragment;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.DeviceMonitorFragment;
import com.h3c.oasis.other.activity.fragment.me.msp_report.impl.MspReportProblemFragment;
import com.h3c.oasis.other.activity.fragment.msg.impl.AlarmMsgFragment;
import com.h3c.oasis.other.activity.fragment.msg.impl.ShopMsgFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.EngineeringSurvey.EngineeringSurveyListFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.INewShopManageFragmentView;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ClientDetail;
import com.h3c.oasis.other.activity.fragment.shop_manage.card_view.AlarmMessageCardView;
import com.h3c.oasis.other.activity.fragment.shop_manage.card_view.CardViewListener;
import com.h3c.oasis.other.activity.fragment.shop_manage.card_view.ClientDetailCardView;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceTypeMessage;
import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisMultiPointTestProjectActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.XTCSProjectListFragment;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.MessageXTCSProject;
import com.h3c.oasis.other.activity.fragment.wifi_open.impl.ConnectWifiFragment;
import com.h3c.oasis.other.activity.fragment.wifi_open.impl.WifiGuideFragment;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.ShopCardBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.ApMonitorMessage;
import com.h3c.oasis.other.domain.message.client_monitor.ClientMonitorMessage;
import com.h3c.oasis.other.domain.message.device_manage.AddDeviceMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceManageMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceMonitorMessage;
import com.h3c.oasis.other.domain.message.engineering_survey.NextEngineeringSurveyListMessage;
import com.h3c.oasis.other.domain.message.msg.ShopAlarmMessage;
import com.h3c.oasis.other.domain.message.msp_report.MspReportProblemMessage;
import com.h3c.oasis.other.domain.message.shop.FactoryDefaultMessage;
import com.h3c.oasis.other.domain.message.shop.ShopCommonTopoFragmentMessage;
import com.h3c.oasis.other.domain.message.shop.ShopDiagnosisOrHealthDetailsMessage;
import com.h3c.oasis.other.domain.message.shop.ShopHealthTrafficMaintenanceRecordMessage;
import com.h3c.oasis.other.domain.message.shop.ShopManageMessage;
import com.h3c.oasis.other.domain.message.shop.ShopQRCodeMessage;
import com.h3c.oasis.other.domain.message.shop.WeakSignalMessage;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.msg.MessageAlarmBean;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSpeedTrendBean;
import com.h3c.oasis.other.domain.response.shop_manage.DeviceSummaryTopoBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.shop.WeakSignalBean;
import com.h3c.oasis.other.domain.trend.TendClientBean;
import com.h3c.oasis.other.manager.NewWifiWebManager;
import com.h3c.oasis.other.presenter.shop_manage.INewShopManageFragmentPresenter;
import com.h3c.oasis.other.ui.ShopHealthView;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import fenbevel.card.BaseCard;
import fenbevel.card.ClientTrendCard;
import fenbevel.card.DeviceRunInfoCard;
import fenbevel.card.SpeedTrendCard;
import fenbevel.card.SummaryTopoCard;
import fenbevel.home2.ClassExtraHelper;
import fenbevel.monitor2.ShopIdJoiner;
import fenbevel.popup.ListUtil;
import fenbevel.shophealth.ShopManageAnimatorListener;
import fenbevel.shopmanage.ShopManagePresenter;
import fenbevel.webcallback.NewWifiH5Callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of ShopManagePresenter, the click target for header and menu views, the
 * refresh listener and the listener for clicks raised inside cards. Most state lives in public
 * fields shared between the presenter callbacks and onStatusUpdated.
 */
public class NewShopManageFragment extends BaseStacksFragment<INewShopManageFragmentPresenter, OtherStacksActivity>
        implements INewShopManageFragmentView, View.OnClickListener, OnRefreshListener, CardViewListener {

    public LinearLayout titleLayout;
    public LinearLayout operateLayout;
    public ImageView backView;
    public TextView titleView;
    public TextView wifiOpeningView;
    public ImageView topBgImageView;
    public SmartRefreshLayout refreshLayout;
    public ClassicsHeader refreshHeader;
    public FrameLayout shopManageLayout;
    public ShopHealthView shopHealthView;
    public ImageView healthQrImage;
    public TextView deviceCountView;
    public TextView apOnlineRateView;
    public TextView clientCountView;
    public TextView todayAlarmCountView;
    public LinearLayout cardContainerLayout;
    /**
     * Cards currently shown, in display order, matched by getCardId. buildCardViews rebuilds this
     * list and reuses existing card instances by id.
     */
    public ArrayList<BaseCard> cardList;
    public View apMonitorChannel;
    public View diagnosisChannel;
    public View channelHideView;
    public FrameLayout channelLayout;
    public FrameLayout channelContainer;
    public FrameLayout weakSignalLayout;
    public TextView problemView;
    /**
     * Last weak-signal result applied to the banner. updateWeakSignal uses it to drop older
     * replies and to decide whether changed counts should re-show the banner.
     */
    public WeakSignalBean lastWeakSignal;

    public ShopInfoBean shopInfo;
    /**
     * One outer FrameLayout per operation-menu entry, rebuilt in onStatusUpdated. The hide paths
     * walk this list to push every entry back below the screen.
     */
    public ArrayList<View> channelViewList;
    /**
     * Slide-up animators for the menu entries, started together when the "more" channel is tapped.
     * Each entry's start delay staggers them.
     */
    public ArrayList<ObjectAnimator> channelAnimators;
    public ShopHealthBean shopHealthBean;
    public static final int UNSET_FLAG = 0;
    /**
     * True while a pull-to-refresh is in progress. Completion handlers check it to decide between
     * finishing the refresh header and hiding the full-screen loading view.
     */
    public boolean refreshing;
    public int screenWidth;
    /**
     * Ratio of the screen width to a 750-pixel design width. Every design-pixel size is multiplied
     * by it, so a 1080-pixel screen gives 1.44.
     */
    public float scale;
    /**
     * Stays -1 until checkTenantTrusteeshipStatusSuccess stores a value. The report-problem menu
     * entry appears only when this equals 1.
     */
    public int trusteeshipStatus = -1;
    /**
     * Stays -1 until the WLAN check replies. A value of 1 switches the menu to the wireless entry
     * set. A failure other than code 5 or 6 stores 0.
     */
    public int supportWlanStatus = -1;
    /**
     * Set from checkShopContainsDeviceSuccess. It gates the device card's support flag and the
     * visibility of the WiFi-opening button.
     */
    public boolean hasShopDevices;
    public ImageView shareImageView;
    /**
     * Gateway found for the shop, or null. Cards 4 and 5 are supported only when it is non-null,
     * and card 5 reads its serial number.
     */
    public TopoDeviceBean gatewayDevice;
    /**
     * Holds the single pending poll Timer. Every path that stops or replaces polling cancels it
     * and sets it back to null.
     */
    public Timer refreshTimer;

    /**
     * Number of status callbacks still expected in the current load. loadShopData sets it to 4 or
     * 5 and onStatusUpdated counts it down.
     */
    public int pendingRequests = 0;
    /**
     * Highest status code seen in the current load. It starts at -1 so that any real code replaces
     * it, and onStatusUpdated resets it afterwards.
     */
    public int maxStatus = -1;

    @Override
    public int getContentView() {
        return R.layout.fragment_new_shop_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before initView, lets EventBus deliver the sticky ShopManageMessage on
        // registration. initView relies on shopInfo already being set.
        EventBus.getDefault().register(this);
        screenWidth = DisplayUtil.getScreenWidthPixel(mActivity);
        // Example: a 1080-pixel-wide screen gives 1080 / 750 = 1.44.
        scale = screenWidth / 750f;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop there is nothing to load, so the fragment closes itself before any view
        // lookup or presenter call.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        titleLayout = findViewById(R.id.title_layout);
        operateLayout = findViewById(R.id.operate_layout);
        backView = initBackView(this);
        titleView = findViewById(R.id.title_view);
        healthQrImage = findViewById(R.id.health_qr_code);
        ViewUtil.setTextViewText(titleView, shopInfo.getShopName());
        findViewById(R.id.shop_health_qr_view).setOnClickListener(this);
        shareImageView = findViewById(R.id.share_image_view);
        // The share action is removed entirely in the English build, so shareImage can only be
        // reached in other builds.
        if (CommonConstants.isEnglishVersion()) {
            shareImageView.setVisibility(View.GONE);
        } else {
            shareImageView.setOnClickListener(this);
        }
        wifiOpeningView = findViewById(R.id.wifi_opening_view);
        wifiOpeningView.setOnClickListener(this);

        initLoadingView();

        topBgImageView = findViewById(R.id.top_bg_image_view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topBgImageView.getLayoutParams();
        // The 499 design-pixel background height is scaled to the screen. At scale 1.44 that is
        // 718.56, rounded to 719 pixels.
        layoutParams.height = Math.round(scale * 499);
        topBgImageView.setLayoutParams(layoutParams);

        refreshLayout = findViewById(R.id.refresh_layout);
        // A transparent primary colour lets the top background image show through the refresh
        // header.
        refreshLayout.setPrimaryColorsId(android.R.color.transparent);
        refreshHeader = new ClassicsHeader(mActivity);
        refreshHeader.setAccentColor(getColor(R.color.white));
        refreshHeader.setPrimaryColorId(android.R.color.black);
        refreshHeader.setEnableLastTime(false);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is used, so load-more is switched off and onRefresh is the single
        // entry point.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        shopManageLayout = findViewById(R.id.shop_manage_layout);
        // The dashboard body stays hidden until a fully successful status round in
        // onStatusUpdated. The poll timer also requests data only while this is visible.
        shopManageLayout.setVisibility(View.GONE);

        shopHealthView = findViewById(R.id.shop_health_view);
        View scanDetailLayout = findViewById(R.id.scan_detail_layout);
        scanDetailLayout.setOnClickListener(this);
        // The scan-detail entry is hidden, and its click handler only shows a "wait for
        // development" toast.
        scanDetailLayout.setVisibility(View.GONE);

        deviceCountView = findViewById(R.id.device_count_view);
        apOnlineRateView = findViewById(R.id.ap_online_rate_view);
        clientCountView = findViewById(R.id.client_count_view);
        todayAlarmCountView = findViewById(R.id.today_alarm_count_view);
        // English builds hide both the traffic-maintenance entry and the card-management entry.
        // Their click branches also return early in that build.
        if (CommonConstants.isEnglishVersion()) {
            findViewById(R.id.shop_manage_traffic_maintenance_record).setVisibility(View.GONE);
            findViewById(R.id.manage_card_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.manage_card_layout).setOnClickListener(this);
            findViewById(R.id.shop_manage_traffic_maintenance_record).setOnClickListener(this);
        }
        findViewById(R.id.today_alarm_layout).setOnClickListener(this);
        cardContainerLayout = findViewById(R.id.card_view_container_layout);
        // The list must exist before buildCardViews runs, because that method copies it as the
        // pool of reusable cards.
        cardList = new ArrayList<>();
        buildCardViews();

        findViewById(R.id.bottom_shop_common_channel_layout).setOnClickListener(this);
        findViewById(R.id.shop_common_channel_add_device).setOnClickListener(this);
        findViewById(R.id.shop_common_channel_device_manage).setOnClickListener(this);
        findViewById(R.id.shop_common_channel_more).setOnClickListener(this);
        findViewById(R.id.shop_common_channel_device_monitor).setOnClickListener(this);
        apMonitorChannel = findViewById(R.id.shop_common_channel_ap_monitor);
        apMonitorChannel.setOnClickListener(this);
        diagnosisChannel = findViewById(R.id.shop_common_channel_diagnosis);
        diagnosisChannel.setOnClickListener(this);
        channelLayout = findViewById(R.id.shop_common_channel_layout);
        channelLayout.setOnClickListener(this);
        channelContainer = findViewById(R.id.shop_common_channel_container);
        channelHideView = findViewById(R.id.shop_common_channel_hide_view);
        channelHideView.setOnClickListener(this);
        // Both lists start empty. Until onStatusUpdated fills them, tapping "more" shows an empty
        // menu layer.
        channelViewList = new ArrayList<>();
        channelAnimators = new ArrayList<>();

        weakSignalLayout = findViewById(R.id.weak_signal_layout);
        LinearLayout problemLayout = findViewById(R.id.weak_signal_problem_layout);
        problemView = findViewById(R.id.problem_view);
        View ignoreView = findViewById(R.id.ignore_view);
        View scanView = findViewById(R.id.scan_view);
        ignoreView.setOnClickListener(this);
        scanView.setOnClickListener(this);
        weakSignalLayout.setOnClickListener(this);
        // The weak-signal banner starts hidden and only updateWeakSignal makes it visible.
        weakSignalLayout.setVisibility(View.GONE);

        // This loading view stays up until onStatusUpdated reports a failure, until a card
        // reply reaches notifyCardData or a device-list callback, or until no card requests data.
        showLoadingView(R.string.oasis_loading);

        loadShopData();
    }

    @Override
    public INewShopManageFragmentPresenter initPresenter() {
        return new ShopManagePresenter(this);
    }

    @Override
    public boolean isStatusBarWhite() {
        // True only after a successful status round has made the top background visible, so the
        // status bar is drawn white over it.
        return topBgImageView != null && topBgImageView.getVisibility() == View.VISIBLE;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOpenParamsEvent(ShopManageMessage shopManageMessage) {
        // The sticky copy is removed once read, so a later registration does not pick up this shop
        // again.
        EventBus.getDefault().removeStickyEvent(shopManageMessage);
        this.shopInfo = shopManageMessage.getShopInfoBean();
    }

    /**
     * Handles ShopManageMessage instances posted while this fragment is registered. It swaps in
     * the new shop and runs a full reload under the loading view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackParamsEvent(ShopManageMessage shopManageMessage) {
        this.shopInfo = shopManageMessage.getShopInfoBean();
        showLoadingView(R.string.oasis_loading);
        loadShopData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditCardBackEvent(ShopCardBean shopCardBean) {
        buildCardViews();
        showLoadingView(R.string.oasis_loading);
        loadShopData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Polling stops while the fragment is hidden and restarts with a fresh five-second delay
        // when it is shown again.
        if (hidden) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }
        } else {
            schedulePoll();
        }
    }

    @Override
    public void onClick(View view) {
        // Returns early when isClickIllegal reports true, and then the click is ignored.
        if (isClickIllegal()) {
            return;
        }
        int id = view.getId();
        // Dispatches by view id. Most branches post a sticky message carrying shopInfo, which the
        // target fragment reads, and then push that fragment onto the OtherStacksActivity stack.
        if (id == R.id.back) {
            // 返回键
            mActivity.finishCurrFragment();
        } else if (id == R.id.shop_health_qr_view) {
            // 扫描
            EventBus.getDefault().postSticky(new ShopQRCodeMessage(shopInfo));
            mActivity.nextFragment(ShopQRCodeFragment.class);
        } else if (id == R.id.share_image_view) {
            // 分享
            shareImage();
        } else if (id == R.id.wifi_opening_view) {
            // 开通wifi
            if (refreshing || mLoadingView.getVisibility() == View.VISIBLE) {
                // Opening WiFi is ignored while a refresh or the loading view is active, so it
                // cannot overlap a reload.
                return;
            }
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            // The button stays disabled until one of the onOpeningCheckShopContainsDevice
            // callbacks re-enables it, which blocks double submission.
            wifiOpeningView.setEnabled(false);
            showLoadingView(R.string.oasis_loading);
            mPresenter.onOpeningCheckShopContainsDevice(shopInfo.getShopId()); // 开通wifi
        } else if (id == R.id.manage_card_layout) {
            // 卡片管理
            if (CommonConstants.isEnglishVersion()) {
                return;
            }
            mActivity.nextFragment(ShopCardManageFragment.class);
        } else if (id == R.id.shop_manage_traffic_maintenance_record) {
            // 流量维护记录
            if (CommonConstants.isEnglishVersion()) {
                return;
            }
            EventBus.getDefault().postSticky(new ShopHealthTrafficMaintenanceRecordMessage(shopInfo));
            mActivity.nextFragment(ShopHealthTrafficMaintenanceRecordFragment.class);
        } else if (id == R.id.scan_detail_layout) {
            // 扫描详情
            ToastUtil.showToastBottom(R.string.oasis_wait_develop);
        } else if (id == R.id.today_alarm_layout) {
            // 今日告警
            EventBus.getDefault().postSticky(new ShopAlarmMessage(shopInfo));
            mActivity.nextFragment(ShopMsgFragment.class);
        } else if (id == R.id.shop_common_channel_add_device) {
            EventBus.getDefault().postSticky(new AddDeviceMessage(shopInfo, 1));
            mActivity.nextFragment(AddDeviceFragment.class);
        } else if (id == R.id.shop_common_channel_device_manage) {
            // A null filter makes openDeviceManage fall back to DeviceCustomType.ALL.
            openDeviceManage(shopInfo, null);
        } else if (id == R.id.shop_common_channel_device_monitor) {
            EventBus.getDefault().postSticky(new DeviceMonitorMessage(1, shopInfo.getShopId()));
            mActivity.nextFragment(DeviceMonitorFragment.class);
        } else if (id == R.id.shop_common_channel_diagnosis) {
            EventBus.getDefault().postSticky(new ShopDiagnosisOrHealthDetailsMessage(shopInfo));
            mActivity.nextFragment(ShopDiagnosisFragment.class);
        }else if (id == R.id.shop_common_channel_ap_monitor) {
            EventBus.getDefault().postSticky(new ApMonitorMessage(shopInfo));
            mActivity.nextFragment(NewApMonitorFragment.class);
        } else if (id == R.id.shop_common_channel_more) {
            // 更多
            channelHideView.setVisibility(View.GONE);
            // The menu layer is shown first, then every entry animates up from its hidden offset.
            // The animators were built in onStatusUpdated.
            channelLayout.setVisibility(View.VISIBLE);
            for (ObjectAnimator channelAnimator : channelAnimators) {
                channelAnimator.start();
            }
        } else if (id == R.id.shop_common_channel_hide_view) {
            // 隐藏菜单
            for (View channelView : channelViewList) {
                // Each entry is moved back to the same offset its animator starts from,
                // bottomMargin plus height, so the next "more" tap replays the slide from fully
                // hidden. Entries are also disabled.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) channelView.getLayoutParams();
                channelView.setTranslationY(params.bottomMargin + params.height);
                channelView.setEnabled(false);
            }
            channelLayout.setVisibility(View.GONE);
            channelHideView.setVisibility(View.GONE);
        } else if (id == R.id.ignore_view) {
            // Ignoring only hides the banner. lastWeakSignal is kept, so updateWeakSignal shows
            // the banner again only when the counts change.
            weakSignalLayout.setVisibility(View.GONE);
        } else if (id == R.id.scan_view) {
            // The banner is hidden before moving to the weak-signal detail page.
            weakSignalLayout.setVisibility(View.GONE);
            EventBus.getDefault().postSticky(new WeakSignalMessage(shopInfo));
            mActivity.nextFragment(WeakSignalFragment.class);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Outstanding presenter requests are cancelled first, so their callbacks do not count
        // against the new load's pendingRequests.
        mPresenter.requestCancel();
        // The reload starts after a 200 ms delay on the main thread. The body re-checks the view
        // state because the view may be gone by then.
        new Handler().postDelayed(() -> {
            if (!isDestroyView) {
                if (mPresenter == null) {
                    // With no presenter the refresh is finished as failed, otherwise the header
                    // would spin forever.
                    refreshLayout.finishRefresh(false);
                    return;
                }
                // Setting refreshing before loading makes the completion paths finish the refresh
                // header instead of hiding the loading view.
                refreshing = true;
                loadShopData();
            }
        }, 200);
    }

    @Override
    public void onCardViewEvent(int id, int cardId, Object obj) {
        // The cardId argument here is an event code raised by a card. Codes 11 to 15 navigate
        // elsewhere, and code 10 asks the presenter for one device's run info.
        switch (cardId) {
            case 11:
                // 解析点击事件，打开设备监控的web
                EventBus.getDefault().postSticky(new DeviceMonitorMessage(2, (DeviceBean) obj));
                mActivity.nextFragment(DeviceMonitorFragment.class);
                break;
            case 12:
                // 解析点击事件，打开设备管理的web
                openDeviceManage(shopInfo, obj);
                break;
            case 14:
                EventBus.getDefault().postSticky(new ShopAlarmMessage(shopInfo));
                mActivity.nextFragment(ShopMsgFragment.class);
                break;
            case 15:
                EventBus.getDefault().postSticky(((AlarmMessage) obj));
                mActivity.nextFragment(AlarmMsgFragment.class);
                break;
            case 13:
                // 解析点击事件，打开逻辑拓扑的扩展-大web
                EventBus.getDefault().postSticky(new ShopCommonTopoFragmentMessage(shopInfo));
                mActivity.nextFragment(ShopCommonTopoFragment.class);
                break;
            case 10:
                // 设备卡片业务
                mPresenter.getDeviceRunInfo(((DeviceBean) obj).getDevSn());
                break;
            default:
                break;
        }
    }

    @Override
    public void getClientLinkTrendDataSuccess(ClientTrendBean clientTrendBean) {
        // Success passes the bean and failure passes the Integer code to the same card id, so each
        // card tells data from an error by the object's type.
        notifyCardData(2, clientTrendBean);
    }

    @Override
    public void getClientLinkTrendDataFailure(int code, String msg) {
        notifyCardData(2, code);
    }

    @Override
    public void getInterfaceSpeedTrendDataSuccess(DeviceSpeedTrendBean speedTrendBean) {
        notifyCardData(5, speedTrendBean);
    }

    @Override
    public void getInterfaceSpeedTrendDataFailure(int code, String msg) {
        notifyCardData(5, code);
    }

    @Override
    public void getShopSummaryTopoSuccess(DeviceSummaryTopoBean deviceSummaryTopoBean) {
        notifyCardData(4, deviceSummaryTopoBean);
    }

    @Override
    public void getShopSummaryTopoFailure(int code, String msg) {
        notifyCardData(4, code);
    }

    @Override
    public void getDeviceRunInfoSuccess(DeviceRunInfoBean runInfoBean) {
        // Run-info replies always go to card 1, whichever card raised event 10. If card 1 is not
        // displayed, the reply is dropped.
        BaseCard deviceCard = findCard(1, cardList);
        if (deviceCard != null) {
            deviceCard.notifyDataSetChanged(runInfoBean);
        }
    }

    @Override
    public void getDeviceRunInfoFailure(int code, String msg) {
        BaseCard deviceCard = findCard(1, cardList);
        if (deviceCard != null) {
            // Unlike the other card failures, this one passes the message string, not the numeric
            // code.
            deviceCard.notifyDataSetChanged(msg);
        }
    }

    @Override
    public void getDeviceListOfShopSuccess(List<DeviceBean> deviceInfoBeanList) {
        BaseCard deviceCard = findCard(1, cardList);
        // The type check guards against a card with id 1 that is not a DeviceRunInfoCard. Success
        // passes status 1 with the list, and failure passes the code with null.
        if (deviceCard instanceof DeviceRunInfoCard) {
            ((DeviceRunInfoCard) deviceCard).updateDevices(1, deviceInfoBeanList);
        }
        // Device-list replies also end the refresh or loading state, just like notifyCardData.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else if (mLoadingView.getVisibility() == View.VISIBLE) {
            hideLoadingView();
        }
    }

    @Override
    public void getDeviceListOfShopFailure(int code, String msg) {
        BaseCard deviceCard = findCard(1, cardList);
        if (deviceCard instanceof DeviceRunInfoCard) {
            ((DeviceRunInfoCard) deviceCard).updateDevices(code, null);
        }
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else if (mLoadingView.getVisibility() == View.VISIBLE) {
            hideLoadingView();
        }
    }

    @Override
    public void checkShopContainsDeviceSuccess(boolean contains) {
        // The flag is stored before reporting status 1, so onStatusUpdated sees it when this is
        // the last reply.
        hasShopDevices = contains;
        onStatusUpdated(1);
    }

    @Override
    public void checkShopContainsDeviceFailure(int code, String msg) {
        // The failure code competes in maxStatus. A 5 or 6 here turns the whole load into a
        // failure toast.
        onStatusUpdated(code);
    }

    @Override
    public void getShopSomeInfoByShopIdSuccess(ShopInfoPagerBean shopBean) {
        apOnlineRateView.setText(shopBean.getApOnlineRate());
        String all = shopBean.getDeviceAllCount();
        String online = shopBean.getDeviceOnlineCount();
        // A total longer than two characters would crowd the view, so only the online count is
        // shown. For example, "120" shows just the online count, while "12" with 8 online shows
        // "8/12".
        if (all.length() > 2) {
            deviceCountView.setText(online);
        } else {
            deviceCountView.setText(online + "/" + all);
        }
        clientCountView.setText(shopBean.getClientCount());
        // The today-alarm template is filled with the warning count. The failure path fills it
        // with "-".
        String alarmCount = String.format(getString(R.string.shop_manage_today_alarm_count), shopBean.getWarningCount());
        todayAlarmCountView.setText(alarmCount);
    }

    @Override
    public void getShopSomeInfoByShopIdFailure(int code, String msg) {
        // Placeholder strings replace all four metrics when the summary request fails.
        deviceCountView.setText(R.string.default_count_1_1);
        apOnlineRateView.setText(R.string.default_count_1);
        clientCountView.setText(R.string.default_count_1);
        String alarmCount = String.format(getString(R.string.shop_manage_today_alarm_count), "-");
        todayAlarmCountView.setText(alarmCount);
    }

    @Override
    public void getGatewayDeviceInfoSuccess(TopoDeviceBean deviceInfoBean) {
        gatewayDevice = deviceInfoBean;
        onStatusUpdated(1);
    }

    @Override
    public void getGatewayDeviceInfoFailure(int code, String msg) {
        // Only codes 5 and 6 fail the load. Any other gateway error is treated as "no gateway", so
        // the dashboard still opens without the topology and speed cards.
        if (code == 5 || code == 6) {
            onStatusUpdated(code);
        } else {
            gatewayDevice = null;
            onStatusUpdated(1);
        }
    }

    @Override
    public void checkShopSupportWlanSuccess(int status) {
        supportWlanStatus = status;
        onStatusUpdated(1);
    }

    @Override
    public void checkShopSupportWlanFailure(int code, String msg) {
        // Same rule as the gateway check. Codes 5 and 6 fail the load, and other errors count as
        // success with WLAN support recorded as 0.
        if (code == 5 || code == 6) {
            onStatusUpdated(code);
        } else {
            supportWlanStatus = 0;
            onStatusUpdated(1);
        }
    }

    @Override
    public void checkTenantTrusteeshipStatusSuccess(int status) {
        // This reply is expected only when loadShopData counted five requests, meaning the user is
        // not an MSP user.
        trusteeshipStatus = status;
        onStatusUpdated(1);
    }

    @Override
    public void getShopHealthScoreSuccess(ShopHealthBean bean) {
        // Stored before reporting status 1. onStatusUpdated reads its score and switchStatus on
        // the last reply.
        shopHealthBean = bean;
        onStatusUpdated(1);
    }

    @Override
    public void getShopHealthScoreFailure(int code, String msg) {
        onStatusUpdated(code);
    }

    @Override
    public void timeRequestShopHealthScoreSuccess(ShopHealthBean shopHealthBean) {
        // A missing previous bean counts as -1, so the first timed reply always looks like a
        // change.
        int newScore = shopHealthBean.getScenaroScore();
        int originScore;
        if (this.shopHealthBean == null) {
            originScore = -1;
        } else {
            originScore = this.shopHealthBean.getScenaroScore();
        }
        this.shopHealthBean = shopHealthBean;
        // The header is redrawn only if the score changed and the dashboard is visible. The new
        // bean is stored either way.
        if (originScore != newScore && shopManageLayout.getVisibility() == View.VISIBLE) {
            shopHealthView.setShopScore(newScore);
            // Example: score 75 picks shop_health_qr_code_1, and being above 60 it also picks the
            // good background. Score 60 gets shop_health_qr_code_2 and the common background.
            if (newScore >= 85) {
                healthQrImage.setImageResource(R.mipmap.shop_health_qr_code_3);
            } else if (newScore >= 70) {
                healthQrImage.setImageResource(R.mipmap.shop_health_qr_code_1);
            } else {
                healthQrImage.setImageResource(R.mipmap.shop_health_qr_code_2);
            }
            if (newScore > 60) {
                topBgImageView.setImageResource(R.mipmap.shop_manage_top_bg_good);
            } else {
                topBgImageView.setImageResource(R.mipmap.shop_manage_top_bg_common);
            }
        }
        // Polling is a chain of one-shot timers. Each timed reply, success or failure, arms the
        // next poll five seconds later.
        schedulePoll();
    }

    @Override
    public void timeRequestShopHealthScoreFailure(int code, String msg) {
        schedulePoll();
    }

    @Override
    public void onOpeningCheckShopContainsDeviceSuccess(boolean contains) {
        // The button is re-enabled and the loading view dismissed before branching, so both
        // outcomes leave the UI usable.
        wifiOpeningView.setEnabled(true);
        hideLoadingView();
        if (contains) {
            ToastUtil.showToastBottom(R.string.shop_manager_toast_have_device_not_to_wifi_opening);
        } else {
            if (CommonConstants.isEnglishVersion()) {
                startWifiOpening(-1);
                return;
            }
            // For a shop without devices, WiFi opening starts only once NewWifiWebManager reports
            // the web content ready through onWifiH5Ready.
            NewWifiWebManager.getInstance().check(new NewWifiH5Callback(this) {
                @Override
                public void onWifiH5Ready() {
                    startWifiOpening(-1);
                }
            });
        }
    }

    @Override
    public void onOpeningCheckShopContainsDeviceFailure(int code, String msg) {
        // The server message is shown as a toast and the user can retry with the re-enabled
        // button.
        hideLoadingView();
        wifiOpeningView.setEnabled(true);
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void timeGetOneProblemDistributeSuccess(WeakSignalBean weakSignalBean) {
        // Timed and one-off results take the same path, and updateWeakSignal orders them by
        // request time.
        updateWeakSignal(weakSignalBean);
    }

    @Override
    public void getOneProblemDistributeSuccess(WeakSignalBean weakSignalBean) {
        updateWeakSignal(weakSignalBean);
    }

    /**
     * Failures leave the banner and lastWeakSignal unchanged.
     */
    @Override
    public void timeGetOneProblemDistributeFailure(int code, String msg) {

    }

    @Override
    public void getOneProblemDistributeFailure(int code, String msg) {

    }

    @Override
    public void getAlarmMessageSuccess(MessageAlarmBean messageAlarmBean) {
        // Alarm data feeds card 3 and, like the other card replies, ends the refresh or loading
        // state.
        notifyCardData(3, messageAlarmBean);
    }

    @Override
    public void getAlarmMessageFailure(int code, String msg) {
        notifyCardData(3, code);
    }

    @Override
    public void getClientDetail(List<TendClientBean> extClients, int cardId) {
        // The cardId passed to getClientDetail comes back here, so each of cards 6 to 16 receives
        // its own result.
        Log.d("NewShopManageFragment", "getClientDetail: " + extClients);
        notifyCardData(cardId, extClients);
    }

    @Override
    public void getClientDetailFailure(int code, String msg, int cardId) {
        notifyCardData(cardId, code);
    }

    /**
     * Renders the dashboard into one bitmap for sharing. The width comes from the top layout, and
     * the height is the header height plus the summed height of the scroll view's children.
     */
    public Bitmap createBitmap() {
        // 截取整个标题加上内容
        FrameLayout shopTopLayout = findViewById(R.id.shop_top_layout);
        int h1 = shopTopLayout.getHeight();
        int w1 = shopTopLayout.getWidth();
        ScrollView scrollView = findViewById(R.id.scroll_view);
        int h2 = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h2 += scrollView.getChildAt(i).getHeight();
        }
        // ARGB_4444 uses two bytes per pixel, half of ARGB_8888, which keeps a tall screenshot's
        // memory use down.
        Bitmap bitmap = Bitmap.createBitmap(w1, h1 + h2, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // The background colour is filled first, then the top background image and the header
        // layout are drawn over it.
        canvas.drawColor(getColor(R.color.oasis_color_f8f8f8));
        topBgImageView.draw(canvas);
        shopTopLayout.draw(canvas);
        // The translation moves the scroll content below the header's height. save and restore
        // keep that offset from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(0, h1);
        scrollView.draw(canvas);
        canvas.restore();
        return bitmap;
    }

    public final void shareImage() {
        // Sharing is skipped while a reload is in progress.
        if (refreshing || mLoadingView.getVisibility() == View.VISIBLE) {
            return;
        }

        OasisWXUtil instance = OasisWXUtil.getInstance(mActivity);
        // Returns without a message when isWeiXinAppInstall reports false.
        if (!instance.isWeiXinAppInstall(mActivity)) {
            return;
        }
        shareImageView.setEnabled(false);

        // The bitmap is drawn on the main thread because it reads live views. Only writing the
        // file happens on the background thread.
        Bitmap bitmap = createBitmap();
        showLoadingView(R.string.oasis_loading);
        new Thread(() -> {
            // The file name joins the shop name and a formatted current time, with a ".jpg"
            // suffix, and the file is saved at quality 100.
            String fileName = shopInfo.getShopName() + "_" + TimeUtil2.formatCurrentTimeFormatToString() + ".jpg";
            File saveBitmap = FileUtil.saveBitmap(fileName, "oasis_data", bitmap, 100);
            mActivity.runOnUiThread(() -> {
                hideLoadingView();
                shareImageView.setEnabled(true);
                if (saveBitmap == null || !saveBitmap.exists()) {
                    ToastUtil.showToastBottom(R.string.oasis_share_failure);
                } else {
                    // From SDK 30 on, and when checkVersionValid passes, the share goes through
                    // the Android 11 variant with both the file and the bitmap. Otherwise it
                    // shares by file path.
                    if (Build.VERSION.SDK_INT >= 30 && instance.checkVersionValid()) {
                        instance.shareImageToWeChatAndroid_11(mActivity, saveBitmap, bitmap, 0);
                    } else {
                        instance.shareImageToWx(mActivity, saveBitmap.getAbsolutePath(), 0);
                    }
                }
            });
        }).start();
    }

    public final void loadShopData() {
        // Resets the status round. pendingRequests must equal the number of status callbacks this
        // method triggers, or onStatusUpdated will finish early or never.
        maxStatus = -1;
        pendingRequests = 4;
        if (!LoginState.getInstance().isOasisMspUser()) {
            // Non-MSP users get the extra trusteeship check, so five replies are expected. For
            // example, five callbacks all reporting 1 lead to the dashboard being built on the
            // fifth.
            pendingRequests = 5;
            mPresenter.checkTenantTrusteeshipStatus();
        }
        // Requires shopInfo to be non-null, which initView and the event handlers establish before
        // calling here.
        long shopId = shopInfo.getShopId();
        mPresenter.getShopHealthScore(shopId);
        mPresenter.checkShopSupportWlan(shopId);
        mPresenter.getGatewayDeviceInfo(shopId);
        mPresenter.checkShopContainsDevice(shopId);
    }

    public final void startWifiOpening(int msgType) {
        Intent wifiOpeningIntent = new Intent(getActivity(), WifiOpeningActivity.class);
        ToWifiOpeningActivityMessage message;
        // The argument is a menu icon resource id. Only the WAN-config icon opens
        // ConnectWifiFragment with type 4. Anything else, including -1 and the shop-opening icon,
        // opens WifiGuideFragment with type 2.
        if (R.mipmap.shop_manage_wan_config == msgType) {
            message = new ToWifiOpeningActivityMessage(shopInfo, false, 4);
            wifiOpeningIntent.putExtra(getString(R.string.param_fragment_name), ConnectWifiFragment.class.getName());
        } else {
            message = new ToWifiOpeningActivityMessage(shopInfo, false, 2);
            wifiOpeningIntent.putExtra(getString(R.string.param_fragment_name), WifiGuideFragment.class.getName());
        }
        // The message is posted sticky before the activity starts, so the new activity's fragment
        // can read it once it registers.
        EventBus.getDefault().postSticky(message);
        startActivity(wifiOpeningIntent);
    }

    public final void buildCardViews() {
        // Old cards are kept aside so that ids still displayed reuse their instance and its loaded
        // data instead of being recreated.
        ArrayList<BaseCard> oldCardList = new ArrayList<>(cardList);
        cardList.clear();
        int cardCount = SpUtil.getValue(mActivity, "shop_card_manage", "shop_card_display_count", 0);
        ArrayList<Integer> displayIdList = new ArrayList<>();
        // With no saved layout, or in the English build, cards 1, 2 and 3 are shown. Otherwise ids
        // are read in order from keys shop_card_display_id_1 up to the saved count.
        if (0 == cardCount || CommonConstants.isEnglishVersion()) {
            displayIdList.add(1);
            displayIdList.add(2);
            displayIdList.add(3);
        } else {
            for (int i = 1; i <= cardCount; i++) {
                int cardId = SpUtil.getValue(mActivity, "shop_card_manage", "shop_card_display_id_" + i, 0);
                displayIdList.add(cardId);
            }
        }
        // All card views are removed before re-adding, so the container order always matches
        // displayIdList.
        cardContainerLayout.removeAllViews();
        for (Integer cardId : displayIdList) {
            BaseCard baseCard = findCard(cardId, oldCardList);
            if (baseCard == null) {
                // Example: a saved layout [4, 7] gives a SummaryTopoCard and a
                // ClientDetailCardView for id 7. Ids not listed, including 5 and a missing key's
                // 0, fall to SpeedTrendCard.
                switch (cardId) {
                    case 1:
                        baseCard = new DeviceRunInfoCard(mActivity);
                        break;
                    case 2:
                        baseCard = new ClientTrendCard(mActivity);
                        break;
                    case 3:
                        baseCard = new AlarmMessageCardView(mActivity);
                        break;
                    case 4:
                        baseCard = new SummaryTopoCard(mActivity);
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        // 内网和外网用户数量、速率、流量
                        baseCard = new ClientDetailCardView(mActivity, cardId);
                        break;
                    default:
                        baseCard = new SpeedTrendCard(mActivity);
                        break;
                }
                // Only new cards get the listener. Reused cards keep the one set when they were
                // created.
                baseCard.setListener(this);
            }
            cardList.add(baseCard);
            cardContainerLayout.addView(baseCard.getCardView());
        }
    }

    public final void notifyCardData(int cardId, Object obj) {
        // Replies for cards that are not displayed are dropped, but they still end the refresh or
        // loading state.
        BaseCard findBaseCard = findCard(cardId, cardList);
        // 更新数据
        if (findBaseCard != null) {
            findBaseCard.notifyDataSetChanged(obj);
        } // 停止刷新
        // The first card reply to arrive dismisses the refresh header or the loading view. Later
        // replies find neither active.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else if (mLoadingView.getVisibility() == View.VISIBLE) {
            hideLoadingView();
        }
    }

    public final void onStatusUpdated(int status) {
        // Status codes are ranked by value, so the largest wins. For example, replies 1, 1, 5 and
        // 1 leave maxStatus at 5 and end in the no-permission toast.
        maxStatus = Math.max(maxStatus, status);
        // Every reply except the last only decrements the counter. With five pending, the fifth
        // call finds 1 and goes on to build the dashboard.
        if (pendingRequests > 1) {
            --pendingRequests;
            return;
        }
        pendingRequests = 0;

        // The dashboard is built only when every reply reported 1. Any higher code sends control
        // to the error branch.
        if (maxStatus == 1) {
            ArrayList<IntStrBean> channelList = new ArrayList<>();

            // With WLAN support the AP-monitor channel replaces diagnosis, and the wireless
            // entries join the menu. The English build leaves out three of them.
            if (supportWlanStatus == 1) {
                apMonitorChannel.setVisibility(View.VISIBLE);
                diagnosisChannel.setVisibility(View.GONE);
                channelList.add(new IntStrBean(R.mipmap.shop_health_diagnosis, getString(R.string.shop_manager_operation_shop_diagnosis)));

                channelList.add(new IntStrBean(R.mipmap.shop_health_device_statistics, getString(R.string.shop_manager_operation_client_monitor)));

                if (!CommonConstants.isEnglishVersion()) {
                    channelList.add(new IntStrBean(R.mipmap.shop_health_wireless_security, getString(R.string.shop_manager_operation_wireless_security)));
                }

                channelList.add(new IntStrBean(R.mipmap.shop_health_config, getString(R.string.shop_manager_operation_wireless_config)));

                if (!CommonConstants.isEnglishVersion()) {
                    channelList.add(new IntStrBean(R.mipmap.operate_behavior_analysis, getString(R.string.shop_manager_operation_behavior_analysis)));
                    channelList.add(new IntStrBean(R.mipmap.shop_manage_click_optimize, getString(R.string.shop_manager_operation_click_optimize)));
                }
                channelList.add(new IntStrBean(R.mipmap.shop_manage_wifi_acceptance, getString(R.string.shop_manager_operation_wifi_acceptance)));
                channelList.add(new IntStrBean(R.mipmap.shop_manage_ap_replace, getString(R.string.shop_manager_operation_ap_replace)));
            } else {
                apMonitorChannel.setVisibility(View.GONE);
                diagnosisChannel.setVisibility(View.VISIBLE);
            }
            // WAN configuration is offered only when a gateway exists and the shop's custom type
            // is 44.
            if (gatewayDevice != null && shopInfo.getCustomType() == 44) {
                channelList.add(new IntStrBean(R.mipmap.shop_manage_wan_config, getString(R.string.shop_manager_operation_wan_config)));
            }

            channelList.add(new IntStrBean(R.mipmap.shop_health_warning_msg, getString(R.string.shop_manager_operation_alarm_msg)));
            channelList.add(new IntStrBean(R.mipmap.shop_manage_factory_default, getString(R.string.shop_manager_operation_restore_factory)));
            channelList.add(new IntStrBean(R.mipmap.icon_dev_replace, getString(R.string.shop_manager_operation_device_replace)));

            if (AppConfig.XIAO_MI_ZHI_JIA && 44 == shopInfo.getCustomType()) {
                channelList.add(new IntStrBean(R.mipmap.shop_manage_shop_opening, getString(R.string.shop_manager_operation_shop_opening)));
            }

            // Report-problem needs a non-MSP master account whose tenant trusteeship status is 1,
            // and it is not offered in the English build.
            if (!UserManager.isOasisMspUser() && UserManager.isMasterAccount() && trusteeshipStatus == 1 && !CommonConstants.isEnglishVersion()) {
                channelList.add(new IntStrBean(R.mipmap.shop_manager_report_problem, getString(R.string.shop_manager_operation_report_problem)));
            }
            if ((!LoginState.getInstance().isOasisMspUser() || !LoginState.getInstance().isManageTenant()) && !CommonConstants.isEnglishVersion()) {
                //英文版本不添加工程勘测
                channelList.add(new IntStrBean(R.mipmap.shop_manager_operation_engineering_survey, getString(R.string.shop_manager_operation_engineering_survey)));
            }
            // The menu is rebuilt from scratch each round, so repeated loads do not stack
            // duplicate entries in the container.
            channelContainer.removeAllViews();
            channelViewList.clear();
            channelAnimators.clear();
            int count = channelList.size();
            // The number of rows is rounded up. For example, 10 entries give 10 % 4 = 2 and 10 / 4
            // = 2, so 3 rows.
            int n = count % 4;
            int rows = count / 4;
            if (n != 0) {
                ++rows;
            }
            for (int i = 0; i < channelList.size(); i++) {
                // j counts rows from the bottom, so the first entries sit in the top row. With 3
                // rows, i = 0 gives j = 2, and i = 8 gives j = 0, the bottom row. k is the column,
                // from 0 to 3.
                int j = rows - i / 4 - 1;
                int k = i % 4;
                if (CommonConstants.isEnglishVersion()) {
                    IntStrBean bean = channelList.get(i);
                    int frameWidth = screenWidth / 4;
                    int iconSize = getResources().getDimensionPixelSize(R.dimen.x170);
                    int textHeight = getResources().getDimensionPixelSize(R.dimen.x170);
                    int textMargin = getResources().getDimensionPixelSize(R.dimen.x20);
                    // Each row above the bottom adds one icon height plus the text margin to the
                    // bottom margin, measured from the fixed bottom offset.
                    int bottomMargin = textHeight + (iconSize + textMargin) * j;
                    // 构建外层FrameLayout
                    FrameLayout frameLayout = new FrameLayout(mActivity);
                    channelContainer.addView(frameLayout);
                    channelViewList.add(frameLayout);
                    // Bottom gravity plus bottomMargin places the entry, and leftMargin shifts it
                    // by its column times a quarter of the screen width.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(frameWidth, iconSize, Gravity.BOTTOM);
                    params.bottomMargin = bottomMargin;
                    params.leftMargin = k * frameWidth;
                    frameLayout.setLayoutParams(params);

                    // 构建内部linearLayout
                    LinearLayout linearLayout = new LinearLayout(mActivity);
                    frameLayout.addView(linearLayout);
                    linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER_HORIZONTAL));
                    linearLayout.setOrientation(LinearLayout.VERTICAL);

                    // 构建gravity center_horizontal 的ImageView在linearLayout中
                    ImageView iconImg = new ImageView(mActivity);
                    linearLayout.addView(iconImg);
                    int iconWidth = getResources().getDimensionPixelSize(R.dimen.x108);
                    int iconHeight = iconWidth;
                    LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(iconWidth, iconHeight);
                    iconParam.gravity = Gravity.CENTER_HORIZONTAL;
                    iconImg.setLayoutParams(iconParam);
                    iconImg.setImageResource(bean.getIntValue());
                    // 构建linearLayout中的textView
                    TextView textView = new TextView(mActivity);
                    linearLayout.addView(textView);

                    int textViewHeight = getResources().getDimensionPixelSize(R.dimen.x60);
                    LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, textViewHeight);
                    textParam.gravity = Gravity.CENTER_HORIZONTAL;
                    textParam.leftMargin = Math.round(scale * 10);
                    textParam.rightMargin = Math.round(scale * 10);
                    textView.setLayoutParams(textParam);
                    textView.setText(bean.getStrValue());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(scale * 20));
                    textView.setTextColor(getColor(R.color.text_color_666));

                    // The icon resource id is stored as the tag, and operateClickListener
                    // dispatches on it.
                    linearLayout.setTag(bean.getIntValue());
                    linearLayout.setOnClickListener(operateClickListener);

                    // The entry starts pushed down by its own margin plus its height, out of
                    // sight. The animator brings it to 0 in 150 ms, delayed by 30 ms per index, so
                    // the tenth entry starts after 270 ms.
                    frameLayout.setTranslationY(bottomMargin + iconSize);
                    @SuppressLint("Recycle") ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(frameLayout, "translationY", bottomMargin + iconSize, 0);
                    objectAnimator.setInterpolator(new DecelerateInterpolator());
                    objectAnimator.setDuration(150);
                    objectAnimator.setStartDelay(i * 30);
                    channelAnimators.add(objectAnimator);
                } else {
                    IntStrBean channel = channelList.get(i);
                    int w = screenWidth / 4;
                    // At scale 1.44: h = 181, textMarginBottom = 245 and dialogMarginBottom = 43.
                    // So a row with j = 2 sits at 245 + (181 + 43) × 2 = 693 pixels from the
                    // bottom.
                    int h = Math.round(scale * 126);
                    int textMarginBottom = Math.round(scale * 170);
                    int dialogMarginBottom = Math.round(scale * 30);
                    int marginBottom = textMarginBottom + (h + dialogMarginBottom) * j;
                    FrameLayout frameLayout = new FrameLayout(mActivity);
                    channelContainer.addView(frameLayout);
                    channelViewList.add(frameLayout);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h, Gravity.BOTTOM);
                    params.bottomMargin = marginBottom;
                    params.leftMargin = k * w;
                    frameLayout.setLayoutParams(params);

                    FrameLayout frameLayout2 = new FrameLayout(mActivity);
                    frameLayout.addView(frameLayout2);
                    frameLayout2.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER_HORIZONTAL));
                    ImageView iconImg = new ImageView(mActivity);
                    frameLayout2.addView(iconImg);
                    iconImg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER_HORIZONTAL));
                    iconImg.setImageResource(channel.getIntValue());

                    TextView textView = new TextView(mActivity);
                    frameLayout2.addView(textView);
                    textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                    textView.setText(channel.getStrValue());
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(scale * 20));
                    textView.setTextColor(getColor(R.color.text_color_666));

                    // As in the English layout, the icon resource id tagged on the clickable view
                    // selects the action in operateClickListener.
                    frameLayout2.setTag(channel.getIntValue());
                    frameLayout2.setOnClickListener(operateClickListener);

                    // Same hidden start position and staggered 150 ms slide as the English branch.
                    // The hide paths reset to this offset.
                    frameLayout.setTranslationY(marginBottom + h);
                    @SuppressLint("Recycle") ObjectAnimator ofFloat = ObjectAnimator.ofFloat(frameLayout, "translationY", marginBottom + h, 0);
                    ofFloat.setInterpolator(new DecelerateInterpolator());
                    ofFloat.setDuration(150);
                    ofFloat.setStartDelay(i * 30);
                    channelAnimators.add(ofFloat);
                }
            }

            ((ObjectAnimator) ListUtil.getFromEnd(channelAnimators, 1)).addListener(new ShopManageAnimatorListener(this));


            // The support flags decide which cards request data below. Topology and speed need a
            // gateway, and the device card needs shop devices.
            BaseCard topoCard = findCard(4, cardList);
            if (topoCard != null) {
                topoCard.setSupport(gatewayDevice != null);
            }

            BaseCard interfaceSpeedCard = findCard(5, cardList);
            if (interfaceSpeedCard != null) {
                interfaceSpeedCard.setSupport(gatewayDevice != null);
            }

            BaseCard deviceCard = findCard(1, cardList);
            if (deviceCard != null) {
                deviceCard.setSupport(hasShopDevices);
            }

            // The client-detail cards run from id 6 up to 5 plus the number of ClientDetail
            // values. They are supported only when the health bean's switchStatus is 1.
            for (int i = 0; i < ClientDetail.values().length; i++) {
                BaseCard extClientCard = findCard(i + 6, cardList);
                if (extClientCard != null) {
                    extClientCard.setSupport(shopHealthBean != null && shopHealthBean.getSwitchStatus() == 1);
                }
            }

            // The WiFi-opening button appears only for a custom-type-44 shop that has no devices
            // yet.
            if (!hasShopDevices && shopInfo.getCustomType() == 44) {
                wifiOpeningView.setVisibility(View.VISIBLE);
            } else {
                wifiOpeningView.setVisibility(View.GONE);
            }

            // Making the background visible also makes isStatusBarWhite return true, matching the
            // light status-bar icons and the transparent title bar set next.
            topBgImageView.setVisibility(View.VISIBLE);
            DisplayUtil.setStatusBarFontIcon(mActivity, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // With no health bean the score is -1, which gives the common background and
            // shop_health_qr_code_2.
            int score = shopHealthBean == null ? -1 : shopHealthBean.getScenaroScore();
            if (score > 60) {
                topBgImageView.setImageResource(R.mipmap.shop_manage_top_bg_good);
            } else {
                topBgImageView.setImageResource(R.mipmap.shop_manage_top_bg_common);
            }
            operateLayout.setVisibility(View.VISIBLE);
            backView.setImageResource(R.mipmap.back_white);
            shareImageView.setImageResource(R.mipmap.share_image_white);
            titleLayout.setBackgroundResource(android.R.color.transparent);
            refreshHeader.setPrimaryColorId(android.R.color.transparent);

            titleView.setTextColor(getColor(R.color.white));
            shopHealthView.setShopScore(score);
            if (score >= 85) {
                healthQrImage.setImageResource(R.mipmap.shop_health_qr_code_3);
            } else if (score >= 70) {
                healthQrImage.setImageResource(R.mipmap.shop_health_qr_code_1);
            } else {
                healthQrImage.setImageResource(R.mipmap.shop_health_qr_code_2);
            }
            // Showing the dashboard also lets the poll timer send requests, since the timer task
            // checks this visibility.
            shopManageLayout.setVisibility(View.VISIBLE);

            // 卡片业务逻辑
            mPresenter.getShopSomeInfoByShopId(shopInfo.getShopId());
            // Only supported cards request data, and each reply comes back through notifyCardData
            // or the device callbacks keyed by card id.
            boolean cardRequested = false;
            for (BaseCard baseCard : cardList) {
                if (!baseCard.isSupport()) {
                    continue;
                }
                int id = baseCard.getCardId();
                cardRequested = true;
                switch (id) {
                    case 2: {
                        // 关联用户
                        String[] shopIds = new String[1];
                        StringBuilder wiredIdsBuilder = new StringBuilder();
                        // The single shop id string is built by ShopIdJoiner. The request also
                        // flags whether the shop's custom type is 16.
                        shopIds[0] = ShopIdJoiner.appendShopId(shopInfo, wiredIdsBuilder, "");
                        CurrentClientRequest request = new CurrentClientRequest(shopIds,
                                "relevance", (16 == shopInfo.getCustomType()));
                        mPresenter.getClientLinkTrendData(request);
                    }
                    break;
                    case 1: {
                        //设备
                        mPresenter.getDeviceListOfShop(shopInfo.getShopId());
                    }
                    break;
                    case 5: {
                        // 接口速率
                        long currentTimeMillis = System.currentTimeMillis();
                        // Card 5 runs only when gatewayDevice is non-null, since its support flag
                        // was set from that above. The speed trend covers from the start of today
                        // until now.
                        TrendRequest trendRequest = TrendRequest.getRateTrendRequest(gatewayDevice.getDevSn(), TimeUtil2.getTodayStartTimeMillisecond(), currentTimeMillis);
                        mPresenter.getInterfaceSpeedTrendData(trendRequest);
                    }
                    break;
                    case 4: {
                        // 网络拓扑
                        mPresenter.getShopSummaryTopo(gatewayDevice, shopInfo.getShopId());
                    }
                    break;
                    case 3: {
                        // 警告卡片
                        mPresenter.getAlarmMessage(shopInfo.getShopId());
                    }
                    break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16: {
                        // 内网和外网上行下行数值
                        mPresenter.getClientDetail(shopInfo.getShopId(), id);
                    }
                    break;
                    default:
                        break;
                }
            }
            if (!cardRequested) {
                if (refreshing) {
                    refreshing = false;
                    refreshLayout.finishRefresh();
                } else if (mLoadingView.getVisibility() == View.VISIBLE) {
                    hideLoadingView();
                }
            }
            // Under the same switchStatus rule as the timed poll, a first weak-signal check is
            // made right after the dashboard opens.
            if (!CommonConstants.isEnglishVersion() && shopHealthBean != null && shopHealthBean.getSwitchStatus() == 1) {
                mPresenter.getOneProblemDistribute(shopInfo.getShopId());
            }
        } else {
            // Codes 4, 5 and 6 get specific toasts, and any other non-1 code gets the generic
            // failure toast.
            if (maxStatus == 4) {
                ToastUtil.showToastBottom(R.string.oasis_network_error);
            } else if (maxStatus == 5) {
                ToastUtil.showToastBottom(R.string.oasis_no_permission);
            } else if (maxStatus == 6) {
                ToastUtil.showToastBottom(R.string.oasis_lack_license);
            } else {
                ToastUtil.showToastBottom(R.string.oasis_get_failure);
            }
            if (refreshing) {
                refreshing = false;
                // A failed refresh is finished with false, so the header shows the failure state
                // rather than success.
                refreshLayout.finishRefresh(false);
            } else {
                hideLoadingView();
            }
        }

        // The reset guards against a stray late reply seeing the old value. pendingRequests is
        // already 0, so such a reply acts as a fresh last reply.
        maxStatus = -1;
    }

    /**
     * Linear search that returns the first card with a matching id, or null when none matches or
     * the list is empty.
     */
    public static BaseCard findCard(int cardId, ArrayList<BaseCard> cardList) {
        for (int i = 0; i < cardList.size(); i++) {
            BaseCard alarmMessageCardView = cardList.get(i);
            if (cardId == alarmMessageCardView.getCardId()) {
                return alarmMessageCardView;
            }
        }
        return null;
    }

    /**
     * Dispatches operation-menu clicks by the icon resource id stored as the view's tag. Branches
     * that return early, such as visitor rejections, leave the menu open. All others fall through
     * to the collapse at the end.
     */
    public final View.OnClickListener operateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isClickIllegal()) {
                return;
            }
            // A view without an Integer tag carries no action, so it is ignored.
            if (!(v.getTag() instanceof Integer)) {
                return;
            }
            int resId = (Integer) v.getTag();
            if (resId == R.mipmap.shop_health_diagnosis) {
                // 诊断
                mActivity.nextFragment(ShopDiagnosisFragment.class);
                EventBus.getDefault().postSticky(new ShopDiagnosisOrHealthDetailsMessage(shopInfo));
            } else if (resId == R.mipmap.shop_manager_operation_engineering_survey){
                if (UserManager.isVisitor()) {
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                    return;
                }
                // 工程勘测
                EventBus.getDefault().postSticky(new NextEngineeringSurveyListMessage(shopInfo));
                Intent intent = new Intent(mActivity,ApPositionActivity.class);
                intent.putExtra(getString(R.string.param_fragment_name), EngineeringSurveyListFragment.class.getName());
                startActivity(intent);
            } else if (resId == R.mipmap.shop_health_device_statistics) {
                //终端监控
                EventBus.getDefault().postSticky(new ClientMonitorMessage(shopInfo));
                mActivity.nextFragment(NewClientMonitorFragment.class);
            } else if (resId == R.mipmap.shop_health_wireless_security) {
                //无线安全
                NextOasisWebMessage message = new NextOasisWebMessage();
                message.setShopInfoBean(shopInfo);
                // The page URL is the base URL, a path string resource, and the shop id as a query
                // parameter.
                String url = CommonConstants.getBaseUrl() + getString(R.string.wuxian_anquan) +
                        "shopId=" + shopInfo.getShopId();
                message.setUrl(url);
                EventBus.getDefault().postSticky(message);
                startActivity(OasisWebActivity.class);
            } else if (resId == R.mipmap.shop_health_config) {
                // 游客无权限
                if (UserManager.isVisitor()) {
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                    return;
                }

                // 配置
                NextOasisWebMessage message = new NextOasisWebMessage();
                // The configuration page message carries a fixed menu id along with the shop.
                message.setMenuId("NM.Maintain.CLIHelper");
                message.setShopInfoBean(shopInfo);

                // Shops of custom type 2 get a URL that also carries the user name. All other
                // types send only the shop id and name.
                if (shopInfo.getCustomType() == 2) {
                    // 小贝路由
                    String url = CommonConstants.getBaseUrl() + getString(R.string.xiaobeiluyou_config) +
                            "shopId=" + shopInfo.getShopId() + "&shopName="
                            + Uri.encode(shopInfo.getShopName()) + "&userName=" + LoginState.getInstance().getUserName();
                    message.setUrl(url);
                } else {
                    // 其他设备类型
                    String url = CommonConstants.getBaseUrl() + getString(R.string.other_device_config) +
                            "shopId=" + shopInfo.getShopId() + "&shopName=" +
                            Uri.encode(shopInfo.getShopName());
                    message.setUrl(url);
                }
                EventBus.getDefault().postSticky(message);
                startActivity(OasisWebActivity.class);
            } else if (resId == R.mipmap.operate_behavior_analysis) {
                // 行为分析
                NextOasisWebMessage message = new NextOasisWebMessage();
                message.setShopInfoBean(shopInfo);
                String url = CommonConstants.getBaseUrl() + getString(R.string.behavior_analysis) + "shopId=" + shopInfo.getShopId()
                        + "&userName=" + LoginState.getInstance().getUserName();
                message.setUrl(url);
                EventBus.getDefault().postSticky(message);
                startActivity(OasisWebActivity.class);
            } else if (resId == R.mipmap.shop_health_warning_msg) {
                // 告警
                EventBus.getDefault().postSticky(new ShopAlarmMessage(shopInfo));
                mActivity.nextFragment(ShopMsgFragment.class);
            } else if (resId == R.mipmap.shop_manage_wan_config || resId == R.mipmap.shop_manage_shop_opening) {
                if (UserManager.isVisitor()) {
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                    return;
                }
                // The English build skips the web-readiness check and opens WiFi setup at once.
                if (CommonConstants.isEnglishVersion()) {
                    startWifiOpening(resId);
                    return;
                }

                // 外网WAN口设置 / WiFi开通
                NewWifiWebManager.getInstance().check(new NewWifiH5Callback(NewShopManageFragment.this) {
                    @Override
                    public void onWifiH5Ready() {
                        startWifiOpening(resId);
                    }
                });
            } else if (resId == R.mipmap.shop_manage_factory_default) {
                // 恢复出厂设置
                EventBus.getDefault().postSticky(new FactoryDefaultMessage(shopInfo));
                mActivity.nextFragment(FactoryDefaultFragment.class);
            } else if (resId == R.mipmap.shop_manage_wifi_acceptance) {
                // wifi验收
                if (UserManager.isVisitor()) {
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                    return;
                }
                EventBus.getDefault().postSticky(new FactoryDefaultMessage(shopInfo));
                Intent intent = new Intent(NewShopManageFragment.this.getContext(), OasisMultiPointTestProjectActivity.class);
                startActivity(intent);
            } else if (resId == R.mipmap.shop_manage_click_optimize) {
                // 点击优化
                EventBus.getDefault().postSticky(new FactoryDefaultMessage(shopInfo));
                mActivity.nextFragment(ClickOptimizeFragment.class);
            } else if (resId == R.mipmap.shop_manager_report_problem) {
                if (UserManager.isVisitor()) {
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                    return;
                }

                EventBus.getDefault().postSticky(new MspReportProblemMessage(shopInfo));
                mActivity.nextFragment(MspReportProblemFragment.class);
            } else if (resId == R.mipmap.shop_manage_ap_replace || resId == R.mipmap.icon_dev_replace) {
                if (UserManager.isVisitor()) {
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                    return;
                }

                // The AP-replace icon sends type 1 and the generic device-replace icon sends type
                // 0, both to the same replacement fragment.
                DeviceTypeMessage deviceTypeMessage = null;
                if (resId == R.mipmap.shop_manage_ap_replace) {
                    deviceTypeMessage = new DeviceTypeMessage(1, shopInfo);
                } else {
                    deviceTypeMessage = new DeviceTypeMessage(0, shopInfo);
                }
                EventBus.getDefault().postSticky(deviceTypeMessage);
                mActivity.nextFragment(DeviceReplaceFragment.class);
            } else if (resId == R.mipmap.icon_xtcs) {
                // 限制域名
                if (!CommonConstants.isOasisOrOasisRD() && !getString(R.string.oasis_domain_oasis_at).equals(CommonConstants.getDomain())) {
                    ToastUtil.showToastBottom(R.string.oasis_the_server_not_support);
                    return;
                }

                if (UserManager.isVisitor()) {
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                    return;
                }
                // 限制客户身份
                if (UserManager.isManageTenant()) {
                    ToastUtil.showToastBottom(R.string.oasis_xtcs_being_manage_tenant);
                    return;
                }
                Class<XTCSProjectListFragment> fragmentClass = XTCSProjectListFragment.class;
                MessageXTCSProject message = new MessageXTCSProject(shopInfo);

                Intent intent = new Intent(getContext(), OtherStacksActivity.class);
                // ClassExtraHelper puts the fragment class name into the intent under the
                // fragment-name key, and the chained call posts the sticky project message before
                // the activity starts.
                ClassExtraHelper.putClassNameExtra(fragmentClass, intent, getString(R.string.param_fragment_name))
                        .postSticky(message);
                startActivity(intent);
            }

            // Every completed action collapses the menu, using the same reset as the hide view.
            for (View view : channelViewList) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                view.setTranslationY(params.bottomMargin + params.height);
                view.setEnabled(false);
            }
            channelLayout.setVisibility(View.GONE);
            channelHideView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Polling resumes whenever the fragment becomes visible to the user, after a fresh
        // five-second delay.
        schedulePoll();
    }

    @Override
    public void onStop() {
        // The timer is cancelled before the superclass stop, so no poll fires while the fragment
        // is stopped.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // Any leftover sticky ShopManageMessage is removed so it cannot reopen this shop later,
        // then the fragment unregisters from EventBus.
        EventBus.getDefault().removeStickyEvent(ShopManageMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Keeps at most one pending poll by cancelling any earlier timer first. Each call schedules
     * exactly one task after 5000 ms, and the next one is scheduled only from the timed score
     * callbacks.
     */
    public final void schedulePoll() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (isDestroyView) {
            return;
        }

        refreshTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread. If the view is gone or the fragment is
                // hidden, it drops the timer and sends no request.
                if (isDestroyView || isHidden()) {
                    if (refreshTimer != null) {
                        refreshTimer.cancel();
                        refreshTimer = null;
                    }
                    return;
                }

                // Requests go out only while the dashboard is visible. Otherwise no timed reply
                // arrives, nothing re-arms the timer, and polling stops until onStart or un-hiding
                // calls schedulePoll.
                if (shopManageLayout.getVisibility() == View.VISIBLE) {
                    mPresenter.timeRequestShopHealthScore(shopInfo.getShopId());
                    if (!CommonConstants.isEnglishVersion() && shopHealthBean != null && shopHealthBean.getSwitchStatus() == 1) {
                        mPresenter.timeGetOneProblemDistribute(shopInfo.getShopId());
                    }
                }
            }
        };
        refreshTimer.schedule(task, 5000);
    }

    public final void openDeviceManage(ShopInfoBean shopBean, Object obj) {
        // Only a String argument can narrow the filter. It is matched case-insensitively, so
        // "Switch" selects SWITCH. Null, other types and unknown strings keep ALL.
        DeviceCustomType customType = DeviceCustomType.ALL;
        if (obj instanceof String) {
            switch (((String) obj).toLowerCase()) {
                case "ac":
                    customType = DeviceCustomType.AC;
                    break;
                case "switch":
                    customType = DeviceCustomType.SWITCH;
                    break;
                case "router":
                    customType = DeviceCustomType.ROUTER;
                    break;
                default:
                    break;
            }
        }
        EventBus.getDefault().postSticky(new DeviceManageMessage(shopBean, customType));
        mActivity.nextFragment(DeviceListFragment.class);
    }

    /**
     * Synchronized so that replies to timed and one-off requests update the banner one at a time.
     */
    public final synchronized void updateWeakSignal(WeakSignalBean weakSignalBean) {
        // On the first result the banner appears only when at least one weak AP is reported. X and
        // Y in the template are replaced by the AP and client counts.
        if (lastWeakSignal == null) {
            lastWeakSignal = weakSignalBean;
            if (weakSignalBean.getWeakApCount() > 0) {
                String format = getString(R.string.shop_manager_weak_signal_count)
                        .replace("X", "" + weakSignalBean.getWeakApCount())
                        .replace("Y", "" + weakSignalBean.getWeakClientCount());
                problemView.setText(format);
                weakSignalLayout.setVisibility(View.VISIBLE);
            }
        } else if (lastWeakSignal.getRequestTime() <= weakSignalBean.getRequestTime()) {
            int lastApCount = lastWeakSignal.getWeakApCount();
            int lastClientCount = lastWeakSignal.getWeakClientCount();
            int clickApCount = weakSignalBean.getWeakApCount();
            int clickClientCount = weakSignalBean.getWeakClientCount();
            if (clickApCount > 0) {
                String format = getString(R.string.shop_manager_weak_signal_count)
                        .replace("X", "" + clickApCount)
                        .replace("Y", "" + clickClientCount);
                problemView.setText(format);
                // The text is always refreshed, but the banner is re-shown only when a count
                // changed. For example, after ignoring 2 APs and 5 clients, another 2/5 keeps it
                // hidden while 3/5 shows it again.
                if (lastApCount != clickApCount || lastClientCount != clickClientCount) {
                    weakSignalLayout.setVisibility(View.VISIBLE);
                }
            } else {
                weakSignalLayout.setVisibility(View.GONE);
            }
            lastWeakSignal = weakSignalBean;
        }
    }
}
