/*
 * Handles the end of a repeated speed test on a given socket: it resets the activity's test state,
 * sends the rate in Mbit/s under code 1106, then tears the socket down.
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
public final class DownloadCompleteListener implements IRepeatListener {

    public final SpeedTestSocket socket;
    public final OasisSinglePointActivity activity;

    public DownloadCompleteListener(OasisSinglePointActivity activity, SpeedTestSocket socket) {
        this.activity = activity;
        this.socket = socket;
    }

    @Override
    public void onCompletion(SpeedTestReport speedTestReport) {
        OasisSinglePointActivity.finishSpeedTest(activity);
        Message msg = new Message();
        // Same conversion as the download step: zero stays BigDecimal.ZERO, otherwise bits are
        // divided by 1048576 with ceiling rounding.
        msg.obj = speedTestReport.getTransferRateBit().compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : speedTestReport.getTransferRateBit().divide(new BigDecimal(1024 * 1024), 2);
        msg.what = 1106;
        //handler发送数据
        activity.handler.sendMessage(msg);
        socket.clearListeners();
        socket.closeSocket();
        // Drops the pending 30-second 1107 message queued by StartDownloadTestTask so it cannot
        // reach the handler after this result.
        activity.handler.removeMessages(1107);
    }

    @Override
    public void onReport(SpeedTestReport speedTestReport) {
    }
}
