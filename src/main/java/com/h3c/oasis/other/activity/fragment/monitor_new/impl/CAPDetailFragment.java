/*
 * Runs the detail screen of one device, fetching and showing its trend chart, client count,
 * management IP, maintenance actions and radio configuration. Each batch of second-phase requests
 * first sets secondReqCount, and the response handlers shown here call finishSecondReq when done.
 * devPlatformType starts at -1 (unknown) and is filled in by getDevPlatformTypeSuccess. That value
 * then picks the trend request, the chart's displayMode and which maintenance actions are listed.
 * Radio results are paired into rows and rebuilt into configDataList around the shared configTitle
 * and the optional region-code row. The list is reloaded when a MsgRadioConfig event reports a
 * saved configuration.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.impl;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.ICAPDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.adapter.AdapterDevTrend;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevDetailTab;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgRadio;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgTitle;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntError;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntOperateBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.MsgRadioConfig;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;
import com.h3c.oasis.other.activity.fragment.region_code.SWRegionCodeFragment;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RegionCodeMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.manager.LocalWebManager;
import com.h3c.oasis.other.presenter.monitor_new.ICAPMonitorFragmentPresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import fenbevel.cfg_adapter.RadioCfgAdapter;
import fenbevel.cfg_adapter.OperateAdapter;
import fenbevel.shopurl.CAPDetailRadioAction;
import fenbevel.monitor.CAPDetailFragmentPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CAPDetailFragment extends DevDetailFragment<ICAPMonitorFragmentPresenter> implements ICAPDetailFragmentView {
    // 设备平台类型
    public int devPlatformType = -1;
    // 区域码配置
    public DevMntCfgBean regionCodeBean;

    // Accessors used by the radio config callback
    public static boolean isFragmentStopped(CAPDetailFragment fragment) {
        return fragment.isFragmentStop;
    }

    /**
     * Static helpers that take the fragment explicitly and expose the inherited isFragmentStop
     * flag and mActivity.
     */
    public static BaseStacksFragmentActivity getBaseActivity(CAPDetailFragment fragment) {
        return fragment.mActivity;
    }

    @Override
    public void secondReqLayoutData() {
        // Chooses the second-phase requests for the visible tab. Client count and management IP
        // are requested on every tab.
        switch (currTabDisplay) {
            case DEV_MONITOR:
                secondReqCount = 3;
                // While the platform type is unknown (-1), only the type is requested here. The
                // trend request waits until the type is known, because the type decides which
                // trend call to use.
                if (devPlatformType < 0) {
                    mPresenter.getDevPlatformType(DevDetailTab.DEV_MONITOR, devSN);
                } else if (devPlatformType == 1) {
                    // Platform 1 fetches trends by shop and serial number. Every other known type
                    // uses the interface name and the selected time range.
                    mPresenter.getTrendDataPlatform1(shopId, devSN);
                } else {
                    mPresenter.getTrendData(devSN, getDevIfName(), trendTimeType);
                }
                mPresenter.getDevClientCount(shopId, devSN);
                mPresenter.getDevManageIp(shopId, devSN);
                break;
            case DEV_CONFIG:
                secondReqCount = 3;
                // The configuration tab also loads the radio configuration, and asks for the
                // platform type first if it is not known yet.
                if (devPlatformType < 0) {
                    mPresenter.getDevPlatformType(DevDetailTab.DEV_CONFIG, devSN);
                }
                mPresenter.getDevClientCount(shopId, devSN);
                mPresenter.getDevManageIp(shopId, devSN);
                mPresenter.getDevRadioCfg(shopId, devSN);
                break;
            default:
                // Other tabs expect two responses. A platform type lookup, when needed, is not
                // counted, as its response does not finish a request.
                secondReqCount = 2;
                if (devPlatformType < 0) {
                    mPresenter.getDevPlatformType(DevDetailTab.DEV_CONFIG, devSN);
                }
                mPresenter.getDevClientCount(shopId, devSN);
                mPresenter.getDevManageIp(shopId, devSN);
                break;
        }
    }

    @Override
    public void secondReqOnDevOffline() {
        // An offline device gets only client count and management IP. Platform type, trend and
        // radio requests are skipped.
        secondReqCount = 2;
        mPresenter.getDevClientCount(shopId, devSN);
        mPresenter.getDevManageIp(shopId, devSN);
    }

    @Override
    public void initTrendAdapter() {
        trendDataList = new ArrayList<>();
        initDefaultTrendData();
        trendAdapter = new AdapterDevTrend(mActivity, trendDataList);
        trendAdapter.deviceType = customType;
        // The chart falls back to mode 1 while the platform is unknown. For example, -1 gives 1,
        // while 0 gives 0 and 1 gives 1.
        trendAdapter.displayMode = devPlatformType < 0 ? 1 : devPlatformType;
        trendAdapter.timeRange = R.string.oasis_app_today;
        trendAdapter.setOtherClickListener(this);
    }

    @Override
    public void initOperateAdapter() {
        operateDataList = new ArrayList<>();
        // The list is filled before the adapter is built, so the adapter starts with the actions
        // for the platform type currently known.
        buildOperateDataList();
        operateAdapter = new OperateAdapter(mActivity, operateDataList);
        operateAdapter.setOnItemClickListener(this);
    }

    /**
     * Rebuilds operateDataList in place. Platform 0 gets six actions: restart, version update,
     * config backup, restore, file manage and delete. Any other value, including -1, gets only
     * restart and delete. Items chained with setShowLine are followed by one that ends with
     * setShowPlaceholder.
     */
    public final void buildOperateDataList() {
        operateDataList.clear();
        if (devPlatformType == 0) {
            operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_restart).setBgRes(R.drawable.rr_bg_fff_t_r16).setShowLine(true));
            operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_ver_update).setBgRes(R.drawable.rr_bg_fff_b_r16).setShowPlaceholder(true));
            operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_cfg_backup).setBgRes(R.drawable.rr_bg_fff_t_r16).setShowLine(true));
            operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_cfg_restore).setBgRes(R.drawable.rr_bg_fff).setShowLine(true));
            operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_file_manage).setBgRes(R.drawable.rr_bg_fff_b_r16).setShowPlaceholder(true));
            operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_dev_delete).setBgRes(R.drawable.rr_bg_fff_r16).setShowPlaceholder(true));
        } else {
            operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_restart).setBgRes(R.drawable.rr_bg_fff_r16).setShowPlaceholder(true));
            operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_dev_delete).setBgRes(R.drawable.rr_bg_fff_r16).setShowPlaceholder(true));
        }
    }

    /**
     * Shared title row of the radio section. refreshConfigList always puts it back at the head of
     * configDataList.
     */
    public DevMntCfgTitle configTitle;

    @Override
    public void initConfigAdapter() {
        // At start the section holds only the title, preceded by the region-code row when
        // isEnOrOEM is true. refreshConfigList later moves that row to the end.
        configDataList = new Vector<>();
        configTitle = new DevMntCfgTitle().setText(R.string.oasis_app_radio_config).setShowConfig(true).setBgRes(R.drawable.rr_bg_fff_r16);
        if (CommonConstants.isEnOrOEM()) {
            regionCodeBean = new DevMntCfgBean(R.string.dev_mnt_cfg_region_code).setShowPlaceholder(true).setBgRes(R.drawable.rr_bg_fff_r16);
            configDataList.add(regionCodeBean);
        }
        configDataList.add(configTitle);
        configAdapter = new RadioCfgAdapter(mActivity, configDataList);
        configAdapter.setOnItemClickListener(this);
        configAdapter.setOtherClickListener(this);
    }

    @Override
    public void getDevClientCountResponse(Integer count) {
        String valueStr;
        // A null count shows the default placeholder text instead of a number. The request is
        // still counted as finished below.
        if (count == null) {
            valueStr = getString(R.string.oasis_app_client_count) + getString(R.string.default_count_1);
        } else {
            valueStr = getString(R.string.oasis_app_client_count) + count;
        }
        clientCountView.setText(valueStr);
        finishSecondReq();
    }

    @Override
    public void getDevPlatformTypeSuccess(DevDetailTab tab, Integer type) {
        // A null type is stored as -1 (unknown), so the checks below treat it like a failed
        // lookup.
        this.devPlatformType = type == null ? -1 : type;
        // Only a lookup tagged DEV_MONITOR goes on to load trends. If the type is still unknown
        // there, the trend is reported as failed with code 2 and an empty message.
        if (tab == DevDetailTab.DEV_MONITOR) {
            if (devPlatformType < 0) {
                getTrendDataFailure(2,"");
            } else if (devPlatformType == 1) {
                mPresenter.getTrendDataPlatform1(shopId, devSN);
            } else {
                mPresenter.getTrendData(devSN, getDevIfName(), trendTimeType);
            }
        }
        // 监控图表设备平台类型区分
        if (trendAdapter != null) {
            trendAdapter.displayMode = devPlatformType >= 0 ? devPlatformType : 1;
            // Only the first adapter item is refreshed after its display mode changes.
            trendAdapter.notifyItemChanged(0);
        }
        // 维护操作平台类型区分
        if (operateAdapter != null) {
            // The action list depends on the platform type, so it is rebuilt and handed back to
            // the adapter whenever the type arrives.
            buildOperateDataList();
            operateAdapter.setBeanList(operateDataList);
        }
    }

    @Override
    public void onItemClickListener(int position, Object item) {
        if (item instanceof DevMntCfgBean) {
            DevMntCfgBean cfgBean = (DevMntCfgBean) item;
            // The region-code row works only in the isEnOrOEM build. The shop is posted as a
            // sticky EventBus event before the next fragment is pushed, so that fragment can
            // receive it when it registers.
            if (cfgBean.getText() == R.string.dev_mnt_cfg_region_code && CommonConstants.isEnOrOEM()) {
                RegionCodeMessage message = new RegionCodeMessage();
                message.setShopBean(shopBean);
                EventBus.getDefault().postSticky(message);
                mActivity.nextFragment(SWRegionCodeFragment.class);
            }
        } else if (item instanceof DevMntCfgTitle) {
            DevMntCfgTitle cfgTitle = (DevMntCfgTitle) item;
            if (cfgTitle.getText() == R.string.oasis_app_radio_config) {
                // A trail project type of "1" blocks radio configuration and shows a toast
                // instead.
                if (shopBean.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                }else {
                    // Opens radio configuration through LocalWebManager, passing this fragment
                    // twice to the action.
                    LocalWebManager.getInstance().check(new CAPDetailRadioAction(this, this));
                }
            }
        } else {
            super.onItemClickListener(position, item);
        }
    }

    /**
     * Delivered on the main thread. Only a result reporting a saved configuration triggers a
     * reload, with a loading view and one expected response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRadioConfigBackEvent(MsgRadioConfig config) {
        if (config.isConfigured()) {
            showLoadingView(R.string.oasis_loading);
            secondReqCount = 1;
            mPresenter.getDevRadioCfg(shopId, devSN);
        }
    }

    @Override
    public void getDevRadioCfgSuccess(List<RespRadioBean> respList) {
        // An empty or missing radio list is shown as an error row with code -11 and a "no radio
        // data" message.
        if (ArrayUtil.isEmpty(respList)) {
            DevMntError error = new DevMntError();
            error.setCode(-11);
            error.setMessage(getString(R.string.oasis_req_fail_d_refresh_s, getString(R.string.oasis_no_radio_data)));
            refreshConfigList(error);
        } else {
            List<DevMntCfgRadio> radioList = new ArrayList<>();
            int size = respList.size();
            // Packs the radios two per row. With 3 radios, row 0 holds radios 0 and 1 and gets
            // rr_bg_fff because radio 2 follows. Row 1 holds radio 2 alone and gets
            // rr_bg_fff_b_r16. With 4 radios, the second pair is last and gets rr_bg_fff_b_r16.
            for (int i = 0; i < size; i += 2) {
                DevMntCfgRadio radio = new DevMntCfgRadio();
                radio.setLeftRadioBean(respList.get(i));
                int nextIndex = i + 1;
                if (nextIndex < size) {
                    radio.setRightRadioBean(respList.get(nextIndex));
                    // The pre-increment checks whether any radio remains after this pair, so only
                    // the final row gets the rr_bg_fff_b_r16 background.
                    radio.setBgRes(++nextIndex < size ? R.drawable.rr_bg_fff : R.drawable.rr_bg_fff_b_r16);
                } else {
                    radio.setBgRes(R.drawable.rr_bg_fff_b_r16);
                }
                radioList.add(radio);
            }
            refreshConfigList(radioList);
        }
        finishSecondReq();
    }

    @Override
    public void getDevRadioCfgFailure(int errCode, String message) {
        DevMntError error = new DevMntError();
        error.setCode(errCode);
        String msg;
        // For error codes 5 and 6 the presenter's message is shown as is. All other codes get the
        // generic refresh prompt.
        switch (errCode) {
            case 5:
            case 6:
                msg = message;
                break;
            default:
                msg = getString(R.string.oasis_req_fail_d_refresh);
                break;
        }
        error.setMessage(msg);
        refreshConfigList(error);
        finishSecondReq();
    }

    /**
     * Rebuilds the radio section as title, then content, then the region-code row. The content is
     * either a list of DevMntCfgRadio rows or a single DevMntError. The title's background is
     * switched from the one set in initConfigAdapter.
     */
    public final void refreshConfigList(Object object) {
        configTitle.setBgRes(R.drawable.rr_bg_fff_t_r16);
        configDataList.clear();
        configDataList.add(configTitle);
        // Collections are flattened into the list, while a single object such as an error becomes
        // one row.
        if (object instanceof Collection) {
            configDataList.addAll((Collection) object);
        } else {
            configDataList.add(object);
        }
        // The region-code row goes after the content here, whereas initConfigAdapter places it
        // before the title.
        if (CommonConstants.isEnOrOEM() && regionCodeBean != null) {
            configDataList.add(regionCodeBean);
        }
        configAdapter.setBeanList(configDataList);
    }

    @Override
    public ICAPMonitorFragmentPresenter initPresenter() {
        return new CAPDetailFragmentPresenter(this);
    }

}
