/*
 * Callback contract for a click-optimize screen, extending IBaseView. Every operation comes as a
 * success and failure pair, and each failure takes an int error code and a message. The operations
 * are: reading and setting the enable switch, the default region, Clb info, updating a region,
 * starting, polling and stopping optimization, the optimizable check, and verbose region info.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionClbBean;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.ResponseRegionInfo;

public interface IClickOptimizeFragmentView extends IBaseView {
    void getEnableSwitchSuccess(int enableSwitch);

    void getEnableSwitchFailure(int errorCode, String Msg);

    void setEnableSwitchSuccess();

    void setEnableSwitchFailure(int errorCode, String Msg);

    void getDefaultRegionBeanSuccess(RegionBean response);

    void getDefaultRegionBeanFailure(int errorCode, String Msg);

    void getClbInfoSuccess(RegionClbBean response);

    void getClbInfoFailure(int errorCode, String Msg);

    void updateRegionSuccess(IntStrBean response);

    void updateRegionFailure(int errorCode, String Msg);

    void startClickOptimizeSuccess(IntStrBean response);

    void startClickOptimizeFailure(int errorCode, String Msg);

    /**
     * Takes the same RegionBean type as getDefaultRegionBeanSuccess, so the timed progress replies
     * and the default-region reply share one shape.
     */
    void timerGetOptimizeProgressSuccess(RegionBean response);

    void timerGetOptimizeProgressFailure(int errorCode, String Msg);

    /**
     * This is the success side of the optimizable check. It pairs with checkOptimizeRegionFailure
     * despite the different name, and it passes only a boolean.
     */
    void checkOptimizeRegionStatus(boolean isOptimizable);

    void checkOptimizeRegionFailure(int errorCode, String Msg);

    /**
     * Unlike the other successes, this one receives the BaseJsonResponse wrapper rather than a
     * bare bean.
     */
    void getRegionVerboseInfoSuccess(BaseJsonResponse<ResponseRegionInfo> response);

    void getRegionVerboseInfoFailure(int errorCode, String Msg);

    void stopClickOptimizeSuccess(IntStrBean data);

    void stopClickOptimizeFailure(int errorCode, String msg);


}
