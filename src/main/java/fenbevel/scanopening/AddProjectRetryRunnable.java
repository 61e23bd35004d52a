/*
 * Runs one step of the enable loop, reading fragment.createStep and fragment.shopId. While
 * attempts remain it calls enableAutoRegionTemp with a new AddProjectCreateObserver, which
 * decrements the count on failure and posts this runnable again.
 */
package fenbevel.scanopening;

import android.os.Handler;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.scanOpening.ScanOpeningAddProjectFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;

public final class AddProjectRetryRunnable implements Runnable
{
    public final ScanOpeningAddProjectFragment fragment;

    public AddProjectRetryRunnable(ScanOpeningAddProjectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // Retry while attempts remain, otherwise report success anyway
        if (fragment.createStep > 0)
        {
            // shopId was set by ScanOpeningAddProjectShopObserver before the device was added.
            EngineeringMethods.enableAutoRegionTemp(fragment.shopId, new AddProjectCreateObserver(fragment));
        }
        else
        {
            new Handler().postDelayed(new AddProjectResultRunnable(fragment, R.string.oasis_create_success), 1000);
        }
    }
}
