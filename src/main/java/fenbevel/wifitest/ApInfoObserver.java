/*
 * Observer for the AP info request that fills the activity's AP and shop name views or hides their
 * layout. Errors, a back-login success and an invalid cookie all just hide the layout.
 */
package fenbevel.wifitest;

import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.LocationApInfo;
import com.h3c.oasis.other.activity.fragment.tools.wifi_test.NewWifiTestActivity;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;

public final class ApInfoObserver extends HttpObserverImpl {
	public final NewWifiTestActivity activity;

	public ApInfoObserver(NewWifiTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNext(Object object) {
		BaseJsonResponse<LocationApInfo> baseResponse = (BaseJsonResponse<LocationApInfo>) object;
		// Checked before touching any view, because the response may arrive after the activity has
		// closed; every callback repeats this guard.
		if (activity.isDestroyed()) {
			return;
		}
		// A missing payload or a blank shop name hides the whole layout; past this point the shop
		// name is known to be non-empty.
		if (baseResponse.getData() == null
				|| TextUtils.isEmpty(baseResponse.getData().getShopName())) {
			activity.shopNameLayout.setVisibility(View.GONE);
			return;
		}
		// A blank AP name falls back to the default_count_2 string, so the view is not left blank.
		if (TextUtils.isEmpty(baseResponse.getData().getApName())) {
			activity.apNameView.setText(R.string.default_count_2);
		} else {
			activity.apNameView.setText(baseResponse.getData().getApName());
		}
		if (TextUtils.isEmpty(baseResponse.getData().getShopName())) {
			activity.shopNameView.setText(R.string.default_count_2);
		} else {
			activity.shopNameView.setText(baseResponse.getData().getShopName());
		}
		activity.shopNameLayout.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(baseResponse.getData().getApName())
				&& TextUtils.isEmpty(baseResponse.getData().getShopName())) {
			activity.shopNameLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onError(Throwable e) {
		if (activity.isDestroyed()) {
			return;
		}
		activity.shopNameLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onBackLoginSuccess() {
		if (activity.isDestroyed()) {
			return;
		}
		activity.shopNameLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onCookieInvalid() {
		if (activity.isDestroyed()) {
			return;
		}
		activity.shopNameLayout.setVisibility(View.GONE);
	}
}
