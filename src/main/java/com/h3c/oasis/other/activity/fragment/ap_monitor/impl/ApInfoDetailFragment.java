/*
 * Shows the details of one AP and lets the user rename, delete, restart or replace it, or light
 * its LED. Its inputs arrive in a sticky ApInfoDetailMessage that onParamsEvent picks up through
 * the EventBus registration made in onCreate. loadApInfo asks the presenter for the details, and
 * the callback either fills the list directly or first queries the light status. The refreshing
 * flag decides whether the pull-to-refresh animation or the loading view is ended. A successful
 * light request starts a Timer loop of ApHeartTask runs, which the heart callbacks keep
 * rescheduling until onDestroyView cancels the timer.
 */
package com.h3c.oasis.other.activity.fragment.ap_monitor.impl;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.utils.FlowSpeedUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApInfoDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.DeviceReplaceOldApFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageReportFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.ap_monitor.RecyclerAdapterApInfo;
import com.h3c.oasis.other.domain.KeyValueBean;
import com.h3c.oasis.other.domain.message.ap_monitor.ApDeleteMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.ApInfoDetailMessage;
import com.h3c.oasis.other.domain.message.ap_monitor.BackToApReplaceMessage;
import com.h3c.oasis.other.domain.message.home.OtherChangeMessage;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteSyncRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApLightRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRenameRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRestartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.SingleApInfoRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.UpdateApLightRequest;
import com.h3c.oasis.other.domain.response.ap_monitor.ApInfoDetailBean;
import com.h3c.oasis.other.domain.response.ap_monitor.SingleApInfoBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.ap_monitor.IApInfoDetailFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Timer;

import fenbevel.monitor2.ApHeartTask;
import fenbevel.ap_monitor.ApInfoDetailPresenter;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApInfoDetailFragment extends BaseStacksFragment<IApInfoDetailFragmentPresenter, OtherStacksActivity>
        implements IApInfoDetailFragmentView, View.OnClickListener, OnRefreshListener,
        EditDialog.PositiveButtonListener, RecyclerAdapterApInfo.OtherListener {

    /**
     * Load-more is turned off in initView, so only pull-to-refresh is used.
     */
    public SmartRefreshLayout refreshLayout;

    /**
     * This AP summary comes from the sticky message, and its AC serial and AP name key every
     * request sent here, which is why renameApSuccess updates its name before reloading.
     */
    public ApInfoDetailBean apDetailBean;

    /**
     * Holds the latest detail response; its ledMode is set to -1 on arrival and overwritten with
     * the queried light status when one is fetched.
     */
    public SingleApInfoBeanData apInfo;

    /**
     * Comes from the sticky message; if it is null, initView closes the fragment at once.
     */
    public ShopInfoBean shopInfoBean;

    public RecyclerAdapterApInfo infoAdapter;

    /**
     * fillInfoItems clears and rebuilds these rows on every successful load.
     */
    public ArrayList<KeyValueBean> infoItems;

    /**
     * True from a pull-to-refresh until the detail load ends. It makes the callbacks use
     * finishRefresh instead of hideLoadingView, and makes the light, rename, delete and restart
     * actions show a wait toast instead of running.
     */
    public boolean refreshing;

    // 待修改名称的AP的新名称，用于修改名称成功之后保存
    public String mApName;

    /**
     * Shown only when isPrivate is set; clicking it opens ShopHealthManageReportFragment.
     */
    public ImageView siyecao;

    /**
     * Drives the ApHeartTask light poll. After every cancel it is set to null and a new Timer is
     * made, because a cancelled java.util.Timer rejects new tasks.
     */
    public Timer ledHeartTimer;

    /**
     * Copied from the message's isHealth flag and read only to toggle siyecao's visibility.
     */
    public boolean isPrivate;

    public ApInfoDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ap_info_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop the detail request cannot be built, so the fragment closes before any
        // view is set up.
        if (null == shopInfoBean) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.ap_info_detail_title);
        initLoadingView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // attachLayoutManager installs the manager and returns the list that is handed to the
        // adapter and later refilled by fillInfoItems.
        infoItems = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        infoAdapter = new RecyclerAdapterApInfo(mActivity, infoItems);
        infoAdapter.setListener(this);
        recyclerView.setAdapter(infoAdapter);
        // The first load runs with refreshing false, so it shows the loading view.
        loadApInfo();
        siyecao = (ImageView) findViewById(R.id.siyecao);
        if (isPrivate) {
            siyecao.setVisibility(View.VISIBLE);
        } else {
            siyecao.setVisibility(View.GONE);
        }
        siyecao.setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View v) {
                mActivity.nextFragment(ShopHealthManageReportFragment.class);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // There is only a default branch, so any view given this listener, such as the back view
        // from initBackView, closes the fragment.
        switch (v.getId()) {
            default:
                mActivity.finishCurrFragment();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers any pending sticky ApInfoDetailMessage to onParamsEvent, which
        // fills apDetailBean, shopInfoBean and isPrivate.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Removing the sticky message by class stops a stale copy from reaching the next instance.
        EventBus.getDefault().removeStickyEvent(ApInfoDetailMessage.class);
        EventBus.getDefault().unregister(this);
        // Cancelling drops any scheduled ApHeartTask, so the light poll stops with the view.
        if (null != ledHeartTimer) {
            ledHeartTimer.cancel();
            ledHeartTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public IApInfoDetailFragmentPresenter initPresenter() {
        return new ApInfoDetailPresenter(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Setting the flag before loadApInfo skips the loading view, and the detail callbacks then
        // end the pull animation instead.
        refreshing = true;
        loadApInfo();
    }

    @Override
    public void onModifyApLightEvent() {
        // While a refresh is running, the action is refused with a toast and no dialog appears.
        if (refreshing) {
            ToastUtil.showToastBottom(R.string.ap_info_detail_toast_update_and_waiting);
        } else {
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.ap_detail_info_dialog_if_open_light), true,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request names the AC by its serial as devSN and lists this
                            // single AP with its group, serial, model and name. The LED mode is
                            // sent as 2.
                            UpdateApLightRequest updateApLightRequest = new UpdateApLightRequest();
                            updateApLightRequest.setShopId(shopInfoBean.getShopId());
                            updateApLightRequest.setDevSN(apDetailBean.getAcSN());

                            ArrayList<UpdateApLightRequest.AP> apList = new ArrayList<>();

                            UpdateApLightRequest.AP ap = updateApLightRequest.getAPObj();
                            ap.setApGroupName(apDetailBean.getApGroupName());
                            ap.setApDevSN(apDetailBean.getApSN());
                            ap.setApMode(apDetailBean.getApModel());
                            ap.setApName(apDetailBean.getApName());
                            apList.add(ap);
                            updateApLightRequest.setApList(apList);
                            updateApLightRequest.setLedMode(2);

                            // The loading view stays up until updateApLightSuccess or
                            // updateApLightFailure hides it.
                            showLoadingView(R.string.ap_detail_info_open_light);

                            mPresenter.updateApLight(updateApLightRequest);
                        }
                    });
        }
    }

    @Override
    public void onModifyApNameEvent() {
        if (refreshing) {
            ToastUtil.showToastBottom(R.string.ap_info_detail_toast_update_and_waiting);
        } else {
            // The dialog is prefilled with the name from apInfo and limited to 64 characters, and
            // confirming it calls onPositiveEvent.
            ViewUtil.showEditDialog(mActivity, getString(R.string.ap_info_detail_dialog_title_modify_ap_name),
                    apInfo.getApName(), getString(R.string.hint_ap_name_rule), this).setInputMaxLength(64);
        }
    }

    @Override
    public void onReplaceEvent() {
        // Replacement is blocked only for visitor accounts, not while a refresh runs.
        if (UserManager.isVisitor()) {
            ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
        } else {
            // 发送事件，通知二级界面
            BackToApReplaceMessage ApReplaceMessage = new BackToApReplaceMessage(apDetailBean);
            ApReplaceMessage.setDetail(true);
            // The message is posted sticky before navigating so that DeviceReplaceOldApFragment
            // can still receive it when it registers.
            EventBus.getDefault().postSticky(ApReplaceMessage);
            mActivity.nextFragment(DeviceReplaceOldApFragment.class);
        }
    }

    @Override
    public void onDeleteApEvent() {
        if (refreshing) {
            ToastUtil.showToastBottom(R.string.ap_info_detail_toast_update_and_waiting);
        } else {
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.ap_info_detail_dialog_if_delete_ap), true,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoadingView(R.string.loading_delete_ap);
                            // Two requests go together: one keyed by AC serial and AP name, and a
                            // sync request that also carries the shop id. The result comes back
                            // through deleteApSuccess or deleteApFailure.
                            mPresenter.deleteAp(
                                    new ApDeleteRequest(apDetailBean.getAcSN(), apDetailBean.getApName()),
                                    new ApDeleteSyncRequest(apDetailBean.getShopId(), apDetailBean.getAcSN(), apDetailBean.getApName()));
                        }
                    });
        }
    }

    @Override
    public void onRestartApEvent() {
        if (refreshing) {
            ToastUtil.showToastBottom(R.string.ap_info_detail_toast_update_and_waiting);
        } else {
            ViewUtil.showNoticeDialog(mActivity, getString(R.string.ap_info_detail_dialog_if_restart_ap), true,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoadingView(R.string.loading_restart_ap);
                            // On success the details reload, and the loading view shown here stays
                            // up until that reload ends.
                            mPresenter.restartAp(
                                    new ApRestartRequest(apDetailBean.getAcSN(), apDetailBean.getApName()));
                        }
                    });
        }
    }

    @Override
    public boolean onPositiveEvent(String text) {
        // The checks run in order: empty, then the naming rule, then an unchanged name. Each
        // failure shows a toast and returns false without sending a request. For example, entering
        // the current name passes the first two checks and stops at the third.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToastBottom(R.string.ap_info_detail_toast_input_ap_name);
            return false;
        }

        if (!StringUtil.isLegalApName(text)) {
            ToastUtil.showToastBottom(R.string.ap_info_detail_toast_ap_name_rule);
            return false;
        }
        if (text.equals(apDetailBean.getApName())) {
            ToastUtil.showToastBottom(R.string.toast_ap_name_same_before_after);
            return false;
        }

        showLoadingView(R.string.loading_modify_ap_name);
        // The new name is held until the result arrives, because the rename request still needs
        // the old name kept in apDetailBean.
        mApName = text;
        // 修改AP名称
        mPresenter.renameAp(
                new ApRenameRequest(
                        apDetailBean.getAcSN(),
                        apDetailBean.getApName(),
                        text));
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ApInfoDetailMessage event) {
        // Removing the event once it is consumed stops it from being redelivered to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(event);
        apDetailBean = event.getBeanData();
        shopInfoBean = event.getShopInfoBean();
        isPrivate = event.isHealth();
    }

    @Override
    public void getSingleApInfoSuccess(SingleApInfoBeanData bean) {
        // Resetting ledMode to -1 first means that when the light status is not queried, the
        // adapter receives -1.
        bean.setLedMode(-1);
        apInfo = bean;
        // The light status is queried only when the custom type is "ac" in any case, both serials
        // are present and differ ignoring case, and the status is 1. For example, type "AC" with
        // AC serial "A1", AP serial "B2" and status 1 triggers a query. With AP serial "a1" there
        // is no query and the list fills at once.
        if (!TextUtils.isEmpty(apDetailBean.getCustomType()) && ("ac".equals(apDetailBean.getCustomType().toLowerCase()))
                && !TextUtils.isEmpty(apDetailBean.getAcSN()) && !TextUtils.isEmpty(apDetailBean.getApSN())
                && !apDetailBean.getApSN().toLowerCase().equals(apDetailBean.getAcSN().toLowerCase()) && bean.getStatus() == 1) {
            ApLightRequest request = new ApLightRequest();
            request.setShopId(shopInfoBean.getShopId());
            request.setDevSN(apDetailBean.getAcSN());

            ArrayList<ApLightRequest.AP> list = new ArrayList<>();
            ApLightRequest.AP ap = request.getAPObj();
            ap.setApGroupName(apDetailBean.getApGroupName());
            ap.setApDevSN(apDetailBean.getApSN());
            ap.setApMode(apDetailBean.getApModel());
            ap.setApName(apDetailBean.getApName());
            ap.setStatus(bean.getStatus());

            list.add(ap);
            request.setApList(list);
            // The list is filled later by getApLightStatusSuccess, which also ends the loading
            // view or refresh.
            mPresenter.getApLightStatus(request);
        } else {
            fillInfoItems();
            // Whichever indicator started the load is the one ended: the pull animation for a
            // refresh, and the loading view otherwise.
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(true);
            } else {
                hideLoadingView();
            }
        }
    }

    @Override
    public void getSingleApInfoFailure(int code, String message) {
        // The indicator is chosen as on success, but finishRefresh(false) marks the pull as
        // failed.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void renameApSuccess() {
        ToastUtil.showToastBottom(R.string.oasis_modify_success);
        // The name must be updated before loadApInfo, which builds its request from apDetailBean.
        // The loading view from onPositiveEvent stays up until that reload ends.
        apDetailBean.setApName(mApName);
        mApName = null;
        loadApInfo();
    }

    @Override
    public void renameApFailure(int code, String message) {
        mApName = null;
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void deleteApSuccess() {
        ToastUtil.showToastBottom(R.string.oasis_delete_success);
        // The loading view is not hidden because the fragment closes. OtherChangeMessage then
        // carries the shop id to other subscribers.
        mActivity.finishCurrFragment();
        // 发送门店变更事件
        EventBus.getDefault().post(new OtherChangeMessage(shopInfoBean.getShopId()));
        EventBus.getDefault().post(new ApDeleteMessage(true));
    }

    @Override
    public void deleteApFailure(int code, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void restartApSuccess() {
        ToastUtil.showToastBottom(R.string.oasis_restart_success);
        // The loading view from the restart remains until the reload hides it.
        loadApInfo();
    }

    @Override
    public void restartApFailure(int code, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void updateApLightSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(getString(R.string.ap_detail_info_toast_open_light_success));
        // Any earlier poll is stopped before a new one is scheduled.
        if (null != ledHeartTimer) {
            ledHeartTimer.cancel();
            ledHeartTimer = null;
        }

        // new Handler() binds to the calling thread's Looper, and the runnable runs 1 s later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != ledHeartTimer) {
                    ledHeartTimer.cancel();
                    ledHeartTimer = null;
                }
                // The isDestroyView check stops a timer from being started after onDestroyView has
                // cancelled it. The first ApHeartTask runs 2 s later, about 3 s after the success.
                if (!isDestroyView) {
                    if (null == ledHeartTimer) {
                        ledHeartTimer = new Timer();
                    }
                    ledHeartTimer.schedule(new ApHeartTask(ApInfoDetailFragment.this), 2000);
                }
            }
        }, 1000);
    }

    @Override
    public void updateApLightFailure(int code, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void timerLedHeartSuccess() {
        // Each heart success schedules the next ApHeartTask 3 s later, recreating the Timer if it
        // was nulled, so polling goes on until onDestroyView cancels it.
        if (null == ledHeartTimer) {
            ledHeartTimer = new Timer();
        }
        ledHeartTimer.schedule(new ApHeartTask(ApInfoDetailFragment.this), 3000);
    }

    @Override
    public void timerLedHeartFailure(int code, String message) {
        if (null == ledHeartTimer) {
            ledHeartTimer = new Timer();
        }
        // After a failed poll the next one is scheduled sooner, after 1 s.
        ledHeartTimer.schedule(new ApHeartTask(ApInfoDetailFragment.this), 1000);
    }

    @Override
    public void getApLightStatusSuccess(int ledStatus) {
        // Reached only after the status query from getSingleApInfoSuccess, so the returned status
        // replaces the -1 placeholder before the list is rebuilt.
        apInfo.setLedMode(ledStatus);
        fillInfoItems();
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
    }

    /**
     * 调用详细信息接口
     */
    public final void loadApInfo() {
        // During a refresh the pull animation is already the indicator, so no loading view is
        // shown.
        if (!refreshing) {
            showLoadingView(R.string.oasis_loading);
        }
        SingleApInfoRequest singleApInfoRequest = null;
        // A shop custom type of 16 sets the request's last flag to true, and every other type
        // sends false.
        if (16 != shopInfoBean.getCustomType()) {
            singleApInfoRequest = new SingleApInfoRequest(apDetailBean.getShopId(), apDetailBean.getAcSN(),
                    apDetailBean.getApName(), false);
        } else {
            singleApInfoRequest = new SingleApInfoRequest(apDetailBean.getShopId(), apDetailBean.getAcSN(),
                    apDetailBean.getApName(), true);
        }
        mPresenter.getSingleApInfo(singleApInfoRequest);
    }

    /**
     * 填充AP详情列表数据
     */
    public final void fillInfoItems() {
        // The rows are rebuilt in this order: status, name, serial, model, MAC, IPv4, version,
        // online time, send and receive rates, send and receive traffic, and client count.
        infoItems.clear();
        // The adapter is locked when the AP serial is non-null and equals the AC serial.
        infoAdapter.setLocked(apInfo.getApSN() != null && apInfo.getApSN().equals(apInfo.getAcSN()));
        // Only status 1 shows as online, and any other value shows as offline.
        if (apInfo.getStatus() == 1) {
            infoItems.add(new KeyValueBean(
                    getString(R.string.ap_info_detail_text_online_status),
                    getString(R.string.online)));
        } else {
            infoItems.add(new KeyValueBean(
                    getString(R.string.ap_info_detail_text_online_status),
                    getString(R.string.offline)));
        }

        // A null text field is shown as an empty string.
        String apName = apInfo.getApName();
        infoItems.add(new KeyValueBean(
                getString(R.string.ap_info_detail_text_ap_name),
                null == apName ? "" : apName));

        String apSNText = apInfo.getApSN();
        infoItems.add(new KeyValueBean(
                getString(R.string.ap_info_detail_text_ap_sn),
                null == apSNText ? "" : apSNText));

        String modelText = apInfo.getApModel();
        infoItems.add(new KeyValueBean(
                getString(R.string.ap_info_detail_text_ap_model),
                null == modelText ? "" : modelText));

        String text = apInfo.getMacAddr();
        infoItems.add(new KeyValueBean(
                getString(R.string.ap_info_detail_text_ap_mac),
                null == text ? "" : text));

        String text1 = apInfo.getIpv4Addr();
        infoItems.add(new KeyValueBean(
                getString(R.string.ap_info_detail_text_ap_ipv4),
                null == text1 ? "" : text1));

        String version = apInfo.getSoftVersion();
        infoItems.add(new KeyValueBean(
                getString(R.string.ap_info_detail_text_ap_version_info),
                null == version ? "" : version));

        String onlineTime = apInfo.getOnlineTime();
        // A numeric online time is parsed as a long and formatted by TimeUtil.transeOnlineTime,
        // while any other text is shown lower-cased.
        if (StringUtil.isNumber(onlineTime)) {
            long time = Long.parseLong(onlineTime);
            onlineTime = TimeUtil.transeOnlineTime(time);
            infoItems.add(new KeyValueBean(
                    getString(R.string.ap_info_detail_text_ap_online_time),
                    onlineTime));
        } else {
            infoItems.add(new KeyValueBean(
                    getString(R.string.ap_info_detail_text_ap_online_time),
                    onlineTime.toLowerCase()));
        }

        // 速率计算
        double sendKbSpeed = apInfo.getTransmitRate() * 1024.0;
        // Rates are multiplied by 1024 and rounded to a long before formatting, so a transmit rate
        // of 1.5 becomes 1536.0 and then 1536.
        infoItems.add(new KeyValueBean(
                getString(R.string.ap_info_detail_text_ap_send_speed),
                FlowSpeedUtil.speedTransUnit(Math.round(sendKbSpeed))));

        double receiveKbSpeed = apInfo.getReceiveRate() * 1024.0;
        infoItems.add(new KeyValueBean(
                getString(R.string.ap_info_detail_text_ap_receive_speed),
                FlowSpeedUtil.speedTransUnit(Math.round(receiveKbSpeed))));

        // 流量计算
        double currentSendKbTraffic = apInfo.getTransmitTraffic() * 1024.0;
        // Traffic goes through the same multiply-and-round step, but is formatted with
        // flowTransUnit instead of speedTransUnit.
        infoItems.add(new KeyValueBean(
                getString(R.string.ap_info_detail_text_ap_send_flow),
                FlowSpeedUtil.flowTransUnit(Math.round(currentSendKbTraffic))));

        double currentReceiveKbTraffic = apInfo.getReceiveTraffic() * 1024.0;
        infoItems.add(new KeyValueBean(
                getString(R.string.ap_info_detail_text_ap_receive_flow),
                FlowSpeedUtil.flowTransUnit(Math.round(currentReceiveKbTraffic))));

        infoItems.add(new KeyValueBean(
                getString(R.string.ap_info_detail_text_ap_relevance_client),
                "" + apInfo.getStaCount()));

        // The light status is set after the rows and is -1 when none was queried, and a single
        // notifyDataSetChanged redraws the whole list.
        infoAdapter.setLightStatus(apInfo.getLedMode());
        infoAdapter.notifyDataSetChanged();
    }

    /**
     * Used by ApHeartTask: true once the fragment's view is destroyed.
     */
    public static boolean isViewDestroyed(ApInfoDetailFragment fragment) {
        return fragment.isDestroyView;
    }

    /**
     * Used by ApHeartTask to reach the presenter for the LED heartbeat.
     */
    public static IApInfoDetailFragmentPresenter peekPresenter(ApInfoDetailFragment fragment) {
        return fragment.mPresenter;
    }
}
