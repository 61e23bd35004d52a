/*
 * Shows a screen with two switches, one for automatic discovery and one for automatic import, for
 * the shop carried by a sticky AutomaticLogonSettingMessage. The fragment registers with EventBus
 * in onCreate, and onParamsEvent stores the shop before initView checks it; if no shop has
 * arrived, the screen closes itself. Flipping either switch only opens a confirmation dialog,
 * whose listeners receive the fragment and the requested on or off state.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.view.View;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.AutomaticLogonSettingMessage;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.ui.SwitchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import fenbevel.minmode.EmptyClickListener;
import fenbevel.minmode.ImportSettingToggleListener;
import fenbevel.minmode.NoOpClickListener;
import fenbevel.minmode.ToggleOpenListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImportDeviceSettingFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener, OnRefreshListener {

    public SmartRefreshLayout refreshLayout;

    public SwitchView automaticDiscoverSwitch;
    public SwitchView automaticImportSwitch;

    /**
     * Set only by pull-to-refresh; initView shows the loading view only while this is false.
     */
    public boolean refreshed;

    /**
     * Assigned only in onParamsEvent; null means no message arrived and initView finishes the
     * fragment.
     */
    public ShopInfoBean shopInfo;

    @Override
    public IBasePresenter initPresenter() {
        return super.initPresenter();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_automatic_logon_setting;
    }

    @Override
    public void initView(Bundle view) {
        // Returning here skips all view setup, so the refresh layout and switch fields stay null.
        if (shopInfo == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(R.string.oasis_automatic_import_setting);

        initLoadingView();

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is enabled; load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        // The linear_layout section of this layout is not used on this screen and is hidden.
        findViewById(R.id.linear_layout).setVisibility(View.GONE);
        automaticDiscoverSwitch = (SwitchView) findViewById(R.id.automatic_discover_switch_view);
        // The callbacks do not apply the new state; each one routes through
        // confirmAutomaticDiscover so the user must confirm first.
        automaticDiscoverSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public final void toggleToOff(SwitchView view) {
                ImportDeviceSettingFragment.confirmAutomaticDiscover(ImportDeviceSettingFragment.this, false);
            }

            @Override
            public final void toggleToOn(SwitchView view) {
                ImportDeviceSettingFragment.confirmAutomaticDiscover(ImportDeviceSettingFragment.this, true);
            }
        });
        automaticImportSwitch = (SwitchView) findViewById(R.id.automatic_import_switch_view);

        automaticImportSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public final void toggleToOff(SwitchView view) {
                ImportDeviceSettingFragment.confirmAutomaticImport(ImportDeviceSettingFragment.this, false);
            }

            @Override
            public final void toggleToOn(SwitchView view) {
                ImportDeviceSettingFragment.confirmAutomaticImport(ImportDeviceSettingFragment.this, true);
            }
        });

        if (!refreshed) {
            showLoadingView();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal rejects are dropped before any navigation.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        // Only the back view is handled; initBackView(this) makes this fragment its click
        // listener.
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the view is built lets the sticky message reach onParamsEvent, so
        // shopInfo can be set before initView checks it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Clearing the sticky message means a later instance cannot pick up this shop's data;
        // unregistering pairs with the register call in onCreate.
        EventBus.getDefault().removeStickyEvent(AutomaticLogonSettingMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // This only sets the flag; no data is requested here.
        refreshed = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(AutomaticLogonSettingMessage message) {
        // Removing the consumed sticky event means it is handled once.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
    }

    /**
     * Picks the prompt from the requested state: open true gives oasis_if_open_automatic_discover,
     * false gives the close prompt. The ImportSettingToggleListener receives the fragment and that
     * state.
     */
    public static void confirmAutomaticDiscover(ImportDeviceSettingFragment fragment, boolean open) {
        int id = open ?
                R.string.oasis_if_open_automatic_discover :
                R.string.oasis_if_close_automatic_discover;

        ViewUtil.showNoticeDialog(fragment.mActivity, id, new EmptyClickListener(), new ImportSettingToggleListener(fragment, open));
    }

    /**
     * Works like confirmAutomaticDiscover but uses the import prompts, with NoOpClickListener and
     * ToggleOpenListener as the dialog listeners.
     */
    public static void confirmAutomaticImport(ImportDeviceSettingFragment fragment, boolean open) {
        int id = open ?
                R.string.oasis_if_open_automatic_import :
                R.string.oasis_if_close_automatic_import;

        ViewUtil.showNoticeDialog(fragment.mActivity, id, new NoOpClickListener(), new ToggleOpenListener(fragment, open));
    }
}
