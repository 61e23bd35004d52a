/*
 * Runs a three-tab screen for one shop, covering devices waiting to be imported, devices to
 * retrieve from a local cache, and devices whose management credentials need checking. Each tab
 * keeps its own list, adapter, loading view and empty or error layout, and the presenter's success
 * and failure callbacks update them. Discovery and import are asynchronous server tasks. They are
 * polled with one-shot Timer tasks that reschedule themselves after every "still running" result.
 * The shop comes from a sticky AutomaticLogonMessage. loadRetrieveCache starts three loads in
 * parallel, and onLoadFinished counts them down before revealing the content and choosing which
 * tab to open.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.domain.common.LongStrBean;
import com.h3c.oasis.base.listener.OasisClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.ui.BaseNoticeDialog;
import com.h3c.oasis.base.ui.ContentNoticeDialog;
import com.h3c.oasis.base.ui.LoadingView;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.INewImportDevFView;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceUtil;
import com.h3c.oasis.other.domain.message.device_manage.DeviceAddMessage;
import com.h3c.oasis.other.domain.message.min_mode.AutomaticLogonMessage;
import com.h3c.oasis.other.domain.message.min_mode.ImportDeviceBackMessage;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;
import com.h3c.oasis.other.domain.min_mode.ImportDevResultBean;
import com.h3c.oasis.other.domain.min_mode.ReqValidateDev;
import com.h3c.oasis.other.domain.min_mode.RetrieveDevBean;
import com.h3c.oasis.other.domain.min_mode.ValidateDevBean;
import com.h3c.oasis.other.domain.min_mode.ValidateLogBean;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningBean;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.INewImportDevFPresenter;
import com.h3c.oasis.other.utils.AdapterUtil;
import com.h3c.oasis.other.utils.CopyLinkTextHelper;
import com.h3c.oasis.other.utils.SPUtils;
import com.h3c.oasis.other.utils.SpannableUtil;
import com.h3c.oasis.other.utils.wuwei.wxapi.WXShareUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fenbevel.popup.EditTextUtil;
import fenbevel.minmode.DiscoveringPollTask;
import fenbevel.minmode.ImportDevBomCallback;
import fenbevel.minmode.ImportingPollTask;
import fenbevel.minmode2.NewImportDevPresenter;
import fenbevel.adapter4.DiscoverDeviceAdapter;
import fenbevel.adapter4.RetrieveDeviceAdapter;
import fenbevel.adapter4.ShareSnAdapter;
import fenbevel.adapter4.ValidateDevListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * A view for the presenter created in initPresenter, and the click handler for the tab headers,
 * the back button and the credential popup backdrop.
 */
public class NewImportDevFragment extends BaseStacksFragment<INewImportDevFPresenter, OtherStacksActivity>
        implements INewImportDevFView, View.OnClickListener {

    public SmartRefreshLayout importRefresh;
    /**
     * True only while a pull-to-refresh on the import list is in progress. It keeps the overlay
     * loading view hidden, blocks discovery and import, and tells the list callbacks to finish the
     * refresh gesture.
     */
    public boolean importRefreshing;
    public FrameLayout importDevLayout;
    public ConstraintLayout importCommonLayout;
    public ImageView importCommonImage;
    public TextView importCommonText;
    public TextView discoverDeviceView;
    public TextView importRefreshView;
    public ConstraintLayout discoverDevLayout;
    public ImageView discoverLoadingView;
    public DiscoverDeviceAdapter importAdapter;
    /**
     * Rows handed to importAdapter, which refreshDisplayList rebuilds from scratch. They are
     * headerItem, then device beans, then an optional IntStrBean separator followed by failed
     * devices.
     */
    public ArrayList displayItems;
    /**
     * A single header row that is reused across rebuilds. Its status means every importable device
     * is selected, value is the total discovered count and value2 is the importable count.
     */
    public BoolIntBean headerItem;
    public LoadingView importLoading;
    public TextView importTabText;
    public View importTabLine;
    /**
     * The devices from the last successful list fetch. Their app-side flags (selected, imported,
     * fail code and reason) are copied forward by serial number on every refetch.
     */
    public ArrayList discoveredDevs;
    /**
     * The devices submitted in the current or most recent import. The import result callbacks and
     * applyImportResults only ever update these beans.
     */
    public ArrayList selectedDevs;
    /**
     * True from importSelectedDevices until a final result or failure arrives. While it is set,
     * refresh, discovery, single import and bulk import are all refused.
     */
    public boolean importing;
    /**
     * Each status poll replaces these timers with a fresh Timer, because a cancelled Timer cannot
     * schedule again. onDestroyView cancels both so that no poll fires after the view is gone.
     */
    public Timer discoverTimer;
    public Timer importTimer;
    public ObjectAnimator rotateAnimator;
    /**
     * Holds the task id returned by the last successful import request. It is reset to null at the
     * start of each import.
     */
    public String importTaskId;

    public TextView retrieveTabText;
    public View retrieveTabLine;
    public FrameLayout retrieveDevLayout;
    public ConstraintLayout retrieveListLayout;
    public ConstraintLayout retrieveCommonLayout;
    public RetrieveDeviceAdapter retrieveAdapter;
    /**
     * Rows of the retrieve tab. Their identity is matched against openingBean's devices by
     * reference in onRetrieveResult.
     */
    public Vector<RetrieveDevBean> retrieveDevs;
    /**
     * The cached retrieve data loaded from spUtils. Every upload or abandon rewrites or removes
     * the cache entry so that it mirrors this bean's device list.
     */
    public XiaobeiOpeningBean openingBean;
    public SPUtils spUtils;
    /**
     * The SharedPreferences key, built from a prefix, the user name, the domain and the shop id,
     * so each account, domain and shop keeps its own retrieve cache.
     */
    public String cacheKey;
    /**
     * Set once an import or retrieve upload has been attempted. Together with hasImported it feeds
     * the ImportDeviceBackMessage posted when the view is destroyed.
     */
    public boolean deviceImported;

    public TextView validateTabText;
    public View validateTabLine;
    public FrameLayout validateDevLayout;
    public LinearLayout validateListLayout;
    public SmartRefreshLayout validateRefresh;
    public boolean validateRefreshing;
    public ValidateDevListAdapter validateAdapter;
    public Vector<ValidateDevBean> validateDevs;
    /**
     * Becomes true when a validate-list reload returns fewer devices than before, and never goes
     * back to false.
     */
    public boolean hasImported;
    private int validateBaseSize;
    public ConstraintLayout validateCommonLayout;
    public ImageView validateCommonImage;
    public TextView validateCommonText;
    public LoadingView validateLoading;

    public BaseNoticeDialog<?> noticeDialog;//避免多个弹窗重叠显示
    public LinearLayout contentLayout;
    public FrameLayout popupLayout;
    public EditText usernameEdit;
    public EditText passwordEdit;
    public ImageView showHidePswView;
    /**
     * Tracks the eye toggle for the password field. It is reset to hidden each time the popup is
     * opened for a device.
     */
    public boolean passwordVisible;
    /**
     * The device that a delete confirmation or the credential popup acts on. It is set when a
     * row's button is tapped.
     */
    public ValidateDevBean selectedValidateDev;

    /**
     * Supplied by the sticky AutomaticLogonMessage. initView finishes the fragment when it is
     * null, and every request builder afterwards dereferences it without checking.
     */
    public ShopInfoBean shopInfo;
    /**
     * Runs the delayed reloads. onDestroyView clears all of its pending callbacks so they cannot
     * touch a destroyed view.
     */
    public Handler handler;
    /**
     * True until all initial loads have reported back. Only then do list callbacks call
     * onLoadFinished, so later refreshes do not re-pick the tab.
     */
    public boolean loadPending;
    /**
     * Counts the initial loads that have not yet reported back. loadRetrieveCache sets it to 3 and
     * onLoadFinished counts it down.
     */
    public int pendingLoads;
    /**
     * Counts the retries of enableAutoRegisterTemp after failure, capped at two extra attempts.
     */
    public int autoRegisterRetries;

    @Override
    public INewImportDevFPresenter initPresenter() {
        return new NewImportDevPresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_new_import_dev;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo is only set through the sticky event. Without it, the cache key and every
        // request lack a shop id, so the screen closes immediately.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        SpannableUtil.setTextBold((TextView) findViewById(R.id.title_view), R.string.oasis_pending_device);
        initLoadingView();

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        // Hidden until onLoadFinished has picked the first tab, so the user does not see tabs jump
        // while the three loads are still arriving.
        contentLayout.setVisibility(View.GONE);

        // The retrieve tab must be initialised after the shopInfo check because its cache key
        // needs the shop id. The validate tab creates popupLayout, which onBackPressedEvent reads.
        initImportTab();
        initRetrieveTab();
        initValidateTab();

        // Defers the first round of loading by 200 ms and runs it on the main thread through
        // handler. The initial loading view and list requests start there rather than in initView.
        handler.postDelayed(this::loadRetrieveCache, 200);
    }

    @Override
    public boolean onBackPressedEvent() {
        // While the credential popup is open, Back closes only the popup and consumes the event
        // instead of leaving the screen.
        if (popupLayout.getVisibility() == View.VISIBLE) {
            popupLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View v) {
        // Repeated clicks rejected by ViewUtil.isClickIllegal are dropped before any branch runs.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        // popupLayout is also routed here but matches no branch, so a tap on the popup backdrop is
        // absorbed without closing it.
        int vid = v.getId();
        if (vid == R.id.back) {
            mActivity.finishCurrFragment();
        }
        else if (vid == R.id.import_dev_tab_layout) {
            showImportTab();
        }
        else if (vid == R.id.retrieve_dev_tab_layout) {
            // Shows the retrieve tab. selectTab strips the bold span from the other two headers,
            // and this header is re-bolded with its current text so that its count is kept.
            importDevLayout.setVisibility(View.GONE);
            retrieveDevLayout.setVisibility(View.VISIBLE);
            validateDevLayout.setVisibility(View.GONE);

            selectTab(importTabText, importTabLine);
            SpannableUtil.setTextBold(retrieveTabText, retrieveTabText.getText().toString());
            retrieveTabLine.setVisibility(View.VISIBLE);
            selectTab(validateTabText, validateTabLine);
        }
        else if (vid == R.id.validate_dev_tab_layout) {
            importDevLayout.setVisibility(View.GONE);
            retrieveDevLayout.setVisibility(View.GONE);
            validateDevLayout.setVisibility(View.VISIBLE);

            selectTab(importTabText, importTabLine);
            selectTab(retrieveTabText, retrieveTabLine);
            SpannableUtil.setTextBold(validateTabText, validateTabText.getText().toString());
            validateTabLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created here on the main thread, so every postDelayed reload runs on the
        // UI thread.
        handler = new Handler();
        loadPending = true;
        // Registering a subscriber immediately delivers any pending sticky AutomaticLogonMessage
        // to onParamsEvent. That is how shopInfo is set before initView checks it.
        EventBus.getDefault().register(this);//注册EventBus
    }

    @Override
    public void onDestroyView() {
        // Tells the previous screen, through a sticky event, which shop this was and whether any
        // import or retrieve was attempted. The shop id is 0 when the fragment closed without a
        // shop.
        ImportDeviceBackMessage msg = new ImportDeviceBackMessage();
        msg.setShopId(shopInfo != null ? shopInfo.getShopId() : 0);
        msg.setImportedDevice(deviceImported || hasImported);
        EventBus.getDefault().postSticky(msg);

        // Pending reloads and both poll timers are stopped before unregistering, so no callback
        // reaches the torn-down views.
        handler.removeCallbacksAndMessages(null);
        if (discoverTimer != null) {
            discoverTimer.cancel();
        }
        discoverTimer = null;
        if (importTimer != null) {
            importTimer.cancel();
        }
        importTimer = null;
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        EventBus.getDefault().removeStickyEvent(AutomaticLogonMessage.class);//EventBus移除粘性事件
        EventBus.getDefault().unregister(this);//解除注册EventBus
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(AutomaticLogonMessage messageEvent) {
        // The event is consumed so that a later instance of this screen does not pick up the same
        // shop again.
        EventBus.getDefault().removeStickyEvent(messageEvent);
        shopInfo = messageEvent.getShopInfoBean();
    }

    public final void initImportTab() {
        findViewById(R.id.import_dev_tab_layout).setOnClickListener(this);
        importTabText = findViewById(R.id.import_tab_text_view);
        importTabLine = findViewById(R.id.import_tab_line_view);

        importDevLayout = findViewById(R.id.import_dev_layout);
        importCommonLayout = findViewById(R.id.import_common_layout);
        discoverDevLayout = findViewById(R.id.discover_dev_layout);
        importLoading = findViewById(R.id.import_loading_view);
        importLoading.setLoadingMsg(R.string.oasis_loading);

        importRefresh = findViewById(R.id.import_refresh_layout);
        importRefresh.setDisableContentWhenRefresh(true);
        importRefresh.setEnableLoadMore(false);
        importRefresh.setEnableRefresh(true);
        // A pull while an import runs is refused, and the gesture is ended as failed so that the
        // spinner does not hang.
        importRefresh.setOnRefreshListener(refreshLayout -> {
            if (importing) {
                ToastUtil.showToastBottom(R.string.oasis_importing_wait);
                refreshLayout.finishRefresh(false);
                return;
            }
            importRefreshing = true;
            refreshImportList();
        });

        RecyclerView recycler = findViewById(R.id.import_recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // Item animations are off because the adapter replaces its whole list on every rebuild.
        recycler.setItemAnimator(null);

        discoveredDevs = new ArrayList<>();
        selectedDevs = new ArrayList<>();
        displayItems = new ArrayList<>();
        headerItem = new BoolIntBean();
        importAdapter = new DiscoverDeviceAdapter(mActivity, displayItems);
        recycler.setAdapter(importAdapter);
        // Tapping a row imports that single device. Bulk import goes through the import button
        // instead.
        importAdapter.setOnItemClickListener(this::importSingleDevice);

        importCommonImage = findViewById(R.id.import_common_image_view);
        importCommonText = findViewById(R.id.import_common_text_view);
        discoverDeviceView = findViewById(R.id.discover_device_view);
        importRefreshView = findViewById(R.id.import_refresh_view);
        importRefreshView.setOnClickListener(new OasisClickListener() {
            @Override
            public void onViewClick() {
                refreshImportList();
            }
        });

        OasisClickListener discoverListener = new OasisClickListener() {
            @Override
            public void onViewClick() {
                startDiscovery();
            }
        };
        findViewById(R.id.discover_dev_view).setOnClickListener(discoverListener);
        discoverDeviceView.setOnClickListener(discoverListener);

        findViewById(R.id.import_dev_view).setOnClickListener(new OasisClickListener() {
            @Override
            public void onViewClick() {
                startImport();
            }
        });

        discoverLoadingView = findViewById(R.id.discover_dev_loading_view);
    }

    /**
     * The full-screen loading view is skipped during a pull-to-refresh because the refresh header
     * already shows progress. Results arrive in getImportDevListSuccess or
     * getImportDevListFailure.
     */
    public final void refreshImportList() {
        if (!importRefreshing) {
            importLoading.setVisibility(View.VISIBLE);
        }
        mPresenter.getImportDevList(shopInfo.getShopId());
    }

    public final void startDiscovery() {
        if (importRefreshing) {
            ToastUtil.showToastBottom(R.string.oasis_toast_refresh_wait);
            return;
        }
        if (importing) {
            ToastUtil.showToastBottom(R.string.oasis_importing_wait);
            return;
        }

        // The tab count is reset to 0 while discovery runs. It is replaced by the real count when
        // the list is fetched again.
        String text = getString(R.string.oasis_wait_import_dev_s, "0");
        if (importDevLayout.getVisibility() == View.VISIBLE) {
            SpannableUtil.setTextBold(importTabText, text);
        }
        else {
            importTabText.setText(text);
        }
        importRefresh.setVisibility(View.GONE);
        importCommonLayout.setVisibility(View.GONE);
        discoverDevLayout.setVisibility(View.VISIBLE);

        mPresenter.reqDiscoveringDev(shopInfo.getShopId());//发送发现未导入设备请求

        // The spinner animator is created once and reused. cancel() followed by start() restarts
        // the rotation from 0 on a repeated discovery, and the animator turns 0 to 359 degrees
        // every 1.5 s.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(discoverLoadingView, "rotation", 0f, 359f);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);//无限循环
            rotateAnimator.setDuration(1500);//设置动画持续时间
            rotateAnimator.setInterpolator(new LinearInterpolator());//匀速旋转
        }
        else {
            rotateAnimator.cancel();
        }
        rotateAnimator.start();//开始动画
    }

    /**
     * Shows the failure state in the shared empty/error layout. An empty reason uses the generic
     * text, and a non-empty one is formatted into the message. The action button is switched to
     * re-discover.
     */
    public final void showDiscoverFail(String reason) {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        importRefresh.setVisibility(View.GONE);
        importCommonLayout.setVisibility(View.VISIBLE);
        discoverDevLayout.setVisibility(View.GONE);

        importCommonImage.setImageResource(R.mipmap.oasis_sp_fail_img);
        String text;
        if (TextUtils.isEmpty(reason)) {
            text = getString(R.string.oasis_discover_fail_desc);
        }
        else {
            text = getString(R.string.oasis_discover_fail_desc_s, reason);
        }
        importCommonText.setText(text);
        discoverDeviceView.setVisibility(View.VISIBLE);
        discoverDeviceView.setText(R.string.oasis_re_discover);
        importRefreshView.setVisibility(View.GONE);
    }

    /**
     * Runs after a fully successful import. It clears the old list and shows loading immediately,
     * then refetches after 2 s, giving the server time to drop the devices that were imported.
     */
    public final void resetImportList() {
        discoveredDevs.clear();
        refreshDisplayList(false);

        String text = getString(R.string.oasis_wait_import_dev_default);
        if (importDevLayout.getVisibility() == View.VISIBLE) {
            SpannableUtil.setTextBold(importTabText, text);
        }
        else {
            importTabText.setText(text);
        }
        importRefresh.setVisibility(View.GONE);
        importCommonLayout.setVisibility(View.GONE);
        discoverDevLayout.setVisibility(View.GONE);
        importLoading.setVisibility(View.VISIBLE);

        //延时2秒后重新加载待导入设备列表
        handler.postDelayed(() -> {
            // The delayed task can outlive the view, so it does nothing once the view is destroyed
            // or the presenter is gone.
            if (!isDestroyView && mPresenter != null) {
                refreshImportList();
            }
        }, 2000);
    }

    /**
     * Imports one tapped device, bypassing the selection checkboxes and the auto-import prompt. It
     * has the same guards as startImport.
     */
    private void importSingleDevice(int position, Object itemBean) {
        DiscoverDeviceBean bean = (DiscoverDeviceBean) itemBean;
        if (importRefreshing) {
            ToastUtil.showToastBottom(R.string.oasis_toast_refresh_wait);
            return;
        }
        if (importing) {
            ToastUtil.showToastBottom(R.string.oasis_importing_wait);
            return;
        }

        selectedDevs.clear();
        selectedDevs.add(bean);
        importSelectedDevices();
    }

    public final void startImport() {
        if (importRefreshing) {
            ToastUtil.showToastBottom(R.string.oasis_toast_refresh_wait);
            return;
        }
        if (importing) {
            ToastUtil.showToastBottom(R.string.oasis_importing_wait);
            return;
        }
        if (ArrayUtil.isEmpty(discoveredDevs)) {
            ToastUtil.showToastBottom(R.string.oasis_no_import_dev);
            return;
        }

        // allSelected ends up true only if every discovered bean is selected. With three devices
        // and two ticked, it is false and the import starts without asking.
        boolean allSelected = true;
        selectedDevs.clear();
        for (DiscoverDeviceBean bean : (ArrayList<DiscoverDeviceBean>) discoveredDevs) {
            if (bean.isAppSelected()) {
                selectedDevs.add(bean);
            }
            else {
                allSelected = false;
            }
        }

        if (selectedDevs.size() == 0) {
            showNoticeDialog(R.string.oasis_select_import_dev)
                    .setHideCancelView(true)
                    .show();
            return;
        }

        // When everything is selected, the user is asked whether to also turn on temporary
        // auto-registration. Both answers go on to import the same devices, and only the Sure
        // button calls enableAutoRegisterTemp first.
        if (allSelected) {
            showNoticeDialog(R.string.oasis_if_auto_import).setMsgGravityByLine()
                    .setCancelView(v -> importSelectedDevices())//不开启自动导入
                    .setSureView(v -> {
                        mPresenter.enableAutoRegisterTemp(shopInfo.getShopId());//开启自动导入
                        importSelectedDevices();
                    })
                    .show();
        }
        else {
            importSelectedDevices();
        }
    }

    /**
     * Marks the selected beans as importing and imported before the request goes out. The list
     * then switches to importing mode, showing only those beans, while pull-refresh and the bottom
     * buttons are disabled until onImportFailed or resetImportList.
     */
    public final void importSelectedDevices() {
        for (DiscoverDeviceBean bean  : (ArrayList<DiscoverDeviceBean>) selectedDevs) {
            bean.setAppImporting(true);
            bean.setAppImported(true);
        }
        importTaskId = null;
        importing = true;
        deviceImported = true;
        refreshDisplayList(true);
        importRefresh.setEnableRefresh(false);
        findViewById(R.id.import_bottom_layout).setVisibility(View.GONE);

        mPresenter.reqImportingDevice(shopInfo.getShopId(), selectedDevs);//发送导入设备请求
    }


    @Override
    public void getImportDevListSuccess(List<DiscoverDeviceBean> devList) {
        // A snapshot of the previous beans, taken so their user selection and last failure can be
        // carried onto the fresh beans that share the same serial number.
        ArrayList oldDevs = new ArrayList<>(discoveredDevs);
        discoveredDevs.clear();
        discoverDevLayout.setVisibility(View.GONE);
        if (ArrayUtil.isEmpty(devList)) {
            importRefresh.setVisibility(View.GONE);
            importCommonLayout.setVisibility(View.VISIBLE);
            importCommonImage.setImageResource(R.mipmap.oasis_no_dev_img);
            importCommonText.setText(R.string.oasis_no_import_device);
            discoverDeviceView.setVisibility(View.VISIBLE);
            discoverDeviceView.setText(R.string.oasis_discover_device);
            importRefreshView.setVisibility(View.GONE);
        }
        else {
            discoveredDevs.addAll(devList);
            for (DiscoverDeviceBean newBean : (ArrayList<DiscoverDeviceBean>) discoveredDevs) {
                String newSn = newBean.getSn();
                // Beans without a serial number can't be matched, so they keep the defaults the
                // server sent.
                if (newSn == null) {
                    continue;
                }

                for (DiscoverDeviceBean oldBean : (ArrayList<DiscoverDeviceBean>) oldDevs) {
                    // The match ignores case, and the first old bean with an equal serial number
                    // wins.
                    if (newSn.equalsIgnoreCase(oldBean.getSn())) {
                        newBean.setAppSelected(oldBean.isAppSelected());
                        newBean.setAppImported(oldBean.isAppImported());
                        newBean.setAppFailCode(oldBean.getAppFailCode());
                        newBean.setAppFailReason(oldBean.getAppFailReason());
                        break;
                    }
                }
            }

            importRefresh.setVisibility(View.VISIBLE);
            importCommonLayout.setVisibility(View.GONE);
        }
        // The bottom action bar is shown again here in both branches, since importSelectedDevices
        // had hidden it.
        findViewById(R.id.import_bottom_layout).setVisibility(View.VISIBLE);

        String text = getString(R.string.oasis_wait_import_dev_s, discoveredDevs.size());
        if (importDevLayout.getVisibility() == View.VISIBLE) {
            SpannableUtil.setTextBold(importTabText, text);
        }
        else {
            importTabText.setText(text);
        }
        refreshDisplayList(false);
        importRefresh.setEnableRefresh(true);
        // This is only reached after a pull gesture. Its spinner must be finished explicitly, and
        // the flag is cleared so the next refresh shows the full loading view again.
        if (importRefreshing) {
            importRefreshing = false;
            importRefresh.finishRefresh();
        }

        // A finished list fetch also ends any discovery in progress, so the spinner stops here
        // rather than in the discovery callbacks.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        importLoading.setVisibility(View.GONE);
        // During the initial load, this fetch counts as one of the three loads that onLoadFinished
        // waits for.
        if (loadPending) {
            onLoadFinished();
        }
    }

    @Override
    public void getImportDevListFailure(int code, String msg) {
        if (importRefreshing) {
            importRefreshing = false;
            importRefresh.finishRefresh(false);
        }

        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        discoverDevLayout.setVisibility(View.GONE);
        // A failure with data already on screen keeps the old list and only shows a toast.
        // Otherwise the error layout with a refresh button replaces the list.
        if (!ArrayUtil.isEmpty(discoveredDevs) && importRefresh.getVisibility() == View.VISIBLE) {
            importRefresh.setVisibility(View.VISIBLE);
            importCommonLayout.setVisibility(View.GONE);
            ToastUtil.showToastBottom(msg);
        }
        else {
            String text = getString(R.string.oasis_wait_import_dev_default);
            if (importDevLayout.getVisibility() == View.VISIBLE) {
                SpannableUtil.setTextBold(importTabText, text);
            }
            else {
                importTabText.setText(text);
            }
            importRefresh.setVisibility(View.GONE);
            importCommonLayout.setVisibility(View.VISIBLE);
            importCommonImage.setImageResource(R.mipmap.oasis_sp_fail_img);
            String reason;
            // Only codes that RequestStatus marks as special have their server message included.
            // Other failures show the generic reload text.
            if (RequestStatus.isSpecialErrorCode(code)) {
                reason = getString(R.string.oasis_load_fail_refresh_s, msg);
            }
            else {
                reason = getString(R.string.oasis_load_fail_refresh);
            }
            importCommonText.setText(reason);
            discoverDeviceView.setVisibility(View.GONE);
            importRefreshView.setVisibility(View.VISIBLE);
        }
        importLoading.setVisibility(View.GONE);
        if (loadPending) {
            onLoadFinished();
        }
    }

    /**
     * Rebuilds the adapter rows from discoveredDevs. In importing mode the rows are the header
     * plus only the selected beans, with their checkboxes cleared. Otherwise importable beans come
     * first, then a separator and the beans whose fail code puts them in the failed group.
     * Example: five devices, one with code 99 and the other four ticked, give header(status true,
     * value 5, value2 4), four beans, separator(1) and the failed bean.
     */
    public final synchronized void refreshDisplayList(boolean isImporting) {
        displayItems.clear();
        if (discoveredDevs.size() > 0) {
            headerItem.setStatus(false);
            headerItem.setValue(discoveredDevs.size());
            displayItems.add(headerItem);
            if (isImporting) {
                for (DiscoverDeviceBean bean : (ArrayList<DiscoverDeviceBean>) selectedDevs) {
                    bean.setAppSelected(false);
                }
                displayItems.addAll(selectedDevs);
            }
            else {
                ArrayList<DiscoverDeviceBean> importBeans = new ArrayList<>();
                ArrayList<DiscoverDeviceBean> failBeans = new ArrayList<>();
                boolean allSelected = true;
                for (DiscoverDeviceBean bean : (ArrayList<DiscoverDeviceBean>) discoveredDevs) {
                    int code = bean.getAppFailCode();
                    // These codes are the ones applyImportResults maps to the no-permission and
                    // shop-name failure texts. Beans with them are listed after the separator and
                    // do not count toward allSelected.
                    if (code == 17 || code == 99 || code == 101) {
                        failBeans.add(bean);
                    }
                    else {
                        if (allSelected && !bean.isAppSelected()) {
                            allSelected = false;
                        }
                        importBeans.add(bean);
                    }
                }
                // If every bean is in the failed group, allSelected stays true while value2 is 0.
                headerItem.setStatus(allSelected);
                headerItem.setValue2(importBeans.size());
                displayItems.addAll(importBeans);

                if (failBeans.size() > 0) {
                    IntStrBean separatorBean = new IntStrBean(failBeans.size());
                    displayItems.add(separatorBean);
                    displayItems.addAll(failBeans);
                }
            }
        }

        importAdapter.setImporting(isImporting);
        importAdapter.setBeanList(displayItems);
    }

    @Override
    public void reqDiscoverDevSuccess(String taskId) {
        // An empty task id means there is nothing to poll, so it is shown as a discovery failure
        // with no server reason.
        if (TextUtils.isEmpty(taskId)) {
            showDiscoverFail(null);
        }
        else {
            if (discoverTimer != null) {
                discoverTimer.cancel();
            }
            discoverTimer = null;
            // The first status poll comes 1 s after the discovery request. Later polls are
            // scheduled from reqDiscoverResultSuccess.
            discoverTimer = new Timer();
            discoverTimer.schedule(new DiscoveringPollTask(this), 1000);
        }
    }

    @Override
    public void reqDiscoverDevFailure(int code, String msg) {
        String failReason;
        if (RequestStatus.isSpecialErrorCode(code)) {
            failReason = msg;
        }
        else {
            failReason = null;
        }
        showDiscoverFail(failReason);//显示设备发现失败界面
    }

    @Override
    public void reqDiscoverResultSuccess(int status) {
        // A status of 1 means discovery is still running, so it polls again in 2 s. Any other
        // status ends polling and refetches the list after 2 s. The list callbacks then hide the
        // discovery layout and stop the spinner.
        if (status == 1) {
            if (discoverTimer != null) {
                discoverTimer.cancel();
            }
            discoverTimer = null;
            discoverTimer = new Timer();
            discoverTimer.schedule(new DiscoveringPollTask(this), 2000);
        }
        else {
            if (discoverTimer != null) {
                discoverTimer.cancel();
            }
            discoverTimer = null;

            // Both the list and the error layout are hidden while the refetch is pending, leaving
            // only the discovery layout visible.
            importRefresh.setVisibility(View.GONE);
            importCommonLayout.setVisibility(View.GONE);
            //延时2秒后重新获取待导入设备列表
            handler.postDelayed(() -> {
                if (!isDestroyView && mPresenter != null) {
                    mPresenter.getImportDevList(shopInfo.getShopId());
                }
            }, 2000);
        }
    }

    @Override
    public void reqDiscoverResultFailure(int code, String msg) {
        if (discoverTimer != null) {
            discoverTimer.cancel();
        }
        discoverTimer = null;

        String failReason;
        if (RequestStatus.isSpecialErrorCode(code)) {
            failReason = msg;
        }
        else {
            failReason = null;
        }
        showDiscoverFail(failReason);
    }

    @Override
    public void reqImportDevSuccess(String taskId) {
        // Without a task id the import cannot be tracked, so every selected bean is failed with
        // the app-side code -3 and a data-error reason.
        if (TextUtils.isEmpty(taskId)) {
            String errMsg = getString(R.string.oasis_data_error);
            for (DiscoverDeviceBean bean : (ArrayList<DiscoverDeviceBean>) selectedDevs) {
                bean.setAppImporting(false);
                bean.setAppFailCode(-3);
                bean.setAppFailReason(errMsg);
            }
            onImportFailed();
        }
        else {
            // The first import status poll runs 1 s later. ImportingPollTask receives this
            // fragment.
            importTaskId = taskId;
            if (importTimer != null) {
                importTimer.cancel();
            }
            importTimer = null;
            importTimer = new Timer();
            importTimer.schedule(new ImportingPollTask(this), 1000);
        }
    }

    @Override
    public void reqImportDevFailure(int code, String msg) {
        // One specific server message gets an extra clause appended. Every selected bean is then
        // failed with code -4 and that text.
        if (msg.equals("项目信息查询失败")) {
            msg += "，项目可能已不存在";
        }

        for (DiscoverDeviceBean bean : (ArrayList<DiscoverDeviceBean>) selectedDevs) {
            bean.setAppImporting(false);
            bean.setAppFailCode(-4);
            bean.setAppFailReason(msg);
        }
        onImportFailed();
    }

    @Override
    public void reqImportResultSuccess(ImportDevResultBean resultBean) {
        int status = resultBean.getStatus();
        if (importTimer != null) {
            importTimer.cancel();
        }
        importTimer = null;

        // A status of 1 means the import is still running, so it polls again in 2 s. A status of 0
        // means finished, and any other status fails every selected bean with code -2.
        if (status == 1) {
            importTimer = null;
            importTimer = new Timer();
            importTimer.schedule(new ImportingPollTask(this), 2000);
        }
        else if (status == 0) {
            // With at least one success, other screens are told a device was added. Devices
            // missing from failInfo get the default of Integer.MIN_VALUE, meaning success.
            // Example: three selected, failInfo holding one serial number, give failCount 1, and
            // onImportFailed then drops the two successful beans.
            if (resultBean.getSuccess() > 0) {//有导入成功的设备
                DeviceAddMessage msg = new DeviceAddMessage();
                msg.setShopId(shopInfo.getShopId());
                msg.setMsgFrom(getClass().getSimpleName());
                EventBus.getDefault().post(msg);

                int failCount = applyImportResults(Integer.MIN_VALUE, resultBean.getFailInfo());
                if (failCount > 0) {
                    onImportFailed();
                }
                else {
                    importing = false;
                    resetImportList();
                }
            }
            else {
                // With no successes, devices that are not named in failInfo still get -1, so every
                // selected bean is shown as failed.
                applyImportResults(-1, resultBean.getFailInfo());
                onImportFailed();
            }
        }
        else {
            String errMsg = getString(R.string.oasis_import_dev_error);
            for (DiscoverDeviceBean bean : (ArrayList<DiscoverDeviceBean>) selectedDevs) {
                bean.setAppImporting(false);
                bean.setAppFailCode(-2);
                bean.setAppFailReason(errMsg);
            }
            onImportFailed();
        }
    }

    @Override
    public void reqImportResultFailure(int code, String msg) {
        // A failed status query does not end the import. It is retried after a longer 3 s delay,
        // and importing stays true until a final status arrives. Only special error codes are
        // surfaced as a toast.
        if (RequestStatus.isSpecialErrorCode(code)) {
            ToastUtil.showToastBottom(msg);
        }

        if (importTimer != null) {
            importTimer.cancel();
        }
        importTimer = null;
        importTimer = new Timer();
        importTimer.schedule(new ImportingPollTask(this), 3000);
    }

    /**
     * Writes per-device results onto selectedDevs and returns how many serial numbers appeared in
     * failInfo. Each bean's code comes from failInfo keyed by its serial number, or from
     * defaultFailCode otherwise. Integer.MIN_VALUE marks success and leaves the old reason
     * untouched. Any other code gets a text reason, and unmapped codes use the unknown-error
     * string.
     */
    public final int applyImportResults(int defaultFailCode, JSONObject failInfo) {
        String errMsg;
        int failCount = 0;
        for (DiscoverDeviceBean bean : (ArrayList<DiscoverDeviceBean>) selectedDevs) {
            String key = bean.getSn();
            bean.setAppImporting(false);
            int failCode;
            // Only serial numbers present in failInfo are counted. Beans that fall back to the
            // default are not counted, even when that default is -1.
            if (failInfo != null && failInfo.has(key)) {
                failCode = JsonUtil.getIntFromJSON(failInfo, key);
                failCount++;
            }
            else {
                failCode = defaultFailCode;
            }

            bean.setAppFailCode(failCode);
            if (failCode != Integer.MIN_VALUE) {
                if (failCode == 10) {
                    errMsg = getString(R.string.oasis_import_fail_reason_10);
                }
                else if (failCode == 11) {
                    errMsg = getString(R.string.oasis_import_fail_reason_11);
                }
                else if (failCode == 12) {
                    errMsg = getString(R.string.oasis_import_fail_reason_12);
                }
                else if (failCode == 17) {
                    errMsg = getString(R.string.oasis_no_permission);
                }
                else if (failCode == 99) {
                    errMsg = getString(R.string.oasis_import_fail_reason_99, shopInfo.getShopName());
                }
                else if (failCode == 100) {
                    // Builds the label as the upper-cased type followed by the last four serial
                    // characters in brackets. For example, type x1 and serial 0012345678 give
                    // "X1(5678)". Any exception, such as a null type or a serial shorter than four
                    // characters, leaves the label empty instead of failing the whole result.
                    String sn = "";
                    try {
                        String devSn = bean.getSn();
                        sn = bean.getType().toUpperCase() + "(" + devSn.substring(devSn.length() - 4) + ")";
                    }
                    catch (Exception ignored) {}
                    errMsg = getString(R.string.oasis_import_fail_reason_100, sn);
                }
                else if (failCode == 101) {
                    errMsg = getString(R.string.oasis_import_fail_reason_101, shopInfo.getShopName());
                }
                else {
                    errMsg = getString(R.string.oasis_unknown_error);
                }
                bean.setAppFailReason(errMsg);
            }
        }
        return failCount;
    }

    /**
     * Ends an import that had at least one failure. If the user has moved to another tab, a dialog
     * offers to jump back to the import tab, closing the credential popup first. The list keeps
     * only beans that are not marked successful, and it is redrawn in normal mode with refresh and
     * the bottom bar enabled again.
     */
    public final void onImportFailed() {
        if (importDevLayout.getVisibility() != View.VISIBLE) {
            showNoticeDialog(R.string.oasis_has_import_dev_fail)
                    .setSureText(R.string.oasis_app_scan)
                    .setSureView(v -> {
                        if (popupLayout.getVisibility() == View.VISIBLE) {
                            hideSoftKeyboard();
                            popupLayout.setVisibility(View.GONE);
                        }
                        showImportTab();
                    }).show();
        }

        importing = false;
        ArrayList<DiscoverDeviceBean> oldDevs = new ArrayList<>(discoveredDevs);
        discoveredDevs.clear();
        for (DiscoverDeviceBean bean : oldDevs) {
            // Integer.MIN_VALUE is the success marker set by applyImportResults, so these beans
            // are dropped because they have already been imported.
            if (bean.getAppFailCode() != Integer.MIN_VALUE) {
                discoveredDevs.add(bean);
            }
        }

        refreshDisplayList(false);
        String text = getString(R.string.oasis_wait_import_dev_s, discoveredDevs.size());
        if (importDevLayout.getVisibility() == View.VISIBLE) {
            SpannableUtil.setTextBold(importTabText, text);
        }
        else {
            importTabText.setText(text);
        }
        importRefresh.setEnableRefresh(true);
        findViewById(R.id.import_bottom_layout).setVisibility(View.VISIBLE);
    }

    public final void initRetrieveTab() {
        // Retrieve data lives in the SharedPreferences file named here, under cacheKey.
        spUtils = new SPUtils(OasisConstruct.getContext(), "quick_net_bean_shop");
        cacheKey = new StringBuilder().append("quick_net_bean_shop")
                .append(UserManager.getUserName()).append(CommonConstants.getDomain())
                .append(shopInfo.getShopId()).toString();

        findViewById(R.id.retrieve_dev_tab_layout).setOnClickListener(this);
        retrieveTabText = findViewById(R.id.retrieve_tab_text_view);
        retrieveTabLine = findViewById(R.id.retrieve_tab_line_view);

        retrieveDevLayout = findViewById(R.id.retrieve_dev_layout);
        retrieveListLayout = findViewById(R.id.retrieve_list_layout);
        retrieveCommonLayout = findViewById(R.id.retrieve_common_layout);

        RecyclerView recycler = findViewById(R.id.retrieve_recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.setItemAnimator(null);

        retrieveDevs = new Vector<>();
        retrieveAdapter = new RetrieveDeviceAdapter(mActivity, retrieveDevs);
        recycler.setAdapter(retrieveAdapter);
        // Abandoning a device is routed through onRetrieveResult as a success, which removes it
        // from the cache and the list without any request. Retry marks just that row as uploading
        // and re-sends it with alert false, so a failure then checks the network first.
        retrieveAdapter.setOnItemClickListener((viewId, bean) -> {
            if (viewId == R.id.forgo_retrieve_view) {//放弃找回
                showNoticeDialog(R.string.sure_abandon_retrieval)
                        .setSureView(v -> onRetrieveResult(bean.getDevice(), "success"))
                        .show();
            }
            else if (viewId == R.id.retry_view) {//重新上传
                bean.setUploading(true);
                AdapterUtil.notifyItemChanged(retrieveAdapter, bean);
                addRetrievedDevice(bean.getDevice(), false);
            }
        });

        findViewById(R.id.retrieve_retry_view).setOnClickListener(new OasisClickListener() {
            @Override
            public void onViewClick() {
                // A bulk retry needs cached devices. Otherwise it only shows a toast.
                if (openingBean == null || ArrayUtil.isEmpty(openingBean.getDevList())) {
                    ToastUtil.showToastBottom(R.string.oasis_no_retrieve_dev);
                }
                else {
                    uploadAllRetrieved();
                }
            }
        });

        findViewById(R.id.connect_wx_view).setOnClickListener(new OasisClickListener() {
            @Override
            public void onViewClick() {
                shareDevicesToWx();
            }
        });
    }

    /**
     * Starts the initial load and expects three completions (import list, retrieve cache and
     * validate list) before onLoadFinished reveals the screen. An empty cache completes the
     * retrieve part at once. A non-empty one is handed to CommonConstants.initBomModel with an
     * ImportDevBomCallback wrapping this fragment.
     */
    private void loadRetrieveCache() {
        // This runs 200 ms after initView, so it bails out if the view was torn down in the
        // meantime.
        if (isDestroyView || mPresenter == null) {
            return;
        }
        pendingLoads = 3;
        showLoadingView();
        refreshImportList();

        openingBean = spUtils.getData(cacheKey, XiaobeiOpeningBean.class);
        if (openingBean == null || ArrayUtil.isEmpty(openingBean.getDevList())) {
            retrieveListLayout.setVisibility(View.GONE);
            retrieveCommonLayout.setVisibility(View.VISIBLE);

            String text = getString(R.string.oasis_retrieve_dev_s, String.valueOf(retrieveDevs.size()));
            if (retrieveDevLayout.getVisibility() == View.VISIBLE) {
                SpannableUtil.setTextBold(retrieveTabText, text);
            }
            else {
                retrieveTabText.setText(text);
            }
            if (loadPending) {
                onLoadFinished();
            }
        }
        else {
            CommonConstants.initBomModel(new ImportDevBomCallback(this));
        }
        refreshValidateList();
    }

    /**
     * Collects the serial numbers of every retrieve row and shows them in a confirmation dialog.
     * Sure copies a header line followed by the serial numbers joined by commas to the clipboard,
     * such as "header\nA1,B2,C3", and then opens the WeChat customer-service chat. Nothing happens
     * when the list is empty.
     */
    public final void shareDevicesToWx() {
        List<String> devSns = new ArrayList<>();
        for (RetrieveDevBean bean : retrieveDevs) {
            devSns.add(bean.getDevice().getDevSn());
        }
        if (devSns.size() == 0) {
            return;
        }

        View contentView = View.inflate(mActivity, R.layout.layout_retrieve_connect_wx, null);
        RecyclerView recycler = contentView.findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.setItemAnimator(null);
        recycler.setAdapter(new ShareSnAdapter(mActivity, devSns));

        ContentNoticeDialog dialog = ContentNoticeDialog.getInstance(mActivity)
                .setContentView(contentView)
                .setSureListener(v -> {
                    StringBuilder builder = new StringBuilder();
                    builder.append(getString(R.string.oasis_share_dev_to_wx)).append("\n");

                    String sn;
                    for (int i = 0; i < devSns.size(); i++) {
                        sn = devSns.get(i);
                        if (i == 0) {
                            builder.append(sn);
                        }
                        else {
                            builder.append(",").append(sn);
                        }
                    }
                    CopyLinkTextHelper.getInstance(mActivity).CopyText(builder.toString());
                    WXShareUtil.getInstance().toWXOpenCustomerServiceChat();
                });
        dialog.show();
        // The dialog is stored in noticeDialog so that the next showNoticeDialog call dismisses it
        // rather than stacking on top of it.
        noticeDialog = dialog;
    }

    /**
     * Uploads one cached device to the shop through EngineeringMethods.addDevice, and every
     * outcome ends in onRetrieveResult. alert is true for bulk uploads, where a network error is
     * reported as a plain add failure. It is false for a single retry, where connectivity is
     * checked first to choose between the network-error and add-failure texts.
     */
    public final void addRetrievedDevice(final XiaobeiOpeningDevice device, final boolean alert) {
        HttpObserverImpl<BaseResponse> observer = new HttpObserverImpl<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (isDestroyView) {
                    return;
                }

                int retCode = response.getCode();
                // Codes 0 and 20 count as success. Any other code is a failure, and its message
                // comes from OasisUtil.specialDealReqMessage with a fallback string.
                if (retCode != 0 && retCode != 20) {//添加失败
                    String errMsg = OasisUtil.specialDealReqMessage(response.getMessage(), R.string.oasis_add_failure);
                    onRetrieveResult(device, errMsg);
                    return;
                }

                // Code 20 still counts as success but also shows the server's message in a
                // single-button dialog.
                if (retCode == 20) {//添加成功并提示返回信息
                    String text = getString(R.string.oasis_add_success_s, response.getMessage());
                    showNoticeDialog(text).setMsgGravityByLine().setHideCancelView(true).show();
                }
                onRetrieveResult(device, "success");
                DeviceAddMessage msg = new DeviceAddMessage();
                msg.setShopId(shopInfo.getShopId());
                // msgFrom is left empty here, while reqImportResultSuccess sends the class name,
                // so receivers can tell the two sources apart.
                msg.setMsgFrom("");
                EventBus.getDefault().post(msg);
            }

            @Override
            public void onError(Throwable e) {
                if (isDestroyView) {
                    return;
                }
                if (alert) {
                    onRetrieveResult(device, getString(R.string.oasis_add_failure));
                }
                else {
                    // hideLoadingView is called only on this path before the result is applied.
                    NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean available) {
                            if (isDestroyView) {
                                return;
                            }
                            hideLoadingView();
                            String text;
                            if (available) {
                                text = getString(R.string.oasis_add_failure);
                            }
                            else {
                                text = getString(R.string.oasis_network_error);
                            }
                            onRetrieveResult(device, text);
                        }
                    });
                }
            }
        };

        // The flag is set before the request, so even a failed upload reports an import attempt to
        // the previous screen.
        deviceImported = true;
        AddDeviceRequest request = new AddDeviceRequest();
        request.setShopId(shopInfo.getShopId());

        ArrayList<AddDeviceRequest.Data> dataList = new ArrayList<>();
        request.setData(dataList);
        AddDeviceRequest.Data data = request.getDataObj();
        dataList.add(data);
        // The request always carries one data block with optType 0 holding one device. The alias
        // comes from DeviceUtil.createDevName with the type and serial number, and devType is
        // fixed at 1.
        data.setOptType(0);

        ArrayList<AddDeviceRequest.Device> devList = new ArrayList<>();
        data.setDevices(devList);
        AddDeviceRequest.Device dev = request.getDeviceObj();
        devList.add(dev);
        String devSn = device.getDevSn();
        dev.setDevAlias(DeviceUtil.createDevName(device.getDevType(), devSn));
        dev.setDevSn(devSn);
        dev.setDevType(1);

        EngineeringMethods.addDevice(request, observer);
    }

    /**
     * Applies one upload or abandon outcome to both the cache and the list. The string "success"
     * compared without case means success, and any other text is a failure reason. On success the
     * device leaves openingBean and the cache is rewritten with a copy, or the key is removed when
     * none remain. On failure the reason is stored on the device and the whole bean is saved.
     */
    public final synchronized void onRetrieveResult(XiaobeiOpeningDevice device, String msg) {
        List devList = openingBean.getDevList();
        boolean success = "success".equalsIgnoreCase(msg);
        if (success) {
            devList.remove(device);
            if (devList.size() > 0) {
                XiaobeiOpeningBean tmpBean = new XiaobeiOpeningBean();
                tmpBean.setDevList(new ArrayList<>(devList));
                spUtils.setData(cacheKey, tmpBean);
            }
            else {
                spUtils.remove(cacheKey);
            }
        }
        else {
            device.setReason(msg);
            spUtils.setData(cacheKey, openingBean);
        }

        RetrieveDevBean item;
        int itemPos = -1;
        for (int i = 0; i < retrieveDevs.size(); i++) {
            item = retrieveDevs.get(i);
            // Rows are matched by reference to the same device object, not by serial number.
            if (device == item.getDevice()) {
                item.setUploading(false);
                itemPos = i;
                break;
            }
        }

        if (itemPos >= 0) {
            if (success) {
                retrieveDevs.remove(itemPos);
                retrieveAdapter.notifyItemRemoved(itemPos);

                if (retrieveDevs.size() == 0) {
                    retrieveListLayout.setVisibility(View.GONE);
                    retrieveCommonLayout.setVisibility(View.VISIBLE);
                }
                // When the first row is removed, the new first row is rebound so it can redraw in
                // the first position.
                if (itemPos == 0 && retrieveDevs.size() > 0) {
                    retrieveAdapter.notifyItemChanged(0);
                }
            }
            else {
                retrieveAdapter.notifyItemChanged(itemPos);
            }

            // The tab count is updated only when a matching row was found.
            String text = getString(R.string.oasis_retrieve_dev_s, String.valueOf(retrieveDevs.size()));
            if (retrieveDevLayout.getVisibility() == View.VISIBLE) {
                SpannableUtil.setTextBold(retrieveTabText, text);
            }
            else {
                retrieveTabText.setText(text);
            }
        }
    }

    /**
     * Starts an upload for every row that is not already uploading, so a second tap does not
     * duplicate requests. All of these use alert true, and the list is redrawn once to show the
     * uploading state.
     */
    public final void uploadAllRetrieved() {
        RetrieveDevBean item;
        for (int i = 0; i < retrieveDevs.size(); i++) {
            item = retrieveDevs.get(i);
            if (!item.isUploading()) {
                item.setUploading(true);
                addRetrievedDevice(item.getDevice(), true);
            }
        }
        retrieveAdapter.setBeanList(retrieveDevs);
    }

    public final void initValidateTab() {
        findViewById(R.id.validate_dev_tab_layout).setOnClickListener(this);
        validateTabText = findViewById(R.id.validate_tab_text_view);
        validateTabLine = findViewById(R.id.validate_tab_line_view);

        validateDevLayout = findViewById(R.id.validate_dev_layout);
        validateListLayout = findViewById(R.id.validate_list_layout);
        validateCommonLayout = findViewById(R.id.validate_common_layout);

        validateRefresh = findViewById(R.id.validate_refresh_layout);
        validateRefresh.setDisableContentWhenRefresh(true);
        validateRefresh.setEnableLoadMore(false);
        validateRefresh.setEnableRefresh(true);
        // Unlike the import tab, the validate refresh has no guard, so it can overlap a delete or
        // validate request.
        validateRefresh.setOnRefreshListener(refreshLayout -> {
            validateRefreshing = true;
            refreshValidateList();
        });

        RecyclerView recycler = findViewById(R.id.validate_recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.setItemAnimator(null);
        validateDevs = new Vector<>();
        validateAdapter = new ValidateDevListAdapter(mActivity, validateDevs);
        recycler.setAdapter(validateAdapter);
        // Delete confirms first and then sends the selected serial number with a loading overlay.
        // Validate opens the credential popup with the password cleared and hidden, but the
        // previous username is left in place.
        validateAdapter.setOnItemClickListener((viewId, bean) -> {
            if (viewId == R.id.delete_dev_view) {
                selectedValidateDev = bean;
                showNoticeDialog(R.string.oasis_if_delete_dev).setSureView(v -> {
                    if (selectedValidateDev == null) {
                        return;
                    }
                    validateLoading.setLoadingMsg(R.string.oasis_delete_device);
                    validateLoading.showLoading();
                    mPresenter.deleteValidateDev(selectedValidateDev.getDevSN());
                }).show();
            }
            else if (viewId == R.id.validate_view) {
                selectedValidateDev = bean;
                passwordEdit.setText("");
                passwordVisible = false;
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showHidePswView.setImageResource(R.mipmap.oasis_psw_hide_img);
                popupLayout.setVisibility(View.VISIBLE);
            }
        });

        validateCommonImage = findViewById(R.id.validate_common_image_view);
        validateCommonText = findViewById(R.id.validate_common_text_view);
        findViewById(R.id.validate_refresh_view).setOnClickListener(new OasisClickListener() {
            @Override
            public void onViewClick() {
                refreshValidateList();
            }
        });

        validateLoading = findViewById(R.id.validate_loading_view);
        popupLayout = findViewById(R.id.popup_layout);
        popupLayout.setOnClickListener(this);
        usernameEdit = findViewById(R.id.dev_username_edit_view);
        passwordEdit = findViewById(R.id.dev_psw_edit_view);
        showHidePswView = findViewById(R.id.show_hide_psw_view);
        usernameEdit.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence text, int start, int end, Spanned dest, int dstart, int dend) {
                        // Any inserted chunk containing whitespace is dropped whole. For example,
                        // pasting "ab c" inserts nothing, while typing "abc" passes, and a null
                        // return keeps the input as typed. The length filter then caps the
                        // username at 64 characters.
                        if (text != null && text.length() > 0) {
                            Pattern pattern = Pattern.compile("\\s");
                            Matcher matcher = pattern.matcher(text.toString());
                            if (matcher.find()) {
                                return "";
                            }
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(64)
        });
        passwordEdit.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence text, int start, int end, Spanned dest, int dstart, int dend) {
                        if (text != null && text.length() > 0) {
                            Pattern pattern = Pattern.compile("\\s");
                            Matcher matcher = pattern.matcher(text.toString());
                            if (matcher.find()) {
                                return "";
                            }
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(128)
        });
        findViewById(R.id.close_view).setOnClickListener(new OasisClickListener() {
            @Override
            public void onViewClick() {
                hideSoftKeyboard();
                popupLayout.setVisibility(View.GONE);
            }
        });
        showHidePswView.setOnClickListener(v -> {
            int index = passwordEdit.getSelectionStart();
            // The assignment inside the condition flips the flag first, so the branch reflects the
            // new state.
            if (passwordVisible = !passwordVisible) {//显示密码明文
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showHidePswView.setImageResource(R.mipmap.oasis_psw_display_img);
            }
            else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showHidePswView.setImageResource(R.mipmap.oasis_psw_hide_img);
            }
            // Changing the transformation method resets the cursor, so the earlier position is
            // restored and clamped to 0 through the text length. For example, a saved index of -1
            // becomes 0.
            passwordEdit.setSelection(Math.min(passwordEdit.getText().length(), Math.max(0, index)));
        });
        findViewById(R.id.validate_dev_view).setOnClickListener(new OasisClickListener() {
            @Override
            public void onViewClick() {
                hideSoftKeyboard();
                submitValidateCredentials();
            }
        });
    }

    public final void refreshValidateList() {
        if (!validateRefreshing) {
            validateLoading.setLoadingMsg(R.string.oasis_loading);
            validateLoading.showLoading();
        }
        mPresenter.getValidateDevList(shopInfo);
    }

    /**
     * Trims both fields and re-checks the filter limits. With no selected device it just closes
     * the popup. admin and root are submitted straight away, and any other name first shows a
     * warning dialog.
     */
    public final void submitValidateCredentials() {
        String username = EditTextUtil.getTrimmedText(usernameEdit);
        String password = EditTextUtil.getTrimmedText(passwordEdit);
        if (username.length() > 64) {
            ToastUtil.showToastBottom(R.string.oasis_dev_username_rule);
            return;
        }
        if (password.length() > 128) {
            ToastUtil.showToastBottom(R.string.oasis_dev_psw_rule);
            return;
        }

        if (selectedValidateDev == null) {
            popupLayout.setVisibility(View.GONE);
            return;
        }

        if ("admin".equals(username) || "root".equals(username)) {
            confirmValidateLogin(false, username, password, null);
        }
        else {
            // When the name equals the app login user, the dialog has no cancel button and
            // confirmValidateLogin returns at once, so the popup stays open for another name.
            boolean isUserName = username.equals(UserManager.getUserName());
            showNoticeDialog(isUserName ? R.string.oasis_add_dev_tip_2 : R.string.oasis_add_dev_tip_1)
                    .setMsgGravity(Gravity.START).setHideCancelView(isUserName)
                    .setSureView(v -> confirmValidateLogin(isUserName, username, password, v))
                    .show();
        }
    }

    /**
     * Sends a check for the one selected device. Authentication is requested only when a password
     * was entered, so an empty password sends auth false with the username.
     */
    private void confirmValidateLogin(boolean isUserName, String username, String password, View v) {
        if (isUserName) {//登录账号等同于管理账号，不执行校验
            return;
        }
        validateLoading.setLoadingMsg(R.string.oasis_app_edit);
        validateLoading.showLoading();
        popupLayout.setVisibility(View.GONE);

        ArrayList<String> devList = new ArrayList<>();
        devList.add(selectedValidateDev.getDevSN());

        ReqValidateDev request = new ReqValidateDev();
        request.setAuth(password.length() > 0);
        request.setUser(username);
        request.setPassword(password);
        request.setDevSnList(devList);
        mPresenter.reqValidateDev(request);
    }

    @Override
    public void getValidateDevListSuccess(List<ValidateDevBean> devList) {
        // The old size is saved before clearing so that a shrinking list can be detected below.
        // For example, going from 3 to 2 sets hasImported, while the first load from 0 never does.
        int oldSize = Math.max(validateDevs.size(), validateBaseSize);
        validateBaseSize = 0;
        validateDevs.clear();
        if (ArrayUtil.isEmpty(devList)) {
            validateListLayout.setVisibility(View.GONE);
            validateCommonLayout.setVisibility(View.VISIBLE);
            validateCommonImage.setImageResource(R.mipmap.oasis_no_dev_img);
            validateCommonText.setText(R.string.oasis_no_validate_dev);
        }
        else {
            validateDevs.addAll(devList);
            validateListLayout.setVisibility(View.VISIBLE);
            validateCommonLayout.setVisibility(View.GONE);

            ArrayList<LongStrBean> devSnList = new ArrayList<>();
            for (ValidateDevBean bean : validateDevs) {
                // Devices with validate status 2 are looked up again with their last validate time
                // and serial number. reqValidateLogSuccess then replaces their status with the log
                // result.
                if (bean.getValidateStatus() == 2) {
                    devSnList.add(new LongStrBean(bean.getLastValidateTime(), bean.getDevSN()));
                }
            }
            if (devSnList.size() > 0) {
                mPresenter.reqValidateLog(shopInfo, devSnList);
            }
        }

        hasImported = hasImported || validateDevs.size() < oldSize;
        String text = getString(R.string.oasis_validate_dev_s, String.valueOf(validateDevs.size()));
        if (validateDevLayout.getVisibility() == View.VISIBLE) {
            SpannableUtil.setTextBold(validateTabText, text);
        }
        else {
            validateTabText.setText(text);
        }

        validateAdapter.setBeanList(validateDevs);
        if (validateRefreshing) {
            validateRefreshing = false;
            validateRefresh.finishRefresh();
        }
        validateLoading.setVisibility(View.GONE);
        if (loadPending) {
            onLoadFinished();
        }
    }

    @Override
    public void getValidateDevListFailure(int code, String msg) {
        if (validateRefreshing) {
            validateRefreshing = false;
            validateRefresh.finishRefresh(false);
        }

        // As on the import tab, a failure keeps any existing rows and shows a toast. Only an empty
        // list switches to the error layout.
        if (ArrayUtil.isEmpty(validateDevs)) {
            validateListLayout.setVisibility(View.GONE);
            validateCommonLayout.setVisibility(View.VISIBLE);
            String text = getString(R.string.oasis_validate_dev_default);
            if (validateDevLayout.getVisibility() == View.VISIBLE) {
                SpannableUtil.setTextBold(validateTabText, text);
            }
            else {
                validateTabText.setText(text);
            }
            validateCommonImage.setImageResource(R.mipmap.oasis_sp_fail_img);
            String reason;
            if (RequestStatus.isSpecialErrorCode(code)) {
                reason = getString(R.string.oasis_load_fail_refresh_s, msg);
            }
            else {
                reason = getString(R.string.oasis_load_fail_refresh);
            }
            validateCommonText.setText(reason);
        }
        else {
            validateListLayout.setVisibility(View.VISIBLE);
            validateCommonLayout.setVisibility(View.GONE);
            ToastUtil.showToastBottom(msg);
        }
        validateLoading.setVisibility(View.GONE);
        if (loadPending) {
            onLoadFinished();
        }
    }

    @Override
    public void reqValidateDevSuccess(BoolStrBean validateResult) {
        validateLoading.hideLoading();
        String text;
        // A false status with no message falls back to the generic failure text. Every outcome
        // reloads the list after the dialog is confirmed.
        if (validateResult.isStatus()) {
            text = getString(R.string.oasis_edit_success);
        }
        else if (TextUtils.isEmpty(validateResult.getStrValue())) {
            text = getString(R.string.oasis_edit_failure);
        }
        else {
            text = validateResult.getStrValue();
        }
        showNoticeDialog(text).setHideCancelView(true)
                .setSureView(v -> resetValidateList())
                .show();
    }

    @Override
    public void reqValidateDevFailure(int code, String msg) {
        validateLoading.hideLoading();
        showNoticeDialog(msg).setHideCancelView(true)
                .setSureView(v -> {
                    // After a special error code the list is left as it is. Other failures reload
                    // it once confirmed.
                    if (!RequestStatus.isSpecialErrorCode(code)) {
                        resetValidateList();
                    }
                }).show();
    }

    @Override
    public void deleteValidateDevSuccess(BoolStrBean deleteResult) {
        validateLoading.hideLoading();
        String text;
        if (deleteResult.isStatus()) {
            text = getString(R.string.oasis_remove_success);
        }
        else if (TextUtils.isEmpty(deleteResult.getStrValue())) {
            text = getString(R.string.oasis_remove_failure);
        }
        else {
            text = deleteResult.getStrValue();
        }
        showNoticeDialog(text).setHideCancelView(true)
                .setSureView(v -> resetValidateList())
                .show();
    }

    @Override
    public void deleteValidateDevFailure(int code, String msg) {
        validateLoading.hideLoading();
        showNoticeDialog(msg).setHideCancelView(true)
                .setSureView(v -> {
                    if (!RequestStatus.isSpecialErrorCode(code)) {
                        resetValidateList();
                    }
                }).show();
    }

    @Override
    public void reqValidateLogSuccess(List<ValidateLogBean> logList) {
        if (ArrayUtil.isNotEmpty(logList)) {
            // Only devices still at status 2 are updated. When several log entries share a serial
            // number, the last one in logList wins.
            for (ValidateDevBean devBean : validateDevs) {
                if (devBean.getValidateStatus() != 2) {
                    continue;
                }
                for (ValidateLogBean logBean : logList) {
                    if (logBean.getDevSN().equalsIgnoreCase(devBean.getDevSN())) {
                        devBean.setValidateStatus(logBean.getResult());
                    }
                }
            }
        }
        validateAdapter.setBeanList(validateDevs);
    }

    @Override
    public void reqValidateLogFailure(int code, String msg) {
        LogUtil.e("reqValidateLogFailure");
    }

    /**
     * Clears the rows and hides both the list and the empty layout, then reloads with the loading
     * view shown.
     */
    public final synchronized void resetValidateList() {
        validateBaseSize = Math.max(validateBaseSize, validateDevs.size());
        validateDevs.clear();
        validateAdapter.setBeanList(validateDevs);
        String text = getString(R.string.oasis_validate_dev_default);
        if (validateDevLayout.getVisibility() == View.VISIBLE) {
            SpannableUtil.setTextBold(validateTabText, text);
        }
        else {
            validateTabText.setText(text);
        }
        validateListLayout.setVisibility(View.GONE);
        validateCommonLayout.setVisibility(View.GONE);
        refreshValidateList();
    }

    /**
     * Counts down the initial loads, for example 3 to 2 to 1, and then on the third call reaches 0
     * and clears loadPending. At that point it opens the first non-empty tab in the order import,
     * retrieve, validate, falls back to import, then reveals the content.
     */
    public final synchronized void onLoadFinished() {
        if (pendingLoads > 1) {
            pendingLoads--;
        }
        else {
            pendingLoads = 0;
            loadPending = false;
            if (discoveredDevs.size() > 0) {
                showImportTab();
            }
            else if (retrieveDevs.size() > 0) {
                importDevLayout.setVisibility(View.GONE);
                retrieveDevLayout.setVisibility(View.VISIBLE);
                validateDevLayout.setVisibility(View.GONE);
                selectTab(importTabText, importTabLine);
                SpannableUtil.setTextBold(retrieveTabText, retrieveTabText.getText().toString());
                retrieveTabLine.setVisibility(View.VISIBLE);
                selectTab(validateTabText, validateTabLine);
            }
            else if (validateDevs.size() > 0) {
                importDevLayout.setVisibility(View.GONE);
                retrieveDevLayout.setVisibility(View.GONE);
                validateDevLayout.setVisibility(View.VISIBLE);
                selectTab(importTabText, importTabLine);
                selectTab(retrieveTabText, retrieveTabLine);
                SpannableUtil.setTextBold(validateTabText, validateTabText.getText().toString());
                validateTabLine.setVisibility(View.VISIBLE);
            }
            else {//默认停留在发现未导入设备tab
                showImportTab();
            }

            contentLayout.setVisibility(View.VISIBLE);
            hideLoadingView();
        }
    }

    /**
     * Setting the text from toString() drops the bold span, so the tab looks unselected while
     * keeping its label and count.
     */
    public static void selectTab(TextView textView, View lineView) {
        textView.setText(textView.getText().toString());
        lineView.setVisibility(View.GONE);
    }

    public final void showImportTab() {
        importDevLayout.setVisibility(View.VISIBLE);
        retrieveDevLayout.setVisibility(View.GONE);
        validateDevLayout.setVisibility(View.GONE);

        SpannableUtil.setTextBold(importTabText, importTabText.getText().toString());
        importTabLine.setVisibility(View.VISIBLE);
        selectTab(retrieveTabText, retrieveTabLine);
        selectTab(validateTabText, validateTabLine);
    }

    /**
     * Keeps at most one notice dialog on screen by dismissing the previous one first. An Integer
     * is treated as a string resource id and anything else is converted with toString(). The
     * dialog cannot be cancelled by Back or an outside tap, and callers chain their buttons and
     * call show().
     */
    public final synchronized NewNoticeDialog showNoticeDialog(Object content) {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        String message;
        if (content instanceof Integer) {
            message = getString((int) content);
        }
        else {
            message = content.toString();
        }
        NewNoticeDialog dialog = NewNoticeDialog.getInstance(mActivity)
                .setMessage(message)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        noticeDialog = dialog;
        return dialog;
    }

    @Override
    public void enableAutoRegisterTempSuccess() {
        autoRegisterRetries = 0;
        LogUtil.e("成功：开启临时自动注册");
    }

    @Override
    public void enableAutoRegisterTempFailure(int code, String msg) {
        LogUtil.e("失败：开启临时自动注册");
        // Allows two retries after the first failure. For example, counts 0 to 1 and 1 to 2
        // re-send the request, and a third failure at 2 resets the counter and gives up.
        if (autoRegisterRetries >= 2) {//失败重试2次
            autoRegisterRetries = 0;
        }
        else {
            autoRegisterRetries++;
            mPresenter.enableAutoRegisterTemp(shopInfo.getShopId());
        }
    }

    // Static accessors for the poll tasks and callbacks in fenbevel.minmode.
    public static boolean isViewGoneOnSubmit(NewImportDevFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewGoneOnRefresh(NewImportDevFragment fragment) {
        return fragment.isDestroyView;
    }

    public static INewImportDevFPresenter presenterOf(NewImportDevFragment fragment) {
        return fragment.mPresenter;
    }

    public static INewImportDevFPresenter presenterOfSync(NewImportDevFragment fragment) {
        return fragment.mPresenter;
    }

    public static INewImportDevFPresenter presenterOfAsync(NewImportDevFragment fragment) {
        return fragment.mPresenter;
    }

    public static XiaobeiOpeningBean getOpeningBean(NewImportDevFragment fragment) {
        return fragment.openingBean;
    }

    public static Vector<RetrieveDevBean> getRetrieveDevs(NewImportDevFragment fragment) {
        return fragment.retrieveDevs;
    }

    public static OtherStacksActivity getHostActivity(NewImportDevFragment fragment) {
        return fragment.mActivity;
    }
}
