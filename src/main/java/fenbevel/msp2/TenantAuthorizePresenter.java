/*
 * Presenter for the tenant authorization screen. Each of the four public requests passes its
 * arguments to a TenantAuthorizeModel built in the constructor, along with a new callback from
 * this package. Later, that callback fetches the view through one of the package-private getters,
 * which all return the same inherited mView, and calls the matching success or failure method. The
 * constructor assigns the model before any request can be made.
 */
package fenbevel.msp2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.msp.ITenantAuthorizeFragmentView;
import com.h3c.oasis.other.model.msp.ITenantAuthorizeFragmentModel;
import com.h3c.oasis.other.presenter.msp.ITenantAuthorizeFragmentPresenter;

import fenbevel.tenantauthorize.TenantAuthorizeModel;

/**
 * TenantAuthorizePresenter
 *
 * 租户授权Presenter
 */

public final class TenantAuthorizePresenter extends BasePresenter<ITenantAuthorizeFragmentView, ITenantAuthorizeFragmentModel> implements ITenantAuthorizeFragmentPresenter {

    public TenantAuthorizePresenter(ITenantAuthorizeFragmentView view) {
        super(view);

        mModel = new TenantAuthorizeModel();
    }

    // 供同包回调访问视图
    ITenantAuthorizeFragmentView getCheckTrusteeshipSuccessView() {
        return mView;
    }

    ITenantAuthorizeFragmentView getCheckTrusteeshipFailureView() {
        return mView;
    }

    ITenantAuthorizeFragmentView getApplyAuthorizeSuccessView() {
        return mView;
    }

    ITenantAuthorizeFragmentView getApplyAuthorizeFailureView() {
        return mView;
    }

    ITenantAuthorizeFragmentView getCancelApplySuccessView() {
        return mView;
    }

    ITenantAuthorizeFragmentView getCancelApplyFailureView() {
        return mView;
    }

    ITenantAuthorizeFragmentView getCancelAuthorizeSuccessView() {
        return mView;
    }

    ITenantAuthorizeFragmentView getCancelAuthorizeFailureView() {
        return mView;
    }

    @Override
    public void checkCommonTenantTrusteeshipStatus() {
        // Each call builds its own callback holding only this presenter, so no state is shared
        // between overlapping requests.
        mModel.checkCommonTenantTrusteeshipStatus(new CheckTrusteeshipCallback(this));
    }

    @Override
    public void applyTenantAuthorize(String operatorId, String reason) {
        // operatorId and reason go to the model unchanged; nothing is validated at this level.
        mModel.applyTenantAuthorize(operatorId, reason, new ApplyAuthorizeCallback(this));
    }

    @Override
    public void cancelTenantApply(String operatorId) {
        mModel.cancelTenantAuthorize(operatorId, new CancelApplyCallback(this));
    }

    @Override
    public void cancelTenantAuthorize(String operatorId) {
        mModel.cancelTenantAuthorize(operatorId, new CancelAuthorizeCallback(this));
    }

}
