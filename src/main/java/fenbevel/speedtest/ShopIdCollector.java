/*
 * Collects shop ids from a shop-list response into the activity's shop list, then starts the
 * AP-info query for targetUrl. An empty response adds nothing and starts no query, so the AP
 * lookup only follows a non-empty result.
 */
package fenbevel.speedtest;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.speedtest.SpeedTestNewActivity;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.util.List;

public final class ShopIdCollector extends HttpObserverImpl {
    public final SpeedTestNewActivity activity;
    public final String targetUrl;

    public ShopIdCollector(SpeedTestNewActivity activity, String targetUrl) {
        super();
        this.activity = activity;
        this.targetUrl = targetUrl;
    }

    @Override
    public void onNext(Object o) {
        BaseJsonResponse<List<ShopInfoBean>> jsonResponse = (BaseJsonResponse<List<ShopInfoBean>>) o;
        if (!ArrayUtil.isEmpty(jsonResponse.getData())) {
            for (ShopInfoBean shopInfoBean : jsonResponse.getData()) {
                SpeedTestNewActivity.getShops(activity).add(shopInfoBean.getShopId() + "");
            }
            // Runs once per response, after every id of that response has been added.
            SpeedTestNewActivity.queryApInfo(activity, targetUrl);
        }
    }
}
