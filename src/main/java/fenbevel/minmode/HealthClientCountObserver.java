/*
 * Shows the peak client count from the history response in maxClientCountView. onRequestFinished
 * runs on success, on a failing code and on a network error alike.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeHealthFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ResponseHistoryClientCount;

public final class HealthClientCountObserver extends HttpObserverImpl
{
    public final MinModeHealthFragment fragment;

    public HealthClientCountObserver( MinModeHealthFragment fragment )
    {
        this.fragment = fragment;
    }

    public void onError( Throwable e )
    {
        this.fragment.onRequestDone();
    }

    public void onNext( Object object )
    {
        BaseJsonResponse response = (BaseJsonResponse)object;
        // On a non-zero code or null data, the text view keeps whatever it showed before.
        if ( response.getCode() == 0 && response.getData() != null )
        {
            // getTotalMax is appended to an empty string to turn it into display text.
            this.fragment.peakTerminalsView.setText( "" + ((ResponseHistoryClientCount)response.getData()).getTotalMax() );
        }

        this.fragment.onRequestDone();
    }
}
