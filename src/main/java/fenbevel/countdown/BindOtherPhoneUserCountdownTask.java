/*
 * Counts down the resend timer for the verification-code button on BindOtherPhoneUserFragment. run
 * executes on the timer thread: while the fragment's view is alive, it decrements the fragment's
 * countdownSeconds and posts updateCountdownButton to the UI thread. Once the count is zero or the
 * view is gone, it cancels, purges and clears the fragment's countdownTimer. The UI step shows the
 * remaining seconds with the button disabled. At zero it restores the send text and re-enables the
 * button.
 */
package fenbevel.countdown;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.user.impl.BindOtherPhoneUserFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.util.Timer;
import java.util.TimerTask;

public final class BindOtherPhoneUserCountdownTask extends TimerTask {
    public final BindOtherPhoneUserFragment fragment;

    public BindOtherPhoneUserCountdownTask(BindOtherPhoneUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!BindOtherPhoneUserFragment.isDestroyedView(this.fragment) && this.fragment.countdownSeconds > 0) {
            --this.fragment.countdownSeconds;
            OtherStacksActivity hostActivity = (OtherStacksActivity) BindOtherPhoneUserFragment.getHostActivity(this.fragment);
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
        if (!BindOtherPhoneUserFragment.checkViewDestroyed(this.fragment)) {
            // Example: at 1, a tick decrements the count to 0, so this branch stops the timer at
            // once instead of waiting for the next tick to do it.
            if (this.fragment.countdownSeconds <= 0) {
                Timer timer = this.fragment.countdownTimer;
                if (null != timer) {
                    timer.cancel();
                    timer.purge();
                    this.fragment.countdownTimer = null;
                }
                this.fragment.getVCodeView.setText(R.string.fragment_bind_phone_user_send_vcode);
                this.fragment.getVCodeView.setEnabled(true);
            } else {
                this.fragment.getVCodeView.setText(this.fragment.countdownSeconds + "s");
                this.fragment.getVCodeView.setEnabled(false);
            }
        }
    }
}
