/*
 * Handles a validation reply whose data is a list of ResponseValidate entries, looking for the
 * entry whose serial matches this observer's sn. A match schedules a result task with -1 and a
 * bound-to-account dialog after one second. A non-zero code, null or empty data, no match, or a
 * transport error all end in an oasis_get_failure notice through checkNetworkForInit. Each
 * callback returns early when the fragment's view check reports true.
 */
package fenbevel.home2;

import android.os.Handler;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.MinModeHomeFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.min_mode.ResponseValidate;

import java.util.List;

public final class ValidateDeviceObserver extends HttpObserverImpl {
    public final MinModeHomeFragment fragment;
    public final String sn;

    public ValidateDeviceObserver(MinModeHomeFragment fragment, String sn) {
        this.fragment = fragment;
        this.sn = sn;
    }

    @Override
    public final void onError(Throwable error) {
        if (MinModeHomeFragment.isViewEnded(this.fragment)) {
            return;
        }
        MinModeHomeFragment.checkNetworkForInit(this.fragment, R.string.oasis_get_failure);
    }

    @Override
    public final void onNext(Object o) {
        BaseJsonResponse response = (BaseJsonResponse) o;
        if (MinModeHomeFragment.isViewUnbound(this.fragment)) {
            return;
        }
        // Data is read as a raw List with each element cast to ResponseValidate. Comparison
        // ignores case, so devSn AB12 matches sn ab12, and the first match ends the loop.
        if (response.getCode() == 0 && response.getData() != null && ((List) response.getData()).size() > 0) {
            boolean isBound = false;
            for (int i = 0; i < ((List) response.getData()).size(); i++) {
                ResponseValidate validate = (ResponseValidate) ((List) response.getData()).get(i);
                if (validate.getDevSn().equalsIgnoreCase(this.sn)) {
                    isBound = true;
                    new Handler().postDelayed(
                            new MinModeResultTask(this.fragment, -1), 1000);
                    new Handler().postDelayed(new ShowValidateBoundDialogTask(this, validate), 1000);
                    break;
                }
            }
            // Unlike QueryDeviceObserver, a miss here does not request verification; it reports
            // failure just as a bad code would.
            if (!isBound) {
                MinModeHomeFragment.checkNetworkForInit(this.fragment, R.string.oasis_get_failure);
            }
        } else {
            MinModeHomeFragment.checkNetworkForInit(this.fragment, R.string.oasis_get_failure);
        }
    }
}
