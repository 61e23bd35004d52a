/*
 * Shows a screen that offers two AP indicator-light actions for one shop and passes that shop on
 * to whichever screen the user picks. The shop arrives as a sticky MinModeApFlashMessage, which is
 * delivered when the fragment registers with EventBus in onCreate. initView relies on that message
 * having arrived and closes the screen if it has not. Each action button re-posts the shop as a
 * sticky message of the next screen's own type, then pushes that screen.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApFlashDownMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApFlashListMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeApFlashMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinModeApFlashFragment extends BaseStacksFragment<BasePresenter, OtherStacksActivity> implements View.OnClickListener {

    /**
     * Set only by onParamsEvent, so it stays null when no message was posted before this screen
     * opened.
     */
    public ShopInfoBean shopInfo;

    @Override
    public int getContentView() {
        return R.layout.min_mode_ap_flash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a shop, both buttons would post messages carrying null, so the screen closes
        // before wiring any listener.
        if (null == shopInfo) {
            mActivity.finishCurrFragment();
            return;
        }
        findViewById(R.id.back).setOnClickListener(this);

        ((TextView) findViewById(R.id.title_view)).setText(R.string.oasis_ap_flash_indicator_light);

        findViewById(R.id.ap_down_commit).setOnClickListener(this);
        findViewById(R.id.ap_flash_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal rejects are ignored entirely, with no navigation.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        if (R.id.back == v.getId()) {
            mActivity.finishCurrFragment();
        } else if (R.id.ap_down_commit == v.getId()) {
            // The sticky post comes before nextFragment so the pushed screen finds its message as
            // soon as it registers.
            EventBus.getDefault().postSticky(new MinModeApFlashDownMessage(this.shopInfo));
            mActivity.nextFragment(MinModeApFlashDownFragment.class);
        } else if (R.id.ap_flash_commit == v.getId()) {
            EventBus.getDefault().postSticky(new MinModeApFlashListMessage(this.shopInfo));
            mActivity.nextFragment(MinModeApFlashListFragment.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers any pending sticky MinModeApFlashMessage to onParamsEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Clears a message that may still be held, so a later instance of this screen does not
        // reuse a stale shop.
        EventBus.getDefault().removeStickyEvent(MinModeApFlashMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeApFlashMessage minModeApFlashMessage) {
        // Removing the sticky event consumes it, so it reaches only this registration and not
        // later ones.
        EventBus.getDefault().removeStickyEvent(minModeApFlashMessage);
        this.shopInfo = minModeApFlashMessage.getShopInfoBean();
    }
}
