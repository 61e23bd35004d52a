/*
 * Receives the reply to a request for one device and records a reason for it on a
 * MinModeEquipmentRecoveredFragment. The error path and the response path both store a reason and
 * then call onPendingCountDecremented, so each ends in one decrement. If the fragment is already
 * gone, nothing is recorded or counted.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeEquipmentRecoveredFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningDevice;

/**
 * 开启重建回调
 */
public final class EquipmentRecoveredObserver extends HttpObserverImpl {

    public final MinModeEquipmentRecoveredFragment fragment;
    /**
     * The device whose reason is updated; one observer serves one device.
     */
    public final XiaobeiOpeningDevice device;

    public EquipmentRecoveredObserver(MinModeEquipmentRecoveredFragment fragment,
                                      XiaobeiOpeningDevice device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void onError(Throwable error) {
        if (MinModeEquipmentRecoveredFragment.isFragmentDestroyed(fragment)) {
            return;
        }
        // Base-class error handling runs first, then the throwable's message becomes the device's
        // reason, which is null if the throwable carries none.
        super.onError(error);
        fragment.updateDeviceReason(device, error.getMessage());
        MinModeEquipmentRecoveredFragment.onPendingCountDecremented(fragment);
    }

    @Override
    public void onNext(Object o) {
        BaseResponse response = (BaseResponse) o;
        if (MinModeEquipmentRecoveredFragment.isViewDestroyed(fragment)) {
            return;
        }
        // Codes 0 and 20 both count as success and store the literal reason "success"; any other
        // code stores the server's message.
        if (response.getCode() == 0 || response.getCode() == 20) {
            MinModeEquipmentRecoveredFragment.updateReasonOf(fragment, device, "success");
        } else {
            MinModeEquipmentRecoveredFragment.updateReasonOf(fragment, device, response.getMessage());
        }
        MinModeEquipmentRecoveredFragment.onPendingCountDecremented(fragment);
    }
}
