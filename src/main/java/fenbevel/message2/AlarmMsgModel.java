/*
 * Alarm-message model with two requests: one fetches a single alarm's details by id, and the other
 * marks an alarm as read. Both go out through getRequestCall with the NM.Messages.Alarms cookie
 * and are handled by a CodeJsonCallback that reports failures with oasis_request_failure.
 */
package fenbevel.message2;

import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.model.msg.IAlarmMsgFragmentModel;

import fenbevel.devicemonitor2.ReqUrlBuilder;
import fenbevel.model.RequestUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 告警信息Model2
 */
public final class AlarmMsgModel extends BaseListModel implements IAlarmMsgFragmentModel{

    /**
     * 根据AlarmMessage的id，访问服务器获取该消息对应的AlarmMessage对象
     */
    @Override
    public final void getAlarmDetailById(String  id, final OasisCallback<AlarmMessage> callback) {
        StringBuilder sb = new StringBuilder();
        // The query string is ?user_name=<current user>&id=<id>, and id is appended as given. For
        // example, id 42 for user admin gives ...?user_name=admin&id=42.
        String url = ReqUrlBuilder.appendReqUrl(R.string.url_getAlarmDetail,sb,"?user_name=")
                .append(UserManager.getUserName())
                .append("&id=")
                .append(id)
                .toString();
        getRequestCall( url, getCookie("NM.Messages.Alarms"))
                .enqueue(new CodeJsonCallback<AlarmMessage>(callback, R.string.oasis_request_failure) {
            @Override
            public void onResponseSuccess(JSONObject result) throws JSONException {
                JSONObject dataJson = JsonUtil.getJSONObjectFromJSON(result, "data");
                // When the reply has no data object, the callback gets onSuccess(null) instead of
                // a failure, so callers must accept a null AlarmMessage.
                if (dataJson == null) {
                    callback.onSuccess(null);
                    return;
                }
                AlarmMessage message = getObjectFromJson(dataJson,AlarmMessage.class);
                callback.onSuccess(message);
            }
        });
    }

    /**
     * 标记alarmMessage的阅读状态
     */
    @Override
    public final void changeAlarmReadStatus(String iosParams, OasisCallback<Object> callback) {
        // The id is wrapped as a one-element JSON string array to form the request body. For
        // example, abc becomes ["abc"].
        StringBuffer iosParamsSB = new StringBuffer();
        iosParamsSB.append("[\"")
                .append(iosParams)
                .append("\"]");
        StringBuilder sb = new StringBuilder();
        // The third argument sends the array as the body. The anonymous callback overrides
        // nothing, so CodeJsonCallback's own handling decides what the caller sees.
        getRequestCall(
                RequestUrls.buildUrl(R.string.change_alarm_read_status,sb,"?alarmSrc=app"),
                getCookie("NM.Messages.Alarms"), iosParamsSB.toString())
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_request_failure) {

        });
    }

}
