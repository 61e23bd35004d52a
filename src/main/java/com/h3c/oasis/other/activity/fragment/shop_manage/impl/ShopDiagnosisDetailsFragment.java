/*
 * Lists diagnosis results, one JSONObject per row, rendered by ShopDiagnosisDetailsAdapter. The
 * results arrive through a sticky ShopDiagnosisDetailsMessage, which is picked up when onCreate
 * registers with EventBus before initView runs. Without them, initView closes the fragment. Any
 * click, which here can only come from back, closes it too.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.ShopDiagnosisDetailsMessage;

import java.util.List;

import fenbevel.shop_adapter.ShopDiagnosisDetailsAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @description:
 * 诊断详情
 */
public class ShopDiagnosisDetailsFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {

    public List<JSONObject> diagnosisResults;

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_diagnosis_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Null means no message was delivered; an empty list still opens the screen, just with no
        // rows.
        if (diagnosisResults == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.diagnosis_detail_title);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new ShopDiagnosisDetailsAdapter(mActivity, diagnosisResults));
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }

    @Override
    public void onClick(View v) {
        mActivity.finishCurrFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ShopDiagnosisDetailsMessage event) {
        // Removed once consumed so that a later instance does not receive the same results again.
        EventBus.getDefault().removeStickyEvent(event);
        diagnosisResults = event.getChildItemResults();
    }
}
