/*
 * Shows the outcome of the scan check on ScanOpeningFragment. If the fragment check does not say
 * to stop, the loading view is hidden. resultCode 0 posts a sticky ScanOpeningAddDeviceMessage
 * with the matched bean and, when scan info exists, its shop name, then opens
 * ScanOpeningAddProjectFragment. Any other value except -1 is taken as a string resource id and
 * shown as a bottom toast.
 */
package fenbevel.scanopening;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningAddProjectFragment;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningFragment;
import com.h3c.oasis.other.activity.fragment.scanOpening.message.ScanOpeningAddDeviceMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import org.greenrobot.eventbus.EventBus;

public final class ScanOpeningResultRunnable implements Runnable
{
    public final ScanOpeningFragment fragment;
    public final int resultCode;

    public ScanOpeningResultRunnable(ScanOpeningFragment fragment, int resultCode)
    {
        this.fragment = fragment;
        this.resultCode = resultCode;
    }

    @Override
    public void run()
    {
        if (ScanOpeningFragment.isClosedOnShowResult(fragment))
        {
            return;
        }

        fragment.hideLoadingView();

        if (resultCode == 0)
        {
            ScanOpeningAddDeviceMessage message = new ScanOpeningAddDeviceMessage();

            // The bean is always copied, but the shop name is left unset when there is no scan
            // info.
            message.setCurrBean(ScanOpeningFragment.getCurrBean(fragment));

            if (ScanOpeningFragment.getScanInfo(fragment) != null)
            {
                message.setShopName(ScanOpeningFragment.getScanInfo(fragment).getShopName());
            }

            // Sticky posting lets the add-project fragment opened next pick up the message once it
            // registers.
            EventBus.getDefault().postSticky(message);

            ((OtherStacksActivity) ScanOpeningFragment.getAddProjectActivity(fragment)).nextFragment(
                    ScanOpeningAddProjectFragment.class);
        }
        else
        {
            // -1 means the result is already being shown elsewhere
            if (resultCode == -1)
            {
                return;
            }

            ToastUtil.showToastBottom(resultCode);
        }
    }
}
