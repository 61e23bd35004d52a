/*
 * Binds ClientInfoBean records to rows inflated from list_min_mode_client_list. initView looks up
 * the row views once and onBind fills them in. Each row shows the MAC, the AP name, a vendor icon,
 * the online time split into days, hours and minutes, and a band tag taken from the radio type. A
 * tap on a row passes its position and bean to the adapter's item listener.
 */
package fenbevel.adapter4;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;

import java.util.List;

public final class ClientListAdapter extends BeanRecyclerAdapter {
    /**
     * @param activity BaseStacksFragmentActivity
     * @param beanList List data
     */
    public ClientListAdapter(BaseStacksFragmentActivity activity, List beanList) {
        super(activity, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_min_mode_client_list, parent, false);
        return new ClientViewHolder(view);
    }

    /**
     * @brief 终端列表信息
     */
    public final class ClientViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView vendorImage;
        public TextView macText;
        public TextView typeText;
        public TextView onlineTimeText;
        public TextView apNameText;

        public ClientViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            vendorImage = (ImageView) findViewById(R.id.client_vendor_view);
            macText = (TextView) findViewById(R.id.client_mac_view);
            typeText = (TextView) findViewById(R.id.client_type_view);
            apNameText = (TextView) findViewById(R.id.ap_name_view);
            onlineTimeText = (TextView) findViewById(R.id.online_time_view);
            // The whole row is the click target, with this holder as its listener, so onClick
            // covers every tap in the row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            // Rows are read straight from mBeanList by position, so every entry must be a
            // ClientInfoBean or this cast fails.
            ClientInfoBean bean = (ClientInfoBean) mBeanList.get(position);
            ViewUtil.setTextViewText(macText, bean.getClientMAC());
            // Splits the online time in milliseconds into whole days, then leftover hours and
            // minutes, dropping seconds. For 90,061,000 ms: day = 1, hour = 25 - 24 = 1, minute =
            // 1501 - 1440 - 60 = 1.
            long day = bean.getOnlineTime() / 86400000L;
            long hour = bean.getOnlineTime() / 3600000L - 24 * day;
            long minute = bean.getOnlineTime() / 60000L - 24 * day * 60 - 60 * hour;
            // Numbers and unit strings are joined with no separators, so the example reads 1,
            // unit_day, 1, unit_hour, 1, unit_minute in one run.
            onlineTimeText.setText(day + getString(R.string.unit_day) + hour + getString(R.string.unit_hour) + minute + getString(R.string.unit_minute));
            String apName = bean.getApName();
            ViewUtil.setTextViewText(apNameText, apName);
            vendorImage.setImageResource(bean.getClientVendorImage());
            String radioType = bean.getRadioType();
            // An empty or null radio type gives the unknown text on the ccc background. "5" is
            // tested before "2.4", so any value containing a 5 shows as 5G, and a value matching
            // neither falls back to unknown.
            if(TextUtils.isEmpty(radioType)) {
                typeText.setText(R.string.oasis_app_unknown);
                typeText.setBackgroundResource(R.drawable.rounded_rectangle_bg_ccc_r18);
            }else if(radioType.contains("5")) {
                typeText.setText("5G");
                typeText.setBackgroundResource(R.drawable.rounded_rectangle_bg_5a7df8_r18);
            }else if(radioType.contains("2.4")) {
                typeText.setText("2.4G");
                typeText.setBackgroundResource(R.drawable.rounded_rectangle_bg_26b281_r18);
            }else {
                typeText.setText(R.string.oasis_app_unknown);
                typeText.setBackgroundResource(R.drawable.rounded_rectangle_bg_ccc_r18);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps that ViewUtil.isClickIllegal rejects are dropped before the position is even
            // read.
            if(ViewUtil.isClickIllegal()){
                return;
            }
            // getAdapterPosition can be negative when the holder no longer maps to an item, and
            // the list may have shrunk since binding, so out-of-range positions are ignored
            // instead of indexing mBeanList.
            int position = getAdapterPosition();
            if(position < 0 || position >= mBeanList.size()) {
                return;
            }
            mListener.onItemClickListener(position, (ClientInfoBean) mBeanList.get(position));
        }
    }
}
