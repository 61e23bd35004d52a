/*
 * Parses the full device-list reply into a QNDeviceListBean. Each entry of data.project becomes a
 * QNProjectBean that holds its added devices, the devices waiting to be confirmed and its
 * authentication flag. The bean also gets a flat list of unadded devices and the total_other_devs
 * count. Every device object is decoded by the shared static parseDevice. Required keys use
 * throwing getters, while the optional arrays are fetched through JsonUtil and skipped when null.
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

public final class DeviceListCallback extends QuickNetCallback<QNDeviceListBean> {

	public DeviceListCallback(OasisCallback<QNDeviceListBean> callback) {
		super(callback);
	}

	@Override
	public final void parseResult(JSONObject response) throws JSONException {
		int errorCode = response.getInt("error_code");
		if (errorCode == 0) {
			JSONObject data = response.getJSONObject("data");
			List<QNProjectBean> projectList = new ArrayList<>();
			JSONArray projectJson = data.getJSONArray("project");
			JSONArray deviceListJson;
			List<QNDeviceBean> devList;
			List<QNDeviceBean> waitConfirmAddDevs;
			QNProjectBean projectBean;
			// Projects are handled in reply order, and that order sets appProjectId below.
			for (int i = 0; i < projectJson.length(); i++) {
				JSONObject projectSon = projectJson.getJSONObject(i);
				String projectName = projectSon.getString("project_name");
				int projectNameType = JsonUtil.getIntFromJSON(projectSon, "project_name_type");
				// getBoolean throws JSONException when pass_auth is missing or not a boolean
				// value, so the project flag is required. The device flag is only looked up.
				boolean projectPassMsg = projectSon.getBoolean("pass_auth");
				deviceListJson = projectSon.getJSONArray("dev_list");
				devList = new ArrayList<>();
				for (int j = 0; j < deviceListJson.length(); j++) {
					JSONObject deviceJSon = deviceListJson.getJSONObject(j);
					QNDeviceBean oneDevice = parseDevice(deviceJSon);
					devList.add(oneDevice);
				}

				waitConfirmAddDevs = new ArrayList<>();
				// wait_confirm_add_devs is optional. The null check comes before length() in the
				// loop condition, so a missing array leaves the list empty and does not throw.
				JSONArray waitConfirmAddArr = JsonUtil.getJSONArrayFromJSON(projectSon, "wait_confirm_add_devs");
				for (int j = 0; null != waitConfirmAddArr && j < waitConfirmAddArr.length(); j++) {
					JSONObject deviceJSon = waitConfirmAddArr.getJSONObject(j);
					QNDeviceBean oneDevice = parseDevice(deviceJSon);
					waitConfirmAddDevs.add(oneDevice);
				}
				
				projectBean = new QNProjectBean();
				projectBean.setProject_name(projectName);
				projectBean.setPass_auth(projectPassMsg);
				// The type is normalised to 0 or 1: 1 stays 1, while any other value, such as 2 or
				// -1, becomes 0.
				projectBean.setProject_name_type(projectNameType == 1 ? 1 : 0);
				projectBean.setDev_list(devList);
				projectBean.setWait_confirm_add_devs(waitConfirmAddDevs);
				// appProjectId is the project's position in this reply, so the third project gets
				// 2. It only identifies a project within one parse.
				projectBean.setAppProjectId(i);
				projectList.add(projectBean);
			}

			// unadd_list is optional as well, and its devices belong to no project.
			JSONArray unAddJson = JsonUtil.getJSONArrayFromJSON(data, "unadd_list");
			JSONObject unAddSon;
			List<QNDeviceBean> unAddList = new ArrayList<>();
			for (int i = 0; null != unAddJson && i < unAddJson.length(); i++) {
				unAddSon = unAddJson.getJSONObject(i);
				QNDeviceBean oneDevice = parseDevice(unAddSon);
				unAddList.add(oneDevice);
			}
			QNDeviceListBean deviceListBean = new QNDeviceListBean();
			deviceListBean.setProjectList(projectList);
			deviceListBean.setUnAddList(unAddList);
			deviceListBean.setTotalOtherDevs(JsonUtil.getIntFromJSON(data, "total_other_devs"));
			callback.onSuccess(deviceListBean);
		} else {
			callback.onFailure(
					QNUtil.getReqFailReason(errorCode, R.string.oasis_get_dev_failure, R.string.oasis_get_dev_failure_s)
			);
		}

	}

	/**
	 * Decodes one device using JsonUtil helpers for every field instead of the throwing org.json
	 * getters. pass_auth is true only when getBooleanFromJSON returns 1.
	 */
	public static QNDeviceBean parseDevice(JSONObject deviceJSon) {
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
		oneDevice.setPass_auth(JsonUtil.getBooleanFromJSON(deviceJSon, "pass_auth") == 1);
		return oneDevice;
	}
}
