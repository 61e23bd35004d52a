/*
 * Lists a shop's switches with their anti-loop state and lets the user turn anti-loop on or off
 * for one device, or for every configurable device at once through a master switch. The shop
 * arrives as a sticky AntiLoopMessage, received through the EventBus registration made in
 * onCreate; initView closes the fragment if none has arrived. loadSwitchList asks the presenter
 * for switch-type devices, and the success callback refills deviceList, sorts it, sets the master
 * switch and hands the list to the adapter. Change requests pass through a confirm dialog to the
 * presenter, whose success callbacks collect per-device failures into a result dialog that reloads
 * the list when dismissed. The refreshing flag is set by pull-to-refresh and cleared by the load
 * callbacks, and while it is set every change request is refused.
 */
package com.h3c.oasis.other.activity.fragment.sw_operate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.min_mode.AntiLoopMessage;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IAntiLoopFragmentPresenter;
import com.h3c.oasis.other.ui.SwitchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.adapter4.DeviceSwitchAdapter;
import fenbevel.swoperate.EmptyClickListener;
import fenbevel.minmode2.AntiLoopPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view interface the presenter calls back into, and is also the click, refresh and
 * adapter listener for its own views.
 */
public class AntiLoopFragment extends BaseStacksFragment<IAntiLoopFragmentPresenter, OtherStacksActivity> implements IAntiLoopFragmentView, View.OnClickListener, OnRefreshListener, OnOtherClickListener<DeviceBean>, OnItemClickListener<DeviceBean> {

    /**
     * Index of the device whose status_L_S is read as the shop-wide permission and license state;
     * it is only read after checking that the list is not empty.
     */
    private static final int DEFAULT_POSITION = 0;

    public LinearLayout noDeviceLayout;
    public ImageView noDeviceImage;
    public TextView noDeviceText;
    public SmartRefreshLayout refreshLayout;
    public ShopInfoBean shopInfo;
    public DeviceSwitchAdapter adapter;
    /**
     * Created by RecyclerViewUtil.setupRecyclerView and passed to the adapter; every successful
     * load clears and refills it, then passes it again through setBeanList.
     */
    public ArrayList<DeviceBean> deviceList;
    public SwitchView deviceSwitchView;
    public ConstraintLayout recyclerViewLayout;
    /**
     * True only between onRefresh and the next load callback; while true, loadSwitchList skips the
     * loading view and both change paths refuse with a toast.
     */
    public boolean refreshing;

    @Override
    public int getContentView() {
        return R.layout.fragment_anti_loop;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo comes only from onParamsEvent; without it no request has a shop id, so the
        // fragment closes before any view is built.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.oasis_anti_loop);
        initImageOperateView(R.mipmap.oasis_new_wenhao, this);
        initLoadingView();
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The list returned here is the one every later load refills, so the adapter and the
        // fragment read the same devices.
        deviceList = RecyclerViewUtil.setupRecyclerView(recyclerView, null, new LinearLayoutManager(mActivity));
        adapter = new DeviceSwitchAdapter(mActivity, deviceList);
        recyclerView.setAdapter(adapter);
        adapter.setOtherClickListener(this);
        adapter.setOnItemClickListener(this);

        noDeviceLayout = findViewById(R.id.no_device_layout);
        noDeviceImage = findViewById(R.id.no_device_img);
        noDeviceText = findViewById(R.id.no_device_text_view);
        noDeviceLayout.setOnClickListener(this);

        deviceSwitchView = findViewById(R.id.device_switch_view);
        recyclerViewLayout = findViewById(R.id.recycler_view_layout);
        TextView antiLoopTipView = findViewById(R.id.anti_loop_tip_view);
        View discoverDeviceView = findViewById(R.id.discover_device_view);
        discoverDeviceView.setOnClickListener(this);

        // The first load starts here, with the loading view shown because refreshing is still
        // false.
        loadSwitchList();

        // Toggling the master switch by hand leads to changeAllDeviceStatus, whose refusal paths
        // all flip the switch back with setOpened(!open).
        deviceSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOff(SwitchView view) {
                changeAllDeviceStatus(view, false);
            }

            @Override
            public void toggleToOn(SwitchView view) {
                changeAllDeviceStatus(view, true);
            }
        });
    }

    /**
     * Refuses in this order: refresh running, no devices, first device with status_L_S 5 (no
     * permission), then 6 (missing license). Only devices with status 1 and syncConfigStatus 0 are
     * sent. For example, three devices with status/sync of 1/0, 0/0 and 1/100 send only the first.
     * If none qualify, a notice is shown and the switch is reset.
     */
    public final void changeAllDeviceStatus(SwitchView deviceSwitchView, boolean open) {
        if (refreshing) {
            ToastUtil.showToastBottom(R.string.oasis_app_refreshing);
            deviceSwitchView.setOpened(!open);
            return;
        }
        if (deviceList == null || deviceList.size() == 0) {
            ToastUtil.showToastBottom(getString(R.string.oasis_no_switch_in_shop));
            deviceSwitchView.setOpened(!open);
            return;
        }
        // The list is known to be non-empty here, so only the first device's code decides the
        // refusal.
        if (deviceList.size() > 0 && deviceList.get(DEFAULT_POSITION).getStatus_L_S() == 5) {
            ToastUtil.showToastBottom(String.format(getString(R.string.oasis_s_not_execute_operation), getString(R.string.oasis_no_permission)));
            deviceSwitchView.setOpened(!open);
            return;
        }
        if (deviceList.size() > 0 && deviceList.get(DEFAULT_POSITION).getStatus_L_S() == 6) {
            ToastUtil.showToastBottom(String.format(getString(R.string.oasis_s_not_execute_operation), getString(R.string.oasis_lack_license)));
            deviceSwitchView.setOpened(!open);
            return;
        }
        List<DeviceBean> configDevList = new ArrayList<>();
        for (DeviceBean bean : deviceList) {
            if (bean.getStatus() == 1 && bean.getSyncConfigStatus() == 0) {
                configDevList.add(bean);
            }
        }
        if (configDevList.size() == 0) {
            showNoticeDialog(R.string.oasis_no_dev_can_config).setHideCancelView(true).show();
            deviceSwitchView.setOpened(!open);
            return;
        }
        // Cancel restores the switch; confirm shows the matching loading text and sends the
        // qualifying devices with the operate string "open" or "close".
        showNoticeDialog(open ? R.string.oasis_all_device_open_anti_loop : R.string.oasis_all_device_close_anti_loop)
                .setCancelable(false)
                .setSureView(v -> {
                    showLoadingView(open ? R.string.oasis_loading_opening : R.string.oasis_loading_closing);
                    ArrayList<DeviceBean> deviceBeans = new ArrayList<>();
                    for (DeviceBean bean : configDevList) {
                        if (bean.getSyncConfigStatus() == 0) {
                            deviceBeans.add(bean);
                        }
                    }
                    mPresenter.changeAllDeviceAntiLoopStatus(shopInfo.getShopId(), open ? "open" : "close", deviceBeans);
                })
                .setCancelView(v -> deviceSwitchView.setOpened(!open))
                .setHideCancelView(false)
                .show();
    }

    /**
     * The switch returns to its state before the request, so a failed "open" leaves it off. Unless
     * the description equals the network-error text, confirming the dialog clears the adapter and
     * reloads; on a network error the current list stays.
     */
    @Override
    public void changeAllDeviceAntiLoopStatusFailure(int errorCode, String description, String operate) {
        hideLoadingView();
        deviceSwitchView.setOpened(!operate.equalsIgnoreCase("open"));
        showNoticeDialog(description).setCancelable(false).setHideCancelView(true).setSureView(v ->
        {
            if (!description.equalsIgnoreCase(getString(R.string.oasis_network_error))) {
                adapter.clearBeanList();
                loadSwitchList();
            }
        }).show();
    }

    @Override
    public void changeAllDeviceAntiLoopStatusSuccess(List<DeviceBean> deviceBeans) {
        ArrayList<StrStrBean> resultList = new ArrayList<>();
        for (DeviceBean deviceBean : deviceBeans) {
            int operateResult = deviceBean.getStatus_L_S();
            if (operateResult != 0) {
                StrStrBean strStrBean = new StrStrBean(deviceBean.getDevAlias(), getOperateErrorMessage(operateResult));
                resultList.add(strStrBean);
            }
        }
        showOperateResult(resultList);
        hideLoadingView();
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (viewId == R.id.operate_image_view) {
            // The help icon shows the anti-loop explanation left-aligned, with only a confirm
            // button.
            showNoticeDialog(R.string.oasis_anti_loop_tip_ps).setMsgGravity(Gravity.START).setTitle(R.string.oasis_anti_loop).setCancelable(false).setHideCancelView(true).show();
        } else if (viewId == R.id.discover_device_view) {
            // The discover view only reloads the list; it sends no change request.
            loadSwitchList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any pending sticky AntiLoopMessage to onParamsEvent, which is
        // the only place that sets shopInfo.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Removes any sticky message still pending so that a later registration does not receive
        // this shop.
        EventBus.getDefault().removeStickyEvent(AntiLoopMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(AntiLoopMessage event) {
        // The sticky event is removed once consumed so that it is delivered only once.
        EventBus.getDefault().removeStickyEvent(event);
        shopInfo = event.getShopInfoBean();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting the flag before loading makes the load skip the loading view and makes the
        // callbacks finish the pull-to-refresh animation instead.
        refreshing = true;
        loadSwitchList();
    }

    @Override
    public IAntiLoopFragmentPresenter initPresenter() {
        return new AntiLoopPresenter(this);
    }

    @Override
    public void onItemClickListener(int viewId, DeviceBean data) {
        if (viewId == R.id.sync_config_error_view) {
            // A syncConfigStatus of 100 selects the unsupported model or version text; any other
            // value selects the generic sync-failure tips.
            showNoticeDialog(data.getSyncConfigStatus() == 100 ? R.string.oasis_dev_model_version_not_support : R.string.oasis_dev_sync_config_fail_tips).setHideCancelView(true).show();
        }
    }

    /**
     * notifyItemChanged redraws the row from its bean, so a refused or cancelled toggle shows the
     * device's stored state again. The same refresh, permission and license guards as the master
     * switch apply, but the request covers only the tapped device.
     */
    @Override
    public void onOtherClickListener(int viewId, int itemPosition, DeviceBean deviceBean) {
        if (refreshing) {
            adapter.notifyItemChanged(itemPosition);
            ToastUtil.showToastBottom(R.string.oasis_app_refreshing);
            return;
        }

        if (deviceList.size() > 0 && deviceList.get(DEFAULT_POSITION).getStatus_L_S() == 5) {
            adapter.notifyItemChanged(itemPosition);
            ToastUtil.showToastBottom(String.format(getString(R.string.oasis_s_not_execute_operation), getString(R.string.oasis_no_permission)));
            return;
        }

        if (deviceList.size() > 0 && deviceList.get(DEFAULT_POSITION).getStatus_L_S() == 6) {
            adapter.notifyItemChanged(itemPosition);
            ToastUtil.showToastBottom(String.format(getString(R.string.oasis_s_not_execute_operation), getString(R.string.oasis_lack_license)));
            return;
        }

        List<DeviceBean> openDevList = new ArrayList<>();
        for (DeviceBean bean : deviceList) {
            if (bean.equals(deviceBean) || !bean.isOpen_L_S()) {
                continue;
            }
            openDevList.add(bean);
        }

        // The item position travels with the request so that a failure can redraw exactly this
        // row.
        if (viewId == R.id.close_all_view) {
            showNoticeDialog(R.string.oasis_device_close_anti_loop)
                    .setCancelable(false)
                    .setSureView(v -> {
                        showLoadingView(R.string.oasis_loading_closing);
                        mPresenter.changeDeviceAntiLoopStatus(shopInfo.getShopId(), "close", itemPosition, deviceBean);
                    })
                    .setCancelView(v -> adapter.notifyItemChanged(itemPosition))
                    .show();
        } else if (viewId == R.id.open_all_view) {
            showNoticeDialog(R.string.oasis_device_open_anti_loop)
                    .setCancelable(false)
                    .setSureView(v -> {
                        showLoadingView(R.string.oasis_loading_opening);
                        openDevList.add(deviceBean);
                        mPresenter.changeDeviceAntiLoopStatus(shopInfo.getShopId(), "open", itemPosition, deviceBean);
                    })
                    .setCancelView(v -> adapter.notifyItemChanged(itemPosition))
                    .show();
        }
    }

    /**
     * Requests only devices of the SWITCH and SIMPLE_SWITCH custom types for the current shop.
     * shopInfo must be non-null; every caller runs after initView has passed its null check.
     */
    public final void loadSwitchList() {
        if (!refreshing) {
            showLoadingView();
        }

        DeviceListOfShopRequest request = new DeviceListOfShopRequest(shopInfo.getShopId());
        request.setCustomTypeStrList(new String[]{DeviceCustomType.SWITCH.getCustomTypeStr(), DeviceCustomType.SIMPLE_SWITCH.getCustomTypeStr()});
        mPresenter.getSwitchListOfShop(shopInfo, request);
    }

    @Override
    public void changeDeviceAntiLoopStatusFailure(int errorCode, String description, int itemPosition, String operate) {
        hideLoadingView();
        adapter.notifyItemChanged(itemPosition);
        showNoticeDialog(description).setHideCancelView(true).setCancelable(false).setSureView(v ->
        {
            if (!description.equalsIgnoreCase(getString(R.string.oasis_network_error))) {
                adapter.clearBeanList();
                loadSwitchList();
            }
        }).show();
    }

    @Override
    public void changeDeviceAntiLoopStatusSuccess(DeviceBean deviceBean) {
        int operateResult = deviceBean.getStatus_L_S();
        ArrayList<StrStrBean> resultList = new ArrayList<>();
        if (operateResult != 0) {
            StrStrBean strStrBean = new StrStrBean(deviceBean.getDevAlias(), getOperateErrorMessage(operateResult));
            resultList.add(strStrBean);
        }
        showOperateResult(resultList);
        hideLoadingView();
    }

    @Override
    public void getSwitchListOfShopFailure(int errorCode, String description) {
        if (ArrayUtil.isEmpty(deviceList)) {
            if (!description.equalsIgnoreCase(getString(R.string.oasis_network_error))) {
                noDeviceText.setText(R.string.oasis_no_switch_in_shop);
                noDeviceImage.setImageResource(R.mipmap.oasis_no_dev_img);
            } else {
                noDeviceText.setText(R.string.oasis_load_fail_refresh);
                noDeviceImage.setImageResource(R.mipmap.anti_loop_load_error);
            }
            noDeviceLayout.setVisibility(View.VISIBLE);
            recyclerViewLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
        }
        if (refreshing) {
            refreshing = false;
            // Passing false ends the pull-to-refresh animation as failed.
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(description);
    }

    @Override
    public void getSwitchListOfShopSuccess(List<DeviceBean> deviceBeans) {
        // The list is cleared first so devices missing from the new result disappear. An empty
        // result still goes through the sort and the master check below, which leave the switch
        // off.
        deviceList.clear();
        if (ArrayUtil.isEmpty(deviceBeans)) {
            noDeviceLayout.setVisibility(View.VISIBLE);
            recyclerViewLayout.setVisibility(View.GONE);
            noDeviceText.setText(R.string.oasis_no_switch_in_shop);
            noDeviceImage.setImageResource(R.mipmap.oasis_no_dev_img);
            deviceSwitchView.setOpened(false);
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            noDeviceLayout.setVisibility(View.GONE);
            recyclerViewLayout.setVisibility(View.VISIBLE);
            deviceList.addAll(deviceBeans);
            // A first-device status_L_S of 5 or 6 means the anti-loop state could not be read; the
            // list is shown anyway, with a notice explaining why.
            DeviceBean deviceBean = deviceList.get(DEFAULT_POSITION);
            if (deviceBean.getStatus_L_S() == 5) {
                showNoticeDialog(String.format(getString(R.string.oasis_s_not_get_anti_loop_status), getString(R.string.oasis_no_permission))).setHideCancelView(true).show();
            } else if (deviceBean.getStatus_L_S() == 6) {
                showNoticeDialog(String.format(getString(R.string.oasis_s_not_get_anti_loop_status), getString(R.string.oasis_lack_license))).setHideCancelView(true).show();
            }
        }

        // Sorts by getDeviceOrder2 ascending and then by serial number. For example, orders 2 and
        // 1 put the order-1 device first; two devices with order 1 are ordered by comparing their
        // serials.
        Collections.sort(deviceList, (o1, o2) -> {
            int result = o1.getDeviceOrder2() - o2.getDeviceOrder2();
            if (result == 0) {
                return o1.getDevSn().compareTo(o2.getDevSn());
            }
            return result;
        });

        // The master switch is on if any online, synced device has anti-loop enabled
        boolean closeAll = true;
        for (DeviceBean deviceBean : deviceList) {
            if (deviceBean.getStatus() == 1 && deviceBean.getSyncConfigStatus() == 0 && deviceBean.isOpen_L_S()) {
                closeAll = false;
                break;
            }
        }
        if (closeAll) {
            deviceSwitchView.setOpened(false);
        } else {
            deviceSwitchView.setOpened(true);
        }
        // Set after sorting so that the rows appear in the sorted order.
        adapter.setBeanList(deviceList);
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    /**
     * Maps result codes to text: 7 offline, 10 no response, 100 device not supported, 101 port not
     * supported, 103 the STP-open text without the failure prefix. Any other code gives the
     * generic failure text, or the unknown-error text if that string is empty.
     */
    public final String getOperateErrorMessage(int errorCode) {
        String result = getString(R.string.oasis_operate_failure);
        if (7 == errorCode) {
            return String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_device_offline));
        } else if (10 == errorCode) {
            return String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_device_not_response));
        } else if (100 == errorCode) {
            return String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_device_not_support));
        } else if (101 == errorCode) {
            return String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_port_not_support));
        } else if (103 == errorCode) {
            return getString(R.string.oasis_device_stp_open);
        } else {
            return TextUtils.isEmpty(result) ? getString(R.string.oasis_unknown_error) : result;
        }
    }

    /**
     * An empty list shows success; otherwise the title reads as an error when any entry's message
     * equals the STP-open text, and as a failure otherwise. The detail button posts the entries as
     * a sticky SWOperateFailMessage and opens SWOperateFailFragment. Both dialogs clear the
     * adapter and reload the list on dismiss.
     */
    public final void showOperateResult(ArrayList<StrStrBean> result) {
        boolean isError = false;
        if (ArrayUtil.isNotEmpty(result)) {
            for (int i = 0; i < result.size(); i++) {
                if (getString(R.string.oasis_device_stp_open).equalsIgnoreCase(result.get(i).getValueStr())) {
                    isError = true;
                    break;
                }
            }
            showNoticeDialog(isError ? R.string.oasis_has_operate_error : R.string.oasis_has_operate_fail)
                    .setCancelable(false).setSureView(R.string.oasis_app_detail, v -> {
                SWOperateFailMessage event = new SWOperateFailMessage();
                event.setDataList(result);
                EventBus.getDefault().postSticky(event);
                mActivity.nextFragment(SWOperateFailFragment.class);
            }).setCancelView(R.string.oasis_app_close, new EmptyClickListener()).setOnDismissListener(dialog -> {
                adapter.clearBeanList();
                loadSwitchList();
            }).show();
        } else {
            showNoticeDialog(R.string.oasis_operate_success).setHideCancelView(true).setCancelable(false).setOnDismissListener(dialog -> {
                adapter.clearBeanList();
                loadSwitchList();
            }).show();
        }
    }

    /**
     * An Integer is read as a string resource id and anything else through toString. The dialog is
     * returned non-cancelable and not yet shown, so callers chain further settings and call
     * show().
     */
    public final NewNoticeDialog showNoticeDialog(Object message) {
        String msg = message instanceof Integer ? getString((int) message) : message.toString();
        return NewNoticeDialog.getInstance(mActivity).setMessage(msg).setCancelable(false).setCanceledOnTouchOutside(false);
    }
}
