/*
 * Opens the open-notice screen once the local web content reports it is ready. onLocalH5Ready
 * starts MinModeActivity with the fragment-name extra set to MinModeOpenNoticeFragment's class
 * name. The OasisFragment goes to the LocalWebH5Callback constructor, while the
 * MinModeHomeFragment supplies the context, the extra key and startActivity.
 */
package com.h3c.oasis.other.activity.fragment.main.impl;

import android.content.Intent;

import com.h3c.oasis.base.view.fragment.OasisFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeOpenNoticeFragment;
import com.h3c.oasis.other.activity.impl.MinModeActivity;

import fenbevel.webcallback.LocalWebH5Callback;

public final class OpenMinModeNoticeAction extends LocalWebH5Callback {
    public final MinModeHomeFragment fragment;

    public OpenMinModeNoticeAction(MinModeHomeFragment fragment, OasisFragment oasisFragment) {
        super(oasisFragment);
        this.fragment = fragment;
    }

    @Override
    public final void onLocalH5Ready() {
        // fragment.getActivity() is used directly as the Intent context, unlike the actions that
        // go through a MinModeHomeFragment helper.
        Intent intent = new Intent(fragment.getActivity(), MinModeActivity.class);
        intent.putExtra(fragment.getString(R.string.param_fragment_name),
            MinModeOpenNoticeFragment.class.getName());
        fragment.startActivity(intent);
    }
}
