package com.h3c.oasis.other.model.msg;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;

/**
 * 消息fragment的model层接口
 */
public interface IAlarmMsgFragmentModel extends IBaseHttpModel
{
    /**
     * 修改已读状态
     *
     * @param alarmId  信息id
     * @param callback 需要实现的接口
     */
    void changeAlarmReadStatus(final String alarmId, final OasisCallback<Object> callback);

    /**
     * 根据id获取详细信息
     *
     * @param alarmId  信息id
     * @param callback 需要实现的接口
     */
    void getAlarmDetailById(final String alarmId, final OasisCallback<AlarmMessage> callback);
}
