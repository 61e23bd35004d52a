/*
 * Completion listener for a stage transfer on the given socket. It calls finishSpeedTest, then
 * sends the rate in 1024*1024-bit units as message 10081, the code StartDownSpeedCheck uses for -1
 * on error. It then clears the listeners, closes the socket and removes any pending 1101 message
 * queued by StartDownSpeedCheck, so that message no longer fires after a result.
 */
package fenbevel.wificheck;

import android.os.Message;

import com.h3c.oasis.other.activity.fragment.wifi.wifiCheck.WifiCheckRunActivity;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.IRepeatListener;

import java.math.BigDecimal;

public final class DownSpeedListener implements IRepeatListener {
    public final WifiCheckRunActivity activity;
    public final SpeedTestSocket socket;

    public DownSpeedListener(WifiCheckRunActivity activity, SpeedTestSocket socket) {
        this.activity = activity;
        this.socket = socket;
    }

    @Override
    public void onCompletion(SpeedTestReport report) {
        WifiCheckRunActivity.finishSpeedTest(activity);
        Message message = new Message();
        message.obj = report.getTransferRateBit().divide(new BigDecimal(1024 * 1024), 2);
        message.what = 10081;
        activity.handler.sendMessage(message);

        socket.clearListeners();
        socket.closeSocket();
        activity.handler.removeMessages(1101);
    }

    @Override
    public void onReport(SpeedTestReport report) {

    }
}
