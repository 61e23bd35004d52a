/*
 * Lists the VLANs of a simple switch and lets the user filter them by VLAN ID, create one by ID,
 * or delete several through a select mode. The shop and device arrive by a sticky EventBus
 * DeviceOperateMessage. initView needs both before it builds the views and starts the first load
 * through the presenter. The presenter answers through the success and failure callbacks, which
 * update the shared lists and restore the controls. vlanList holds the full result and
 * filteredVlanList the displayed subset of the same bean objects, so selection flags set on either
 * are seen by both. The refreshing and operating flags decide which loading UI to close and which
 * actions are blocked.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ssw.impl;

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

import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWVlanManageFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.monitor_ssw.ISSWVlanManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.adapter4.VlanRecyclerAdapter;
import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.monitor3.SswVlanManagePresenter;
import fenbevel.format.TextConcatHelper;
import fenbevel.popup.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SSWVlanManageFragment extends BaseStacksFragment<ISSWVlanManageFragmentPresenter, OtherStacksActivity> implements ISSWVlanManageFragmentView,
        View.OnClickListener, OnRefreshListener, OnItemClickListener<VlanInfoBean>, OnOtherClickListener<VlanInfoBean> {
    /**
     * Filled by onParamsEvent; initView closes the fragment if this or deviceInfo is still null.
     */
    public ShopInfoBean shopInfo;
    public DeviceInfoBean deviceInfo;

    /**
     * True only between a pull-to-refresh and its result; it picks finishRefresh over
     * hideLoadingView and blocks opening the add panel.
     */
    public boolean refreshing;
    public TextView operateTextView;

    /**
     * True from submitting a create or delete until the result dialog's callback runs; back
     * presses are refused meanwhile.
     */
    public boolean operating;
    public EditText searchEditText;
    public ImageView cleanConditionView;
    public SmartRefreshLayout refreshLayout;
    /**
     * The full list from the last successful load; filteredVlanList is rebuilt from it and is the
     * instance the adapter renders.
     */
    public ArrayList<VlanInfoBean> vlanList;
    public ArrayList<VlanInfoBean> filteredVlanList;
    public VlanRecyclerAdapter adapter;

    public TextView createVlanView;
    public FrameLayout manageWifiLayout;
    public ImageView selectAllStatusView;
    /**
     * Toggled by the select-all row and reset to false by every setSelectMode call.
     */
    public boolean allSelected;
    public FrameLayout addVlanLayout;
    public EditText vlanIdEditText;
    /**
     * The keyword last applied by filterVlans; the watcher compares against it to skip refiltering
     * when the trimmed text did not change.
     */
    public String searchKeyword = "";

    @Override
    public int getContentView() {
        return R.layout.fragment_ssw_vlan_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Returning here matters because loadVlanList dereferences both beans.
        if (shopInfo == null || deviceInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.vlan_manage_title);
        initLoadingView();
        operateTextView = initTextOperateView(R.string.oasis_app_delete, this);
        // Stays hidden until the first successful load makes it visible.
        operateTextView.setVisibility(View.GONE);

        searchEditText = findViewById(R.id.search_condition_edit_view);
        cleanConditionView = findViewById(R.id.clean_condition_image_view);
        cleanConditionView.setOnClickListener(this);
        searchEditText.addTextChangedListener(new OasisTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                cleanConditionView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // The clear icon is updated first, but with nothing loaded there is nothing to
                // filter.
                if (ArrayUtil.isEmpty(vlanList)) {
                    return;
                }
                String currKeyword = EditTextUtil.getTrimmedText(searchEditText);
                // For example, typing a trailing space after "66" trims back to "66", so no
                // refilter or redraw happens.
                if (!searchKeyword.equalsIgnoreCase(currKeyword)) {
                    filterVlans(currKeyword);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        vlanList = RecyclerViewUtil.setupRecyclerView(recyclerView, null, new LinearLayoutManager(mActivity));
        filteredVlanList = new ArrayList<>();
        // The adapter keeps this exact list, so filterVlans clears and refills it in place and
        // callers must notify afterwards.
        adapter = new VlanRecyclerAdapter(mActivity, filteredVlanList, DeviceCustomType.SIMPLE_SWITCH);
        adapter.setOnItemClickListener(this);
        adapter.setOtherClickListener(this);
        recyclerView.setAdapter(adapter);

        createVlanView = findViewById(R.id.create_vlan_view);
        createVlanView.setOnClickListener(this);
        manageWifiLayout = findViewById(R.id.manage_wifi_layout);
        selectAllStatusView = findViewById(R.id.select_all_status_view);
        findViewById(R.id.select_all_layout).setOnClickListener(this);
        findViewById(R.id.finish_view).setOnClickListener(this);
        findViewById(R.id.delete_view).setOnClickListener(this);

        addVlanLayout = findViewById(R.id.add_vlan_layout);
        addVlanLayout.setOnClickListener(this);
        vlanIdEditText = findViewById(R.id.vlan_id_edit_view);
        findViewById(R.id.add_vlan_cancel_view).setOnClickListener(this);
        findViewById(R.id.add_vlan_sure_view).setOnClickListener(this);

        // The first load runs with refreshing false, so it shows the full-screen loading view.
        loadVlanList();
    }

    @Override
    public ISSWVlanManageFragmentPresenter initPresenter() {
        return new SswVlanManagePresenter(this);
    }

    @Override
    public boolean onBackPressedEvent() {
        // Back presses are consumed in priority order: a pending operation, then the open add
        // panel, then select mode; only otherwise does the base class handle them.
        if (operating) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }
        if (addVlanLayout.getVisibility() == View.VISIBLE) {
            addVlanLayout.setVisibility(View.GONE);
            return true;
        }
        if (adapter.isSelectMode()) {
            setSelectMode(false);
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
            // The back view reuses the back-press chain and finishes the fragment only when
            // nothing consumed it.
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (id == R.id.operate_text_view) {
            // Select mode is refused when the current filter shows no rows.
            if (ArrayUtil.isEmpty(filteredVlanList)) {
                ToastUtil.showToastBottom(R.string.oasis_no_vlan_display);
                return;
            }
            setSelectMode(true);
        } else if (id == R.id.clean_condition_image_view) {
            searchEditText.setText("");
        } else if (id == R.id.create_vlan_view) {
            // Creating is blocked while a pull-to-refresh is in flight.
            if (refreshing) {
                return;
            }
            vlanIdEditText.setText("");
            addVlanLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.select_all_layout) {
            allSelected = !allSelected;
            // This walks vlanList, so rows hidden by the filter are flagged too.
            // deleteSelectedVlans only collects from filteredVlanList, and search is disabled in
            // select mode, so the visible set stays fixed.
            for (VlanInfoBean vlan : vlanList) {
                if (vlan.getVLANID() == 1) {
                    // 默认VLAN不可以删除
                    continue;
                }
                vlan.setAppSelected(allSelected);
            }
            adapter.notifyItemRangeChanged(0, filteredVlanList.size());
            selectAllStatusView.setImageResource(allSelected ? R.mipmap.radio_button_2_check_true : R.mipmap.radio_button_check_false);
        } else if (id == R.id.finish_view) {
            setSelectMode(false);
        } else if (id == R.id.delete_view) {
            deleteSelectedVlans();
        } else if (id == R.id.add_vlan_layout) {
            hideSoftKeyboard();
        } else if (id == R.id.add_vlan_cancel_view) {
            hideSoftKeyboard();
            addVlanLayout.setVisibility(View.GONE);
            vlanIdEditText.setText("");
        } else if (id == R.id.add_vlan_sure_view) {
            hideSoftKeyboard();
            String vlanIdStr = EditTextUtil.getTrimmedText(vlanIdEditText);
            if (TextUtils.isEmpty(vlanIdStr)) {
                ToastUtil.showToastBottom(R.string.vlan_manage_hint_input_vlan_id);
                return;
            }

            // 输入VLAN ID合法性校验 2~4094
            int vlanId;
            // parseInt throws on non-digits or values beyond int range, such as "99999999999",
            // which get the same message as out-of-range input; "4095" is rejected and "2"
            // accepted.
            try {
                vlanId = Integer.parseInt(vlanIdStr);
                if (vlanId < 2 || vlanId > 4094) {
                    ToastUtil.showToastBottom(R.string.fenbevel_vlan_rule_2);
                    return;
                }
            } catch (Exception e) {
                ToastUtil.showToastBottom(R.string.fenbevel_vlan_rule_2);
                return;
            }

            // Deleting and repeated actions are held off until the add result dialog is dismissed.
            operateTextView.setEnabled(false);
            showLoadingView(R.string.vlan_manage_add_vlan);
            operating = true;
            // Creation uses the shop ID from shopInfo and the validated ID passed as text.
            mPresenter.createSwitchVlan(shopInfo.getShopId(), deviceInfo.getDevSn(), TextConcatHelper.concat(vlanId, ""));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here lets the sticky DeviceOperateMessage reach onParamsEvent, which fills
        // shopInfo and deviceInfo for initView's check.
        super.onCreate(savedInstanceState);
        // 一定要注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // 移除缓存的数据，避免下次回来时再次获取缓存
        EventBus.getDefault().removeStickyEvent(DeviceOperateMessage.class);
        // Unregistering pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(DeviceOperateMessage event) {
        // The message is consumed once, so a later registration does not receive it again.
        EventBus.getDefault().removeStickyEvent(event);
        shopInfo = event.getShopInfoBean();
        deviceInfo = event.getDeviceInfoBean();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before loading so loadVlanList skips the full-screen loader and the result callback
        // ends the pull animation instead.
        refreshing = true;
        hideSoftKeyboard();
        loadVlanList();
    }

    /**
     * Switches between browse and select mode. Both directions reset select-all and clear every
     * flag in vlanList, so selection always starts empty. Search, clear and pull-to-refresh are
     * disabled in select mode so the displayed list cannot change while rows are picked.
     */
    public final void setSelectMode(boolean selectValue) {
        hideSoftKeyboard();
        allSelected = false;
        selectAllStatusView.setImageResource(R.mipmap.radio_button_check_false);
        operateTextView.setVisibility(selectValue ? View.GONE : View.VISIBLE);
        createVlanView.setVisibility(selectValue ? View.GONE : View.VISIBLE);
        manageWifiLayout.setVisibility(selectValue ? View.VISIBLE : View.GONE);
        searchEditText.setEnabled(!selectValue);
        cleanConditionView.setEnabled(!selectValue);
        refreshLayout.setEnableRefresh(!selectValue);

        adapter.setSelectMode(selectValue);
        for (VlanInfoBean vlan : vlanList) {
            vlan.setAppSelected(false);
        }
        adapter.notifyItemRangeChanged(0, filteredVlanList.size());
    }

    public final void loadVlanList() {
        if (!refreshing) {
            showLoadingView();
        }
        // Search and delete stay disabled until getSwitchVlanListSuccess or
        // getSwitchVlanListFailure re-enables them.
        searchEditText.setEnabled(false);
        cleanConditionView.setEnabled(false);
        operateTextView.setEnabled(false);
        mPresenter.getSwitchVlanList(shopInfo.getShopId(), deviceInfo.getDevSn());
    }

    @Override
    public void onItemClickListener(int position, VlanInfoBean item) {
    }

    // 过滤展示 例如包含66的VLAN就有“66” “166”，“366”等
    public final synchronized void filterVlans(String keyword) {
        // Matches on the decimal text of each VLAN ID. An empty keyword copies every item. Order
        // follows vlanList.
        searchKeyword = keyword;
        filteredVlanList.clear();
        if (TextUtils.isEmpty(searchKeyword)) {
            filteredVlanList.addAll(vlanList);
        } else {
            for (VlanInfoBean item : vlanList) {
                if (String.valueOf(item.getVLANID()).contains(searchKeyword)) {
                    filteredVlanList.add(item);
                }
            }
        }
    }

    public final void deleteSelectedVlans() {
        // Only visible rows count; VLAN 1 can't be flagged through the select-all row or a row
        // tap, so it is never collected.
        ArrayList<VlanInfoBean> tempVlanList = new ArrayList<>();
        for (VlanInfoBean vlan : filteredVlanList) {
            if (vlan.isAppSelected()) {
                tempVlanList.add(vlan);
            }
        }
        if (ArrayUtil.isEmpty(tempVlanList)) {
            ToastUtil.showToastBottom(R.string.oasis_please_select_vlan_delete);
            return;
        }
        // Sorting uses VlanInfoBean's natural ordering. The range text below groups neighbours
        // whose IDs differ by one, so runs are only found when that order is ascending by ID.
        Collections.sort(tempVlanList);

        StringBuilder sb = new StringBuilder();
        // Builds the dialog text with runs collapsed. For selected [8,9,10,15,20,21]: i=0 finds
        // end 2 and writes "8-10" then a comma; i becomes 3, giving "15" and a comma; i=4 finds
        // end 5 and writes "20-21" with no comma, giving "8-10,15,20-21".
        for (int i = 0, s = tempVlanList.size(); i < s; i++) {
            int tempEnd = findConsecutiveEnd(i, tempVlanList);
            if (tempEnd == i) {
                sb.append(tempVlanList.get(i).getVLANID());
            } else {
                sb.append(tempVlanList.get(i).getVLANID()).append("-").append(tempVlanList.get(tempEnd).getVLANID());
            }
            // Jumps to the run's end; the loop's i++ then moves to the first element after it.
            i = tempEnd;
            if (i + 1 <= s - 1) {
                sb.append(",");
            }
        }

        String tipsStr = String.format(getString(R.string.oasis_if_delete_vlan_s), sb);
        ViewUtil.showNoticeDialog(mActivity, tipsStr, true, sender -> {
            operating = true;
            showLoadingView(R.string.vlan_manage_loading_delete_vlan);
            // The request lists every ID separately, e.g. "8,9,10,15", unlike the collapsed ranges
            // shown to the user.
            StringBuilder delVlanIds = new StringBuilder();
            for (int i = 0; i < tempVlanList.size(); i++) {
                VlanInfoBean vlan = tempVlanList.get(i);
                if (i == tempVlanList.size() - 1) {
                    delVlanIds.append(vlan.getVLANID());
                } else {
                    delVlanIds.append(vlan.getVLANID()).append(",");
                }
            }
            // This call takes the shop ID from deviceInfo, while creation takes it from shopInfo.
            mPresenter.deleteSwitchVlan(deviceInfo.getShopId(), deviceInfo.getDevSn(), delVlanIds.toString());
        });
    }

    // 找出连续Vlan段 例如[1,8,9,10,15] [8,9,10]就是连续的
    public static int findConsecutiveEnd(int index, ArrayList<VlanInfoBean> tempVlanList) {
        // Recurses one element at a time, one stack frame per member of the run. For [1,8,9,10,15]
        // with index 1 it returns 3. Equal neighbours differ by 0, so a duplicate ends the run.
        int currentBssid = tempVlanList.get(index).getVLANID();
        if (index + 1 < tempVlanList.size() && tempVlanList.get(index + 1).getVLANID() - currentBssid == 1) {
            return findConsecutiveEnd(index + 1, tempVlanList);
        } else {
            return index;
        }
    }

    @Override
    public void getSwitchVlanListSuccess(List<VlanInfoBean> vlans) {
        // Both lists are emptied even when the response is empty, so stale rows never remain.
        vlanList.clear();
        filteredVlanList.clear();
        if (ArrayUtil.isEmpty(vlans)) {
            ToastUtil.showToastBottom(R.string.vlan_manage_toast_get_nothing);
        } else {
            vlanList.addAll(vlans);
            String currKeyword = searchEditText.getText().toString().trim();
            // The current search text is reapplied so a reload keeps the user's filter.
            filterVlans(currKeyword);
        }
        adapter.notifyDataSetChanged();
        // The delete action and bottom bar first appear here, after a successful load.
        operateTextView.setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        operateTextView.setEnabled(true);
        searchEditText.setEnabled(true);
        cleanConditionView.setEnabled(true);
        // Exactly one loading UI was opened by loadVlanList, and this closes the matching one.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getSwitchVlanListFailure(int errorCode, String errorMessage) {
        // The lists are left as they were, and the delete action keeps its previous visibility.
        operateTextView.setEnabled(true);
        searchEditText.setEnabled(true);
        cleanConditionView.setEnabled(true);
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(errorMessage);
    }

    @Override
    public void addSwitchVlanSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_add_success), sender -> {
            // 清空数据
            operating = false;
            addVlanLayout.setVisibility(View.GONE);
            vlanList.clear();
            filteredVlanList.clear();
            adapter.notifyDataSetChanged();
            // The lists were just cleared, so the watcher returns before filtering; the reload
            // then filters with the empty text.
            searchEditText.setText("");
            loadVlanList();
        });
    }

    @Override
    public void addSwitchVlanFailure(int errorCode, String errorMessage) {
        hideLoadingView();
        // A permission failure is shown with the app's own no-permission text instead of the
        // server message.
        if (OasisUtil.checkNotHasPermission(mActivity, errorMessage)) {
            errorMessage = getString(R.string.oasis_no_permission);
        }
        ViewUtil.showNoticeDialog(mActivity, errorMessage, sender -> {
            operating = false;
            // Restores the delete action disabled when the create was submitted.
            operateTextView.setEnabled(true);
        });
    }

    @Override
    public void deleteSwitchVlanSuccess() {
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_delete_success), sender -> {
            // 清除数据
            operating = false;
            // Sets the same browse-mode state that setSelectMode(false) would. The delete action
            // stays disabled until the reload succeeds.
            operateTextView.setVisibility(View.VISIBLE);
            operateTextView.setEnabled(false);
            createVlanView.setVisibility(View.VISIBLE);
            manageWifiLayout.setVisibility(View.GONE);
            searchEditText.setEnabled(true);
            cleanConditionView.setEnabled(true);
            vlanList.clear();
            filteredVlanList.clear();

            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
            searchEditText.setText("");
            refreshLayout.setEnableRefresh(true);
            loadVlanList();
        });
    }

    @Override
    public void deleteSwitchVlanFailure(int errorCode, String errorMessage) {
        hideLoadingView();
        if (OasisUtil.checkNotHasPermission(mActivity, errorMessage)) {
            errorMessage = getString(R.string.oasis_no_permission);
        }
        // Only the flag is reset; select mode and the selections stay, so the user can retry.
        ViewUtil.showNoticeDialog(mActivity, errorMessage, sender -> operating = false);
    }

    @Override
    public void onOtherClickListener(int position, int viewId, VlanInfoBean item) {
        // A row's secondary click picks this single VLAN. Other visible rows are cleared, rows
        // hidden by the filter keep their flags, and VLAN 1 is ignored.
        if (item.getVLANID() == 1) {
            // 默认VLAN不可以删除
            return;
        }
        for (int i = 0; i < filteredVlanList.size(); i++) {
            VlanInfoBean vlan = filteredVlanList.get(i);
            if (vlan.getVLANID() == 1) {
                // 默认VLAN不可以删除
                continue;
            }
            vlan.setAppSelected(false);
        }
        item.setAppSelected(true);
        // A full redraw is used because any visible row may have changed.
        adapter.notifyDataSetChanged();
    }
}
