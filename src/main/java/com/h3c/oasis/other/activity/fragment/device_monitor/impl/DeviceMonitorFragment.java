/*
 * Shows one network device's details, performance trends and maintenance actions in three tabs,
 * and lets the user switch to another device. A sticky DeviceMonitorMessage supplies either a shop
 * id or a device. initView uses it to ask the presenter for the latest device record. Each device
 * result is stored in both deviceInfo and the shared DeviceMonitorCache. loadDeviceDetails then
 * sends a batch of presenter requests whose callbacks fill the cache and count down
 * pendingRequests, so the loading view and pull-to-refresh end only when the whole batch has
 * answered. Trend charts are redrawn through loadTrendData from the current trendType and
 * timeRange, and the radio groups, device picker and interface picker all lead there.
 */
package com.h3c.oasis.other.activity.fragment.device_monitor.impl;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.TimeUtil2;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.IDeviceMonitorFragmentView;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.device_monitor.AdapterDeviceMonitorFragment;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.ShopToDevice;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceMonitorMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceManageMessage;
import com.h3c.oasis.other.domain.message.device_monitor.VlanManageMessage;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceInterfaceTrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceListOfUserRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.TrendRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.XxbConfigRequest;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.ClientCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.CpuTreadBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceBaseInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.MemoryTrendBean;
import com.h3c.oasis.other.domain.response.device_monitor.RateTrendBean;
import com.h3c.oasis.other.presenter.device_monitor.IDeviceMonitorFragmentPresenter;
import com.h3c.oasis.other.ui.markview.DeviceMarkerView;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import fenbevel.device_monitor.presenter.DeviceMonitorFragmentPresenter;
import fenbevel.devicemonitor2.ChartEntryUtils;
import fenbevel.devicemonitor2.ReqUrlBuilder;
import fenbevel.format.TextConcatHelper;
import fenbevel.popup.PopupWindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment serves as its own x-axis label formatter, pull-to-refresh listener, click listener,
 * adapter operation listener and listener for the trend-type radio group; the time-range radio
 * group uses the separate timeRangeListener instead.
 */
public class DeviceMonitorFragment extends BaseStacksFragment<IDeviceMonitorFragmentPresenter, OtherStacksActivity> implements IDeviceMonitorFragmentView, View.OnClickListener, AdapterDeviceMonitorFragment.OperationListener, IAxisValueFormatter, OnRefreshListener, RadioGroup.OnCheckedChangeListener {
    public View rootView;
    public TextView titleView;
    /**
     * Set by onRefresh and cleared by whichever path ends the refresh (batch completion in
     * onPendingDone or an empty or failed result), so finishRefresh is called only after a user
     * pull and never for the first load.
     */
    public boolean refreshing;
    public SmartRefreshLayout refreshLayout;
    /**
     * Created once in initView and handed to the adapter inside a one-element list, so the adapter
     * and this fragment read the same instance; callbacks change its fields and then notify the
     * adapter.
     */
    public DeviceMonitorCache cache;
    public AdapterDeviceMonitorFragment adapter;
    /* 设备切换 */
    public List<ShopToDevice> shopDevices;
    /**
     * Built once by createDevicePopup; its first wheel lists shops and its second lists the
     * devices of the shop currently selected in the first.
     */
    public PopupWindow devicePopup;
    public WheelView shopWheelView;
    public WheelView deviceWheelView;
    /**
     * Stays null until the first restart request, when showRestartPopup creates it; later requests
     * reuse and re-show it.
     */
    public PopupWindow restartPopup;
    /* 标签、内容 */
    public View deviceInfoView;
    public View monitorView;
    public View operationView;
    public TextView deviceInfoTab;
    public TextView monitorTab;
    public TextView operationTab;
    public View monitorContent;
    public View operationContent;
    /**
     * Holds the view id of the clicked tab layout, not of the tab text view; a click on the tab
     * that is already selected is ignored.
     */
    public int selectedTabId;
    /* 刷新控制 */
    public int trendType = 10;
    /**
     * -1 means no shop id was passed in; onParamsEvent sets it when the message form is 1, and
     * initView and onRefresh fall back to it while deviceInfo is still null.
     */
    public long pendingShopId = -1L;
    /**
     * Number of counted batch callbacks still outstanding from loadDeviceDetails; each counted
     * callback calls onPendingDone, and the call that finds 1 or less ends the batch.
     */
    public int pendingRequests = 0;
    /**
     * True only while the XXB backup-time request belongs to the first batch, so its callback
     * counts down the batch instead of acting as a standalone row refresh.
     */
    public boolean xxbInitPending;
    /**
     * Set after a user-started backup so the following last-backup result hides loading and
     * refreshes one row, rather than counting down a batch that has already finished.
     */
    public boolean backupPending;
    /* 设备信息控制 */
    public DeviceInfoBean deviceInfo;
    /**
     * 16 when entered with only a shop id and 1 when entered with a device; initView reads it to
     * decide whether a device serial can be sent with the first query.
     */
    public int formType;
    /* 性能监控控制 */
    public TextView surplusBandwidthView;
    public TextView bandwidthView;
    public TextView downRateView;
    public TextView upRateView;
    public TextView memoryAlarmView;
    public TextView memoryValueView;
    public TextView cpuAlarmView;
    public TextView cpuValueView;
    public ViewGroup rateValueLayout;
    public ViewGroup cpuMemoryValueLayout;
    public LineDataSet upDataSet;
    public LineDataSet downDataSet;
    public LineData lineData;
    public DeviceMarkerView markerView;
    public LineChart lineChart;
    public TextView timeTrendTypeUnit;
    public TextView timeTrendTypeName;
    public RadioGroup trendTimeRadioGroup;
    public TextView interfaceNameView;
    public WheelView interfaceWheelView;
    public ViewGroup interfaceSelectLayout;
    /**
     * Bandwidth used by the rate trend callbacks for the displayed total and the surplus figure;
     * it starts at 100 and goes back to 100 when the bandwidth request fails.
     */
    public int bandwidth = 100;
    /**
     * Null until the first interface list arrives; a device switch sets it back to null so the
     * next opening of the picker fetches the new device's interfaces.
     */
    public List<DeviceInterfaceBean.DeviceInterface> interfaceList;
    /**
     * Null, or an entry whose interface type is negative, means the whole-device rate trend; any
     * other entry makes loadTrendData ask for that interface's trend by name.
     */
    public DeviceInterfaceBean.DeviceInterface selectedInterface;
    public PopupWindow interfacePopup;
    public RadioGroup tabRadioGroup;
    /**
     * Set just before the trend-type group is reset in code during a device switch, so the
     * resulting onCheckedChanged updates the views but does not load a trend of its own.
     */
    public boolean skipTabCheck;
    /**
     * Maps the day, week and month buttons to timeRange 1, 2 and 3, then reloads the trend with
     * the loading view unless the change came from code while skipTimeCheck was set.
     */
    public final RadioGroup.OnCheckedChangeListener timeRangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.time_day) {
                timeRange = 1;
            } else if (checkedId == R.id.time_week) {
                timeRange = 2;
            } else if (checkedId == R.id.time_month) {
                timeRange = 3;
            }
            // The flag is consumed by one change event only, so the next real user change loads
            // normally.
            if (skipTimeCheck) {
                skipTimeCheck = false;
            } else {
                loadTrendData(true);
            }
        }
    };
    /**
     * One-shot suppression for the time-range group, working the same way as skipTabCheck does for
     * the trend-type group.
     */
    public boolean skipTimeCheck;
    /**
     * 1 for day, 2 for week and 3 for month; it drives the request begin time in loadTrendData,
     * the x-axis maximum in both draw methods and the label text in getFormattedValue.
     */
    public int timeRange = 1;

    /**
     * Holds everything fetched for the current device so the adapter can render it. Apart from
     * deviceInfo, each field is filled by a presenter callback, and a failed request stores null
     * or a default instead of keeping the previous value.
     */
    public final class DeviceMonitorCache {
        /* 设备信息 */
        public DeviceInfoBean deviceInfo;
        public DeviceBaseInfoBean baseInfo;
        public DeviceRunInfoBean runInfo;
        public ApCountOfDeviceBean apCount;
        public ConfigBackupInfo lastBackup;
        public ClientCountOfDeviceBean clientCount;
        /* 配置控制 */
        public long xxbBackupTime;
        /**
         * True only when the support-version request returned 0; a failure and reset both set it
         * back to false.
         */
        public boolean supportVersion;
        /**
         * -1 means not fetched yet. The device-info callbacks request it for cloud APs only while
         * it is still -1. The value 1 switches cloud APs to the alternate trend requests and
         * client-speed display, and hides restore and file management.
         */
        public int cloudApSoftType = -1;

        public final void setDeviceInfo(DeviceInfoBean deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public final ApCountOfDeviceBean getApCount() {
            return apCount;
        }

        public final ClientCountOfDeviceBean getClientCount() {
            return clientCount;
        }

        public final int getCloudApSoftType() {
            return cloudApSoftType;
        }

        public final DeviceBaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public final DeviceInfoBean getDeviceInfo() {
            return deviceInfo;
        }

        public final ConfigBackupInfo getLastBackup() {
            return lastBackup;
        }

        public final DeviceRunInfoBean getRunInfo() {
            return runInfo;
        }

        public final long getXxbBackupTime() {
            return xxbBackupTime;
        }

        public final void setCloudApSoftType(int cloudApSoftType) {
            this.cloudApSoftType = cloudApSoftType;
        }

        /**
         * Called on a device switch before the new device is stored, so no data from the previous
         * device survives; xxbBackupTime becomes -1, which restoreConfig treats as not obtained,
         * and cloudApSoftType becomes -1 so it will be fetched again.
         */
        public final void reset() {
            deviceInfo = null;
            apCount = null;
            baseInfo = null;
            runInfo = null;
            lastBackup = null;
            clientCount = null;
            xxbBackupTime = -1L;
            supportVersion = false;
            cloudApSoftType = -1;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_device_monitor;
    }

    @Override
    public IDeviceMonitorFragmentPresenter initPresenter() {
        return new DeviceMonitorFragmentPresenter(this);
    }

    @Override
    public void initView(Bundle bundle) {
        // Without either a shop id or a device from onParamsEvent there is nothing to query, so
        // the fragment closes itself instead of building its views.
        if (pendingShopId != -1L || deviceInfo != null) {
            initLoadingView();
            rootView = findViewById(R.id.root_view);
            initBackView(this);
            initChangeLayout(this);
            initChangeLayout(this);
            titleView = initTitleView(R.string.device_monitor_title);
            initChangeImageView(R.mipmap.img_title_change);
            createDevicePopup();
            // Only pull-to-refresh is enabled; onRefresh re-queries the latest device record,
            // which then restarts the whole detail batch.
            refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setOnRefreshListener(this);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            // The cache must exist before the adapter is built, because the adapter receives it
            // inside the list and every later callback writes into that same object.
            cache = new DeviceMonitorCache();
            ArrayList caches = new ArrayList<>();
            caches.add(cache);
            adapter = new AdapterDeviceMonitorFragment(mActivity, caches);
            adapter.setOperationListener(this);
            recyclerView.setAdapter(adapter);
            deviceInfoView = findViewById(R.id.device_info_view);
            deviceInfoTab = (TextView) findViewById(R.id.device_info);
            findViewById(R.id.device_info_layout).setOnClickListener(this);
            monitorView = findViewById(R.id.xingnengjiankong_view);
            monitorTab = (TextView) findViewById(R.id.xingnengjiankong);
            monitorContent = findViewById(R.id.xingnengjiankong_content_layout);
            findViewById(R.id.ability_monitor_layout).setOnClickListener(this);
            operationView = findViewById(R.id.common_operation_view);
            operationTab = (TextView) findViewById(R.id.common_operation);
            operationContent = findViewById(R.id.common_operation_content_layout);
            findViewById(R.id.common_operation_lauout).setOnClickListener(this);
            /**
             * 初始选择“设备信息”页面
             */
            selectedTabId = R.id.device_info_layout;
            // The opening state matches a click on the device info tab: the device info list is
            // visible, both other contents are hidden, and the selected tab's text is disabled
            // while the other two stay enabled.
            applyTabStyle(R.color.oasis_color_5ac3b9, R.color.white, R.color.white, View.VISIBLE, View.GONE, View.GONE, false, true, true);
            findViewById(R.id.operation_restart_layout).setOnClickListener(this);
            findViewById(R.id.operation_timing_restart_layout).setOnClickListener(this);
            findViewById(R.id.operation_config_backup_layout).setOnClickListener(this);
            findViewById(R.id.operation_config_restore_layout).setOnClickListener(this);
            findViewById(R.id.operation_version_upgrade_layout).setOnClickListener(this);
            findViewById(R.id.operation_file_manage_layout).setOnClickListener(this);
            tabRadioGroup = ((RadioGroup) findViewById(R.id.trand_tab_radio_group));
            tabRadioGroup.setOnCheckedChangeListener(this);
            interfaceSelectLayout = (ViewGroup) findViewById(R.id.select_interface_layout);
            interfaceSelectLayout.setOnClickListener(this);
            interfaceSelectLayout.setVisibility(View.GONE);
            interfaceNameView = (TextView) findViewById(R.id.interface_name);
            timeTrendTypeName = (TextView) findViewById(R.id.trend_type_name);
            timeTrendTypeUnit = (TextView) findViewById(R.id.trend_type_unit);
            // In the English build only, the unit label gets an extra start margin.
            if (CommonConstants.isEnglishVersion()) {
                ((FrameLayout.LayoutParams) timeTrendTypeUnit.getLayoutParams()).setMarginStart(getResources().getDimensionPixelSize(R.dimen.x40));
            }
            trendTimeRadioGroup = (RadioGroup) findViewById(R.id.trend_time_radio_group);
            trendTimeRadioGroup.setOnCheckedChangeListener(timeRangeListener);
            lineChart = (LineChart) findViewById(R.id.line_chart);
            // touch 手势
            lineChart.setTouchEnabled(true);
            // General scaling is turned off and only horizontal scaling is turned back on, so the
            // user can zoom along time while the y scale stays put.
            lineChart.setScaleEnabled(false);
            lineChart.setScaleXEnabled(true);
            // 左 y 轴
            lineChart.getAxisRight().setEnabled(false);
            YAxis leftAxis = lineChart.getAxisLeft();
            leftAxis.setEnabled(true);
            leftAxis.setTextSize(8f);
            leftAxis.setTextColor(getColor(R.color.oasis_color_aaa));
            leftAxis.setAxisLineColor(getColor(R.color.white));
            leftAxis.setGridColor(getColor(R.color.bg_color_f5));
            // A fixed 0 to 100 range with six forced labels gives y labels at 0, 20, 40, 60, 80
            // and 100; drawSingleSeries puts the maximum back to 100 and drawDualSeries replaces
            // it with the rate maximum.
            leftAxis.setAxisMaximum(100f);
            leftAxis.setAxisMinimum(0f);
            leftAxis.setLabelCount(6, true);
            leftAxis.setDrawGridLines(true);
            leftAxis.enableGridDashedLine(10f, 10f, 10f);
            leftAxis.setGridLineWidth(1f);
            leftAxis.setDrawZeroLine(false);
            // 底部 x 轴
            XAxis xAxis = lineChart.getXAxis();
            xAxis.setTextColor(getColor(R.color.oasis_color_aaa));
            xAxis.setTextSize(11f);
            xAxis.setAxisMinimum(0f);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawLabels(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // A granularity of 1 keeps x labels on whole entry indexes, which getFormattedValue
            // then divides into label slots.
            xAxis.setGranularity(1f);
            // The fragment formats its own x labels, so getFormattedValue must stay consistent
            // with the axis maximums set in the draw methods.
            xAxis.setValueFormatter(this);
            // 图例
            lineChart.getLegend().setEnabled(false);
            Description description = new Description();
            description.setEnabled(false);
            lineChart.setDescription(description);
            // The marker starts in CPU mode to match the default CPU tab; onCheckedChanged
            // switches its type when another tab is picked.
            markerView = new DeviceMarkerView(mActivity);
            markerView.setChartView(lineChart);
            markerView.setType(DeviceMarkerView.Type.CPU);
            lineChart.setMarker(markerView);
            // A single zero point is drawn so the chart has data and the axes show before any
            // trend has arrived.
            ArrayList<Entry> entryList = new ArrayList<>();
            ChartEntryUtils.addChartEntry(0f, 0f, entryList);
            markerView.setEntryList(DeviceMarkerView.Type.CPU, null);
            drawSingleSeries(getString(R.string.cpu), entryList);
            cpuMemoryValueLayout = (ViewGroup) findViewById(R.id.cpu_memory_value_layout);
            rateValueLayout = (ViewGroup) findViewById(R.id.rate_value_layout);
            cpuValueView = (TextView) findViewById(R.id.cpu_value);
            cpuAlarmView = (TextView) findViewById(R.id.cpu_alarm_value);
            memoryValueView = (TextView) findViewById(R.id.memory_value);
            memoryAlarmView = (TextView) findViewById(R.id.memory_alarm_value);
            upRateView = (TextView) findViewById(R.id.up_rate_value);
            downRateView = (TextView) findViewById(R.id.down_rate_value);
            bandwidthView = (TextView) findViewById(R.id.bandwidth);
            surplusBandwidthView = (TextView) findViewById(R.id.surplus_bandwidth);
            // From a shop-only entry the device serial is unknown, so null is sent with the shop
            // id; entering with a device lets the title be set at once from the passed device.
            if (formType == 16) {
                long shopId = pendingShopId;
                showLoadingView(R.string.oasis_loading);
                mPresenter.getDeviceLatestInfo(shopId, null);
            } else {
                ViewUtil.setTextViewText(titleView, deviceInfo.getShopName());
                long shopId = deviceInfo.getShopId();
                String devSn = deviceInfo.getDevSn();
                showLoadingView(R.string.oasis_loading);
                mPresenter.getDeviceLatestInfo(shopId, devSn);
            }
        } else {
            mActivity.finishCurrFragment();
        }
    }

    @Override
    public void startGetCpuTrendDataSuccess(List<CpuTreadBean.Data> dataList) {
        onPendingDone();
        ArrayList<Entry> entryList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            entryList.add(new Entry(i, dataList.get(i).getCR()));
        }
        markerView.setEntryList(DeviceMarkerView.Type.CPU, dataList);
        drawSingleSeries(getString(R.string.cpu), entryList);
    }

    @Override
    public void startGetCpuTrendDataFailure(int errorCode, String message) {
        // On failure a single zero point replaces the chart and the marker entries are cleared,
        // and the batch is still counted down so the loading view can end.
        onPendingDone();
        ArrayList<Entry> entryList = new ArrayList<>();
        ChartEntryUtils.addChartEntry(0f, 0f, entryList);
        markerView.setEntryList(DeviceMarkerView.Type.CPU, null);
        drawSingleSeries(getString(R.string.cpu), entryList);
    }

    /**
     * Applies one whole tab state in a single call: backgrounds mark the selected tab,
     * refreshLayout holds the device info list, the two content views belong to the monitor and
     * operation tabs, and the selected tab's text is disabled.
     */
    public final void applyTabStyle(int infoColor, int monitorColor, int operationColor, int scrollVisibility, int monitorContentVisibility, int operationContentVisibility, boolean infoEnabled, boolean monitorEnabled, boolean operationEnabled) {
        deviceInfoView.setBackgroundColor(getColor(infoColor));
        monitorView.setBackgroundColor(getColor(monitorColor));
        operationView.setBackgroundColor(getColor(operationColor));
        refreshLayout.setVisibility(scrollVisibility);
        monitorContent.setVisibility(monitorContentVisibility);
        operationContent.setVisibility(operationContentVisibility);
        deviceInfoTab.setEnabled(infoEnabled);
        monitorTab.setEnabled(monitorEnabled);
        operationTab.setEnabled(operationEnabled);
    }

    @Override
    public void onClick(View v) {
        // isClickIllegal is checked before any branch runs; when it returns true the click is
        // dropped.
        if (isClickIllegal()) return;
        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.change_layout) {
            // The shop and device list is fetched only while none is held; after that it is
            // reused, and every opening starts at the first shop and its first device.
            if (ArrayUtil.isEmpty(shopDevices)) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.initAllDeviceList(new DeviceListOfUserRequest());
            } else {
                shopWheelView.setItems(shopDevices, 0);
                deviceWheelView.setItems(shopDevices.get(0).getDeviceInfoBeans(), 0);
                devicePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        } else if (v.getId() == R.id.device_info_layout || v.getId() == R.id.ability_monitor_layout || v.getId() == R.id.common_operation_lauout) {
            int tabId = v.getId();
            // Re-clicking the current tab does nothing, so styles and thresholds are applied only
            // on a real change.
            if (selectedTabId != tabId) {
                selectedTabId = tabId;
                if (tabId == R.id.device_info_layout) {
                    applyTabStyle(R.color.oasis_color_5ac3b9, R.color.white, R.color.white, View.VISIBLE, View.GONE, View.GONE, false, true, true);
                } else if (tabId == R.id.ability_monitor_layout) {
                    applyTabStyle(R.color.white, R.color.oasis_color_5ac3b9, R.color.white, View.GONE, View.VISIBLE, View.GONE, true, false, true);
                    // Alarm thresholds depend on device type: XXB devices show 90% for CPU and 85%
                    // for memory, and all other types show 75% for both.
                    if (deviceInfo != null) {
                        cpuAlarmView.setText(deviceInfo == null ? getString(R.string.default_rate_2_unit_percent) : (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.XXB ? "90%" : "75%"));
                        memoryAlarmView.setText(deviceInfo == null ? getString(R.string.default_rate_2_unit_percent) : (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.XXB ? "85%" : "75%"));
                    }
                } else if (tabId == R.id.common_operation_lauout) {
                    applyTabStyle(R.color.white, R.color.white, R.color.oasis_color_5ac3b9, View.GONE, View.GONE, View.VISIBLE, true, true, false);
                    // Which operations are shown depends on device type and the cached cloud AP
                    // soft type, so it is recomputed every time this tab opens with a device
                    // loaded.
                    if (deviceInfo != null) {
                        updateOperationVisibility();
                    }
                }
            }
        } else if (v.getId() == R.id.operation_restart_layout || v.getId() == R.id.operation_timing_restart_layout || v.getId() == R.id.operation_config_backup_layout || v.getId() == R.id.operation_config_restore_layout || v.getId() == R.id.operation_version_upgrade_layout || v.getId() == R.id.operation_file_manage_layout) {
            onCommonOperationEvent(v.getId());
        } else if (v.getId() == R.id.select_interface_layout) {
            if (deviceInfo == null) {
                ToastUtil.showToastBottom(R.string.device_monitor_toast_no_device_info_and_not_operate);
                return;
            }
            // The popup is built before the list request goes out, because getAllInterfacesSuccess
            // fills interfaceWheelView and shows interfacePopup without checking them.
            if (interfacePopup == null) {
                showInterfacePopup();
            }
            if (ArrayUtil.isEmpty(interfaceList)) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.getAllInterfaces(deviceInfo.getDevSn());
            } else {
                interfaceWheelView.setItems(interfaceList, 0);
                interfacePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * XXB devices restore in place from the last XXB backup time: a negative time shows the
     * not-obtained toast, zero shows the no-backup toast, and a positive time asks for
     * confirmation before sending the restore request. Other device types open
     * ConfigRestoreFragment and receive the device as a sticky event.
     */
    public final void restoreConfig() {
        if (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.XXB) {
            long backupTime = cache.getXxbBackupTime();
            if (backupTime < 0) {
                ToastUtil.showToastBottom(R.string.device_monitor_toast_not_obtained_backup_info_not_config_restore);
            } else if (backupTime == 0) {
                ToastUtil.showToastBottom(R.string.device_monitor_toast_no_backup_info_not_config_restore);
            } else {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_operation_will_restore_all_ap_config), true, (v) -> {
                    showLoadingView(R.string.config_restore);
                    mPresenter.xxbRequestConfigRestore(new XxbConfigRequest(LoginState.getInstance().getUserName(), deviceInfo.getShopName(), deviceInfo.getShopId()));
                });
            }
        } else {
            mActivity.nextFragment(ConfigRestoreFragment.class.getName(), null);
            EventBus.getDefault().postSticky(deviceInfo);
        }
    }

    /**
     * The backup request is identified by user name, shop name and shop id, and it is sent only
     * after the user confirms the notice dialog; xxbConfigBackupSuccess then re-reads the backup
     * time.
     */
    public final void requestXxbConfigBackup() {
        ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_operation_will_backup_all_ap_config), true, (v) -> {
            showLoadingView(R.string.config_backup);
            mPresenter.xxbRequestConfigBackup(new XxbConfigRequest(LoginState.getInstance().getUserName(), deviceInfo.getShopName(), deviceInfo.getShopId()));
        });
    }

    /**
     * The reason is trimmed before it is checked, so a reason made only of spaces counts as empty.
     * Returning false keeps the dialog open with a toast; returning true closes it after the
     * backup request is sent with the trimmed text.
     */
    public final void showConfigBackupDialog() {
        EditDialog dialog = ViewUtil.showEditDialog(mActivity, getString(R.string.config_backup), getString(R.string.hint_config_backup_reason_rule), (text) -> {
            text = text.trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showToastBottom(R.string.device_monitor_toast_input_config_backup_reason);
                return false;
            }
            if (text.length() > 20) {
                ToastUtil.showToastBottom(R.string.device_monitor_toast_config_backup_reason_length_error);
                return false;
            }
            showLoadingView(R.string.config_backup);
            mPresenter.requestDeviceBackupConfig(new DeviceBackupConfigRequest(deviceInfo.getDevSn(), text));
            return true;
        });
        // The input limit matches the 20-character check in the callback, so typed text cannot
        // exceed it and only the empty check normally rejects.
        dialog.setInputMaxLength(20);
    }

    @Override
    public void onCommonOperationEvent(int operationId) {
        // Every operation requires cached device info and a status of exactly 1; any other status
        // shows the offline toast and stops here.
        if (cache.getDeviceInfo() == null) {
            ToastUtil.showToastBottom(R.string.device_monitor_toast_no_device_info_and_not_operate);
            return;
        }
        if (deviceInfo.getStatus() != 1) {
            ToastUtil.showToastBottom(R.string.device_monitor_toast_device_offline_and_not_operate);
            return;
        }
        // The restart popup is built and shown on first use; later uses only re-show it.
        if (operationId == R.id.restart_device_layout || operationId == R.id.operation_restart_layout) {
            if (restartPopup == null) {
                showRestartPopup();
            } else {
                restartPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        } else if (operationId == R.id.version_upgrade_layout || operationId == R.id.operation_version_upgrade_layout) {
            // The device is posted as a sticky message before navigation, so it stays available
            // for VersionUpgradeFragment to pick up.
            EventBus.getDefault().postSticky(new DeviceOperateMessage(cache.getDeviceInfo()));
            mActivity.nextFragment(VersionUpgradeFragment.class.getName(), null);
        } else if (operationId == R.id.config_backup_layout || operationId == R.id.operation_config_backup_layout) {
            if (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.XXB) {
                requestXxbConfigBackup();
            } else {
                showConfigBackupDialog();
            }
        } else if (operationId == R.id.config_restore_layout || operationId == R.id.operation_config_restore_layout) {
            restoreConfig();
        } else if (operationId == R.id.operation_timing_restart_layout) {
            // Visitors are stopped with a register toast before any web page is opened.
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
            } else {
                NextOasisWebMessage message = new NextOasisWebMessage();
                int resId = R.string.timing_restart;
                // The URL is the base URL, then a path from a string resource, then the devSN
                // parameter with the device serial; the message travels to the web activity as a
                // sticky event.
                message.setUrl(CommonConstants.getBaseUrl() + getString(resId) + "devSN=" + deviceInfo.getDevSn());
                message.setMenuId("NM.Maintain.Maintenance");
                EventBus.getDefault().postSticky(message);
                startActivity(OasisWebActivity.class);
            }
        } else if (operationId == R.id.operation_file_manage_layout) {
            if (UserManager.isVisitor()) {
                ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
            } else {
                NextOasisWebMessage message = new NextOasisWebMessage();
                StringBuilder builder = new StringBuilder();
                // ReqUrlBuilder starts the URL from the file management string resource, and the
                // serial is appended after the devSN parameter name.
                message.setUrl(ReqUrlBuilder.appendReqUrl(R.string.file_manage, builder, "devSN=").append(deviceInfo.getDevSn()).toString());
                message.setMenuId("NM.Maintain.FileSystem");
                EventBus.getDefault().postSticky(message);
                startActivity(OasisWebActivity.class);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        mPresenter.refreshDeviceLatestInfo((deviceInfo == null) ? pendingShopId : deviceInfo.getShopId(), (deviceInfo == null) ? null : deviceInfo.getDevSn());
    }

    @Override
    public void refreshDeviceLatestInfoSuccess(DeviceInfoBean newDeviceInfo) {
        if (deviceInfo == null && newDeviceInfo == null) {
            hideLoadingView();
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(false);
            }
            ToastUtil.showToastBottom(R.string.device_monitor_model_no_device_in_shop);
        } else if (newDeviceInfo == null) {
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(false);
            }
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.device_monitor_toast_get_device_info_failure);
        } else {
            deviceInfo = newDeviceInfo;
            cache.setDeviceInfo(newDeviceInfo);
            ViewUtil.setTextViewText(titleView, deviceInfo.getShopName());
            adapter.notifyDataSetChanged();
            // A cloud AP's soft type must be known before details load, because loadDeviceDetails
            // and loadTrendData branch on it; each soft-type callback calls loadDeviceDetails
            // itself once the type is settled.
            if (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.CLOUD_AP && cache.getCloudApSoftType() == -1) {
                mPresenter.getCloudApSoftType(deviceInfo.getDevSn());
            } else {
                loadDeviceDetails();
            }
        }
    }

    @Override
    public void refreshDeviceLatestInfoFailure(int errorCode, String message) {
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        }
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    public final void createDevicePopup() {
        View contentView = View.inflate(mActivity, R.layout.popup_layout_wheel_wheel, null);
        devicePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View cancel = contentView.findViewById(R.id.cancel);
        // Cancel only dismisses the popup; the current device and all loaded data stay unchanged.
        cancel.setOnClickListener((v) -> devicePopup.dismiss());
        View sure = contentView.findViewById(R.id.sure);
        sure.setOnClickListener(this::onDeviceSelected);
        shopWheelView = (WheelView) contentView.findViewById(R.id.wheel_view_1);
        // Changing the shop wheel refills the device wheel with that shop's devices and selects
        // the first of them.
        shopWheelView.setOnItemSelectedListener((i, item) -> {
            ShopToDevice device = shopDevices.get(i);
            deviceWheelView.setItems(device.getDeviceInfoBeans(), 0);
        });
        deviceWheelView = (WheelView) contentView.findViewById(R.id.wheel_view_2);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, devicePopup);
        devicePopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * A null selection or the current device id is ignored. Any other pick replaces deviceInfo,
     * clears everything tied to the old device, resets the chart and both radio groups to their
     * defaults, and starts a fresh device query.
     */
    private void onDeviceSelected(View v) {
        devicePopup.dismiss();
        DeviceInfoBean selectedDevice = (DeviceInfoBean) deviceWheelView.getSelectedItem();
        if (selectedDevice != null && (deviceInfo == null || selectedDevice.getDeviceId() != deviceInfo.getDeviceId())) {
            deviceInfo = selectedDevice;
            // A device that is not a cloud AP undoes the client-speed layout that a previous cloud
            // AP of soft type 1 may have set on the rate tab and time group.
            if (deviceInfo.getDeviceType() != DeviceInfoBean.DeviceType.CLOUD_AP) {
                RadioButton tabRateRadioButton = (RadioButton) findViewById(R.id.tab_rate_radio_button);
                RadioGroup trendTimeRadioGroup = (RadioGroup) findViewById(R.id.trend_time_radio_group);
                tabRateRadioButton.setText(R.string.device_monitor_speed);
                trendTimeRadioGroup.setVisibility(View.VISIBLE);
                if (trendType == 30) {
                    interfaceSelectLayout.setVisibility(View.VISIBLE);
                    rateValueLayout.setVisibility(View.VISIBLE);
                }
            }
            ViewUtil.setTextViewText(titleView, deviceInfo.getShopName());
            // reset also clears the cached soft type, so a newly picked cloud AP fetches its type
            // again before its details load.
            cache.reset();
            cache.setDeviceInfo(selectedDevice);
            adapter.notifyDataSetChanged();
            // Dropping the interface list and selection makes the next rate load use the
            // whole-device trend and the next picker opening fetch the new device's interfaces.
            interfaceList = null;
            selectedInterface = null;
            interfaceNameView.setText(R.string.device_monitor_not_select_interface);
            cpuValueView.setText(R.string.default_rate_2_unit_percent);
            memoryValueView.setText(R.string.default_rate_2_unit_percent);
            upRateView.setText(R.string.default_speed_2_unit_mbps);
            downRateView.setText(R.string.default_speed_2_unit_mbps);
            cpuAlarmView.setText(deviceInfo == null ? getString(R.string.default_rate_2_unit_percent) : (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.XXB ? "90%" : "75%"));
            memoryAlarmView.setText(deviceInfo == null ? getString(R.string.default_rate_2_unit_percent) : (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.XXB ? "85%" : "75%"));
            bandwidthView.setText(R.string.default_speed_2_unit_mbps);
            surplusBandwidthView.setText(R.string.default_speed_2_unit_mbps);
            markerView.setEntryList(DeviceMarkerView.Type.CPU, null);
            ArrayList<Entry> entryList = new ArrayList<>();
            ChartEntryUtils.addChartEntry(0f, 0f, entryList);
            drawSingleSeries(getString(R.string.cpu), entryList);
            // Each flag is computed before its group is changed; if a group is already on its
            // default no change event fires, so its flag must stay false or it would swallow the
            // next real user change.
            skipTabCheck = tabRadioGroup.getCheckedRadioButtonId() != R.id.tab_cpu_radio_button;
            skipTimeCheck = trendTimeRadioGroup.getCheckedRadioButtonId() != R.id.time_day;
            if (skipTimeCheck) {
                ((RadioButton) findViewById(R.id.time_day)).setChecked(true);
            }
            // trendType and timeRange are set directly here as well, because the listeners run
            // only when a button state actually changes.
            timeRange = 1;
            if (skipTabCheck) {
                ((RadioButton) findViewById(R.id.tab_cpu_radio_button)).setChecked(true);
            }
            trendType = 10;
            if (selectedTabId == R.id.common_operation_lauout) {
                updateOperationVisibility();
            }
            // The detail batch and trend load for the new device come from
            // getDeviceLatestInfoSuccess, which is why the radio resets above hold back their own
            // loads.
            long selectedShopId = deviceInfo.getShopId();
            String devSn = deviceInfo.getDevSn();
            showLoadingView(R.string.oasis_loading);
            mPresenter.getDeviceLatestInfo(selectedShopId, devSn);
        }
    }

    /**
     * Starts from a default with every operation shown except timed restart, then applies type
     * rules: routers gain timed restart, cloud APs of soft type 1 and cloud gateways lose restore
     * and file management, and XXB devices lose file management. deviceInfo must be non-null when
     * this runs.
     */
    public final void updateOperationVisibility() {
        findViewById(R.id.operation_restart_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.operation_timing_restart_layout).setVisibility(View.GONE);
        findViewById(R.id.operation_config_backup_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.operation_config_restore_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.operation_version_upgrade_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.operation_file_manage_layout).setVisibility(View.VISIBLE);
        if (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.ROUTER) {
            findViewById(R.id.operation_timing_restart_layout).setVisibility(View.VISIBLE);
        }
        if (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.CLOUD_AP) {
            if (cache.cloudApSoftType == 1) {
                findViewById(R.id.operation_config_restore_layout).setVisibility(View.GONE);
                findViewById(R.id.operation_file_manage_layout).setVisibility(View.GONE);
            }
        } else if (deviceInfo.getDeviceCustomType() == DeviceCustomType.CLOUD_GATEWAY) {
            findViewById(R.id.operation_config_restore_layout).setVisibility(View.GONE);
            findViewById(R.id.operation_file_manage_layout).setVisibility(View.GONE);
        }
        if (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.XXB || deviceInfo.getDeviceCustomType() == DeviceCustomType.CLOUD_GATEWAY) {
            findViewById(R.id.operation_file_manage_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void getAllDeviceListSuccess(List<ShopToDevice> data) {
        hideLoadingView();
        if (ArrayUtil.isEmpty(data)) {
            shopDevices = null;
            ToastUtil.showToastBottom(R.string.device_monitor_model_no_device_in_user);
        } else {
            shopDevices = data;
            shopWheelView.setItems(shopDevices, 0);
            deviceWheelView.setItems(shopDevices.get(0).getDeviceInfoBeans(), 0);
            devicePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void getAllDeviceListFailure(int errorCode, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void setDeviceBandwidthSuccess(String status) {

    }

    @Override
    public void setDeviceBandwidthFailure(int errorCode, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void getDeviceBandwidthSuccess(int result) {
        // Only stored here; the rate trend callbacks show it and subtract from it.
        this.bandwidth = result;
    }

    @Override
    public void getDeviceBandwidthFailure(int errorCode, String message) {
        bandwidth = 100;
    }

    @Override
    public void restartDeviceSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_restart_success);
    }

    @Override
    public void restartDeviceFailure(int errorCode, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void getRateTrendDataSuccess(RateTrendBean rateTrendBean) {
        List<RateTrendBean.Data> dataStats = rateTrendBean.getDataStat();
        List<Entry> upEntryList = rateTrendBean.getUpEntryList();
        List<Entry> downEntryList = rateTrendBean.getDownEntryList();
        if (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.CLOUD_AP && cache.getCloudApSoftType() == 1) {
            markerView.setEntryList(DeviceMarkerView.Type.CLIENT_SPEED, dataStats);
        } else {
            markerView.setEntryList(DeviceMarkerView.Type.RATE, dataStats);
        }
        drawDualSeries(upEntryList, downEntryList, rateTrendBean.getMax(), rateTrendBean.getUnit());
        ViewUtil.setTextViewText(bandwidthView, bandwidth + getString(R.string.unit_mbps), R.string.default_speed_2_unit_mbps);
        if (ArrayUtil.isEmpty(dataStats)) {
            surplusBandwidthView.setText(R.string.default_speed_2_unit_mbps);
            hideLoadingView();
            return;
        }
        RateTrendBean.Data topData = dataStats.get(dataStats.size() - 1);
        // The pattern keeps at most one decimal and drops a trailing zero, so 80.0 prints as 80.
        DecimalFormat df = new DecimalFormat("#.#");
        // DS is divided by 1024 before it is subtracted: a bandwidth of 100 and a last DS of 20480
        // give 100 - 20 = 80; any negative result is shown as 0.
        double totalBandwidth = bandwidth - (topData.getDS() / 1024d);
        if (totalBandwidth < 0) {
            totalBandwidth = 0;
        }
        String formatText = df.format(totalBandwidth) + getString(R.string.unit_mbps);
        ViewUtil.setTextViewText(surplusBandwidthView, formatText, R.string.default_speed_2_unit_mbps);
        hideLoadingView();
    }

    @Override
    public void getRateTrendDataFailure(int errorCode, String message) {
        hideLoadingView();
        List<Entry> upEntries = new ArrayList<>();
        List<Entry> downEntries = new ArrayList<>();
        upEntries.add(new Entry(0, 0));
        downEntries.add(new Entry(0, 0));
        if (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.CLOUD_AP && cache.getCloudApSoftType() == 1) {
            markerView.setEntryList(DeviceMarkerView.Type.CLIENT_SPEED, null);
        } else {
            markerView.setEntryList(DeviceMarkerView.Type.RATE, null);
        }
        // On failure each series gets one zero point, the y maximum becomes 10 and the unit label
        // shows kbps; only error codes 4, 5 and 6 show the server message, and every other code
        // fails without a toast.
        drawDualSeries(upEntries, downEntries, 10.00f, getString(R.string.device_monitor_speed_unit_kbps));
        bandwidthView.setText(bandwidth + getString(R.string.unit_mbps));
        surplusBandwidthView.setText(R.string.default_speed_2_unit_mbps);
        switch (errorCode) {
            case 4:
            case 5:
            case 6:
                ToastUtil.showToastBottom(message);
                break;
        }
    }

    @Override
    public void getCpuTrendDataSuccess(List<CpuTreadBean.Data> data) {
        ArrayList<Entry> entryList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            entryList.add(new Entry(i, data.get(i).getCR()));
        }
        markerView.setEntryList(DeviceMarkerView.Type.CPU, data);
        drawSingleSeries(getString(R.string.cpu), entryList);
        hideLoadingView();
    }

    @Override
    public void getCpuTrendDataFailure(int errorCode, String message) {
        ArrayList<Entry> entryList = new ArrayList<>();
        ChartEntryUtils.addChartEntry(0f, 0f, entryList);
        markerView.setEntryList(DeviceMarkerView.Type.CPU, null);
        drawSingleSeries(getString(R.string.cpu), entryList);
        hideLoadingView();
        switch (errorCode) {
            case 4:
            case 5:
            case 6:
                ToastUtil.showToastBottom(message);
                break;
        }
    }

    @Override
    public void getMemoryTrendDataSuccess(List<MemoryTrendBean.Data> data) {
        ArrayList<Entry> entryList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            entryList.add(new Entry(i, data.get(i).getMR()));
        }
        markerView.setEntryList(DeviceMarkerView.Type.MEMORY, data);
        drawSingleSeries(getString(R.string.memory), entryList);
        hideLoadingView();
    }

    @Override
    public void getMemoryTrendDataFailure(int errorCode, String message) {
        hideLoadingView();
        ArrayList<Entry> entryList = new ArrayList<>();
        ChartEntryUtils.addChartEntry(0f, 0f, entryList);
        markerView.setEntryList(DeviceMarkerView.Type.MEMORY, null);
        drawSingleSeries(getString(R.string.memory), entryList);
        switch (errorCode) {
            case 4:
            case 5:
            case 6:
                ToastUtil.showToastBottom(message);
                break;
        }
    }

    @Override
    public void getApCountOfDeviceSuccess(ApCountOfDeviceBean data) {
        cache.apCount = data;
        onPendingDone();
    }

    @Override
    public void getApCountOfDeviceFailure(int errorCode, String message) {
        cache.apCount = null;
        onPendingDone();
    }

    @Override
    public void getDeviceLastBackupSuccess(ConfigBackupInfo data) {
        cache.lastBackup = data;
        if (backupPending) {
            backupPending = false;
            hideLoadingView();
            adapter.notifyItemChanged(1);
        } else {
            onPendingDone();
        }
    }

    @Override
    public void getDeviceLastBackupFailure(int errorCode, String message) {
        cache.lastBackup = null;
        if (backupPending) {
            backupPending = false;
            hideLoadingView();
            adapter.notifyItemChanged(1);
        } else {
            onPendingDone();
        }
    }

    @Override
    public void getClientCountOfDeviceSuccess(ClientCountOfDeviceBean data) {
        cache.clientCount = data;
        onPendingDone();
    }

    @Override
    public void getClientCountOfDeviceFailure(int errorCode, String message) {
        cache.clientCount = null;
        onPendingDone();
    }

    @Override
    public void getSupportVersionSuccess(int data) {
        // Only a result of exactly 0 is stored as true; every other value, and a failure, stores
        // false.
        cache.supportVersion = data == 0;
        onPendingDone();
    }

    @Override
    public void getSupportVersionFailure(int errorCode, String message) {
        cache.supportVersion = false;
        onPendingDone();
    }

    @Override
    public void getXxbPreConfigBackupInfoSuccess(long data) {
        cache.xxbBackupTime = data;
        if (xxbInitPending) {
            xxbInitPending = false;
            onPendingDone();
        } else {
            hideLoadingView();
            adapter.notifyItemChanged(1);
        }
    }

    @Override
    public void getXxbPreConfigBackupInfoFailure(int errorCode, String msg) {
        cache.xxbBackupTime = -1L;
        if (xxbInitPending) {
            xxbInitPending = false;
            onPendingDone();
        } else {
            hideLoadingView();
            adapter.notifyItemChanged(1);
        }
    }

    @Override
    public void xxbConfigBackupSuccess() {
        ToastUtil.showToastBottom(R.string.oasis_backup_success);
        xxbInitPending = false;
        mPresenter.initXxbPreConfigBackupInfo(new XxbConfigRequest(LoginState.getInstance().getUserName(), deviceInfo.getShopName(), deviceInfo.getShopId()));
    }

    @Override
    public void xxbConfigBackupFailure(int errorCode, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void xxbConfigRestoreSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.device_monitor_toast_config_restore_success);
    }

    @Override
    public void xxbConfigRestoreFailure(int errorCode, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void deviceBackupConfigSuccess() {
        ToastUtil.showToastBottom(R.string.oasis_backup_success);
        backupPending = true;
        mPresenter.initDeviceLastBack(deviceInfo.getDevSn());
    }

    @Override
    public void deviceBackupConfigFailure(int errorCode, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void getDeviceLatestInfoSuccess(DeviceInfoBean deviceInfoBean) {
        if (deviceInfo == null && deviceInfoBean == null) {
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.device_monitor_model_no_device_in_shop);
        } else if (deviceInfoBean == null) {
            hideLoadingView();
            ToastUtil.showToastBottom(R.string.device_monitor_toast_get_device_info_failure);
        } else {
            deviceInfo = deviceInfoBean;
            cache.setDeviceInfo(deviceInfoBean);
            ViewUtil.setTextViewText(titleView, deviceInfo.getShopName());
            adapter.notifyDataSetChanged();
            if (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.CLOUD_AP && cache.getCloudApSoftType() == -1) {
                mPresenter.getCloudApSoftType(deviceInfo.getDevSn());
            } else {
                loadDeviceDetails();
            }
        }
    }

    @Override
    public void getDeviceLatestInfoFailure(int errorCode, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void getDeviceBaseInfoSuccess(DeviceBaseInfoBean data) {
        cache.baseInfo = data;
        onPendingDone();
    }

    @Override
    public void getDeviceBaseInfoFailure(int errorCode, String message) {
        cache.baseInfo = null;
        onPendingDone();
    }

    @Override
    public void getAllInterfacesSuccess(DeviceInterfaceBean bean) {
        hideLoadingView();
        if (bean == null || ArrayUtil.isEmpty(bean.getInterfaceList())) {
            if (deviceInfo.getStatus() != 1) {
                ToastUtil.showToastBottom(R.string.device_offline_unable_get_port_info);
            } else {
                ToastUtil.showToastBottom(R.string.unable_get_port_info);
            }
        } else {
            interfaceList = bean.getInterfaceList();
            // DeviceInterface is an inner class, so a DeviceInterfaceBean instance is created just
            // to build the placeholder entry.
            DeviceInterfaceBean.DeviceInterface selectedDeviceInterface = new DeviceInterfaceBean().new DeviceInterface();
            selectedDeviceInterface.setInterfaceName(getString(R.string.device_monitor_not_select_interface));
            selectedDeviceInterface.setInterfaceType(-1);
            // The placeholder is added to the stored list itself, so cached reopenings in onClick
            // show it without adding it again.
            interfaceList.add(0, selectedDeviceInterface);
            interfaceWheelView.setItems(interfaceList, 0);
            interfacePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void getAllInterfacesFailure(int errorCode, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    /**
     * Only builds the interface picker; it is shown later by onClick or getAllInterfacesSuccess
     * once its wheel has items.
     */
    public final void showInterfacePopup() {
        View contentView = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        interfacePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View cancel = contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener((v) -> interfacePopup.dismiss());
        View sure = contentView.findViewById(R.id.sure);
        sure.setOnClickListener((v) -> {
            interfacePopup.dismiss();
            DeviceInterfaceBean.DeviceInterface deviceInterface = (DeviceInterfaceBean.DeviceInterface) interfaceWheelView.getSelectedItem();
            // The selection is stored before the null check, so a null pick clears it; only a
            // non-null pick updates the label and reloads the trend.
            selectedInterface = deviceInterface;
            if (deviceInterface != null) {
                ViewUtil.setTextViewText(interfaceNameView, deviceInterface.getInterfaceName());
                loadTrendData(true);
            }
        });
        interfaceWheelView = (WheelView) contentView.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, interfacePopup);
        interfacePopup.setAnimationStyle(R.style.popu_animation);
    }

    /**
     * Builds the popup and shows it at once. Save-and-restart sends mode 1 and plain restart mode
     * 0, and reset connection sends its own request; each is sent only after its confirmation
     * dialog.
     */
    public final void showRestartPopup() {
        View contentView = View.inflate(mActivity, R.layout.popup_layout_restart_device, null);
        restartPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View.OnClickListener clickListener = (v) -> {
            restartPopup.dismiss();
            if (v.getId() == R.id.save_config_and_restart) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_save_config_and_restart), true, (v1) -> {
                    showLoadingView(R.string.restart_device);
                    mPresenter.requestRestartDevice(deviceInfo.getDevSn(), 1);
                });
            } else if (v.getId() == R.id.restart) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_restart_with_nothing), true, (v1) -> {
                    showLoadingView(R.string.restart_device);
                    mPresenter.requestRestartDevice(deviceInfo.getDevSn(), 0);
                });
            } else if (v.getId() == R.id.reset_connection) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_reset_connection), true, (v1) -> {
                    showLoadingView(R.string.device_monitor_dialog_reset_connection);
                    mPresenter.requestResetConnection(deviceInfo.getDevSn());
                });
            } else if (v.getId() == R.id.cancel) {
                restartPopup.dismiss();
            }
        };
        contentView.findViewById(R.id.save_config_and_restart).setOnClickListener(clickListener);
        contentView.findViewById(R.id.restart).setOnClickListener(clickListener);
        contentView.findViewById(R.id.reset_connection).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cancel).setOnClickListener(clickListener);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, restartPopup);
        restartPopup.setAnimationStyle(R.style.popu_animation);
        restartPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.tab_cpu_radio_button) {
            trendType = 10;
            cpuMemoryValueLayout.setVisibility(View.VISIBLE);
            rateValueLayout.setVisibility(View.GONE);
            interfaceSelectLayout.setVisibility(View.GONE);
            timeTrendTypeName.setText(R.string.device_monitor_cpu_monitor);
            timeTrendTypeUnit.setText(R.string.device_monitor_cpu_unit_percent);
            cpuValueView.setVisibility(View.VISIBLE);
            memoryValueView.setVisibility(View.GONE);
            cpuAlarmView.setVisibility(View.VISIBLE);
            memoryAlarmView.setVisibility(View.GONE);
            cpuAlarmView.setText(deviceInfo == null ? getString(R.string.default_rate_2_unit_percent) : (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.XXB ? "90%" : "75%"));
            markerView.setType(DeviceMarkerView.Type.CPU);
        } else if (checkedId == R.id.tab_memory_radio_button) {
            trendType = 20;
            cpuMemoryValueLayout.setVisibility(View.VISIBLE);
            rateValueLayout.setVisibility(View.GONE);
            interfaceSelectLayout.setVisibility(View.GONE);
            timeTrendTypeName.setText(R.string.device_monitor_memory_monitor);
            timeTrendTypeUnit.setText(R.string.device_monitor_memory_unit_percent);
            cpuValueView.setVisibility(View.GONE);
            memoryValueView.setVisibility(View.VISIBLE);
            cpuAlarmView.setVisibility(View.GONE);
            memoryAlarmView.setVisibility(View.VISIBLE);
            memoryAlarmView.setText(deviceInfo == null ? getString(R.string.default_rate_2_unit_percent) : (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.XXB ? "85%" : "75%"));
            markerView.setType(DeviceMarkerView.Type.MEMORY);
        } else if (checkedId == R.id.tab_rate_radio_button) {
            trendType = 30;
            // Cloud APs of soft type 1 show a client speed trend with no interface picker and no
            // rate value row.
            if (deviceInfo != null && cache.cloudApSoftType == 1 && deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.CLOUD_AP) {
                interfaceSelectLayout.setVisibility(View.GONE);
                rateValueLayout.setVisibility(View.GONE);
                timeTrendTypeName.setText(R.string.oasis_client_speed);
                timeTrendTypeUnit.setText(R.string.unit_unit_b);
                markerView.setType(DeviceMarkerView.Type.CLIENT_SPEED);
            } else {
                interfaceSelectLayout.setVisibility(View.VISIBLE);
                rateValueLayout.setVisibility(View.VISIBLE);
                timeTrendTypeName.setText(R.string.device_monitor_speed_monitor);
                timeTrendTypeUnit.setText(R.string.device_monitor_speed_unit_kbps);
                markerView.setType(DeviceMarkerView.Type.RATE);
            }
            cpuMemoryValueLayout.setVisibility(View.GONE);
        }
        // During a device switch this consumes the flag, so the view updates above still apply but
        // no trend request is sent.
        if (skipTabCheck) {
            skipTabCheck = false;
        } else {
            if (trendTimeRadioGroup.getCheckedRadioButtonId() == R.id.time_day) {
                timeRange = 1;
                loadTrendData(true);
            } else {
                ((RadioButton) findViewById(R.id.time_day)).setChecked(true);
            }
        }
    }

    /**
     * init true shows the loading view; loadDeviceDetails passes false because its loading view is
     * already up. Every call also sends the second run-info request for the live values, then one
     * trend request chosen by device kind, trendType and timeRange.
     */
    public final void loadTrendData(boolean init) {
        if (deviceInfo == null) {
            ToastUtil.showToastBottom(R.string.device_monitor_toast_get_nothing);
        } else {
            if (init) {
                showLoadingView(R.string.oasis_loading);
            }
            mPresenter.initDeviceRunInfo2(deviceInfo.getDevSn());
            // Requests for cloud APs of soft type 1 ignore timeRange and always pass 1 as their
            // first argument.
            if (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.CLOUD_AP && cache.getCloudApSoftType() == 1) {
                if (trendType == 20) {
                    mPresenter.getCloudApType_1_MemTrend(1, deviceInfo.getShopId(), deviceInfo.getDevSn());
                } else if (trendType == 30) {
                    mPresenter.getCloudApType_1_ClientFlowTrend(1, deviceInfo.getShopId(), deviceInfo.getDevSn());
                } else {
                    mPresenter.getCloudApType_1_CpuTrend(1, deviceInfo.getShopId(), deviceInfo.getDevSn());
                }
            } else {
                if (trendType == 20) {
                    long beginTime;
                    // The begin time comes from the TimeUtil2 helper that matches the selected
                    // range, and the end time is the current time.
                    if (timeRange == 2) {
                        beginTime = TimeUtil2.getPre6DayStartTimeMillisecond();
                    } else if (timeRange == 3) {
                        beginTime = TimeUtil2.getPre29DayStartTimeMillisecond();
                    } else {
                        beginTime = TimeUtil2.getTodayStartTimeMillisecond();
                    }
                    mPresenter.initMemoryTrend(TrendRequest.getMemoryTrendRequest(deviceInfo.getDevSn(), beginTime, System.currentTimeMillis()));
                } else if (trendType == 30) {
                    long endTime = System.currentTimeMillis();
                    long beginTime;
                    if (timeRange == 2) {
                        beginTime = TimeUtil2.getPre6DayStartTimeMillisecond();
                    } else if (timeRange == 3) {
                        beginTime = TimeUtil2.getPre29DayStartTimeMillisecond();
                    } else {
                        beginTime = TimeUtil2.getTodayStartTimeMillisecond();
                    }
                    // No interface, or the placeholder with a negative type, asks for the
                    // whole-device rate trend; a real interface asks for that interface's trend by
                    // name over the same time window.
                    if (selectedInterface == null || selectedInterface.getInterfaceType() < 0) {
                        mPresenter.initRateTrend(TrendRequest.getRateTrendRequest(deviceInfo.getDevSn(), beginTime, endTime));
                    } else {
                        mPresenter.getDeviceInterfaceTrend(new DeviceInterfaceTrendRequest(deviceInfo.getDevSn(), selectedInterface.getInterfaceName(), beginTime, endTime));
                    }
                    // Bandwidth is re-read with every rate load, so the surplus figure uses the
                    // latest value that has arrived.
                    mPresenter.getDeviceBandwidth(deviceInfo.getDevSn());
                } else {
                    long beginTime;
                    if (timeRange == 2) {
                        beginTime = TimeUtil2.getPre6DayStartTimeMillisecond();
                    } else if (timeRange == 3) {
                        beginTime = TimeUtil2.getPre29DayStartTimeMillisecond();
                    } else {
                        beginTime = TimeUtil2.getTodayStartTimeMillisecond();
                    }
                    mPresenter.initCpuTrend(TrendRequest.getCpuTrendRequest(deviceInfo.getDevSn(), beginTime, System.currentTimeMillis()));
                }
            }
        }
    }

    /**
     * Clears both existing data sets and reuses lineData; on the first call no set exists yet, so
     * lineData is created. The y maximum goes back to 100 because an earlier dual draw may have
     * changed it.
     */
    public final void drawSingleSeries(String title, ArrayList<Entry> values) {
        if (upDataSet != null) {
            upDataSet.clear();
            if (downDataSet != null) {
                downDataSet.clear();
                downDataSet = null;
            }
            lineData.clearValues();
            lineChart.clear();
            upDataSet = null;
        } else {
            lineData = new LineData();
        }
        XAxis xAxis = lineChart.getXAxis();
        // Maximums of 287, 2015 and 8639 give 288, 2016 and 8640 index slots, 288 per day over 1,
        // 7 and 30 days, matching getFormattedValue's division by 48, 288 and 576. With forced
        // counts of 7, 8 and 16, labels fall about every 48, 288 and 576 indexes, and the last
        // week and month labels come out blank.
        if (timeRange == 1) {
            xAxis.setLabelCount(7, true);
            xAxis.setAxisMaximum(287f);
        } else if (timeRange == 2) {
            xAxis.setLabelCount(8, true);
            xAxis.setAxisMaximum(2015f);
        } else if (timeRange == 3) {
            xAxis.setLabelCount(16, true);
            xAxis.setAxisMaximum(8639f);
        }
        lineChart.getAxisLeft().setAxisMaximum(100f);
        upDataSet = new LineDataSet(values, title);
        upDataSet.setColor(getColor(R.color.oasis_color_00c0b2));
        upDataSet.setDrawCircles(false);
        upDataSet.setLineWidth(0.5f);
        upDataSet.setDrawValues(false);
        Drawable upDrawable = ContextCompat.getDrawable(mActivity, R.drawable.tread_map_bg);
        upDataSet.setDrawFilled(true);
        upDataSet.setFillDrawable(upDrawable);
        lineData.addDataSet(upDataSet);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * The same reset and axis steps as drawSingleSeries, but the unit label and y maximum come
     * from the caller and two filled series are added, up first and down second.
     */
    public final void drawDualSeries(List<Entry> upValues, List<Entry> downValues, float max, String unit) {
        timeTrendTypeUnit.setText(unit);
        if (upDataSet != null) {
            upDataSet.clear();
            if (downDataSet != null) {
                downDataSet.clear();
                downDataSet = null;
            }
            lineData.clearValues();
            lineChart.clear();
            upDataSet = null;
        } else {
            lineData = new LineData();
        }
        XAxis xAxis = lineChart.getXAxis();
        if (timeRange == 1) {
            xAxis.setLabelCount(7, true);
            xAxis.setAxisMaximum(287f);
        } else if (timeRange == 2) {
            xAxis.setLabelCount(8, true);
            xAxis.setAxisMaximum(2015f);
        } else if (timeRange == 3) {
            xAxis.setLabelCount(16, true);
            xAxis.setAxisMaximum(8639f);
        }
        lineChart.getAxisLeft().setAxisMaximum(max);
        upDataSet = new LineDataSet(upValues, "up_rate");
        downDataSet = new LineDataSet(downValues, "down_rate");
        upDataSet.setColor(getColor(R.color.oasis_color_00c0b2));
        downDataSet.setColors(new int[]{getColor(R.color.oasis_color_fe7b40)});
        upDataSet.setDrawCircles(false);
        downDataSet.setDrawCircles(false);
        upDataSet.setLineWidth(.5f);
        downDataSet.setLineWidth(.5f);
        upDataSet.setDrawValues(false);
        downDataSet.setDrawValues(false);
        Drawable upDrawable = ContextCompat.getDrawable(mActivity, R.drawable.tread_map_bg);
        upDataSet.setDrawFilled(true);
        upDataSet.setFillDrawable(upDrawable);
        Drawable downDrawable = ContextCompat.getDrawable(mActivity, R.drawable.tread_map_bg_2);
        downDataSet.setDrawFilled(true);
        downDataSet.setFillDrawable(downDrawable);
        lineData.addDataSet(upDataSet);
        lineData.addDataSet(downDataSet);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(DeviceMonitorMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        if (message.getForm() == 1) {
            formType = 16;
            pendingShopId = message.getShopId();
        } else {
            deviceInfo = message.getDeviceBean();
            formType = 1;
        }
    }

    public final String[] weekLabels = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    public final String[] timeLabels = {"0:00", "4:00", "8:00", "12:00", "16:00", "20:00", "24:00"};

    /**
     * Day: round(value / 48) picks a timeLabels entry, so 144 gives 3 and "12:00", and 7 or more
     * is blank. Week: round(value / 288) is added to TimeUtil.getDayOfWeek() and taken modulo 7
     * into weekLabels. Month: each 576 step is two days back from today minus 29; on day 10, index
     * 0 gives -19, and a 30-day previous month turns it into 11.
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (timeRange == 1) {
            int valueOfMinute = Math.round(value / 48f);
            if (valueOfMinute >= 7) return "";
            return timeLabels[valueOfMinute];
        } else if (timeRange == 2) {
            int currentDay = TimeUtil.getDayOfWeek();
            int valueOfDay = Math.round(value / 288f);
            if (valueOfDay >= 7) return "";
            return weekLabels[(currentDay + valueOfDay) % 7];
        } else if (timeRange == 3) {
            int valueOfDay = Math.round(value / 576f);
            if (valueOfDay >= 15) return "";
            int day = TimeUtil.getDayOfMonth();
            int preDays = TimeUtil.getPreMonthDayCount();
            int currentDay = day - 29 + (valueOfDay * 2);
            return currentDay > 0 ? TextConcatHelper.concat(currentDay, "") : (preDays + currentDay + "");
        }
        return "";
    }

    @Override
    public void onVlanConfigEvent() {
        // VlanManageFragment receives the device through a sticky message posted before
        // navigation.
        EventBus.getDefault().postSticky(new VlanManageMessage(this.deviceInfo));
        this.mActivity.nextFragment(VlanManageFragment.class);
    }

    @Override
    public void onInterfaceManageEvent() {
        EventBus.getDefault().postSticky(new InterfaceManageMessage(this.deviceInfo));
        this.mActivity.nextFragment(InterfaceManageFragment.class);
    }

    @Override
    public void onInterfaceStatusEvent() {
        NextOasisWebMessage message = new NextOasisWebMessage();
        // The interface status page gets the same base URL plus resource path plus devSN form as
        // the other web operations.
        message.setUrl(CommonConstants.getBaseUrl() + getString(R.string.interface_status) + "devSN=" + deviceInfo.getDevSn());
        EventBus.getDefault().postSticky(message);
        startActivity(OasisWebActivity.class);
    }

    @Override
    public void onRateRankingEvent() {
        NextOasisWebMessage message = new NextOasisWebMessage();
        message.setUrl(CommonConstants.getBaseUrl() + getString(R.string.router_liuliang_paihang) + "devSN=" + deviceInfo.getDevSn());
        EventBus.getDefault().postSticky(message);
        startActivity(OasisWebActivity.class);
    }

    @Override
    public void onModifyDeviceName() {
        if (deviceInfo == null) return;
        // The current alias is shown in the dialog first. The input is trimmed and then rejected
        // if empty, longer than 30 characters, or equal to the current alias ignoring case; each
        // rejection returns false so the dialog stays open.
        EditDialog dialog = ViewUtil.showEditDialog(mActivity, getString(R.string.device_list_dialog_title_modify_device_name), deviceInfo.getDevAlias(), getString(R.string.device_list_dialog_device_name_rule), (data) -> {
            data = data.trim();
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showToastBottom(R.string.device_list_toast_input_device_name);
                return false;
            } else if (data.length() > 30) {
                ToastUtil.showToastBottom(R.string.device_list_toast_device_name_length_error);
                return false;
            } else if (data.equalsIgnoreCase(deviceInfo.getDevAlias())) {
                ToastUtil.showToastBottom(R.string.toast_device_name_same_before_after);
                return false;
            }
            showLoadingView(R.string.device_list_dialog_title_modify_device_name);
            mPresenter.modifyDeviceName(new ModifyDeviceRequest(data, deviceInfo.getDeviceId(), deviceInfo.getShopId()));
            return true;
        });
        dialog.displayModifyDevNameTip();
        dialog.setInputMaxLength(30);
    }

    @Override
    public void modifyDeviceNameSuccess(ModifyDeviceRequest request) {
        // The alias is changed locally in upper case rather than refetched; the case-insensitive
        // check above treats it as the same name.
        deviceInfo.setDevAlias(request.getDevAlias().toUpperCase());
        ToastUtil.showToastBottom(R.string.oasis_modify_success);
        adapter.notifyDataSetChanged();
        hideLoadingView();
    }

    @Override
    public void modifyDeviceNameFailure(int errorCode, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    @Override
    public void resetConnectionSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.device_monitor_toast_reset_connection_success);
    }

    @Override
    public void resetConnectionFailure(int errorCode, String message) {
        hideLoadingView();
        ToastUtil.showToastBottom(message);
    }

    /**
     * Batch sizes must equal the counted requests sent: XXB 4 (backup time, client count, run
     * info, base info), online switch 4 (support version, last backup, run info, base info),
     * offline switch 3, all others 5 (AP count, last backup, client count, run info, base info).
     */
    public final void loadDeviceDetails() {
        if (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.XXB) {
            pendingRequests = 4;
            // The flag is raised before the request so its callback counts down this batch.
            xxbInitPending = true;
            mPresenter.initXxbPreConfigBackupInfo(new XxbConfigRequest(LoginState.getInstance().getUserName(), deviceInfo.getShopName(), deviceInfo.getShopId()));
            mPresenter.initClientCountOfDevice(deviceInfo.getDevSn());
        } else if (deviceInfo.getDeviceType() == DeviceInfoBean.DeviceType.SWITCH) {
            if (deviceInfo.getStatus() == 1) {
                pendingRequests = 4;
                mPresenter.getSupportVersion(deviceInfo.getShopId(), deviceInfo.getDevSn(), deviceInfo.getSoftVer(), deviceInfo.getDevModel());
            } else {
                pendingRequests = 3;
            }
            mPresenter.initDeviceLastBack(deviceInfo.getDevSn());
        } else {
            pendingRequests = 5;
            mPresenter.initApCountOfDevice(new ApCountOfDeviceRequest(new String[]{deviceInfo.getShopId() + ""}, LoginState.getInstance().getUserName(), deviceInfo.getDevSn()));
            mPresenter.initDeviceLastBack(deviceInfo.getDevSn());
            mPresenter.initClientCountOfDevice(deviceInfo.getDevSn());
        }
        mPresenter.initDeviceRunInfo(deviceInfo.getDevSn());
        mPresenter.initDeviceBaseInfo(deviceInfo.getDevSn());
        // The trend request goes out without showing the loading view again, because the batch's
        // own loading view is already up.
        loadTrendData(false);
    }

    /**
     * With 4 pending, three calls bring the count to 1 and the fourth sets it to 0, ends a pull
     * refresh, hides loading, refreshes the whole list and recomputes operation visibility. Any
     * later call repeats that final step.
     */
    public final void onPendingDone() {
        if (pendingRequests > 1) {
            pendingRequests--;
        } else {
            pendingRequests = 0;
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh();
            }
            hideLoadingView();
            adapter.notifyDataSetChanged();
            updateOperationVisibility();
        }
    }

    @Override
    public void getCloudApSoftTypeFailure(int errorCode, String message) {
        cache.cloudApSoftType = -1;
        loadDeviceDetails();
        RadioButton tabRateRadioButton = (RadioButton) findViewById(R.id.tab_rate_radio_button);
        RadioGroup trendTimeRadioGroup = (RadioGroup) findViewById(R.id.trend_time_radio_group);
        tabRateRadioButton.setText(R.string.device_monitor_speed);
        trendTimeRadioGroup.setVisibility(View.VISIBLE);
        if (trendType == 30) {
            interfaceSelectLayout.setVisibility(View.VISIBLE);
            rateValueLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCloudApSoftTypeSuccess(IntStrBean data) {
        // Details load first, then the rate tab is relabelled; with soft type 1 the time range
        // group, interface picker and rate row are hidden because those trends ignore the range.
        cache.setCloudApSoftType(data.getIntValue());
        loadDeviceDetails();
        RadioGroup trendTimeRadioGroup = (RadioGroup) findViewById(R.id.trend_time_radio_group);
        RadioButton tabRateRadioButton = (RadioButton) findViewById(R.id.tab_rate_radio_button);
        if (cache.getCloudApSoftType() == 1) {
            tabRateRadioButton.setText(R.string.oasis_client_speed);
            trendTimeRadioGroup.setVisibility(View.GONE);
            interfaceSelectLayout.setVisibility(View.GONE);
            rateValueLayout.setVisibility(View.GONE);
        } else {
            tabRateRadioButton.setText(R.string.device_monitor_speed);
            trendTimeRadioGroup.setVisibility(View.VISIBLE);
            if (trendType == 30) {
                interfaceSelectLayout.setVisibility(View.VISIBLE);
                rateValueLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getDeviceRunInfoSuccess(DeviceRunInfoBean data) {
        cache.runInfo = data;
        cpuValueView.setText(data.getCpuRatio() + getString(R.string.unit_percent));
        onPendingDone();
    }

    @Override
    public void getDeviceRunInfoFailure(int errorCode, String message) {
        cache.runInfo = null;
        onPendingDone();
    }

    @Override
    public void getDeviceRunInfoSuccess2(DeviceRunInfoBean data) {
        cpuValueView.setText(data.getCpuRatio() + getString(R.string.unit_percent));
        memoryValueView.setText(data.getMemoryRatio() + getString(R.string.unit_percent));
        upRateView.setText(data.getUpSpeed() + data.getUpUnit());
        downRateView.setText(data.getDownSpeed() + data.getDownUnit());
    }

    @Override
    public void getDeviceRunInfoFailure2(int errorCode, String message) {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registering here lets the sticky DeviceMonitorMessage reach onParamsEvent during
        // onCreate, ahead of view creation where formType, pendingShopId and deviceInfo are read.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Any DeviceMonitorMessage still held as a sticky event is dropped before unregistering,
        // so it is not delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(DeviceMonitorMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
