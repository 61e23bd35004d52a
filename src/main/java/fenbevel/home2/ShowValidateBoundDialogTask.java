/*
 * Runnable that shows the device_bound_to_current_account notice for a ResponseValidate entry; its
 * confirm button opens shop management for that entry's shop name and id.
 */
package fenbevel.home2;

import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.MinModeHomeFragment;
import com.h3c.oasis.other.domain.min_mode.ResponseValidate;

public final class ShowValidateBoundDialogTask implements Runnable {
    public final ValidateDeviceObserver observer;
    public final ResponseValidate validate;

    public ShowValidateBoundDialogTask(ValidateDeviceObserver observer, ResponseValidate validate) {
        this.observer = observer;
        this.validate = validate;
    }

    @Override
    public final void run() {
        // Same dialog as ShowShopBoundDialogTask but hosted by getActivityRef. Back press and
        // outside touches cannot cancel it, and the cancel view remains visible.
        NewNoticeDialog.getInstance(
                MinModeHomeFragment.getActivityRef(this.observer.fragment)).setMessage(
                R.string.device_bound_to_current_account).setSureView(
                R.string.alarm_msg_look_over,
                view -> MinModeHomeFragment.openShopManage(this.observer.fragment,
                        this.validate.getShopName(), this.validate.getShopId())).setCancelable(false)
                .setCanceledOnTouchOutside(false).setHideCancelView(false).show();
    }
}
