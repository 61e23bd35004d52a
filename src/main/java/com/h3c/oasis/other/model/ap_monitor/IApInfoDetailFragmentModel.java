/*
 * Declares the device actions used on an AP detail screen: restart, delete, rename, reading full
 * AP info, and reading, changing or timing the indicator light. Each action takes a dedicated
 * request object and reports through a callback typed for its result. Restart, delete and rename
 * return String, light status returns Integer, light updates and timed lighting return Object, and
 * the detail query returns SingleApInfoBeanData.
 */
package com.h3c.oasis.other.model.ap_monitor;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteSyncRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApLightRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRenameRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRestartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.LedHeartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.SingleApInfoRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.UpdateApLightRequest;
import com.h3c.oasis.other.domain.response.ap_monitor.SingleApInfoBeanData;

/**
 * deleteAp is the only method that takes two request objects, an ApDeleteRequest and an
 * ApDeleteSyncRequest. A caller must therefore build both before deleting, and implementations
 * receive both in the same call.
 */
public interface IApInfoDetailFragmentModel extends IBaseHttpModel {
    /**
     * 重启设备
     *
     * @param apRestartRequest
     * @param callback
     */
    void restartAp(ApRestartRequest apRestartRequest, OasisCallback<String> callback);

    /**
     * 删除设备
     * @param apDeleteRequest
     * @param apDeleteSyncRequest
     * @param callback
     */
    void deleteAp(ApDeleteRequest apDeleteRequest,
                   ApDeleteSyncRequest apDeleteSyncRequest, OasisCallback<String> callback);

    /**
     * 设备重命名
     * @param apRenameRequest
     * @param callback
     */
    void renameAp(ApRenameRequest apRenameRequest,
                     OasisCallback<String> callback);

    /**
     * 获取AP信息详情
     * @param request
     * @param callback
     */
    void getSingleApInfo(SingleApInfoRequest request,
                         OasisCallback<SingleApInfoBeanData> callback);

    /**
     * 修改设备指示灯状态
     * @param updateApLightRequest
     * @param callback
     */
    void updateApLight(UpdateApLightRequest updateApLightRequest,
                            OasisCallback<Object> callback);

    /**
     * 获取设备指示灯状态
     * @param request
     * @param callback
     */
    void getApLightStatus(ApLightRequest request, OasisCallback<Integer> callback);

    /**
     * 设备定时点灯
     * @param request
     * @param callback
     */
    void timerLedHeart(LedHeartRequest request, OasisCallback<Object> callback);
}
