/*
 * Polls for device discovery results on each timer tick by asking the import fragment's presenter,
 * using the fragment's shop id.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.ImportDeviceFragment;
import com.h3c.oasis.other.presenter.min_mode.IImportDeviceFragmentPresenter;

import java.util.TimerTask;

public final class DiscoveryTimerTask extends TimerTask {

    private final ImportDeviceFragment fragment;

    public DiscoveryTimerTask(ImportDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // java.util.Timer runs this on its own background thread; when isViewDestroyed reports
        // true, the tick does nothing.
        if (ImportDeviceFragment.isViewDestroyed(fragment)) {
            return;
        }

        IImportDeviceFragmentPresenter presenter = ImportDeviceFragment.getFragmentPresenter(fragment);
        // 设备发现轮询
        presenter.requestDiscoveringResult(fragment.shopInfo.getShopId());
    }
}
