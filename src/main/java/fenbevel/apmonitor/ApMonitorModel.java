/*
 * Fetches the data behind an AP monitoring screen: the shop list and one shop's details, AP counts
 * per model, top APs by transmitted traffic and by client count, the current AP count and how
 * often APs went down. Every request method builds its URL from the base URL and a string
 * resource, sends it with the session cookie through the inherited getRequestCall, and passes the
 * parsed result to the caller's OasisCallback. Shop and down-count responses are parsed inline.
 * The model-count and top-N responses go to separate callback classes. Those classes call back
 * into this model through the static helpers at the end to read strings and to turn JSON arrays
 * into bean lists.
 */
package fenbevel.apmonitor;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApTopRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApCountRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApModelCountRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.HistoryApDownCountRequest;
import com.h3c.oasis.other.domain.response.ap_monitor.ApTopBeanData;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApCountBeanData;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApModelCountBean;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApModelCountBeanData;
import com.h3c.oasis.other.domain.response.ap_monitor.HistoryApDownCountBeanData;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.ap_monitor.IApMonitorFragmentModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import fenbevel.enclosure_upload.UserNameFormatter;
import fenbevel.shophealth.ResourceStrings;
import fenbevel.shophealth.StringResUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AP监控数据模型
 */
 public final class ApMonitorModel extends BaseListModel implements IApMonitorFragmentModel {
     @Override
  public void getShopList(OasisCallback<List<ShopInfoBean>> callback) {
    // The user name is appended to the shop-id URL; the other requests here only append a resource
    // path, or a resource and an id.
    String url = UserNameFormatter.appendUserName(new StringBuilder().append(CommonConstants.getBaseUrl())
        .append(CommonConstants.getString(R.string.get_shop_ids)));
    getRequestCall(url, getCookie()).enqueue(new CodeJsonCallback<List<ShopInfoBean>>(callback,
        R.string.oasis_get_failure) {
      @Override
      public void onResponseSuccess(JSONObject response) throws JSONException {
        // Stays null when ArrayUtil reports the data array as empty, so in that case the caller
        // receives null rather than an empty list.
        List<ShopInfoBean> bean = null;
        JSONArray array = JsonUtil.getJSONArrayFromJSON(response, "data");
        if (!ArrayUtil.isEmpty(array)) {
          bean = new ArrayList<>();
          int length = array.length();
          for (int i = 0; i < length; i++) {
            JSONObject shopInfoJson = array.getJSONObject(i);
            ShopInfoBean shopInfo = new ShopInfoBean();
            // Each field is read with a strict org.json getter, so a missing or non-convertible
            // key throws JSONException and the whole list is not delivered.
            shopInfo.setShopId(shopInfoJson.getLong("shopId"));
            shopInfo.setShopName(shopInfoJson.getString("shopName"));
            shopInfo.setCustomType(shopInfoJson.getInt("customType"));
            shopInfo.setRegionId(shopInfoJson.getLong("regionId"));
            bean.add(shopInfo);
          }
        }
        callback.onSuccess(bean);
      }
    });
  }

  @Override
  public void getShopInfoById(long shopId, OasisCallback<ShopInfoBean> callback) {
    String url = ResourceStrings.appendResourceAndId(R.string.get_shop_info_by_shop_id,
        new StringBuilder().append(CommonConstants.getBaseUrl()), shopId);
    getRequestCall(url, getCookie()).enqueue(new CodeJsonCallback<ShopInfoBean>(callback,
        R.string.oasis_get_failure) {
      @Override
      public void onResponseSuccess(JSONObject response) throws JSONException {
        // The response must carry a data object, and here its id key, not shopId as in the shop
        // list, becomes the shop id.
        JSONObject data = response.getJSONObject("data");
        ShopInfoBean bean = new ShopInfoBean();
        bean.setShopName(data.getString("shopName"));
        bean.setShopId(data.getLong("id"));
        bean.setRegionId(data.getLong("regionId"));
        bean.setCustomType(data.getInt("customType"));
        callback.onSuccess(bean);
      }
    });
  }

    @Override
    public void getCurrentApModelCount(CurrentApModelCountRequest request, OasisCallback<CurrentApModelCountBean> callback) {
        String url = StringResUtil.appendResourceString(R.string.get_current_ap_model_count,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        // ApModelCountCallback does the parsing and builds the pie data and grid rows, using this
        // model as the enclosing instance of the inherited callback type.
        getRequestCall(url, getCookie(), request).enqueue(new ApModelCountCallback(this, callback,
                R.string.oasis_get_failure));
    }

    @Override
    public void getApTransmitTrafficTop(ApTopRequest request, OasisCallback<List<ApTopBeanData>> callback) {
        String url = StringResUtil.appendResourceString(R.string.get_ap_transmit_traffic_top,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        // TransmitTrafficCallback fills in each AP's percentage and formatted traffic before the
        // list reaches the caller.
        getRequestCall(url, getCookie(), request).enqueue(new TransmitTrafficCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getApStationCountTop(ApTopRequest request, OasisCallback<List<ApTopBeanData>> callback) {
        String url = StringResUtil.appendResourceString(R.string.get_ap_station_count_top,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        // ClientCountCallback fills in each AP's percentage and count text before the list reaches
        // the caller.
        getRequestCall(url, getCookie(), request).enqueue(new ClientCountCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getCurrentApCount(CurrentApCountRequest request, final OasisCallback<CurrentApCountBeanData> callback) {
        String url = StringResUtil.appendResourceString(R.string.get_current_ap_count,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        // BeanCallback hands over an already built object, which is cast here and passed on
        // unchanged.
        getRequestCall(url, getCookie(), request).enqueue(new BeanCallback<CurrentApCountBeanData>(callback,
                R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(CurrentApCountBeanData o) {
                CurrentApCountBeanData bean = o;
                callback.onSuccess(bean);
            }
        });
    }

    @Override
    public void getHistoryApDownCount(HistoryApDownCountRequest request, final OasisCallback<HistoryApDownCountBeanData> callback) {
        String url = StringResUtil.appendResourceString(R.string.get_history_ap_down_count,
                new StringBuilder().append(CommonConstants.getBaseUrl()));
        getRequestCall(url, getCookie(), request).enqueue(new BeanCallback<HistoryApDownCountBeanData>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(HistoryApDownCountBeanData o) {
                HistoryApDownCountBeanData bean = o;
                // Sums the four down-count buckets. The sum decides whether percentages can be
                // computed without dividing by zero.
                int total = bean.getOne() + bean.getTwo() + bean.getThree() + bean.getGteFour();
                if (total > 0) {
                    // Entries are added in bucket order (one, two, three, four or more), so the
                    // slice order matches the percent fields. The data set gets an empty label.
                    List<PieEntry> list = new ArrayList<>();
                    list.add(new PieEntry(bean.getOne()));
                    list.add(new PieEntry(bean.getTwo()));
                    list.add(new PieEntry(bean.getThree()));
                    list.add(new PieEntry(bean.getGteFour()));
                    PieDataSet pieDataSet = new PieDataSet(list, "");
                    bean.setPieDataSet(pieDataSet);
                    // The pattern keeps at most two decimals and drops trailing zeros. Buckets 3,
                    // 1, 0 and 2 (total 6) give 50, 16.67, 0 and 33.33.
                    NumberFormat nf = new DecimalFormat("#.##");
                    String s2 = nf.format((double) bean.getOne() / (double) total * 100);
                    bean.setPercentOne(s2);
                    s2 = nf.format((double) bean.getTwo() / (double) total * 100);
                    bean.setPercentTwo(s2);
                    s2 = nf.format((double) bean.getThree() / (double) total * 100);
                    bean.setPercentThree(s2);
                    s2 = nf.format((double) bean.getGteFour() / (double) total * 100);
                    bean.setPercentGteFour(s2);
                } else {
                    // With no down events, no pie data set is attached and every percent reads 0.
                    bean.setPercentOne("0");
                    bean.setPercentTwo("0");
                    bean.setPercentThree("0");
                    bean.setPercentGteFour("0");
                }

                callback.onSuccess(bean);
            }
        });
    }

    /**
     * Lets the callback classes in this package read a string resource through a model instance.
     * getUnitSuffix below does exactly the same thing.
     */
    public static String getUnitLabel(ApMonitorModel model, int resId) {
        return model.getString(resId);
    }

    public static String getUnitSuffix(ApMonitorModel model, int resId) {
        return model.getString(resId);
    }

    /**
     * These helpers only forward to the inherited getObjListFromJson with the bean type each
     * callback expects. The two top-N variants are identical.
     */
    public static List<CurrentApModelCountBeanData> parseModelCounts(ApMonitorModel model, JSONArray jsonArray) throws JSONException, JsonSyntaxException {
        return model.getObjListFromJson(jsonArray, CurrentApModelCountBeanData.class);
    }

    public static List<ApTopBeanData> parseTransmitTraffic(ApMonitorModel model, JSONArray jsonArray) throws JSONException, JsonSyntaxException {
        return model.getObjListFromJson(jsonArray, ApTopBeanData.class);
    }

    public static List<ApTopBeanData> parseClientCounts(ApMonitorModel model, JSONArray jsonArray) throws JSONException, JsonSyntaxException {
        return model.getObjListFromJson(jsonArray, ApTopBeanData.class);
    }
}
