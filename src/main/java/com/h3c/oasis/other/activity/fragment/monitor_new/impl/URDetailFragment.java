/*
 * Shows the UR device detail page on top of PanelACFragment. It adds a WAN entry to the config
 * list and sends WAN, VLAN and port clicks to their management screens. VLAN and port screens open
 * only after the device passes a partial-config support check. secondReqLayoutData sends a silent
 * "NULL" probe and caches its answer in supportCfgResult. A click made before that answer arrives
 * sends its own "VLAN" or "PORT" request under a loading view, and checkDevIsSupportCfgSuccess
 * then finishes the navigation. Every navigation first posts a sticky DeviceOperateMessage
 * carrying shopBean and deviceBean, then pushes the target fragment on OtherStacksActivity.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.impl;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.IURDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.adapter.AdapterDevTrend;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntOperateBean;
import com.h3c.oasis.other.activity.fragment.monitor_ur.URPortManageFragment;
import com.h3c.oasis.other.activity.fragment.monitor_ur.URVlanManageFragment;
import com.h3c.oasis.other.activity.fragment.monitor_ur.URWanManageFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.presenter.monitor_new.IURDetailFragmentPresenter;

import java.util.ArrayList;

import fenbevel.cfg_adapter.OperateAdapter;
import fenbevel.cfg_adapter.PortListAdapter;
import fenbevel.monitor.URDetailFragmentPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面：设备管理 - 设备详情(UR)
 */
public class URDetailFragment extends PanelACFragment<IURDetailFragmentPresenter> implements IURDetailFragmentView {

    @Override
    public void initConfigAdapter() {
        super.initConfigAdapter();
        // WAN口配置
        configDataList.add(4, new DevMntCfgBean(R.string.dev_mnt_cfg_wan).setShowLine(true).setBgRes(R.drawable.rr_bg_fff_t_r16));
        // The adapter is built after the insert so it wraps the final list. This fragment receives
        // both row clicks and the port panel's other clicks.
        configAdapter = new PortListAdapter(mActivity, configDataList);
        configAdapter.setOnItemClickListener(this);
        configAdapter.setOtherClickListener(this);
    }

    @Override
    public void initOperateAdapter() {
        operateDataList = new ArrayList<>();
        // List order is display order: restart, version update, then device delete, each with its
        // own background and divider or placeholder flag.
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
        // The trend card starts on the "today" range label. trendDataList is already filled by
        // initDefaultTrendData before the adapter wraps it.
        trend.timeRange = R.string.oasis_app_today;
        trend.setOtherClickListener(this);
    }

    @Override
    public void onOtherClickListener(int type, int pos, Object data) {
        // Only the port panel's more view is handled here; every other click type falls through to
        // the superclass.
        if (type == R.id.port_scan_more_view) {
            // 端口
            boolean support = false;
            // Trial projects (type "1") are refused before the support check, so no request is
            // sent for them.
            if (shopBean.getTrailProjectType().equals("1")) {
                ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            } else if (supportCfgResult == null) {
                // With no cached support answer, this shows loading and asks for "PORT". support
                // stays false here because checkDevIsSupportCfgSuccess finishes the navigation
                // when the answer arrives.
                showLoadingView();
                mPresenter.checkDevIsSupportCfg("PORT", shopBean, deviceBean);
            } else if (supportCfgResult.getIntValue() != 0) {
                // A non-zero int value means unsupported, and its string value is the message
                // shown; only 0 lets navigation go ahead.
                ToastUtil.showToastBottom(supportCfgResult.getStrValue());
            } else {
                support = true;
            }

            if (support) {
                // Posted sticky before navigating, so the next fragment still receives shopBean
                // and deviceBean after it subscribes.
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
            // WAN skips the support check; it is gated only on trial projects and on device
            // version.
            if (text == R.string.dev_mnt_cfg_wan) {
                // WAN口
                if (shopBean.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else if (deviceBean.getVersionNum() < 149) {
                    // 版本号过低
                    ToastUtil.showToastBottom(R.string.device_version_is_not_supported);
                } else {
                    // Reached only for non-trial projects whose getVersionNum() is at least 149.
                    // For example, 148 shows the unsupported-version toast, while 149 navigates.
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                    // 跳转
                    mActivity.nextFragment(URWanManageFragment.class);
                }
            } else if (text == R.string.dev_mnt_cfg_vlan) {
                // VLAN口
                boolean support = false;
                if (shopBean.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else if (supportCfgResult == null) {
                    showLoadingView();
                    // Same flow as the port path, but the "VLAN" key makes the success callback
                    // open the VLAN screen.
                    mPresenter.checkDevIsSupportCfg("VLAN", shopBean, deviceBean);
                } else if (supportCfgResult.getIntValue() != 0) {
                    ToastUtil.showToastBottom(supportCfgResult.getStrValue());
                } else {
                    support = true;
                }

                if (support) {
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                    // 跳转
                    mActivity.nextFragment(URVlanManageFragment.class);
                }
            } else if (text == R.string.dev_mnt_cfg_port) {
                // 端口
                boolean support = false;
                if (shopBean.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else if (supportCfgResult == null) {
                    showLoadingView();
                    // Identical to the port panel's more click in onOtherClickListener, so both
                    // entry points open the same port screen.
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
            // Rows that are not config beans, such as operate items, are left to the superclass.
            super.onItemClickListener(index, data);
        }
    }

    @Override
    public IURDetailFragmentPresenter initPresenter() {
        return new URDetailFragmentPresenter(this);
    }

    @Override
    public void secondReqLayoutData() {
        // 查询设备是否支持部分下发
        mPresenter.checkDevIsSupportCfg("NULL", shopBean, deviceBean);

        // The support probe above is sent on every call and is not counted. secondReqCount equals
        // the layout requests each branch sends: two for the config and monitor tabs, one
        // otherwise.
        switch (currTabDisplay) {
            case DEV_CONFIG:
                secondReqCount = 2;
                // 获取设备管理ip
                mPresenter.getDevManageIp(shopId, devSN);
                // 获取设备端口信息
                mPresenter.getDevPortPanel(devSN);
                break;
            // The monitor tab fetches the trend chart for getDevIfName() over the current
            // trendTimeType instead of the port panel.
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
        // An offline device only gets its management IP, so one request is counted and no support
        // probe is sent.
        secondReqCount = 1;
        // 获取设备管理ip
        mPresenter.getDevManageIp(shopId, devSN);
    }

    @Override
    public void setVlanCfgDefaultStyle() {
        // Default VLAN row: no divider, placeholder shown, and the rr_bg_fff_b_r16 background.
        vlanCfgBean.setShowLine(false).setShowPlaceholder(true).setBgRes(R.drawable.rr_bg_fff_b_r16);
    }

    /**
     * 查询设备是否支持部分下发
     */
    public IntStrBean supportCfgResult;

    @Override
    public void checkDevIsSupportCfgSuccess(String cfg, IntStrBean isSupport) {
        // Caches the answer for every key, including the silent "NULL" probe, so later clicks skip
        // the request. A null isSupport leaves the cache empty, and the click path below asks
        // again.
        supportCfgResult = isSupport;
        // The "NULL" probe runs in the background: no loading view was shown for it and no
        // navigation follows it.
        if (!"NULL".equals(cfg)) {
            // 隐藏loading
            hideLoadingView();
            // 跳转至界面
            switch (cfg) {
                // Replays the VLAN click now that supportCfgResult is filled, so the user reaches
                // the VLAN screen without clicking again.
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
                        mActivity.nextFragment(URVlanManageFragment.class);
                    }
                    break;
                // Reuses the support variable declared in the VLAN case, because switch cases
                // share one scope; it is reset to false first.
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
        // Failures of the silent probe are ignored and leave supportCfgResult unset, so the next
        // VLAN or port click requests support again. Click-driven failures clear the loading view
        // and show the error text.
        if (!"NULL".equals(cfg)) {
            // 隐藏loading
            hideLoadingView();
            // 提示接口错误信息
            ToastUtil.showToastBottom(error);
        }
    }
}
