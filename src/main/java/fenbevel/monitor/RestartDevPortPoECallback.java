/*
 * Reports how a request to restart PoE on a port ended. On failure the view gets the error code
 * and message. On success it is only told that the restart succeeded.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.IPanelSWFragmentView;
import com.h3c.oasis.other.model.monitor_new.IPanelSWFragmentModel;

final class RestartDevPortPoECallback extends BasePresenter<IPanelSWFragmentView,IPanelSWFragmentModel>.ModelCallback<Object> {

    private final PanelSWFragmentPresenter presenter;

    public RestartDevPortPoECallback(PanelSWFragmentPresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }


    @Override
    public void requestFailure(int errCode, String errMsg) {
        ((IPanelSWFragmentView) PanelSWFragmentPresenter.getView(presenter)).restartDevPortPoEFailure(errCode,errMsg);
    }

    @Override
    public void requestSuccess(Object result) {
        ((IPanelSWFragmentView) PanelSWFragmentPresenter.getView(presenter)).restartDevPortPoESuccess();
    }
}
