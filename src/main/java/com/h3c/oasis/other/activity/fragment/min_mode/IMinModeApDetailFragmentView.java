/*
 * Declares result callbacks for an AP detail view. Fetches of AP info, shop topology, shop health,
 * run info and light status deliver a value. Actions on the AP (delete, rename, restart, light
 * update and timerLedHeart) succeed with no payload. Every declared failure passes an int status
 * and message.
 */
package com.h3c.oasis.other.activity.fragment.min_mode;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.shop_manage.TopoBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import java.util.List;

public interface IMinModeApDetailFragmentView extends IBaseView {
    void getSingleApInfoSuccess(ApInfoBean responseData);

    void getSingleApInfoFailure(int status, String message);

    void getShopSummaryTopoSuccess(TopoBean responseData);

    void getShopSummaryTopoFailure(int status, String message);

    /**
     * Unlike getSingleApInfoSuccess, this path returns a list of ApInfoBean and carries a leading
     * long in both outcomes.
     */
    void getCurrentApInfoDetailSuccess(long currentTimeMillis, List<ApInfoBean> responseData);

    void getCurrentApInfoDetailFailure(long currentTimeMillis, int status, String message);

    void getShopHealthScoreSuccess(ShopHealthBean responseData);

    void getShopHealthScoreFailure(int status, String message);

    /**
     * Only a success callback is declared for the light status, which is passed as a bare int.
     */
    void getApLightStatusSuccess(int responseData);

    void deleteApSuccess();

    void deleteApFailure(int status, String message);

    void renameApSuccess();

    void renameApFailure(int status, String message);

    void restartApSuccess();

    void restartApFailure(int status, String message);

    void updateApLightSuccess();

    void updateApLightFailure(int status, String message);

    void timerLedHeartSuccess();

    void timerLedHeartFailure(int status, String message);

    void getDeviceRunInfoSuccess(DeviceRunInfoBean responseData);

    void getDeviceRunInfoFailure(int status, String message);
}
