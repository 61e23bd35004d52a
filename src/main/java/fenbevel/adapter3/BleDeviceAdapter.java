/*
 * ListView adapter for Bluetooth LE devices, with one row per BleDeviceBean showing the device
 * name and signal strength. The signal text is the localized label with the raw value appended;
 * for example, an RSSI of -60 puts "-60" right after the label. Rows are recycled through a holder
 * kept in the view tag.
 */
package fenbevel.adapter3;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.ble_old.bean.BleDeviceBean;

import java.util.List;

/**
 * BleDeviceAdapter
 *
 * 蓝牙设备显示适配器
 */

public final class BleDeviceAdapter extends BaseListAdapter<BleDeviceBean> {

    public BleDeviceAdapter(Context context, List<BleDeviceBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BleDeviceViewHolder holder;
        if (convertView == null) {
            holder = new BleDeviceViewHolder();
            // Inflated with a null parent, so the row root's layout attributes are not applied by
            // this call.
            convertView = View.inflate(context, R.layout.list_bluetooth_device, null);
            holder.deviceName = (TextView) convertView.findViewById(R.id.device_name);
            holder.rssi = (TextView) convertView.findViewById(R.id.rssi);

            // Storing the holder lets recycled rows skip both findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (BleDeviceViewHolder) convertView.getTag();
        }

        // Reached only when items is non-null, because getCount reports zero rows for a null list.
        BleDeviceBean bean = items.get(position);

        // 设备名
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            holder.deviceName.setText(bean.getDevice().getName());
        }

        // 设备信号强度
        holder.rssi.setText(context.getString(R.string.base_ble_ble_rssi) + bean.getRssi());

        return convertView;
    }

    public final class BleDeviceViewHolder {

        public TextView deviceName;

        public TextView rssi;
    }
}
