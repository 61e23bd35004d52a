/*
 * Shows a list of acknowledged users loaded once through the presenter when the view is built.
 * initView creates the adapter and shows the loading view before it requests the data. Both
 * presenter callbacks hide the loading view: success hands the list to the adapter, and failure
 * shows the error text as a toast.
 */
package com.h3c.oasis.other.activity.fragment.me.impl;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.IGratitudeFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.presenter.me.IGratitudeFragmentPresenter;

import java.util.List;

import fenbevel.adapter5.GratitudeAdapter;
import fenbevel.mepresenter.GratitudePresenter;

public class GratitudeFragment extends BaseStacksFragment<IGratitudeFragmentPresenter, OtherStacksActivity> implements IGratitudeFragmentView {

    public GratitudeAdapter gratitudeAdapter;

    @Override
    public int getContentView() {
        return R.layout.fragment_gratitude;
    }

    @Override
    public void getKnownUserInfoFailure(int errorCode, String errorMessage) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMessage);
    }

    @Override
    public void getKnownUserInfoSuccess(List<StrStrBean> infoList) {
        hideLoadingView();
        // Relies on initView having created the adapter before the request was issued.
        gratitudeAdapter.setBeanList(infoList);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Back finishes the whole hosting activity instead of popping a single fragment.
        initBackView(view -> {
            mActivity.finish();
        });
        initTitleView(R.string.fragment_gratitude_title);
        initLoadingView();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is set before loading starts so the success callback always has a target.
        gratitudeAdapter = new GratitudeAdapter(getActivity());
        recyclerView.setAdapter(gratitudeAdapter);

        showLoadingView(R.string.oasis_loading);
        mPresenter.getKnownUserInfo();
    }

    @Override
    public IGratitudeFragmentPresenter initPresenter() {
        return new GratitudePresenter(this);
    }

}
