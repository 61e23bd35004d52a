/*
 * Binds network trace rows for one app category: urlType 0, 1 or 2 picks GameAppLink,
 * LiveStreamAppLink or SocialAppLink, whose url prefixes supply each row's name and icon. The
 * delay is the time between the trace's CALL_START and CALL_END events from
 * NetWorkUtils.getEventCostTime. It is shown in ms and coloured by band, and 0 or 3000 and above
 * read as timeout. Tapping a row opens its details through NetworkTraceClickListener.
 */
package fenbevel.holder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.network.NetWorkUtils;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.network.NetworkTraceBean;

import fenbevel.appLinks.GameAppLink;
import fenbevel.appLinks.LiveStreamAppLink;
import fenbevel.appLinks.SocialAppLink;

import java.util.List;

public final class NetworkTraceAdapter extends BaseAdapter {
    public int urlType;

    /**
     * type becomes urlType; a value other than 0, 1 or 2 matches no link table, so the name and
     * icon are not set here.
     */
    public NetworkTraceAdapter(Context context, List<NetworkTraceBean> list, int i,
                               int type) {
        super(context, list, i);
        urlType = type;
    }

    @Override
    public void onBind(CommonViewHolder commonViewHolder, Object data, int position) {
        NetworkTraceBean networkTraceBean = (NetworkTraceBean) data;
        RelativeLayout rootLayout = (RelativeLayout) commonViewHolder.getView(R.id.root_layout);
        TextView nameText = (TextView) commonViewHolder.getView(R.id.net_url_name);
        ImageView iconImage = (ImageView) commonViewHolder.getView(R.id.net_url_img);
        TextView delayText = (TextView) commonViewHolder.getView(R.id.net_url_delay);
        if (urlType == 0) {
            // The loop does not stop at the first hit, so when several link urls prefix the trace
            // url, the last matching constant sets the name and icon.
            for (GameAppLink gameAppLink : GameAppLink.values()) {
                if (networkTraceBean.getUrl().startsWith(gameAppLink.getUrl())) {
                    nameText.setText(getContext().getString(gameAppLink.getName()));
                    iconImage.setImageResource(gameAppLink.getRes());
                }
            }
        }
        if (urlType == 1) {
            for (LiveStreamAppLink liveStreamAppLink : LiveStreamAppLink.values()) {
                if (networkTraceBean.getUrl().startsWith(liveStreamAppLink.getUrl())) {
                    nameText.setText(getContext().getString(liveStreamAppLink.getName()));
                    iconImage.setImageResource(liveStreamAppLink.getRes());
                }
            }
        }
        if (urlType == 2) {
            for (SocialAppLink socialAppLink : SocialAppLink.values()) {
                if (networkTraceBean.getUrl().startsWith(socialAppLink.getUrl())) {
                    nameText.setText(getContext().getString(socialAppLink.getName()));
                    iconImage.setImageResource(socialAppLink.getRes());
                }
            }
        }
        long eventCostTime = NetWorkUtils.getEventCostTime(networkTraceBean.getNetworkEventsMap(),
                NetworkTraceBean.CALL_START, NetworkTraceBean.CALL_END);
        // The ms text is set first and kept unless one of the timeout branches below replaces it.
        delayText.setText(eventCostTime + "ms");
        // Zero is tested before the 50 band, otherwise it would show 0ms in color_46FFA6; e.g. 40
        // gets color_46FFA6, 75 gets color_35CCFF, 150 gets color_FF7A0F and 3200 shows timeout.
        if (eventCostTime == 0) {
            delayText.setTextColor(getContext().getResources().getColor(R.color.color_FF4646));
            delayText.setText(getContext().getString(R.string.timeout));
        } else if (eventCostTime <= 50) {
            delayText.setTextColor(getContext().getResources().getColor(R.color.color_46FFA6));
        } else if (eventCostTime <= 100) {
            delayText.setTextColor(getContext().getResources().getColor(R.color.color_35CCFF));
        } else if (eventCostTime <= 200) {
            delayText.setTextColor(getContext().getResources().getColor(R.color.color_FF7A0F));
        } else if (eventCostTime >= 3000) {
            delayText.setTextColor(getContext().getResources().getColor(R.color.color_FF4646));
            delayText.setText(getContext().getString(R.string.timeout));
        } else {
            delayText.setTextColor(getContext().getResources().getColor(R.color.color_FF4646));
        }
        rootLayout.setOnClickListener(new NetworkTraceClickListener(this, networkTraceBean));
    }
}
