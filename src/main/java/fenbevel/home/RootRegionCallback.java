/*
 * Handles the region list reply for NewShopModel.getRootRegionId: it reports the id of the first
 * region whose parentId is -1, or a failure when there is none.
 */
package fenbevel.home;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RootRegionCallback extends BaseListModel.CodeJsonCallback<Long> {
	private final NewShopModel shopModel;

	public RootRegionCallback(NewShopModel shopModel, OasisCallback<Long> callback, int failureId) {
		// CodeJsonCallback is an inner class of BaseListModel, so its constructor needs the
		// enclosing model instance, supplied through shopModel.super.
		shopModel.super(callback, failureId);
		this.shopModel = shopModel;
	}

	@Override
	public final void onResponseSuccess(JSONObject responseJson) throws JSONException {
		JSONArray jsonArray = responseJson.getJSONArray("data");
		long rootRegionId = -1;
		// The root region is the one whose parentId is -1.
		if (!ArrayUtil.isEmpty(jsonArray)) {
			for (int i = 0, length = jsonArray.length(); i < length; ++i) {
				JSONObject item = jsonArray.getJSONObject(i);
				if (-1 == JsonUtil.getLongFromJSON(item, "parentId")) {
					rootRegionId = JsonUtil.getLongFromJSON(item, "id");
					break;
				}
			}
		}
		// -1 is both the parentId marker and the not-found value, so an empty data array or one
		// with no matching parent ends here with the oasis_get_failure text.
		if (-1 == rootRegionId) {
			callback.onFailure(NewShopModel.getFailureText(shopModel, R.string.oasis_get_failure));
		} else {
			callback.onSuccess(rootRegionId);
		}
	}
}
