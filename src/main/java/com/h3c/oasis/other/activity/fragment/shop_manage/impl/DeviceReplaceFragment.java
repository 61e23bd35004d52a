/*
 * Start screen of a device replacement flow. A sticky DeviceTypeMessage arrives when onCreate
 * registers with EventBus and sets replaceMode and shopInfoBean before initView runs. initView
 * picks the title and illustration from the mode and the language. The start button passes the
 * shop info on as a sticky DeviceReplaceMessage and then opens the next fragment.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceReplaceMessage;
import com.h3c.oasis.other.activity.fragment.shop_manage.event.DeviceTypeMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceReplaceFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity>
        implements View.OnClickListener {

    public int replaceMode;//0是交换机/路由器  1是chap/fitap/lap
    public ShopInfoBean shopInfoBean = null;


    @Override
    public int getContentView() {
        return R.layout.fragment_device_replace;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        findViewById(R.id.replace_start_view).setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.image_view);
        // Only 0 selects the switch/router title and image. Every other value, including
        // unexpected ones, falls to the AP branch.
        if (replaceMode == 0) {
            initTitleView(R.string.shop_manager_operation_device_replace);
            // isEnglishVersion picks the _en image variant, and the AP branch makes the same
            // choice for its own images.
            if (CommonConstants.isEnglishVersion()) {
                imageView.setImageResource(R.mipmap.icon_device_replace_dev_bg_en);
            } else {
                imageView.setImageResource(R.mipmap.icon_device_replace_dev_bg);
            }
        } else {
            initTitleView(R.string.shop_manager_operation_ap_replace);
            if (CommonConstants.isEnglishVersion()) {
                imageView.setImageResource(R.mipmap.icon_device_replace_bg_en);
            } else {
                imageView.setImageResource(R.mipmap.icon_device_replace_bg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.replace_start_view) {
            // The sticky message is posted before nextFragment, so it is already pending when the
            // next fragment is created. Without shop info nothing is posted.
            if (shopInfoBean != null) {
                EventBus.getDefault().postSticky(new DeviceReplaceMessage(shopInfoBean));
            }
            // This is the same mode test as in initView: 0 opens DeviceReplaceOldFragment and any
            // other value opens DeviceReplaceOldApFragment.
            if (replaceMode == 0) {
                mActivity.nextFragment(DeviceReplaceOldFragment.class);
            } else {
                mActivity.nextFragment(DeviceReplaceOldApFragment.class);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // onParamsEvent already removes the event it receives. Removing by class here also clears
        // any DeviceTypeMessage posted after that, so it cannot reach a later instance.
        EventBus.getDefault().removeStickyEvent(DeviceTypeMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(DeviceTypeMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        this.replaceMode = message.getType();
        this.shopInfoBean = message.getShopInfoBean();
    }

    @Override
    public IBasePresenter initPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public boolean isStatusBarWhite() {
        return false;
    }
}
