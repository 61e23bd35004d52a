/*
 * Builds the home screen that lists the user's projects: server pages of ShopBean rows plus
 * locally cached quick-opening entries, which are always kept at the front of the shared shopItems
 * list that the adapter draws. Presenter callbacks named get…Success or …Failure update shopItems,
 * the adapter and the project count, while EventBus subscribers keep the list in step with changes
 * made on other screens. A polling timer uploads cached openings one at a time: it loads shop
 * type, region and industry lists, submits pendingOpening, and after a 2-second delay
 * onOpeningUploadDone removes the entry or marks it failed. Virtual project creation, bulk device
 * deletion and scanned QR codes each run their own counted or chained request flows.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.domain.ShopAddressBean;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.listener.OasisClickListener;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.push.PushAlarmMessage;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.SpUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseMainActivity;
import com.h3c.oasis.base.view.fragment.BaseMainFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.home.QuickOpeningGuideFragment;
import com.h3c.oasis.other.activity.fragment.main.IMinModeHomeFragmentView;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeQuickNetDeviceListFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopSearchFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.NewShopSearchFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.QuickNetViewDetailFragment;
import com.h3c.oasis.other.activity.fragment.msg.impl.NewMsgFragment;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningFragment;
import com.h3c.oasis.other.activity.fragment.scanOpening.message.ScanOpeningScanQRCodeMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.AddShopFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ModifyShopFragment;
import com.h3c.oasis.other.activity.fragment.tools.StacksToolsFragment;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.impl.NewMspManageFragment;
import com.h3c.oasis.other.activity.fragment.tools.upgrade_assistant.UpgradeAssistantMessage;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.ScanOneScanActivity;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeHome;
import com.h3c.oasis.other.domain.ITShowAddProjectPopupWindowMessage;
import com.h3c.oasis.other.domain.PageSearchBean;
import com.h3c.oasis.other.domain.TenantInfoBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.message.device_manage.DeviceAddMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceDeleteMessage;
import com.h3c.oasis.other.domain.message.home.OnWebBackEventToHomeMessage;
import com.h3c.oasis.other.domain.message.home.OtherChangeMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeQuickNetDeviceListMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeShopManageMessage;
import com.h3c.oasis.other.domain.message.min_mode.QuickNetViewDetailMessage;
import com.h3c.oasis.other.domain.message.min_mode.XiaobeiOpeningMessage;
import com.h3c.oasis.other.domain.message.mine.ToMspManageFragmentMessage;
import com.h3c.oasis.other.domain.message.msg.ToNewMsgFragmentMessge;
import com.h3c.oasis.other.domain.message.shop.ModifyShopInfoMessage;
import com.h3c.oasis.other.domain.message.shop.ShopAddMessage;
import com.h3c.oasis.other.domain.message.shop.ShopDeleteMessage;
import com.h3c.oasis.other.domain.message.shop.ShopSwitchChangedMessage;
import com.h3c.oasis.other.domain.min_mode.MinModeShopList;
import com.h3c.oasis.other.domain.min_mode.RequestRegion;
import com.h3c.oasis.other.domain.min_mode.ValidateDevBean;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningBean;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDeviceRequest;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDeviceResponse;
import com.h3c.oasis.other.domain.min_mode.health.DeviceCountBean;
import com.h3c.oasis.other.domain.min_mode.health.DeviceTyepCountBean;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopWithDevicesRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.ModifyShopRequest;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;
import com.h3c.oasis.other.domain.response.shop_manage.UserColumnBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.manager.LocalWebManager;
import com.h3c.oasis.other.presenter.main.IMinModeHomeFragmentPresenter;
import com.h3c.oasis.other.utils.CloneObjectUtils;
import com.h3c.oasis.other.utils.GlobalBom;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.URIDecoder;
import com.h3c.oasis.other.utils.ZXingUtil;
import com.h3c.oasis.other.utils.permission.OnPermissionCallback;
import com.h3c.oasis.other.utils.permission.XXPermissions;
import com.h3c.oasis.other.utils.wuwei.DensityUtil;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import fenbevel.quicknet.QuickNetManager;
import fenbevel.popup.ListUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.home2.AddDeviceObserver;
import fenbevel.home2.ClassExtraHelper;
import fenbevel.home2.DefaultPopupListener;
import fenbevel.home2.DismissDialogClickListener;
import fenbevel.home2.OpenLocalManageAction;
import fenbevel.home2.ScanPermissionCallback;
import fenbevel.home2.ShopAddNotifier;
import fenbevel.home2.ValidateDeviceObserver;
import fenbevel.mainpresenter.MinModeHomePresenter;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the presenter's view: MinModeHomePresenter issues the requests and calls back the
 * IMinModeHomeFragmentView methods here, while row taps arrive through onItemClickListener and
 * pull gestures through onRefresh and onLoadMore.
 */
public class MinModeHomeFragment extends BaseMainFragment<IMinModeHomeFragmentPresenter, BaseMainActivity<?>>
        implements IMinModeHomeFragmentView, OnRefreshListener, View.OnClickListener //
        , OnItemClickListener<Object>, OnLoadMoreListener {
    public static final int DEFAULT_STATE = 0;

    /**
     * Codes handled by uiHandler; QUICK_OPENING_TO_SERVER is sent 5 seconds after a new opening is
     * cached, and both codes end by restarting the poll.
     */
    private static final int QUICK_OPENING_TO_SERVER = 101;
    private static final int SHOP_ADD_SUCCESS_TO_SERVER = 102;

    /**
     * Points at the badge of either the cloud-net layout or the other layout, chosen in initView;
     * getUnreadAlarmCountOfUserSuccess writes to it.
     */
    public TextView unreadAlarmView;
    public ConstraintLayout reasonLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AdapterMinModeHome<Object> adapter;
    /**
     * Shows totalCount from the server plus the number of cached openings.
     */
    public TextView projectCountView;

    /**
     * Raw list holding cached opening beans at the front followed by ShopBean rows; the adapter is
     * built on this same instance, so every change here must be followed by a notify call or
     * setBeanList.
     */
    public ArrayList shopItems;
    public PopupWindow addPopupWindow;
    /**
     * Tell callbacks which indicator to close: isRefreshing for the pull header, isLoadingMore for
     * the footer; when neither is set the loading dialog is hidden instead.
     */
    public boolean isRefreshing, isLoadingMore;
    /**
     * Set when an add-project request arrives from a sender other than the add-shop label;
     * onResume and onHiddenChanged consume it.
     */
    public boolean pendingAddPopup;

    /**
     * Singleton cache of quick-opening beans; its getBeans list is what loadCachedOpenings copies
     * into shopItems and what the poll checks for pending work.
     */
    public QuickNetManager openingCache;
    public LinearLayout quickStartGuideView;

    //======快速开局
    public int totalCount;
    /**
     * The opening being uploaded; submitQuickOpening, addDeviceAt, the reason setters and
     * onOpeningUploadDone all act on it, so only one upload runs at a time, marked by upStatus 1.
     */
    public XiaobeiOpeningBean pendingOpening;
    /**
     * Handle of the 10-second poll; null or disposed means startPolling may start a new one.
     */
    public Disposable pollDisposable;

    /**
     * Lookup data filled by both the quick-opening and the virtual-project loads, so whichever
     * finishes last is what the next submission uses; the poll reloads when scenario, regionIdBean
     * or industryBean is still null.
     */
    public ShopTypeBean shopTypeBean;
    public RegionIdBean regionIdBean;
    public IndustryBean industryBean;
    public UserColumnBean userColumnBean;
    public ShopTypeBean.Scenario scenario;
    public CompositeDisposable compositeDisposable;
    /**
     * newShopId is the project created for the current opening and is reused when posting change
     * messages; newVirtualShopId is the virtual project handed to ShopAddNotifier.
     */
    public long newShopId, newVirtualShopId;
    /**
     * Position in pendingOpening's device list of the device currently being added, one request
     * per device.
     */
    public int deviceAddIndex;

    /**
     * Registered in onAttach and unregistered in onDestroy; the home scan button launches
     * through it and results go to onScanResult.
     */
    public ActivityResultLauncher<Intent> scanResultLauncher;
    public String handoverUserName;

    /**
     * Each batch pairs a result kept as the highest code reported (-1 before any reply) with the
     * number of replies still awaited; a success reports 1, so only failure codes above 1 change
     * the outcome.
     */
    public int initResultCode = -1, pendingInitCount = 0;
    public int deleteSuccessCount = -1, pendingDeleteCount = 0;
    public int virtualInitResult = -1, pendingVirtualInitCount = 0; // 体验项目初始化结果码
    /**
     * Cleared through RxUtiles in onDestroyView.
     */
    public Disposable timerDisposable;

    /**
     * Handler初始化
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages that arrive after the view is destroyed, so neither the loading view
            // nor the poll is touched then.
            if (isDestroyView) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // Arrives 5 seconds after onQuickNetSaveShopMessage cached a new opening and
                // stopped the poll; hiding the loading view and restarting the poll lets the new
                // entry be uploaded on a following tick.
                case QUICK_OPENING_TO_SERVER:
                    hideLoadingView();
                    startPolling();
                    break;
                case SHOP_ADD_SUCCESS_TO_SERVER:
                    startPolling();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_main_min_mode_home;
    }

    @Override
    public IMinModeHomeFragmentPresenter initPresenter() {
        return new MinModeHomePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The empty listener makes the root consume taps on blank space so they do not reach views
        // behind it.
        findViewById(R.id.root_view).setOnClickListener(v -> {
        }); //点击空白位置不做处理

        // The cache must be loaded before loadShops, because loadCachedOpenings copies its beans
        // to the top of the list; GlobalBom is prepared here as well, and onScanResult later
        // queries it with getBomBean.
        openingCache = QuickNetManager.InstanceHolder.INSTANCE;
        openingCache.loadBeans();
        GlobalBom.getInstance().addBom();

        initLoadingView();
        // The cloud-net app uses the old top bar and empty-state layout and hides the nested
        // scroll view; other builds use the newer layout, so the unread badge view differs between
        // them.
        if (CommonConstants.isCloudNetApp()) {
            findViewById(R.id.oasis_min_mode_home_top_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.xb_min_mode_home_top_layout).setVisibility(View.GONE);
            findViewById(R.id.nested_scroll_view).setVisibility(View.GONE);
            unreadAlarmView = (TextView) findViewById(R.id.oasis_unread_alarm_count_view);
            findViewById(R.id.old_no_shop_layout).setVisibility(View.VISIBLE);
        } else {
            unreadAlarmView = (TextView) findViewById(R.id.xb_unread_alarm_count_view);
            findViewById(R.id.new_no_shop_layout).setVisibility(View.VISIBLE);
        }
        quickStartGuideView = (LinearLayout) findViewById(R.id.quick_start_guide);
        findViewById(R.id.oasis_message_view).setOnClickListener(this);

        // 消息按钮监听器，未提供时由本页面处理
        View.OnClickListener onClickListener = null;
        if (OasisConstruct.getXBBridge() != null) {
            onClickListener = OasisConstruct.getXBBridge().onHomeAlarmEvent();
        }
        findViewById(R.id.xb_message_view).setOnClickListener(onClickListener == null ? this : onClickListener);
        findViewById(R.id.more_view).setOnClickListener(this);
        findViewById(R.id.local_network_manage_layout).setOnClickListener(this);
        findViewById(R.id.new_create_network_layout).setOnClickListener(this);
        findViewById(R.id.local_tools_layout).setOnClickListener(this);
        findViewById(R.id.virtual_project).setOnClickListener(this);
        findViewById(R.id.scan_qr_code).setOnClickListener(this);
        findViewById(R.id.search_layout).setOnClickListener(this);

        if (!CommonConstants.isCloudNetApp()) {
            // Debug builds get an extra search icon that opens NewShopSearchFragment;
            // search_layout still opens MinModeShopSearchFragment through onClick.
            if (AppConfig.DEBUG) {// debug包显示搜索图标
                ImageView searchView = (ImageView) findViewById(R.id.search_image_view);
                searchView.setVisibility(View.VISIBLE);
                searchView.setOnClickListener(new OasisClickListener() {
                    @Override
                    public void onViewClick() {
                        Intent intent = new Intent(mActivity, OtherStacksActivity.class);
                        intent.putExtra(getString(R.string.param_fragment_name),
                                NewShopSearchFragment.class.getName());
                        startActivity(intent);
                    }
                });
            }
        }
        findViewById(R.id.shop_map_view).setVisibility(View.GONE);
        projectCountView = (TextView) findViewById(R.id.project_size);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.create_1st_item_layout);
        linearLayout.setOnClickListener(this);

        findViewById(R.id.quick_opening_guide_layout).setOnClickListener(this); // 快速开局指引
        findViewById(R.id.quick_opening_guide).setOnClickListener(this);

        reasonLayout = (ConstraintLayout) findViewById(R.id.raason_layout);
        reasonLayout.setOnClickListener(this); // 失败原因

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Load more starts off and is switched on by onShopListLoaded only when a full page comes
        // back.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // With no item animator, the frequent notifyItemChanged calls from count and health
        // callbacks redraw rows without change animations.
        recyclerView.setItemAnimator(null);
        shopItems = new ArrayList<>();
        // Adapter and fragment share the same shopItems instance, so in-place edits here are what
        // the adapter draws.
        adapter = new AdapterMinModeHome<>(mActivity, shopItems);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setPopupListener(new DefaultPopupListener());

        // First load plus the upload poll, which stops itself on its first tick when the cache is
        // empty; NetworkVisibilityPoller is then scheduled every 3000 ms.
        loadShops();
        startPolling();

        RxTimerUtil.intervalNow(3000L, new NetworkVisibilityPoller(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnWebBackEventToHomeMessage(OnWebBackEventToHomeMessage message) {
        // Returning from a web page reloads the whole list, including the MSP check on the
        // cloud-net app.
        loadShops();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeviceMessage(DeviceAddMessage message) {
        // Messages carrying this class's simple name as sender were posted from here and are
        // ignored; otherwise the shop's device type counts are refetched, and on the cloud-net app
        // its health score too, requested as a one-element id list.
        if (!getClass().getSimpleName().equals(message.getMsgFrom())) {
            mPresenter.getDeviceTypeCountOfShop(message.getShopId());
            if (CommonConstants.isCloudNetApp()) {
                ArrayList<String> list = new ArrayList<>();
                list.add("" + message.getShopId());
                mPresenter.getShopCardHealthScore(list);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDeviceMessage(DeviceDeleteMessage message) {
        // Same refresh as for added devices, after a device was removed on another screen.
        if (!getClass().getSimpleName().equals(message.getMsgFrom())) {
            mPresenter.getDeviceTypeCountOfShop(message.getShopId());
            if (CommonConstants.isCloudNetApp()) {
                ArrayList<String> list = new ArrayList<>();
                list.add("" + message.getShopId());
                mPresenter.getShopCardHealthScore(list);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ITShowAddProjectPopupWindowMessage event) {
        // The sticky event is removed at once so it is not delivered again on the next
        // registration; only an event whose sender matches the add-shop label opens the popup now,
        // any other defers it to the next resume or unhide.
        EventBus.getDefault().removeStickyEvent(event);
        LogUtil.e("IT显示添加PopupWindow：" + event.getFrom());
        if (getString(R.string.add_shop).equalsIgnoreCase(event.getFrom())) {
            if (UserManager.isMasterAccount() || UserManager.isVisitor()) {
                showAddPopup();
            } else {
                ToastUtil.showToastBottom(R.string.oasis_no_permission);
            }
        } else {
            pendingAddPopup = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmPushEvent(PushAlarmMessage message) {
        // Counts are only fetched while visible and started; onStart and onHiddenChanged fetch
        // again when the page comes back.
        if (!isHidden() && !isFragmentStop) {
            mPresenter.getUnreadAlarmCountOfUser();
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown order: stop EventBus delivery, stop the poll and other subscriptions, then
        // remove every pending uiHandler task, including delayed onOpeningUploadDone and
        // ShopAddNotifier runs, before the base class releases the view.
        EventBus.getDefault().unregister(this);

        if (pollDisposable != null) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
        RxUtiles.clear(timerDisposable);
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        scanResultLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every branch below is skipped when ViewUtil.isClickIllegal reports the tap as illegal.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.search_layout || id == R.id.search_image_view) {
            hideSoftKeyboard();
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name),
                    MinModeShopSearchFragment.class.getName());
            startActivity(intent);
        } else if (id == R.id.oasis_message_view || id == R.id.xb_message_view) {
            hideSoftKeyboard();
            Class<NewMsgFragment> clazz = NewMsgFragment.class;
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            // The sticky message, carrying the msg_warning_layout id, is posted before
            // startActivity so the hosted fragment finds it when it subscribes.
            ClassExtraHelper.putClassNameExtra(clazz, intent, getString(R.string.param_fragment_name))
                    .postSticky(new ToNewMsgFragmentMessge(R.id.msg_warning_layout));
            startActivity(intent);
        } else if (id == R.id.more_view) {
            hideSoftKeyboard();
            ToastUtil.showToastBottom(R.string.oasis_wait_develop);
        } else if (id == R.id.local_network_manage_layout) {
            hideSoftKeyboard();
            // Visitors get a register prompt; others go through LocalWebManager.check, which is
            // given OpenLocalManageAction to run.
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
            } else {
                LocalWebManager.getInstance().check(new OpenLocalManageAction(this, this));
            }
        } else if (id == R.id.local_tools_layout) {
            hideSoftKeyboard();
            // OEM builds switch tabs inside the main activity instead of opening a new stacked
            // page.
            if (CommonConstants.isOEMApp()) {
                // OEM应用工具
                ((BaseMainActivity) mActivity).toToolsFragment();
            } else {
                Intent intent = new Intent(mActivity, OtherStacksActivity.class);
                intent.putExtra(getString(R.string.param_fragment_name),
                        StacksToolsFragment.class.getName());
                startActivity(intent);
            }
        } else if (id == R.id.create_1st_item_layout || id == R.id.new_create_network_layout) {
            hideSoftKeyboard();
            // Only master accounts and visitors may add projects; the same check guards the popup
            // in onParamsEvent, onResume and onHiddenChanged.
            if (UserManager.isMasterAccount() || UserManager.isVisitor()) {
                showAddPopup();
            } else {
                ToastUtil.showToastBottom(R.string.oasis_no_permission);
            }
        } else if (id == R.id.shop_map_view) {
            hideSoftKeyboard();
            ToastUtil.showToastBottom("打开注释");
        } else if (id == R.id.shop_health_manage_view) {
            hideSoftKeyboard();
            ToastUtil.showToastBottom("打开注释");
        } else if (id == R.id.quick_opening_guide_layout || id == R.id.quick_opening_guide) {
            hideSoftKeyboard();
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name),
                    QuickOpeningGuideFragment.class.getName());
            startActivity(intent);
        } else if (id == R.id.raason_layout) {
            hideSoftKeyboard();
            Class<QuickNetViewDetailFragment> clazz = QuickNetViewDetailFragment.class;
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            ClassExtraHelper.putClassNameExtra(clazz, intent, getString(R.string.param_fragment_name))
                    .postSticky(new QuickNetViewDetailMessage(1));
            startActivity(intent);
        } else if (id == R.id.scan_qr_code) {
            // getPermission returning true means camera access is already held and the scanner
            // opens at once; otherwise onGranted opens it after the user grants, so both paths
            // launch the same intent through scanResultLauncher.
            if (XXPermissions.getPermission(mActivity, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    hideSoftKeyboard();
                    Intent intent = new Intent(mActivity, ScanOneScanActivity.class);
                    intent.putExtra("tip_text", getString(R.string.oasis_scan_home_tips));
                    scanResultLauncher.launch(intent);
                }
            }, Manifest.permission.CAMERA)) {
                hideSoftKeyboard();
                Intent intent = new Intent(mActivity, ScanOneScanActivity.class);
                intent.putExtra("tip_text", getString(R.string.oasis_scan_home_tips));
                scanResultLauncher.launch(intent);
            }
        } else if (id == R.id.virtual_project) {
            // Four lookups are requested together; each reply calls onVirtualInitResult, which
            // waits until the counter reaches zero before creating the virtual project, so the
            // counter and result must be reset before the requests go out.
            pendingVirtualInitCount = 4;
            virtualInitResult = -1;
            showLoadingView(R.string.oasis_loading);
            mPresenter.getVirtualShopType();
            mPresenter.getVirtualRegionList();
            mPresenter.getVirtualIndustryList();
            mPresenter.getVirtualUserColumnList();
        }
    }

    @Override
    public void onItemClickListener(int resId, Object bean) {
        hideSoftKeyboard();

        // Rows are either ShopBean projects from the server or cached openings; each kind has its
        // own actions for the same view ids.
        if (bean instanceof ShopBean) {
            ShopBean shopBean = (ShopBean) bean;

            // Sticky messages hand the selected bean to the fragment hosted by
            // OtherStacksActivity.
            if (resId == R.id.frame_layout) {
                Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
                MinModeShopManageMessage message =
                        new MinModeShopManageMessage(shopBean);
                ClassExtraHelper.putClassNameExtra(MinModeShopManageFragment.class, intent,
                        getString(R.string.param_fragment_name)).postSticky(message);
                startActivity(intent);
            } else if (resId == R.id.edit_shop_view) {
                Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
                ModifyShopInfoMessage message =
                        new ModifyShopInfoMessage(shopBean);
                ClassExtraHelper.putClassNameExtra(ModifyShopFragment.class, intent,
                        getString(R.string.param_fragment_name)).postSticky(message);
                startActivity(intent);
            } else if (resId == R.id.delete_shop_view) {
                String format = getString(R.string.delete_shop_ps);
                NewNoticeDialog.getInstance(mActivity)
                        .setMessage(format)
                        .setSureView(v -> {
                            showLoadingView(R.string.main_shop_loading_delete_shop);
                            // Trial projects, marked "1", are removed with batchVirtualdelete and
                            // then polled in getVirtualStatusSuccess; all others go through
                            // deleteShopByShopId.
                            if (shopBean.getTrailProjectType().equals("1")) {
                                mPresenter.batchVirtualdelete(shopBean.getShopId()); // 删除体验项目
                                return;
                            }
                            mPresenter.deleteShopByShopId(shopBean);
                        }).show();
            } else if (resId == R.id.delete_shop_dev) {
                // Device removal is refused for trial projects. For others the dialog cannot be
                // dismissed by touch, startTimer is given 3 and the two confirm labels, and
                // confirming fetches the shop's devices so getDeviceListOfShopSuccess can delete
                // them.
                if (shopBean.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    return; // 体验项目
                }
                String format = getString(R.string.sure_delete_dev_ps);
                NewNoticeDialog dialog = NewNoticeDialog.getInstance(mActivity)
                        .setTitle(R.string.hints)
                        .setCancelable(false)
                        .setMsgGravity(Gravity.CENTER)
                        .setCanceledOnTouchOutside(false)
                        .setMessage(format)
                        .setCancelView(R.string.oasis_app_cancel, null)
                        .setSureView(R.string.oasis_app_sure, v -> {
                            showLoadingView(R.string.main_shop_loading_delete_dev);
                            mPresenter.getDeviceListOfShop(shopBean);
                        });
                dialog.show();
                dialog.startTimer(3, R.string.oasis_app_sure_s, R.string.oasis_app_sure);
            } else if (resId == R.id.network_handover) {
                // The dialog is shown before its window is customized and its content replaced;
                // clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM afterwards lets the
                // EditText take focus and raise the soft keyboard.
                AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
                alertDialog.show();
                View dialogView = View.inflate(mActivity, R.layout.dialog_network_handover, null);

                TextView sure = (TextView) dialogView.findViewById(R.id.sure);
                TextView left = (TextView) dialogView.findViewById(R.id.left);
                EditText editText = (EditText) dialogView.findViewById(R.id.txt_msg);

                alertDialog.setCancelable(false);
                Window window = alertDialog.getWindow();
                // 透明背景
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Width is 312 dp converted to pixels; height follows the content.
                window.setLayout(DensityUtil.dip2px(mActivity, 312f), ViewGroup.LayoutParams.WRAP_CONTENT);

                // The sure button hands the typed text, the project and the dialog to
                // ShopMigrationLinkClickListener; the left button only dismisses.
                sure.setOnClickListener(new ShopMigrationLinkClickListener(this, editText, shopBean, alertDialog));
                left.setOnClickListener(new DismissDialogClickListener(alertDialog));
                alertDialog.getWindow().setContentView(dialogView);
                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        } else {
            // Anything that is not a ShopBean is treated as a cached opening, and taps on entries
            // already gone from the cache are ignored.
            XiaobeiOpeningBean openBean = (XiaobeiOpeningBean) bean;
            if (!openingCache.containsBean(openBean)) { // 项目已删除
                return;
            }

            if (resId == R.id.frame_layout) {
                Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
                MinModeQuickNetDeviceListMessage message =
                        new MinModeQuickNetDeviceListMessage(openBean);
                ClassExtraHelper.putClassNameExtra(MinModeQuickNetDeviceListFragment.class, intent,
                        getString(R.string.param_fragment_name)).postSticky(message);
                startActivity(intent);
            } else if (resId == R.id.edit_shop_view) {
                // upStatus 1 means the opening is being uploaded, so renaming is refused;
                // setEdit(true) makes uploadNextOpening skip it while the dialog is open, and the
                // status is checked again on confirm because the poll may start an upload
                // meanwhile.
                if (openBean.getUpStatus() == 1) {
                    ToastUtil.showToastBottom(getString(R.string.project_no_support_edit));
                    return;
                }
                openBean.setEdit(true);
                ViewUtil.showEditDialog(mActivity, getString(R.string.edit_project_name),
                        openBean.getShopName(), getString(R.string.add_shop_hint_input_shop_name_rule),
                        newName -> {
                            if (openBean.getUpStatus() == 1) {
                                ToastUtil.showToastBottom(getString(R.string.project_no_support_edit));
                                return false;
                            }
                            // checkShopName returns true when it rejects the name, so the rename
                            // is saved only on false; updateOpeningBean with 0 stores it and bumps
                            // the bean's count, and the callback returns true only in that case.
                            // Dismissing the dialog always clears the edit flag.
                            String trimmedName = newName.trim();
                            if (!checkShopName(trimmedName)) {
                                openBean.setShopName(trimmedName);
                                updateOpeningBean(0, openBean);
                                openBean.setEdit(false);
                                return true;
                            }

                            return false;
                        }).setDismissListener(dialog -> openBean.setEdit(false));
            } else if (resId == R.id.delete_shop_view) {
                // Deletion follows the same in-progress guard and edit flag; confirming calls
                // updateOpeningBean with -1, which drops the bean from both the cache and the
                // list.
                if (openBean.getUpStatus() == 1) {
                    ToastUtil.showToastBottom(getString(R.string.project_no_support_edit));
                    return;
                }
                openBean.setEdit(true);
                String format = getString(R.string.delete_quick_net_shop_ps);
                NewNoticeDialog dialog = NewNoticeDialog.getInstance(mActivity)
                        .setMessage(format)
                        .setSureView(v -> {
                            if (openBean.getUpStatus() == 1) {
                                ToastUtil.showToastBottom(getString(R.string.project_no_support_edit));
                                return;
                            }
                            updateOpeningBean(-1, openBean);
                        });
                dialog.show();
                dialog.setDismissListener(dialog1 -> openBean.setEdit(false));
            } else if (resId == R.id.text_view_details_layout) {
                Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
                intent.putExtra(getString(R.string.param_fragment_name),
                        QuickNetViewDetailFragment.class.getName());
                startActivity(intent);
            }
        }
        // The adapter's static flag is reset after every row action; getShopListSuccess defers a
        // reload by 100 ms while it is set.
        AdapterMinModeHome.clickInProgress = false;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page number comes from the last row: a ShopBean whose appRequestPage is 2 leads
        // to a request for page 3. If the list is empty or ends with a cached opening, load more
        // is closed and switched off.
        if (ArrayUtil.isEmpty(shopItems)) {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
            return;
        }

        Object object = ListUtil.getFromEnd(shopItems, 1);
        if (object instanceof ShopBean) {
            PageSearchBean shopBean = (ShopBean) object;
            isLoadingMore = true;
            mPresenter.getShopList(shopBean.getAppRequestPage() + 1);
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting isRefreshing first keeps loadShops from showing the loading dialog and makes
        // finishRefreshing close the pull header instead.
        isRefreshing = true;
        loadShops();
        mPresenter.getUnreadAlarmCountOfUser();
    }

    @Override
    public void setEnableSwitchSuccess(int projectId) {
        // Success and failure of setEnableSwitch both post ShopAddNotifier for the virtual project
        // 2000 ms later.
        uiHandler.postDelayed(new ShopAddNotifier(this, newVirtualShopId), 2000);
    }

    @Override
    public void addDeviceToOasisSuccess() {
        // Devices are added one at a time: with three devices, successes move the index to 1, 2
        // and then 3, and once the index reaches the list size the opening is finished as a
        // success for newShopId through scheduleStatusCheck.
        deviceAddIndex++;
        if (pendingOpening.getDevList().size() > deviceAddIndex) {
            addDeviceAt(deviceAddIndex);
            return;
        }

        scheduleStatusCheck(newShopId);
    }

    @Override
    public void addDeviceToOasisFailure(int code, String msg) {
        // Only the device at deviceAddIndex keeps the message and the others are cleared; the
        // project carries the message with hasReason false, and the bean is saved before
        // batchdelete removes the partly created project.
        pendingOpening.setReason(msg);
        pendingOpening.setHasReason(false);
        for (int i = 0; i < pendingOpening.getDevList().size(); i++) {
            if (i == deviceAddIndex) {
                pendingOpening.getDevList().get(i).setReason(msg);
                continue;
            }

            pendingOpening.getDevList().get(i).setReason("");
        }
        updateOpeningBean(0, pendingOpening);

        mPresenter.batchdelete(newShopId); // 添加失败时删除项目
    }

    @Override
    public void batchdeleteSuccess(String msg) {
        // The string returned by the delete is passed to getstatus; getStatusSuccess repeats that
        // query until the status is 0, then the opening is finished as failed.
        mPresenter.getstatus(msg);
    }

    @Override
    public void batchdeleteFailure(int code, String msg) {
        scheduleStatusCheck(-1); // 处理完成
    }

    @Override
    public void getStatusSuccess(String msg, int status) {
        Handler handler = new Handler();
        Runnable statusCheckRunnable = new Runnable() {
            @Override
            public void run() {
                mPresenter.getstatus(msg);
            }
        };
        // Status 0 ends the wait and finishes the opening as failed; any other status asks again
        // after 2000 ms through a newly created Handler.
        if (status == 0) {
            scheduleStatusCheck(-1); // 处理完成
        } else {
            handler.postDelayed(statusCheckRunnable, 2000);
        }
    }

    @Override
    public void getStatusFailure(int code, String msg) {
        scheduleStatusCheck(-1);
    }

    @Override
    public void getShopCardHealthScoreSuccess(List<ShopHealthBean> list) {
        // Each returned score is attached to the first ShopBean with the same id; ids not in the
        // list are skipped, and the whole list is redrawn once at the end.
        if (!ArrayUtil.isEmpty(list) && !ArrayUtil.isEmpty(shopItems)) {
            for (ShopHealthBean healthBean : list) {
                for (int i = 0; i < shopItems.size(); i++) {
                    Object object = shopItems.get(i);
                    if (object instanceof ShopBean) {
                        ShopBean shopBean = (ShopBean) object;
                        if (shopBean.getShopId() == healthBean.getShopId()) {
                            shopBean.setShopHealthBean(healthBean);
                            break;
                        }
                    }
                }
            }
            adapter.setBeanList(shopItems);
        }
    }

    @Override
    public void getShopListSuccess(MinModeShopList shopList) {
        // While a row popup is open the update is delayed once by 100 ms; after that it applies
        // even if the popup is still showing.
        if (AdapterMinModeHome.clickInProgress) {
            new Handler().postDelayed(() -> onShopListLoaded(shopList), 100);
        } else {
            onShopListLoaded(shopList);
        }
    }

    @Override
    public void getShopListFailure(int code, String msg) {
        // A failed page load only closes the footer. A failed first load fills an empty list with
        // cached openings, shows totalCount plus that number, and shows the list when it has rows
        // or on the cloud-net app, otherwise the empty-state view.
        if (isLoadingMore) {
            isLoadingMore = false;
            refreshLayout.finishLoadMore(false);
        } else {
            if (shopItems.size() == 0) {
                int offset = loadCachedOpenings();// 加入已缓存
                adapter.setBeanList(shopItems);
                projectCountView.setText(String.format(getString(R.string.network_created), (totalCount + offset) + ""));

                if (shopItems.size() > 0 || CommonConstants.isCloudNetApp()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    quickStartGuideView.setVisibility(View.VISIBLE);
                    findViewById(R.id.nested_scroll_view).setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    quickStartGuideView.setVisibility(View.GONE);
                    findViewById(R.id.nested_scroll_view).setVisibility(View.VISIBLE);
                }
            }
            finishRefreshing(false);
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToastBottom(msg);
        }
    }

    @Override
    public void onAddShopSuccess(AddShopBean addShopBean) {
        // The returned id is the new project; devices are then added from index 0 through
        // addDeviceAt, and an opening without devices is finished as a success straight away.
        newShopId = addShopBean.getData();
        // 没有设备项不需要添加设备
        if (pendingOpening.getDevList() != null && pendingOpening.getDevList().size() > 0) {
            deviceAddIndex = 0;
            addDeviceAt(0);
        } else {
            scheduleStatusCheck(newShopId);
        }
    }

    @Override
    public void onAddOrEditShopFailure(int code, String msg) {
        // The message becomes the project reason, the bean is saved with its count bumped, and the
        // upload finishes as failed.
        setOpeningReason(msg);
        updateOpeningBean(0, pendingOpening);
        scheduleStatusCheck(-1); // 处理完成
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteShopMessage(ShopDeleteMessage event) {
        // Own messages are skipped; only the first matching ShopBean row is removed, and its index
        // is used for the adapter notification.
        if (getClass().getSimpleName().equals(event.getMsgFrom())) {
            return;
        }

        for (int i = 0; i < shopItems.size(); i++) {
            Object obj = shopItems.get(i);
            if (obj instanceof ShopBean) {
                ShopInfoBean shopInfoBean = (ShopBean) obj;
                if (event.getShopId() != shopInfoBean.getShopId()) {
                    continue;
                }
                shopItems.remove(shopInfoBean);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditShopMessage(ModifyShopRequest request) {
        for (int i = 0; i < shopItems.size(); i++) {
            Object obj = shopItems.get(i);
            if (obj instanceof ShopBean) {
                ShopBean shopBean = (ShopBean) obj;
                if (shopBean.getShopId() == request.getId()) {
                    shopBean.setAddress(request.getAddress());
                    shopBean.setProvince(request.getProvince());
                    shopBean.setCity(request.getCity());
                    shopBean.setDistrict(request.getDistrict());
                    shopBean.setShopName(request.getShopName());
                    shopBean.setRegionId(request.getRegionId());
                    shopBean.setScenarioId(request.getScenarioId());
                    shopBean.setIndustryId(request.getIndustryId());
                    shopBean.setLatitude(request.getLatitude());
                    shopBean.setLongitude(request.getLongitude());
                    shopBean.setPhone(request.getPhone());
                    shopBean.setShopDesc(request.getShopDesc());
                    shopBean.setColumns(request.getColumns());
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void setEnableSwitchFailure(int errCode, int hError, String errMsg) {
        uiHandler.postDelayed(new ShopAddNotifier(this, newVirtualShopId), 2000);
    }

    @Override
    public void batchVirtualdeleteFailure(int code, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void batchVirtualdeleteSuccess(String msg) {
        // The string returned by the virtual delete is passed to getVirtualstatus, which
        // getVirtualStatusSuccess repeats every 2000 ms until the status is 0.
        mPresenter.getVirtualstatus(msg);
    }

    @Override
    public void getVirtualStatusFailure(int code, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void getVirtualStatusSuccess(String msg, int status) {
        Handler handler = new Handler();
        Runnable statusCheckRunnable = new Runnable() {
            @Override
            public void run() {
                mPresenter.getVirtualstatus(msg);
            }
        };
        // Once the server reports status 0 the list is cleared and fully reloaded before the
        // success toast.
        if (status == 0) {
            shopItems.clear();
            adapter.notifyDataSetChanged();
            loadShops();
            ToastUtil.showToastBottom(R.string.oasis_delete_success); // 删除成功
        } else {
            handler.postDelayed(statusCheckRunnable, 2000);
        }
    }

    @Override
    public void deleteShopByShopIdSuccess(ShopBean tempBean) {
        ToastUtil.showToastBottom(R.string.oasis_delete_success); // 删除成功
        // On the cloud-net app the row is removed in place, with its index read before removal so
        // the notification points at the right row; other builds clear and reload everything,
        // which also rewrites the project count.
        if (CommonConstants.isCloudNetApp()) {
            int position = shopItems.indexOf(tempBean);
            shopItems.remove(tempBean); // 删除条目
            adapter.notifyItemRemoved(position);
            hideLoadingView();
        } else {
            shopItems.clear();
            adapter.notifyDataSetChanged();
            loadShops();
        }
    }

    @Override
    public void deleteShopByShopIdFailure(int code, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void getDeviceListOfShopSuccess(List<Object> list) {
        try {
            if (ArrayUtil.isEmpty(list)) {
                hideLoadingView();
                ToastUtil.showToastBottom(R.string.cloud_net_device_list_dialog_no_device);
            } else {
                // Devices are split by type: pending-validation entries are deleted together in
                // one deleteValidateDev call, the rest one by one. With two pending serials and
                // three devices, pendingDeleteCount is 1 + 3 = 4 completions, counted down by
                // deleteDeviceSuccess and deleteDeviceFailure, and deleteSuccessCount starts at 0.
                ArrayList<String> validateSnList = new ArrayList<>();
                ArrayList<DeviceBean> deviceList = new ArrayList<>();
                for (Object object : list) {
                    if (object instanceof DeviceBean) {
                        deviceList.add((DeviceBean) object);
                        continue;
                    }
                    if (object instanceof ValidateDevBean) {
                        validateSnList.add(((ValidateDevBean) object).getDevSN());
                    }
                }
                deleteSuccessCount = 0;
                // 待校验设备一次批量删除，其余设备逐个删除
                pendingDeleteCount = (validateSnList.size() > 0 ? 1 : 0) + deviceList.size();
                if (validateSnList.size() > 0) {
                    mPresenter.deleteValidateDev(validateSnList);
                }
                for (int i = 0; i < deviceList.size(); i++) {
                    mPresenter.requestDeleteDevice(deviceList.get(i));
                }
            }
        } catch (Exception e) {
            // Any exception while splitting or requesting hides the loading view and shows a
            // generic failure.
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.oasis_operate_failure);
        }
    }

    @Override
    public void getDeviceListOfShopFailure(int code, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void deleteDeviceSuccess() {
        // Each reply counts down, and the reply that finds the counter at 1 or less ends the
        // batch. deleteSuccessCount is raised only by deleteDeviceFailure, so a value above 0
        // means some deletes failed: with four pending and one failure, the last reply shows
        // some_remove_success. -1 marks that no batch is running.
        if (pendingDeleteCount > 1) {
            pendingDeleteCount--;
        } else {
            hideLoadingView();
            pendingDeleteCount = 0;
            if (deleteSuccessCount > 0) {
                ToastUtil.showToastBottom(R.string.some_remove_success);
            } else {
                ToastUtil.showToastBottom(R.string.remove_success);
            }
            loadShops();
            deleteSuccessCount = -1;
        }
    }

    @Override
    public void deleteDeviceFailure(int code, String msg) {
        // Counts this failure, then runs the same countdown as deleteDeviceSuccess.
        deleteSuccessCount++;
        if (pendingDeleteCount > 1) {
            pendingDeleteCount--;
        } else {
            hideLoadingView();
            pendingDeleteCount = 0;
            if (deleteSuccessCount > 0) {
                ToastUtil.showToastBottom(R.string.some_remove_success);
            } else {
                ToastUtil.showToastBottom(R.string.remove_success);
            }
            loadShops();
            deleteSuccessCount = -1;
        }
    }

    @Override
    public void getDeviceCountOfShopSuccess(long shopId, DeviceCountBean deviceCount) {
        for (int i = 0; i < shopItems.size(); i++) {
            Object object = shopItems.get(i);
            if (object instanceof ShopBean) {
                ShopBean shopBean = (ShopBean) object;
                if (shopId == shopBean.getShopId()) {
                    shopBean.setDeviceCountBean(deviceCount);
                    adapter.notifyItemChanged(i);

                    // A positive online count triggers a per-shop health query outside the
                    // cloud-net app, which gets its scores in batches instead.
                    if (deviceCount != null && deviceCount.getOnCount() > 0 //在线设备数量大于0,查询健康值
                            && !CommonConstants.isCloudNetApp()) {
                        mPresenter.getShopHealthScore(shopId);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void getDeviceTypeCountOfShopSuccess(long shopId, DeviceTyepCountBean deviceTypeCount) {
        if (ArrayUtil.isEmpty(shopItems)) {
            return;
        }
        for (int i = 0; i < shopItems.size(); i++) {
            Object object = shopItems.get(i);
            if (object instanceof ShopBean) {
                ShopBean shopBean = (ShopBean) object;
                if (shopId == shopBean.getShopId()) {
                    shopBean.setDeviceTyepCountBean(deviceTypeCount);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void getShopHealthScoreSuccess(long shopId, ShopHealthBean shopHealth) {
        for (int i = 0; i < shopItems.size(); i++) {
            Object object = shopItems.get(i);
            if (object instanceof ShopBean) {
                ShopBean shopBean = (ShopBean) object;
                if (shopId == shopBean.getShopId()) {
                    shopBean.setShopHealthBean(shopHealth);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void getShopInfoByIdSuccess(ShopInfoBean shopInfoBean) {
        // Turns the switch on, with flag 1, for the project just read; if the read fails the
        // opening is still finished as a success for newShopId.
        mPresenter.setEnableSwitch(shopInfoBean.getShopId(), shopInfoBean.getShopName(), 1);
    }

    @Override
    public void getShopInfoByIdFailure(int code, String msg) {
        scheduleStatusCheck(newShopId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddShopMessage(ShopAddMessage event) {
        // Own messages are not filtered, so the ShopAddMessage posted after a finished upload also
        // clears the list and reloads page 1; this reload skips the MSP check done in loadShops.
        if (!ArrayUtil.isEmpty(shopItems)) {
            int itemCount = shopItems.size();
            shopItems.clear();
            adapter.notifyItemRangeRemoved(0, itemCount);
        }
        showLoadingView();
        loadShopPage();
    }

    @Override
    public void onAddVirtualShopSuccess(AddShopBean bean) {
        newVirtualShopId = bean.getData();
        Log.d("mDisposable", "onAddShopSuccess: " + newVirtualShopId);
        // setEnableSwitch then turns the new virtual project on under the fixed virtual-project
        // name; both of its results schedule ShopAddNotifier.
        mPresenter.setEnableSwitch(bean.getData(), getString(R.string.virtual_experience_project), 1);
    }

    @Override
    public void checkCurrUserIsMspSuccess(int isMsp) {
        LoginState loginState = LoginState.getInstance();
        boolean isMspUser = loginState.isOasisMspUser();
        boolean isManageTenant = loginState.isManageTenant();

        // If this session is still managing a tenant as MSP, the user must log out through the
        // notice dialog; otherwise MSP and tenant state are cleared and projects load. For other
        // values a managing MSP session first checks its tenant list; otherwise MSP is set, with
        // tenants only when isMsp is 3, so 2 gives no tenant.
        if (isMsp == 1) { // 非MSP用户
            if (isMspUser) {
                if (isManageTenant) {
                    String errMsg = getString(R.string.tenant_authorize_dialog_the_user_not_msp_and_logout);
                    ViewUtil.showNoticeDialog(mActivity, errMsg, v -> {
                        mPresenter.userLogout();
                        loginState.loginStatueChanged(false, new UserInfoBean());
                        ((BaseMainActivity) mActivity).onUserLogoutResult(false);
                    });
                    finishRefreshing(false);
                } else {
                    loginState.setMspStatus(false);
                    loginState.setIsHasTenant(false);
                    loginState.clearTenantInfo();
                    loadShopPage();
                }
            } else {
                loginState.setMspStatus(false);
                loginState.setIsHasTenant(false);
                loginState.clearTenantInfo();
                loadShopPage();
            }
        } else {
            if (isMspUser && isManageTenant) {
                mPresenter.getMspTenantListDetailInfo();
            } else {
                loginState.setMspStatus(true);
                loginState.setIsHasTenant(isMsp == 3); //设置MSP用户是否有租户
                loginState.clearTenantInfo();
                loadShopPage();
            }
        }
    }

    public void setLayoutToDefaultStatus() {
        // Full reset to an empty list followed by a fresh load.
        shopItems.clear();
        adapter.notifyDataSetChanged();
        loadShops();
    }

    @Override
    public void checkCurrUserIsMspFailure(int code, String msg) {
        finishRefreshing(false); //先恢复正常状态，再显示Toast
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToastBottom(msg);
        }
    }

    @Override
    public void getMspTenantListDetailInfoSuccess(List<TenantInfoBean> tenantList) {
        String manageTenantName = LoginState.getInstance().getManageTenantName();
        boolean isHasTenant = false;

        // The managed tenant is looked up by exact name in the returned list; when it is present
        // the projects load normally.
        if (!ArrayUtil.isEmpty(tenantList)) {
            for (TenantInfoBean tenantInfo : tenantList) {
                if (manageTenantName.equals(tenantInfo.getTenantName())) {
                    isHasTenant = true;
                    break;
                }
            }
        }

        if (isHasTenant) {
            loadShopPage();
        } else {
            // When it is absent, the notice names the tenant and the company stored in user
            // preferences, and confirming opens NewMspManageFragment for a result with request
            // code 1011.
            finishRefreshing(true); //先恢复正常状态，再显示提示框
            String tips = getString(R.string.oasis_tenant_revocation_authorization);
            tips = String.format(tips, manageTenantName, SpUtil.getValue(mActivity,
                    CommonConstants.SP_FILE_NAME_USER_INFO, CommonConstants.SP_KEY_TENANT_COMPANY, ""));
            ViewUtil.showNoticeDialog(mActivity, tips, v -> {
                Class<NewMspManageFragment> fragment = NewMspManageFragment.class;
                Intent intent = new Intent(mActivity, OtherStacksActivity.class);
                ClassExtraHelper.putClassNameExtra(fragment, intent, getString(R.string.param_fragment_name))
                        .postSticky(new ToMspManageFragmentMessage(1));
                startActivityForResult(intent, 1011);
            });
        }
    }

    @Override
    public void getMspTenantListDetailInfoFailure(int code, String msg) {
        finishRefreshing(false);
    }

    @Override
    public void checkDeviceIsExistSuccess(BoolStrBean result) {
    }

    @Override
    public void checkDeviceIsExistFailure(int code, String msg) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanAddShopSuccess(UpgradeAssistantMessage event) {
        // Only events whose params equal "homePage" trigger the reload.
        if ("homePage".equals(event.getParams())) {
            if (!ArrayUtil.isEmpty(shopItems)) {
                int itemCount = shopItems.size();
                shopItems.clear();
                adapter.notifyItemRangeRemoved(0, itemCount);
            }
            showLoadingView();
            loadShopPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickNetSaveShopMessage(XiaobeiOpeningMessage message) {
        // Shares the fragment lock with updateOpeningBean and uploadNextOpening. An opening whose
        // time is within 10000 ms of any cached one counts as a duplicate: cached 1000000 and
        // incoming 1004000 differ by 4000, so nothing is added.
        synchronized (this) {
            // 10秒内已缓存同一开局项目时不重复添加
            ArrayList openings = openingCache.getBeans();
            boolean isExist = false;
            if (!ArrayUtil.isEmpty(openings)) {
                for (Object object : openings) {
                    if (Math.abs(((XiaobeiOpeningBean) object).getTime() - message.getTime()) < 10000L) {
                        isExist = true;
                        break;
                    }
                }
            }
            if (!isExist) {
                // The poll is stopped so no upload starts while the new entry is inserted; it is
                // restarted 5000 ms later through QUICK_OPENING_TO_SERVER.
                if (pollDisposable != null) {
                    pollDisposable.dispose();
                    pollDisposable = null;
                }
                XiaobeiOpeningBean openBean = null;
                try {
                    openBean = new Gson().fromJson(message.getJson(), XiaobeiOpeningBean.class);
                    openBean.setTime(message.getTime());
                    // The count starts at 1 and is bumped by every later save through
                    // updateOpeningBean with 0.
                    openBean.setCount(1);
                } catch (Exception e) {
                    // 解析失败时按空项目处理
                }
                updateOpeningBean(1, openBean);
                showLoadingView(R.string.add_shop_loading_add_shop);
                uiHandler.sendEmptyMessageDelayed(QUICK_OPENING_TO_SERVER, 5000L);
            }
        }
    }

    @Override
    public void getUnreadAlarmCountOfUserSuccess(int unreadCount) {
        // Zero hides the badge; 150 is shown as "99+" and 42 as "42".
        unreadAlarmView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        String alarmCount = unreadCount + "";
        if (unreadCount > 99) {
            alarmCount = "99+";
        }
        unreadAlarmView.setText(alarmCount);
    }

    @Override
    public void getUnreadAlarmCountOfUserFailure(int code, String msg) {
        LogUtil.e("获取账号下未读告警数量失败");
    }

    @Override
    public boolean onBackPressedEvent() {
        // 移交二维码显示时先隐藏
        View qrCodeView = findViewById(R.id.network_handover_qr_code);
        // A visible handover QR view is hidden first and the back press is consumed.
        if (qrCodeView.getVisibility() == View.VISIBLE) {
            qrCodeView.setVisibility(View.GONE);
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopSwitchChangedMessage(ShopSwitchChangedMessage event) {
        if (getClass().getSimpleName().equals(event.getMsgFrom())) {
            return;
        }
        mPresenter.getDeviceTypeCountOfShop(event.getShopId()); //修改了项目开关
    }

    @Override
    public void onAddOrEditVirtualShopFailure(int code, String msg) {
        hideLoadingView();
        // The duplicate-site message means a virtual project already exists and is shown as the
        // limit message instead.
        if (msg.equals(getString(R.string.the_site_already_exists))) {
            ToastUtil.showToastBottom(getString(R.string.create_virtual_experience_network_max)); // 已创建
        } else {
            ToastUtil.showToastBottom(msg);
        }
    }

    @Override
    public void getIndustryListFailure(int code, String msg) {
        // Each of the three lookup replies reports into onInitResult; a success stores its data
        // and reports 1, a failure reports its own code.
        onInitResult(code);
    }

    @Override
    public void getIndustryListSuccess(IndustryBean industryBean) {
        this.industryBean = industryBean;
        onInitResult(1);
    }

    @Override
    public void getRegionListFailure(int code, String msg) {
        onInitResult(code);
    }

    @Override
    public void getRegionListSuccess(RegionIdBean regionIdBean) {
        this.regionIdBean = regionIdBean;
        onInitResult(1);
    }

    @Override
    public void getShopTypeFailure(int code, String msg) {
        onInitResult(code);
    }

    @Override
    public void getShopTypeSuccess(ShopTypeBean bean) {
        shopTypeBean = bean;
        onInitResult(1);
    }

    @Override
    public void getUserColumnListFailure(int code, String msg) {
        onInitResult(code);
    }

    @Override
    public void getUserColumnListSuccess(UserColumnBean bean) {
        userColumnBean = bean;
        onInitResult(1);
    }

    @Override
    public void getVirtualIndustryListFailure(int code, String msg) {
        // The virtual batch fills the same fields as the quick-opening batch but is counted
        // separately by onVirtualInitResult.
        onVirtualInitResult(code);
    }

    @Override
    public void getVirtualIndustryListSuccess(IndustryBean industryBean) {
        this.industryBean = industryBean;
        onVirtualInitResult(1);
    }

    @Override
    public void getVirtualRegionListFailure(int code, String msg) {
        onVirtualInitResult(code);
    }

    @Override
    public void getVirtualRegionListSuccess(RegionIdBean regionIdBean) {
        this.regionIdBean = regionIdBean;
        onVirtualInitResult(1);
    }

    @Override
    public void getVirtualShopTypeFailure(int code, String msg) {
        onVirtualInitResult(code);
    }

    @Override
    public void getVirtualShopTypeSuccess(ShopTypeBean bean) {
        shopTypeBean = bean;
        onVirtualInitResult(1);
    }

    @Override
    public void getVirtualUserColumnListFailure(int code, String msg) {
        onVirtualInitResult(code);
    }

    @Override
    public void getVirtualUserColumnListSuccess(UserColumnBean bean) {
        userColumnBean = bean;
        onVirtualInitResult(1);
    }

    @Override
    public void getRootRegionIdSuccess(long rootId) {
        // The root region is cached before page 1 is requested, so loadShopPage can skip this step
        // next time.
        UserManager.setRooterRegionId(mActivity, rootId);
        mPresenter.getShopList(1);
    }

    @Override
    public void getRootRegionIdFailure(int code, String msg) {
        // Same empty-list fallback as getShopListFailure: cached openings are shown with the
        // count, and the list or the empty-state view is picked.
        finishRefreshing(false); //先恢复正常状态，再显示Toast
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToastBottom(msg);
        }

        if (shopItems.size() == 0) {
            int offset = loadCachedOpenings();// 加入已缓存
            adapter.setBeanList(shopItems);
            projectCountView.setText(String.format(getString(R.string.network_created), (totalCount + offset) + ""));

            if (shopItems.size() > 0 || CommonConstants.isCloudNetApp()) {
                recyclerView.setVisibility(View.VISIBLE);
                quickStartGuideView.setVisibility(View.VISIBLE);
                findViewById(R.id.nested_scroll_view).setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                quickStartGuideView.setVisibility(View.GONE);
                findViewById(R.id.nested_scroll_view).setVisibility(View.VISIBLE);
            }
        }
    }

    public final void loadShops() {
        // Entry point for a full reload: the loading dialog is skipped during pull-to-refresh, and
        // the cloud-net app checks MSP status first, whose callbacks reach loadShopPage.
        if (!isRefreshing) {
            this.showLoadingView(R.string.oasis_loading);
        }
        if (CommonConstants.isCloudNetApp()) { //云平台先校验MSP用户状态
            mPresenter.checkCurrUserIsMsp();
        } else {
            loadShopPage();
        }
    }

    public final void finishRefreshing(boolean isSuccess) {
        // Closes whichever indicator the load opened: the pull header with the given result during
        // a refresh, otherwise the loading dialog.
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.finishRefresh(isSuccess);
        } else {
            hideLoadingView();
        }
    }

    public final void loadShopPage() {
        // Page 1 needs the root region id; without a cached one it is fetched first and
        // getRootRegionIdSuccess then requests the page.
        if (UserManager.isCacheRootRegionId()) {
            mPresenter.getShopList(1);
        } else {
            mPresenter.getRootRegionId();
        }
    }

    public final void startPolling() {
        // Only one poll runs at a time and none after the view is destroyed; the timer hands its
        // disposable back through cancel.
        if ((pollDisposable != null && !pollDisposable.isDisposed()) || isDestroyView) {
            return;
        }

        pollDisposable = null;
        RxTimerUtil.intervalNow(10000L, new RxTimerUtil.IRNext() {
            @Override
            public void cancel(Disposable disposable) {
                pollDisposable = disposable;
            }

            @Override
            public void doNext(Object t) {
                // Each 10-second tick, starting at once: stop after view teardown; do nothing
                // while hidden, paused or while an upload is in flight; stop when the cache is
                // empty; otherwise check the network and, if it is up, either load missing lookup
                // data, whose completion uploads, or upload the next opening.
                if (isDestroyView) {
                    cancelPolling();
                } else if (!isHidden() && !isFragmentPause) {
                    if (pendingOpening != null && pendingOpening.getUpStatus() == 1) {
                        // 正在上传，本轮跳过
                    } else if (ArrayUtil.isEmpty(openingCache.getBeans())) {
                        cancelPolling();
                    } else {
                        NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
                            @Override
                            public void onNext(Object t) {
                                Boolean isAvailable = (Boolean) t;
                                if (isDestroyView) {
                                    cancelPolling();
                                } else if (isAvailable) {
                                    if (scenario == null || regionIdBean == null || industryBean == null) {
                                        loadQuickOpeningData(MinModeHomeFragment.this);
                                    } else {
                                        uploadNextOpening();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public static void checkNetworkForInit(MinModeHomeFragment fragment, int loopCount) {
        // Hands the fragment and loop count to DelayedNoticeObserver, which receives the network
        // availability result.
        NetworkUtil.checkNetworkIsAvailable(new DelayedNoticeObserver(fragment, loopCount));
    }

    public final synchronized void updateOpeningBean(int upStatus, XiaobeiOpeningBean openBean) {
        // upStatus selects the change: 1 adds a new bean to the cache and the list top; -1 (user
        // delete) and -2 (upload done) remove it from both; any other value counts another save
        // and redraws the row.
        if (upStatus == 1) {
            openingCache.saveBean(openBean);
            shopItems.add(0, openBean);
        } else if (upStatus == -1 || upStatus == -2) {
            openingCache.discardBean(openBean);
            shopItems.remove(openBean);
        } else {
            openBean.setCount(openBean.getCount() + 1);
            openingCache.saveBean(openBean);
            int position = shopItems.indexOf(openBean);
            // When this instance is not in the list, the row with the same time stamp is replaced
            // by it, so a different object for the same opening is swapped out.
            if (position == -1) {
                for (int i = 0; i < shopItems.size(); i++) {
                    Object obj = shopItems.get(i);
                    if (obj instanceof XiaobeiOpeningBean) {
                        XiaobeiOpeningBean bean = (XiaobeiOpeningBean) obj;
                        if (openBean.getTime() == bean.getTime()) {
                            shopItems.set(i, openBean);
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            } else {
                adapter.notifyItemChanged(position);
            }
        }
        // Structural changes redraw the whole list and the count, which becomes totalCount plus
        // cache size: 12 server projects and 2 cached openings show 14. For -2, other screens are
        // told about newShopId through OtherChangeMessage and ShopAddMessage.
        if (upStatus != 0) {
            if (shopItems.size() > 0 || CommonConstants.isCloudNetApp()) {
                recyclerView.setVisibility(View.VISIBLE);
                quickStartGuideView.setVisibility(View.VISIBLE);
                findViewById(R.id.nested_scroll_view).setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                quickStartGuideView.setVisibility(View.GONE);
                findViewById(R.id.nested_scroll_view).setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();

            if (upStatus == -2) { // 开局成功，通知项目已添加
                EventBus.getDefault().post(new OtherChangeMessage(newShopId));

                ShopAddMessage shopAddMessage = new ShopAddMessage();
                shopAddMessage.setMsgFrom(getClass().getSimpleName());
                shopAddMessage.setShopId(newShopId);
                EventBus.getDefault().post(shopAddMessage);
                hideLoadingView();
            }

            projectCountView.setText(String.format(getString(R.string.network_created), //
                    (totalCount + openingCache.getBeans().size()) + ""));
        }
    }

    public final void onShopListLoaded(MinModeShopList shopList) {
        // rowCount is the server total used in the count text.
        totalCount = shopList.getRowCount();
        if (ArrayUtil.isEmpty(shopList.getBeanList())) {
            // An empty page during load more just stops paging; an empty first or refreshed page
            // leaves only cached openings, which are added to the project total.
            if (isLoadingMore) {
                isLoadingMore = false;
                refreshLayout.finishLoadMore();
                if (!CommonConstants.isCloudNetApp() && shopItems.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    quickStartGuideView.setVisibility(View.GONE);
                    findViewById(R.id.nested_scroll_view).setVisibility(View.VISIBLE);
                }
            } else {
                int offset;
                if (isRefreshing) {
                    shopItems.clear();
                }
                offset = loadCachedOpenings();
                adapter.setBeanList(shopItems);

                if (shopItems.size() > 0 || CommonConstants.isCloudNetApp()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    quickStartGuideView.setVisibility(View.VISIBLE);
                    findViewById(R.id.nested_scroll_view).setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    quickStartGuideView.setVisibility(View.GONE);
                    findViewById(R.id.nested_scroll_view).setVisibility(View.VISIBLE);
                }
                projectCountView.setText(String.format(getString(R.string.network_created), (totalCount + offset) + ""));
                finishRefreshing(true);
            }
            refreshLayout.setEnableLoadMore(false);
        } else {
            if (!CommonConstants.isCloudNetApp()) {
                recyclerView.setVisibility(View.VISIBLE);
                quickStartGuideView.setVisibility(View.VISIBLE);
                findViewById(R.id.nested_scroll_view).setVisibility(View.GONE);
            }

            int offset = 0;
            // Load more appends the page after the current rows.
            if (isLoadingMore) { //加载更多
                isLoadingMore = false;
                refreshLayout.finishLoadMore();
                int oldCount = shopItems.size();
                shopItems.addAll(shopList.getBeanList());
                adapter.notifyItemRangeInserted(oldCount, shopItems.size() - oldCount);
            } else {
                finishRefreshing(true);
                // A first load or refresh rebuilds the list as cached openings then the page,
                // notifying only the difference: 5 old and 8 new rows give changes at 0 to 4 and 3
                // inserts from 5; 8 old and 5 new give changes at 0 to 4 and 3 removals from 5.
                int oldLength = shopItems.size();
                shopItems.clear();
                offset = loadCachedOpenings();// 缓存的开局项目置顶
                shopItems.addAll(shopList.getBeanList());
                int newLength = shopItems.size();

                if (oldLength == newLength) {
                    adapter.notifyItemRangeChanged(0, newLength);
                } else if (oldLength < newLength) { // 新增
                    adapter.notifyItemRangeChanged(0, oldLength);
                    adapter.notifyItemRangeInserted(oldLength, newLength - oldLength);
                } else { // 删除
                    adapter.notifyItemRangeChanged(0, newLength);
                    adapter.notifyItemRangeRemoved(newLength, oldLength - newLength);
                }
            }
            if (!CommonConstants.isCloudNetApp()) {
                projectCountView.setText(String.format(getString(R.string.network_created), (totalCount + offset) + ""));
            }
            // Paging stays on only when the page was full: with a limit of 10, ten rows enable
            // load more and seven disable it.
            PageSearchBean lastBean = shopList.getBeanList().get(shopList.getBeanList().size() - 1);
            refreshLayout.setEnableLoadMore(shopList.getBeanList().size() < lastBean.getAppRequestLimit() ? false : true);
            //离在线
            if (CommonConstants.isCloudNetApp()) {
                ArrayList<String> shopIds = new ArrayList<>();
                for (ShopBean shopBean : shopList.getBeanList()) {
                    shopIds.add("" + shopBean.getShopId());
                }
                mPresenter.getShopCardHealthScore(shopIds);
            } else {
                for (ShopBean shopBean : shopList.getBeanList()) {
                    mPresenter.getDeviceTypeCountOfShop(shopBean.getShopId());
                }
            }
        }
    }

    public final int loadCachedOpenings() {
        // Puts the cached beans themselves in front of shopItems and returns how many were added,
        // which callers add to totalCount; sharing the instances lets updateOpeningBean find rows
        // with indexOf.
        ArrayList openings = openingCache.getBeans();
        if (ArrayUtil.isEmpty(openings)) {
            return 0;
        }
        shopItems.addAll(0, openings);
        return openings.size();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean oldState = isHidden();
        // A deferred add-project request is consumed here, and the popup is shown only if the page
        // is visible and the user may add projects.
        if (pendingAddPopup) {
            pendingAddPopup = false;
            if (!oldState) {
                if (UserManager.isMasterAccount() || UserManager.isVisitor()) {
                    showAddPopup();
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("mDisposable", "onHiddenChanged: hidden = " + hidden);
        // Becoming visible refreshes the unread badge. A deferred add-project request is cleared
        // on any visibility change and opens the popup only when the page is becoming visible.
        if (!hidden) {
            mPresenter.getUnreadAlarmCountOfUser();
        }

        if (pendingAddPopup) {
            pendingAddPopup = false;
            if (!hidden) {
                if (UserManager.isMasterAccount() || UserManager.isVisitor()) {
                    showAddPopup();
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_no_permission);
                }
            }
        }
    }

    public final void showAddPopup() {
        // The popup is created on first use and reused afterwards; XB builds get the newer layout.
        // The activity window is dimmed to alpha 0.7, and the popup's dismiss listener restores 1.
        if (addPopupWindow == null) {
            if (CommonConstants.isXBApp()) {
                createNewAddPopup();
            } else {
                createAddPopup();
            }
        }
        WindowManager.LayoutParams lp = ((BaseMainActivity) mActivity).getWindow().getAttributes();
        lp.alpha = 0.7f;// 0.0-1.0
        ((BaseMainActivity) mActivity).getWindow().setAttributes(lp);
        View parentLayout = ((BaseMainActivity) mActivity).findViewById(R.id.main_layout);
        addPopupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
    }

    public final void createAddPopup() {
        View contentView = View.inflate(mActivity, R.layout.popup_layout_main_min_mode, null);
        addPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        contentView.findViewById(R.id.close_view).setOnClickListener(view -> addPopupWindow.dismiss());

        // Rows are shown per app: the scan and virtual options only outside the cloud-net app, the
        // wifi demo only inside it.
        contentView.findViewById(R.id.xb_title_layout).setVisibility( //
                CommonConstants.isCloudNetApp() ? View.GONE : View.VISIBLE);
        // Visitors cannot auto-create; others go through LocalWebManager.check with the action
        // that opens the min-mode notice on the cloud-net app or the quick-net guide elsewhere.
        contentView.findViewById(R.id.auto_create_layout).setOnClickListener(v -> { // 自动开局
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            addPopupWindow.dismiss();
            if (CommonConstants.isCloudNetApp()) {
                LocalWebManager.getInstance().check(new OpenMinModeNoticeAction(this, this));
            } else {
                LocalWebManager.getInstance().check(new OpenQuickNetGuideAction(this, this));
            }
        });

        contentView.findViewById(R.id.xb_scan_opening_layout).setVisibility( //
                CommonConstants.isCloudNetApp() ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.xb_scan_opening_layout).setOnClickListener(this::onScanOpeningClicked);

        contentView.findViewById(R.id.manual_create_layout).setOnClickListener(v -> {
            addPopupWindow.dismiss();
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), AddShopFragment.class.getName());
            startActivity(intent);
        });

        contentView.findViewById(R.id.create_virtual_layout).setVisibility( //
                CommonConstants.isCloudNetApp() ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.create_virtual_experience_network).setOnClickListener(v -> { // 创建体验网络
            addPopupWindow.dismiss();
            // Same four-request virtual-project start as the virtual_project button in onClick.
            pendingVirtualInitCount = 4;
            virtualInitResult = -1;
            showLoadingView(R.string.oasis_loading);
            mPresenter.getVirtualShopType();
            mPresenter.getVirtualRegionList();
            mPresenter.getVirtualIndustryList();
            mPresenter.getVirtualUserColumnList();
        });
        contentView.findViewById(R.id.wifi_demo_layout).setVisibility( //
                CommonConstants.isCloudNetApp() ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.wifi_demo_layout).setOnClickListener(v -> { // 网络体验
            addPopupWindow.dismiss();
            LocalWebManager.getInstance().check(new OpenDemoNoticeAction(this, this));
        });
        addPopupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = ((BaseMainActivity) mActivity).getWindow().getAttributes();
            lp.alpha = 1f;
            ((BaseMainActivity) mActivity).getWindow().setAttributes(lp);
        });
        PopupWindowUtil.setBackgroundColor(Color.WHITE, addPopupWindow);
    }

    public final void createNewAddPopup() {
        // Slimmer variant for XB builds with only auto-create and scan-opening rows and a
        // transparent background.
        View contentView = View.inflate(mActivity, R.layout.popup_layout_main_min_mode_new, null);
        addPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        contentView.findViewById(R.id.close_view).setOnClickListener(view -> addPopupWindow.dismiss());
        contentView.findViewById(R.id.auto_create_layout).setOnClickListener(v -> { // 自动开局
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                return;
            }
            addPopupWindow.dismiss();
            if (CommonConstants.isCloudNetApp()) {
                LocalWebManager.getInstance().check(new OpenMinModeNoticeFromActivityAction(this, this));
            } else {
                LocalWebManager.getInstance().check(new OpenQuickNetGuideFromHomeAction(this, this));
            }
        });

        contentView.findViewById(R.id.xb_scan_opening_layout).setVisibility( //
                CommonConstants.isCloudNetApp() ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.xb_scan_opening_layout).setOnClickListener(this::onPopupScanClicked);

        addPopupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = ((BaseMainActivity) mActivity).getWindow().getAttributes();
            lp.alpha = 1f;
            ((BaseMainActivity) mActivity).getWindow().setAttributes(lp);
        });
        PopupWindowUtil.setBackgroundColor(Color.TRANSPARENT, addPopupWindow);
    }

    private void onScanOpeningClicked(View v) {
        // With camera permission already held the scan-opening page opens at once; otherwise
        // ScanPermissionCallback is left to handle a later grant.
        addPopupWindow.dismiss();
        if (XXPermissions.getPermission(mActivity, new ScanPermissionCallback(MinModeHomeFragment.this), Manifest.permission.CAMERA)) {
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), ScanOpeningFragment.class.getName());
            startActivity(intent);
        }
    }

    private void onPopupScanClicked(View v) {
        // Same behaviour as onScanOpeningClicked, wired to the newer popup.
        addPopupWindow.dismiss();
        if (XXPermissions.getPermission(mActivity, new ScanPermissionCallback(MinModeHomeFragment.this), Manifest.permission.CAMERA)) {
            Intent intent = new Intent(mActivity, OtherStacksActivity.class);
            intent.putExtra(getString(R.string.param_fragment_name), ScanOpeningFragment.class.getName());
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the badge on each start while the page is visible.
        if (!isHidden()) {
            mPresenter.getUnreadAlarmCountOfUser();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The launcher is registered while attaching, before the fragment is created, as the
        // Activity Result API requires.
        scanResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onScanResult);
    }

    public final void onScanResult(ActivityResult result) {
        // Cancelled scans are ignored; a result without extras gets the unsupported-code notice.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }

        Intent intent = result.getData();
        try {
            if (intent == null || intent.getExtras() == null) {
                NewNoticeDialog.getInstance(mActivity)
                        .setMessage(R.string.currently_only_support_scanning_xiaobei_devices_and_activity_qrcodes)
                        .setHideCancelView(true).show();
                return;
            }

            String resultString = intent.getStringExtra("result");
            Log.d("onScanResult", "result: " + resultString);
            // First format: the serial is the text between "s=" and "&d=", so "…s=AB12&d=…" yields
            // "AB12"; an optional project name after "&p=" is URI-decoded and stays empty if
            // absent. A legal serial is posted sticky for ScanOpeningFragment, which is then
            // opened; an illegal one does nothing.
            if (!TextUtils.isEmpty(resultString)
                    && resultString.contains("https://www.invite-app.example")
                    && resultString.contains("s=") && resultString.contains("&d=")) {
                String deviceSn = resultString.split("s=")[1].split("&d=")[0];
                String projectName = "";
                try {
                    projectName = URIDecoder.decodeURIComponent(resultString.split("&p=")[1]);
                } catch (Exception e) {
                    // 无项目名称
                }
                Log.d("onScanResult", "pName: " + projectName);

                if (StringUtil.isLegalDeviceSn(deviceSn)) {
                    ScanOpeningScanQRCodeMessage msg = new ScanOpeningScanQRCodeMessage();
                    msg.setSn(deviceSn);
                    msg.setShopName(projectName);
                    EventBus.getDefault().postSticky(msg);
                    intent = new Intent(mActivity, OtherStacksActivity.class);
                    intent.putExtra(getString(R.string.param_fragment_name), ScanOpeningFragment.class.getName());
                    startActivity(intent);
                }
            } else if (!TextUtils.isEmpty(resultString)
                    && resultString.contains(getString(R.string.invite_you_to_co_manage_1))) {
                // Second format, a co-manage invite: user name, code and shop name are cut out at
                // fixed character offsets after marker strings; if any piece is missing or the cut
                // fails, the unsupported-code notice is shown.
                handoverUserName = "";
                String userCode = "";
                String shopName = "";
                try {
                    handoverUserName = resultString.substring(resultString.indexOf(getString(R.string.invite_you_to_co_manage_1)) + 11, resultString.indexOf("@】,"));
                    userCode = resultString.substring(resultString.indexOf(getString(R.string.invite_you_to_co_manage_4)) + 6, resultString.indexOf(getString(R.string.invite_you_to_co_manage_2)));
                    shopName = resultString.substring(resultString.indexOf(getString(R.string.invite_you_to_co_manage_3)) + 6, resultString.length() - 2);
                } catch (Exception e) {
                    // 格式不符时保持为空
                }

                if (TextUtils.isEmpty(handoverUserName) || TextUtils.isEmpty(userCode) || TextUtils.isEmpty(shopName)) {
                    NewNoticeDialog.getInstance(mActivity)
                            .setMessage(R.string.currently_only_support_scanning_xiaobei_devices_and_activity_qrcodes)
                            .setHideCancelView(true).show();
                    return;
                }

                String deviceTypeFormat = String.format(getString(com.h3c.oasis.base.R.string.account_transfer_project_confirm_receipt),
                        shopName, handoverUserName);
                SpannableStringBuilder deviceTypeBuilder = null;
                try {
                    int index1 = deviceTypeFormat.indexOf(shopName);
                    // The +1 skips the full-width colon so only the user name is highlighted; if a
                    // span cannot be set, the message keeps whatever spans were already applied.
                    int index3 = deviceTypeFormat.indexOf("：" + handoverUserName) + 1;

                    deviceTypeBuilder = new SpannableStringBuilder(deviceTypeFormat);
                    // 字体变色
                    deviceTypeBuilder.setSpan(new ForegroundColorSpan(getColor(R.color.color_0176cc)), index1, index1 + shopName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    deviceTypeBuilder.setSpan(new ForegroundColorSpan(getColor(R.color.color_0176cc)), index3, index3 + handoverUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    // 变色失败时显示原文
                }

                // Confirming passes the invite code to onReceiveProject as the migration id.
                String migrationCode = userCode;
                NewNoticeDialog.getInstance(mActivity).setTitle(R.string.network_handover)
                        .setMessage(deviceTypeBuilder).setMsgGravity(Gravity.START)
                        .setHideCancelView(false)
                        .setSureView(R.string.receive_project, view -> onReceiveProject(migrationCode, view)).show();
            } else if (!TextUtils.isEmpty(resultString) && StringUtil.isLegalDeviceSn(resultString)) {
                // 扫描序列号进行添加设备。
                String prefix = resultString.substring(2, 10);
                if (GlobalBom.getInstance().getBomBean(prefix.toLowerCase()) != null) {
                    showLoadingView(R.string.dev_getting_please_wait);
                    EngineeringMethods.checkDeviceIsExistOtherUser(resultString, new AddDeviceObserver(this, resultString));
                } else {
                    NewNoticeDialog.getInstance(mActivity)
                            .setMessage(R.string.currently_only_support_scanning_xiaobei_devices_and_activity_qrcodes)
                            .setHideCancelView(true).show();
                }
            } else {
                NewNoticeDialog.getInstance(mActivity)
                        .setMessage(R.string.currently_only_support_scanning_xiaobei_devices_and_activity_qrcodes)
                        .setHideCancelView(true).show();
            }
        } catch (Exception e) {
            // Any exception while parsing ends with the same unsupported-code notice.
            NewNoticeDialog.getInstance(mActivity)
                    .setMessage(R.string.currently_only_support_scanning_xiaobei_devices_and_activity_qrcodes)
                    .setHideCancelView(true).show();
        }
    }

    private void onReceiveProject(String migrationId, View sureView) {
        showLoadingView(R.string.project_receiving_please_wait);
        // MigrationTaskObserver follows the dispose request for this id.
        EngineeringMethods.shopMigrationDispose(migrationId, new MigrationTaskObserver(this, migrationId));
    }

    public final void showMigrationError(String migrationId, String errorType, String message) {
        hideLoadingView();
        // Stops other subscriptions and offers a retry whose path depends on errorType.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
        NewNoticeDialog.getInstance(mActivity)
                .setMessage(message)
                .setHideCancelView(false)
                .setSureView(getString(R.string.network_receiver_retry),
                        view -> onMigrationRetry(errorType, migrationId, view)).show();
    }

    private void onMigrationRetry(String errorType, String migrationId, View sureView) {
        showLoadingView();
        // An empty errorType retries by listing the user's migrations, "dispose error" repeats the
        // dispose for the id, and any other value is passed on to shopMigrationRetry.
        if (TextUtils.isEmpty(errorType)) {
            EngineeringMethods.shopMigrationList(UserManager.getUserName(), new ShopMigrationListObserver(this, migrationId));
        } else if ("dispose error".equals(errorType)) {
            EngineeringMethods.shopMigrationDispose(migrationId, new MigrationTaskObserver(this, migrationId));
        } else {
            EngineeringMethods.shopMigrationRetry("", errorType, new ShopMigrationRetryObserver(this, errorType));
        }
    }

    public static void showRetryDialog(MinModeHomeFragment fragment, String errorType, String message) {
        // Static entry for observers; the migration id is empty on this path.
        fragment.showMigrationError("", errorType, message);
    }

    // 供外部的观察者、监听器访问本页面的状态 (the shop-migration observers and home actions)
    public static boolean isViewDestroyed(MinModeHomeFragment fragment) {
        return fragment.isDestroyView;
    }

    public static BaseMainActivity<?> getHostActivity(MinModeHomeFragment fragment) {
        return fragment.mActivity;
    }

    // The device-add observers and tasks stop once the view is gone.
    public static boolean isViewClosed(MinModeHomeFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewTornDown(MinModeHomeFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDisposed(MinModeHomeFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewRemoved(MinModeHomeFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewEnded(MinModeHomeFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewUnbound(MinModeHomeFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewStopped(MinModeHomeFragment fragment) {
        return fragment.isDestroyView;
    }

    // The activity that hosts this tab: the context of the intents and dialogs opened from it.
    public static BaseMainActivity<?> getHostContext(MinModeHomeFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseMainActivity<?> getCurrentActivity(MinModeHomeFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseMainActivity<?> getActivityOwner(MinModeHomeFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseMainActivity<?> getActivityRef(MinModeHomeFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseMainActivity<?> getActivitySource(MinModeHomeFragment fragment) {
        return fragment.mActivity;
    }

    public static ConstraintLayout getReasonLayout(MinModeHomeFragment fragment) {
        return fragment.reasonLayout;
    }

    public static CompositeDisposable getCompositeDisposable(MinModeHomeFragment fragment) {
        return fragment.compositeDisposable;
    }

    public static void clearCompositeDisposable(MinModeHomeFragment fragment) {
        fragment.compositeDisposable = null;
    }

    public static void loadShopsOf(MinModeHomeFragment fragment) {
        fragment.loadShops();
    }

    public static void hideKeyboardFrom(MinModeHomeFragment fragment) {
        fragment.hideSoftKeyboard();
    }

    public static void showHandoverQrFor(MinModeHomeFragment fragment, ShopInfoBean shopInfoBean, String userCode, String userCodeQr) {
        fragment.showHandoverQr(shopInfoBean, userCode, userCodeQr);
    }

    public static void queryShopMigrationStatus(MinModeHomeFragment fragment, String migrationId) {
        // Status queries stop once the view is destroyed.
        if (!fragment.isDestroyView) {
            EngineeringMethods.getShopMigrationStatus(UserManager.getUserName(), migrationId,
                    new ShopMigrationStatusObserver(fragment, migrationId));
        }
    }

    public static void requestVerifiedEquipment(MinModeHomeFragment fragment, String sn) {
        // Queries devices pending validation under the user's root region; ValidateDeviceObserver
        // receives the scanned serial.
        RequestRegion requestRegion = new RequestRegion();
        requestRegion.setRegionId(UserManager.getRootRegionId());
        EngineeringMethods.requestVerifiedEquipmentByRegion(requestRegion, new ValidateDeviceObserver(fragment, sn));
    }

    public static void openShopManage(MinModeHomeFragment fragment, String shopName, long shopId) {
        // Builds a minimal ShopBean with only id and name for the management page.
        ShopBean shopBean = new ShopBean();
        shopBean.setShopId(shopId);
        shopBean.setShopName(shopName);
        MinModeShopManageMessage message = new MinModeShopManageMessage(shopBean);
        EventBus.getDefault().postSticky(message);
        Intent intent = new Intent(fragment.getActivity(), OtherStacksActivity.class);
        intent.putExtra(fragment.getString(R.string.param_fragment_name), MinModeShopManageFragment.class.getName());
        fragment.startActivity(intent);
    }

    private void onOpeningUploadDone(long shopId) { // 记录完成时间
        // The finish time feeds the 9-second gap in uploadNextOpening. Any shopId other than -1
        // means success: status 2 and removal, with change messages. -1 means failure: status 3,
        // and the bean stays cached with its count bumped.
        pendingOpening.setPreUpTime(System.currentTimeMillis());
        if (shopId != -1) {
            pendingOpening.setUpStatus(2);
            updateOpeningBean(-2, pendingOpening);
        } else {
            pendingOpening.setUpStatus(3);
            updateOpeningBean(0, pendingOpening);
        }

        // When the cache empties, the pending reference is dropped, the poll stops and other
        // screens are told about newShopId.
        if (ArrayUtil.isEmpty(openingCache.getBeans())) {
            pendingOpening = null;
            cancelPolling();
            EventBus.getDefault().post(new OtherChangeMessage(newShopId));

            ShopAddMessage shopAddMessage = new ShopAddMessage();
            shopAddMessage.setMsgFrom(getClass().getSimpleName());
            shopAddMessage.setShopId(newShopId);
            EventBus.getDefault().post(shopAddMessage);
            hideLoadingView();
        }
    }

    public final void onInitResult(int result) {
        // Example: replies 1, 1 and 4 leave 4 once the counter reaches zero, giving the
        // network-error message; 1, 1 and 1 leave 1.
        initResultCode = Math.max(initResultCode, result);
        pendingInitCount--;
        if (pendingInitCount > 0) {
            return;
        }
        pendingInitCount = 0;

        if (initResultCode == 1) {
            // The scenario is the first one of the first shop type, taken from its first detail
            // device type when the type's label equals the wireless string; any missing level
            // keeps the previous scenario.
            try {
                ShopTypeBean.ShopType shopType = shopTypeBean.getData().get(0);
                if (getString(R.string.oasis_wireless).equals(shopType.getDevType())) {
                    ShopTypeBean.DetailDevType detailDevType = shopType.getDetailDevType().get(0);
                    scenario = detailDevType.getScenarioList().get(0);
                } else {
                    scenario = shopType.getScenarioList().get(0);
                }
            } catch (Exception e) {
                // 无可用场景
            }

            // A pending opening is submitted directly; otherwise the next one is chosen.
            if (pendingOpening != null) { // 上传当前项
                submitQuickOpening();
            } else { // 无待传项目
                uploadNextOpening();
            }
        } else {
            hideLoadingView();
            int errResId = R.string.modify_shop_toast_init_failure;
            if (initResultCode == 4) {
                errResId = R.string.oasis_init_failure_network_error;
            } else if (initResultCode == 5) {
                errResId = R.string.oasis_init_failure_permission_deny;
            } else if (initResultCode == 6) {
                errResId = R.string.oasis_init_failure_lack_license;
            }
            ToastUtil.showToastBottom(errResId);

            // Failure restarts the poll if it is not running, so the load is tried again on a
            // later tick; the result is then reset for the next batch.
            startPolling();
        }
        initResultCode = -1;
    }

    public static void loadQuickOpeningData(final MinModeHomeFragment fragment) {
        // Skips while a batch is outstanding, so overlapping ticks do not send a second set; the
        // three replies are counted down by onInitResult.
        if (fragment.mPresenter != null && fragment.pendingInitCount <= 0) {
            fragment.pendingInitCount = 3; // 同步请求数
            fragment.initResultCode = -1; // 同步请求结果
            fragment.mPresenter.getShopType();
            fragment.mPresenter.getRegionList();
            fragment.mPresenter.getIndustryList();
        }
    }

    public final synchronized void uploadNextOpening() {
        // Nothing starts while an upload is in flight or when either the cache or the list is
        // empty.
        if (pendingOpening != null && pendingOpening.getUpStatus() == 1) {
            return;
        }
        ArrayList openings = openingCache.getBeans();
        if (ArrayUtil.isEmpty(openings) || ArrayUtil.isEmpty(shopItems)) {
            return;
        }
        // After an earlier upload the cache is searched for the first bean in status 0 that is not
        // being edited and was last tried more than 9000 ms ago; a bean tried at 95000 with the
        // clock at 100000 is only 5000 ms old, so it is marked 5 and skipped.
        if (pendingOpening != null) {
            // 查找下一个待上传且未在编辑、距上次上传超过9秒的项目
            XiaobeiOpeningBean nextBean = null;
            for (int i = 0; i < openings.size(); i++) {
                XiaobeiOpeningBean bean = (XiaobeiOpeningBean) openings.get(i);
                if (bean.getUpStatus() != 0) {
                    continue;
                }
                if (bean.isEdit() || System.currentTimeMillis() - bean.getPreUpTime() <= 9000) {
                    bean.setUpStatus(5);
                    continue;
                }
                nextBean = bean;
                break;
            }
            // When none qualifies, all statuses are reset and the first cached bean is taken if it
            // meets the same edit and 9-second rules; on the very first upload only the first bean
            // is considered.
            if (nextBean == null) {
                openingCache.resetUpStatus();
                XiaobeiOpeningBean firstBean = (XiaobeiOpeningBean) openings.get(0);
                if (!firstBean.isEdit() && System.currentTimeMillis() - firstBean.getPreUpTime() > 9000) {
                    pendingOpening = firstBean;
                } else {
                    pendingOpening = null;
                }
            } else {
                pendingOpening = nextBean;
            }
        } else {
            XiaobeiOpeningBean firstBean = (XiaobeiOpeningBean) openings.get(0);
            if (!firstBean.isEdit() && System.currentTimeMillis() - firstBean.getPreUpTime() > 9000) {
                pendingOpening = firstBean;
            }
        }
        if (pendingOpening == null) {
            return;
        }
        // Status 1 is saved before the request so the poll, the row menus and uploadNextOpening
        // all see the upload as in flight.
        pendingOpening.setUpStatus(1);
        openingCache.saveBean(pendingOpening);
        submitQuickOpening();
    }

    public final void cancelPolling() {
        // Disposes only a live timer but always clears the reference, so startPolling can start
        // again.
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
        }
        pollDisposable = null;
    }

    public final void onVirtualInitResult(int result) {
        virtualInitResult = Math.max(virtualInitResult, result);
        pendingVirtualInitCount--;
        if (pendingVirtualInitCount > 0) {
            return;
        }
        pendingVirtualInitCount = 0;

        // The scenario is derived as in onInitResult. Without custom user columns the virtual
        // project is created directly with the fixed name, first region, first industry and the
        // app's address; with columns the user fills them in AddShopFragment, opened with
        // is_virtual 1.
        if (virtualInitResult == 1) {
            try {
                ShopTypeBean.ShopType shopType = shopTypeBean.getData().get(0);
                if (getString(R.string.oasis_wireless).equals(shopType.getDevType())) {
                    ShopTypeBean.DetailDevType detailDevType = shopType.getDetailDevType().get(0);
                    scenario = detailDevType.getScenarioList().get(0);
                } else {
                    scenario = shopType.getScenarioList().get(0);
                }
            } catch (Exception e) {
                // 无可用场景
            }

            AddShopRequest postBody = new AddShopRequest();
            if (userColumnBean == null || userColumnBean.getData() == null || userColumnBean.getData().size() == 0) {
                String shopName = getString(R.string.virtual_experience_project);
                postBody.setScenarioId(scenario.getId());
                boolean isLegalData = true;
                if (regionIdBean != null && regionIdBean.getData() != null && regionIdBean.getData().size() > 0) {
                    RegionIdBean.Branch branch = regionIdBean.getData().get(0);
                    if (industryBean != null && industryBean.getData() != null && industryBean.getData().size() > 0) {
                        IndustryBean.Industry industry = industryBean.getData().get(0);
                        ShopAddressBean addressBean = CommonConstants.getShopAddressBean();

                        postBody.setShopName(shopName);
                        postBody.setRegionId(branch.getId());
                        postBody.setIndustryId(industry.getId());
                        postBody.setAddress(addressBean.getAddress());
                        postBody.setProvince(addressBean.getProvince());
                        postBody.setCity(addressBean.getCity());
                        postBody.setDistrict(addressBean.getDistrict());
                        postBody.setLatitude(addressBean.getLatitude());
                        postBody.setLongitude(addressBean.getLongitude());
                        postBody.setPhone(null);
                        postBody.setShopDesc(null);
                    } else {
                        isLegalData = false;
                        ToastUtil.showToastBottom(R.string.add_shop_toast_create_industry);
                    }
                } else {
                    isLegalData = false;
                    ToastUtil.showToastBottom(R.string.add_shop_toast_create_branch);
                }
                // A missing region or industry list stops here after its specific toast.
                if (!isLegalData) {
                    hideLoadingView();
                    return;
                }

                mPresenter.requestAddVirtualShop(postBody, 1);
            } else {
                hideLoadingView();
                Intent intent = new Intent(getActivity(), OtherStacksActivity.class);
                intent.putExtra(getString(R.string.param_fragment_name),
                        AddShopFragment.class.getName());
                intent.putExtra("is_virtual", 1);
                startActivity(intent);
            }
        } else {
            // Failure codes map as in onInitResult: 4 network, 5 permission, 6 license, anything
            // else generic; unlike that path no poll is restarted.
            hideLoadingView();
            int errResId = R.string.modify_shop_toast_init_failure;
            if (virtualInitResult == 4) {
                errResId = R.string.oasis_init_failure_network_error;
            } else if (virtualInitResult == 5) {
                errResId = R.string.oasis_init_failure_permission_deny;
            } else if (virtualInitResult == 6) {
                errResId = R.string.oasis_init_failure_lack_license;
            }
            ToastUtil.showToastBottom(errResId);
        }
        virtualInitResult = -1;
    }

    public final void submitQuickOpening() {
        // Builds the project request from the first region and industry and the app's address; if
        // either list is empty the opening is saved with a reason and finished as failed.
        AddShopWithDevicesRequest postBody = new AddShopWithDevicesRequest();
        String shopName = pendingOpening.getShopName();
        boolean isLegalData = true;
        postBody.setScenarioId(scenario.getId());
        if (regionIdBean != null && regionIdBean.getData() != null && regionIdBean.getData().size() > 0) {
            RegionIdBean.Branch branch = regionIdBean.getData().get(0);
            if (industryBean != null && industryBean.getData() != null && industryBean.getData().size() > 0) {
                IndustryBean.Industry industry = industryBean.getData().get(0);
                ShopAddressBean addressBean = CommonConstants.getShopAddressBean();

                postBody.setShopName(shopName);
                postBody.setRegionId(branch.getId());
                postBody.setIndustryId(industry.getId());
                postBody.setAddress(addressBean.getAddress());
                postBody.setProvince(addressBean.getProvince());
                postBody.setCity(addressBean.getCity());
                postBody.setDistrict(addressBean.getDistrict());
                postBody.setLatitude(addressBean.getLatitude());
                postBody.setLongitude(addressBean.getLongitude());
                postBody.setPhone(null);
                postBody.setShopDesc(null);
            } else {
                isLegalData = false;
                setOpeningReason(getString(R.string.add_shop_toast_create_industry));
            }
        } else {
            isLegalData = false;
            setOpeningReason(getString(R.string.add_shop_toast_create_branch));
        }
        if (!isLegalData) {
            hideLoadingView();
            updateOpeningBean(0, pendingOpening);
            scheduleStatusCheck(-1); // 处理完成
            return;
        }

        // Autonet is set, and a name produced by earlier duplicate-name retries replaces the
        // project name.
        postBody.setAutonet(true);
        if (!TextUtils.isEmpty(pendingOpening.getUploadName())) {
            Log.d("getUploadName", pendingOpening.getUploadName());
            postBody.setShopName(pendingOpening.getUploadName());//名字重复情况，换名字
        }
        TimeUtil2.formatTimeStampToString(pendingOpening.getTime(), "yyyy-MM-dd HH:mm:ss sss");

        // 上传设备列表。
        ArrayList<XiaobeiOpeningDeviceRequest> optArray = new ArrayList<>();
        // Each device is sent with group 0 and an alias built from its type and serial; the alias
        // is also written back to the cached device.
        List<XiaobeiOpeningDevice> devList = pendingOpening.getDevList();
        for (int i = 0; devList != null && i < devList.size(); i++) {
            XiaobeiOpeningDeviceRequest opt = new XiaobeiOpeningDeviceRequest();
            XiaobeiOpeningDevice dev = devList.get(i);
            String sn = dev.getDevSn();
            opt.setDevSN(sn);
            opt.setGroupId(0);
            String devName = DeviceUtil.createDevName(dev.getDevType(), sn);
            dev.setDevName(devName);
            opt.setDevAlias(devName);
            optArray.add(opt);
        }
        if (optArray.size() > 0) {
            postBody.setDevices(optArray);
        }

        // Gson writes whole-number doubles with ".0"; the two replacements cut that for latitude
        // and longitude, so "latitude":30.0, becomes "latitude":30, while a value such as 30.5 is
        // left as is.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create(); //取消HTML字符转义
        String json = gson.toJson(postBody);
        String latitudeStr = StringUtil.getNeedStr(json, "\"latitude\":[0-9]+.0,");
        if (!TextUtils.isEmpty(latitudeStr)) {  //去除多余的小数点
            json = json.replace(latitudeStr, latitudeStr.substring(0, latitudeStr.indexOf(".0")) + ",");
        }
        String longitudeStr = StringUtil.getNeedStr(json, "\"longitude\":[0-9]+.0,");
        if (!TextUtils.isEmpty(longitudeStr)) {  //去除多余的小数点
            json = json.replace(longitudeStr, longitudeStr.substring(0, longitudeStr.indexOf(".0")) + ",");
        }

        OkHttpUtil.asyncRequest(CommonConstants.getReqUrl(R.string.add_shop_dev_url), UserManager.getCookie(), json)
                .enqueue(new OkHttpCallback() {
            @Override
            public void onRequestResponse(Call call, Response response) {
                try {
                    JSONObject result = new JSONObject(getResponseResult(response));
                    int status = result.getInt("code");
                    // Code 0 passes 1, which onOpeningUploadDone treats as success because it is
                    // not -1.
                    if (status == 0) {
                        scheduleStatusCheck(1);
                    } else if (2 == status) { // 2 部分成功
                        ArrayList<XiaobeiOpeningDeviceResponse> failedDevices = new ArrayList<>();

                        JSONObject data = JsonUtil.getJSONObjectFromJSON(result, "data"); // 项目id
                        if (data != null) {
                            long shopId = JsonUtil.getLongFromJSON(data, "shopId");
                            pendingOpening.setShopId(shopId);

                            JSONArray array = JsonUtil.getJSONArrayFromJSON(data, "failDev"); // 失败设备
                            for (int i = 0; array != null && i < array.length(); i++) {
                                try {
                                    JSONObject fail = array.getJSONObject(i);
                                    XiaobeiOpeningDeviceResponse bean = new XiaobeiOpeningDeviceResponse();
                                    bean.setDevSN(fail.getString("devSN"));
                                    bean.setMessage(fail.getString("message"));
                                    failedDevices.add(bean);
                                } catch (Exception e) {
                                    // 跳过格式错误的条目
                                }
                            }
                        }

                        applyDeviceReasons(MinModeHomeFragment.this, failedDevices);

                        SPUtils spUtils = new SPUtils(OasisConstruct.getContext(), "quick_net_bean_shop");
                        String key = "quick_net_bean_shop" + UserManager.getUserName() + CommonConstants.getDomain() + pendingOpening.getShopId();
                        spUtils.setData(key,
                                CloneObjectUtils.cloneObject(pendingOpening, XiaobeiOpeningBean.class));
                        scheduleStatusCheck(pendingOpening.getShopId());
                    } else {
                        String errorMsg = JsonUtil.getStringFromJSON(result, "message");
                        // A duplicate name leaves no reason and sets a numbered upload name,
                        // "Shop" becoming "Shop-1" and then "Shop-2", used on the bean's next
                        // submission; other errors, or an empty message replaced by a generic one,
                        // become the project reason. Either way the upload finishes as failed.
                        if (getString(R.string.the_site_already_exists).equals(errorMsg)) {
                            pendingOpening.setNameCount(pendingOpening.getNameCount() + 1);
                            pendingOpening.setUploadName(pendingOpening.getShopName() + "-" + pendingOpening.getNameCount());
                        } else {
                            if (TextUtils.isEmpty(errorMsg)) {
                                String errIG = getString(R.string.oasis_unknown_error);
                                errIG = String.format(getString(R.string.oasis_add_failure_error_code), errIG);
                                errorMsg = errIG;
                            }
                            setOpeningReason(errorMsg);
                        }
                        scheduleStatusCheck(-1);
                    }
                } catch (Exception e) {
                    // Unparseable responses and network failures also become a project reason and
                    // a failed finish.
                    String errMsg = getString(R.string.oasis_data_error);
                    errMsg = String.format(getString(R.string.oasis_add_failure_error_code), //
                            errMsg);
                    setOpeningReason(errMsg);

                    scheduleStatusCheck(-1);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                String errMsg = getString(R.string.oasis_service_not_response);
                errMsg = String.format(getString(R.string.oasis_add_failure_error_code), errMsg);
                setOpeningReason(errMsg);
                scheduleStatusCheck(-1);
            }
        });
    }

    public final void addDeviceAt(int i) {
        // Sends one device for the project just created: operation 0 (add), alias and serial both
        // the device serial, type 1; the reply arrives at addDeviceToOasisSuccess or
        // addDeviceToOasisFailure.
        AddDeviceRequest postBody = new AddDeviceRequest();
        postBody.setShopId(newShopId);

        ArrayList<AddDeviceRequest.Data> dataList = new ArrayList<>();
        postBody.setData(dataList);

        AddDeviceRequest.Data data = postBody.getDataObj();
        dataList.add(data);
        data.setOptType(0); // 添加

        ArrayList<AddDeviceRequest.Device> deviceList = new ArrayList<>();
        AddDeviceRequest.Device device = postBody.getDeviceObj();
        deviceList.add(device);

        // 设备列表
        device.setDevAlias(pendingOpening.getDevList().get(i).getDevSn());
        device.setDevSn(pendingOpening.getDevList().get(i).getDevSn());
        device.setDevType(1);
        data.setDevices(deviceList);

        mPresenter.requestAddDevice(postBody);
    }

    public final void scheduleStatusCheck(long shopId) {
        // All upload outcomes go through here: -1 is failure and any other id success, applied
        // 2000 ms later on uiHandler, whose pending tasks onDestroyView removes.
        uiHandler.postDelayed(() -> onOpeningUploadDone(shopId), 2000);
    }

    public static void applyDeviceReasons(MinModeHomeFragment fragment, ArrayList<XiaobeiOpeningDeviceResponse> failedDevices) {
        List<XiaobeiOpeningDevice> devList = fragment.pendingOpening.getDevList();
        // Every device reason is cleared, then set from the failure whose serial matches ignoring
        // case, so "ab12" matches "AB12". The project reason is the first failure's message, or a
        // generic unknown-error text when no failures were parsed.
        if (ArrayUtil.isNotEmpty(devList)) { // 匹配设备错误信息
            for (XiaobeiOpeningDevice dev : devList) {
                dev.setReason("");
                if (ArrayUtil.isEmpty(failedDevices)) {
                    continue;
                }

                for (XiaobeiOpeningDeviceResponse device : failedDevices) {
                    String sn = device.getDevSN();
                    if (sn != null && sn.equalsIgnoreCase(dev.getDevSn())) {
                        dev.setReason(device.getMessage());
                        break;
                    }
                }
            }
        }

        String errMsg;
        if (ArrayUtil.isEmpty(failedDevices)) { // 提示原因
            String errIG = fragment.getString(R.string.oasis_unknown_error);
            errMsg = String.format(fragment.getString(R.string.oasis_add_failure_error_code), errIG);
        } else {
            errMsg = failedDevices.get(0).getMessage();
        }
        fragment.pendingOpening.setReason(errMsg);
        fragment.pendingOpening.setHasReason(true);
    }

    public final void setOpeningReason(String errorMsg) {
        // Puts the message on the project only, clearing every device reason.
        pendingOpening.setReason(errorMsg);
        List<XiaobeiOpeningDevice> devList = pendingOpening.getDevList();
        if (!ArrayUtil.isEmpty(devList)) {
            for (int i = 0; i < devList.size(); i++) {
                XiaobeiOpeningDevice device = devList.get(i);
                device.setReason("");
            }
        }
        pendingOpening.setHasReason(true);
    }

    public final void showHandoverQr(ShopInfoBean shopInfoBean, String userCode, String userCodeQr) {
        // Full-screen dialog with a transparent background; tapping outside the card cancels it,
        // while the two inner layouts swallow taps.
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        alertDialog.show();
        alertDialog.setCancelable(false);

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View dialogView = View.inflate(mActivity, R.layout.network_handover_qr_code, null);
        dialogView.setVisibility(View.VISIBLE);

        TextView shopName = (TextView) dialogView.findViewById(R.id.shop_name_view);
        ConstraintLayout shareContent = (ConstraintLayout) dialogView.findViewById(R.id.layout_1);
        dialogView.setOnClickListener(this);
        ImageView qrView = (ImageView) dialogView.findViewById(R.id.qr_code_view);

        String deviceTypeFormat = String.format(getString(com.h3c.oasis.base.R.string.the_project_handover2),
                shopInfoBean.getShopName(), userCode);
        // Highlights the shop name and user code; if a span cannot be set, plain text is shown
        // instead.
        try {
            int index1 = deviceTypeFormat.indexOf(shopInfoBean.getShopName());
            int index3 = deviceTypeFormat.indexOf(userCode);

            SpannableStringBuilder deviceTypeBuilder = new SpannableStringBuilder(deviceTypeFormat);
            // 字体变色
            deviceTypeBuilder.setSpan(new ForegroundColorSpan(getColor(R.color.color_0176cc)), index1, index1 + shopInfoBean.getShopName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            deviceTypeBuilder.setSpan(new ForegroundColorSpan(getColor(R.color.color_0176cc)), index3, index3 + userCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shopName.setText(deviceTypeBuilder);
        } catch (Exception e) {
            shopName.setText(deviceTypeFormat);
        }

        dialogView.findViewById(R.id.root_layout).setOnClickListener(new DismissDialogListener(alertDialog));
        dialogView.findViewById(R.id.layout_1).setOnClickListener(new EmptyClickListener());
        dialogView.findViewById(R.id.layout_2).setOnClickListener(new EmptyClickListener2());
        // 底部取消移交按钮
        dialogView.findViewById(R.id.cancel).setOnClickListener(new CancelDialogListener(alertDialog));
        // 右上角关闭按钮
        dialogView.findViewById(R.id.close).setOnClickListener(new ConfirmDialogListener(alertDialog));
        // 微信分享
        dialogView.findViewById(R.id.wx_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewUtil.isClickIllegal()) {
                    return;
                }

                // Sharing goes ahead only when WXShareUtil reports its app installed and the
                // network is up, and then shares a snapshot of the card; otherwise the loading
                // view just closes.
                KProgressHUD loadingHud = ProgressUtil.showHud(mActivity, getString(R.string.oasis_loading));
                loadingHud.show();
                if (WXShareUtil.getInstance().isWeiXinAppInstall()) {
                    NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
                        @Override
                        public void onNext(Object o) {
                            Boolean isAvailable = (Boolean) o;
                            loadingHud.dismiss();
                            if (isAvailable) {
                                WXShareUtil.getInstance().sharePic(ImageUtils.testViewSnapshot(shareContent), 0);
                            } else {
                                ToastUtil.showToastBottom(R.string.oasis_share_failure_by_network);
                            }
                        }
                    });
                } else {
                    loadingHud.dismiss();
                }
            }
        });
        // 保存图片
        dialogView.findViewById(R.id.save_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtil.isClickIllegal()) {
                    return;
                }

                // With storage permission already held the card is saved at once; otherwise
                // onGranted does the same. The card is drawn on the UI thread, saving runs on a new
                // thread, and the toast and closing of the loading view run on the UI thread.
                if (XXPermissions.getPermission(mActivity, new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean b) {
                        KProgressHUD loadingHud = ProgressUtil.showHud(mActivity, getString(R.string.oasis_loading));
                        loadingHud.show();
                        final Bitmap bitmap = ImageUtils.createBitmapFromView(shareContent);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ImageUtils.saveFile(mActivity, bitmap, shopInfoBean.getShopName());
                                ((BaseMainActivity) mActivity).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToastBottom(R.string.picture_saved_successfully);
                                        loadingHud.dismiss();
                                    }
                                });
                            }
                        }).start();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    KProgressHUD loadingHud = ProgressUtil.showHud(mActivity, getString(R.string.oasis_loading));
                    loadingHud.show();
                    final Bitmap bitmap = ImageUtils.createBitmapFromView(shareContent);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ImageUtils.saveFile(mActivity, bitmap, shopInfoBean.getShopName());
                            ((BaseMainActivity) mActivity).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToastBottom(R.string.picture_saved_successfully);
                                    loadingHud.dismiss();
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) qrView.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x274);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.x274);

        Display display = ((BaseMainActivity) mActivity).getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Screens shorter than 2000 px show the top close button instead of the bottom cancel
        // button.
        if (display.getHeight() < 2000) {
            // 取消移交按钮
            dialogView.findViewById(R.id.cancel).setVisibility(View.GONE);
            dialogView.findViewById(R.id.close).setVisibility(View.VISIBLE);
        } else {
            dialogView.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.close).setVisibility(View.GONE);
        }

        qrView.setLayoutParams(layoutParams);
        // 生成二维码
        new Thread(() -> {
            String content = String.format(getString(R.string.invite_you_to_co_manage),
                    shopInfoBean.getShopName(), userCodeQr,
                    UserManager.getUserName());
            LogUtil.i("QRCode", content);
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_round);
            Bitmap mBitmap = ZXingUtil.createQRImage(content, getResources()
                    .getDimensionPixelSize(R.dimen.x302), getResources()
                    .getDimensionPixelSize(R.dimen.x302), logo);
            ((BaseMainActivity) mActivity).runOnUiThread(() -> {
                if (isDestroyView) {
                    return;
                }
                if (mBitmap == null) {
                    ToastUtil.showToastBottom(R.string.failed_to_generate_qr_code);
                } else {
                    qrView.setImageBitmap(mBitmap);
                }
            });
        }).start();
        alertDialog.getWindow().setContentView(dialogView);
    }

    /**
     * These static listeners hold only the dialog: the three dismissing ones all call cancel, and
     * the two empty ones stop taps on the card from reaching the dismissing root.
     */
    private static class CancelDialogListener implements View.OnClickListener {
        private final AlertDialog alertDialog;

        public CancelDialogListener(AlertDialog alertDialog) {
            this.alertDialog = alertDialog;
        }

        @Override
        public void onClick(View view) {
            alertDialog.cancel();
        }
    }

    private static class DismissDialogListener implements View.OnClickListener {
        private final AlertDialog alertDialog;

        public DismissDialogListener(AlertDialog alertDialog) {
            this.alertDialog = alertDialog;
        }

        @Override
        public void onClick(View view) {
            alertDialog.cancel();
        }
    }

    private static class EmptyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // 拦截点击，避免关闭对话框
        }
    }

    private static class ConfirmDialogListener implements View.OnClickListener {
        private final AlertDialog alertDialog;

        public ConfirmDialogListener(AlertDialog alertDialog) {
            this.alertDialog = alertDialog;
        }

        @Override
        public void onClick(View view) {
            alertDialog.cancel();
        }
    }

    private static class EmptyClickListener2 implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // 拦截点击，避免关闭对话框
        }
    }

    public boolean checkShopName(String shopName) {
        // Returns true when the name is rejected, after a toast: empty, longer than 20 characters,
        // or starting with a digit such as "9Shop"; "Shop9" passes and returns false.
        if (TextUtils.isEmpty(shopName)) {
            ToastUtil.showToastBottom(R.string.add_shop_toast_input_shop_name);
            return true;
        }
        if (shopName.length() > 20) {
            ToastUtil.showToastBottom(R.string.add_shop_toast_shop_name_length_error);
            return true;
        }
        char firstChar = shopName.charAt(0);
        if ('0' <= firstChar && firstChar <= '9') {
            ToastUtil.showToastBottom(R.string.add_shop_toast_shop_name_illegal);
            return true;
        }
        return false;
    }
}
