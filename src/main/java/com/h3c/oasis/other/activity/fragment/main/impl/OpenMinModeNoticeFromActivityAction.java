/*
 * Opens the open-notice screen once the local web content reports it is ready. It starts
 * MinModeActivity with the fragment-name extra set to MinModeOpenNoticeFragment's class name,
 * using the MinModeHomeFragment for the context, the key and startActivity.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.content.Intent;

import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeOpenNoticeFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;

import fenbevel.webcallback.LocalWebH5Callback;

public final class OpenMinModeNoticeFromActivityAction extends LocalWebH5Callback {
    public final MinModeHomeFragment fragment;

    public OpenMinModeNoticeFromActivityAction(MinModeHomeFragment fragment, OasisFragment oasisFragment) {
        super(oasisFragment);
        this.fragment = fragment;
    }

    @Override
    public final void onLocalH5Ready() {
        // The intent matches OpenMinModeNoticeAction's, so the activity gets no "isDemo" extra.
        Intent intent = new Intent(fragment.getActivity(), MinModeActivity.class);
        intent.putExtra(fragment.getString(R.string.param_fragment_name),
            MinModeOpenNoticeFragment.class.getName());
        fragment.startActivity(intent);
    }
}
