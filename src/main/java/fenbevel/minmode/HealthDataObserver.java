/*
 * Handles the station online-time response for the health screen. Success with non-null data goes
 * to showStaUpUsedTime. Every other outcome switches to the no-data view, with text that explains
 * why. onRequestFinished is called on every path.
 */
package fenbevel.minmode;

import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeHealthFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

import java.util.List;

public final class HealthDataObserver extends HttpObserverImpl
{
    public final MinModeHealthFragment fragment;

    public HealthDataObserver( MinModeHealthFragment fragment )
    {
        this.fragment = fragment;
    }

    public void onError( Throwable e )
    {
        // A network error is shown the same way as an empty result, with plain no-data text.
        this.fragment.onRequestDone();
        this.fragment.nothingLayout.setVisibility( View.VISIBLE );
        this.fragment.dataLayout.setVisibility( View.GONE );
        this.fragment.staUpUsedTimedescTextView.setText( R.string.oasis_no_data );
    }

    public void onNext( Object object )
    {
        BaseJsonResponse response = (BaseJsonResponse) object;
        // Code 0 with null data falls through to the next branch and shows plain no-data.
        if ( response.getCode() == 0 && response.getData() != null )
        {
            this.fragment.drawStaUpUsedTime( (List) response.getData() );
        } else if ( response.getCode() != 5 && response.getCode() != 6 )
        {
            // Any code other than 0, 5 or 6 gives the no-data view without the permission hint.
            this.fragment.nothingLayout.setVisibility( View.VISIBLE );
            this.fragment.dataLayout.setVisibility( View.GONE );
            this.fragment.staUpUsedTimedescTextView.setText( R.string.oasis_no_data );
        } else
        {
            // 5: no permission, 6: missing license
            this.fragment.staUpUsedTimeDescImageView.setVisibility( View.VISIBLE );
            // The permission hint is shown on top of the no-data view. Code 5 selects the
            // no-permission text and code 6 the missing-license text.
            this.fragment.nothingLayout.setVisibility( View.VISIBLE );
            this.fragment.dataLayout.setVisibility( View.GONE );
            this.fragment.staUpUsedTimedescTextView.setText( response.getCode() == 5 ? R.string.oasis_no_permission : R.string.oasis_lack_license );
        }

        // Reached on every branch, after the views are updated.
        this.fragment.onRequestDone();
    }
}
