/*
 * Timer task that, each time it runs, asks the main activity's presenter to check for a newer app
 * version. It does nothing once the activity has been destroyed.
 */
package fenbevel.listeners;

import com.h3c.oasis.other.activity.impl.NewMainActivity;
import com.h3c.oasis.other.presenter.IMainActivityPresenter;

import java.util.TimerTask;

public final class CheckVersionTask extends TimerTask {
    
    public final NewMainActivity activity;
    
    public CheckVersionTask(NewMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        // 后台自动检测版本信息
        if (activity.isDestroyed()) {
            return;
        }
        ((IMainActivityPresenter) NewMainActivity.getActivityPresenter(activity))
            .checkHasNewVersion();
    }
}
