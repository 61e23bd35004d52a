/*
 * TimerTask for the resend countdown on LogoffAccountFragment. Each tick moves to the UI thread
 * and lowers a counter that starts at 90. It then either shows the remaining seconds on
 * getTextVCodeView or, at zero, re-enables that view. It reads and clears the fragment's vCodeTimerTask
 * and vCodeTimer fields directly.
 */
package fenbevel.logoff;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.me.impl.LogoffAccountFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.util.TimerTask;

public class LogoffCountdownTask extends TimerTask {
    private final LogoffAccountFragment fragment;

    private int remainingSeconds;

    public LogoffCountdownTask(LogoffAccountFragment fragment) {
        remainingSeconds = 90;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LogoffAccountFragment.getHostActivity(fragment).runOnUiThread(this::updateCountdown);
    }

    private void updateCountdown() {
        // Once the fragment reports the countdown stopped, both task and timer are cancelled and
        // nulled, so no further ticks arrive.
        if (LogoffAccountFragment.isCountdownStopped(fragment)) {
            if (fragment.vCodeTimerTask != null) {
                fragment.vCodeTimerTask.cancel();
                fragment.vCodeTimerTask = null;
            }
            if (fragment.vCodeTimer != null) {
                fragment.vCodeTimer.cancel();
                fragment.vCodeTimer = null;
            }
            return;
        }

        // The counter is decremented before it is shown, so the first tick displays 89 and the
        // 90th tick ends the countdown.
        if (--remainingSeconds == 0) {
            //倒计时结束
            fragment.vCodeTimerTask.cancel();
            fragment.vCodeTimer.purge();
            fragment.vCodeTimerTask = null;
            fragment.getTextVCodeView.setEnabled(true);
            fragment.getTextVCodeView.setText(R.string.fragment_register_get_vcode);
        } else {//倒计时中
            fragment.getTextVCodeView.setText(String.format(fragment.getString(R.string.oasis_resend_s), remainingSeconds));
        }
    }
}
