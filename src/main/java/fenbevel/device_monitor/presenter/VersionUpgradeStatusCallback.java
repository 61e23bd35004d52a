/*
 * Delivers the upgrade progress reply for a device to the version upgrade view, with no filtering
 * or conversion: the VersionUpgradeStatus on success, or the code and message on failure.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVersionUpgradeFragmentView;
import com.h3c.oasis.other.domain.response.device_monitor.VersionUpgradeStatus;
import com.h3c.oasis.other.model.device_monitor.IVersionUpgradeFragmentModel;

public final class VersionUpgradeStatusCallback extends BasePresenter<IVersionUpgradeFragmentView,
    IVersionUpgradeFragmentModel>.ModelCallback<VersionUpgradeStatus> {
    private final VersionUpgradePresenter presenter;

    public VersionUpgradeStatusCallback(VersionUpgradePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }


    /**
     * Each requestDeviceVersionUpgradeStatus call creates its own instance, so repeated status
     * requests each end in a separate call here.
     */
    @Override
    public void requestSuccess(VersionUpgradeStatus versionUpgradeStatus) {
        ((IVersionUpgradeFragmentView) VersionUpgradePresenter.viewForUpgradeStatusSuccess(presenter))
                .getDeviceVersionUpgradeStatusSuccess(versionUpgradeStatus);
    }


    @Override
    public void requestFailure(int code, String msg) {
        ((IVersionUpgradeFragmentView) VersionUpgradePresenter.viewForUpgradeStatusFailure(presenter))
                .getDeviceVersionUpgradeStatusFailure(code, msg);
    }
}
