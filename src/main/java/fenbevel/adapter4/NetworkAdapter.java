/*
 * Lists networks as cards, either as wireless networks or as VLAN port networks, chosen once by
 * the type given to the constructor. Both holder kinds inflate the same row layout and follow the
 * same display rules: a gateway/mask line, a card background that flags problem entries, and a
 * status icon picked by priority from getConfigStatus() and getConfigValid(). A card tap reports
 * the adapter's type, not the row position, to mListener, so the receiver tells the two lists
 * apart by that value.
 */
package fenbevel.adapter4;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.Network;

import java.util.List;

/**
 * 最小模式--无线网络和端口网络列表
 *
 */
public final class NetworkAdapter extends BeanRecyclerAdapter<Network> {
    /**
     * Holds the type passed to the constructor. It is compared with R.id.wireless_recycler_view to
     * pick the holder, and it is passed as the first argument on every click.
     */
    public final int viewType;

    public NetworkAdapter(BaseStacksFragmentActivity activity, List<Network> beanList, int type) {
        super(activity, beanList);
        viewType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter's field decides the holder kind, not RecyclerView's viewType parameter, so
        // every row in one adapter is of the same kind.
        if (this.viewType == R.id.wireless_recycler_view) {
            // 无线网
            return new WirelessNetViewHolder(mLayoutInflater.inflate(R.layout.list_min_mode_wifi_net_new_1, parent, false));
        } else {
            //端口
            return new PortNetViewHolder(mLayoutInflater.inflate(R.layout.list_min_mode_wifi_net_new_1, parent, false));
        }
    }

    // 无线网的viewHolder
    public final class WirelessNetViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ConstraintLayout wifiLayout;
        public TextView titleView;
        public TextView ipMaskView;
        public ImageView statusView;
        public ImageView iconView;

        public WirelessNetViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            wifiLayout = findViewById(R.id.wifi_layout);
            titleView = findViewById(R.id.title_view);
            ipMaskView = findViewById(R.id.ip_mask_address_view);
            statusView = findViewById(R.id.status_view);
            iconView = findViewById(R.id.img);
            findViewById(R.id.placeholder_view_1);
            findViewById(R.id.placeholder_view_2);
            wifiLayout.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            Network network = mBeanList.get(position);
            // 云网应用显示名称，其他显示SSID
            if (CommonConstants.isCloudNetApp()) {
                ViewUtil.setTextViewText(titleView, network.getName());
            } else {
                ViewUtil.setTextViewText(titleView, network.getSSID(), R.string.default_count_2);
            }
            String ipMask = network.getGatewayAddress();
            if (TextUtils.isEmpty(ipMask)) {
                // With no gateway the text is cleared; visibility is left as it was here and is
                // only set to VISIBLE in the other branch.
                ipMaskView.setText("");
            } else {
                ipMask = new StringBuilder().append(ipMask).append("/").append(network.getMask()).toString();
                ipMaskView.setText(ipMask);
                ipMaskView.setVisibility(View.VISIBLE);
            }
            int configStatus = network.getConfigStatus();
            String  configValid  =  network.getConfigValid();
            // b is true when configValid is empty or is neither "invalidAuto" nor "invalidManual".
            // So the ffeec6 background is used when configStatus is 1 or configValid is one of
            // those two values, and the 0176cc background otherwise.
            boolean b = TextUtils.isEmpty(configValid) || (!configValid.equals("invalidAuto") && !configValid.equals("invalidManual"));
            if (1 == configStatus || !b) {
                wifiLayout.setBackgroundResource(R.drawable.rounded_rectangle_ffeec6_radius_16);
            } else {
                wifiLayout.setBackgroundResource(R.drawable.rounded_rectangle_0176cc_radius_16);
            }

            statusView.setVisibility(View.VISIBLE);
            // Icons are chosen in priority order: the configStatus-1 or invalid case wins over
            // 100, which wins over 3, and anything else falls to the waiting image. For example,
            // status 100 with configValid "invalidAuto" shows the orange icon, not the edit one.
            if (1 == configStatus || (!TextUtils.isEmpty(configValid) &&
                    (configValid.equals("invalidAuto") || configValid.equals("invalidManual")))) {
                statusView.setImageResource(R.mipmap.tan_hao_bg_orange_img);
            } else if (configStatus == 100) {
                statusView.setImageResource(R.mipmap.min_mode_netowrk_edit);
            } else if (3 == configStatus) {
                // 配置中
                statusView.setImageResource(R.mipmap.min_mode_network_configing_img);
            } else {
                statusView.setImageResource(R.mipmap.min_mode_network_wait_config_img);
            }
            iconView.setImageResource(R.mipmap.wifi);
        }

        @Override
        public void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            // Sends viewType rather than position, so the listener can tell a wireless card from a
            // port card; the bean still identifies the row.
            mListener.onItemClickListener(viewType, mBeanList.get(position));
        }
    }

    //端口的ViewHolder
    public final class PortNetViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ConstraintLayout wifiLayout;
        public TextView ipMaskView;
        public TextView titleView;
        public ImageView statusView;
        public ImageView iconView;

        public PortNetViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            wifiLayout = findViewById(R.id.wifi_layout);
            titleView = findViewById(R.id.title_view);
            ipMaskView = findViewById(R.id.ip_mask_address_view);
            statusView = findViewById(R.id.status_view);
            iconView = findViewById(R.id.img);
            wifiLayout.setOnClickListener(this);

            findViewById(R.id.placeholder_view_1);
            findViewById(R.id.placeholder_view_2);
        }

        @Override
        public void onBind(int position) {
            // The icon is fixed per holder kind: the port image here, the wifi image in the
            // wireless holder.
            iconView.setImageResource(R.mipmap.port);
            Network network = mBeanList.get(position);
            // The title is the literal prefix "VLAN " plus getVLAN(); for example, VLAN 10 gives
            // "VLAN 10".
            ViewUtil.setTextViewText(titleView, new StringBuilder().append("VLAN ").append(network.getVLAN()).toString());
            String ipMask = network.getGatewayAddress();
            if (TextUtils.isEmpty(ipMask)) {
                ipMaskView.setText("");
            } else {
                ipMask = new StringBuilder().append(ipMask).append("/").append(network.getMask()).toString();
                ipMaskView.setText(ipMask);
                ipMaskView.setVisibility(View.VISIBLE);
            }
            int configStatus = network.getConfigStatus();
            String  configValid  =  network.getConfigValid();
            boolean b = TextUtils.isEmpty(configValid) || (!configValid.equals("invalidAuto") && !configValid.equals("invalidManual"));
            // Same rule as the wireless holder: the ffeec6 background when configStatus is 1 or
            // configValid is "invalidAuto" or "invalidManual", the 0176cc background otherwise.
            if (1 == configStatus || !b ) {
                wifiLayout.setBackgroundResource(R.drawable.rounded_rectangle_ffeec6_radius_16);
            } else {
                wifiLayout.setBackgroundResource(R.drawable.rounded_rectangle_0176cc_radius_16);
            }
            statusView.setVisibility(View.VISIBLE);
            // Same priority as the wireless holder: the problem case first, then 100, then 3, then
            // the waiting image.
            if (1 == configStatus || (!TextUtils.isEmpty(configValid) &&
                    (configValid.equals("invalidAuto") || configValid.equals("invalidManual")))) {
                statusView.setImageResource(R.mipmap.tan_hao_bg_orange_img);
            } else if (configStatus == 100) {
                statusView.setImageResource(R.mipmap.min_mode_netowrk_edit);
            } else if (3 == configStatus) {
                // 配置中
                statusView.setImageResource(R.mipmap.min_mode_network_configing_img);
            } else {
                statusView.setImageResource(R.mipmap.min_mode_network_wait_config_img);
            }
        }

        @Override
        public void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            int index = getAdapterPosition();
            if (index < 0 || index >= mBeanList.size()) {
                return;
            }

            // Like the wireless holder, reports viewType and the bean, not the index.
            mListener.onItemClickListener(viewType, mBeanList.get(index));
        }
    }
}
