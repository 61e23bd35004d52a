/*
 * Lists a shop's online APs and lets the user switch one AP's indicator LED or all of them, turn
 * the shop's scheduled LED status on or off, filter by AP name, and open a detail screen for each
 * AP. The shop arrives in a sticky MinModeApFlashDownMessage, and without it initView closes the
 * fragment. Loading is a chain: requestCronStatus fetches the schedule status and sets the switch,
 * then asks the presenter for the AP list stamped with requestTime. A non-empty list is passed on
 * to refreshApDeviceApp through ApFlashDownObserver. Opening the screen, pull-to-refresh and
 * MinModeApFlashDownUpdateMessage all restart the chain. finishRefreshOrHideLoading ends either
 * the pull animation or the loading view, depending on refreshing.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeApFlashDownFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.impl.CAPDetailFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApDetailMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApFlashDownLightMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApFlashDownMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApFlashDownUpdateMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestCloudAllApLedMode;
import com.h3c.oasis.other.domain.min_mode.RequestCloudApLedMode;
import com.h3c.oasis.other.domain.min_mode.RequestShopId;
import com.h3c.oasis.other.domain.min_mode.RequestSwitchCronStatus;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeApFlashDownFragmentPresenter;
import com.h3c.oasis.other.ui.SwitchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.ApFlashDownObserver;
import fenbevel.minmode.FlashDownCancelObserver;
import fenbevel.minmode.FlashDownLightObserver;
import fenbevel.minmode.FlashDownSetupObserver;
import fenbevel.adapter4.ApInfoAdapter;
import fenbevel.minmode2.MinModeApFlashDownPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinModeApFlashDownFragment extends BaseStacksFragment<IMinModeApFlashDownFragmentPresenter, OtherStacksActivity> implements IMinModeApFlashDownFragmentView,
        View.OnClickListener, SwitchView.OnStateChangedListener, OnRefreshListener {
    /**
     * 1 means the schedule is on. Any other value, including one from an unreadable response, is
     * shown as off.
     */
    public int cronStatus;

    public RecyclerView recyclerView;
    /**
     * The unfiltered list. Search builds separate lists for the adapter and leaves this one
     * unchanged, and an empty result clears it.
     */
    public ArrayList<ApInfoBean> apInfoList;
    public ApInfoAdapter apInfoAdapter;
    public LinearLayout noDeviceLayout;
    public TextView noDeviceTextView;
    public EditText searchEditText;
    public SmartRefreshLayout refreshLayout;

    public SwitchView switchView;
    public TextView downLightOpenText;
    public ShopInfoBean shopInfoBean;

    /**
     * Stamp of the latest load. The failure callback ignores results whose stamp differs, so an
     * older failed request cannot overwrite newer state.
     */
    public long requestTime;               //列表请求时间戳
    /**
     * True while the search box holds non-blank text. It picks the wording in
     * getOnlineApCountText.
     */
    public boolean searching = false;
    /**
     * True only between a pull-to-refresh and finishRefreshOrHideLoading. While it is set,
     * requestCronStatus skips the loading overlay.
     */
    public boolean refreshing = false;

    @Override
    public int getContentView() {
        return R.layout.min_mode_ap_down_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Every request needs the shop ID, so without a shop the fragment closes before any view
        // is set up.
        if (shopInfoBean == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initLoadingView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is used, because the list is requested as one page of at most 500
        // (see buildApListParams).
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        findViewById(R.id.back).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(R.string.oasis_ap_flash_down_light);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        apInfoList = new ArrayList<>();
        noDeviceLayout = (LinearLayout) findViewById(R.id.no_device_layout);
        noDeviceTextView = (TextView) findViewById(R.id.no_device_text_view);
        downLightOpenText = (TextView) findViewById(R.id.down_light_open);
        apInfoAdapter = new ApInfoAdapter(getActivity(), apInfoList, R.layout.item_ap_down_light);
        recyclerView.setAdapter(apInfoAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        findViewById(R.id.all_close).setOnClickListener(this);
        findViewById(R.id.all_open).setOnClickListener(this);
        findViewById(R.id.down_light_layout).setOnClickListener(this);
        switchView = (SwitchView) findViewById(R.id.switch_view);
        switchView.setOnStateChangedListener(this);

        //请求一次定时状态
        requestCronStatus();

        // A tap on the LED status icon asks for confirmation, then calls switchApLed. Any other
        // tap opens a detail screen: "cloudap" items go to CAPDetailFragment with a DeviceBean
        // built from the AP, and other items go to MinModeApDetailFragment with the bean itself.
        apInfoAdapter.setOtherClickListener((resourceId, position, data) -> {
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            if (resourceId == R.id.device_image_status) {
                // The word in the prompt follows the item's getLedMode: 1 gives the "open" string,
                // anything else gives "close". switchApLed maps the same values to "on" and "off".
                String notice = getString(R.string.whether_to_set_ap_indicators) + getString(data.getLedMode() == 1 ? R.string.oasis_app_open : R.string.oasis_app_close) + "?";
                ViewUtil.showNoticeDialog(getActivity(), notice, v -> switchApLed(data, v), v -> {
                });
            } else {
                hideSoftKeyboard();
                if ("cloudap".equals(data.getApType())) {
                    MinModeDeviceMonitorMessage event = new MinModeDeviceMonitorMessage();
                    event.setShopInfoBean(shopInfoBean);
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setDevSn(data.getApSN());
                    deviceBean.setCustomType(data.getApType());
                    deviceBean.setShopId(shopInfoBean.getShopId());
                    deviceBean.setUpAc(data.getAcName());
                    event.setDeviceBean(deviceBean);
                    // The event is posted sticky before navigating, so the next fragment still
                    // receives it when it registers.
                    EventBus.getDefault().postSticky(event);
                    mActivity.nextFragment(CAPDetailFragment.class);
                } else {
                    MinModeApDetailMessage event = new MinModeApDetailMessage();
                    event.setShopInfoBean(shopInfoBean);
                    event.setApInfoBean(data);
                    EventBus.getDefault().postSticky(event);
                    mActivity.nextFragment(MinModeApDetailFragment.class);
                }
            }
        });

        //搜索按钮
        searchEditText = (EditText) findViewById(R.id.search);
        // A new screen starts with no filter.
        searching = false;
        searchEditText.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Matching is a case-insensitive substring test on the trimmed text, so "lobby"
                // matches "Lobby-AP2". Blank text restores the full list and shows the bottom
                // controls again.
                String s = editable.toString().trim();
                List<ApInfoBean> list = new ArrayList<>();
                if (TextUtils.isEmpty(s)) {
                    searching = false;
                    apInfoAdapter.setData(apInfoList);
                    findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                    return;
                }
                for (int i = 0; i < apInfoList.size(); i++) {
                    if (apInfoList.get(i).getApName().toUpperCase().contains(s.toUpperCase())) {
                        list.add(apInfoList.get(i));
                    }
                }
                searching = true;
                apInfoAdapter.setData(list);
                // The bulk controls stay hidden while a filtered list is shown.
                findViewById(R.id.bottom_layout).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click below is ignored when ViewUtil.isClickIllegal rejects it.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        hideSoftKeyboard();
        int i = v.getId();
        if (R.id.back == i) {
            mActivity.finishCurrFragment();

        } else if (R.id.all_close == i) {
            setAllApLed(false);

        } else if (R.id.all_open == i) {
            setAllApLed(true);

        } else if (R.id.down_light_layout == i) {
            //进入指示灯定时页面
            EventBus.getDefault().postSticky(new MinModeApFlashDownLightMessage(shopInfoBean));
            // The schedule page gets the shop from the sticky message posted just before this
            // call.
            mActivity.nextFragment(MinModeAPDownLightFragment.class);

        }
    }

    @Override
    public IMinModeApFlashDownFragmentPresenter initPresenter() {
        return new MinModeApFlashDownPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate lets the pending sticky shop message set shopInfoBean
        // before the base class's onCreate runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeApFlashDownMessage event) {
        // Consumed here so the message is delivered only once.
        EventBus.getDefault().removeStickyEvent(event);
        this.shopInfoBean = event.getShopInfoBean();
    }

    @Override
    public void onDestroy() {
        // Any leftover message of this class is removed so no later screen picks it up.
        EventBus.getDefault().removeStickyEvent(MinModeApFlashDownMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Set before the chain starts, so the overlay is skipped and the pull animation is the one
        // that gets ended later.
        refreshing = true;
        requestCronStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(MinModeApFlashDownUpdateMessage event) {
        // Not sticky, so it only takes effect while this fragment is registered. When it arrives,
        // the status and the list are reloaded.
        requestCronStatus();
    }

    /**
     * 获取定时状态
     */
    public final void requestCronStatus(){
        // A pull-to-refresh already shows its own indicator, so the overlay would be redundant.
        if (!refreshing) {
            showLoadingView();
        }

        //开启请求的时间戳
        requestTime = System.currentTimeMillis();
        final long currentRequestTime = requestTime;

        RequestShopId params = new RequestShopId();
        params.setShopId(shopInfoBean.getShopId());
        EngineeringMethods.getCronStatus(params, new HttpObserverImpl() {
            @Override
            public void onNext(Object o) {
                BaseJsonResponse response = (BaseJsonResponse) o;
                // Callbacks can arrive after the view is destroyed, and this check keeps them from
                // touching released views.
                if (MinModeApFlashDownFragment.this.isDestroyView) {
                    return;
                }
                if (response.getCode() == 0) {
                    //设置定时状态
                    try{
                        // The data must be a numeric Double. Null or any other type throws, and
                        // cronStatus falls back to 0, which means off. For example, 1.0 becomes 1
                        // and opens the switch.
                        Double cronsStatusDouble = (Double)response.getData();
                        cronStatus = cronsStatusDouble.intValue();
                    }catch (Exception e){
                        cronStatus = 0;
                    }

                    if (cronStatus == 1) {
                        switchView.setOpened(true);
                        downLightOpenText.setText(R.string.already_open);
                    } else {
                        downLightOpenText.setText(R.string.not_open);
                        switchView.setOpened(false);
                    }

                } else {
                    //无法获取定时状态
                    switchView.setOpened(false);
                    // A non-zero response code shows the schedule as off.
                    downLightOpenText.setText(R.string.not_open);
                }

                //刷新完指示灯定时状态后再加载AP列表
                mPresenter.getAllTypeApListOfShop(currentRequestTime, buildApListParams(MinModeApFlashDownFragment.this, new JSONObject()).toString());
            }

            @Override
            public void onError(Throwable e) {
                if (MinModeApFlashDownFragment.this.isDestroyView) {
                    return;
                }
                super.onError(e);
                //无法获取定时状态，默认定时未开启
                switchView.setOpened(false);
                downLightOpenText.setText(R.string.not_open);
                // As on success, the AP list is still loaded, so it appears even when the status
                // is unavailable.
                mPresenter.getAllTypeApListOfShop(currentRequestTime, buildApListParams(MinModeApFlashDownFragment.this, new JSONObject()).toString());
            }
        });
    }

    @Override
    public void getAllTypeApListOfShopSuccess(long requestTime, List<ApInfoBean> apInfoBeans) {
        // With no APs, the list is cleared and the empty layout shows the "no online AP" text.
        if (ArrayUtil.isEmpty(apInfoBeans)) {
            finishRefreshOrHideLoading();
            apInfoList.clear();
            apInfoAdapter.notifyDataSetChanged();
            noDeviceLayout.setVisibility(View.VISIBLE);
            noDeviceTextView.setText(getOnlineApCountText());
            refreshLayout.setEnableLoadMore(false);
            return;
        }

        RequestShopId params = new RequestShopId();
        params.setShopId(shopInfoBean.getShopId());
        // A non-empty result is not shown here. It is handed with the shop ID to
        // refreshApDeviceApp and ApFlashDownObserver.
        EngineeringMethods.refreshApDeviceApp(params, new ApFlashDownObserver(this, apInfoBeans));
    }

    @Override
    public void getAllTypeApListOfShopFailure(long requestTime, int errorCode, String errorMessage) {
        // A failure from a superseded request is dropped without hiding any loading state.
        if (this.requestTime != requestTime) {
            return;
        }

        finishRefreshOrHideLoading();

        // The error text goes into the empty layout only when nothing is listed. Otherwise the
        // previous list stays on screen and only a toast is shown.
        if (ArrayUtil.isEmpty(apInfoList)) {
            noDeviceLayout.setVisibility(View.VISIBLE);
            noDeviceTextView.setText(errorMessage);
        }

        ToastUtil.showToastBottom(errorMessage);
    }

    @Override
    public void toggleToOn(SwitchView v) {
        hideSoftKeyboard();

        // This counts the adapter's items, which is the filtered list while searching. If there
        // are none, the switch goes back to off and a toast explains why.
        if (apInfoAdapter.getItemCount() == 0) {
            ToastUtil.showToastBottom(getOnlineApCountText());
            v.setOpened(false);
            return;
        }
        RequestSwitchCronStatus params = new RequestSwitchCronStatus();
        params.setStatus(1);
        params.setShopId(shopInfoBean.getShopId());
        params.setUserName(UserManager.getUserName());
        showLoadingView();
        // The observer receives the requested status 1.
        EngineeringMethods.switchCronStatus(params, new FlashDownLightObserver(this, 1));
    }

    @Override
    public void toggleToOff(SwitchView v) {
        hideSoftKeyboard();

        if (apInfoAdapter.getItemCount() == 0) {
            ToastUtil.showToastBottom(getOnlineApCountText());
            // With no APs, the switch goes back to on.
            v.setOpened(true);
            return;
        }
        RequestSwitchCronStatus params = new RequestSwitchCronStatus();
        params.setStatus(0);
        params.setShopId(shopInfoBean.getShopId());
        params.setUserName(UserManager.getUserName());
        showLoadingView();
        // The observer receives the requested status 0.
        EngineeringMethods.switchCronStatus(params, new FlashDownLightObserver(this, 0));
    }

    /**
     * 拼接查询AP列表参数
     */
    public static JSONObject buildApListParams(MinModeApFlashDownFragment fragment, JSONObject json) {
        // Asks for the first page of up to 500 online APs, with an empty serial and no sorting.
        // The caller's object becomes findOpt, and every call shown passes an empty one. A
        // JSONException is printed, and the object is returned as filled so far.
        JSONObject params = new JSONObject();
        try {
            params.put("shopId", fragment.shopInfoBean.getShopId()+"");
            params.put("devSN", "");
            params.put("user", UserManager.getUserName());
            params.put("type", "online");
            params.put("active", "firstPage");
            params.put("limit", 500);
            params.put("sortName", "");
            params.put("sortRule", "");
            params.put("findOpt", json);
            params.put("isInvalid", false);
            params.putOpt("advancedFilter", new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 设置所有AP指示灯
     */
    public final void setAllApLed(boolean isOpen) {
        final String notice = getString(R.string.whether_to_set_all_ap_indicators) +
                getString(isOpen ? R.string.oasis_app_open : R.string.oasis_app_close) + "?";
        // Confirming calls setAllApLedConfirmed, and cancelling does nothing.
        ViewUtil.showNoticeDialog(getActivity(), notice, v -> setAllApLedConfirmed(isOpen, v), v->{});
    }

    /**
     * 设置AP指示灯
     */
    private void switchApLed(ApInfoBean data, View view) {
        // The operation comes from the item's current getLedMode: 1 sends "on", anything else
        // sends "off".
        String operate = data.getLedMode() == 1 ? "on" : "off";
        String devSn = data.getApSN();
        showLoadingView();
        RequestCloudApLedMode params = new RequestCloudApLedMode();
        params.setOperate(operate);
        params.setDevSn(devSn);
        params.setShopId(shopInfoBean.getShopId());
        params.setUserName(UserManager.getUserName());
        EngineeringMethods.cloudApLedMode(params, new FlashDownSetupObserver(this));
    }

    /**
     * 设置所有AP指示灯确认回调
     */
    private void setAllApLedConfirmed(boolean isOpen, View v) {
        // Checked against the adapter's count, and the toast reuses the no-online-AP text.
        if (apInfoAdapter.getItemCount() == 0) {
            ToastUtil.showToastBottom(getOnlineApCountText());
            return;
        }

        String operate = isOpen ? "on" : "off";
        showLoadingView();
        RequestCloudAllApLedMode params = new RequestCloudAllApLedMode();
        params.setOperate(operate);
        params.setUserName(UserManager.getUserName());
        ArrayList<String> listSn = new ArrayList<>();
        // The serials are taken from apInfoList, the unfiltered list.
        for (int i = 0; i < apInfoList.size(); i++) {
            listSn.add(apInfoList.get(i).getApSN());
        }
        params.setDevSnList(listSn);
        params.setShopId(shopInfoBean.getShopId());
        EngineeringMethods.cloudAllApLedMode(params, new FlashDownCancelObserver(this));
    }

    public final String getOnlineApCountText() {
        StringBuilder type = new StringBuilder();
        type.append(getString(R.string.oasis_app_online));
        type.append("AP");
        // Inserts "online" plus "AP" into one of two templates: the in-search wording when
        // searching is set, otherwise the in-shop wording.
        return String.format(getString(searching ? R.string.oasis_no_s_in : R.string.oasis_no_s_in_shop), type);
    }

    public final void finishRefreshOrHideLoading() {
        // Ends the same indicator that requestCronStatus started, and clears refreshing so the
        // next load uses the overlay again.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    /**
     * Static accessors for the extracted observers (FlashDown*Observer, ApFlashDownObserver),
     * which read and drive this fragment through them.
     */
    public static void finishLoadingOf(MinModeApFlashDownFragment fragment) {
        fragment.finishRefreshOrHideLoading();
    }

    public static void requestCronStatusOf(MinModeApFlashDownFragment fragment) {
        fragment.requestCronStatus();
    }

    public static ShopInfoBean getShopInfoOf(MinModeApFlashDownFragment fragment) {
        return fragment.shopInfoBean;
    }

    public static OtherStacksActivity getActivityOf(MinModeApFlashDownFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean isViewDestroyedOnClick(MinModeApFlashDownFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnParams(MinModeApFlashDownFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnRefresh(MinModeApFlashDownFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnRequest(MinModeApFlashDownFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnSearch(MinModeApFlashDownFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnSwitch(MinModeApFlashDownFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnToggle(MinModeApFlashDownFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedOnUpdate(MinModeApFlashDownFragment fragment) {
        return fragment.isDestroyView;
    }
}
