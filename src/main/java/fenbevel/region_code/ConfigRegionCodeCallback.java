/*
 * Handles the reply to setting a region code. It gives every failure the same config-failure text,
 * whatever the response holds. It turns code 7 into a device-offline message before the base class
 * sees the code. All other codes and success go through the base class.
 */
package fenbevel.region_code;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;

import org.json.JSONObject;

public final class ConfigRegionCodeCallback extends BaseListModel.CodeJsonCallback<Object> {

	private final RegionCodeModel model;

	public ConfigRegionCodeCallback(RegionCodeModel model, OasisCallback<Object> callback, int failureMsgResId) {
		model.super(callback, failureMsgResId);
		this.model = model;
	}

	@Override
	public String getFailureMessage(JSONObject codeJson) {
		// The codeJson and the id passed to the constructor are not used; the text is always
		// oasis_config_failure.
		return RegionCodeModel.getConfigFailureMessage(model, R.string.oasis_config_failure);
	}

	@Override
	public boolean handleSpecialCode(int code, JSONObject jsonObject) {
		// code 7: the device is offline
		if (7 == code) {
			// Returning true below stops the base class from also reporting this code.
			callback.onFailure(RegionCodeModel.getDeviceOfflineMessage(model, R.string.oasis_device_offline_now));
			return true;
		}
		return super.handleSpecialCode(code, jsonObject);
	}
}
