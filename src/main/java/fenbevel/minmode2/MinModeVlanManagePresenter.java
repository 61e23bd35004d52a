/*
 * Routes VLAN management requests for three device kinds, an "other" device, a cloud gateway (CG)
 * and a switch, to a MinModeVlanManageModel. Each method forwards its arguments untouched and
 * attaches a new callback of a matching type. That callback later calls the paired success or
 * failure method on this presenter's view, reaching it through fragmentView(). The presenter keeps
 * no per-request state, so several requests may be in flight and each answers on its own callback.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeVlanManageFragmentView;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestOtherDeleteVlanBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanManageFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeVlanManageFragmentPresenter;

import fenbevel.minmode.model.MinModeVlanManageModel;

public final class MinModeVlanManagePresenter
        extends BasePresenter<IMinModeVlanManageFragmentView, IMinModeVlanManageFragmentModel>
        implements IMinModeVlanManageFragmentPresenter {


    public MinModeVlanManagePresenter(IMinModeVlanManageFragmentView view) {
        super(view);
        // mModel is set only here, and every forwarding method below uses it, so it must be
        // assigned before any request is made.
        mModel = new MinModeVlanManageModel();
    }

    // Lets the callbacks in this package reach the protected view.
    IMinModeVlanManageFragmentView fragmentView() {
        return mView;
    }

    @Override
    public void checkOtherIsSupport(ShopInfoBean shopInfoBean, DeviceInfoBean otherDeviceInfo) {
        mModel.checkOtherIsSupport(shopInfoBean, otherDeviceInfo, new CheckOtherSupportCallback(this));
    }

    @Override
    public void getOtherVlanList(ShopInfoBean shopInfoBean, DeviceInfoBean otherDeviceInfo) {
        mModel.getOtherVlanList(shopInfoBean, otherDeviceInfo, new OtherVlanListCallback(this));
    }

    @Override
    public void deleteOtherVlan(RequestOtherDeleteVlanBean otherDeleteVlanBean) {
        mModel.deleteOtherVlan(otherDeleteVlanBean, new DeleteOtherVlanCallback(this));
    }

    @Override
    public void getCGVlanList(DeviceInfoBean cgDevice) {
        mModel.getCGVlanList(cgDevice, new CgVlanListCallback(this));
    }

    @Override
    public void deleteCGVlan(DeviceInfoBean cloudGatewayDeviceInfo, String vlanId) {
        mModel.deleteCGVlan(cloudGatewayDeviceInfo, vlanId, new DeleteCgVlanCallback(this));
    }

    @Override
    public void getSwitchSupportVersion(long shopId, String shopName, String sn, String service) {
        // shopName and service go only to the model; the callback receives nothing but the
        // presenter.
        mModel.getSwitchSupportVersion(shopId, shopName, sn, service, new SwitchSupportVersionCallback(this));
    }

    @Override
    public void getSwitchVlanList(long shopId, String sn) {
        mModel.getSwitchVlanList(shopId, sn, new SwitchVlanListCallback(this));
    }

    @Override
    public void createSwitchVlan(long shopId, String sn, String vlanIds) {
        // vlanIds is forwarded as one string, with no parsing or checking here.
        mModel.createSwitchVlan(shopId, sn, vlanIds, new AddSwitchVlanCallback(this));
    }

    @Override
    public void deleteSwitchVlan(long shopId, String sn, String vlanIds) {
        mModel.deleteSwitchVlan(shopId, sn, vlanIds, new DeleteSwitchVlanCallback(this));
    }
}
