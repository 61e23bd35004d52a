/*
 * Drives the MSP management screen through an MspManageModel created in the constructor. Each
 * request method forwards its arguments to the model with a new callback of its own type, and that
 * callback chooses which success or failure method of the view is called. userLogout is the only
 * request made without a callback, so nothing from it is reported back to the view. viewOf is how
 * the callbacks reach the protected view.
 */
package fenbevel.tenant_manage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.tools.tenant_manage.INewMspManageFragmentView;
import com.h3c.oasis.other.model.tenant_manage.INewMspManageFragmentModel;
import com.h3c.oasis.other.presenter.tenant_manage.INewMspManageFragmentPresenter;

import fenbevel.msp.MspManageModel;

public final class NewMspManagePresenter
        extends BasePresenter<INewMspManageFragmentView, INewMspManageFragmentModel>
        implements INewMspManageFragmentPresenter {
    public NewMspManagePresenter(INewMspManageFragmentView view) {
        super(view);
        mModel = new MspManageModel();
    }

    // Lets the callbacks reach the protected view.
    static INewMspManageFragmentView viewOf(NewMspManagePresenter presenter) {
        return presenter.mView;
    }

    @Override
    public final void userLogout() {
        mModel.userLogout();
    }

    @Override
    public final void checkCurrUserIsMsp() {
        mModel.checkCurrUserIsMsp(new CheckMspCallback(this));
    }

    @Override
    public final void getMspManageTenantList() {
        mModel.getMspManageTenantList(new ManageTenantListCallback(this));
    }

    @Override
    public final void getMspApplyTenantList() {
        mModel.getMspApplyTenantList(new ApplyTenantListCallback(this));
    }

    @Override
    public final void changeMspManageTenant(String tenantId) {
        // The tenant id goes to the model as given, and on success ChangeTenantCallback passes the
        // returned TenantUserInfoBean to the view.
        mModel.changeMspManageTenant(tenantId, new ChangeTenantCallback(this));
    }

    @Override
    public final void agreeTenantAuthorize(int userGroupId) {
        mModel.agreeTenantAuthorize(userGroupId, new AgreeTenantCallback(this));
    }

    @Override
    public final void refuseTenantAuthorize(String refuseReason, int userGroupId) {
        mModel.refuseTenantAuthorize(refuseReason, userGroupId, new RefuseTenantCallback(this));
    }
}
