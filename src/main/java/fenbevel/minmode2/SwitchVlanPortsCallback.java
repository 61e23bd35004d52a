/*
 * Relays the outcome of a switch VLAN port lookup to the view of the presenter that created it. On
 * success the list passes through unchanged; on failure the code and message are forwarded.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanConfigSwitchFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanPortBean;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanConfigSwitchFragmentModel;

import java.util.List;

public final class SwitchVlanPortsCallback
        extends BasePresenter<IMinModeVlanConfigSwitchFragmentView, IMinModeVlanConfigSwitchFragmentModel>.ModelCallback<List<VlanPortBean>> {

    private final MinModeVlanConfigSwitchPresenter presenter;

    public SwitchVlanPortsCallback(MinModeVlanConfigSwitchPresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so this qualified call binds the
        // presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<VlanPortBean> info) {
        presenter.fragmentView().getSwitchVlanPortsSuccess(info);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.fragmentView().getSwitchVlanPortsFailure(code, msg);
    }
}
