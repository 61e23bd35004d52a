/*
 * Lists the WeChat accounts bound to the user, with a case-insensitive nickname search,
 * pull-to-refresh and a multi-select mode for unbinding several accounts at once. The full list
 * from the presenter is kept in allWechatBeans. filterWechatList copies matching entries into
 * displayedBeans, the list the adapter shows. Both lists hold the same bean objects, so a
 * selection flag set through one is seen in the other. The refreshing flag tells the load
 * callbacks whether to end a pull refresh or hide the loading view.
 */
package com.h3c.oasis.other.activity.fragment.me.account_manage.impl;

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
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.account_manage.IWechatManageFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.account_manage.WechatInfoBean;
import com.h3c.oasis.other.presenter.account_manage.IWechatManageFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.accountmanage.WechatManagePresenter;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.wechatbind.WechatManageAdapter;

/**
 * 微信绑定管理fragment
 **/
public class WechatManageFragment extends BaseStacksFragment<IWechatManageFragmentPresenter, OtherStacksActivity> implements IWechatManageFragmentView, View.OnClickListener, OnRefreshListener, OnOtherClickListener<WechatInfoBean> {
    public TextView operateTextView;
    public EditText conditionEditView;
    public ImageView conditionDeleteView;
    public SmartRefreshLayout refreshLayout;
    /**
     * True only between onRefresh and the next load callback. While it is set, entering select
     * mode and single unbinds are refused.
     */
    public boolean refreshing;

    public ArrayList<WechatInfoBean> allWechatBeans;
    public ArrayList<WechatInfoBean> displayedBeans;
    public WechatManageAdapter adapter;

    public FrameLayout selectMoreLayout;
    public ImageView selectAllStatusView;
    /**
     * Tracks whether every displayed bean is selected. It is recomputed on each row tap and reset
     * whenever select mode is entered or left.
     */
    public boolean allSelected;

    @Override
    public int getContentView() {
        return R.layout.fragment_wechat_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.oasis_bind_wechat_list);
        operateTextView = initTextOperateView(R.string.oasis_select_more, this);
        initLoadingView();

        conditionEditView = findViewById(R.id.condition_edit_view);
        conditionDeleteView = findViewById(R.id.condition_delete_view);
        conditionDeleteView.setOnClickListener(this);
        // Every edit refilters at once, and the clear button is shown only while there is text.
        conditionEditView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                conditionDeleteView.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                filterWechatList();
            }
        });
        findViewById(R.id.frame_layout).setOnClickListener(this);
        refreshLayout = findViewById(R.id.refresh_layout);
        // Only pull-down refresh is enabled; the whole list comes in one request with no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        // The list returned by RecyclerViewUtil.attachLayoutManager becomes the unfiltered source,
        // while the adapter is given displayedBeans.
        allWechatBeans = RecyclerViewUtil.attachLayoutManager(recyclerView, layoutManager);
        displayedBeans = new ArrayList<>();
        adapter = new WechatManageAdapter(mActivity, displayedBeans);
        adapter.setOtherClickListener(this);
        recyclerView.setAdapter(adapter);

        selectMoreLayout = findViewById(R.id.select_more_layout);
        findViewById(R.id.select_all_layout).setOnClickListener(this);
        selectAllStatusView = findViewById(R.id.select_all_status_view);
        findViewById(R.id.cancel_view).setOnClickListener(this);
        findViewById(R.id.unbind_view).setOnClickListener(this);
        showLoadingView();
        mPresenter.getAllBindWechatInfo();
    }

    @Override
    public void onClick(View view) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (view.getId() == R.id.back) {// 返回按钮点击事件
            hideSoftKeyboard();
            mActivity.finishCurrFragment();
        } else if (view.getId() == R.id.operate_text_view) {// 多选按钮点击事件
            // Select mode needs a settled, non-empty list. It is refused while the loading view is
            // visible, during a refresh, or when the filter shows nothing.
            if (mLoadingView.getVisibility() == View.VISIBLE || refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_loading_wait);
                return;
            }
            if (displayedBeans.size() == 0) {
                ToastUtil.showToastBottom(R.string.oasis_no_wechat_display);
                return;
            }
            setSelectMode(true);
        } else if (view.getId() == R.id.condition_delete_view) {// 清空搜索关键字按钮点击事件
            conditionEditView.setText("");
        } else if (view.getId() == R.id.select_all_layout) {// 全选按钮点击事件
            // Toggles only the displayed beans. The search box is disabled in select mode, so the
            // displayed set cannot change until the mode is left.
            allSelected = !allSelected;
            for (WechatInfoBean bean : displayedBeans) {
                bean.setSelected(allSelected);
            }
            adapter.notifyItemRangeChanged(0, displayedBeans.size());
            selectAllStatusView.setImageResource(allSelected ? R.mipmap.check_box_2_true : R.mipmap.check_box_false);
        } else if (view.getId() == R.id.cancel_view) {// 取消按钮点击事件
            setSelectMode(false);
        } else if (view.getId() == R.id.unbind_view) {// 解绑按钮点击事件
            // Ids are collected from the displayed beans in display order. The list is final so
            // the confirm lambda can send it once the user agrees.
            final ArrayList<Long> idList = new ArrayList<>();
            for (WechatInfoBean bean : displayedBeans) {
                if (bean.isSelected()) {
                    idList.add(bean.getId());
                }
            }
            if (idList.size() == 0) {
                ToastUtil.showToastBottom(R.string.oasis_please_select_wechat_delete);
                return;
            }
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_if_unbind, true, v -> {
                showLoadingView(R.string.oasis_app_unbinding);
                mPresenter.requestUnbindWechat(idList);
            });
        } else {
            // Any other registered view, such as the frame layout, just dismisses the soft
            // keyboard.
            hideSoftKeyboard();
        }
    }

    @Override
    public void getAllBindWechatInfoSuccess(List<WechatInfoBean> beans) {
        // A null or empty result leaves an empty list. The current keyword is reapplied so the
        // shown rows stay filtered.
        allWechatBeans.clear();
        if (!ArrayUtil.isEmpty(beans)) {
            allWechatBeans.addAll(beans);
        }
        filterWechatList();
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void getAllBindWechatInfoFailure(int errorCode, String errorMsg) {
        if (refreshing) {
            refreshing = false;
            // Passing false ends the pull refresh as failed; the error toast follows either way.
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void requestUnbindWechatSuccess() {
        hideLoadingView();
        // The reload waits until the success dialog is closed. Both lists are emptied and select
        // mode is left before the new request starts.
        ViewUtil.showNoticeDialog(mActivity, R.string.engineering_survey_unbind_success, v -> {
            displayedBeans.clear();
            allWechatBeans.clear();
            setSelectMode(false);
            showLoadingView();
            mPresenter.getAllBindWechatInfo();
        });
    }

    @Override
    public void requestUnbindWechatFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void onOtherClickListener(int viewId, int position, WechatInfoBean wechatInfoBean) {
        if (viewId == R.id.unbind_view) {// 解除绑定按钮点击事件
            hideSoftKeyboard();
            // Refused during a refresh, because allWechatBeans is rebuilt when that refresh
            // returns.
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_toast_refresh_wait);
                return;
            }
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_if_unbind, true, v -> {
                showLoadingView(R.string.oasis_app_unbinding);
                ArrayList<Long> idList = new ArrayList<>();
                idList.add(wechatInfoBean.getId());
                mPresenter.requestUnbindWechat(idList);
            });
        } else if (viewId == R.id.item_layout) {// 选中按钮点击事件
            // Toggles the row, then recomputes allSelected, starting from the tapped bean's new
            // state and stopping at the first unselected bean. For example, with three rows and
            // two already selected, selecting the third checks the select-all box. Deselecting any
            // row ends the loop at once and unchecks it.
            wechatInfoBean.setSelected(!wechatInfoBean.isSelected());
            adapter.notifyItemChanged(position);
            boolean selectedAll = wechatInfoBean.isSelected();
            for (int i = 0; selectedAll && i < displayedBeans.size(); i++) {
                selectedAll = displayedBeans.get(i).isSelected();
            }
            allSelected = selectedAll;
            selectAllStatusView.setImageResource(allSelected ? R.mipmap.check_box_2_true : R.mipmap.check_box_false);
        }
    }

    /**
     * 进入/退出多选模式
     */
    public final void setSelectMode(boolean isEnter) {
        // Clears every bean's selection, including beans hidden by the filter, and resets the
        // select-all state. Search and refresh are disabled while selecting so the displayed set
        // stays fixed.
        hideSoftKeyboard();
        allSelected = false;
        operateTextView.setVisibility(isEnter ? View.GONE : View.VISIBLE);
        selectAllStatusView.setImageResource(R.mipmap.check_box_false);
        selectMoreLayout.setVisibility(isEnter ? View.VISIBLE : View.GONE);
        conditionEditView.setEnabled(!isEnter);
        conditionDeleteView.setEnabled(!isEnter);
        refreshLayout.setEnableRefresh(!isEnter);
        for (WechatInfoBean wechatInfoBean : allWechatBeans) {
            wechatInfoBean.setSelected(false);
        }
        adapter.setSelectMode(isEnter);
    }

    /**
     * 过滤已绑定的微信列表
     */
    public final void filterWechatList() {
        displayedBeans.clear();
        // The keyword is trimmed and lower-cased, then matched as a substring of each lower-cased
        // nickname, so " Tom " finds "TOMMY". Beans with a null nickname are shown only when the
        // keyword is empty.
        String keyword = conditionEditView.getText().toString().trim().toLowerCase();
        if (TextUtils.isEmpty(keyword)) {
            displayedBeans.addAll(allWechatBeans);
        } else {
            for (WechatInfoBean bean : allWechatBeans) {
                String name = bean.getNickName();
                if (name != null && name.toLowerCase().contains(keyword)) {
                    displayedBeans.add(bean);
                }
            }
        }
        adapter.setBeanList(displayedBeans);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The flag is set before the request so the callbacks end the pull refresh instead of
        // hiding the loading view.
        refreshing = true;
        mPresenter.getAllBindWechatInfo();
    }

    @Override
    public IWechatManageFragmentPresenter initPresenter() {
        // The presenter receives this fragment as its view, and all load and unbind callbacks
        // arrive through it.
        return new WechatManagePresenter(this);
    }
}
