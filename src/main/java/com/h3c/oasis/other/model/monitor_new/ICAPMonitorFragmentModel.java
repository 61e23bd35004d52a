/*
 * Adds to the device detail model a platform-type lookup and requests for trend data, client count
 * and radio configuration. Apart from the platform lookup, these also take a shop id.
 */
package com.h3c.oasis.other.model.monitor_new;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;

import java.util.List;

public interface ICAPMonitorFragmentModel extends IDevDetailFragmentModel {
    /**
     * The platform type arrives as a bare Integer.
     */
    void getDevPlatformType(String id, OasisCallback<Integer> callback);

    /**
     * Takes a shop id, unlike the inherited getTrendData, which takes two ids and an int.
     */
    void getTrendDataPlatform1(long shopId, String id, OasisCallback<MinModeMonitorTrendBean> callback);

    void getClientCountOfDev(long shopId, String id, OasisCallback<Integer> callback);

    void getDevRadioCfg(long shopId, String devStrId, OasisCallback<List<RespRadioBean>> callback);
}
