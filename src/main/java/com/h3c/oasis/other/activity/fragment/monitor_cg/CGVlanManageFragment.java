/*
 * Shows a cloud gateway's VLAN list with keyword search, pull-to-refresh, opening a VLAN for
 * create or edit, and bulk deletion in a selection mode. Shop and device parameters arrive as a
 * sticky DeviceOperateMessage when the fragment registers with EventBus, and initView needs them.
 * Loads go through the presenter, which answers through the getCGVlanList and deleteCGVlan success
 * and failure callbacks. The full result is kept in allVlanList and copied into filteredVlanList,
 * the list the adapter shows. The refreshing and deleting flags decide which progress UI to close
 * and whether back navigation is allowed.
 */
package com.h3c.oasis.other.activity.fragment.monitor_cg;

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
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.device_monitor.VlanConfigMessage;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.monitor_cg.ICGVlanManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.popup.EditTextUtil;
import fenbevel.cgmonitor.CGVlanManagePresenter;
import fenbevel.adapter4.VlanRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view callbacks for the presenter, and click, refresh, item-click and checkbox
 * listeners for its own widgets and adapter.
 */
public class CGVlanManageFragment extends BaseStacksFragment<ICGVlanManageFragmentPresenter, OtherStacksActivity> implements
        ICGVlanManageFragmentView, View.OnClickListener, OnRefreshListener, OnItemClickListener<VlanInfoBean>,
        OnOtherClickListener<VlanInfoBean> {

    /**
     * 组件
     */
    public TextView deleteTextView;
    /**
     * Hidden while in selection mode so a new VLAN cannot be started during bulk deletion.
     */
    public TextView createVlanView;
    public EditText searchEditText;
    public ImageView cleanConditionView;
    /**
     * Bottom bar with select-all, finish and delete; visible only in selection mode.
     */
    public FrameLayout manageWifiLayout;
    /**
     * Built over filteredVlanList, so that list must always be changed in place and never
     * reassigned, or the adapter would keep showing the old instance.
     */
    public VlanRecyclerAdapter vlanAdapter;
    public ImageView selectAllStatusView;
    public SmartRefreshLayout refreshLayout;
    /**
     * 数据
     */
    public ArrayList allVlanList;
    /**
     * Last keyword applied by filterVlans; applyKeywordFilter compares against it to skip needless
     * re-filtering.
     */
    public String searchKeyword = "";
    /**
     * Whether the select-all control is checked; reset to false every time selection mode is
     * entered or left.
     */
    public boolean allSelected;
    /**
     * Subset of allVlanList whose decimal VLAN ID contains the keyword; it is the adapter's data.
     */
    public ArrayList filteredVlanList;
    /**
     * 参数
     */
    public ShopInfoBean shopInfo;
    public DeviceInfoBean deviceInfo;
    /**
     * True only during a pull-to-refresh, so the load callbacks close the refresh header instead
     * of the loading view.
     */
    public boolean refreshing;
    /**
     * Set when the user confirms deletion and cleared only when the result dialog is closed; while
     * set, back navigation is refused.
     */
    public boolean deleting;

    @Override
    public int getContentView() {
        return R.layout.fragment_cg_vlan_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The parameters come only from onParamsEvent; without a DeviceOperateMessage there is no
        // device to query, so the fragment closes itself.
        if (null == shopInfo || null == deviceInfo) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.vlan_manage_title);
        initLoadingView();
        //删除控件
        deleteTextView = initTextOperateView(R.string.oasis_app_delete, this);
        // Stays hidden until the first successful load, so selection mode cannot be entered before
        // any list exists.
        deleteTextView.setVisibility(View.GONE);
        //搜索控件
        searchEditText = (EditText) findViewById(R.id.search_condition_edit_view);
        cleanConditionView = (ImageView) findViewById(R.id.clean_condition_image_view);
        cleanConditionView.setOnClickListener(this);
        searchEditText.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                cleanConditionView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // The clear icon still toggles, but with no data loaded there is nothing to
                // filter; getCGVlanListSuccess applies the current text once data arrives.
                if (ArrayUtil.isEmpty(allVlanList)) {
                    return;
                }
                applyKeywordFilter();
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // allVlanList is the list returned by the recycler setup helper, while the adapter gets
        // filteredVlanList.
        allVlanList = RecyclerViewUtil.setupRecyclerView(recyclerView, null, new LinearLayoutManager
                (mActivity));
        filteredVlanList = new ArrayList();
        vlanAdapter = new VlanRecyclerAdapter(mActivity, filteredVlanList, DeviceCustomType.CLOUD_GATEWAY);
        vlanAdapter.setOnItemClickListener(this);
        vlanAdapter.setOtherClickListener(this);
        recyclerView.setAdapter(vlanAdapter);
        //创建VLAN
        createVlanView = (TextView) findViewById(R.id.create_vlan_view);
        createVlanView.setOnClickListener(this);
        //批量管理控件
        manageWifiLayout = (FrameLayout) findViewById(R.id.manage_wifi_layout);
        selectAllStatusView = (ImageView) findViewById(R.id.select_all_status_view);
        findViewById(R.id.select_all_layout).setOnClickListener(this);
        findViewById(R.id.finish_view).setOnClickListener(this);
        findViewById(R.id.delete_view).setOnClickListener(this);
        // Loads at once, using the deviceInfo checked above.
        loadVlanList();
    }

    @Override
    public ICGVlanManageFragmentPresenter initPresenter() {
        return new CGVlanManagePresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {//返回
            // onBackPressedEvent returns true when it already handled back (deletion running or
            // selection mode left); only otherwise is the fragment closed.
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (id == R.id.operate_text_view) {//操作
            // Selection mode needs at least one visible row, so an empty search result shows a
            // toast instead.
            if (ArrayUtil.isEmpty(filteredVlanList)) {
                ToastUtil.showToastBottom(R.string.oasis_no_vlan_display);
                return;
            }
            setSelectionMode(true);
        } else if (id == R.id.clean_condition_image_view) {//清空条件
            searchEditText.setText("");
        } else if (id == R.id.create_vlan_view) {//创建VLAN
            // Creation is blocked during a pull-to-refresh; the sticky message below is posted
            // before the next fragment opens and stays available to it.
            if (refreshing) {
                return;
            }
            VlanConfigMessage message = new VlanConfigMessage(deviceInfo);
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(CGVlanConfigFragment.class);
        } else if (id == R.id.select_all_layout) {//全选
            // Walks allVlanList, so rows hidden by the search filter change too;
            // deleteSelectedVlans later takes only rows that are still visible.
            allSelected = !allSelected;
            for (VlanInfoBean bean : (ArrayList<VlanInfoBean>) allVlanList) {
                //跳过VLAN1/>4000的VLID
                if (bean.getVLANID() == 1 || bean.getVLANID() > 4000) {
                    continue;
                }
                bean.setAppSelected(allSelected);
            }
            // Redraws only visible positions, since the adapter holds filteredVlanList.
            vlanAdapter.notifyItemRangeChanged(0, filteredVlanList.size());
            selectAllStatusView.setImageResource(allSelected ? R.mipmap.radio_button_2_check_true :
                    R.mipmap.radio_button_check_false);
        } else if (id == R.id.finish_view) {//完成
            setSelectionMode(false);
        } else if (id == R.id.delete_view) {//删除
            deleteSelectedVlans();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddOrEditVlanEvent(VlanInfoBean eventBean) {
        // A VLAN was added or edited elsewhere: both lists are emptied before the text is cleared,
        // so afterTextChanged finds no data and skips filtering, and the reload then applies the
        // empty keyword.
        allVlanList.clear();
        filteredVlanList.clear();
        vlanAdapter.notifyDataSetChanged();
        searchEditText.setText("");
        this.loadVlanList();
    }

    @Override
    public boolean onBackPressedEvent() {
        // Checked first so nothing else can run while a delete request is pending or its result
        // dialog is open.
        if (deleting) {//删除VLAN
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }
        if (vlanAdapter.isSelectMode()) {//批量管理
            setSelectionMode(false);
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加、修改VLAN回调
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any leftover parameter message so a later fragment does not receive these stale
        // values.
        EventBus.getDefault().removeStickyEvent(DeviceOperateMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeviceOperateMessage message) {
        // The sticky event is consumed once, so later registrations do not receive the same
        // parameters again.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
        deviceInfo = message.getDeviceInfoBean();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before loading so loadVlanList skips the full loading view and the callbacks close
        // the refresh header instead.
        refreshing = true;
        hideSoftKeyboard();//隐藏键盘
        loadVlanList();
    }

    @Override
    public void onItemClickListener(int position, VlanInfoBean bean) {
        // Passing the bean tells the config fragment to edit it; onClick's create path builds the
        // message from the device alone.
        VlanConfigMessage message = new VlanConfigMessage(deviceInfo, bean);
        EventBus.getDefault().postSticky(message);
        mActivity.nextFragment(CGVlanConfigFragment.class);
    }

    @Override
    public void onOtherClickListener(int position, int type, VlanInfoBean bean) {
        // Starts from the clicked row's new state: if it is unchecked the loop never runs and
        // select-all becomes false. Example: visible IDs 1, 10, 20 with 10 and 20 checked gives
        // true, because VLAN 1 is skipped.
        boolean isAllSelected = bean.isAppSelected();
        //只统计VLANID不为1并且不大于4000的VLAN
        for (int i = 0; isAllSelected && i < filteredVlanList.size(); i++) {
            VlanInfoBean vlanInfoBean = (VlanInfoBean) filteredVlanList.get(i);
            if (vlanInfoBean.getVLANID() == 1 || vlanInfoBean.getVLANID() > 4000) {
                continue;
            }
            isAllSelected = vlanInfoBean.isAppSelected();
        }
        allSelected = isAllSelected;
        selectAllStatusView.setImageResource(allSelected ? R.mipmap.radio_button_2_check_true :
                R.mipmap.radio_button_check_false);
    }

    @Override
    public void getCGVlanListSuccess(List<VlanInfoBean> vlanList) {
        // Lists are refilled in place; the keyword still in the search box is applied again so an
        // active search survives reloads.
        ArrayList arrayList = this.allVlanList;
        arrayList.clear();
        filteredVlanList.clear();
        if (ArrayUtil.isEmpty(vlanList)) {
            ToastUtil.showToastBottom(R.string.vlan_manage_toast_get_nothing);
        } else {
            arrayList.addAll(vlanList);
            this.filterVlans(searchEditText.getText().toString().trim());
        }
        vlanAdapter.notifyDataSetChanged();
        // The delete entry and bottom bar appear only once a load has succeeded; this applies even
        // when the result is empty.
        deleteTextView.setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        deleteTextView.setEnabled(true);
        searchEditText.setEnabled(true);
        cleanConditionView.setEnabled(true);
        // Closes whichever progress UI loadVlanList or onRefresh opened.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getCGVlanListFailure(int status, String msg) {
        deleteTextView.setEnabled(true);
        searchEditText.setEnabled(true);
        cleanConditionView.setEnabled(true);
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void deleteCGVlanSuccess() {
        hideLoadingView();
        // The list is reset and reloaded only after the user closes the success dialog.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_delete_success, this::onDeleteFinished);
    }

    /**
     * 删除完成
     */
    private void onDeleteFinished(View view) {
        // Leaves selection mode and empties both lists before reloading; the delete entry stays
        // disabled until the load succeeds.
        deleting = false;
        deleteTextView.setVisibility(View.VISIBLE);
        deleteTextView.setEnabled(false);
        createVlanView.setVisibility(View.VISIBLE);
        manageWifiLayout.setVisibility(View.GONE);
        searchEditText.setEnabled(true);
        cleanConditionView.setEnabled(true);
        allVlanList.clear();
        filteredVlanList.clear();
        vlanAdapter.setSelectMode(false);
        vlanAdapter.notifyDataSetChanged();
        searchEditText.setText("");
        refreshLayout.setEnableRefresh(true);
        loadVlanList();
    }

    @Override
    public void deleteCGVlanFailure(int status, String msg) {
        hideLoadingView();
        // A missing-permission response is replaced with a standard message; deleting is cleared
        // only when this dialog is closed, and selection mode stays active so the user can retry.
        if (OasisUtil.checkNotHasPermission(mActivity, msg)) {
            msg = getString(R.string.oasis_no_permission);
        }
        ViewUtil.showNoticeDialog(mActivity, msg, view -> deleting = false);
    }

    /**
     * 设置选择模式
     *
     * @param select true：进入选择模式 false：退出选择模式
     */
    public final void setSelectionMode(boolean select) {
        // The same reset runs both ways: every selection is cleared, select-all is unchecked, and
        // search and pull-to-refresh are disabled while selecting.
        hideSoftKeyboard();//隐藏键盘
        allSelected = false;
        selectAllStatusView.setImageResource(R.mipmap.radio_button_check_false);
        deleteTextView.setVisibility(select ? View.GONE : View.VISIBLE);
        createVlanView.setVisibility(select ? View.GONE : View.VISIBLE);
        manageWifiLayout.setVisibility(select ? View.VISIBLE : View.GONE);
        searchEditText.setEnabled(!select);
        cleanConditionView.setEnabled(!select);
        refreshLayout.setEnableRefresh(!select);
        vlanAdapter.setSelectMode(select);
        for (VlanInfoBean bean : (ArrayList<VlanInfoBean>) allVlanList) {
            bean.setAppSelected(false);
        }
        vlanAdapter.notifyItemRangeChanged(0, filteredVlanList.size());
    }

    /**
     * 加载VLAN列表
     */
    public final void loadVlanList() {
        // During a pull-to-refresh the header already shows progress, so the loading view is only
        // for other loads.
        if (!refreshing) {
            showLoadingView();
        }
        // These controls stay disabled until getCGVlanListSuccess or getCGVlanListFailure enables
        // them again.
        searchEditText.setEnabled(false);
        cleanConditionView.setEnabled(false);
        deleteTextView.setEnabled(false);
        mPresenter.getCGVlanList(deviceInfo);
    }

    /**
     * 过滤VLAN
     *
     * @param keyword VLANID中需包含的关键词，为空时显示全部
     */
    public final synchronized void filterVlans(String keyword) {
        // Matches any substring of the decimal VLAN ID: keyword "10" keeps 10, 100 and 210. An
        // empty keyword copies the whole list.
        searchKeyword = keyword;
        filteredVlanList.clear();
        if (TextUtils.isEmpty(searchKeyword)) {
            filteredVlanList.addAll(allVlanList);
        } else {
            for (VlanInfoBean bean : (ArrayList<VlanInfoBean>) allVlanList) {
                if (!String.valueOf(bean.getVLANID()).contains(searchKeyword)) {
                    continue;
                }
                filteredVlanList.add(bean);
            }
        }
    }

    /**
     * 删除选中的VLAN
     */
    public final void deleteSelectedVlans() {
        // Only visible, checked rows are collected, so selections hidden by the search filter are
        // not deleted.
        ArrayList<VlanInfoBean> selectedVlans = new ArrayList<>();
        for (VlanInfoBean bean : (ArrayList<VlanInfoBean>) filteredVlanList) {
            if (!bean.isAppSelected()) {
                continue;
            }
            selectedVlans.add(bean);
        }
        if (ArrayUtil.isEmpty(selectedVlans)) {
            ToastUtil.showToastBottom(R.string.oasis_please_select_vlan_delete);
            return;
        }
        //组装提示消息
        Collections.sort(selectedVlans);
        StringBuilder builder = new StringBuilder();
        int size = selectedVlans.size();
        int count = 0;
        while (count < size) {
            int theLastIndex = findRunEnd(count, selectedVlans);
            if (theLastIndex == count) {
                builder.append(selectedVlans.get(count).getVLANID());
            } else {
                builder.append(selectedVlans.get(count).getVLANID()).append("-").append(selectedVlans.get(theLastIndex).getVLANID());
            }
            // Moves past the run; a comma follows only if more IDs remain.
            if (++theLastIndex <= size - 1) {
                builder.append(",");
            }
            count = theLastIndex;
        }
        String msg = String.format(getString(R.string.oasis_if_delete_vlan_s), builder);
        ViewUtil.showNoticeDialog(mActivity, msg, true, view -> {
            // Nothing is sent until the user confirms; the request carries every ID joined by
            // commas, for example "2,3,4,7,9,10", not the short range text.
            deleting = true;
            //开始发起删除VLAN
            showLoadingView(R.string.vlan_manage_loading_delete_vlan);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selectedVlans.size(); i++) {
                VlanInfoBean bean = selectedVlans.get(i);
                if (i == selectedVlans.size() - 1) {
                    stringBuilder.append(bean.getVLANID());
                } else {
                    stringBuilder.append(bean.getVLANID()).append(",");
                }
            }
            mPresenter.deleteCGVlan(deviceInfo, stringBuilder.toString());
        });
    }

    /**
     * 递归查找连续VLANID段的尾索引
     *
     * @param headIndex 连续段首索引
     * @param vlanList  VLAN列表
     * @return 连续段尾索引
     */
    public static int findRunEnd(int headIndex, ArrayList vlanList) {
        // Follows neighbours whose IDs differ by exactly 1 and returns the last index of that run.
        // Example: IDs [5,6,7,9] from index 0 returns 2. The recursion goes one level deeper per
        // element in the run.
        int currentVLANID = ((VlanInfoBean) vlanList.get(headIndex)).getVLANID();
        int nextIndex = headIndex + 1;
        //当前索引值+1小于vlanList的长度并且当前索引位VLANID+1=下一个索引位的VLANID
        boolean validVLANID = nextIndex < vlanList.size() && ((VlanInfoBean) vlanList.get(nextIndex)).getVLANID()
                - currentVLANID == 1;
        return validVLANID ? findRunEnd(nextIndex, vlanList) : headIndex;
    }

    /**
     * 应用关键词过滤
     */
    private void applyKeywordFilter() {
        // Trimmed text is compared with the last applied keyword, so added or removed surrounding
        // spaces do not trigger a new filter pass or redraw.
        String keyword = EditTextUtil.getTrimmedText(searchEditText);
        if (!searchKeyword.equalsIgnoreCase(keyword)) {
            filterVlans(keyword);
            vlanAdapter.notifyDataSetChanged();
        }
    }
}
