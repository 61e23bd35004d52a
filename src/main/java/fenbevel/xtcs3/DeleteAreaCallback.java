/*
 * Reports the outcome of deleting an area to the view: a bare success notice, or the error code
 * and message on failure.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSProjectDetailFragmentView;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectDetailFragmentModel;

/**
 * Typed to Object because the success result is never read.
 */
public final class DeleteAreaCallback extends BasePresenter<IXTCSProjectDetailFragmentView, IXTCSProjectDetailFragmentModel>.ModelCallback<Object> {

    public final ProjectDetailPresenter presenter;

    public DeleteAreaCallback(ProjectDetailPresenter presenter) {
        // The presenter is bound as the enclosing instance that the inner class requires.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The result object is ignored, and no ids come back to the view.
     */
    @Override
    public void requestSuccess(Object result) {
        ((IXTCSProjectDetailFragmentView) ProjectDetailPresenter.getViewForDeleteAreaSuccess(presenter)).deleteAreaSuccess();
    }

    @Override
    public void requestFailure(int errorCode, String error) {
        ((IXTCSProjectDetailFragmentView) ProjectDetailPresenter.getViewForDeleteAreaFailure(presenter)).deleteAreaFailure(errorCode,error);
    }
}
