/*
 * Delivers the AP light status from the model to the detail view, and turns a failure into the
 * status value -1 sent through the same success method.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApInfoDetailFragmentView;
import com.h3c.oasis.other.model.ap_monitor.IApInfoDetailFragmentModel;

final class ApLightStatusCallback extends BasePresenter<IApInfoDetailFragmentView, IApInfoDetailFragmentModel>.ModelCallback<Integer> {

    private final ApInfoDetailPresenter presenter;

    ApLightStatusCallback(ApInfoDetailPresenter apInfoDetailPresenter) {
        // Binds the inherited callback to this presenter as its enclosing instance.
        apInfoDetailPresenter.super();
        this.presenter = apInfoDetailPresenter;
    }

    @Override
    public void requestSuccess(Integer status) {
        ApInfoDetailPresenter.viewOf(presenter).getApLightStatusSuccess(status);
    }

    /**
     * errorNo and error are dropped, and getApLightStatusSuccess is the only view method this
     * class calls, so the view can tell a failure only by the -1 value.
     */
    @Override
    public void requestFailure(int errorNo, String error) {
        // A failed query is reported to the view as status -1.
        ApInfoDetailPresenter.viewOf(presenter).getApLightStatusSuccess(-1);
    }
}
