/*
 * Runs a Wi-Fi list screen with a pull-to-refresh list and a multi-select delete mode. initView
 * builds the views and hands wifiList, the list from RecyclerViewUtil.setupRecyclerView, to
 * WiFiRecyclerAdapter, so edits to wifiList show up once the adapter is notified. Every button
 * routes through onClick, which switches the adapter in and out of select mode and keeps the add
 * button, the delete action and the manage bar visible in turn. The fragment uses no presenter, so
 * deletions change only the local list.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeWiFiManageFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.min_mode.WiFiBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.adapter4.WiFiRecyclerAdapter;

public class MinModeWiFiManageFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements IMinModeWiFiManageFragmentView,
                    OnRefreshListener,
                    OnItemClickListener<WiFiBean>,
                    View.OnClickListener {

    /**
     * Load-more is turned off in initView, so only pull-to-refresh reaches onRefresh.
     */
    public SmartRefreshLayout refreshLayout;

    public WiFiRecyclerAdapter wifiAdapter;
    /**
     * Raw list shared with the adapter; onClick casts its items to WiFiBean.
     */
    public ArrayList wifiList;

    public TextView addWifiView;
    /**
     * Title-bar delete action from initTextOperateView; it is hidden while select mode is on and
     * shown again when it ends.
     */
    public TextView deleteOperateView;
    /**
     * Bar holding select-all, finish and delete; visible only in select mode.
     */
    public FrameLayout manageWifiLayout;

    /**
     * Returns null, so this fragment has no presenter.
     */
    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_wifi_manage;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.oasis_wireless_net_list);
        deleteOperateView = initTextOperateView(R.string.oasis_app_delete,this);
        initLoadingView();

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        wifiList = RecyclerViewUtil.setupRecyclerView(recyclerView,null,new LinearLayoutManager(mActivity));
        wifiAdapter = new WiFiRecyclerAdapter(mActivity,wifiList);
        recyclerView.setAdapter(wifiAdapter);
        wifiAdapter.setOnItemClickListener(this);

        addWifiView = findViewById(R.id.add_wifi_view);
        addWifiView.setOnClickListener(this);

        manageWifiLayout = findViewById(R.id.manage_wifi_layout);
        findViewById(R.id.select_all_layout).setOnClickListener(this);
        findViewById(R.id.finish_view).setOnClickListener(this);
        findViewById(R.id.delete_view).setOnClickListener(this);
    }

    /**
     * While select mode is on, back acts like the finish button and leaves the screen open; only
     * outside select mode does the base handling run.
     */
    @Override
    public boolean onBackPressedEvent() {
        if (wifiAdapter.isSelectMode()) {
            onClick(findViewById(R.id.finish_view));
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View v) {
        // If ViewUtil.isClickIllegal() reports true, the click is dropped before any branch runs,
        // and that includes the recursive finish_view call from back.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.back) {
            // In select mode the title back button only leaves select mode, the same as the
            // hardware back path.
            if (wifiAdapter.isSelectMode()) {
                onClick(findViewById(R.id.finish_view));
                return;
            }

            mActivity.finishCurrFragment();

        } else if (viewId == R.id.operate_text_view) {
            // Select mode is never entered on an empty list.
            if (wifiList.size() == 0) {
                return;
            }

            wifiAdapter.setSelectMode(true);
            addWifiView.setVisibility(View.GONE);
            manageWifiLayout.setVisibility(View.VISIBLE);
            deleteOperateView.setVisibility(View.GONE);

        } else if (viewId == R.id.add_wifi_view) {
            mActivity.nextFragment(MinModeCreateWiFiFragment.class);

        } else if (viewId == R.id.select_all_layout) {
            // Marks every item as selected and rebinds all rows; nothing here clears a selection.
            for (WiFiBean bean : (ArrayList<WiFiBean>) wifiList) {
                bean.setSelected(true);
            }
            wifiAdapter.notifyItemRangeChanged(0,wifiList.size());

        } else if (viewId == R.id.finish_view) {
            wifiAdapter.setSelectMode(false);
            addWifiView.setVisibility(View.VISIBLE);
            manageWifiLayout.setVisibility(View.GONE);
            deleteOperateView.setVisibility(View.VISIBLE);

        } else if (viewId == R.id.delete_view) {
            // Selected items are collected first so the method can return early and leave the
            // adapter untouched when nothing is checked.
            ArrayList<WiFiBean> selectedList = new ArrayList<>();
            for (WiFiBean bean : (ArrayList<WiFiBean>) wifiList) {
                if (bean.isSelected()) {
                    selectedList.add(bean);
                }
            }

            if (selectedList.size() == 0) {
                return;
            }

            int beforeCount = wifiList.size();
            // i is not advanced after a removal because the next item shifts down into slot i;
            // advancing would skip it.
            for (int i = 0; i < wifiList.size(); ) {
                WiFiBean bean = (WiFiBean) wifiList.get(i);
                if (bean.isSelected()) {
                    wifiList.remove(bean);
                    continue;
                }

                ++i;
            }
            int afterCount = wifiList.size();

            // With no rows left the whole set is reset. Otherwise the surviving rows are rebound
            // and the tail is dropped: 5 items with 2 selected gives afterCount 3, so rows 0 to 2
            // change and 2 rows are removed starting at index 3.
            if (afterCount == 0) {
                wifiAdapter.notifyDataSetChanged();
            } else {
                wifiAdapter.notifyItemRangeChanged(0,afterCount);
                wifiAdapter.notifyItemRangeRemoved(afterCount,beforeCount - afterCount);
            }
        }
    }

    @Override
    public void onItemClickListener(int position, WiFiBean bean) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

}
