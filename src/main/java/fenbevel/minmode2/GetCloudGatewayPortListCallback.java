/*
 * Routes the cloud-gateway interface list to the view, or the failure code and message on error.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortManageFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.model.min_mode.IMinModePortManageFragmentModel;

import java.util.List;

final class GetCloudGatewayPortListCallback
        extends BasePresenter<IMinModePortManageFragmentView, IMinModePortManageFragmentModel>.ModelCallback<List<InterfaceManageBean>> {
    private final MinModePortManagePresenter presenter;

    GetCloudGatewayPortListCallback(MinModePortManagePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    /**
     * Both handlers call getOtherPortListFailure and getOtherPortListSuccess rather than
     * gateway-specific view methods. The view therefore receives gateway ports through the same
     * path as other-device ports and cannot tell from the call alone which request produced them.
     */
    @Override
    public void requestFailure(int code, String message) {
        ((IMinModePortManageFragmentView) presenter.viewForGetCloudGatewayPortListFailure(presenter)).getOtherPortListFailure(code, message);
    }

    @Override
    public void requestSuccess(List<InterfaceManageBean> interfaceManageBeans) {
        ((IMinModePortManageFragmentView) presenter.viewForGetCloudGatewayPortListSuccess(presenter)).getOtherPortListSuccess(interfaceManageBeans);
    }
}
