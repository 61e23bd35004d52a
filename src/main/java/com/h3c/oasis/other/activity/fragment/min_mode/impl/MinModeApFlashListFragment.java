/*
 * Shows the online APs of one shop in a searchable list and lets the user make one AP or all
 * listed APs flash their LED. Startup relies on a sticky EventBus message that fills shopInfoBean
 * before initView runs. loadApList asks the presenter for the AP list, then
 * getAllTypeApListOfShopSuccess fetches recent flash times from EngineeringMethods and merges them
 * into the ApInfoBean items before they reach ApFlashListAdapter. When every listed AP flashed within
 * the last minute, mHandler runs a once-per-second countdown that disables the "all open flash"
 * button until the window ends. Per-row clicks go to ApFlashClickListener, which uses the static
 * helpers at the bottom of the class.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApFlashListFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApFlashListMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.min_mode.LedApInfo;
import com.h3c.oasis.other.domain.min_mode.RequestLedListFlashApp;
import com.h3c.oasis.other.domain.min_mode.RequestShopId;
import com.h3c.oasis.other.domain.min_mode.RequstLedFlashApp;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeApFlashListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.adapter4.ApFlashListAdapter;
import fenbevel.minmode.TextInputChecker;
import fenbevel.minmode2.MinModeApFlashListPresenter;
import fenbevel.util.EditTextHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述：发起指灯
 */

public class MinModeApFlashListFragment extends BaseStacksFragment<IMinModeApFlashListFragmentPresenter, OtherStacksActivity> implements IMinModeApFlashListFragmentView, View.OnClickListener, OnRefreshListener {

    /**
     * Shop whose APs are listed, set by onParamsEvent; initView closes the fragment when it is
     * still null.
     */
    public ShopInfoBean shopInfoBean;

    /**
     * List view backed by adapter, which shows either apList itself or a filtered copy while a
     * search term is entered.
     */
    public RecyclerView recyclerView;

    //ap设备列表
    public ArrayList apList;
    //ap指灯列表适配器
    public ApFlashListAdapter adapter;
    /**
     * Pull-to-refresh container; only refresh is enabled, load-more stays off.
     */
    public SmartRefreshLayout refreshLayout;

    public LinearLayout noDeviceLayout;
    public TextView noDeviceTextView;

    public TextView allOpenFlashButton;
    public EditText searchEditText;
    /**
     * True while a pull-to-refresh load is running, so stopRefreshOrLoading closes the refresh
     * header instead of the loading view.
     */
    public boolean refreshing;

    /**
     * Timestamp of the newest list request; getAllTypeApListOfShopFailure drops failures whose
     * timestamp differs.
     */
    public long requestTime;

    /**
     * True while the search box holds a non-blank term; it picks between the "none found" and
     * "none in shop" empty texts.
     */
    public boolean searching;

    /**
     * Drives the all-flash countdown: each what == 2 message carries the seconds left in arg1 and
     * schedules the next tick one second later.
     */
    public Handler mHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks that arrive after the view is gone stop here, so the chain ends without
            // touching released views.
            if (isViewDestroyedOnCountdown(MinModeApFlashListFragment.this)) {
                return;
            }

            // A new Message is built because the looper recycles msg once handleMessage returns,
            // so msg cannot be sent again.
            Message sendMessage = new Message();
            switch (msg.what) {
                // 指灯倒计时，每秒减一
                case 2:
                    sendMessage.what = 2;
                    sendMessage.arg1 = msg.arg1 - 1;
                    // Example: arg1 of 3 yields 2, so "(2S)" is shown and another tick is queued;
                    // arg1 of 1 yields 0 and the button is restored.
                    if (sendMessage.arg1 > 0) {
                        mHandler.sendMessageDelayed(sendMessage, 1000);
                        allOpenFlashButton.setText(getString(R.string.all_open_flash) + "(" + sendMessage.arg1 + "S" + ")");
                        allOpenFlashButton.setBackgroundResource(R.color.color_904f7eff);
                        // Removing the listener keeps the button inactive for the rest of the
                        // flash window.
                        allOpenFlashButton.setOnClickListener(null);
                    } else {
                        allOpenFlashButton.setText(getString(R.string.all_open_flash));
                        allOpenFlashButton.setBackgroundResource(R.color.colorPrimary);
                        // Countdown over: normal label and color return and the fragment handles
                        // clicks again.
                        allOpenFlashButton.setOnClickListener(MinModeApFlashListFragment.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.min_mode_ap_flash_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // No shop arrived through the sticky message, so there is nothing to load.
        if (shopInfoBean == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initLoadingView();

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        findViewById(R.id.back).setOnClickListener(this);

        TextView titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(R.string.oasis_ap_flash_light);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter is handed apList itself, so clearing and refilling apList later changes what
        // it shows.
        apList = new ArrayList();
        adapter = new ApFlashListAdapter(getActivity(), apList, R.layout.item_ap_flash_light);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        allOpenFlashButton = (TextView) findViewById(R.id.all_open_flash);
        allOpenFlashButton.setOnClickListener(this);

        searchEditText = (EditText) findViewById(R.id.search);
        searching = false;
        // Matches AP names against the trimmed term as a case-insensitive substring, e.g. "lob"
        // matches "Lobby-AP1"; a blank term restores the full list.
        searchEditText.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                String keyStr = s.toString().trim();
                ArrayList filterList = new ArrayList();
                if (!TextUtils.isEmpty(keyStr)) {
                    // apList is left unchanged; only the adapter gets the filtered copy.
                    for(int i = 0; i< apList.size(); i++) {
                        if (((ApInfoBean) apList.get(i)).getApName().toUpperCase().contains(keyStr.toUpperCase())) {
                            filterList.add((ApInfoBean) apList.get(i));
                        }
                    }
                    searching = true;
                    adapter.setData(filterList);
                } else {
                    searching = false;
                    adapter.setData(apList);
                }
            }
        });

        noDeviceLayout = (LinearLayout) findViewById(R.id.no_device_layout);
        noDeviceTextView = (TextView) findViewById(R.id.no_device_text_view);

        // The first load shows the full-screen loading view because refreshing is still false.
        loadApList();

        // Row clicks (the flash button or the row itself) go to ApFlashClickListener with this
        // fragment as context.
        adapter.setOtherClickListener(new ApFlashClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that ViewUtil.isClickIllegal reports, such as rapid repeats.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        hideSoftKeyboard();
        if (R.id.back == v.getId()) {
            mActivity.finishCurrFragment();
        } else if (R.id.all_open_flash == v.getId()){
            ViewUtil.showNoticeDialog(getActivity(), getString(R.string.sure_all_ap_flash), new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Counts what the adapter shows, so an empty search result also blocks the
                    // all-flash request.
                    if (adapter.getItemCount() == 0) {
                        ToastUtil.showToastBottom(getNoApTip(MinModeApFlashListFragment.this));
                        return;
                    }
                    showApLoading(MinModeApFlashListFragment.this);
                    //请求发起指灯
                    RequestLedListFlashApp bean = new RequestLedListFlashApp();
                    ArrayList<RequstLedFlashApp> ledFlashApps = new ArrayList<>();
                    // Builds one entry per AP the adapter shows, so during a search only the
                    // filtered APs are flashed, each tagged with the current user and shop.
                    for (int i = 0; i<adapter.getItemCount(); i++) {
                        RequstLedFlashApp ledFlashApp = new RequstLedFlashApp();
                        ApInfoBean item = (ApInfoBean) adapter.getData().get(i);
                        ledFlashApp.setDevModel(item.getApModel());
                        ledFlashApp.setDevName(item.getApName());
                        ledFlashApp.setSn(item.getApSN());
                        ledFlashApp.setUserName(UserManager.getUserName());
                        ledFlashApp.setShopId(getShopInfo(MinModeApFlashListFragment.this).getShopId());
                        ledFlashApps.add(ledFlashApp);
                    }
                    bean.setApLedFlashList(ledFlashApps);
                    bean.setShopId(getShopInfo(MinModeApFlashListFragment.this).getShopId());
                    // The callbacks check isDestroyView first because the response can arrive
                    // after the user left the screen.
                    EngineeringMethods.ledListFlashApp(bean, new HttpObserverImpl() {
                        @Override
                        public final void onError(Throwable e) {
                            if(isViewDestroyedOnFlashError(MinModeApFlashListFragment.this)){
                                return;
                            }
                            super.onError(e);
                            stopLoadingOf(MinModeApFlashListFragment.this);
                            ToastUtil.showToastBottom(R.string.operation_failed);
                        }

                        @Override
                        public final void onNext(Object o) {
                            BaseResponse response = (BaseJsonResponse) o;
                            if(!isViewDestroyedOnOpen(MinModeApFlashListFragment.this)){
                                stopLoadingOf(MinModeApFlashListFragment.this);
                                if (response.getCode() == 0) {
                                    ToastUtil.showToastBottom(R.string.ap_flash_open);
                                    // Reloading fetches the new flash times, so the countdown
                                    // starts when every listed AP is now inside the window.
                                    reloadApListOf(MinModeApFlashListFragment.this);
                                } else {
                                    ToastUtil.showToastBottom(response.getMessage());
                                }
                            }
                        }
                    });

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the stored sticky MinModeApFlashListMessage can set
        // shopInfoBean before initView runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // adapter is still null when initView returned early for a missing shop.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
        // Clears any queued countdown ticks so none run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().removeStickyEvent(MinModeApFlashListMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeApFlashListMessage message) {
        // Removed once consumed so a later instance does not receive the same shop again.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfoBean = message.getShopInfoBean();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Marks the load as a pull-to-refresh one so the loading view stays hidden and the refresh
        // header is closed afterwards.
        refreshing = true;
        loadApList();
    }

    @Override
    public void getAllTypeApListOfShopSuccess(long requestTime, List<ApInfoBean> apInfos) {
        // An empty result clears the list and shows an empty message; the flash-time lookup is
        // skipped.
        if(ArrayUtil.isEmpty(apInfos)) {
            stopRefreshOrLoading();
            apList.clear();
            adapter.setData(apList);
            adapter.notifyDataSetChanged();
            noDeviceLayout.setVisibility(View.VISIBLE);
            // Fills the "%s" of the chosen template with the online-label and cloud-AP strings
            // joined.
            noDeviceTextView.setText(String.format(getString(searching ? R.string.oasis_no_s_in : R.string.oasis_no_s_in_shop), new StringBuilder().append(getString(R.string.oasis_app_online)).append(getString(R.string.cloud_ap))));
            refreshLayout.setEnableLoadMore(false);

        } else {
            //获取
            RequestShopId bean = new RequestShopId();
            // Asks for recent LED flash records of the shop; both callbacks then publish apInfos
            // into apList.
            bean.setShopId(shopInfoBean.getShopId());
            EngineeringMethods.getLedFlashApp(bean, new HttpObserverImpl() {
                @Override
                public final void onError(Throwable e) {
                    if(isViewDestroyedOnOpenError(MinModeApFlashListFragment.this)){
                        return;
                    }
                    super.onError(e);
                    noDeviceLayout.setVisibility(View.GONE);
                    stopRefreshOrLoading();
                    apList.clear();
                    apList.addAll(apInfos);
                    adapter.setData(apList);
                    adapter.notifyDataSetChanged();
                    // Setting the search text to itself fires afterTextChanged again, so the
                    // filter is re-applied to the new apList.
                    if (!TextInputChecker.isEmpty(searchEditText)) {
                        searchEditText.setText(searchEditText.getText().toString());
                        EditTextHelper.moveCursorToEnd(searchEditText);
                    }
                }

                @Override
                public final void onNext(Object o) {
                    BaseJsonResponse response = (BaseJsonResponse) o;
                    if(isViewDestroyedOnApData(MinModeApFlashListFragment.this)){
                        return;
                    }

                    // time holds the shortest remaining flash window in seconds, starting at the
                    // full 60; size counts APs found inside a window.
                    int time = 60;
                    int size = 0;
                    boolean[] flashed = new boolean[apInfos.size()];
                    if (response.getCode() == 0 && response.getData() != null && ((List<LedApInfo>)response.getData()).size() > 0) {
                        List<LedApInfo> data = (List<LedApInfo>) response.getData();
                        for (int i = 0; i < data.size(); i++) {
                            for (int j = 0; j < apInfos.size(); j++) {
                                LedApInfo item = data.get(i);
                                Log.d("TAG", "onNext: " + item.getSn() + "   " + apInfos.get(j).getApSN());
                                // Serial numbers are compared ignoring case; every matching record
                                // updates that AP.
                                if (item.getSn().equalsIgnoreCase(apInfos.get(j).getApSN())) {
                                    //判断当前时间
                                    long diff = (System.currentTimeMillis() - item.getTime()) / 1000 * 1000;
                                    Log.d("TAG", "onNext: " + "当前时间：" + System.currentTimeMillis() + "  数据库返回时间： " + item.getTime());
                                    Log.d("TAG", "onNext: " + diff);
                                    // Only flashes less than 60 s old count; older ones reset the
                                    // AP's led time to 0.
                                    if (diff < 60 * 1000) {
                                        if (!flashed[j]) {
                                            flashed[j] = true;
                                            size = size + 1;
                                        }
                                        // With diff 25,000 the AP has (60,000 − 25,000) / 1000 =
                                        // 35 s left; the smallest such value across APs wins.
                                        time = Math.min(time, (int) ((60 * 1000 - diff) / 1000));
                                        apInfos.get(j).setLedTime(item.getTime());
                                    } else {
                                        apInfos.get(j).setLedTime(0L);
                                    }
                                }
                            }
                        }
                    }
                    // The button is locked only when the count of APs with an in-window flash
                    // equals the number of listed APs.
                    if (size == apInfos.size()) {
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = time;
                        // Pending ticks are dropped first so a reload never runs two countdowns at
                        // once.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendMessageDelayed(message, 1000);
                        // The first label is shown at once; the handler then counts down from
                        // here, e.g. 35S, 34S, and so on.
                        allOpenFlashButton.setText(getString(R.string.all_open_flash) + "(" + message.arg1 + "S" + ")");
                        allOpenFlashButton.setBackgroundResource(R.color.color_904f7eff);
                        allOpenFlashButton.setOnClickListener(null);
                    }
                    noDeviceLayout.setVisibility(View.GONE);
                    stopRefreshOrLoading();
                    apList.clear();
                    apList.addAll(apInfos);
                    adapter.setData(apList);
                    adapter.notifyDataSetChanged();
                    if (!TextInputChecker.isEmpty(searchEditText)) {
                        searchEditText.setText(searchEditText.getText().toString());
                        EditTextHelper.moveCursorToEnd(searchEditText);
                    }
                }
            });
        }
    }

    @Override
    public void getAllTypeApListOfShopFailure(long requestTime, int code, String message) {
        // A failure from an outdated request is ignored so it cannot override the newer request's
        // result.
        if (this.requestTime != requestTime) {
            return;
        }

        stopRefreshOrLoading();
        // The error text replaces the list only when no APs are shown; otherwise the previous list
        // stays and only a toast appears.
        if (ArrayUtil.isEmpty(apList)) {
            noDeviceLayout.setVisibility(View.VISIBLE);
            noDeviceTextView.setText(message);
        }

        ToastUtil.showToastBottom(message);
    }

    @Override
    public IMinModeApFlashListFragmentPresenter initPresenter() {
        return new MinModeApFlashListPresenter(this);
    }

    public final void stopRefreshOrLoading() {
        // Closes whichever indicator loadApList opened: the refresh header for pull-to-refresh,
        // otherwise the loading view.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    public final void loadApList() {
        // During pull-to-refresh the header already shows progress, so the loading view is not
        // shown as well.
        if(!refreshing){
            showLoadingView();
        }
        // The new timestamp makes failures of any earlier request stale.
        requestTime = System.currentTimeMillis();
        mPresenter.getAllTypeApListOfShop(requestTime, String.valueOf(makeParams()));
    }

    /**
     * Query for the presenter: the shop id as a string, the current user, online devices only,
     * first page with up to 500 entries, and empty sort, find and filter options.
     */
    private JSONObject makeParams() {
        JSONObject params = new JSONObject();
        JSONObject findOpt = new JSONObject();
        try {
            params.put("shopId", "" + shopInfoBean.getShopId());
            params.put("devSN", "");
            params.put("user", UserManager.getUserName());
            params.put("type", "online");
            params.put("active", "firstPage");
            params.put("limit", 500);
            params.put("sortName", "");
            params.put("sortRule", "");
            params.put("findOpt", findOpt);
            params.put("isInvalid", false);
            JSONArray advancedFilter = new JSONArray();
            params.putOpt("advancedFilter", advancedFilter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Static accessors like this one let the anonymous callbacks and ApFlashClickListener read
     * fragment state and call its methods.
     */
    public static boolean isViewDestroyedOnOpen(MinModeApFlashListFragment fragment){
        return fragment.isDestroyView;
    }

    public static void stopLoadingOf(MinModeApFlashListFragment fragment){
        fragment.stopRefreshOrLoading();
    }

    public static void reloadApListOf(MinModeApFlashListFragment fragment){
        fragment.loadApList();
    }

    public static boolean isViewDestroyedOnOpenError(MinModeApFlashListFragment fragment){
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnFlashError(MinModeApFlashListFragment fragment){
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnCountdown(MinModeApFlashListFragment fragment){
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnApData(MinModeApFlashListFragment fragment){
        return fragment.isDestroyView;
    }

    public static BaseStacksFragmentActivity getStacksActivity(MinModeApFlashListFragment fragment){
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getHostActivity(MinModeApFlashListFragment fragment){
        return fragment.mActivity;
    }

    public static ShopInfoBean getShopInfo(MinModeApFlashListFragment fragment){
        return fragment.shopInfoBean;
    }

    /**
     * Builds the same empty text that getAllTypeApListOfShopSuccess shows, switching template on
     * whether a search is active.
     */
    public static String getNoApTip(MinModeApFlashListFragment fragment){
        StringBuilder deviceType = new StringBuilder().append(fragment.getString(R.string.oasis_app_online))
                .append(fragment.getString(R.string.cloud_ap));
        return String.format(fragment.getString(fragment.searching ? R.string.oasis_no_s_in : R.string.oasis_no_s_in_shop),
                deviceType);
    }

    public static void showApLoading(MinModeApFlashListFragment fragment){
        fragment.showLoadingView();
    }

    public static void closeKeyboardOf(MinModeApFlashListFragment fragment){
        fragment.hideSoftKeyboard();
    }

    public static void showListLoading(MinModeApFlashListFragment fragment){
        fragment.showLoadingView();
    }

    public static boolean isViewDestroyedFallback(MinModeApFlashListFragment fragment){
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedUnused(MinModeApFlashListFragment fragment){
        return fragment.isDestroyView;
    }

    /**
     * Gives a per-row listener (ApFlashClickListener2) access to the fragment.
     */
    public static final class ApfFlashListFragmentHolder {
        public final MinModeApFlashListFragment fragment;

        public ApfFlashListFragmentHolder(MinModeApFlashListFragment fragment) {
            this.fragment = fragment;
        }
    }
}
