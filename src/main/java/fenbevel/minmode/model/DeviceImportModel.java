/*
 * Sends the requests that find devices for a shop and import them, and turns each reply into a
 * plain value or a bean. One group of calls starts discovery for a shop, reads its status as an
 * integer and fetches the found devices as DiscoverDeviceBean items. Another posts the chosen
 * devices for import and reads the import result for a given key. Every method builds its URL from
 * a string resource plus query parameters, enqueues an asynchronous call carrying getCookie's
 * cookie, and parses the reply in an anonymous CodeJsonCallback.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.DiscoverDeviceBean;
import com.h3c.oasis.other.domain.min_mode.ImportDevResultBean;
import com.h3c.oasis.other.model.min_mode.IImportDeviceFragmentModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceImportModel extends BaseListModel implements IImportDeviceFragmentModel {

	/**
	 * 发现设备请求
	 */
	@Override
	public void requestDiscoveringDevice(long shopId, OasisCallback<String> callback) {
		StringBuilder url = new StringBuilder();
		// Example: shopId 12 gives base?shopId=12; the data string in the reply is passed on
		// without parsing.
		url.append(CommonConstants.getReqUrl(R.string.url_discovering_device)).append("?").append("shopId=").append(shopId);
		Call call = getRequestCall(url.toString(), getCookie());
		call.enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_discover_device_fail) {
			@Override
			public void onResponseSuccess(JSONObject obj) throws JSONException {
				String dataStr = obj.getString("data");
				callback.onSuccess(dataStr);
			}
		});
	}

	/**
	 * 发现设备结果请求
	 */
	@Override
	public void requestDiscoveringResult(long shopId, OasisCallback<Integer> callback) {
		StringBuilder url = new StringBuilder();
		// Adds operator=discover, e.g. ?shopId=12&operator=discover; only data.status is read, and
		// it is delivered as an integer with no meaning given to it here.
		url.append(CommonConstants.getReqUrl(R.string.url_discovering_result)).append("?").append("shopId=").append(shopId).append("&").append("operator=discover");
		Call call = getRequestCall(url.toString(), getCookie());
		call.enqueue(new CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure) {
			@Override
			public void onResponseSuccess(JSONObject obj) throws JSONException {
				JSONObject subObj = obj.getJSONObject("data");
				int status = subObj.getInt("status");
				callback.onSuccess(status);
			}
		});
	}

	/**
	 * 重新发现后，请求设备列表
	 */
	@Override
	public void requestNewDiscoverDevice(long shopId, OasisCallback<List<DiscoverDeviceBean>> callback) {
		StringBuilder url = new StringBuilder();
		// shopId goes both into the query string and into the JSON body below.
		url.append(CommonConstants.getReqUrl(R.string.url_new_discover_device)).append("?").append("shopId=").append(shopId);

		// Page 1 with a limit of 10000 asks for the whole list in one reply, and query is left
		// empty.
		JSONObject json = JsonUtil.getJsonObject("current", 1, "limit", 10000, "query", "", "shopId", shopId);
		Call call = getRequestCall(url.toString(), getCookie(), json.toString());
		call.enqueue(new CodeJsonCallback<List<DiscoverDeviceBean>>(callback, R.string.oasis_get_failure) {
			@Override
			public void onResponseSuccess(JSONObject obj) throws JSONException {
				List<DiscoverDeviceBean> deviceList = null;
				JSONObject subObj = obj.getJSONObject("data");
				JSONArray dataList = JsonUtil.getJSONArrayFromJSON(subObj, "dataList");
				// When dataList is missing or empty, the caller receives null rather than an empty
				// list.
				if (ArrayUtil.isNotEmpty(dataList)) {
					deviceList = new ArrayList<>();
					for (int i = 0; i < dataList.length(); i++) {
						// Each entry is copied field by field into a DiscoverDeviceBean;
						// getJSONObject(i) throws JSONException if an element is not an object.
						JSONObject json = dataList.getJSONObject(i);
						DiscoverDeviceBean b = new DiscoverDeviceBean();
						b.setId(JsonUtil.getStringFromJSON(json, "id"));
						b.setMac(JsonUtil.getStringFromJSON(json, "mac"));
						b.setModel(JsonUtil.getStringFromJSON(json, "model"));
						b.setName(JsonUtil.getStringFromJSON(json, "name"));
						b.setShopId(JsonUtil.getLongFromJSON(json, "shopId"));
						b.setSn(JsonUtil.getStringFromJSON(json, "sn"));
						b.setStatus(JsonUtil.getIntFromJSON(json, "status"));
						b.setType(JsonUtil.getStringFromJSON(json, "type"));
						deviceList.add(b);
					}
				}
				callback.onSuccess(deviceList);
			}
		});
	}

	/**
	 * 添加设备
	 */
	@Override
	public void requestImportingDevice(long shopId, List<DiscoverDeviceBean> devices, OasisCallback<String> callback) {
		List<JSONObject> deviceArray = new ArrayList<JSONObject>();
		// Only mac, name, shopId, sn and type of each chosen device are sent; id, model and status
		// are left out.
		for (DiscoverDeviceBean device : devices) {
			JSONObject obj = JsonUtil.getJsonObject("mac", device.getMac()
					, "name", device.getName()
					, "shopId", device.getShopId()
					, "sn", device.getSn()
					, "type", device.getType());
			deviceArray.add(obj);
		}
		// Body shape: {"shopId": ..., "devices": [...]}, with shopId also repeated in the query
		// string.
		JSONObject body = JsonUtil.getJsonObject("shopId", shopId, "devices", JsonUtil.getJsonArray(deviceArray));
		StringBuilder url = new StringBuilder();
		url.append(CommonConstants.getReqUrl(R.string.url_importing_device)).append("?").append("shopId=").append(shopId);

		Call call = getRequestCall(url.toString(), getCookie(), body.toString());
		call.enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_unknown_error) {
			@Override
			public int getCallbackOnFailureReason() {
				return R.string.oasis_service_not_response;
			}

			@Override
			public void onResponseSuccess(JSONObject obj) throws JSONException {
				String dataStr = obj.getString("data");
				callback.onSuccess(dataStr);
			}
		});
	}

	/**
	 * 安装设备结果检测
	 */
	@Override
	public void requestImportingResult(long shopId, String redisKey, OasisCallback<ImportDevResultBean> callback) {
		StringBuilder url = new StringBuilder();
		// Builds base?shopId=12&operator=register&redis_key= and then appends redisKey as given;
		// key k1 gives ...redis_key=k1.
		UrlBuilder.appendUrl(R.string.url_importing_result, url, "?shopId=", shopId, "&operator=register&redis_key=");
		url.append(redisKey);

		Call call = getRequestCall(url.toString(), getCookie());
		call.enqueue(new CodeJsonCallback<ImportDevResultBean>(callback, R.string.oasis_get_failure) {
			@Override
			public void onResponseSuccess(JSONObject obj) throws JSONException {
				JSONObject subObj = obj.getJSONObject("data");
				int status = JsonUtil.getIntFromJSON(subObj, "status");
				ImportDevResultBean importDevResultBean = new ImportDevResultBean();
				importDevResultBean.setStatus(status);
				// Status 1 yields a bean that holds only the status. Any other status also copies
				// the counts, failure info, operator key, timestamp and uuid from data.
				if (status != 1) {
					importDevResultBean.setFail(JsonUtil.getIntFromJSON(subObj, "fail"));
					importDevResultBean.setOperatorKey(JsonUtil.getStringFromJSON(subObj, "operatorKey"));
					importDevResultBean.setSuccess(JsonUtil.getIntFromJSON(subObj, "success"));
					importDevResultBean.setTimestamp(JsonUtil.getStringFromJSON(subObj, "timestamp"));
					importDevResultBean.setTotal(JsonUtil.getIntFromJSON(subObj, "total"));
					importDevResultBean.setUuid(JsonUtil.getStringFromJSON(subObj, "uuid"));
					importDevResultBean.setFailInfo(JsonUtil.getJSONObjectFromJSON(subObj, "failInfo"));
				}
				callback.onSuccess(importDevResultBean);
			}
		});
	}
}
