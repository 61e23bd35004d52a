/*
 * Timer task that asks the presenter for import progress, using the fragment's shop ID and
 * importTaskId. A tick sends a request only while isViewGoneOnRefresh is false and presenterOfSync
 * returns non-null.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.NewImportDevFragment;
import com.h3c.oasis.other.presenter.min_mode.INewImportDevFPresenter;

import java.util.TimerTask;

public final class ImportingPollTask extends TimerTask
{
    public final NewImportDevFragment fragment;

    public ImportingPollTask( NewImportDevFragment fragment )
    {
        this.fragment = fragment;
    }

    public void run()
    {
        // The presenter is checked through presenterOfSync, but the request goes through
        // presenterOfAsync. Failed ticks are skipped, not cancelled.
        if ( !NewImportDevFragment.isViewGoneOnRefresh( fragment ) && NewImportDevFragment.presenterOfSync( fragment ) != null )
        {
            NewImportDevFragment.presenterOfAsync( fragment )
                    .reqImportingResult( fragment.shopInfo.getShopId(), fragment.importTaskId );
        }
    }
}
