/*
 * Relays the outcome of the presenter's edit-project request to the fragment view, either as
 * editProjectSuccess with no data or as editProjectFailure with code and message.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSProjectListFragmentView;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectListFragmentModel;

public final class EditProjectCallback
        extends BasePresenter<IXTCSProjectListFragmentView, IXTCSProjectListFragmentModel>
                .ModelCallback<Object> {

    public final XTCSProjectListPresenter presenter;

    public EditProjectCallback(XTCSProjectListPresenter presenter) {
        // Binds this inner ModelCallback to the presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestSuccess(Object result) {
        // Whatever object the model returns is discarded here.
        XTCSProjectListPresenter.getEditProjectSuccessView(this.presenter).editProjectSuccess();
    }

    @Override
    public final void requestFailure(int errorCode, String errorMsg) {
        XTCSProjectListPresenter.getEditProjectFailureView(this.presenter).editProjectFailure(errorCode, errorMsg);
    }
}
