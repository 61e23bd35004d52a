/*
 * Declares result callbacks for a CAP detail view. Unlike most other detail views it extends
 * IDevDetailFragmentView directly, so it has no port or panel callbacks.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new;

import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevDetailTab;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;

import java.util.List;

public interface ICAPDetailFragmentView extends IDevDetailFragmentView {
    void getDevRadioCfgSuccess(List<RespRadioBean> radioList);

    void getDevRadioCfgFailure(int errorCode, String msg);
    void getDevPlatformTypeSuccess(DevDetailTab tab, Integer platformType);
    void getDevClientCountResponse(Integer integer);
}
