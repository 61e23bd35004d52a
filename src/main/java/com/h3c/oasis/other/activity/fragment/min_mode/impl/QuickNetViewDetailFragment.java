/*
 * Shows one of two fixed explanation texts, chosen by the type in a QuickNetViewDetailMessage. The
 * message arrives as a sticky EventBus event once the fragment registers in onCreate. onViewDetail
 * stores it and removes it from the bus, so it is consumed once. initView needs that message, and
 * onDestroy unregisters.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.QuickNetViewDetailMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickNetViewDetailFragment extends BaseStacksFragment<IBasePresenter,
        OtherStacksActivity> implements View.OnClickListener {
    public TextView mDetailText;
    public QuickNetViewDetailMessage mMessage;

    @Override
    public int getContentView() {
        return R.layout.fragment_quick_net_view_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a message there is nothing to show, so the fragment closes itself.
        if (mMessage == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(getString(R.string.quick_reason_title));
        mDetailText = (TextView) findViewById(R.id.quick_reason_detail);
        // Type 0 selects the first text; every other type shows the second.
        if (mMessage.getType() == 0) {
            mDetailText.setText(R.string.quick_reason_detail_1);
        } else {
            mDetailText.setText(R.string.quick_reason_detail_2);
        }
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering delivers any pending sticky message, so mMessage can be set before
        // super.onCreate runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Drops any sticky message still pending, so a later instance does not pick up a stale
        // one.
        EventBus.getDefault().removeStickyEvent(QuickNetViewDetailMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onViewDetail(QuickNetViewDetailMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        mMessage = message;
    }
}
