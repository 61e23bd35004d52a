/*
 * On each timer run, if the fragment view is still alive, asks the presenter on the UI thread to
 * request the device list; if the view is gone on either thread, it cancels the timeout timer
 * instead.
 */
package fenbevel.restore;

import android.app.Activity;

import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFFindDeviceFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFFindDeviceFragmentPresenter;

import java.util.TimerTask;

public final class FindDeviceStatusTask extends TimerTask {
    public final RFFindDeviceFragment fragment;

    public FindDeviceStatusTask(RFFindDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Stops the timeout timer, the same one the countdown task cancels when it reaches -270.
        if (RFFindDeviceFragment.hasDestroyedView(fragment)) {
            fragment.cancelTimeoutTimer();
            return;
        }
        final Activity activity = RFFindDeviceFragment.activityOf(fragment);
        ((WifiOpeningActivity) activity).runOnUiThread(() -> {
            // Rechecked on the UI thread, because the view can be destroyed after the post.
            if (RFFindDeviceFragment.isViewGone(fragment)) {
                fragment.cancelTimeoutTimer();
                return;
            }
            ((IRFFindDeviceFragmentPresenter) RFFindDeviceFragment.presenterOf(fragment))
                    .requestDeviceList();
        });
    }
}
