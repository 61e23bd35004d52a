/*
 * Reports the result of changing the AP light setting to the detail view. Success carries no data,
 * while failure passes the error number and message on unchanged.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApInfoDetailFragmentView;
import com.h3c.oasis.other.model.ap_monitor.IApInfoDetailFragmentModel;

final class UpdateApLightCallback extends BasePresenter<IApInfoDetailFragmentView, IApInfoDetailFragmentModel>.ModelCallback<Object> {

    private final ApInfoDetailPresenter presenter;

    UpdateApLightCallback(ApInfoDetailPresenter apInfoDetailPresenter) {
        // Binds the inherited callback to this presenter as its enclosing instance.
        apInfoDetailPresenter.super();
        this.presenter = apInfoDetailPresenter;
    }

    @Override
    public void requestSuccess(Object o) {
        // The model's result is typed as Object and ignored; the view is only told that the update
        // succeeded.
        ApInfoDetailPresenter.viewOf(presenter).updateApLightSuccess();
    }

    @Override
    public void requestFailure(int errorNo, String error) {
        ApInfoDetailPresenter.viewOf(presenter).updateApLightFailure(errorNo, error);
    }
}
