/*
 * Operations on a single AP: load its info, delete, restart, rename, read and update its LED
 * indicator, and a timed LED heartbeat. Each operation takes its own typed request object and
 * returns void.
 */
package com.h3c.oasis.other.presenter.ap_monitor;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApDeleteSyncRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApLightRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRenameRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApRestartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.LedHeartRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.SingleApInfoRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.UpdateApLightRequest;

public interface IApInfoDetailFragmentPresenter extends IBasePresenter {
    void getSingleApInfo(SingleApInfoRequest request);
    //ap删除
    void deleteAp(ApDeleteRequest request, ApDeleteSyncRequest apDeleteSyncRequest);

    //ap重启
    void restartAp(ApRestartRequest apRestartRequest);

    //获取ap指示灯的值
    void getApLightStatus(ApLightRequest apLightRequest);

    //更新Ap的led灯
    void updateApLight(UpdateApLightRequest apLightRequest);

    //ap重命名
    void renameAp(ApRenameRequest apRenameRequest);

    /**
     * Takes a LedHeartRequest, a separate type from the UpdateApLightRequest used by
     * updateApLight.
     */
    void timerLedHeart(LedHeartRequest apRenameRequest);
}
