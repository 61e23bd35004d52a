/*
 * Callbacks through which the DHCP snooping presenter reports to DHCPSnoopingFragment: loading a
 * shop's switch list, changing one switch's snooping state, and changing many switches at once,
 * each as a success or a failure.
 */
package com.h3c.oasis.other.activity.fragment.sw_operate;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.device.DeviceBean;

import java.util.List;

public interface IDHCPSnoopingFragmentView extends IBaseView {
    void getSwitchListOfShopSuccess(List<DeviceBean> beanList);
    void getSwitchListOfShopFailure(int errCode, String msg);

    void changeDeviceDHCPSnoopingStatusSuccess(DeviceBean data);
    void changeDeviceDHCPSnoopingStatusFailure(int errCode, String msg);

    void changeAllDeviceDHCPSnoopingStatusSuccess(List<DeviceBean> dataList);
    void changeAllDeviceDHCPSnoopingStatusFailure(int errCode, String msg);
}
