/*
 * Opens the quick-net opening guide once the local web content is ready. It builds an Intent for
 * WifiOpeningActivity and has ClassExtraHelper put QNOpenGuideFragment under the fragment-name
 * key. It then posts a sticky ToWifiOpeningActivityMessage(6) and starts the activity.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.content.Intent;

import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.QNOpenGuideFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.domain.message.wifi.ToWifiOpeningActivityMessage;

import fenbevel.home2.ClassExtraHelper;
import fenbevel.webcallback.LocalWebH5Callback;

public final class OpenQuickNetGuideAction extends LocalWebH5Callback {
    public final MinModeHomeFragment fragment;

    public OpenQuickNetGuideAction(MinModeHomeFragment fragment, OasisFragment oasisFragment) {
        super(oasisFragment);
        this.fragment = fragment;
    }

    @Override
    public final void onLocalH5Ready() {
        Intent intent = new Intent(MinModeHomeFragment.getHostActivity(fragment), WifiOpeningActivity.class);
        // The message is posted as sticky and before startActivity, so a receiver that registers
        // after the post can still get it.
        ClassExtraHelper.putClassExtra(QNOpenGuideFragment.class, intent, fragment.getString(R.string.param_fragment_name))
            .postSticky(new ToWifiOpeningActivityMessage(6));
        fragment.startActivity(intent);
    }
}
