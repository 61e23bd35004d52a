/*
 * Issues the shop health detail requests for one shop id: today's alarm count, versions needing
 * upgrade, health score, device online rate, system use rate and device run time. Each request is
 * built from the base URL and a resource path and sent with getCookie(). A dedicated callback
 * turns the reply into display text or numbers for the caller's OasisCallback. The static text
 * getters and parseList let those callbacks, which live in separate classes, reach the model's
 * resources and parsing.
 */
package fenbevel.shop;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.model.shop_manage.IShopHealthDetailsFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.assist.TextConcatUtil;
import fenbevel.minmode.TimestampUtil;
import fenbevel.shophealth.ResourceStrings;
import fenbevel.shophealth.StringResUtil;
import fenbevel.strings.StringAppender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopHealthModel extends BaseListModel implements IShopHealthDetailsFragmentModel {
    /**
     * All nine text getters below simply return model.getString(resId), so the text depends only
     * on the id passed, not on which getter is used.
     */
    public static String getRequestFailedText(ShopHealthModel model, int resId) {
        return model.getString(resId);
    }

    public static String getDefaultErrorText(ShopHealthModel model, int resId) {
        return model.getString(resId);
    }

    public static String getNoDeviceText(ShopHealthModel model, int resId) {
        return model.getString(resId);
    }

    public static String getAllUpToDateText(ShopHealthModel model, int resId) {
        return model.getString(resId);
    }

    public static String getSomeNeedUpgradeText(ShopHealthModel model, int resId) {
        return model.getString(resId);
    }

    public static String getNoAlarmText(ShopHealthModel model, int resId) {
        return model.getString(resId);
    }

    public static String getHasAlarmText(ShopHealthModel model, int resId) {
        return model.getString(resId);
    }

    public static String getDeviceRunGoodText(ShopHealthModel model, int resId) {
        return model.getString(resId);
    }

    public static String getDeviceRunBadText(ShopHealthModel model, int resId) {
        return model.getString(resId);
    }

    @Override // com.h3c.oasis.other.model.shop_manage.IShopHealthDetailsFragmentModel
    public void getAlarmCount(long shopId, OasisCallback<String> callback) {
        // The query starts at today's start time in milliseconds and ends with "&endTime=" before
        // passing through TimestampUtil.appendTimestamp; the body lists the shop id as a string,
        // e.g. 42 gives ["42"].
        getRequestCall(TimestampUtil.appendTimestamp(StringAppender.appendResource(R.string.get_today_alarm_count_by_shop_id, new StringBuilder().append(CommonConstants.getBaseUrl()), "startTime=").append(TimeUtil2.getTodayStartTimeMillisecond()).append("&endTime=")), getCookie(), "[\"" + shopId + "\"]").enqueue(new AlarmCountCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override // com.h3c.oasis.other.model.shop_manage.IShopHealthDetailsFragmentModel
    public void getDeviceNeedUpgrade(long shopId, OasisCallback<String> callback) {
        // The shop id travels in the URL, appended by ResourceStrings.appendResourceAndId.
        getRequestCall(ResourceStrings.appendResourceAndId(R.string.get_dev_ver_upgrade_by_shop_id, new StringBuilder().append(CommonConstants.getBaseUrl()), shopId), getCookie()).enqueue(new DeviceUpgradeCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override // com.h3c.oasis.other.model.shop_manage.IShopHealthDetailsFragmentModel
    public void getShopHealthScore(long shopId, OasisCallback<Integer> callback) {
        // The body names method scenarioHealthScore with type Wlan and a scenarioId array holding
        // the shop id joined with an empty string; the reply is read as raw text by a
        // StringCallback.
        getRequestCall(StringResUtil.appendResourceString(R.string.get_shop_health, new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), JsonUtil.getJsonObject("method", "scenarioHealthScore", "type", "Wlan", "scenarioId", JsonUtil.getJsonArray(TextConcatUtil.concat(shopId, ""))).toString()).enqueue(new ShopHealthScoreCallback2(this, callback));
    }

    @Override // com.h3c.oasis.other.model.shop_manage.IShopHealthDetailsFragmentModel
    public void getDeviceOnlineRate(long shopId, OasisCallback<List<Integer>> callback) {
        getRequestCall(ResourceStrings.appendResourceAndId(R.string.get_device_online_rate_by_shop_id, new StringBuilder().append(CommonConstants.getBaseUrl()), shopId), getCookie()).enqueue(new CodeJsonCallback<List<Integer>>(callback, R.string.oasis_get_failure) {

            // Delivers exactly two numbers in a fixed order, total first and offline second, e.g.
            // data {allCount:10, offCount:2} gives [10, 2]; either key missing throws
            // JSONException.
            public void onResponseSuccess(JSONObject response) throws JSONException {
                JSONObject json = response.getJSONObject("data");
                int allCount = json.getInt("allCount");
                int offCount = json.getInt("offCount");
                List<Integer> countList = new ArrayList<>();
                countList.add(Integer.valueOf(allCount));
                countList.add(Integer.valueOf(offCount));
                callback.onSuccess(countList);
            }
        });
    }

    @Override // com.h3c.oasis.other.model.shop_manage.IShopHealthDetailsFragmentModel
    public void getDeviceSystemUseRate(long shopId, OasisCallback<String> callback) {
        getRequestCall(ResourceStrings.appendResourceAndId(R.string.get_system_use_rate_by_shop_id, new StringBuilder().append(CommonConstants.getBaseUrl()), shopId), getCookie()).enqueue(new SystemUseRateCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override // com.h3c.oasis.other.model.shop_manage.IShopHealthDetailsFragmentModel
    public void getDeviceRunTime(long shopId, OasisCallback<List<DeviceBean>> callback) {
        // Reuses the shop device list endpoint with the fixed arguments 1 and 10000, so this view
        // gets device beans rather than a summary string.
        getRequestCall(StringResUtil.appendResourceString(R.string.get_device_of_shop, new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), new DeviceListOfShopRequest(shopId, 1, 10000)).enqueue(new DeviceRunTimeCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Static bridge that lets DeviceRunTimeCallback reach the model's list parsing.
     */
    public static List parseList(ShopHealthModel model, JSONArray array, Class clazz) throws JSONException, JsonSyntaxException {
        return model.getObjListFromJson(array, clazz);
    }
}
