/*
 * Delivers the result of the port list request to the panel-switch view: the InterfaceManageBean list
 * on success, or the error code and message on failure. Unlike PortStatusCallback, it carries no
 * request flag, so the view gets only the list.
 */
package fenbevel.monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_new.IPanelSWFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.model.monitor_new.IPanelSWFragmentModel;

import java.util.List;

final class DevPortListCallback extends BasePresenter<IPanelSWFragmentView,IPanelSWFragmentModel>.ModelCallback<List<InterfaceManageBean>> {

    private final PanelSWFragmentPresenter presenter;

    public DevPortListCallback(PanelSWFragmentPresenter presenter) {
        // Needed because ModelCallback is inner to BasePresenter and needs an enclosing presenter.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int errCode, String errMsg) {
        ((IPanelSWFragmentView) PanelSWFragmentPresenter.getView(presenter)).getDevPortListFailure(errCode,errMsg);
    }

    @Override
    public void requestSuccess(List<InterfaceManageBean> result) {
        ((IPanelSWFragmentView) PanelSWFragmentPresenter.getView(presenter)).getDevPortListSuccess(result);
    }
}
