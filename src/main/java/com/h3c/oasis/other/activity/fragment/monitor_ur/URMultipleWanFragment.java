/*
 * Lets the user choose how a router with several WAN ports shares its traffic: load balancing by
 * each WAN's upstream bandwidth, or primary and backup lines by priority. The shop and device come
 * from the sticky URMultipleWanMessage that URWanManageFragment posts before opening this screen.
 * The policy reply (URMultiple: mode and one rule per WAN) fills wanList through WanListObserver
 * and handleWanPolicyResponse; the mode rows are Policy items whose name is the mode text and
 * whose currentPolicy is the chosen one, as PolicyAdapter expects. In bandwidth mode each WAN has
 * an editable weight (UpstreamBandwidthAdapter), in priority mode the WANs are dragged into order
 * and WanPriorityAdapter derives each metric from the row. Save sends the mode and the rules with
 * EngineeringMethods.saveWanPolicy.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.URMultipleWanMessage;
import com.h3c.oasis.other.domain.min_mode.Policy;
import com.h3c.oasis.other.domain.min_mode.URMultiple;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import fenbevel.adapter4.PolicyAdapter;
import fenbevel.adapter4.UpstreamBandwidthAdapter;
import fenbevel.adapter4.WanPriorityAdapter;
import fenbevel.channel_drag.ChannelDragCallback;
import fenbevel.wan.DefaultResponseObserver;
import fenbevel.wan.WanListObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class URMultipleWanFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements
        View.OnClickListener, OnRefreshListener {

    /**
     * Policy mode sent and received with the rules: 1 shares traffic by each WAN's upstream
     * bandwidth (weight), 2 uses the WANs as primary and backup lines by priority (metric).
     */
    public static final int MODE_BANDWIDTH = 1;
    public static final int MODE_PRIORITY = 2;

    public ShopInfoBean shopInfo;
    public DeviceInfoBean deviceInfo;
    /**
     * Mode of the rows currently shown and sent on save.
     */
    public int mode = MODE_BANDWIDTH;
    /**
     * The two mode rows; PolicyAdapter checks the row whose name equals its currentPolicy.
     */
    public List<Policy> policyModes;
    /**
     * One rule per WAN from the last policy reply; refilled in place on every reload and shared by
     * both rule adapters.
     */
    public final List<Policy> wanList = new ArrayList<>();

    public PolicyAdapter policyAdapter;
    public UpstreamBandwidthAdapter bandwidthAdapter;
    public WanPriorityAdapter priorityAdapter;
    public RecyclerView wanRecycler;
    public SmartRefreshLayout refreshLayout;
    public FrameLayout commonLayout;
    public LinearLayout reqErrorLayout;
    public LinearLayout networkErrorLayout;
    public View bottomLayout;
    /**
     * True while a pull-to-refresh is running, so the refresh header shows progress instead of
     * the loading view.
     */
    public boolean refreshing;

    @Override
    public int getContentView() {
        return R.layout.fragment_ur_multiple_wan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without the sticky message there is no device to query, so the screen closes.
        if (shopInfo == null || deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initLoadingView();
        initBackView(this);
        initTitleView(R.string.ur_multiple_wan_title);
        commonLayout = findViewById(R.id.common_layout);
        reqErrorLayout = findViewById(R.id.req_error_layout);
        networkErrorLayout = findViewById(R.id.network_error_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        findViewById(R.id.refresh_view).setOnClickListener(this);
        findViewById(R.id.refresh_view_1).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        commonLayout.setVisibility(View.GONE);
        reqErrorLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        policyModes = new ArrayList<>();
        policyModes.add(newModeRow(R.string.ur_wan_policy_bandwidth));
        policyModes.add(newModeRow(R.string.ur_wan_policy_priority));
        RecyclerView policyRecycler = findViewById(R.id.policy_recycler);
        policyAdapter = new PolicyAdapter(mActivity, policyModes, R.layout.item_ur_wan_policy);
        policyRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        policyRecycler.setAdapter(policyAdapter);
        // Tapping a mode row checks it and switches the WAN rows to that mode's editor.
        policyAdapter.setOtherClickListener((viewId, position, policy) -> selectMode(position == 0 ? MODE_BANDWIDTH : MODE_PRIORITY));

        wanRecycler = findViewById(R.id.wan_recycler);
        wanRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // Drags start only from WanPriorityAdapter rows, which call startDrag on touch.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ChannelDragCallback());
        itemTouchHelper.attachToRecyclerView(wanRecycler);
        bandwidthAdapter = new UpstreamBandwidthAdapter(mActivity, R.layout.item_ur_upstream_bandwidth);
        priorityAdapter = new WanPriorityAdapter(mActivity, R.layout.item_ur_wan_priority, itemTouchHelper);
        reloadData();
    }

    private Policy newModeRow(int nameId) {
        Policy row = new Policy();
        row.setIfName(getString(nameId));
        return row;
    }

    /**
     * Marks the mode row, then shows the WAN rules with the editor of that mode; both adapters
     * hold the same wanList.
     */
    public final void selectMode(int newMode) {
        mode = newMode;
        String current = policyModes.get(newMode == MODE_PRIORITY ? 1 : 0).getIfName();
        for (Policy row : policyModes) {
            row.setCurrentPolicy(current);
        }
        policyAdapter.notifyDataSetChanged();
        if (newMode == MODE_PRIORITY) {
            priorityAdapter.setData(wanList);
            wanRecycler.setAdapter(priorityAdapter);
        } else {
            bandwidthAdapter.setData(wanList);
            wanRecycler.setAdapter(bandwidthAdapter);
        }
    }

    /**
     * The device sync runs beside the policy request; only the policy reply updates the screen.
     */
    public final void reloadData() {
        if (!refreshing) showLoadingView();
        EngineeringMethods.syncDevice(shopInfo, deviceInfo, new DefaultResponseObserver());
        EngineeringMethods.getWanPolicy(shopInfo, deviceInfo, new WanListObserver(this, wanList));
    }

    /**
     * Applies a policy reply: code 0 with data refills wanList with the device's rules (ordered by
     * metric for the priority editor) and selects the device's mode; anything else shows the
     * request-error panel. Replies for a destroyed view are dropped.
     */
    public static void handleWanPolicyResponse(URMultipleWanFragment fragment, BaseJsonResponse response, List wanList) {
        if (fragment.isDestroyView) return;
        fragment.stopLoadingState();
        if (response.getCode() == 0 && response.getData() != null) {
            URMultiple multiple = (URMultiple) response.getData();
            wanList.clear();
            if (multiple.getRules() != null) {
                wanList.addAll(multiple.getRules());
            }
            if (multiple.getMode() == MODE_PRIORITY) {
                wanList.sort((a, b) -> Integer.compare(((Policy) a).getMetric(), ((Policy) b).getMetric()));
            }
            fragment.commonLayout.setVisibility(View.GONE);
            fragment.bottomLayout.setVisibility(wanList.isEmpty() ? View.GONE : View.VISIBLE);
            fragment.selectMode(multiple.getMode() == MODE_PRIORITY ? MODE_PRIORITY : MODE_BANDWIDTH);
        } else {
            fragment.commonLayout.setVisibility(View.VISIBLE);
            fragment.reqErrorLayout.setVisibility(View.VISIBLE);
            fragment.networkErrorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * After a failed load, the network check picks the panel: request error when the network is
     * up, network error when it is down. Both panels carry the retry button that reloads.
     */
    public static void checkNetworkAndRetry(URMultipleWanFragment fragment) {
        if (fragment.isDestroyView) return;
        NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
            @Override
            public void onNext(Boolean isNetworkAvailable) {
                if (fragment.isDestroyView) return;
                fragment.stopLoadingState();
                fragment.commonLayout.setVisibility(View.VISIBLE);
                fragment.reqErrorLayout.setVisibility(isNetworkAvailable ? View.VISIBLE : View.GONE);
                fragment.networkErrorLayout.setVisibility(isNetworkAvailable ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) return;
        int id = v.getId();
        hideSoftKeyboard();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.refresh_view || id == R.id.refresh_view_1) {
            reloadData();
        } else if (id == R.id.save) {
            save();
        }
    }

    /**
     * In bandwidth mode every WAN needs an upstream bandwidth of 1 to 1000; an empty or
     * unreadable field holds -1 and stops the save. Priority mode sends the metrics the priority
     * rows were given.
     */
    public final void save() {
        if (wanList.isEmpty()) return;
        if (mode == MODE_BANDWIDTH) {
            for (Policy policy : wanList) {
                if (policy.getWeight() < 1 || policy.getWeight() > 1000) {
                    ToastUtil.showToastBottom(R.string.up_enter_0_1000_integer);
                    return;
                }
            }
        }
        if (!refreshing) showLoadingView(R.string.configuration_issuing_in_progress);
        EngineeringMethods.saveWanPolicy(shopInfo, deviceInfo, mode, wanList, new HttpObserverImpl<BaseJsonResponse>() {
            @Override
            public void onNext(BaseJsonResponse baseJsonResponse) {
                if (isDestroyView) return;
                stopLoadingState();
                if (baseJsonResponse.getCode() == 0) {
                    showIssuedDialog();
                } else if (baseJsonResponse.getCode() == 1 && !TextUtils.isEmpty(baseJsonResponse.getMessage())) {
                    NewNoticeDialog.getInstance(mActivity)
                            .setMessage(baseJsonResponse.getMessage())
                            .setHideCancelView(true).show();
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_save_failure);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isNetworkAvailable) {
                        if (isDestroyView) return;
                        stopLoadingState();
                        // A timeout may still mean the device received the configuration.
                        if (isNetworkAvailable && throwable instanceof SocketTimeoutException) {
                            showIssuedDialog();
                        } else {
                            ToastUtil.showToastBottom(R.string.oasis_save_failure);
                        }
                    }
                });
            }
        });
    }

    private void showIssuedDialog() {
        NewNoticeDialog.getInstance(mActivity)
                .setMessage(R.string.configuration_has_been_issued_and_will_take_effect_in_1_minute)
                .setHideCancelView(true).setCanceledOnTouchOutside(false).setCancelable(false)
                .setSureView(v -> reloadData()).show();
    }

    public final void stopLoadingState() {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        reloadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before initView delivers the sticky message, so shop and device are set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().removeStickyEvent(URMultipleWanMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(URMultipleWanMessage event) {
        EventBus.getDefault().removeStickyEvent(event);
        this.shopInfo = event.getShopInfoBean();
        this.deviceInfo = event.getDeviceInfoBean();
    }
}
