/*
 * Forwards the port panel result to the view as a plain Object, so any typing or parsing of the
 * payload happens in the view.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURMonitorFragmentView;
import com.h3c.oasis.other.model.monitor_ur.IURMonitorFragmentModel;

final class UrPortPanelCallback extends BasePresenter<IURMonitorFragmentView, IURMonitorFragmentModel>.ModelCallback<Object> {
    private final URMonitorFragmentPresenter presenter;

    UrPortPanelCallback(URMonitorFragmentPresenter presenter) {
        // Supplies the presenter as the enclosing instance for the inner ModelCallback superclass.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object result) {
        URMonitorFragmentPresenter.viewOf(presenter).getURPortPanelSuccess(result);
    }

    @Override
    public void requestFailure(int code, String msg) {
        URMonitorFragmentPresenter.viewOf(presenter).getURPortPanelFailure(code, msg);
    }
}
