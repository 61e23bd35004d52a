/*
 * Checks whether the scanned device appears in a validate reply, which is a raw list of
 * ResponseValidate entries. Each callback stops first if the fragment check says so. With a zero
 * code, the first entry whose devSn equals currBean's bom, ignoring case, reports -1 and shows
 * ValidateBoundDialogRunnable one second later. Every other outcome reports check_failed.
 */
package fenbevel.scanopening;

import android.os.Handler;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ResponseValidate;

import java.util.List;

public final class ValidateCheckObserver extends HttpObserverImpl
{
    public final ScanOpeningFragment fragment;

    public ValidateCheckObserver(ScanOpeningFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e)
    {
        if (ScanOpeningFragment.isClosedOnValidateError(fragment))
        {
            return;
        }

        ScanOpeningFragment.showCheckError(fragment, R.string.check_failed);
    }

    @Override
    public void onNext(Object o)
    {
        BaseJsonResponse resp = (BaseJsonResponse) o;

        if (ScanOpeningFragment.isClosedOnValidateResult(fragment))
        {
            return;
        }

        if (resp.getCode() == 0)
        {
            // Unlike the device list check, null or empty data is reported as a check failure
            // rather than handled separately.
            if (resp.getData() == null || ((List) resp.getData()).size() <= 0)
            {
                ScanOpeningFragment.showCheckError(fragment, R.string.check_failed);
            }
            else
            {
                boolean isExist = false;

                for (int i = 0; i < ((List) resp.getData()).size(); i++)
                {
                    ResponseValidate shop = (ResponseValidate) ((List) resp.getData()).get(i);

                    // currBean must be non-null here. The comparison ignores case, so "ABC123"
                    // matches "abc123".
                    if (shop.getDevSn().equalsIgnoreCase(ScanOpeningFragment.getCurrBean(fragment).getBom()))
                    {
                        isExist = true;

                        ScanOpeningFragment.showCheckResult(fragment, -1);

                        // The matched entry is passed to the dialog so that "look over" opens its
                        // shop. The break below stops at the first match.
                        new Handler().postDelayed(new ValidateBoundDialogRunnable(this, shop), 1000);

                        break;
                    }
                }

                // Only a non-empty list without any matching entry reaches this failure.
                if (!isExist)
                {
                    ScanOpeningFragment.showCheckError(fragment, R.string.check_failed);
                }
            }
        }
        else
        {
            ScanOpeningFragment.showCheckError(fragment, R.string.check_failed);
        }
    }
}
