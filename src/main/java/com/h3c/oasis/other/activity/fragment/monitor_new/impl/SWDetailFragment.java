/*
 * Drives the detail screen for switches that must first be checked for configuration support,
 * built on PanelSWFragment. A reload requests the management IP and runs the support check. The
 * check's callbacks then either request the port status list or put an error into the port panel
 * and finish the second request. The success result is kept in cfgSupportResult and gates VLAN,
 * far_trans, port management and port configuration: a non-zero value blocks them with its text.
 * Navigation posts a sticky EventBus message and then opens the next fragment through
 * OtherStacksActivity, and trail project type "1" refuses configuration.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.impl;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.FarTransFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModePortConfigFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModePortManageFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeVlanManageFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.ISWDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntOperateBean;
import com.h3c.oasis.other.activity.fragment.region_code.SWRegionCodeFragment;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RegionCodeMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigMessage;
import com.h3c.oasis.other.domain.message.min_mode.FarTransMessage;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;
import com.h3c.oasis.other.presenter.monitor_new.ISWDetailFragmentPresenter;

import java.util.ArrayList;

import fenbevel.cfg_adapter.OperateAdapter;
import fenbevel.monitor.SWDetailFragmentPresenter;

import org.greenrobot.eventbus.EventBus;

public class SWDetailFragment extends PanelSWFragment<ISWDetailFragmentPresenter>
        implements ISWDetailFragmentView {

    /*****************************成员*************************************/

    public IntStrBean cfgSupportResult;

    @Override
    public void checkSWIsSupportCfgFailure(int result, String tips) {
        // With no earlier success result, the port panel shows the failure. Codes 5 and 6 show the
        // returned tips; any other code shows the generic text, so result 3 shows
        // R.string.oasis_req_fail_d_refresh. finishSecondReq is called because no port request
        // will follow.
        if (cfgSupportResult == null) {
            panelBean.setSwitchPanelList(null).setPortPanelStatus(result);
            String message = (result == 5 || result == 6) ? tips
                    : getString(R.string.oasis_req_fail_d_refresh);
            portErrorData.setCode(result).setMessage(message);
            updatePortListData(portErrorData);
            configAdapter.setBeanList(configDataList);
            finishSecondReq();
        } else {
            // With an earlier result, only a supported (0) switch retries the port list. An
            // earlier non-zero result leaves the panel as it was.
            if (cfgSupportResult.getIntValue() == 0) {
                mPresenter.getPortStatusList(shopId, devSN, isRefresh);
            } else {
                finishSecondReq();
            }
        }
    }

    @Override
    public void checkSWIsSupportCfgSuccess(IntStrBean result) {
        // Stored before branching so that later clicks see the newest result.
        cfgSupportResult = result;
        if (result.getIntValue() != 0) {
            // An unsupported switch shows the port panel with status -21 and the no-port-data
            // message instead of requesting ports.
            panelBean.setSwitchPanelList(null).setPortPanelStatus(-21);
            portErrorData.setCode(-21).setMessage(getString(R.string.oasis_no_port_data));
            updatePortListData(portErrorData);
            configAdapter.setBeanList(configDataList);
            finishSecondReq();
        } else {
            // The switch is supported, so the port list is requested, following the support check
            // started in secondReqCfgData.
            mPresenter.getPortStatusList(shopId, devSN, isRefresh);
        }
    }

    @Override
    public void initOperateAdapter() {
        // Six entries in display order: restart, version update, configuration backup,
        // configuration restore, file management, device delete. Restart, backup and restore set a
        // separator line; version update, file management and delete set the placeholder flag.
        operateDataList = new ArrayList<>();
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_restart)
                .setBgRes(R.drawable.rr_bg_fff_t_r16)
                .setShowLine(true));
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_ver_update)
                .setBgRes(R.drawable.rr_bg_fff_b_r16)
                .setShowPlaceholder(true));
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_cfg_backup)
                .setBgRes(R.drawable.rr_bg_fff_t_r16)
                .setShowLine(true));
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_cfg_restore)
                .setBgRes(R.drawable.rr_bg_fff)
                .setShowLine(true));
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_file_manage)
                .setBgRes(R.drawable.rr_bg_fff_b_r16)
                .setShowPlaceholder(true));
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_dev_delete)
                .setBgRes(R.drawable.rr_bg_fff_r16)
                .setShowPlaceholder(true));
        operateAdapter = new OperateAdapter(mActivity, operateDataList);
        operateAdapter.setOnItemClickListener(this);
    }

    /*****************************Common Callback********************************************/

    @Override
    public void onItemClickListener(int position, Object item) {
        // A DevMntCfgBean with any title other than the three checked below does nothing;
        // non-configuration items go to the base class.
        if (item instanceof DevMntCfgBean) {
            DevMntCfgBean bean = (DevMntCfgBean) item;
            int title = bean.getText();
            if (title == R.string.dev_mnt_cfg_vlan) {
                if (shopBean.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else {
                    // The support gate blocks only when a result exists and is non-zero, so
                    // navigation proceeds before the check has returned.
                    if (cfgSupportResult != null && cfgSupportResult.getIntValue() != 0) {
                        ToastUtil.showToastBottom(cfgSupportResult.getStrValue());
                    } else {
                        EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                        mActivity.nextFragment(MinModeVlanManageFragment.class);
                    }
                }
            } else if (title == R.string.dev_mnt_cfg_far_trans) {
                if (shopBean.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else {
                    if (cfgSupportResult != null && cfgSupportResult.getIntValue() != 0) {
                        ToastUtil.showToastBottom(cfgSupportResult.getStrValue());
                    } else {
                        EventBus.getDefault().postSticky(new FarTransMessage(shopBean, deviceBean));
                        mActivity.nextFragment(FarTransFragment.class);
                    }
                }
            } else if (title == R.string.dev_mnt_cfg_region_code) {
                // Region code opens only when CommonConstants.isEnOrOEM() is true, and it skips
                // the trail-project and support checks. Otherwise the click is ignored.
                if (CommonConstants.isEnOrOEM()) {
                    RegionCodeMessage m = new RegionCodeMessage();
                    m.setShopBean(shopBean);
                    m.setDeviceBean(deviceBean);
                    // Posted sticky so the region code fragment can read the shop and device after
                    // it is created.
                    EventBus.getDefault().postSticky(m);
                    mActivity.nextFragment(SWRegionCodeFragment.class);
                }
            }
        } else {
            super.onItemClickListener(position, item);
        }
    }

    @Override
    public void onOtherClickListener(int id, int position, Object item) {
        // Opens the full port management list under the same trail-project and support checks as
        // the configuration items.
        if (id == R.id.port_scan_more_view) {
            if (shopBean.getTrailProjectType().equals("1")) {
                ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            } else {
                if (cfgSupportResult != null && cfgSupportResult.getIntValue() != 0) {
                    ToastUtil.showToastBottom(cfgSupportResult.getStrValue());
                } else {
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                    mActivity.nextFragment(MinModePortManageFragment.class);
                }
            }
        } else if (id == R.id.port_layout_1) {
            if (item instanceof InterfaceManageBean) {
                InterfaceManageBean bean = (InterfaceManageBean) item;
                onPortConfigEvent(bean);
            }
        } else if (id == R.id.poe_operate_view_1) {
            if (item instanceof InterfaceManageBean) {
                InterfaceManageBean bean = (InterfaceManageBean) item;
                onRestartPoeEvent(bean);
            }
        } else {
            // This class has no trend-range branch, so today and 7-day clicks are handled by the
            // base class.
            super.onOtherClickListener(id, position, item);
        }
    }

    /*****************************Second Request********************************************/

    @Override
    public void secondReqCfgData() {
        // The count covers the management IP and the support check, which takes the device's
        // software version and model. The port status list is requested later, from the check's
        // callbacks.
        secondReqCount = 2;
        mPresenter.getDevManageIp(shopId, devSN);
        mPresenter.checkSWIsSupportCfg(shopId, devSN, deviceBean.getSoftVer(), deviceBean.getDevModel());
    }

    @Override
    public void secondReqTrendData() {
        // The trend reload uses getTrendData rather than a speed-trend call, passing the current
        // interface name and time range.
        secondReqCount = 2;
        mPresenter.getDevManageIp(shopId, devSN);
        mPresenter.getTrendData(devSN, getDevIfName(), trendTimeType);
    }

    public void onPortConfigEvent(InterfaceManageBean bean) {
        if (shopBean.getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
        } else {
            // Once the support gate allows it, the clicked port and the device are passed together
            // in one sticky message.
            if (cfgSupportResult != null && cfgSupportResult.getIntValue() != 0) {
                ToastUtil.showToastBottom(cfgSupportResult.getStrValue());
            } else {
                EventBus.getDefault().postSticky(new InterfaceConfigMessage(deviceBean, bean));
                mActivity.nextFragment(MinModePortConfigFragment.class);
            }
        }
    }

    /**
     * 重启端口供电
     */
    public void onRestartPoeEvent(InterfaceManageBean bean) {
        if (shopBean.getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
        } else {
            // Asks for confirmation first. On confirm, isConfiguring is set and the loading view
            // shown, then the restart is sent with the port's getPseId and getIfIndex values.
            NewNoticeDialog.getInstance(mActivity)
                    .setMessage(R.string.if_restart_port_poe)
                    .setSureView(view -> {
                        isConfiguring = true;
                        showLoadingView(R.string.oasis_poe_restart);
                        PoePortsBean poePortsBean = bean.getPoePortsBean();
                        mPresenter.restartDevPortPoE(shopId, devSN, poePortsBean.getPseId(), poePortsBean.getIfIndex());
                    }).show();
        }
    }

    /*********************************Presenter Set、Get*****************************************/

    @Override
    public ISWDetailFragmentPresenter initPresenter() {
        // Binds the SW presenter, whose responses arrive in the callbacks above.
        return new SWDetailFragmentPresenter(this);
    }

}
