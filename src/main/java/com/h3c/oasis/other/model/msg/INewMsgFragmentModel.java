/*
 * Declares the message centre operations for new messages. Alarm, operation and web-notify pages
 * are fetched from request objects, and the messages can then be marked read or deleted. The
 * fetches return typed beans, while the status and delete calls report only through Object
 * callbacks.
 */
package com.h3c.oasis.other.model.msg;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.msg.MessageAlarmRequest;
import com.h3c.oasis.other.domain.requset.msg.MessageOperationRequest;
import com.h3c.oasis.other.domain.requset.msg.MessageWebNotifyRequest;
import com.h3c.oasis.other.domain.response.msg.AlarmReadMessage;
import com.h3c.oasis.other.domain.response.msg.MessageAlarmBean;
import com.h3c.oasis.other.domain.response.msg.MessageOperationBean;
import com.h3c.oasis.other.domain.response.msg.MessageWebNotifyBean;

/**
 * 消息中心New Fragment的model层接口
 */
public interface INewMsgFragmentModel extends IBaseHttpModel
{
    void getAlarmMessage(final MessageAlarmRequest request, OasisCallback<MessageAlarmBean> callback);

    void getOperationMessage(final MessageOperationRequest request, OasisCallback<MessageOperationBean> callback);

    void getWebNotifyMessage(final MessageWebNotifyRequest request, OasisCallback<MessageWebNotifyBean> callback);

    /**
     * Single-item read marks take a plain id string, with separate calls for alarms and for
     * notifications. Marking all alarms read instead takes an AlarmReadMessage.
     */
    void changeAlarmReadStatus(final String id, OasisCallback<Object> callback);

    void changeNotifyReadStatus(final String id, OasisCallback<Object> callback);

    void changeAlarmAllReadStatus(final AlarmReadMessage alarmReadMessage, OasisCallback<Object> callback);

    /**
     * Deletion works at two scopes: a whole message type, or one alarm by its id.
     */
    void deleteAlarmType(final String messageType, OasisCallback<Object> callback);

    void deleteAlarm(final String alarm_id, OasisCallback<Object> callback);
}
