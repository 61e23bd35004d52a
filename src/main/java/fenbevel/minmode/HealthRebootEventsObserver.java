/*
 * Receives the per-AP event-count response for the health screen and writes into the fragment's
 * views. It hides the loading view and then shows either the event chart or the empty view,
 * depending on whether the response holds events.
 */
package fenbevel.minmode;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeHealthFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ResponseNumberOfEventsPerAP;

public final class HealthRebootEventsObserver extends HttpObserverImpl {

    private final MinModeHealthFragment fragment;

    public HealthRebootEventsObserver(MinModeHealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        BaseJsonResponse<ResponseNumberOfEventsPerAP> baseResponse = (BaseJsonResponse<ResponseNumberOfEventsPerAP>) o;
        fragment.onRequestDone();
        // The chart is shown only when code is 0 and the data holds a non-empty event list. A null
        // or empty list falls through to the empty view.
        if (baseResponse.getCode() == 0 && baseResponse.getData() != null && baseResponse.getData().getEventList() != null
                && baseResponse.getData().getEventList().size() > 0) {
            fragment.restartTopLayout.setVisibility(View.VISIBLE);
            fragment.restartNothingLayout.setVisibility(View.GONE);

            // total is the largest single count, not the sum. For counts 3, 7 and 5 it is 7, which
            // the view receives as its scale before the data is set.
            int total = 0;
            for (int i = 0; i < baseResponse.getData().getEventList().size(); i++) {
                total = Math.max(total, baseResponse.getData().getEventList().get(i).getCount());
            }
            fragment.restartAdapter.setTotal(total);
            fragment.restartAdapter.setData(baseResponse.getData().getEventList());

        } else {
            fragment.restartTopLayout.setVisibility(View.GONE);
            fragment.restartNothingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A network error shows the same empty view as an empty response.
        fragment.onRequestDone();
        fragment.restartTopLayout.setVisibility(View.GONE);
        fragment.restartNothingLayout.setVisibility(View.VISIBLE);
    }

}
