/*
 * Forwards the disk info reply for a device to the version upgrade view, handing over the
 * DeviceDiskInfoBean on success and the error code and message on failure.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVersionUpgradeFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceDiskInfoBean;
import com.h3c.oasis.other.model.device_monitor.IVersionUpgradeFragmentModel;

public final class DeviceDiskInfoCallback extends BasePresenter<IVersionUpgradeFragmentView,
    IVersionUpgradeFragmentModel>.ModelCallback<DeviceDiskInfoBean> {
    private final VersionUpgradePresenter presenter;


    public DeviceDiskInfoCallback(VersionUpgradePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }


    /**
     * The accessor returns only IBaseView, so the cast is needed to reach the upgrade view
     * methods; a view of any other type would throw ClassCastException here.
     */
    @Override
    public void requestSuccess(DeviceDiskInfoBean deviceDiskInfoBean) {
        ((IVersionUpgradeFragmentView) VersionUpgradePresenter.viewForDeviceDiskInfoSuccess(presenter))
                .getDeviceDiskInfoSuccess(deviceDiskInfoBean);
    }


    @Override
    public void requestFailure(int code, String msg) {
        ((IVersionUpgradeFragmentView) VersionUpgradePresenter.viewForDeviceDiskInfoFailure(presenter))
                .getDeviceDiskInfoFailure(code, msg);
    }
}
