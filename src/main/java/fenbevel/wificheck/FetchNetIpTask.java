package fenbevel.wificheck;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.IpBean;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.activity.fragment.wifi.wifiCheck.WifiCheckRunActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the public IP and its provider, then sends message 1001 to the activity's handler. The
 * message's object is the caller's list, with exactly two entries appended: IP then ISP. Any
 * missing piece is replaced by the single-point-unknown string.
 */
public final class FetchNetIpTask implements Runnable {
    public final WifiCheckRunActivity activity;
    /**
     * Owned by the caller and only appended to, so entries already in it stay ahead of the two
     * added here.
     */
    public final List results;

    public FetchNetIpTask(WifiCheckRunActivity activity, ArrayList results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public void run() {
        String ip = ApiMethods.getNetIp();
        String defaultStr = activity.getString(R.string.single_point_unknown);
        // Without an IP both entries become the unknown string, since there is nothing to look up.
        if (TextUtils.isEmpty(ip)) {
            ip = activity.getString(R.string.single_point_unknown);
            results.add(ip);
            results.add(defaultStr);

            Message message = new Message();
            message.what = 1001;
            message.obj = results;
            activity.handler.sendMessage(message);
        } else {
            String ipInfo = ApiMethods.getIPInfo(ip);
            if (!TextUtils.isEmpty(ipInfo)) {
                if (!TextUtils.isEmpty(ipInfo)) {
                    try {
                        // The IP and ISP are taken from the parsed JSON, not the earlier ip value.
                        IpBean ipBean = new Gson().fromJson(ipInfo, IpBean.class);
                        results.add(ipBean.getIp());
                        results.add(ipBean.getIsp());
                    } catch (Exception e) {
                        // On a parse failure the already-known IP is kept and only the ISP falls
                        // back to unknown.
                        results.add(ip);
                        results.add(defaultStr);
                    }
                } else {
                    results.add(ip);
                    results.add(defaultStr);
                }

            } else {
                results.add(ip);
                results.add(defaultStr);
            }

            Message message = new Message();
            message.what = 1001;
            message.obj = results;
            activity.handler.sendMessage(message);
        }
    }
}
