/*
 * Download sampler of SpeedTestNewTestActivity. On each timer tick it first tops up the download
 * threads through startDownloadThreads with the URL list and host given at construction, while
 * fewer than 30 run, then reads this app's receive rate by uid. Each nonzero reading is scaled and
 * raises the shared static downPeakSpeed. It also refreshes the download peak label, is appended to
 * downloadSamples and is sent through uiHandler as a message with what 101.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.os.Message;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;

import fenbevel.speedtest.TrafficSpeedUtil;

public final class TrafficRecordTimer implements RxTimerUtil.IRNext {

    public TrafficRecordTimer(SpeedTestNewTestActivity activity, ArrayList list, String key) {
        this.activity = activity;
        speedList = list;
        this.key = key;
    }

    @Override
    public void doNext(Object number) {
        // Threads are topped up before the zero check, so this runs even on ticks with no traffic,
        // but only while downloadThreads exists and holds fewer than 30 threads.
        if (activity.downloadThreads != null) {
            if (activity.downloadThreads.size() < 30) {
                activity.startDownloadThreads(speedList, key, SpeedTestNewTestActivity.TEST_TIME);
            }
        }
        long speed = TrafficSpeedUtil.getRxNetSpeed(activity.getApplicationInfo().uid);
        if (speed == 0) {
            return;
        }

        BigDecimal speedDecimal = new BigDecimal(speed);
        Message msg = new Message();
        // Divides by 128 to one decimal, half-even, so a reading of 25600 becomes 200.0.
        speedDecimal = speedDecimal.divide(new BigDecimal(8 * 16), 1, BigDecimal.ROUND_HALF_EVEN);
        if (speedDecimal.intValue() > 999) {
            // Above 999 the float value is kept, not truncated to an int, so 1000.5 stays
            // fractional here.
            msg.obj = new BigDecimal(speedDecimal.floatValue());
        } else {
            msg.obj = speedDecimal;
        }

        msg.what = 101;
        SpeedTestNewTestActivity.downPeakSpeed = Math.max(SpeedTestNewTestActivity.downPeakSpeed, speedDecimal.floatValue());
        activity.downPeakView.setText(activity.getString(R.string.peak) + SpeedTestNewTestActivity.downPeakSpeed + "Mbps");
        activity.downloadSamples.add(new BigDecimal(speedDecimal.floatValue()));
        activity.uiHandler.sendMessage(msg);
    }

    @Override
    public void cancel(Disposable number) {

    }

    public final SpeedTestNewTestActivity activity;
    public final ArrayList speedList;
    public final String key;
}
