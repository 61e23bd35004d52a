/*
 * Parses the sub-scene response body. It reads the numeric code. On 200 it takes the JSON text at
 * object.list and has Gson turn it into a bean list, then reports success with a non-empty list or
 * failure otherwise. Any parsing error ends in onAnalyticDataError instead of a failure message.
 */
package fenbevel.ai_adapter;

import com.google.gson.Gson;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ai_adapter.RmSubSceneBean;

import java.util.List;

import org.json.JSONObject;

public final class RmSubSceneCallback extends BaseListModel.StringCallback<List<RmSubSceneBean>> {

	/**
	 * Kept only so the "no useful data" message can be read through the model's string getter.
	 */
	private final AiAdapterModel model;

	public RmSubSceneCallback(AiAdapterModel model, OasisCallback<List<RmSubSceneBean>> callback) {
		// The superclass is an inner class of BaseListModel, so it must be bound to a model
		// instance; it keeps the callback that this class reports to.
		model.super(callback);
		this.model = model;
	}

	@Override
	public void onResponseSuccess(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			//code错误码 非200没有object返回, message 提示信息
			int errCode = jsonObject.getInt("code");
			if (errCode == 200) {
				// The list sits one level down, under object.list, unlike the tag response where
				// object itself is the array.
				String listJson = jsonObject.getJSONObject("object").getString("list");
				List<RmSubSceneBean> rmSubSceneBeanList = new Gson().fromJson(listJson, new RmSubSceneTypeToken().getType());

				// A 200 reply whose list holds no items is still reported as a failure, with a
				// localized message instead of the server's.
				if (ArrayUtil.isEmpty(rmSubSceneBeanList)) {
					callback.onFailure(AiAdapterModel.getRmSubSceneString(model, R.string.ai_adapter_model_not_get_useful_data));
				} else {
					callback.onSuccess(rmSubSceneBeanList);
				}
			} else {
				callback.onFailure(jsonObject.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onAnalyticDataError();
		}
	}
}
