// Stand-in for the SmartRefreshLayout 1.x library (not served): a vertical LinearLayout that holds
// its content views and an optional header view. autoRefresh()/autoLoadMore() (the pull gestures)
// start the state and call the registered listener; finishRefresh/finishLoadMore end it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean disableContentWhenRefresh;
    private boolean refreshing;
    private boolean loading;
    private int[] primaryColors = new int[0];
    private View header;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        this.disableContentWhenRefresh = disable;
        return this;
    }

    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = getContext().getColor(colorIds[i]);
        }
        return setPrimaryColors(colors);
    }

    public SmartRefreshLayout setPrimaryColors(int... colors) {
        this.primaryColors = colors.clone();
        if (colors.length > 0 && header != null) {
            header.setBackgroundColor(colors[0]);
        }
        return this;
    }

    public int[] getPrimaryColors() {
        return primaryColors.clone();
    }

    /** The header is a plain view, shown at the top while a refresh runs. */
    public SmartRefreshLayout setRefreshHeader(View header) {
        // Any View is taken and only shown or hidden; the library's setRefreshHeader takes a
        // RefreshHeader and animates it.
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        if (header != null) {
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            header.setVisibility(refreshing ? VISIBLE : GONE);
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public View getRefreshHeader() {
        return header;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        // The listener runs at once here, without the header animation the library plays first.
        refreshing = true;
        showRefreshState();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || refreshing || loading) {
            return false;
        }
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        // success is ignored and the header hides at once; the library hands success to the
        // header's onFinish and waits the delay it returns.
        refreshing = false;
        showRefreshState();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        loading = false;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    private void showRefreshState() {
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
        }
        // Only the direct children's enabled flag changes here; the library blocks touches on its
        // content instead.
        if (disableContentWhenRefresh) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != header) {
                    child.setEnabled(!refreshing);
                }
            }
        }
    }
}
