/*
 * Lists ports that can be marked as selected. The icon follows the port kind and state: "lan" in
 * the name in any letter case means LAN, otherwise WAN, and status 1 means up. The background
 * reflects isCheck rather than the port kind. Every bind attaches a new PortClickListener with the
 * row's position and port, which reports taps to mOtherClickListener.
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

public final class CheckablePortAdapter extends BaseAdapter<Port> {
    public CheckablePortAdapter(BaseStacksFragmentActivity baseStacksFragmentActivity, int i) {
        super(baseStacksFragmentActivity, null, i);
    }


    @Override // com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter
    public void onBind(CommonViewHolder commonViewHolder, Port t, int i) {
        Port port = t;
        ConstraintLayout constraintLayout = (ConstraintLayout) commonViewHolder.getView(R.id.root_layout);
        TextView textView = (TextView) commonViewHolder.getView(R.id.port_name);
        ImageView imageView = (ImageView) commonViewHolder.getView(R.id.port_img);
        textView.setText(port.getAbbrNm());
        if (port.getAbbrNm().toLowerCase().contains("lan")) {
            if (port.getStatus() == 1) {
                imageView.setImageResource(R.mipmap.ur_lan_port);
            } else {
                imageView.setImageResource(R.mipmap.ur_lan_port_down);
            }
        } else if (port.getStatus() == 1) {
            imageView.setImageResource(R.mipmap.ur_wan_port);
        } else {
            imageView.setImageResource(R.mipmap.ur_wan_port_down);
        }
        // Checked rows get the rounded drawable and unchecked rows the flat color_fbfbfb. Nothing
        // here changes isCheck, so the highlight only moves once the data is updated and the row
        // is bound again.
        if (port.isCheck()) {
            constraintLayout.setBackgroundResource(R.drawable.rounded_rectangle_bg_190076cb_r4);
        } else {
            constraintLayout.setBackgroundResource(R.color.color_fbfbfb);
        }
        // A new listener on every bind keeps the reported position and port matched to the item
        // this recycled row currently shows.
        constraintLayout.setOnClickListener(new PortClickListener(this, i, port));
    }
}
