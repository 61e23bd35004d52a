/*
 * Drives the 59-second countdown on LoginFragment's verification-code button. run reads and then
 * decrements remainingSeconds, and posts the value it read to the UI thread. There,
 * updateCountdownText shows that value as "Ns". At zero, the fragment's countdownExecutor is shut
 * down, and the button text is reset and enabled again.
 */
package fenbevel.countdown;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.user.impl.LoginFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import fenbevel.format.TextConcatHelper;

public final class LoginCountdownTask implements Runnable {
    public final LoginFragment fragment;
    public int remainingSeconds;

    public LoginCountdownTask(LoginFragment fragment) {
        this.fragment = fragment;
        this.remainingSeconds = 59;
    }

    @Override
    public final void run() {
        if (!LoginFragment.isViewDestroyed(this.fragment)) {
            // The post-decrement captures the value to show, so the first run shows 59s and the
            // sixtieth shows 0.
            final int seconds = this.remainingSeconds--;
            OtherStacksActivity hostActivity = (OtherStacksActivity) LoginFragment.getHostActivity(this.fragment);
            hostActivity.runOnUiThread(() -> updateCountdownText(seconds));
        }
    }

    private void updateCountdownText(int seconds) {
        if (LoginFragment.isFragmentDestroyed(this.fragment)) {
            return;
        }

        if (seconds == 0) {
            ScheduledThreadPoolExecutor executor = this.fragment.countdownExecutor;
            if (null != executor) {
                executor.shutdown();
            }
            this.fragment.verificationCodeButton.setText(R.string.fragment_register_get_vcode);
            this.fragment.verificationCodeButton.setEnabled(true);
        } else {
            String remainingTimeText = TextConcatHelper.concat(seconds, "s");
            this.fragment.verificationCodeButton.setText(remainingTimeText);
        }
    }
}
