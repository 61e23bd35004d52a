/*
 * Timer task that asks the interface-config presenter for a long-running task's status. It passes
 * the fragment's phyIfDefaultMessage, reads that field fresh on each run, and runs on the Timer's
 * thread rather than the UI thread.
 */
package fenbevel.devicemonitor2;

import com.h3c.oasis.other.activity.fragment.device_monitor.impl.InterfaceConfigFragment;
import com.h3c.oasis.other.presenter.device_monitor.IInterfaceConfigFragmentPresenter;

import java.util.TimerTask;

/**
 * 长时任务状态请求定时器
 */

@SuppressWarnings("ALL")
public final class LongTaskStatusTimerTask extends TimerTask {

    public final InterfaceConfigFragment fragment;

    public LongTaskStatusTimerTask(InterfaceConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((IInterfaceConfigFragmentPresenter) InterfaceConfigFragment.getFragmentPresenterAlt(fragment)).getLongTimeTaskStatus(fragment.phyIfDefaultMessage);
    }
}
