/*
 * Reports the outcome of editing point information to the view: a bare success notice, or the
 * error code and message on failure.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSProjectDetailFragmentView;
import com.h3c.oasis.other.model.xtcs.IXTCSProjectDetailFragmentModel;

/**
 * Typed to Object because the success result is never read.
 */
public final class EditPointInfoCallback extends BasePresenter<IXTCSProjectDetailFragmentView, IXTCSProjectDetailFragmentModel>.ModelCallback<Object> {

    public final ProjectDetailPresenter presenter;

    public EditPointInfoCallback(ProjectDetailPresenter presenter) {
        // The presenter is bound as the enclosing instance that the inner callback class requires.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * The model's result is ignored, and no point data comes back to the view.
     */
    @Override
    public void requestSuccess(Object result) {
        ((IXTCSProjectDetailFragmentView) ProjectDetailPresenter.getViewForEditPointSuccess(presenter)).editPointInfoSuccess();
    }

    @Override
    public void requestFailure(int errorCode, String error) {
        ((IXTCSProjectDetailFragmentView) ProjectDetailPresenter.getViewForEditPointFailure(presenter)).editPointInfoFailure(errorCode,error);
    }
}
