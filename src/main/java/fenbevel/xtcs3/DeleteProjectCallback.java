/*
 * Relays the outcome of the presenter's delete-project request to the fragment view, either as
 * deleteProjectSuccess with no data or as deleteProjectFailure with code and message.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSProjectListFragmentView;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectListFragmentModel;

public final class DeleteProjectCallback
        extends BasePresenter<IXTCSProjectListFragmentView, IXTCSProjectListFragmentModel>
                .ModelCallback<Object> {

    public final XTCSProjectListPresenter presenter;

    public DeleteProjectCallback(XTCSProjectListPresenter presenter) {
        // Binds this inner ModelCallback to the presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestSuccess(Object result) {
        // The model's result object is not used, so the view only learns that the delete
        // succeeded.
        XTCSProjectListPresenter.getDeleteProjectSuccessView(this.presenter).deleteProjectSuccess();
    }

    @Override
    public final void requestFailure(int errorCode, String errorMsg) {
        XTCSProjectListPresenter.getDeleteProjectFailureView(this.presenter).deleteProjectFailure(errorCode, errorMsg);
    }
}
