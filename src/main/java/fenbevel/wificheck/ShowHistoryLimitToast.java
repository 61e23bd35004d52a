/*
 * Runnable that reads the history-has-reached-the-upper-limit string from the activity's resources
 * on each run and shows it as a bottom toast through ToastUtil.
 */
package fenbevel.wificheck;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wifiCheck.WifiCheckRunActivity;

public final class ShowHistoryLimitToast implements Runnable {
    public final WifiCheckRunActivity activity;

    public ShowHistoryLimitToast(WifiCheckRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showToastBottom(activity.getString(R.string.history_has_reached_the_upper_limit));
    }
}
