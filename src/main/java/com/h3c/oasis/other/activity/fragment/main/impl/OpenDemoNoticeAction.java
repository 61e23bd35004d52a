/*
 * Opens the open-notice screen in its demo form once the local web content is ready. It starts
 * MinModeActivity with MinModeOpenNoticeFragment's class name under the fragment-name key and the
 * boolean extra "isDemo" set to true.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.content.Intent;

import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeOpenNoticeFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;

import fenbevel.webcallback.LocalWebH5Callback;

public final class OpenDemoNoticeAction extends LocalWebH5Callback {
    public final MinModeHomeFragment fragment;

    public OpenDemoNoticeAction(MinModeHomeFragment fragment, OasisFragment oasisFragment) {
        super(oasisFragment);
        this.fragment = fragment;
    }

    @Override
    public final void onLocalH5Ready() {
        Intent intent = new Intent(MinModeHomeFragment.getHostActivity(fragment), MinModeActivity.class);
        intent.putExtra(fragment.getString(R.string.param_fragment_name),
            MinModeOpenNoticeFragment.class.getName());
        // "isDemo" is a literal key, so the receiving screen must read the same string. This flag
        // is the only difference from OpenMinModeNoticeAction's intent.
        intent.putExtra("isDemo", true);
        fragment.startActivity(intent);
    }
}
