/*
 * Delivers the switch VLAN list to the presenter's view as received, or forwards the failure code
 * and message. The shop id and switch serial used for the request are not stored here.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanManageFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanManageFragmentModel;

import java.util.List;

public final class SwitchVlanListCallback
        extends BasePresenter<IMinModeVlanManageFragmentView, IMinModeVlanManageFragmentModel>.ModelCallback<List<VlanInfoBean>> {

    private final MinModeVlanManagePresenter presenter;

    public SwitchVlanListCallback(MinModeVlanManagePresenter presenter) {
        // Qualified superclass call that binds the presenter as the enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<VlanInfoBean> info) {
        presenter.fragmentView().getSwitchVlanListSuccess(info);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.fragmentView().getSwitchVlanListFailure(code, msg);
    }
}
