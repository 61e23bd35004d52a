/*
 * Reports the outcome of deleting a point to the view: a bare success notice, or the error code
 * and message on failure.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSProjectDetailFragmentView;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectDetailFragmentModel;

/**
 * Typed to Object because the success result is never read.
 */
public final class DeletePointCallback extends BasePresenter<IXTCSProjectDetailFragmentView, IXTCSProjectDetailFragmentModel>.ModelCallback<Object> {

    public final ProjectDetailPresenter presenter;

    public DeletePointCallback(ProjectDetailPresenter presenter) {
        // The qualified super call binds the enclosing presenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object result) {
        ((IXTCSProjectDetailFragmentView) ProjectDetailPresenter.getViewForDeletePointSuccess(presenter)).deletePointSuccess();
    }

    /**
     * The failure code and message reach the view exactly as the model reported them.
     */
    @Override
    public void requestFailure(int errorCode, String error) {
        ((IXTCSProjectDetailFragmentView) ProjectDetailPresenter.getViewForDeletePointFailure(presenter)).deletePointFailure(errorCode,error);
    }
}
