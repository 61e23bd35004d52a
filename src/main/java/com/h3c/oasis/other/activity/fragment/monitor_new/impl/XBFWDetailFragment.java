/*
 * Shows the XBFW device detail page on top of PanelACFragment and sends VLAN and port clicks to
 * their management screens after a partial-config support check. The config list stays as the
 * superclass builds it, with no WAN entry. VLAN opens XBFWVlanManageFragment while ports open
 * URPortManageFragment. secondReqLayoutData sends a silent "NULL" probe whose answer is cached in
 * supportCfgResult. A click before that answer sends a "VLAN" or "PORT" request under a loading
 * view, and checkDevIsSupportCfgSuccess completes the navigation. Each navigation posts a sticky
 * DeviceOperateMessage before pushing the fragment on OtherStacksActivity.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.impl;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.IXBFWDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.adapter.AdapterDevTrend;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntOperateBean;
import com.h3c.oasis.other.activity.fragment.monitor_ur.URPortManageFragment;
import com.h3c.oasis.other.activity.fragment.monitor_xbfw.XBFWVlanManageFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.presenter.monitor_new.IXBFWDetailFragmentPresenter;

import java.util.ArrayList;

import fenbevel.cfg_adapter.OperateAdapter;
import fenbevel.cfg_adapter.PortListSimpleAdapter;
import fenbevel.monitor.XBFWDetailFragmentPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面：设备管理 - 设备详情(XBFW)
 */
public class XBFWDetailFragment extends PanelACFragment<IXBFWDetailFragmentPresenter> implements IXBFWDetailFragmentView {

    @Override
    public void initConfigAdapter() {
        super.initConfigAdapter();
        // Wraps configDataList unchanged in the simple port-list adapter. This fragment takes both
        // row clicks and the port panel's other clicks.
        configAdapter = new PortListSimpleAdapter(mActivity, configDataList);
        configAdapter.setOnItemClickListener(this);
        configAdapter.setOtherClickListener(this);
    }

    @Override
    public void initOperateAdapter() {
        operateDataList = new ArrayList<>();
        // Display order is restart, version update, then device delete; each row sets its own
        // background and divider or placeholder flag.
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_restart).setBgRes(R.drawable.rr_bg_fff_t_r16).setShowLine(true));
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_ver_update).setBgRes(R.drawable.rr_bg_fff_b_r16).setShowPlaceholder(true));
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_dev_delete).setBgRes(R.drawable.rr_bg_fff_r16).setShowPlaceholder(true));
        operateAdapter = new OperateAdapter(mActivity, operateDataList);
        operateAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initTrendAdapter() {
        trendDataList = new ArrayList<>();
        initDefaultTrendData();
        AdapterDevTrend trend = new AdapterDevTrend(mActivity, trendDataList);
        trendAdapter = trend;
        // Labels the trend card with the "today" range after initDefaultTrendData has filled the
        // list the adapter wraps.
        trend.timeRange = R.string.oasis_app_today;
        trend.setOtherClickListener(this);
    }

    @Override
    public void onOtherClickListener(int type, int pos, Object data) {
        // Only the port panel's more view is handled here; other click types go to the superclass.
        if (type == R.id.port_scan_more_view) {
            // 端口
            boolean support = false;
            // Trial projects (type "1") get a toast and never trigger a support request.
            if (shopBean.getTrailProjectType().equals("1")) {
                ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            } else if (supportCfgResult == null) {
                // With no cached answer, this shows loading and requests "PORT";
                // checkDevIsSupportCfgSuccess navigates once the answer arrives.
                showLoadingView();
                mPresenter.checkDevIsSupportCfg("PORT", shopBean, deviceBean);
            } else if (supportCfgResult.getIntValue() != 0) {
                // Any non-zero int value blocks navigation and shows the accompanying string; only
                // 0 marks the device as supported.
                ToastUtil.showToastBottom(supportCfgResult.getStrValue());
            } else {
                support = true;
            }

            if (support) {
                // Sticky posting keeps shopBean and deviceBean available to the next fragment even
                // though it subscribes after this call.
                EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                // 跳转
                mActivity.nextFragment(URPortManageFragment.class);
            }
        } else {
            super.onOtherClickListener(type, pos, data);
        }
    }

    @Override
    public void onItemClickListener(int index, Object data) {
        if (data instanceof DevMntCfgBean) {
            int text = ((DevMntCfgBean) data).getText();
            // No WAN branch exists here, so only VLAN and port config rows are acted on; other
            // config rows do nothing.
            if (text == R.string.dev_mnt_cfg_vlan) {
                // VLAN口
                boolean support = false;
                if (shopBean.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else if (supportCfgResult == null) {
                    showLoadingView();
                    // The "VLAN" key makes the success callback open XBFWVlanManageFragment once
                    // support is known.
                    mPresenter.checkDevIsSupportCfg("VLAN", shopBean, deviceBean);
                } else if (supportCfgResult.getIntValue() != 0) {
                    ToastUtil.showToastBottom(supportCfgResult.getStrValue());
                } else {
                    support = true;
                }

                if (support) {
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                    // 跳转
                    mActivity.nextFragment(XBFWVlanManageFragment.class);
                }
            } else if (text == R.string.dev_mnt_cfg_port) {
                // 端口
                boolean support = false;
                if (shopBean.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else if (supportCfgResult == null) {
                    showLoadingView();
                    // Same check as the port panel's more click, so both entry points reach the
                    // same port screen.
                    mPresenter.checkDevIsSupportCfg("PORT", shopBean, deviceBean);
                } else if (supportCfgResult.getIntValue() != 0) {
                    ToastUtil.showToastBottom(supportCfgResult.getStrValue());
                } else {
                    support = true;
                }

                if (support) {
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                    // 跳转
                    mActivity.nextFragment(URPortManageFragment.class);
                }
            }
        } else {
            // Non-config rows, such as operate items, are handled by the superclass.
            super.onItemClickListener(index, data);
        }
    }

    @Override
    public IXBFWDetailFragmentPresenter initPresenter() {
        return new XBFWDetailFragmentPresenter(this);
    }

    @Override
    public void secondReqLayoutData() {
        // 查询设备是否支持部分下发
        mPresenter.checkDevIsSupportCfg("NULL", shopBean, deviceBean);

        // The support probe above is always sent and not counted. secondReqCount matches the
        // layout requests of each tab: two for config and monitor, one for any other tab.
        switch (currTabDisplay) {
            case DEV_CONFIG:
                secondReqCount = 2;
                // 获取设备管理ip
                mPresenter.getDevManageIp(shopId, devSN);
                // 获取设备端口信息
                mPresenter.getDevPortPanel(devSN);
                break;
            // The monitor tab requests the trend chart for getDevIfName() over trendTimeType
            // rather than the port panel.
            case DEV_MONITOR:
                secondReqCount = 2;
                // 获取设备管理ip
                mPresenter.getDevManageIp(shopId, devSN);
                // 获取首页趋势图
                mPresenter.getTrendData(devSN, getDevIfName(), trendTimeType);
                break;
            default:
                secondReqCount = 1;
                // 获取设备管理ip
                mPresenter.getDevManageIp(shopId, devSN);
                break;
        }
    }

    @Override
    public void secondReqOnDevOffline() {
        // For an offline device only the management IP is requested, so the count is one and no
        // support probe goes out.
        secondReqCount = 1;
        // 获取设备管理ip
        mPresenter.getDevManageIp(shopId, devSN);
    }

    @Override
    public void setVlanCfgDefaultStyle() {
        // Default VLAN row: no divider, placeholder shown, and the rr_bg_fff_r16 background.
        vlanCfgBean.setShowLine(false).setShowPlaceholder(true).setBgRes(R.drawable.rr_bg_fff_r16);
    }

    /**
     * 查询设备是否支持部分下发
     */
    public IntStrBean supportCfgResult;

    @Override
    public void checkDevIsSupportCfgSuccess(String cfg, IntStrBean isSupport) {
        // Every answer is cached, including the background "NULL" probe, so later clicks skip the
        // request. A null isSupport leaves the cache empty, and the replay below requests again.
        supportCfgResult = isSupport;
        // The "NULL" probe showed no loading view and must not navigate, so it only updates the
        // cache.
        if (!"NULL".equals(cfg)) {
            // 隐藏loading
            hideLoadingView();
            // 跳转至界面
            switch (cfg) {
                // Replays the pending VLAN click with the fresh result so the user does not need
                // to tap again.
                case "VLAN":
                    // VLAN口
                    boolean support = false;
                    if (shopBean.getTrailProjectType().equals("1")) {
                        ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    } else if (supportCfgResult == null) {
                        showLoadingView();
                        mPresenter.checkDevIsSupportCfg("VLAN", shopBean, deviceBean);
                    } else if (supportCfgResult.getIntValue() != 0) {
                        ToastUtil.showToastBottom(supportCfgResult.getStrValue());
                    } else {
                        support = true;
                    }

                    if (support) {
                        EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                        // 跳转
                        mActivity.nextFragment(XBFWVlanManageFragment.class);
                    }
                    break;
                // The support variable from the VLAN case is shared by the whole switch, so it is
                // reset to false before reuse.
                case "PORT":
                    // 端口
                    support = false;
                    if (shopBean.getTrailProjectType().equals("1")) {
                        ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    } else if (supportCfgResult == null) {
                        showLoadingView();
                        mPresenter.checkDevIsSupportCfg("PORT", shopBean, deviceBean);
                    } else if (supportCfgResult.getIntValue() != 0) {
                        ToastUtil.showToastBottom(supportCfgResult.getStrValue());
                    } else {
                        support = true;
                    }

                    if (support) {
                        EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                        // 跳转
                        mActivity.nextFragment(URPortManageFragment.class);
                    }
                    break;
            }
        }
    }

    @Override
    public void checkDevIsSupportCfgFailure(String cfg, int code, String error) {
        // Failed "NULL" probes stay silent and keep supportCfgResult unset, so the next click
        // retries. Failed click requests hide loading and show the error text.
        if (!"NULL".equals(cfg)) {
            // 隐藏loading
            hideLoadingView();
            // 提示接口错误信息
            ToastUtil.showToastBottom(error);
        }
    }
}
