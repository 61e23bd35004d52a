/*
 * TimerTask that polls shop deletion status. On each tick it calls getDeleteShopStatus on the
 * fragment's presenter with taskId, unless the fragment reports shop polling stopped.
 */
package fenbevel.logoff;

import com.h3c.oasis.other.activity.fragment.me.impl.LogoffAccountFragment;
import com.h3c.oasis.other.presenter.me.ILogoffAccountFragmentPresenter;

import java.util.TimerTask;

public class LogoffShopStatusTask extends TimerTask {
    private final LogoffAccountFragment fragment;

    public LogoffShopStatusTask(LogoffAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Returning early skips only this request, and the task itself stays scheduled.
        if (LogoffAccountFragment.isShopStatusPollingStopped(fragment)) {
            return;
        }
        LogoffAccountFragment.getPresenterForShopStatus(fragment).getDeleteShopStatus(fragment.taskId);
    }
}
