/*
 * Stage variant of the speed test. It stores a fresh SpeedTestSocket in the activity, measures
 * download and hands the same socket to uploadSpeedTestStage. Results and failures go to the
 * activity's handler: 1008 carries the download rate, 10081 carries -1 on the first error, and a
 * 1101 message is queued 30 seconds ahead when the upload starts. DownSpeedListener cancels that
 * 1101 when it completes.
 */
package fenbevel.wificheck;

import android.os.Message;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.wifi.wifiCheck.WifiCheckRunActivity;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.IRepeatListener;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

import java.math.BigDecimal;

import fenbevel.minmode.UrlBuilder;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.shophealth.LogHelper;

public final class StartDownSpeedCheck implements Runnable {
    public final WifiCheckRunActivity activity;

    public StartDownSpeedCheck(WifiCheckRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Must precede the listeners: they and uploadSpeedTestStage read the socket back through
        // getSpeedTestSocket rather than holding this instance.
        WifiCheckRunActivity.setSpeedTestSocket(activity, new SpeedTestSocket());
        WifiCheckRunActivity.getSpeedTestSocket(activity).addSpeedTestListener(new ISpeedTestListener() {
            //只处理第一次onError
            public boolean beenCalledOnce = false;


            @Override
            public void onCompletion(SpeedTestReport report) {
            }

            @Override
            public void onProgress(float percent, SpeedTestReport report) {
            }

            @Override
            public void onError(SpeedTestError speedTestError, String errorMessage) {
                // The flag makes the error path run once, so later errors from the same socket
                // neither resend 10081 nor close it again.
                if (!beenCalledOnce) {
                    beenCalledOnce = true;
                    LogHelper.logMessage("checkStageDownSpeed onError: ", errorMessage, " WifiCheckRunActivity");
                    WifiCheckRunActivity.finishSpeedTest(activity);
                    Message message = new Message();
                    message.obj = new BigDecimal("-1");
                    message.what = 10081;
                    activity.handler.sendMessage(message);
                    WifiCheckRunActivity.getSpeedTestSocket(activity).closeSocket();
                }
            }
        });

        // Repeats downloads from /testspeed/download under the base URL for a 15000 ms window,
        // reporting every 100 ms.
        WifiCheckRunActivity.getSpeedTestSocket(activity).startDownloadRepeat(UrlBuilder.appendBaseUrl(new StringBuilder(), "/testspeed/download"), 15000, 100, new IRepeatListener() {
            @Override
            public void onCompletion(SpeedTestReport report) {
                //完成下载速度测试，发送下载结果并开始上传测速
                Message message = new Message();
                // Bits per second divided by 1024*1024; for example 52428800 bit/s gives 50.
                BigDecimal down = report.getTransferRateBit().divide(new BigDecimal(1024 * 1024), 2);
                message.obj = down;
                message.what = 1008;
                activity.handler.sendMessage(message);

                // The upload reuses the socket still stored in the activity, so its own completion
                // listener is the one expected to close it.
                WifiCheckRunActivity.uploadSpeedTestStage(activity, WifiCheckRunActivity.getSpeedTestSocket(activity), CommonConstants.getBaseUrl() + "/testspeed/upload");

                Message timeout = new Message();
                timeout.what = 1101;
                timeout.obj = 30;
                // The upload stage's timeout (stage 30): fires 30000 ms after the upload starts
                // unless DownSpeedListener has already removed pending 1101 messages.
                activity.handler.sendMessageDelayed(timeout, 30000);
            }

            @Override
            public void onReport(SpeedTestReport report) {
                // Progress reports are only logged here; they do not reach the handler.
                LogUtil.d(" WifiCheckRunActivity", StringBuilderUtil.newBuilder("onReport: ").append(report.toString()).toString());
            }
        });
    }
}
