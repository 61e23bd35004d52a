/*
 * Passes the supported-radio-models answer, a BaseJsonResponse wrapping a list of strings, to the
 * view without unwrapping it, or the failure code and message on error.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

import java.util.List;

final class SupportRadioModelsCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<BaseJsonResponse<List<String>>> {
    private final URMonitorFragmentPresenter presenter;

    SupportRadioModelsCallback(URMonitorFragmentPresenter presenter) {
        // Needed because the superclass is inner to BasePresenter, so the presenter becomes its
        // enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(BaseJsonResponse<List<String>> result) {
        URMonitorFragmentPresenter.viewOf(presenter).getSupportRadioModelsSuccess(result);
    }

    @Override
    public void requestFailure(int code, String msg) {
        URMonitorFragmentPresenter.viewOf(presenter).getSupportRadioModelsFailure(code, msg);
    }
}
