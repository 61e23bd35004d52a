/*
 * Shows the AI adapter entry list: one fixed quick-out-scheme item, followed by systems loaded
 * through the presenter. Clicking the fixed item opens OneQuickOutSchemeFragment. Clicking a
 * system opens OneOtherOutSchemeFragment and hands it the chosen AIAdapterSystemBean as a sticky
 * EventBus event, which that fragment needs before it can load anything.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter.impl;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ai_adapter.IAIAdapterFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterSystemBean;
import com.h3c.oasis.other.presenter.ai_adapter.IAIAdapterFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import fenbevel.aiadapter2.AiSystemAdapter;
import fenbevel.ai_adapter2.AIAdapterSystemPresenter;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;

public class AIAdapterFragment extends BaseStacksFragment<IAIAdapterFragmentPresenter, OtherStacksActivity> implements IAIAdapterFragmentView, View.OnClickListener, OnItemClickListener<AIAdapterSystemBean> {

    public AiSystemAdapter adapter;
    /**
     * Backing list shared with the adapter. The fixed quick entry is added first in initView, and
     * loaded systems are only ever appended after it.
     */
    public ArrayList systemList;

    @Override
    public int getContentView() {
        return R.layout.fragment_ai_adapter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.fragment_ai_adapter_title);
        initLoadingView();
        //创建列表，并设定RecyclerView的样式LayoutManager
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // systemList is the list RecyclerViewUtil.attachLayoutManager returns. The adapter built
        // below is given this same list, so later additions only need a notify call.
        systemList = RecyclerViewUtil.attachLayoutManager(recyclerView, new LinearLayoutManager(mActivity));
        // The fixed quick entry carries -1 as its last argument and is added before the request,
        // so server systems always follow it.
        systemList.add(new AIAdapterSystemBean(getString(R.string.fragment_ai_adapter_list_quick_out_scheme), R.mipmap.ai_quick_out_scheme_img, -1));
        //创建适配器，并设置监听器，然后连接列表视图
        adapter = new AiSystemAdapter(mActivity, systemList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        //加载列表数据，追加在快速对外方案之后
        showLoadingView(R.string.oasis_loading);
        // The result arrives in getListSystemSuccess or in one of the two error callbacks, and
        // each of them hides this spinner.
        mPresenter.getListSystem();
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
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
    public IAIAdapterFragmentPresenter initPresenter() {
        return new AIAdapterSystemPresenter(this);
    }

    @Override
    public void getListSystemSuccess(List<AIAdapterSystemBean> list) {
        // Appends rather than replaces, keeping the fixed entry at the top. If the request fails,
        // the list holds only that entry, so the quick flow stays reachable.
        systemList.addAll(list);
        adapter.notifyDataSetChanged();
        hideLoadingView();
    }

    @Override
    public void getListSystemFailure(String msg) {
        hideLoadingView();
        // A plain failure is only logged; only a network error shows a toast.
        LogUtil.e(msg);
    }

    @Override
    public void getListSystemNetworkError() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_network_error);
    }

    @Override
    public void onItemClickListener(int position, AIAdapterSystemBean bean) {
        // A position of -1 opens the quick flow; any other value treats the bean as a system.
        if (position != -1) {
            //非快速对外方案
            mActivity.nextFragment(OneOtherOutSchemeFragment.class);
            // Because the event is sticky, OneOtherOutSchemeFragment receives the bean whether it
            // registers before or after this post.
            EventBus.getDefault().postSticky(bean);
        } else {
            //快速对外方案
            mActivity.nextFragment(OneQuickOutSchemeFragment.class);
        }
    }
}
