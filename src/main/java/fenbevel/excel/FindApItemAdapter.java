/*
 * Binds one scanned access point (an AreaApBean) into a list row and opens FindAPRunActivity for
 * it when the row is clicked. onBind casts the item object and hands it to bindAp, which looks up
 * each view in the holder by id and fills in the MAC, SSID, brand, channel, an optional logo, a 5G
 * tag, the dBm value, a four-step strength icon and text, and a current-network marker. The class
 * keeps no state of its own; everything comes from the bean and the holder's views.
 */
package fenbevel.excel;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.find_ap.FindAPRunActivity;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.utils.WiFiUtiles;

import de.hdodenhof.circleimageview.CircleImageView;

import fenbevel.holder.CommonViewHolder;

public final class FindApItemAdapter extends BaseAdapter {

    public FindApItemAdapter(Context context, int layout) {
        super(context, layout);
    }

    public final void bindAp(CommonViewHolder holder, final AreaApBean AreaApBean){
        TextView mac = (TextView) holder.getView(R.id.find_ap_mac);
        TextView ssid = (TextView) holder.getView(R.id.find_ap_ssid);
        TextView brand_name = (TextView) holder.getView(R.id.find_ap_brand);
        TextView dbm = (TextView) holder.getView(R.id.find_ap_dbm);
        ImageView my_wifi =  (ImageView) holder.getView(R.id.find_ap_my_wifi);
        TextView channel =  (TextView) holder.getView(R.id.find_ap_my_channel);
        TextView frequency =  (TextView) holder.getView(R.id.find_ap_my_frequency);
        CircleImageView circleImageView = (CircleImageView) holder.getView(R.id.find_ap_brand_image);
        mac.setText(AreaApBean.getMac());
        ssid.setText(AreaApBean.getSsid());
        brand_name.setText(AreaApBean.getBrand());
        channel.setText("CH." + AreaApBean.getChannel());
        // A logo of 0 means no logo, so the view's image is cleared.
        if(AreaApBean.getLogo()!=0) {
            circleImageView.setImageResource(AreaApBean.getLogo());
        } else {
            circleImageView.setImageDrawable(null);
        }
        // The channel must be a decimal string, and surrounding spaces are trimmed before parsing.
        // Channels above 14 are tagged 5G: "36" shows "5G", while "6" hides the tag with GONE so
        // it takes no space.
        if (Integer.parseInt(AreaApBean.getChannel().trim()) > 14) {
            frequency.setText("5G");
            frequency.setVisibility(View.VISIBLE);
        }else{
            frequency.setVisibility(View.GONE);
        }
        ImageView rssi_level = (ImageView) holder.getView(R.id.find_ap_channel);
        TextView rssi_level_desc = (TextView) holder.getView(R.id.find_ap_dbm_description);
        int rssi = AreaApBean.getDbm();
        dbm.setText(rssi + "dBm");
        // calculateSignalLevel maps the RSSI onto levels 0 to 3. The same level sets the icon's
        // drawable level and picks one of four strength strings, and level 3 falls to the default
        // branch.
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
        // The marker is shown only when the BSSID from the current Wi-Fi info equals the bean's MAC
        // exactly, case included.
        String macAddress= WiFiUtiles.getInstance().getCurrentWifiInfo(getContext()).getBSSID();
        if (macAddress != null && macAddress.equals(AreaApBean.getMac())) {
            my_wifi.setVisibility(View.VISIBLE);
        }else {
            my_wifi.setVisibility(View.GONE);
        }
        FrameLayout mFrameLayout = (FrameLayout) holder.getView(R.id.find_ap_layout);
        // The bean is passed to FindAPRunActivity under "find_ap_run_bean", the same key the other
        // row listeners use.
        mFrameLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), FindAPRunActivity.class);
            intent.putExtra("find_ap_run_bean", AreaApBean);
            getContext().startActivity(intent);
        });
    }


    @Override
    public final void onBind(CommonViewHolder holder, final Object object, int position) {
        // The item object must be an AreaApBean; any other type throws ClassCastException here.
        AreaApBean AreaApBean = (AreaApBean) object;
        bindAp(holder,AreaApBean);
    }
}
