/*
 * Shows a switch's monitoring screen as one list: a device header with info rows, then one of
 * three tab bodies (port list with VLAN and pass-through entries, speed/CPU/memory trends, or
 * maintenance operations). Shop and device arrive through a sticky EventBus message. initView,
 * every tab switch and every pull-to-refresh first fetch the latest device record, and that
 * callback starts the follow-up requests for the current tab. Each follow-up callback swaps its
 * bean into the shared item list through replaceItem, then calls onDataLoadFinished.
 * onDataLoadFinished counts pendingRequestCount down and ends the spinner or the refresh on the
 * last response. Popups are built on first use, and other screens get their data as sticky events
 * posted just before they open.
 */
package com.h3c.oasis.other.activity.fragment.monitor_sw;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.TitleImageBean;
import com.h3c.oasis.base.domain.common.BoolIntBean;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.ui.OasisPopupWindow;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.OasisUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.ConfigRestoreFragment;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.VersionUpgradeFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.FarTransFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModePortManageFragment;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeVlanManageFragment;
import com.h3c.oasis.other.activity.impl.OasisWebActivity;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorSwitch;
import com.h3c.oasis.other.domain.ConfigBackupInfo;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.message.BackPreFragmentMessage;
import com.h3c.oasis.other.domain.message.NextOasisWebMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceDeleteMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceEditMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.device_monitor.InterfaceConfigBackMessage;
import com.h3c.oasis.other.domain.message.min_mode.FarTransMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.DeviceBackupConfigRequest;
import com.h3c.oasis.other.domain.response.CommonResponse;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.presenter.monitor_sw.ISWMonitorFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.devicemonitor2.ReqUrlBuilder;
import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.presenter.SWMonitorFragmentPresenter;
import fenbevel.switchmonitor.PortEventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view callbacks the presenter answers with; the success/failure pairs below are
 * those callbacks. Title-bar and tab clicks come through onClick, row taps through
 * onItemClickListener and in-row controls through onOtherClickListener.
 */
public class SWMonitorFragment
        extends BaseStacksFragment<ISWMonitorFragmentPresenter, OtherStacksActivity> implements ISWMonitorFragmentView,
        View.OnClickListener, OnRefreshListener, OnOtherClickListener<Object>, OnItemClickListener<Object> {

    /**
     * Both are set only from the sticky MinModeDeviceMonitorMessage, and initView closes the
     * fragment when either is missing. device is replaced by each fresh record in
     * getDevLastInfoSuccess.
     */
    private ShopInfoBean shopInfo;
    public DeviceBean device;

    private TextView tabView1;
    private TextView tabView2;
    private TextView tabView3;
    /**
     * Holds the view id of the active tab (text_view_1, _2 or _3), not an index. The port
     * callbacks check it, so port responses that arrive after leaving tab 1 leave the list alone.
     */
    private int selectedTabId;
    private View selectedStatusView;
    /**
     * One third of the screen width in pixels, used both as the indicator width and as its step:
     * on a 1080 px screen it is 360, so the indicator sits at 0, 360 or 720.
     */
    private int tabWidth;

    private SmartRefreshLayout refreshLayout;
    /**
     * True only during a pull-to-refresh. It decides whether completion calls finishRefresh or
     * hideLoadingView, and it blocks tab switches meanwhile.
     */
    private boolean refreshing;
    /**
     * Set by whoever starts a batch of requests to the number of callbacks that will reach
     * onDataLoadFinished. A support-version check that leads on to the port list counts as one,
     * since only the port list callback then counts down.
     */
    private int pendingRequestCount;//待完成的请求数

    private AdapterMinModeDeviceMonitorSwitch adapter;
    /**
     * setupRecyclerView returns this list instance and the adapter is built on it too, so every
     * add or remove must be followed by a matching notify call. Position 0 is always the device
     * item, which is why info-row updates notify item 0.
     */
    private ArrayList adapterItems;//适配器里数据
    /**
     * Second item in the list on non-OEM builds; it stays null on OEM builds, where no run-info
     * request is made.
     */
    private DeviceRunInfoBean runInfo;
    /**
     * Label rows of the device header, keyed by string resource id. The same list is attached to
     * each new DeviceBean, so setting a row's value here changes what the header shows.
     */
    private ArrayList infoList;
    /**
     * Remembers which entries of adapterItems are port rows, so a reload or a status item can
     * remove exactly those.
     */
    private ArrayList portItems;//端口列表数据项
    /**
     * Result of the support-version check. intValue 0 lets the port list load and the VLAN and
     * port management screens open; any other value blocks them and shows strValue as the reason.
     * It stays null until the first check returns.
     */
    private IntStrBean supportVersionInfo;

    /**
     * Holds a string resource id (today or 7 days) that is both shown in the adapter and passed to
     * the presenter as the period.
     */
    private int trendPeriod;//趋势图时间维度
    /**
     * These three references identify the current trend items inside adapterItems. replaceItem
     * finds the old item by them, so each must be reassigned right after its swap.
     */
    private TrendSpeedBean speedTrend;//速率趋势
    private TrendCountBean cpuTrend;//cpu趋势
    private TrendCountBean memTrend;//内存趋势
    /**
     * Armed only when the user changes the period, so the next failure of the combined trend
     * request is toasted once while failures on ordinary loads stay silent.
     */
    private boolean trendToastPending;//趋势检索失败时，显示提示语
    /**
     * Same one-shot rule for the speed trend, armed when the user picks a different interface.
     */
    private boolean speedToastPending;

    private TrendTimePopupWindow trendTimePopup;
    /**
     * Interface choices for the wheel; when first loaded, an added "all" entry of type -1 is
     * placed at the head.
     */
    private List<DeviceInterfaceBean.DeviceInterface> interfaceList;
    /**
     * Current choice. Type -1 means all interfaces, and then the combined trend request is used
     * instead of the three separate ones.
     */
    private DeviceInterfaceBean.DeviceInterface selectedInterface;
    private PopupWindow interfacePopup;
    private WheelView interfaceWheelView;
    private OasisPopupWindow operatePopup;
    private PopupWindow restartPopup;
    /**
     * While true, back navigation is refused with a wait toast; the POE restart result dialogs
     * clear it when their button is clicked.
     */
    public boolean operating;

    /**
     * Static accessors for PortEventListener; getHostActivity and getStacksActivity both return
     * the same mActivity.
     */
    public static ShopInfoBean getShopInfo(SWMonitorFragment fragment) {
        return fragment.shopInfo;
    }

    public static DeviceBean getDevice(SWMonitorFragment fragment) {
        return fragment.device;
    }

    public static OtherStacksActivity getHostActivity(SWMonitorFragment fragment) {
        return fragment.mActivity;
    }

    public static OtherStacksActivity getStacksActivity(SWMonitorFragment fragment) {
        return fragment.mActivity;
    }

    public static ISWMonitorFragmentPresenter getBasePresenter(SWMonitorFragment fragment) {
        return fragment.mPresenter;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_device_monitor;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without the shop and device from the sticky message nothing below can run, so the
        // fragment closes instead.
        if (shopInfo == null || device == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(device.getCustomTypeStr());
        initImageOperateView(R.mipmap.ap_position_operate_img, this);
        initLoadingView();

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The list returned here backs the view; the adapter below is built on this same list.
        adapterItems = RecyclerViewUtil.setupRecyclerView(recyclerView, null,
                new LinearLayoutManager(mActivity));
        portItems = new ArrayList();
        infoList = new ArrayList();
        // This order is the row order in the header. getDevLastInfoSuccess,
        // getDeviceManageIpSuccess and getDeviceLastBackupSuccess fill the values later, matching
        // rows by resource id.
        infoList.add(new IntStrBean(R.string.oasis_sn_colon));
        infoList.add(new IntStrBean(R.string.oasis_mac_colon));
        infoList.add(new IntStrBean(R.string.manage_ip_colon));
        infoList.add(new IntStrBean(R.string.oasis_run_time_colon));
        infoList.add(new IntStrBean(R.string.oasis_run_online_time_colon));
        infoList.add(new IntStrBean(R.string.oasis_dev_version_colon));
        // OEM builds skip the backup-date row, so getDeviceLastBackupSuccess finds no row to fill
        // there.
        if (!CommonConstants.isOEMApp()) {//OEM版本不需要备份日期
            infoList.add(new IntStrBean(R.string.oasis_app_backup_date));
        }
        device.setMinModeInfoList(infoList);
        adapterItems.add(device);
        // The entries below form tab 1's body; onClick rebuilds the same entries when the user
        // returns to that tab.
        if (!CommonConstants.isOEMApp()) {//OEM版本没有运行信息，也没有其他端口管理操作
            runInfo = new DeviceRunInfoBean();
            adapterItems.add(runInfo);
            adapterItems.add(new BoolIntBean(true, R.string.vlan_manage_title));//VLAN管理
            adapterItems.add(new BoolIntBean(false, R.string.oasis_far_trans));//透传管理
            adapterItems.add(new IntStrBean(R.string.oasis_interface_config));//端口管理
        }
        adapter = new AdapterMinModeDeviceMonitorSwitch(mActivity, adapterItems);
        adapter.setOnOtherEventListener(new PortEventListener(this));
        // Starts on today's period and tells the adapter, so its trend header shows the same
        // choice.
        trendPeriod = R.string.oasis_app_today;
        adapter.setTimeType(trendPeriod);
        recyclerView.setAdapter(adapter);
        adapter.setOtherClickListener(this);
        adapter.setOnItemClickListener(this);

        // OEM builds hide the tab bar, so they stay on the first tab and never switch.
        if (CommonConstants.isOEMApp()) {//OEM版本不需要运维
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        }
        //设置底部导航栏
        tabView1 = (TextView) findViewById(R.id.text_view_1);
        tabView1.setOnClickListener(this);
        tabView2 = (TextView) findViewById(R.id.text_view_2);
        tabView2.setOnClickListener(this);
        tabView3 = (TextView) findViewById(R.id.text_view_3);
        tabView3.setOnClickListener(this);

        selectedTabId = R.id.text_view_1;
        // Each tab takes a third of the screen; the indicator gets that width and is later moved
        // by whole multiples of it through translationX.
        tabWidth = Math.round(DisplayUtil.getScreenWidthPixel(mActivity) / 3.f);
        selectedStatusView = findViewById(R.id.selected_status_view);
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) selectedStatusView.getLayoutParams();
        layoutParams.width = tabWidth;
        selectedStatusView.setLayoutParams(layoutParams);

        // A pull-to-refresh already shows its own indicator, so the loading view is shown only
        // otherwise.
        if (!refreshing) {
            showLoadingView();
        }
        // Every load starts with the device record; its success callback chooses and starts the
        // tab-specific requests.
        mPresenter.getDeviceBySnOfShop(shopInfo.getShopId(), device.getDevSn());
    }

    @Override
    public ISWMonitorFragmentPresenter initPresenter() {
        return new SWMonitorFragmentPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering delivers a pending sticky MinModeDeviceMonitorMessage to onParamsEvent,
        // which fills shopInfo and device for initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Drops any leftover sticky parameter message so it is not replayed to a later subscriber,
        // then unregisters.
        EventBus.getDefault().removeStickyEvent(MinModeDeviceMonitorMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressedEvent() {
        // Returning true consumes the back press; onClick relies on this to decide whether to
        // close the fragment.
        if (operating) {
            ToastUtil.showToastBottom(R.string.oasis_please_waiting);
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (id == R.id.operate_image_view) {
            // The edit/delete menu is built on first use and reused afterwards.
            if (operatePopup == null) {
                initOperatePopup();
            }
            int yOffSet = -getResources().getDimensionPixelSize(R.dimen.x20);
            operatePopup.showPopupWindow(v, 0, yOffSet);

        } else if (id == R.id.text_view_1 || id == R.id.text_view_2 || id == R.id.text_view_3) {
            // Re-tapping the active tab, or switching during a pull-to-refresh, is ignored.
            if (selectedTabId == id || refreshing) {
                return;
            }
            selectedTabId = id;
            // The old size is kept so notifyListSizeChanged can work out the changed, inserted and
            // removed ranges after the rebuild.
            int size = adapterItems.size();
            adapterItems.clear();
            // The header and run info always stay at positions 0 and 1; only the items after them
            // depend on the tab. Port rows are dropped here and come back through the request
            // chain started below.
            adapterItems.add(device);
            adapterItems.add(runInfo);
            if (selectedTabId == R.id.text_view_1) {
                selectedStatusView.setTranslationX(0.f);
                tabView1.setTypeface(Typeface.DEFAULT_BOLD);
                tabView2.setTypeface(Typeface.DEFAULT);
                tabView3.setTypeface(Typeface.DEFAULT);

                adapterItems.add(new BoolIntBean(true, R.string.vlan_manage_title));//VLAN管理
                adapterItems.add(new BoolIntBean(false, R.string.oasis_far_trans));//透传管理
                adapterItems.add(new IntStrBean(R.string.oasis_interface_config));//端口管理
            } else if (selectedTabId == R.id.text_view_2) {
                selectedStatusView.setTranslationX(1.f * tabWidth);
                tabView1.setTypeface(Typeface.DEFAULT);
                tabView2.setTypeface(Typeface.DEFAULT_BOLD);
                tabView3.setTypeface(Typeface.DEFAULT);

                // Fresh empty trend beans are placeholders until the trend responses replace them
                // through replaceItem.
                speedTrend = new TrendSpeedBean();
                adapterItems.add(speedTrend);
                cpuTrend = new TrendCountBean();
                cpuTrend.setTitleStr(R.string.device_monitor_cpu_monitor);
                adapterItems.add(cpuTrend);
                memTrend = new TrendCountBean();
                memTrend.setTitleStr(R.string.device_monitor_memory_monitor);
                adapterItems.add(memTrend);
            } else if (selectedTabId == R.id.text_view_3) {
                selectedStatusView.setTranslationX(2.f * tabWidth);
                tabView1.setTypeface(Typeface.DEFAULT);
                tabView2.setTypeface(Typeface.DEFAULT);
                tabView3.setTypeface(Typeface.DEFAULT_BOLD);

                // These items are told apart later by their image resource, so onItemClickListener
                // must test the same mipmap ids.
                adapterItems.add(new TitleImageBean(getString(R.string.device_monitor_operation_restart_device),
                        R.mipmap.operation_restart, true));//重启
                adapterItems.add(new TitleImageBean(getString(R.string.device_monitor_operation_config_backup),
                        R.mipmap.operation_config_backup, false));//配置备份
                adapterItems.add(new TitleImageBean(getString(R.string.device_monitor_operation_config_restore),
                        R.mipmap.operation_config_restore, false));//配置恢复
                adapterItems.add(new TitleImageBean(getString(R.string.device_monitor_operation_version_update),
                        R.mipmap.operation_version_upgrade, false));//版本升级
                adapterItems.add(new TitleImageBean(getString(R.string.device_monitor_operation_file_manager),
                        R.mipmap.operation_file_manage, false));//文件管理
                adapterItems.add(new TitleImageBean(getString(R.string.oasis_interface_config),
                        R.mipmap.interface_manage, true));//接口管理
                adapterItems.add(new TitleImageBean(getString(R.string.oasis_delete_device),
                        R.mipmap.oasis_delete_device_img, false));//删除设备
            }
            // Example: going from 5 items to the 9 maintenance items marks positions 0–4 changed
            // and inserts 4 items at position 5.
            notifyListSizeChanged(size, adapterItems.size());
            if (!refreshing) {
                showLoadingView();
            }
            // Reloading the device record restarts the chain that fills the newly chosen tab.
            mPresenter.getDeviceBySnOfShop(shopInfo.getShopId(), device.getDevSn());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(MinModeDeviceMonitorMessage messageContent) {
        // Once a device is set, a message for another serial is ignored and left sticky; the first
        // message is always accepted.
        if (device != null && !device.getDevSn().equals(messageContent.getSn())) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(messageContent);
        shopInfo = messageContent.getShopInfoBean();
        device = messageContent.getDeviceBean();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        mPresenter.getDeviceBySnOfShop(shopInfo.getShopId(), device.getDevSn());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(BackPreFragmentMessage backMessage) {
        showLoadingView(R.string.oasis_loading);
        mPresenter.getSwitchPortList(device.getDevSn(), shopInfo.getShopId(), 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPortConfigBackEvent(InterfaceConfigBackMessage backMessage) {
        // Reloads the port list only when the port configuration screen reports a change.
        if (backMessage.isConfigured()) {
            showLoadingView(R.string.oasis_loading);
            mPresenter.getSwitchPortList(device.getDevSn(), shopInfo.getShopId(), 2);
        }
    }

    @Override
    public void onOtherClickListener(int eventType, int position, Object data) {
        // For the period control, data carries the view the popup is anchored to.
        if (eventType == R.id.trend_time_type_view) {
            View view = (View) data;
            if (trendTimePopup == null) {
                initTrendTimePopup();
            }
            int xOffSet = getResources().getDimensionPixelSize(R.dimen.x60);
            trendTimePopup.showPopupWindow(view, xOffSet, 0);

        } else if (eventType == R.id.interface_name_view) {//端口选择
            if (interfacePopup == null) {
                initInterfacePopup();
            }
            // The interface list is fetched on first use, and getDeviceIfListSuccess then shows
            // the popup. Later, if the current choice is missing from the list, indexOf gives -1
            // and Math.max falls back to the first entry.
            if (ArrayUtil.isEmpty(interfaceList)) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.getDeviceIfList(device.getDevSn());
            } else {
                //注意设置数据在展示窗口之前
                interfaceWheelView.setItems(interfaceList,
                        Math.max(0, interfaceList.indexOf(selectedInterface)));
                interfacePopup.showAtLocation((View) findViewById(R.id.root_view),
                        Gravity.BOTTOM, 0, 0);
            }
        } else if (eventType == R.id.device_name_edit_view) {
            showEditNameDialog(device);
        } else if (eventType == R.id.up_port_image_view || eventType == R.id.down_port_image_view) {
            // Port image taps only log the port's abbreviated name.
            if (data instanceof PhyIfStatusBean) {
                LogUtil.e("" + ((PhyIfStatusBean) data).getAbbreviatedName());
            }
        }
    }

    @Override
    public void onItemClickListener(int position, Object data) {
        // Taps before the device is known are ignored.
        if (device == null) {
            return;
        }
        boolean imageItem = data instanceof TitleImageBean;
        // Delete is checked before the online test, so an offline device can still be deleted;
        // every other operation requires status 1.
        if (imageItem && ((TitleImageBean) data).getImage() == R.mipmap.oasis_delete_device_img) {
            confirmDeleteDevice(device);
            return;
        }
        if (device.getStatus() != 1) {
            ToastUtil.showToastBottom(R.string.oasis_device_status_offline);
            return;
        }
        if (imageItem) {
            TitleImageBean titleImageBean = (TitleImageBean) data;
            if (titleImageBean.getImage() == R.mipmap.operation_restart) {//重启
                // The restart sheet offers save-and-restart, plain restart and reset connection;
                // see initRestartPopup.
                if (restartPopup == null) {
                    initRestartPopup();
                }
                restartPopup.showAtLocation((View) findViewById(R.id.root_view),
                        Gravity.BOTTOM, 0, 0);
            } else if (titleImageBean.getImage() == R.mipmap.operation_config_backup) {
                showBackupDialog(device);
            } else if (titleImageBean.getImage() == R.mipmap.operation_config_restore) {
                //配置还原
                EventBus.getDefault().postSticky(device);
                // The device was posted as a sticky event first, so the next fragment can pick it
                // up when it registers.
                mActivity.nextFragment(ConfigRestoreFragment.class);
            } else if (titleImageBean.getImage() == R.mipmap.operation_version_upgrade) {
                //版本升级
                EventBus.getDefault().postSticky(new DeviceOperateMessage(device));
                mActivity.nextFragment(VersionUpgradeFragment.class);
            } else if (titleImageBean.getImage() == R.mipmap.operation_file_manage) {
                //文件管理
                if (UserManager.isVisitor()) {
                    // Visitors cannot open file management.
                    ToastUtil.showToastBottom(R.string.visitor_toast_please_register);
                    return;
                }
                NextOasisWebMessage nextWebMessage = new NextOasisWebMessage();
                // The URL is the file_manage base followed by devSN= and the device serial.
                String url = ReqUrlBuilder.appendReqUrl(R.string.file_manage, new StringBuilder(), "devSN=")
                        .append(device.getDevSn())
                        .toString();
                nextWebMessage.setUrl(url);
                nextWebMessage.setMenuId("NM.Maintain.FileSystem");
                // Posted sticky so the web activity, started right after, still receives it.
                EventBus.getDefault().postSticky(nextWebMessage);
                startActivity(OasisWebActivity.class);
            } else if (titleImageBean.getImage() == R.mipmap.interface_manage) {//接口管理
                // Trial projects, marked by type "1", cannot change ports. After that, a non-zero
                // support-version result blocks with its own message, while a null result (check
                // not back yet) lets the user through.
                if (shopInfo.getTrailProjectType().equals("1")) {//体验项目添加/删除端口、VLAN等信息
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    return;
                }
                if (supportVersionInfo != null
                        && supportVersionInfo.getIntValue() != 0) {
                    ToastUtil.showToastBottom(supportVersionInfo.getStrValue());
                    return;
                }
                EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, device));
                mActivity.nextFragment(MinModePortManageFragment.class);
            }
        } else if (data instanceof BoolIntBean) {
            BoolIntBean intBean = (BoolIntBean) data;
            // BoolIntBean entries are matched by their string resource id, the same ids added in
            // initView and onClick.
            if (intBean.getValue() == R.string.oasis_far_trans) {// 透传管理
                EventBus.getDefault().postSticky(new FarTransMessage(shopInfo, device));
                mActivity.nextFragment(FarTransFragment.class);
            } else if (intBean.getValue() == R.string.vlan_manage_title) {
                if (shopInfo.getTrailProjectType().equals("1")) {// 体验项目添加/删除端口、VLAN等信息
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                    return;
                }
                if (supportVersionInfo != null
                        && supportVersionInfo.getIntValue() != 0) {
                    ToastUtil.showToastBottom(supportVersionInfo.getStrValue());
                    return;
                }
                EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, device));
                mActivity.nextFragment(MinModeVlanManageFragment.class);
            }
        }
    }

    /**
     * 趋势时间类型变化
     */
    private void initTrendTimePopup() {
        // Offers only today and 7 days; the value of the chosen BoolIntBean becomes trendPeriod.
        List<BoolIntBean> list = new ArrayList<>();
        list.add(new BoolIntBean(R.string.oasis_app_today));
        list.add(new BoolIntBean(R.string.oasis_app_7_day));
        trendTimePopup = new TrendTimePopupWindow(mActivity);
        trendTimePopup.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x170));
        trendTimePopup.setDataList(list);
        trendTimePopup.setListener(this::onTrendPeriodChanged);
    }

    private void onTrendPeriodChanged(int position, BoolIntBean data) {
        // Picking the current period again does nothing.
        if (trendPeriod == data.getValue()) {
            return;
        }
        trendPeriod = data.getValue();
        // Arms the one-shot toast for a failure of the combined trend request.
        trendToastPending = true;
        adapter.setTimeType(trendPeriod);
        // Rebuilds tab 2 with empty trend placeholders, 5 items in all, so curves for the previous
        // period are not shown while loading.
        int size = adapterItems.size();
        adapterItems.clear();
        adapterItems.add(device);
        adapterItems.add(runInfo);
        speedTrend = new TrendSpeedBean();
        adapterItems.add(speedTrend);
        cpuTrend = new TrendCountBean();
        cpuTrend.setTitleStr(R.string.device_monitor_cpu_monitor);
        adapterItems.add(cpuTrend);
        memTrend = new TrendCountBean();
        memTrend.setTitleStr(R.string.device_monitor_memory_monitor);
        adapterItems.add(memTrend);
        notifyListSizeChanged(size, adapterItems.size());
        showLoadingView();

        String devSN = device.getDevSn();
        //选中了具体端口时分别请求cpu、内存和该端口的速率趋势
        if (selectedInterface != null && selectedInterface.getInterfaceType() >= 0) {
            pendingRequestCount = 3;
            mPresenter.getCpuTrend(devSN, trendPeriod);
            mPresenter.getMemoryTrend(devSN, trendPeriod);
            mPresenter.getIfSpeedTrend(devSN, selectedInterface.getInterfaceName(), trendPeriod);
        } else {
            mPresenter.getTrendData(devSN, trendPeriod);
        }
    }

    @Override
    public void getDevLastInfoSuccess(DeviceBean deviceBean) {
        // A null record ends loading and any refresh without starting follow-up requests.
        if (deviceBean == null) {
            hideLoadingView();
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh();
            }
            ToastUtil.showToastBottom(R.string.device_monitor_toast_get_device_info_failure);
            return;
        }

        // Attaching the existing infoList keeps every header row on the new bean, including manage
        // IP and backup date, which other callbacks fill.
        deviceBean.setMinModeInfoList(infoList);
        IntStrBean strBean;
        // Rows are matched by label resource id; manage IP and backup date are not touched here.
        for (Object obj : infoList) {
            strBean = (IntStrBean) obj;
            if (strBean.getIntValue() == R.string.oasis_sn_colon) {
                strBean.setStrValue(deviceBean.getDevSn());

            } else if (strBean.getIntValue() == R.string.oasis_mac_colon) {
                strBean.setStrValue(deviceBean.getMacAddr());

            } else if (strBean.getIntValue() == R.string.oasis_run_time_colon) {
                strBean.setStrValue(deviceBean.getPowerOnDurationStr());

            } else if (strBean.getIntValue() == R.string.oasis_dev_version_colon) {
                strBean.setStrValue(deviceBean.getSoftVer());
            } else if (strBean.getIntValue() == R.string.oasis_run_online_time_colon) {
                strBean.setStrValue(deviceBean.getOnlineDurationStr());
            }
        }
        // Swaps the old device at position 0 for the new one. This must run before device is
        // reassigned, because replaceItem looks up the old reference.
        replaceItem(device, deviceBean);
        device = deviceBean;

        if (selectedTabId == R.id.text_view_1) {//端口列表
            String devSN = device.getDevSn();
            long shopId = shopInfo.getShopId();
            // On a non-OEM build the count is 1 + 3 = 4: support version (which may lead on to the
            // port list), last backup, run info and manage IP. An OEM build waits only for manage
            // IP.
            pendingRequestCount = 1;
            if (!CommonConstants.isOEMApp()) {
                pendingRequestCount += 3;

                mPresenter.getSupportVersion(shopId, devSN,
                        device.getSoftVer(), device.getDevModel());
                mPresenter.getDeviceLastBack(devSN);
                mPresenter.getDeviceRunInfo(devSN);
            }
            mPresenter.getDeviceManageIp(shopId, devSN);
        } else if (selectedTabId == R.id.text_view_2) {//趋势信息
            long shopId = shopInfo.getShopId();
            String devSN = device.getDevSn();
            //选中了具体端口时分别请求cpu、内存和该端口的速率趋势
            if (selectedInterface != null && selectedInterface.getInterfaceType() >= 0) {
                // 6 is the CPU, memory and interface speed trends plus manage IP, last backup and
                // run info; 4 is the combined trend request plus the same three.
                pendingRequestCount = 6;
                mPresenter.getCpuTrend(devSN, trendPeriod);
                mPresenter.getMemoryTrend(devSN, trendPeriod);
                mPresenter.getIfSpeedTrend(devSN, selectedInterface.getInterfaceName(), trendPeriod);
            } else {
                pendingRequestCount = 4;
                mPresenter.getTrendData(devSN, trendPeriod);
            }
            mPresenter.getDeviceManageIp(shopId, devSN);
            mPresenter.getDeviceLastBack(devSN);
            mPresenter.getDeviceRunInfo(devSN);
        } else {//运维
            String devSN = device.getDevSn();
            long shopId = shopInfo.getShopId();
            // 4 is support version, manage IP, last backup and run info. The support callback
            // counts down itself here, since the port list loads only on tab 1.
            pendingRequestCount = 4;
            mPresenter.getSupportVersion(shopId, devSN,
                    device.getSoftVer(), device.getDevModel());
            mPresenter.getDeviceManageIp(shopId, devSN);
            mPresenter.getDeviceLastBack(devSN);
            mPresenter.getDeviceRunInfo(devSN);
        }
    }

    @Override
    public void getDevLastInfoFailure(int errorCode, String errorMsg) {
        // During a refresh the refresh ends as failed; otherwise the loading view is hidden.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void getSpeedTrendSuccess(TrendSpeedBean speedTrend) {
        // A missing result becomes an empty bean, so the item is still replaced and the counter
        // still moves.
        if (speedTrend == null) {
            speedTrend = new TrendSpeedBean();
        }
        replaceItem(this.speedTrend, speedTrend);
        this.speedTrend = speedTrend;
        onDataLoadFinished();
    }

    @Override
    public void getSpeedTrendFailure(int errorCode, String errorMsg) {
        // Reuses the success path with an empty bean, so the chart clears and onDataLoadFinished
        // runs once. The toast shows only when applySelectedInterface armed it.
        getSpeedTrendSuccess(null);
        if (speedToastPending) {
            speedToastPending = false;
            ToastUtil.showToastBottom(errorMsg);
        }
    }

    @Override
    public void getTrendDataSuccess(MinModeMonitorTrendBean trendBean) {
        TrendSpeedBean speedTrend;
        TrendCountBean cpuTrend;
        TrendCountBean memTrend;
        // A null response, or any null part of it, becomes an empty bean, so all three trend items
        // stay present.
        if (trendBean == null) {
            speedTrend = new TrendSpeedBean();
            cpuTrend = new TrendCountBean();
            memTrend = new TrendCountBean();
        } else {
            speedTrend = trendBean.getSpeedBean() == null ? new TrendSpeedBean() : trendBean.getSpeedBean();
            cpuTrend = trendBean.getCpuBean() == null ? new TrendCountBean() : trendBean.getCpuBean();
            memTrend = trendBean.getMemBean() == null ? new TrendCountBean() : trendBean.getMemBean();
        }
        replaceItem(this.speedTrend, speedTrend);
        this.speedTrend = speedTrend;
        // The title set on the placeholder does not carry over to the new object, so it is set
        // again before the swap.
        cpuTrend.setTitleStr(R.string.device_monitor_cpu_monitor);
        replaceItem(this.cpuTrend, cpuTrend);
        this.cpuTrend = cpuTrend;
        memTrend.setTitleStr(R.string.device_monitor_memory_monitor);
        replaceItem(this.memTrend, memTrend);
        this.memTrend = memTrend;
        onDataLoadFinished();
    }

    @Override
    public void getTrendDataFailure(int errorCode, String errorMsg) {
        // Toasts once only when a period change armed it. It then clears the charts with empty
        // beans through the success path, which also counts down.
        if (trendToastPending) {
            trendToastPending = false;
            ToastUtil.showToastBottom(errorMsg);
        }
        getTrendDataSuccess(null);
    }

    @Override
    public void getCpuTrendSuccess(TrendCountBean trendBean) {
        // Same null-to-empty rule as the other trend callbacks; the title is set before the swap.
        if (trendBean == null) {
            trendBean = new TrendCountBean();
        }
        trendBean.setTitleStr(R.string.device_monitor_cpu_monitor);
        replaceItem(cpuTrend, trendBean);
        cpuTrend = trendBean;
        onDataLoadFinished();
    }

    @Override
    public void getCpuTrendFailure(int errorCode, String errorMsg) {
        getCpuTrendSuccess(null);
    }

    @Override
    public void getMemTrendSuccess(TrendCountBean trendBean) {
        // Memory counterpart of getCpuTrendSuccess, with the same null handling and title.
        if (trendBean == null) {
            trendBean = new TrendCountBean();
        }
        trendBean.setTitleStr(R.string.device_monitor_memory_monitor);
        replaceItem(memTrend, trendBean);
        memTrend = trendBean;
        onDataLoadFinished();
    }

    @Override
    public void getMemTrendFailure(int errorCode, String errorMsg) {
        getMemTrendSuccess(null);
    }

    @Override
    public void getDeviceRunInfoSuccess(DeviceRunInfoBean runBean) {
        // runBean takes runInfo's position in the list; the failure path passes an empty bean, so
        // the row resets.
        replaceItem(runInfo, runBean);
        runInfo = runBean;
        onDataLoadFinished();

    }

    @Override
    public void getDeviceRunInfoFailure(int errorCode, String errorMsg) {
        getDeviceRunInfoSuccess(new DeviceRunInfoBean());
    }

    @Override
    public void getSwitchPortListSuccess(List<Object> list) {
        // Port content matters only on tab 1, but the counter counts down on every tab.
        if (selectedTabId == R.id.text_view_1) {
            // An offline device gets an offline status item instead of ports, even when the list
            // is not empty.
            if (device.getStatus() != 1) {
                CommonResponse response = new CommonResponse();
                response.setCode(R.mipmap.min_mode_dev_offline_port_img);
                response.setMessage(getString(R.string.oasis_device_status_offline));
                showStatusItem(response);
            } else if (!ArrayUtil.isEmpty(list)) {
                // Removes a previous status item first so ports do not show under it; the break is
                // needed because the list is changed while being iterated.
                for (Object obj : adapterItems) {
                    if (obj instanceof CommonResponse) {
                        int position = adapterItems.indexOf(obj);
                        adapterItems.remove(obj);
                        adapter.notifyItemRemoved(position);
                        break;
                    }
                }
                // Old port rows are swapped for the new ones at the end of the list, and portItems
                // is kept in step for the next reload.
                int oldSize = adapterItems.size();
                adapterItems.removeAll(portItems);
                portItems.clear();
                portItems.addAll(list);
                adapterItems.addAll(list);
                notifyListSizeChanged(oldSize, adapterItems.size());
            } else {
                CommonResponse response = new CommonResponse();
                if (device.getStatus() == 1) {
                    response.setCode(R.mipmap.oasis_no_data_img);
                    response.setMessage(getString(R.string.oasis_no_data));
                } else {
                    response.setCode(R.mipmap.min_mode_dev_offline_port_img);
                    response.setMessage(getString(R.string.cloud_net_device_list_status_offline));
                }
                showStatusItem(response);
            }
        }
        onDataLoadFinished();
    }

    @Override
    public void getSwitchPortListFailure(int errorCode, String errorMsg) {
        if (selectedTabId == R.id.text_view_1) {
            // On tab 1 a failure shows either an offline status item or a load-failure item,
            // depending on device status.
            CommonResponse response = new CommonResponse();
            if (device.getStatus() != 1) {
                response.setCode(R.mipmap.min_mode_dev_offline_port_img);
                response.setMessage(getString(R.string.oasis_device_status_offline));
            } else if (device.getStatus() == 1) {
                response.setCode(R.mipmap.min_mode_no_device_img);
                response.setMessage(getString(R.string.oasis_get_failure));
            } else {
                response.setCode(R.mipmap.min_mode_dev_offline_port_img);
                response.setMessage(getString(R.string.cloud_net_device_list_status_offline));
            }
            showStatusItem(response);
        }
        onDataLoadFinished();
    }

    @Override
    public void getSupportVersionSuccess(IntStrBean strBean) {
        // Stored for the VLAN and port management checks in onItemClickListener.
        supportVersionInfo = strBean;
        // A supported device on tab 1 goes on to the port list, whose callback then counts down
        // for both requests; every other case counts down here.
        if (strBean.getIntValue() == 0
                && selectedTabId == R.id.text_view_1) {
            mPresenter.getSwitchPortList(device.getDevSn(), shopInfo.getShopId(), refreshing ? 1 : 0);
        } else {
            // If the device is not supported on tab 1, the status item shows the reason text from
            // the check, or an offline message when the device is not online.
            if (selectedTabId == R.id.text_view_1) {//端口列表
                CommonResponse response = new CommonResponse();
                if (device.getStatus() == 1) {
                    response.setCode(R.mipmap.min_mode_dev_not_support_img);
                    response.setMessage(strBean.getStrValue());
                } else {
                    response.setCode(R.mipmap.min_mode_dev_offline_port_img);
                    response.setMessage(getString(R.string.cloud_net_device_list_status_offline));
                }
                showStatusItem(response);
            }
            onDataLoadFinished();
        }
    }

    @Override
    public void getSupportVersionFailure(int errorCode, String errorMsg) {
        // If an earlier check said supported, the port list still loads on tab 1; otherwise a
        // failure or offline status item replaces the ports.
        if (supportVersionInfo != null && supportVersionInfo.getIntValue() == 0
                && selectedTabId == R.id.text_view_1) {
            mPresenter.getSwitchPortList(device.getDevSn(), shopInfo.getShopId(), refreshing ? 1 : 0);
        } else {
            if (selectedTabId == R.id.text_view_1) {
                CommonResponse response = new CommonResponse();
                if (device.getStatus() == 1) {
                    response.setCode(R.mipmap.min_mode_no_device_img);
                    response.setMessage(getString(R.string.oasis_get_failure));
                } else {
                    response.setCode(R.mipmap.min_mode_dev_offline_port_img);
                    response.setMessage(getString(R.string.cloud_net_device_list_status_offline));
                }
                showStatusItem(response);
            }
            onDataLoadFinished();
        }
    }

    /**
     * 每个请求响应后计数减一，全部完成时结束刷新或隐藏加载框
     */
    private synchronized void onDataLoadFinished() {
        // Example: with the counter at 4, three calls bring it to 1, and the fourth sets it to 0
        // and ends the spinner or refresh. A counter already at 0 or 1 ends loading on the next
        // call.
        if (pendingRequestCount > 1) {
            pendingRequestCount--;
        } else {
            pendingRequestCount = 0;
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(true);
            } else {
                hideLoadingView();
            }
        }
    }

    @Override
    public void getDeviceManageIpSuccess(String manageIp) {
        for (Object o : infoList) {
            IntStrBean strBean = (IntStrBean) o;
            // An empty IP shows the default_count_2 placeholder; item 0 is refreshed because the
            // header is always first.
            if (strBean.getIntValue() == R.string.manage_ip_colon) {
                //管理IP
                strBean.setStrValue(TextUtils.isEmpty(manageIp) ? getString(R.string.default_count_2) : manageIp);
                adapter.notifyItemChanged(0);
                break;
            }
        }
        onDataLoadFinished();
    }

    @Override
    public void getDeviceLastBackupSuccess(ConfigBackupInfo configBackupInfo) {
        for (Object o : infoList) {
            IntStrBean strBean = (IntStrBean) o;
            if (strBean.getIntValue() == R.string.oasis_app_backup_date) {
                // A null backup record shows the same placeholder instead of a creation time.
                strBean.setStrValue(configBackupInfo == null ?
                        getString(R.string.default_count_2) : configBackupInfo.getCreateTimeStr());
                adapter.notifyItemChanged(0);
                break;
            }
        }
        onDataLoadFinished();
    }

    @Override
    public void deviceBackupConfigSuccess() {
        // Backup, delete, rename, interface list and restart results are outside the counter; they
        // only hide the loading view their own action opened.
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_backup_success);
    }

    @Override
    public void deviceBackupConfigFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void deleteDeviceSuccess(DeviceBean deviceBean) {
        hideLoadingView();
        // Tells other screens the device is gone, then closes this fragment once the notice is
        // acknowledged.
        DeviceDeleteMessage deleteMessage = new DeviceDeleteMessage();
        deleteMessage.setMsgFrom(getClass().getSimpleName());
        deleteMessage.setShopId(deviceBean.getShopId());
        deleteMessage.setDevSN(deviceBean.getDevSn());
        EventBus.getDefault().post(deleteMessage);
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_remove_success,
                v -> mActivity.finishCurrFragment());
    }

    @Override
    public void deleteDeviceFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void modifyDeviceSuccess(ModifyDeviceRequest modifyDeviceRequest) {
        // The alias is upper-cased both in the broadcast and in the local bean so the two match;
        // item 0 redraws the header.
        DeviceEditMessage editMessage = new DeviceEditMessage();
        editMessage.setMsgFrom(getClass().getSimpleName());
        editMessage.setShopId(modifyDeviceRequest.getShopId());
        editMessage.setDevId(modifyDeviceRequest.getId());
        editMessage.setDevName(modifyDeviceRequest.getDevAlias().toUpperCase());
        EventBus.getDefault().post(editMessage);
        device.setDevAlias(modifyDeviceRequest.getDevAlias().toUpperCase());
        adapter.notifyItemChanged(0);
        hideLoadingView();
    }

    @Override
    public void modifyDeviceFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void getDeviceIfListSuccess(DeviceInterfaceBean deviceBean) {
        hideLoadingView();
        // An empty result shows why ports are unavailable, telling offline and online devices
        // apart, and no popup opens.
        if (deviceBean == null || ArrayUtil.isEmpty(deviceBean.getInterfaceList())) {
            if (device.getStatus() != 1) {
                ToastUtil.showToastBottom(R.string.device_offline_unable_get_port_info);
            } else {
                ToastUtil.showToastBottom(R.string.unable_get_port_info);
            }
            return;
        }
        // The returned list is kept and changed in place: an "all" entry of type -1 goes first and
        // becomes the current choice.
        interfaceList = deviceBean.getInterfaceList();

        selectedInterface = new DeviceInterfaceBean().new DeviceInterface();
        selectedInterface.setInterfaceName(getString(R.string.oasis_app_all));
        //-1表示全部端口
        selectedInterface.setInterfaceType(-1);
        interfaceList.add(0, selectedInterface);

        //注意设置数据在展示窗口之前
        interfaceWheelView.setItems(interfaceList, 0);
        // The wheel is filled before the popup shows, starting on "all".
        interfacePopup.showAtLocation((View) findViewById(R.id.root_view),
                Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getDeviceIfListFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void restartPoePortsSuccess() {
        hideLoadingView();
        // Clicking the result dialog clears operating, so back navigation works again.
        ViewUtil.showNoticeDialog(mActivity,
                getString(R.string.interface_manage_dialog_restart_success), v -> operating = false);
    }

    @Override
    public void restartPoePortsFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        // Permission errors are replaced with the app's own no-permission text.
        if (OasisUtil.checkNotHasPermission(mActivity, errorMsg)) {
            errorMsg = getString(R.string.oasis_no_permission);
        }
        ViewUtil.showNoticeDialog(mActivity, errorMsg, v -> operating = false);
    }

    @Override
    public void restartDeviceSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.oasis_restart_success);
    }

    @Override
    public void restartDeviceFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    @Override
    public void resetConnectionSuccess() {
        hideLoadingView();
        ToastUtil.showToastBottom(R.string.device_monitor_toast_reset_connection_success);
    }

    @Override
    public void resetConnectionFailure(int errorCode, String errorMsg) {
        hideLoadingView();
        ToastUtil.showToastBottom(errorMsg);
    }

    private void applySelectedInterface(View v) {
        // Closes the popup first, then applies the wheel's item only if it is a different object
        // from the current choice.
        interfacePopup.dismiss();
        DeviceInterfaceBean.DeviceInterface deviceInterface = (DeviceInterfaceBean.DeviceInterface)
                interfaceWheelView.getSelectedItem();
        if (deviceInterface != null && deviceInterface != selectedInterface) {
            selectedInterface = deviceInterface;
            // Arms the one-shot speed-failure toast and tells the adapter which interface name to
            // show.
            speedToastPending = true;
            adapter.allText = selectedInterface.getInterfaceName();

            // An empty placeholder replaces the old speed curve while the new one loads.
            TrendSpeedBean speedTrend = new TrendSpeedBean();
            replaceItem(this.speedTrend, speedTrend);
            this.speedTrend = speedTrend;
            //全部端口时请求设备速率趋势，否则请求所选端口的速率趋势
            if (selectedInterface.getInterfaceType() < 0) {
                mPresenter.getSpeedTrend(device.getDevSn(), trendPeriod);
            } else {
                mPresenter.getIfSpeedTrend(device.getDevSn(), selectedInterface.getInterfaceName(), trendPeriod);
            }
        }
    }

    /**
     * 显示额外的状态信息项
     *
     * @param type 当前显示状态
     */
    private void showStatusItem(CommonResponse type) {
        // At most one CommonResponse item exists, and it is located first.
        Object deviceStatus = null;
        for (Object obj : adapterItems) {
            if (obj instanceof CommonResponse) {
                deviceStatus = obj;
                break;
            }
        }
        // Three cases: replace an existing status item in place; append one when no ports are
        // shown; or drop the port rows and append, redrawing the whole list because several rows
        // moved.
        if (deviceStatus != null) {//已显示额外信息，替换成新的信息
            int position = adapterItems.indexOf(deviceStatus);
            // Inserting at position pushes the old item down one place, so removing it by
            // reference leaves the new item at position.
            adapterItems.add(position, type);
            adapterItems.remove(deviceStatus);
            adapter.notifyItemChanged(position);

        } else if (ArrayUtil.isEmpty(portItems)) {
            adapterItems.add(type);
            adapter.notifyItemInserted(adapterItems.size() - 1);
        } else {
            adapterItems.removeAll(portItems);
            adapterItems.add(type);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 用新对象替换列表中的旧对象并刷新该项
     */
    private synchronized void replaceItem(Object oldItem, Object newItem) {
        // indexOf uses equals. If the old item is not in the list (for example a trend bean while
        // tab 1 shows), nothing changes, though callers still reassign their field.
        int indexOfItem = adapterItems.indexOf(oldItem);
        if (indexOfItem != -1) {
            // Removing and then inserting at the same index keeps the position, so a single change
            // notice is enough.
            adapterItems.remove(oldItem);
            adapterItems.add(indexOfItem, newItem);
            adapter.notifyItemChanged(indexOfItem);
        }
    }

    /**
     * 根据列表新旧大小通知适配器刷新
     */
    private void notifyListSizeChanged(int oldSize, int newSize) {
        // Example: 5 → 9 marks 0–4 changed and inserts 4 at position 5; 9 → 5 marks 0–4 changed
        // and removes 4 from position 5; equal sizes mark everything changed.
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

    private void initOperatePopup() {
        List<BoolIntBean> list = new ArrayList<>();
        list.add(new BoolIntBean(R.string.oasis_app_edit));
        list.add(new BoolIntBean(R.string.oasis_delete_device));

        // Menu rows are BoolIntBeans whose value is a string resource id, shown as text with
        // horizontal padding.
        operatePopup = new OasisPopupWindow(mActivity, true) {
            @Override
            public final void onBind(Object data, TextView textView) {
                textView.setText(((BoolIntBean) data).getValue());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                int padding = SWMonitorFragment.this.getResources().getDimensionPixelSize(R.dimen.x30);
                textView.setPadding(padding, 0, padding, 0);
            }
        };
        operatePopup.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x190));
        operatePopup.setDataList(list);
        // Edit and delete go through the same trial-project checks as the in-list actions.
        operatePopup.setListener((position, data) -> {
            if (((BoolIntBean) data).getValue() == R.string.oasis_app_edit) {
                showEditNameDialog(device);
            } else if (((BoolIntBean) data).getValue() == R.string.oasis_delete_device) {
                confirmDeleteDevice(device);
            }
        });
    }

    private void initInterfacePopup() {
        View menuView = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        // Full-width popup shown at the bottom of the screen; Sure applies the wheel's choice and
        // Cancel just closes.
        interfacePopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuView.findViewById(R.id.cancel).setOnClickListener((v) -> interfacePopup.dismiss());
        menuView.findViewById(R.id.sure).setOnClickListener(this::applySelectedInterface);
        interfaceWheelView = menuView.findViewById(R.id.wheel_view);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, interfacePopup);
        interfacePopup.setAnimationStyle(R.style.popu_animation);
    }


    private void initRestartPopup() {
        View view = View.inflate(mActivity, R.layout.popup_layout_restart_device, null);
        restartPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Each action first closes the sheet, then asks for confirmation; only the confirm
        // callback shows loading and sends the request. restartDevice gets 1 for save-and-restart
        // and 0 for a plain restart.
        View.OnClickListener listener = v -> {
            restartPopup.dismiss();
            if (v.getId() == R.id.save_config_and_restart) {
                ViewUtil.showNoticeDialog(mActivity,
                        getString(R.string.device_monitor_dialog_save_config_and_restart),
                        true, v2 -> {
                            showLoadingView(R.string.restart_device);
                            mPresenter.restartDevice(device.getDevSn(), 1);
                        });
            } else if (v.getId() == R.id.restart) {
                ViewUtil.showNoticeDialog(mActivity,
                        getString(R.string.device_monitor_dialog_restart_with_nothing),
                        true, v2 -> {
                            showLoadingView(R.string.restart_device);
                            mPresenter.restartDevice(device.getDevSn(), 0);
                        });
            } else if (v.getId() == R.id.reset_connection) {
                ViewUtil.showNoticeDialog(mActivity, getString(R.string.device_monitor_dialog_reset_connection),
                        true, v2 -> {
                            showLoadingView(R.string.device_monitor_dialog_reset_connection);
                            mPresenter.resetConnection(device.getDevSn());
                        });
            } else if (v.getId() == R.id.cancel) {
                restartPopup.dismiss();
            }
        };
        view.findViewById(R.id.save_config_and_restart).setOnClickListener(listener);
        view.findViewById(R.id.restart).setOnClickListener(listener);
        view.findViewById(R.id.reset_connection).setOnClickListener(listener);
        view.findViewById(R.id.cancel).setOnClickListener(listener);
        PopupWindowUtil.setBackgroundColor(Color.WHITE, restartPopup);
        restartPopup.setAnimationStyle(R.style.popu_animation);
    }

    /*
     * 确认删除设备
     * */
    private void confirmDeleteDevice(DeviceBean device) {
        // Trial projects cannot delete; otherwise the confirmation text names the device by its
        // alias.
        if (shopInfo.getTrailProjectType().equals("1")) {//体验项目添加/删除端口、VLAN等信息
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }
        String text = String.format(getString(R.string.device_list_dialog_if_delete_the_device),
                device.getDevAlias());
        ViewUtil.showNoticeDialog(mActivity, text, true, v -> {
            showLoadingView(R.string.oasis_delete_device);
            mPresenter.requestDeleteDevice(device);
        });
    }

    /*
     * 修改设备别名
     * */
    private void showEditNameDialog(final DeviceBean deviceBean) {
        // Trial projects cannot rename either.
        if (shopInfo.getTrailProjectType().equals("1")) {///体验项目添加/删除端口、VLAN等信息
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
            return;
        }

        // Input is trimmed, then must be non-empty, at most 30 characters and different from the
        // current alias ignoring case. Rejected input toasts and returns false; accepted input
        // sends the rename and returns true.
        EditDialog dialog = ViewUtil.showEditDialog(mActivity,
                getString(R.string.device_list_dialog_title_modify_device_name),
                deviceBean.getDevAlias(),
                getString(R.string.device_list_dialog_device_name_rule),
                content -> {
                    content = content.trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showToastBottom(R.string.device_list_toast_input_device_name);
                        return false;
                    } else if (content.length() > 30) {
                        ToastUtil.showToastBottom(R.string.device_list_toast_device_name_length_error);
                        return false;
                    } else if (content.equalsIgnoreCase(deviceBean.getDevAlias())) {
                        ToastUtil.showToastBottom(R.string.toast_device_name_same_before_after);
                        return false;
                    }
                    showLoadingView(R.string.oasis_app_edit);
                    mPresenter.requestModifyDevice(
                            new ModifyDeviceRequest(content, deviceBean.getDeviceId(), deviceBean.getShopId()));
                    return true;
                });
        dialog.displayModifyDevNameTip();
        // The field limit matches the 30-character check above.
        dialog.setInputMaxLength(30);
    }

    /*
     * 配置备份
     * */
    private void showBackupDialog(final DeviceBean deviceBean) {
        // The backup reason is trimmed and must be 1 to 20 characters; the field limit set below
        // matches this.
        EditDialog dialog = ViewUtil.showEditDialog(mActivity,
                getString(R.string.config_backup),
                getString(R.string.hint_config_backup_reason_rule),
                content -> {
                    content = content.trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showToastBottom(R.string.device_monitor_toast_input_config_backup_reason);
                        return false;
                    } else if (content.length() > 20) {
                        ToastUtil.showToastBottom(R.string.device_monitor_toast_config_backup_reason_length_error);
                        return false;
                    }
                    showLoadingView(R.string.config_backup);
                    mPresenter.backupDeviceConfig(
                            new DeviceBackupConfigRequest(deviceBean.getDevSn(), content));
                    return true;
                });
        dialog.setInputMaxLength(20);
    }
}
