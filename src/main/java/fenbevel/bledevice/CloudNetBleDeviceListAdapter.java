/*
 * Lists the Bluetooth peripherals tied to a cloud device in a RecyclerView, showing each one's
 * name, signal strength and a selection mark. The mark is visible only when the bean's status flag
 * is set, so the bean list alone decides which rows look selected. Callers move the mark by
 * changing beans and rebinding. Taps report the position and bean to the base adapter's listener,
 * but only after checking that the position still lies inside the list.
 */
package fenbevel.bledevice;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;

import java.util.List;

/*
 * [云设备对应的蓝牙列表的Adapter]
 **/
public final class CloudNetBleDeviceListAdapter extends BeanRecyclerAdapter {
    public CloudNetBleDeviceListAdapter(BaseStacksFragmentActivity context, List<BleDeviceBean> beanList) {
        super(context, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CloudNetBleDeviceViewHolder(mLayoutInflater.inflate(R.layout.list_cloud_net_ble_device_list, parent, false));
    }

    public final class CloudNetBleDeviceViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        /**
         * 设备名称
         **/
        public TextView deviceNameView;
        /**
         * 信号
         **/
        public TextView rssiView;
        /**
         * 选择设备的状态
         **/
        public ImageView statusView;

        public CloudNetBleDeviceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            deviceNameView = (TextView) findViewById(R.id.ble_device_name);
            rssiView = (TextView) findViewById(R.id.ble_device_rssi);
            // statusView is the selection indicator that onBind shows or hides from the bean's
            // status flag.
            statusView = (ImageView) findViewById(R.id.select_status);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            BleDeviceBean bleDeviceBeen = (BleDeviceBean) mBeanList.get(position);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                deviceNameView.setText(bleDeviceBeen.getDevice().getName());
            }
            // The prefix string is read through the adapter's mContext, and the RSSI value is
            // appended directly after it.
            rssiView.setText(mContext.getString(R.string.base_ble_ble_rssi) + bleDeviceBeen.getRssi());

            // GONE rather than INVISIBLE is used, so an unselected row frees the mark's space.
            // Both branches must set visibility because holders are recycled, and a reused holder
            // would otherwise keep the previous row's state.
            if (bleDeviceBeen.isStatus()) {
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION, which is negative, while a row is being
            // removed or rebound. The list may also have shrunk since layout. Taps outside 0 to
            // size minus 1 are therefore dropped.
            if (adapterPosition >= 0 && adapterPosition < mBeanList.size()) {
                mListener.onItemClickListener(adapterPosition, (BleDeviceBean) mBeanList.get(adapterPosition));
            }
        }
    }
}
