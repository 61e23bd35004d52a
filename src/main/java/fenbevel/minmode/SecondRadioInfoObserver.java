/*
 * Handles the radio info response for the health fragment's second radio chart, mirroring the
 * first-chart handler but writing into the second set of views. Both outcomes call requestFinished
 * first. A usable response shows the chart scaled to its largest value; anything else shows the
 * second empty layout.
 */
package fenbevel.minmode;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeHealthFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ResponseApRadioInfoDetail;

public final class SecondRadioInfoObserver extends HttpObserverImpl {

    private final MinModeHealthFragment healthFragment;

    public SecondRadioInfoObserver(MinModeHealthFragment fragment) {
        healthFragment = fragment;
    }

    @Override
    public void onError(Throwable t) {
        // A failed request hides the second chart's data layout and shows its empty layout.
        healthFragment.onRequestDone();
        healthFragment.tooMany5TopLayout.setVisibility(View.GONE);
        healthFragment.tooMany5NothingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNext(Object response) {
        BaseJsonResponse<ResponseApRadioInfoDetail> jsonResponse = (BaseJsonResponse<ResponseApRadioInfoDetail>)response;
        healthFragment.onRequestDone();

        // Usable means code 0, a non-null data object and a non-null, non-empty radio list.
        if (jsonResponse.getCode() == 0 && jsonResponse.getData() != null && jsonResponse.getData().getRadioList() != null && jsonResponse.getData().getRadioList().size() > 0) {
            healthFragment.tooMany5TopLayout.setVisibility(View.VISIBLE);
            healthFragment.tooMany5NothingLayout.setVisibility(View.GONE);
            // The total is the maximum getRdC across the list, starting from 0; e.g. values 2, 9
            // and 4 set a total of 9 before the list is handed to the chart.
            int rdc = 0;
            for (int i = 0; i < jsonResponse.getData().getRadioList().size(); i++) {
                rdc = Math.max(rdc, jsonResponse.getData().getRadioList().get(i).getRdC());
            }
            healthFragment.tooMany5Adapter.setTotal(rdc);
            healthFragment.tooMany5Adapter.setData(jsonResponse.getData().getRadioList());
        } else {
            healthFragment.tooMany5TopLayout.setVisibility(View.GONE);
            healthFragment.tooMany5NothingLayout.setVisibility(View.VISIBLE);
        }
    }
}
