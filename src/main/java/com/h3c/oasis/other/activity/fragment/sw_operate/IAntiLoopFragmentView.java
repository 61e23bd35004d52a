/*
 * Callbacks a presenter calls on the anti-loop screen: a success and failure pair for loading a
 * shop's switch list, for changing one switch, and for changing many. The failure calls also pass
 * the operation ("open" or "close"), and for one switch the list position of that switch.
 */
package com.h3c.oasis.other.activity.fragment.sw_operate;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;

import java.util.List;

public interface IAntiLoopFragmentView extends IBaseView {
    void getSwitchListOfShopSuccess(List<DeviceBean> beanList);
    void getSwitchListOfShopFailure(int errCode, String msg);

    void changeDeviceAntiLoopStatusSuccess(DeviceBean data);
    void changeDeviceAntiLoopStatusFailure(int errCode, String msg, int itemPosition, String operate);

    void changeAllDeviceAntiLoopStatusSuccess(List<DeviceBean> dataList);
    void changeAllDeviceAntiLoopStatusFailure(int errCode, String msg, String operate);
}
