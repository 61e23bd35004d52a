/*
 * Presenter for a VLAN settings screen that sends create and edit requests through an
 * OtherVlanModel and tells the view whether each one worked. Both operations take the same
 * RequestOtherUpdateVlanBean type and differ only in the model method called and the view methods
 * reached.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanConfigOtherFragmentView;
import com.h3c.oasis.other.domain.min_mode.RequestOtherUpdateVlanBean;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanConfigOtherFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeVlanConfigOtherFragmentPresenter;

import fenbevel.minmode.model.OtherVlanModel;

public final class VlanConfigPresenter extends BasePresenter<IMinModeVlanConfigOtherFragmentView, IMinModeVlanConfigOtherFragmentModel> implements IMinModeVlanConfigOtherFragmentPresenter {

    public VlanConfigPresenter(IMinModeVlanConfigOtherFragmentView iView) {
        super(iView);
        mModel = new OtherVlanModel();
    }

    @Override
    public final void requestCreateVlan(RequestOtherUpdateVlanBean requestOtherUpdateVlanBean) {
        mModel.requestCreateVlan(requestOtherUpdateVlanBean, new CreateVlanCallback());
    }

    @Override
    public final void requestEditVlan(RequestOtherUpdateVlanBean requestOtherUpdateVlanBean) {
        // Uses a separate callback from creation so that edit outcomes reach the edit-specific
        // view methods.
        mModel.requestEditVlan(requestOtherUpdateVlanBean, new EditVlanCallback());
    }

    /**
     * The model's result is typed Object and ignored on success, so the view only learns that
     * creation finished; on failure it gets the code and description.
     */
    private final class CreateVlanCallback extends ModelCallback<Object> {

        @Override
        public final void requestFailure(int code, String des) {
            mView.requestCreateVlanFailure(code, des);
        }

        @Override
        public final void requestSuccess(Object o) {
            mView.requestCreateVlanSuccess();
        }
    }

    private final class EditVlanCallback extends ModelCallback<Object> {

        @Override
        public final void requestFailure(int code, String des) {
            mView.requestEditVlanFailure(code, des);
        }

        @Override
        public final void requestSuccess(Object o) {
            mView.requestEditVlanSuccess();
        }
    }


}
