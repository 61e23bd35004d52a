/*
 * Turns a shop search reply into a list of ShopInfoBean and passes it to the
 * NewShopSearchFragment, or passes null on a network failure. Both callbacks do nothing once the
 * fragment view is destroyed.
 */
package fenbevel.minmode;

import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.NewShopSearchFragment;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 门店搜索回调
 */
public final class ShopSearchCallback extends OkHttpCallback {

    public final NewShopSearchFragment fragment;

    public ShopSearchCallback(NewShopSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (NewShopSearchFragment.isViewDestroyed(fragment)) {
            return;
        }
        fragment.updateShops((ArrayList<ShopInfoBean>) null);
    }

    @Override
    public void onRequestResponse(Call call, Response response) {
        if (NewShopSearchFragment.isViewDestroyedCheck(fragment)) {
            return;
        }
        // shops stays null if reading the body or building the JSONObject throws. A missing data
        // array gives an empty list, because the loop condition stops at once.
        ArrayList<ShopInfoBean> shops = null;
        try {
            String result = getResponseResult(response);
            JSONObject json = new JSONObject(result);
            JSONArray data = JsonUtil.getJSONArrayFromJSON(json, "data");
            shops = new ArrayList<>();
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                ShopInfoBean bean = new ShopInfoBean();
                // Each item needs shopId, shopName, customType and regionId. A missing or wrongly
                // typed one throws; the exception is swallowed, and the items parsed before it are
                // still delivered.
                bean.setShopId(item.getLong("shopId"));
                bean.setShopName(item.getString("shopName"));
                bean.setCustomType(item.getInt("customType"));
                bean.setRegionId(item.getLong("regionId"));
                shops.add(bean);
            }
        } catch (Exception e) {
            // ignore issue
        }

        NewShopSearchFragment.updateShopsOf(fragment, shops);
    }
}
