/*
 * Parses the tag response body in the same way as the sub-scene callback. The difference is that
 * the value under object is itself the tag array. A code of 200 with a non-empty list gives
 * success. An empty list or any other code gives failure, and malformed data ends in
 * onAnalyticDataError.
 */
package fenbevel.ai_adapter;

import com.google.gson.Gson;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ai_adapter.RmTagBean;

import java.util.List;

import org.json.JSONObject;

public final class RmTagCallback extends BaseListModel.StringCallback<List<RmTagBean>> {

	/**
	 * Kept only so the "no useful data" message can be read through the model's string getter.
	 */
	private final AiAdapterModel model;

	public RmTagCallback(AiAdapterModel model, OasisCallback<List<RmTagBean>> callback) {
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
				// getString returns the array value as its JSON text, which Gson then parses with
				// the tag list type.
				String listJson = jsonObject.getString("object");
				List<RmTagBean> rmTagBeanList = new Gson().fromJson(listJson, new RmTagTypeToken().getType());

				if (ArrayUtil.isEmpty(rmTagBeanList)) {
					callback.onFailure(AiAdapterModel.getRmTagString(model, R.string.ai_adapter_model_not_get_useful_data));
				} else {
					callback.onSuccess(rmTagBeanList);
				}
			} else {
				// On non-200 codes the server's own message text is passed on as the failure
				// reason.
				callback.onFailure(jsonObject.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onAnalyticDataError();
		}
	}

}
