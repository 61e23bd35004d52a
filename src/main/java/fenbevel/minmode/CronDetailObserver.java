/*
 * Fills the schedule times for the AP down-light fragment, reached through the owning
 * ApDownLightCronObserver. With a zero code and data, the open and close times go into the start
 * and end views and also into savedStartTime and savedEndTime, so the shown and saved values
 * match. Nothing is done once the fragment view is destroyed.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeAPDownLightFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.RequestSwitchCronTask;

public final class CronDetailObserver extends HttpObserverImpl {

    public final ApDownLightCronObserver owner;

    public CronDetailObserver(ApDownLightCronObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable e) {
        // Errors go only to the base handler, and the time views keep their current text.
        super.onError(e);
    }

    @Override
    public void onNext(Object value) {
        BaseJsonResponse response = (BaseJsonResponse) value;
        if (MinModeAPDownLightFragment.isFragmentViewDestroyed(owner.fragment)) {
            return;
        }
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                owner.fragment.startTimeView.setText(((RequestSwitchCronTask) response.getData()).getOpenTime());
                owner.fragment.savedStartTime = ((RequestSwitchCronTask) response.getData()).getOpenTime();
                owner.fragment.endTimeView.setText(((RequestSwitchCronTask) response.getData()).getCloseTime());
                owner.fragment.savedEndTime = ((RequestSwitchCronTask) response.getData()).getCloseTime();
            }
        }
    }
}
