/*
 * Relays the result of the shop device lookup by serial number to the version upgrade view: the
 * DeviceInfoBean on success, or the code and message unchanged on failure.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVersionUpgradeFragmentView;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.model.device_monitor.IVersionUpgradeFragmentModel;

public final class DeviceBySnOfShopCallback extends BasePresenter<IVersionUpgradeFragmentView,
    IVersionUpgradeFragmentModel>.ModelCallback<DeviceInfoBean> {
    private final VersionUpgradePresenter presenter;


    public DeviceBySnOfShopCallback(VersionUpgradePresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so this qualified super call makes the
        // given presenter the enclosing instance before the field is stored.
        presenter.super();
        this.presenter = presenter;
    }


    @Override
    public void requestSuccess(DeviceInfoBean deviceInfoBean) {
        ((IVersionUpgradeFragmentView) VersionUpgradePresenter.viewForDeviceBySnOfShopSuccess(presenter))
                .getDeviceBySnOfShopSuccess(deviceInfoBean);
    }


    @Override
    public void requestFailure(int code, String msg) {
        ((IVersionUpgradeFragmentView) VersionUpgradePresenter.viewForDeviceBySnOfShopFailure(presenter))
                .getDeviceBySnOfShopFailure(code, msg);
    }
}
