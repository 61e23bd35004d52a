/*
 * Shows a router's VLAN list with a search filter, pull-to-refresh and multi-select deletion. The
 * shop and device arrive through a sticky DeviceOperateMessage. Loading is two-stage: the
 * presenter first checks device support, then fetches the list, and each stage reports back
 * through a success or failure callback. The fetched list is kept in mVlanList, and filterVlanInfo
 * copies the matching entries into mFilterList, which is the only list the adapter shows. Deleting
 * asks for confirmation, sends the selected IDs to the presenter and, once the success dialog is
 * dismissed, resets the page and reloads.
 */
package com.h3c.oasis.other.activity.fragment.monitor_ur;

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
import com.h3c.oasis.other.presenter.monitor_ur.IURVlanManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenbevel.adapter4.VlanRecyclerAdapter;
import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.minmode.presenter.VlanManagePresenter;
import fenbevel.popup.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * VLAN管理设置页面的Fragment
 */
public class URVlanManageFragment extends BaseStacksFragment<IURVlanManageFragmentPresenter, OtherStacksActivity> implements IURVlanManageFragmentView, View.OnClickListener, OnRefreshListener, OnItemClickListener<VlanInfoBean>, OnOtherClickListener<VlanInfoBean> {

    public ShopInfoBean mShopInfoBean;
    public DeviceInfoBean mDeviceInfoBean;
    public TextView mOperateView;
    public EditText mSearchView;
    public ImageView mCleanView;
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Full list from the last successful load; the search filter never removes entries from it.
     */
    public ArrayList<VlanInfoBean> mVlanList;
    /**
     * Subset of mVlanList currently displayed; the adapter was built on this list, so it must be
     * changed in place and never reassigned.
     */
    public ArrayList<VlanInfoBean> mFilterList;
    public VlanRecyclerAdapter mVlanAdapter;
    public TextView mCreateView;
    public FrameLayout mManageWifiLayout;
    public ImageView mSelectAllView;
    /**
     * True while a pull-to-refresh load is in flight; it decides whether the refresh header or the
     * loading view is closed when the load ends.
     */
    public boolean mRefresh;
    public boolean mSelectAll;
    /**
     * Last filter applied, so the text watcher can skip refiltering when the trimmed text has not
     * changed.
     */
    public String mFilterText = "";
    /**
     * True from delete confirmation until the result dialog is dismissed; while set, back
     * navigation is blocked.
     */
    public boolean mRequesting;

    @Override
    public int getContentView() {
        return R.layout.fragment_ur_vlan_manage;
    }

    @Override
    public IURVlanManageFragmentPresenter initPresenter() {
        return new VlanManagePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both beans come only from the sticky event; without them there is nothing to load, so
        // the fragment closes itself.
        if (null == mShopInfoBean || null == mDeviceInfoBean) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.vlan_manage_title);
        initLoadingView();

        mOperateView = initTextOperateView(R.string.oasis_app_delete, this);
        // Stays hidden until the first successful list load makes it visible.
        mOperateView.setVisibility(View.GONE);

        mSearchView = (EditText) findViewById(R.id.search_condition_edit_view);
        mCleanView = (ImageView) findViewById(R.id.clean_condition_image_view);
        mCleanView.setOnClickListener(this);
        mSearchView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mCleanView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // With no data there is nothing to filter; mFilterText is then left stale, but
                // getOtherVlanListSuccess reapplies the search text after every load.
                if (ArrayUtil.isEmpty(mVlanList)) {
                    return;
                }
                String filterStr = EditTextUtil.getTrimmedText(mSearchView);
                // Typing a trailing space gives the same trimmed text, so no refilter or redraw
                // happens.
                if (mFilterText.equalsIgnoreCase(filterStr)) {
                    return;
                }
                filterVlanInfo(filterStr);
                mVlanAdapter.notifyDataSetChanged();
            }
        });

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(this);

        RecyclerView vlanRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mVlanList = RecyclerViewUtil.setupRecyclerView(vlanRecyclerView, null, new LinearLayoutManager(mActivity));
        mFilterList = new ArrayList<>();
        // The adapter is bound to mFilterList, not mVlanList, so anything shown must pass through
        // filterVlanInfo.
        mVlanAdapter = new VlanRecyclerAdapter(mActivity, mFilterList, DeviceCustomType.UR_ROUTER);
        mVlanAdapter.setOnItemClickListener(this);
        mVlanAdapter.setOtherClickListener(this);
        vlanRecyclerView.setAdapter(mVlanAdapter);

        mCreateView = (TextView) findViewById(R.id.create_vlan_view);
        mCreateView.setOnClickListener(this);
        mManageWifiLayout = (FrameLayout) findViewById(R.id.manage_wifi_layout);
        mSelectAllView = (ImageView) findViewById(R.id.select_all_status_view);
        findViewById(R.id.select_all_layout).setOnClickListener(this);
        findViewById(R.id.finish_view).setOnClickListener(this);
        findViewById(R.id.delete_view).setOnClickListener(this);

        loadVlanList();
    }

    /**
     * Disables search, clear and delete until a list callback re-enables them, so the lists are
     * not filtered or selected while they are being replaced.
     */
    public final void loadVlanList() {
        // During pull-to-refresh the refresh header is already the progress indicator, so the
        // loading view is used only for other loads.
        if (!mRefresh) {
            showLoadingView();
        }
        mSearchView.setEnabled(false);
        mCleanView.setEnabled(false);
        mOperateView.setEnabled(false);
        mPresenter.checkOtherIsSupport(mShopInfoBean, mDeviceInfoBean);
    }

    @Override
    public boolean onBackPressedEvent() {
        // Order matters: a pending delete blocks back entirely, then select mode is left, and only
        // otherwise does the default back handling run. Returning true consumes the event.
        if (mRequesting) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }
        if (mVlanAdapter.isSelectMode()) {
            setSelectMode(false);
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeviceOperateMessage message) {
        // Removing the event keeps it from being delivered again to later subscribers.
        EventBus.getDefault().removeStickyEvent(message);
        mShopInfoBean = message.getShopInfoBean();
        mDeviceInfoBean = message.getDeviceInfoBean();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddOrEditVlanEvent(VlanInfoBean message) {
        mVlanList.clear();
        mFilterList.clear();
        mVlanAdapter.notifyDataSetChanged();
        mSearchView.setText("");
        loadVlanList();
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            // The toolbar back button shares the hardware-back rules; the fragment is finished
            // only when onBackPressedEvent does not consume the press.
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (id == R.id.operate_text_view) {
            // Select mode needs at least one visible VLAN.
            if (ArrayUtil.isEmpty(mFilterList)) {
                ToastUtil.showToastBottom(R.string.oasis_no_vlan_display);
                return;
            }
            setSelectMode(true);
        } else if (id == R.id.clean_condition_image_view) {
            mSearchView.setText("");
        } else if (id == R.id.create_vlan_view) {
            // Creating is ignored while a pull-to-refresh is in progress.
            if (mRefresh) {
                return;
            }
            VlanConfigMessage message = new VlanConfigMessage(mDeviceInfoBean);
            EventBus.getDefault().postSticky(message);
            mActivity.nextFragment(URVlanConfigFragment.class);
        } else if (id == R.id.select_all_layout) {
            // Toggles every VLAN in mVlanList except VLAN 1, which can never be selected. Hidden
            // entries are toggled too, but deleteSelectedVlan reads only mFilterList, and search
            // is disabled in select mode.
            mSelectAll = !mSelectAll;
            for (VlanInfoBean vlanInfoBean : mVlanList) {
                if (vlanInfoBean.getVLANID() == 1) {
                    continue;
                }
                vlanInfoBean.setAppSelected(mSelectAll);
            }
            mVlanAdapter.notifyItemRangeChanged(0, mFilterList.size());
            mSelectAllView.setImageResource(mSelectAll ? R.mipmap.radio_button_2_check_true : R.mipmap.radio_button_check_false);
        } else if (id == R.id.finish_view) {
            setSelectMode(false);
        } else if (id == R.id.delete_view) {
            deleteSelectedVlan();
        }
    }

    /**
     * Collects selected VLANs from the visible list, shows a confirmation that compresses
     * consecutive IDs into ranges and, on confirm, sends every selected ID to the presenter.
     */
    public final void deleteSelectedVlan() {
        ArrayList<VlanInfoBean> deleteList = new ArrayList<>();
        for (VlanInfoBean vlanInfoBean : mFilterList) {
            if (vlanInfoBean.isAppSelected()) {
                deleteList.add(vlanInfoBean);
            }
        }

        if (ArrayUtil.isEmpty(deleteList)) {
            ToastUtil.showToastBottom(R.string.oasis_please_select_vlan_delete);
            return;
        }

        // findRangeEnd only merges neighbours whose IDs differ by one, so the range text relies on
        // this sort placing consecutive IDs next to each other.
        Collections.sort(deleteList);
        StringBuilder tempBuilder = new StringBuilder();
        // Example: selected IDs 2,3,4,7,9,10. At i=0 findRangeEnd returns 2, giving "2-4", and i
        // becomes 3. At i=3 it returns 3, giving "7", and i becomes 4. At i=4 it returns 5, giving
        // "9-10", and i becomes 6. A comma is added only when i is still within the list, so the
        // result is "2-4,7,9-10".
        for (int i = 0, size = deleteList.size(); i < size; ) {
            int rangeEnd = findRangeEnd(i, deleteList);
            if (rangeEnd == i) {
                tempBuilder.append(deleteList.get(i).getVLANID());
            } else {
                tempBuilder.append(deleteList.get(i).getVLANID())
                        .append("-")
                        .append(deleteList.get(rangeEnd).getVLANID());
            }
            i = rangeEnd + 1;
            if (i <= size - 1) {
                tempBuilder.append(",");
            }
        }
        String message = String.format(getString(R.string.oasis_if_delete_vlan_s), tempBuilder);

        ViewUtil.showNoticeDialog(mActivity, message, true, v1 -> {
            // Set before the request so back navigation is blocked for the whole delete round
            // trip.
            mRequesting = true;
            showLoadingView(R.string.vlan_manage_loading_delete_vlan);

            //拼接VlanId字符串
            StringBuilder builder = new StringBuilder();
            // The request lists every ID separately, for example "2,3,4,7,9,10", not the ranges
            // shown in the dialog.
            for (int i = 0; i < deleteList.size(); i++) {
                VlanInfoBean vlan = deleteList.get(i);
                if (i == deleteList.size() - 1) {
                    builder.append(vlan.getVLANID());
                } else {
                    builder.append(vlan.getVLANID()).append(",");
                }
            }

            RequestOtherDeleteVlanBean requestBean = new RequestOtherDeleteVlanBean();
            requestBean.setShopId(mDeviceInfoBean.getShopId());
            requestBean.setShopName(mDeviceInfoBean.getShopName());
            requestBean.setDevName(mDeviceInfoBean.getDevAlias());
            requestBean.setDevSN(mDeviceInfoBean.getDevSn());
            requestBean.setVLANID(builder.toString());

            mPresenter.deleteOtherVlan(requestBean);
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mRefresh = true;
        hideSoftKeyboard();

        loadVlanList();
    }

    @Override
    public void onItemClickListener(int position, VlanInfoBean bean) {
        VlanConfigMessage message = new VlanConfigMessage(mDeviceInfoBean, bean);
        EventBus.getDefault().postSticky(message);
        mActivity.nextFragment(URVlanConfigFragment.class);
    }

    @Override
    public void onOtherClickListener(int position, int viewId, VlanInfoBean bean) {
        boolean isAll = bean.isAppSelected();
        for (int i = 0; i < mFilterList.size(); i++) {
            if (!isAll) {
                break;
            }
            VlanInfoBean vlanInfoBean = mFilterList.get(i);
            if (vlanInfoBean.getVLANID() == 1) {
                continue;
            }
            isAll = vlanInfoBean.isAppSelected();
        }
        mSelectAll = isAll;
        mSelectAllView.setImageResource(mSelectAll ? R.mipmap.radio_button_2_check_true : R.mipmap.radio_button_check_false);
    }

    /**
     * Both entering and leaving select mode clear every selection and the select-all state. Select
     * mode swaps the delete and create controls for the bottom select layout and disables search,
     * clear and pull-to-refresh.
     */
    public final void setSelectMode(boolean select) {
        hideSoftKeyboard();
        mSelectAll = false;
        mSelectAllView.setImageResource(R.mipmap.radio_button_check_false);
        mOperateView.setVisibility(select ? View.GONE : View.VISIBLE);
        mCreateView.setVisibility(select ? View.GONE : View.VISIBLE);
        mManageWifiLayout.setVisibility(select ? View.VISIBLE : View.GONE);
        mSearchView.setEnabled(!select);
        mCleanView.setEnabled(!select);
        mRefreshLayout.setEnableRefresh(!select);
        mVlanAdapter.setSelectMode(select);
        for (VlanInfoBean vlanInfoBean : mVlanList) {
            vlanInfoBean.setAppSelected(false);
        }
        mVlanAdapter.notifyItemRangeChanged(0, mFilterList.size());
    }

    /**
     * Matches the filter as a substring of the decimal VLAN ID; for example, "10" keeps 10, 100
     * and 210. An empty filter copies everything. Callers must notify the adapter themselves.
     */
    public final void filterVlanInfo(String filter) {
        mFilterText = filter;
        mFilterList.clear();
        if (TextUtils.isEmpty(mFilterText)) {
            mFilterList.addAll(mVlanList);
        } else {
            for (VlanInfoBean vlanInfoBean : mVlanList) {
                if (String.valueOf(vlanInfoBean.getVLANID()).contains(mFilterText)) {
                    mFilterList.add(vlanInfoBean);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before initView, means a sticky DeviceOperateMessage already posted is
        // delivered before the null check on the beans.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Clears the sticky message in case it was never consumed, then unregisters.
        EventBus.getDefault().removeStickyEvent(DeviceOperateMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void checkOtherIsSupportSuccess(IntStrBean intStrBean) {
        // Any nonzero value means the device is not supported; the server text is shown, or a
        // default message if it is empty. Only zero continues to the list fetch.
        if (intStrBean.getIntValue() != 0) {
            String errorMsg = intStrBean.getStrValue();
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = getString(R.string.oasis_device_no_support);
            }
            getOtherVlanListFailure(intStrBean.getIntValue(), errorMsg);
            return;
        }
        mPresenter.getOtherVlanList(mShopInfoBean, mDeviceInfoBean);
    }

    @Override
    public void checkOtherIsSupportFailure(int status, String msg) {
        getOtherVlanListFailure(status, msg);
    }

    @Override
    public void getOtherVlanListSuccess(List<VlanInfoBean> datas) {
        mVlanList.clear();
        mFilterList.clear();
        if (ArrayUtil.isEmpty(datas)) {
            ToastUtil.showToastBottom(R.string.vlan_manage_toast_get_nothing);
        } else {
            mVlanList.addAll(datas);
            String filterStr = mSearchView.getText().toString().trim();
            filterVlanInfo(filterStr);
        }
        mVlanAdapter.notifyDataSetChanged();

        // The delete control and bottom layout become visible only after a successful load.
        mOperateView.setVisibility(View.VISIBLE);
        findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        mOperateView.setEnabled(true);
        mSearchView.setEnabled(true);
        mCleanView.setEnabled(true);

        // Closes whichever indicator loadVlanList chose, and clears mRefresh so the next load
        // shows the loading view again.
        if (mRefresh) {
            mRefresh = false;
            mRefreshLayout.finishRefresh(true);
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getOtherVlanListFailure(int status, String msg) {
        mOperateView.setEnabled(true);
        mSearchView.setEnabled(true);
        mCleanView.setEnabled(true);

        if (mRefresh) {
            mRefresh = false;
            mRefreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void deleteOtherVlanSuccess() {
        hideLoadingView();
        // resetPage runs only when the success dialog is dismissed, so mRequesting stays true
        // until then.
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_delete_success, this::resetPage);
    }

    @Override
    public void deleteOtherVlanFailure(int status, String msg) {
        hideLoadingView();
        // A permission error from the server is replaced by the app's own no-permission text.
        if (OasisUtil.checkNotHasPermission(mActivity, msg)) {
            msg = getString(R.string.oasis_no_permission);
        }

        // Only mRequesting is cleared on dismissal; select mode and the selections remain, so the
        // user can retry.
        ViewUtil.showNoticeDialog(mActivity, msg, view -> mRequesting = false);
    }

    /**
     * Leaves select mode by hand rather than through setSelectMode, clears data and search, and
     * reloads. The delete control is disabled here and again by loadVlanList, and stays disabled
     * until the list callbacks re-enable it.
     */
    private void resetPage(View view) {
        mRequesting = false;

        mOperateView.setVisibility(View.VISIBLE);
        mOperateView.setEnabled(false);
        mCreateView.setVisibility(View.VISIBLE);
        mManageWifiLayout.setVisibility(View.GONE);
        mSearchView.setEnabled(true);
        mCleanView.setEnabled(true);

        mVlanList.clear();
        mFilterList.clear();
        mVlanAdapter.setSelectMode(false);
        mVlanAdapter.notifyDataSetChanged();
        mSearchView.setText("");
        mRefreshLayout.setEnableRefresh(true);
        loadVlanList();
    }

    /**
     * Returns the index of the last entry in the run of consecutive IDs that begins at start; a
     * lone ID returns start itself. For IDs [2,3,4,7], start 0 recurses to 1 and then 2, and since
     * 7-4 is not 1 it returns 2. Recursion depth equals the run length.
     */
    public static int findRangeEnd(int start, ArrayList<VlanInfoBean> list) {
        int first = list.get(start).getVLANID();
        int next = start + 1;
        if (next >= list.size()) {
            return start;
        }

        if ((list.get(next).getVLANID() - first == 1)) {
            start = findRangeEnd(next, list);
        }
        return start;
    }

}
