/*
 * Places one ChannelLine on the fragment's bar chart using the height and screen width kept
 * through ChannelAnalysisFragment's static accessors; a stored height of zero counts as not yet
 * measured, in which case barChartView's height and bottom padding are recorded first.
 */
package fenbevel.channel;

import android.view.ViewTreeObserver;

import com.h3c.oasis.other.activity.fragment.wifi.channel.ChannelAnalysisFragment;
import com.h3c.oasis.other.activity.fragment.wifi.channel.ChannelLine;

/**
 * 布局完成后更新信道标记线的位置，高度未知时先测量
 */
public final class ChannelLineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ChannelAnalysisFragment fragment;
    public final ChannelLine line;
    /**
     * Index forwarded as is to updateLinePosition.
     */
    public final int index;

    public ChannelLineLayoutListener(ChannelAnalysisFragment fragment, ChannelLine line, int index) {
        this.fragment = fragment;
        this.line = line;
        this.index = index;
    }

    @Override
    public void onGlobalLayout() {
        if (ChannelAnalysisFragment.getBarChartHeight(fragment) == 0) {
            // The runnable saves the measured height, so once it is non-zero later layout passes
            // position the line directly; a zero height posts again on the next pass.
            fragment.barChartView.post(new Runnable() {
                @Override
                public void run() {
                    ChannelAnalysisFragment.setBarChartHeight(fragment, fragment.barChartView.getHeight());
                    ChannelAnalysisFragment.ignoreBarPadding(fragment, fragment.barChartView.getPaddingBottom());
                    line.updateLinePosition(index, ChannelAnalysisFragment.getBarChartHeight(fragment), ChannelAnalysisFragment.getScreenWidth(fragment));
                }
            });
        } else {
            line.updateLinePosition(index, ChannelAnalysisFragment.getBarChartHeight(fragment), ChannelAnalysisFragment.getScreenWidth(fragment));
        }
    }
}
