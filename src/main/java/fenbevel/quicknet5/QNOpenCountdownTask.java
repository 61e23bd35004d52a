/*
 * Counts down the fragment's pendingDelay once per timer tick and shows the remaining seconds
 * inside the success description. The timer thread checks only whether the view is destroyed; the
 * text work runs on the UI thread, where the destroyed flag and the counter are checked again
 * because the page may close between the two. For example, with pendingDelay 3, the ticks show 2
 * and then 1 in the highlight colour. The third tick reaches 0, cancels the timer and shows the
 * description with an empty time part.
 */
package fenbevel.quicknet5;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.quicknet_open.QNOpenSuccessFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;

import java.util.TimerTask;

/**
 * Task to count down the seconds delay
 */
public final class QNOpenCountdownTask extends TimerTask {
    public final QNOpenSuccessFragment fragment;

    public QNOpenCountdownTask(QNOpenSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Checked on the timer thread so no UI work is posted once the view is gone.
        if (QNOpenSuccessFragment.isViewDestroyed(fragment)) {
            fragment.cancelTimer();
            return;
        }
        ((WifiOpeningActivity) QNOpenSuccessFragment.getHostActivity(fragment)).runOnUiThread(() -> {
            //每秒实时检查页面是否存活，否则关闭TimerTask
            if (!QNOpenSuccessFragment.checkViewDestroyed(fragment) && fragment.pendingDelay != 0) {
                // The decrement comes before the test, so the value shown is already the remaining
                // count; reaching 0 or below ends the countdown.
                if (--fragment.pendingDelay <= 0) {
                    fragment.cancelTimer();

                    // The final text fills the time placeholder with an empty string and has no
                    // colour span.
                    String warning = String.format(fragment.getString(R.string.oasis_qn_open_success_desc), "");
                    fragment.statusTextView.setText(warning);
                    return;
                }
                String time = fragment.getString(R.string.oasis_after_s_second, fragment.pendingDelay);
                String warning = String.format(fragment.getString(R.string.oasis_qn_open_success_desc), time);
                // The start index of the formatted seconds text, so only that part of the sentence
                // gets the colour span.
                int start = warning.indexOf(time);
                SpannableStringBuilder ssb = new SpannableStringBuilder(warning);
                ssb.setSpan(new ForegroundColorSpan(
                                QNOpenSuccessFragment.resolveColor(fragment, R.color.oasis_color_0076CC)),
                        start, start + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                fragment.statusTextView.setText(ssb);
                fragment.statusTextView.setMovementMethod(LinkMovementMethod.getInstance());
                return;
            }
            // Reached when the view is destroyed or pendingDelay was already 0 before this tick,
            // and the timer is cancelled in either case.
            fragment.cancelTimer();
        });
    }
}
