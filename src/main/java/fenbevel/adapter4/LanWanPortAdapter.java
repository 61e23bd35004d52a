/*
 * Shows a router's ports. Each row gets the abbreviated port name and an icon chosen by port kind
 * and link state. A port counts as LAN when its name contains "lan" in any letter case, and as WAN
 * otherwise. Status 1 picks the up icon and any other value the down icon. LAN rows get the flat
 * color_fbfbfb background, and WAN rows get the rounded drawable. No click handling is attached.
 */
package fenbevel.adapter4;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.min_mode.Port;
import fenbevel.holder.CommonViewHolder;

public final class LanWanPortAdapter extends BaseAdapter {
    public LanWanPortAdapter(BaseStacksFragmentActivity baseStacksFragmentActivity, int i) {
        super(baseStacksFragmentActivity, null, i);
    }

    @Override // com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter
    public void onBind(CommonViewHolder commonViewHolder, Object data, int position) {
        Port port = (Port) data;
        ConstraintLayout rootLayout = (ConstraintLayout) commonViewHolder.getView(R.id.root_layout);
        TextView portNameText = (TextView) commonViewHolder.getView(R.id.port_name);
        ImageView portImage = (ImageView) commonViewHolder.getView(R.id.port_img);
        portNameText.setText(port.getAbbrNm());
        // For example, "LAN1" lowercases to "lan1" and takes the LAN branch, while "WAN" does not.
        // getAbbrNm() must be non-null.
        if (port.getAbbrNm().toLowerCase().contains("lan")) {
            if (port.getStatus() == 1) {
                portImage.setImageResource(R.mipmap.ur_lan_port);
            } else {
                portImage.setImageResource(R.mipmap.ur_lan_port_down);
            }
            rootLayout.setBackgroundResource(R.color.color_fbfbfb);
            // Returning here keeps the WAN background below from being set on LAN rows.
            return;
        }
        rootLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_190076cb_r4);
        if (port.getStatus() == 1) {
            portImage.setImageResource(R.mipmap.ur_wan_port);
        } else {
            portImage.setImageResource(R.mipmap.ur_wan_port_down);
        }
    }
}
