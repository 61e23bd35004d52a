/*
 * Lists Network entries either as wireless rows or as port (VLAN) rows, chosen by the view type
 * given at construction. It can cap the list at two entries plus a "more" row. getItemCount,
 * getItemViewType and onCreateViewHolder work together: when moreEnabled is set and there are more
 * than two items, position 2 gets the Integer.MIN_VALUE type and a MoreViewHolder. Both row
 * holders share one layout, alternate placeholders by position parity, and derive background and
 * status icon from config status and validity. Every click reports itemViewType first, so one
 * listener can serve several such lists.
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

/**
 * 网络列表adapter
 *
 */
public final class NetworkListAdapter extends BeanRecyclerAdapter {

    /**
     * 是否展示“更多”选项
     */
    public boolean moreEnabled = false;
    /**
     * 列表项类型，同时作为点击回调的标识
     */
    public final int itemViewType;

    /**
     * @param activity BaseStacksFragmentActivity
     */
    public NetworkListAdapter(BaseStacksFragmentActivity activity, int viewType) {
        // No list is handed over here. itemViewType is final, so the row kind and the click tag
        // stay fixed for the adapter's lifetime.
        super(activity, null);
        itemViewType = viewType;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // With more enabled and 5 items, 3 rows are shown: items 0 and 1 plus the more row at
        // position 2. Even 3 items give 3 rows, the third being the more row. With 2 or fewer
        // items all are shown and no more row appears.
        return (count > 2 && moreEnabled) ? 3 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Integer.MIN_VALUE marks the more row. Position 2 exists only when getItemCount returned
        // 3 under moreEnabled, so this cannot fire otherwise.
        if(position == 2 && moreEnabled) {
            return Integer.MIN_VALUE;
        }
        return itemViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The more sentinel is checked first. After that, R.id.wireless_recycler_view selects the
        // Wi-Fi holder and any other type the port holder, both on the same layout.
        if(viewType == Integer.MIN_VALUE) {
            View view = mLayoutInflater.inflate(R.layout.list_min_mode_net_more, parent, false);
            return new MoreViewHolder(view);
        } else if(viewType == R.id.wireless_recycler_view)  {
            View view = mLayoutInflater.inflate(R.layout.list_min_mode_wifi_net_new, parent, false);
            return new WifiNetViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.list_min_mode_wifi_net_new, parent, false);
            return new PortNetViewHolder(view);
        }
    }

    /**
     * @brief 网络列表信息
     */
    public final class WifiNetViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ConstraintLayout wifiLayout;
        public TextView titleText;
        public TextView ipMaskText;
        public ImageView statusImage;
        public ImageView imageView;
        public View placeholderView1;
        public View placeholderView2;

        public WifiNetViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            wifiLayout = (ConstraintLayout) findViewById(R.id.wifi_layout);
            titleText = (TextView) findViewById(R.id.title_view);
            ipMaskText = (TextView) findViewById(R.id.ip_mask_address_view);
            statusImage = (ImageView) findViewById(R.id.status_view);
            imageView = (ImageView) findViewById(R.id.img);
            placeholderView1 = findViewById(R.id.placeholder_view_1);
            placeholderView2 = findViewById(R.id.placeholder_view_2);
            // Only wifiLayout takes taps, not the whole item view.
            wifiLayout.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            // Even positions show the first placeholder and odd ones the second. Both are set on
            // every bind because holders are recycled.
            if (position % 2 == 0) {
                placeholderView1.setVisibility(View.VISIBLE);
                placeholderView2.setVisibility(View.GONE);
            } else {
                placeholderView1.setVisibility(View.GONE);
                placeholderView2.setVisibility(View.VISIBLE);
            }
            Network wifiName = (Network) mBeanList.get(position);
            // Cloud-net builds title the row by name, and other builds by SSID, passing
            // R.string.default_count_2 along to ViewUtil.
            if(CommonConstants.isCloudNetApp()) {
                ViewUtil.setTextViewText(titleText, wifiName.getName());
            }else {
                ViewUtil.setTextViewText(titleText, wifiName.getSSID(), R.string.default_count_2);
            }
            String gatewayAddress = wifiName.getGatewayAddress();
            if (TextUtils.isEmpty(gatewayAddress)) {
                ipMaskText.setText("");
            } else {
                String ipAddressWithMask = new StringBuilder()
                        .append(gatewayAddress)
                        .append("/")
                        .append(wifiName.getMask())
                        .toString();
                ipMaskText.setText(ipAddressWithMask);
                ipMaskText.setVisibility(View.VISIBLE);
            }

            int status = wifiName.getConfigStatus();
            String valid = wifiName.getConfigValid();
            // Status 1, or a configValid of invalidAuto or invalidManual, marks the row with the
            // ffeec6 background, and everything else uses f2f3f5. The isEmpty check keeps equals
            // from being called on null.
            if (status == 1
                    || (!TextUtils.isEmpty(valid)
                    && (valid.equals("invalidAuto") || valid
                    .equals("invalidManual")))//无效的配置
            ) {
                wifiLayout.setBackgroundResource(R.drawable.rounded_rectangle_ffeec6_radius_16);
            } else {
                wifiLayout.setBackgroundResource(R.drawable.rounded_rectangle_f2f3f5_radius_16);
            }
            // Reset to visible first because a reused holder may have hidden the icon for status
            // 100.
            statusImage.setVisibility(View.VISIBLE);
            // This is the same warning test as the background, so warning rows get the orange icon
            // even when status is 100 or 3. Otherwise 100 hides the icon, 3 shows the configuring
            // image, and any other status shows the waiting image.
            if (1 == status
                    || (!TextUtils.isEmpty(valid)
                    && (valid.equals("invalidAuto") || valid
                    .equals("invalidManual")))//无效的配置
            ) {
                statusImage.setImageResource(R.mipmap.tan_hao_bg_orange_img);
            } else if (status == 100) {
                statusImage.setVisibility(View.GONE);
            } else if (3 == status) {
                statusImage.setImageResource(R.mipmap.min_mode_network_configing_img);
            } else {
                statusImage.setImageResource(R.mipmap.min_mode_network_wait_config_img);
            }
            imageView.setImageResource(R.mipmap.wifi);
        }

        @Override
        public void onClick(View v) {
            if(ViewUtil.isClickIllegal()){
                return;
            }
            int position = getAdapterPosition();
            // A stale or out-of-range adapter position is dropped instead of indexing mBeanList.
            if(position < 0 || position >= mBeanList.size()) {
                return;
            }
            // Reports itemViewType instead of the position, so the listener knows which list the
            // network came from.
            mListener.onItemClickListener(itemViewType, (Network) mBeanList.get(position));
        }
    }

    /**
     * @brief 网络列表信息
     */
    public final class PortNetViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ConstraintLayout wifiLayout;
        public TextView ipMaskText;
        public TextView titleText;
        public ImageView statusImage;
        public ImageView imageView;
        public View placeholderView1;
        public View placeholderView2;

        public PortNetViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            wifiLayout = (ConstraintLayout) findViewById(R.id.wifi_layout);
            titleText = (TextView) findViewById(R.id.title_view);
            ipMaskText = (TextView) findViewById(R.id.ip_mask_address_view);
            statusImage = (ImageView) findViewById(R.id.status_view);
            imageView = (ImageView) findViewById(R.id.img);
            placeholderView1 = findViewById(R.id.placeholder_view_1);
            placeholderView2 = findViewById(R.id.placeholder_view_2);
            wifiLayout.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            if (position % 2 == 0) {
                placeholderView1.setVisibility(View.VISIBLE);
                placeholderView2.setVisibility(View.GONE);
            } else {
                placeholderView1.setVisibility(View.GONE);
                placeholderView2.setVisibility(View.VISIBLE);
            }
            // Port rows use the port icon and a "VLAN n" title, for example VLAN 10. The address
            // and status logic below mirrors the wireless holder, so changes to one usually belong
            // in both.
            imageView.setImageResource(R.mipmap.port);
            Network item = (Network) mBeanList.get(position);
            ViewUtil.setTextViewText(titleText, new StringBuilder("VLAN ").append(item.getVLAN()).toString());
            String gatewayAddress = item.getGatewayAddress();
            // The address line is cleared or filled as gateway/mask, the same way as on wireless
            // rows.
            if (TextUtils.isEmpty(gatewayAddress)) {
                ipMaskText.setText("");
            } else {
                String ipAddressWithMask = new StringBuilder()
                        .append(gatewayAddress)
                        .append("/")
                        .append(item.getMask())
                        .toString();
                ipMaskText.setText(ipAddressWithMask);
                ipMaskText.setVisibility(View.VISIBLE);
            }

            int status = item.getConfigStatus();
            String valid = item.getConfigValid();
            // Status 1 or an invalidAuto/invalidManual validity gives the warning background, as
            // on wireless rows.
            if (status == 1
                    || (!TextUtils.isEmpty(valid)
                    && (valid.equals("invalidAuto") || valid
                    .equals("invalidManual")))//无效的配置
            ) {
                wifiLayout.setBackgroundResource(R.drawable.rounded_rectangle_ffeec6_radius_16);
            } else {
                wifiLayout.setBackgroundResource(R.drawable.rounded_rectangle_f2f3f5_radius_16);
            }
            // Made visible again before the chain, since status 100 hides it and holders are
            // reused.
            statusImage.setVisibility(View.VISIBLE);
            if (1 == status
                    || (!TextUtils.isEmpty(valid)
                    && (valid.equals("invalidAuto") || valid
                    .equals("invalidManual")))//无效的配置
            ) {
                statusImage.setImageResource(R.mipmap.tan_hao_bg_orange_img);
            } else if (status == 100) {
                statusImage.setVisibility(View.GONE);
            } else if (3 == status) {
                statusImage.setImageResource(R.mipmap.min_mode_network_configing_img);
            } else {
                statusImage.setImageResource(R.mipmap.min_mode_network_wait_config_img);
            }
        }

        @Override
        public void onClick(View v) {
            if(ViewUtil.isClickIllegal()){
                return;
            }
            int position = getAdapterPosition();
            if(position < 0 || position >= mBeanList.size()) {
                return;
            }
            // The port list's itemViewType goes to the listener so it can tell port clicks from
            // wireless ones.
            mListener.onItemClickListener(itemViewType, (Network) mBeanList.get(position));
        }
    }

    /**
     * @brief 更多
     */
    public final class MoreViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            // Only more_view inside the row is wired for taps.
            findViewById(R.id.more_view).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(ViewUtil.isClickIllegal()){
                return;
            }
            // The more row has no bean, so null goes to the listener alongside itemViewType, and
            // receivers must handle a null network.
            mListener.onItemClickListener(itemViewType, null);
        }
    }

    /**
     * 启用“更多”项
     */
    public void enableMoreItem() {
        // Only sets the flag. getItemCount and getItemViewType read it on their next call, so rows
        // already laid out keep their old shape until the list is refreshed.
        this.moreEnabled = true;
    }
}
