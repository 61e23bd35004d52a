/*
 * Fetches the data for the home screen from the server and turns each JSON reply into beans or
 * display strings for an OasisCallback. Every public method builds a URL from CommonConstants,
 * adds the session cookie from getCookie and sometimes a JSON or request-object body, enqueues the
 * call, and parses the reply in a JsonCallback or CodeJsonCallback subclass. Some flows need more
 * than one request. getReportProblemCount goes through TenantUserIdCallback back into
 * queryProblemCountByUsers. getShopHealthManageCountData chains a second query through
 * ShopHealthCountCallback. userLogout hands its reply to LogoutCallback. The user name, region and
 * MSP name are read from LoginState or UserManager each time a method is called.
 */
package fenbevel.home;

import android.text.TextUtils;

import com.github.mikephil.charting.data.Entry;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.TenantInfoBean;
import com.h3c.oasis.other.domain.requset.client_monitor.CurrentClientRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;
import com.h3c.oasis.other.domain.response.new_home.BannerListBean;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;
import com.h3c.oasis.other.domain.response.new_home.DeviceCountOfUserBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoByDeviceOnlimeBean;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.ArithmeticUtil;
import fenbevel.assist.FormatUtil;
import fenbevel.assist.TextConcatUtil;
import fenbevel.format.StringBuilderHelper;
import fenbevel.format.TextConcatHelper;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.listener.CommandBuilder;
import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public final class HomeModel extends BaseListModel implements INewHomeFragmentModel {

    // Accessors used by the callbacks in this package
    public static String getStringOf(HomeModel homeModel, int resId) {
        // RootRegionIdCallback uses this bridge to get its failure text from the model that
        // created it.
        return homeModel.getString(resId);
    }

    /**
     * ShopHealthCountCallback reads the session cookie through this bridge for its follow-up
     * request.
     */
    public static String getCookieOf(HomeModel homeModel) {
        return homeModel.getCookie();
    }

    /**
     * Builds a call from a URL, a cookie and a JSON string body; ShopHealthCountCallback uses it
     * to enqueue the second health query.
     */
    public static Call requestWith(HomeModel homeModel, String url, String cookie, String params) {
        return homeModel.getRequestCall(url, cookie, params);
    }

    /**
     * Requests the banner list from the oasis domain without a cookie and maps every element of
     * data to a BannerListBean, keeping the server order.
     */
    @Override
    public void getAdvertisingList(final OasisCallback<List<BannerListBean>> callback) {
        // StringResUtil receives this builder, which holds the oasis domain, together with a
        // resource id, and returns the full request URL; the other methods follow the same pattern
        // with the base URL.
        StringBuilder url = new StringBuilder().append(CommonConstants.getString(R.string.oasis_http_domain_oasis));
        getRequestCall(StringResUtil.getResourceString(R.string.get_advertising, url))
                .enqueue(new JsonCallback<List<BannerListBean>>(callback, 1, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject responseJson) throws JSONException {
                        // getJSONArray and the getString calls below throw JSONException out of
                        // onResponseSuccess when data, title, url or updateTime is absent, so one
                        // bad entry stops the whole list; only pictures is read through JsonUtil.
                        JSONArray dataArr = responseJson.getJSONArray("data");
                        int length = dataArr.length();
                        JSONObject jsonObject;
                        BannerListBean bean;
                        List<BannerListBean> result = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            jsonObject = dataArr.getJSONObject(i);
                            bean = new BannerListBean();
                            bean.setTitle(jsonObject.getString("title"));
                            bean.setImgUrl(JsonUtil.getStringFromJSON(jsonObject, "pictures"));
                            bean.setDestUrl(jsonObject.getString("url"));
                            bean.setUpdateTime(jsonObject.getString("updateTime"));
                            result.add(bean);
                        }
                        // The callback gets a list even when data is an empty array, in which case
                        // the list is empty.
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Requests the article list and keeps only the first three articles, converting their update
     * times to local time.
     */
    @Override
    public void getArticleList(final OasisCallback<List<ArticleBean>> callback) {
        StringBuilder url = new StringBuilder().append(CommonConstants.getString(R.string.oasis_http_domain_oasis));
        getRequestCall(StringResUtil.getResourceString(R.string.get_article, url))
                        .enqueue(new JsonCallback<List<ArticleBean>>(callback, 1, R.string.oasis_get_failure) {
                            @Override
                            public void onResponseSuccess(JSONObject responseJson) throws JSONException {

                                final JSONArray array = responseJson.getJSONArray("data");
                                int arrLen = array.length();
                                List<ArticleBean> list = new ArrayList<>();
                                for (int i = 0; i < arrLen; i++) {
                                    // Once three articles are held, the loop breaks. A reply of
                                    // ten items therefore yields items 0, 1 and 2, and a reply of
                                    // two items yields both.
                                    if (list.size() < 3) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        String title = JsonUtil.getStringFromJSON(jsonObject, "title");
                                        String url = jsonObject.getString("url");
                                        String updateTime = jsonObject.getString("updateTime");
                                        String pictures = JsonUtil.getStringFromJSON(jsonObject, "pictures");
                                        // Times that contain a T are converted with
                                        // TimeUtil.utcToLocal2; empty values and values without a
                                        // T are stored unchanged.
                                        if (!TextUtils.isEmpty(updateTime)) {
                                            if (updateTime.contains("T")) {
                                                updateTime = TimeUtil.utcToLocal2(updateTime);
                                            }
                                        }
                                        ArticleBean bean = new ArticleBean();
                                        bean.setTitle(title);
                                        bean.setUrl(url);
                                        bean.setUpdateTime(updateTime);
                                        bean.setPictures(pictures);
                                        list.add(bean);
                                    } else {
                                        break;
                                    }
                                }
                                // Fewer than three articles, including none, are still reported as
                                // success.
                                callback.onSuccess(list);
                            }
                        });

    }

    /**
     * Requests device totals for the logged-in user and the root branch, then copies the seven
     * counters from data into one DeviceCountOfUserBean.
     */
    @Override
    public void getDeviceCountOfUser(final OasisCallback<DeviceCountOfUserBean> callback) {
        // The user name is appended directly after the get_device_count_of_user resource string
        // and is followed by region_id, taken from LoginState.getRooterBranchId.
        String url = CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.get_device_count_of_user) +
                LoginState.getInstance().getUserName() +
                "&region_id=" + LoginState.getInstance().getRooterBranchId();
        getRequestCall(url, getCookie())
                .enqueue(new CodeJsonCallback<DeviceCountOfUserBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject responseJson) throws JSONException {
                        JSONObject data = responseJson.getJSONObject("data");
                        DeviceCountOfUserBean bean = new DeviceCountOfUserBean();
                        // getInt throws JSONException on any absent counter, so onSuccess is
                        // reached only when all seven are present.
                        bean.setAllDeviceCount(data.getInt("allCount"));
                        bean.setRouterAllCount(data.getInt("allRouterCount"));
                        bean.setRouterOnlineCount(data.getInt("onlineRouterCount"));
                        bean.setSwitchAllCount(data.getInt("allSwitchCount"));
                        bean.setSwitchOnlineCount(data.getInt("onlineSwitchCount"));
                        bean.setAcAllCount(data.getInt("allACCount"));
                        bean.setAcOnlineCount(data.getInt("onlineACCount"));
                        callback.onSuccess(bean);
                    }
                });
    }

    /**
     * Posts a CurrentClientRequest built from an empty string array, relevance and false, and
     * turns the total number of current clients into display text.
     */
    @Override
    public void getClientCountOfUser(final OasisCallback<String> callback) {
        CurrentClientRequest currentClientRequest = new CurrentClientRequest(new String[]{}, "relevance", false);
        StringBuilder url = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.getResourceString(R.string.get_current_client_count, url), getCookie(), currentClientRequest)
                .enqueue(new CodeJsonCallback<String>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject responseJson) throws JSONException {
                        JSONObject dataObj = responseJson.getJSONObject("data");
                        // total is read as a long, so counts beyond the int range are accepted.
                        long count = dataObj.getLong("total");
                        String result;
                        // Totals of 10000 or more go to FormatUtil.formatRatio with divisor 10000,
                        // pattern #.## and suffix W. For example, 25000 is passed as (25000,
                        // 10000, ...). Smaller totals become plain text through
                        // TextConcatUtil.concat with an empty suffix.
                        if (count >= 10000) {
                            result = FormatUtil.formatRatio(count, 10000, new DecimalFormat("#.##"), new StringBuilder(), "W");
                        } else {
                            result = TextConcatUtil.concat(count, "");
                        }
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Builds the data for the client trend chart: one Entry per sample with its index as x, a
     * local time label per sample, a rounded axis maximum, and the number of samples that fit in
     * one day.
     */
    @Override
    public void getClientTrendOfUser(final OasisCallback<ClientTrendBean> callback) {
        CurrentClientRequest currentClientRequest = new CurrentClientRequest(new String[]{}, "relevance", false);
        StringBuilder url = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.getResourceString(R.string.get_history_hour_client_count_detail, url), getCookie(),
                currentClientRequest)
                .enqueue(new CodeJsonCallback<ClientTrendBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject responseJson) throws JSONException {
                        JSONArray dataArr = responseJson.getJSONArray("data");
                        // An empty data array is reported through onFailure rather than as an
                        // empty chart.
                        if (ArrayUtil.isEmpty(dataArr)) {
                            callback.onFailure("data == null");
                        } else {
                            int length = dataArr.length();
                            // Starting at -1 makes any real count, including 0, replace it on the
                            // first sample.
                            int maxCount = -1;
                            ArrayList<Entry> entryList = new ArrayList<>();
                            ArrayList<String> timeList = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                JSONObject jsonObject = dataArr.getJSONObject(i);
                                // timeList and entryList grow in step, so label i belongs to the
                                // entry at x = i.
                                timeList.add(TimeUtil.utcToLocal4(jsonObject.getString("time")));
                                int clientCount = jsonObject.getInt("clientCount");
                                if (maxCount < clientCount) {
                                    maxCount = clientCount;
                                }
                                entryList.add(new Entry(i, clientCount));
                            }
                            // upper bound of the chart axis
                            int maxAxisValue = 10;
                            // The step passed to ArithmeticUtil.roundUp grows with the peak: 1000
                            // from 9900 up, 100 from 900, and 10 from 10 to 899. A peak below 10,
                            // such as 7, leaves the axis maximum at 10.
                            if (maxCount >= 9900) {
                                maxAxisValue = ArithmeticUtil.roundUp(maxCount, 1000, 1, 1000);
                            } else if (maxCount >= 900) {
                                maxAxisValue = ArithmeticUtil.roundUp(maxCount, 100, 1, 100);
                            } else if (maxCount >= 90) {
                                maxAxisValue = ArithmeticUtil.roundUp(maxCount, 10, 1, 10);
                            } else if (maxCount >= 10) {
                                maxAxisValue = ArithmeticUtil.roundUp(maxCount, 10, 1, 10);
                            }
                            ClientTrendBean bean = new ClientTrendBean();
                            bean.setMaxClientCount(maxAxisValue);
                            bean.setClientTrendList(entryList);
                            bean.setTimeList(timeList);
                            // The sampling interval comes from the first two timestamps only; with
                            // a single sample, maxPointCount is not set here.
                            if (length >= 2) {
                                // number of points in one day at the sampling interval
                                try {
                                    // Example: samples at 10:00 and 11:00 are 3600000 ms apart,
                                    // giving 86400000 / 3600000 = 24 points per day. A zero or
                                    // negative interval leaves maxPointCount unset; any exception
                                    // from the timestamp conversion lands in the catch and stores 0.
                                    long interval = TimeUtil2.transUtcTimeToTimeStamp(dataArr.getJSONObject(1).getString("time"))
                                            - TimeUtil2.transUtcTimeToTimeStamp(dataArr.getJSONObject(0).getString("time"));
                                    if (interval > 0L) {
                                        bean.setMaxPointCount((int) (86400000L / interval));
                                    }
                                } catch (Exception e) {
                                    bean.setMaxPointCount(0);
                                }
                            }
                            callback.onSuccess(bean);
                        }
                    }
                });
    }

    /**
     * Requests the user's alarm count with readStatus=1 appended to the URL and returns
     * data.alarmCount as an Integer.
     */
    @Override
    public void getWarningAmountOfUser(final OasisCallback<Integer> callback) {
        String url = CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.get_warning_amount_of_user) +
                LoginState.getInstance().getUserName() +
                "&readStatus=1";
        getRequestCall(url, getCookie())
                .enqueue(new CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject responseJson) throws JSONException {
                        JSONObject data = responseJson.getJSONObject("data");
                        int result = data.getInt("alarmCount");
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Starts logout without any caller callback, so its outcome is not reported back to the
     * caller.
     */
    @Override
    public void userLogout() {
        String url = CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.logout_url_app);
        // The cookie is read once and given both to this request and to LogoutCallback, so the
        // second logout request carries the same session cookie.
        String cookieStr = getCookie();
        OkHttpUtil.asyncRequest(url, cookieStr)
                .enqueue(new LogoutCallback(cookieStr));
    }

    /**
     * Lists the tenants of an MSP account. Each element's clientName becomes the tenant name and
     * its enterpriseName the enterprise name.
     */
    @Override
    public void getMspTenantListDetailInfo(final OasisCallback<List<TenantInfoBean>> callback) {
        StringBuilder url = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.getResourceString(R.string.get_msp_tenant_detail_info, url), getCookie())
                .enqueue(new CodeJsonCallback<List<TenantInfoBean>>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject responseJson) throws JSONException {
                        JSONArray dataArr = responseJson.getJSONArray("data");
                        List<TenantInfoBean> result = new ArrayList<>();
                        // An empty data array yields an empty list rather than null.
                        if (!ArrayUtil.isEmpty(dataArr)) {
                            int length = dataArr.length();
                            JSONObject jsonObject;
                            TenantInfoBean bean;
                            String clientName;
                            String enterpriseName;
                            for (int i = 0; i < length; i++) {
                                jsonObject = dataArr.getJSONObject(i);
                                clientName = jsonObject.getString("clientName");
                                enterpriseName = jsonObject.getString("enterpriseName");
                                bean = new TenantInfoBean();
                                bean.setTenantName(clientName);
                                bean.setEnterpriseName(enterpriseName);
                                result.add(bean);
                            }
                        }
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Reuses the tenant detail endpoint. TenantUserIdCallback extracts the tenants' user ids and
     * passes them, with this same callback, to queryProblemCountByUsers, so the result arrives
     * only after that second request.
     */
    @Override
    public void getReportProblemCount(OasisCallback<List<String>> callback) {
        StringBuilder url = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.getResourceString(R.string.get_msp_tenant_detail_info, url), getCookie())
                .enqueue(new TenantUserIdCallback(this, callback, R.string.oasis_get_failure));
    }

    //是否是MSP用户配置
    @Override
    public void checkCurrUserIsMsp(final OasisCallback<Integer> callback) {
        // The MSP name from LoginState is appended to the is_user_msp resource string, followed by
        // force_use_msp_name=1.
        String url = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.is_user_msp)
                + CommonConstants.urlEncode(LoginState.getInstance().getMspName())+ "&force_use_msp_name=1";

        getRequestCall(url, getCookie())
                .enqueue(new CodeJsonCallback<Integer>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject responseJson) throws JSONException {
                        JSONObject data = responseJson.getJSONObject("data");
                        boolean isMsp = data.getBoolean("isMsp");
                        if (isMsp) {
                            // hasTenant is read only when isMsp is true, so a reply without that
                            // key still succeeds with 1 for a user who is not an MSP.
                            boolean hasTenant = data.getBoolean("hasTenant");
                            if (hasTenant) {
                                callback.onSuccess(3); //msp:true, hasTenant:true
                            } else {
                                callback.onSuccess(2); //msp:true, hasTenant:false
                            }
                        } else {
                            callback.onSuccess(1); //msp:false
                        }
                    }
                });
    }

    /**
     * RootRegionIdCallback scans the returned region list for the entry whose parentId is -1 and
     * reports that entry's id.
     */
    @Override
    public void getRootRegionId(OasisCallback<Long> callback) {
        StringBuilder url = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.getResourceString(R.string.get_region_id, url), getCookie())
                .enqueue(new RootRegionIdCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Counts shops by device status colour, alongside allCnt: greenCnt is stored as all devices
     * online, redCnt as all offline, yellowCnt as some online and grayCnt as empty shops.
     */
    @Override
    public void getShopInfoByIsDeviceOnline(final OasisCallback<ShopInfoByDeviceOnlimeBean> callback) {
        String url = CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.get_shop_info_by_is_device_online) +
                LoginState.getInstance().getUserName() +
                "&region_id=" + LoginState.getInstance().getRooterBranchId();
        getRequestCall(url, getCookie())
                .enqueue(new CodeJsonCallback<ShopInfoByDeviceOnlimeBean>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject responseJson) throws JSONException {
                        JSONObject data = responseJson.getJSONObject("data");
                        ShopInfoByDeviceOnlimeBean bean = new ShopInfoByDeviceOnlimeBean();
                        bean.setAllShopCount(data.getInt("allCnt"));
                        bean.setAllDeviceOnlineCount(data.getInt("greenCnt"));
                        bean.setAllDeviceOfflineCount(data.getInt("redCnt"));
                        bean.setSomeDeviceOnlineCount(data.getInt("yellowCnt"));
                        bean.setEmptyShopCount(data.getInt("grayCnt"));
                        callback.onSuccess(bean);
                    }
                });
    }

    @Override
    public void getShopSomeInfoByShopId(List<Long> list, final OasisCallback<List<ShopInfoPagerBean>> callback) {
        // The body is written by hand with each id quoted as a string: ids 5 and 7 give
        // {"shopId":["5","7"]}, and an empty list gives {"shopId":[]}.
        StringBuilder params = new StringBuilder("{\"shopId\":[");
        int len = list.size();
        for (int i = 0; i < len; i++) {
            params.append("\"").append(list.get(i)).append("\"");
            // The comma goes after every id except the last, which keeps the array valid JSON.
            if (i < len - 1) {
                params.append(",");
            }
        }
        params.append("]}");
        StringBuilder url = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.getResourceString(R.string.get_shop_some_info_by_id, url), getCookie(), params.toString())
                .enqueue(new CodeJsonCallback<List<ShopInfoPagerBean>>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject responseJson) throws JSONException {
                        JSONArray dataArr = responseJson.getJSONArray("data");
                        List<ShopInfoPagerBean> result = new ArrayList<>();
                        if (!ArrayUtil.isEmpty(dataArr)) {
                            int length = dataArr.length();
                            JSONObject jsonObject;
                            ShopInfoPagerBean bean;
                            for (int i = 0; i < length; i++) {
                                jsonObject = dataArr.getJSONObject(i);
                                bean = new ShopInfoPagerBean();
                                bean.setShopId(jsonObject.getLong("shopId"));
                                bean.setDeviceOnlineCount(jsonObject.getString("devOnlineCount"));
                                bean.setDeviceAllCount(jsonObject.getString("devTotalCount"));
                                // Online client counts use the same 10000 threshold and W suffix
                                // as getClientCountOfUser, but go through TextConcatHelper below
                                // that threshold.
                                int staOnlineCount = jsonObject.getInt("staOnlineCount");
                                String clientCount;
                                if (staOnlineCount >= 10000){
                                    clientCount = FormatUtil.formatRatio(staOnlineCount, 10000, new DecimalFormat("#.##"),
                                            new StringBuilder(), "W");
                                } else {
                                    clientCount = TextConcatHelper.concat(staOnlineCount, "");
                                }
                                bean.setClientCount(clientCount);
                                // One #.# format is shared by the rate and both speeds, so each
                                // shows at most one decimal; an apOnlineRatio of 0.875 becomes
                                // 87.5.
                                DecimalFormat df = new DecimalFormat("#.#");
                                double tempValue = jsonObject.getDouble("apOnlineRatio") * 100;
                                bean.setApOnlineRate(df.format(tempValue));

                                // Both raw speeds are divided by 8 before the unit is chosen.
                                double speedUp = jsonObject.getDouble("speedUp") / 8; //上行速率
                                double speedDown = jsonObject.getDouble("speedDown") / 8; //下行速率
                                // Values below 1000 keep the unit K/s, values below 1000 * 1024
                                // are divided by 1024 for M/s, and larger values are divided by
                                // 1024 twice for G/s. Example: a raw speedUp of 12288 becomes
                                // 1536, then 1.5 with unit M/s.
                                if (speedUp < 1000) {
                                    bean.setUpSpeed(df.format(speedUp));
                                    bean.setUpUnit("K/s");
                                } else if (speedUp < 1000 * 1024) {
                                    bean.setUpSpeed(df.format(speedUp / 1024));
                                    bean.setUpUnit("M/s");
                                } else {
                                    bean.setUpSpeed(df.format(speedUp / 1024 / 1024));
                                    bean.setUpUnit("G/s");
                                }
                                // speedDown goes through the same thresholds and units as speedUp.
                                if (speedDown < 1000) {
                                    bean.setDownSpeed(df.format(speedDown));
                                    bean.setDownUnit("K/s");
                                } else if (speedDown < 1000 * 1024) {
                                    bean.setDownSpeed(df.format(speedDown / 1024));
                                    bean.setDownUnit("M/s");
                                } else {
                                    bean.setDownSpeed(df.format(speedDown / 1024 / 1024));
                                    bean.setDownUnit("G/s");
                                }
                                // status is stored as the WAN status, and alarmCount is kept as a
                                // string without formatting.
                                bean.setWanStatus(jsonObject.getInt("status"));
                                bean.setWarningCount(jsonObject.getString("alarmCount"));
                                result.add(bean);
                            }
                        }
                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void getAllShopInfoList(final OasisCallback<List<ShopInfoBean>> callback) {
        StringBuilder url = new StringBuilder().append(CommonConstants.getBaseUrl());

        ShopSearchConditionRequest conditionRequest = new ShopSearchConditionRequest();
        // Asks for the first page of shops, with start=1, size=6 and limit=6 added to the
        // get_shop_list URL by CommandBuilder.buildUrl, and an empty ShopSearchConditionRequest as
        // the body.
        getRequestCall(CommandBuilder.buildUrl(R.string.get_shop_list, url, "start=1&size=6&limit=6"), getCookie(),
                conditionRequest)
                .enqueue(new CodeJsonCallback<List<ShopInfoBean>>(callback, R.string.oasis_get_failure){
                    @Override
                    public void onResponseSuccess(JSONObject responseJson) throws JSONException {
                        // The shop rows sit one level deeper than in the other replies, under
                        // data.data.
                        JSONArray dataArr = responseJson.getJSONObject("data")
                                .getJSONArray("data");
                        List<ShopInfoBean> list = new ArrayList<>();
                        // An empty page is reported as onSuccess(null), unlike
                        // getMspTenantListDetailInfo, which returns an empty list, so callers of
                        // this method must handle null.
                        if (ArrayUtil.isEmpty(dataArr)) {
                            callback.onSuccess(null);
                        } else {
                            int length = dataArr.length();
                            JSONObject jsonObject;
                            ShopInfoBean bean;
                            for (int i = 0; i < length; i++) {
                                jsonObject = dataArr.getJSONObject(i);
                                bean = new ShopInfoBean();
                                bean.setShopId(jsonObject.getLong("id"));
                                bean.setShopName(jsonObject.getString("shopName"));
                                bean.setCustomType(jsonObject.getInt("customType"));
                                bean.setRegionId(jsonObject.getLong("regionId"));
                                list.add(bean);
                            }
                            callback.onSuccess(list);
                        }
                    }
                });
    }

    //查询门店巡检情况数据
    @Override
    public void getShopHealthManageCountData(final OasisCallback<List<Integer>> callback) {
        // Sends {"userName":"name"} with the name from UserManager. ShopHealthCountCallback reads
        // the first count and then chains a second request before the callback fires, so the list
        // ends up with one or two counts.
        StringBuilder params = StringBuilderUtil.newBuilder("{\"userName\":\"");
        params.append(UserManager.getUserName()).append("\"}");
        StringBuilder url = new StringBuilder().append(CommonConstants.getBaseUrl());
        getRequestCall(StringResUtil.getResourceString(R.string.url_get_enable_switch_shop, url), getCookie(), params.toString())
                .enqueue(new ShopHealthCountCallback(this, callback, R.string.oasis_get_failure));
    }

    //查询MSP问题上报案例数
    public void queryProblemCountByUsers(ArrayList<String> list, final OasisCallback callback) {
        // Only OASIS MSP users may query. Any other user gets onFailure with the
        // oasis_system_error text, and no request is made.
        if (LoginState.getInstance().isOasisMspUser()) {
            String mspName = LoginState.getInstance().getMspName();
            // Builds a JSON array of quoted ids and closes the bracket after the last one; ids a
            // and b give ["a","b"]. TenantUserIdCallback calls this only with a non-empty list.
            StringBuilder usersBuilder = new StringBuilder("[");
            int size = list.size();
            int lastSize = size - 1;
            for (int i = 0; i <= lastSize; i++) {
                if (i == lastSize){
                    usersBuilder.append("\"").append(list.get(i)).append("\"").append("]");
                } else {
                    usersBuilder.append("\"").append(list.get(i)).append("\"").append(",");
                }
            }
            // The final body is {"mspName":"name","submitUserIdList":[...]}, and TaskCountCallback
            // receives the reply together with the caller's callback.
            StringBuilder params = StringBuilderHelper.newBuilder("{\"mspName\":\"", mspName, "\",\"submitUserIdList\":");
            params.append(usersBuilder.toString())
                    .append("}");
            StringBuilder url = new StringBuilder().append(CommonConstants.getBaseUrl());
            getRequestCall(StringResUtil.getResourceString(R.string.get_report_problem_count_by_tenant, url), getCookie(),
                    params.toString()).enqueue(new TaskCountCallback(this, callback, R.string.oasis_get_failure));
        } else {
            callback.onFailure(getString(R.string.oasis_system_error));
        }
    }
}
