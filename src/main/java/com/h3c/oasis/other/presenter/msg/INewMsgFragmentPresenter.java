/*
 * Declares void requests that load operation, web notify and alarm messages through request
 * objects. It also declares read-status changes and deletions. Alarm actions take AlarmMessage or
 * AlarmReadMessage beans. Type deletion and the notify read change take plain String values.
 */
package com.h3c.oasis.other.presenter.msg;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.msg.MessageAlarmRequest;
import com.h3c.oasis.other.domain.requset.msg.MessageOperationRequest;
import com.h3c.oasis.other.domain.requset.msg.MessageWebNotifyRequest;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.msg.AlarmReadMessage;

public interface INewMsgFragmentPresenter extends IBasePresenter {
    void initOperationMessage(MessageOperationRequest request);

    void initWebNotifyMessage(MessageWebNotifyRequest request);

    void getAlarmMessage(MessageAlarmRequest request);

    /**
     * Takes an AlarmReadMessage, whereas the single-alarm read change below takes an AlarmMessage.
     */
    void changeAlarmAllReadStatus(AlarmReadMessage alarmReadMessage);

    void changeAlarmReadStatus(AlarmMessage alarmMessage);

    void deleteAlarm(AlarmMessage alarmMessage);

    /**
     * Takes the type as a String, not a bean.
     */
    void deleteAlarmType(String type);

    void changeNotifyReadStatus(String id);
}
