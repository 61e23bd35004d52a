/*
 * Wraps the one-key region optimization and service-switch REST calls for a shop. Each public
 * method builds a URL from the base URL and a string resource, gets a cookie from getCookie under
 * a fixed key, then enqueues an asynchronous request. The caller's OasisCallback is completed from
 * a response handler: either an anonymous CodeJsonCallback or StringCallback here, or one of the
 * package callbacks (RegionListCallback, RegionSingleCallback, RegionClbCallback,
 * SwitchStatusCallback). Those callbacks hold this model as outer and call back into its static
 * accessors. Every method returns at once, so results only arrive through the callback.
 */
package fenbevel.shop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.adapter.DoubleDefault0Adapter;
import com.h3c.oasis.other.activity.fragment.wifi.net.adapter.IntegerDefault0Adapter;
import com.h3c.oasis.other.activity.fragment.wifi.net.adapter.LongDefault0Adapter;
import com.h3c.oasis.other.activity.fragment.wifi.net.adapter.NullStringToEmptyAdapterFactory;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionClbBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RequestRegionInfo;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.ResponseRegionInfo;
import com.h3c.oasis.other.model.shop_manage.IClickOptimizeFragmentModel;

import fenbevel.shophealth.StringResUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClickOptimizeModel extends BaseListModel implements IClickOptimizeFragmentModel {
  // Accessors that let the callbacks in this package reach the inherited protected helpers.
  public static String getTuningSpaceText(ClickOptimizeModel model, int resId) {
    return model.getString(resId);
  }

  public static String getRegionFailureText(ClickOptimizeModel model, int resId) {
    return model.getString(resId);
  }

  public static String getOasisGetFailureText(ClickOptimizeModel model, int resId) {
    return model.getString(resId);
  }

  public static String getCloudFailureText(ClickOptimizeModel model, int resId) {
    return model.getString(resId);
  }

  /**
   * getObjectFromJson is declared to return Object here, so each callback casts the result to
   * RegionBean or RegionClbBean. parseRegionBean and parseSingleRegionBean do the same parse and
   * differ only in which callback calls them.
   */
  public static Object parseRegionBean(ClickOptimizeModel model, JSONObject object) throws JsonSyntaxException {
    return model.getObjectFromJson(object, RegionBean.class);
  }

  public static Object parseSingleRegionBean(ClickOptimizeModel model, JSONObject object) throws JsonSyntaxException {
    return model.getObjectFromJson(object, RegionBean.class);
  }

  public static Object parseRegionClbBean(ClickOptimizeModel model, JSONObject object) throws JsonSyntaxException {
    return model.getObjectFromJson(object, RegionClbBean.class);
  }

  @Override
  public void getClbFlag(long shopId, long rgnId, final OasisCallback<Boolean> callback) {
    // The query parameters are appended straight after the resource path and no separator is added
    // here. With shopId 5 and rgnId 9 the tail of the URL reads shopId=5&rgnId=9.
    String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_clb_flag) +
                 "shopId=" + shopId + '&' +
                 "rgnId=" + rgnId;
    String cookie = getCookie("OM.Optimization.One-KeyOptimize");
    // CodeJsonCallback is given the start-optimize failure resource, while onResponseSuccess only
    // handles the parsed body.
    getRequestCall(url,cookie).enqueue(new CodeJsonCallback<Boolean>(callback, R.string.click_optimize_toast_start_optimize_failure) {
      @Override
      public void onResponseSuccess(JSONObject response) throws JSONException {
        // getJSONObject and getInt throw JSONException if data or regioncalFlag is missing, so no
        // success value is sent in that case.
        JSONObject data = response.getJSONObject("data");
        int regionFlag = data.getInt("regioncalFlag");
        // Only a flag of exactly 0 maps to false. Any other value maps to true, for example 1, 2
        // or -1.
        if (regionFlag == 0){
          callback.onSuccess(false);
        }else{
          callback.onSuccess(true);
        }
      }
    });
  }

  @Override
  public void getClbInfo(long shopId,long rgnId, final OasisCallback<RegionClbBean> callback) {
    String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_clb_info) +
                 "shopId=" + shopId +'&' +
                 "rgnId=" + rgnId;
    String cookie = getCookie("OM.Optimization.One-KeyOptimize");
    // RegionClbCallback reports success with null when the list does not hold exactly one entry,
    // so callers must treat null as "no info" and not as an error.
    getRequestCall(url,cookie).enqueue(new RegionClbCallback(this,callback,R.string.oasis_get_failure));
  }

  @Override
  public void getEnableSwitch(long shopId, final OasisCallback<Integer> callback) {
    // The shop id is sent as a quoted JSON string inside a one-element array. For shopId 42 the
    // body is {"shops":["42"]}.
    String shopNumber = '\"'+""+shopId+'\"';
    String params ="{\"shops\":[" + shopNumber + "]}";
    String url = StringResUtil.appendResourceString(R.string.get_enable_switch,new StringBuilder().append(CommonConstants.getBaseUrl()));
    String cookie = getCookie("NM.System.ServiceSwitch");
    // This call passes params, so it sends the body, unlike the two-argument getRequestCall used
    // for the query-string requests.
    getRequestCall(url,cookie,params)
        .enqueue(new SwitchStatusCallback(this,callback,R.string.click_optimize_toast_connect_cloud_failure));
  }

  @Override
  public void getRegionList(long shopId, final OasisCallback<RegionBean> callback) {
    String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_region_list) +
                 "shopId=" + shopId;
    String cookie = getCookie("OM.Optimization.One-KeyOptimize");
    // RegionListCallback searches the returned list for the region whose name equals the global
    // tuning-space string.
    getRequestCall(url,cookie).enqueue(new RegionListCallback(this,callback,
                                                              R.string.click_optimize_toast_get_region_info_failure));
  }

  @Override
  public void getRegionVerboseInfo(long shopId, long rgnId,
      final OasisCallback<BaseJsonResponse<ResponseRegionInfo>> callback) {
    String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_region_verbose_info) +
                 "shopId=" + shopId + '&' +
                 "rgnId=" + rgnId;
    String cookie = getCookie("OM.Optimization.One-KeyOptimize");
    getRequestCall(url,cookie).enqueue(new CodeJsonCallback<BaseJsonResponse<ResponseRegionInfo>>(callback, R.string.oasis_get_failure){
      @Override
      public void onResponseSuccess(JSONObject response) throws JSONException {
        // The Gson instance is built fresh for every response. Adapters are registered for both
        // the boxed and the primitive forms of int, double and long, because Gson looks up
        // primitive and wrapper fields under separate types.
        Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<ResponseRegionInfo>())
            .registerTypeAdapter(Integer.class,new IntegerDefault0Adapter())
            .registerTypeAdapter(int.class,new IntegerDefault0Adapter())
            .registerTypeAdapter(Double.class,new DoubleDefault0Adapter())
            .registerTypeAdapter(double.class,new DoubleDefault0Adapter())
            .registerTypeAdapter(Long.class,new LongDefault0Adapter())
            .registerTypeAdapter(long.class,new LongDefault0Adapter())
            .create();
        BaseJsonResponse<ResponseRegionInfo> regionInfo = new BaseJsonResponse<ResponseRegionInfo>();
        try {
          // A TypeToken subclass is needed here because a Class object cannot carry the generic
          // argument ResponseRegionInfo. Without it Gson would fill the data field with maps.
          regionInfo = gson.fromJson(response.toString(), new RegionInfoTypeToken().getType());
          callback.onSuccess(regionInfo);
        } catch (Exception e) {
          // Any parse or mapping error becomes a failure with the literal message "-1", not a
          // string resource.
          callback.onFailure("-1");
        }
      }
    });
  }

  @Override
  public void startClb(long shopId, long rgnId, String shopName, final OasisCallback<IntStrBean> callback) {
    // Both ids are sent as quoted strings, and JSONObject.quote escapes the shop name. For shopId
    // 7, rgnId 3 and the name ab"c the body is {"shopId":"7","rgnId":"3","shopName":"ab\"c"}. A
    // null name becomes the text "null" through String.valueOf.
    String params =
        "{" + "\"shopId\":" + "\"" + shopId + "\"" + "," + "\"rgnId\":" + "\"" + rgnId + "\"" + "," + "\"shopName\":" +
            JSONObject.quote(String.valueOf(shopName)) + "}";
    String url = StringResUtil.appendResourceString(R.string.start_clb, new StringBuilder().append(CommonConstants.getBaseUrl()));
    String cookie = getCookie("OM.Optimization.One-KeyOptimize");
    // StringCallback hands over the raw body, so the response is parsed into JSON here before its
    // code is read.
    getRequestCall(url,cookie,params).enqueue(new StringCallback<IntStrBean>(callback) {
      @Override
      public void onResponseSuccess(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        int respCode = json.getInt("code");
        IntStrBean bean = new IntStrBean();
        bean.setIntValue(respCode);
        // The bean always carries the response code. The CST value is read from data only when the
        // code is 0; for other codes strValue keeps IntStrBean's default.
        if (respCode == 0) {
          bean.setStrValue(JsonUtil.getStringFromJSON(json.getJSONObject("data"), "CST"));
        }
        callback.onSuccess(bean);
      }
    });
  }

  @Override
  public void stopClb(long shopId, long rgnId, String shopName,  final OasisCallback<IntStrBean> callback) {
    String params =
        "{" + "\"shopId\":" + "\"" + shopId + "\"" + "," + "\"rgnId\":" + "\"" + rgnId + "\"" + "," + "\"shopName\":" +
            JSONObject.quote(String.valueOf(shopName)) + "}";
    String url = StringResUtil.appendResourceString(R.string.stop_clb, new StringBuilder().append(CommonConstants.getBaseUrl()));
    String cookie = getCookie("OM.Optimization.One-KeyOptimize");
    // stopClb builds the same body shape as startClb and fills the bean the same way, but uses
    // CodeJsonCallback, which passes the body in already parsed.
    getRequestCall(url,cookie,params).enqueue(new CodeJsonCallback<IntStrBean>(callback, R.string.oasis_request_failure){
      @Override
      public void onResponseSuccess(JSONObject response) throws JSONException {
        int respCode = response.getInt("code");
        IntStrBean bean = new IntStrBean();
        bean.setIntValue(respCode);
        if (respCode == 0) {
          bean.setStrValue(JsonUtil.getStringFromJSON(response.getJSONObject("data"), "CST"));
        }
        callback.onSuccess(bean);
      }
    });
  }

  @Override
  public void updateRegion(RequestRegionInfo info,final OasisCallback<IntStrBean> callback) {
    // A plain Gson without the default adapters serializes the request, so its field names and
    // nulls are whatever Gson's defaults produce.
    String json = new Gson().toJson(info);
    String url = StringResUtil.appendResourceString(R.string.update_region, new StringBuilder().append(CommonConstants.getBaseUrl()));
    String cookie = getCookie("OM.Optimization.One-KeyOptimize");
    getRequestCall(url,cookie,json).enqueue(new CodeJsonCallback<IntStrBean>(callback, R.string.oasis_request_failure) {
      @Override
      public void onResponseSuccess(JSONObject response) throws JSONException {
        int respCode = response.getInt("code");
        IntStrBean bean = new IntStrBean();
        bean.setIntValue(respCode);
        if (respCode == 0) {
          bean.setStrValue(JsonUtil.getStringFromJSON(response.getJSONObject("data"), "CST"));
        }
        callback.onSuccess(bean);
      }
    });
  }

  @Override
  public void setEnableSwitch(long shopId,String shopName, final OasisCallback<Object> callback) {
    String url = StringResUtil.appendResourceString(R.string.set_enable_switch,
        new StringBuilder().append(CommonConstants.getBaseUrl()));
    String cookie = getCookie("NM.System.ServiceSwitch");
    String params = "";
    try {
      JSONObject object = new JSONObject();
      JSONArray shopArr = new JSONArray();
      // The shop id is put into the array as a string. The switch value is always 1, so this
      // method can only set the switch to 1.
      shopArr.put("" + shopId);
      JSONArray shopNameArr = new JSONArray();
      shopNameArr.put(shopName);
      object.put("switch",1).put("shops",shopArr).put("shopName",shopNameArr);
      params = object.toString();
    } catch (Exception e) {
    }
     getRequestCall(url,cookie,params).enqueue(new CodeJsonCallback<Object>(callback, R.string.click_optimize_toast_connect_cloud_failure) {
       @Override
       public void onResponseSuccess(JSONObject response) {
         // The response body is ignored. Reaching this handler counts as success, and the callback
         // receives null.
         callback.onSuccess(null);
       }
     });
  }

  @Override
  public void getRegionList(long shopId, long rgnId, final OasisCallback<RegionBean> callback) {
    // This overload also sends rgnId and uses RegionSingleCallback, which takes the only entry in
    // the list and does not search by name.
    String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.get_region_list) +
                 "shopId=" + shopId + '&' +
                 "rgnId=" + rgnId;
    String cookie = getCookie("OM.Optimization.One-KeyOptimize");
    getRequestCall(url,cookie).enqueue(new RegionSingleCallback(this,callback,R.string.oasis_get_failure));
  }

}
