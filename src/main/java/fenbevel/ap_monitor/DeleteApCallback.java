/*
 * Reports the result of deleting an AP to the detail view. Success carries no data, while failure
 * passes the error number and message on unchanged.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApInfoDetailFragmentView;
import com.h3c.oasis.other.model.ap_monitor.IApInfoDetailFragmentModel;

final class DeleteApCallback extends BasePresenter<IApInfoDetailFragmentView, IApInfoDetailFragmentModel>.ModelCallback<String> {

    private final ApInfoDetailPresenter presenter;

    DeleteApCallback(ApInfoDetailPresenter apInfoDetailPresenter) {
        // Binds the inherited callback to this presenter as its enclosing instance.
        apInfoDetailPresenter.super();
        this.presenter = apInfoDetailPresenter;
    }

    @Override
    public void requestSuccess(String s) {
        // The String from the model is ignored; only the fact of success reaches the view.
        ApInfoDetailPresenter.viewOf(presenter).deleteApSuccess();
    }

    @Override
    public void requestFailure(int errorNo, String error) {
        ApInfoDetailPresenter.viewOf(presenter).deleteApFailure(errorNo, error);
    }
}
