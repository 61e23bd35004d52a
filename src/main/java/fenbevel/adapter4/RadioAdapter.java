/*
 * Binds one row per radio of a monitored device, showing band name, an on/off switch, configured
 * max power, channel and bandwidth. The radio ID "1", "2" or "3" selects the matching entry from
 * getRadioType(). The channel text starts as AUTO and is replaced only when that entry reports
 * exactly one channel.
 */
package fenbevel.adapter4;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.response.device_monitor.RadioInfo;
import com.h3c.oasis.other.domain.response.device_monitor.RadioTypeBean;
import com.h3c.oasis.other.ui.SwitchView;
import fenbevel.holder.CommonViewHolder;

import java.util.List;

public final class RadioAdapter extends BaseAdapter {
    public RadioAdapter(Context context, List list, int i) {
        super(context, list, i);
    }

    @Override // com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter
    public void onBind(CommonViewHolder commonViewHolder, Object data, int position) {
        RadioInfo radioInfo = (RadioInfo) data;
        TextView bandNameText = (TextView) commonViewHolder.getView(R.id.fre_name);
        SwitchView switchView = (SwitchView) commonViewHolder.getView(R.id.swicth);
        TextView powerText = (TextView) commonViewHolder.getView(R.id.power_value);
        LinearLayout channelLayout = (LinearLayout) commonViewHolder.getView(R.id.channel_layout);
        LinearLayout bandwidthLayout = (LinearLayout) commonViewHolder.getView(R.id.bandwidth_layout);
        TextView channelText = (TextView) commonViewHolder.getView(R.id.channel_type);
        TextView bandwidthText = (TextView) commonViewHolder.getView(R.id.bandwidth_type);
        SeekBar seekBar = (SeekBar) commonViewHolder.getView(R.id.seekbar);
        // Set first so that a recycled row whose radio ID is empty, which skips the block below,
        // still shows AUTO.
        channelText.setText("AUTO");
        if (!TextUtils.isEmpty(radioInfo.getRadioID())) {
            RadioTypeBean radioTypeBean = null;
            // IDs are compared as exact strings, so only "1", "2" or "3" select an entry.
            if (radioInfo.getRadioID().equals("1")) {
                radioTypeBean = radioInfo.getRadioType().getRadioTypeBean1();
            }
            if (radioInfo.getRadioID().equals("2")) {
                radioTypeBean = radioInfo.getRadioType().getRadioTypeBean2();
            }
            if (radioInfo.getRadioID().equals("3")) {
                radioTypeBean = radioInfo.getRadioType().getRadioTypeBean3();
            }
            // The band name shows "-" whenever the entry has no channel list, whatever its radio
            // type.
            if (radioTypeBean == null || radioTypeBean.getRadioChannel() == null) {
                bandNameText.setText("-");
            } else {
                bandNameText.setText(radioTypeBean.getRadioType());
            }
            // A null list or a list of several channels shows AUTO. A single channel shows its
            // value, so [36] displays "36".
            if (radioTypeBean == null || radioTypeBean.getRadioChannel() == null || radioTypeBean.getRadioChannel().size() != 1) {
                channelText.setText("AUTO");
            } else {
                channelText.setText("" + radioTypeBean.getRadioChannel().get(0));
            }
        }
        // The switch is on only when the status is exactly "1".
        switchView.setOpened(radioInfo.getStatus().equals("1"));
        powerText.setText(radioInfo.getCfgMaxPower());
        // Bandwidth is shown as the stored value times 20, so "2" becomes "40" and "4" becomes
        // "80". A value that does not parse as an int throws NumberFormatException.
        bandwidthText.setText("" + (Integer.parseInt(radioInfo.getBandwidth()) * 20));
    }
}
