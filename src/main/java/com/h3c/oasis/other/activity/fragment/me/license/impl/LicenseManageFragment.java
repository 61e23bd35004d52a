/*
 * Lists the user's license pools and lets the user open one or rename it. initView builds the list
 * and asks the presenter for the pools. The presenter answers through the
 * ILicenseManageFragmentView callbacks, which fill the adapter, toggle the empty state and close
 * whichever progress indicator was opened. Tapping a row passes the pool to LicenseInfoFragment
 * through a sticky event. The row menu opens a rename dialog, and a successful rename triggers a
 * fresh load.
 */
package com.h3c.oasis.other.activity.fragment.me.license.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.license.ILicenseManageFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.license.LicenseInfoBean;
import com.h3c.oasis.other.presenter.license.ILicenseManageFragmentPresenter;
import com.h3c.oasis.other.ui.SwipeItemLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import fenbevel.license.LicenseManageAdapter;
import fenbevel.licensemanage.LicenseManagePresenter;

import org.greenrobot.eventbus.EventBus;

public class LicenseManageFragment extends BaseStacksFragment<ILicenseManageFragmentPresenter, OtherStacksActivity>
        implements ILicenseManageFragmentView, View.OnClickListener, OnRefreshListener, OnItemClickListener<LicenseInfoBean>,
        OnOtherClickListener<LicenseInfoBean> {
    public LicenseManageAdapter licenseAdapter;
    public List<LicenseInfoBean> licenseList;
    /**
     * True while a pull-to-refresh load is pending. The load callbacks read it to choose between
     * ending the refresh animation and hiding the loading view, then reset it to false.
     */
    public boolean refreshing;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout noDataLayout;

    @Override
    public int getContentView() {
        return R.layout.fragment_license_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initLoadingView();
        initBackView(this);
        initTitleView(R.string.license_manage_title);

        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mActivity));
        // licenseList may still be null here; the real data reaches the adapter later through
        // setBeanList when a load succeeds.
        licenseAdapter = new LicenseManageAdapter(mActivity, licenseList);
        licenseAdapter.setOnItemClickListener(this);
        licenseAdapter.setOtherClickListener(this);
        recyclerView.setAdapter(licenseAdapter);
        // The blocking loading view is shown only when no pull-to-refresh is under way, which
        // matches the branch the callbacks use to close it.
        if (!refreshing) {
            showLoadingView(R.string.oasis_loading);
        }
        mPresenter.getLicenseList();
    }

    @Override
    public void onClick(View v) {
        mActivity.finishCurrFragment();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        mPresenter.getLicenseList();
    }

    @Override
    public void getLicenseListFailure(int code, String description) {
        if (refreshing) {
            refreshing = false;
            // Passing false ends the refresh animation as unsuccessful.
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(description);
    }

    @Override
    public void getLicenseListSuccess(List<LicenseInfoBean> licenseInfos) {
        // Both the field and the adapter take the new list, and an empty or null result shows the
        // no-data layout instead.
        licenseList = licenseInfos;
        licenseAdapter.setBeanList(licenseInfos);

        if (ArrayUtil.isEmpty(licenseList)) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }

        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
        } else {
            hideLoadingView();
        }
    }

    @Override
    public void renameLicensePoolFailure(int code, String description) {
        // Closes the loading view that the rename dialog opened before the request was sent.
        hideLoadingView();
        ToastUtil.showToastBottom(description);
    }

    @Override
    public void renameLicensePoolSuccess(String licenseName) {
        ToastUtil.showToastBottom(R.string.oasis_modify_success);
        // The list is reloaded so the new name appears. With refreshing false, the reload's
        // callback hides this loading view rather than the refresh animation.
        showLoadingView(R.string.oasis_loading);
        mPresenter.getLicenseList();
    }

    @Override
    public ILicenseManageFragmentPresenter initPresenter() {
        return new LicenseManagePresenter(this);
    }

    @Override
    public void onItemClickListener(int position, LicenseInfoBean bean) {
        // The pool is posted as sticky before the detail fragment is pushed, because that fragment
        // only picks it up when it registers during its own creation.
        EventBus.getDefault().postSticky(bean);
        ((OtherStacksActivity) mActivity).nextFragment(LicenseInfoFragment.class);
    }

    @Override
    public void onOtherClickListener(int position, int menuPosition, LicenseInfoBean bean) {
        // Opens an edit dialog prefilled with the current pool name, with input limited to 32
        // characters.
        ViewUtil.showEditDialog(mActivity, getString(R.string.license_pool_name), bean.getPoolName(),
                getString(R.string.license_input_pool_name), i -> {
                    // An empty name, or one equal to the current name, shows a hint and returns
                    // false without sending a request. For example, renaming pool "Shop A" to
                    // "Shop A" is refused, while "Shop B" shows the loading view, calls
                    // renameLicensePool with the pool id and returns true.
                    if (TextUtils.isEmpty(i)) {
                        ToastUtil.showToastBottom(R.string.license_input_pool_name);
                        return false;
                    } else if (i.equals(bean.getPoolName())) {
                        ToastUtil.showToastBottom(R.string.license_pool_name_same);
                        return false;
                    } else {
                        showLoadingView(R.string.oasis_app_modify);
                        mPresenter.renameLicensePool(bean.getPoolId(), i);
                        return true;
                    }
                }).setInputMaxLength(32);
    }
}
