/*
 * Drives the device-detail screen for gateway-type devices on top of PanelACFragment, using the
 * fields, adapters and request bookkeeping that the parent declares. It builds the configuration,
 * operation and trend adapters and sends clicks to follow-up screens. Before each move it posts a
 * sticky DeviceOperateMessage so the next fragment can pick up the shop and device. Most entries
 * are gated twice: once by the shop's trial-project flag and once by a hard-coded list of
 * supported models filled in onCreate. Secondary data comes from the presenter in batches:
 * secondReqCount is set to the number of requests issued, and every response handler calls
 * finishSecondReq once.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.impl;

import android.os.Bundle;
import android.view.View;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModePortManageFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeVlanManageFragment;
import com.h3c.oasis.other.activity.fragment.monitor_cg.CGWiFiManageFragment;
import com.h3c.oasis.other.activity.fragment.monitor_new.ICGDetailFragmentView;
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
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.manager.LocalWebManager;
import com.h3c.oasis.other.presenter.monitor_new.ICGDetailFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import fenbevel.cfg_adapter.CombinedCfgAdapter;
import fenbevel.cfg_adapter.OperateAdapter;
import fenbevel.monitor.CGDetailFragmentPresenter;
import fenbevel.shopurl.CGDetailDnsAction;
import fenbevel.shopurl.CGDetailRadioAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds WiFi and Radio configuration sections and a client count to the parent panel, but only for
 * models in supportedModelList. It also swaps the parent's config and operate adapters for
 * CombinedCfgAdapter and OperateAdapter.
 */
public class CGDetailFragment extends PanelACFragment<ICGDetailFragmentPresenter> implements ICGDetailFragmentView {

    /**
     * 支持的设备型号集合
     */
    public ArrayList supportedModelList;
    /**
     * wifi配置标题
     */
    public DevMntCfgTitle wifiConfigTitle;
    /**
     * radio配置标题
     */
    public DevMntCfgTitle radioConfigTitle;

    /**
     * Handles config rows (DevMntCfgBean) by the string resource they show, and section titles
     * (DevMntCfgTitle) by their title resource. Any other item type goes to the parent handler.
     */
    @Override
    public void onItemClickListener(int adapterType, Object itemData) {
        // VLAN, port and DNS rows are blocked when the trial-project type equals "1". In that case
        // only a toast is shown and nothing is posted or opened.
        if (itemData instanceof DevMntCfgBean) {
            int text = ((DevMntCfgBean) itemData).getText();
            if (text == R.string.dev_mnt_cfg_vlan) {
                // The sticky post has to happen before nextFragment so the new fragment finds the
                // message when it subscribes. A plain post could be missed.
                if (shopBean.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else {
                    //传递消息
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                    //下个界面
                    mActivity.nextFragment(MinModeVlanManageFragment.class);
                }
            } else if (text == R.string.dev_mnt_cfg_port) {
                if (shopBean.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else {
                    //传递消息
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                    //下个界面
                    mActivity.nextFragment(MinModePortManageFragment.class);
                }
            } else if (text == R.string.dev_mnt_cfg_dns) {
                //CGDetail:配置DNS
                if (shopBean.getTrailProjectType().equals("1")) {
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else {
                    // DNS is not opened directly. A CGDetailDnsAction built with this fragment in
                    // both arguments is passed to LocalWebManager.check.
                    LocalWebManager.getInstance().check(new CGDetailDnsAction(this, this));
                }
            }
        } else if (itemData instanceof DevMntCfgTitle) {
            int text = ((DevMntCfgTitle) itemData).getText();
            if (text == R.string.oasis_app_wifi_config) {
                // Title clicks are gated by model support, not by the trial flag. An unsupported
                // model gets the "no support" toast.
                if (isSupportedCgModel()) {
                    //传递消息
                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                    //下个界面
                    mActivity.nextFragment(CGWiFiManageFragment.class);
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_device_no_support);
                }
            } else if (text == R.string.oasis_app_radio_config) {
                if (isSupportedCgModel()) {
                    //CGDetail:查看Radio配置详情
                    LocalWebManager.getInstance().check(new CGDetailRadioAction(this, this));
                } else {
                    ToastUtil.showToastBottom(R.string.oasis_device_no_support);
                }
            }
        } else {
            // Falls through for every item type this subclass does not handle, so the parent's
            // rows keep working.
            super.onItemClickListener(adapterType, itemData);
        }
    }

    /**
     * The two "more" views on the panels duplicate the port and WiFi routes from
     * onItemClickListener, with the same gates. Any other view id is left to the parent.
     */
    @Override
    public void onOtherClickListener(int viewId, int position, Object data) {
        if (viewId == R.id.port_scan_more_view) {
            if (shopBean.getTrailProjectType().equals("1")) {
                ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            } else {
                //传递消息
                EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                //下个界面
                mActivity.nextFragment(MinModePortManageFragment.class);
            }
        } else if (viewId == R.id.wifi_scan_more_view) {
            // WiFi management needs a supported model and ignores the trial flag, which matches
            // the WiFi title click.
            if (isSupportedCgModel()) {
                //传递消息
                EventBus.getDefault().postSticky(new DeviceOperateMessage(shopBean, deviceBean));
                //下个界面
                mActivity.nextFragment(CGWiFiManageFragment.class);
            } else {
                ToastUtil.showToastBottom(R.string.oasis_device_no_support);
            }
        } else {
            super.onOtherClickListener(viewId, position, data);
        }
    }

    /**
     * Replaces the parent's trend adapter. It starts from a fresh list filled by
     * initDefaultTrendData, fixes the range label to "today", and routes the adapter's extra
     * clicks back here.
     */
    @Override
    public void initTrendAdapter() {
        trendDataList = new ArrayList<>();
        initDefaultTrendData();
        AdapterDevTrend trend = new AdapterDevTrend(mActivity, trendDataList);
        trendAdapter = trend;
        trend.timeRange = R.string.oasis_app_today;
        trend.setOtherClickListener(this);
    }

    /**
     * 若设备当前设备型号在支持的设备型号集合中
     */
    public final boolean isSupportedCgModel() {
        // The device model is upper-cased before lookup, so "msg330-w" matches "MSG330-W". A null
        // model counts as unsupported. supportedModelList is only filled in onCreate, so this
        // check must not run before onCreate.
        String devModel = deviceBean.getDevModel();
        if (devModel == null) {
            return false;
        }
        return supportedModelList.contains(devModel.toUpperCase());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is rebuilt on every onCreate. It holds upper-case model strings only, because
        // isSupportedCgModel upper-cases what it compares.
        supportedModelList = new ArrayList();
        supportedModelList.add("MSG330-W");
        supportedModelList.add("MSG320-W");
        supportedModelList.add("G120-W");
        supportedModelList.add("G130-W");
        supportedModelList.add("WX1200H-W");
        supportedModelList.add("MSG326-W");
    }

    /**
     * Lets the parent build configDataList first, then inserts the two section titles for
     * supported models. The adapter is created afterwards so it sees the final list.
     */
    @Override
    public void initConfigAdapter() {
        super.initConfigAdapter();
        //WiFi配置位置
        if (isSupportedCgModel()) {
            wifiConfigTitle = new DevMntCfgTitle()
                    .setText(R.string.oasis_app_wifi_config)
                    .setShowConfig(true)
                    .setShowPlaceholder(true)
                    .setBgRes(R.drawable.rr_bg_fff_r16);
            // Index 4 assumes the parent list already holds at least four entries, otherwise add
            // throws. The WiFi title then sits at 4 and the Radio title right after it at 5.
            configDataList.add(4, wifiConfigTitle);
            //Radio配置位置
            radioConfigTitle = new DevMntCfgTitle()
                    .setText(R.string.oasis_app_radio_config)
                    .setShowConfig(true)
                    .setShowPlaceholder(true)
                    .setBgRes(R.drawable.rr_bg_fff_r16);
            configDataList.add(5, radioConfigTitle);
        }
        //再重新创建适配器
        configAdapter = new CombinedCfgAdapter(mActivity, configDataList);
        // Items and inner views both report back to this fragment, which is how the title clicks
        // above are received.
        configAdapter.setOnItemClickListener(this);
        configAdapter.setOtherClickListener(this);
    }

    /**
     * Response to getDevClientCount. It counts as one of the pending secondary requests, so
     * finishSecondReq runs on every path.
     */
    @Override
    public void getDevClientCountResponse(Integer data) {
        String content;
        // A null count shows the label followed by the default_count_1 text rather than a number.
        if (data == null) {
            content = getString(R.string.oasis_app_client_count) + getString(R.string.default_count_1);
        } else {
            content = getString(R.string.oasis_app_client_count) + data;
        }
        clientCountView.setText(content);
        finishSecondReq();

    }

    @Override
    public void getDevLastInfoSuccess(DeviceBean deviceBean) {
        super.getDevLastInfoSuccess(deviceBean);
        // The client count view is shown only for supported models. This matches the fact that
        // getDevClientCount is only requested for them.
        if (isSupportedCgModel()) {
            clientCountView.setVisibility(View.VISIBLE);
        } else {
            clientCountView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRadioConfigBackEvent(MsgRadioConfig b) {
        // Only a reply marked as configured triggers a reload. Only the radio list is fetched
        // again, so the pending count is reset to exactly that one request.
        if (b.isConfigured()) {
            //先显示加载中布局
            showLoadingView(R.string.oasis_loading);
            //一共1次请求
            secondReqCount = 1;
            // The reply lands in getDevRadioListSuccess or getDevRadioListFailure. Both of those
            // call finishSecondReq, which closes this batch of one.
            mPresenter.getDevRadioList(shopId, devSN);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConfigBackEvent(MsgWifiConfig b) {
        // Same as the radio event, but reloads only the WiFi list.
        if (b.isConfigured()) {
            //先显示加载中布局
            showLoadingView(R.string.oasis_loading);
            //一共1次请求
            secondReqCount = 1;
            mPresenter.getDevWifiList(shopId, devSN);
        }
    }

    @Override
    public void initOperateAdapter() {
        operateDataList = new ArrayList();
        // Three operations: restart, version update and delete. Restart and update use the
        // rr_bg_fff_t_r16 and rr_bg_fff_b_r16 backgrounds, and delete uses rr_bg_fff_r16 with a
        // placeholder.
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_restart)
                .setBgRes(R.drawable.rr_bg_fff_t_r16)
                .setShowLine(true));
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_ver_update)
                .setBgRes(R.drawable.rr_bg_fff_b_r16)
                .setShowPlaceholder(true));
        operateDataList.add(new DevMntOperateBean(R.string.dev_mnt_dev_delete)
                .setBgRes(R.drawable.rr_bg_fff_r16)
                .setShowPlaceholder(true));
        operateAdapter = new OperateAdapter(mActivity, operateDataList);
        operateAdapter.setOnItemClickListener(this);
    }

    /**
     * Issues the requests for the visible tab. secondReqCount is set first, so it equals the
     * number of presenter calls below.
     */
    @Override
    public void secondReqLayoutData() {
        switch (currTabDisplay) {
            case DEV_CONFIG:
                // Example: the config tab on a supported model sends client count, WiFi list,
                // radio list, manage IP and port panel, which is 5 requests. An unsupported model
                // sends only the last two.
                secondReqCount = 2;
                if (isSupportedCgModel()) {
                    secondReqCount = 5;
                    //查询终端数
                    mPresenter.getDevClientCount(devSN);
                    //获取WiFi配置列表
                    mPresenter.getDevWifiList(shopId, devSN);
                    //获取Radio配置列表
                    mPresenter.getDevRadioList(shopId, devSN);
                }
                //获取设备管理ip
                mPresenter.getDevManageIp(shopId, devSN);
                //查询端口面板
                mPresenter.getDevPortPanel(devSN);
                break;
            case DEV_MONITOR:
                // On the monitor tab, a supported model adds client count to manage IP and trend
                // data, giving 3 requests. An unsupported model gives 2.
                secondReqCount = 2;
                if (isSupportedCgModel()) {
                    secondReqCount = 3;
                    //查询终端数
                    mPresenter.getDevClientCount(devSN);
                }
                //获取设备管理ip
                mPresenter.getDevManageIp(shopId, devSN);
                //请求趋势图数据
                mPresenter.getTrendData(devSN, getDevIfName(), trendTimeType);
                break;
            default:
                // Any other tab fetches only the manage IP, plus the client count for supported
                // models, so 1 or 2 requests.
                secondReqCount = 1;
                if (isSupportedCgModel()) {
                    secondReqCount = 2;
                    //查询终端数
                    mPresenter.getDevClientCount(devSN);
                }
                //获取设备管理ip
                mPresenter.getDevManageIp(shopId, devSN);
                break;
        }
    }

    /**
     * Wires this fragment in as the view of a CGDetailFragmentPresenter, which then calls the
     * response methods here.
     */
    @Override
    public ICGDetailFragmentPresenter initPresenter() {
        return new CGDetailFragmentPresenter(this);
    }

    /**
     * The four static helpers give read access to isFragmentStop and mActivity from outside.
     * isFragmentStopped and isStopped return the same field, and getStacksActivity and
     * getHostActivity return the same activity.
     */
    public static boolean isFragmentStopped(CGDetailFragment fragment) {
        return fragment.isFragmentStop;
    }

    public static BaseStacksFragmentActivity getStacksActivity(CGDetailFragment fragment) {
        return fragment.mActivity;
    }

    public static boolean isFragmentStoppedCheck(CGDetailFragment fragment) {
        return fragment.isFragmentStop;
    }

    public static BaseStacksFragmentActivity getHostStacksActivity(CGDetailFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Offline devices still get the manage IP and, on supported models, the client count. The
     * count is set to 1 or 2 to match.
     */
    @Override
    public void secondReqOnDevOffline() {
        secondReqCount = 1;
        if (isSupportedCgModel()) {
            secondReqCount = 2;
            //查询终端数
            mPresenter.getDevClientCount(devSN);
        }
        //获取设备管理ip
        mPresenter.getDevManageIp(shopId, devSN);
    }

    /**
     * The VLAN entry is styled with no divider line, a placeholder, and the rr_bg_fff_r16
     * background.
     */
    @Override
    public void setVlanCfgDefaultStyle() {
        vlanCfgBean.setShowLine(false)
                .setShowPlaceholder(true)
                .setBgRes(R.drawable.rr_bg_fff_r16);
    }


    /**
     * 获取Wifi列表失败
     */
    @Override
    public void getDevWifiListFailure(int code, String message) {
        // The failure is turned into a DevMntError row shown under the WiFi title. Only codes 5
        // and 6 keep the message passed in; every other code shows the generic refresh prompt.
        DevMntError errorBean = new DevMntError();
        errorBean.setCode(code);
        if (code == 5 || code == 6) {
            errorBean.setMessage(message);
        } else {
            errorBean.setMessage(getString(R.string.oasis_req_fail_d_refresh));
        }
        // wifiConfigTitle is only created for supported models in initConfigAdapter. The WiFi list
        // is only requested for those models or after a MsgWifiConfig event, so this relies on
        // that order.
        wifiConfigTitle.setShowPlaceholder(false).setBgRes(R.drawable.rr_bg_fff_t_r16);
        updateCfgData(wifiConfigTitle, errorBean);
        finishSecondReq();
    }

    /**
     * 获取Wifi列表响应
     */
    @Override
    public void getDevWifiListSuccess(List<CGWiFiBean> list) {
        // A non-empty list is wrapped in DevMntWifiCfg. An empty or missing list becomes an error
        // row with code -11 and the no-WiFi text. Either way the title is restyled and
        // finishSecondReq is called once.
        Object data;
        if (ArrayUtil.isNotEmpty(list)) {
            DevMntWifiCfg devMntWifiCfg = new DevMntWifiCfg();
            devMntWifiCfg.setCgWiFiList(list);
            data = devMntWifiCfg;
        } else {
            DevMntError errorBean = new DevMntError();
            errorBean.setCode(-11);
            errorBean.setMessage(getString(R.string.oasis_no_wifi_data));
            data = errorBean;
        }
        wifiConfigTitle.setShowPlaceholder(false).setBgRes(R.drawable.rr_bg_fff_t_r16);
        updateCfgData(wifiConfigTitle, data);
        finishSecondReq();
    }


    /**
     * 获取Radio列表失败
     */
    @Override
    public void getDevRadioListFailure(int code, String message) {
        // Mirrors getDevWifiListFailure for the radio section: codes 5 and 6 keep the message
        // passed in, and everything else gets the generic prompt.
        DevMntError errorBean = new DevMntError();
        errorBean.setCode(code);
        if (code == 5 || code == 6) {
            errorBean.setMessage(message);
        } else {
            errorBean.setMessage(getString(R.string.oasis_req_fail_d_refresh));
        }
        radioConfigTitle.setBgRes(R.drawable.rr_bg_fff_t_r16).setShowPlaceholder(false);
        updateCfgData(radioConfigTitle, errorBean);
        finishSecondReq();
    }


    /**
     * 获取Radio列表响应
     */
    @Override
    public void getDevRadioListSuccess(List<RespRadioBean> list) {
        // Lays radios out two per row as DevMntCfgRadio items. A null or empty list becomes a code
        // -11 error row instead.
        Object data;
        if (ArrayUtil.isNotEmpty(list)) {
            int count = list.size();
            ArrayList tempList = new ArrayList();
            // Steps by two. Example with 3 radios: index 0 pairs radios 0 and 1, and index 2 holds
            // radio 2 alone on the left.
            for (int index = 0; index < count; index += 2) {
                DevMntCfgRadio devMntCfgRadio = new DevMntCfgRadio();
                //左侧
                devMntCfgRadio.setLeftRadioBean(list.get(index));
                //右侧
                int startIndex = index + 1;
                if (startIndex < count) {
                    devMntCfgRadio.setRightRadioBean(list.get(startIndex));
                    int nextIndex = startIndex + 1;
                    // nextIndex < count means more rows follow, so the row gets the plain
                    // rr_bg_fff background without a placeholder. Example with 4 radios: the row
                    // (0,1) has nextIndex 2 < 4 and is plain. The row (2,3) has nextIndex 4, so it
                    // becomes the last row with rr_bg_fff_b_r16 and a placeholder.
                    devMntCfgRadio.setBgRes(nextIndex < count ?
                            R.drawable.rr_bg_fff : R.drawable.rr_bg_fff_b_r16)
                            .setShowPlaceholder(!(nextIndex < count));
                } else {
                    // A single leftover radio, which happens when the count is odd, is always the
                    // last row. It takes the same closing background and placeholder.
                    devMntCfgRadio.setBgRes(R.drawable.rr_bg_fff_b_r16)
                            .setShowPlaceholder(true);
                }
                tempList.add(devMntCfgRadio);
            }
            data = tempList;
        } else {
            DevMntError errorBean = new DevMntError();
            errorBean.setCode(-11);
            // The no-radio text is inserted into the oasis_req_fail_d_refresh_s format string, so
            // the user sees a refresh prompt naming the missing data.
            errorBean.setMessage(getString(R.string.oasis_req_fail_d_refresh_s,
                    getString(R.string.oasis_no_radio_data)));
            data = errorBean;
        }
        // The title style is set the same way on success and failure. finishSecondReq runs exactly
        // once per radio request, whatever the result.
        radioConfigTitle.setBgRes(R.drawable.rr_bg_fff_t_r16).setShowPlaceholder(false);
        updateCfgData(radioConfigTitle, data);
        finishSecondReq();
    }
}
