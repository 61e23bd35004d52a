/*
 * Timer task that asks the main activity's presenter to refresh license info on each tick, but
 * only while a user is logged in.
 */
package fenbevel.listeners;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.other.presenter.IMainActivityPresenter;

import java.util.TimerTask;

public final class LicenseCheckTask extends TimerTask {
    
    public final NewMainActivity activity;
    
    public LicenseCheckTask(NewMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        if (activity.isDestroyed()) {
            // Once the activity is gone, the timer is cancelled so later ticks stop reaching an
            // activity that no longer exists.
            NewMainActivity.cancelLicenseTimer(activity);
            return;
        }
        // Ticks while logged out are skipped, but the timer stays scheduled.
        if (UserManager.isLoggedIn()) {
            IMainActivityPresenter presenter =
                (IMainActivityPresenter) NewMainActivity.getPresenter(activity);
            presenter.timerRequestLicenseInfo();
        }
    }
}
