/*
 * Result callbacks for a shop's alarm message screen, matching the alarm-related calls of
 * INewMsgFragmentView except that a successful alarm load delivers a plain list of AlarmMessage
 * rather than a MessageAlarmBean.
 */
package com.h3c.oasis.other.activity.fragment.msg;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;

import java.util.List;

public interface IShopMsgFragmentView extends IBaseView {
    void changeAlarmAllReadStatusFailure(int code, String msg);

    void changeAlarmAllReadStatusSuccess();

    void changeAlarmReadStatusFailure(int code, String msg);

    void changeAlarmReadStatusSuccess(AlarmMessage alarmMessage);

    void deleteAlarmAllReadStatusFailure(int code, String msg);

    void deleteAlarmAllReadStatusSuccess();

    void deleteAlarmTypeFailure(int code, String msg);

    void deleteAlarmTypeSuccess();

    void getAlarmMessageFailure(int code, String msg);

    void getAlarmMessageSuccess(List<AlarmMessage> alarmMessageList);
}
