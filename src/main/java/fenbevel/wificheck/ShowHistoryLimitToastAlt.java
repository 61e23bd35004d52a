/*
 * Does exactly what ShowHistoryLimitToast does: each run loads the same history-limit string from
 * the activity and shows it at the bottom of the screen.
 */
package fenbevel.wificheck;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wifiCheck.WifiCheckRunActivity;

public final class ShowHistoryLimitToastAlt implements Runnable {
    public final WifiCheckRunActivity activity;

    public ShowHistoryLimitToastAlt(WifiCheckRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.showToastBottom(activity.getString(R.string.history_has_reached_the_upper_limit));
    }
}
