/*
 * Relays the outcome of the presenter's create-project request to the fragment view, as a bare
 * success signal or as an error code and message.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSProjectListFragmentView;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectListFragmentModel;

public final class CreateProjectCallback
        extends BasePresenter<IXTCSProjectListFragmentView, IXTCSProjectListFragmentModel>
                .ModelCallback<Object> {

    public final XTCSProjectListPresenter presenter;

    public CreateProjectCallback(XTCSProjectListPresenter presenter) {
        // Binds this inner ModelCallback to the presenter as its enclosing instance before the
        // field is stored.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestSuccess(Object result) {
        // The model's result object is ignored, so success carries no data to the view.
        XTCSProjectListPresenter.getCreateProjectSuccessView(this.presenter).createProjectSuccess();
    }

    @Override
    public final void requestFailure(int errorCode, String errorMsg) {
        XTCSProjectListPresenter.getCreateProjectFailureView(this.presenter).createProjectFailure(errorCode, errorMsg);
    }
}
