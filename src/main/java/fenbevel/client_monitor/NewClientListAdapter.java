/*
 * Binds ClientInfoBean items into a newer row layout with MAC, AP name, online duration, vendor
 * icon, an RSSI level icon, a radio type label and a formatted downstream byte figure. Every
 * displayed value is derived from the bean inside onBind. Clicks on the row's constraint_layout
 * reach onClick with a position that ClickViewHolder supplies, and that method forwards the
 * position and bean to mListener.
 */
package fenbevel.client_monitor;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.utils.FlowSpeedUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;

import java.util.List;

/**
 * desc   : 新版终端监控列表Adapter.
 */
public final class NewClientListAdapter extends BeanRecyclerAdapter<ClientInfoBean> {

    public NewClientListAdapter(BaseStacksFragmentActivity context, List<ClientInfoBean>
            beanList) {
        super(context, beanList);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemView inflates the row layout for the given parent. Every item uses this same
        // layout.
        return new NewClientViewHolder(getItemView(R.layout.list_new_client_list,
                parent));
    }

    /**
     * ClickViewHolder dispatches clicks to onClick(View, int) together with the row position, so
     * this holder needs no position lookup of its own.
     */
    public final class NewClientViewHolder extends ClickViewHolder {

        /**
         * 终端厂商图片.
         */
        public ImageView vendorImage;

        /**
         * 终端MAC文本.
         */
        public TextView macView;

        /**
         * 接入点名称文本.
         */
        public TextView apNameView;

        /**
         * 在线时长文本.
         */
        public TextView onlineTimeView;

        /**
         * RSSI图片.
         */
        public ImageView rssiImage;

        /**
         * 频段类型文本.
         */
        public TextView typeView;

        /**
         * 下行速率文本.
         */
        public TextView downSpeedView;

        public NewClientViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            vendorImage = findViewById(R.id.client_vendor_view);
            macView = findViewById(R.id.client_mac_view);
            apNameView = findViewById(R.id.ap_name_view);
            onlineTimeView = findViewById(R.id.online_time_view);
            rssiImage = findViewById(R.id.rssi_level_img_view);
            typeView = findViewById(R.id.client_type_view);
            downSpeedView = findViewById(R.id.down_speed_view);
            // Only the constraint_layout container is registered for clicks, with this holder as
            // the listener.
            findViewById(R.id.constraint_layout).setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            ClientInfoBean bean = mBeanList.get(position);
            ViewUtil.setTextViewText(macView, bean.getClientMAC());
            // The online time is divided by 1000 with integer division before being turned into a
            // duration string, so 3725999 becomes 3725.
            String onLineStr = TimeUtil2.transDurationSecondToString(bean.getOnlineTime() / 1000);
            onlineTimeView.setText(onLineStr);
            ViewUtil.setTextViewText(apNameView, bean.getApName());
            vendorImage.setImageResource(bean.getNewClientVendorImage());
            // 设置终端RSSI图标
            int rssiValue = StringUtil.parseInt(bean.getRssi(), 0);
            if (rssiValue <= 0) {
                rssiImage.setImageResource(R.mipmap.client_rssi_a_0);
            } else if (rssiValue <= 10) {
                rssiImage.setImageResource(R.mipmap.client_rssi_a_1);
            } else if (rssiValue <= 20) {
                rssiImage.setImageResource(R.mipmap.client_rssi_a_2);
            } else if (rssiValue <= 70) {
                rssiImage.setImageResource(R.mipmap.client_rssi_a_3);
            } else {
                rssiImage.setImageResource(R.mipmap.client_rssi_a_4);
            }
            // 设置频段类型
            String typeRaw = bean.getRadioType();
            String typeStr;
            if (TextUtils.isEmpty(typeRaw)) {
                // 展示未知
                typeStr = NewClientListAdapter.this.getString(R.string.oasis_app_unknown);
            } else if (typeRaw.toLowerCase().endsWith("hz")) {
                typeStr = typeRaw.substring(0, typeRaw.length() - 2);
            } else {
                typeStr = typeRaw;
            }
            typeView.setText(typeStr);
            // 设置下行速率
            String downSpeedStr = FlowSpeedUtil.flowTransUnit(bean.getClientRxBytes(), "#.##");
            downSpeedView.setText(downSpeedStr);

        }

        @Override
        public final void onClick(View view, int position) {
            // The position comes from ClickViewHolder and is used as is, without a bounds check.
            mListener.onItemClickListener(position, mBeanList.get(position));
        }
    }
}
