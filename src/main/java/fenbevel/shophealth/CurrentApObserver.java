/*
 * Handles the reply to a current-AP request for a region fragment. The AP list layout is shown
 * only when the call succeeds with a non-empty list, and that result is then stored on the
 * fragment. On error, only the fragment's progress HUD is dismissed; onNext never touches the HUD.
 */
package fenbevel.shophealth;

import android.view.View;

import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ResponseCurrentAp;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

public final class CurrentApObserver extends HttpObserverImpl {

    public final ShopHealthManageRegionFragment regionFragment;

    public CurrentApObserver(final ShopHealthManageRegionFragment regionFragment) {
        this.regionFragment = regionFragment;
    }

    @Override
    public final void onError(final Throwable throwable) {
        ProgressUtil.hudDismiss(regionFragment.progressHud);
    }

    @Override
    public final void onNext(final Object o) {

        final BaseJsonResponse response = (BaseJsonResponse) o;

        // The weak-signal bean is cleared on every reply, before the code is checked, so a failed
        // or empty reply also drops it.
        regionFragment.weakSignalBean = null;

        if (response.getCode() == 0) {
            final ResponseCurrentAp info = (ResponseCurrentAp) response.getData();
            if (info.getApList() != null && info.getApList().size() > 0) {
                regionFragment.apListLayout.setVisibility(View.VISIBLE);
                // currentApResponse is replaced only for a non-empty list. On an empty list or a
                // failure the old value stays while the layout is hidden.
                regionFragment.currentApResponse = info;
            } else {
                regionFragment.apListLayout.setVisibility(View.GONE);
            }
        } else {
            regionFragment.apListLayout.setVisibility(View.GONE);
        }
    }
}
