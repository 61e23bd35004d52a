/*
 * Puts the number of distinct connected clients into the health fragment's uniqueCountView. It
 * always calls refreshData afterwards, on error as well as on every reply.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeHealthFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ResponseNoDuplicationClientCount;

/**
 * 无重复接入客户端总数结果返回
 */
public final class HealthUniqueClientCountObserver extends HttpObserverImpl {

    public final MinModeHealthFragment fragment;

    public HealthUniqueClientCountObserver(MinModeHealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        fragment.onRequestDone();
    }

    @Override
    public void onNext(Object value) {
        BaseJsonResponse response = (BaseJsonResponse) value;
        // The view keeps its previous text when the code is non-zero or the data is null. The
        // count becomes text by string concatenation.
        if (response.getCode() == 0 && response.getData() != null) {
            fragment.cumulativeNumberView
                    .setText("" + ((ResponseNoDuplicationClientCount) response.getData()).getCount());
        }
        fragment.onRequestDone();
    }
}
