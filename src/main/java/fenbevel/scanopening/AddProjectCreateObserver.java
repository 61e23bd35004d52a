/*
 * Handles the reply to the enableAutoRegionTemp call made by AddProjectRetryRunnable. A zero code
 * schedules the success result after one second. An error or a nonzero code uses up one of
 * fragment.createStep's attempts and schedules another retry after three seconds. Together with
 * the retry runnable this forms a loop that ends when createStep reaches 0.
 */
package fenbevel.scanopening;

import android.os.Handler;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningAddProjectFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class AddProjectCreateObserver extends HttpObserverImpl
{
    public final ScanOpeningAddProjectFragment fragment;

    public AddProjectCreateObserver(ScanOpeningAddProjectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e)
    {
        super.onError(e);

        if (ScanOpeningAddProjectFragment.isClosedOnEnableError(fragment))
        {
            return;
        }

        // The decrement is what bounds the loop. With createStep at 2, one failure leaves 1 and
        // the call is retried; a second failure leaves 0, and the retry posts success without
        // calling again.
        fragment.createStep--;
        new Handler().postDelayed(new AddProjectRetryRunnable(fragment), 3000);
    }

    @Override
    public void onNext(Object o)
    {
        BaseResponse resp = (BaseJsonResponse) o;

        if (ScanOpeningAddProjectFragment.isClosedOnEnableResult(fragment))
        {
            return;
        }

        if (resp.getCode() == 0)
        {
            new Handler().postDelayed(new AddProjectResultRunnable(fragment, R.string.oasis_create_success), 1000);
        }
        else
        {
            fragment.createStep--;
            new Handler().postDelayed(new AddProjectRetryRunnable(fragment), 3000);
        }
    }
}
