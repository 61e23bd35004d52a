/*
 * Click handler that finishes the channel analysis activity, closing the screen on any click of
 * the view it is attached to.
 */
package fenbevel.channel;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.channel.ChannelAnalysisActivity;

public final class CloseActivityClickListener implements View.OnClickListener {
    public final ChannelAnalysisActivity activity;

    public CloseActivityClickListener(ChannelAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
