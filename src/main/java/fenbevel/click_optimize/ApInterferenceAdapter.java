/*
 * Binds each AP row of the interference comparison list from a RegionAPRes. The row shows the AP
 * name and serial number, then up to three band sections: 2G, 5G and a second 5G. Each section
 * lists channel, bandwidth, power and interference counts side by side, with getRaCB values in the
 * start column and getRaCA values in the end column. An end value that differs from its start
 * value is highlighted. Expansion is kept in the region's tag and toggled by ExpandToggleListener,
 * so bind and click use the same tag values.
 */
package fenbevel.click_optimize;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.min_mode.RegionAPRes;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionResAp;
import fenbevel.holder.CommonViewHolder;

public final class ApInterferenceAdapter extends BaseAdapter {


    /**
     * The base adapter receives no initial data list. Every item is inflated with the given
     * layoutId layout.
     */
    public ApInterferenceAdapter(BaseStacksFragmentActivity mActivity, int layoutId) {
        super(mActivity, null, layoutId);
    }

    /**
     * Compares the two views' displayed text rather than the numbers. For example, start "6" and
     * end "11" turn the end text blue (color_026fcd), while "20dBm" and "20dBm" keep the normal
     * 333 color. Both columns must be formatted the same way, with the same suffix, for equal
     * values to match.
     */
    public void highlightDifference(TextView whiteTextView, TextView blueTextView) {
        // The color is set in both branches, so a recycled view never keeps an earlier highlight.
        if (whiteTextView.getText().toString().equals(blueTextView.getText().toString())) {
            blueTextView.setTextColor(getContext().getColor(R.color.text_color_333));
        } else {
            blueTextView.setTextColor(getContext().getColor(R.color.color_026fcd));
        }
    }

    @Override
    public void onBind(CommonViewHolder holder, Object data, int position) {
        RegionAPRes region = (RegionAPRes) data;
        TextView apName = (TextView) holder.getView(R.id.ap_name);
        TextView apSn = (TextView) holder.getView(R.id.ap_sn);
        LinearLayout layout2G = (LinearLayout) holder.getView(R.id.layout_1);
        LinearLayout layout5G = (LinearLayout) holder.getView(R.id.layout_2);
        LinearLayout layout5G1 = (LinearLayout) holder.getView(R.id.layout_3);
        ImageView nextIcon = (ImageView) holder.getView(R.id.next);
        apName.setText(region.getAPN());
        apSn.setText(region.getAPSN());
        // This restores the state saved by ExpandToggleListener. Tag 2 is expanded, and any other
        // value, including a first-time default, becomes collapsed with tag 1. The same
        // show-then-hide-null steps as in the listener decide which bands appear.
        if (region.getTag() == 2) {
            nextIcon.setRotation(0);
            region.setTag(2);

            layout2G.setVisibility(View.VISIBLE);
            layout5G.setVisibility(View.VISIBLE);
            layout5G1.setVisibility(View.VISIBLE);
            if (region.getRegionResAp5G() == null) {
                layout5G.setVisibility(View.GONE);
            }

            if (region.getRegionResAp2G() == null) {
                layout2G.setVisibility(View.GONE);
            }


            if (region.getRegionResAp5G1() == null) {
                layout5G1.setVisibility(View.GONE);
            }

        } else {
            // Collapsed rows hide all bands and store tag 1, which is the value
            // ExpandToggleListener checks for.
            layout2G.setVisibility(View.GONE);
            layout5G.setVisibility(View.GONE);
            layout5G1.setVisibility(View.GONE);
            nextIcon.setRotation(270);
            region.setTag(1);
        }
        // A new listener is attached on each bind, so a recycled row always toggles the region it
        // currently shows, not an earlier one.
        holder.getView(R.id.top_1_layout).setOnClickListener(new ExpandToggleListener(region, nextIcon, layout2G, layout5G, layout5G1));

        TextView channelAnalysisChannelStart = (TextView) holder.getView(R.id.channel_analysis_channel_start);
        TextView channelAnalysisChannelEnd = (TextView) holder.getView(R.id.channel_analysis_channel_end);
        TextView frequencySpanStart = (TextView) holder.getView(R.id.frequency_span_start);
        TextView frequencySpanEnd = (TextView) holder.getView(R.id.frequency_span_end);
        TextView powerStart = (TextView) holder.getView(R.id.power_start);
        TextView powerEnd = (TextView) holder.getView(R.id.power_end);
        TextView dialogFrequencyInterferenceStart = (TextView) holder.getView(R.id.dialog_frequency_interference_number_start);
        TextView dialogFrequencyInterferenceEnd = (TextView) holder.getView(R.id.dialog_frequency_interference_number_end);
        TextView frequencyInterferenceStart = (TextView) holder.getView(R.id.frequency_interference_number_start);
        TextView frequencyInterferenceEnd = (TextView) holder.getView(R.id.frequency_interference_number_end);
        TextView allFrequencyInterferenceStart = (TextView) holder.getView(R.id.all_frequency_interference_number_start);
        TextView allFrequencyInterferenceEnd = (TextView) holder.getView(R.id.all_frequency_interference_number_end);
        // When a band is null its text views keep whatever a recycled row held, but its section is
        // always hidden, so that text is never visible.
        RegionResAp ap2G = region.getRegionResAp2G();
        if (ap2G != null) {
            // The empty-string concatenation turns each numeric value into text, which
            // highlightDifference needs for its comparison.
            channelAnalysisChannelStart.setText(ap2G.getRaCB().getCh() + "");
            channelAnalysisChannelEnd.setText(ap2G.getRaCA().getCh() + "");
            highlightDifference(channelAnalysisChannelStart, channelAnalysisChannelEnd);
            frequencySpanStart.setText(ap2G.getRaCB().getBd() + "");
            frequencySpanEnd.setText(ap2G.getRaCA().getBd() + "");
            highlightDifference(frequencySpanStart, frequencySpanEnd);
            // Power gets the "dBm" suffix on both sides, so equal readings still compare equal as
            // strings.
            powerStart.setText(ap2G.getRaCB().getPw() + "dBm");
            powerEnd.setText(ap2G.getRaCA().getPw() + "dBm");
            highlightDifference(powerStart, powerEnd);
            // The 2G section has three interference counts, which the 5G sections do not show:
            // co-channel (getInterfRadioCnt), adjacent-channel and total.
            dialogFrequencyInterferenceStart.setText(ap2G.getRaCB().getInterfRadioCnt() + "");
            dialogFrequencyInterferenceEnd.setText(ap2G.getRaCA().getInterfRadioCnt() + "");
            highlightDifference(dialogFrequencyInterferenceStart, dialogFrequencyInterferenceEnd);
            frequencyInterferenceStart.setText(ap2G.getRaCB().getAdjChlInterfRadioCnt() + "");
            frequencyInterferenceEnd.setText(ap2G.getRaCA().getAdjChlInterfRadioCnt() + "");
            highlightDifference(frequencyInterferenceStart, frequencyInterferenceEnd);
            allFrequencyInterferenceStart.setText(ap2G.getRaCB().getTotalInterfRdCnt() + "");
            allFrequencyInterferenceEnd.setText(ap2G.getRaCA().getTotalInterfRdCnt() + "");
            highlightDifference(allFrequencyInterferenceStart, allFrequencyInterferenceEnd);
        }

        TextView tp5g = (TextView) holder.getView(R.id.tp_5g);
        TextView channelAnalysisChannel5gStart = (TextView) holder.getView(R.id.channel_analysis_channel_5g__start);
        TextView channelAnalysisChannel5gEnd = (TextView) holder.getView(R.id.channel_analysis_channel_5g_end);
        TextView frequencySpan5gStart = (TextView) holder.getView(R.id.frequency_span_5g_start);
        TextView frequencySpan5gEnd = (TextView) holder.getView(R.id.frequency_span_5g_end);
        TextView power5gStart = (TextView) holder.getView(R.id.power_5g_start);
        TextView power5gEnd = (TextView) holder.getView(R.id.power_5g_end);
        TextView channelAnalysisInterferenceStart = (TextView) holder.getView(R.id.channel_analysis_interference_start);
        TextView channelAnalysisInterferenceEnd = (TextView) holder.getView(R.id.channel_analysis_interference_end);
        RegionResAp ap5G = region.getRegionResAp5G();
        if (ap5G != null) {
            // The 5G header joins the radio_name label and the band's getTP value, because two 5G
            // sections can appear and need to be told apart.
            tp5g.setText(getContext().getString(R.string.radio_name) + ap5G.getTP());
            channelAnalysisChannel5gStart.setText(ap5G.getRaCB().getCh() + "");
            channelAnalysisChannel5gEnd.setText(ap5G.getRaCA().getCh() + "");
            highlightDifference(channelAnalysisChannel5gStart, channelAnalysisChannel5gEnd);

            frequencySpan5gStart.setText(ap5G.getRaCB().getBd() + "");
            frequencySpan5gEnd.setText(ap5G.getRaCA().getBd() + "");
            highlightDifference(frequencySpan5gStart, frequencySpan5gEnd);

            power5gStart.setText(ap5G.getRaCB().getPw() + "dBm");
            power5gEnd.setText(ap5G.getRaCA().getPw() + "dBm");
            highlightDifference(power5gStart, power5gEnd);

            // Only the total interference count is shown for 5G, in the
            // channel_analysis_interference views.
            channelAnalysisInterferenceStart.setText(ap5G.getRaCB().getTotalInterfRdCnt() + "");
            channelAnalysisInterferenceEnd.setText(ap5G.getRaCA().getTotalInterfRdCnt() + "");
            highlightDifference(channelAnalysisInterferenceStart, channelAnalysisInterferenceEnd);

        }

        TextView channelAnalysisChannel5gStart1 = (TextView) holder.getView(R.id.channel_analysis_channel_5g__start_1);
        TextView tp5g1 = (TextView) holder.getView(R.id.tp_5g1);
        TextView channelAnalysisChannel5gEnd1 = (TextView) holder.getView(R.id.channel_analysis_channel_5g_end_1);
        TextView frequencySpan5gStart1 = (TextView) holder.getView(R.id.frequency_span_5g_start_1);
        TextView frequencySpan5gEnd1 = (TextView) holder.getView(R.id.frequency_span_5g_end_1);
        TextView power5gStart1 = (TextView) holder.getView(R.id.power_5g_start_1);
        TextView power5gEnd1 = (TextView) holder.getView(R.id.power_5g_end_1);
        TextView channelAnalysisInterferenceStart1 = (TextView) holder.getView(R.id.channel_analysis_interference_start_1);
        TextView channelAnalysisInterferenceEnd1 = (TextView) holder.getView(R.id.channel_analysis_interference_end_1);


        // The second 5G section repeats the first one's steps on views whose ids end in _1, filled
        // from getRegionResAp5G1.
        RegionResAp ap5G1 = region.getRegionResAp5G1();
        // ExpandToggleListener and the tag logic above hide this section when the data is null.
        if (ap5G1 != null) {
            tp5g1.setText(getContext().getString(R.string.radio_name) + ap5G1.getTP());
            channelAnalysisChannel5gStart1.setText(ap5G1.getRaCB().getCh() + "");
            channelAnalysisChannel5gEnd1.setText(ap5G1.getRaCA().getCh() + "");
            highlightDifference(channelAnalysisChannel5gStart1, channelAnalysisChannel5gEnd1);
            frequencySpan5gStart1.setText(ap5G1.getRaCB().getBd() + "");
            frequencySpan5gEnd1.setText(ap5G1.getRaCA().getBd() + "");
            highlightDifference(frequencySpan5gStart1, frequencySpan5gEnd1);
            power5gStart1.setText(ap5G1.getRaCB().getPw() + "dBm");
            power5gEnd1.setText(ap5G1.getRaCA().getPw() + "dBm");
            highlightDifference(power5gStart1, power5gEnd1);
            channelAnalysisInterferenceStart1.setText(ap5G1.getRaCB().getTotalInterfRdCnt() + "");
            channelAnalysisInterferenceEnd1.setText(ap5G1.getRaCA().getTotalInterfRdCnt() + "");
            highlightDifference(channelAnalysisInterferenceStart1, channelAnalysisInterferenceEnd1);
        }
    }


}
