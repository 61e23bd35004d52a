/*
 * Finds one device in a shop's device list. It reads the array at data.data, walks it until an
 * entry's devSn matches the wanted serial (ignoring case), and turns that entry into a DeviceBean
 * through the model's JSON helper. The caller always gets onSuccess, with null when the array is
 * missing, nothing matches or every matching entry fails to parse.
 */
package fenbevel.region_code;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.device.DeviceBean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeviceOfShopCallback extends BaseListModel.CodeJsonCallback<DeviceBean> {

	private final RegionCodeModel model;
	/**
	 * The serial given to getDevInfoOfShop, used only for matching.
	 */
	private String devSn;

	public DeviceOfShopCallback(RegionCodeModel model, OasisCallback<DeviceBean> callback, int failureMsgResId, String devSn) {
		model.super(callback, failureMsgResId);
		this.model = model;
		this.devSn = devSn;
	}

	@Override
	public void onResponseSuccess(JSONObject readFormObject) {
		JSONObject dataObjectFromJSON = JsonUtil.getJSONObjectFromJSON(readFormObject, "data");
		JSONArray data = JsonUtil.getJSONArrayFromJSON(dataObjectFromJSON, "data");
		JSONObject devObj = null;
		DeviceBean device = null;
		// With data missing, device stays null and null is still passed to onSuccess.
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				try {
					devObj = data.getJSONObject(i);
					if (devObj.getString("devSn").equalsIgnoreCase(devSn)) {
						device = (DeviceBean) RegionCodeModel.readObjectFromJson(model, devObj, DeviceBean.class);
						// Stops at the first match, so duplicate serials yield the earliest entry.
						break;
					}
				} catch (Exception e) {
					// an unreadable entry is skipped and the search goes on
				}
			}
		}
		callback.onSuccess(device);
	}

}
