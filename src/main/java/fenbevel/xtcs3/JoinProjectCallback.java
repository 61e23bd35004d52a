/*
 * Relays the outcome of the presenter's join-project request to the fragment view, either as
 * joinProjectSuccess with no data or as joinProjectFailure with code and message.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSProjectListFragmentView;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectListFragmentModel;

public final class JoinProjectCallback
        extends BasePresenter<IXTCSProjectListFragmentView, IXTCSProjectListFragmentModel>
                .ModelCallback<Object> {

    public final XTCSProjectListPresenter presenter;

    public JoinProjectCallback(XTCSProjectListPresenter presenter) {
        // Binds this inner ModelCallback to the presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestSuccess(Object result) {
        // Whatever object the model returns is discarded here.
        XTCSProjectListPresenter.getJoinProjectSuccessView(this.presenter).joinProjectSuccess();
    }

    @Override
    public final void requestFailure(int errorCode, String errorMsg) {
        XTCSProjectListPresenter.getJoinProjectFailureView(this.presenter).joinProjectFailure(errorCode, errorMsg);
    }
}
