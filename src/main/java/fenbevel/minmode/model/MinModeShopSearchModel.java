/*
 * Serves the shop search screen with paged shop search, health scores for a set of shops, a device
 * count per shop, and shop deletion. Each method builds a URL from the base URL plus a string
 * resource and attaches the session cookie. It then enqueues an asynchronous call whose callback
 * reports to the caller's OasisCallback. Search and health parsing live in ShopSearchCallback and
 * ShopHealthCallback. Those classes reach this model's protected helpers through the static bridge
 * methods at the end.
 */
package fenbevel.minmode.model;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.device_manage.DeviceListOfShopRequest;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.model.min_mode.IMinModeShopSearchFragmentModel;
import fenbevel.shophealth.StringResUtil;

import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public final class MinModeShopSearchModel extends BaseListModel implements IMinModeShopSearchFragmentModel {

    @Override
    public void searchShopCardList(int page, String searchCondition, OasisCallback<List<ShopBean>> callback) {
        // start takes the page argument, while size and limit are fixed at 10; for example, page 2
        // gives "start=2&size=10&limit=10". The same page and condition go to the callback so each
        // ShopBean can record them.
        getRequestCall(CommonConstants.getBaseUrl() +
                CommonConstants.getString(R.string.get_shop_list) +
                "start=" + page + "&size=10&limit=10", getCookie(),
                new ShopSearchConditionRequest(searchCondition))
                .enqueue(new ShopSearchCallback(this, callback, R.string.oasis_get_failure, page, searchCondition));
    }

    @Override
    public void getShopCardHealthScore(List<Long> shopIds, OasisCallback<List<ShopHealthBean>> callback) {
        // The request names method scenarioHealthScore with type Wlan and passes the ids as
        // scenarioId through JsonUtil.getStrJsonArray.
        JSONObject data = JsonUtil.getJsonObject("method", "scenarioHealthScore", "type", "Wlan",
                "scenarioId", JsonUtil.getStrJsonArray(shopIds));
        // ShopHealthCallback parses the raw string response itself and judges success by its
        // "message" field.
        getRequestCall(StringResUtil.appendResourceString(
                R.string.get_shop_health, new StringBuilder().append(CommonConstants.getBaseUrl())),
                getCookie(), data.toString()).enqueue(new ShopSearchHealthCallback(this, callback));
    }

    @Override
    public void getDeviceCountOfShop(long shopId, OasisCallback<Integer> listener) {
        // 查询该商场下属设备的数量
        DeviceListOfShopRequest data = new DeviceListOfShopRequest(shopId, 1, 1);
        // The two 1 arguments are passed to DeviceListOfShopRequest as given; only the total count
        // is used from the reply.
        getRequestCall(StringResUtil.appendResourceString(
                R.string.get_device_of_shop, new StringBuilder().append(CommonConstants.getBaseUrl())),
                getCookie(), data).enqueue(new CodeJsonCallback<Integer>(listener, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) throws JSONException {
                // The count comes from data.rowCount, the server's total, not from the length of
                // any returned device list.
                int deviceCount = response.getJSONObject("data").getInt("rowCount");
                callback.onSuccess(deviceCount);
            }
        });
    }

    @Override
    public void deleteShopByShopId(final ShopBean shopBean, OasisCallback<ShopBean> callback) {
        // The shop id is appended directly onto the delete path, and the full URL goes through
        // OkHttpUtil.urlEnglishExc before use.
        String deleteUrl = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.delete_shop) + shopBean.getShopId();
        // Unlike the other calls, the OkHttp Request is built by hand here so it can use the
        // DELETE method, with the cookie as a header and no body.
        getRequestCall(new Request.Builder().url(OkHttpUtil.urlEnglishExc(deleteUrl))
                .addHeader("Cookie", getCookie()).delete().build()).enqueue(new CodeJsonCallback<ShopBean>(callback,
                R.string.oasis_delete_failure) {
            @Override
            public void onResponseSuccess(JSONObject response) {
                // The ShopBean that was passed in is returned unchanged, so the caller can tell
                // which item was deleted.
                callback.onSuccess(shopBean);
            }
        });
    }

    // 供回调类访问父类的受保护方法
    public static Object parseObject(MinModeShopSearchModel model, JSONObject object, Class type) throws JsonSyntaxException {
        // This delegates to the inherited getObjectFromJson. A JsonSyntaxException from bad data
        // propagates to the caller, such as the loop in ShopSearchCallback.
        return model.getObjectFromJson(object, type);
    }

    /**
     * Returns model.getString(resId); ShopHealthCallback uses it for its default failure text.
     */
    public static String textOf(MinModeShopSearchModel model, int resId) {
        return model.getString(resId);
    }

    /**
     * Gives the same result as textOf and is used by ShopHealthCallback when the Info array is
     * empty.
     */
    public static String stringOf(MinModeShopSearchModel model, int resId) {
        return model.getString(resId);
    }
}
