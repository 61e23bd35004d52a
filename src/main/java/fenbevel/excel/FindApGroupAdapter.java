/*
 * Binds one AreaApBeanList, a group of access points, into a row and wires up its expansion. The
 * header shows the upper-cased MAC, SSID, brand, dBm with a four-level strength icon and text, the
 * channel with a 5G tag, and a logo that falls back to the app icon. When the group holds more
 * than one AP, a FindApChildAdapter is attached to the nested RecyclerView, which starts
 * collapsed. A new ApExpandClickListener receives the row's list, arrow and marker views and
 * toggles them on click, while the current-network marker is decided through WiFiUtiles.
 */
package fenbevel.excel;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBeanList;
import com.h3c.oasis.other.utils.WiFiUtiles;

import de.hdodenhof.circleimageview.CircleImageView;

import fenbevel.holder.CommonViewHolder;
import fenbevel.jsonbuild.StringBuilderUtil;

public final class FindApGroupAdapter extends BaseAdapter {

    public FindApGroupAdapter(Context context, int layout) {
        super(context, layout);
    }

    @Override
    public final void onBind(CommonViewHolder holder, final Object object, int position) {
        final AreaApBeanList apList = (AreaApBeanList) object;
        TextView mac = (TextView) holder.getView(R.id.find_ap_mac);
        TextView ssid = (TextView) holder.getView(R.id.find_ap_ssid);
        TextView brand_name = (TextView) holder.getView(R.id.find_ap_brand);
        TextView dbm = (TextView) holder.getView(R.id.find_ap_dbm);
        TextView ch = (TextView) holder.getView(R.id.find_ap_my_frequency);
        TextView channel = (TextView) holder.getView(R.id.find_ap_my_channel);
        ImageView arrow = (ImageView) holder.getView(R.id.find_ap_arrow);
        final ImageView my_wifi = (ImageView) holder.getView(R.id.find_ap_my_wifi);
        CircleImageView brand_image_view= (CircleImageView) holder.getView(R.id.find_ap_brand_image);
        RecyclerView list = (RecyclerView) holder.getView(R.id.find_ap_child_list);
        ImageView rssi_level = (ImageView) holder.getView(R.id.find_ap_channel);
        TextView rssi_level_desc = (TextView) holder.getView(R.id.find_ap_dbm_description);
        String mac_str=apList.getMac();
        // A missing MAC becomes an empty string so toUpperCase cannot throw; for example,
        // "a4:b1:c2" shows as "A4:B1:C2".
        if(mac_str==null){
            mac_str="";
        }
        mac.setText(mac_str.toUpperCase());
        ssid.setText(apList.getSsid());
        brand_name.setText(apList.getBrand());
        int rssi = apList.getDbm();
        dbm.setText(rssi + "dBm");
        // Levels run from 0 to 3, and level 3 takes the default branch.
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
        // A null or empty channel hides the tag. Otherwise " 149 " trims to 149, which is above
        // 14, so the 5G tag shows, while "11" hides it with GONE.
        if (!TextUtils.isEmpty(apList.getChannel())) {
            if (Integer.parseInt(apList.getChannel().trim()) > 14) {
                ch.setText("5G");
                ch.setVisibility(View.VISIBLE);
            }else{
                ch.setVisibility(View.GONE);
            }
        }else{
            ch.setVisibility(View.GONE);
        }
        channel.setText(StringBuilderUtil.startBuilder("CH.").append(apList.getChannel()).toString());
        if(apList.getLogo()!=0) {
            brand_image_view.setImageResource(apList.getLogo());
        }else {
            brand_image_view.setImageResource(R.mipmap.app_icon);
        }
        // A new child adapter and layout manager are created on every bind, because the row's
        // RecyclerView may be reused for another group. The list is always left GONE so each bind
        // starts collapsed.
        if (apList.getAreaApBean() != null && apList.getAreaApBean().size() > 1) {
            arrow.setVisibility(View.VISIBLE);
            FindApChildAdapter adapter = new FindApChildAdapter(getContext(), apList.getAreaApBean(), R.layout.item_find_ap_child_oasis);
            list.setAdapter(adapter);
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
        }
        String currentSsid = WiFiUtiles.getInstance().getCurrentWifiSSID(getContext());
        // INVISIBLE, rather than GONE, keeps the marker's space reserved, so the row layout does
        // not shift when it appears.
        my_wifi.setVisibility(View.INVISIBLE);
        if (WiFiUtiles.getInstance().isConnectWifi(getContext()) && apList.getAreaApBean() != null) {
            // A group that does not hold exactly one AP, including an empty list, is matched by
            // comparing the current BSSID with each member's MAC, stopping at the first hit. A
            // single-AP group is matched by SSID only.
            if (apList.getAreaApBean().size() != 1) {
                String currentBSSID = WiFiUtiles.getInstance().getCurrentWifiBSSID(getContext());
                for (AreaApBean AreaApBean : apList.getAreaApBean()) {
                    if (AreaApBean.getMac().equals(currentBSSID)) {
                        my_wifi.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else {
                if (currentSsid.equals(apList.getSsid())) {
                    my_wifi.setVisibility(View.VISIBLE);
                }
            }
        }
        // The arrow is reset to arrow_up to agree with the collapsed list; ApExpandClickListener
        // switches it to arrow_down on expand.
        arrow.setImageResource(R.mipmap.arrow_up);
        FrameLayout mFrameLayout = (FrameLayout) holder.getView(R.id.find_ap_layout);
        final ImageView finalArrow = arrow;
        // The listener captures this row's own views, so a fresh one replaces any listener left
        // over from an earlier bind.
        ApExpandClickListener clickAction = new ApExpandClickListener(this, apList, list,  finalArrow, currentSsid, my_wifi);
        mFrameLayout.setOnClickListener(clickAction);
    }

}
