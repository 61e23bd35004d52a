/*
 * Handles the reply to syncing a region code from a device. It mirrors the config callback, but
 * uses the read-config failure text for every failure. Code 7 is reported as device-offline and
 * marked handled. Other codes and success fall through to the base class.
 */
package fenbevel.region_code;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;

import org.json.JSONObject;

public final class SyncRegionCodeCallback extends BaseListModel.CodeJsonCallback<Object> {

	private final RegionCodeModel model;

	public SyncRegionCodeCallback(RegionCodeModel model, OasisCallback<Object> callback, int failureMsgResId) {
		model.super(callback, failureMsgResId);
		this.model = model;
	}

	@Override
	public String getFailureMessage(JSONObject codeJson) {
		// The codeJson and the constructor's id are not used; the text is always
		// oasis_read_config_failure.
		return RegionCodeModel.getReadConfigFailureMessage(model, R.string.oasis_read_config_failure);
	}

	@Override
	public boolean handleSpecialCode(int code, JSONObject jsonObject) {
		// code 7: the device is offline
		if (7 == code) {
			// Returning true below keeps the base class from handling code 7 again.
			callback.onFailure(RegionCodeModel.getReadDeviceOfflineMessage(model, R.string.oasis_device_offline_now));
			return true;
		}
		return super.handleSpecialCode(code, jsonObject);
	}
}
