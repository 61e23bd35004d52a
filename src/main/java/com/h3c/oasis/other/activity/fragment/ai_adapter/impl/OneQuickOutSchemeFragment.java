/*
 * Shows the quick-out-scheme scenes in a two-column grid, loaded through the presenter when the
 * view is set up. Clicking a scene opens TwoQuickOutSchemeFragment and passes the RmSceneBean as a
 * sticky EventBus event.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter.impl;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ai_adapter.IOneQuickOutSchemeFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSceneBean;
import com.h3c.oasis.other.presenter.ai_adapter.IOneQuickOutSchemeFragmentPresenter;

import java.util.List;

import fenbevel.aiadapter2.RmSceneAdapter;
import fenbevel.ai_adapter2.OneQuickOutSchemePresenter;

import org.greenrobot.eventbus.EventBus;

public class OneQuickOutSchemeFragment extends BaseStacksFragment<IOneQuickOutSchemeFragmentPresenter, OtherStacksActivity> implements IOneQuickOutSchemeFragmentView, View.OnClickListener, OnItemClickListener<RmSceneBean> {

    public RmSceneAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_quick_out_scheme_one;
    }

    @Override
    public IOneQuickOutSchemeFragmentPresenter initPresenter() {
        return new OneQuickOutSchemePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.fragment_ai_quick_one_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter holds its own data. Results are handed over through setBeanList, not through
        // a list shared with this fragment.
        adapter = new RmSceneAdapter(mActivity);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        initLoadingView();

        showLoadingView(R.string.oasis_loading);
        mPresenter.getRmSceneList();
    }

    @Override
    public void requestDataSuccess(List<RmSceneBean> list) {
        hideLoadingView();
        // Hides the spinner, then passes the returned list to the adapter.
        adapter.setBeanList(list);
    }

    @Override
    public void requestDataFailure(String msg) {
        // A failure stops the spinner and shows the message; the grid is left as it was.
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void requestDataNetworkError() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                mActivity.finishCurrFragment();
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, RmSceneBean bean) {
        mActivity.nextFragment(TwoQuickOutSchemeFragment.class);
        // Sticky, so the bean stays available to TwoQuickOutSchemeFragment even though navigation
        // is requested first.
        EventBus.getDefault().postSticky(bean);
    }
}
