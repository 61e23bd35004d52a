/*
 * Base class for a switch device screen: it dispatches second-stage requests by tab and keeps a
 * fixed config list of panel title, panel state bean, port-list title, one port slot, vlan entry
 * and further config entries. The panel bean is changed in place; the port slot holds either
 * portListData or portErrorData, and updatePortListData swaps between them through currPortData.
 * Loading the config tab goes through getPortStatusList: on a non-empty result, panel info and
 * port list are requested together with secondReqCfgCount set to 2, and each of their callbacks
 * calls finishSecondReqCfgData, so finishSecondReq runs once both are done. Port configuration and
 * back events restart that chain, and isConfiguring holds the back press while a PoE restart is
 * pending.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.impl;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.IPanelSWFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.adapter.AdapterDevTrend;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgTitle;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntError;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntPortList;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.BackPreFragmentMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigBackMessage;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.presenter.monitor_new.IPanelSWFragmentPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import fenbevel.cfg_adapter.SwitchPanelAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交换机面板 fragment 的基类
 */
public abstract class PanelSWFragment<P extends IPanelSWFragmentPresenter>
        extends DevDetailFragment<P>
        implements IPanelSWFragmentView {
    
    /** 端口list */
    public DevMntPortList portListData;
    /**
     * Reused error item; its fields are overwritten in place and it is swapped into the port slot
     * when needed.
     */
    public DevMntError portErrorData;
    /** 缓存当前的port列表，如若最新的数据刷新，则将其先删除 */
    public Object currPortData;
    /** 面板显示状态bean */
    public SwitchPanelBean panelBean;
    
    /**
     * Cleared by both PoE restart callbacks; while true, onBackPressedEvent consumes the back
     * press.
     */
    public boolean isConfiguring;
    
    /**
     * Number of config-tab requests still pending; finishSecondReqCfgData counts it down.
     */
    public int secondReqCfgCount;

    //***************************** 请求数据专用 *******************************
    
    @Override
    public void secondReqLayoutData() {
        // Chooses the second-stage request set by the tab currently shown; any tab other than
        // config and monitor takes the operate path.
        switch (currTabDisplay) {
            case DEV_CONFIG:
                secondReqCfgData();
                break;
            case DEV_MONITOR:
                secondReqTrendData();
                break;
            default:
                secondReqOperateData();
                break;
        }
    }
    
    @Override
    public void secondReqOnDevOffline() {
        // Only the management IP is requested, so one response ends the second stage.
        secondReqCount = 1;
        mPresenter.getDevManageIp(shopId, devSN);
    }

    public void secondReqOperateData() {
        secondReqCount = 1;
        mPresenter.getDevManageIp(shopId, devSN);
    }
    
    public abstract void secondReqCfgData();
    
    public abstract void secondReqTrendData();
    
    @Override
    public void getDevPanelInfoFailure(int code, String message) {
        // The panel bean is already in the list, so changing it and refreshing the adapter updates
        // the view without inserting anything.
        panelBean.setSwitchPanelList(null).setPortPanelStatus(code);
        configAdapter.setBeanList(configDataList);
        finishSecondReqCfgData();
    }
    
    @Override
    public void getDevPanelInfoSuccess(SwitchPanelBean netData) {
        // Status 1 is stored on success, as opposed to a failure code or -11 for empty data.
        panelBean.setSwitchPanelList(netData.getSwitchPanelList())
                .setPortPanelStatus(1);
        configAdapter.setBeanList(configDataList);
        finishSecondReqCfgData();
    }
    
    @Override
    public void getDevPortListFailure(int code, String message) {
        //端口请求异常后，请求状态不分开处理，根据接口返回的异常原因，转化为相应的界面展示
        String errorString;
        // Codes 5 and 6 show the server message; any other code shows the generic refresh prompt.
        if (code == 5 || code == 6) {
            errorString = message;
        } else {
            errorString = getString(R.string.oasis_req_fail_d_refresh);
        }
        portErrorData.setCode(code).setMessage(errorString);
        updatePortListData(portErrorData);
        configAdapter.setBeanList(configDataList);
        finishSecondReqCfgData();
    }

    
    @Override
    public void getDevPortListSuccess(List<InterfaceManageBean> portList) {
        // The list is stored even when empty, before the empty check picks what the slot shows.
        portListData.setPortList(portList);
        if (ArrayUtil.isEmpty(portList)) {
            //处理获取到空数据的情况
            String errorMsg = getString(R.string.oasis_req_fail_d_refresh_s,
                    getString(R.string.oasis_no_port_data));
            portErrorData.setCode(-11).setMessage(errorMsg);
            updatePortListData(portErrorData);
        } else {
            updatePortListData(portListData);
        }
        configAdapter.setBeanList(configDataList);
        finishSecondReqCfgData();
    }
    
    @Override
    public void getPortStatusListFailure(int code, String message) {
        //请求异常
        panelBean.setSwitchPanelList(null).setPortPanelStatus(code);
        
        String errorString;
        if (code == 5 || code == 6) {
            errorString = message;
        } else {
            errorString = getString(R.string.oasis_req_fail_d_refresh);
        }
        portErrorData.setCode(code).setMessage(errorString);
        updatePortListData(portErrorData);
        configAdapter.setBeanList(configDataList);
        finishSecondReq();
    }
    
    @Override
    public void getPortStatusListSuccess(boolean isConsiderMaxPort,
                                         List<PhyIfStatusBean> portStatsList) {
        //请求成功
        if (ArrayUtil.isNotEmpty(portStatsList)) {
            // The counter is set before both requests go out, and both reuse the same status list.
            secondReqCfgCount = 2;
            mPresenter.getDevPanelInfo(shopId, devSN, portStatsList);
            mPresenter.getDevPortList(shopId, devSN, isConsiderMaxPort, portStatsList);
        } else {
            //处理获取到空数据的情况
            panelBean.setSwitchPanelList(null).setPortPanelStatus(-11);
            String errorMsg = getString(R.string.oasis_req_fail_d_refresh_s,
                    getString(R.string.oasis_no_port_data));
            portErrorData.setCode(-11).setMessage(errorMsg);
            updatePortListData(portErrorData);
            configAdapter.setBeanList(configDataList);
            // No follow-up requests are made here, so the stage ends directly instead of through
            // the counter.
            finishSecondReq();
        }
    }

    @Override
    public void restartDevPortPoEFailure(int code, String message) {
        hideLoadingView();
        isConfiguring = false;
        // A permission failure is shown as the localized no-permission text instead of the raw
        // message.
        if (OasisUtil.checkNotHasPermission(mActivity, message)) {
            message = getString(R.string.oasis_no_permission);
        }
        NewNoticeDialog.getInstance(mActivity).setMessage(message)
                .setHideCancelView(true).show();
    }

    @Override
    public void restartDevPortPoESuccess() {
        hideLoadingView();
        isConfiguring = false;
        NewNoticeDialog.getInstance(mActivity).setMessage(R.string.oasis_restart_success)
                .setHideCancelView(true).show();
    }

    public void finishSecondReqCfgData() {
        // With a count of 2, the first callback lowers it to 1 and the second resets it to 0 and
        // ends the stage; a count of 0 or 1 ends it at once.
        if (secondReqCfgCount > 1) {
            secondReqCfgCount--;
        } else {
            secondReqCfgCount = 0;
            finishSecondReq();
        }
    }
    //***************************** adapter 适配 专用方法 *******************************

    public void updatePortListData(Object portData) {
        // The same object is already in the slot, so nothing is removed or re-added.
        if (portData == currPortData) {
            return;
        }
        // The index is taken before removal so the new item takes the same position; this needs
        // currPortData to be in the list, which initConfigAdapter ensures.
        int index = configDataList.indexOf(currPortData);
        configDataList.remove(currPortData);
        configDataList.add(index, portData);
        currPortData = portData;
    }
    
    @Override
    public void initConfigAdapter() {
        configDataList = new Vector<>();
        configDataList.add(new DevMntCfgTitle(R.string.oasis_app_dev_panel)
                .setBgRes(R.drawable.rr_bg_fff_t_r16));
        panelBean = new SwitchPanelBean();
        configDataList.add(panelBean);
        configDataList.add(new DevMntCfgTitle(R.string.oasis_app_port_list)
                .setBgRes(R.drawable.rr_bg_fff));
        portListData = new DevMntPortList();
        portErrorData = new DevMntError();
        currPortData = portListData;
        configDataList.add((DevMntPortList) currPortData);
        
        configDataList.add(new DevMntCfgBean(R.string.dev_mnt_cfg_vlan)
                .setShowLine(true).setBgRes(R.drawable.rr_bg_fff_t_r16));

        // For English or OEM builds on a switch, a region code entry follows far-trans and takes
        // the bottom-rounded style; otherwise far-trans is the last item.
        if(CommonConstants.isEnOrOEM() && customType == DeviceCustomType.SWITCH) {
            configDataList.add(new DevMntCfgBean(R.string.dev_mnt_cfg_far_trans)
                    .setShowLine(true).setBgRes(R.drawable.rr_bg_fff));
            configDataList.add(new DevMntCfgBean(R.string.dev_mnt_cfg_region_code)
                    .setShowPlaceholder(true).setBgRes(R.drawable.rr_bg_fff_b_r16));
        } else {
            configDataList.add(new DevMntCfgBean(R.string.dev_mnt_cfg_far_trans)
                    .setShowPlaceholder(true).setBgRes(R.drawable.rr_bg_fff_b_r16));
        }

        
        // The adapter gets the same list object that later updates change in place.
        configAdapter = new SwitchPanelAdapter(mActivity, configDataList);
        configAdapter.setDeviceType(customType);
        configAdapter.setOnItemClickListener(this);
        configAdapter.setOtherClickListener(this);
    }
    
    /** 趋势图适配器，先加载今日趋势 */
    @Override
    public void initTrendAdapter() {
        trendDataList = new ArrayList<>();
        initDefaultTrendData();
        AdapterDevTrend devTrendAdapter = new AdapterDevTrend(mActivity, trendDataList);
        trendAdapter = devTrendAdapter;
        devTrendAdapter.deviceType = customType;
        // The trend view starts on today's range.
        devTrendAdapter.timeRange = R.string.oasis_app_today;
        
        devTrendAdapter.setOtherClickListener(this);
    }
    
    //****************************** 配置返回刷新 **************************************
    
    /**
     * 端口配置返回成功
     *
     * @param event 端口配置事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPortConfigBackEvent(InterfaceConfigBackMessage event) {
        
        if (event.isConfigured()) {
            showLoadingView(R.string.oasis_loading);
            secondReqCount = 1;
            // A successful configuration reloads from the port status step, which then triggers
            // the panel and port list requests.
            mPresenter.getPortStatusList(shopId, devSN, true);
        }
    }
    
    /**
     * 从上一级页面返回后，重新请求端口状态
     *
     * @param event 返回事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFarTransBackEvent(BackPreFragmentMessage event) {
        // Every back message triggers the same reload, with no check on the event.
        showLoadingView(R.string.oasis_loading);
        secondReqCount = 1;
        mPresenter.getPortStatusList(shopId, devSN, true);
    }
    
    @Override
    public boolean onBackPressedEvent() {
        
        // Returning true consumes the back press until a PoE restart callback clears the flag.
        if (isConfiguring) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }
        return super.onBackPressedEvent();
    }
}
