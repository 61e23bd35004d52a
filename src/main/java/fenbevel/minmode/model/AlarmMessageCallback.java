/*
 * Maps one page of alarm history into AlarmMessage objects and tags each one with the page number
 * and page size that getAlarmMessage requested.
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlarmMessageCallback extends BaseListModel.CodeJsonCallback<List<AlarmMessage>> {
    public final MinModeHealthModel owner;
    /**
     * The 1-based page number passed in by getAlarmMessage, copied onto every parsed message.
     */
    public final int page;

    public AlarmMessageCallback(MinModeHealthModel owner, OasisCallback callback, int messageId, int page) {
        owner.super(callback, messageId);
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onResponseSuccess(JSONObject json) throws JSONException {
        JSONObject wrappedJson = json.getJSONObject("data");
        JSONArray dataArray = JsonUtil.getJSONArrayFromJSON(wrappedJson, "historyList");
        // When ArrayUtil.isEmpty reports historyList empty, the callback gets null, not an empty
        // list.
        if (ArrayUtil.isEmpty(dataArray)) {
            this.callback.onSuccess(null);
            return;
        }
        List<AlarmMessage> messageList = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject dataJson = dataArray.getJSONObject(i);
            // Each entry is parsed by the owner's getObjectFromJson and cast from Object.
            AlarmMessage message = (AlarmMessage) MinModeHealthModel.parseObjectFromJson(this.owner, dataJson,
                    AlarmMessage.class);
            message.setAppRequestPage(page);
            // 9999 matches the limit that getAlarmMessage sends in the request body.
            message.setAppRequestLimit(9999);
            messageList.add(message);
        }
        this.callback.onSuccess(messageList);
    }
}
