/*
 * Delivers the result of fetching a shop's switches to the DHCP snooping view. On success the
 * DeviceBean list goes on unchanged; on failure the code and message are passed to
 * getSwitchListOfShopFailure.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.sw_operate.IDHCPSnoopingFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.model.min_mode.IDHCPSnoopingFragmentModel;

import java.util.List;

final class GetSwitchListCallback extends BasePresenter<IDHCPSnoopingFragmentView, IDHCPSnoopingFragmentModel>.ModelCallback<List<DeviceBean>> {

    final DHCPSnoopingPresenter presenter;

    public GetSwitchListCallback(DHCPSnoopingPresenter p) {
        // Makes p the enclosing presenter of the inherited ModelCallback.
        p.super();
        presenter = p;
    }

    @Override
    public void requestSuccess(List<DeviceBean> data) {
        // The list is handed over exactly as the model produced it; this callback does no
        // filtering or copying.
        DHCPSnoopingPresenter.getView(presenter).getSwitchListOfShopSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        DHCPSnoopingPresenter.getView(presenter).getSwitchListOfShopFailure(code, msg);
    }
}
