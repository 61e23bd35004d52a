/*
 * Runs a download-then-upload speed test on a fresh SpeedTestSocket and reports to the activity's
 * handler. A download result goes out as message 1105 and the upload then starts on the same
 * socket. Any error ends the test with -1 under 1106. A 1107 message is queued 30 seconds ahead
 * when the upload starts, which DownloadSpeedListener removes on completion.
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

public final class StartSpeedTestRenew implements Runnable {
    public final WifiCheckRunActivity activity;

    public StartSpeedTestRenew(WifiCheckRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The socket is stored first because both listeners and uploadSpeedTest fetch it back from
        // the activity, so they all work on this new instance.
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
                // Only the first error is acted on, so finishSpeedTest, the -1 message and
                // closeSocket run once even if the library reports several errors.
                if (!beenCalledOnce) {
                    LogUtil.d(" WifiCheckRunActivity", "speedTestRenew onError: ");
                    beenCalledOnce = true;
                    WifiCheckRunActivity.finishSpeedTest(activity);
                    Message message = new Message();
                    message.obj = new BigDecimal("-1");
                    message.what = 1106;
                    activity.handler.sendMessage(message);
                    WifiCheckRunActivity.getSpeedTestSocket(activity).closeSocket();
                }
            }
        });
        // Repeats downloads from the base URL's /testspeed/download path over a 15000 ms window
        // with reports every 100 ms; only completion is handled.
        WifiCheckRunActivity.getSpeedTestSocket(activity).startDownloadRepeat(UrlBuilder.appendBaseUrl(new StringBuilder(), "/testspeed/download"), 15000, 100, new IRepeatListener() {
            @Override
            public void onCompletion(SpeedTestReport report) {
                //完成下载速度测试，发送下载结果并开始上传测速
                Message message = new Message();
                // Converts bits per second into units of 1024*1024 bits, so 20971520 bit/s becomes
                // 20.
                message.obj = report.getTransferRateBit().divide(new BigDecimal(1024 * 1024), 2);
                message.what = 1105;
                activity.handler.sendMessage(message);
                WifiCheckRunActivity.uploadSpeedTest(activity, WifiCheckRunActivity.getSpeedTestSocket(activity), CommonConstants.getBaseUrl() + "/testspeed/upload");

                Message timeout = new Message();
                timeout.what = 1107;
                timeout.obj = 30;
                // Delivered 30000 ms after the upload starts with obj 30 unless a completion
                // listener calls removeMessages(1107) first.
                activity.handler.sendMessageDelayed(timeout, 30000);
            }

            @Override
            public void onReport(SpeedTestReport report) {

            }
        });
    }
}
