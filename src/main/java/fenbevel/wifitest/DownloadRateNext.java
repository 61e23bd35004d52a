/*
 * Timer callback that samples the app's receive speed by uid and appends it to the activity's
 * download speed list. A zero sample is skipped, so idle ticks add nothing.
 */
package fenbevel.wifitest;

import android.os.Message;

import com.h3c.oasis.other.activity.fragment.tools.wifi_test.NewWifiTestActivity;
import com.h3c.oasis.other.utils.wuwei.RxTimerUtil;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

import fenbevel.speedtest.TrafficSpeedUtil;

public final class DownloadRateNext implements RxTimerUtil.IRNext {
	public final NewWifiTestActivity activity;

	public DownloadRateNext(NewWifiTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void cancel(Disposable disposable) {
	}

	@Override
	public final void doNext(Object value) {
		long send = TrafficSpeedUtil.getRxNetSpeed(activity.getApplicationInfo().uid);
		if (send == 0) {
			return;
		}
		BigDecimal speedBigDecimal = new BigDecimal(send);
		Message msg = new Message();
		// Divided by 128 and kept to one decimal, rounding half-even: 1000 gives 7.8125, which
		// becomes 7.8 before being stored through its float value.
		BigDecimal speedd = speedBigDecimal.divide(new BigDecimal(128), 1,
				BigDecimal.ROUND_HALF_EVEN);
		activity.downSpeedList.add(new BigDecimal(speedd.floatValue()));
	}
}
