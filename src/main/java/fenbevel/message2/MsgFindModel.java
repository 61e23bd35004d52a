/*
 * Message-search model that queries web notifications and operation logs. Each method flattens its
 * request object into a query string in a fixed parameter order and sends it with a
 * section-specific cookie. It then maps the JSON reply into a bean handed to the callback, while
 * CodeJsonCallback reports failures with oasis_get_failure. The two replies are read differently:
 * web notifications come from the reply's data object, and operation logs come from the whole
 * reply.
 */
package fenbevel.message2;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.msg.MessageOperationRequest;
import com.h3c.oasis.other.domain.requset.msg.MessageWebNotifyRequest;
import com.h3c.oasis.other.domain.response.msg.MessageOperationBean;
import com.h3c.oasis.other.domain.response.msg.MessageWebNotifyBean;
import com.h3c.oasis.other.model.msg.IMsgFindFragmentModel;

import fenbevel.devicemonitor2.ReqUrlBuilder;
import fenbevel.jsonbuild.StringBuilderUtil;
import fenbevel.strings.StringAppender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息过滤Model2
 */
public final class MsgFindModel extends BaseListModel implements IMsgFindFragmentModel{

    /**
     * 查询服务器的web提醒。
     */
    @Override
    public final void findWebNotifyMessage(MessageWebNotifyRequest request, OasisCallback<MessageWebNotifyBean> callback) {
        StringBuilder sb = new StringBuilder();
        // Every field is appended unencoded in this fixed order except queryCondition. That value
        // is URL-encoded and added only when non-empty. For example, an empty condition leaves the
        // parameter out, while "a b" adds &queryCondition= followed by its encoded form.
        String url = ReqUrlBuilder.appendReqUrl(R.string.get_web_notify_message, sb, "user_info=")
                .append(request.getUser_info()).append("&userId=")
                .append(request.getUserId()).append("&limit=")
                .append(request.getLimit()).append("&size=")
                .append(request.getSize()).append("&start=")
                .append(request.getStart()).append("&sort=")
                .append(request.getSort()).append("&orderBy=")
                .append(request.getOrderBy()).append("&order=")
                .append(request.getOrder()).append("&offset=")
                .append(request.getOffset()).append("&pageChangeFlag=")
                .append(request.getPageChangeFlag()).append("&ascending=")
                .append(request.isAscending()).append("&notify_location=")
                .append(request.getNotify_location())
                .append(TextUtils.isEmpty(request.getQueryCondition()) ? "" : StringBuilderUtil.startBuilder("&queryCondition=").append(CommonConstants.urlEncode(request.getQueryCondition())).toString())
                .toString();
        // The NM.Messages.SystemMessages cookie scopes this request to the system-messages
        // section.
        getRequestCall(url, getCookie("NM.Messages.SystemMessages"))
                .enqueue(new CodeJsonCallback<MessageWebNotifyBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject result) throws JSONException {
                // getJSONObject throws JSONException when data is missing or not an object.
                // onResponseSuccess declares that exception, so the failure is left to
                // CodeJsonCallback.
                MessageWebNotifyBean webNotifyBean = getObjectFromJson(result.getJSONObject("data"), MessageWebNotifyBean.class);
                callback.onSuccess(webNotifyBean);
            }
        });
    }

    /**
     * 查询服务器的操作日志。
     */
    @Override
    public final void findOperationMessage(MessageOperationRequest request, OasisCallback<MessageOperationBean> callback) {
        StringBuilder sb = new StringBuilder();
        // The base URL goes into the builder first, so that StringAppender.appendResource can
        // append the resource path and "user_name=" after it.
        sb.append(CommonConstants.getBaseUrl());
        // Unlike the web-notify query, queryCondition is always sent here. A non-empty value is
        // URL-encoded, while an empty one is appended as is, so the key still appears with nothing
        // after it.
        String url = StringAppender.appendResource(R.string.get_operation_message, sb, "user_name=")
                .append(request.getUser_name()).append("&userId=")
                .append(request.getUserId()).append("&start_datetime=")
                .append(request.getStart_datetime()).append("&end_datetime=")
                .append(request.getEnd_datetime()).append("&queryCondition=")
                .append(TextUtils.isEmpty(request.getQueryCondition()) ? request.getQueryCondition() : CommonConstants.urlEncode(request.getQueryCondition())).append("&start=")
                .append(request.getStart()).append("&size=")
                .append(request.getSize()).append("&orderBy=")
                .append(request.getOrderBy()).append("&order=")
                .append(request.getOrder()).append("&limit=")
                .append(request.getLimit()).append("&offset=")
                .append(request.getOffset()).append("&pageChangeFlag=")
                .append(request.getPageChangeFlag()).append("&ascending=")
                .append(request.isAscending()).toString();
        // The NM.Messages.OperationLogs cookie is used here, distinct from the web-notify call.
        getRequestCall(url, getCookie("NM.Messages.OperationLogs"))
                .enqueue(new CodeJsonCallback<MessageOperationBean>(callback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject result) throws JSONException {
                // The whole reply is mapped here, not a data field, so MessageOperationBean must
                // mirror the top-level JSON.
                MessageOperationBean messageOperationBean = getObjectFromJson(result, MessageOperationBean.class);
                callback.onSuccess(messageOperationBean);
            }
        });
    }
}
