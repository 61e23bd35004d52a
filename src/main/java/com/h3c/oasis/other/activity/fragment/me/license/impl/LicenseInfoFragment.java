/*
 * Shows the details of one license pool as a list of label and value rows. The pool arrives as a
 * sticky EventBus event, posted by the list screen just before this fragment is pushed.
 * Registering in onCreate delivers the event into licenseInfo, and initView turns its fields into
 * rows for LicenseInfoAdapter. If no event has arrived, the fragment closes itself at once.
 */
package com.h3c.oasis.other.activity.fragment.me.license.impl;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.response.license.LicenseInfoAdapterBean;
import com.h3c.oasis.other.domain.response.license.LicenseInfoBean;

import java.util.ArrayList;

import fenbevel.license.LicenseInfoAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LicenseInfoFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements View.OnClickListener {
    /**
     * Set only by onSystemEvent; null means no pool was passed in.
     */
    public LicenseInfoBean licenseInfo;
    public ArrayList infoItems;

    @Override
    public int getContentView() {
        return R.layout.fragment_license_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a pool there is nothing to show, so the fragment pops itself and skips building
        // the view.
        if (licenseInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.license_detail_title);
        // Rows are added in display order, each pairing a localized label with the matching field
        // of the pool. All twelve rows are always added, whatever the field values are.
        infoItems = new ArrayList();
        infoItems.add(new LicenseInfoAdapterBean(getString(R.string.license_pool_name), licenseInfo.getPoolName()));
        infoItems.add(new LicenseInfoAdapterBean(getString(R.string.license_pool_status), licenseInfo.getState()));
        infoItems.add(new LicenseInfoAdapterBean(getString(R.string.license_pool_type), licenseInfo.getLicenseType()));
        infoItems.add(new LicenseInfoAdapterBean(getString(R.string.license_pool_active_count), licenseInfo.getActivePoint()));
        infoItems.add(new LicenseInfoAdapterBean(getString(R.string.license_pool_surplus_count), licenseInfo.getRemainPoint()));
        infoItems.add(new LicenseInfoAdapterBean(getString(R.string.license_pool_day_use_count), licenseInfo.getCostPoint()));
        infoItems.add(new LicenseInfoAdapterBean(getString(R.string.license_pool_bind_shop_count), licenseInfo.getBindShopCount()));
        infoItems.add(new LicenseInfoAdapterBean(getString(R.string.license_pool_can_bind_device_count), licenseInfo.getMaxDevCount()));
        infoItems.add(new LicenseInfoAdapterBean(getString(R.string.license_pool_bind_device_count), licenseInfo.getBindDevCount()));
        infoItems.add(new LicenseInfoAdapterBean(getString(R.string.license_pool_install_time), licenseInfo.getActiveTime()));
        infoItems.add(new LicenseInfoAdapterBean(getString(R.string.license_pool_expire_time), licenseInfo.getExpireTime()));
        infoItems.add(new LicenseInfoAdapterBean(getString(R.string.license_pool_stop_time), licenseInfo.getDownTimeDay()));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new LicenseInfoAdapter(mActivity, infoItems));
    }

    @Override
    public void onClick(View v) {
        mActivity.finishCurrFragment();
    }

    @Override
    public IBasePresenter initPresenter() {
        return null;
    }

    // Receives the license selected in the list screen
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSystemEvent(LicenseInfoBean bean) {
        // The event is cleared as soon as it is consumed, so a later subscriber does not receive
        // this same pool again.
        EventBus.getDefault().removeStickyEvent(bean);
        this.licenseInfo = bean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before the view is built, lets EventBus hand over a pending sticky
        // LicenseInfoBean straight away, so licenseInfo is set before initView reads it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Clears any LicenseInfoBean still held as sticky, which covers the case where none was
        // consumed, before unregistering.
        EventBus.getDefault().removeStickyEvent(LicenseInfoBean.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }
}
