/*
 * Shows a bottom toast with the history_has_reached_the_upper_limit string each time it runs; it
 * holds no state, so one instance can be reused.
 */
package fenbevel.singlepoint;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;

public final class UpperLimitToastRunnable implements Runnable {
    @Override
    public final void run() {
        ToastUtil.showToastBottom(R.string.history_has_reached_the_upper_limit);
    }
}
