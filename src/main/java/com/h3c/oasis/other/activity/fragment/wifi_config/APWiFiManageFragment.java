/*
 * Lists a shop's Wi-Fi services and lets the user refresh the list, open one for editing, add a
 * new one, or select several and delete them. The shop arrives as a sticky APWiFiManageMessage,
 * which is delivered when the fragment registers with EventBus in onCreate, so it is set before
 * initView runs. Loads and deletes go through the presenter, which reports back through the
 * IAPWiFiListView callbacks. Those callbacks switch between the list content and a shared
 * empty/error layout. The refreshing flag tells each callback whether to finish the
 * pull-to-refresh or hide the loading view. After the config fragment reports a change with
 * APWifiConfiguredMessage, the list is reloaded.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWiFiBean;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWiFiConfigMessage;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWiFiLimit;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWiFiManageMessage;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWifiConfiguredMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.wifi_config.IAPWiFiManagePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.apwifi2.ApWifiAdapter;
import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.wifi_presenter.ApWifiManagePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class APWiFiManageFragment
        extends BaseStacksFragment<IAPWiFiManagePresenter, OtherStacksActivity>
        implements IAPWiFiListView, View.OnClickListener, OnItemClickListener<APWiFiBean>,
        OnRefreshListener, OnOtherClickListener<APWiFiBean> {

    /**
     * Toggles between "delete" and "cancel". Its displayed text is the only record of whether edit
     * mode is on.
     */
    public TextView operateTextView;

    public ConstraintLayout contentLayout;
    public ConstraintLayout commonLayout;

    public SmartRefreshLayout refreshLayout;
    /**
     * True only while a pull-to-refresh request is in flight. The load callbacks reset it.
     */
    public boolean refreshing;

    public ShopInfoBean shopInfo;

    /**
     * The adapter is built from this same list and is handed it again after every change.
     */
    public ArrayList<APWiFiBean> beanList;

    public ApWifiAdapter adapter;

    public TextView addNewWifiView;

    public ConstraintLayout selectDeleteLayout;
    public ImageView selectAllImageView;
    public boolean allSelected;

    public ImageView commonImageView;
    public TextView commonTextView;
    public TextView addWifiView;
    public TextView refreshView;

    /**
     * The dialog is modal and offers only one button. Edit mode and the current selections stay as
     * they were, so the user can try again.
     */
    @Override
    public void deleteWlanServiceFailure(int i, String o) {
        hideLoadingView();
        // Special error codes wrap the server text in the delete-failure format.
        if (RequestStatus.isSpecialErrorCode(i)) {
            o = getString(R.string.oasis_delete_failure_s, o);
        }
        Object message = o;
        if (message instanceof Integer) {
            message = getString((int) message);
        } else {
            message = message.toString();
        }
        NewNoticeDialog.getInstance(mActivity)
                       .setCancelable(false)
                       .setCanceledOnTouchOutside(false)
                       .setMessage((String) message)
                       .setMsgGravityByLine()
                       .setHideCancelView(true)
                       .show();
    }

    /**
     * Leaves edit mode, turns pull-to-refresh back on and reloads the list. The list is cleared
     * first so that stale rows are not shown while the reload runs.
     */
    @Override
    public void deleteWlanServiceSuccess() {
        refreshLayout.setEnableRefresh(true);
        ToastUtil.showToastBottom(R.string.oasis_delete_success);
        operateTextView.setText(R.string.oasis_app_delete);
        operateTextView.setVisibility(View.GONE);
        selectDeleteLayout.setVisibility(View.GONE);
        addNewWifiView.setVisibility(View.VISIBLE);
        beanList.clear();
        adapter.setEditMode(false);
        if (!refreshing) {
            showLoadingView();
        }
        mPresenter.getWlanServiceConfig(shopInfo.getShopId());
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_ap_wifi_list;
    }

    @Override
    public void getWlanServiceConfigFailure(int i, String o) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }

        // With nothing loaded yet, the error layout offers a refresh button, and special codes
        // also show the server message. If earlier rows exist, they stay visible and only a toast
        // is shown.
        if (ArrayUtil.isEmpty(beanList)) {
            operateTextView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            commonLayout.setVisibility(View.VISIBLE);
            if (RequestStatus.isSpecialErrorCode(i)) {
                commonImageView.setImageResource(R.mipmap.oasis_sp_fail_img);
                commonTextView.setText(getString(R.string.oasis_req_fail_refresh_s, o));
            } else {
                commonImageView.setImageResource(R.mipmap.oasis_req_fail_img);
                commonTextView.setText(R.string.oasis_req_fail_refresh);
            }
            addWifiView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        } else {
            operateTextView.setVisibility(beanList.size() == 1
                    && "1".equals(beanList.get(0).getName()) ? View.GONE : View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            commonLayout.setVisibility(View.GONE);
            ToastUtil.showToastBottom(o);
        }
    }

    @Override
    public void getWlanServiceConfigSuccess(List<APWiFiBean> list) {
        beanList.clear();
        // An empty result shows the empty state with an add button instead of the list.
        if (ArrayUtil.isEmpty(list)) {
            operateTextView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            commonLayout.setVisibility(View.VISIBLE);
            commonImageView.setImageResource(R.mipmap.oasis_no_dev_img);
            commonTextView.setText(R.string.oasis_no_wifi_in_project);
            addWifiView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        } else {
            beanList.addAll(list);
            // A single entry named "1" hides the delete action. Select-all also skips entries with
            // that name.
            if (beanList.size() == 1 && "1".equals(beanList.get(0).getName())) {
                operateTextView.setVisibility(View.GONE);
            } else {
                operateTextView.setVisibility(View.VISIBLE);
            }
            contentLayout.setVisibility(View.VISIBLE);
            commonLayout.setVisibility(View.GONE);
        }
        // The adapter is updated in both branches, so in the empty case it ends up with no rows.
        adapter.setBeanList(beanList);

        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void initView(Bundle arguments) {
        // A missing shop means the sticky parameters never arrived, so the fragment closes itself.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
        } else {
            initBackView(this);
            initTitleView(R.string.oasis_wifi_list);
            operateTextView = initTextOperateView(R.string.oasis_app_delete, this);
            operateTextView.setVisibility(View.GONE);

            initLoadingView();

            contentLayout = (ConstraintLayout) findViewById(R.id.content_layout);
            commonLayout = (ConstraintLayout) findViewById(R.id.common_layout);

            refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
            refreshLayout.setDisableContentWhenRefresh(true);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setOnRefreshListener(this);

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            // The list returned here is the one the adapter is built from.
            beanList = RecyclerViewUtil.setupRecyclerView(recyclerView,
                            null,
                            new LinearLayoutManager(mActivity));
            adapter = new ApWifiAdapter(mActivity, beanList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOtherClickListener(this);

            addNewWifiView = (TextView) findViewById(R.id.add_new_wifi_view);
            addNewWifiView.setOnClickListener(this);

            selectDeleteLayout = (ConstraintLayout) findViewById(R.id.select_delete_layout);
            // Flips select-all for every entry except those named "1", then redraws the rows and
            // the checkbox icon.
            findViewById(R.id.select_all_layout).setOnClickListener(v -> {
                allSelected = !allSelected;
                for (APWiFiBean wiFiBean : beanList) {
                    if ("1".equals(wiFiBean.getName())) {
                        continue;
                    }
                    wiFiBean.setAppSelect(allSelected);
                }
                adapter.setBeanList(beanList);
                selectAllImageView.setImageResource(allSelected ?
                        R.mipmap.check_box_3_true : R.mipmap.check_box_3_false);
            });
            // This is assigned after the listener above, which is safe because that listener can
            // only run on a later click.
            selectAllImageView = (ImageView) findViewById(R.id.select_all_image_view);
            findViewById(R.id.delete_wifi_view).setOnClickListener(this);

            commonImageView = (ImageView) findViewById(R.id.common_image_view);
            commonTextView = (TextView) findViewById(R.id.common_text_view);
            addWifiView = (TextView) findViewById(R.id.add_wifi_view);
            addWifiView.setOnClickListener(this);
            refreshView = (TextView) findViewById(R.id.refresh_view);
            refreshView.setOnClickListener(this);

            showLoadingView();
            // The first load is delayed by 300 ms. loadWlanServiceConfig checks whether the view
            // or presenter is already gone by then.
            new Handler().postDelayed(this::loadWlanServiceConfig, 300);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive too soon after the previous one are ignored.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.operate_text_view) {
            // Edit mode and adding are blocked during a refresh, because the refresh replaces
            // beanList.
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_toast_refresh_wait);
                return;
            }
            allSelected = false;
            selectAllImageView.setImageResource(R.mipmap.check_box_3_false);
            // The current label decides the action: "delete" enters edit mode and "cancel" leaves
            // it.
            if (operateTextView.getText().toString().equals(getString(R.string.oasis_app_delete))) {
                if (refreshing || ArrayUtil.isEmpty(beanList)) {
                    return;
                }
                operateTextView.setText(R.string.oasis_app_cancel);
                // Pull-to-refresh is disabled during edit mode, so the selections cannot be wiped
                // by a reload.
                refreshLayout.setEnableRefresh(false);
                adapter.setEditMode(true);
                addNewWifiView.setVisibility(View.GONE);
                selectDeleteLayout.setVisibility(View.VISIBLE);
            } else {
                operateTextView.setText(R.string.oasis_app_delete);
                refreshLayout.setEnableRefresh(true);
                adapter.setEditMode(false);
                addNewWifiView.setVisibility(View.VISIBLE);
                selectDeleteLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.add_new_wifi_view || id == R.id.add_wifi_view) {
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_toast_refresh_wait);
                return;
            }
            // The limit is set in onCreate: 7 in the XB app, otherwise unlimited. With 7 services
            // already listed, adding is refused.
            if (beanList.size() >= APWiFiLimit.LIMIT) {
                ToastUtil.showToastBottom(R.string.oasis_wifi_reach_limit);
                return;
            }
            // Every existing SSID is passed on, with null stored as "", so the list length matches
            // beanList.
            ArrayList<String> ssidList = new ArrayList<>();
            for (int i = 0; i < beanList.size(); i++) {
                String wlanSSID = beanList.get(i).getSSID();
                ssidList.add(wlanSSID == null ? "" : wlanSSID);
            }
            APWiFiConfigMessage configMessage = new APWiFiConfigMessage();
            configMessage.setShopBean(shopInfo);
            configMessage.setSsidList(ssidList);
            // The message is sticky so that the config fragment, created after this post, still
            // receives it.
            EventBus.getDefault().postSticky(configMessage);
            mActivity.nextFragment(APWiFiConfigFragment.class);
        } else if (id == R.id.refresh_view) {
            if (!refreshing) {
                showLoadingView();
            }
            mPresenter.getWlanServiceConfig(shopInfo.getShopId());
        } else if (id == R.id.delete_wifi_view) {
            // The names of the selected services are collected, not their SSIDs.
            final List<String> deleteList = new ArrayList<>();
            for (APWiFiBean wiFiBean : beanList) {
                if (wiFiBean.isAppSelect()) {
                    deleteList.add(wiFiBean.getName());
                }
            }
            if (deleteList.size() == 0) {
                ToastUtil.showToastBottom(R.string.oasis_delete_ssid);
                return;
            }
            Object msg = R.string.oasis_wifi_delete;
            if (msg instanceof Integer) {
                msg = getString((int) msg);
            } else {
                msg = msg.toString();
            }
            NewNoticeDialog.getInstance(mActivity)
                           .setCancelable(false)
                           .setCanceledOnTouchOutside(false)
                           .setMessage((String) msg)
                           .setMsgGravityByLine()
                           .setSureView(dialog -> {
                               // Deletion starts only after confirmation. Its result comes back
                               // through the deleteWlanService callbacks.
                               showLoadingView(R.string.oasis_app_delete);
                               mPresenter.deleteWlanService(shopInfo, deleteList);
                           })
                           .show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigBack(APWifiConfiguredMessage message) {
        LogUtil.i("Wi_Fi配置：" + message.getOperate());
        operateTextView.setText(R.string.oasis_app_delete);
        operateTextView.setVisibility(View.GONE);
        beanList.clear();
        adapter.setEditMode(false);
        if (!refreshing) {
            showLoadingView();
        }
        mPresenter.getWlanServiceConfig(shopInfo.getShopId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonConstants.isXBApp()) {
            // The limit is a static field, so it affects every reader of APWiFiLimit.LIMIT.
            APWiFiLimit.LIMIT = 7;
        } else {
            APWiFiLimit.LIMIT = Integer.MAX_VALUE;
        }
        // Registering here delivers the sticky APWiFiManageMessage before initView needs shopInfo.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Clears any leftover parameter message so that a later instance does not pick up an old
        // shop.
        EventBus.getDefault().removeStickyEvent(APWiFiManageMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(APWiFiManageMessage message) {
        // Removing the event consumes it, so it is not delivered again to a later subscriber.
        EventBus.getDefault().removeStickyEvent(message);
        this.shopInfo = message.getShopBean();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting this first keeps the loading view from showing over the pull-to-refresh
        // indicator.
        refreshing = true;
        mPresenter.getWlanServiceConfig(shopInfo.getShopId());
    }

    @Override
    public IAPWiFiManagePresenter initPresenter() {
        return new ApWifiManagePresenter(this);
    }

    @Override
    public void onItemClickListener(int position, APWiFiBean bean) {
        // Identity comparison leaves the tapped entry's own SSID out of the list sent to the
        // config screen.
        ArrayList<String> ssidList = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i) != bean) {
                String wlanSSID = beanList.get(i).getSSID();
                ssidList.add(wlanSSID == null ? "" : wlanSSID);
            }
        }
        APWiFiConfigMessage configMessage = new APWiFiConfigMessage();
        configMessage.setShopBean(shopInfo);
        configMessage.setWiFiBean(bean);
        configMessage.setSsidList(ssidList);
        EventBus.getDefault().postSticky(configMessage);
        mActivity.nextFragment(APWiFiConfigFragment.class);
    }

    @Override
    public void onOtherClickListener(int viewType, int position, APWiFiBean bean) {
        // Recomputes select-all after one checkbox changes. An unselected tap gives false.
        // Otherwise the result is true only if every entry not named "1" is selected: for example,
        // one unselected "1" entry and two selected others gives true.
        if (viewType == R.id.select_status_view) {
            boolean allSelect = bean.isAppSelect();
            if (allSelect) {
                for (APWiFiBean wiFiBean : beanList) {
                    if ("1".equals(wiFiBean.getName())) {
                        continue;
                    }
                    // Once allSelect turns false it stays false for the rest of the loop.
                    if (!allSelect || !wiFiBean.isAppSelect()) {
                        allSelect = false;
                    }
                }
            }
            this.allSelected = allSelect;

            selectAllImageView.setImageResource(allSelect ? R.mipmap.check_box_3_true
                    : R.mipmap.check_box_3_false);
        }
    }

    private void loadWlanServiceConfig() {
        // The delayed first load may run after the view is torn down, so this returns early in
        // that case.
        if (isDestroyView || mPresenter == null) {
            return;
        }
        if (!refreshing) {
            showLoadingView();
        }
        mPresenter.getWlanServiceConfig(shopInfo.getShopId());
    }
}
