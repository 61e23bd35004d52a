/*
 * Timer task that polls for the result of a device import. On each run, if the fragment's view
 * still exists, it asks the fragment's presenter for the result using the shop id and the current
 * importId.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.ImportDeviceFragment;
import com.h3c.oasis.other.presenter.min_mode.IImportDeviceFragmentPresenter;

import java.util.TimerTask;

public final class ImportResultPollTask extends TimerTask {
    public final ImportDeviceFragment fragment;

    public ImportResultPollTask(ImportDeviceFragment importDeviceFragment) {
        this.fragment = importDeviceFragment;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // Runs on the Timer's background thread. The view check skips the request after teardown
        // but does not cancel the timer.
        if (!ImportDeviceFragment.isViewDestroyedCheck(this.fragment)) {
            ImportDeviceFragment.getFragmentPresenterCopy(this.fragment)
                    .requestImportingResult(this.fragment.shopInfo.getShopId(),
                            this.fragment.taskId);
        }
    }
}
