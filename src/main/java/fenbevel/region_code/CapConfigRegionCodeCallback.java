/*
 * Handles the reply to CAP region-code initialization. Every failure message is the config-failure
 * string, and special codes and success are left to the base class. The success override only
 * calls the base class, so it changes nothing.
 */
package fenbevel.region_code;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class CapConfigRegionCodeCallback extends BaseListModel.CodeJsonCallback<Object> {

	private final RegionCodeModel model;

	public CapConfigRegionCodeCallback(RegionCodeModel model, OasisCallback<Object> callback, int failureMsgResId) {
		model.super(callback, failureMsgResId);
		this.model = model;
	}

	@Override
	public String getFailureMessage(JSONObject codeJson) {
		// The codeJson is ignored; the text is always oasis_config_failure.
		return RegionCodeModel.getCapConfigFailureMessage(model, R.string.oasis_config_failure);
	}

	@Override
	public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
		super.onResponseSuccess(jsonObject);
	}
}
