/*
 * Declares void requests to fetch one alarm's detail by id and to change its read status.
 */
package com.h3c.oasis.other.presenter.msg;

import com.h3c.oasis.base.presenter.IBasePresenter;

public interface IAlarmMsgFragmentPresenter extends IBasePresenter {
    void getAlarmDetailById(String id);

    void changeAlarmReadStatus(String alarmId);
}
