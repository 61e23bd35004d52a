/*
 * Handles the radio info response for the health fragment's first radio chart, writing directly
 * into the fragment's public views. Both outcomes call requestFinished first. A usable response
 * shows the chart scaled to its largest value; anything else shows the empty layout.
 */
package fenbevel.minmode;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeHealthFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ResponseApRadioInfoDetail;

public final class RadioInfoObserver extends HttpObserverImpl {

    private final MinModeHealthFragment healthFragment;

    public RadioInfoObserver(MinModeHealthFragment fragment) {
        healthFragment = fragment;
    }

    @Override
    public void onError(Throwable t) {
        // A failed request ends the same way as an unusable response, with the empty layout shown.
        healthFragment.onRequestDone();
        healthFragment.tooManyTopLayout.setVisibility(View.GONE);
        healthFragment.tooManyNothingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNext(Object response) {
        BaseJsonResponse<ResponseApRadioInfoDetail> jsonResponse = (BaseJsonResponse<ResponseApRadioInfoDetail>)response;
        healthFragment.onRequestDone();

        // Usable means code 0, a non-null data object and a non-null, non-empty radio list.
        if (jsonResponse.getCode() == 0 && jsonResponse.getData() != null && jsonResponse.getData().getRadioList() != null && jsonResponse.getData().getRadioList().size() > 0) {
            healthFragment.tooManyTopLayout.setVisibility(View.VISIBLE);
            healthFragment.tooManyNothingLayout.setVisibility(View.GONE);
            // The chart total is the largest getRdC in the list, starting from 0; e.g. values 3, 7
            // and 5 give 7, and all-negative values give 0.
            int rdc = 0;
            for (int i = 0; i < jsonResponse.getData().getRadioList().size(); i++) {
                rdc = Math.max(rdc, jsonResponse.getData().getRadioList().get(i).getRdC());
            }
            healthFragment.tooManyAdapter.setTotal(rdc);
            healthFragment.tooManyAdapter.setData(jsonResponse.getData().getRadioList());
        } else {
            healthFragment.tooManyTopLayout.setVisibility(View.GONE);
            healthFragment.tooManyNothingLayout.setVisibility(View.VISIBLE);
        }
    }
}
