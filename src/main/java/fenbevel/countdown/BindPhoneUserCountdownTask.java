/*
 * Counts down the resend timer for BindPhoneUserFragment's verification-code button. On each timer
 * tick while the view is alive, run decrements the fragment's countdownSeconds and posts
 * updateCountdownButton to the UI thread. At zero, or once the view is destroyed, it cancels,
 * purges and nulls the fragment's countdownTimer. The UI step disables the button and shows the
 * seconds, and at zero resets the send text and enables the button again.
 */
package fenbevel.countdown;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.user.impl.BindPhoneUserFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.util.Timer;
import java.util.TimerTask;

public final class BindPhoneUserCountdownTask extends TimerTask {
    public final BindPhoneUserFragment fragment;

    public BindPhoneUserCountdownTask(BindPhoneUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!BindPhoneUserFragment.checkDestroyView(this.fragment) && this.fragment.countdownSeconds > 0) {
            --this.fragment.countdownSeconds;
            OtherStacksActivity hostActivity = (OtherStacksActivity) BindPhoneUserFragment.getHostActivity(this.fragment);
            hostActivity.runOnUiThread(this::updateCountdownButton);
        } else {
            Timer timer = this.fragment.countdownTimer;
            if (null != timer) {
                timer.cancel();
                timer.purge();
                this.fragment.countdownTimer = null;
            }
        }
    }

    private void updateCountdownButton() {
        if (!BindPhoneUserFragment.isDestroyViewState(this.fragment)) {
            // Example: when a tick takes the count from 1 to 0, this branch stops the timer right
            // away rather than waiting for run's next tick.
            if (this.fragment.countdownSeconds <= 0) {
                Timer timer = this.fragment.countdownTimer;
                if (null != timer) {
                    timer.cancel();
                    timer.purge();
                    this.fragment.countdownTimer = null;
                }
                this.fragment.getVCodeButton.setText(R.string.fragment_bind_phone_user_send_vcode);
                this.fragment.getVCodeButton.setEnabled(true);
            } else {
                this.fragment.getVCodeButton.setText(this.fragment.countdownSeconds + "s");
                this.fragment.getVCodeButton.setEnabled(false);
            }
        }
    }
}
