/*
 * A menu of device configuration operations within CloudNetActivity. Back closes this fragment,
 * and the two rows push ModifyDomainFragment or ModifyWanConfigFragment onto the activity's
 * fragment stack. It has no presenter and makes no requests itself; only the loading view is
 * prepared.
 */
package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.os.Bundle;
import android.view.View;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_new.impl.BaseBleFragment;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;

public class ConfigOperationListFragment extends BaseBleFragment<IBasePresenter, CloudNetActivity> implements View.OnClickListener {

    @Override
    public int getContentView() {
        return R.layout.fragment_cloud_net_config_operation_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.cloud_net_modify_operation_list_title);
        findViewById(R.id.domain_config_layout).setOnClickListener(this);
        findViewById(R.id.wan_config_update_layout).setOnClickListener(this);
        initLoadingView();
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }


    @Override
    public void onClick(View v) {
        // A click that isClickIllegal rejects is dropped before any navigation.
        if (isClickIllegal()){
            return;
        }
        int clickId = v.getId();
        if (clickId == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (clickId == R.id.domain_config_layout) {
            mActivity.nextFragment(ModifyDomainFragment.class);
        } else if (clickId == R.id.wan_config_update_layout) {
            mActivity.nextFragment(ModifyWanConfigFragment.class);
        }
    }

    @Override
    public IBasePresenter initPresenter() {
        // A null presenter: this screen only navigates.
        return null;
    }

}
