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
    public void onBind(CommonViewHolder commonViewHolder, Object obj, int i) {
        Integer num = (Integer) obj;
        TextView textView = (TextView) commonViewHolder.getView(R.id.channel_analysis_channel_str);
        textView.setText(num + "");
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = itemWidth;
        textView.setLayoutParams(layoutParams);
        // Default styling applies unless highlighting is on and the number is 1, 6 or 11; e.g.
        // with highlight true, 6 gets white text and 3 gets find_ap_ssid on blank, while with
        // highlight false every channel is plain.
        if (!highlightChannels || !(num.intValue() == 1 || num.intValue() == 6 || num.intValue() == 11)) {
            textView.setTextColor(context.getResources().getColor(R.color.find_ap_ssid));
            textView.setBackground(context.getResources().getDrawable(R.color.blank));
            return;
        }
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setBackground(context.getResources().getDrawable(R.drawable.channel_analysis_bule_bg));
    }
}
