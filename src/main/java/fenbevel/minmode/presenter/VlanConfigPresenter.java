/*
 * Sends VLAN create and edit requests from the VLAN-config view to an OtherVlanModel and reports
 * each outcome back to that view. Each request method builds a new callback, and when the model
 * answers, that callback calls the view's matching success or failure method.
 */
package fenbevel.minmode.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ur.IURVlanConfigFragmentView;
import com.h3c.oasis.other.domain.min_mode.RequestOtherUpdateVlanBean;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanConfigOtherFragmentModel;
import com.h3c.oasis.other.presenter.monitor_ur.IURVlanConfigFragmentPresenter;

import fenbevel.minmode.model.OtherVlanModel;

public final class VlanConfigPresenter extends BasePresenter<IURVlanConfigFragmentView, IMinModeVlanConfigOtherFragmentModel>
        implements IURVlanConfigFragmentPresenter {

    public VlanConfigPresenter(IURVlanConfigFragmentView view) {
        super(view);
        // This is assigned after super(view), since the base constructor must run first. Both
        // request methods share this single model instance.
        mModel = new OtherVlanModel();
    }

    @Override
    public void requestCreateVlan(RequestOtherUpdateVlanBean requestBean) {
        mModel.requestCreateVlan(requestBean, new CreateVlanCallback());
    }

    @Override
    public void requestEditVlan(RequestOtherUpdateVlanBean requestBean) {
        mModel.requestEditVlan(requestBean, new EditVlanCallback());
    }

    /**
     * Both callbacks discard the reply object and only tell the view whether the operation
     * succeeded. Any failure code and message are passed through unchanged.
     */
    private final class CreateVlanCallback extends ModelCallback<Object> {
        CreateVlanCallback() {
            super();
        }

        @Override
        public void requestFailure(int code, String message) {
            mView.requestCreateVlanFailure(code, message);
        }

        @Override
        public void requestSuccess(Object result) {
            mView.requestCreateVlanSuccess();
        }
    }

    private final class EditVlanCallback extends ModelCallback<Object> {
        EditVlanCallback() {
            super();
        }

        @Override
        public void requestFailure(int code, String message) {
            mView.requestEditVlanFailure(code, message);
        }

        @Override
        public void requestSuccess(Object result) {
            mView.requestEditVlanSuccess();
        }
    }
}
