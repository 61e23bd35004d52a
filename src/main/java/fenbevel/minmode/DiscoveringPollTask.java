/*
 * Timer task that, on every tick, asks the import presenter for the discovery result of the
 * fragment's shop. A tick does nothing while isViewGoneOnSubmit reports true.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.NewImportDevFragment;
import com.h3c.oasis.other.presenter.min_mode.INewImportDevFPresenter;

import java.util.TimerTask;

public final class DiscoveringPollTask extends TimerTask
{
    public final NewImportDevFragment fragment;

    public DiscoveringPollTask( NewImportDevFragment fragment )
    {
        this.fragment = fragment;
    }

    public void run()
    {
        // Ticks are skipped rather than cancelled, so the timer keeps firing.
        if ( NewImportDevFragment.isViewGoneOnSubmit( this.fragment ) )
        {
            return;
        }
        NewImportDevFragment.presenterOf( this.fragment ).reqDiscoveringResult( this.fragment.shopInfo.getShopId() );
    }
}
