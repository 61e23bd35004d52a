/*
 * Observer passed by updateEngineeringUser that only writes each response to the debug log under
 * TAG.
 */
package fenbevel.login;

import android.util.Log;

import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class LogHttpObserver extends HttpObserverImpl {
    @Override
    public final void onNext(Object objectjsonResponse) {
        // The cast assumes every item is a BaseJsonResponse; any other type throws
        // ClassCastException.
        BaseJsonResponse response = (BaseJsonResponse) objectjsonResponse;
        Log.d("TAG", "onNext: " + response);
    }
}
