/*
 * Declares shop-scoped alarm message access. Its core is a paged query by shop, message types,
 * time range and an optional name, plus read-status changes and deletions. Results and
 * acknowledgements come through callbacks rather than return values.
 */
package com.h3c.oasis.other.model.msg;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.msg.AlarmMessage;
import com.h3c.oasis.other.domain.response.msg.AlarmReadMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息fragment的model层接口
 */
public interface IShopMsgFragmentModel extends IBaseHttpModel
{
    /**
     * 获取消息信息
     *
     * @param shopId      门店id
     * @param pageIndex   页码
     * @param messageType 消息类型
     * @param dateBeg     开始时间
     * @param dateEnd     结束时间
     * @param alarmName   可为空的查询参数
     * @param callback    需要实现的接口
     */
    void getAlarmMessage(final long shopId, final int pageIndex, ArrayList messageType, final long dateBeg, final long dateEnd, final String alarmName,
                         final OasisCallback<List<AlarmMessage>> callback);

    /**
     * 修改已读状态
     *
     * @param alarmId  信息id
     * @param callback 需要实现的接口
     */
    void changeAlarmReadStatus(final String alarmId, final OasisCallback<Object> callback);

    /**
     * Unlike the single-id read mark above, this bulk variant takes an AlarmReadMessage instead of
     * an id string.
     */
    void changeAlarmAllReadStatus(final AlarmReadMessage alarmReadMessage, OasisCallback<Object> callback);


    /**
     * Deletion comes in two forms, by alarm type and by single alarm. Each takes one string and
     * reports through an Object callback.
     */
    void deleteAlarmType(final String alarmType, OasisCallback<Object> callback);

    void deleteAlarm(final String alarmIds, OasisCallback<Object> callback);

}
