/*
 * Handles the first shop health reply from HomeModel.getShopHealthManageCountData. It puts
 * data.count into a new list and, instead of calling back, posts a second query for low-RSSI
 * problems at a single five-minute point in time. HealthProblemCountCallback then appends the
 * second count and calls the original callback, reaching it through the static getters here.
 */
package fenbevel.home;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.other.R;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.StringResUtil;
import fenbevel.jsonbuild.StringBuilderUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShopHealthCountCallback extends BaseListModel.CodeJsonCallback<List<Integer>> {

    private final HomeModel homeModel;

    public ShopHealthCountCallback(HomeModel homeModel, OasisCallback<List<Integer>> callback, int stringResId) {
        homeModel.super(callback, stringResId);
        this.homeModel = homeModel;
    }

    /**
     * Both getters return the same inherited callback field; HealthProblemCountCallback reads it
     * through them.
     */
    public static OasisCallback<List<Integer>> getCallback(ShopHealthCountCallback shopHealthCountCallback) {
        return shopHealthCountCallback.callback;
    }

    public static OasisCallback<List<Integer>> getCallbackSecond(ShopHealthCountCallback shopHealthCountCallback) {
        return shopHealthCountCallback.callback;
    }

    @Override
    public void onResponseSuccess(JSONObject responseJson) throws JSONException {
        JSONObject data = responseJson.getJSONObject("data");
        int count = data.getInt("count");
        ArrayList<Integer> list = new ArrayList<>();
        list.add(count);
        // start of the previous five-minute slot
        long currentTimeMill = System.currentTimeMillis() / (5 * 60 * 1000) * (5 * 60 * 1000);
        // Example: at 10:07:30 the floor is 10:05:00, and subtracting 300000 ms gives 10:00:00.
        // That one time is used as both startTime and endTime, with timeType pointTime.
        currentTimeMill -= 5 * 60 * 1000;
        StringBuilder params = StringBuilderUtil.newBuilder("{\"userName\":\"");
        params.append(UserManager.getUserName()).append("\"")
                .append(",\"timeType\":")
                .append("\"pointTime\"")
                .append(",\"problemType\":")
                .append("{\"type\":\"rssi\",\"subType\":\"rssiLow\"}")
                .append(",\"startTime\":")
                .append("\"").append(TimeUtil2.formatTimeStampToUtc(currentTimeMill)).append("\"")
                .append(",\"endTime\":")
                .append("\"").append(TimeUtil2.formatTimeStampToUtc(currentTimeMill)).append("\"")
                .append("}");
        StringBuilder url = new StringBuilder().append(CommonConstants.getBaseUrl());
        // The follow-up request reuses the model's cookie and receives this same list object, so
        // the second count is appended after the first.
        HomeModel.requestWith(homeModel, StringResUtil.getResourceString(R.string.url_get_health_manage_problem, url),
                HomeModel.getCookieOf(homeModel), params.toString())
                    .enqueue(new HealthProblemCountCallback(this, list));
    }
}
