/*
 * Declares presenter operations for a single AP's detail screen: reading its info and LED status,
 * updating the light, renaming, deleting and restarting it, periodic LED heartbeats, and shop
 * health. Port data from getDeviceRunInfo and the topology from getShopSummaryTopo decide whether
 * delete and restart may run. Deletion takes two requests, an ApDeleteRequest and an
 * ApDeleteSyncRequest, in one call.
 */
package com.h3c.oasis.other.presenter.min_mode;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteSyncRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApLightRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRenameRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRestartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.LedHeartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.SingleApInfoRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.UpdateApLightRequest;

public interface IMinModeApDetailFragmentPresenter extends IBasePresenter {
    // 获取当前AP详细信息
    void getCurrentApInfoDetail(long shopId, String sn);

    // 获取AP状态，灯明灭
    void getApLightStatus(ApLightRequest apLightRequest);

    // 更新ap灯状态
    void updateApLight(UpdateApLightRequest requestData);

    /**
     * Takes a SingleApInfoRequest rather than the shop id and serial pair that
     * getCurrentApInfoDetail uses.
     */
    void getSingleApInfo(SingleApInfoRequest requestData);

    // 获取端口信息，判断可执行删除ap,重启ap
    void getDeviceRunInfo(long shopId, String sn);

    // 获取拓扑结构，判断可执行删除ap,重启ap
    void getShopSummaryTopo(long shopId);

    // 重命名AP
    void renameAp(ApRenameRequest requestData);

    // 删除AP
    void deleteAp(ApDeleteRequest requestData1, ApDeleteSyncRequest requestData2);

    // 重启AP
    void restartAp(ApRestartRequest requestData);

    // 定时获取心跳
    void timerLedHeart(LedHeartRequest requestData);

    // 获取门店健康度
    void getShopHealthScore(long shopId);
}
