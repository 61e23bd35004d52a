// Stand-in for the SmartRefreshLayout 1.x library (not served): the material refresh header, a plain
// progress view that hides when the refresh finishes.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MaterialHeader extends ProgressBar {
    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ends the header's animation; returns the delay (ms) before the layout closes. */
    public int onFinish(RefreshLayout layout, boolean success) {
        setVisibility(GONE);
        return 0;
    }
}
