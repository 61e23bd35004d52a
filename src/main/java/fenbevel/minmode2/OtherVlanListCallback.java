/*
 * Passes the VLAN list fetched for an "other" device to the presenter's view unchanged, or
 * forwards the failure code and message. It holds no state apart from the presenter it reports to.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanManageFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanManageFragmentModel;

import java.util.List;

public final class OtherVlanListCallback
        extends BasePresenter<IMinModeVlanManageFragmentView, IMinModeVlanManageFragmentModel>.ModelCallback<List<VlanInfoBean>> {

    private final MinModeVlanManagePresenter presenter;

    public OtherVlanListCallback(MinModeVlanManagePresenter presenter) {
        // Needed because ModelCallback is an inner class, so the presenter must become its
        // enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(List<VlanInfoBean> info) {
        presenter.fragmentView().getOtherVlanListSuccess(info);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.fragmentView().getOtherVlanListFailure(code, msg);
    }
}
