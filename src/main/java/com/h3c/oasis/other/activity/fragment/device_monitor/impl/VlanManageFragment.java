/*
 * Shows a device's VLAN list with pull-to-refresh, lets the user filter it by VLAN ID, add VLANs
 * from a typed list of IDs and ranges, delete one after confirmation, and open one for
 * configuration. The device comes from a sticky VlanManageMessage received once the fragment
 * registers with EventBus in onCreate, and every presenter call is keyed by that device's shop ID
 * and serial number. The presenter reports back through the get/create/delete success and failure
 * callbacks, which close the loading view or the refresh animation and update the two lists. The
 * isRefreshing and isOperating flags carry state between the request methods and those callbacks.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.ui.NoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVlanManageFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.device_monitor.VlanConfigBackMessage;
import com.h3c.oasis.other.domain.message.device_monitor.VlanConfigMessage;
import com.h3c.oasis.other.domain.message.device_monitor.VlanManageMessage;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.presenter.device_monitor.IVlanManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.device_monitor.presenter.VlanManagePresenter;
import fenbevel.legend.VlanListAdapter;
import fenbevel.popup.EditTextUtil;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VlanManageFragment extends BaseStacksFragment<IVlanManageFragmentPresenter, OtherStacksActivity> implements IVlanManageFragmentView, View.OnClickListener, OnRefreshListener, OnItemClickListener<VlanInfoBean>, TextView.OnEditorActionListener, BaseFragmentActivity.KeyBackEventListener, OnOtherClickListener<VlanInfoBean> {
    /**
     * Set when a VLAN create starts and cleared only when the user dismisses a result dialog;
     * while it is set, the back key shows a wait toast instead of leaving.
     */
    public boolean isOperating;
    /**
     * True only during a pull-to-refresh load, so the result callbacks end the refresh animation
     * instead of hiding the loading overlay, and a reload started meanwhile does not also show
     * that overlay.
     */
    public boolean isRefreshing;

    // 设备信息
    public DeviceInfoBean deviceInfo;

    public TextView operateTextView;
    public TextView searchConditionTextView;
    public FrameLayout searchConditionLayout;
    public EditText searchConditionEdit;
    public ImageView cleanConditionImageView;
    public SmartRefreshLayout refreshLayout;
    public VlanListAdapter vlanAdapter;
    public FrameLayout addVlanLayout;
    public EditText addVlanIdEdit;

    /**
     * Full list from the last successful load; searches filter it and cancelling a search restores
     * from it.
     */
    public ArrayList<VlanInfoBean> allVlanList;
    /**
     * Backing list of vlanAdapter, changed in place and followed by a notify call, so it must
     * never be replaced with another list object.
     */
    public ArrayList<VlanInfoBean> showVlanList;

    /**
     * Adapter position and item chosen in the delete dialog, kept until deleteVlanSuccess removes
     * that item.
     */
    public int deletePosition;
    public VlanInfoBean selectedVlan;
    public NoticeDialog noticeDialog;

    /**
     * Sticky, so a message posted before this fragment registers is still delivered when it
     * registers in onCreate; removing it afterwards keeps it from reaching later subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(VlanManageMessage msg) {
        // 移除粘性事件
        EventBus.getDefault().removeStickyEvent(msg.getClass());

        this.deviceInfo = msg.getDeviceInfoBean();
    }

    /**
     * Posted on return from VLAN configuration; reloads the list so changes made there show up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVlanConfigBackEvent(VlanConfigBackMessage msg) {
        // 对VLAN配置返回进行处理
        if (!this.isRefreshing) {
            this.showLoadingView(R.string.oasis_loading);
        }

        this.mPresenter.getVlanList(this.deviceInfo.getShopId(), this.deviceInfo.getDevSn());
    }

    @Override
    public IVlanManageFragmentPresenter initPresenter() {
        return new VlanManagePresenter(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_vlan_manage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册订阅
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // deviceInfo is only set by the sticky event; without it no request can be built, so the
        // fragment closes itself before any view is set up.
        if (this.deviceInfo == null) {
            this.mActivity.finishCurrFragment();
            return;
        }

        // 初始化返回
        this.initBackView(this);
        this.initTitleView(R.string.vlan_manage_title);
        // This button opens the add-VLAN panel in onClick and is disabled while a create or delete
        // request is pending.
        this.operateTextView = this.initTextOperateView(R.string.main_shop_add_shop, this);

        this.initLoadingView();

        // 搜索条件
        this.searchConditionTextView = this.findViewById(R.id.search_condition_text_view);
        this.searchConditionTextView.setOnClickListener(this);

        this.searchConditionLayout = this.findViewById(R.id.search_condition_layout);
        this.searchConditionEdit = this.findViewById(R.id.search_condition_edit_view);
        this.cleanConditionImageView = this.findViewById(R.id.clean_condition_image_view);
        // Shows the clear icon only while the search box has text.
        this.searchConditionEdit.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    cleanConditionImageView.setVisibility(View.VISIBLE);
                } else {
                    cleanConditionImageView.setVisibility(View.GONE);
                }
            }
        });

        this.searchConditionEdit.setOnEditorActionListener(this);

        this.cleanConditionImageView.setOnClickListener(this);

        View cancelSearchView = this.findViewById(R.id.cancel_search_view);
        cancelSearchView.setOnClickListener(this);

        // 刷新控件
        this.refreshLayout = this.findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used; the list is loaded in full, with no paging.
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.setOnRefreshListener(this);

        // 列表控件
        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        // allVlanList comes from attachLayoutManager, while the adapter gets the separate
        // showVlanList, so filtering never touches the full list.
        this.allVlanList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(this.mActivity));
        this.showVlanList = new ArrayList<>();
        this.vlanAdapter = new VlanListAdapter(this.mActivity, this.showVlanList);
        this.vlanAdapter.setOnItemClickListener(this);
        this.vlanAdapter.setOtherClickListener(this);
        recyclerView.setAdapter(this.vlanAdapter);

        // 添加VLAN
        this.addVlanLayout = this.findViewById(R.id.add_vlan_layout);
        this.addVlanLayout.setOnClickListener(this);

        this.addVlanIdEdit = this.findViewById(R.id.add_vlan_id_edit_view);

        View addVlanCancelView = this.findViewById(R.id.add_vlan_cancel_view);
        addVlanCancelView.setOnClickListener(this);

        View addVlanSureView = this.findViewById(R.id.add_vlan_sure_view);
        addVlanSureView.setOnClickListener(this);

        if (!this.isRefreshing) {
            this.showLoadingView(R.string.oasis_loading);
        }

        this.mPresenter.getVlanList(this.deviceInfo.getShopId(), this.deviceInfo.getDevSn());
    }

    @Override
    public void onBackKeyDown() {
        // Blocks leaving while an add is in flight or its result dialog is still open.
        if (this.isOperating) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
        } else {
            this.mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Back-key handling follows visibility: the listener is dropped while another fragment
        // covers this one and registered again when this one is shown.
        if (hidden) {
            // 当前页面被覆盖
            if (this.mActivity.getKeyBackEventListener() != null && this.mActivity.getKeyBackEventListener() instanceof VlanManageFragment) {
                this.mActivity.unregisterKeyBackEventListener();
            }
        } else {
            // 当前页面重新显示
            this.mActivity.registerKeyBackEventListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();

        if (resId == R.id.back) {
            this.onBackKeyDown();

        } else if (resId == R.id.operate_text_view) {
            this.addVlanIdEdit.setText("");
            this.addVlanLayout.setVisibility(View.VISIBLE);

        } else if (resId == R.id.search_condition_text_view) {
            // Entering search mode empties the visible list and turns off refresh and the add
            // button, so the list stays empty until a search runs and a reload cannot overwrite
            // the filtered results.
            this.searchConditionTextView.setVisibility(View.GONE);
            this.searchConditionLayout.setVisibility(View.VISIBLE);
            this.searchConditionEdit.setText("");
            this.operateTextView.setVisibility(View.GONE);
            this.refreshLayout.setEnableRefresh(false);

            this.showVlanList.clear();
            this.vlanAdapter.notifyDataSetChanged();

            // The keyboard is only shown if the input service is available; focus must be
            // requested first so showSoftInput targets the search box.
            InputMethodManager inputMethodManager = (InputMethodManager) this.searchConditionEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                this.searchConditionEdit.requestFocus();
                inputMethodManager.showSoftInput(this.searchConditionEdit, 0);
            }

        } else if (resId == R.id.clean_condition_image_view) {
            this.searchConditionEdit.setText("");

        } else if (resId == R.id.cancel_search_view) {
            this.mActivity.hideSoftKeyboard(this.mActivity.getCurrentFocus());

            this.searchConditionTextView.setVisibility(View.VISIBLE);
            this.searchConditionLayout.setVisibility(View.GONE);
            this.searchConditionEdit.setText("");
            this.operateTextView.setVisibility(View.VISIBLE);
            this.refreshLayout.setEnableRefresh(true);

            this.showVlanList.clear();
            // Leaving search mode shows the full list again without a new request.
            this.showVlanList.addAll(this.allVlanList);
            this.vlanAdapter.notifyDataSetChanged();

        } else if (resId == R.id.add_vlan_cancel_view) {
            this.addVlanIdEdit.setText("");
            this.addVlanLayout.setVisibility(View.GONE);
            this.mActivity.hideSoftKeyboard(this.mActivity.getCurrentFocus());

        } else if (resId == R.id.add_vlan_sure_view) {
            String vlanId = EditTextUtil.getTrimmedText(this.addVlanIdEdit);

            boolean isInputCorrect = false;
            if (!TextUtils.isEmpty(vlanId)) {
                // Rejects a leading ',' '-' or '0', a trailing ',' or '-', and anything the
                // pattern finds: a separator followed by separators or zeros such as ",," or "-0",
                // or a double range such as "2-3-4".
                if (vlanId.startsWith(",") || vlanId.startsWith("-") || vlanId.startsWith("0")
                        || vlanId.endsWith(",") || vlanId.endsWith("-")
                        || !TextUtils.isEmpty(StringUtil.getNeedStr(vlanId, "([,-][,-0]+)|(\\d+(-\\d+){2})"))) {
                    ToastUtil.showToastBottom(R.string.vlan_manage_toast_input_vlan_id_error);
                } else {
                    String[] ranges;
                    int i;
                    // Any parse failure, such as letters, falls into the catch with the same error
                    // toast; isInputCorrect then stays false.
                    try {
                        boolean isCorrect = true;
                        // Each comma-separated part must be one ID or one range a-b with 2 <= a <=
                        // b <= 4094. Example: "10,20-30" passes both parts, "1" fails because 1 <=
                        // 1, and "30-20" fails because 30 > 20.
                        for (String range : vlanId.split(",")) {
                            if (range.contains("-")) {
                                ranges = range.split("-");
                                i = Integer.parseInt(ranges[0]);
                                int j = Integer.parseInt(ranges[1]);
                                if (i <= 1 || i > j || j > 4094) {
                                    isCorrect = false;
                                    ToastUtil.showToastBottom(R.string.vlan_manage_toast_input_vlan_id_error);
                                    break;
                                }
                            } else {
                                i = Integer.parseInt(range);
                                if (i <= 1 || i > 4094) {
                                    ToastUtil.showToastBottom(R.string.vlan_manage_toast_input_vlan_id_error);
                                    isCorrect = false;
                                    break;
                                }
                            }
                        }
                        // Only true when the loop ran to the end without a break.
                        isInputCorrect = isCorrect;
                    } catch (Exception e) {
                        ToastUtil.showToastBottom(R.string.vlan_manage_toast_input_vlan_id_error);
                    }
                }
            } else {
                ToastUtil.showToastBottom(R.string.vlan_manage_hint_input_vlan_id);
            }

            if (isInputCorrect) {
                // On valid input the raw text, for example "10,20-30", is sent unchanged; the
                // button stays disabled until a create callback turns it back on.
                this.operateTextView.setEnabled(false);
                this.addVlanLayout.setVisibility(View.GONE);

                this.isOperating = true;
                this.mActivity.hideSoftKeyboard(this.mActivity.getCurrentFocus());
                this.showLoadingView(R.string.vlan_manage_add_vlan);
                this.mPresenter.createVlan(this.deviceInfo.getShopId(), this.deviceInfo.getDevSn(), vlanId);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            this.hideSoftKeyboard();
            String keyword = EditTextUtil.getTrimmedText(this.searchConditionEdit);
            // Writes the trimmed keyword back into the box; the cursor is moved to the end in a
            // posted call so it runs after the setText update.
            this.searchConditionEdit.setText(keyword);
            this.searchConditionEdit.post(() -> searchConditionEdit.setSelection(keyword.length()));
            if (TextUtils.isEmpty(keyword)) {
                ToastUtil.showToastBottom(R.string.vlan_manage_hint_input_vlan_id);
            } else {
                this.showVlanList.clear();
                // Substring match on the ID as text: keyword "10" matches VLAN 10, 100 and 210.
                for (VlanInfoBean bean : allVlanList) {
                    String vlanId = bean.getVLANID() + "";
                    if (vlanId.contains(keyword)) {
                        this.showVlanList.add(bean);
                    }
                }

                if (ArrayUtil.isEmpty(this.showVlanList)) {
                    ToastUtil.showToastBottom(R.string.vlan_manage_toast_search_nothing);
                }

                this.vlanAdapter.notifyDataSetChanged();
            }
            // Consumes only the search action; other editor actions return false and keep their
            // default handling.
            return true;
        }
        return false;
    }

    @Override
    public void onItemClickListener(int position, VlanInfoBean data) {
        // postSticky keeps the message for a subscriber that registers after the next fragment is
        // pushed, so it is posted before navigating.
        EventBus.getDefault().postSticky(new VlanConfigMessage(this.deviceInfo, data));
        this.mActivity.nextFragment(VlanConfigFragment.class);
    }

    @Override
    public void onOtherClickListener(int viewId, int position, final VlanInfoBean bean) {
        String msg = String.format(getString(R.string.vlan_manage_dialog_if_delete_vlan_tab), "" + bean.getVLANID());
        // Dismisses and drops any earlier confirmation so only one delete dialog is open at a
        // time.
        if (this.noticeDialog != null) {
            if (this.noticeDialog.isShowed()) {
                this.noticeDialog.dismiss();
            }
            this.noticeDialog = null;
        }
        this.noticeDialog = ViewUtil.showNoticeDialog(this.mActivity, msg, true, v -> {
            // Position and item are recorded only on confirm; deleteVlanSuccess uses them to
            // remove the row.
            VlanManageFragment.this.deletePosition = position;
            VlanManageFragment.this.selectedVlan = bean;

            VlanManageFragment.this.operateTextView.setEnabled(false);
            VlanManageFragment.this.showLoadingView(R.string.vlan_manage_loading_delete_vlan);
            VlanManageFragment.this.mPresenter.deleteVlan(VlanManageFragment.this.deviceInfo.getShopId(), VlanManageFragment.this.deviceInfo.getDevSn(), "" + VlanManageFragment.this.selectedVlan.getVLANID());
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 刷新获取VLAN列表
        this.isRefreshing = true;
        this.mPresenter.getVlanList(this.deviceInfo.getShopId(), this.deviceInfo.getDevSn());
    }

    @Override
    public void onStart() {
        super.onStart();

        // A hidden fragment must not take back-key events from the one shown above it.
        if (!this.isHidden()) {
            this.mActivity.registerKeyBackEventListener(this);
        }
    }

    @Override
    public void onStop() {
        // Same guard as in onHiddenChanged: removes the listener only if it belongs to a
        // VlanManageFragment.
        if (this.mActivity.getKeyBackEventListener() != null && this.mActivity.getKeyBackEventListener() instanceof VlanManageFragment) {
            this.mActivity.unregisterKeyBackEventListener();
        }

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // 移除粘性事件
        EventBus.getDefault().removeStickyEvent(VlanManageMessage.class);
        // 取消订阅事件
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Override
    public void getVlanListSuccess(List<VlanInfoBean> vlanList) {
        // Both lists are cleared first, so an empty or null result leaves an empty screen plus a
        // toast and no stale rows.
        this.allVlanList.clear();
        this.showVlanList.clear();

        if (!ArrayUtil.isEmpty(vlanList)) {
            this.allVlanList.addAll(vlanList);
            if (this.searchConditionLayout.getVisibility() == View.VISIBLE) {
                // In search mode the visible list keeps showing only the matches for the keyword.
                String keyword = EditTextUtil.getTrimmedText(this.searchConditionEdit);
                for (VlanInfoBean bean : this.allVlanList) {
                    if (!TextUtils.isEmpty(keyword) && (bean.getVLANID() + "").contains(keyword)) {
                        this.showVlanList.add(bean);
                    }
                }
            } else {
                this.showVlanList.addAll(this.allVlanList);
            }
        } else {
            ToastUtil.showToastBottom(R.string.vlan_manage_toast_get_nothing);
        }

        this.vlanAdapter.notifyDataSetChanged();

        // Ends whichever progress UI the request started, keyed on isRefreshing.
        if (this.isRefreshing) {
            this.isRefreshing = false;
            this.refreshLayout.finishRefresh();
        } else {
            this.hideLoadingView();
        }
    }

    @Override
    public void getVlanListFailure(int code, String msg) {
        if (this.isRefreshing) {
            this.isRefreshing = false;
            // finishRefresh(false) ends the pull-down animation as a failed refresh.
            this.refreshLayout.finishRefresh(false);
        } else {
            this.hideLoadingView();
        }

        // Shows a generic no-permission message when the server message is recognised as a
        // permission error, otherwise the server text itself.
        if (OasisUtil.checkNotHasPermission(this.mActivity, msg)) {
            ToastUtil.showToastBottom(getString(R.string.oasis_no_permission));
        } else {
            ToastUtil.showToastBottom(msg);
        }
    }

    @Override
    public void deleteVlanSuccess() {
        this.operateTextView.setEnabled(true);
        // Removed by object from both lists, and the row by the position recorded in the dialog,
        // which refers to the visible list.
        this.showVlanList.remove(this.selectedVlan);
        this.allVlanList.remove(this.selectedVlan);
        this.vlanAdapter.notifyItemRemoved(this.deletePosition);
        this.hideLoadingView();
        // Dismissing the result dialog clears isOperating and allows leaving again.
        ViewUtil.showNoticeDialog(this.mActivity, getString(R.string.oasis_delete_success), v -> VlanManageFragment.this.isOperating = false);
    }

    @Override
    public void deleteVlanFailure(int code, String msg) {
        this.operateTextView.setEnabled(true);
        this.hideLoadingView();
        String message;
        if (OasisUtil.checkNotHasPermission(this.mActivity, msg)) {
            message = getString(R.string.oasis_no_permission);
        } else {
            message = msg;
        }

        ViewUtil.showNoticeDialog(this.mActivity, message, v -> VlanManageFragment.this.isOperating = false);
    }

    @Override
    public void createVlanSuccess() {
        this.operateTextView.setEnabled(true);
        this.hideLoadingView();
        // The list is reloaded only after the user dismisses the success dialog, with the loading
        // overlay shown again.
        ViewUtil.showNoticeDialog(this.mActivity, getString(R.string.oasis_add_success), v -> {
            VlanManageFragment.this.isOperating = false;
            // 重新获取VLAN列表
            VlanManageFragment.this.showLoadingView(R.string.oasis_loading);
            VlanManageFragment.this.mPresenter.getVlanList(VlanManageFragment.this.deviceInfo.getShopId(), VlanManageFragment.this.deviceInfo.getDevSn());
        });
    }

    @Override
    public void createVlanFailure(int code, String msg) {
        this.operateTextView.setEnabled(true);
        this.hideLoadingView();
        String message;
        if (OasisUtil.checkNotHasPermission(this.mActivity, msg)) {
            message = getString(R.string.oasis_no_permission);
        } else {
            message = msg;
        }

        ViewUtil.showNoticeDialog(this.mActivity, message, v -> VlanManageFragment.this.isOperating = false);
    }

    @Override
    public void getVlanPortsSuccess() {
        // Starts the list reload after the ports request succeeds, without opening a loading view
        // of its own.
        this.mPresenter.getVlanList(this.deviceInfo.getShopId(), this.deviceInfo.getDevSn());
    }

    @Override
    public void getVlanPortsFailure(int code, String msg) {
        if (this.isRefreshing) {
            this.isRefreshing = false;
            this.refreshLayout.finishRefresh(false);
        } else {
            this.hideLoadingView();
        }

        if (OasisUtil.checkNotHasPermission(this.mActivity, msg)) {
            ToastUtil.showToastBottom(getString(R.string.oasis_no_permission));
        } else {
            ToastUtil.showToastBottom(msg);
        }
    }
}
