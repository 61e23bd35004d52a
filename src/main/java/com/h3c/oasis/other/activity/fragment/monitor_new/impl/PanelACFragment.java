/*
 * Builds and maintains the flat, ordered item list (configDataList) that configAdapter shows for
 * an AC device: a panel title with panel items under it, a port-list title with port items under
 * it, then config entries. Presenter callbacks replace the items under one title through
 * updateCfgData, which drops everything between that title and the next title or config bean and
 * splices the new data in. When panel data is null or empty, changePortListToPortCfg removes the
 * port-list section and inserts a standalone port config entry next to the vlan entry. A later
 * non-empty panel response restores the section through createPortListData, and every request
 * callback ends with finishSecondReq.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.impl;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.IPanelACFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgTitle;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntError;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntPanelPortList;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntPortList;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigBackMessage;
import com.h3c.oasis.other.domain.min_mode.AcPanelBean;
import com.h3c.oasis.other.domain.min_mode.AcPanelPort;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.presenter.monitor_new.IPanelACFragmentPresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示“通用配置”的fragment的基类（AC类）
 */
public abstract class PanelACFragment<P extends IPanelACFragmentPresenter>
        extends DevDetailFragment<P>
        implements IPanelACFragmentView {
    
    /**
     * Vlan config entry, kept as a field so the standalone port entry can be placed right after it
     * and its background can be switched between middle and top styles.
     */
    public DevMntCfgBean vlanCfgBean;
    
    /**
     * Anchor for the panel section; updateCfgData finds it by indexOf and rewrites the items that
     * follow it.
     */
    public DevMntCfgTitle panelCfgTitle;
    /**
     * Standalone port config entry, created in initConfigAdapter but only added to the list by
     * changePortListToPortCfg; its presence in the list marks the single-column state.
     */
    public DevMntCfgBean portCfgBean;
    /**
     * Anchor for the port-list section; removed in the single-column state and put back by
     * createPortListData.
     */
    public DevMntCfgTitle portCfgTitle;
    
    //***************************** 基类覆盖方法 *******************************
    
    @Override
    public void initConfigAdapter() {
        // Initial order is panel title, empty panel placeholder, port-list title, empty port list,
        // vlan entry; later callbacks replace the two placeholders.
        configDataList = new Vector<>();
        panelCfgTitle = new DevMntCfgTitle().setText(R.string.oasis_app_dev_panel)
                .setBgRes(R.drawable.rr_bg_fff_t_r16);
        configDataList.add(panelCfgTitle);
        configDataList.add(new AcPanelBean());
        portCfgTitle = new DevMntCfgTitle().setText(R.string.oasis_app_port_list)
                .setBgRes(R.drawable.rr_bg_fff);
        configDataList.add(portCfgTitle);
        configDataList.add(new DevMntPanelPortList());
        vlanCfgBean = new DevMntCfgBean(R.string.dev_mnt_cfg_vlan);
        // Runs before the vlan entry is added, so the subclass style applies from the first
        // display.
        setVlanCfgDefaultStyle();
        configDataList.add(vlanCfgBean);
        
        // Not added here; the list starts in the two-section layout.
        portCfgBean = new DevMntCfgBean(R.string.dev_mnt_cfg_port);
    }
    
    /**
     * Sets the vlan entry style for the layout that still has the port-list section;
     * createPortListData calls it again when switching back to that layout.
     */
    public abstract void setVlanCfgDefaultStyle();
    //***************************** 请求数据专用方法 *******************************
    
    @Override
    public void getDevPortPanelFailure(int code, String message) {
        // A fresh placeholder carries the failure code as its panel support value, and the
        // port-list section gets a matching error item.
        AcPanelBean acPanelBean = new AcPanelBean();
        acPanelBean.setPanelSupport(code);
        setPortListOnPanelException(code, message);
        updateCfgData(panelCfgTitle, acPanelBean);
        finishSecondReq();
    }
    
    @Override
    public void getDevPortPanelSuccess(List<AcPanelBean> panelList) {
        // A non-empty list is spliced in as one item per panel, and the flattened port list is
        // built from the same panels.
        if (ArrayUtil.isNotEmpty(panelList)) {
            updateCfgData(panelCfgTitle, panelList);
            createPortListData(panelList);
        } else {
            AcPanelBean acPanelBean = new AcPanelBean();
            // Null and empty lists are told apart only by the support value on the placeholder
            // (-21 versus -11); both switch to the single-column layout.
            if (panelList == null) {
                //面板数据为null，端口列表改为单列展示
                acPanelBean.setPanelSupport(-21);
                changePortListToPortCfg();
            } else {
                //面板数据为空，端口列表改为单列展示
                acPanelBean.setPanelSupport(-11);
                changePortListToPortCfg();
            }
            updateCfgData(panelCfgTitle, acPanelBean);
        }
      
        // Runs on every path, so each response settles exactly one pending request.
        finishSecondReq();
    }
    
    @Override
    public void getDevPortListFailure(int code, String message) {
        //端口请求异常后，请求状态不分开处理，根据接口返回的异常原因，转化为相应的界面展示
        DevMntError portData = new DevMntError();
        portData.setCode(code);
        String errorString;
        // Codes 5 and 6 show the server message as is; any other code shows the generic refresh
        // prompt, the same rule setPortListOnPanelException uses.
        if (code == 5 || code == 6) {
            errorString = message;
        } else {
            errorString = getString(R.string.oasis_req_fail_d_refresh);
        }
        portData.setMessage(errorString);
        updateCfgData(portCfgTitle, portData);
        finishSecondReq();
    }
    
    @Override
    public void getDevPortListSuccess(List<InterfaceManageBean> portList) {
        Object portData;
        // A null or empty list becomes an error item with code -11 and the formatted no-port-data
        // text.
        if (ArrayUtil.isNotEmpty(portList)) {
            DevMntPortList portListData = new DevMntPortList();
            portListData.setPortList(portList);
            portData = portListData;
        } else {
            //处理获取到空数据的情况
            DevMntError portError = new DevMntError();
            portError.setCode(-11);
            String errorMsg = getString(R.string.oasis_req_fail_d_refresh_s,
                    getString(R.string.oasis_no_port_data));
            portError.setMessage(errorMsg);
            portData = portError;
        }
        updateCfgData(portCfgTitle, portData);
        finishSecondReq();
    }
    //*********************** 端口列表-面板 专用方法 ***************************
    
    /**
     * 创建二级界面展示的端口列表数据
     *
     * @param panelList 面板数据
     */
    public void createPortListData(List<AcPanelBean> panelList) {
        // Collects ports from all panels in panel order, skipping panels whose port list is null
        // or empty.
        List<AcPanelPort> portList = new ArrayList<>();
        for (AcPanelBean panelBean : panelList) {
            List<AcPanelPort> panelPortList = panelBean.getPanelPortList();
            if (ArrayUtil.isEmpty(panelPortList)) {
                continue;
            }
            portList.addAll(panelPortList);
        }
        DevMntPanelPortList devMntPanelPortList = new DevMntPanelPortList();
        devMntPanelPortList.setPortList(portList);
        //刷新前先判断列表的显示状态，portCfgBean对象存在即为仍处于单列状态，先将其去掉，添加“端口列表”
        if (configDataList.contains(portCfgBean)) {
            setVlanCfgDefaultStyle();
            configDataList.remove(portCfgBean);
            int panelCfgTitleIndex = configDataList.indexOf(panelCfgTitle);
            
            // Panel items were already spliced in by getDevPortPanelSuccess, so the port-list
            // title goes right after them: panel title at 0 with 3 panels at 1 to 3 puts the title
            // at 0 + 1 + 3 = 4.
            int insertPortCfgTitleIndex = panelCfgTitleIndex + 1 + Math.max(1, panelList.size());
            configDataList.add(insertPortCfgTitleIndex, portCfgTitle);
        }
        // The title now has no items under it, so this inserts the port list directly below it.
        updateCfgData(portCfgTitle, devMntPanelPortList);
    }
    
    /**
     * 获取面板端口集合数据异常，设置面板数据异常状态到面板端口列表中
     *
     * @param code    异常码
     * @param message 异常消息
     */
    public void setPortListOnPanelException(int code, String message) {
        // In the single-column state the port-list title is absent and the error is not shown
        // anywhere.
        if (configDataList.contains(portCfgTitle)) {
            //面板请求异常时，端口列表也显示异常
            DevMntError portError = new DevMntError();
            portError.setCode(code);
            String errorMsg;
            if (code == 5 || code == 6) {
                errorMsg = message;
            } else {
                errorMsg = getString(R.string.oasis_req_fail_d_refresh);
            }
            portError.setMessage(errorMsg);
            updateCfgData(portCfgTitle, portError);
        }
    }
    
    /**
     * 将面板端口list换成端口config（仅单独显示“vlan” “PorConfig”）
     */
    public void changePortListToPortCfg() {
        // Already in the single-column state; returning keeps the entry from being added twice.
        if (configDataList.contains(portCfgBean)) {
            return;
        }
        //删除port列表相关的项
        if (configDataList.contains(portCfgTitle)) {
            // Removes the title and every following item up to the next title or config bean, the
            // same scan updateCfgData uses.
            int titleIndex = configDataList.indexOf(portCfgTitle);
            List<Object> removeList = new ArrayList<>();
            removeList.add(portCfgTitle);
            for (int i = titleIndex + 1; i < configDataList.size(); i++) {
                Object cfgBean = configDataList.get(i);
                if (cfgBean instanceof DevMntCfgTitle
                        || cfgBean instanceof DevMntCfgBean) {
                    break;
                }
                removeList.add(cfgBean);
            }
            configDataList.removeAll(removeList);
        }
        
        //插入port cfg，并根据当前的显示情况，修改vlan cfg显示样式
        int insertIndex = configDataList.indexOf(vlanCfgBean) + 1;
        // Vlan is not the last item, so the port entry sits between items and takes the plain
        // middle background.
        if (insertIndex < configDataList.size()) {
            //vlan cfg 不是处于最后的项：portCfg置于vlanCfg下方，并保持中样式
            portCfgBean.setShowLine(true).setShowPlaceholder(false).setBgRes(R.drawable.rr_bg_fff);
        } else {
            //vlan cfg 处于最后的项：prev是否为cfg，
            int prevIndex = configDataList.indexOf(vlanCfgBean) - 1;
            //只有当prev项为cfg时，vlan cfg样式为中样式，否则为上样式
            if (prevIndex >= 0 && configDataList.get(prevIndex) instanceof DevMntCfgBean) {
                vlanCfgBean.setShowLine(true).setShowPlaceholder(false)
                        .setBgRes(R.drawable.rr_bg_fff);
            } else {
                vlanCfgBean.setShowLine(true).setShowPlaceholder(false)
                        .setBgRes(R.drawable.rr_bg_fff_t_r16);
            }
            
            portCfgBean.setShowLine(false).setShowPlaceholder(true).setBgRes(R.drawable.rr_bg_fff_b_r16);
        }
        configDataList.add(insertIndex, portCfgBean);
    }
    //***************************** 端口配置返回列表项数据刷新*******************************
    
    /**
     * 端口配置成功，更新界面
     *
     * @param event 端口配置事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPortConfigBackEvent(InterfaceConfigBackMessage event) {
        // Only a successful configuration reloads; one panel request is issued, so the pending
        // count is 1.
        if (event.isConfigured()) {
            showLoadingView(R.string.oasis_loading);
            secondReqCount = 1;
            // 配置成功，更新列表
            mPresenter.getDevPortPanel(devSN);
        }
    }
    //***************************** 共用方法 *******************************
    
    /**
     * 更新端口配置列表显示
     *
     * @param title 标题
     * @param data  数据
     */
    public synchronized void updateCfgData(DevMntCfgTitle title, Object data) {
        // Synchronized on the fragment so two callbacks cannot interleave the remove and insert
        // steps.
        int titleIndex = configDataList.indexOf(title);
        if (titleIndex < 0) {
            return;
        }
        List<Object> removeList = new ArrayList<>();
        // Collects items until the next title or config bean: with list [title, A, B, vlan] and
        // this title, A and B are removed.
        for (int i = titleIndex + 1; i < configDataList.size(); i++) {
            Object cfgBean = configDataList.get(i);
            if (cfgBean instanceof DevMntCfgTitle || cfgBean instanceof DevMntCfgBean) {
                break;
            }
            removeList.add(cfgBean);
        }
        configDataList.removeAll(removeList);
        
        // A collection is spliced in element by element, as with the panel list; any other object
        // becomes one item.
        if (data instanceof Collection) {
            //noinspection unchecked
            configDataList.addAll(titleIndex + 1, (Collection) data);
        } else {
            configDataList.add(titleIndex + 1, data);
        }
        // The whole list is handed to the adapter after every change.
        configAdapter.setBeanList(configDataList);
    }
}
