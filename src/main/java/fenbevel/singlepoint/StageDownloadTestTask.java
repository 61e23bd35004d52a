/*
 * Stage variant of the download test: it builds a new SpeedTestSocket, stores it on the activity,
 * measures download speed and chains into startStageUploadTest with the same socket. It mirrors
 * StartDownloadTestTask but reports under different handler codes: 1008 for the download rate,
 * 10081 with -1 on error, and 1101 for the 30-second timeout message, queued when the upload
 * starts. All later steps read the socket back from the activity, so setSpeedTestSocket must run
 * first.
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

import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.minmode.UrlBuilder;
import fenbevel.shophealth.LogHelper;

/**
 * 开始下载测试任务
 */
public final class StageDownloadTestTask implements Runnable {
    public final OasisSinglePointActivity activity;

    public StageDownloadTestTask(OasisSinglePointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        /** 开始检测speedTest */
        OasisSinglePointActivity.setSpeedTestSocket(activity, new SpeedTestSocket());
        /** add a listener to wait for speedtest error */
        OasisSinglePointActivity.getSpeedTestSocket(activity).addSpeedTestListener(new ISpeedTestListener() {

            // Set before logging so that repeated error callbacks cause only one reset, one -1
            // message and one close.
            public boolean errorReported = false;

            @Override
            public void onCompletion(SpeedTestReport report) {

            }

            @Override
            public void onError(SpeedTestError speedTestError, String errorMessage) {
                if (!errorReported) {
                    errorReported = true;
                    LogHelper.logMessage("checkStageDownSpeed onError: ", errorMessage, "SinglePointActivity");
                    OasisSinglePointActivity.finishSpeedTest(activity);
                    Message msg = new Message();
                    msg.obj = new BigDecimal("-1");
                    // 10081 is also the code StageDownloadCompleteListener uses for a rate, so
                    // under that code the handler receives -1 when the stage test failed.
                    msg.what = 10081;
                    activity.handler.sendMessage(msg);
                    OasisSinglePointActivity.getSpeedTestSocket(activity).closeSocket();
                }
            }

            @Override
            public void onProgress(float percent, SpeedTestReport report) {

            }
        });

        OasisSinglePointActivity.getSpeedTestSocket(activity).startDownloadRepeat(
                UrlBuilder.appendBaseUrl(new StringBuilder(), "/testspeed/download"),
                15000, 100, new IRepeatListener() {

                    @Override
                    public void onCompletion(SpeedTestReport report) {
                        // called when download/upload is finished
                        Message msg = new Message();
                        // Zero becomes BigDecimal.ZERO; otherwise bits per second are divided by
                        // 1048576 with ceiling rounding at the rate's scale, e.g. 10485760 gives
                        // 10.
                        msg.obj = report.getTransferRateBit().compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : report.getTransferRateBit().divide(new BigDecimal(1024 * 1024), 2);
                        LogUtil.d("SinglePointActivity", StringBuilderUtil.create("onCompletion: ").append(msg.obj).toString());
                        msg.what = 1008;
                        activity.handler.sendMessage(msg);
                        // The stage upload starts only after the download rate has been sent, and
                        // it reuses this socket rather than creating another.
                        OasisSinglePointActivity.startStageUploadTest(activity, OasisSinglePointActivity.getSpeedTestSocket(activity), CommonConstants.getBaseUrl() + "/testspeed/upload");

                        // 30 秒超時定時器: posted as the upload starts, it reaches the handler after 30
                        // seconds unless StageDownloadCompleteListener completes first and removes 1101.
                        Message timeout = new Message();
                        timeout.what = 1101;
                        timeout.obj = 30;
                        activity.handler.sendMessageDelayed(timeout, 30 * 1000);
                    }

                    @Override
                    public void onReport(SpeedTestReport report) {
                    }
                });
    }
}
