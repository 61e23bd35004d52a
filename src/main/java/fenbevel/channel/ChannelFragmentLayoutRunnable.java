/*
 * Runnable that records the chart geometry on the fragment: when it runs it stores lineChartView's
 * height as the bar chart height and passes that view's bottom padding to ignoreBarPadding.
 */
package fenbevel.channel;

import com.h3c.oasis.other.activity.fragment.wifi.channel.ChannelAnalysisFragment;

public final class ChannelFragmentLayoutRunnable implements Runnable {
    public final ChannelAnalysisFragment fragment;

    public ChannelFragmentLayoutRunnable(ChannelAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ChannelAnalysisFragment.setBarChartHeight(fragment, fragment.lineChartView.getHeight());
        ChannelAnalysisFragment.ignoreBarPadding(fragment, fragment.lineChartView.getPaddingBottom());
    }
}
