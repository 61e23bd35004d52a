/*
 * Lists connected clients, showing each one's MAC address, online time, AP name and a vendor logo.
 * The logo is looked up from the MAC with dashes turned into colons. A tap anywhere on the row
 * reports its position and LocalStaBean to mListener.
 */
package fenbevel.adapter4;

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
import com.h3c.oasis.other.domain.response.device_monitor.LocalStaBean;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.ResourceUtils;

import java.util.List;

/**
 * 最小模式--客户端列表
 *
 */
public final class ClientAdapter extends BeanRecyclerAdapter<LocalStaBean> {
    public ClientAdapter(BaseStacksFragmentActivity activity, List<LocalStaBean> beanList) {
        super(activity, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressWarnings("all")
        View itemView = mLayoutInflater.inflate(R.layout.list_min_mode_client_list, parent, false);
        return new ClientViewHolder(itemView);
    }

    public final class ClientViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView vendorIcon; // 图标
        public TextView macView;
        public TextView typeView;
        public TextView onlineTimeView;
        public TextView apNameView;

        public ClientViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            vendorIcon = findViewById(R.id.client_vendor_view);
            macView = findViewById(R.id.client_mac_view);
            typeView = findViewById(R.id.client_type_view);
            apNameView = findViewById(R.id.ap_name_view);
            onlineTimeView = findViewById(R.id.online_time_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            LocalStaBean localSta = mBeanList.get(position);
            ViewUtil.setTextViewText(macView, localSta.getMacAddress());
            // getUpTime() must be a string holding a whole number of seconds that fits an int;
            // otherwise Integer.parseInt throws and the bind fails.
            int stateValue = Integer.parseInt(localSta.getUpTime());
            int unitValue = 86400;
            int oneUnitSecond = unitValue;
            // Splits the seconds into days, hours, minutes and seconds by repeated division, with
            // oneUnitSecond stepping from 86400 to 3600 to 60. For example, 90061 gives 1 day, 1
            // hour, 1 minute and 1 second.
            int day = stateValue / unitValue;
            stateValue -= day * 24 * 60 * 60;
            oneUnitSecond = unitValue / 24;
            int hour = stateValue / oneUnitSecond;
            stateValue -= hour * 60 * 60;
            oneUnitSecond /= 60;
            int minute = stateValue / oneUnitSecond;
            stateValue -= minute * 60;
            // oneUnitSecond is 60 at this point, so the divisor is 1 and second is just the
            // remainder.
            int second = stateValue / (oneUnitSecond / 60);
            // The four oasis_unit_time entries are appended in order after day, hour, minute and
            // second, so that array needs at least four items.
            String timeStr = new StringBuilder().append(day).append(mContext.getResources().getStringArray(R.array.oasis_unit_time)[0])
                    .append(hour)
                    .append(mContext.getResources().getStringArray(R.array.oasis_unit_time)[1])
                    .append(minute)
                    .append(mContext.getResources().getStringArray(R.array.oasis_unit_time)[2])
                    .append(second)
                    .append(mContext.getResources().getStringArray(R.array.oasis_unit_time)[3])
                    .toString();
            ViewUtil.setTextViewText(onlineTimeView, timeStr);
            String apname = localSta.getApName();
            ViewUtil.setTextViewText(apNameView, apname);

            // 添加厂商logo
            String macAddress = localSta.getMacAddress();
            // macAddress must be non-null. Replacing "-" with ":" turns, for example,
            // AA-BB-CC-DD-EE-FF into AA:BB:CC:DD:EE:FF before ResourceUtils.getBrand maps it for
            // ImageUtils.getLogo.
            vendorIcon.setImageResource(ImageUtils.getLogo(ResourceUtils.getBrand(mContext,macAddress.replace("-",":"))));
            // The type label is not used in this list and is hidden on every bind.
            typeView.setVisibility(View.GONE);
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

            // Passes the position itself; a negative or out-of-range position from a detached row
            // is dropped above.
            mListener.onItemClickListener(position, mBeanList.get(position));
        }
    }
}
