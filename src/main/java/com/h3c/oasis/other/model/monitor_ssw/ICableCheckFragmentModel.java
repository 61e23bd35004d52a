/*
 * Declares the calls behind the cable check screen: the switch panel with its ports, and the
 * cable test result of one port. Every method returns nothing and reports through its callback.
 */
package com.h3c.oasis.other.model.monitor_ssw;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.min_mode.CableInfoBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;

public interface ICableCheckFragmentModel extends IBaseHttpModel {

    void getSimpleSwitchPortList(String devSn, long shopId, OasisCallback<SwitchPanelBean> callback);

    void getCableInfo(long shopId, String devSn, int ifIndex, OasisCallback<CableInfoBean> callback);
}
