/*
 * Shows one gateway device's monitoring page as a single RecyclerView. Its rows are mixed beans
 * held in itemList: the device header, run info, AC panel entries, and rows that depend on the tab
 * (VLAN and port entries, speed/CPU/memory trends, or operation tiles). The device and shop arrive
 * through a sticky EventBus message, and initView then asks the presenter for the device by
 * serial. The device callback refreshes the header and sends more requests, chosen by the selected
 * tab. Each of those callbacks, on success or failure, swaps its placeholder row through
 * replaceItem or updateAcPanel and then calls onLoadFinished, which counts down pendingRequests
 * before ending the pull refresh or the loading view. Changing the tab, the trend period or the
 * interface rebuilds or replaces rows and sends new requests, and each popup is built once on
 * first use.
 */
package com.h3c.oasis.other.activity.fragment.monitor_xbfw;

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
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.VersionUpgradeFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.adapter.min_mode.AdapterMinModeDeviceMonitorGateway;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.device_manage.DeviceDeleteMessage;
import com.h3c.oasis.other.domain.message.device_manage.DeviceEditMessage;
import com.h3c.oasis.other.domain.message.device_monitor.DeviceOperateMessage;
import com.h3c.oasis.other.domain.message.min_mode.MinModeDeviceMonitorMessage;
import com.h3c.oasis.other.domain.min_mode.AcPanelBean;
import com.h3c.oasis.other.domain.min_mode.AcPanelPort;
import com.h3c.oasis.other.domain.min_mode.MinModeMonitorTrendBean;
import com.h3c.oasis.other.domain.requset.device_manage.ModifyDeviceRequest;
import com.h3c.oasis.other.domain.requset.device_monitor.ApCountOfDeviceRequest;
import com.h3c.oasis.other.domain.response.device_monitor.ApCountOfDeviceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.DeviceRunInfoBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.domain.trend.TrendCountBean;
import com.h3c.oasis.other.domain.trend.TrendSpeedBean;
import com.h3c.oasis.other.presenter.monitor_xbfw.IXBFWMonitorFragmentPresenter;
import com.h3c.oasis.other.ui.wheelview.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.RecyclerViewUtil;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.minmode3.XBFWMonitorFragmentPresenter;
import fenbevel.assist.TextConcatUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own listener for tabs, header buttons, refresh and adapter callbacks, so all
 * user input is handled in onClick, onRefresh, onItemClickListener and onOtherClickListener.
 */
public class XBFWMonitorFragment extends BaseStacksFragment<IXBFWMonitorFragmentPresenter, OtherStacksActivity>
        implements IXBFWMonitorFragmentView, View.OnClickListener, OnRefreshListener, OnOtherClickListener<Object>, OnItemClickListener<Object> {

    /**
     * Interface whose speed trend is shown; it is null until the port list first loads. An entry
     * with interface type -1 stands for all ports, so getInterfaceType() >= 0 means a single real
     * port is chosen.
     */
    public DeviceInterfaceBean.DeviceInterface selectedInterface;
    /**
     * View id of the active bottom tab (text_view_1, 2 or 3); it decides which rows onClick builds
     * and which requests getDevLastInfoSuccess sends.
     */
    public int selectedTabId;
    public TextView tabView1;
    public TextView tabView2;
    public TextView tabView3;

    public View selectedStatusView;
    /**
     * One third of the screen width in pixels; the selection bar is this wide and is shifted by 0,
     * 1 or 2 tab widths.
     */
    public int tabWidth;

    public OasisPopupWindow<BoolIntBean> operatePopup;

    /**
     * device, shopInfo and customType are filled by onParamsEvent from the sticky message; device
     * is later replaced by the bean from each device query.
     */
    public DeviceBean device;
    public ShopInfoBean shopInfo;
    public DeviceCustomType customType;

    public IntStrBean otherSupportInfo;                // 是否支持其他配置的信息

    public PopupWindow restartPopup;
    public PopupWindow interfacePopup;
    public WheelView    wheelView;

    public SmartRefreshLayout refreshLayout;
    /**
     * True while a pull refresh runs; callbacks then finish the refresh layout instead of hiding
     * the loading view, and tab switches are refused.
     */
    public boolean           refreshing;

    /**
     * Backing list shared with the adapter, so every add, remove or clear here must be followed by
     * a matching notify call.
     */
    public ArrayList                                itemList;
    public AdapterMinModeDeviceMonitorGateway adapter;

    /**
     * Ports from the port-list query, with a synthetic all-ports entry inserted at index 0; when
     * empty or null, the list is fetched the next time the picker is opened.
     */
    public List<DeviceInterfaceBean.DeviceInterface>      interfaceList;

    /**
     * Label/value rows of the device header; the same list is attached to each new DeviceBean, and
     * entries are found by their string resource id.
     */
    public ArrayList infoList;

    /**
     * AC panel rows now placed in itemList right after runInfo; updateAcPanel removes exactly
     * these objects before inserting new ones.
     */
    public ArrayList acPanelList;

    public TrendTypePopup trendTypePopup;
    /**
     * Trend period, stored as the string resource id of the chosen option (today or 7 days) and
     * passed straight to the trend requests.
     */
    public int                  trendType;
    /**
     * Set only when the user picks a new interface, so the next speed-trend failure shows its
     * message once; failures during ordinary loads stay silent.
     */
    public boolean              speedErrorPending;
    /**
     * Same one-shot flag for the combined trend request, set when the trend period changes.
     */
    public boolean              trendErrorPending;

    /**
     * runInfo, speedTrend, cpuTrend and memTrend hold the objects currently in itemList, because
     * replaceItem finds rows with itemList.indexOf on these references.
     */
    public DeviceRunInfoBean runInfo;

    public TrendSpeedBean speedTrend;
    public TrendCountBean cpuTrend;
    public TrendCountBean memTrend;

    /**
     * Number of outstanding callbacks before loading ends; onLoadFinished decrements it and
     * finishes once it is 1 or less.
     */
    public int pendingRequests;

    @Override
    public int getContentView() {
        return R.layout.fragment_min_mode_device_monitor;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // shopInfo and customType are set only by the sticky message in onParamsEvent; without
        // them there is nothing to query, so the fragment closes itself.
        if (shopInfo == null || customType == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initBackView(this);
        initTitleView(customType.getCustomTypeStr());

        initImageOperateView(R.mipmap.ap_position_operate_img, this);

        initLoadingView();

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is enabled; load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // itemList comes from RecyclerViewUtil when it sets up the recycler view; the adapter is
        // attached later, once the rows are added.
        itemList = RecyclerViewUtil.setupRecyclerView(recyclerView, null, new LinearLayoutManager(mActivity));

        // The header rows start with labels only; getDevLastInfoSuccess and
        // getDeviceManageIpSuccess fill in their values.
        infoList = new ArrayList<>();
        infoList.add(new IntStrBean(R.string.oasis_sn_colon));
        infoList.add(new IntStrBean(R.string.oasis_mac_colon));
        infoList.add(new IntStrBean(R.string.manage_ip_colon));
        infoList.add(new IntStrBean(R.string.oasis_run_time_colon));
        infoList.add(new IntStrBean(R.string.oasis_dev_version_colon));
        device.setMinModeInfoList(infoList);
        // Index 0 is always the device header, and several callbacks call notifyItemChanged(0)
        // relying on that.
        itemList.add(device);

        if (!CommonConstants.isOEMApp()) {
            // Non-OEM builds start with the port-control tab rows: run info, one placeholder AC
            // panel, VLAN management and interface configuration, so five rows in total.
            runInfo = new DeviceRunInfoBean();
            itemList.add(runInfo);

            acPanelList = new ArrayList<>();
            acPanelList.add(new AcPanelBean());
            itemList.addAll(acPanelList);
            itemList.add(new BoolIntBean(true, R.string.vlan_manage_title));
            itemList.add(new BoolIntBean(R.string.oasis_interface_config));
        }

        this.adapter = new AdapterMinModeDeviceMonitorGateway(mActivity, itemList);
        // The default period is today, and the adapter is given the same value for the trend rows.
        trendType = R.string.oasis_app_today;
        this.adapter.setTimeType(trendType);
        recyclerView.setAdapter(this.adapter);
        this.adapter.setOtherClickListener(this);
        this.adapter.setOnItemClickListener(this);

        if (CommonConstants.isOEMApp()) {                                   // oem app 隐藏下面的底部tab bar布局
            View view = findViewById(R.id.bottom_layout);
            view.setVisibility(View.GONE);
        }

        tabView1 = (TextView) findViewById(R.id.text_view_1);
        tabView2 = (TextView) findViewById(R.id.text_view_2);
        tabView3 = (TextView) findViewById(R.id.text_view_3);
        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
        tabView3.setOnClickListener(this);

        // The first tab starts selected, matching the rows built above.
        selectedTabId = R.id.text_view_1;
        // Example: a 1080-pixel screen gives round(360.0) = 360, so the bar sits at 0, 360 or 720.
        tabWidth = Math.round(DisplayUtil.getScreenWidthPixel(mActivity) / 3f);
        selectedStatusView = findViewById(R.id.selected_status_view);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectedStatusView.getLayoutParams();
        layoutParams.width = tabWidth;
        selectedStatusView.setLayoutParams(layoutParams);

        // During a refresh the pull indicator already shows progress, so the loading view is shown
        // only otherwise.
        if (!refreshing) {
            showLoadingView();
        }

        // Only the device query is sent here; the per-tab requests go out from
        // getDevLastInfoSuccess once a device bean arrives.
        mPresenter.getDeviceBySnOfShop(shopInfo.getShopId(), device.getDevSn());             // 查询设备状态
    }

    @Override
    public IXBFWMonitorFragmentPresenter initPresenter() {
        return new XBFWMonitorFragmentPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ViewUtil.isClickIllegal rejects are dropped before any handling.
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.back) {
            // Back closes this fragment only when onBackPressedEvent did not consume the event.
            if (!onBackPressedEvent()) {
                mActivity.finishCurrFragment();
            }
        } else if (id == R.id.operate_image_view) {                             // 操作菜单
            // The menu is built once and reused on later clicks.
            if (operatePopup == null) {
                showOperatePopup();
            }
            // A negative vertical offset of dimension x20 lifts the menu relative to the anchor
            // view.
            final int y = -getResources().getDimensionPixelSize(R.dimen.x20);
            operatePopup.showPopupWindow(v, 0, y);
        } else if (id == R.id.text_view_1 || id == R.id.text_view_2 || id == R.id.text_view_3) {        // tab切换
            // Tapping the tab that is already active does nothing.
            if (this.selectedTabId == id) {
                return;
            }

            // Switching is refused while a pull refresh still has requests outstanding.
            if (refreshing) {
                return;
            }

            this.selectedTabId = id;

            // The old size is kept so the adapter can be told exactly which positions changed,
            // were inserted or were removed.
            final int size = itemList.size();
            itemList.clear();

            // Every tab keeps the device header and run-info rows; in non-OEM builds the AC panel
            // is reset to one placeholder and filled in later.
            itemList.add(device);
            itemList.add(runInfo);

            if (!CommonConstants.isOEMApp()) {
                acPanelList = new ArrayList<>();
                acPanelList.add(new AcPanelBean());
                itemList.addAll(acPanelList);
            }

            if (this.selectedTabId == R.id.text_view_1) {                       // 端口控制
                selectedStatusView.setTranslationX(0);
                tabView1.setTypeface(Typeface.DEFAULT_BOLD);
                tabView2.setTypeface(Typeface.DEFAULT);
                tabView3.setTypeface(Typeface.DEFAULT);

                itemList.add(new BoolIntBean(true, R.string.vlan_manage_title));
                itemList.add(new BoolIntBean(R.string.oasis_interface_config));
            } else if (this.selectedTabId == R.id.text_view_2) {                        // 设备监控
                selectedStatusView.setTranslationX(tabWidth);
                tabView1.setTypeface(Typeface.DEFAULT);
                tabView2.setTypeface(Typeface.DEFAULT_BOLD);
                tabView3.setTypeface(Typeface.DEFAULT);

                // Fresh empty trend beans act as placeholders; the trend callbacks swap them out
                // through replaceItem.
                speedTrend = new TrendSpeedBean();
                itemList.add(speedTrend);

                cpuTrend = new TrendCountBean();
                cpuTrend.setTitleStr(R.string.device_monitor_cpu_monitor);
                itemList.add(cpuTrend);

                memTrend = new TrendCountBean();
                memTrend.setTitleStr(R.string.device_monitor_memory_monitor);
                itemList.add(memTrend);
            } else if (this.selectedTabId == R.id.text_view_3) {                        // 设备管理
                selectedStatusView.setTranslationX(tabWidth * 2);
                tabView1.setTypeface(Typeface.DEFAULT);
                tabView2.setTypeface(Typeface.DEFAULT);
                tabView3.setTypeface(Typeface.DEFAULT_BOLD);

                // onItemClickListener tells these operation tiles apart by their image resource.
                itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_restart_device), R.mipmap.operation_restart, true));
                itemList.add(new TitleImageBean(getString(R.string.device_monitor_operation_version_update), R.mipmap.operation_version_upgrade, false));
                itemList.add(new TitleImageBean(getString(R.string.oasis_interface_config), R.mipmap.interface_manage, true));
                itemList.add(new TitleImageBean(getString(R.string.oasis_delete_device), R.mipmap.oasis_delete_device_img, false));
            }

            // Example: going from the port tab (device, run info, one panel, two entries = 5 rows)
            // to the monitor tab (device, run info, one panel, three trends = 6 rows) marks 0..4
            // changed and inserts one row at 5. Going back marks 0..4 changed and removes one row
            // at 5.
            final int size1 = itemList.size();
            if (size == size1) {
                adapter.notifyItemRangeChanged(0, size1);
            } else if (size < size1) {
                adapter.notifyItemRangeChanged(0, size);
                adapter.notifyItemRangeInserted(size, size1 - size);
            } else {
                adapter.notifyItemRangeChanged(0, size1);
                adapter.notifyItemRangeRemoved(size1, size - size1);
            }

            // The device is queried again so that getDevLastInfoSuccess sends the new tab's
            // requests.
            if (!refreshing) {
                showLoadingView();
            }
            mPresenter.getDeviceBySnOfShop(shopInfo.getShopId(), device.getDevSn());             // 查询设备状态
        }
    }

    public final void showRestartPopup() {
        // Built on first need; the window spans the full width, is as tall as its content, and is
        // focusable.
        View popupView = View.inflate(mActivity, R.layout.popup_layout_restart_device, null);
        restartPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        View.OnClickListener clickListener = v -> {
            // The popup closes on every option before any confirmation dialog appears.
            restartPopup.dismiss();
            final int vId = v.getId();
            // Each action asks for confirmation first; the presenter call runs only from the
            // dialog's confirm callback.
            if (vId == R.id.save_config_and_restart) {                          // 保存配置并重启
                ViewUtil.showNoticeDialog(mActivity,
                        getString(R.string.device_monitor_dialog_save_config_and_restart), true, v1 -> {
                            showLoadingView(R.string.restart_device);
                            // Restart flag 1 is the save-configuration variant and 0 the plain
                            // restart, matching the two buttons.
                            mPresenter.restartDevice(device.getDevSn(), 1);
                        });
            } else if (vId == R.id.restart) {                                   // 直接重启
                ViewUtil.showNoticeDialog(mActivity,
                        getString(R.string.device_monitor_dialog_restart_with_nothing), true, v12 -> {
                            showLoadingView(R.string.restart_device);
                            mPresenter.restartDevice(device.getDevSn(), 0);
                        });
            } else if (vId == R.id.reset_connection) {
                ViewUtil.showNoticeDialog(mActivity,
                        getString(R.string.device_monitor_dialog_reset_connection), true, v13 -> {
                            showLoadingView(R.string.device_monitor_dialog_reset_connection);
                            mPresenter.resetConnection(device.getDevSn());
                        });
            } else if (vId == R.id.cancel) {                                    // 取消
                restartPopup.dismiss();
            }
        };
        popupView.findViewById(R.id.save_config_and_restart).setOnClickListener(clickListener);
        popupView.findViewById(R.id.restart).setOnClickListener(clickListener);
        popupView.findViewById(R.id.reset_connection).setOnClickListener(clickListener);
        popupView.findViewById(R.id.cancel).setOnClickListener(clickListener);

        PopupWindowUtil.setBackgroundColor(Color.WHITE, restartPopup);
        restartPopup.setAnimationStyle(R.style.popu_animation);
    }

    public final void showInterfacePopup() {
        // Wheel-picker popup for choosing an interface; its items are set each time it is shown,
        // not here.
        View popupView = View.inflate(mActivity, R.layout.popup_layout_wheelview, null);
        interfacePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupView.findViewById(R.id.cancel).setOnClickListener(v -> interfacePopup.dismiss());
        // Confirm goes to onInterfaceConfirm, which reads the wheel's selection.
        popupView.findViewById(R.id.sure).setOnClickListener(this::onInterfaceConfirm);

        this.wheelView = (WheelView) popupView.findViewById(R.id.wheel_view);

        PopupWindowUtil.setBackgroundColor(Color.WHITE, interfacePopup);
        interfacePopup.setAnimationStyle(R.style.popu_animation);
    }

    private void onInterfaceConfirm(final View view) {
        interfacePopup.dismiss();

        DeviceInterfaceBean.DeviceInterface bean = (DeviceInterfaceBean.DeviceInterface) wheelView.getSelectedItem();
        // Nothing happens when the wheel has no selection or the same interface is picked again,
        // so no duplicate request is sent.
        if (bean == null || bean == selectedInterface) {
            return;
        }

        selectedInterface = bean;
        // Marks that a failure of this user-started request should be shown as a toast.
        speedErrorPending = true;

        adapter.allText = bean.getInterfaceName();                                          // 顺便将端口的名字改为已选择的名字

        // A blank bean takes the speed row's position until the new trend arrives.
        TrendSpeedBean speedTrend = new TrendSpeedBean();                   // 值都为:数据量不足

        replaceItem(this.speedTrend, speedTrend);
        this.speedTrend = speedTrend;

        // A type below zero is the all-ports entry added in getPortListSuccess, so the device-wide
        // speed trend is requested; otherwise the trend of the named port is requested.
        if (selectedInterface.getInterfaceType() < 0) {                     // 刷新整体(所有端口)
            mPresenter.getSpeedTrend(device.getDevSn(), trendType);
        } else {
            mPresenter.getPortSpeedTrend(device.getDevSn(), selectedInterface.getInterfaceName(), trendType);
        }
    }

    public final void showEditNameDialog(final DeviceBean deviceBean) {
        // Shops whose trail project type is "1" get a toast instead of the rename dialog.
        if (shopInfo.getTrailProjectType().equals("1")) {
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
        } else {
            final EditDialog dialog = ViewUtil.showEditDialog(mActivity,
                    getString(R.string.device_list_dialog_title_modify_device_name),
                    deviceBean.getDevAlias(), getString(R.string.device_list_dialog_device_name_rule), devName -> {
                        // The input is trimmed before the checks, so leading or trailing spaces
                        // neither count toward the 30-character limit nor make a name different.
                        devName = devName.trim();
                        if (TextUtils.isEmpty(devName)) {
                            ToastUtil.showToastBottom(R.string.device_list_toast_input_device_name);
                            return false;
                        } else if (devName.length() > 30) {
                            ToastUtil.showToastBottom(R.string.device_list_toast_device_name_length_error);
                            return false;
                        } else if (devName.equalsIgnoreCase(deviceBean.getDevAlias())) {
                            ToastUtil.showToastBottom(R.string.toast_device_name_same_before_after);
                            return false;
                        } else {
                            showLoadingView(R.string.oasis_app_edit);
                            mPresenter.requestModifyDevice(new ModifyDeviceRequest(devName, deviceBean.getDeviceId(), deviceBean.getShopId()));
                            return true;
                        }
                    });
            dialog.displayModifyDevNameTip();
            // The 30-character input cap mirrors the length check above.
            dialog.setInputMaxLength(30);
        }
    }

    @Override
    public void deleteDeviceFailure(int errorCode, String msg) {
        hideLoadingView();

        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void deleteDeviceSuccess(DeviceBean bean) {
        // The list screen is told through EventBus, by shop id and serial, before the success
        // dialog; the fragment closes from the dialog's callback.
        hideLoadingView();
        // 发消息通知列表，更新数据
        DeviceDeleteMessage msg = new DeviceDeleteMessage();
        msg.setMsgFrom(getClass().getSimpleName());
        msg.setShopId(bean.getShopId());
        msg.setDevSN(bean.getDevSn());
        EventBus.getDefault().post(msg);

        // 设备删除成功
        ViewUtil.showNoticeDialog(mActivity, R.string.oasis_remove_success, root->{
            mActivity.finishCurrFragment();
        });
    }

    @Override
    public void getApClientCountOfDeviceSuccess(ApCountOfDeviceBean bean) {
        // Fills only header entries labelled with the AP online/total or client-count ids; entries
        // with other labels are left unchanged.
        for (IntStrBean intStrBean : (ArrayList<IntStrBean>) infoList) {
            if (intStrBean.getIntValue() == R.string.oasis_ap_online_total_colon) {
                String string;

                // A null bean or any negative count shows the default placeholder string;
                // otherwise, for example, online 3 and total 5 give "3/5".
                if (bean == null || bean.getOnline() < 0 || bean.getTotal() < 0) {
                    string = getString(R.string.default_count_2);
                } else {
                    string = bean.getOnline() + "/" + bean.getTotal();
                }

                intStrBean.setStrValue(string);
            } else if (intStrBean.getIntValue() == R.string.oasis_client_count_colon) {
                String string;

                if (bean == null || bean.getClientCount() < 0) {
                    string = getString(R.string.default_count_2);
                } else {
                    string = bean.getClientCount() + "";
                }

                intStrBean.setStrValue(string);
            }
        }

        // The header at position 0 is redrawn, then this response is counted off.
        adapter.notifyItemChanged(0);
        onLoadFinished();
    }

    @Override
    public void getCpuTrendFailure(int errorCode, String msg) {
        // Failure reuses the success path with null, so a blank CPU trend replaces the row and the
        // request is still counted.
        getCpuTrendSuccess(null);
    }

    @Override
    public void getCpuTrendSuccess(TrendCountBean bean) {
        if (bean == null) {
            bean = new TrendCountBean();
        }
        // The title is set on every bean, server or blank, so the row always carries the CPU
        // heading.
        bean.setTitleStr(R.string.device_monitor_cpu_monitor);
        // replaceItem matches the previous cpuTrend reference, so cpuTrend must point to the new
        // bean afterwards for the next swap to find it.
        replaceItem(cpuTrend, bean);
        cpuTrend = bean;

        onLoadFinished();
    }

    @Override
    public void getDevLastInfoFailure(int errorCode, String msg) {
        // A failed device query ends loading at once without touching pendingRequests, since no
        // further requests were sent.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(false);
        } else {
            hideLoadingView();
        }

        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void getDevLastInfoSuccess(DeviceBean deviceBean) {
        // A null device is treated as failure: loading stops and a toast is shown.
        if (deviceBean == null) {
            hideLoadingView();

            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh();
            }

            ToastUtil.showToastBottom(R.string.device_monitor_toast_get_device_info_failure);
        } else {
            customType = device.getDeviceCustomType();

            // The shared infoList moves to the new bean so the header keeps its labelled values.
            deviceBean.setMinModeInfoList(infoList);
            // The management IP is not set here; getDeviceManageIpSuccess fills it separately.
            for (IntStrBean intStrBean : (ArrayList<IntStrBean>) infoList) {
                if (intStrBean.getIntValue() == R.string.oasis_sn_colon) {
                    intStrBean.setStrValue(deviceBean.getDevSn());
                } else if (intStrBean.getIntValue() == R.string.oasis_mac_colon) {
                    intStrBean.setStrValue(deviceBean.getMacAddr());
                } else if (intStrBean.getIntValue() == R.string.oasis_run_time_colon) {
                    intStrBean.setStrValue(deviceBean.getPowerOnDurationStr());
                } else if (intStrBean.getIntValue() == R.string.oasis_dev_version_colon) {
                    intStrBean.setStrValue(deviceBean.getSoftVer());
                }
            }

            // The old header bean is swapped in place, then device points at the new one so later
            // lookups find it.
            replaceItem(device, deviceBean);
            device = deviceBean;

            String devSn;
            long shopId;
            // pendingRequests is set before the requests go out, to the number of callbacks
            // expected for this tab; each callback counts one off through onLoadFinished.
            if (selectedTabId == R.id.text_view_1) {                        // 端口控制
                shopId = shopInfo.getShopId();
                devSn = device.getDevSn();

                pendingRequests = 1;

                // Example for non-OEM builds: the counter starts at 5, so the first four calls to
                // onLoadFinished take it 5→4→3→2→1 and the fifth ends loading.
                if (!CommonConstants.isOEMApp()) {
                    pendingRequests = 5;

                    mPresenter.checkOtherIsSupport(shopInfo, device);

                    mPresenter.getDeviceRunInfo(devSn);
                    mPresenter.getXBFWPortPanel(devSn);

                    mPresenter.getSupportRadioModels(shopId+"");
                }

                mPresenter.getDeviceManageIp(shopId, devSn);
            } else if (selectedTabId == R.id.text_view_2) {                 // 设备监控
                shopId = shopInfo.getShopId();
                devSn = device.getDevSn();

                // With a single port chosen, CPU, memory and port speed are fetched separately
                // (seven callbacks counting the four below). Otherwise one combined trend request
                // covers all three (five callbacks).
                if (selectedInterface != null && selectedInterface.getInterfaceType() >= 0) {
                    pendingRequests = 7;
                    mPresenter.getCpuTrend(devSn, trendType);                   // 查询cpu
                    mPresenter.getMemoryTrend(devSn, trendType);                // 查询内存
                    mPresenter.getPortSpeedTrend(devSn, selectedInterface.getInterfaceName(), trendType);    // 查询所选端口的速率
                } else {
                    pendingRequests = 5;
                    mPresenter.getTrendData(devSn, trendType);
                }

                mPresenter.getDeviceManageIp(shopId, devSn);
                // The shop id is sent as a one-element string array built with TextConcatUtil,
                // together with the current user name and the serial.
                mPresenter.getApClientCountOfDevice(new ApCountOfDeviceRequest(new String[]{TextConcatUtil.concat(shopId, "")}, UserManager.getUserName(), devSn));
                mPresenter.getDeviceRunInfo(devSn);
                mPresenter.getXBFWPortPanel(devSn);
            } else {
                // Device-management tab: loads support info, management IP, AP/client counts, run
                // info and the AC panel, five callbacks in all.
                shopId = shopInfo.getShopId();
                devSn = device.getDevSn();

                pendingRequests = 5;

                mPresenter.checkOtherIsSupport(shopInfo, device);

                mPresenter.getDeviceManageIp(shopId, devSn);
                mPresenter.getApClientCountOfDevice(new ApCountOfDeviceRequest(new String[]{TextConcatUtil.concat(shopId, "")}, UserManager.getUserName(), devSn));
                mPresenter.getDeviceRunInfo(devSn);
                mPresenter.getXBFWPortPanel(devSn);
            }
        }
    }

    @Override
    public void getDeviceManageIpSuccess(String ip) {
        // Writes the address into whichever of the manage-IP or IP labels comes first, then stops;
        // an empty ip shows the default placeholder.
        for (IntStrBean intStrBean : (ArrayList<IntStrBean>) infoList) {
            if (intStrBean.getIntValue() == R.string.manage_ip_colon) {
                intStrBean.setStrValue(TextUtils.isEmpty(ip) ? getString(R.string.default_count_2) : ip);
                adapter.notifyItemChanged(0);
                break;
            } else if (intStrBean.getIntValue() == R.string.oasis_ip_colon) {
                intStrBean.setStrValue(TextUtils.isEmpty(ip) ? getString(R.string.default_count_2) : ip);
                adapter.notifyItemChanged(0);
                break;
            }
        }

        onLoadFinished();
    }

    @Override
    public void getDeviceRunInfoFailure(int errorCode, String msg) {
        // A blank run-info bean replaces the row on failure, so the page still finishes loading.
        getDeviceRunInfoSuccess(new DeviceRunInfoBean());
    }

    @Override
    public void getDeviceRunInfoSuccess(DeviceRunInfoBean bean) {
        // Relies on runInfo being the reference currently in itemList; if it is not found nothing
        // is replaced, but the field still moves to the new bean.
        replaceItem(runInfo, bean);
        runInfo = bean;

        onLoadFinished();
    }

    @Override
    public void getMemTrendFailure(int errorCode, String msg) {
        // Same fallback as for CPU: a blank memory trend and one counted callback.
        getMemTrendSuccess(null);
    }

    @Override
    public void getMemTrendSuccess(TrendCountBean bean) {
        if (bean == null) {
            bean = new TrendCountBean();
        }
        bean.setTitleStr(R.string.device_monitor_memory_monitor);
        replaceItem(memTrend, bean);
        memTrend = bean;

        onLoadFinished();
    }

    @Override
    public void getPortListFailure(int errorCode, String msg) {
        // The port list has its own loading view, separate from the pendingRequests count.
        hideLoadingView();

        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void getPortListSuccess(DeviceInterfaceBean bean) {
        hideLoadingView();

        // An empty result shows an offline-specific message when the device status is not 1 and a
        // general one otherwise, and no picker opens.
        if (bean == null || ArrayUtil.isEmpty(bean.getInterfaceList())) {
            if (device.getStatus() != 1) {
                ToastUtil.showToastBottom(R.string.device_offline_unable_get_port_info);
            } else {
                ToastUtil.showToastBottom(R.string.unable_get_port_info);
            }

            return;
        }

        interfaceList = bean.getInterfaceList();

        // A synthetic all-ports entry with type -1 is put first in the returned list and selected,
        // so the wheel starts on it.
        selectedInterface = new DeviceInterfaceBean().new DeviceInterface();
        selectedInterface.setInterfaceName(getString(R.string.oasis_app_all));
        selectedInterface.setInterfaceType(-1);
        interfaceList.add(0, selectedInterface);                            // 插入一个全部（全部端口的所有速率）到前面

        wheelView.setItems(interfaceList, 0);

        // The picker opens here because onOtherClickListener waits for the list before showing it;
        // interfacePopup was created there before the request.
        interfacePopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getSpeedTrendFailure(int errorCode, String msg) {
        // The blank speed row goes in first; the message is shown only when the user started this
        // load.
        getSpeedTrendSuccess(null);

        if (speedErrorPending) {
            speedErrorPending = false;

            ToastUtil.showToastBottom(msg);
        }
    }

    @Override
    public void getSpeedTrendSuccess(TrendSpeedBean bean) {
        if (bean == null) {
            bean = new TrendSpeedBean();
        }
        replaceItem(speedTrend, bean);
        speedTrend = bean;

        onLoadFinished();
    }

    @Override
    public void getSupportRadioModelsFailure(int errorCode, String msg) {
        // A failed radio-model lookup still counts as a finished callback.
        onLoadFinished();
    }

    /**
     * 支持无线配置的型号查询结果
     */
    @Override
    public void getSupportRadioModelsSuccess(BaseJsonResponse<List<String>> response) {
        // Only a zero response code, a non-empty model list and a non-empty device model can add
        // the radio configuration row.
        if (response.getCode() == 0) {                                                  // 查询成功
            if (response.getData() != null &&
                    response.getData().size() > 0 &&
                    !TextUtils.isEmpty(device.getDevModel())) {
                boolean                      isOnlyThird = false;
                for (String model : response.getData()) {
                    // 型号在支持列表中
                    if (model.equals(device.getDevModel())) {
                        boolean isShow = false;
                        for (Object object : itemList) {
                            if (object instanceof BoolIntBean) {
                                if (((BoolIntBean) object).getValue() == R.string.oasis_radio_config) {
                                    isShow = true;
                                    break;
                                }
                            }
                        }

                        // 尚未添加无线配置项时添加
                        if (!isShow) {
                            itemList.add(new BoolIntBean(R.string.oasis_radio_config));
                            // setBeanList hands the list to the adapter again; no range
                            // notification is issued here.
                            adapter.setBeanList(itemList);
                        }
                        isOnlyThird = true;
                        break;
                    }
                }

                // 默认支持无线配置的设备型号
                if (!isOnlyThird) {
                    // When the server list has no match, a fixed set of model names still gets the
                    // row, again only once.
                    if ("MSG330-W".equals(device.getDevModel()) || "MSG320-W".equals(device.getDevModel()) ||
                            "G120-W".equals(device.getDevModel()) || "G130-W".equals(device.getDevModel()) ||
                            "WX1200H-W".equals(device.getDevModel()) || "MSG326-W".equals(device.getDevModel())) {
                        boolean isShow = false;
                        for (int i = 0; i < itemList.size(); i++) {
                            Object object = itemList.get(i);
                            if (object instanceof BoolIntBean) {
                                if (((BoolIntBean) object).getValue() == R.string.oasis_radio_config) {
                                    isShow = true;
                                    break;
                                }
                            }
                        }
                        // 尚未添加无线配置项时添加
                        if (!isShow) {
                            itemList.add(new BoolIntBean(R.string.oasis_radio_config));
                            adapter.setBeanList(itemList);
                        }
                    }
                }
            }
        }

        onLoadFinished();
    }

    @Override
    public void getTrendDataFailure(int errorCode, String msg) {
        // The toast is shown only after a user-chosen period change; the blank-trend fallback then
        // runs either way.
        if (trendErrorPending) {
            trendErrorPending = false;

            ToastUtil.showToastBottom(msg);
        }

        getTrendDataSuccess(null);
    }

    @Override
    public void getTrendDataSuccess(MinModeMonitorTrendBean bean) {
        TrendSpeedBean speedBean;
        TrendCountBean cpuBean;
        TrendCountBean memBean;

        // Each part missing from the combined response falls back to its own blank bean, so one
        // absent trend does not blank the others.
        if (bean == null) {
            speedBean = new TrendSpeedBean();
            cpuBean = new TrendCountBean();
            memBean = new TrendCountBean();
        } else {
            speedBean = bean.getSpeedBean() == null ? new TrendSpeedBean() : bean.getSpeedBean();

            cpuBean = bean.getCpuBean() == null ? new TrendCountBean() : bean.getCpuBean();

            memBean = bean.getMemBean() == null ? new TrendCountBean() : bean.getMemBean();
        }

        // The three rows are replaced separately by reference, and the combined request counts as
        // only one callback.
        replaceItem(speedTrend, speedBean);
        speedTrend = speedBean;

        cpuBean.setTitleStr(R.string.device_monitor_cpu_monitor);
        replaceItem(cpuTrend, cpuBean);
        cpuTrend = cpuBean;

        memBean.setTitleStr(R.string.device_monitor_memory_monitor);
        replaceItem(memTrend, memBean);
        memTrend = memBean;

        onLoadFinished();
    }

    @Override
    public void getXBFWPortPanelFailure(int errorCode, String msg) {
        // The error code is stored as the panel-support value of a single placeholder panel.
        AcPanelBean acPanelBean = new AcPanelBean();
        acPanelBean.setPanelSupport(errorCode);

        updateAcPanel(acPanelBean);

        onLoadFinished();
    }

    @Override
    public void getXBFWPortPanelSuccess(Object object) {
        // A Boolean result means no panel (support value -1) and a List holds the panel entries;
        // any other type changes nothing but is still counted.
        if (object instanceof Boolean) {                                    // 不支持
            AcPanelBean acPanelBean = new AcPanelBean();
            acPanelBean.setPanelSupport(-1);

            updateAcPanel(acPanelBean);
        } else if (object instanceof List) {
            updateAcPanel((List) object);
        }

        onLoadFinished();
    }

    @Override
    public void modifyDeviceFailure(int errorCode, String msg) {
        hideLoadingView();
        ToastUtil.showToastBottom(msg);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void modifyDeviceSuccess(ModifyDeviceRequest request) {
        // 发消息通知列表，更新数据
        DeviceEditMessage msg = new DeviceEditMessage();
        msg.setMsgFrom(getClass().getSimpleName());
        msg.setShopId(request.getShopId());
        msg.setDevId(request.getId());
        // The alias is upper-cased both in the event and locally, so the list and header show the
        // same form that the rename check compares against.
        msg.setDevName(request.getDevAlias().toUpperCase());
        EventBus.getDefault().post(msg);

        device.setDevAlias(request.getDevAlias().toUpperCase());
        // The header at position 0 is redrawn; no pendingRequests counting is involved.
        adapter.notifyItemChanged(0);
        hideLoadingView();
    }

    @Override
    public void onItemClickListener(int position, Object object) {
        // Clicks are ignored until a device is known.
        if (device == null) {
            return;
        }

        final boolean isTitleImg = object instanceof TitleImageBean;
        // Deletion is checked before the online test, so an offline device can still be deleted.
        if (isTitleImg && ((TitleImageBean) object).getImage() == R.mipmap.oasis_delete_device_img) {
            confirmDeleteDevice(device);
            return;
        }

        // Every other action needs status 1; any other status shows the offline toast.
        if (device.getStatus() != 1) {
            ToastUtil.showToastBottom(R.string.oasis_device_status_offline);
            return;
        }

        if (isTitleImg) {
            TitleImageBean bean = (TitleImageBean) object;
            if (bean.getImage() == R.mipmap.operation_restart) {                    // 重启
                // The restart popup is built once and shown at the bottom of root_view.
                if (restartPopup == null) {
                    showRestartPopup();
                }
                restartPopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
            } else if (bean.getImage() == R.mipmap.operation_version_upgrade) { // 版本更新
                // The device is posted as a sticky event before navigating, so the next fragment
                // can pick it up when it registers.
                EventBus.getDefault().postSticky(new DeviceOperateMessage(device));
                mActivity.nextFragment(VersionUpgradeFragment.class.getName(), null);               // 点击跳转并传递所需数据
            } else if (bean.getImage() == R.mipmap.interface_manage) {      // 端口管理
                // Port and VLAN entries share the same gates. Trail project type "1" shows a
                // toast, and a non-zero support code from checkOtherIsSupportSuccess shows that
                // result's message. Otherwise the shop and device are posted sticky and the
                // management fragment opens.
                if (this.shopInfo.getTrailProjectType().equals("1")){
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                }else {
                    if (otherSupportInfo != null && otherSupportInfo.getIntValue() != 0) {
                        ToastUtil.showToastBottom(otherSupportInfo.getStrValue());
                        return;
                    }

                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, device));
                    mActivity.nextFragment(XBFWPortManageFragment.class);               // 点击跳转并传递所需数据
                }
            }
        } else if (object instanceof BoolIntBean) {
            BoolIntBean bean = (BoolIntBean) object;
            if (bean.getValue() == R.string.vlan_manage_title) {                // Vlan管理
                if (this.shopInfo.getTrailProjectType().equals("1")){
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else {
                    if (otherSupportInfo != null && otherSupportInfo.getIntValue() != 0) {
                        ToastUtil.showToastBottom(otherSupportInfo.getStrValue());
                        return;
                    }

                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, device));
                    mActivity.nextFragment(XBFWVlanManageFragment.class);

                }
            } else if (bean.getValue() == R.string.oasis_interface_config) {    // 端口管理
                if (this.shopInfo.getTrailProjectType().equals("1")){
                    ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
                } else {
                    if (otherSupportInfo != null && otherSupportInfo.getIntValue() != 0) {
                        ToastUtil.showToastBottom(otherSupportInfo.getStrValue());
                        return;
                    }

                    EventBus.getDefault().postSticky(new DeviceOperateMessage(shopInfo, device));
                    mActivity.nextFragment(XBFWPortManageFragment.class);

                }
            }
        }
    }

    @Override
    public void onOtherClickListener(int id, int position, Object object) {
        // The trend-period menu is built once and shown beside the tapped view, offset
        // horizontally by dimension x60.
        if (id == R.id.trend_time_type_view) {
            View view = (View) object;
            if (trendTypePopup == null) {
                showTrendTypePopup();
            }
            int offset = getResources().getDimensionPixelSize(R.dimen.x60);
            trendTypePopup.showPopupWindow(view, offset, 0);
        } else if (id == R.id.interface_name_view) {
            if (interfacePopup == null) {
                showInterfacePopup();
            }

            // With no port list yet, it is fetched and the picker opens from getPortListSuccess.
            // Otherwise the wheel starts at the current selection, with indexOf's -1 clamped to 0.
            if (ArrayUtil.isEmpty(interfaceList)) {
                showLoadingView(R.string.oasis_loading);
                mPresenter.getDeviceIfList(device.getDevSn());
            } else {
                wheelView.setItems(interfaceList, Math.max(0, interfaceList.indexOf(selectedInterface)));

                interfacePopup.showAtLocation((View) findViewById(R.id.root_view), Gravity.BOTTOM, 0, 0);
            }
        } else if (id == R.id.device_name_edit_view) {              // 编辑名字
            showEditNameDialog(device);
        } else if (id == R.id.ac_panel_layout) {                    // AC面板
            if (object instanceof AcPanelPort) {
                // Taps on AC panel ports only log the port name.
                LogUtil.e(((AcPanelPort) object).getInterfaceName() + "");
            }
        }
    }

    /**
     * Sticky delivery means a message posted before registration still arrives, setting the fields
     * initView needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(MinModeDeviceMonitorMessage msg) {
        // Once a device is set, messages for a different serial are ignored and stay in the bus.
        if (device != null && !device.getDevSn().equals(msg.getSn())) {
            return;
        }

        // The sticky copy is removed so it is not delivered again.
        EventBus.getDefault().removeStickyEvent(msg);

        shopInfo = msg.getShopInfoBean();

        device = msg.getDeviceBean();

        customType = device.getDeviceCustomType();
    }

    // 刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The flag sends the final onLoadFinished, or a failure, to the refresh layout instead of
        // the loading view.
        refreshing = true;

        mPresenter.getDeviceBySnOfShop(shopInfo.getShopId(), device.getDevSn());             // 查询设备状态
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering here is what delivers the sticky MinModeDeviceMonitorMessage to
        // onParamsEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Any message of that class still sticky is dropped together with the subscription.
        EventBus.getDefault().removeStickyEvent(MinModeDeviceMonitorMessage.class);
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void resetConnectionFailure(int errorCode, String msg) {
        hideLoadingView();

        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void resetConnectionSuccess() {
        hideLoadingView();

        ToastUtil.showToastBottom(R.string.device_monitor_toast_reset_connection_success);
    }

    @Override
    public void restartDeviceFailure(int errorCode, String msg) {
        hideLoadingView();

        ToastUtil.showToastBottom(msg);
    }

    @Override
    public void restartDeviceSuccess() {
        hideLoadingView();

        ToastUtil.showToastBottom(R.string.oasis_restart_success);
    }

    @Override
    public void checkOtherIsSupportFailure(int errorCode, String msg) {
        onLoadFinished();
    }

    @Override
    public void checkOtherIsSupportSuccess(IntStrBean bean) {
        // A non-zero int value here later blocks port and VLAN management, showing its string as
        // the message.
        otherSupportInfo = bean;
        onLoadFinished();
    }

    public final void confirmDeleteDevice(final DeviceBean deviceBean) {
        if (this.shopInfo.getTrailProjectType().equals("1")){
            ToastUtil.showToastBottom(R.string.experience_project_no_support_delete);
        } else {
            // The device alias is formatted into the confirmation text; the delete request is sent
            // only on confirm.
            String content = String.format(getString(R.string.device_list_dialog_if_delete_the_device), deviceBean.getDevAlias());
            ViewUtil.showNoticeDialog(mActivity, content, true, v -> {
                showLoadingView(R.string.oasis_delete_device);
                mPresenter.requestDeleteDevice(deviceBean);
            });
        }
    }

    public final void showTrendTypePopup() {
        ArrayList itemList;

        itemList = new ArrayList();
        // The options carry string resource ids, which become trendType values when chosen.
        itemList.add(new BoolIntBean(R.string.oasis_app_today));
        itemList.add(new BoolIntBean(R.string.oasis_app_7_day));

        trendTypePopup = new TrendTypePopup(mActivity);
        trendTypePopup.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x170));
        trendTypePopup.setDataList(itemList);
        trendTypePopup.setListener(this::switchTrendType);
    }

    private void switchTrendType(final int position, final BoolIntBean bean) {
        // Picking the current period again does nothing.
        if (trendType == bean.getValue()) {
            return;
        }

        this.trendType = bean.getValue();
        trendErrorPending = true;
        adapter.setTimeType(this.trendType);

        // 清空itemList并重建
        final int itemCount = itemList.size();
        itemList.clear();

        itemList.add(device);

        itemList.add(runInfo);

        if (!CommonConstants.isOEMApp()) {
            itemList.addAll(acPanelList);
        }

        speedTrend = new TrendSpeedBean();
        itemList.add(speedTrend);

        cpuTrend = new TrendCountBean();
        cpuTrend.setTitleStr(R.string.device_monitor_cpu_monitor);
        itemList.add(cpuTrend);

        memTrend = new TrendCountBean();
        memTrend.setTitleStr(R.string.device_monitor_memory_monitor);
        itemList.add(memTrend);

        final int count = itemList.size();
        if (itemCount == count) {
            adapter.notifyItemRangeChanged(0, count);
        } else if (itemCount < count) {
            adapter.notifyItemRangeChanged(0, itemCount);
            adapter.notifyItemRangeInserted(itemCount, count - itemCount);
        } else {
            adapter.notifyItemRangeChanged(0, count);
            adapter.notifyItemRangeRemoved(count, itemCount - count);
        }

        showLoadingView();

        final String devSn = device.getDevSn();

        // A single port gives three separate trend callbacks, so the counter is set to 3.
        // Otherwise one combined request is sent and the counter is left as is; if it is at 0 or
        // 1, that one callback ends loading.
        if (selectedInterface != null && selectedInterface.getInterfaceType() >= 0) {
            pendingRequests = 3;
            mPresenter.getCpuTrend(devSn, trendType);                           // 查询cpu
            mPresenter.getMemoryTrend(devSn, trendType);                        // 查询内存
            mPresenter.getPortSpeedTrend(devSn, selectedInterface.getInterfaceName(), trendType);   // 查询所选端口的速率
        } else {
            mPresenter.getTrendData(devSn, trendType);
        }
    }

    /**
     * All request callbacks come through here, and synchronized serialises changes to the counter.
     * A count of 0 or 1 finishes on the next call.
     */
    public final synchronized void onLoadFinished() {
        // 所有请求返回后结束加载
        if (pendingRequests > 1) {
            pendingRequests--;
        } else {
            pendingRequests = 0;

            // 结束刷新框
            if (refreshing) {
                refreshing = false;
                refreshLayout.finishRefresh(true);
            } else {
                hideLoadingView();
            }
        }
    }

    public final void showOperatePopup() {
        ArrayList itemList;

        itemList = new ArrayList();
        itemList.add(new BoolIntBean(R.string.oasis_app_edit));
        itemList.add(new BoolIntBean(R.string.oasis_delete_device));

        // An anonymous subclass binds each option's string resource as text, centred vertically
        // with x30 padding on both sides.
        this.operatePopup = new OasisPopupWindow<BoolIntBean>(mActivity, true) {

            @Override
            public final void onBind(BoolIntBean object, TextView textView) {
                textView.setText(object.getValue());
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(XBFWMonitorFragment.this.getResources().getDimensionPixelSize(R.dimen.x30), 0,
                        XBFWMonitorFragment.this.getResources().getDimensionPixelSize(R.dimen.x30), 0);
            }
        };
        operatePopup.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x190));
        operatePopup.setDataList(itemList);
        // Edit opens the rename dialog; delete goes through the same confirmation as the delete
        // tile.
        operatePopup.setListener((position, object) -> {
            if (object.getValue() == R.string.oasis_app_edit) {                         // 编辑
                showEditNameDialog(device);
            } else if (object.getValue() == R.string.oasis_delete_device) {             // 删除
                confirmDeleteDevice(device);
            }
        });
    }

    /**
     * Keeps the row's position: the old bean is found by indexOf, removed, and the new one
     * inserted at the same index with a single change notification. If the old bean is absent,
     * nothing happens. Example: with cpuTrend at index 4, the new bean lands at 4 and
     * notifyItemChanged(4) is called.
     */
    public final synchronized void replaceItem(Object item, Object replaceItem) {
        int index = itemList.indexOf(item);
        if (index != -1) {
            itemList.remove(item);
            itemList.add(index, replaceItem);
            adapter.notifyItemChanged(index);
        }
    }

    public final void updateAcPanel(Object object) {
        // Removes the panel rows now in the list and refills acPanelList with either the given
        // list or one placeholder. The new rows go in just after runInfo; if runInfo is absent,
        // indexOf gives -1 and they go to index 0. The whole adapter is refreshed because the row
        // count can change.
        itemList.removeAll(acPanelList);
        acPanelList.clear();
        if (object instanceof List) {
            acPanelList.addAll((List) object);
        } else {
            acPanelList.add((AcPanelBean) object);
        }
        itemList.addAll(itemList.indexOf(runInfo) + 1, acPanelList);
        adapter.notifyDataSetChanged();
    }
}
