/*
 * A WebView that reports vertical scroll positions to an optional IScrollListener from both the
 * over-scroll and scroll-change callbacks. On each touch-down it turns off pull-to-refresh on the
 * attached SmartRefreshLayout. setRefreshLayout must be called before the first touch, because
 * onTouchEvent reads refreshLayout without a null check.
 */
package com.h3c.oasis.other.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.h3c.oasis.base.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OasisWebView extends WebView {

    private SmartRefreshLayout refreshLayout;

    public OasisWebView(Context context) {
        super(context);
    }

    public OasisWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OasisWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        LogUtil.e("scrollY == " + scrollY + "     clampedY == " + clampedY);
        if (mScrollListener != null) {
            // Over-scroll passes its scrollY too, so the listener can receive the same value from
            // both callbacks.
            mScrollListener.onScrollChanged(scrollY);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mScrollListener != null) {
            mScrollListener.onScrollChanged(t);
        }
        LogUtil.e("t == " + t + "     oldt == " + oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Refresh is disabled on every press, and nothing in this class re-enables it.
            refreshLayout.setEnableRefresh(false);
            // Checks the view's vertical scale factor, not its scroll position; at 0 or below the
            // content is scrolled to y = 1.
            if (this.getScaleY() <= 0) {
                scrollTo(0, 1);
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Null until setOnScrollListener is called; both callbacks check it before use.
     */
    private IScrollListener mScrollListener;

    public void setOnScrollListener(IScrollListener onScrollListener) {
        mScrollListener = onScrollListener;
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public interface IScrollListener {

        void onScrollChanged(int scrollY);
    }
}
