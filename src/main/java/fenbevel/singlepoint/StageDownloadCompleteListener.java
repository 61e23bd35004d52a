/*
 * Finishes the stage speed test on a given socket: it resets the activity's test state, sends the
 * rate in Mbit/s under code 10081, and releases the socket.
 */
package fenbevel.singlepoint;

import android.os.Message;

import com.h3c.oasis.other.activity.fragment.wifi.engineerGeology.OasisSinglePointActivity;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.IRepeatListener;

import java.math.BigDecimal;

/**
 * 下載完成監聽
 */
public final class StageDownloadCompleteListener implements IRepeatListener {

    public final SpeedTestSocket socket;
    public final OasisSinglePointActivity activity;

    public StageDownloadCompleteListener(OasisSinglePointActivity activity, SpeedTestSocket socket) {
        this.activity = activity;
        this.socket = socket;
    }

    @Override
    public void onCompletion(SpeedTestReport speedTestReport) {
        OasisSinglePointActivity.finishSpeedTest(activity);
        Message msg = new Message();
        // Zero is sent as BigDecimal.ZERO; any other rate is divided by 1048576 with rounding mode
        // 2, which is ceiling.
        msg.obj = speedTestReport.getTransferRateBit().compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : speedTestReport.getTransferRateBit().divide(new BigDecimal(1024 * 1024), 2);
        msg.what = 10081;
        //handler发送数据
        activity.handler.sendMessage(msg);
        // Listeners are cleared before closing, so none registered by StageDownloadTestTask stays
        // attached to this socket.
        socket.clearListeners();
        socket.closeSocket();
        // Cancels the pending 1101 timeout posted by StageDownloadTestTask.
        activity.handler.removeMessages(1101);
    }

    @Override
    public void onReport(SpeedTestReport speedTestReport) {
    }
}
