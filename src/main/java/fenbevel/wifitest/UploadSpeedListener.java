/*
 * Repeat listener for the upload phase. Each completion posts message 1105 with the transfer rate
 * in bits divided by 1048576, then starts another upload test on the activity's socket against the
 * base URL's /testspeed/upload path.
 */
package fenbevel.wifitest;

import android.os.Message;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.activity.fragment.tools.wifi_test.NewWifiTestActivity;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.inter.IRepeatListener;

import java.math.BigDecimal;

public final class UploadSpeedListener implements IRepeatListener {
	public final NewWifiTestActivity activity;

	public UploadSpeedListener(NewWifiTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(SpeedTestReport report) {
		Message msg = new Message();
		// For example, a rate of 5242880 bits gives 5.
		msg.obj = report.getTransferRateBit().divide(new BigDecimal(1048576),
				2);
		msg.what = 1105;
		activity.wifiHandler.sendMessage(msg);
		NewWifiTestActivity.runUploadSpeedTest(activity, NewWifiTestActivity.getSpeedTestSocket(activity),
				CommonConstants.getBaseUrl() + "/testspeed/upload");
	}

	@Override
	public final void onReport(SpeedTestReport report) {}
}
