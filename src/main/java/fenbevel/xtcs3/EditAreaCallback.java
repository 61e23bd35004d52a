/*
 * Reports the outcome of an area edit to the presenter's view: a bare success notice, or the error
 * code and message.
 */
package fenbevel.xtcs3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.IXTCSEditAreaFragmentView;
import com.h3c.oasis.other.model.xtcs.IXTCSEditAreaFragmentModel;

/**
 * Typed to Object because the edit's success result is never read.
 */
public final class EditAreaCallback extends BasePresenter<IXTCSEditAreaFragmentView, IXTCSEditAreaFragmentModel>.ModelCallback<Object> {

    public final EditAreaPresenter presenter;

    public EditAreaCallback(EditAreaPresenter presenter) {
        // The presenter becomes the enclosing instance that the inner callback class requires.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Object result) {
        ((IXTCSEditAreaFragmentView) EditAreaPresenter.getViewForEditAreaSuccess(presenter)).editAreaPointSuccess();
    }

    /**
     * The error code and message reach the view unchanged.
     */
    @Override
    public void requestFailure(int errorCode, String error) {
        ((IXTCSEditAreaFragmentView) EditAreaPresenter.getViewForEditAreaFailure(presenter)).editAreaPointFailure(errorCode,error);
    }
}
