// Stand-in for the SmartRefreshLayout 1.x library (not served): the classic refresh header, a plain
// text view that keeps its colours and whether the last-refresh time shows.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    private boolean enableLastTime = true;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Refreshing...");
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        this.enableLastTime = enable;
        return this;
    }

    public boolean isEnableLastTime() {
        return enableLastTime;
    }

    public ClassicsHeader setPrimaryColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public ClassicsHeader setPrimaryColorId(int colorId) {
        return setPrimaryColor(getContext().getColor(colorId));
    }

    public ClassicsHeader setAccentColor(int color) {
        setTextColor(color);
        return this;
    }
}
