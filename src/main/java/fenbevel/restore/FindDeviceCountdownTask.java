/*
 * Drives the find-device countdown shared with the fragment. Each timer run checks the view, then
 * on the UI thread lowers fragment.countdown and shows it while it is zero or above. At zero,
 * retry, exit and an underlined scan hint appear. Counting continues silently below zero, and at
 * -270 every timer and polling task is cancelled and the fail layout shows a timeout reason.
 */
package fenbevel.restore;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFFindDeviceFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import fenbevel.cloudnet2.StringAppender;

import java.util.TimerTask;

public final class FindDeviceCountdownTask extends TimerTask {
    public final RFFindDeviceFragment fragment;

    public FindDeviceCountdownTask(RFFindDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Reads the fragment fields when it runs on the UI thread, not when it is posted.
        final class RunnableImpl implements Runnable {
            @Override
            public void run() {
                // Tested again after posting, since the view may be gone or an earlier queued run
                // may already have reached the limit.
                if (RFFindDeviceFragment.isDestroyed(fragment)
                        || fragment.countdown <= -270) {
                    fragment.cancelCountdownTimer();
                    return;
                }
                // 倒计时到 0 后继续计数，到 -270 判定为超时
                int countdown = --fragment.countdown;
                // For example, starting from 60, the timeout fires on the 330th tick; all three
                // cancel calls run before the views switch to the failure state.
                if (countdown <= -270) {
                    fragment.cancelTimeoutTimer();
                    fragment.cancelCountdownTimer();
                    fragment.cancelStatusPolling();
                    fragment.findLayout.setVisibility(View.GONE);
                    fragment.failLayout.setVisibility(View.VISIBLE);
                    fragment.retryView.setVisibility(View.VISIBLE);
                    fragment.exitView.setVisibility(View.VISIBLE);
                    fragment.scanAdviseView.setVisibility(View.VISIBLE);
                    String scanAdviseString = fragment.getString(R.string.oasis_rf_scan_advise_2);
                    SpannableStringBuilder scanAdviceSpannable = new SpannableStringBuilder(scanAdviseString);
                    // The span covers the whole string, so the entire hint is underlined.
                    scanAdviceSpannable.setSpan(new UnderlineSpan(), 0, scanAdviseString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fragment.scanAdviseView.setMovementMethod(LinkMovementMethod.getInstance());
                    fragment.scanAdviseView.setText(scanAdviceSpannable);
                    String reason = fragment.getString(R.string.oasis_operate_timeout);
                    // The timeout text fills the placeholder of the find-failure format string.
                    fragment.failReasonView.setText(fragment.getString(R.string.oasis_find_dev_failure_s, reason));
                    return;
                }
                // Values between -1 and -269 update nothing, so the label keeps showing the zero
                // value.
                if (countdown < 0) {
                    return;
                }
                // The label is built by StringAppender from the current countdown and the suffix
                // "s".
                final String text = StringAppender.appendWithIndex(new StringBuilder(), fragment.countdown, "s");
                fragment.countView.setText(text);
                if (fragment.countdown == 0) {
                    // If the failure layout is already visible, the zero-time hint is skipped so
                    // it does not overwrite the failure state.
                    if (fragment.failLayout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    fragment.retryView.setVisibility(View.VISIBLE);
                    fragment.exitView.setVisibility(View.VISIBLE);
                    fragment.scanAdviseView.setVisibility(View.VISIBLE);
                    // The zero-time hint uses the first advice string, and the timeout branch uses
                    // the second.
                    String scanAdviseString = fragment.getString(R.string.oasis_rf_scan_advise);
                    SpannableStringBuilder scanAdviceSpannable = new SpannableStringBuilder(scanAdviseString);
                    scanAdviceSpannable.setSpan(new UnderlineSpan(), 0, scanAdviseString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fragment.scanAdviseView.setMovementMethod(LinkMovementMethod.getInstance());
                    fragment.scanAdviseView.setText(scanAdviceSpannable);
                }
            }
        }

        // Same exit test on the timer thread, avoiding a UI post once the view is gone or the
        // limit has been reached.
        if (RFFindDeviceFragment.isViewDestroyed(fragment) || fragment.countdown <= -270) {
            fragment.cancelCountdownTimer();
            return;
        }
        final Activity activity = RFFindDeviceFragment.hostActivity(fragment);
        ((WifiOpeningActivity) activity).runOnUiThread(new RunnableImpl());
    }
}
