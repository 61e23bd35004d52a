/*
 * Timer callback that samples the app's transmit speed by uid and appends it to the activity's
 * upload speed list, skipping zero samples.
 */
package fenbevel.wifitest;

import com.h3c.oasis.other.activity.fragment.tools.wifi_test.NewWifiTestActivity;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

import fenbevel.speedtest.TrafficSpeedUtil;

public final class TrafficTxNext implements RxTimerUtil.IRNext {
	public final NewWifiTestActivity activity;

	public TrafficTxNext(NewWifiTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void cancel(Disposable disposable) {}

	@Override
	public final void doNext(Object value) {
		long send = TrafficSpeedUtil.getTxNetSpeed(activity.getApplicationInfo().uid);
		if (send == 0) {
			return;
		}
		BigDecimal speedBigDecimal = new BigDecimal(send);
		// Divided by 128 to one decimal, then truncated by intValue: 1000 gives 7.8, stored as 7.
		BigDecimal speedd = speedBigDecimal.divide(new BigDecimal(128), 1,
				BigDecimal.ROUND_HALF_EVEN);
		activity.uploadSpeedList.add(new BigDecimal(speedd.intValue()));
	}
}
