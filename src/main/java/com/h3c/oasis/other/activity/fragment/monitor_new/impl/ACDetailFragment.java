/*
 * Drives the AC device detail screen on top of PanelACFragment. It builds the config, operate and
 * trend list data, sends item clicks to the VLAN, port, DNS, region code and wifi pages, and fills
 * in results returned by the presenter. Config entries that need device support go through
 * checkCfgAvailable. On first use it starts an asynchronous support check, and
 * checkDevIsSupportCfgSuccess replays the same action once devSupportResult is cached.
 * secondReqLayoutData fires a tab-dependent batch of presenter requests and sets secondReqCount to
 * their number, and the response handlers here call finishSecondReq. Navigation passes shop and
 * device data to the next fragment through a sticky EventBus message posted before nextFragment.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.impl;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModePortManageFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeVlanManageFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.IACDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.adapter.AdapterDevTrend;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgTitle;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntError;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntOperateBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntWifiCfg;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.MsgWifiConfig;
import com.h3c.oasis.other.activity.fragment.region_code.RegionCodeFragment;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RegionCodeMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.min_mode.WiFiBean;
import com.h3c.oasis.other.manager.LocalWebManager;
import com.h3c.oasis.other.presenter.monitor_new.IACDetailFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import fenbevel.cfg_adapter.OperateAdapter;
import fenbevel.cfg_adapter.WifiCfgAdapter;
import fenbevel.monitor.ACDetailFragmentPresenter;
import fenbevel.shopurl.ACDetailDnsAction;
import fenbevel.shopurl.ACDetailWifiAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AC监控详情
 */
public class ACDetailFragment extends PanelACFragment<IACDetailFragmentPresenter> implements IACDetailFragmentView {
    //校验结果
    public IntStrBean devSupportResult;

    //wifi配置item
    public DevMntCfgTitle wifiConfigTitle;

    /**
     * Builds on the config list from super. It inserts the wifi title at index 4 and appends DNS
     * at the end, plus region code for English/OEM builds. It then wraps the list in
     * WifiCfgAdapter, with this fragment handling both item clicks and inner-view clicks.
     */
    @Override
    public void initConfigAdapter() {
        super.initConfigAdapter();
        //配置增加wifi console事项
        wifiConfigTitle = new DevMntCfgTitle().setText(R.string.oasis_app_wifi_config)
                .setShowConfig(true).setShowPlaceholder(true).setBgRes(R.drawable.rr_bg_fff_r16);
        // Index 4 requires super.initConfigAdapter to have left at least four entries; otherwise
        // List.add throws IndexOutOfBoundsException. The title starts styled as a standalone card
        // and is restyled once wifi data arrives.
        configDataList.add(4, wifiConfigTitle);

        //英文或OEM版本增加区域码配置
        if (CommonConstants.isEnOrOEM()) {
            // Here DNS is not the last entry, so it takes a divider line and the plain background,
            // and region code closes the group with b_r16 and a placeholder.
            configDataList.add(new DevMntCfgBean(R.string.dev_mnt_cfg_dns)
                    .setShowLine(true)
                    .setBgRes(R.drawable.rr_bg_fff));

            configDataList.add(new DevMntCfgBean(R.string.dev_mnt_cfg_region_code)
                    .setShowPlaceholder(true)
                    .setBgRes(R.drawable.rr_bg_fff_b_r16));
        } else {
            // Without region code, DNS is the last entry, so it takes the closing background and
            // bottom placeholder itself.
            configDataList.add(new DevMntCfgBean(R.string.dev_mnt_cfg_dns)
                    .setShowPlaceholder(true)
                    .setBgRes(R.drawable.rr_bg_fff_b_r16));
        }

        configAdapter = new WifiCfgAdapter(mActivity, configDataList);
        configAdapter.setOnItemClickListener(this);
        //设置控件的监听事件
        configAdapter.setOtherClickListener(this);
    }

    /**
     * Builds six operate entries in three visual groups: restart and version update; then backup,
     * restore and file manage; then delete alone. Each group's first entry uses t_r16 with a
     * divider, and its last entry uses b_r16 with a placeholder.
     */
    @Override
    public void initOperateAdapter() {
        //运营事项：重启设备、版本更新、配置备份、配置恢复、文件管理、删除设备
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
        // Delete stands alone, so it uses the r16 background and has no divider.
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_dev_delete)
                .setBgRes(R.drawable.rr_bg_fff_r16)
                .setShowPlaceholder(true));

        operateAdapter = new OperateAdapter(mActivity, operateDataList);
        //设置监听
        operateAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initTrendAdapter() {
        // The list must exist before initDefaultTrendData fills it and before the adapter wraps
        // it.
        trendDataList = new ArrayList<>();
        //初始化默认趋势数据
        initDefaultTrendData();

        AdapterDevTrend trend = new AdapterDevTrend(mActivity, trendDataList);
        trendAdapter = trend;
        // The trend range label starts at today.
        trend.timeRange = R.string.oasis_app_today;
        //设置监听
        trend.setOtherClickListener(this);
    }

    @Override
    public IACDetailFragmentPresenter initPresenter() {
        return new ACDetailFragmentPresenter(this);
    }

    /**
     * Config entries are matched by their string resource id. After handling, a DevMntCfgBean
     * returns without reaching super, while a DevMntCfgTitle and every other type still fall
     * through to super.onItemClickListener.
     */
    @Override
    public void onItemClickListener(int position, Object object) {
        if (object instanceof DevMntCfgBean) {
            //跳转到功能界面
            DevMntCfgBean cfg = (DevMntCfgBean) object;
            if (cfg.getText() == R.string.dev_mnt_cfg_vlan) {
                // When no support result is cached yet, this returns false, and the navigation is
                // repeated later from checkDevIsSupportCfgSuccess with the same type.
                if (checkCfgAvailable("VLAN")) {
                    //vlan管理
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                    mActivity.nextFragment(MinModeVlanManageFragment.class);
                }
            } else if (cfg.getText() == R.string.dev_mnt_cfg_port) {
                //端口管理
                if (checkCfgAvailable("PORT")) {
                    // The sticky post comes before nextFragment, so the opened fragment can pick
                    // up shop and device data when it subscribes.
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                    mActivity.nextFragment(MinModePortManageFragment.class);
                }
            } else if (cfg.getText() == R.string.dev_mnt_cfg_dns) {
                //设备dns
                if (checkCfgAvailable("DNS")) {
                    // DNS does not open a fragment directly; it goes through LocalWebManager's
                    // check with ACDetailDnsAction.
                    LocalWebManager.getInstance().check(new ACDetailDnsAction(this, this));
                }
            } else if (cfg.getText() == R.string.dev_mnt_cfg_region_code) {
                // Region code skips checkCfgAvailable, so neither the trial-project check nor the
                // support check applies to it. It only opens in English/OEM builds.
                if (CommonConstants.isEnOrOEM()) {
                    //区域码
                    RegionCodeMessage message = new RegionCodeMessage();
                    message.setShopBean(shopBean);
                    message.setDeviceBean(deviceBean);
                    EventBus.getDefault().postSticky(message);
                    mActivity.nextFragment(RegionCodeFragment.class);
                }
            }
            // Returning here keeps config rows away from super.
            return;
        } else if (object instanceof DevMntCfgTitle) {
            //wifi console
            if (((DevMntCfgTitle) object).getText() == R.string.oasis_app_wifi_config) {
                // A click on the wifi title has no support check and goes straight to
                // ACDetailWifiAction.
                LocalWebManager.getInstance().check(new ACDetailWifiAction(this, this));
            }
        }

        super.onItemClickListener(position, object);
    }

    /**
     * The two "more" views reuse the same paths as the port config entry and the wifi title. Any
     * other view id is passed to super.
     */
    @Override
    public void onOtherClickListener(int resID, int viewType, Object object) {
        //点击了更多
        if (resID == R.id.port_scan_more_view) {
            if (checkCfgAvailable("PORT")) {
                EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                mActivity.nextFragment(MinModePortManageFragment.class);
            }
        } else if (resID == R.id.wifi_scan_more_view) {
            LocalWebManager.getInstance().check(new ACDetailWifiAction(this, this));
        } else {
            super.onOtherClickListener(resID, viewType, object);
        }
    }

    /**
     * Starts a silent support check with type "NULL", whose callbacks only cache the result. It
     * then fires a request batch chosen by the current tab. secondReqCount equals the number of
     * requests fired in each branch, so adding or removing a request there means changing the
     * count too.
     */
    @Override
    public void secondReqLayoutData() {
        //主动校验设备是否支持配置
        mPresenter.checkDevIsSupportCfg("NULL", shopBean, deviceBean);

        switch (currTabDisplay) {
            case DEV_CONFIG:
                // Four requests: client count, management IP, port panel and wifi list.
                secondReqCount = 4;
                mPresenter.getDevClientCount(devSN);
                mPresenter.getDevManageIp(shopId, devSN);
                mPresenter.getDevPortPanel(devSN);
                //wifi配置
                mPresenter.getDevWifiList(shopId, shopBean.getShopName(), deviceBean.getDevAlias(), devSN);
                break;
            case DEV_MONITOR:
                // Three requests: client count, management IP, and trend data for the current
                // interface name and time type.
                secondReqCount = 3;
                mPresenter.getDevClientCount(devSN);
                mPresenter.getDevManageIp(shopId, devSN);
                //趋势数据
                mPresenter.getTrendData(devSN, getDevIfName(), trendTimeType);
                break;

            default:
                // Any other tab, such as DEV_OPERATE, needs only client count and management IP.
                secondReqCount = 2;
                mPresenter.getDevClientCount(devSN);
                mPresenter.getDevManageIp(shopId, devSN);
                break;
        }
    }

    /**
     * 步骤二，设备离线只请求终端数量和管理ip
     */
    @Override
    public void secondReqOnDevOffline() {
        // Same two requests as the default tab, but without the support check.
        secondReqCount = 2;
        mPresenter.getDevClientCount(devSN);
        mPresenter.getDevManageIp(shopId, devSN);
    }

    //覆写父类方法 设置vlan配置默认样式
    @Override
    public void setVlanCfgDefaultStyle() {
        // The VLAN entry is styled here as the top of its group: a divider, no placeholder and the
        // t_r16 background.
        vlanCfgBean.setShowLine(true)
                .setShowPlaceholder(false)
                .setBgRes(R.drawable.rr_bg_fff_t_r16);
    }

    /***
     *校验配置功能能否用
     * @param type 功能类型
     * @return 校验结果
     */
    public final boolean checkCfgAvailable(String type) {
        // Order matters. The trial-project check runs first and blocks every type without any
        // request; only after it is the cached support result consulted.
        if (shopBean.getTrailProjectType().equals("1")) {
            //体验项目不支持该操作
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return false;
        }
        // devSupportResult stays null until the first checkDevIsSupportCfgSuccess. Until then, the
        // method shows the loading view, asks the presenter with the caller's type and returns
        // false, leaving the action to the callback.
        if (devSupportResult == null) {
            //需要先检测能否配置
            showLoadingView();
            mPresenter.checkDevIsSupportCfg(type, shopBean, deviceBean);
            return false;
        } else {
            // A cached intValue other than 0 means the device does not support it, and strValue is
            // shown as the reason. For example, (0, x) passes, while (1, reason) shows reason and
            // returns false.
            if (devSupportResult.getIntValue() != 0) {
                ToastUtil.showToastBottom(devSupportResult.getStrValue());
                return false;
            }
        }

        return true;
    }

    /**
     * Caches the result for every later checkCfgAvailable call, then replays the action that
     * started the check. Type "NULL" comes from the silent check in secondReqLayoutData; it only
     * caches, and there is no loading view to hide.
     */
    @Override
    public void checkDevIsSupportCfgSuccess(String type, IntStrBean result) {
        devSupportResult = result;
        if ("NULL".equals(type)) {
            return;
        }
        hideLoadingView();
        switch (type) {
            case "PORT":
                // devSupportResult is now set, so checkCfgAvailable reads the cached value instead
                // of issuing a new check.
                if (checkCfgAvailable("PORT")) {
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                    mActivity.nextFragment(MinModePortManageFragment.class);
                }
                break;
            case "VLAN":
                if (checkCfgAvailable("VLAN")) {
                    //vlan管理
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                    mActivity.nextFragment(MinModeVlanManageFragment.class);
                }
                break;
            case "DNS":
                if (checkCfgAvailable("DNS")) {
                    LocalWebManager.getInstance().check(new ACDetailDnsAction(this, this));
                }
                break;
            // Any other type only updates the cached result.
            default: //什么都不做
                break;
        }
    }

    /**
     * A failed silent "NULL" check stays quiet and leaves devSupportResult null. The next config
     * click then runs the check again, with the loading view and a toast on failure.
     */
    @Override
    public void checkDevIsSupportCfgFailure(String type, int code, String message) {
        if ("NULL".equals(type)) {
            return;
        }
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    /**
     * A non-empty list is wrapped as AC wifi config. An empty result becomes a DevMntError with
     * code -11 and the no-data message.
     */
    @Override
    public void getDevWifiListSuccess(List<WiFiBean> listData) {
        Object object;
        if (ArrayUtil.isNotEmpty(listData)) {
            DevMntWifiCfg wifiCfg = new DevMntWifiCfg();
            wifiCfg.setAcWiFiList(listData);
            object = wifiCfg;
        } else {
            DevMntError error = new DevMntError();
            error.setCode(-11);
            error.setMessage(getString(R.string.oasis_no_wifi_data));
            object = error;
        }
        // Whatever the outcome, the title moves from the standalone style set in initConfigAdapter
        // to t_r16 without a placeholder. The title and its content are then passed to
        // updateCfgData together.
        wifiConfigTitle.setShowPlaceholder(false).setBgRes(R.drawable.rr_bg_fff_t_r16);
        updateCfgData(wifiConfigTitle, object);

        // Counts this request toward secondReqCount whether data came back or the list was empty.
        finishSecondReq();
    }

    @Override
    public void getDevWifiListFailure(int code, String message) {
        DevMntError error = new DevMntError();
        error.setCode(code);
        // Codes 5 and 6 keep the presenter's message; any other code shows the generic refresh
        // prompt. For example, code 5 with message "x" shows "x", while code 3 shows
        // oasis_req_fail_d_refresh.
        if (code == 5 || code == 6) {
            error.setMessage(message);
        } else {
            error.setMessage(getString(R.string.oasis_req_fail_d_refresh));
        }
        wifiConfigTitle.setShowPlaceholder(false).setBgRes(R.drawable.rr_bg_fff_t_r16);
        updateCfgData(wifiConfigTitle, error);

        // Failure also calls finishSecondReq, so a failed wifi load is counted the same as a
        // successful one.
        finishSecondReq();
    }

    /**
     * A null count shows the label followed by default_count_1. Otherwise the number is appended,
     * so 12 gives the label plus "12".
     */
    @Override
    public void getDevClientCountResponse(Integer clientCountSum) {
        String countInfo;
        if (clientCountSum == null) {
            //数据为空，显示默认值
            countInfo = getString(R.string.oasis_app_client_count) + getString(R.string.default_count_1);
        } else {
            countInfo = getString(R.string.oasis_app_client_count) + clientCountSum;
        }

        clientCountView.setText(countInfo);

        // Called in both branches, so the pending request count advances either way.
        finishSecondReq();
    }

    /**
     * EventBus delivers this on the main thread, so the loading view and presenter calls run on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConfigBackEvent(MsgWifiConfig configBackBean) {
        // Only a configured result triggers a reload. The count is reset to 1 because only the
        // wifi list is requested again, and both of its handlers call finishSecondReq.
        if (configBackBean.isConfigured()) {
            //wifi配置了 重新获取wifi数据
            showLoadingView(R.string.oasis_loading);
            //计数器
            secondReqCount = 1;
            //请求
            mPresenter.getDevWifiList(shopId, shopBean.getShopName(), deviceBean.getDevAlias(), devSN);
        }
    }

    // Accessors used by the Wi-Fi and DNS config actions: the stop flag and the host activity.
    public static boolean isFragmentStopped(ACDetailFragment fragment) {
        return fragment.isFragmentStop;
    }

    public static boolean isFragmentStoppedState(ACDetailFragment fragment) {
        return fragment.isFragmentStop;
    }

    public static BaseStacksFragmentActivity getStacksActivity(ACDetailFragment fragment) {
        return fragment.mActivity;
    }

    public static BaseStacksFragmentActivity getHostActivity(ACDetailFragment fragment) {
        return fragment.mActivity;
    }
}
