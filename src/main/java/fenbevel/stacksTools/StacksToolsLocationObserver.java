/*
 * HTTP observer for an AP location lookup. It fills the fragment's AP name and shop name views and
 * shows or hides the layout that holds them. A response with data and a non-empty shop name shows
 * the layout. A missing shop name, an error, an invalid cookie or a return from re-login hides it.
 * Each callback first asks a fragment destroyed-view helper and returns without touching views if
 * it reports true.
 */
package fenbevel.stacksTools;

import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.LocationApInfo;
import com.h3c.oasis.other.activity.fragment.tools.StacksToolsFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class StacksToolsLocationObserver extends HttpObserverImpl {

    public final StacksToolsFragment fragment;

    public StacksToolsLocationObserver(StacksToolsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hides the layout when the session cookie is rejected, so no shop info stays on screen.
     */
    @Override
    public final void onCookieInvalid() {
        if (StacksToolsFragment.isViewDestroyedForHandler(fragment)) {
            return;
        }
        fragment.shopNameLayout.setVisibility(View.GONE);
    }

    /**
     * After logging in again, the layout is hidden rather than refilled.
     */
    @Override
    public final void onBackLoginSuccess() {
        if (StacksToolsFragment.isViewDestroyedForTimer(fragment)) {
            return;
        }
        fragment.shopNameLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onNext(Object obj) {
        BaseJsonResponse<LocationApInfo> resp = (BaseJsonResponse<LocationApInfo>) obj;
        if (StacksToolsFragment.isViewDestroyedForTouch(fragment)) {
            return;
        }
        // The layout is only filled when data is present and its shop name is non-empty. Any other
        // response hides the layout.
        if (resp.getData() != null && !TextUtils.isEmpty(resp.getData().getShopName())) {
            if (TextUtils.isEmpty(resp.getData().getApName())) {
                // An empty AP name shows the default_count_2 placeholder string instead.
                fragment.apNameView.setText(R.string.default_count_2);
            } else {
                fragment.apNameView.setText(resp.getData().getApName());
            }
            if (TextUtils.isEmpty(resp.getData().getShopName())) {
                fragment.shopNameView.setText(R.string.default_count_2);
            } else {
                fragment.shopNameView.setText(resp.getData().getShopName());
            }
            // The layout is made visible here, and the check just below can hide it again.
            fragment.shopNameLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(resp.getData().getApName()) &&
                    TextUtils.isEmpty(resp.getData().getShopName())) {
                fragment.shopNameLayout.setVisibility(View.GONE);
            }
        } else {
            fragment.shopNameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any request failure hides the layout; no error is shown to the user.
     */
    @Override
    public final void onError(Throwable e) {
        if (StacksToolsFragment.isViewDestroyed(fragment)) {
            return;
        }
        fragment.shopNameLayout.setVisibility(View.GONE);
    }
}
