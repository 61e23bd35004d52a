/*
 * Fills the tools fragment's location panel with the AP name and shop name from the located-AP
 * response. The panel is hidden on a request error, an invalid cookie, a return from login, or a
 * response without a shop name.
 */
package fenbevel.home2;

import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.main.impl.NewToolsFragment;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.LocationApInfo;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class LocationApObserver extends HttpObserverImpl {

    public final NewToolsFragment fragment;
    public LocationApObserver(NewToolsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onError(Throwable throwable) {
        this.fragment.shopNameLayout.setVisibility(View.GONE);
    }


    @Override
    public final void onNext(Object t) {
        BaseJsonResponse result = (BaseJsonResponse) t;

        // A null data object or an empty shop name hides the panel, and no text view is filled.
        if (result.getData() == null || TextUtils.isEmpty(((LocationApInfo) result.getData()).getShopName())) {
            this.fragment.shopNameLayout.setVisibility(View.GONE);
        } else {
            // An empty AP name is shown as the default_count_2 string, not left blank.
            if (TextUtils.isEmpty(((LocationApInfo) result.getData()).getApName())) {
                this.fragment.apNameView.setText(R.string.default_count_2);
            } else {
                this.fragment.apNameView.setText(((LocationApInfo) result.getData()).getApName());
            }
            if (TextUtils.isEmpty(((LocationApInfo) result.getData()).getShopName())) {
                this.fragment.shopNameView.setText(R.string.default_count_2);
            } else {
                this.fragment.shopNameView.setText(((LocationApInfo) result.getData()).getShopName());
            }
            this.fragment.shopNameLayout.setVisibility(View.VISIBLE);
            // This runs after the panel was made visible, and hides it again only when both names
            // are empty.
            if (TextUtils.isEmpty(((LocationApInfo) result.getData()).getApName()) && TextUtils.isEmpty(((LocationApInfo) result.getData()).getShopName())) {
                this.fragment.shopNameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onCookieInvalid() {
        // Hidden here just as on error, so no location is shown after the cookie becomes invalid.
        this.fragment.shopNameLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onBackLoginSuccess() {
        this.fragment.shopNameLayout.setVisibility(View.GONE);
    }
}
