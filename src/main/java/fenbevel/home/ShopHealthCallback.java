/*
 * Parses the raw string reply of the shop health request. A message of success with a non-empty
 * Info array yields one ShopHealthBean per entry; anything else is turned into a failure text.
 */
package fenbevel.home;

import android.text.TextUtils;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopHealthCallback extends BaseListModel.StringCallback<List<ShopHealthBean>> {
	private final NewShopModel shopModel;

	public ShopHealthCallback(NewShopModel shopModel, OasisCallback<List<ShopHealthBean>> callback) {
		// Built on StringCallback, which receives the body as a string, so the JSON is parsed and
		// its message checked here.
		shopModel.super(callback);
		this.shopModel = shopModel;
	}

	@Override
	public final void onResponseSuccess(String result) throws JSONException {
		// Malformed text, or a success reply without Info, throws JSONException out of this
		// method.
		JSONObject jsonObject = new JSONObject(result);
		String message = JsonUtil.getStringFromJSON(jsonObject, "message");
		if ("success".equals(message)) {
			JSONArray jsonArray = jsonObject.getJSONArray("Info");
			if (ArrayUtil.isEmpty(jsonArray)) {
				callback.onFailure(NewShopModel.getFailureMessage(shopModel, R.string.oasis_get_failure));
			} else {
				int length = jsonArray.length();
				List<ShopHealthBean> healthList = new ArrayList<>();
				for (int i = 0; i < length; ++i) {
					// A broken entry, such as one without shopId, is logged and skipped, so the
					// list may be shorter than Info, or even empty, and is still reported as
					// success.
					try {
						JSONObject scoreJson = jsonArray.getJSONObject(i);
						ShopHealthBean health = new ShopHealthBean();
						health.setShopId(scoreJson.getLong("shopId"));
						health.setScenaroScore(JsonUtil.getIntFromJSON(scoreJson, "scenaroScore"));
						health.setApNum(StringUtil.formatIntToThousandStr(JsonUtil.getIntFromJSON(
								scoreJson, "apNum")));
						health.setClientCount(StringUtil.formatIntToThousandStr(
								JsonUtil.getIntFromJSON(scoreJson, "clientCount")));
						health.setStatus(JsonUtil.getIntFromJSON(scoreJson, "status"));
						healthList.add(health);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				callback.onSuccess(healthList);
			}
		} else {
			String tip;
			// The server's own message is shown when present; the generic oasis_get_failure text
			// is used only when that message is empty.
			if (TextUtils.isEmpty(message)) {
				tip = NewShopModel.getFailureTip(shopModel, R.string.oasis_get_failure);
			} else {
				tip = message;
			}
			callback.onFailure(tip);
		}
	}
}
