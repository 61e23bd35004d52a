/*
 * Handles the server reply to an add-device request for one serial number on the home fragment.
 * Every reply code except 3 schedules follow-up work on the calling thread's looper after one
 * second. Code 3 instead starts a device query, whose reply QueryDeviceObserver handles with the
 * same fragment and serial. Each callback first runs a static view check on the fragment and
 * returns early when it reports true.
 */
package fenbevel.home2;

import android.os.Handler;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.MinModeHomeFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;

public final class AddDeviceObserver extends HttpObserverImpl {
    public final MinModeHomeFragment fragment;
    public final String sn;

    public AddDeviceObserver(MinModeHomeFragment fragment, String sn) {
        this.fragment = fragment;
        this.sn = sn;
    }

    @Override
    public final void onError(Throwable error) {
        // The base handling runs before the view check, so it sees every error even when the
        // fragment's view is gone.
        super.onError(error);
        if (MinModeHomeFragment.isViewClosed(this.fragment)) {
            return;
        }
        MinModeHomeFragment.checkNetworkForInit(this.fragment, R.string.check_failed);
    }

    @Override
    public final void onNext(Object s) {
        BaseJsonResponse response = (BaseJsonResponse) s;
        if (MinModeHomeFragment.isViewTornDown(this.fragment)) {
            return;
        }
        switch (response.getCode()) {
            case 0:
            case 1:
                // Codes 0 and 1 share this branch: after 1000 ms, ScanOpeningTask runs with the
                // serial number.
                new Handler().postDelayed(new ScanOpeningTask(this.fragment, this.sn), 1000);
                break;
            case 2:
                // Codes 2, 4 and any other value each post a MinModeResultTask with -1 and a
                // message dialog, both with a 1000 ms delay on the same looper. The result task
                // therefore runs before the dialog, and only the message resource differs between
                // branches.
                new Handler().postDelayed(
                        new MinModeResultTask(this.fragment, -1), 1000);
                new Handler().postDelayed(new ShowMessageTask(this,
                        R.string.oasis_added_other_user), 1000);
                break;
            case 3:
                EngineeringMethods.queryDeviceBySn(this.sn, new QueryDeviceObserver(this.fragment, this.sn));
                break;
            case 4:
                new Handler().postDelayed(
                        new MinModeResultTask(this.fragment, -1), 1000);
                new Handler().postDelayed(new ShowMessageTask(this,
                        R.string.oasis_added_master_user), 1000);
                break;
            default:
                new Handler().postDelayed(
                        new MinModeResultTask(this.fragment, -1), 1000);
                new Handler().postDelayed(new ShowMessageTask(this,
                        R.string.oasis_added_need_verified_list), 1000);
                break;
        }
    }
}
