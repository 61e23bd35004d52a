/*
 * Turns the reply to a fragment request into the fragment's waiting-device indicator. The
 * indicator is on only for a zero code with a non-empty data list, and off for any other reply or
 * an error.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeShopManageFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

import java.util.List;

public final class ShopManageObserver extends HttpObserverImpl {
    public final MinModeShopManageFragment fragment;

    public ShopManageObserver(MinModeShopManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(Throwable throwable) {
        // Ignores the result once the fragment's view is destroyed.
        if (MinModeShopManageFragment.isViewDestroyed(fragment)) {
            return;
        }

        // Here a failed request turns the indicator off, while ShopDevFilterObserver turns it on
        // for an error.
        fragment.updateWaitExcDevView(false);
    }

    @Override
    public final void onNext(Object result) {
        BaseJsonResponse resp = (BaseJsonResponse) result;
        if (MinModeShopManageFragment.isViewDestroyed(fragment)) {
            return;
        }
        MinModeShopManageFragment.updateWaitExcDevViewStatic(
                fragment, resp.getCode() == 0 && ArrayUtil.isNotEmpty((List) resp.getData()));
    }
}
