/*
 * Timer task that, each time it fires, asks the port-config presenter for the status of a
 * long-running task.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModePortConfigFragment;
import com.h3c.oasis.other.presenter.min_mode.IMinModePortConfigFragmentPresenter;

import java.util.TimerTask;

public final class LongTimeTaskStatusTask extends TimerTask {

    public final MinModePortConfigFragment fragment;

    public LongTimeTaskStatusTask(MinModePortConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        IMinModePortConfigFragmentPresenter presenter = (IMinModePortConfigFragmentPresenter)
                MinModePortConfigFragment.presenterOf(fragment);
        // defaultConfigResult is read at run time, so the latest value on the fragment is used on
        // each run.
        presenter.getLongTimeTaskStatus(fragment.defaultConfigResult);
    }
}
