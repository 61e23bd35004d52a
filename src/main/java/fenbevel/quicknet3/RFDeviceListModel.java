/*
 * Builds the device-list page's QuickNet POST requests and sends each reply to a parser callback.
 * Every body is a JSON object with method, lang "cn" and, where needed, a param object. The two
 * lookups by serial number and MAC post to a URL built from the quicknet.device.url system
 * property, and the others use QNUtil.getPostRequest with the body alone. List queries use a
 * timeout of 20, resets use 60, and the collection requests use the overload without a timeout.
 * Reset replies are parsed inline into result beans, one per item, and each bean gets a readable
 * failure reason.
 */
package fenbevel.quicknet3;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.RespRFDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.RespRFProjectBean;
import com.h3c.oasis.other.model.quicknet.IRFDeviceListFragmentModel;
import com.h3c.oasis.other.utils.QNUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;

/**
 * 设备列表页面model
 * <br/>
 * 1.发现设备及查询发现状态
 * 2.获取设备列表
 * 3.重置设备、项目
 */

final public class RFDeviceListModel extends BaseRequestModel implements IRFDeviceListFragmentModel {

	/**
	 * 解析项目重置结果
	 *
	 * @param json ：json对象
	 * @return : {@link RespRFProjectBean}对象
	 * @throws com.google.gson.JsonSyntaxException ：转json错误
	 */
	private RespRFProjectBean parseProjectBean(JSONObject json) throws JsonSyntaxException {
		return getObjectFromJson(json, RespRFProjectBean.class);
	}

	/**
	 * 解析设备重置结果
	 *
	 * @param json ：json对象
	 * @return : {@link RespRFDeviceBean}
	 * @throws com.google.gson.JsonSyntaxException ：转json错误
	 */
	private RespRFDeviceBean parseDeviceBean(JSONObject json) throws JsonSyntaxException {
		return getObjectFromJson(json, RespRFDeviceBean.class);
	}

	@Override
	public void requestCollectDev(OasisCallback<Object> callback) {
		// FindDeviceCallback reports only success or failure; this request returns no data.
		JSONObject postJson = JsonUtil.getJsonObject("method", "smartmc_open_service", "lang", "cn");
		Request request = QNUtil.getPostRequest(postJson.toString());
		getRequestCall(request).enqueue(new FindDeviceCallback(callback));
	}

	@Override
	public void requestCollectDevStatus(OasisCallback<Boolean> callback) {
		// CollectStatusCallback turns the reply into true only for the status "finished".
		JSONObject postJson = JsonUtil.getJsonObject("method", "smartmc_query_topostatus", "lang", "cn");
		Request request = QNUtil.getPostRequest(postJson.toString());
		getRequestCall(request).enqueue(new CollectStatusCallback(callback));
	}

	@Override
	public void requestCurrProjectBySnMac(String macAddr, String sn, OasisCallback<Object> callback) {
		// The flag is "sn:mac", for example "SN01:AA11" for sn SN01 and mac AA11, encrypted by
		// QNUtil.encryptCBC2 and then trimmed. String concatenation writes a null sn or mac as the
		// text null.
		JSONObject param = JsonUtil.getJsonObject("flag", QNUtil.encryptCBC2(sn + ":" + macAddr).trim());
		JSONObject postJson = JsonUtil.getJsonObject("method", "smartmc_reset_network_wa", "lang", "cn", "param", param);
		// The host comes from the quicknet.device.url system property, or the built-in default
		// when it is unset, and is followed by the fixed /web/winet/costtime/ path.
		Request request = QNUtil.getPostRequest(System.getProperty("quicknet.device.url", "http://device.example") + "/web/winet/costtime/", postJson.toString());
		// This sends smartmc_reset_network_wa with a 60 timeout. ResetNetworkCallback reports
		// success with null.
		getRequestCall(request, 60).enqueue(new ResetNetworkCallback(callback));
	}

	@Override
	public void requestDeviceList(OasisCallback<QNDeviceListBean> callback) {
		JSONObject postJson = JsonUtil.getJsonObject("method", "smartmc_get_devicelist", "lang", "cn");
		Request request = QNUtil.getPostRequest(postJson.toString());
		// The full list uses a 20 timeout. DeviceListCallback builds every project plus the
		// unadded devices.
		getRequestCall(request, 20).enqueue(new DeviceListCallback(callback));
	}

	@Override
	public void requestDeviceListBySnMac(String macAddr, String sn, OasisCallback<QNDeviceListBean> callback) {
		// The encrypted flag and the endpoint are built the same way as in
		// requestCurrProjectBySnMac.
		JSONObject param = JsonUtil.getJsonObject("flag", QNUtil.encryptCBC2(sn + ":" + macAddr).trim());
		JSONObject postJson = JsonUtil.getJsonObject("method", "smartmc_get_devicelist_wa", "lang", "cn", "param", param);
		Request request = QNUtil.getPostRequest(System.getProperty("quicknet.device.url", "http://device.example") + "/web/winet/costtime/", postJson.toString());
		// The reply holds a single project, which DeviceListBySnCallback parses.
		getRequestCall(request, 20).enqueue(new DeviceListBySnCallback(callback));
	}

	@Override
	public void requestResetDevice(List<QNDeviceBean> list, final OasisCallback<List<RespRFDeviceBean>> callback) {
		JSONObject paramSub;
		List<JSONObject> childrenJson = new ArrayList<>();
		// Each device is identified only by its IP address, and a null IP is sent as an empty
		// string.
		for (QNDeviceBean bean : list) {
			paramSub = JsonUtil.getJsonObject(
					"ip_address", bean.getIp_address() == null ? "" : bean.getIp_address()
			);
			childrenJson.add(paramSub);
		}
		JSONObject param = JsonUtil.getJsonObject(
				"unadd_device_list", JsonUtil.getJsonArray(childrenJson)
		);
		JSONObject postJson = JsonUtil.getJsonObject("method", "smartmc_reset_device", "lang", "cn", "param", param);
		Request request = QNUtil.getPostRequest(postJson.toString());
		getRequestCall(request, 60).enqueue(new QuickNetCallback<List<RespRFDeviceBean>>(callback) {
			@Override
			public final void parseResult(JSONObject response) throws JSONException {
				int errorCode = response.getInt("error_code");
				if (errorCode == 0) {
					// If JsonUtil returns null for data or for result_list, success is still
					// reported, with an empty list.
					JSONObject dataJson = JsonUtil.getJSONObjectFromJSON(response, "data");
					List<RespRFDeviceBean> datas = new ArrayList<>();
					if (null != dataJson) {
						JSONArray resultListJson = JsonUtil.getJSONArrayFromJSON(dataJson, "result_list");
						RespRFDeviceBean bean;
						for (int i = 0; null != resultListJson && i < resultListJson.length(); i++) {
							// An item that fails to read or map is dropped and the loop goes on,
							// so the list can be shorter than the reply. For example, 3 items with
							// 1 bad one give 2 beans.
							try {
								JSONObject itemJSON = resultListJson.getJSONObject(i);
								bean = parseDeviceBean(itemJSON);
								// Each item's own error_code becomes a readable reason on its
								// bean, so failures for single devices still arrive inside a
								// successful result.
								String reasonError = QNUtil.getReqFailReason(bean.getError_code(), R.string.oasis_rf_fail, R.string.oasis_rf_fail_s);
								bean.setError_msg(reasonError);
								datas.add(bean);
							} catch (Exception e) {
								continue;
							}
						}
					}

					callback.onSuccess(datas);
				} else {
					// A nonzero top-level code fails the whole request with one reason, and no
					// beans are returned.
					callback.onFailure(QNUtil.getReqFailReason(errorCode, R.string.oasis_rf_fail, R.string.oasis_rf_fail_s));
				}
			}
		});
	}
	
	@Override
	public void requestResetProject(List<QNProjectBean> list, OasisCallback<List<RespRFProjectBean>> callback) {
		JSONObject paramSub;
		List<JSONObject> childrenJson = new ArrayList<>();
		// Each project is identified only by its name, and a null name is sent as an empty string.
		for (QNProjectBean bean : list) {
			paramSub = JsonUtil.getJsonObject(
					"project_name", bean.getProject_name() == null ? "" : bean.getProject_name()
			);
			childrenJson.add(paramSub);
		}
		
		JSONObject param = JsonUtil.getJsonObject(
				"projects", JsonUtil.getJsonArray(childrenJson)
		);
		JSONObject postJson = JsonUtil.getJsonObject("method", "smartmc_reset_project", "lang", "cn", "param", param);
		Request request = QNUtil.getPostRequest(postJson.toString());
		// This parses the same way as the device reset reply, except that items map to
		// RespRFProjectBean.
		getRequestCall(request, 60).enqueue(new QuickNetCallback<List<RespRFProjectBean>>(callback) {
			@Override
			public final void parseResult(JSONObject response) throws JSONException {
				
				int errorCode = response.getInt("error_code");
				if (errorCode == 0) {
					JSONObject dataJson = JsonUtil.getJSONObjectFromJSON(response, "data");
					List<RespRFProjectBean> datas = new ArrayList<>();
					if (null != dataJson) {
						JSONArray resultListJson = JsonUtil.getJSONArrayFromJSON(dataJson, "result_list");
						RespRFProjectBean bean;
						for (int i = 0; null != resultListJson && i < resultListJson.length(); i++) {
							try {
								JSONObject itemJSON = resultListJson.getJSONObject(i);
								bean = parseProjectBean(itemJSON);
								String reasonError = QNUtil.getReqFailReason(bean.getError_code(), R.string.oasis_rf_fail, R.string.oasis_rf_fail_s);
								bean.setError_msg(reasonError);
								datas.add(bean);
							} catch (Exception e) {
								continue;
							}
						}
					}

					callback.onSuccess(datas);
				} else {
					callback.onFailure(QNUtil.getReqFailReason(errorCode, R.string.oasis_rf_fail, R.string.oasis_rf_fail_s));
				}
			}
		});
	}
	
}
