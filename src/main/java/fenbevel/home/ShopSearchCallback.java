/*
 * Parses the reply of NewShopModel.searchShopCardList into a list of ShopBean objects, each tagged
 * with the search id, page and search text the request was made with.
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

public final class ShopSearchCallback extends BaseListModel.CodeJsonCallback<List<ShopBean>> {
	private final NewShopModel shopModel;
	private final long searchId;
	private final int requestPage;
	private final String searchCondition;

	public ShopSearchCallback(NewShopModel shopModel, OasisCallback<List<ShopBean>> callback,
	                   int failureId, long searchId, int requestPage, String searchCondition) {
		// The model is the enclosing instance that the inner CodeJsonCallback needs.
		shopModel.super(callback, failureId);
		this.shopModel = shopModel;
		this.searchId = searchId;
		this.requestPage = requestPage;
		this.searchCondition = searchCondition;
	}

	@Override
	public final void onResponseSuccess(JSONObject responseJson) throws JSONException {
		JSONObject dataJson = responseJson.getJSONObject("data");
		JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(dataJson, "data");
		// Never null: a search with no matches still returns a one-element list that holds just
		// the indicator.
		List<ShopBean> shopList = new ArrayList<>();
		// The first entry only carries the search id of this result page.
		ShopBean indicator = new ShopBean();
		indicator.setAppSearchId(searchId);
		shopList.add(indicator);
		if (!ArrayUtil.isEmpty(jsonArray)) {
			for (int i = 0, length = jsonArray.length(); i < length; ++i) {
				JSONObject shopJson = jsonArray.getJSONObject(i);
				// Same cleanup as ShopListCallback, except that deviceCount is not clamped to 0
				// here.
				ShopBean shop = (ShopBean) NewShopModel.parseBean(shopModel, shopJson, ShopBean.class);
				shop.setShopId(shop.getId());
				String shopName = shop.getScenarioName();
				if (!TextUtils.isEmpty(shopName) && shopName.indexOf("(") >= 0) {
					shop.setScenarioName(shopName.substring(0, shopName.indexOf("(")));
				}
				shop.setDeviceCount(StringUtil.formatIntToThousandStr(JsonUtil.getIntFromJSON(
						shopJson, "deviceCount")));
				shop.setAppRequestPage(requestPage);
				// Stamping searchCondition and searchId on each shop lets every result be matched
				// to the request that produced it, for example searchId 4 with the text cafe.
				shop.setAppSearchCondition(searchCondition);
				shop.setAppSearchId(searchId);
				shopList.add(shop);
			}
		}
		callback.onSuccess(shopList);
	}
}
