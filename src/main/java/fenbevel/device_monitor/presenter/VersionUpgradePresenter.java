/*
 * Connects the version upgrade view to VersionUpgradeModel. Each of the five request methods
 * passes its arguments straight to the model, together with a new callback bound to this
 * presenter. That callback later reports success or failure back to the view through one of the
 * static accessors below. The presenter keeps no request state of its own. It enforces no order
 * between looking up the device, reading disk info, checking the branch, starting the upgrade and
 * asking for its status, so calling any of them twice just starts two independent requests.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVersionUpgradeFragmentView;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceVersionUpgradeRequest;
import com.h3c.oasis.other.model.device_monitor.IVersionUpgradeFragmentModel;
import com.h3c.oasis.other.presenter.device_monitor.IVersionUpgradeFragmentPresenter;

import fenbevel.device_monitor.VersionUpgradeModel;

public final class VersionUpgradePresenter extends BasePresenter<IVersionUpgradeFragmentView, IVersionUpgradeFragmentModel> implements IVersionUpgradeFragmentPresenter {
    public VersionUpgradePresenter(IVersionUpgradeFragmentView mView) {
        super(mView);
        // The model is fixed here rather than passed in, so every instance uses its own
        // VersionUpgradeModel. It is assigned after super(mView), so it is set before any request
        // method can run.
        this.mModel = new VersionUpgradeModel();
    }

    // Static view accessors used by the callback classes.
    public static IBaseView viewForDeviceBySnOfShopSuccess(VersionUpgradePresenter presenter) {
        // Each accessor reads mView when the callback fires, not when the request was made, so a
        // late reply reaches whatever view the presenter holds at that moment.
        return presenter.mView;
    }

    public static IBaseView viewForDeviceBySnOfShopFailure(VersionUpgradePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForDeviceDiskInfoSuccess(VersionUpgradePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForDeviceDiskInfoFailure(VersionUpgradePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForJudgeCrossBranchSuccess(VersionUpgradePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForJudgeCrossBranchFailure(VersionUpgradePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForVersionUpgradeSuccess(VersionUpgradePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForVersionUpgradeFailure(VersionUpgradePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForUpgradeStatusSuccess(VersionUpgradePresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView viewForUpgradeStatusFailure(VersionUpgradePresenter presenter) {
        return presenter.mView;
    }


    @Override
    public void initDeviceBySnOfShop(long id, String sn) {
        mModel.getDeviceBySnOfShop(id, sn, new DeviceBySnOfShopCallback(this));
    }


    @Override
    public void requestDeviceVersionUpgrade(DeviceVersionUpgradeRequest deviceVersionUpgradeRequest) {
        mModel.deviceVersionUpgrade(deviceVersionUpgradeRequest, new DeviceVersionUpgradeCallback(this));
    }


    @Override
    public void requestDeviceVersionUpgradeStatus(String sn) {
        mModel.getDeviceVersionUpgradeStatus(sn, new VersionUpgradeStatusCallback(this));
    }


    @Override
    public void initDeviceDiskInfo(String sn) {
        mModel.getDeviceDiskInfo(sn, new DeviceDiskInfoCallback(this));
    }


    @Override
    public void judgeCrossBranch(String sn, String oldversion, String newversion) {
        mModel.judgeCrossBranch(sn, oldversion, newversion, new JudgeCrossBranchCallback(this));
    }
}
