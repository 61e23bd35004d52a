/*
 * Delivers the VLAN list for a switch to the VLAN management view. On success it forwards the List
 * of VlanInfoBean; on failure it forwards the status code and error message.
 */
package fenbevel.monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.monitor_ssw.ISSWVlanManageFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.model.monitor_ssw.ISSWVlanManageFragmentModel;

import java.util.List;

/**
 * 获取VLAN列表的回调。
 */

public final class VlanListCallback extends BasePresenter<ISSWVlanManageFragmentView, ISSWVlanManageFragmentModel>.ModelCallback<List<VlanInfoBean>> {

    private final SswVlanManagePresenter presenter;

    public VlanListCallback(SswVlanManagePresenter presenter) {
        // The qualified super call binds this inner ModelCallback to the presenter, as the inner
        // class requires.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public final void requestFailure(int status, String errorMsg) {
        ((ISSWVlanManageFragmentView) SswVlanManagePresenter.viewOf(presenter)).getSwitchVlanListFailure(status, errorMsg);
    }

    /**
     * The list goes to the view as received, with no sorting, filtering or null check.
     */
    @Override
    public final void requestSuccess(List<VlanInfoBean> vlanInfoBeen) {
        ((ISSWVlanManageFragmentView) SswVlanManagePresenter.viewOf(presenter)).getSwitchVlanListSuccess(vlanInfoBeen);
    }
}
