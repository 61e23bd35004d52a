/*
 * Presenter for the MSP operator management screen. Each public request is passed to an
 * MspManageModel that the constructor creates, together with a new callback from this package.
 * Each callback holds this presenter and reports success or failure through one of the
 * package-private view getters. All of those getters return the same inherited mView.
 */
package fenbevel.msp2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.msp.IMspManageFragmentView;
import com.h3c.oasis.other.model.msp.IMspManageFragmentModel;
import com.h3c.oasis.other.presenter.msp.IMspManageFragmentPresenter;

import fenbevel.tenantauthorize.MspManageModel;

/**
 * MspManagePresenter
 *
 * Msp运营商管理Presenter
 */

public final class MspManagePresenter extends BasePresenter<IMspManageFragmentView, IMspManageFragmentModel> implements IMspManageFragmentPresenter {

    public MspManagePresenter(IMspManageFragmentView view) {
        super(view);

        // mModel is inherited and is set only here, after super(view). Every request method below
        // dereferences it.
        mModel = new MspManageModel();
    }

    // 供同包回调访问视图
    IMspManageFragmentView getCheckMspSuccessView() {
        return mView;
    }

    IMspManageFragmentView getCheckMspFailureView() {
        return mView;
    }

    IMspManageFragmentView getTenantListSuccessView() {
        return mView;
    }

    IMspManageFragmentView getTenantListFailureView() {
        return mView;
    }

    IMspManageFragmentView getChangeTenantSuccessView() {
        return mView;
    }

    IMspManageFragmentView getChangeTenantFailureView() {
        return mView;
    }

    @Override
    public void userLogout() {
        mModel.userLogout();
    }

    @Override
    public void checkCurrUserIsMsp() {
        // Each call builds its own callback, and that callback holds nothing but the presenter, so
        // separate requests share no state.
        mModel.checkCurrUserIsMsp(new CheckMspCallback(this));
    }

    @Override
    public void getMspTenantListDetailInfo() {
        mModel.getMspTenantListDetailInfo(new TenantListCallback(this));
    }

    @Override
    public void changeMspManageTenant(String tenantId) {
        mModel.changeMspManageTenant(tenantId, new ChangeTenantCallback(this));
    }

}
