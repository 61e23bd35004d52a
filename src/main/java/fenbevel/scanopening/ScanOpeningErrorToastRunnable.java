/*
 * Shows a notice dialog with the given string resource and the cancel button hidden, using the
 * dialog context of ScanOpeningCheckObserver's fragment. The observer posts it one second after
 * reporting a rejected check.
 */
package fenbevel.scanopening;

import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningFragment;

public final class ScanOpeningErrorToastRunnable implements Runnable
{
    public final ScanOpeningCheckObserver owner;
    /**
     * A string resource id that the observer picks from the response code.
     */
    public final int messageRes;

    public ScanOpeningErrorToastRunnable(ScanOpeningCheckObserver owner, int messageRes)
    {
        this.owner = owner;
        this.messageRes = messageRes;
    }

    @Override
    public void run()
    {
        NewNoticeDialog.getInstance(ScanOpeningFragment.getCheckDialogContext(owner.fragment)).setMessage(messageRes)
                .setHideCancelView(true).show();
    }
}
