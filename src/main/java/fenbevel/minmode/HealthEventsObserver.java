/*
 * Fills the health screen's per-AP event bar chart from a network reply. Both outcomes first tell
 * the fragment the request is done, then switch between the chart layout and the error view. A
 * failed call, a non-zero code, null data, or a null or empty event list all show the error view.
 */
package fenbevel.minmode;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeHealthFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ApEvent;
import com.h3c.oasis.other.domain.min_mode.ResponseNumberOfEventsPerAP;

public final class HealthEventsObserver extends HttpObserverImpl {
    public final MinModeHealthFragment fragment;

    public HealthEventsObserver(MinModeHealthFragment minModeHealthFragment) {
        this.fragment = minModeHealthFragment;
    }

    @Override
    public void onError(Throwable th) {
        this.fragment.onRequestDone();
        this.fragment.offlineTopLayout.setVisibility(View.GONE);
        this.fragment.offlineNothingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNext(Object obj) {
        BaseJsonResponse baseJsonResponse = (BaseJsonResponse) obj;
        this.fragment.onRequestDone();
        if (baseJsonResponse.getCode() != 0 ||
                baseJsonResponse.getData() == null ||
                ((ResponseNumberOfEventsPerAP) baseJsonResponse.getData()).getEventList() == null ||
                ((ResponseNumberOfEventsPerAP) baseJsonResponse.getData()).getEventList().size() <= 0) {
            this.fragment.offlineTopLayout.setVisibility(View.GONE);
            this.fragment.offlineNothingLayout.setVisibility(View.VISIBLE);
            return;
        }
        // From here on the event list is known to be non-null and non-empty.
        this.fragment.offlineTopLayout.setVisibility(View.VISIBLE);
        this.fragment.offlineNothingLayout.setVisibility(View.GONE);
        int maxCount = 0;
        // Finds the largest count to pass as the bar view's total; counts of 3, 7 and 2 give 7.
        // Because the search starts at 0, the total is never below 0.
        for (int i = 0; i < ((ResponseNumberOfEventsPerAP) baseJsonResponse.getData()).getEventList().size(); i++) {
            maxCount = Math.max(maxCount,
                    ((ResponseNumberOfEventsPerAP) baseJsonResponse.getData()).getEventList().get(i).getCount());
        }
        this.fragment.offlineAdapter.setTotal(maxCount);
        this.fragment.offlineAdapter.setData(((ResponseNumberOfEventsPerAP) baseJsonResponse.getData()).getEventList());
    }
}
