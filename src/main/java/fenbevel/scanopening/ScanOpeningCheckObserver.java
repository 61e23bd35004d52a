/*
 * Reads the device check reply for ScanOpeningFragment. Codes 0 and 1 report result 0, and code 3
 * calls handleAddedDevice. Every other code reports -1 and, one second later, shows a dialog whose
 * text depends on the code. A transport error reports check_failed. Each callback stops first if
 * the fragment check says so.
 */
package fenbevel.scanopening;

import android.os.Handler;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class ScanOpeningCheckObserver extends HttpObserverImpl
{
    public final ScanOpeningFragment fragment;

    public ScanOpeningCheckObserver(ScanOpeningFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e)
    {
        super.onError(e);

        if (ScanOpeningFragment.isClosedOnCheckError(fragment))
        {
            return;
        }

        ScanOpeningFragment.showCheckError(fragment, R.string.check_failed);
    }

    @Override
    public void onNext(Object o)
    {
        BaseResponse resp = (BaseJsonResponse) o;

        if (ScanOpeningFragment.isClosedOnCheckResult(fragment))
        {
            return;
        }

        // Label order does not matter in a switch. Case 3 sits after default but is still taken
        // only for code 3.
        switch (resp.getCode())
        {
            case 0:
            case 1:
                ScanOpeningFragment.showCheckResult(fragment, 0);

                break;
            default:
            {
                int msgId;

                // Code 2 maps to oasis_added_other_user and code 4 to oasis_added_master_user. Any
                // other code, such as 5 or a negative value, maps to
                // oasis_added_need_verified_list.
                switch (resp.getCode())
                {
                    case 2:
                        msgId = R.string.oasis_added_other_user;
                        break;
                    case 4:
                        msgId = R.string.oasis_added_master_user;
                        break;
                    default:
                        msgId = R.string.oasis_added_need_verified_list;
                        break;
                }

                // The -1 result is reported right away; the dialog follows one second later.
                ScanOpeningFragment.showCheckResult(fragment, -1);

                new Handler().postDelayed(new ScanOpeningErrorToastRunnable(this, msgId), 1000);

                break;
            }
            case 3:
                ScanOpeningFragment.handleAddedDevice(fragment);

                break;
        }
    }
}
