/*
 * Repeat listener that closes the download phase. On completion it marks the test finished and
 * posts message 1106 with the rate in bits divided by 1048576. It then clears the listeners and
 * closes the socket so no further callbacks arrive, and finally removes pending 1107 messages.
 */
package fenbevel.wifitest;

import android.os.Message;

import com.h3c.oasis.other.activity.fragment.tools.wifi_test.NewWifiTestActivity;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.IRepeatListener;

import java.math.BigDecimal;

public final class DownloadSpeedListener implements IRepeatListener {
	public final NewWifiTestActivity activity;
	public final SpeedTestSocket socket;

	public DownloadSpeedListener(NewWifiTestActivity activity, SpeedTestSocket socket) {
		this.activity = activity;
		this.socket = socket;
	}

	@Override
	public final void onCompletion(SpeedTestReport report) {
		NewWifiTestActivity.setSpeedTestFinished(activity);
		Message msg = new Message();
		msg.obj = report.getTransferRateBit().divide(new BigDecimal(1048576),
				2);
		msg.what = 1106;
		activity.wifiHandler.sendMessage(msg);
		socket.clearListeners();
		socket.closeSocket();
		activity.wifiHandler.removeMessages(1107);
	}

	@Override
	public final void onReport(SpeedTestReport report) {}
}
