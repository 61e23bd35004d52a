/*
 * Issues the shop-management requests: reading the industry, region and shop-type lists, creating
 * a shop, adding a device and deleting a shop. Each method builds a URL from a string resource,
 * creates a call with the cookie from getCookie (plus a body where one is needed) and enqueues it.
 * The three list replies are parsed by IndustryCallback, RegionIdCallback and ShopTypeCallback.
 * The other replies are handled by anonymous CodeJsonCallback subclasses. The static helpers at
 * the end let those separate callback classes resolve strings and parse JSON through a model
 * instance.
 */
package fenbevel.minmode.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.device_manage.AddDeviceRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopRequest;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;
import com.h3c.oasis.other.model.min_mode.IMinModeQuickNetDeviceListModel;

import java.util.ArrayList;

import fenbevel.devicemonitor2.ReqUrlBuilder;
import fenbevel.minmode.UserNameAppender;
import fenbevel.model.RequestUrls;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShopManageModel extends BaseListModel implements IMinModeQuickNetDeviceListModel {

	@Override
	public void getIndustryList(OasisCallback<IndustryBean> callback) {
		StringBuilder url = new StringBuilder();
		url.append(CommonConstants.getReqUrl(R.string.get_all_industry));
		Call call = getRequestCall(url.toString(), getCookie());
		call.enqueue(new IndustryCallback(this, callback, R.string.oasis_get_failure));
	}

	@Override
	public void getRegionList(OasisCallback<RegionIdBean> callback) {
		StringBuilder url = new StringBuilder();
		url.append(CommonConstants.getReqUrl(R.string.get_region_id));
		Call call = getRequestCall(url.toString(), getCookie());
		call.enqueue(new RegionIdCallback(this, callback, R.string.oasis_get_failure));
	}

	@Override
	public void addShop(AddShopRequest bean, OasisCallback<AddShopBean> callback) {
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		String json = gson.toJson(bean);
		// Whole-number latitude/longitude are sent without the trailing ".0"
		String needStr = StringUtil.getNeedStr(json, "\"latitude\":[0-9]+.0,");
		// Example: for ..."latitude":30.0,... the match is "latitude":30.0, and cutting at its
		// first ".0" and adding a comma gives "latitude":30,. A value such as 30.5 does not match
		// and is sent unchanged, and neither is a latitude with no comma after it.
		if (!TextUtils.isEmpty(needStr)) {
			json = json.replace(needStr, needStr.substring(0, needStr.indexOf(".0")) + ",");
		}
		// The same trimming is done for longitude on the already updated json; String.replace
		// changes every occurrence of the matched text.
		needStr = StringUtil.getNeedStr(json, "\"longitude\":[0-9]+.0,");
		if (!TextUtils.isEmpty(needStr)) {
			json = json.replace(needStr, needStr.substring(0, needStr.indexOf(".0")) + ",");
		}
		Call call = getRequestCall(CommonConstants.getReqUrl(R.string.add_shop_url), getCookie(), json);
		call.enqueue(new CodeJsonCallback<AddShopBean>(callback, R.string.oasis_add_failure) {
			@Override
			public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
				AddShopBean addShopBean = new AddShopBean();
				// The new shop's id arrives as the numeric data field; getLong throws
				// JSONException if it is missing, which this method declares.
				addShopBean.setData(jsonObject.getLong("data"));
				callback.onSuccess(addShopBean);
			}
		});
	}

	@Override
	public void getShopType(OasisCallback<ShopTypeBean> callback) {
		StringBuilder url = new StringBuilder();
		// RequestUrls.buildUrl adds "?advanced=advanced" to the shop-type URL; ShopTypeCallback
		// filters the list that comes back.
		Call call = getRequestCall(RequestUrls.buildUrl(R.string.get_shop_type, url, "?advanced=advanced"), getCookie());
		call.enqueue(new ShopTypeCallback(this, callback, R.string.oasis_get_failure));
	}

	@Override
	public void addDevice(AddDeviceRequest bean, OasisCallback<String> callback) {
		Call call = getRequestCall(CommonConstants.getReqUrl(R.string.add_device_url), getCookie(), bean);
		call.enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_add_failure) {
			@Override
			public void onResponseSuccess(JSONObject jsonObject) {
				// A plain success carries no text, so null is delivered; a success with text only
				// comes through code 20 below.
				callback.onSuccess(null);
			}

			@Override
			public boolean handleSpecialCode(int code, JSONObject obj) {
				// Code 20 is reported through onSuccess with the server's message instead of as a
				// failure, and returning true marks the code as handled; any other code gets the
				// default handling from super.
				if (code == 20) {
					String msg = JsonUtil.getStringFromJSON(obj, "message");
					callback.onSuccess(msg);
					return true;
				}
				return super.handleSpecialCode(code, obj);
			}
		});
	}

	/**
	 * 批量删除
	 */
	@Override
	public void batchDelete(long shopId, OasisCallback<String> callback) {
		ArrayList<String> idList = new ArrayList<>();
		// The endpoint takes a list of id strings, and only this one shop goes in, e.g. 42 becomes
		// the single entry "42".
		idList.add(shopId + "");
		StringBuilder url = new StringBuilder();
		// ReqUrlBuilder leaves the URL ending in "?user_name=" before
		// UserNameAppender.appendUserName is applied to it.
		Call call = getRequestCall(UserNameAppender.appendUserName(ReqUrlBuilder.appendReqUrl(R.string.url_restshop_batchdelete, url, "?user_name=")), getCookie(), idList);
		call.enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_get_failure) {
			@Override
			public void onResponseSuccess(JSONObject obj) {
				int code = JsonUtil.getIntFromJSON(obj, "code");
				// Code 0 passes the data text on; any other code reaches onFailure with the
				// server's message.
				if (code == 0) {
					String dataStr = JsonUtil.getStringFromJSON(obj, "data");
					callback.onSuccess(dataStr);
				} else {
					String message = JsonUtil.getStringFromJSON(obj, "message");
					callback.onFailure(message);
				}
			}
		});
	}

	/**
	 * resolveStringById and resolveString do the same thing, as do the three parse methods below;
	 * each forwards to the given model's getString or getObjectFromJson.
	 */
	public static String resolveStringById(ShopManageModel shopManagerModel, int id) {
		return shopManagerModel.getString(id);
	}

	public static Object parseJsonObject(ShopManageModel shopManagerModel, JSONObject obj, Class tClass) throws JsonSyntaxException {
		return shopManagerModel.getObjectFromJson(obj, tClass);
	}

	public static String resolveString(ShopManageModel shopManagerModel, int shopTypeWlw) {
		return shopManagerModel.getString(shopTypeWlw);
	}

	public static Object parseBean(ShopManageModel shopManagerModel, JSONObject obj, Class tClass) throws JsonSyntaxException {
		return shopManagerModel.getObjectFromJson(obj, tClass);
	}

	public static Object parseObject(ShopManageModel shopManagerModel, JSONObject obj, Class tClass) throws JsonSyntaxException {
		return shopManagerModel.getObjectFromJson(obj, tClass);
	}

}
