/*
 * Shows a device's VLANs in a pull-to-refresh list with a search filter on VLAN ID. From the list
 * the user can open a VLAN for editing, create one, or enter a multi-select mode to delete several
 * at once. Shop and device come from a sticky DeviceOperateMessage that is read when the fragment
 * registers on the bus. Loading goes through the presenter in two steps, a support check and then
 * the list fetch, whose callbacks refill vlanList and rebuild filteredVlanList, the list the
 * adapter draws. The refreshing and deleting flags gate clicks and back presses while requests
 * run.
 */
package com.h3c.oasis.other.activity.fragment.monitor_xbfw;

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
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.device_monitor.VlanConfigMessage;
import com.h3c.oasis.other.domain.min_mode.RequestOtherDeleteVlanBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.monitor_xbfw.IXBFWVlanManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.popup.EditTextUtil;
import fenbevel.minmode3.VlanManagePresenter;
import fenbevel.adapter4.VlanRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the presenter: it starts requests through mPresenter and receives each
 * result through the matching Success or Failure callback below.
 */
public class XBFWVlanManageFragment extends BaseStacksFragment<IXBFWVlanManageFragmentPresenter, OtherStacksActivity> implements IXBFWVlanManageFragmentView, View.OnClickListener, OnRefreshListener, OnItemClickListener<VlanInfoBean>, OnOtherClickListener<VlanInfoBean> {
    public TextView deleteTextView;
    public EditText searchEditView;
    public ImageView cleanConditionImageView;
    public SmartRefreshLayout refreshLayout;

    /**
     * vlanList holds every VLAN from the last successful fetch; filteredVlanList is the subset
     * whose ID matches filterText and is the list the adapter was built over, so it is only
     * cleared and refilled in place, never reassigned.
     */
    public ArrayList<VlanInfoBean> vlanList, filteredVlanList;
    public VlanRecyclerAdapter adapter;
    /**
     * The keyword last applied by filterVlans; onSearchTextChanged compares against it to skip
     * redundant filtering.
     */
    public String filterText = "";

    /**
     * refreshing marks a pull-to-refresh load so the spinner is closed instead of the loading
     * view; allSelected mirrors the select-all icon; deleting is set once a delete is confirmed
     * and cleared only when its result dialog is dismissed.
     */
    public boolean refreshing, allSelected, deleting;

    public TextView createVlanView;
    public FrameLayout manageWifiLayout;
    public ImageView selectAllStatusView;

    public ShopInfoBean shopInfo;
    public DeviceInfoBean deviceInfo;

    @Override
    public IXBFWVlanManageFragmentPresenter initPresenter() {
        return new VlanManagePresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_xbfw_vlan_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both values arrive from the sticky DeviceOperateMessage delivered when the fragment
        // registered in onCreate; without them no request can be built, so the fragment closes
        // itself.
        if (shopInfo == null || deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.vlan_manage_title);
        initLoadingView();

        deleteTextView = initTextOperateView(R.string.oasis_app_delete, this);
        // Kept hidden until the first list fetch succeeds.
        deleteTextView.setVisibility(View.GONE);

        searchEditView = (EditText) findViewById(R.id.search_condition_edit_view);
        cleanConditionImageView = (ImageView) findViewById(R.id.clean_condition_image_view);
        cleanConditionImageView.setOnClickListener(this);
        searchEditView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                getCleanConditionImageView(XBFWVlanManageFragment.this).setVisibility((s.length() > 0) ? View.VISIBLE : View.GONE);

                // Before the first fetch, or while a reload has emptied the list, text changes
                // only toggle the clear icon; this also keeps the setText("") calls made during
                // reloads from filtering an empty list.
                if (ArrayUtil.isEmpty(getVlanList(XBFWVlanManageFragment.this))) {
                    return;
                }

                onSearchTextChanged(XBFWVlanManageFragment.this);
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The list returned here is kept as the full VLAN list, while the adapter is given the
        // separate filtered list.
        vlanList = RecyclerViewUtil.setupRecyclerView(recyclerView, null, new LinearLayoutManager(mActivity));
        filteredVlanList = new ArrayList<>();
        adapter = new VlanRecyclerAdapter(mActivity, filteredVlanList, DeviceCustomType.UR_ROUTER);
        adapter.setOnItemClickListener(this);
        adapter.setOtherClickListener(this);
        recyclerView.setAdapter(adapter);

        createVlanView = (TextView) findViewById(R.id.create_vlan_view);
        createVlanView.setOnClickListener(this);

        // 批量管理底部布局
        manageWifiLayout = (FrameLayout) findViewById(R.id.manage_wifi_layout);

        selectAllStatusView = (ImageView) findViewById(R.id.select_all_status_view);
        findViewById(R.id.select_all_layout).setOnClickListener(this);

        findViewById(R.id.finish_view).setOnClickListener(this);
        findViewById(R.id.delete_view).setOnClickListener(this);

        // Starts the first load at once; refreshing is false here, so the full loading view is
        // shown.
        loadVlanList();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeviceOperateMessage message) {
        // Removing the sticky event right away keeps a later registration from reusing stale shop
        // and device values.
        EventBus.getDefault().removeStickyEvent(message);

        shopInfo = message.getShopInfoBean();
        deviceInfo = message.getDeviceInfoBean();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddOrEditVlanEvent(VlanInfoBean vlanInfoBean) {
        // Any VlanInfoBean posted on the bus is treated as a change: the lists are emptied and the
        // search is cleared before reloading, so the new result is shown unfiltered.
        vlanList.clear();
        filteredVlanList.clear();
        adapter.notifyDataSetChanged();
        searchEditView.setText("");
        loadVlanList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before initView, lets the sticky DeviceOperateMessage fill shopInfo
        // and deviceInfo in time for the check there.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any unread parameter event and stops bus delivery before the views go away, since
        // the handlers touch views.
        EventBus.getDefault().removeStickyEvent(DeviceOperateMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before loadVlanList so that it skips the loading view and the callbacks close the
        // refresh spinner instead.
        refreshing = true;
        hideSoftKeyboard();
        loadVlanList();
    }

    @Override
    public void onItemClickListener(int position, VlanInfoBean vlanInfoBean) {
        // Opens the config screen for this VLAN by passing the device and the VLAN through a
        // sticky message.
        VlanConfigMessage message = new VlanConfigMessage(deviceInfo, vlanInfoBean);
        EventBus.getDefault().postSticky(message);
        mActivity.nextFragment(XBFWVlanConfigFragment.class);
    }

    @Override
    public void onOtherClickListener(int position, int type, VlanInfoBean bean) {
        // Recomputes the select-all state after one row's checkbox changes. If the tapped row is
        // now unselected, the loop never runs and the result is false. Otherwise the loop stops at
        // the first unselected row other than VLAN 1. VLAN 1 is ignored, matching select-all,
        // which never selects it. Example: rows 1, 5 and 6 with only 5 and 6 selected give true.
        boolean all = bean.isAppSelected();
        for (int i = 0; (all && i < filteredVlanList.size()); i++) {
            VlanInfoBean vlanInfo = filteredVlanList.get(i);
            if (vlanInfo.getVLANID() != 1) {
                all = vlanInfo.isAppSelected();
            }
        }
        this.allSelected = all;
        selectAllStatusView.setImageResource(all ? R.mipmap.radio_button_2_check_true : R.mipmap.radio_button_check_false);
    }

    /**
     * Enters select mode when isSelect is true and leaves it when false. Either way it clears
     * every selection in vlanList, resets the select-all icon and swaps the delete and create
     * buttons for the bottom bar. Search and pull-to-refresh are disabled while selecting, so the
     * filtered list cannot change under the selection.
     */
    public final void setSelectMode(boolean isSelect) {
        hideSoftKeyboard();
        allSelected = false;
        selectAllStatusView.setImageResource(R.mipmap.radio_button_check_false);
        deleteTextView.setVisibility(isSelect ? View.GONE : View.VISIBLE);
        createVlanView.setVisibility(isSelect ? View.GONE : View.VISIBLE);
        manageWifiLayout.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        searchEditView.setEnabled(!isSelect);
        cleanConditionImageView.setEnabled(!isSelect);
        refreshLayout.setEnableRefresh(!isSelect);
        adapter.setSelectMode(isSelect);
        for (VlanInfoBean vlanInfoBean : vlanList) {
            vlanInfoBean.setAppSelected(false);
        }
        adapter.notifyItemRangeChanged(0, filteredVlanList.size());
    }

    @Override
    public void onClick(View v) {
        // Returns early when ViewUtil.isClickIllegal reports true, so such clicks do nothing.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.back) {
            // onBackPressedEvent returns true when it consumed the press (a delete is running, or
            // select mode was left); only otherwise is the fragment closed.
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (viewId == R.id.operate_text_view) {
            // Select mode needs at least one visible VLAN to act on.
            if (ArrayUtil.isEmpty(filteredVlanList)) {
                ToastUtil.showToastBottom(R.string.oasis_no_vlan_display);
                return;
            }
            setSelectMode(true);
        } else if (viewId == R.id.clean_condition_image_view) {
            searchEditView.setText("");
        } else if (viewId == R.id.create_vlan_view) {
            // Creation is blocked during a pull-to-refresh.
            if (refreshing) {
                return;
            }
            VlanConfigMessage message = new VlanConfigMessage(deviceInfo);
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(XBFWVlanConfigFragment.class);
        } else if (viewId == R.id.select_all_layout) {
            // Toggles selection on every VLAN except ID 1, including ones hidden by the filter,
            // though deletion only gathers from the filtered list.
            allSelected = !allSelected;
            for (VlanInfoBean vlanInfoBean : vlanList) {
                if (vlanInfoBean.getVLANID() == 1) {
                    continue;
                }
                vlanInfoBean.setAppSelected(allSelected);
            }
            adapter.notifyItemRangeChanged(0, filteredVlanList.size());
            selectAllStatusView.setImageResource(allSelected ? R.mipmap.radio_button_2_check_true : R.mipmap.radio_button_check_false);
        } else if (viewId == R.id.finish_view) {
            setSelectMode(false);
        } else if (viewId == R.id.delete_view) {
            deleteSelectedVlans();
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        // While a delete is pending, the press is swallowed with a wait message.
        if (deleting) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }
        // 批量删除
        if (adapter.isSelectMode()) {
            setSelectMode(false);
            return true;
        }
        return super.onBackPressedEvent();
    }

    public final void loadVlanList() {
        // A pull-to-refresh already shows its own spinner, so the loading view is used only for
        // other loads.
        if (!refreshing) {
            showLoadingView();
        }
        // These controls are enabled again only by getOtherVlanListSuccess or
        // getOtherVlanListFailure.
        searchEditView.setEnabled(false);
        cleanConditionImageView.setEnabled(false);
        deleteTextView.setEnabled(false);
        // The list itself is requested only after checkOtherIsSupportSuccess receives a supported
        // result.
        mPresenter.checkOtherIsSupport(shopInfo, deviceInfo);
    }

    /**
     * Static accessors used by the anonymous text watcher in initView.
     */
    public static ImageView getCleanConditionImageView(XBFWVlanManageFragment fragment) {
        return fragment.cleanConditionImageView;
    }

    public static ArrayList<VlanInfoBean> getVlanList(XBFWVlanManageFragment fragment) {
        return fragment.vlanList;
    }

    public static void onSearchTextChanged(XBFWVlanManageFragment fragment) {
        String keyword = EditTextUtil.getTrimmedText(fragment.searchEditView);
        // Skips the work when the trimmed text matches the last applied keyword, ignoring case.
        if (fragment.filterText.equalsIgnoreCase(keyword)) {
            return;
        }

        fragment.filterVlans(keyword);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void checkOtherIsSupportSuccess(IntStrBean bean) {
        // An int value of 0 means the device supports the feature, and the list fetch follows. Any
        // other value ends the load with the returned description, or with a default message when
        // that is empty.
        if (bean.getIntValue() == 0) {
            mPresenter.getOtherVlanList(shopInfo, deviceInfo);
            return;
        }
        String description = bean.getStrValue();
        if (TextUtils.isEmpty(description)) {
            description = getString(R.string.oasis_device_no_support);
        }
        getOtherVlanListFailure(bean.getIntValue(), description);
    }

    @Override
    public void checkOtherIsSupportFailure(int errCode, String description) {
        getOtherVlanListFailure(errCode, description);
    }

    @Override
    public void getOtherVlanListSuccess(List<VlanInfoBean> bean) {
        // Both lists are rebuilt, and the current search text is reapplied so a refresh keeps the
        // user's filter. An empty result still reveals the delete button and the bottom layout.
        vlanList.clear();
        filteredVlanList.clear();
        if (ArrayUtil.isEmpty(bean)) {
            ToastUtil.showToastBottom(R.string.vlan_manage_toast_get_nothing);
        } else {
            vlanList.addAll(bean);
            filterVlans(searchEditView.getText().toString().trim());
        }
        adapter.notifyDataSetChanged();

        deleteTextView.setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        deleteTextView.setEnabled(true);
        searchEditView.setEnabled(true);
        cleanConditionImageView.setEnabled(true);
        // Exactly one indicator is closed, matching how loadVlanList opened it: the refresh
        // spinner for a pull-to-refresh, or the loading view otherwise.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getOtherVlanListFailure(int errCode, String description) {
        deleteTextView.setEnabled(true);
        searchEditView.setEnabled(true);
        cleanConditionImageView.setEnabled(true);
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(description);
    }

    @Override
    public void deleteOtherVlanSuccess() {
        hideLoadingView();
        // The screen resets only when the user dismisses the dialog.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_delete_success, this::onDeleteSuccessDismissed);
    }

    private void onDeleteSuccessDismissed(View view) {
        // Leaves select mode by hand, clears the lists and the search, and reloads; the delete
        // button stays disabled until that reload succeeds or fails.
        deleting = false;
        deleteTextView.setVisibility(View.VISIBLE);
        deleteTextView.setEnabled(false);
        createVlanView.setVisibility(View.VISIBLE);
        manageWifiLayout.setVisibility(View.GONE);
        searchEditView.setEnabled(true);
        cleanConditionImageView.setEnabled(true);
        vlanList.clear();
        filteredVlanList.clear();
        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();
        searchEditView.setText("");
        refreshLayout.setEnableRefresh(true);
        loadVlanList();
    }

    @Override
    public void deleteOtherVlanFailure(int errCode, String description) {
        hideLoadingView();

        // 没有权限时
        if (OasisUtil.checkNotHasPermission(mActivity, description)) {
            description = getString(R.string.oasis_no_permission);
        }
        // deleting is cleared only on dismissal, so back stays blocked until then; select mode and
        // the selections are kept.
        ViewUtil.showNoticeDialog(mActivity, description, view -> deleting = false);
    }

    /**
     * Rebuilds filteredVlanList from vlanList. An empty keyword keeps every VLAN; otherwise a VLAN
     * is kept when its decimal ID contains the keyword, so "10" keeps 10, 100 and 210. Callers
     * notify the adapter afterwards.
     */
    public final void filterVlans(String keyword) {
        filterText = keyword;
        filteredVlanList.clear();
        if (TextUtils.isEmpty(filterText)) {
            filteredVlanList.addAll(vlanList);
            return;
        }

        for (VlanInfoBean vlanInfoBean : vlanList) {
            if (String.valueOf(vlanInfoBean.getVLANID()).contains(filterText)) {
                filteredVlanList.add(vlanInfoBean);
            }
        }
    }

    public final void deleteSelectedVlans() {
        ArrayList<VlanInfoBean> selectedVlanList = new ArrayList<>();
        // Only VLANs in the filtered list are gathered, so a selected VLAN hidden by the filter is
        // not deleted.
        for (VlanInfoBean vlanInfoBean : filteredVlanList) {
            if (vlanInfoBean.isAppSelected()) {
                selectedVlanList.add(vlanInfoBean);
            }
        }
        if (ArrayUtil.isEmpty(selectedVlanList)) {
            ToastUtil.showToastBottom(R.string.oasis_please_select_vlan_delete);
            return;
        }

        // Sorting fixes the order that the range grouping relies on, since it only merges entries
        // that are neighbours in this list.
        Collections.sort(selectedVlanList);
        StringBuilder showVlanIdStr = new StringBuilder();
        // Builds the confirmation text by collapsing runs of IDs that step by one, so selected 2,
        // 3, 4 and 7 give "2-4,7". A comma goes between groups but not after the last one.
        for (int i = 0, size = selectedVlanList.size(); i < size; ) {
            int end = findConsecutiveRangeEnd(i, selectedVlanList);
            if (end == i) {
                showVlanIdStr.append(selectedVlanList.get(i).getVLANID());
            } else {
                showVlanIdStr.append(selectedVlanList.get(i).getVLANID()).append("-").append(selectedVlanList.get(end).getVLANID());
            }
            i = end + 1;

            if (i <= size - 1) {
                showVlanIdStr.append(",");
            }
        }
        String info = String.format(getString(R.string.oasis_if_delete_vlan_s), showVlanIdStr);
        ViewUtil.showNoticeDialog(mActivity, info, true, view -> {
            // Runs only after the user confirms in the dialog.
            deleting = true;
            showLoadingView(R.string.vlan_manage_loading_delete_vlan);

            // The request lists every ID separately and comma-joined, e.g. "2,3,4,7", unlike the
            // collapsed text shown to the user.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < selectedVlanList.size(); i++) {
                VlanInfoBean bean = selectedVlanList.get(i);
                if (i == selectedVlanList.size() - 1) {
                    builder.append(bean.getVLANID());
                } else {
                    builder.append(bean.getVLANID()).append(",");
                }
            }
            RequestOtherDeleteVlanBean bean = new RequestOtherDeleteVlanBean();
            bean.setShopId(deviceInfo.getShopId());
            bean.setShopName(deviceInfo.getShopName());
            bean.setDevName(deviceInfo.getDevAlias());
            bean.setDevSN(deviceInfo.getDevSn());
            bean.setVLANID(builder.toString());
            mPresenter.deleteOtherVlan(bean);
        });
    }

    // Returns the index of the last VLAN in the run of consecutive IDs starting at start
    public static int findConsecutiveRangeEnd(int start, ArrayList<VlanInfoBean> numbers) {
        // Recurses once per step, so the depth equals the run length, and start must be a valid
        // index. With IDs 2, 3, 4, 7 and start 0 it returns 2.
        int val = numbers.get(start).getVLANID();
        int next = start + 1;
        if (next < numbers.size() && numbers.get(next).getVLANID() - val == 1) {
            return findConsecutiveRangeEnd(next, numbers);
        }
        return start;
    }
}
