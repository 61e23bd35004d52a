/*
 * Adds device-specific sections to an inherited device detail panel: gated entry to the VLAN and
 * port screens, Wi-Fi and radio configuration blocks, a region-code item, and the operations list.
 * secondReqLayoutData starts the presenter requests for the current tab and sets secondReqCount to
 * the number of callbacks that will call finishSecondReq. Support checks are cached in
 * cfgSupportBean, wifiSupportBean and radioSupportBean, so later loads skip straight to the list
 * fetch or the navigation. Wi-Fi and radio title rows are inserted into configDataList ahead of
 * vlanCfgBean when support is first confirmed. Each list response then attaches either its content
 * or a DevMntError to its title through updateCfgData. Navigation posts a sticky EventBus message
 * first and then pushes the next fragment.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.impl;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModePortManageFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeVlanManageFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.IOtherDetailFragmentView;
import com.h3c.oasis.other.activity.fragment.monitor_new.adapter.AdapterDevTrend;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgRadio;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgTitle;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntError;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntOperateBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntWifiCfg;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.MsgRadioConfig;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.MsgWifiConfig;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.RespRadioBean;
import com.h3c.oasis.other.activity.fragment.region_code.RegionCodeFragment;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RegionCodeMessage;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.min_mode.WiFiBean;
import com.h3c.oasis.other.manager.LocalWebManager;
import com.h3c.oasis.other.presenter.monitor_new.IOtherDetailFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import fenbevel.cfg_adapter.OperateAdapter;
import fenbevel.cfg_adapter.WifiRadioAdapter;
import fenbevel.monitor.OtherDevDetailPresenter;
import fenbevel.shopurl.OtherDetailRadioAction;
import fenbevel.shopurl.OtherDetailWifiAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherDetailFragment
        extends PanelACFragment<IOtherDetailFragmentPresenter>
        implements IOtherDetailFragmentView {
    /**
     * Cached result of checkDevIsSupportCfg, null until the first successful response. A non-zero
     * int value blocks the VLAN and port screens and shows its string as a toast.
     */
    public IntStrBean cfgSupportBean;
    /**
     * Null means Wi-Fi support has not been asked yet. secondReqLayoutData uses it to choose
     * between asking for support, fetching the Wi-Fi list directly, or skipping Wi-Fi.
     */
    public BoolStrBean wifiSupportBean;
    /**
     * Same role as wifiSupportBean, but for radio support, checked with the device model.
     */
    public BoolStrBean radioSupportBean;

    /**
     * Created once, on the first positive Wi-Fi support answer. The Wi-Fi list callbacks
     * dereference it, so they depend on that answer having arrived first.
     */
    public DevMntCfgTitle wifiCfgTitle;
    public DevMntCfgTitle radioCfgTitle;

    /* Result of checkDevIsSupportCfg; with target "NULL" the result is only cached */
    @Override
    public void checkDevIsSupportCfgSuccess(String target, IntStrBean bean) {
        // Cached before the target is checked, so the silent "NULL" prefetch from
        // secondReqLayoutData also fills the cache for later clicks.
        cfgSupportBean = bean;

        // Only user-triggered checks showed a loading view and expect a follow-up action; the
        // "NULL" prefetch stops here.
        if (!"NULL".equals(target)) {
            hideLoadingView();

            boolean isToOperate = true;
            switch (target) {
                case "VLAN":
                    // A trial project type equal to "1" blocks the screen with a toast, whatever
                    // the support result.
                    if (shopBean.getTrailProjectType().equals("1")) {
                        isToOperate = false;
                        ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    } else {
                        // cfgSupportBean was just set to bean, so a null bean in the response
                        // sends the same request again with the loading view shown. This repeats
                        // until a non-null bean or a failure arrives.
                        if (cfgSupportBean == null) {
                            showLoadingView();
                            mPresenter.checkDevIsSupportCfg("VLAN", shopBean, deviceBean);
                            isToOperate = false;
                        } else if (cfgSupportBean.getIntValue() != 0) {
                            ToastUtil.showToastBottom(cfgSupportBean.getStrValue());
                            isToOperate = false;
                        }
                    }

                    if (isToOperate) {
                        DeviceOperateMessage message = new DeviceOperateMessage(shopBean, deviceBean);
                        // Posted sticky before nextFragment so the VLAN screen can still receive
                        // the message after it is created and subscribes.
                        EventBus.getDefault().postSticky(message);
                        mActivity.nextFragment(MinModeVlanManageFragment.class);
                    }
                    break;
                // Same gate as the VLAN case, but it opens the port management screen.
                case "PORT":
                    if (shopBean.getTrailProjectType().equals("1")) {
                        isToOperate = false;
                        ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    } else {
                        if (cfgSupportBean == null) {
                            showLoadingView();
                            mPresenter.checkDevIsSupportCfg("PORT", shopBean, deviceBean);
                            isToOperate = false;
                        } else if (cfgSupportBean.getIntValue() != 0) {
                            ToastUtil.showToastBottom(cfgSupportBean.getStrValue());
                            isToOperate = false;
                        }
                    }

                    if (isToOperate) {
                        DeviceOperateMessage message = new DeviceOperateMessage(shopBean, deviceBean);
                        EventBus.getDefault().postSticky(message);
                        mActivity.nextFragment(MinModePortManageFragment.class);
                    }
                    break;
                // Other targets only hide the loading view.
                default:
                    break;
            }
        }
    }

    @Override
    public void checkDevIsSupportCfgFailure(String target, int errCode, String errStr) {
        // A failed prefetch is silent and leaves cfgSupportBean unchanged, so a later tap with a
        // null cache asks again.
        if (!"NULL".equals(target)) {
            hideLoadingView();
            ToastUtil.showToastBottom(errStr);
        }
    }

    @Override
    public void onItemClickListener(int pos, Object data) {
        // Config rows are dispatched by item type. Types handled here are consumed, and anything
        // else goes to PanelACFragment.
        if (data instanceof DevMntCfgBean) {
            int id = ((DevMntCfgBean) data).getText();
            if (id == R.string.dev_mnt_cfg_vlan) {
                // The first tap with no cached support result only starts a check. Navigation then
                // continues in checkDevIsSupportCfgSuccess with target "VLAN".
                boolean isToOperate = true;
                if (shopBean.getTrailProjectType().equals("1")) {
                    isToOperate = false;
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else {
                    if (cfgSupportBean == null) {
                        showLoadingView();
                        mPresenter.checkDevIsSupportCfg("VLAN", shopBean, deviceBean);
                        isToOperate = false;
                    } else if (cfgSupportBean.getIntValue() != 0) {
                        ToastUtil.showToastBottom(cfgSupportBean.getStrValue());
                        isToOperate = false;
                    }
                }

                if (isToOperate) {
                    DeviceOperateMessage message = new DeviceOperateMessage(shopBean, deviceBean);
                    EventBus.getDefault().postSticky(message);
                    mActivity.nextFragment(MinModeVlanManageFragment.class);
                }
            } else if (id == R.string.dev_mnt_cfg_port) {
                boolean isToOperate = true;
                if (shopBean.getTrailProjectType().equals("1")) {
                    isToOperate = false;
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else {
                    if (cfgSupportBean == null) {
                        showLoadingView();
                        mPresenter.checkDevIsSupportCfg("PORT", shopBean, deviceBean);
                        isToOperate = false;
                    } else if (cfgSupportBean.getIntValue() != 0) {
                        ToastUtil.showToastBottom(cfgSupportBean.getStrValue());
                        isToOperate = false;
                    }
                }

                if (isToOperate) {
                    DeviceOperateMessage message = new DeviceOperateMessage(shopBean, deviceBean);
                    EventBus.getDefault().postSticky(message);
                    mActivity.nextFragment(MinModePortManageFragment.class);
                }
            } else if (id == R.string.dev_mnt_cfg_region_code) {
                // Region code is handled only for ROUTER devices when isEnOrOEM holds. These are
                // the same conditions under which initConfigAdapter adds this row, so other
                // devices ignore the tap.
                if (customType == DeviceCustomType.ROUTER) {
                    if (!CommonConstants.isEnOrOEM()) {
                        return;
                    }
                    RegionCodeMessage message = new RegionCodeMessage();
                    message.setShopBean(shopBean);
                    EventBus.getDefault().postSticky(message);
                    mActivity.nextFragment(RegionCodeFragment.class);
                }
            }
        } else if (data instanceof DevMntCfgTitle) {
            int id = ((DevMntCfgTitle) data).getText();
            // Both title rows hand off to LocalWebManager with an action built from this fragment;
            // what happens next is decided there.
            if (id == R.string.oasis_app_wifi_config) {
                LocalWebManager.getInstance().check(new OtherDetailWifiAction(this, this));
            } else if (id == R.string.oasis_app_radio_config) {
                LocalWebManager.getInstance().check(new OtherDetailRadioAction(this, this));
            }
        } else {
            super.onItemClickListener(pos, data);
        }
    }

    @Override
    public void onOtherClickListener(int viewId, int pos, Object data) {
        // The port panel's "more" view uses the same trial-project and support gate as the port
        // config row.
        if (viewId == R.id.port_scan_more_view) {
            boolean isToOperate = true;
            if (shopBean.getTrailProjectType().equals("1")) {
                isToOperate = false;
                ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            } else {
                if (cfgSupportBean == null) {
                    showLoadingView();
                    mPresenter.checkDevIsSupportCfg("PORT", shopBean, deviceBean);
                    isToOperate = false;
                } else if (cfgSupportBean.getIntValue() != 0) {
                    ToastUtil.showToastBottom(cfgSupportBean.getStrValue());
                    isToOperate = false;
                }
            }

            if (isToOperate) {
                DeviceOperateMessage message = new DeviceOperateMessage(shopBean, deviceBean);
                EventBus.getDefault().postSticky(message);
                mActivity.nextFragment(MinModePortManageFragment.class);
            }
        } else if (viewId == R.id.wifi_scan_more_view) {
            // Same hand-off as tapping the Wi-Fi config title.
            LocalWebManager.getInstance().check(new OtherDetailWifiAction(this, this));
        } else {
            super.onOtherClickListener(viewId, pos, data);
        }
    }

    @Override
    public void secondReqLayoutData() {
        // Not counted in secondReqCount, because the cfg-support callbacks never call
        // finishSecondReq.
        mPresenter.checkDevIsSupportCfg("NULL", shopBean, deviceBean);

        switch (currTabDisplay) {
            case DEV_CONFIG:
                // The base of 2 covers getDevManageIp and getDevPortPanel. For example, a ROUTER
                // with both support states unknown ends at 2 + 1 + 1 = 4.
                secondReqCount = 2;
                if (customType == DeviceCustomType.ROUTER) {
                    // With unknown support, one slot is counted for the check. The response either
                    // finishes that slot itself when unsupported, or chains getDevWifiList, whose
                    // callbacks finish it; either way finishSecondReq is called once.
                    if (wifiSupportBean == null) {
                        secondReqCount++;
                        mPresenter.checkDevIsSupportWifi(devSN);
                    } else if (wifiSupportBean.isStatus()) {
                        secondReqCount++;
                        mPresenter.getDevWifiList(shopId, shopBean.getShopName(), deviceBean.getDevAlias(), devSN);
                    }

                    // 无线配置相关
                    if (radioSupportBean == null) {
                        // Same counting as Wi-Fi: the support check, or its chained radio list
                        // fetch, finishes exactly one slot.
                        secondReqCount++;
                        mPresenter.checkDevIsSupportRadio(shopId, deviceBean.getDevModel());
                    } else if (radioSupportBean.isStatus()) {
                        secondReqCount++;
                        mPresenter.getDevRadioList(shopId, devSN);
                    }
                }
                mPresenter.getDevManageIp(shopId, devSN);
                mPresenter.getDevPortPanel(devSN);
                break;
            case DEV_MONITOR:
                // Two counted requests: manage IP and trend data for the current interface and
                // time type.
                secondReqCount = 2;
                mPresenter.getDevManageIp(shopId, devSN);
                mPresenter.getTrendData(devSN, getDevIfName(), trendTimeType);
                break;
            default:
                // Any other tab loads only the manage IP, so one slot.
                secondReqCount = 1;
                mPresenter.getDevManageIp(shopId, devSN);
                break;
        }
    }

    @Override
    public void secondReqOnDevOffline() {
        // An offline device loads only the manage IP, whatever tab is shown.
        secondReqCount = 1;
        mPresenter.getDevManageIp(shopId, devSN);
    }

    @Override
    public void setVlanCfgDefaultStyle() {
        // When the region-code row will be appended below VLAN, VLAN gets a top-rounded background
        // and a divider instead of full rounding and a placeholder, so the two rows read as one
        // card.
        if (CommonConstants.isEnOrOEM() && customType == DeviceCustomType.ROUTER) {
            vlanCfgBean.setShowLine(true).setShowPlaceholder(false).setBgRes(R.drawable.rr_bg_fff_t_r16);
        } else {
            vlanCfgBean.setShowLine(false).setShowPlaceholder(true).setBgRes(R.drawable.rr_bg_fff_r16);
        }
    }

    @Override
    public void initOperateAdapter() {
        // Rebuilt on every call. Backgrounds group the rows into cards: restart with update,
        // backup through file manage, and delete alone.
        operateDataList = new ArrayList<>();
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_restart).setBgRes(
            R.drawable.rr_bg_fff_t_r16).setShowLine(true));
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_ver_update).setBgRes(R.drawable.rr_bg_fff_b_r16).setShowPlaceholder(true));

        // ER_G3_ROUTER devices get no backup, restore or file-manage card.
        if (customType != DeviceCustomType.ER_G3_ROUTER) {
            operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_cfg_backup).setBgRes(R.drawable.rr_bg_fff_t_r16).setShowLine(true));
            operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_cfg_restore).setBgRes(R.drawable.rr_bg_fff).setShowLine(true));
            operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_file_manage).setBgRes(R.drawable.rr_bg_fff_b_r16).setShowPlaceholder(true));
        }

        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_dev_delete).setBgRes(R.drawable.rr_bg_fff_r16).setShowPlaceholder(true));

        operateAdapter = new OperateAdapter(mActivity, operateDataList);
        operateAdapter.setOnItemClickListener(this);
    }

    /*WIFI配置相关*/
    @Override
    public void checkDevIsSupportWifiResponse(BoolStrBean bean) {
        // Cached even when null, so the next secondReqLayoutData asks again.
        wifiSupportBean = bean;
        // No list fetch follows, so the counted slot for this check is finished here.
        if (bean == null || !bean.isStatus()) {
            finishSecondReq();
            return;
        }

        // Only the first positive answer inserts the title, which keeps repeated loads from adding
        // duplicate rows.
        if (wifiCfgTitle == null) {
            wifiCfgTitle = new DevMntCfgTitle()
                    .setText(R.string.oasis_app_wifi_config)
                    .setShowConfig(true)
                    .setShowPlaceholder(true)
                    .setBgRes(R.drawable.rr_bg_fff_r16);

            int pos;
            // Inserting before the radio title when it exists, or before VLAN otherwise, keeps the
            // order Wi-Fi, radio, VLAN whichever support answer arrives first.
            if (radioCfgTitle != null && configDataList.contains(radioCfgTitle)) {
                pos = configDataList.indexOf(radioCfgTitle);
            } else {
                pos = configDataList.indexOf(vlanCfgBean);
            }
            configDataList.add(pos, wifiCfgTitle);
            // Only the new row is announced to the adapter, leaving the other rows in place.
            configAdapter.notifyItemInserted(pos);
        }

        // Continues the chain; this fetch's callbacks finish the slot counted for the support
        // check.
        mPresenter.getDevWifiList(shopId, shopBean.getShopName(), deviceBean.getDevAlias(), devSN);
    }

    @Override
    public void getDevWifiListSuccess(List<WiFiBean> data) {
        // A content or error row follows the title, so the title drops its placeholder and rounds
        // only its top.
        wifiCfgTitle.setShowPlaceholder(false).setBgRes(R.drawable.rr_bg_fff_t_r16);
        Object ret;
        // A non-empty list becomes a DevMntWifiCfg. An empty or null list becomes an error row
        // with code -11 and the no-Wi-Fi message.
        if (ArrayUtil.isNotEmpty(data)) {
            DevMntWifiCfg cfg = new DevMntWifiCfg();
            cfg.setAcWiFiList(data);
            ret = cfg;
        } else {
            DevMntError error = new DevMntError();
            error.setCode(-11);
            error.setMessage(getString(R.string.oasis_no_wifi_data));
            ret = error;
        }
        updateCfgData(wifiCfgTitle, ret);

        finishSecondReq();
    }

    @Override
    public void getDevWifiListFailure(int code, String errStr) {
        DevMntError error = new DevMntError();
        error.setCode(code);
        // Codes 5 and 6 show the server's errStr, and every other code shows the generic refresh
        // message. For example, code 5 shows errStr and code 3 shows the refresh text.
        error.setMessage(code == 5 || code == 6
                ? errStr : getString(R.string.oasis_req_fail_d_refresh));
        wifiCfgTitle.setShowPlaceholder(false).setBgRes(R.drawable.rr_bg_fff_t_r16);
        updateCfgData(wifiCfgTitle, error);

        finishSecondReq();
    }

    /**
     * Delivered on the main thread. Only a configured result reloads the list, and the count is 1
     * because that single fetch finishes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConfigBackEvent(MsgWifiConfig msg) {
        if (!msg.isConfigured()) {
            return;
        }

        showLoadingView(R.string.oasis_loading);
        secondReqCount = 1;
        mPresenter.getDevWifiList(shopId, shopBean.getShopName(), deviceBean.getDevAlias(), devSN);
    }

    /**
     * These accessors give code outside this class the stop flag and host activity. The Wi-Fi and
     * radio pairs read the same two fields.
     */
    public static boolean isFragmentStop(OtherDetailFragment fragment) {
        return fragment.isFragmentStop;
    }

    public static BaseStacksFragmentActivity getStacksActivity(OtherDetailFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean isFragmentStopped(OtherDetailFragment fragment) {
        return fragment.isFragmentStop;
    }

    public static BaseStacksFragmentActivity getHostActivity(OtherDetailFragment fragment) {
        return fragment.mActivity;
    }

    /*无线配置相关*/
    @Override
    public void checkDevIsSupportRadioResponse(BoolStrBean bean) {
        // Cached even when null. Null or unsupported finishes the counted slot, because no radio
        // fetch follows.
        radioSupportBean = bean;
        if (bean == null || !bean.isStatus()) {
            finishSecondReq();
            return;
        }

        if (radioCfgTitle == null) {
            radioCfgTitle = new DevMntCfgTitle()
                    .setText(R.string.oasis_app_radio_config)
                    .setShowConfig(true)
                    .setShowPlaceholder(true)
                    .setBgRes(R.drawable.rr_bg_fff_r16);

            // Inserted directly above VLAN, so it lands below any Wi-Fi title already present.
            int pos = configDataList.indexOf(vlanCfgBean);
            configDataList.add(pos, radioCfgTitle);
            configAdapter.notifyItemInserted(pos);
        }

        mPresenter.getDevRadioList(shopId, devSN);
    }

    @Override
    public void getDevRadioListSuccess(List<RespRadioBean> data) {
        Object item;
        if(ArrayUtil.isNotEmpty(data)) {
            //create temporary list
            List<DevMntCfgRadio> list = new ArrayList<>();

            // Radios are paired two per row. Size 5 gives rows (0,1) and (2,3) with the plain
            // background, then (4) alone, bottom-rounded with a placeholder.
            int size = data.size();
            for (int i = 0; i < size; i+=2){
                DevMntCfgRadio mCfgRadio = new DevMntCfgRadio();
                mCfgRadio.setLeftRadioBean(data.get(i));
                if (i+1<size) {
                    mCfgRadio.setRightRadioBean(data.get(i+1));
                    // A pair is the last row when i+2 >= size. Size 4 makes (2,3) bottom-rounded
                    // with a placeholder, while (0,1) stays plain.
                    mCfgRadio.setBgRes(i+1+1  < size ? R.drawable.rr_bg_fff : R.drawable.rr_bg_fff_b_r16).
                            setShowPlaceholder(i+1+1 >= size);
                }else {
                    mCfgRadio.setBgRes(R.drawable.rr_bg_fff_b_r16).setShowPlaceholder(true);
                }

                list.add(mCfgRadio);
            }
            item = list;
        }else {
            DevMntError error = new DevMntError();
            error.setCode(-11);
            // The no-radio text is formatted into the refresh-failure string. Code -11 matches the
            // empty-list error used for Wi-Fi.
            error.setMessage(getString(R.string.oasis_req_fail_d_refresh_s, getString(R.string.oasis_no_radio_data)));
            item = error;
        }

        // Styled the same way as the Wi-Fi title, after the row content has been chosen.
        radioCfgTitle.setShowPlaceholder(false).setBgRes(R.drawable.rr_bg_fff_t_r16);
        updateCfgData(radioCfgTitle, item);
        finishSecondReq();
    }

    @Override
    public void getDevRadioListFailure(int code, String errStr) {
        DevMntError error = new DevMntError();
        error.setCode(code);
        // Same code rule as the Wi-Fi failure: only 5 and 6 keep the server text.
        error.setMessage(code == 5 || code == 6
                ? errStr : getString(R.string.oasis_req_fail_d_refresh));
        radioCfgTitle.setShowPlaceholder(false).setBgRes(R.drawable.rr_bg_fff_t_r16);
        updateCfgData(radioCfgTitle, error);
        finishSecondReq();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRadioConfigBackEvent(MsgRadioConfig msg){
        if (!msg.isConfigured()){
            return;
        }
        // Mirrors the Wi-Fi reload: one counted request, the radio list fetch.
        showLoadingView(R.string.oasis_loading);
        secondReqCount = 1;
        mPresenter.getDevRadioList(shopId,devSN);
    }

    /*Adapter*/
    @Override
    public void initConfigAdapter() {
        // configDataList is used right after super returns, so super must have built it. The
        // region-code row is appended last.
        super.initConfigAdapter();

        //如果项目为OEM,则添加区域码管理项
        if (CommonConstants.isEnOrOEM() && customType == DeviceCustomType.ROUTER) {
            DevMntCfgBean codeBean = new DevMntCfgBean(R.string.dev_mnt_cfg_region_code)
                    .setShowPlaceholder(true)
                    .setBgRes(R.drawable.rr_bg_fff_b_r16);
            configDataList.add(codeBean);
        }

        // Replaces the adapter with one over the same list. Item and other clicks come back to the
        // overrides above.
        configAdapter = new WifiRadioAdapter(mActivity, configDataList);
        configAdapter.setOnItemClickListener(this);
        configAdapter.setOtherClickListener(this);
    }

    @Override
    public void getDevClientCountResponse(Integer count) {
        String content;
        // A null count shows the default text instead of a number. The counted slot is finished in
        // both cases.
        if (count == null) {
            content = getString(R.string.oasis_app_client_count) + getString(R.string.default_count_1);
        } else {
            content = getString(R.string.oasis_app_client_count) + count;
        }
        clientCountView.setText(content);

        finishSecondReq();
    }

    @Override
    public void initTrendAdapter() {
        // The list is created and filled with default trend data before the adapter is built on
        // it.
        trendDataList = new ArrayList<>();
        initDefaultTrendData();

        trendAdapter = new AdapterDevTrend(mActivity, trendDataList);
        // The adapter's time range label starts as the "today" string resource.
        trendAdapter.timeRange = R.string.oasis_app_today;
    }

    @Override
    public IOtherDetailFragmentPresenter initPresenter() {
        // Called by the base class to create the presenter that every mPresenter call above goes
        // through.
        return new OtherDevDetailPresenter(this);
    }
}
