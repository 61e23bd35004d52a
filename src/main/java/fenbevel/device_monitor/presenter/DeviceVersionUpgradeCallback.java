/*
 * Reports the outcome of starting a device version upgrade to the version upgrade view: the
 * Integer returned by the model on success, or the error code and message on failure.
 */
package fenbevel.device_monitor.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.device_monitor.IVersionUpgradeFragmentView;
import com.h3c.oasis.other.model.device_monitor.IVersionUpgradeFragmentModel;

public final class DeviceVersionUpgradeCallback extends BasePresenter<IVersionUpgradeFragmentView,
    IVersionUpgradeFragmentModel>.ModelCallback<Integer> {

    /**
     * Kept so that, when the reply arrives later, the callback can reach the presenter's view
     * through the static accessors.
     */
    private final VersionUpgradePresenter presenter;


    public DeviceVersionUpgradeCallback(VersionUpgradePresenter presenter) {
        presenter.super();
        this.presenter = presenter;
    }


    @Override
    public void requestSuccess(Integer integer) {
        ((IVersionUpgradeFragmentView) VersionUpgradePresenter.viewForVersionUpgradeSuccess(presenter))
                .deviceVersionUpgradeSuccess(integer);
    }


    @Override
    public void requestFailure(int code, String msg) {
        ((IVersionUpgradeFragmentView) VersionUpgradePresenter.viewForVersionUpgradeFailure(presenter))
                .deviceVersionUpgradeFailure(code, msg);
    }

}
