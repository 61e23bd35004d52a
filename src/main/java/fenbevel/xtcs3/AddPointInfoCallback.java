/*
 * Reports the outcome of adding point information to the view: a bare success notice, or the error
 * code and message on failure.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSProjectDetailFragmentView;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectDetailFragmentModel;

/**
 * Typed to Object because the success result is never read.
 */
public final class AddPointInfoCallback extends BasePresenter<IXTCSProjectDetailFragmentView, IXTCSProjectDetailFragmentModel>.ModelCallback<Object> {

    public final ProjectDetailPresenter presenter;

    public AddPointInfoCallback(ProjectDetailPresenter presenter) {
        // The qualified super call supplies the enclosing presenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The view is not told which point was added, only that the add succeeded.
     */
    @Override
    public void requestSuccess(Object result) {
        ((IXTCSProjectDetailFragmentView) ProjectDetailPresenter.getViewForAddPointSuccess(presenter)).addPointInfoSuccess();
    }

    @Override
    public void requestFailure(int errorCode, String error) {
        ((IXTCSProjectDetailFragmentView) ProjectDetailPresenter.getViewForAddPointFailure(presenter)).addPointInfoFailure(errorCode,error);
    }
}
