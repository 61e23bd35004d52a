/*
 * Sends the cloud-network shop requests: checking a shop name, listing industries, finding a
 * scenario id, reading a default service IP, finding the root branch, searching a shop by name,
 * adding a shop and a service SSID, and polling a long-running task. Each method joins the base
 * URL from CommonConstants with a path from a string resource, sends it with the session cookie
 * (and a request body where one is given), and hands the asynchronous result to a callback that
 * parses the JSON and reports to the OasisCallback. Several parsers are separate callback classes
 * that take this model as their enclosing instance and get failure text through the static helpers
 * at the bottom. requestAddCloudNetShop yields a task id string, the same kind of value
 * getLongTimeTaskStatus sends as its key.
 */
package fenbevel.cloudnet3;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.domain.common.LongStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.cloudnet.AddCloudNetBusSsidBean;
import com.h3c.oasis.other.domain.requset.cloudnet.AddCloudNetShopBean;
import com.h3c.oasis.other.domain.requset.cloudnet.GetCloudNetDefaultBusIpBean;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetDefaultBusIpBean;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;
import com.h3c.oasis.other.model.cloudnet.IAddCloudNetShopFragmentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddCloudNetShopModel extends BaseListModel implements IAddCloudNetShopFragmentModel {

    /// Override Methods //////////////////////////////////////////////////////////////////////////

    @Override
    public void checkShopNameExist(String shopName, OasisCallback<Integer> callback) {
        // The name is URL-encoded because it is appended directly to the request URL, where spaces
        // or reserved characters would break it.
        String encodeName = urlEncode(shopName);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(CommonConstants.getBaseUrl());
        stringBuilder.append(CommonConstants.getString(R.string.check_shop_name_exist));
        stringBuilder.append(encodeName);

        String url = stringBuilder.toString();
        // StringCallback hands over the raw body; the server's code value goes to the caller
        // unchanged, and the caller decides what each code means.
        getRequestCall(url, getCookie()).enqueue(new StringCallback<Integer>(callback) {
            @Override
            public void onResponseSuccess(String response) throws JSONException {
                JSONObject object = new JSONObject(response);
                int code = object.getInt("code");
                callback.onSuccess(code);
            }
        });
    }

    @Override
    public void getAllIndustry(OasisCallback<List<LongStrBean>> callback) {
        String urlSuffix = CommonConstants.getString(R.string.get_all_industry);

        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        builder.append(urlSuffix);

        String url = builder.toString();

        getRequestCall(url, getCookie()).enqueue(new CodeJsonCallback<List<LongStrBean>>(
                callback,
                R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                JSONArray array = object.getJSONArray("data");
                // An empty data array is reported as a failure rather than as an empty list, so a
                // successful result always holds at least one industry.
                if (ArrayUtil.isEmpty(array)) {
                    callback.onFailure("Data Error.");
                } else {
                    List<LongStrBean> list = new ArrayList<>();
                    int length = array.length();
                    // Each entry becomes a LongStrBean of id and industryName, in server order; a
                    // missing key throws JSONException.
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        long id = obj.getLong("id");
                        String industryName = obj.getString("industryName");
                        LongStrBean bean = new LongStrBean(id, industryName);
                        list.add(bean);
                    }

                    callback.onSuccess(list);
                }
            }
        });
    }

    @Override
    public void getCloudNetScenarioId(OasisCallback<Long> callback) {
        String shopListUrl = CommonConstants.getString(R.string.get_shop_type);

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(CommonConstants.getBaseUrl());
        urlBuilder.append(shopListUrl);
        // The advanced flag is sent as a query parameter; ScenarioIdCallback searches the nested
        // response for the one scenario it needs.
        urlBuilder.append("?advanced=advanced");

        String url = urlBuilder.toString();

        getRequestCall(url, getCookie()).enqueue(new ScenarioIdCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getDefaultBusIp(GetCloudNetDefaultBusIpBean requestBean, OasisCallback<CloudNetDefaultBusIpBean> callback) {
        String defaultBusIpUrl = CommonConstants.getString(R.string.get_default_bus_ip);

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(CommonConstants.getBaseUrl());
        urlBuilder.append(defaultBusIpUrl);

        String url = urlBuilder.toString();

        getRequestCall(url, getCookie(), requestBean).enqueue(new CodeJsonCallback<CloudNetDefaultBusIpBean>(
                callback,
                R.string.oasis_add_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                JSONObject data = object.getJSONObject("data");
                JSONArray defaultAdd = data.getJSONArray("defaultAdd");
                // Only the first defaultAdd element is read; an empty array or a missing address
                // key throws JSONException instead of calling onFailure here.
                JSONObject jsonObject = defaultAdd.getJSONObject(0);
                String defaultBusAddress = jsonObject.getString("defaultBusAddress");
                String defaultBusGatewayIP = jsonObject.getString("defaultBusGatewayIP");
                String manageAddress = jsonObject.getString("manageAddress");

                CloudNetDefaultBusIpBean cloudNetDefaultBusIpBean = new CloudNetDefaultBusIpBean(defaultBusAddress, defaultBusGatewayIP, manageAddress);

                callback.onSuccess(cloudNetDefaultBusIpBean);
            }
        });

    }

    @Override
    public void getLongTimeTaskStatus(String taskId, OasisCallback<IntStrBean> callback) {
        // The task id is wrapped as the body {"key": taskId}; the variable body below holds this
        // text, while requestUrl holds the actual address.
        JSONObject json = JsonUtil.getJsonObject(
                "key", taskId);

        String body = json.toString();

        String getLongTimeTaskStatusUrl = CommonConstants.getString(R.string.get_long_time_task_status);

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(CommonConstants.getBaseUrl());
        urlBuilder.append(getLongTimeTaskStatusUrl);

        String requestUrl = urlBuilder.toString();

        getRequestCall(requestUrl, getCookie(), body).enqueue(new LongTimeTaskStatusCallback(
                this,
                callback,
                R.string.oasis_request_failure));

    }

    @Override
    public void getRootBranch(OasisCallback<LongStrBean> callback) {
        // The get_region_id resource supplies the path for the branch list that RootBranchCallback
        // searches.
        String regionIdPath = CommonConstants.getString(R.string.get_region_id);

        StringBuilder builder = new StringBuilder();
        builder.append(CommonConstants.getBaseUrl());
        builder.append(regionIdPath);

        String url = builder.toString();

        getRequestCall(url, getCookie()).enqueue(new RootBranchCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public void getShopInfoByShopName(ShopSearchConditionRequest conditionRequest, OasisCallback<CloudNetShopBean> callback) {
        final String shopName = conditionRequest.getShopName();

        StringBuilder shopListUrlBuilder = new StringBuilder();
        shopListUrlBuilder.append(CommonConstants.getBaseUrl());
        shopListUrlBuilder.append(CommonConstants.getString(R.string.get_shop_list));
        // start=1 with size and limit at Integer.MAX_VALUE (2147483647) asks for every matching
        // shop in one page, because ShopInfoCallback searches the whole result for an exact name
        // match.
        shopListUrlBuilder.append("start=1");
        shopListUrlBuilder.append("&size=2147483647");
        shopListUrlBuilder.append("&limit=2147483647");

        String url = shopListUrlBuilder.toString();

        getRequestCall(url, getCookie(), conditionRequest)
                .enqueue(new ShopInfoCallback(this, callback, R.string.cloud_net_model_query_shop_info_failure, shopName));
    }

    @Override
    public void requestAddBusSsid(AddCloudNetBusSsidBean addCloudNetBusSsidBean, OasisCallback<Object> callback) {
        String url = CommonConstants.getString(R.string.add_cloud_net_bus_ssid);
        StringBuilder requestBuilder = new StringBuilder();
        requestBuilder.append(CommonConstants.getBaseUrl());
        requestBuilder.append(url);
        // This anonymous CodeJsonCallback overrides nothing, so the response is handled entirely
        // by the inherited CodeJsonCallback logic.
        getRequestCall(requestBuilder.toString(), getCookie(), addCloudNetBusSsidBean)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_add_failure) {

        });

    }

    @Override
    public void requestAddCloudNetShop(AddCloudNetShopBean addCloudNetShopBean, OasisCallback<String> callback) {
        String url = CommonConstants.getString(R.string.add_cloud_net_shop);
        StringBuilder requestBuilder = new StringBuilder();
        requestBuilder.append(CommonConstants.getBaseUrl());
        requestBuilder.append(url);
        // AddShopCallback passes the task id from the response data to the caller.
        getRequestCall(requestBuilder.toString(), getCookie(), addCloudNetShopBean)
                .enqueue(new AddShopCallback(this, callback, R.string.oasis_add_failure));
    }

    /// Methods ///////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取场景失败时的提示
     */
    public static String getScenarioFailureMessage(AddCloudNetShopModel model, int strRes) {
        return model.getString(strRes);
    }

    /**
     * 获取分支根节点失败时的提示
     */
    public static String getRootBranchFailureMessage(AddCloudNetShopModel model, int strRes) {
        return model.getString(strRes);
    }

    /**
     * 获取添加店铺失败时的提示
     */
    public static String getAddShopFailureMessage(AddCloudNetShopModel model, int strRes) {
        return model.getString(strRes);
    }

    /**
     * 获取店铺创建状态失败
     */
    public static String getTaskStatusFailureMessage(AddCloudNetShopModel model, int strRes) {
        return model.getString(strRes);
    }

    /**
     * Used by ShopInfoCallback when the server returns no shops at all.
     */
    public static String getShopQueryEmptyMessage(AddCloudNetShopModel model, int strRes) {
        return model.getString(strRes);
    }

    /**
     * Used by ShopInfoCallback when shops come back but none has exactly the requested name.
     */
    public static String getShopInfoFailureMessage(AddCloudNetShopModel model, int strRes) {
        return model.getString(strRes);
    }

}
