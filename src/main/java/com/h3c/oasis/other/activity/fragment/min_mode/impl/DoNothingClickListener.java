/*
 * Click listener with an empty onClick, so clicks on its view have no effect.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.view.View;

public final class DoNothingClickListener implements View.OnClickListener{
    @Override
    public void onClick(View view) {
        // 空效果，忽略点击事件
    }
}
