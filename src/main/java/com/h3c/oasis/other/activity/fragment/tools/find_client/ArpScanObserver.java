/*
 * Runs on the main thread as the consumer of one ArpTableReader pass. It stores its Disposable as
 * activity.arpDisposable so pingRange can tell whether a read is still running, and merges each
 * emitted device into scanBeans before refreshing the list and counters. When the final read
 * completes, it posts progress 1.0 and saves the scan history.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_client;

import android.os.Message;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;

import fenbevel.home2.TextViewUtil;

class ArpScanObserver implements Observer<Object> {

    public final FindClientScanningActivity activity;

    public final int count;

    public final int total;

    public ArpScanObserver(FindClientScanningActivity activity, int count, int total) {
        this.activity = activity;
        this.count = count;
        this.total = total;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.arpDisposable = d;
    }

    @Override
    public void onNext(Object result) {
        LanScanBean bean = (LanScanBean) result;
        // 新设备数据更新并刷新UI
        HashSet set = new HashSet<>(activity.scanBeans);
        set.add(bean);
        activity.scanBeans = new ArrayList(set);
        activity.adapter.setData(activity.scanBeans);

        int beanDeviceCount = activity.scanBeans == null ? 0 : activity.scanBeans.size();
        // Same label rule as the activity: SSIDs longer than 8 characters are cut to 8 plus "...".
        if (activity.ssid.length() > 8) {
            activity.currentConnectionView.setText(activity.getString(R.string.create_project_current_connection)
                    + activity.ssid.substring(0, 8) + "..." + activity.getString(R.string.number_of_IP_used)
                    + beanDeviceCount + ")");
            TextViewUtil.setPrefixedText(beanDeviceCount, "", activity.countView);
        } else {
            activity.currentConnectionView.setText(activity.getString(R.string.create_project_current_connection)
                    + activity.ssid + activity.getString(R.string.number_of_IP_used)
                    + beanDeviceCount + ")");
            TextViewUtil.setPrefixedText(beanDeviceCount, "", activity.countView);
        }
    }

    @Override
    public void onError(Throwable e) {
        onComplete();
    }

    @Override
    public void onComplete() {
        LogUtil.d("FindClientScanningActiv", "onComplete: progress    readArp");
        // Only the read started at count total - 1 ends the scan: its 1.0 reaches handleMessage's
        // completion branch, and the found devices are saved as history.
        if (count == total - 1) {
            Message message = new Message();
            message.what = FindClientScanningActivity.MSG_PING_PROGRESS;
            message.obj = 1.0d;
            activity.handler.sendMessage(message);

            FindClientScanningActivity.saveHistory(activity);
        }
        // Disposing marks the read as finished, so the next periodic ARP read in pingRange is no
        // longer skipped.
        activity.arpDisposable.dispose();
    }
}
