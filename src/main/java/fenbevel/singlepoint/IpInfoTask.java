/*
 * Looks up the device's public IP and its provider, then sends them to the activity's handler
 * under code 1001. Every path appends exactly two strings to the caller's results list, IP first
 * and provider second, with the unknown string used for whatever could not be found.
 */
package fenbevel.singlepoint;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.IpBean;
import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisSinglePointActivity;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * IP,运营商信息任务
 */
public final class IpInfoTask implements Runnable {
    public final OasisSinglePointActivity activity;
    /**
     * Entries are appended without removing earlier ones, so the caller must pass an empty list
     * for the handler to find the IP at index 0 and the provider at index 1.
     */
    public final List results;

    public IpInfoTask(OasisSinglePointActivity activity, ArrayList<String> results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public void run() {
        String ip = ApiMethods.getNetIp();
        String unKnownara = activity.getString(R.string.single_point_unknown);
        // With no IP, both entries are the unknown string and the info lookup is skipped.
        if (TextUtils.isEmpty(ip)) {
            String unknown = activity.getString(R.string.single_point_unknown);
            results.add(unknown);
            results.add(unKnownara);
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = results;
            activity.handler.sendMessage(msg);
            return;
        }

        String Mydata = ApiMethods.getIPInfo(ip);
        if (!TextUtils.isEmpty(Mydata)) {
            if (!TextUtils.isEmpty(Mydata)) {
                try {
                    Gson gson = new Gson();
                    IpBean ipBean = gson.fromJson(Mydata, IpBean.class);
                    results.add(ipBean.getIp());
                    results.add(ipBean.getIsp());
                } catch (Exception e) {
                    results.add(ip);
                    results.add(unKnownara);
                }
            } else {
                results.add(ip);
                results.add(unKnownara);
            }
        } else {
            results.add(ip);
            results.add(unKnownara);
        }
        Message msg = new Message();
        msg.what = 1001;
        msg.obj = results;
        activity.handler.sendMessage(msg);
    }
}
