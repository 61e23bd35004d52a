/*
 * Passes the model's cloud-agent access result, a map from String keys to lists of strings, to the
 * view, or the failure code and message on error.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

import java.util.HashMap;
import java.util.List;

final class CloudAgentAccessCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<HashMap<String, List<String>>> {
    private final URMonitorFragmentPresenter presenter;

    CloudAgentAccessCallback(URMonitorFragmentPresenter presenter) {
        // Needed because ModelCallback is an inner class: the presenter becomes its enclosing
        // instance before this.presenter is assigned.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(HashMap<String, List<String>> result) {
        URMonitorFragmentPresenter.viewOf(presenter).getCloudAgentAcessSuccess(result);
    }

    @Override
    public void requestFailure(int code, String msg) {
        URMonitorFragmentPresenter.viewOf(presenter).getCloudAgentAcessFailure(code, msg);
    }
}
