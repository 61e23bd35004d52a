/*
 * Runs one download speed measurement for OasisSinglePointActivity and then hands the same socket
 * on to the upload test. run() creates a fresh SpeedTestSocket and stores it on the activity, so
 * the error listener, the completion callback and the upload step all read it back through
 * getSpeedTestSocket. Results reach the UI only as Messages on activity.handler: code 1105 with
 * the rate in Mbit/s on success, 1106 with -1 on error, and a 1107 message posted 30 seconds
 * after the upload starts as a timeout.
 */
package fenbevel.singlepoint;

import android.os.Message;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisSinglePointActivity;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.IRepeatListener;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

import java.math.BigDecimal;

import fenbevel.minmode.UrlBuilder;

/**
 * 开始下载测试任务
 */
public final class StartDownloadTestTask implements Runnable {
    public final OasisSinglePointActivity activity;

    public StartDownloadTestTask(OasisSinglePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        /** 开始检测speedTest */
        OasisSinglePointActivity.setSpeedTestSocket(activity, new SpeedTestSocket());
        /** add a listener to wait for speedtest error */
        OasisSinglePointActivity.getSpeedTestSocket(activity).addSpeedTestListener(new ISpeedTestListener() {

            // Guards onError so that repeated error callbacks reset the test, notify the handler
            // and close the socket only once.
            public boolean errorReported = false;

            @Override
            public void onCompletion(SpeedTestReport report) {

            }

            @Override
            public void onError(SpeedTestError speedTestError, String errorMessage) {
                if (!errorReported) {
                    LogUtil.d("SinglePointActivity", "speedTestRenew onError: ");
                    errorReported = true;
                    OasisSinglePointActivity.finishSpeedTest(activity);
                    Message msg = new Message();
                    msg.obj = new BigDecimal("-1");
                    msg.what = 1106;
                    activity.handler.sendMessage(msg);
                    OasisSinglePointActivity.getSpeedTestSocket(activity).closeSocket();
                }

            }

            @Override
            public void onProgress(float percent, SpeedTestReport report) {

            }
        });

        // Downloads repeatedly for a 15000 ms window with reports every 100 ms; onReport is empty,
        // so only the final onCompletion report is used.
        OasisSinglePointActivity.getSpeedTestSocket(activity).startDownloadRepeat(
                UrlBuilder.appendBaseUrl(new StringBuilder(), "/testspeed/download"),
                15000, 100, new IRepeatListener() {

                    @Override
                    public void onCompletion(SpeedTestReport report) {
                        // called when download/upload is finished
                        Message msg = new Message();
                        // A zero rate is sent as BigDecimal.ZERO; otherwise bits per second are
                        // divided by 1048576 with rounding mode 2 (ceiling) at the rate's own
                        // scale, e.g. 5242880 becomes 5.
                        msg.obj = report.getTransferRateBit().compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : report.getTransferRateBit().divide(new BigDecimal(1024 * 1024), 2);
                        msg.what = 1105;
                        activity.handler.sendMessage(msg);
                        // The upload starts only from here, after the download rate has been sent,
                        // and it reuses the socket stored on the activity.
                        OasisSinglePointActivity.startUploadTest(activity, OasisSinglePointActivity.getSpeedTestSocket(activity), CommonConstants.getBaseUrl() + "/testspeed/upload");

                        // 30 秒超時定時器, from the start of the upload
                        Message timeout = new Message();
                        timeout.what = 1107;
                        timeout.obj = 30;
                        activity.handler.sendMessageDelayed(timeout, 30 * 1000);
                    }

                    @Override
                    public void onReport(SpeedTestReport report) {
                    }
                });
    }
}
