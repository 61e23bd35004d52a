/*
 * Shows the current client total on the health fragment. It always calls refreshData afterwards,
 * on error as well as on every reply.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeHealthFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ResponsetCurrentClientBriefInfo;

import java.util.List;

/**
 * 当前客户端总数结果返回
 */
public final class HealthClientTotalObserver extends HttpObserverImpl {

    public final MinModeHealthFragment fragment;

    public HealthClientTotalObserver(MinModeHealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        fragment.onRequestDone();
    }

    @Override
    public void onNext(Object value) {
        BaseJsonResponse response = (BaseJsonResponse) value;
        if (response.getCode() == 0) {
            // The text is set only for a zero code and a data list of at least three entries. The
            // total is read from the first entry's getTotalCount and made text by concatenation.
            if (response.getData() != null && ((List) response.getData()).size() >= 3) {
                fragment.currentTerminalsView.setText("" + ((ResponsetCurrentClientBriefInfo) ((List) response.getData()).get(0)).getTotalCount());
            }
        }
        fragment.onRequestDone();
    }
}
