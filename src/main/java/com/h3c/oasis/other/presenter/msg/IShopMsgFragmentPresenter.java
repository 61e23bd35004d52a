/*
 * Declares void requests to page through a shop's alarms, delete one, mark one or all as read, and
 * delete a type. Each single-alarm action takes an AlarmMessage.
 */
package com.h3c.oasis.other.presenter.msg;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.msg.AlarmReadMessage;

import java.util.ArrayList;

public interface IShopMsgFragmentPresenter extends IBasePresenter {
    /**
     * matchedSearches is a raw ArrayList, so its element type is not checked at compile time.
     * startTime and endTime are passed as longs with pageNum and keyword.
     */
    void getAlarmMessage(long shopId, int pageNum, ArrayList matchedSearches, long startTime, long endTime, String keyword);

    void deleteAlarm(AlarmMessage alarm);

    void changeAlarmReadStatus(AlarmMessage alarm);

    void changeAlarmAllReadStatus(AlarmReadMessage alarmReadMessage);

    void deleteAlarmType(String type);
}
