/*
 * TimerTask that, on each tick, asks the fragment's presenter for the sub-user deletion status
 * using the fragment's taskId. It skips the request once the fragment reports that polling
 * has stopped.
 */
package fenbevel.logoff;

import com.h3c.oasis.other.activity.fragment.me.impl.LogoffAccountFragment;
import com.h3c.oasis.other.presenter.me.ILogoffAccountFragmentPresenter;

import java.util.TimerTask;

public class LogoffSubUserStatusTask extends TimerTask {
    private final LogoffAccountFragment fragment;

    public LogoffSubUserStatusTask(LogoffAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The check runs on every tick, so polling stops without the timer itself being cancelled
        // here.
        if (LogoffAccountFragment.isSubUserStatusPollingStopped(fragment)) {
            return;
        }
        LogoffAccountFragment.getPresenterForSubUserStatus(fragment).getDeleteSubUserStatus(fragment.taskId);
    }
}
