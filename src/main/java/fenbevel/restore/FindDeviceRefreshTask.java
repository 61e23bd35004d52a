/*
 * When the timer fires and the fragment view is alive, it clears the fragment's statusTask on the
 * UI thread and asks the presenter to collect device status; a destroyed view cancels status
 * polling instead.
 */
package fenbevel.restore;

import android.app.Activity;

import com.h3c.oasis.other.activity.fragment.tools.quicknet.restore_factory.RFFindDeviceFragment;
import com.h3c.oasis.other.activity.impl.WifiOpeningActivity;
import com.h3c.oasis.other.presenter.quicknet.restore_factory.IRFFindDeviceFragmentPresenter;

import java.util.TimerTask;

public final class FindDeviceRefreshTask extends TimerTask {
    public final RFFindDeviceFragment fragment;

    public FindDeviceRefreshTask(RFFindDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (RFFindDeviceFragment.viewDestroyed(fragment)) {
            fragment.cancelStatusPolling();
            return;
        }
        final Activity activity = RFFindDeviceFragment.getHostActivity(fragment);
        ((WifiOpeningActivity) activity).runOnUiThread(() -> {
            // The second check covers a view destroyed between posting and running.
            if (RFFindDeviceFragment.destroyedView(fragment)) {
                fragment.cancelStatusPolling();
                return;
            }
            // Cleared before the presenter call, so timerCollectDevStatus always finds statusTask
            // set to null.
            fragment.statusTask = null;
            ((IRFFindDeviceFragmentPresenter) RFFindDeviceFragment.presenter(fragment))
                    .timerCollectDevStatus();
        });
    }
}
