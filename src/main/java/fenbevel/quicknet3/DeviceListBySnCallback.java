/*
 * Parses the reply to requestDeviceListBySnMac into a QNDeviceListBean that holds exactly one
 * project. The project is named from data.project_name and is marked as passing authentication.
 * Each entry of data.dev_list becomes a QNDeviceBean filled field by field, and total_other_devs
 * is copied through. A nonzero error_code produces a QNUtil failure message instead.
 */
package fenbevel.quicknet3;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;
import com.h3c.oasis.other.utils.QNUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceListBySnCallback extends QuickNetCallback<QNDeviceListBean> {

	public DeviceListBySnCallback(OasisCallback<QNDeviceListBean> callback) {
		super(callback);
	}

	@Override
	public final void parseResult(JSONObject response) throws JSONException {

		int errorCode = response.getInt("error_code");
		if (errorCode == 0) {
			JSONObject data = response.getJSONObject("data");
			List<QNProjectBean> projectList = new ArrayList<>();
			String projectName;
			JSONArray deviceListJson;
			List<QNDeviceBean> devList;
			QNProjectBean projectBean = new QNProjectBean();
			// pass_auth is set to true here instead of being read from the reply, unlike
			// DeviceListCallback, which reads it for each project.
			projectBean.setPass_auth(true);
			// project_name and dev_list use the throwing org.json getters, so if either is missing
			// parsing stops with JSONException. The device fields below go through the JsonUtil
			// helpers instead.
			projectName = data.getString("project_name");
			projectBean.setProject_name(projectName);
			deviceListJson = data.getJSONArray("dev_list");
			devList = new ArrayList<>();
			// The loop body copies DeviceListCallback.parseDevice field for field, so any change
			// to device parsing there has to be made here as well.
			for (int j = 0; j < deviceListJson.length(); j++) {
				JSONObject deviceJSon = deviceListJson.getJSONObject(j);
				QNDeviceBean oneDevice = new QNDeviceBean();
				oneDevice.setMember_id(JsonUtil.getIntFromJSON(deviceJSon, "member_id"));
				oneDevice.setRole(JsonUtil.getStringFromJSON(deviceJSon, "role"));
				oneDevice.setIp_address(JsonUtil.getStringFromJSON(deviceJSon, "ip_address"));
				oneDevice.setMac_address(JsonUtil.getStringFromJSON(deviceJSon, "mac_address"));
				oneDevice.setHostname(JsonUtil.getStringFromJSON(deviceJSon, "hostname"));
				oneDevice.setModel(JsonUtil.getStringFromJSON(deviceJSon, "model"));
				oneDevice.setSoftware_ver(JsonUtil.getStringFromJSON(deviceJSon, "software_ver"));
				oneDevice.setSys_name(JsonUtil.getStringFromJSON(deviceJSon, "sys_name"));
				oneDevice.setStatus(JsonUtil.getStringFromJSON(deviceJSon, "status"));
				oneDevice.setSerial_number(JsonUtil.getStringFromJSON(deviceJSon, "serial_number"));
				oneDevice.setDevice_type(JsonUtil.getIntFromJSON(deviceJSon, "device_type"));
				// pass_auth is true only when getBooleanFromJSON returns 1; any other result, such
				// as 0, gives false.
				oneDevice.setPass_auth(JsonUtil.getBooleanFromJSON(deviceJSon, "pass_auth") == 1);
				devList.add(oneDevice);
			}
			projectBean.setDev_list(devList);
			projectList.add(projectBean);
			QNDeviceListBean deviceListBean = new QNDeviceListBean();
			deviceListBean.setProjectList(projectList);
			// The count of other devices comes from the data object, not from the project.
			deviceListBean.setTotalOtherDevs(JsonUtil.getIntFromJSON(data, "total_other_devs"));
			callback.onSuccess(deviceListBean);
		}else {
			callback.onFailure(
					QNUtil.getReqFailReason(errorCode, R.string.oasis_get_dev_failure, R.string.oasis_get_dev_failure_s)
			);
		}
	}
}
