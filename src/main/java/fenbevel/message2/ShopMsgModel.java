/*
 * Handles shop-scoped alarm messages: fetching one page of alarm history for a single shop,
 * marking alarms read, and deleting alarms or an alarm type. Apart from the fetch, these methods
 * build the same URLs and bodies as the alarm methods of NewMsgModel and use the same
 * "NM.Messages.Alarms" cookie tag. The fetch builds a RequestAlarmMessage with a fixed page size
 * of 10. ShopAlarmListCallback then turns the reply's "historyList" into AlarmMessage objects,
 * each stamped with the requested page.
 */
package fenbevel.message2;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.msg.AlarmReadMessage;
import com.h3c.oasis.other.domain.response.msg.RequestAlarmMessage;
import com.h3c.oasis.other.model.msg.IShopMsgFragmentModel;

import fenbevel.model.RequestUrls;
import fenbevel.js.StringConcat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopMsgModel extends BaseListModel implements IShopMsgFragmentModel {

    @Override
    public void getAlarmMessage(long shopId, final int page, ArrayList levelList, long startTime,
                                long endTime, String typeId1, final OasisCallback<List<AlarmMessage>> callback) {
        RequestAlarmMessage requestAlarmMessage = new RequestAlarmMessage();
        requestAlarmMessage.setEndTime(endTime);
        requestAlarmMessage.setStartTime(startTime);
        // The page size of 10 is fixed here and again in ShopAlarmListCallback, so changing one
        // means changing the other.
        requestAlarmMessage.setLimit(10);
        // page is 1-based: page 1 gives offset 0 and page 3 gives offset 20, while page 0 would
        // give -10.
        requestAlarmMessage.setOffset(10 * (page - 1));
        requestAlarmMessage.setSize(10);
        requestAlarmMessage.setPageChangeFlag("number");
        ArrayList<Long> shopIds = new ArrayList<>();
        shopIds.add(shopId);
        requestAlarmMessage.setShopIds(shopIds);
        requestAlarmMessage.setSort("");
        // start carries the page number itself, not the offset.
        requestAlarmMessage.setStart(page);
        // The level filter is sent only when the list has entries; a null list throws
        // NullPointerException here.
        if (levelList.size() != 0)
            requestAlarmMessage.setLevel(levelList);
        getRequestCall(RequestUrls.buildUrl(
                R.string.get_alarm_message, new StringBuilder(), "?alarmSrc=app"),
                getCookie("NM.Messages.Alarms"), requestAlarmMessage)
                .enqueue(new ShopAlarmListCallback(this, callback, R.string.oasis_get_failure,
                        page));
    }

    /**
     * Keeps the requested page so each parsed message can record it.
     */
    private class ShopAlarmListCallback extends CodeJsonCallback<List<AlarmMessage>> {
        private final ShopMsgModel shopMsgModel;
        private final int page;

        private ShopAlarmListCallback(ShopMsgModel shopMsgModel, OasisCallback<List<AlarmMessage>> callback, int errorTip, int page) {
            super(callback, errorTip);
            this.shopMsgModel = shopMsgModel;
            this.page = page;
        }

        @Override
        public void onResponseSuccess(JSONObject jsonResponse) throws JSONException {
            JSONObject jsonObject = jsonResponse.getJSONObject("data");
            JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(jsonObject,
                    "historyList");
            // An empty or absent history list yields null rather than an empty list, so callers
            // must check for null.
            if (ArrayUtil.isEmpty(jsonArray)) {
                callback.onSuccess(null);
            } else {
                List<AlarmMessage> alarmMessage = new ArrayList<>();
                // Each element is mapped into an AlarmMessage, and a non-object element makes
                // getJSONObject throw.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    AlarmMessage messageList = shopMsgModel.getObjectFromJson(json,
                            AlarmMessage.class);
                    messageList.setAppRequestPage(page);
                    // 10 matches the fixed size set in getAlarmMessage.
                    messageList.setAppRequestLimit(10);
                    alarmMessage.add(messageList);
                }
                callback.onSuccess(alarmMessage);
            }
        }
    }

    @Override
    public void changeAlarmReadStatus(String alarmIds, final OasisCallback<Object> callback) {
        // Wraps the ids as a one-element JSON string array, for example "a1" becomes ["a1"].
        String body = StringConcat.concat("[\"", alarmIds, "\"]");
        getRequestCall(RequestUrls.buildUrl(R.string.change_alarm_read_status, new StringBuilder(),
                "?alarmSrc=app"), getCookie("NM.Messages.Alarms"), body)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_request_failure) {
                });
    }

    @Override
    public void deleteAlarmType(String alarmType, final OasisCallback<Object> callback) {
        // Body is {"alarmType": alarmType}, built through JsonUtil.
        String body = JsonUtil.getJsonObject("alarmType", alarmType).toString();
        String url = CommonConstants.getReqUrl(R.string.url_delete_push_strategy);
        getRequestCall(url, getCookie("NM.Messages.Alarms"), body)
                .enqueue(new ShopDeleteAlarmTypeCallback(this, callback));
    }

    @Override
    public void deleteAlarm(String alarmIds, final OasisCallback<Object> callback) {
        // Same body shape as changeAlarmReadStatus, sent to the delete endpoint.
        String body = StringConcat.concat("[\"", alarmIds, "\"]");
        getRequestCall(RequestUrls.buildUrl(R.string.delete_alarm, new StringBuilder(),
                "?alarmSrc=app"), getCookie("NM.Messages.Alarms"), body)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_request_failure) {
                });
    }

    @Override
    public void changeAlarmAllReadStatus(AlarmReadMessage message, final OasisCallback<Object> callback) {
        // The AlarmReadMessage object is passed straight through as the body.
        getRequestCall(RequestUrls.buildUrl(R.string.change_alarm_read_all_status, new StringBuilder(),
                "?alarmSrc=app"), getCookie("NM.Messages.Alarms"), message)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_request_failure) {
                });
    }

    /**
     * Parses the raw reply text and treats code 0 as success; anything else except 5 becomes a
     * formatted failure message.
     */
    private class ShopDeleteAlarmTypeCallback extends StringCallback<Object> {
        private final ShopMsgModel shopMsgModel;

        private ShopDeleteAlarmTypeCallback(ShopMsgModel shopMsgModel, OasisCallback<Object> callback) {
            super(callback);
            this.shopMsgModel = shopMsgModel;
        }

        @Override
        public void onResponseSuccess(String result) throws JSONException {
            // Malformed text or a missing "code" throws JSONException before the caller is
            // notified.
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code == 0
                    || 5 == code) { // code 5 is treated as success as well
                callback.onSuccess(null);
            } else {
                // The numeric code is inserted into the localized oasis_cancel_failure_error_code
                // template.
                String msg = String.format(shopMsgModel.getString(
                        R.string.oasis_cancel_failure_error_code), code);
                callback.onFailure(msg);
            }
        }
    }
}
