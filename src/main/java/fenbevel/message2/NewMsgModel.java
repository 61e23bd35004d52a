/*
 * Builds and sends the message-centre requests for alarms, operation logs and system
 * notifications, and the calls that mark alarms or notifications read or delete them. Each public
 * method builds a URL and, where needed, a body, tags the cookie by message category
 * ("NM.Messages.Alarms", "OperationLogs" or "SystemMessages") and enqueues a callback. The
 * callback unpacks the JSON reply and forwards it to the caller's OasisCallback. Fetching
 * operation logs can take two requests: when the request has no positive user id, a user-info
 * lookup fills the id into that same request object, and then queryOperationMessage runs.
 */
package fenbevel.message2;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.msg.MessageAlarmRequest;
import com.h3c.oasis.other.domain.requset.msg.MessageOperationRequest;
import com.h3c.oasis.other.domain.requset.msg.MessageWebNotifyRequest;
import com.h3c.oasis.other.domain.response.msg.AlarmReadMessage;
import com.h3c.oasis.other.domain.response.msg.MessageAlarmBean;
import com.h3c.oasis.other.domain.response.msg.MessageOperationBean;
import com.h3c.oasis.other.domain.response.msg.MessageWebNotifyBean;
import com.h3c.oasis.other.model.msg.INewMsgFragmentModel;

import fenbevel.devicemonitor2.ReqUrlBuilder;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.js.StringConcat;
import fenbevel.minmode.UserNameAppender;
import fenbevel.model.RequestUrls;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewMsgModel extends BaseListModel implements INewMsgFragmentModel {
    @Override
    public void getAlarmMessage(MessageAlarmRequest request,
                                OasisCallback<MessageAlarmBean> callback) {
        // The request object goes out as the body, and it is also kept in the callback so the
        // reply can be labelled with the page it answers.
        getRequestCall(RequestUrls.buildUrl(R.string.get_alarm_message, new StringBuilder(),
                "?alarmSrc=app"), getCookie("NM.Messages.Alarms"), request)
                .enqueue(new AlarmCallback(callback, R.string.oasis_get_failure, request));
    }

    /**
     * Holds the originating request because the reply alone does not say which page or page size
     * it belongs to.
     */
    private class AlarmCallback extends CodeJsonCallback<MessageAlarmBean> {
        private MessageAlarmRequest request;

        private AlarmCallback(OasisCallback<MessageAlarmBean> callback, int errorTip,
                              MessageAlarmRequest request) {
            super(callback, errorTip);
            this.request = request;
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            // getJSONObject throws JSONException when "data" is absent or not an object, so the
            // bean is never built and the exception leaves onResponseSuccess.
            JSONObject object = jsonObject.getJSONObject("data");
            MessageAlarmBean bean = getObjectFromJson(object, MessageAlarmBean.class);
            // Copies the paging values into the bean, so a request with start 2 and limit 10 gives
            // a bean marked page 2, limit 10, and the caller can place the results.
            bean.setAppRequestPage(request.getStart());
            bean.setAppRequestLimit(request.getLimit());
            callback.onSuccess(bean);
        }
    }

    @Override
    public void getOperationMessage(MessageOperationRequest request,
                                    OasisCallback<MessageOperationBean> callback) {
        // A user id of zero or less counts as unknown. The id is looked up by user name first, and
        // this lookup uses the untagged cookie.
        if (request.getUserId() <= 0) {
            // 获取用户ID
            String url = CommonConstants.getReqUrl(R.string.get_user_info)
                    + request.getUser_name();
            getRequestCall(url, getCookie()).enqueue(new OperationUserCallback(this, callback,
                    R.string.oasis_get_failure, request));
        } else {
            queryOperationMessage(request, callback);
        }
    }

    /**
     * Second step of getOperationMessage. It writes the looked-up id into the caller's request, so
     * a later call with the same object skips the lookup.
     */
    private class OperationUserCallback extends CodeJsonCallback<MessageOperationBean> {
        private final NewMsgModel model;
        private final MessageOperationRequest request;

        private OperationUserCallback(NewMsgModel model, OasisCallback<MessageOperationBean> callback, int errorCode, MessageOperationRequest request) {
            super(callback, errorCode);
            this.model = model;
            this.request = request;
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            JSONObject object = jsonObject.getJSONObject("data");
            // If "id" is missing or not numeric, getLong throws and the operation-log query is
            // never sent.
            long id = object.getLong("id");
            request.setUserId(id);
            // 请求数据
            model.queryOperationMessage(request, callback);
        }
    }

    /**
     * Public so OperationUserCallback can chain into it. It expects the user id to be set already,
     * and it appends every field as-is in a fixed order as query parameters.
     */
    public void queryOperationMessage(MessageOperationRequest request, OasisCallback<MessageOperationBean> callback) {
        String reqUrl = ReqUrlBuilder.appendReqUrl(R.string.get_operation_message, new StringBuilder(), "user_name=")
                .append(request.getUser_name())
                .append("&userId=").append(request.getUserId())
                .append("&start_datetime=").append(request.getStart_datetime())
                .append("&end_datetime=").append(request.getEnd_datetime())
                .append("&queryCondition=").append(TextUtils.isEmpty(request.getQueryCondition())
                        ? request.getQueryCondition() : CommonConstants.urlEncode(request.getQueryCondition()))
                .append("&start=").append(request.getStart())
                .append("&size=").append(request.getSize())
                .append("&orderBy=").append(request.getOrderBy())
                .append("&order=").append(request.getOrder())
                .append("&limit=").append(request.getLimit())
                .append("&offset=").append(request.getOffset())
                .append("&pageChangeFlag=").append(request.getPageChangeFlag())
                .append("&ascending=").append(request.isAscending())
                .toString();
        getRequestCall(reqUrl, getCookie("NM.Messages.OperationLogs"))
                .enqueue(new OperationCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Unlike the alarm and notification callbacks, this one maps the whole reply into the bean
     * rather than its "data" child.
     */
    private class OperationCallback extends CodeJsonCallback<MessageOperationBean> {
        private final NewMsgModel model;

        private OperationCallback(NewMsgModel model, OasisCallback<MessageOperationBean> callback, int errorCode) {
            super(callback, errorCode);
            this.model = model;
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) {
            MessageOperationBean bean = model.getObjectFromJson(jsonObject, MessageOperationBean.class);
            callback.onSuccess(bean);
        }
    }


    @Override
    public void getWebNotifyMessage(MessageWebNotifyRequest request, OasisCallback<MessageWebNotifyBean> callback) {
        StringBuilder sb = ReqUrlBuilder.appendReqUrl(R.string.get_web_notify_message, new StringBuilder(), "user_info=")
                .append(request.getUser_info())
                .append("&userId=").append(request.getUserId())
                .append("&limit=").append(request.getLimit())
                .append("&size=").append(request.getSize())
                .append("&start=").append(request.getStart())
                .append("&sort=").append(request.getSort())
                .append("&orderBy=").append(request.getOrderBy())
                .append("&order=").append(request.getOrder())
                .append("&offset=").append(request.getOffset())
                .append("&pageChangeFlag=").append(request.getPageChangeFlag())
                .append("&ascending=").append(request.isAscending())
                .append("&notify_location=").append(request.getNotify_location());
        // queryCondition is added only when non-empty, and it is URL-encoded. The other parameters
        // are appended without encoding.
        if (!TextUtils.isEmpty(request.getQueryCondition())) {
            sb.append(StringBuilderUtil.newBuilder("&queryCondition=")
                    .append(CommonConstants.urlEncode(request.getQueryCondition())).toString());
        }
        String url = sb.toString();
        getRequestCall(url, getCookie("NM.Messages.SystemMessages"))
                .enqueue(new WebNotifyCallback(this, callback, R.string.oasis_get_failure));
    }

    /**
     * Unwraps the "data" object of the reply and maps it into MessageWebNotifyBean.
     */
    private class WebNotifyCallback extends CodeJsonCallback<MessageWebNotifyBean> {
        private final NewMsgModel newMsgModel;

        private WebNotifyCallback(NewMsgModel newMsgModel, OasisCallback<MessageWebNotifyBean> callback, int errorCode) {
            super(callback, errorCode);
            this.newMsgModel = newMsgModel;
        }

        @Override
        public void onResponseSuccess(JSONObject jsonObject) throws JSONException {
            JSONObject object = jsonObject.getJSONObject("data");
            MessageWebNotifyBean bean = newMsgModel.getObjectFromJson(object, MessageWebNotifyBean.class);
            callback.onSuccess(bean);
        }
    }

    @Override
    public void changeAlarmReadStatus(String alarmIds, OasisCallback<Object> callback) {
        // Wraps the ids in a one-element JSON string array, so "a1" becomes ["a1"] and "a1,a2"
        // becomes the single string ["a1,a2"].
        String body = StringConcat.concat("[\"", alarmIds, "\"]");
        getRequestCall(RequestUrls.buildUrl(R.string.change_alarm_read_status, new StringBuilder(),
                "?alarmSrc=app"), getCookie("NM.Messages.Alarms"), body)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_request_failure) {
                });
    }

    @Override
    public void changeNotifyReadStatus(String notifyIds, final OasisCallback<Object> callback) {
        // The ids go in unquoted, so they must already be valid JSON array items. For example,
        // "3,7" gives {"user_notifyId":[3,7]}.
        String body = StringConcat.concat("{\"user_notifyId\":[", notifyIds, "]}");
        // The endpoint URL is passed through UserNameAppender before sending.
        String url = UserNameAppender.appendUserName(new StringBuilder()
                .append(CommonConstants.getReqUrl(R.string.change_notify_read_status)));
        getRequestCall(url, getCookie("NM.Messages.SystemMessages"), body)
                .enqueue(new CodeJsonCallback<Object>(callback,
                        R.string.msg_list_toast_mark_read_failure) {
                    @Override
                    public void onResponseSuccess(JSONObject jsonObject) {
                        // Reports success with null and ignores the reply body.
                        callback.onSuccess(null);
                    }
                });
    }

    @Override
    public void deleteAlarm(String alarmIds, final OasisCallback<Object> callback) {
        String body = StringConcat.concat("[\"", alarmIds, "\"]");
        getRequestCall(RequestUrls.buildUrl(R.string.delete_alarm, new StringBuilder(),
                "?alarmSrc=app"), getCookie("NM.Messages.Alarms"), body)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_request_failure) {
                });
    }

    @Override
    public void deleteAlarmType(String alarmType, final OasisCallback<Object> callback) {
        // Body is a single-field object such as {"alarmType":"x"}, sent to the push-strategy
        // deletion endpoint.
        String body = JsonUtil.getJsonObject("alarmType", alarmType).toString();
        String url = CommonConstants.getReqUrl(R.string.url_delete_push_strategy);
        getRequestCall(url, getCookie("NM.Messages.Alarms"), body)
                .enqueue(new DeleteAlarmTypeCallback(this, callback));
    }

    @Override
    public void changeAlarmAllReadStatus(AlarmReadMessage message, OasisCallback<Object> callback) {
        // The AlarmReadMessage itself is handed over as the body.
        getRequestCall(RequestUrls.buildUrl(R.string.change_alarm_read_all_status, new StringBuilder(),
                "?alarmSrc=app"), getCookie("NM.Messages.Alarms"), message)
                .enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_request_failure) {
                });
    }

    /**
     * Receives the raw reply text and reads the "code" field itself instead of relying on
     * CodeJsonCallback.
     */
    private class DeleteAlarmTypeCallback extends StringCallback<Object> {
        private final NewMsgModel alarmModel;

        private DeleteAlarmTypeCallback(NewMsgModel alarmModel, OasisCallback<Object> callback) {
            super(callback);
            this.alarmModel = alarmModel;
        }

        @Override
        public void onResponseSuccess(String result) throws JSONException {
            // Malformed text or a missing or non-integer "code" throws JSONException before either
            // callback method runs.
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code == 0
                    || 5 == code) { // code 5 is treated as success as well
                callback.onSuccess(null);
            } else {
                // Any other code is formatted into the localized failure template; a code of 3,
                // for example, is inserted into oasis_cancel_failure_error_code.
                String msg = String.format(alarmModel.getString(
                        R.string.oasis_cancel_failure_error_code), code);
                callback.onFailure(msg);
            }
        }
    }
}
