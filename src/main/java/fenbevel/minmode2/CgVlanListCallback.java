/*
 * Hands the cloud gateway VLAN list from the model to the presenter's view as received, or
 * forwards the failure code and message instead.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanManageFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanManageFragmentModel;

import java.util.List;

public final class CgVlanListCallback
        extends BasePresenter<IMinModeVlanManageFragmentView, IMinModeVlanManageFragmentModel>.ModelCallback<List<VlanInfoBean>> {

    private final MinModeVlanManagePresenter presenter;

    public CgVlanListCallback(MinModeVlanManagePresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so this qualified call must supply the
        // presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<VlanInfoBean> info) {
        presenter.fragmentView().getCGVlanListSuccess(info);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.fragmentView().getCGVlanListFailure(code, msg);
    }
}
