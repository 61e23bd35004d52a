/*
 * Runs a minimal-mode monitoring screen for one local device, giving switch, AP, cloud AP and all
 * other types their own rows and adapter. The device comes from a sticky EventBus message
 * delivered when onCreate registers; initView builds itemList and infoList, then sends
 * getBasicInfoFromDev through MinModeActivity.appCallWeb. Static helpers take the fragment as an
 * argument to fill infoList, swap rows in itemList and send follow-up requests, each pairing a
 * JSON request with a callback holding the same request id. Three tabs rebuild itemList around the
 * device and run-info rows, and isRefreshing with pendingRequests decides when loading ends.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.domain.TitleImageBean;
import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.MinModeCallback;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.ConfigRestoreFragment;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.VersionUpgradeFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeDeviceMonitorFragmentView;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.impl.MinModeActivity;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorAp;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorBase;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorGateway;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorSwitch;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeLocalDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceBaseInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.RadioBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.LocalInterFaceManageBean;
import com.h3c.oasis.other.domain.response.shop_manage.TopoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.presenter.min_mode.IMinModeDeviceMonitorFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fenbevel.minmode.ApCountCallback;
import fenbevel.minmode.ApLedGetCallback;
import fenbevel.minmode.FlowInfoCallback;
import fenbevel.minmode.LocalDeviceBasicInfoCallback;
import fenbevel.minmode.LocalDeviceRunInfoCallback;
import fenbevel.minmode.LogHelper;
import fenbevel.minmode.MinModeDeviceEventListener;
import fenbevel.minmode.MinModeOnlineTimeCallback;
import fenbevel.minmode.PortInfoCallback;
import fenbevel.minmode.RebootApCallback;
import fenbevel.minmode.RebootDeviceCallback;
import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.minmode.SetApLedCallback;
import fenbevel.minmode.StaListCallback;
import fenbevel.minmode.TimestampUtil;
import fenbevel.minmode2.MinModeDeviceMonitorPresenter;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.devicemonitor2.ReqUrlBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极简版 本地设备监控
 */
public class MinModeLocalDeviceMonitorFragment extends BaseMinModeFragment
        implements IMinModeDeviceMonitorFragmentView, View.OnClickListener, OnRefreshListener,
        OnOtherClickListener<Object>, OnItemClickListener<Object> {
    /**
     * Pull-to-refresh container; initView turns load-more off and routes pulls to onRefresh, and
     * finishRefresh stops its animation only while isRefreshing is true.
     */
    public SmartRefreshLayout refreshLayout;

    /**
     * True from onRefresh until finishRefresh; while it is set, tab clicks are ignored and the
     * loading view is not shown, so only the pull animation signals progress.
     */
    public boolean isRefreshing;

    /**
     * Rows of the recycler view, of mixed types: index 0 is deviceBean, and tab rebuilds put
     * runInfo, when there is one, at 1; the adapter gets this same list, so every change here must
     * be followed by a matching notify call.
     */
    public ArrayList itemList;
    /**
     * Concrete adapter chosen by deviceType in initView; it renders infoList inside the device row
     * at position 0, which is why info changes notify item 0.
     */
    public AdapterMinModeDeviceMonitorBase adapter;

    /**
     * Set from the sticky message and later replaced by getDeviceLatestInfoSuccess; its addresses,
     * user name and password go into every request built by buildRequestJson and
     * buildRequestString.
     */
    public DeviceBean deviceBean;
    /**
     * Custom type taken from deviceBean; "switch", "ap" and "cloudap" get dedicated branches
     * everywhere, and any other value falls into the gateway-style default branch.
     */
    public String deviceType;
    /**
     * 是否为网关
     */
    public boolean isGateway;
    /**
     * Run-info row placed after the device row; initView creates it for switch, cloudap and
     * default types, so for "ap" it stays null.
     */
    public DeviceRunInfoBean runInfo;

    public double cpuUsage;
    public double memUsage;

    /**
     * Trend rows of the second tab; tab switches and time-range changes replace all three with new
     * objects, so any older reference no longer points into itemList.
     */
    public TrendSpeedBean speedTrend;
    public TrendCountBean cpuTrend;
    public TrendCountBean memTrend;

    public TextView tabView1;
    public TextView tabView2;
    public TextView tabView3;
    /**
     * Shown for every type except "ap", which uses apRestartView and apFlashView inside ap_layout
     * instead.
     */
    public TextView devRestartView;
    public LinearLayout apRestartView;
    public LinearLayout apFlashView;
    /**
     * View id of the current tab, starting at text_view_1; clicking the tab that is already
     * selected does nothing.
     */
    public int selectedTabId;
    /**
     * Underline indicator one tabWidth wide, moved by translationX to 0, tabWidth or twice
     * tabWidth; initView sets it to GONE.
     */
    public View selectedStatusView;

    /**
     * Width of one tab: screen width divided by 3 and rounded, e.g. 1080 px gives 360.
     */
    public int tabWidth;

    /**
     * String resource id of the chosen time range, starting at today; kept in step with the
     * adapter through setTimeType.
     */
    public int selectedTimeType;
    /**
     * Created on the first click of the trend time view and reused afterwards.
     */
    public TimeTypePopup timeTypePopup;

    /**
     * Both popups are created lazily by initRestartPopup and initInterfacePopup on first use.
     */
    public PopupWindow restartPopup;
    public PopupWindow interfacePopup;
    /**
     * Last interface picked from the wheel; onInterfaceSelected compares by identity, so picking
     * the same object again changes nothing.
     */
    public DeviceInterfaceBean.DeviceInterface selectedInterface;
    public WheelView interfaceWheel;

    /**
     * Label/value rows keyed by string resource id and attached to deviceBean with
     * setMinModeInfoList; updateDeviceInfo, loadDetailInfo and the count and backup results fill
     * their values by matching that id.
     */
    public ArrayList infoList;
    /**
     * Created only for switches; onOtherClickListener treats null or empty the same way through
     * ArrayUtil.isEmpty.
     */
    public ArrayList extraList;
    public View apBottomView;

    /**
     * Results still expected before the refresh ends: loadDetailInfo sets 4 for switches and 3
     * otherwise, tab three sets 1, and getDeviceLastBackupSuccess counts it down.
     */
    public int pendingRequests;

    /**
     * Starts at -1; when it is 1, a switch refuses the interface management tile with a toast.
     */
    public int switchVersionState = -1;
    /**
     * Starts at -1; when it is 1, AP types show only the restart and flash tiles on tab three.
     */
    public int apFlag = -1;

    /**
     * No-argument Handler bound to the Looper of the thread building the fragment; any message,
     * whatever its what or arg values, sends a type 1 CPU, memory and flow request.
     */
    public Handler flowInfoHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            requestCpuMemUsageFlowInfo(MinModeLocalDeviceMonitorFragment.this, 1);
        }
    };

    /**
     * Copies serial number, MAC, power-on time, version and, for switches, online duration from
     * deviceBean into the matching infoList rows, rebinds the device row, then runs loadDetailInfo
     * for the per-type follow-up requests.
     */
    public static void refreshDeviceInfo(MinModeLocalDeviceMonitorFragment fragment) {
        // Only rows whose resource id appears in the chosen branch are written; other rows such as
        // the management IP keep their value and are filled by loadDetailInfo.
        switch (fragment.deviceType) {
            case "switch": {
                DeviceInfoBean deviceInfo = fragment.deviceBean;
                for (Object obj : fragment.infoList) {
                    IntStrBean info = (IntStrBean) obj;
                    if (info.getIntValue() == R.string.oasis_sn_colon) {
                        // A null bean or an empty value writes the default_count_2 string, e.g. a
                        // device with an empty serial number shows that placeholder instead of a
                        // blank.
                        info.setStrValue(deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDevSn())
                                ? deviceInfo.getDevSn() : fragment.getString(R.string.default_count_2));
                    } else if (info.getIntValue() == R.string.oasis_mac_colon) {
                        info.setStrValue(deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getMacAddr())
                                ? deviceInfo.getMacAddr() : fragment.getString(R.string.default_count_2));
                    } else if (info.getIntValue() == R.string.oasis_run_time_colon) {
                        info.setStrValue(deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getPowerOnTimeStr())
                                ? deviceInfo.getPowerOnTimeStr() : fragment.getString(R.string.default_count_2));
                    } else if (info.getIntValue() == R.string.oasis_dev_version_colon) {
                        info.setStrValue(deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getSoftVer())
                                ? deviceInfo.getSoftVer() : fragment.getString(R.string.default_count_2));
                    } else if (info.getIntValue() == R.string.oasis_run_online_time_colon) {
                        info.setStrValue(deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getOnlineDurationStr())
                                ? deviceInfo.getOnlineDurationStr() : fragment.getString(R.string.default_count_2));
                    }
                }
                break;
            }
            case "ap":
            case "cloudap": {
                DeviceInfoBean deviceInfo = fragment.deviceBean;
                for (Object obj : fragment.infoList) {
                    IntStrBean info = (IntStrBean) obj;
                    if (info.getIntValue() == R.string.oasis_sn_colon) {
                        info.setStrValue(deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDevSn())
                                ? deviceInfo.getDevSn() : fragment.getString(R.string.default_count_2));
                    } else if (info.getIntValue() == R.string.oasis_mac_colon) {
                        info.setStrValue(deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getMacAddr())
                                ? deviceInfo.getMacAddr() : fragment.getString(R.string.default_count_2));
                    } else if (info.getIntValue() == R.string.oasis_run_time_colon) {
                        info.setStrValue(deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getPowerOnTimeStr())
                                ? deviceInfo.getPowerOnTimeStr() : fragment.getString(R.string.default_count_2));
                    } else if (info.getIntValue() == R.string.oasis_dev_version_colon) {
                        info.setStrValue(deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getSoftVer())
                                ? deviceInfo.getSoftVer() : fragment.getString(R.string.default_count_2));
                    }
                }
                break;
            }
            default: {
                DeviceInfoBean deviceInfo = fragment.deviceBean;
                for (Object obj : fragment.infoList) {
                    IntStrBean info = (IntStrBean) obj;
                    if (info.getIntValue() == R.string.oasis_sn_colon) {
                        info.setStrValue(deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDevSn())
                                ? deviceInfo.getDevSn() : fragment.getString(R.string.default_count_2));
                    } else if (info.getIntValue() == R.string.oasis_mac_colon) {
                        info.setStrValue(deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getMacAddr())
                                ? deviceInfo.getMacAddr() : fragment.getString(R.string.default_count_2));
                    } else if (info.getIntValue() == R.string.oasis_run_time_colon) {
                        info.setStrValue(deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getPowerOnTimeStr())
                                ? deviceInfo.getPowerOnTimeStr() : fragment.getString(R.string.default_count_2));
                    } else if (info.getIntValue() == R.string.oasis_dev_version_colon) {
                        info.setStrValue(deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getSoftVer())
                                ? deviceInfo.getSoftVer() : fragment.getString(R.string.default_count_2));
                    }
                }
                break;
            }
        }
        // Removing and reinserting the same bean at its own index makes the adapter rebind it; the
        // bean must already be in itemList, since indexOf would return -1 and add(-1, …) would
        // throw.
        DeviceBean device = fragment.deviceBean;
        // Locks on the fragment, the same monitor that replaceRunInfo, onInterfaceSelected and
        // getDeviceLatestInfoSuccess use for their replace steps.
        synchronized (fragment) {
            int index = fragment.itemList.indexOf(device);
            fragment.itemList.remove(device);
            fragment.itemList.add(index, device);
            fragment.adapter.notifyItemChanged(index);
        }
        fragment.loadDetailInfo();
    }

    /**
     * Sends getRunInfoFromDev; the request id is the class's simple name plus an underscore run
     * through TimestampUtil.appendTimestamp, and the same id goes to the callback.
     */
    public static void requestRunInfo(MinModeLocalDeviceMonitorFragment fragment) {
        String appRequestId = TimestampUtil.appendTimestamp(
                new StringBuilder().append(fragment.getClass().getSimpleName()).append("_"));
        fragment.mActivity.appCallWeb(fragment.buildRequestString("getRunInfoFromDev", appRequestId),
                new LocalDeviceRunInfoCallback(fragment, appRequestId));
    }

    /**
     * Same request shape as requestRunInfo, with getStaList and a StaListCallback.
     */
    public static void requestStaList(MinModeLocalDeviceMonitorFragment fragment) {
        String appRequestId = TimestampUtil.appendTimestamp(
                new StringBuilder().append(fragment.getClass().getSimpleName()).append("_"));
        fragment.mActivity.appCallWeb(fragment.buildRequestString("getStaList", appRequestId),
                new StaListCallback(fragment, appRequestId));
    }

    /**
     * Sends getAPNum; clientCount is not put into the request and only travels to ApCountCallback.
     */
    public static void requestApNum(MinModeLocalDeviceMonitorFragment fragment, int clientCount) {
        String appRequestId = TimestampUtil.appendTimestamp(
                new StringBuilder().append(fragment.getClass().getSimpleName()).append("_"));
        fragment.mActivity.appCallWeb(fragment.buildRequestString("getAPNum", appRequestId),
                new ApCountCallback(fragment, appRequestId, clientCount));
    }

    /**
     * Sends getCpuMemUsageFlowInfo; type only travels to FlowInfoCallback, and flowInfoHandler
     * always passes 1.
     */
    public static void requestCpuMemUsageFlowInfo(MinModeLocalDeviceMonitorFragment fragment, int type) {
        String appRequestId = TimestampUtil.appendTimestamp(
                new StringBuilder().append(fragment.getClass().getSimpleName()).append("_"));
        fragment.mActivity.appCallWeb(
                fragment.buildRequestString("getCpuMemUsageFlowInfo", appRequestId),
                new FlowInfoCallback(fragment, appRequestId, type));
    }

    /**
     * Puts newRunInfo where oldRunInfo sat and notifies that position; only itemList changes, the
     * runInfo field is left as it is, and oldRunInfo must be in the list.
     */
    public static void replaceRunInfo(MinModeLocalDeviceMonitorFragment fragment, DeviceRunInfoBean oldRunInfo,
                                      DeviceRunInfoBean newRunInfo) {
        synchronized (fragment) {
            int index = fragment.itemList.indexOf(oldRunInfo);
            fragment.itemList.remove(oldRunInfo);
            fragment.itemList.add(index, newRunInfo);
            fragment.adapter.notifyItemChanged(index);
        }
    }

    /**
     * Shows the loading view, then sends setAPLed; for "ap" the AP's own address and ledStatus go
     * in reqParams while requireParams carries the AC address, and other types send no reqParams.
     */
    public static void setApLed(MinModeLocalDeviceMonitorFragment fragment, String ledStatus) {
        fragment.showLoadingView();
        String appRequestId = TimestampUtil.appendTimestamp(
                new StringBuilder().append(fragment.getClass().getSimpleName()).append("_"));
        JSONObject jsonObject = fragment.buildRequestJson("setAPLed", appRequestId);
        if ("ap".equals(fragment.deviceType)) {
            try {
                JSONObject reqParams = new JSONObject();
                reqParams.put("apIp", fragment.deviceBean.getDevIp());
                reqParams.put("setLed", ledStatus);
                jsonObject.put("reqParams", reqParams);
            } catch (JSONException e) {
                // A JSONException is only printed; the request is still sent without reqParams.
                e.printStackTrace();
            }
        }
        fragment.mActivity.appCallWeb(jsonObject.toString(),
                new SetApLedCallback(fragment, appRequestId));
    }

    // Static accessors for the callbacks and works in fenbevel.minmode, which reach the
    // fragment's state through these.
    public static boolean isViewDestroyed(MinModeLocalDeviceMonitorFragment fragment) {
        return fragment.isDestroyView;
    }

    public static MinModeActivity getHostActivity(MinModeLocalDeviceMonitorFragment fragment) {
        return fragment.mActivity;
    }

    public static DeviceBean getDeviceBean(MinModeLocalDeviceMonitorFragment fragment) {
        return fragment.deviceBean;
    }

    public static String getDeviceType(MinModeLocalDeviceMonitorFragment fragment) {
        return fragment.deviceType;
    }

    public static DeviceRunInfoBean getRunInfo(MinModeLocalDeviceMonitorFragment fragment) {
        return fragment.runInfo;
    }

    public static double getCpuUsage(MinModeLocalDeviceMonitorFragment fragment) {
        return fragment.cpuUsage;
    }

    public static double getMemUsage(MinModeLocalDeviceMonitorFragment fragment) {
        return fragment.memUsage;
    }

    public static ArrayList getInfoList(MinModeLocalDeviceMonitorFragment fragment) {
        return fragment.infoList;
    }

    public static View getApBottomView(MinModeLocalDeviceMonitorFragment fragment) {
        return fragment.apBottomView;
    }

    public static AdapterMinModeDeviceMonitorBase getAdapter(MinModeLocalDeviceMonitorFragment fragment) {
        return fragment.adapter;
    }

    public static void setRunInfo(MinModeLocalDeviceMonitorFragment fragment, DeviceRunInfoBean value) {
        fragment.runInfo = value;
    }

    public static void setCpuUsage(MinModeLocalDeviceMonitorFragment fragment, double value) {
        fragment.cpuUsage = value;
    }

    public static void setMemUsage(MinModeLocalDeviceMonitorFragment fragment, double value) {
        fragment.memUsage = value;
    }

    /**
     * Online time of an AP has arrived and its rows are filled: the refresh ends here, as it does
     * when the online-time request fails.
     */
    public static void refreshAfterOnlineTime(MinModeLocalDeviceMonitorFragment fragment) {
        fragment.finishRefresh(true);
    }

    /**
     * The port information reply of a switch, successful or not, ends the refresh.
     */
    public static void finishPortInfoRequest(MinModeLocalDeviceMonitorFragment fragment) {
        fragment.finishRefresh(true);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_device_monitor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here delivers the sticky MinModeLocalDeviceMonitorMessage straight away,
        // which fills deviceBean and deviceType before initView reads them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Drops any message of this type still held, so a later instance cannot receive this
        // device.
        EventBus.getDefault().removeStickyEvent(MinModeLocalDeviceMonitorMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a type from the message no layout can be chosen, so the fragment closes itself.
        if (TextUtils.isEmpty(deviceType)) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        String deviceCustomTypeName = "";
        // Looks the type up in DeviceCustomType; with several matches the last one wins, and with
        // none the raw type string becomes the title.
        for (int i = 0; i < DeviceCustomType.values().length; i++) {
            if (deviceType.equals(DeviceCustomType.values()[i].getCustomType())) {
                deviceCustomTypeName = DeviceCustomType.values()[i].getCustomTypeStr();
            }
        }
        if (TextUtils.isEmpty(deviceCustomTypeName)) {
            deviceCustomTypeName = deviceType;
        }
        deviceCustomTypeName = deviceCustomTypeName.equals("unknow")?"unknow":deviceCustomTypeName;
        initTitleView(deviceCustomTypeName);

        initLoadingView();

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The list returned by RecyclerViewUtil.setupRecyclerView becomes itemList, and the
        // adapters built below receive that same list.
        itemList = RecyclerViewUtil.setupRecyclerView(recyclerView, null, new LinearLayoutManager((mActivity)));

        switch (deviceType) {
            case "switch":
                extraList = new ArrayList<IntStrBean>();

                infoList = new ArrayList<IntStrBean>();
                infoList.add(new IntStrBean(R.string.oasis_sn_colon));
                infoList.add(new IntStrBean(R.string.oasis_mac_colon));
                infoList.add(new IntStrBean(R.string.manage_ip_colon));
                infoList.add(new IntStrBean(R.string.oasis_run_time_colon));
                infoList.add(new IntStrBean(R.string.oasis_dev_version_colon));
                deviceBean.setMinModeInfoList(infoList);
                itemList.add(deviceBean);

                runInfo = new DeviceRunInfoBean();
                itemList.add(runInfo);

                // Built before the VLAN and interface rows are added; they go into the same list
                // object, so the adapter still sees them.
                adapter = new AdapterMinModeDeviceMonitorSwitch(mActivity, itemList);

                itemList.add(new BoolIntBean(true, R.string.vlan_manage_title));
                itemList.add(new IntStrBean(R.string.oasis_interface_config));
                ((AdapterMinModeDeviceMonitorSwitch) adapter)
                        .setOnOtherEventListener(new MinModeDeviceEventListener(this));
                break;

            case "ap":
            case "cloudap":
                infoList = new ArrayList<IntStrBean>();
                // "ap" gets the AC name and online-time rows before serial and IP, while "cloudap"
                // adds MAC, power-on time and version after them.
                if ("ap".equals(deviceType)) {
                    infoList.add(new IntStrBean(R.string.oasis_ac_name));
                    infoList.add(new IntStrBean(R.string.oasis_run_online_time_colon));
                }
                infoList.add(new IntStrBean(R.string.oasis_sn_colon));
                infoList.add(new IntStrBean(R.string.oasis_ip_colon));
                if ("cloudap".equals(deviceType)) {
                    infoList.add(new IntStrBean(R.string.oasis_mac_colon));
                    infoList.add(new IntStrBean(R.string.oasis_run_time_colon));
                    infoList.add(new IntStrBean(R.string.oasis_dev_version_colon));
                }
                deviceBean.setMinModeInfoList(infoList);
                itemList.add(deviceBean);

                if ("cloudap".equals(deviceType)) {
                    runInfo = new DeviceRunInfoBean();
                    itemList.add(runInfo);
                }

                itemList.add(new BoolIntBean(true, R.string.shop_manager_operation_radio_config));

                adapter = new AdapterMinModeDeviceMonitorAp(mActivity, itemList);
                // AP adapters hide the client count that the gateway rows show through
                // oasis_client_count_colon.
                adapter.setShowClientCount(false);
                break;

            default:
                infoList = new ArrayList<IntStrBean>();
                infoList.add(new IntStrBean(R.string.oasis_sn_colon));
                infoList.add(new IntStrBean(R.string.oasis_mac_colon));
                infoList.add(new IntStrBean(R.string.manage_ip_colon));
                infoList.add(new IntStrBean(R.string.oasis_run_time_colon));
                infoList.add(new IntStrBean(R.string.oasis_dev_version_colon));
                infoList.add(new IntStrBean(R.string.oasis_ap_online_total_colon));
                infoList.add(new IntStrBean(R.string.oasis_client_count_colon));
                deviceBean.setMinModeInfoList(infoList);
                itemList.add(deviceBean);

                runInfo = new DeviceRunInfoBean();
                itemList.add(runInfo);

                // Gateway-style devices get their configuration rows before the adapter is
                // created.
                addConfigItems();

                adapter = new AdapterMinModeDeviceMonitorGateway(mActivity, itemList);
                break;
        }

        // Numbers the rows, starts the trend range at today, then attaches the adapter and routes
        // its other-clicks and item clicks back to this fragment.
        adapter.enableSerialNumber();
        selectedTimeType = R.string.oasis_app_today;
        adapter.setTimeType(selectedTimeType);
        recyclerView.setAdapter(adapter);
        adapter.setOtherClickListener((OnOtherClickListener<Object>) this);
        adapter.setOnItemClickListener((OnItemClickListener<Object>) this);

        // The radio group stays hidden; the three text views act as tabs instead.
        findViewById(R.id.radio_group).setVisibility(View.GONE);
        tabView1 = (TextView) findViewById(R.id.text_view_1);
        tabView1.setOnClickListener(this);
        tabView2 = (TextView) findViewById(R.id.text_view_2);
        tabView2.setOnClickListener(this);
        tabView3 = (TextView) findViewById(R.id.text_view_3);
        tabView3.setOnClickListener(this);
        devRestartView = (TextView) findViewById(R.id.dev_restart);
        apRestartView = (LinearLayout) findViewById(R.id.ap_restart);
        apFlashView = (LinearLayout) findViewById(R.id.ap_flash);
        apBottomView = findViewById(R.id.ap_bottom_view);

        // "ap" swaps the single device restart button for the AP restart and flash buttons; every
        // other type uses devRestartView.
        if (deviceType.equals("ap")) {
            findViewById(R.id.ap_layout).setVisibility(View.VISIBLE);
            devRestartView.setVisibility(View.GONE);
            apRestartView.setOnClickListener(this);
            apFlashView.setOnClickListener(this);
        } else {
            findViewById(R.id.ap_layout).setVisibility(View.GONE);
            devRestartView.setVisibility(View.VISIBLE);
            devRestartView.setOnClickListener(this);
        }
        selectedTabId = R.id.text_view_1;
        tabWidth = Math.round(DisplayUtil.getScreenWidthPixel(mActivity) / 3f);

        selectedStatusView = findViewById(R.id.selected_status_view);
        selectedStatusView.setVisibility(View.GONE);
        // Sizes the indicator to one tab so translationX multiples of tabWidth line it up under
        // each tab.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) selectedStatusView.getLayoutParams();
        params.width = tabWidth;
        selectedStatusView.setLayoutParams(params);

        if (!isRefreshing) {
            showLoadingView();
        }
        // A null device only shows a failure toast; otherwise infoList is reattached and
        // getBasicInfoFromDev starts the loading chain.
        if (deviceBean == null) {
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.device_monitor_toast_get_device_info_failure);
        } else {
            deviceBean.setMinModeInfoList(infoList);
            String appRequestId = TimestampUtil.appendTimestamp(
                    new StringBuilder().append(getClass().getSimpleName()).append("_"));
            mActivity.appCallWeb(buildRequestString("getBasicInfoFromDev", appRequestId),
                    new LocalDeviceBasicInfoCallback(this, appRequestId));
        }

    }

    @Override
    public void onClick(View view) {
        // Returns early when ViewUtil.isClickIllegal reports the click should be ignored, so a
        // rapid double tap sends nothing twice.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.back) {
            // The base class handles back first; the fragment closes only when it returns false.
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (viewId == R.id.text_view_1 || viewId == R.id.text_view_2 || viewId == R.id.text_view_3) {
            // Switching tabs during a pull refresh is refused, so the list is not rebuilt under a
            // refresh that is still in progress.
            if (selectedTabId == viewId || isRefreshing) {
                return;
            }
            selectedTabId = viewId;
            // The old size is kept before clearing so notifyRangeChanged can split the change into
            // updates plus inserts or removals.
            int oldSize = itemList.size();
            itemList.clear();
            // Every tab starts with the device row and, when there is one, the run-info row,
            // keeping the device at position 0.
            itemList.add(deviceBean);
            if (runInfo != null) {
                itemList.add(runInfo);
            }
            if (selectedTabId == R.id.text_view_1) {
                selectedStatusView.setTranslationX(0);
                tabView1.setTypeface(Typeface.DEFAULT_BOLD);
                tabView2.setTypeface(Typeface.DEFAULT);
                tabView3.setTypeface(Typeface.DEFAULT);

                switch (deviceType) {
                    case "switch":
                        itemList.add(new BoolIntBean(true, R.string.vlan_manage_title));
                        itemList.add(new IntStrBean(R.string.oasis_interface_config));
                        break;
                    case "ap":
                    case "cloudap":
                        break;
                    default:
                        addConfigItems();
                        break;
                }
            } else if (selectedTabId == R.id.text_view_2) {
                selectedStatusView.setTranslationX(tabWidth);
                tabView1.setTypeface(Typeface.DEFAULT);
                tabView2.setTypeface(Typeface.DEFAULT_BOLD);
                tabView3.setTypeface(Typeface.DEFAULT);

                // Tab two always starts from new, empty trend rows for speed, CPU and memory.
                speedTrend = new TrendSpeedBean();
                itemList.add(speedTrend);
                cpuTrend = new TrendCountBean();
                cpuTrend.setTitleStr(R.string.device_monitor_cpu_monitor);
                itemList.add(cpuTrend);
                memTrend = new TrendCountBean();
                memTrend.setTitleStr(R.string.device_monitor_memory_monitor);
                itemList.add(memTrend);
            } else if (selectedTabId == R.id.text_view_3) {
                // Tab three lists operation tiles; onItemClickListener tells them apart by their
                // image resource.
                selectedStatusView.setTranslationX(tabWidth * 2);
                tabView1.setTypeface(Typeface.DEFAULT);
                tabView2.setTypeface(Typeface.DEFAULT);
                tabView3.setTypeface(Typeface.DEFAULT_BOLD);
                switch (deviceType) {
                    case "switch":
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_restart_device),
                                R.mipmap.operation_restart, true));
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_config_backup),
                                R.mipmap.operation_config_backup, false));
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_config_restore),
                                R.mipmap.operation_config_restore, false));
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_version_update),
                                R.mipmap.operation_version_upgrade, false));
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_file_manager),
                                R.mipmap.operation_file_manage, false));

                        itemList.add(new TitleImageBean(getString(R.string.interface_manage_title),
                                R.mipmap.interface_manage, true));
                        break;

                    case "ap":
                    case "cloudap":
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_restart_device),
                                R.mipmap.operation_restart, true));
                        // For "ap" and "cloudap", apFlag 1 leaves out the backup, restore, upgrade
                        // and file tiles.
                        if (apFlag != 1) {
                            itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_config_backup),
                                    R.mipmap.operation_config_backup, false));
                            itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_config_restore),
                                    R.mipmap.operation_config_restore, false));
                            itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_version_update),
                                    R.mipmap.operation_version_upgrade, false));
                            itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_file_manager),
                                    R.mipmap.operation_file_manage, false));
                        }
                        itemList.add(new TitleImageBean(getString(R.string.ap_flash),
                                R.mipmap.ap_flash, true));
                        break;

                    default:
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_restart_device),
                                R.mipmap.operation_restart, true));
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_config_backup),
                                R.mipmap.operation_config_backup, false));
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_config_restore),
                                R.mipmap.operation_config_restore, false));
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_version_update),
                                R.mipmap.operation_version_upgrade, false));
                        itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_file_manager),
                                R.mipmap.operation_file_manage, false));
                        itemList.add(new TitleImageBean(getString(R.string.interface_manage_title),
                                R.mipmap.interface_manage, true));
                        break;
                }
            }

            // E.g. from four rows on tab one to five on tab two: items 0 to 3 change and one row
            // is inserted at 4.
            notifyRangeChanged(oldSize, itemList.size());

            if (!isRefreshing) {
                showLoadingView();
            }
            // Each tab switch also refetches basic information from the device.
            if (deviceBean == null) {
                hideLoadingView();
                ToastUtil.showToastBottom(R.string.device_monitor_toast_get_device_info_failure);
            } else {
                deviceBean.setMinModeInfoList(infoList);
                String appRequestId = TimestampUtil.appendTimestamp(
                        new StringBuilder().append(getClass().getSimpleName()).append("_"));
                mActivity.appCallWeb(buildRequestString("getBasicInfoFromDev", appRequestId),
                        new LocalDeviceBasicInfoCallback(this, appRequestId));
            }
        } else if (viewId == R.id.dev_restart || viewId == R.id.ap_restart) {
            // AP restart needs an upAc value; without it a toast says the function is unavailable
            // and no dialog opens.
            if (viewId == R.id.ap_restart && TextUtils.isEmpty(deviceBean.getUpAc())) {
                ToastUtil.showToastBottom(getString(R.string.function_temporarily_unavailable));
            } else {
                // The reboot request is only sent after the user confirms the notice dialog.
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.oasis_restart_dev), true, this::rebootDevice);
            }
        } else if (viewId == R.id.ap_flash) {
            // An apType of "1" is refused first, then a missing upAc; only then is the LED state
            // read with getAPLed.
            if (!TextUtils.isEmpty(deviceBean.getApType()) && deviceBean.getApType().equals("1")) {
                ToastUtil.showToastBottom(getString(R.string.oasis_the_type_device_not_support));
            } else if (TextUtils.isEmpty(deviceBean.getUpAc())) {
                ToastUtil.showToastBottom(getString(R.string.function_temporarily_unavailable));
            } else {
                showLoadingView();
                String appRequestId = TimestampUtil.appendTimestamp(
                        new StringBuilder().append(getClass().getSimpleName()).append("_"));
                // As in setApLed, requireParams carries the AC address for "ap" and reqParams
                // names the AP by its own IP.
                JSONObject jsonObject = buildRequestJson("getAPLed", appRequestId);
                if ("ap".equals(deviceType)) {
                    try {
                        JSONObject reqParams = new JSONObject();
                        reqParams.put("apIp", deviceBean.getDevIp());
                        jsonObject.put("reqParams", reqParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mActivity.appCallWeb(jsonObject.toString(), new ApLedGetCallback(this, appRequestId));
            }
        }
    }

    @Override
    public boolean onBackPressedEvent() {
        return super.onBackPressedEvent();
    }

    @Override
    public IMinModeDeviceMonitorFragmentPresenter initPresenter() {
        return new MinModeDeviceMonitorPresenter(this);
    }

    /**
     * Asks for confirmation with the port name, then sends rebootInterfaces with the port's
     * IfIndex, PVID and LinkType in reqParams.
     */
    public final void restartInterface(LocalInterFaceManageBean bean) {
        String message = String.format(getString(R.string.oasis_restart_port), bean.getName());
        ViewUtil.showNoticeDialog(mActivity, message, true, view -> {
            try {
                // This id is built from the current time in milliseconds rather than
                // TimestampUtil.
                String appRequestId = getClass().getSimpleName() + "_" + System.currentTimeMillis();
                JSONObject jsonObject = buildRequestJson("rebootInterfaces", appRequestId);
                JSONObject params = new JSONObject();
                params.put("IfIndex", bean.getIfIndex());
                params.put("PVID", bean.getPVID());
                params.put("LinkType", bean.getLinkType());
                jsonObject.put("reqParams", params);
                String h5Params = jsonObject.toString();
                mActivity.appCallWeb(h5Params, new RebootInterfacesCallback(this, appRequestId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Handles the rebootInterfaces reply; it holds the fragment and does nothing once the
     * fragment's view is gone.
     */
    public static final class RebootInterfacesCallback extends MinModeCallback {
        private final MinModeLocalDeviceMonitorFragment fragment;

        public RebootInterfacesCallback(MinModeLocalDeviceMonitorFragment fragment, String appRequestId) {
            super(appRequestId);
            this.fragment = fragment;
        }

        @Override
        public final void onFailure(int code, String message) {
            if (fragment.isDestroyView) {
                return;
            }
            LogHelper.log("rebootInterfaces B : ", message, fragment.mActivity.getTAG());
            fragment.hideLoadingView();
            ToastUtil.showToastBottom(message);
        }

        @Override
        public final void onSuccess(Object result) {
            // The reply is a JSON string whose code field is 0 on success; any other code shows
            // the reply's message field.
            String message = (String) result;
            if (fragment.isDestroyView) {
                return;
            }
            LogHelper.log("rebootInterfaces B : ", message, fragment.mActivity.getTAG());
            try {
                JSONObject jsonObject = new JSONObject(message);
                int code = jsonObject.getInt("code");
                fragment.hideLoadingView();
                if (code == 0) {
                    ToastUtil.showToastBottom(fragment.getString(R.string.oasis_operate_success));
                } else {
                    ToastUtil.showToastBottom(jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for a backup reason; the check trims the input, rejects an empty text or one over 20
     * characters with a toast and false, and otherwise shows the backup loading view and returns
     * true.
     */
    public final void backupConfig(DeviceBean deviceBean) {
        ViewUtil.showEditDialog(mActivity, getString(R.string.config_backup),
                getString(R.string.hint_config_backup_reason_rule),
                value -> {
                    String text = value.trim();
                    if (TextUtils.isEmpty(text)) {
                        ToastUtil.showToastBottom(R.string.device_monitor_toast_input_config_backup_reason);
                        return false;
                    }
                    // E.g. "  new uplink  " trims to 10 characters and passes, while a
                    // 21-character reason is refused.
                    if (text.length() > 20) {
                        ToastUtil.showToastBottom(R.string.device_monitor_toast_config_backup_reason_length_error);
                        return false;
                    }

                    showLoadingView(R.string.config_backup);
                    return true;
                }).setInputMaxLength(20);
    }

    /**
     * Appends the gateway configuration rows; wireless config is first and built with true, WAN
     * appears only for gateways, and DNS is left out for "router" and the merrouter type.
     */
    public final void addConfigItems() {
        itemList.add(new BoolIntBean(true, R.string.shop_manager_operation_wireless_config));
        itemList.add(new BoolIntBean(R.string.vlan_manage_title));
        itemList.add(new BoolIntBean(R.string.oasis_interface_config));
        if (isGateway) {
            itemList.add(new BoolIntBean(R.string.shop_manager_operation_wan_config));
        }
        if (!"router".equals(deviceType) &&
                !getString(R.string.device_custom_type_merrouter).equals(deviceType)) {
            itemList.add(new BoolIntBean(R.string.oasis_dns_config));
        }
    }

    /**
     * Tells the adapter how the list changed after a rebuild: shared positions are updated and the
     * difference is inserted or removed at the end, e.g. 7 rows down to 5 updates 0 to 4 and
     * removes 2 rows at index 5.
     */
    public final void notifyRangeChanged(int oldSize, int newSize) {
        if (oldSize == newSize) {
            adapter.notifyItemRangeChanged(0, newSize);
        } else if (oldSize < newSize) {
            adapter.notifyItemRangeChanged(0, oldSize);
            adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
        } else {
            adapter.notifyItemRangeChanged(0, newSize);
            adapter.notifyItemRangeRemoved(newSize, oldSize - newSize);
        }
    }

    @Override
    public void onOtherClickListener(int viewId, int position, Object event) {
        // Opens the time-range popup under the clicked view, x60 pixels lower, creating it on
        // first use.
        if (viewId == R.id.trend_time_type_view) {
            View anchor = (View) event;
            if (timeTypePopup == null) {
                initTimeTypePopup();
            }
            int marginTop = getResources().getDimensionPixelSize(R.dimen.x60);
            timeTypePopup.showPopupWindow(anchor, marginTop, 0);
        } else if (viewId == R.id.interface_name_view) {
            if (interfacePopup == null) {
                initInterfacePopup();
            }
            if (ArrayUtil.isEmpty(extraList)) {
                showLoadingView(R.string.oasis_loading);
            }
        }
    }

    @Override
    public void onItemClickListener(int position, Object event) {
        // Tiles are routed by their image resource, configuration rows by their string id, and
        // interface rows go to restartInterface.
        if (event instanceof TitleImageBean) {
            TitleImageBean item = (TitleImageBean) event;
            if (item.getImage() == R.mipmap.operation_restart) {
                if (restartPopup == null) {
                    initRestartPopup();
                }
                // The restart popup has three restart choices plus cancel and is anchored to the
                // bottom of root_view.
                restartPopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
            } else if (item.getImage() == R.mipmap.operation_timing_restart) {
                DeviceInfoBean deviceInfo = (deviceBean);
                // Visitors get a register prompt instead of the web page.
                if (UserManager.isVisitor()) {
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                } else {
                    NextOasisWebMessage message = new NextOasisWebMessage();
                    // The timed-restart page URL is the base URL, the timing_restart path string,
                    // then devSN with the device serial number.
                    message.setUrl(CommonConstants.getBaseUrl() + getString(R.string.timing_restart) +
                            "devSN=" + deviceInfo.getDevSn());
                    message.setMenuId("NM.Maintain.Maintenance");
                    // Posting sticky before starting OasisWebActivity lets the activity pick up
                    // the message after it registers.
                    EventBus.getDefault().postSticky(message);
                    startActivity(OasisWebActivity.class);
                }
            } else if (item.getImage() == R.mipmap.operation_config_backup) {
                backupConfig(deviceBean);
            } else if (item.getImage() == R.mipmap.operation_config_restore) {
                // ConfigRestoreFragment receives the device as a sticky event posted right before
                // it is opened.
                EventBus.getDefault().postSticky(deviceBean);
                mActivity.nextFragment(ConfigRestoreFragment.class.getName(), null);
            } else if (item.getImage() == R.mipmap.operation_version_upgrade) {
                EventBus.getDefault().postSticky(new DeviceOperateMessage(deviceBean));
                mActivity.nextFragment(VersionUpgradeFragment.class.getName(), null);
            } else if (item.getImage() == R.mipmap.operation_file_manage) {
                DeviceInfoBean deviceInfo = (deviceBean);
                if (UserManager.isVisitor()) {
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                } else {
                    NextOasisWebMessage message = new NextOasisWebMessage();
                    StringBuilder url = new StringBuilder();
                    // ReqUrlBuilder.appendUrl starts the URL from the file_manage resource with
                    // "devSN=", and the serial number is appended after it.
                    message.setUrl(ReqUrlBuilder.appendUrl(R.string.file_manage, url, "devSN=")
                            .append(deviceInfo.getDevSn()).toString());
                    message.setMenuId("NM.Maintain.FileSystem");
                    EventBus.getDefault().postSticky(message);
                    startActivity(OasisWebActivity.class);
                }
            } else if (item.getImage() == R.mipmap.interface_manage) {
                // Only a switch with switchVersionState 1 is blocked; every other case opens
                // MinModePortManageFragment.
                if (deviceType.equals("switch") && switchVersionState == 1) {
                    ToastUtil.showToastBottom(R.string.oasis_switch_version_not_support);
                } else {
                    mActivity.nextFragment(MinModePortManageFragment.class);
                }
            }
        } else if (event instanceof BoolIntBean) {
            // Every configuration row opens a web page through goH5 with the device's IP, user
            // name and password; only the route URL differs.
            BoolIntBean info = (BoolIntBean) event;
            if (info.getValue() == R.string.shop_manager_operation_wireless_config) {
                // The merrouter type cannot open wireless config and gets a not-supported toast.
                if (getString(R.string.device_custom_type_merrouter).equals(deviceType)) {
                    ToastUtil.showToastBottom(getString(R.string.oasis_the_type_device_not_support));
                } else {
                    mActivity.goH5(((MinModeActivity.ConfigRoute) null).wirelessList.getUrl(), deviceBean.getDevIp(),
                            deviceBean.getUserName(), deviceBean.getPassword());
                }
            } else if (info.getValue() == R.string.vlan_manage_title) {
                mActivity.goH5(((MinModeActivity.ConfigRoute) null).vlan.getUrl(), deviceBean.getDevIp(),
                        deviceBean.getUserName(), deviceBean.getPassword());
            } else if (info.getValue() == R.string.oasis_interface_config) {
                mActivity.goH5(((MinModeActivity.ConfigRoute) null).ports.getUrl(), deviceBean.getDevIp(),
                        deviceBean.getUserName(), deviceBean.getPassword());
            } else if (info.getValue() == R.string.shop_manager_operation_wan_config) {
                mActivity.goH5(((MinModeActivity.ConfigRoute) null).wan.getUrl(), deviceBean.getDevIp(),
                        deviceBean.getUserName(), deviceBean.getPassword());
            } else if (info.getValue() == R.string.oasis_dns_config) {
                mActivity.goH5(((MinModeActivity.ConfigRoute) null).DNS.getUrl(), deviceBean.getDevIp(),
                        deviceBean.getUserName(), deviceBean.getPassword());
            } else if (info.getValue() == R.string.shop_manager_operation_radio_config) {
                // As with the flash button, an apType of "1" blocks radio configuration.
                if (!TextUtils.isEmpty(deviceBean.getApType()) && deviceBean.getApType().equals("1")) {
                    ToastUtil.showToastBottom(getString(R.string.oasis_the_type_device_not_support));
                } else {
                    mActivity.goH5(((MinModeActivity.ConfigRoute) null).cloudApRadioConfig.getUrl(), deviceBean.getDevIp(),
                            deviceBean.getUserName(), deviceBean.getPassword());
                }
            }
        } else if (event instanceof LocalInterFaceManageBean) {
            LocalInterFaceManageBean item = (LocalInterFaceManageBean) event;
            restartInterface(item);
        }
    }


    @Override
    public void getApClientCountOfDeviceSuccess(ApCountOfDeviceBean bean) {
        // Fills the online/total AP row and the client count row from one result, then rebinds the
        // device row.
        for (Object obj : infoList) {
            IntStrBean info = (IntStrBean) obj;
            if (info.getIntValue() == R.string.oasis_ap_online_total_colon) {
                // A null result or any negative count shows the placeholder, e.g. online 3 and
                // total 5 give "3/5", while online -1 gives the placeholder.
                if (bean == null || bean.getOnline() < 0 || bean.getTotal() < 0) {
                    info.setStrValue(getString(R.string.default_count_2));
                } else {
                    String value = bean.getOnline() + "/" + bean.getTotal();
                    info.setStrValue(value);
                }
            } else if (info.getIntValue() == R.string.oasis_client_count_colon) {
                if (bean == null || bean.getClientCount() < 0) {
                    info.setStrValue(getString(R.string.default_count_2));
                } else {
                    info.setStrValue("" + bean.getClientCount());
                }
            }
        }
        adapter.notifyItemChanged(0);
    }

    @Override
    public void checkOtherIsSupportSuccess(IntStrBean bean) {
    }

    @Override
    public void restartDeviceSuccess() {
    }

    @Override
    public void restartPoePortsSuccess() {
    }

    @Override
    public void getDeviceManageIpSuccess(DeviceBaseInfoBean bean) {
    }

    @Override
    public void getDeviceRunInfoSuccess(DeviceRunInfoBean bean) {
    }

    @Override
    public void getSpeedTrendSuccess(TrendSpeedBean bean) {
    }

    @Override
    public void getSwitchPortListSuccess(List<Object> list) {
    }

    @Override
    public void getTrendDataSuccess(MinModeMonitorTrendBean bean) {
    }

    @Override
    public void getCpuTrendSuccess(TrendCountBean bean) {
    }

    @Override
    public void getMemTrendSuccess(TrendCountBean bean) {
    }

    @Override
    public void deleteDeviceSuccess(DeviceBean bean) {
    }

    /**
     * Ends whichever progress indicator is active: the pull animation when the refresh came from a
     * pull, otherwise the loading view.
     */
    public final void finishRefresh(boolean success) {
        if (this.isRefreshing) {
            this.isRefreshing = false;
            refreshLayout.finishRefresh(success);
        } else {
            hideLoadingView();
        }
    }

    /**
     * Called from the time-range popup; selecting the current range again does nothing, otherwise
     * the adapter gets the new range and the trend rows are rebuilt as empty objects.
     */
    private void onTimeTypeChanged(int position, BoolIntBean bean) {
        if (selectedTimeType == bean.getValue()) {
            return;
        }

        selectedTimeType = bean.getValue();
        adapter.setTimeType(selectedTimeType);

        int count = itemList.size();
        itemList.clear();
        itemList.add(deviceBean);
        if (runInfo != null) {
            itemList.add(runInfo);
        }
        speedTrend = new TrendSpeedBean();
        itemList.add(speedTrend);
        cpuTrend = new TrendCountBean();
        cpuTrend.setTitleStr(R.string.device_monitor_cpu_monitor);
        itemList.add(cpuTrend);
        memTrend = new TrendCountBean();
        memTrend.setTitleStr(R.string.device_monitor_memory_monitor);
        itemList.add(memTrend);
        notifyRangeChanged(count, itemList.size());
        // The loading view is shown after the list is rebuilt, while the trend rows are still
        // empty; as on a tab switch, basic information is fetched again, and the end of that
        // chain closes it.
        showLoadingView();
        String appRequestId = TimestampUtil.appendTimestamp(
                new StringBuilder().append(getClass().getSimpleName()).append("_"));
        mActivity.appCallWeb(buildRequestString("getBasicInfoFromDev", appRequestId),
                new LocalDeviceBasicInfoCallback(this, appRequestId));
    }

    /**
     * Called from the wheel popup's confirm button; the popup closes first, and only a different,
     * non-null interface replaces the speed trend row with an empty one.
     */
    private void onInterfaceSelected(View view) {
        interfacePopup.dismiss();
        DeviceInterfaceBean.DeviceInterface selectedItem =
                (DeviceInterfaceBean.DeviceInterface) interfaceWheel.getSelectedItem();
        if (selectedItem != null && selectedItem != selectedInterface) {
            selectedInterface = selectedItem;
            // The adapter shows the chosen interface's name through its allText field.
            adapter.allText = selectedInterface.getInterfaceName();
            TrendSpeedBean speedTrend = new TrendSpeedBean();
            TrendSpeedBean oldSpeedTrend = this.speedTrend;
            synchronized (this) {
                int index = itemList.indexOf(oldSpeedTrend);
                itemList.remove(oldSpeedTrend);
                itemList.add(index, speedTrend);
                adapter.notifyItemChanged(index);
            }
            // The field is updated after the list swap, so the lock only covers the change to
            // itemList.
            this.speedTrend = speedTrend;
        }
    }

    /**
     * Runs after the restart dialog is confirmed: "ap" sends rebootAP to its AC address, naming
     * the AP in reqParams, and all other types send rebootDevice to their own address.
     */
    private void rebootDevice(View view) {
        showLoadingView();
        if ("ap".equals(deviceType)) {
            try {
                String appRequestId = getClass().getSimpleName() + "_" + System.currentTimeMillis();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("h5Method", "rebootAP");
                jsonObject.put("appRequestId", appRequestId);
                JSONObject params = new JSONObject();
                params.put("devIp", deviceBean.getAcIp());
                params.put("userName", deviceBean.getUserName());
                params.put("password", deviceBean.getPassword());
                JSONObject reqParams = new JSONObject();
                // The AP is named here by getName, while getApOnlineTime in loadDetailInfo names
                // it by getDevAlias.
                reqParams.put("apName", deviceBean.getName());
                jsonObject.put("reqParams", reqParams);
                jsonObject.put("requireParams", params);
                String h5Params = jsonObject.toString();
                mActivity.appCallWeb(h5Params, new RebootApCallback(this, appRequestId));
            } catch (JSONException e) {
                // After the view is destroyed a JSONException is neither printed nor written to
                // getH5.log.
                if (!isDestroyView) {
                    e.printStackTrace();
                    String params = "params : ";
                    params += e.getCause();
                    FileUtil.writeLog("getH5.log", params, true);
                }
            }
        } else {
            try {
                String appRequestId = getClass().getSimpleName() + "_" + System.currentTimeMillis();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("h5Method", "rebootDevice");
                jsonObject.put("appRequestId", appRequestId);
                JSONObject params = new JSONObject();
                params.put("devIp", deviceBean.getDevIp());
                params.put("userName", deviceBean.getUserName());
                params.put("password", deviceBean.getPassword());
                jsonObject.put("requireParams", params);
                String h5Params = jsonObject.toString();
                // The logged line carries type, addresses and user name, but not the password.
                String params1 = "deviceType : " + deviceType + " getAcIp : " + deviceBean.getAcIp() + " getDevIp : " + deviceBean.getDevIp() + " userName : " + deviceBean.getUserName();
                FileUtil.writeLog("getH5.log", params1, true);
                mActivity.appCallWeb(h5Params, new RebootDeviceCallback(this, appRequestId));
            } catch (JSONException e) {
                if (!isDestroyView) {
                    e.printStackTrace();
                    String params = "params : ";
                    params += e.getCause();
                    FileUtil.writeLog("getH5.log", params, true);
                }
            }
        }
    }

    /**
     * Builds the time-range popup with today, 7 days and 30 days, sized to x170 pixels; a chosen
     * row goes to onTimeTypeChanged.
     */
    public final void initTimeTypePopup() {
        ArrayList<BoolIntBean> list = new ArrayList<>();
        BoolIntBean info = new BoolIntBean(R.string.oasis_app_today);
        list.add(info);
        info = new BoolIntBean(R.string.oasis_app_7_day);
        list.add(info);
        info = new BoolIntBean(R.string.oasis_app_30_day);
        list.add(info);
        timeTypePopup = new TimeTypePopup(mActivity);
        timeTypePopup.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x170));
        timeTypePopup.setDataList(list);
        timeTypePopup.setListener((position, bean) -> onTimeTypeChanged(position, (BoolIntBean) bean));
    }

    /**
     * Builds the interface wheel popup: full width, wrap-content height and focusable; cancel only
     * dismisses, and sure goes to onInterfaceSelected.
     */
    public final void initInterfacePopup() {
        View contentView = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        interfacePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        contentView.findViewById(R.id.cancel).setOnClickListener(view -> interfacePopup.dismiss());
        contentView.findViewById(R.id.sure).setOnClickListener(this::onInterfaceSelected);
        interfaceWheel = (WheelView) contentView.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, interfacePopup);
        interfacePopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * Builds the restart choice popup; every button dismisses it first, and the three restart
     * choices each ask for confirmation in a notice dialog.
     */
    public final void initRestartPopup() {
        View contentView = View.inflate(mActivity, R.layout.popup_layout_restart_device, null);
        restartPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View.OnClickListener listener = v -> {
            restartPopup.dismiss();
            if (v.getId() == R.id.save_config_and_restart) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_save_config_and_restart),
                        true, view -> showLoadingView(R.string.restart_device));

            } else if (v.getId() == R.id.restart) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_restart_with_nothing),
                        true, view -> showLoadingView(R.string.restart_device));
            } else if (v.getId() == R.id.reset_connection) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_reset_connection),
                        true, view -> showLoadingView(R.string.device_monitor_dialog_reset_connection));
            } else if (v.getId() == R.id.cancel) {
                restartPopup.dismiss();
            }
        };
        contentView.findViewById(R.id.save_config_and_restart).setOnClickListener(listener);
        contentView.findViewById(R.id.restart).setOnClickListener(listener);
        contentView.findViewById(R.id.reset_connection).setOnClickListener(listener);
        contentView.findViewById(R.id.cancel).setOnClickListener(listener);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, restartPopup);
        restartPopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * Sets the number of expected results for the device type, fills the address row that needs no
     * request, then starts the type's extra request or ends the refresh at once.
     */
    public final void loadDetailInfo() {
        switch (deviceType) {
            case "switch": {
                deviceBean.getDevSn();
                // Switches expect four results, show the management IP from getDevIp and then
                // request port information.
                pendingRequests = 4;
                for (Object obj : infoList) {
                    if (((IntStrBean) obj).getIntValue() == R.string.manage_ip_colon) {
                        IntStrBean info = (IntStrBean) obj;
                        DeviceBean device = deviceBean;
                        info.setStrValue(device == null ? getString(R.string.default_count_2) : device.getDevIp());
                        adapter.notifyItemChanged(0);
                        break;
                    }
                }
                String appRequestId = TimestampUtil.appendTimestamp(
                        new StringBuilder().append(getClass().getSimpleName()).append("_"));
                mActivity.appCallWeb(buildRequestString("getPortInfoFromDev", appRequestId),
                        new PortInfoCallback(this, appRequestId));
                break;
            }
            case "ap":
            case "cloudap":
                // AP types expect three results; the IP row shows the device IP, or the
                // placeholder when the bean is null or the IP is empty.
                pendingRequests = 3;
                for (Object obj : infoList) {
                    if (((IntStrBean) obj).getIntValue() == R.string.oasis_ip_colon) {
                        IntStrBean info = (IntStrBean) obj;
                        DeviceBean device = deviceBean;
                        info.setStrValue(device != null && !TextUtils.isEmpty(device.getDevIp())
                                ? deviceBean.getDevIp() : getString(R.string.default_count_2));
                        adapter.notifyItemChanged(0);
                        break;
                    }
                }
                // Only "ap" asks for its online time, with alias and IP in reqParams; the break
                // inside this block skips the immediate finishRefresh, so "cloudap" ends the
                // refresh right away.
                if ("ap".equals(deviceType)) {
                    String appRequestId = TimestampUtil.appendTimestamp(
                            new StringBuilder().append(getClass().getSimpleName()).append("_"));
                    JSONObject jsonObject = buildRequestJson("getApOnlineTime", appRequestId);
                    try {
                        JSONObject reqParams = new JSONObject();
                        reqParams.put("apName", deviceBean.getDevAlias());
                        reqParams.put("apIp", deviceBean.getDevIp());
                        jsonObject.put("reqParams", reqParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mActivity.appCallWeb(jsonObject.toString(),
                            new MinModeOnlineTimeCallback(this, appRequestId));
                    break;
                }
                finishRefresh(true);
                break;
            default:
                // Gateway-style devices fill the management IP row and end the refresh
                // immediately.
                pendingRequests = 3;
                for (Object obj : infoList) {
                    if (((IntStrBean) obj).getIntValue() == R.string.manage_ip_colon) {
                        IntStrBean info = (IntStrBean) obj;
                        DeviceBean device = deviceBean;
                        info.setStrValue(device == null ? getString(R.string.default_count_2) : device.getDevIp());
                        adapter.notifyItemChanged(0);
                        break;
                    }
                }
                finishRefresh(true);
                break;
        }
    }

    /**
     * Sticky main-thread subscriber that takes the device, its custom type and the gateway flag;
     * deviceBean must not be null, because getCustomType is called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeLocalDeviceMonitorMessage event) {
        // Removing the event consumes it, so the same message is not delivered again.
        EventBus.getDefault().removeStickyEvent(event);
        deviceBean = event.getDeviceBean();
        deviceType = deviceBean.getCustomType();
        isGateway = event.isGateWay();
        FileUtil.writeLog("getH5.log", "deviceType : " + deviceType, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before the request, so finishRefresh later stops the pull animation instead of
        // hiding the loading view.
        isRefreshing = true;
        if (deviceBean == null) {
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.device_monitor_toast_get_device_info_failure);
        } else {
            deviceBean.setMinModeInfoList(infoList);
            String appRequestId = TimestampUtil.appendTimestamp(
                    new StringBuilder().append(getClass().getSimpleName()).append("_"));
            mActivity.appCallWeb(buildRequestString("getBasicInfoFromDev", appRequestId),
                    new LocalDeviceBasicInfoCallback(this, appRequestId));
        }
    }

    /**
     * Swaps the latest device into the list and field, sends getBasicInfoFromDev, then reloads
     * detail rows on tab one or expects a single result on tab three.
     */
    @Override
    public void getDeviceLatestInfoSuccess(DeviceBean latestInfo) {
        if (isDestroyView) {
            return;
        }
        // A null result only hides the loading view and shows a failure toast; the list is left
        // untouched.
        if (latestInfo == null) {
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.device_monitor_toast_get_device_info_failure);
        } else {

            latestInfo.setMinModeInfoList(infoList);
            //刷新device相关信息
            DeviceBean oldInfo = deviceBean;
            // The old bean must be in itemList; its position is reused so the device row stays at
            // the same index.
            synchronized (this) {
                int index = itemList.indexOf(oldInfo);
                itemList.remove(oldInfo);
                itemList.add(index, latestInfo);
                adapter.notifyItemChanged(index);
            }
            deviceBean = latestInfo;
            // The request below is built after deviceBean is reassigned, so it carries the
            // latest bean's address and credentials.
            String appRequestId = TimestampUtil.appendTimestamp(
                    new StringBuilder().append(getClass().getSimpleName()).append("_"));
            mActivity.appCallWeb(buildRequestString("getBasicInfoFromDev", appRequestId),
                    new LocalDeviceBasicInfoCallback(this, appRequestId));
            if (selectedTabId == R.id.text_view_1) {
                loadDetailInfo();
            } else if (selectedTabId == R.id.text_view_2) {
                switch (deviceType) {
                    case "ap":
                    case "cloudap":
                        break;
                    case "switch":
                        break;
                    default:
                        break;
                }
            } else {
                pendingRequests = 1;
            }
        }
    }

    /**
     * Ends the pull animation or the loading view as failed, then shows the server message.
     */
    @Override
    public void getDeviceLatestInfoFailure(int code, String message) {
        finishRefresh(false);
        ToastUtil.showToastBottom(message);
    }

    /**
     * Writes the last backup time into the oasis_app_backup_date row if infoList has one, or the
     * placeholder for a null result, then counts down pendingRequests.
     */
    @Override
    public void getDeviceLastBackupSuccess(ConfigBackupInfo bean) {
        for (Object obj : infoList) {
            if (((IntStrBean) obj).getIntValue() == R.string.oasis_app_backup_date) {
                IntStrBean info = (IntStrBean) obj;
                String value = bean == null ? getString(R.string.default_count_2) : bean.getCreateTimeStr();
                info.setStrValue(value);
                adapter.notifyItemChanged(0);
                break;
            }
        }

        // Counts down under the fragment's lock: starting from 3, the first two calls leave 2 and
        // 1, and the third sets 0 and ends the refresh.
        synchronized (this) {
            if (pendingRequests > 1) {
                pendingRequests--;
            } else {
                pendingRequests = 0;
                finishRefresh(true);
            }
        }
    }

    @Override
    public void checkavailableSuccess(BaseResponse bean) {
    }

    @Override
    public void checkOtherIsSupportFailure(int code, String message) {

    }

    @Override
    public void checkavailableFailure(int code, String message) {

    }

    @Override
    public void deleteDeviceFailure(int code, String message) {
    }


    @Override
    public void getInterfaceListFailure(int code, String msg) {

    }

    @Override
    public void getInterfaceListSuccess(DeviceInterfaceBean bean) {

    }

    @Override
    public void getMemTrendFailure(int code, String msg) {

    }

    @Override
    public void getCpuTrendFailure(int code, String msg) {

    }

    @Override
    public void getSpeedTrendFailure(int code, String msg) {

    }

    @Override
    public void getTrendDataFailure(int code, String msg) {

    }

    @Override
    public void getSwitchPortListFailure(int code, String msg) {

    }


    @Override
    public void getDeviceRunInfoFailure(int code, String message) {

    }
    /**
     * Hides the loading view and shows the error in a dialog, swapping in the no-permission text
     * when OasisUtil.checkNotHasPermission recognises the message.
     */
    @Override
    public void restartPoePortsFailure(int code, String message) {
        hideLoadingView();
        String errorMsg = OasisUtil.checkNotHasPermission(mActivity, message) ? getString(R.string.oasis_no_permission) : message;
        ViewUtil.showNoticeDialog(mActivity, errorMsg, view -> {
        });
    }
    /**
     * Only the loading view is hidden; no message is shown.
     */
    @Override
    public void restartDeviceFailure(int code, String msg) {
        hideLoadingView();
    }



    @Override
    public void deviceBackupConfigSuccess() {

    }

    @Override
    public void deviceBackupConfigFailure(int code, String msg) {

    }


    @Override
    public void getShopSummaryTopoSuccess(TopoBean bean) {

    }

    @Override
    public void getShopSummaryTopoFailure(int code, String msg) {

    }

    @Override
    public void getSupportVersionSuccess(IntStrBean bean) {

    }

    @Override
    public void getSupportVersionFailure(int code, String msg) {

    }

    @Override
    public void getAcPortPanelSuccess(Object data) {

    }

    @Override
    public void getAcPortPanelFailure(int code, String message) {

    }

    @Override
    public void getCloudApSoftTypeSuccess(IntStrBean bean) {

    }

    @Override
    public void getCloudApSoftTypeFailure(int code, String msg) {

    }
    @Override
    public void modifyDeviceSuccess(ModifyDeviceRequest request) {
    }

    @Override
    public void modifyDeviceFailure(int code, String msg) {

    }
    @Override
    public void getCloudAgentAcessSuccess(HashMap<String, java.util.List<String>> stringListHashMap) {

    }

    @Override
    public void getCloudAgentAcessFailure(int code, String msg) {

    }

    @Override
    public void resetConnectionSuccess() {

    }

    @Override
    public void resetConnectionFailure(int code, String msg) {

    }


    @Override
    public void getNetPlanConfigSuccess(List<RadioBean> radioList) {

    }

    @Override
    public void getNetPlanConfigFailure(int code, String msg) {

    }

    @Override
    public void getSupportRadioModelsSuccess(BaseJsonResponse<java.util.List<String>> bean) {

    }

    @Override
    public void getSupportRadioModelsFailure(int code, String msg) {

    }

    /**
     * Builds the common request object: h5Method, appRequestId, and requireParams with address,
     * user name and password; callers can still add reqParams before sending.
     */
    public final JSONObject buildRequestJson(String method, String appRequestId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("h5Method", method);
            jsonObject.put("appRequestId", appRequestId);
            JSONObject params = new JSONObject();
            // "ap" requests go to the AC address; every other type talks to the device's own IP.
            params.put("devIp",
                    "ap".equals(deviceType) ? deviceBean.getAcIp() : deviceBean.getDevIp());
            params.put("userName", deviceBean.getUserName());
            params.put("password", deviceBean.getPassword());
            jsonObject.put("requireParams", params);
            String params1 = "deviceType : " + deviceType + " getAcIp : " + deviceBean.getAcIp() + " getDevIp : " + deviceBean.getDevIp() + " userName : " + deviceBean.getUserName();
            FileUtil.writeLog("getH5.log", params1, true);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * Same fields as buildRequestJson, returned as a string ready for appCallWeb.
     */
    public final String buildRequestString(String method, String appRequestId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("h5Method", method);
            jsonObject.put("appRequestId", appRequestId);
            JSONObject params = new JSONObject();
            params.put("devIp",
                    "ap".equals(deviceType) ? deviceBean.getAcIp() : deviceBean.getDevIp());
            params.put("userName", deviceBean.getUserName());
            params.put("password", deviceBean.getPassword());
            jsonObject.put("requireParams", params);
            String h5Params = jsonObject.toString();
            String params1 = "deviceType : " + deviceType + " getAcIp : " + deviceBean.getAcIp() + " getDevIp : " + deviceBean.getDevIp() + " userName : " + deviceBean.getUserName();
            FileUtil.writeLog("getH5.log", params1, true);
            return h5Params;
        } catch (JSONException e) {
            e.printStackTrace();
            String params = "params : ";
            params += e.getCause();
            FileUtil.writeLog("getH5.log", params, true);
            return "";
        }
    }

}
