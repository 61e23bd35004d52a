/*
 * Stacked fragment for alarm strategy settings. It sets up the title, loading view, a refresh
 * layout with pull-to-refresh on and a vertical list, then asks the presenter for the app strategy
 * and the default strategy. No results come back through this class, since its view contract
 * declares no callbacks.
 */
package com.h3c.oasis.other.activity.fragment.msg.impl;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.msg.IAlarmStrategySettingFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.presenter.msg.IAlarmStrategySettingFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import fenbevel.message.AlarmStrategySettingFragmentPresenter;

public class AlarmStrategySettingFragment extends BaseStacksFragment<IAlarmStrategySettingFragmentPresenter, OtherStacksActivity> implements IAlarmStrategySettingFragmentView, View.OnClickListener, OnRefreshListener {

    public SmartRefreshLayout refreshLayout;

    @Override
    public int getContentView() {
        return R.layout.fragment_alarm_strategy_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView("告警策略设置");
        initLoadingView();

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // A LinearLayoutManager gives a vertical, single-column list; no adapter is attached in
        // this method.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Both requests are issued back to back from initView, so they run again on every view
        // creation, and nothing here depends on which result arrives first.
        mPresenter.getAppStrategy();
        mPresenter.getDefaultStrategy();
    }

    @Override
    public IAlarmStrategySettingFragmentPresenter initPresenter() {
        return new AlarmStrategySettingFragmentPresenter(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }
}
