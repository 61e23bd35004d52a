/*
 * Shows the per-switch failure rows, each a name and a reason, left by a batch switch operation.
 * The rows come in a sticky SWOperateFailMessage. Registering with EventBus in onCreate delivers
 * it to onParamsEvent, which stores the list so that initView can bind it to a RecyclerView. The
 * back control only pops this fragment.
 */
package com.h3c.oasis.other.activity.fragment.sw_operate;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.util.List;

import fenbevel.swoperate.SwOperateFailAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交换机操作失败详情
 */

public class SWOperateFailFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {

    /**
     * Stays null until the sticky message arrives; initView treats null and empty alike.
     */
    public List<StrStrBean> dataList;

    @Override
    public int getContentView() {
        return R.layout.fragment_sw_operate_fail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without rows there is nothing to show, so the fragment closes itself and builds no
        // views.
        if (ArrayUtil.isEmpty(dataList)) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.oasis_fail_detail);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        SwOperateFailAdapter swOperateFailAdapter = new SwOperateFailAdapter(mActivity, dataList);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(swOperateFailAdapter);
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(SWOperateFailMessage message) {
        // Removing the sticky event right after reading it keeps a later failure screen from
        // showing these rows again; the list is stored as given, not copied.
        EventBus.getDefault().removeStickyEvent(message);
        dataList = message.getDataList();
    }
}
