/*
 * Fills the shop-name header of SpeedTestNewActivity from an AP location response. onNext writes
 * the AP and shop names into their views and shows the layout. The error, invalid-cookie and
 * back-login callbacks, and a response without a shop name, hide the layout instead. Each callback
 * first returns when the activity is destroyed, so no view of a finished activity is touched.
 */
package fenbevel.speedtest;

import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.LocationApInfo;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestNewActivity;

public final class LocationApInfoObserver extends HttpObserverImpl {
    public final SpeedTestNewActivity activity;

    public LocationApInfoObserver(SpeedTestNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(Throwable throwable) {
        if (activity.isDestroyed()) {
            return;
        }
        activity.shopNameLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNext(Object baseJsonResponse) {
        BaseJsonResponse<LocationApInfo> jsonResponse = (BaseJsonResponse<LocationApInfo>) baseJsonResponse;
        if (activity.isDestroyed()) {
            return;
        }
        // A null data object or an empty shop name hides the whole header, even when an AP name is
        // present.
        if (jsonResponse.getData() == null || TextUtils.isEmpty(jsonResponse.getData().getShopName())) {
            activity.shopNameLayout.setVisibility(View.GONE);
        } else {
            // An empty AP name falls back to the default_count_2 string, so the header shows that
            // text instead of a blank.
            if (TextUtils.isEmpty(jsonResponse.getData().getApName())) {
                activity.apNameView.setText(R.string.default_count_2);
            } else {
                activity.apNameView.setText(jsonResponse.getData().getApName());
            }
            if (TextUtils.isEmpty(jsonResponse.getData().getShopName())) {
                activity.shopNameView.setText(R.string.default_count_2);
            } else {
                activity.shopNameView.setText(jsonResponse.getData().getShopName());
            }
            activity.shopNameLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(jsonResponse.getData().getApName())
                    && TextUtils.isEmpty(jsonResponse.getData().getShopName())){
                activity.shopNameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An invalid cookie gets the same result as a request error: the header is hidden.
     */
    @Override
    public void onCookieInvalid() {
        if (activity.isDestroyed()) {
            return;
        }
        activity.shopNameLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackLoginSuccess() {
        if (activity.isDestroyed()) {
            return;
        }
        activity.shopNameLayout.setVisibility(View.GONE);
    }
}
