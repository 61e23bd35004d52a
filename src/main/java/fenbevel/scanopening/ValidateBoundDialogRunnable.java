/*
 * Tells the user the scanned device is already bound to the current account. The confirm button,
 * labelled alarm_msg_look_over, calls openShop with the name and id from the matched
 * ResponseValidate entry. Back and outside touches do not dismiss the dialog, and its cancel
 * button stays visible. ValidateCheckObserver posts it one second after reporting -1, using the
 * fragment's validate dialog context.
 */
package fenbevel.scanopening;

import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningFragment;
import com.h3c.oasis.other.domain.min_mode.ResponseValidate;

public final class ValidateBoundDialogRunnable implements Runnable
{
    public final ValidateCheckObserver owner;
    public final ResponseValidate validate;

    public ValidateBoundDialogRunnable(ValidateCheckObserver owner, ResponseValidate validate)
    {
        this.owner = owner;
        this.validate = validate;
    }

    @Override
    public void run()
    {
        NewNoticeDialog.getInstance(ScanOpeningFragment.getValidateDialogContext(owner.fragment)).setMessage(
                R.string.device_bound_to_current_account).setSureView(R.string.alarm_msg_look_over,
                v -> ScanOpeningFragment.openShop(owner.fragment, validate.getShopName(), validate.getShopId()))
                .setCancelable(false).setCanceledOnTouchOutside(false).setHideCancelView(false).show();
    }
}
