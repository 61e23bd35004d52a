/*
 * Network model for the shop home screen: each method joins CommonConstants.getBaseUrl() with a
 * string resource, attaches the cookie from getCookie(), and enqueues the call with a callback
 * that reports to the caller's OasisCallback. The root region, list, search and health replies are
 * parsed by separate callback classes, which reach this model's inherited helpers through the
 * static accessors. Only the latest search call is kept, so that cancelSearchShop can stop it.
 */
package fenbevel.home;

import com.google.gson.JsonSyntaxException;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.shop_manage.ShopSearchConditionRequest;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.model.main.INewShopFragmentModel;

import java.util.List;

import fenbevel.assist.TextConcatUtil;
import fenbevel.shophealth.StringResUtil;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewShopModel extends BaseListModel
        implements INewShopFragmentModel {
    /**
     * Holds only the most recent search request. A new search replaces the reference without
     * cancelling the earlier call, and cancelSearchShop or release sets it back to null.
     */
    public Call searchCall;

    // Accessors that let the callback classes reach the model's inherited helpers.
    public static String getFailureText(NewShopModel model, int resId) {
        return model.getString(resId);
    }

    public static String getFailureMessage(NewShopModel model, int resId) {
        return model.getString(resId);
    }

    public static String getFailureTip(NewShopModel model, int resId) {
        return model.getString(resId);
    }

    /**
     * Returns Object, so callers cast to the class they pass in; a JsonSyntaxException from the
     * parser reaches the caller unchanged.
     */
    public static Object parseObject(NewShopModel model, JSONObject json, Class<?> clazz)
            throws JsonSyntaxException {
        return model.getObjectFromJson(json, clazz);
    }

    public static Object parseBean(NewShopModel model, JSONObject json, Class<?> clazz)
            throws JsonSyntaxException {
        return model.getObjectFromJson(json, clazz);
    }

    @Override
    public final void getRootRegionId(final OasisCallback<Long> callback) {
        getRequestCall(StringResUtil.appendResourceString(R.string.get_region_id,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie())
                .enqueue(new RootRegionCallback(this, callback, R.string.oasis_get_failure));
    }

    @Override
    public final void getShopCardList(int requestPage, final OasisCallback<List<ShopBean>> callback) {
        // Pages hold a fixed 12 shops and requestPage goes in as start, so page 2 gives
        // ...start=2&size=12&limit=12.
        String shopCardListUrl = CommonConstants.getBaseUrl()
                + CommonConstants.getString(R.string.get_shop_list)
                + "start=" + requestPage + "&size=12&limit=12";
        // The no-argument condition object is sent as the request body, where searchShopCardList
        // passes the search text instead.
        ShopSearchConditionRequest requestParam = new ShopSearchConditionRequest();
        getRequestCall(shopCardListUrl, getCookie(), requestParam).enqueue(new ShopListCallback(this, callback,
                R.string.oasis_get_failure, requestPage));
    }

    @Override
    public final void searchShopCardList(int requestPage, String searchText, long searchId,
                                   final OasisCallback<List<ShopBean>> callback) {
        String shopCardListUrl = CommonConstants.getBaseUrl()
                + CommonConstants.getString(R.string.get_shop_list)
                + "start=" + requestPage + "&size=12&limit=12";
        ShopSearchConditionRequest requestParam = new ShopSearchConditionRequest(searchText);
        // Stored before enqueueing so that cancelSearchShop can reach a call still in flight;
        // searchId and searchText travel with the callback and are stamped on every result.
        searchCall = getRequestCall(shopCardListUrl, getCookie(), requestParam);
        searchCall.enqueue(new ShopSearchCallback(this, callback,
                R.string.oasis_get_failure, searchId, requestPage, searchText));
    }

    @Override
    public final void cancelSearchShop() {
        if (null != searchCall) {
            searchCall.cancel();
            // Removing the call from the inherited callList keeps it out of the base model's
            // tracked calls once it is cancelled.
            callList.remove(searchCall);
        }
        searchCall = null;
    }

    @Override
    public final void checkShopSupportWlan(long shopId, final OasisCallback<Integer> callback) {
        String json = JsonUtil.getJsonObject("shopId", TextConcatUtil.concat(shopId, "")).toString();
        getRequestCall(StringResUtil.appendResourceString(R.string.check_shop_support_wlan,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), json)
                .enqueue(new CodeJsonCallback<Integer>(callback,
                R.string.oasis_get_failure) {
            @Override
            public final void onResponseSuccess(JSONObject response) throws JSONException {
                // A reply lacking data or data.shopSupportWlan makes org.json throw JSONException
                // here instead of calling onSuccess.
                JSONObject jsonData = response.getJSONObject("data");
                callback.onSuccess(jsonData.getInt("shopSupportWlan"));
            }
        });
    }

    @Override
    public final void getShopCardHealthScore(List<Long> shopIds,
                                       final OasisCallback<List<ShopHealthBean>> callback) {
        // The body carries method scenarioHealthScore, type Wlan and scenarioId holding the ids as
        // a JSON array; ShopHealthCallback then reads the reply as a raw string.
        String requestParam = JsonUtil.getJsonObject("method", "scenarioHealthScore",
                "type", "Wlan", "scenarioId", JsonUtil.getStrJsonArray(shopIds)).toString();
        getRequestCall(StringResUtil.appendResourceString(R.string.get_shop_health,
                new StringBuilder().append(CommonConstants.getBaseUrl())), getCookie(), requestParam)
                .enqueue(new ShopHealthCallback(this, callback));
    }

    @Override
    public final void deleteShopByShopId(final ShopBean delShop, OasisCallback<ShopBean> callback) {
        String delUrl = CommonConstants.getBaseUrl() + CommonConstants.getString(R.string.delete_shop)
                + delShop.getShopId();
        // A DELETE has no body, so the request is built by hand with the Cookie header and passed
        // to the Request overload of getRequestCall.
        Request request = new Request.Builder().url(OkHttpUtil.urlEnglishExc(delUrl))
                .addHeader("Cookie", getCookie()).delete().build();
        getRequestCall(request).enqueue(new CodeJsonCallback<ShopBean>(callback,
                R.string.oasis_delete_failure) {
            @Override
            public final void onResponseSuccess(JSONObject response) {
                // The server reply is not read; the caller gets back the same ShopBean instance it
                // asked to delete.
                callback.onSuccess(delShop);
            }
        });
    }

    @Override
    public final void release() {
        // Base cleanup runs first, then the search reference is dropped so that a later
        // cancelSearchShop does nothing.
        super.release();
        searchCall = null;
    }
}
