/*
 * Handles the reply to a device lookup by serial number, started from AddDeviceObserver's code 3
 * branch. A listed device whose serial matches leads to a scheduled result task and a
 * bound-to-account dialog. No entries or no match lead to requestVerifiedEquipment. A non-zero
 * code or a transport error shows an oasis_get_failure notice. Each callback returns early when
 * the fragment's view check reports true.
 */
package fenbevel.home2;

import android.os.Handler;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.MinModeHomeFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.response.shop_manage.ResponseDevList;
import com.h3c.oasis.other.domain.response.shop_manage.ResponseShopIdShopName;

public final class QueryDeviceObserver extends HttpObserverImpl {
    public final MinModeHomeFragment fragment;
    public final String sn;

    public QueryDeviceObserver(MinModeHomeFragment fragment, String sn) {
        this.fragment = fragment;
        this.sn = sn;
    }

    @Override
    public final void onError(Throwable error) {
        if (MinModeHomeFragment.isViewDisposed(this.fragment)) {
            return;
        }
        MinModeHomeFragment.checkNetworkForInit(this.fragment, R.string.oasis_get_failure);
    }

    @Override
    public final void onNext(Object o) {
        BaseJsonResponse response = (BaseJsonResponse) o;
        if (MinModeHomeFragment.isViewRemoved(this.fragment)) {
            return;
        }
        if (response.getCode() == 0) {
            if (response.getData() != null
                    && ((ResponseDevList) response.getData()).getData() != null
                    && ((ResponseDevList) response.getData()).getData().size() > 0) {
                // Matching ignores case, so an entry with devSn AB12 matches a requested sn of
                // ab12. Only the first match counts, and the loop breaks, so at most one result
                // task and one dialog are scheduled.
                boolean isBound = false;
                for (int i = 0; i < ((ResponseDevList) response.getData()).getData().size(); i++) {
                    ResponseShopIdShopName shop = ((ResponseDevList) response.getData()).getData()
                            .get(i);
                    if (shop.getDevSn().equalsIgnoreCase(this.sn)) {
                        isBound = true;
                        // Both tasks use a 1000 ms delay on the calling thread's looper, so the
                        // result task runs first and then the dialog.
                        new Handler().postDelayed(
                                new MinModeResultTask(this.fragment, -1), 1000);
                        new Handler().postDelayed(new ShowShopBoundDialogTask(this, shop), 1000);
                        break;
                    }
                }
                if (!isBound) {
                    // Reached when the list is non-empty but nothing matches; the else below
                    // covers a null or empty list, and both go the same way.
                    MinModeHomeFragment.requestVerifiedEquipment(this.fragment,this.sn);
                }
            } else {
                MinModeHomeFragment.requestVerifiedEquipment(this.fragment,this.sn);
            }
        } else {
            MinModeHomeFragment.checkNetworkForInit(this.fragment, R.string.oasis_get_failure);
        }
    }
}
