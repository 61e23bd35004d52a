/*
 * Contract for fragments that can reload their web page and attach a loading view to a frame.
 */
package com.h3c.xiaobeiapp.fragment;

import android.widget.FrameLayout;

public interface XBCommonFragment {
    void refreshPage();

    void setXbLoadView(FrameLayout webViewLayout);
}
