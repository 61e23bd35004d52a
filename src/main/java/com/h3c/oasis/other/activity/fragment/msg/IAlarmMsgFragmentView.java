/*
 * Callbacks a presenter uses to report whether loading one alarm's details by id failed or
 * succeeded.
 */
package com.h3c.oasis.other.activity.fragment.msg;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;

public interface IAlarmMsgFragmentView extends IBaseView {
    void getAlarmDetailByIdFailure(int code, String msg);

    void getAlarmDetailByIdSuccess(AlarmMessage alarmMessage);
}
