/*
 * Runnable that shows a notice dialog with the given message resource and no cancel button.
 */
package fenbevel.home2;

import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.other.activity.fragment.main.impl.MinModeHomeFragment;

public final class ShowMessageTask implements Runnable {
    public final AddDeviceObserver observer;
    public final int messageResId;

    public ShowMessageTask(AddDeviceObserver observer, int messageResId) {
        this.observer = observer;
        this.messageResId = messageResId;
    }

    @Override
    public final void run() {
        // The host activity is looked up through the observer's fragment when the task runs, not
        // when it is created.
        NewNoticeDialog dialog = NewNoticeDialog.getInstance(
                MinModeHomeFragment.getHostActivity(this.observer.fragment));
        dialog.setMessage(this.messageResId).setHideCancelView(true).show();
    }
}
