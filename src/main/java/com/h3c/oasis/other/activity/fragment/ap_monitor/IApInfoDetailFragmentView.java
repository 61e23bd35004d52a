/*
 * Callbacks the presenter uses to report the results of the AP detail screen's requests: loading
 * one AP's details, renaming, deleting and restarting it, turning on its light, and reading the
 * light status. Each operation has a success method and a failure method that carries a code and a
 * message. The light-status query is the exception and has only a success callback. The
 * timerLedHeart pair reports each periodic light poll.
 */
package com.h3c.oasis.other.activity.fragment.ap_monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.ap_monitor.SingleApInfoBeanData;

/**
 * AP详情一级界面Fragment
 *
 */
public interface IApInfoDetailFragmentView extends IBaseView {

    /**
     * 获取AP信息详情成功
     *
     * @param bean
     */
    void getSingleApInfoSuccess(SingleApInfoBeanData bean);

    /**
     * 获取AP信息详情失败
     *
     * @param code
     * @param message
     */
    void getSingleApInfoFailure(int code, String message);

    /**
     * 修改AP名称成功
     */
    void renameApSuccess();

    /**
     * 修改AP名称失败
     *
     * @param code
     * @param message
     */
    void renameApFailure(int code, String message);

    /**
     * 删除AP成功
     */
    void deleteApSuccess();

    /**
     * 删除AP失败
     *
     * @param code
     * @param message
     */
    void deleteApFailure(int code, String message);

    /**
     * 重启AP成功
     */
    void restartApSuccess();

    /**
     * 重启AP失败
     *
     * @param code
     * @param message
     */
    void restartApFailure(int code, String message);

    /**
     * 调用点灯接口成功
     */
    void updateApLightSuccess();

    /**
     * 调用点灯接口失败
     *
     * @param code
     * @param message
     */
    void updateApLightFailure(int code, String message);

    /**
     * 定时获取AP灯光状态
     */
    void timerLedHeartSuccess();

    /**
     * This is the failure counterpart of timerLedHeartSuccess and receives only the error code and
     * message.
     */
    void timerLedHeartFailure(int code, String message);

    /**
     * AP灯光状态
     */
    void getApLightStatusSuccess(int ledStatus);

}
