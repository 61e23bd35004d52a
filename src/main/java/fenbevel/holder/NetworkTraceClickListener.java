/*
 * Opens SpeedTestDetailsActivity for one network trace row, passing the adapter's urlType under
 * net_url_type and the whole trace bean under net_details.
 */
package fenbevel.holder;

import android.content.Intent;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestDetailsActivity;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.network.NetworkTraceBean;

public final class NetworkTraceClickListener implements View.OnClickListener{
    public final NetworkTraceBean trace;
    public final NetworkTraceAdapter adapter;

    /**
     * urlType is read from the adapter at click time, so the value in effect then is sent, not the
     * value at construction.
     */
    public NetworkTraceClickListener(NetworkTraceAdapter adapter, NetworkTraceBean bean) {
        this.adapter = adapter;
        this.trace = bean;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), SpeedTestDetailsActivity.class);
        intent.putExtra("net_url_type", adapter.urlType);
        intent.putExtra("net_details", trace);
        adapter.getContext().startActivity(intent);
    }
}
