/*
 * Sends region-code requests to the server: shop info, the available region list, syncing and
 * setting a device's region code, switch capability checks and a device lookup within a shop.
 * Every request carries the session cookie and is queued asynchronously. Simple replies are parsed
 * inline. Calls that need device-offline or custom failure handling use the separate callback
 * classes, which reach this model's parsing and strings through the static helpers. The two
 * region-list calls build the same response: the region entries sorted by name, plus a sorted list
 * of their distinct first letters for an index bar.
 */
package fenbevel.region_code;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.PinYinUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RegionCodeBean;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCAPCfgRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCfgRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqGetRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqSyncRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RespGetRegionCode;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.region_code.IRegionCodeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * It holds no fields, so every method is independent and calls may come in any order.
 */
public final class RegionCodeModel extends BaseListModel implements IRegionCodeModel {

	// Helpers that let the response callbacks use this model's parsing and string resources
	public static Object readObjectFromJson(RegionCodeModel model, JSONObject jsonObject, Class<?> clazz) throws JsonSyntaxException {
		return model.getObjectFromJson(jsonObject, clazz);
	}

	public static String getConfigFailureMessage(RegionCodeModel model, int resId) {
		return model.getString(resId);
	}

	public static String getReadDeviceOfflineMessage(RegionCodeModel model, int resId) {
		return model.getString(resId);
	}

	public static String getReadConfigFailureMessage(RegionCodeModel model, int resId) {
		return model.getString(resId);
	}

	public static String getCapConfigFailureMessage(RegionCodeModel model, int resId) {
		return model.getString(resId);
	}

	@Override
	public void getShopInfoById(long shopId, OasisCallback<ShopBean> resultCallback) {
		getRequestCall(CommonConstants.getReqUrl(R.string.get_shop_info_by_shop_id) + shopId, getCookie())
				.enqueue(new BaseListModel.CodeJsonCallback<ShopBean>(resultCallback, R.string.oasis_get_failure) {
					@Override
					public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
						JSONObject dataObject = jsonObject.getJSONObject("data");
						// Only name, id, region id and custom type are always read, so a missing
						// one fails parsing; trailProjectType is optional and left unset when
						// absent.
						ShopInfoBean itemBean = new ShopBean();
						itemBean.setShopName(dataObject.getString("shopName"));
						itemBean.setShopId(dataObject.getLong("id"));
						itemBean.setRegionId(dataObject.getLong("regionId"));
						itemBean.setCustomType(dataObject.getInt("customType"));
						if (dataObject.has("trailProjectType")) {
							itemBean.setTrailProjectType(dataObject.getString("trailProjectType"));
						}
						((OasisCallback) callback).onSuccess(itemBean);
					}
				});
	}

	@Override
	public void reqSyncRegionCodeFormDev(ReqSyncRegionCode syncRegionCode, OasisCallback<Object> callback) {
		// The request object is passed to getRequestCall, which sends it as the body; offline and
		// failure messages come from SyncRegionCodeCallback.
		getRequestCall(CommonConstants.getReqUrl(R.string.url_syncRegionCode), getCookie(), syncRegionCode)
				.enqueue(new SyncRegionCodeCallback(this, callback, R.string.oasis_read_config_failure));
	}

	@Override
	public void getRegionCodeList(ReqGetRegionCode getRegionCode, OasisCallback<RespGetRegionCode> callback) {
		getRequestCall(CommonConstants.getReqUrl(R.string.url_getRegionCode), getCookie(), getRegionCode)
				.enqueue(new CodeJsonCallback<RespGetRegionCode>(callback, R.string.oasis_request_failure) {
					@Override
					public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
						JSONObject regionData = jsonObject.getJSONObject("data");
						RespGetRegionCode respGetRegionCode = new RespGetRegionCode();
						// The device's current region is optional; without RegionCode the response
						// carries only the list.
						if (regionData.has("RegionCode")) {
							String regionCode = regionData.getString("RegionCode");
							respGetRegionCode.setRegionCode(regionCode);
							// -1 is passed as the fallback value, used when the code text is not a
							// number.
							respGetRegionCode.setRegionCodeInt(StringUtil.parseInt(regionCode, -1));
							respGetRegionCode.setRegion(regionData.getString("region"));
							respGetRegionCode.setRegionCN(regionData.getString("region_cn"));
						}

						JSONArray regionArray = regionData.getJSONArray("regions");
						List<RegionCodeBean> regionCodeList = new ArrayList<>();
						List<String> letterList = new ArrayList<>();
						JSONObject regionCodeJson;
						RegionCodeBean regionCodeBean;
						String regionCode;
						String region;
						String region_cn;
						String letter;
						// Each entry needs RegionCode, region and region_cn; a missing key throws
						// JSONException out of this method.
						for (int i = 0; i < regionArray.length(); i++) {
							regionCodeJson = regionArray.getJSONObject(i);
							regionCode = regionCodeJson.getString("RegionCode");
							regionCodeBean = new RegionCodeBean();
							regionCodeBean.setRegionCode(regionCode);
							regionCodeBean.setRegionCodeInt(StringUtil.parseInt(regionCode, -1));
							region = regionCodeJson.getString("region");
							regionCodeBean.setRegion(region);
							region_cn = regionCodeJson.getString("region_cn");
							regionCodeBean.setRegionCN(region_cn);
							letter = null;
							// English or OEM builds index by the English name's first letter,
							// others by the first letter of the Chinese name's pinyin.
							if (CommonConstants.isEnOrOEM()) {
								if (region.length() > 0) {
									// For example, "france" gives the letter "F".
									letter = String.valueOf(region.toUpperCase().charAt(0));
								}
							} else {
								if (region_cn.length() > 0) {
									// The upper-case pinyin is kept on the bean so the sort below
									// can use it as its key.
									String regionCN = PinYinUtil.getPinYin(regionCodeBean.getRegionCN()).toUpperCase();
									regionCodeBean.setAppPinYin(regionCN);
									letter = String.valueOf(regionCN.charAt(0));
								}
							}
							// Keeps each letter once; regions "France", "Finland" and "Germany"
							// give ["F", "G"] after the sort.
							if (letter != null && !letterList.contains(letter)) {
								letterList.add(letter);
							}
							regionCodeList.add(regionCodeBean);
						}
						Collections.sort(letterList);

						// The entries are sorted by the same key the letters came from, so they
						// group in the order of the letter list.
						regionCodeList.sort((o1, o2) -> {
							String regionCN1;
							String regionCN2;
							if (CommonConstants.isEnOrOEM()) {
								regionCN1 = o1.getRegion();
								regionCN2 = o2.getRegion();
							} else {
								regionCN1 = o1.getAppPinYin();
								regionCN2 = o2.getAppPinYin();
							}

							// In Chinese mode an entry with an empty region_cn has no pinyin and
							// sorts ahead of the rest.
							if (regionCN1 == null) {
								return regionCN2 == null ? 0 : -1;
							}
							if (regionCN2 == null) {
								return 1;
							}

							return regionCN1.compareTo(regionCN2);
						});

						respGetRegionCode.setRegionList(regionCodeList);
						respGetRegionCode.setLetterList(letterList);

						callback.onSuccess(respGetRegionCode);
					}
				});
	}

	@Override
	public void getCAPRegionCodeList(long shopId, OasisCallback<RespGetRegionCode> callback) {
		// The shop id is sent as a string value inside a small JSON object.
		JSONObject shopIdJson = JsonUtil.getJsonObject("shopId", String.valueOf(shopId));

		getRequestCall(CommonConstants.getReqUrl(R.string.url_cap_getRegionCode), getCookie(), shopIdJson.toString())
				.enqueue(new CodeJsonCallback<RespGetRegionCode>(callback, R.string.oasis_request_failure) {
					@Override
					public boolean handleSpecialCode(int code, JSONObject flagJson) {
						// code 2 still carries region data and is handled like success
						if (code == 2) {
							// Parsing errors here would not reach the base class's own handling,
							// so they are caught and reported as bad data.
							try {
								onResponseSuccess(flagJson);
							} catch (Exception e) {
								callback.onAnalyticDataError();
							}
							// Returning true tells the base class this code has been handled;
							// other codes go to its usual handling.
							return true;
						}
						return super.handleSpecialCode(code, flagJson);
					}

					@Override
					public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
						JSONObject regionData = jsonObject.getJSONObject("data");
						RespGetRegionCode respGetRegionCode = new RespGetRegionCode();
						// Stays empty when the data has no current region code.
						String region_code = "";
						// This endpoint uses the lower-case key regioncode, and its data has no
						// region_cn for the current region.
						if (regionData.has("regioncode")) {
							region_code = regionData.getString("regioncode");
							respGetRegionCode.setRegionCode(region_code);
							respGetRegionCode.setRegionCodeInt(StringUtil.parseInt(region_code, -1));
							respGetRegionCode.setRegion(regionData.getString("region"));
						}

						JSONArray regionArray = regionData.getJSONArray("regions");
						List<RegionCodeBean> regionCodeList = new ArrayList<>();
						List<String> letterList = new ArrayList<>();
						JSONObject regionCodeJson;
						RegionCodeBean regionCodeBean;
						String regionCode;
						String region;
						String region_cn;
						String letter;
						for (int i = 0; i < regionArray.length(); i++) {
							regionCodeJson = regionArray.getJSONObject(i);
							regionCode = regionCodeJson.getString("regioncode");
							regionCodeBean = new RegionCodeBean();
							regionCodeBean.setRegionCode(regionCode);
							regionCodeBean.setRegionCodeInt(StringUtil.parseInt(regionCode, -1));
							region = regionCodeJson.getString("region");
							regionCodeBean.setRegion(region);
							region_cn = regionCodeJson.getString("region_cn");
							regionCodeBean.setRegionCN(region_cn);
							// The current region's Chinese name is filled in from the list entry
							// whose code matches it.
							if (region_code.equals(regionCode)) {
								respGetRegionCode.setRegionCN(region_cn);
							}
							letter = null;
							if (CommonConstants.isEnOrOEM()) {
								if (region.length() > 0) {
									letter = String.valueOf(region.toUpperCase().charAt(0));
								}
							} else {
								if (region_cn.length() > 0) {
									String regionCN = PinYinUtil.getPinYin(regionCodeBean.getRegionCN()).toUpperCase();
									regionCodeBean.setAppPinYin(regionCN);
									letter = String.valueOf(regionCN.charAt(0));
								}
							}
							if (letter != null && !letterList.contains(letter)) {
								letterList.add(letter);
							}
							regionCodeList.add(regionCodeBean);
						}
						Collections.sort(letterList);

						regionCodeList.sort((o1, o2) -> {
							String regionCN1;
							String regionCN2;
							if (CommonConstants.isEnOrOEM()) {
								regionCN1 = o1.getRegion();
								regionCN2 = o2.getRegion();
							} else {
								regionCN1 = o1.getAppPinYin();
								regionCN2 = o2.getAppPinYin();
							}

							if (regionCN1 == null) {
								return regionCN2 == null ? 0 : -1;
							}
							if (regionCN2 == null) {
								return 1;
							}

							return regionCN1.compareTo(regionCN2);
						});

						respGetRegionCode.setRegionList(regionCodeList);
						respGetRegionCode.setLetterList(letterList);

						callback.onSuccess(respGetRegionCode);
					}
				});
	}

	@Override
	public void reqCAPConfigRegionCode(ReqCAPCfgRegionCode cfgRegionCode, OasisCallback<Object> callback) {
		// Uses the CAP initialization endpoint; failures always show the config-failure string via
		// CapConfigRegionCodeCallback.
		getRequestCall(CommonConstants.getReqUrl(R.string.url_cap_initRegionCode), getCookie(), cfgRegionCode)
				.enqueue(new CapConfigRegionCodeCallback(this, callback, R.string.oasis_config_failure));
	}

	@Override
	public void reqConfigRegionCode(ReqCfgRegionCode cfgRegionCode, OasisCallback<Object> callback) {
		// Code 7 from this endpoint is turned into a device-offline message by
		// ConfigRegionCodeCallback.
		getRequestCall(CommonConstants.getReqUrl(R.string.url_setRegionCode), getCookie(), cfgRegionCode)
				.enqueue(new ConfigRegionCodeCallback(this, callback, R.string.oasis_config_failure));
	}

	@Override
	public void checkSWIsSupportRegionCode(String devSn, OasisCallback<Boolean> callback) {
		// Sends {"devList": [devSn]}, a one-element list holding the serial.
		JSONObject jsonObject = JsonUtil.getJsonObject("devList", JsonUtil.getJsonArray(devSn));

		getRequestCall(CommonConstants.getReqUrl(R.string.url_switchVerbose), getCookie(), jsonObject.toString())
				.enqueue(new CodeJsonCallback<Boolean>(callback, R.string.oasis_request_failure) {
					@Override
					public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
						JSONArray dataArray = jsonObject.getJSONArray("data");
						JSONObject dataObj;
						boolean supportRegionCode = false;
						// The serial is matched case-insensitively; if no entry matches, the
						// answer stays false instead of failing.
						for (int i = 0; i < dataArray.length(); i++) {
							dataObj = dataArray.getJSONObject(i);
							if (dataObj.getString("devSN").equalsIgnoreCase(devSn)) {
								// The WLAN flag of the matching entry decides whether region codes
								// are supported.
								supportRegionCode = dataObj.getBoolean("WLAN");
								break;
							}
						}
						callback.onSuccess(supportRegionCode);
					}
				});
	}

	@Override
	public void getDevInfoOfShop(long shopId, String devSn, OasisCallback<DeviceBean> callback) {
		// Both values go in as strings; DeviceOfShopCallback keeps devSn to pick the device out of
		// the reply.
		JSONObject jsonObject = JsonUtil.getJsonObject("shopId", String.valueOf(shopId), "devSn", devSn);
		getRequestCall(CommonConstants.getReqUrl(R.string.get_device_of_shop), getCookie(), jsonObject.toString())
				.enqueue(new DeviceOfShopCallback(this, callback, R.string.oasis_request_failure, devSn));
	}

	/**
	 * Used by ConfigRegionCodeCallback for its code-7 message.
	 */
	public static String getDeviceOfflineMessage(RegionCodeModel model, int resId) {
		return model.getString(resId);
	}
}
