/*
 * Presents a menu of three operation choices in the cloud-net flow and hands the choice to the
 * hosting CloudNetActivity. Tapping any choice records that layout's view id as the operation type
 * on the activity, then advances to CloudNetShopListFragment. Later screens read the choice from
 * the activity rather than from this fragment.
 */
package com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.impl;

import android.os.Bundle;
import android.view.View;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.CloudNetActivity;

/**
 * 操作类型
 **/
public class OperationTypeFragment extends BaseStacksFragment<IBasePresenter,CloudNetActivity> implements View.OnClickListener {

    @Override
    public int getContentView() {
        return R.layout.fragment_cloud_net_operation_type;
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
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initTitleView(R.string.cloud_net_operation_list_title);

        findViewById(R.id.kaiju_xiangdao_layout).setOnClickListener(this);
        findViewById(R.id.bushu_yanshou_layout).setOnClickListener(this);
        findViewById(R.id.config_modify_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()){
            return;
        }
        int id = v.getId();
        // The back control only finishes this fragment, leaving the activity and its other screens
        // in place.
        if (id == R.id.back){
            mActivity.finishCurrFragment();
        }else if (id == R.id.kaiju_xiangdao_layout || id == R.id.bushu_yanshou_layout || id == R.id.config_modify_layout){
            // The raw resource id is what gets stored, so code that reads the operation type must
            // compare it against these same three R.id values.
            mActivity.setOperationType(id);
            mActivity.nextFragment(CloudNetShopListFragment.class);
        }
    }
}
