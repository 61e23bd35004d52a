/*
 * Filters clicks through ViewUtil.isClickIllegal and passes only accepted ones to the subclass's
 * onViewClick, which never receives the View.
 */
package com.h3c.oasis.base.listener;

import android.view.View;

import com.h3c.oasis.base.utils.ViewUtil;

/**
 * description：点击listener，防止快速点击
 */

public abstract class OasisClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if(ViewUtil.isClickIllegal()) {
            return;
        }
        onViewClick();
    }

    /** 需要执行点击事件的方法 */
    public abstract void onViewClick();
}
