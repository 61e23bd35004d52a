/*
 * Response observer that adds the returned shops' IDs, converted to strings, to the activity's
 * shop collection and then queries AP info with the stored apParam.
 */
package fenbevel.wifitest;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.activity.fragment.tools.wifi_test.NewWifiTestActivity;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public final class ShopListObserver extends HttpObserverImpl {
	public final NewWifiTestActivity activity;
	public final String apParam;

	public ShopListObserver(NewWifiTestActivity activity, String apParam) {
		this.activity = activity;
		this.apParam = apParam;
	}

	@Override
	public final void onNext(Object object) {
		BaseJsonResponse baseResponse = (BaseJsonResponse) object;
		List<ShopInfoBean> listBeans = (List<ShopInfoBean>) baseResponse.getData();
		// An empty or missing list returns here, so the AP info query is never made for it.
		if (ArrayUtil.isEmpty(listBeans)) {
			return;
		}
		for (ShopInfoBean temp : listBeans) {
			NewWifiTestActivity.getShops(activity).add(temp.getShopId() + "");
		}
		NewWifiTestActivity.queryApInfo(activity, apParam);
	}
}
