/*
 * Sends the shop-management requests: it reads regions, industries, shop types, user columns and a
 * single shop, adds and modifies shops, switches a shop on or off, and checks whether a shop name
 * exists. Each method builds a URL from string resources, attaches getCookie(), enqueues the call
 * and reports through the given OasisCallback. RegionCallback, IndustryCallback, ShopTypeCallback
 * and UserColumnCallback parse the list-style responses and call back into this model through the
 * static helpers below. The other requests use inline anonymous callbacks.
 */
package fenbevel.shop;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.RegionIdBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.shop_manage.AddShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.ModifyShopRequest;
import com.h3c.oasis.other.domain.response.shop_manage.AddShopBean;
import com.h3c.oasis.other.domain.response.shop_manage.IndustryBean;
import com.h3c.oasis.other.domain.response.shop_manage.ShopTypeBean;
import com.h3c.oasis.other.domain.response.shop_manage.UserColumnBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.shop_manage.IAddShopFragmentModel;

import fenbevel.model.RequestUrls;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShopManageModel extends BaseListModel implements IAddShopFragmentModel {

    /**
     * These static helpers let the separate callback classes in this package call the model's
     * getObjectFromJson and getString with an explicit model instance; each one only forwards its
     * arguments.
     */
    public static Object getShopTypeObjectFromJson(ShopManageModel model, JSONObject object, Class type) throws JsonSyntaxException {
        return model.getObjectFromJson(object, type);
    }

    public static String getStringByIdAlt(ShopManageModel model, int resId) {
        return model.getString(resId);
    }

    public static Object getIndustryObjectFromJson(ShopManageModel model, JSONObject object, Class type) throws JsonSyntaxException {
        return model.getObjectFromJson(object, type);
    }

    public static Object getUserColumnObjectFromJson(ShopManageModel model, JSONObject object, Class type) throws JsonSyntaxException {
        return model.getObjectFromJson(object, type);
    }

    public static String getStringById(ShopManageModel model, int resId) {
        return model.getString(resId);
    }

    public static Object getRegionObjectFromJson(ShopManageModel model, JSONObject object, Class type) throws JsonSyntaxException {
        return model.getObjectFromJson(object, type);
    }

    @Override
    public void getRegionList(OasisCallback<RegionIdBean> callback) {
        getRequestCall(CommonConstants.getReqUrl(R.string.get_region_id), getCookie())
                .enqueue(new RegionCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getIndustryList(OasisCallback<IndustryBean> callback) {
        getRequestCall(CommonConstants.getReqUrl(R.string.get_all_industry), getCookie())
                .enqueue(new IndustryCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void addShop(AddShopRequest request, int trialProjectType, final OasisCallback<AddShopBean> callback) {
        // disableHtmlEscaping keeps characters such as < > & = and ' literal in field values
        // instead of writing them as unicode escapes.
        String requestJson = new GsonBuilder().disableHtmlEscaping().create().toJson(request);
        // With trialProjectType 1, the serialized request is parsed back into a tree so an extra
        // trailProjectType: 1 property can be added; any other value sends the request unchanged.
        if (trialProjectType == 1) {
            JsonObject jsonObject = new JsonParser().parse(requestJson).getAsJsonObject();
            jsonObject.addProperty("trailProjectType", Integer.valueOf(1));
            requestJson = jsonObject.toString();
        }
        // Send whole-number coordinates without the trailing ".0"
        String latitudeStr = StringUtil.getNeedStr(requestJson, "\"latitude\":[0-9]+.0,");
        if (!TextUtils.isEmpty(latitudeStr)) {
            requestJson = requestJson.replace(latitudeStr, latitudeStr.substring(0, latitudeStr.indexOf(".0")) + ",");
        }
        // The same rewrite for longitude, run on the string that already has latitude trimmed.
        String longitudeStr = StringUtil.getNeedStr(requestJson, "\"longitude\":[0-9]+.0,");
        if (!TextUtils.isEmpty(longitudeStr)) {
            requestJson = requestJson.replace(longitudeStr, longitudeStr.substring(0, longitudeStr.indexOf(".0")) + ",");
        }
        getRequestCall(CommonConstants.getReqUrl(R.string.add_shop_url), getCookie(), requestJson)
                .enqueue(new CodeJsonCallback<AddShopBean>(callback, R.string.oasis_add_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject response) throws JSONException {
                        AddShopBean addShopBean = new AddShopBean();
                        // data is read as a long and wrapped in AddShopBean; a missing or
                        // non-numeric data throws JSONException.
                        addShopBean.setData(response.getLong("data"));
                        callback.onSuccess(addShopBean);
                    }
                });
    }

    @Override
    public void getShopType(OasisCallback<ShopTypeBean> callback) {
        // RequestUrls.buildUrl appends this query string to the shop-type resource URL.
        String advancedParam = "?advanced=advanced";
        getRequestCall(RequestUrls.buildUrl(R.string.get_shop_type, new StringBuilder(), advancedParam), getCookie())
                .enqueue(new ShopTypeCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void modifyShop(ModifyShopRequest request, final OasisCallback<Object> callback) {
        // Serialized and trimmed the same way as in addShop, but without the trial-project
        // property.
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(request);
        // Send whole-number coordinates without the trailing ".0"
        String latitudeStr = StringUtil.getNeedStr(json, "\"latitude\":[0-9]+.0,");
        if (!TextUtils.isEmpty(latitudeStr)) {
            json = json.replace(latitudeStr, latitudeStr.substring(0, latitudeStr.indexOf(".0")) + ",");
        }
        String longitudeStr = StringUtil.getNeedStr(json, "\"longitude\":[0-9]+.0,");
        if (!TextUtils.isEmpty(longitudeStr)) {
            json = json.replace(longitudeStr, longitudeStr.substring(0, longitudeStr.indexOf(".0")) + ",");
        }
        getRequestCall(CommonConstants.getReqUrl(R.string.modify_shop), getCookie(), json)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_modify_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject response) {
                        // Success carries no payload; the caller only learns that the call went
                        // through.
                        callback.onSuccess(null);
                    }
                });
    }

    @Override
    public void setEnableSwitch(long shopId, String shopName, int switchState, final OasisCallback<Object> callback) {
        // The body is built by hand: for shopId 12, name A and state 1 it is
        // {"shops":["12"],"shopName":["A"],"switch":1}. The id is quoted as a string,
        // JSONObject.quote escapes the name, and a null name is sent as the text "null".
        String param = "{\"shops\":[\"" + shopId + "\"],\"shopName\":[" + JSONObject.quote(String.valueOf(shopName)) + "],\"switch\":" + switchState + "}";
        getRequestCall(CommonConstants.getReqUrl(R.string.set_enable_switch), getCookie(), param)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_operate_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject response) {
                        callback.onSuccess(null);
                    }
                });
    }

    @Override
    public void getUserColumnList(OasisCallback<UserColumnBean> callback) {
        getRequestCall(CommonConstants.getReqUrl(R.string.get_user_column), getCookie())
                .enqueue(new UserColumnCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void checkShopNameExist(String shopName, final OasisCallback<Integer> callback) {
        // The name is URL-encoded because it is appended directly into the request URL.
        String encodedShopName = urlEncode(shopName);
        getRequestCall(RequestUrls.buildUrl(R.string.check_shop_name_exist, new StringBuilder(), encodedShopName), getCookie())
                .enqueue(new StringCallback<Integer>(callback) {
                    @Override
                    public void onResponseSuccess(String response) throws JSONException {
                        // The raw body is parsed here, and its code is passed on unchanged so the
                        // caller decides what each code means. A body without an integer code
                        // throws JSONException.
                        int status = new JSONObject(response).getInt("code");
                        callback.onSuccess(status);
                    }
                });
    }

    @Override
    public void getShopInfoById(long shopId, final OasisCallback<ShopInfoBean> callback) {
        // The shop id is concatenated straight onto the resource URL.
        getRequestCall(CommonConstants.getReqUrl(R.string.get_shop_info_by_shop_id) + shopId, getCookie())
                .enqueue(new CodeJsonCallback<ShopInfoBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject response) throws JSONException {
                        JSONObject dataObj = response.getJSONObject("data");
                        ShopInfoBean shopInfoBean = new ShopInfoBean();
                        shopInfoBean.setShopName(dataObj.getString("shopName"));
                        shopInfoBean.setShopId(dataObj.getLong("id"));
                        shopInfoBean.setRegionId(dataObj.getLong("regionId"));
                        // Unlike the fields above, customType is read from the top-level response
                        // rather than from data, and through JsonUtil instead of a throwing
                        // getter.
                        shopInfoBean.setCustomType(JsonUtil.getIntFromJSON(response, "customType"));
                        callback.onSuccess(shopInfoBean);
                    }
                });
    }
}
