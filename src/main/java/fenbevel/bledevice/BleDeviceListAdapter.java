/*
 * Shows each scanned Bluetooth peripheral in a list of BleDeviceBean as one RecyclerView row with
 * its name and signal strength, and passes row taps to the listener held by the base adapter.
 * onCreateViewHolder inflates the row layout. The holder's initView looks up its two text views
 * and makes the whole row the click target. onBind then fills those views from the bean at the
 * given position.
 */
package fenbevel.bledevice;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;

import java.util.List;

/**
 * [蓝牙拉取到的外设列表适配器]
 **/
public final class BleDeviceListAdapter extends BeanRecyclerAdapter {
    public BleDeviceListAdapter(BaseStacksFragmentActivity context, List<BleDeviceBean> bleDeviceBeenList) {
        super(context, bleDeviceBeenList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself; parent is
        // supplied only so the row gets the right layout params.
        return new BleDeviceViewHolder(mLayoutInflater.inflate(R.layout.list_ble_device_list, parent, false));
    }

    public final class BleDeviceViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        /**
         * 设备名称
         **/
        public TextView deviceNameView;
        /**
         * 信号
         **/
        public TextView rssiView;

        public BleDeviceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            deviceNameView = (TextView) findViewById(R.id.ble_device_name);
            rssiView = (TextView) findViewById(R.id.ble_device_rssi);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            // The base list is untyped, so each item is cast; an entry that is not a BleDeviceBean
            // would throw ClassCastException here.
            BleDeviceBean bleDeviceBean = (BleDeviceBean) mBeanList.get(position);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                deviceNameView.setText(bleDeviceBean.getDevice().getName());
            }
            // The signal text is the localized prefix string with the raw RSSI number appended, so
            // a reading of -67 shows as the prefix followed by -67.
            rssiView.setText(getString(R.string.base_ble_ble_rssi) + bleDeviceBean.getRssi());
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= mBeanList.size()) {
                return;
            }
            // The listener receives both the position and the bean, so it does not need to index
            // the list again.
            mListener.onItemClickListener(adapterPosition, (BleDeviceBean) mBeanList.get(adapterPosition));
        }
    }
}
