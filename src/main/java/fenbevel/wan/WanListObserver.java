/*
 * Hands each WAN policy response, with the list fixed at construction, to the multiple-WAN
 * fragment; on error, base handling runs and the fragment then checks the network and retries.
 */
package fenbevel.wan;

import com.h3c.oasis.other.activity.fragment.monitor_ur.URMultipleWanFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

import java.util.List;

public final class WanListObserver extends HttpObserverImpl {
    public final URMultipleWanFragment fragment;
    /**
     * The same raw list goes unchanged to handleWanPolicyResponse with every response.
     */
    public final List wanList;

    public WanListObserver(URMultipleWanFragment fragment, List wanList) {
        this.fragment = fragment;
        this.wanList = wanList;
    }

    @Override
    public void onError(Throwable e) {
        // Base error handling runs first, and the retry check follows it.
        super.onError(e);
        URMultipleWanFragment.checkNetworkAndRetry(fragment);
    }

    @Override
    public void onNext(Object value) {
        BaseJsonResponse response = (BaseJsonResponse) value;
        URMultipleWanFragment.handleWanPolicyResponse(fragment, response, wanList);
    }
}
