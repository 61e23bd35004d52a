/*
 * Model of the simple switch port list. The switch requests are the same ones the min-mode port
 * list sends, so each call goes to a MinModePortManageFragmentModel: a refresh asks for the port
 * status read from the device (type 1), otherwise the stored interface status (type 0). Reading
 * the configuration and restarting PoE pass through unchanged.
 */
package com.h3c.oasis.other.model.monitor_ssw.impl;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.model.min_mode.impl.MinModePortManageFragmentModel;
import com.h3c.oasis.other.model.monitor_ssw.ISSWPortManageFragmentModel;

import java.util.List;

public final class SSWPortManageFragmentModel implements ISSWPortManageFragmentModel {

    private final MinModePortManageFragmentModel switchModel = new MinModePortManageFragmentModel();

    @Override
    public void getSwitchPortList(boolean refreshing, String devSn, long shopId, OasisCallback<List<InterfaceManageBean>> callback) {
        switchModel.getSwitchPortList(devSn, shopId, refreshing ? 1 : 0, callback);
    }

    @Override
    public void readConfigFromSwitch(String devSn, long shopId, OasisCallback<Object> callback) {
        switchModel.readConfigFromSwitch(devSn, shopId, callback);
    }

    @Override
    public void restartSwitchPoePorts(long shopId, String devSn, int pseId, int ifIndex, OasisCallback<Object> callback) {
        switchModel.restartSwitchPoePorts(shopId, devSn, pseId, ifIndex, callback);
    }

    @Override
    public void cancel() {
        switchModel.cancel();
    }

    @Override
    public void release() {
        switchModel.release();
    }
}
