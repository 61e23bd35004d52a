/*
 * Reports a single area point creation to the view. Success goes to the shared creation handler,
 * and failure goes to the single-creation failure handler with its code and message.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSCreatePointFragmentView;
import com.h3c.oasis.other.model.xtcs.IXTCSCreatePointFragmentModel;

/**
 * Typed to Object because the model's success result is never read.
 */
public final class SingleCreateAreaPointCallback extends BasePresenter<IXTCSCreatePointFragmentView, IXTCSCreatePointFragmentModel>.ModelCallback<Object> {

    public final CreateAreaPointPresenter presenter;

    public SingleCreateAreaPointCallback(CreateAreaPointPresenter presenter) {
        // The presenter is bound as the enclosing instance that the inner ModelCallback class
        // requires.
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * This success handler is the same one the multiple-create callback calls, so the view cannot
     * tell which mode succeeded.
     */
    @Override
    public void requestSuccess(Object result) {
        ((IXTCSCreatePointFragmentView) CreateAreaPointPresenter.getViewForSingleCreateSuccess(presenter)).createAreaPointSuccess();
    }

    @Override
    public void requestFailure(int errorCode, String error) {
        ((IXTCSCreatePointFragmentView) CreateAreaPointPresenter.getViewForSingleCreateFailure(presenter)).singleCreateAreaPointFailure(errorCode,error);
    }
}
