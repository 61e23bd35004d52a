/*
 * Binds each AreaApBean from a group's member list into a nested row shown under an expanded
 * group. FindApGroupAdapter passes the list in through the constructor. Each row shows the
 * upper-cased MAC, SSID, brand, dBm with a four-level strength icon and text, a logo or the app
 * icon, a current-network marker, a 5G tag and the channel label. Each row also gets its own
 * ApChildClickListener, which opens the detail screen for that bean.
 */
package fenbevel.excel;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.utils.WiFiUtiles;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import fenbevel.holder.CommonViewHolder;
import fenbevel.jsonbuild.StringBuilderUtil;

public final class FindApChildAdapter extends BaseAdapter {

    public FindApChildAdapter(Context context, List array, int layout) {
        super(context, array, layout);
    }

    @Override
    public final void onBind(CommonViewHolder holder, final Object object, int position) {
        final AreaApBean bean = (AreaApBean) object;
        TextView mac = (TextView) holder.getView(R.id.find_ap_mac);
        TextView ssid = (TextView) holder.getView(R.id.find_ap_ssid);
        TextView brand_name = (TextView) holder.getView(R.id.find_ap_brand);
        TextView dbm = (TextView) holder.getView(R.id.find_ap_dbm);
        ImageView my_wifi =  (ImageView) holder.getView(R.id.find_ap_my_wifi);
        CircleImageView circleImageView = (CircleImageView) holder.getView(R.id.find_ap_brand_image);
        FrameLayout mFrameLayout=(FrameLayout) holder.getView(R.id.find_ap_layout);
        TextView frequency = (TextView) holder.getView(R.id.find_ap_my_frequency);
        TextView channel = (TextView) holder.getView(R.id.find_ap_my_channel);

        // The child background color is applied on every bind, so a reused row view always carries
        // it.
        mFrameLayout.setBackgroundColor(getContext().getResources().getColor(R.color.find_ap_child_bg));
        ImageView rssi_level = (ImageView) holder.getView(R.id.find_ap_channel);
        TextView rssi_level_desc = (TextView) holder.getView(R.id.find_ap_dbm_description);
        String mac_str=bean.getMac();
        // A null MAC becomes an empty string so toUpperCase cannot throw.
        if(mac_str==null){
            mac_str="";
        }
        mac.setText(mac_str.toUpperCase());
        ssid.setText(bean.getSsid());
        brand_name.setText(bean.getBrand());
        int rssi = bean.getDbm();
        dbm.setText(rssi + "dBm");
        // The level runs from 0 to 3, and 3 takes the default branch.
        int level = WifiManager.calculateSignalLevel(rssi, 4);
        rssi_level.setImageLevel(level);
        switch (level) {
            case 0:
                rssi_level_desc.setText(R.string.wifi_rrsi_level_1);
                break;
            case 1:
                rssi_level_desc.setText(R.string.wifi_rrsi_level_2);
                break;
            case 2:
                rssi_level_desc.setText(R.string.wifi_rrsi_level_3);
                break;
            default:
                rssi_level_desc.setText(R.string.wifi_rrsi_level_4);
                break;
        }
        if(bean.getLogo()!=0) {
            circleImageView.setImageResource(bean.getLogo());
        }else {
            circleImageView.setImageResource(R.mipmap.app_icon);
        }
        // The marker shows only while connected to Wi-Fi and only when the current BSSID equals
        // this bean's MAC exactly. In every other case it is INVISIBLE, which keeps its space.
        if(WiFiUtiles.getInstance().isConnectWifi(getContext())){
            if(WiFiUtiles.getInstance().getCurrentWifiInfo(getContext()).getBSSID().equals(bean.getMac())){
                my_wifi.setVisibility(View.VISIBLE);
            }else {
                my_wifi.setVisibility(View.INVISIBLE);
            }
        }else {
            my_wifi.setVisibility(View.INVISIBLE);
        }
        mFrameLayout.setOnClickListener(new ApChildClickListener(this, bean));
        // A channel of "44" parses to 44, which is above 14, so the 5G tag shows; "1", null or an
        // empty channel hides it.
        if (!TextUtils.isEmpty(bean.getChannel())) {
            if (Integer.parseInt(bean.getChannel().trim()) > 14) {
                frequency.setText("5G");
                frequency.setVisibility(View.VISIBLE);
            }else{
                frequency.setVisibility(View.GONE);
            }
        }else{
            frequency.setVisibility(View.GONE);
        }
        channel.setText(StringBuilderUtil.startBuilder("CH.").append(bean.getChannel()).toString());
    }

}
