/*
 * Receives the outcome of the port status request and passes it to the panel-switch view. A
 * failure carries the model's error code and message, and a success carries the port list. It
 * keeps the request's hide flag so the view learns which filter produced the list.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.IPanelSWFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.model.monitor_new.IPanelSWFragmentModel;

import java.util.List;

final class PortStatusCallback extends BasePresenter<IPanelSWFragmentView,IPanelSWFragmentModel>.ModelCallback<List<PhyIfStatusBean>>{

    private final PanelSWFragmentPresenter presenter;
    /**
     * Holds the isHidAllNoStaPort value of the request. It is passed to the view only on success,
     * never on failure.
     */
    private final boolean refresh;


    public PortStatusCallback(PanelSWFragmentPresenter presenter,boolean refresh) {
        // ModelCallback is an inner class of BasePresenter, so its constructor must be bound to an
        // enclosing presenter instance.
        presenter.super();
        this.presenter = presenter;
        this.refresh=refresh;
    }

    @Override
    public void requestFailure(int errCode, String errMsg) {
        ((IPanelSWFragmentView) PanelSWFragmentPresenter.getView(presenter)).getPortStatusListFailure(errCode,errMsg);
    }

    @Override
    public void requestSuccess(List<PhyIfStatusBean> result) {
        ((IPanelSWFragmentView) PanelSWFragmentPresenter.getView(presenter)).getPortStatusListSuccess(refresh,result);
    }
}
