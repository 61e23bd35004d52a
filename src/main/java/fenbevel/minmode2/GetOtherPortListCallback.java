/*
 * Hands the interface list fetched for another device to the view, or the failure code and message
 * if the fetch fails.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModePortManageFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.model.min_mode.IMinModePortManageFragmentModel;

import java.util.List;

final class GetOtherPortListCallback
        extends BasePresenter<IMinModePortManageFragmentView, IMinModePortManageFragmentModel>.ModelCallback<List<InterfaceManageBean>> {

    /**
     * Kept only to look up the view when a result arrives.
     */
    private final MinModePortManagePresenter presenter;

    GetOtherPortListCallback(MinModePortManagePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestFailure(int code, String message) {
        ((IMinModePortManageFragmentView) presenter.viewForGetOtherPortListFailure(presenter)).getOtherPortListFailure(code, message);
    }

    /**
     * The list is passed on as received, with no copying, filtering or null check, so an empty or
     * null list reaches the view unchanged.
     */
    @Override
    public void requestSuccess(List<InterfaceManageBean> interfaceManageBeans) {
        ((IMinModePortManageFragmentView) presenter.viewForGetOtherPortListSuccess(presenter)).getOtherPortListSuccess(interfaceManageBeans);
    }
}
