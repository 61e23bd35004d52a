/*
 * Relays the result of the panel info request to the panel-switch view: a SwitchPanelBean on
 * success, or the error code and message on failure. The view is looked up when the result arrives
 * and cast to IPanelSWFragmentView.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.IPanelSWFragmentView;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.model.monitor_new.IPanelSWFragmentModel;

final class DevPanelInfoCallback extends BasePresenter<IPanelSWFragmentView,IPanelSWFragmentModel>.ModelCallback<SwitchPanelBean>{

    private final PanelSWFragmentPresenter presenter;

    public DevPanelInfoCallback(PanelSWFragmentPresenter presenter) {
        // Binds the inner ModelCallback superclass to this presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int errCode, String errMsg) {
        ((IPanelSWFragmentView) PanelSWFragmentPresenter.getView(presenter)).getDevPanelInfoFailure(errCode,errMsg);
    }

    @Override
    public void requestSuccess(SwitchPanelBean result) {
        ((IPanelSWFragmentView) PanelSWFragmentPresenter.getView(presenter)).getDevPanelInfoSuccess(result);
    }
}
