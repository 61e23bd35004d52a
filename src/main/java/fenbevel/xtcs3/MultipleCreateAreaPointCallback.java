/*
 * Reports a multiple area point creation to the view. Success goes to the shared creation handler,
 * and failure goes to the multiple-creation failure handler.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSCreatePointFragmentView;
import com.h3c.oasis.other.model.xtcs.IXTCSCreatePointFragmentModel;

/**
 * Typed to Object because the success result is ignored.
 */
public final class MultipleCreateAreaPointCallback extends BasePresenter<IXTCSCreatePointFragmentView, IXTCSCreatePointFragmentModel>.ModelCallback<Object> {

    public final CreateAreaPointPresenter presenter;

    public MultipleCreateAreaPointCallback(CreateAreaPointPresenter presenter) {
        // The qualified super call supplies the enclosing presenter instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object result) {
        ((IXTCSCreatePointFragmentView) CreateAreaPointPresenter.getViewForMultipleCreateSuccess(presenter)).createAreaPointSuccess();
    }

    /**
     * Failure is the only place where this mode reaches a handler of its own on the view.
     */
    @Override
    public void requestFailure(int errorCode, String error) {
        ((IXTCSCreatePointFragmentView) CreateAreaPointPresenter.getViewForMultipleCreateFailure(presenter)).multipleCreateAreaPointFailure(errorCode,error);
    }
}
