/*
 * Receives the health-status HTTP reply for MinModeHealthFragment and switches between its content
 * view and its empty view. A zero code with a non-empty list shows the content and hands the list
 * to healthAdapter. Anything else shows the empty view: an empty or null list, a non-zero code or
 * a transport error. onRequestFinished is called first on every path.
 */
package fenbevel.minmode;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeHealthFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

import java.util.List;

public final class HealthStatusObserver extends HttpObserverImpl {
    public final MinModeHealthFragment fragment;

    public HealthStatusObserver(final MinModeHealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object object) {
        // The data is used as a raw List, so a payload of another type throws ClassCastException
        // below.
        final BaseJsonResponse response = (BaseJsonResponse) object;
        fragment.onRequestDone();
        if (response.getCode() == 0 && response.getData() != null) {
            // An empty list falls through to the empty view even though the request succeeded.
            if (response.getData() != null
                    && ((List) response.getData()).size() > 0) {
                fragment.abnormalTopLayout.setVisibility(View.VISIBLE);
                fragment.abnormalNothingLayout.setVisibility(View.GONE);
                fragment.abnormalAdapter.setData((List) response.getData());
            } else {
                fragment.abnormalTopLayout.setVisibility(View.GONE);
                fragment.abnormalNothingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.abnormalTopLayout.setVisibility(View.GONE);
            fragment.abnormalNothingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable e) {
        fragment.onRequestDone();
        // Errors always hide the content, leaving any list already in the adapter out of view.
        fragment.abnormalTopLayout.setVisibility(View.GONE);
        fragment.abnormalNothingLayout.setVisibility(View.VISIBLE);
    }
}
