/*
 * Shows the VLANs configured on one device in a searchable, pull-to-refresh list, and lets the
 * user add VLANs (inline for switches, on a separate page for other devices), open a VLAN for
 * editing, and delete several VLANs in a batch. The shop and device come from a sticky
 * DeviceOperateMessage that arrives after onCreate registers with EventBus, and they must be set
 * before initView runs. Loading goes through the presenter along one of three device-specific
 * paths, and each path reports back through the matching success or failure callback. Those
 * callbacks rebuild vlanList, refilter it into displayedVlanList and end the loading state. The
 * operating flag blocks back navigation while an add or delete request is pending and is cleared
 * when its result dialog is dismissed.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanManageFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_cg.CGVlanConfigFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.device_monitor.VlanConfigMessage;
import com.h3c.oasis.other.domain.min_mode.RequestOtherDeleteVlanBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeVlanManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.adapter4.VlanRecyclerAdapter;
import fenbevel.minmode2.MinModeVlanManagePresenter;
import fenbevel.popup.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 极简模式-VLAN管理页
 */
public class MinModeVlanManageFragment extends BaseStacksFragment<IMinModeVlanManageFragmentPresenter, OtherStacksActivity> implements IMinModeVlanManageFragmentView, View.OnClickListener, OnRefreshListener, OnItemClickListener<VlanInfoBean>, OnOtherClickListener<VlanInfoBean> {
    public TextView operateTextView;
    public EditText searchConditionEdit;
    public ImageView cleanConditionImage;
    public SmartRefreshLayout refreshLayout;
    /**
     * Full VLAN list from the last successful load; it is the source that the search filter and
     * the select-all action work over.
     */
    public ArrayList<VlanInfoBean> vlanList;
    /**
     * Rows currently shown, rebuilt from vlanList by applySearchKeyword; the adapter is built on
     * it and notified after each change.
     */
    public ArrayList<VlanInfoBean> displayedVlanList;
    public VlanRecyclerAdapter adapter;
    public TextView createVlanView;

    /**
     * True while a pull-to-refresh load is running, so loadVlanList skips the full-screen loading
     * view and finishLoading ends the refresh animation instead.
     */
    public boolean refreshing;
    /**
     * State of the select-all toggle in batch mode; setBatchMode resets it, and
     * onOtherClickListener recomputes it after each row tap.
     */
    public boolean allSelected;
    public FrameLayout manageWifiLayout;
    public ImageView selectAllStatusImage;
    public FrameLayout addVlanLayout;
    public EditText vlanIdEdit;
    /**
     * True from the moment an add or delete request is sent until the user dismisses its result
     * dialog; while set, back navigation is refused.
     */
    public boolean operating;
    public ShopInfoBean shopInfoBean;
    public DeviceInfoBean deviceInfoBean;
    /**
     * Last keyword applied to the list; filterBySearchText compares against it so an unchanged
     * keyword does not rebuild the list.
     */
    public String searchKeyword = "";
    public DeviceCustomType deviceCustomType;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_vlan_manage;
    }

    @Override
    public IMinModeVlanManageFragmentPresenter initPresenter() {
        return new MinModeVlanManagePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both beans are set by onParamsEvent from the sticky message; without them no request can
        // be built, so the page closes itself.
        if (null == shopInfoBean || null == deviceInfoBean) {
            mActivity.finishCurrFragment();
            return;
        }
        deviceCustomType = deviceInfoBean.getDeviceCustomType();

        initBackView(this);
        initTitleView(R.string.vlan_manage_title);
        initLoadingView();
        operateTextView = initTextOperateView(R.string.oasis_app_delete, this);
        // The delete action stays hidden until a load succeeds, because finishLoading(true) makes
        // it visible.
        operateTextView.setVisibility(View.GONE);

        searchConditionEdit = findViewById(R.id.search_condition_edit_view);
        cleanConditionImage = findViewById(R.id.clean_condition_image_view);
        cleanConditionImage.setOnClickListener(this);

        searchConditionEdit.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                cleanConditionImage.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                // Before any data is loaded there is nothing to filter, so only the clear icon is
                // updated.
                if (ArrayUtil.isEmpty(vlanList)) {
                    return;
                }
                filterBySearchText();
            }
        });

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // vlanList is taken from the helper's return value, while the adapter is built on the
        // separate displayedVlanList that the search filter fills.
        vlanList = RecyclerViewUtil.setupRecyclerView(recyclerView, null, new LinearLayoutManager(mActivity));
        displayedVlanList = new ArrayList<>();
        adapter = new VlanRecyclerAdapter(mActivity, displayedVlanList, deviceCustomType);
        adapter.setOnItemClickListener(this);
        adapter.setOtherClickListener(this);
        recyclerView.setAdapter(adapter);

        createVlanView = findViewById(R.id.create_vlan_view);
        createVlanView.setOnClickListener(this);

        manageWifiLayout = findViewById(R.id.manage_wifi_layout);
        selectAllStatusImage = findViewById(R.id.select_all_status_view);
        findViewById(R.id.select_all_layout).setOnClickListener(this);
        findViewById(R.id.finish_view).setOnClickListener(this);
        findViewById(R.id.delete_view).setOnClickListener(this);

        addVlanLayout = findViewById(R.id.add_vlan_layout);
        addVlanLayout.setOnClickListener(this);
        vlanIdEdit = findViewById(R.id.vlan_id_edit_view);
        findViewById(R.id.add_vlan_cancel_view).setOnClickListener(this);
        findViewById(R.id.add_vlan_sure_view).setOnClickListener(this);

        // The first load runs at the end, once every view that loadVlanList and finishLoading
        // touch has been found.
        loadVlanList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky DeviceOperateMessage to onParamsEvent before
        // initView reads shopInfoBean and deviceInfoBean.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any DeviceOperateMessage still held as sticky, so a later instance of this page
        // cannot receive it again.
        EventBus.getDefault().removeStickyEvent(DeviceOperateMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressedEvent() {
        // Checks run in priority order, and returning true marks back as consumed: a pending
        // request blocks back, then an open add panel closes, then batch mode ends, and only then
        // does default handling run.
        if (operating) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }

        if (addVlanLayout.getVisibility() == View.VISIBLE) {
            addVlanLayout.setVisibility(View.GONE);
            return true;
        }

        if (adapter.isSelectMode()) {
            setBatchMode(false);
            return true;
        }
        return super.onBackPressedEvent();
    }

    /**
     * 点击事件
     *
     * @param view 点击的view
     */
    @Override
    public void onClick(View view) {
        // Ignores clicks that ViewUtil judges illegal, for example repeated taps, so one tap
        // cannot send the same request twice.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.back) {
            // Reuses the back-press rules, and the fragment is closed only when none of them
            // consumed the event.
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (viewId == R.id.operate_text_view) {
            // Batch mode is entered only when at least one row is visible; otherwise the user gets
            // a toast.
            if (ArrayUtil.isEmpty(displayedVlanList)) {
                ToastUtil.showToastBottom(R.string.oasis_no_vlan_display);
            } else {
                setBatchMode(true);
            }
        } else if (viewId == R.id.clean_condition_image_view) {
            searchConditionEdit.setText("");
        } else if (viewId == R.id.create_vlan_view) {
            // Adding is ignored during a pull-to-refresh so the list is not rebuilt under the new
            // entry.
            if (refreshing) {
                return;
            }

            // Switches use the inline add panel with a cleared ID field. Cloud gateways and other
            // devices open their config page with a sticky VlanConfigMessage that carries only the
            // device, with no VLAN item.
            if (deviceCustomType == DeviceCustomType.SWITCH) {
                vlanIdEdit.setText("");
                addVlanLayout.setVisibility(View.VISIBLE);
            } else if (deviceCustomType == DeviceCustomType.CLOUD_GATEWAY) {
                EventBus.getDefault().postSticky(new VlanConfigMessage(deviceInfoBean));
                mActivity.nextFragment(CGVlanConfigFragment.class);
            } else {
                EventBus.getDefault().postSticky(new VlanConfigMessage(deviceInfoBean));
                mActivity.nextFragment(MinModeVlanConfigOtherFragment.class);
            }
        } else if (viewId == R.id.select_all_layout) {
            // Toggles selection over the whole vlanList, including rows hidden by the search.
            // deleteSelectedVlans collects only from displayedVlanList, so hidden rows are never
            // deleted.
            allSelected = !allSelected;
            for (VlanInfoBean vlanInfoBean : vlanList) {
                // VLAN 1, VLAN 100 on an AC and any VLAN above 4000 on a cloud gateway keep their
                // state; for example, VLAN 4001 on a cloud gateway stays unselected after
                // select-all.
                if (vlanInfoBean.getVLANID() == 1 ||
                        (deviceCustomType == DeviceCustomType.AC && vlanInfoBean.getVLANID() == 100) ||
                        (deviceCustomType == DeviceCustomType.CLOUD_GATEWAY && vlanInfoBean.getVLANID() > 4000)) {
                    // 云网关、AC管理的vlan不可选择
                    continue;
                }
                vlanInfoBean.setAppSelected(allSelected);
            }
            // Only the visible rows are redrawn, so the notified range uses the displayed list's
            // size.
            adapter.notifyItemRangeChanged(0, displayedVlanList.size());
            selectAllStatusImage.setImageResource(
                    allSelected ? R.mipmap.radio_button_2_check_true : R.mipmap.radio_button_check_false);
        } else if (viewId == R.id.finish_view) {
            setBatchMode(false);
        } else if (viewId == R.id.delete_view) {
            deleteSelectedVlans();
        } else if (viewId == R.id.add_vlan_layout) {
            hideSoftKeyboard();
        } else if (viewId == R.id.add_vlan_cancel_view) {
            hideSoftKeyboard();
            addVlanLayout.setVisibility(View.GONE);
            vlanIdEdit.setText("");
        } else if (viewId == R.id.add_vlan_sure_view) {
            hideSoftKeyboard();
            // Only switches are handled here, because only switches open the inline add panel.
            String vlanId = EditTextUtil.getTrimmedText(vlanIdEdit);
            if (deviceCustomType == DeviceCustomType.SWITCH) {
                // checkSwitchVlanId returns true on error, so the request is sent only for valid
                // input. The operating flag and the disabled delete action hold the page until the
                // result dialog is dismissed.
                if (!checkSwitchVlanId(vlanId)) {
                    operateTextView.setEnabled(false);
                    showLoadingView(R.string.vlan_manage_add_vlan);
                    operating = true;
                    mPresenter.createSwitchVlan(shopInfoBean.getShopId(), deviceInfoBean.getDevSn(), vlanId);
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeviceOperateMessage deviceOperateMessage) {
        // Removes the event so it is consumed once and not delivered again to a later
        // registration.
        EventBus.getDefault().removeStickyEvent(deviceOperateMessage);

        shopInfoBean = deviceOperateMessage.getShopInfoBean();
        deviceInfoBean = deviceOperateMessage.getDeviceInfoBean();
    }

    // 添加或编辑vlan成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddOrEditVlanEvent(VlanInfoBean vlanInfoBean) {
        // Posted as a VlanInfoBean event. The page closes the add panel, empties both lists and
        // reloads. Clearing the search text first triggers the watcher, which returns early
        // because vlanList is empty.
        addVlanLayout.setVisibility(View.GONE);

        vlanList.clear();
        displayedVlanList.clear();
        adapter.notifyDataSetChanged();
        searchConditionEdit.setText("");
        loadVlanList();
    }

    /**
     * 获取VLAN列表信息成功（云网关）
     */
    @Override
    public void getCGVlanListSuccess(List<VlanInfoBean> vlanList) {
        // The three list-success callbacks work the same way: they replace vlanList, apply the
        // current trimmed search text to rebuild the displayed rows, and finish loading as
        // successful even when the list is empty.
        this.vlanList.clear();
        displayedVlanList.clear();
        if (ArrayUtil.isEmpty(vlanList)) {
            ToastUtil.showToastBottom(R.string.vlan_manage_toast_get_nothing);
        } else {
            this.vlanList.addAll(vlanList);
            applySearchKeyword(searchConditionEdit.getText().toString().trim());
        }
        adapter.notifyDataSetChanged();
        finishLoading(true);
    }

    /**
     * 获取VLAN列表信息失败（云网关）
     */
    @Override
    public void getCGVlanListFailure(int errorCode, String errorMessage) {
        finishLoading(false);
        ToastUtil.showToastBottom(errorMessage);
    }

    /**
     * 获取VLAN列表信息成功（AC等）
     */
    @Override
    public void getOtherVlanListSuccess(List<VlanInfoBean> vlanList) {
        this.vlanList.clear();
        displayedVlanList.clear();
        if (ArrayUtil.isEmpty(vlanList)) {
            ToastUtil.showToastBottom(R.string.vlan_manage_toast_get_nothing);
        } else {
            this.vlanList.addAll(vlanList);
            applySearchKeyword(searchConditionEdit.getText().toString().trim());
        }
        adapter.notifyDataSetChanged();
        finishLoading(true);
    }

    /**
     * 获取VLAN列表信息失败（AC等）
     */
    @Override
    public void getOtherVlanListFailure(int errorCode, String errorMessage) {
        finishLoading(false);
        ToastUtil.showToastBottom(errorMessage);
    }

    /**
     * 获取交换机支持版本成功
     */
    @Override
    public void getSwitchSupportVersionSuccess(IntStrBean intStrBean) {
        // An int value of 0 means the switch supports VLAN management, and the list request
        // follows. Any other value ends loading with the server's message, or with the default
        // message when that is empty.
        if (intStrBean.getIntValue() == 0) {
            mPresenter.getSwitchVlanList(shopInfoBean.getShopId(), deviceInfoBean.getDevSn());
        } else {
            finishLoading(false);

            String errorMessage = intStrBean.getStrValue();
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = this.getString(R.string.oasis_device_no_support);
            }

            ToastUtil.showToastBottom(errorMessage);
        }
    }

    /**
     * 获取交换机支持版本失败
     */
    @Override
    public void getSwitchSupportVersionFailure(int errorCode, String errorMessage) {
        // A failed version check does not stop loading; the VLAN list is requested anyway.
        mPresenter.getSwitchVlanList(shopInfoBean.getShopId(), deviceInfoBean.getDevSn());
    }

    /**
     * 获取VLAN列表信息成功
     */
    @Override
    public void getSwitchVlanListSuccess(List<VlanInfoBean> vlanList) {
        this.vlanList.clear();
        displayedVlanList.clear();
        if (ArrayUtil.isEmpty(vlanList)) {
            ToastUtil.showToastBottom(R.string.vlan_manage_toast_get_nothing);
        } else {
            this.vlanList.addAll(vlanList);
            applySearchKeyword(searchConditionEdit.getText().toString().trim());
        }
        adapter.notifyDataSetChanged();
        finishLoading(true);
    }

    /**
     * 获取VLAN列表信息失败
     */
    @Override
    public void getSwitchVlanListFailure(int errorCode, String errorMessage) {
        finishLoading(false);
        ToastUtil.showToastBottom(errorMessage);
    }

    /**
     * 检查其他类型设备是否支持（AC等）成功
     */
    @Override
    public void checkOtherIsSupportSuccess(IntStrBean intStrBean) {
        // An int value of 0 means the device is supported, and the list request follows.
        if (intStrBean.getIntValue() == 0) {
            mPresenter.getOtherVlanList(shopInfoBean, deviceInfoBean);
        } else {
            String errorMessage = intStrBean.getStrValue();
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = this.getString(R.string.oasis_device_no_support);
            }

            ToastUtil.showToastBottom(errorMessage);
            // Loading ends as unsuccessful, ending the refresh animation or the loading view,
            // whichever the load started.
            finishLoading(false);
        }
    }

    /**
     * 检查其他类型设备是否支持（AC等）失败
     */
    @Override
    public void checkOtherIsSupportFailure(int errorCode, String errorMessage) {
        finishLoading(false);
        ToastUtil.showToastBottom(errorMessage);
    }

    // 创建交换机VLAN接口返回成功
    @Override
    public void addSwitchVlanSuccess() {
        hideLoadingView();

        // Once the success dialog is dismissed, resetView clears the operating flag, closes the
        // add panel and reloads the list.
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_add_success), this::resetView);
    }

    // 创建交换机VLAN接口返回失败
    @Override
    public void addSwitchVlanFailure(int errorCode, String errorMessage) {
        hideLoadingView();

        // When the error message shows a missing permission, the generic no-permission text is
        // shown in its place.
        if (OasisUtil.checkNotHasPermission(mActivity, errorMessage)) {
            errorMessage = getString(R.string.oasis_no_permission);
        }
        String finalErrorMessage = errorMessage;
        // Dismissing the dialog releases the page and re-enables the delete action; the add panel
        // stays open with the entered text.
        ViewUtil.showNoticeDialog(mActivity, finalErrorMessage, view -> {
            operating = false;
            operateTextView.setEnabled(true);
        });
    }

    // 删除交换机VLAN接口返回成功
    @Override
    public void deleteSwitchVlanSuccess() {
        hideLoadingView();

        // Dismissing the dialog leaves batch mode and reloads through restoreDefaultView.
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_delete_success), view -> {
            operating = false;
            restoreDefaultView();
        });
    }

    // 删除交换机VLAN接口返回失败
    @Override
    public void deleteSwitchVlanFailure(int errorCode, String errorMessage) {
        hideLoadingView();

        if (OasisUtil.checkNotHasPermission(mActivity, errorMessage)) {
            errorMessage = getString(R.string.oasis_no_permission);
        }
        String finalErrorMessage = errorMessage;
        // After a failed delete the page stays in batch mode with the same selections, so the user
        // can retry.
        ViewUtil.showNoticeDialog(mActivity, finalErrorMessage, view -> operating = false);
    }

    // 删除云网关VLAN接口返回成功
    @Override
    public void deleteCGVlanSuccess() {
        hideLoadingView();

        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_delete_success, view -> {
            operating = false;
            restoreDefaultView();
        });
    }

    // 删除云网关VLAN接口返回失败
    @Override
    public void deleteCGVlanFailure(int errorCode, String errorMessage) {
        hideLoadingView();

        if (OasisUtil.checkNotHasPermission(mActivity, errorMessage)) {
            errorMessage = getString(R.string.oasis_no_permission);
        }
        String finalErrorMessage = errorMessage;
        ViewUtil.showNoticeDialog(mActivity, finalErrorMessage, view -> operating = false);
    }

    // 删除AC等设备VLAN接口返回成功
    @Override
    public void deleteOtherVlanSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_delete_success, view -> {
            operating = false;
            restoreDefaultView();
        });
    }

    // 删除AC等设备VLAN接口返回失败
    @Override
    public void deleteOtherVlanFailure(int errorCode, String errorMessage) {
        hideLoadingView();

        if (OasisUtil.checkNotHasPermission(mActivity, errorMessage)) {
            errorMessage = getString(R.string.oasis_no_permission);
        }
        String finalErrorMessage = errorMessage;
        ViewUtil.showNoticeDialog(mActivity, finalErrorMessage, view -> operating = false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting refreshing first makes loadVlanList skip the loading view and makes
        // finishLoading call finishRefresh.
        refreshing = true;
        hideSoftKeyboard();
        loadVlanList();
    }

    @Override
    public void onItemClickListener(int position, VlanInfoBean itemData) {
        // The sticky message carries the tapped VLAN so the config page opens in edit mode.
        // Switches use their own page here, not the inline add panel.
        EventBus.getDefault().postSticky(new VlanConfigMessage(deviceInfoBean, itemData));
        if (deviceCustomType == DeviceCustomType.SWITCH) {
            mActivity.nextFragment(MinModeVlanConfigSwitchFragment.class);
        } else if (deviceCustomType == DeviceCustomType.CLOUD_GATEWAY) {
            mActivity.nextFragment(CGVlanConfigFragment.class);
        } else {
            mActivity.nextFragment(MinModeVlanConfigOtherFragment.class);
        }
    }

    @Override
    public void onOtherClickListener(int id, int index, VlanInfoBean itemData) {
        // Recomputes the select-all state after a row's selection changes. If the tapped row is
        // unselected, the result is false and the loop is skipped. Otherwise it ANDs over the
        // visible selectable rows and stops at the first unselected one. For example, with rows 1,
        // 2 and 3 where only 2 is selected, row 1 is skipped, row 2 keeps true and row 3 gives
        // false.
        boolean selectAll = itemData.isAppSelected();
        for (int i = 0; selectAll && i < displayedVlanList.size(); i++) {
            VlanInfoBean vlanInfoBean = displayedVlanList.get(i);
            // The same exclusions as the select-all action, so rows that can never be selected do
            // not block the select-all state.
            if (vlanInfoBean.getVLANID() != 1 &&
                    (deviceCustomType != DeviceCustomType.AC || vlanInfoBean.getVLANID() != 100) &&
                    (deviceCustomType != DeviceCustomType.CLOUD_GATEWAY || vlanInfoBean.getVLANID() <= 4000)) {
                selectAll = vlanInfoBean.isAppSelected();
            }
        }
        allSelected = selectAll;
        selectAllStatusImage.setImageResource(
                allSelected ? R.mipmap.radio_button_2_check_true : R.mipmap.radio_button_check_false);
    }

    /**
     * Rebuilds displayedVlanList in the order of vlanList. An empty keyword shows every row;
     * otherwise it keeps the IDs whose decimal text contains the keyword, so "10" matches 10, 100,
     * 210 and 1010. Callers must notify the adapter themselves.
     */
    public final void applySearchKeyword(String inputKeyword) {
        searchKeyword = inputKeyword;

        displayedVlanList.clear();
        if (TextUtils.isEmpty(searchKeyword)) {
            displayedVlanList.addAll(vlanList);
        } else {
            for (VlanInfoBean vlanInfoBean : vlanList) {
                if (String.valueOf(vlanInfoBean.getVLANID()).contains(searchKeyword)) {
                    displayedVlanList.add(vlanInfoBean);
                }
            }
        }
    }

    private void filterBySearchText() {
        String kw = EditTextUtil.getTrimmedText(searchConditionEdit);
        // Skips the rebuild and redraw when the trimmed text equals the keyword already applied.
        if (!searchKeyword.equalsIgnoreCase(kw)) {
            applySearchKeyword(kw);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Entering and leaving batch mode both clear all selections and the select-all state. In batch
     * mode the add button and delete action are hidden, the batch bar is shown, and search and
     * pull-to-refresh are disabled so the list cannot change while rows are picked.
     */
    public final void setBatchMode(boolean bool) {
        hideSoftKeyboard();
        allSelected = false;
        selectAllStatusImage.setImageResource(R.mipmap.radio_button_check_false);

        operateTextView.setVisibility(bool ? View.GONE : View.VISIBLE);
        createVlanView.setVisibility(bool ? View.GONE : View.VISIBLE);
        manageWifiLayout.setVisibility(bool ? View.VISIBLE : View.GONE);
        searchConditionEdit.setEnabled(!bool);
        cleanConditionImage.setEnabled(!bool);
        refreshLayout.setEnableRefresh(!bool);

        adapter.setSelectMode(bool);
        for (VlanInfoBean vlanInfoBean : vlanList) {
            vlanInfoBean.setAppSelected(false);
        }
        adapter.notifyItemRangeChanged(0, displayedVlanList.size());
    }

    /**
     * Returns true when the input is invalid, after showing a toast. Valid input is a
     * comma-separated list of single IDs or "min-max" ranges, each within 2 to 4094, with min
     * below max; for example, "5,10-20" passes, while "1", "4095", "20-10" and "5,,6" fail.
     */
    private boolean checkSwitchVlanId(String vlanIdString) {
        boolean hasError = true;
        if (TextUtils.isEmpty(vlanIdString)) {
            ToastUtil.showToastBottom(R.string.vlan_manage_hint_input_vlan_id);
        } else if (vlanIdString.startsWith(",") ||
                vlanIdString.startsWith("-") ||
                vlanIdString.startsWith("0") ||
                vlanIdString.endsWith(",") ||
                vlanIdString.endsWith("-") ||
                !TextUtils.isEmpty(StringUtil.getNeedStr(vlanIdString, "([,-][,-0]+)|(\\d+(-\\d+){2})"))) {
            ToastUtil.showToastBottom(R.string.vlan_manage_toast_input_vlan_id_error);
        } else {
            try {
                String[] regionStrArray = vlanIdString.split(",");
                for (String region : regionStrArray) {
                    if (region.contains("-")) {
                        String[] array = region.split("-");
                        // The checks above guarantee each range has exactly two non-empty numbers.
                        // Any remaining non-numeric text, such as letters, makes parseInt throw,
                        // and the catch shows the same error toast.
                        int min = Integer.parseInt(array[0]);
                        int max = Integer.parseInt(array[1]);
                        if (min < 2 || min >= max || max > 4094) {
                            ToastUtil.showToastBottom(R.string.vlan_manage_toast_input_vlan_id_error);
                            return true;
                        }
                    } else {
                        int vlanId = Integer.parseInt(region);
                        if (vlanId < 2 || vlanId > 4094) {
                            ToastUtil.showToastBottom(R.string.vlan_manage_toast_input_vlan_id_error);
                            return true;
                        }
                    }
                }
                hasError = false;
            } catch (Exception e) {
                ToastUtil.showToastBottom(R.string.vlan_manage_toast_input_vlan_id_error);
            }
        }
        return hasError;
    }

    /**
     * 加载VLAN列表信息
     */
    public final void loadVlanList() {
        // A pull-to-refresh already shows its own indicator, so the loading view is shown only for
        // other loads.
        if (!refreshing) {
            showLoadingView();
        }
        // Search, clear and delete stay disabled until finishLoading, because the lists are being
        // replaced.
        searchConditionEdit.setEnabled(false);
        cleanConditionImage.setEnabled(false);
        operateTextView.setEnabled(false);

        // A switch first has its firmware support checked and then its list requested. A cloud
        // gateway has its list fetched directly. Other devices have their support checked first.
        if (deviceCustomType == DeviceCustomType.SWITCH) {
            mPresenter.getSwitchSupportVersion(shopInfoBean.getShopId(), deviceInfoBean.getDevSn(),
                    deviceInfoBean.getSoftVer(), deviceInfoBean.getDevModel());
        } else if (deviceCustomType == DeviceCustomType.CLOUD_GATEWAY) {
            mPresenter.getCGVlanList(deviceInfoBean);
        } else {
            mPresenter.checkOtherIsSupport(shopInfoBean, deviceInfoBean);
        }
    }

    /**
     * 删除多个VLAN
     */
    public final void deleteSelectedVlans() {
        ArrayList<VlanInfoBean> deleteVlanList = new ArrayList<>();
        // Selections are collected only from visible rows.
        for (VlanInfoBean vlanInfoBean : displayedVlanList) {
            if (vlanInfoBean.isAppSelected()) {
                deleteVlanList.add(vlanInfoBean);
            }
        }
        if (ArrayUtil.isEmpty(deleteVlanList)) {
            ToastUtil.showToastBottom(R.string.oasis_please_select_vlan_delete);
            return;
        }

        // The rows are sorted by VlanInfoBean's natural order. The run grouping below treats
        // consecutive IDs in that order as one range.
        Collections.sort(deleteVlanList);
        StringBuilder sb = new StringBuilder();
        // Builds the confirmation text, collapsing consecutive IDs into ranges with findRunEnd.
        // For example, IDs 2, 3, 4, 7, 9 and 10 become "2-4,7,9-10".
        for (int i = 0, size = deleteVlanList.size(); i < size; ) {
            int rangeEnd = findRunEnd(i, deleteVlanList);
            if (rangeEnd == i) {
                sb.append(deleteVlanList.get(i).getVLANID());
            } else {
                sb.append(deleteVlanList.get(i).getVLANID()).append("-").append(deleteVlanList.get(rangeEnd).getVLANID());
            }
            i = rangeEnd + 1;
            if (i <= size - 1) {
                sb.append(",");
            }
        }

        String hint = String.format(getString(R.string.oasis_if_delete_vlan_s), sb);
        ViewUtil.showNoticeDialog(mActivity, hint, true, noticeDialog -> {
            operating = true;
            showLoadingView(R.string.vlan_manage_loading_delete_vlan);
            // The request lists every ID without ranges, for example "2,3,4,7,9,10", and is built
            // only after the user confirms the dialog.
            StringBuilder vlanIdString = new StringBuilder();
            for (int i = 0; i < deleteVlanList.size(); i++) {
                VlanInfoBean vlanInfoBean = deleteVlanList.get(i);
                if (i == deleteVlanList.size() - 1) {
                    vlanIdString.append(vlanInfoBean.getVLANID());
                } else {
                    vlanIdString.append(vlanInfoBean.getVLANID()).append(",");
                }
            }
            if (deviceCustomType == DeviceCustomType.SWITCH) {
                // The switch and other-device requests take the shop ID from deviceInfoBean, not
                // from shopInfoBean.
                mPresenter.deleteSwitchVlan(deviceInfoBean.getShopId(), deviceInfoBean.getDevSn(),
                        vlanIdString.toString());
            } else if (deviceCustomType == DeviceCustomType.CLOUD_GATEWAY) {
                mPresenter.deleteCGVlan(deviceInfoBean, vlanIdString.toString());
            } else {
                RequestOtherDeleteVlanBean requestOtherDeleteVlanBean = new RequestOtherDeleteVlanBean();
                requestOtherDeleteVlanBean.setShopId(deviceInfoBean.getShopId());
                requestOtherDeleteVlanBean.setShopName(deviceInfoBean.getShopName());
                requestOtherDeleteVlanBean.setDevName(deviceInfoBean.getDevAlias());
                requestOtherDeleteVlanBean.setDevSN(deviceInfoBean.getDevSn());
                requestOtherDeleteVlanBean.setVLANID(vlanIdString.toString());
                mPresenter.deleteOtherVlan(requestOtherDeleteVlanBean);
            }
        });
    }

    /**
     * 影响区间
     *
     * @param start 起始下标
     * @param list  原列表
     */
    public static int findRunEnd(int start, ArrayList<VlanInfoBean> list) {
        int value = list.get(start).getVLANID();
        int next = start + 1;
        return next < list.size() && list.get(next).getVLANID() - value == 1 ?
                findRunEnd(next, list) : start;
    }

    /**
     * Used as the dismiss action of the add-success dialog: releases the page, closes the add
     * panel, empties both lists and reloads. Clearing the search text here does not filter,
     * because vlanList is already empty.
     */
    private void resetView(View view) {
        operating = false;
        addVlanLayout.setVisibility(View.GONE);

        vlanList.clear();
        displayedVlanList.clear();
        adapter.notifyDataSetChanged();
        searchConditionEdit.setText("");
        loadVlanList();
    }

    /**
     * Shows the delete action and bottom bar only after a successful load. Controls are re-enabled
     * on failure too, so the user can search or retry. The refresh animation or the loading view
     * is ended, whichever the load started.
     */
    public final void finishLoading(boolean success) {
        if (success) {
            operateTextView.setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        }
        operateTextView.setEnabled(true);
        searchConditionEdit.setEnabled(true);
        cleanConditionImage.setEnabled(true);
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(success);
        } else {
            hideLoadingView();
        }
    }

    /**
     * Leaves batch mode after a successful delete and reloads. The delete action stays disabled
     * until finishLoading re-enables it.
     */
    public final void restoreDefaultView() {
        operateTextView.setVisibility(View.VISIBLE);
        operateTextView.setEnabled(false);
        createVlanView.setVisibility(View.VISIBLE);
        manageWifiLayout.setVisibility(View.GONE);
        searchConditionEdit.setEnabled(true);
        cleanConditionImage.setEnabled(true);

        vlanList.clear();
        displayedVlanList.clear();
        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();
        searchConditionEdit.setText("");

        refreshLayout.setEnableRefresh(true);
        loadVlanList();
    }
}
