/*
 * Passes the activity's disposable field, which SaveBitmapWork fills through cancel, to
 * RxUtiles.clear every time the dialog this listener is attached to is dismissed.
 */
package fenbevel.wificheck;

import android.content.DialogInterface;

import com.h3c.oasis.other.activity.fragment.wifi.wifiCheck.WifiCheckRunActivity;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

public final class DismissDisposableClearer implements DialogInterface.OnDismissListener {
    public final WifiCheckRunActivity activity;

    public DismissDisposableClearer(WifiCheckRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        RxUtiles.clear(activity.rxDisposable);
    }
}
