/*
 * Speed test listener that reacts only to errors. The first onError marks the test finished, posts
 * message 1106 carrying -1 to the activity's handler and closes the activity's speed test socket.
 * Completion and progress callbacks do nothing.
 */
package fenbevel.wifitest;

import android.os.Message;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.tools.wifi_test.NewWifiTestActivity;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

import java.math.BigDecimal;

public final class SpeedTestListener implements ISpeedTestListener {
	public final NewWifiTestActivity activity;

	public boolean hasError;

	public SpeedTestListener(NewWifiTestActivity activity) {
		this.activity = activity;
		this.hasError = false;
	}

	@Override
	public final void onCompletion(SpeedTestReport report) {}

	@Override
	public final void onError(SpeedTestError speedTestError, String errorMessage) {
		// hasError turns later errors in the same run into no-ops, so the handler receives a
		// single -1.
		if (hasError) {
			return;
		}
		LogUtil.d("NewWifiTestActivity", "speedTestRenew onError: ");
		hasError = true;
		NewWifiTestActivity.setSpeedTestFinished(activity);
		Message msg = new Message();
		msg.obj = new BigDecimal("-1");
		msg.what = 1106;
		activity.wifiHandler.sendMessage(msg);
		NewWifiTestActivity.getSpeedTestSocket(activity).closeSocket();
	}

	@Override
	public final void onProgress(float percent, SpeedTestReport report) {}
}
