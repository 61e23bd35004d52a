/*
 * Result callbacks for the main message list screen, covering loading of alarm, operation and
 * web-notification messages and changing or deleting alarm read states. Every request has a
 * failure method taking a code and text, plus a success method. Only the single-alarm read-status
 * change and the three loads hand data back; the bulk and notification changes report success with
 * no payload.
 */
package com.h3c.oasis.other.activity.fragment.msg;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.msg.MessageAlarmBean;
import com.h3c.oasis.other.domain.response.msg.MessageOperationBean;
import com.h3c.oasis.other.domain.response.msg.MessageWebNotifyBean;

public interface INewMsgFragmentView extends IBaseView {
    void changeAlarmAllReadStatusFailure(int code, String msg);

    void changeAlarmAllReadStatusSuccess();

    void changeAlarmReadStatusFailure(int code, String msg);

    void changeAlarmReadStatusSuccess(AlarmMessage alarmMessage);

    void changeNotifyReadStatusFailure(int code, String msg);

    void changeNotifyReadStatusSuccess();

    void deleteAlarmAllReadStatusFailure(int code, String msg);

    void deleteAlarmAllReadStatusSuccess();

    void deleteAlarmTypeFailure(int code, String msg);

    void deleteAlarmTypeSuccess();

    void getAlarmMessageFailure(int code, String msg);

    void getAlarmMessageSuccess(MessageAlarmBean msg);

    void getOperationMessageFailure(int code, String msg);

    void getOperationMessageSuccess(MessageOperationBean msg);

    void getWebNotifyMessageFailure(int code, String msg);

    void getWebNotifyMessageSuccess(MessageWebNotifyBean msg);
}
