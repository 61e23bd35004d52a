/*
 * Shows the device's WiFi service templates in a pull-to-refresh list, with a delete mode and
 * entry points to add or edit a network. Shop and device come from a sticky DeviceOperateMessage
 * that EventBus delivers when onCreate registers; every presenter call sends their shop id and
 * device serial. Presenter results return through the ICGWiFiManageFragmentView callbacks. The
 * refreshing and deleting flags decide which spinner to close and which actions are blocked. When
 * the view is destroyed, a MsgWifiConfig reports whether anything was added, edited or deleted.
 */
package com.h3c.oasis.other.activity.fragment.monitor_cg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.MsgWifiConfig;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.cloud_gateway.CGPortalBean;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.monitor_cg.CGWiFiConfigBackMessage;
import com.h3c.oasis.other.domain.monitor_cg.CGWiFiConfigMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.monitor_cg.ICGWiFiManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.wifi.CGWiFiAdapter;
import fenbevel.cgmonitor.CGWiFiManagePresenter;
import fenbevel.minmode.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 无线配置-wifi设置
 */
public class CGWiFiManageFragment extends BaseStacksFragment<ICGWiFiManageFragmentPresenter, OtherStacksActivity>
        implements ICGWiFiManageFragmentView, OnRefreshListener, View.OnClickListener, OnOtherClickListener<CGWiFiBean> {
    /**
     * Built for an add (type 1) or edit (type 2) and posted sticky so CGWiFiConfigFragment can
     * read it after it opens.
     */
    public CGWiFiConfigMessage configMessage;
    /**
     * True only while a pull-to-refresh request is in flight; the result callbacks use it to
     * finish the pull animation instead of hiding the loading view.
     */
    public boolean refreshing;
    /**
     * Set once a delete succeeds or the config screen reports back; sent in MsgWifiConfig when the
     * view is destroyed.
     */
    public boolean configChanged;
    /**
     * True from confirming a delete until its result arrives; blocks back press and leaving edit
     * mode.
     */
    public boolean deleting;
    public TextView operateText;
    public ConstraintLayout deleteLayout;
    public ImageView deleteAllView;
    /**
     * Mirrors the select-all icon; recomputed on each row toggle and cleared whenever edit mode
     * changes.
     */
    public boolean allSelected;
    public SmartRefreshLayout refreshLayout;
    public CGWiFiAdapter wifiAdapter;
    /**
     * The same list instance backs the adapter, so it is changed in place and then the adapter is
     * notified.
     */
    public ArrayList<CGWiFiBean> wifiList;
    public ShopInfoBean shopInfo;
    public DeviceInfoBean deviceInfo;

    @Override
    public int getContentView() {
        return R.layout.fragment_cg_wifi_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both are set only by the sticky DeviceOperateMessage; without it there is nothing to
        // query, so the fragment closes.
        if (shopInfo == null || deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.oasis_wireless_net_list);
        operateText = initTextOperateView(R.string.oasis_app_delete,this);
        initLoadingView();
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        wifiList = RecyclerViewUtil.setupRecyclerView(recyclerView, null, new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(wifiAdapter = new CGWiFiAdapter(mActivity, wifiList));
        wifiAdapter.setOtherClickListener(this);
        findViewById(R.id.add_wifi_view).setOnClickListener(this);
        deleteLayout = (ConstraintLayout) findViewById(R.id.delete_layout);
        findViewById(R.id.delete_all).setOnClickListener(this);
        deleteAllView = (ImageView) findViewById(R.id.delete_all_view);
        findViewById(R.id.oasis_complete).setOnClickListener(this);
        findViewById(R.id.oasis_app_delete).setOnClickListener(this);
        // A pull refresh shows its own indicator, so the full loading view is used only for the
        // first load.
        if (!refreshing) {
            showLoadingView();
        }
        mPresenter.getServiceTemplates(shopInfo.getShopId(), deviceInfo.getDevSn());
    }

    @Override
    public boolean onBackPressedEvent() {
        if (deleting) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.operate_text_view) {
            // The button's current label is the only record of the mode: "complete" means edit
            // mode is on.
            String operateString = operateText.getText().toString();
            // The select-all flag and icon are reset before either branch, even when it then
            // returns early.
            allSelected = false;
            deleteAllView.setImageResource(R.mipmap.radio_button_check_false);
            if (getString(R.string.oasis_complete).equals(operateString)) {
                // Leaving edit mode is refused while a delete is pending.
                if (deleting) {
                    return;
                }
                wifiAdapter.setEditMode(false);
                operateText.setText(R.string.oasis_app_delete);
                refreshLayout.setEnableRefresh(true);
                deleteLayout.setVisibility(View.GONE);
                findViewById(R.id.add_wifi_view).setVisibility(View.VISIBLE);
            } else {
                // Entering edit mode is refused during a pull refresh, and refresh stays disabled
                // while editing.
                if (refreshing) {
                    return;
                }
                wifiAdapter.setEditMode(true);
                operateText.setText(R.string.oasis_complete);
                refreshLayout.setEnableRefresh(false);
                deleteLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.add_wifi_view).setVisibility(View.GONE);
            }
        } else if (id == R.id.add_wifi_view) {
            configMessage = new CGWiFiConfigMessage();
            configMessage.setShopInfoBean(shopInfo);
            configMessage.setDeviceInfoBean(deviceInfo);
            configMessage.setOperateType(1);
            // Sticky, so the message is still there when the next fragment registers.
            EventBus.getDefault().postSticky(configMessage);
            mActivity.nextFragment(CGWiFiConfigFragment.class);
        } else if (id == R.id.oasis_complete) {
            allSelected = false;
            wifiAdapter.setEditMode(false);
            operateText.setText(R.string.oasis_app_delete);
            deleteLayout.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(true);
            findViewById(R.id.add_wifi_view).setVisibility(View.VISIBLE);
            deleteAllView.setImageResource(R.mipmap.radio_button_check_false);
        } else if (id == R.id.oasis_app_delete) {
            // The layout button with the delete id; the toolbar label uses operate_text_view
            // instead.
            deleteSelected();
        } else if (id == R.id.delete_all) {
            // Toggles every row at once; rows toggled one by one recompute this in
            // onOtherClickListener.
            allSelected = !allSelected;
            deleteAllView.setImageResource(allSelected ? R.mipmap.radio_button_2_check_true : R.mipmap.radio_button_check_false);
            wifiAdapter.selectAll(allSelected);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Posted before unregistering so subscribers learn whether the list was changed here.
        EventBus.getDefault().post(new MsgWifiConfig(configChanged));
        EventBus.getDefault().removeStickyEvent(DeviceOperateMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Sticky delivery runs during register in onCreate, which fills shopInfo and deviceInfo before
     * initView checks them; the event is removed so it is consumed once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeviceOperateMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
        deviceInfo = message.getDeviceInfoBean();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Tells the result callbacks to finish the pull animation rather than hide the loading
        // view.
        refreshing = true;
        mPresenter.getServiceTemplates(shopInfo.getShopId(), deviceInfo.getDevSn());
    }

    @Override
    public ICGWiFiManageFragmentPresenter initPresenter() {
        return new CGWiFiManagePresenter(this);
    }

    @Override
    public void getServiceTemplatesSuccess(List<CGWiFiBean> wifiBeanList) {
        // Cleared first so an empty or null result leaves an empty list and a toast, not stale
        // rows.
        wifiList.clear();
        if (ArrayUtil.isEmpty(wifiBeanList)) {
            ToastUtil.showToastBottom(R.string.wifi_toast_get_nothing);
        } else {
            wifiList.addAll(wifiBeanList);
        }
        wifiAdapter.notifyDataSetChanged();
        // Re-enabled here unless edit mode is on; a delete success turns edit mode off before reloading.
        refreshLayout.setEnableRefresh(!getString(R.string.oasis_complete).equals(operateText.getText().toString()));
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getServiceTemplatesFailure(int code, String desp) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        // The server's description is shown as is; unlike delete failure, there is no permission
        // remapping.
        ToastUtil.showToastBottom(desp);
    }

    @Override
    public void onOtherClickListener(int viewId, int position, CGWiFiBean bean) {
        if (viewId == R.string.oasis_app_edit) {
            // The edit screen also needs the portal template for this SSID, so navigation waits
            // for queryPortalTemplatesSuccess. On failure the message is built but never posted.
            showLoadingView();
            configMessage = new CGWiFiConfigMessage();
            configMessage.setShopInfoBean(shopInfo);
            configMessage.setDeviceInfoBean(deviceInfo);
            configMessage.setCgWiFiBean(bean);
            configMessage.setOperateType(2);
            mPresenter.queryPortalTemplates(shopInfo.getShopId(), deviceInfo.getDevSn(), bean.getName());
        } else if (viewId == R.string.oasis_app_delete) {
            // 点击事件
            bean.setAppSelected(!bean.isAppSelected());
            wifiAdapter.notifyItemChanged(position);
            // Starts from the clicked row's new state: if it was just deselected the loop is
            // skipped and the result is false. Otherwise it scans rows until one is unselected.
            // Example: with three rows, two already selected, selecting the third checks all three
            // and yields true.
            boolean isAll = bean.isAppSelected();
            for (int index = 0; isAll && index < wifiList.size(); index++) {
                isAll = wifiList.get(index).isAppSelected();
            }
            allSelected = isAll;
            deleteAllView.setImageResource(allSelected ? R.mipmap.radio_button_2_check_true : R.mipmap.radio_button_check_false);
        }
    }

    /**
     * 选中删除
     */
    private void deleteSelected() {
        // Names of the selected rows are what the presenter deletes; an empty selection only shows
        // a toast.
        ArrayList<String> selectedSsid = new ArrayList<>();
        for (int i = 0; i < wifiList.size(); i++) {
            CGWiFiBean wiFiBean = wifiList.get(i);
            if (wiFiBean.isAppSelected()) {
                selectedSsid.add(wiFiBean.getName());
            }
        }
        if (selectedSsid.size() == 0) {
            ToastUtil.showToastBottom(R.string.oasis_delete_ssid);
        } else {
            // Nothing is sent until the user confirms; deleting is set inside the callback so back
            // and "complete" are blocked only once a request is really pending.
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_wifi_delete, true, e -> {
                deleting = true;
                showLoadingView(R.string.ap_position_loading_delete);
                mPresenter.deleteServiceTemplate(shopInfo.getShopId(), deviceInfo.getDevSn(), selectedSsid);
            });
        }
    }

    @Override
    public void deleteServiceTemplateSuccess() {
        // Any successful delete counts as a change for the MsgWifiConfig posted on destroy.
        configChanged = true;
        deleting = false;
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_delete_success);
        // Edit mode is dropped and the list reloaded from the server rather than removing rows
        // locally.
        wifiList.clear();
        wifiAdapter.setEditMode(false);
        operateText.setText(R.string.oasis_app_delete);
        refreshLayout.setEnableRefresh(true);
        deleteLayout.setVisibility(View.GONE);
        findViewById(R.id.add_wifi_view).setVisibility(View.VISIBLE);
        showLoadingView();
        mPresenter.getServiceTemplates(shopInfo.getShopId(), deviceInfo.getDevSn());
    }

    @Override
    public void deleteServiceTemplateFailure(int code, String desp) {
        deleting = false;
        hideLoadingView();
        // A permission error text from the server is replaced with the app's own no-permission
        // message.
        if (OasisUtil.checkNotHasPermission(mActivity, desp)) {
            desp = getString(R.string.oasis_no_permission);
        }
        ToastUtil.showToastBottom(desp);
    }

    @Override
    public void requestAddSSIDSuccess(CGWiFiBean bean) {

    }

    @Override
    public void requestAddSSIDFailure(int code, String desp) {
        hideLoadingView();
        ToastUtil.showToastBottom(desp);
    }

    @Override
    public void queryPortalTemplatesSuccess(CGPortalBean portalBean) {
        hideLoadingView();
        // The portal bean completes the edit message prepared in onOtherClickListener before it is
        // handed on sticky.
        configMessage.setCgPortalBean(portalBean);
        EventBus.getDefault().postSticky(configMessage);
        mActivity.nextFragment(CGWiFiConfigFragment.class);
    }

    @Override
    public void queryPortalTemplatesFailure(int code, String desp) {
        hideLoadingView();
        ToastUtil.showToastBottom(desp);
    }

    /**
     * Sent back by the config screen after a save; marks the list changed and reloads it. Any
     * sticky copy is removed so it is not delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsEvent(CGWiFiConfigBackMessage message) {
        configChanged = true;
        EventBus.getDefault().removeStickyEvent(message);
        // Same rule as initView: a running pull refresh already shows progress.
        if (!refreshing) {
            showLoadingView();
        }
        mPresenter.getServiceTemplates(shopInfo.getShopId(), deviceInfo.getDevSn());
    }
}
