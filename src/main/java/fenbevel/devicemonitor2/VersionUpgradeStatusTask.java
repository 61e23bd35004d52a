/*
 * Timer task that polls the version-upgrade presenter for the device's upgrade status, and does
 * nothing once the fragment's view is destroyed.
 */
package fenbevel.devicemonitor2;

import com.h3c.oasis.other.activity.fragment.device_monitor.impl.VersionUpgradeFragment;
import com.h3c.oasis.other.presenter.device_monitor.IVersionUpgradeFragmentPresenter;

import java.util.TimerTask;

/**
 * 版本升级状态请求定时器
 */

@SuppressWarnings("ALL")
public final class VersionUpgradeStatusTask extends TimerTask {

    public final VersionUpgradeFragment fragment;

    public VersionUpgradeStatusTask(VersionUpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This check keeps a timer that fires after teardown from touching deviceInfo or the
        // presenter.
        if (!VersionUpgradeFragment.isViewDestroyed(fragment)) {
            // Each live run clears awaitingUpgradeStart before sending the status request for the
            // device serial.
            fragment.awaitingUpgradeStart = false;
            ((IVersionUpgradeFragmentPresenter) VersionUpgradeFragment.getBasePresenter(fragment)).requestDeviceVersionUpgradeStatus(fragment.deviceInfo.getDevSn());
        }
    }
}
