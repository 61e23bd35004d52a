/*
 * Turns the paged shop list reply of NewShopModel.getShopCardList into ShopBean objects and tidies
 * each one before passing the page to the caller.
 */
package fenbevel.home;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.domain.shop.ShopBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopListCallback extends BaseListModel.CodeJsonCallback<List<ShopBean>> {
	private final NewShopModel shopModel;
	private final int requestPage;

	public ShopListCallback(NewShopModel shopModel, OasisCallback<List<ShopBean>> callback,
	                 int failureId, int requestPage) {
		shopModel.super(callback, failureId);
		this.shopModel = shopModel;
		this.requestPage = requestPage;
	}

	@Override
	public final void onResponseSuccess(JSONObject responseJson) throws JSONException {
		JSONObject dataJson = responseJson.getJSONObject("data");
		JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(dataJson, "data");
		// Stays null when data.data is empty or missing, so the caller receives null rather than
		// an empty list.
		List<ShopBean> shopList = null;
		if (!ArrayUtil.isEmpty(jsonArray)) {
			shopList = new ArrayList<>();
			for (int i = 0, length = jsonArray.length(); i < length; ++i) {
				JSONObject shopJson = jsonArray.getJSONObject(i);
				ShopBean shop = (ShopBean) NewShopModel.parseObject(shopModel, shopJson, ShopBean.class);
				// The id read from the JSON is copied into the shopId field that
				// deleteShopByShopId reads.
				shop.setShopId(shop.getId());
				String shopName = shop.getScenarioName();
				if (!TextUtils.isEmpty(shopName) && shopName.contains("(")) {
					// Keeps only the text before the first parenthesis, so Lobby(2F) becomes
					// Lobby.
					shop.setScenarioName(shopName.substring(0, shopName.indexOf("(")));
				}
				// Negative counts are clamped to 0 before formatting, so -3 is shown as 0.
				String count = StringUtil.formatIntToThousandStr(Math.max(0,
						JsonUtil.getIntFromJSON(shopJson, "deviceCount")));
				shop.setDeviceCount(count);
				// Each shop records the page it came from.
				shop.setAppRequestPage(requestPage);
				shopList.add(shop);
			}
		}
		callback.onSuccess(shopList);
	}
}
