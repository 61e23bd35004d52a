/*
 * Fills the health screen's score chart and detail view from the history-score response. On
 * failure or an empty result, the detail view is cleared and the chart gets one default
 * placeholder score, so it never receives an empty list.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeHealthFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ResponseHistoryApScore;

import java.util.ArrayList;
import java.util.List;

public final class HealthScoreHistoryObserver extends HttpObserverImpl {

    private final MinModeHealthFragment fragment;

    public HealthScoreHistoryObserver(MinModeHealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        BaseJsonResponse<List<ResponseHistoryApScore>> baseResponse = (BaseJsonResponse<List<ResponseHistoryApScore>>) o;
        fragment.onRequestDone();
        // Real data needs code 0 and a non-null, non-empty list, and the same list feeds both the
        // chart and the detail view.
        if (baseResponse.getCode() == 0 && baseResponse.getData() != null && baseResponse.getData().size()>0) {
            fragment.drawApHealthBars(fragment.apHealthChart, baseResponse.getData());
            fragment.apHealthMarkerView.setDataBean(baseResponse.getData());
        } else {
            // A single default ResponseHistoryApScore is used so the chart still has one point to
            // draw.
            List<ResponseHistoryApScore> dataList = new ArrayList<>();
            dataList.add(new ResponseHistoryApScore());
            fragment.apHealthMarkerView.setDataBean(null);
            fragment.drawApHealthBars(fragment.apHealthChart, dataList);

        }
    }

    @Override
    public void onError(Throwable e) {
        // A network error produces the same placeholder state as an empty response.
        fragment.onRequestDone();
        List<ResponseHistoryApScore> dataList = new ArrayList<>();
        dataList.add(new ResponseHistoryApScore());
        fragment.apHealthMarkerView.setDataBean(null);
        fragment.drawApHealthBars(fragment.apHealthChart, dataList);
    }

}
