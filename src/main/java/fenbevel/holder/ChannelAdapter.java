/*
 * Binds channel numbers into text cells of equal width. When highlighting is on, channels 1, 6 and
 * 11 get white text on the channel_analysis_bule_bg drawable, and every other cell keeps the plain
 * colours.
 */
package fenbevel.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;

import java.util.ArrayList;

public final class ChannelAdapter extends BaseAdapter {
    public int itemWidth;
    public Context context;
    public boolean highlightChannels;

    /**
     * The activity also serves as the Context for colour and drawable lookups; layoutId goes to
     * BaseAdapter unchanged, and width is forced onto every cell's layout params.
     */
    public ChannelAdapter(FragmentActivity fragmentActivity, ArrayList channels, int layoutId, int width, boolean highlight) {
        super(fragmentActivity, channels, layoutId);
        itemWidth = width;
        context = fragmentActivity;
        highlightChannels = highlight;
    }

    @Override
    public void onBind(CommonViewHolder commonViewHolder, Object data, int position) {
        Integer channel = (Integer) data;
        TextView channelText = (TextView) commonViewHolder.getView(R.id.channel_analysis_channel_str);
        channelText.setText(channel + "");
        ViewGroup.LayoutParams layoutParams = channelText.getLayoutParams();
        layoutParams.width = itemWidth;
        channelText.setLayoutParams(layoutParams);
        // Default styling applies unless highlighting is on and the number is 1, 6 or 11; e.g.
        // with highlight true, 6 gets white text and 3 gets find_ap_ssid on blank, while with
        // highlight false every channel is plain.
        if (!highlightChannels || !(channel.intValue() == 1 || channel.intValue() == 6 || channel.intValue() == 11)) {
            channelText.setTextColor(context.getResources().getColor(R.color.find_ap_ssid));
            channelText.setBackground(context.getResources().getDrawable(R.color.blank));
            return;
        }
        channelText.setTextColor(context.getResources().getColor(R.color.white));
        channelText.setBackground(context.getResources().getDrawable(R.drawable.channel_analysis_bule_bg));
    }
}
