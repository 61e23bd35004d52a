/*
 * Presenter for creating and editing a VLAN. It passes each RequestOtherUpdateVlanBean to an
 * OtherVlanModel and reports the outcome to the view. Both methods follow the same shape: the
 * model gets the request bean plus an anonymous ModelCallback, success calls a no-argument view
 * method, and failure forwards the code and message unchanged.
 */
package fenbevel.minmode3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_xbfw.IXBFWVlanConfigFragmentView;
import com.h3c.oasis.other.domain.min_mode.RequestOtherUpdateVlanBean;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanConfigOtherFragmentModel;
import com.h3c.oasis.other.presenter.monitor_xbfw.IXBFWVlanConfigFragmentPresenter;

import fenbevel.minmode.model.OtherVlanModel;

public final class VlanConfigPresenter extends BasePresenter<IXBFWVlanConfigFragmentView, IMinModeVlanConfigOtherFragmentModel> implements
        IXBFWVlanConfigFragmentPresenter {
    public VlanConfigPresenter(IXBFWVlanConfigFragmentView iView) {
        super(iView);
        // The model comes from the fenbevel.minmode.model package, not from the package holding
        // its interface. It only has to satisfy IMinModeVlanConfigOtherFragmentModel.
        this.mModel = new OtherVlanModel();
    }

    @Override
    public void requestCreateVlan(RequestOtherUpdateVlanBean requestOtherUpdateVlanBean) {
        // Create and edit differ only in which model and view methods are called, and in both the
        // success data is dropped.
        mModel.requestCreateVlan(requestOtherUpdateVlanBean, new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object data) {
                mView.requestCreateVlanSuccess();
            }

            @Override
            public void requestFailure(int code, String msg) {
                mView.requestCreateVlanFailure(code, msg);
            }
        });
    }

    @Override
    public void requestEditVlan(RequestOtherUpdateVlanBean requestOtherUpdateVlanBean) {
        // The same request bean type as create is reused here, so the bean alone does not tell the
        // model whether this is an edit.
        mModel.requestEditVlan(requestOtherUpdateVlanBean, new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object data) {
                mView.requestEditVlanSuccess();
            }

            @Override
            public void requestFailure(int code, String msg) {
                mView.requestEditVlanFailure(code, msg);
            }
        });
    }
}
