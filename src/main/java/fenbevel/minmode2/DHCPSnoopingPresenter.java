/*
 * Drives the DHCP snooping screen. It fetches a shop's switch list and turns snooping on or off
 * for one switch or for a whole list. Each call goes to the DhcpSnoopingModel made in the
 * constructor, together with a new callback bound to this presenter. The callbacks then forward
 * each outcome to the matching success or failure method on the view.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.sw_operate.IDHCPSnoopingFragmentView;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IDHCPSnoopingFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IDHCPSnoopingFragmentPresenter;

import java.util.List;

import fenbevel.minmode.model.DhcpSnoopingModel;

public final class DHCPSnoopingPresenter extends BasePresenter<IDHCPSnoopingFragmentView, IDHCPSnoopingFragmentModel> implements IDHCPSnoopingFragmentPresenter  {
    public DHCPSnoopingPresenter(IDHCPSnoopingFragmentView mView) {
        super(mView);
        mModel = new DhcpSnoopingModel();
    }

    // Gives the callbacks in this package access to the protected view.
    static IDHCPSnoopingFragmentView getView(DHCPSnoopingPresenter presenter) {
        return presenter.mView;
    }

    @Override
    public void getSwitchListOfShop(ShopInfoBean shop) {
        mModel.getSwitchListOfShop(shop, new GetSwitchListCallback(this));
    }

    @Override
    public void changeAllDeviceDHCPSnoopingStatus(long shopId, boolean enable, List<DeviceBean> switchList) {
        // The single enable flag applies to every device in switchList. The result comes back as
        // one list through ChangeAllDeviceCallback.
        mModel.changeAllDeviceDHCPSnoopingStatus(shopId, enable, switchList, new ChangeAllDeviceCallback(this));
    }

    @Override
    public void changeDeviceDHCPSnoopingStatus(long shopId, boolean enable, DeviceBean device) {
        mModel.changeDeviceDHCPSnoopingStatus(shopId, enable, device, new ChangeDeviceCallback(this));
    }
}
