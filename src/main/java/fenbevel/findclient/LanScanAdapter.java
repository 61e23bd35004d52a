/*
 * Binds each LanScanBean in a scan result list into one row: brand image, name, IP, bssid, brand,
 * and a gateway or this-device label.
 */
package fenbevel.findclient;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.find_client.LanScanBean;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import fenbevel.holder.CommonViewHolder;

public final class LanScanAdapter extends BaseAdapter {

    public LanScanAdapter(Context context, List list, int layout) {
        super(context, list, layout);
    }

    @Override
    public final void onBind(CommonViewHolder commonViewHolder, Object obj, int position) {
        LanScanBean lanScanBean = (LanScanBean) obj;
        TextView nameTextView = (TextView) commonViewHolder.getView(R.id.lan_scan_name);
        TextView ipTextView = (TextView) commonViewHolder.getView(R.id.lan_scan_ip);
        TextView macTextView = (TextView) commonViewHolder.getView(R.id.lan_scan_bssid);
        TextView brandTextView = (TextView) commonViewHolder.getView(R.id.lan_scan_brand);
        TextView rootTextView = (TextView) commonViewHolder.getView(R.id.lan_scan_type);
        ((CircleImageView) commonViewHolder.getView(R.id.client_brand_image_view)).setImageResource(lanScanBean.getBrandImage());
        nameTextView.setText(lanScanBean.getName());
        ipTextView.setText(lanScanBean.getIp());
        // A null bssid is treated as empty so the next line can call toUpperCase on it.
        String mac = lanScanBean.getBssid();
        if (mac == null) {
            mac = "";
        }
        // An empty bssid shows the unknown-MAC string instead; either result is upper-cased for
        // display.
        macTextView.setText((TextUtils.isEmpty(mac.toUpperCase()) ? getContext().getString(R.string.oasis_unknow_mac_by_10) : mac).toUpperCase());
        brandTextView.setText(lanScanBean.getBrand());
        // The label is hidden first, so any isGateway value other than 1 or 2 leaves no label
        // showing.
        rootTextView.setVisibility(View.GONE);
        if (lanScanBean.getIsGateway() == 1) {
            rootTextView.setText(getContext().getString(R.string.details_gateway));
            rootTextView.setVisibility(View.VISIBLE);
        } else if (lanScanBean.getIsGateway() == 2) {
            rootTextView.setText(getContext().getString(R.string.this_machine));
            rootTextView.setVisibility(View.VISIBLE);
            // For this device, the bean's brand is replaced by the phone's own Build.BRAND.
            brandTextView.setText(Build.BRAND);
        }
        // This runs last so that an empty or null name overrides the text set earlier with the
        // unknown-device string.
        if (TextUtils.isEmpty(lanScanBean.getName())) {
            nameTextView.setText(getContext().getString(R.string.unknown_device));
        }
    }
}
