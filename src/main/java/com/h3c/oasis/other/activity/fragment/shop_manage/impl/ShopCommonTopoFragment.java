/*
 * Shows a shop's network topology in a two-way scroll view, with a refresh action and toggles for
 * interface names and IP addresses. The shop arrives as a sticky ShopCommonTopoFragmentMessage,
 * which is consumed when onCreate registers with EventBus. initView then requests data from the
 * presenter and sets a tree holding only the cloud root device. The presenter answers through
 * getShopCommonTopoDataSuccess or getShopCommonTopoDataFailure, and both re-enable refresh and
 * hide the loading view. Shops of custom type 45 use a different request and also show the IP
 * address toggle.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.IShopCommonTopoFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.shop.ShopCommonTopoFragmentMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.shop_manage.IShopCommonTopoFragmentPresenter;
import com.h3c.oasis.other.ui.topo.CommonTopoLayout;
import com.h3c.oasis.other.ui.topo.HVScrollView;
import com.h3c.oasis.other.ui.topo.TopoBean;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;

import fenbevel.shopmanage.ShopCommonTopoPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description:
 * 普通站点拓扑
 */
public class ShopCommonTopoFragment extends BaseStacksFragment<IShopCommonTopoFragmentPresenter, OtherStacksActivity>
        implements IShopCommonTopoFragmentView, View.OnClickListener {

    public HVScrollView scrollView;
    public CommonTopoLayout topoLayout;
    public TextView refreshButton;
    /**
     * Set by onParamsEvent; initView closes the fragment while it is still null.
     */
    public ShopInfoBean shopInfo;

    @Override
    public int getContentView() {
        return R.layout.fragment_shop_common_topo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop there is nothing to request, so the fragment closes itself before any
        // view setup.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(R.mipmap.back_white, this);
        TextView titleTextView = initTitleLayout(R.color.oasis_color_0000, shopInfo.getShopName());
        titleTextView.setTextColor(getColor(R.color.white));

        refreshButton = initTextOperateView(R.string.oasis_app_refresh, this);
        refreshButton.setTextColor(getColor(R.color.white));

        initLoadingView();
        scrollView = findViewById(R.id.hv_scroll_view);
        topoLayout = findViewById(R.id.common_topo_layout);
        //根据站点类型设置拓扑显示
        topoLayout.setShopType(shopInfo.getCustomType());
        CheckBox interNameCheckBox = findViewById(R.id.display_inter_name);
        interNameCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> topoLayout.setDisplayInterName(isChecked));

        CheckBox ipAddressCheckBox = findViewById(R.id.display_ip_address);
        ipAddressCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> topoLayout.setDisplayIpAddress(isChecked));

        // The IP address toggle is made visible only for custom type 45; for other types it keeps
        // its layout default.
        if (shopInfo.getCustomType() == 45) {
            ipAddressCheckBox.setVisibility(View.VISIBLE);
        }


        //请求数据
        refreshButton.setEnabled(false);
        // Refresh was just disabled and stays so until one of the presenter callbacks re-enables
        // it, so the button cannot start overlapping requests.
        showLoadingView(R.string.oasis_loading);
        if (shopInfo.getCustomType() == 45) {
            mPresenter.getCountNetTopoData(shopInfo.getShopId());
        } else {
            mPresenter.getShopCommonTopoData(shopInfo.getShopId());
        }
        // Sets a tree holding only the cloud root device, at level 0 with identity
        // Integer.MAX_VALUE; getShopCommonTopoDataFailure rebuilds the same tree.
        TopoBean topoBean = new TopoBean();
        TopoDeviceBean deviceBean = new TopoDeviceBean();
        topoBean.setDeviceBean(deviceBean);
        deviceBean.setL(0);
        deviceBean.setIdentity(Integer.MAX_VALUE);
        deviceBean.setDevAlias(getString(R.string.cloud_net_model_oasis));
        deviceBean.setDevType("oasis");
        deviceBean.setDevTypeDes(getString(R.string.cloud_net_model_oasis_cloud));
        topoLayout.setTopoBean(topoBean);
    }

    @Override
    public IShopCommonTopoFragmentPresenter initPresenter() {
        return new ShopCommonTopoPresenter(this);
    }

    @Override
    public boolean isStatusBarWhite() {
        return true;
    }

    @Override
    public void onClick(View v) {
        //防止快速点击多次
        if (isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.operate_text_view) {
            //刷新
            refreshButton.setEnabled(false);
            showLoadingView(R.string.oasis_loading);
            // Uses the same request choice as initView: custom type 45 asks for the count net
            // topology, all other types for the common one.
            if (shopInfo.getCustomType() == 45) {
                mPresenter.getCountNetTopoData(shopInfo.getShopId());
            } else {
                mPresenter.getShopCommonTopoData(shopInfo.getShopId());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers any pending sticky ShopCommonTopoFragmentMessage to onParamsEvent
        // on the main thread, which is how shopInfo is set before the view is built.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Removes any message of this type still held sticky, so it is not delivered to the next
        // registered instance.
        EventBus.getDefault().removeStickyEvent(ShopCommonTopoFragmentMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void getShopCommonTopoDataSuccess(TopoBean topoBean) {
        refreshButton.setEnabled(true);
        topoLayout.setTopoBean(topoBean);
        //滚到到最右边
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int scrollWidth = topoLayout.getScrollWidth();
                if (scrollWidth > 0) {
                    scrollView.scrollTo(scrollWidth, 0);
                }
            }
        }, 200);
        hideLoadingView();
    }

    @Override
    public void getShopCommonTopoDataFailure(int errorCode, String errorMsg) {
        refreshButton.setEnabled(true);
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
        // On failure the error message is toasted and the view falls back to the lone cloud root
        // device, as in initView.
        TopoBean topoBean = new TopoBean();
        TopoDeviceBean deviceBean = new TopoDeviceBean();
        topoBean.setDeviceBean(deviceBean);
        deviceBean.setL(0);
        deviceBean.setIdentity(Integer.MAX_VALUE);
        deviceBean.setDevAlias(getString(R.string.cloud_net_model_oasis));
        deviceBean.setDevType("oasis");
        deviceBean.setDevTypeDes(getString(R.string.cloud_net_model_oasis_cloud));
        topoLayout.setTopoBean(topoBean);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(ShopCommonTopoFragmentMessage event) {
        // Removing the event once consumed keeps it from being delivered again to later
        // subscribers.
        EventBus.getDefault().removeStickyEvent(event);
        shopInfo = event.getShopInfoBean();
    }

}
