/*
 * Fills each weak-signal client row by looking up its text views by id through CommonViewHolder.
 * The adapter passes a null list to the base class, and every item must be a WeakSignalClient
 * because onBind casts it without a check.
 */
package fenbevel.shop_adapter;

import android.content.Context;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.WeakSignalClient;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;

import fenbevel.holder.CommonViewHolder;

public final class WeakSignalClientAdapter extends BaseAdapter {

    public WeakSignalClientAdapter(Context context, int layoutId) {
        super(context, null, layoutId);
    }

    @Override
    public void onBind(CommonViewHolder holder, Object item, int position) {
        WeakSignalClient weakSignalClient = (WeakSignalClient) item;

        TextView nameTV = (TextView) holder.getView(R.id.weak_signal_client_name);
        TextView ipTV = (TextView) holder.getView(R.id.weak_signal_client_ip);
        TextView apTV = (TextView) holder.getView(R.id.weak_signal_client_ap);
        TextView ssidTV = (TextView) holder.getView(R.id.weak_signal_client_ssid);
        TextView rssiTV = (TextView) holder.getView(R.id.weak_signal_client_rssi);

        // The name view shows the MAC value, and the signal value gets " dbm" appended, so if
        // getSiA gives -75 the text reads "-75 dbm".
        nameTV.setText(weakSignalClient.getMAC());
        ipTV.setText(weakSignalClient.getIP());
        apTV.setText(weakSignalClient.getAPN());
        ssidTV.setText(weakSignalClient.getSID());
        rssiTV.setText(weakSignalClient.getSiA() + " dbm");
    }
}
