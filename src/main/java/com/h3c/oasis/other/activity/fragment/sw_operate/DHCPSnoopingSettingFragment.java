/*
 * Lets the user pick which switch ports are trusted for DHCP snooping and save that choice to the
 * device. Shop and device arrive in a sticky DHCPSnoopingSettingMessage, and initView then asks
 * the presenter to reload the device by serial number. On success the presenter is asked for the
 * port panel: directly for a simple switch, or after a supported-version check otherwise.
 * getSwitchPortPanelSuccess fills switchPanelList, flags trusted and uplink ports from deviceBean,
 * and copies one board's items into portList for the adapter; the member and board popups swap
 * that board. saveTrustPorts gathers selections from every board, checks uplinks, confirms and
 * submits, and configTrustPortSuccess parses the JSON reply.
 */
package com.h3c.oasis.other.activity.fragment.sw_operate;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.sw_operate.bean.UpPortBean;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.BackPreFragmentMessage;
import com.h3c.oasis.other.domain.message.min_mode.DHCPSnoopingSettingMessage;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IDHCPSnoopingSettingFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode2.DhcpSnoopingSettingPresenter;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.snooping.PanelPortAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 防地址欺骗配置
 */
public class DHCPSnoopingSettingFragment extends BaseStacksFragment<IDHCPSnoopingSettingFragmentPresenter, OtherStacksActivity> implements IDHCPSnoopingSettingFragmentView, View.OnClickListener, OnItemClickListener<Object>, OnRefreshListener {
    /**
     * Taken from shopInfoBean in onParamsEvent and passed with the serial number to every
     * presenter call that needs the shop.
     */
    public long shopId;
    public ShopInfoBean shopInfoBean;
    public DeviceBean deviceBean;

    /**
     * 内容下拉刷新控件
     */
    public SmartRefreshLayout refreshLayout;
    /**
     * 设备正在刷新，而不是启动加载
     */
    public boolean refreshing;
    /**
     * 设备名称
     */
    public TextView deviceNameView;
    /**
     * 离线
     */
    public TextView offlineView;
    /**
     * 设备系列号
     */
    public TextView deviceSnView;
    /**
     * 面板端口列表
     */
    public RecyclerView panelRecyclerView;
    /**
     * 面板端口数据源
     */
    public ArrayList<Object> portList;
    /**
     * 面板端口适配器
     */
    public PanelPortAdapter portAdapter;
    /**
     * 选择端口数量文本框
     */
    public TextView selectedPortView;
    /**
     * 面板文本框
     */
    public TextView panelTextView;
    /**
     * 成员名称
     */
    public TextView memberNameView;
    /**
     * 板卡名称
     */
    public TextView boardNameView;
    /**
     * 对应型号所有面板端口数据列表
     */
    public ArrayList<SwitchPanel> switchPanelList;
    /**
     * 成员名称弹窗
     */
    public MemberNamePopup memberNamePopup;
    /**
     * 板卡名称弹窗
     */
    public BoardNamePopup boardNamePopup;
    /**
     * 已选中的面板
     */
    public SwitchPanel selectedPanel;
    /**
     * 已选中的板卡
     */
    public SwitchPanel.Board selectedBoard;
    /**
     * 选中端口数量
     */
    public int selectedPortCount;
    /**
     * 正在保存
     */
    public boolean saving = false;

    /**
     * Layout whose ids are looked up in initView.
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_dhcp_snooping_setting;
    }

    @Override
    public void initView(final Bundle savedInstanceState) {
        // Both beans are filled only by onParamsEvent; without them no request can be built, so
        // the fragment closes itself instead.
        if (shopInfoBean == null || deviceBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.dhcp_snooping_layout);
        initLoadingView();

        final ImageView deviceImageView = findViewById(R.id.device_image_view);
        // A simple switch gets its own device image, and further down it hides the member/board
        // selectors and gets a fixed minimum panel height.
        if (deviceBean.getDeviceCustomType() == DeviceCustomType.SIMPLE_SWITCH) {
            deviceImageView.setImageResource(R.mipmap.min_mode_ssw_img_new);
        } else {
            deviceImageView.setImageResource(R.mipmap.min_mode_sw_img_new);
        }
        deviceNameView = findViewById(R.id.device_name_view);
        offlineView = findViewById(R.id.offline_view);
        deviceSnView = findViewById(R.id.device_sn_view);
        /*
         *
         * 说明：初始化内容下拉刷新
         *
         * */
        refreshLayout = findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is used; pulling triggers onRefresh, which repeats the device
        // request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);

        panelRecyclerView = findViewById(R.id.panel_recycler_view);
        //1、初始化水平线性布局管理器
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Item animations are disabled, so the notifyDataSetChanged calls after board switches and
        // reloads redraw ports in place.
        panelRecyclerView.setItemAnimator(null);
        //2、绑定Layout到RecyclerView
        switchPanelList = RecyclerViewUtil.attachLayoutManager(panelRecyclerView, manager);
        //3、创建端口数据源
        portList = new ArrayList<>();
        //创建端口适配器
        portAdapter = new PanelPortAdapter(mActivity, portList);
        // The adapter receives the device type, so port drawing can differ between simple and
        // managed switches.
        portAdapter.setDeviceType(deviceBean.getDeviceCustomType());
        //绑定端口适配器
        panelRecyclerView.setAdapter(portAdapter);
        //设置单击监听
        portAdapter.setOnItemClickListener(this);

        selectedPortView = findViewById(R.id.selected_port_text_view);
        updateDeviceInfo();
        if (deviceBean.getDeviceCustomType() == DeviceCustomType.SIMPLE_SWITCH) {
            findViewById(R.id.member_board_layout).setVisibility(View.GONE);
            final FrameLayout panelLayout = findViewById(R.id.switch_panel_layout);
            panelLayout.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.x160));
        }
        memberNameView = findViewById(R.id.member_name_view);
        memberNameView.setOnClickListener(this);
        boardNameView = findViewById(R.id.board_name_view);
        boardNameView.setOnClickListener(this);
        panelTextView = findViewById(R.id.panel_text_view);
        findViewById(R.id.save_view).setOnClickListener(this);
        // Runs after layout, when real heights are known: if the content is shorter than the
        // refresh container, it is stretched to at least that height. For example, content 300 px
        // inside a 500 px refresh layout gets a 500 px minimum.
        final RelativeLayout layout = findViewById(R.id.relative_layout);
        layout.post(() -> {
            final int layoutHeight = layout.getHeight();
            final int refreshHeight = refreshLayout.getHeight();
            if (layoutHeight < refreshHeight) {
                layout.setMinimumHeight(refreshHeight);
            }
        });
        initPopups();
        // A pull-to-refresh already shows its own indicator, so the full loading view is shown
        // only for a normal start.
        if (!refreshing) {
            showLoadingView();
        }
        // Starts the load chain; each presenter callback below decides the next request.
        mPresenter.getDeviceBySnOfShop(shopInfoBean, deviceBean.getDevSn());
    }

    @Override
    public void onClick(final View v) {
        // Ignores the click whenever ViewUtil.isClickIllegal reports it, before any branch runs.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.back) {
            //返回键
            mActivity.finishCurrFragment();
        } else if (id == R.id.save_view) {
            // 说明：编辑完成
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_app_refreshing);
                return;
            }
            saveTrustPorts();
        } else if (id == R.id.member_name_view) {
            // 说明：成员名称
            if (ArrayUtil.isNotEmpty(switchPanelList)) {
                memberNamePopup.setDataList(switchPanelList);
                final int minWidth = getResources().getDimensionPixelSize(R.dimen.x60);
                memberNamePopup.showPopupWindow(v, minWidth, 0);
            }
        } else if (id == R.id.board_name_view) {
            // 说明：板卡名称
            if (ArrayUtil.isNotEmpty(switchPanelList) && selectedPanel != null && ArrayUtil.isNotEmpty(selectedPanel.getBoardList())) {
                boardNamePopup.setDataList(selectedPanel.getBoardList());
                final int minWidth = getResources().getDimensionPixelSize(R.dimen.x60);
                boardNamePopup.showPopupWindow(v, minWidth, 0);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets EventBus deliver the sticky DHCPSnoopingSettingMessage to
        // onParamsEvent, which sets the beans initView checks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Once a save was submitted, the close sends a BackPreFragmentMessage tagged with this
        // class's simple name, whatever the outcome of the save.
        if (saving) {
            final BackPreFragmentMessage backMessage = new BackPreFragmentMessage();
            backMessage.setFrom(getClass().getSimpleName());
            EventBus.getDefault().post(backMessage);
        }
        // Removes any leftover sticky message of this type, so a later instance does not pick up
        // stale shop or device data.
        EventBus.getDefault().removeStickyEvent(DHCPSnoopingSettingMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClickListener(final int pos, final Object bean) {
        // Only port items are handled; the adapter's list may hold other object types, which are
        // ignored here.
        if (bean instanceof PhyIfStatusBean) {
            final PhyIfStatusBean statusBean = (PhyIfStatusBean) bean;
            // Passes the clicked port's snooping-selected flag to refreshPortState, then rebuilds
            // the selected-port summary over the whole device.
            refreshPortState(statusBean.isSnoopingSelected());
            updateSelectedPortText();
        }
    }

    /**
     * 事件总线粘性事件
     *
     * @param event 消息载体
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(final DHCPSnoopingSettingMessage event) {
        // The sticky event is consumed at once, so it is delivered only to this registration.
        EventBus.getDefault().removeStickyEvent(event);
        shopInfoBean = event.getShopInfoBean();
        shopId = shopInfoBean.getShopId();
        deviceBean = event.getDeviceBean();
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // Marks the load as a refresh, so finishLoading later ends the pull indicator instead of
        // hiding the loading view.
        refreshing = true;
        mPresenter.getDeviceBySnOfShop(shopInfoBean, deviceBean.getDevSn());
    }

    @Override
    public void getDeviceBySnOfShopFailure(final int code, final String resultMsg) {
        // Passes false, so an active pull refresh is finished as failed; otherwise the loading
        // view is only hidden.
        finishLoading(false);
        ToastUtil.showToastBottom(resultMsg);
    }

    @Override
    public void getDeviceBySnOfShopSuccess(final DeviceBean deviceBean) {
        // A null device means the serial number was not found in the shop; the only button sends
        // the back message and closes the screen.
        if (deviceBean == null) {
            finishLoading(true);
            showNoticeDialog(R.string.oasis_not_get_device_info).setSureView(v -> {
                final BackPreFragmentMessage backMessage = new BackPreFragmentMessage();
                backMessage.setFrom(getClass().getSimpleName());
                EventBus.getDefault().post(backMessage);
                mActivity.finishCurrFragment();
            }).setHideCancelView(true).show();
            return;
        }
        // The fresh bean replaces the one from the sticky message; markPortStates and
        // saveTrustPorts read its trusted-port, uplink and mode data.
        this.deviceBean = deviceBean;
        updateDeviceInfo();
        offlineView.setVisibility(1 == deviceBean.getStatus() ? View.GONE : View.VISIBLE);
        // A status of 1 is treated as online; any other value stops the chain with a dialog that
        // leaves the screen.
        if (1 != deviceBean.getStatus()) {
            // 说明：设备状态不是在线
            finishLoading(true);
            showNoticeDialog(R.string.oasis_device_offline_now).setSureView(v -> {
                final BackPreFragmentMessage backMessage = new BackPreFragmentMessage();
                backMessage.setFrom(getClass().getSimpleName());
                EventBus.getDefault().post(backMessage);
                mActivity.finishCurrFragment();
            }).setHideCancelView(true).show();
            return;
        }
        // A simple switch goes straight to its port panel; other switches first ask
        // getSupportVersion whether this configuration is available.
        if (deviceBean.getDeviceCustomType() == DeviceCustomType.SIMPLE_SWITCH) {
            mPresenter.getSimpleSwitchPortPanel(deviceBean.getDevSn(), shopId);
        } else {
            mPresenter.getSupportVersion(shopId, deviceBean.getDevSn(), deviceBean.getSoftVer(), deviceBean.getDevModel());
        }
    }

    @Override
    public void getSupportVersionFailure(final int code, final String resultMsg) {
        ToastUtil.showToastBottom(resultMsg);
        finishLoading(false);
    }

    @Override
    public void getSupportVersionSuccess(final IntStrBean strBean) {
        // An int value of 0 means supported and fetches the panel. Any other value clears all
        // panel and selection state and shows the returned string as the panel hint.
        if (strBean.getIntValue() == 0) {
            mPresenter.getSwitchPortPanel(deviceBean.getDevSn(), shopId);
        } else {
            finishLoading(true);
            selectedPanel = null;
            selectedBoard = null;
            // Clearing switchPanelList also matters for saving: saveTrustPorts then finds no ports
            // and stops with a toast.
            switchPanelList.clear();
            portList.clear();
            portAdapter.clearBeanList();
            showPanelHint(strBean.getStrValue());
            memberNameView.setText("");
            boardNameView.setText("");
        }
    }

    @Override
    public void getSwitchPortPanelFailure(final int code, final String resultMsg) {
        ToastUtil.showToastBottom(resultMsg);
        finishLoading(false);
    }

    @Override
    public void getSwitchPortPanelSuccess(final SwitchPanelBean switchPanelBean) {
        // Selection and lists are reset before any branch, so a reload never mixes old and new
        // panel data.
        selectedPanel = null;
        selectedBoard = null;
        portList.clear();
        switchPanelList.clear();
        if (switchPanelBean == null) {
            showPanelHint(R.string.oasis_no_data);
            memberNameView.setText("");
            boardNameView.setText("");
        } else {
            final List<SwitchPanel> tempPanelList = switchPanelBean.getSwitchPanelList();
            if (ArrayUtil.isEmpty(tempPanelList)) {
                showPanelHint(R.string.oasis_card_not_support);
                memberNameView.setText("");
                boardNameView.setText("");
            } else {
                switchPanelList.addAll(tempPanelList);
                // Must run after switchPanelList is filled, because forEachPort walks that list to
                // flag trusted and uplink ports.
                markPortStates();
                // Picks the first member whose board list contains a board with port data, and the
                // first such board inside it. For example, member A with boards that have no
                // ports, and member B whose second board has ports, selects B and that second
                // board.
                for (SwitchPanel panel : tempPanelList) {
                    final List<SwitchPanel.Board> boardList = panel.getBoardList();
                    if (ArrayUtil.isEmpty(boardList)) {
                        continue;
                    }
                    for (SwitchPanel.Board tempBoard : boardList) {
                        if (ArrayUtil.isNotEmpty(tempBoard.getPanelDataList())) {
                            selectedBoard = tempBoard;
                            break;
                        }
                    }
                    if (selectedBoard != null) {
                        selectedPanel = panel;
                        break;
                    }
                }
                // No board anywhere has ports: the first member and its first board are still
                // shown by name, but portList stays empty and a not-supported hint is displayed.
                if (selectedPanel == null || selectedBoard == null) {
                    showPanelHint(R.string.oasis_card_not_support);
                    selectedPanel = tempPanelList.get(0);
                    final String memberName = selectedPanel.getMemberName();
                    ViewUtil.setTextViewText(memberNameView, memberName, R.string.oasis_app_unknown);
                    final List<SwitchPanel.Board> boardList = selectedPanel.getBoardList();
                    if (ArrayUtil.isEmpty(boardList)) {
                        boardNameView.setText("");
                    } else {
                        selectedBoard = boardList.get(0);
                        final String boardName = selectedBoard.getBoardName();
                        ViewUtil.setTextViewText(boardNameView, boardName, R.string.oasis_app_unknown);
                    }
                } else {
                    final String memberName = selectedPanel.getMemberName();
                    ViewUtil.setTextViewText(memberNameView, memberName, R.string.oasis_app_unknown);
                    final String boardName = selectedBoard.getBoardName();
                    ViewUtil.setTextViewText(boardNameView, boardName, R.string.oasis_app_unknown);
                    final List<Object> dataList = selectedBoard.getPanelDataList();
                    portList.addAll(dataList);
                    panelTextView.setVisibility(View.GONE);
                    // The board's one-side-port value sets the adapter layout mode; a value of 2
                    // also pushes the port row down by the x15 dimension.
                    final int oneSidePort = selectedBoard.getOneSidePort();
                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) panelRecyclerView.getLayoutParams();
                    if (oneSidePort == 2) {
                        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.x15);
                    } else {
                        layoutParams.topMargin = 0;
                    }
                    portAdapter.setLayoutMode(oneSidePort);
                    // Called with true, then the summary text is rebuilt from the flags
                    // markPortStates just set.
                    refreshPortState(true);
                    updateSelectedPortText();
                }
            }
        }
        // Runs on every branch, so the adapter shows either the new board's ports or an empty
        // list.
        portAdapter.notifyDataSetChanged();
        finishLoading(true);
    }

    /**
     * The presenter reports a transport-level failure here; only the loading view is hidden and
     * the message is shown as a dialog.
     */
    @Override
    public void configTrustPortFailure(final int code, final String resultMsg) {
        hideLoadingView();
        showNoticeDialog(resultMsg).setHideCancelView(true).show();
    }

    /**
     * The reply is a JSON string whose "code" field picks the message. Code 0 is success, 100
     * means device not supported, 101 or 102 mean some ports are rejected, 17 means no permission,
     * 7 offline and 10 no response. Any other code gets a generic failure.
     */
    @Override
    public void configTrustPortSuccess(final String result) {
        hideLoadingView();
        try {
            final JSONObject jsonObjectResult = new JSONObject(result);
            final int code = jsonObjectResult.getInt("code");
            if (code == 0) {
                // After the success dialog is confirmed, reloadDevice repeats the whole load
                // chain, so port flags are re-marked from the trust list the device now reports.
                showNoticeDialog(R.string.oasis_operate_success).setSureView(this::reloadDevice).setHideCancelView(true).show();
                return;
            }
            String errorMsg;
            if (100 == code) {
                errorMsg = String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_device_not_support));
            } else if (101 == code || 102 == code) {
                Object errorData = null;
                // For codes 101 and 102 the optional "data" field may be an object with one
                // "IfIndex" or an array of interface indexes; a missing field leaves errorData
                // null and falls to the generic port message.
                try {
                    errorData = jsonObjectResult.get("data");
                } catch (Exception e) {
                    // 解析异常无视
                }
                if (errorData instanceof JSONObject) {
                    final JSONObject jsonData = (JSONObject) errorData;
                    final String ifIndexData = JsonUtil.getStringFromJSON(jsonData, "IfIndex");
                    final List<String> errorPortList = new ArrayList<>();
                    // Every port on every board is checked; each match clears the list first, so
                    // only the name of the last matching port is reported. For example,
                    // "IfIndex":"12" names the port whose ifIndex is 12.
                    if (StringUtil.isNumber(ifIndexData)) {
                        final int ifIndex = Integer.parseInt(ifIndexData);
                        forEachPort((upBean, downBean) -> {
                            if (upBean != null && upBean.getIfIndex() == ifIndex) {
                                errorPortList.clear();
                                errorPortList.add(upBean.getAbbreviatedName());
                            }
                            if (downBean != null && downBean.getIfIndex() == ifIndex) {
                                errorPortList.clear();
                                errorPortList.add(downBean.getAbbreviatedName());
                            }
                        });
                    }
                    if (errorPortList.size() == 0) {
                        errorMsg = String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_port_not_support));
                    } else {
                        errorMsg = String.format(getString(R.string.oasis_operate_failure_s), String.format(getString(R.string.oasis_port_s_not_support), errorPortList.get(0)));
                    }
                } else if (errorData instanceof JSONArray) {
                    final JSONArray array = (JSONArray) errorData;
                    final StringBuilder portBuilder = new StringBuilder();
                    // Each port pair is compared against every array entry, and matching names are
                    // appended in panel order. Entries that are not numbers are skipped by the
                    // inner catch.
                    if (!ArrayUtil.isEmpty(array)) {
                        forEachPort((upBean, downBean) -> {
                            for (int i = 0; i < array.length(); i++) {
                                try {
                                    final int ifIndex = Integer.parseInt(array.getString(i));
                                    if (upBean != null && upBean.getIfIndex() == ifIndex) {
                                        if (portBuilder.length() > 0) {
                                            portBuilder.append(", ");
                                        }
                                        portBuilder.append(upBean.getAbbreviatedName());
                                    } else if (downBean != null && downBean.getIfIndex() == ifIndex) {
                                        if (portBuilder.length() > 0) {
                                            portBuilder.append(", ");
                                        }
                                        portBuilder.append(downBean.getAbbreviatedName());
                                    }
                                } catch (Exception e) {
                                    // 解析异常无视
                                }
                            }
                        });
                    }
                    // No array entry matched a known port, so the message falls back to the
                    // generic port-not-supported text.
                    if (portBuilder.length() == 0) {
                        errorMsg = String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_port_not_support));
                    } else {
                        errorMsg = String.format(getString(R.string.oasis_operate_failure_s), String.format(getString(R.string.oasis_port_s_not_support), portBuilder));
                    }
                } else {
                    errorMsg = String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_port_not_support));
                }
            } else if (code == 17) {
                errorMsg = String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_no_permission));
            } else if (code == 7) {
                errorMsg = String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_device_offline));
            } else if (10 == code) {
                errorMsg = String.format(getString(R.string.oasis_operate_failure_s), getString(R.string.oasis_device_not_response));
            } else {
                errorMsg = getString(R.string.oasis_operate_failure);
            }
            showNoticeDialog(errorMsg).setHideCancelView(true).show();
        } catch (Exception e) {
            e.printStackTrace();
            showNoticeDialog(R.string.oasis_operate_failure).setHideCancelView(true).show();
        }
    }

    @Override
    public IDHCPSnoopingSettingFragmentPresenter initPresenter() {
        // The view is handed to the presenter, which reports back through the success and failure
        // callbacks above.
        return new DhcpSnoopingSettingPresenter(this);
    }

    /**
     * 初始化弹窗列表
     */
    public final void initPopups() {
        // 初始化成员名称弹窗列表
        memberNamePopup = new MemberNamePopup(mActivity);
        memberNamePopup.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x300));
        // Picking a new member always moves to that member's first board and reloads portList from
        // it. Picking the member already shown does nothing.
        memberNamePopup.setListener((pos, item) -> {
            if (selectedPanel == item) {
                return;
            }
            selectedPanel = item;
            portList.clear();
            final String memberName = selectedPanel.getMemberName();
            ViewUtil.setTextViewText(memberNameView, memberName, R.string.oasis_app_unknown);
            final List<SwitchPanel.Board> boardList = selectedPanel.getBoardList();
            if (ArrayUtil.isEmpty(boardList)) {
                showPanelHint(R.string.oasis_card_not_support);
                boardNameView.setText("");
                selectedBoard = null;
            } else {
                selectedBoard = boardList.get(0);
                final String boardName = selectedBoard.getBoardName();
                ViewUtil.setTextViewText(boardNameView, boardName, R.string.oasis_app_unknown);
                final List<Object> dataList = selectedBoard.getPanelDataList();
                if (ArrayUtil.isEmpty(dataList)) {
                    showPanelHint(R.string.oasis_card_not_support);
                } else {
                    portList.addAll(dataList);
                    panelTextView.setVisibility(View.GONE);
                }
            }
            // Only the member listener calls this; the board listener below just swaps portList.
            refreshPortState(true);
            portAdapter.notifyDataSetChanged();
        });

        // 初始化板卡名称弹窗列表
        boardNamePopup = new BoardNamePopup(mActivity);
        boardNamePopup.setPopupWindowWidth(getResources().getDimensionPixelSize(R.dimen.x300));
        // Switching boards keeps selection flags, because they live on the shared port beans
        // inside switchPanelList and not in portList.
        boardNamePopup.setListener((pos, item) -> {
            if (item == selectedBoard) {
                return;
            }
            selectedBoard = item;
            portList.clear();
            final String boardName = selectedBoard.getBoardName();
            ViewUtil.setTextViewText(boardNameView, boardName, R.string.oasis_app_unknown);
            final List<Object> dataList = selectedBoard.getPanelDataList();
            if (ArrayUtil.isEmpty(dataList)) {
                showPanelHint(R.string.oasis_card_not_support);
            } else {
                portList.addAll(dataList);
                panelTextView.setVisibility(View.GONE);
            }
            portAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 更新设备信息
     */
    public final void updateDeviceInfo() {
        // Also used before any request completes, with the bean from the sticky message, so name,
        // status and serial number appear at once.
        ViewUtil.setTextViewText(deviceNameView, deviceBean.getDevAlias());
        offlineView.setVisibility(deviceBean.getStatus() == 1 ? View.GONE : View.VISIBLE);
        final String sn;
        // A missing serial number shows just the label.
        if (deviceBean.getDevSn() == null) {
            sn = getString(R.string.oasis_sn_colon_2) + "";
        } else {
            sn = getString(R.string.oasis_sn_colon_2) + deviceBean.getDevSn();
        }
        deviceSnView.setText(sn);
    }

    /**
     * 显示面板提示文字
     *
     * @param hint 提示语
     */
    public final void showPanelHint(final Object hint) {
        // A String is shown as is; any other value must be an Integer string resource id, or the
        // cast fails.
        if (hint instanceof String) {
            panelTextView.setText((String) hint);
        } else {
            //noinspection ConstantConditions
            panelTextView.setText((int) hint);
        }
        panelTextView.setVisibility(View.VISIBLE);
        // Showing a hint also resets the summary to zero ports, even though flags on other boards
        // may still be set.
        selectedPortView.setText(R.string.oasis_select_0_port);
    }

    /**
     * 标记端口状态
     */
    public final void markPortStates() {
        // For every port pair on every board, a port whose ifIndex is in the device's trusted list
        // is flagged both trusted and selected. A port whose ifIndex is in the uplink list is
        // flagged as uplink. Each list entry checks the upper port first and the lower port only
        // when the upper one does not match.
        forEachPort((up, down) -> {
            final List<TrustFarPortBean> trustPortList = deviceBean.getTrustFarPortList();
            if (ArrayUtil.isNotEmpty(trustPortList)) {
                for (TrustFarPortBean portBean : trustPortList) {
                    if (up != null && up.getIfIndex() == portBean.getIfIndex()) {
                        up.setSnoopingTrustPort(true);
                        up.setSnoopingSelected(true);
                    } else if (down != null && down.getIfIndex() == portBean.getIfIndex()) {
                        down.setSnoopingTrustPort(true);
                        down.setSnoopingSelected(true);
                    }
                }
            }

            final List<UpPortBean> upPortBeanList = deviceBean.getUpPortBeanList();
            if (ArrayUtil.isNotEmpty(upPortBeanList)) {
                for (UpPortBean upPortBean : upPortBeanList) {
                    if (up != null && up.getIfIndex() == upPortBean.getIfIndex()) {
                        up.setUplinkPort(true);
                    } else if (down != null && down.getIfIndex() == upPortBean.getIfIndex()) {
                        down.setUplinkPort(true);
                    }
                }
            }
        });
    }

    /**
     * Receives the upper and lower port of one panel column; either may be null.
     */
    public interface ForSwitchPanelCallback {
        /**
         * 遍历端口
         *
         * @param up   上面端口
         * @param down 下面端口
         */
        void forSwitchPanelCallback(PhyIfStatusBean up, PhyIfStatusBean down);
    }

    /**
     * 遍历端口
     *
     * @param callback 回调
     */
    public final void forEachPort(final ForSwitchPanelCallback callback) {
        // Walks all members, all boards and all items, so callers act on the whole device and not
        // only the board on screen. Null board or item lists are skipped, and only PanelPortBean
        // items reach the callback.
        for (int i = 0; i < switchPanelList.size(); i++) {
            final SwitchPanel panelBean = switchPanelList.get(i);
            final List<SwitchPanel.Board> boardList = panelBean.getBoardList();
            for (int j = 0; boardList != null && j < boardList.size(); j++) {
                final List<Object> dataList = boardList.get(j).getPanelDataList();
                for (int k = 0; dataList != null && k < dataList.size(); k++) {
                    final Object listItem = dataList.get(k);
                    if (listItem instanceof PanelPortBean) {
                        final PanelPortBean panelPortBean = (PanelPortBean) listItem;
                        callback.forSwitchPanelCallback(panelPortBean.getUpBean(), panelPortBean.getDownBean());
                    }
                }
            }
        }
    }

    /**
     * 刷新端口状态
     *
     * @param baseSelect 基准选中状态
     */
    public final void refreshPortState(final boolean baseSelect) {
        // The scan over the visible ports continues only while every port pair so far is either
        // empty, not selectable, or snooping-selected; it stops at the first pair that is none of
        // these.
        boolean checkSelect = baseSelect;
        for (int i = 0; checkSelect && i < portList.size(); i++) {
            final Object listItem = portList.get(i);
            if (listItem instanceof PanelPortBean) {
                final PanelPortBean panelPortBean = (PanelPortBean) listItem;
                final PhyIfStatusBean up = panelPortBean.getUpBean();
                final PhyIfStatusBean down = panelPortBean.getDownBean();
                checkSelect = (up == null || up.isNotSelected() || up.isSnoopingSelected());
                checkSelect = checkSelect && (down == null || down.isNotSelected() || down.isSnoopingSelected());
            }
        }
    }

    /**
     * 更新已选端口文本
     */
    public final void updateSelectedPortText() {
        final StringBuilder portBuilder = new StringBuilder();
        final List<Integer> ifIndexList = new ArrayList<>();
        // The count is a field because the lambda below cannot change a local variable.
        selectedPortCount = 0;
        forEachPort((up, down) -> {
            // A port counts only if it is selectable and snooping-selected, and each ifIndex is
            // counted once. For example, selected ports with ifIndex 3 and 4 named A and B give a
            // count of 2 and the text "A, B".
            if (up != null && !up.isNotSelected() && up.isSnoopingSelected() && !ifIndexList.contains(up.getIfIndex())) {
                if (selectedPortCount > 0) {
                    portBuilder.append(", ");
                }
                ifIndexList.add(up.getIfIndex());
                portBuilder.append(up.getAbbreviatedName());
                selectedPortCount++;
            }
            if (down != null && !down.isNotSelected() && down.isSnoopingSelected() && !ifIndexList.contains(down.getIfIndex())) {
                if (selectedPortCount > 0) {
                    portBuilder.append(", ");
                }
                ifIndexList.add(down.getIfIndex());
                portBuilder.append(down.getAbbreviatedName());
                selectedPortCount++;
            }
        });
        final String text;
        if (selectedPortCount == 0) {
            text = getString(R.string.oasis_select_0_port);
        } else {
            text = String.format(getString(R.string.oasis_select_d_port), selectedPortCount, portBuilder);
        }
        selectedPortView.setText(text);
    }

    /**
     * 保存可信端口
     */
    public final void saveTrustPorts() {
        // Ports are gathered from every board of every member, so selections made on boards not on
        // screen are saved too.
        final List<Object> dataList = new ArrayList<>();
        for (SwitchPanel panel : switchPanelList) {
            final List<SwitchPanel.Board> boardList = panel.getBoardList();
            if (ArrayUtil.isEmpty(boardList)) {
                continue;
            }
            for (SwitchPanel.Board tempBoard : boardList) {
                final List<Object> list = tempBoard.getPanelDataList();
                if (!ArrayUtil.isEmpty(list)) {
                    dataList.addAll(list);
                }
            }
        }
        // No port data at all, for example after an unsupported-version reply, stops the save with
        // a toast.
        if (ArrayUtil.isEmpty(dataList)) {
            ToastUtil.showToastBottom(R.string.oasis_not_get_port_info);
            return;
        }
        final List<TrustFarPortBean> trustPorts = new ArrayList<>();
        for (Object data : dataList) {
            if (!(data instanceof PanelPortBean)) {
                continue;
            }
            final PanelPortBean panelPortBean = (PanelPortBean) data;
            final PhyIfStatusBean up = panelPortBean.getUpBean();
            final PhyIfStatusBean down = panelPortBean.getDownBean();
            // The same selection rule as updateSelectedPortText decides which ports are sent; each
            // becomes a TrustFarPortBean holding its ifIndex and short name.
            if (up != null && !up.isNotSelected() && up.isSnoopingSelected()) {
                final TrustFarPortBean trustFarPortBean = new TrustFarPortBean();
                trustFarPortBean.setIfIndex(up.getIfIndex());
                trustFarPortBean.setAbbreviateName(up.getAbbreviatedName());
                trustPorts.add(trustFarPortBean);
            }
            if (down != null && !down.isNotSelected() && down.isSnoopingSelected()) {
                final TrustFarPortBean trustFarPortBean = new TrustFarPortBean();
                trustFarPortBean.setIfIndex(down.getIfIndex());
                trustFarPortBean.setAbbreviateName(down.getAbbreviatedName());
                trustPorts.add(trustFarPortBean);
            }
        }
        final List<UpPortBean> upPortBeanList = deviceBean.getUpPortBeanList();
        // An empty selection is rejected only when the device also has no uplink ports.
        if (ArrayUtil.isEmpty(trustPorts) && ArrayUtil.isEmpty(upPortBeanList)) {
            ToastUtil.showToastBottom(R.string.oasis_need_select_trust_port);
            return;
        }
        // 校验上联端口
        if (ArrayUtil.isNotEmpty(upPortBeanList)) {
            boolean checkUplink = false;
            for (UpPortBean upPortBean : upPortBeanList) {
                checkUplink = false;
                for (TrustFarPortBean portBean : trustPorts) {
                    if (portBean.getIfIndex() == upPortBean.getIfIndex()) {
                        checkUplink = true;
                    }
                    if (checkUplink) {
                        break;
                    }
                }
                if (!checkUplink) {
                    break;
                }
            }
            if (!checkUplink) {
                ToastUtil.showToastBottom(R.string.oasis_uplink_must_trust_port);
                return;
            }
        }
        final int confirmText;
        // The device's isOpen_L_S flag picks both the confirmation text and which presenter call
        // submits the list.
        if (deviceBean.isOpen_L_S()) {
            confirmText = R.string.oasis_confirm_config;
        } else {
            confirmText = R.string.oasis_confirm_snooping_config;
        }
        showNoticeDialog(confirmText).setSureView(v -> {
            showLoadingView(R.string.oasis_app_save);
            // Set only once the user confirms, so onDestroyView announces the back message only
            // for a submitted save.
            saving = true;
            final String deviceSn = deviceBean.getDevSn();
            if (deviceBean.isOpen_L_S()) {
                mPresenter.configTrustPort(shopId, deviceSn, trustPorts);
            } else {
                mPresenter.configSnoopingTrustPort(shopId, deviceSn, trustPorts);
            }
        }).show();
    }

    /**
     * 显示通知对话框
     *
     * @param message 消息
     * @return 通知对话框
     */
    public final NewNoticeDialog showNoticeDialog(final Object message) {
        final String text;
        // An Integer is read as a string resource id, and anything else uses toString, so the
        // message must not be null.
        if (message instanceof Integer) {
            text = getString((int) message);
        } else {
            text = message.toString();
        }
        // The dialog cannot be dismissed by back or outside taps; callers add the button handling
        // and call show().
        return NewNoticeDialog.getInstance(mActivity).setMessage(text).setCancelable(false).setCanceledOnTouchOutside(false);
    }

    /**
     * Used as the success dialog's button handler, so the view argument is unused and the reload
     * starts with the full loading view.
     */
    private void reloadDevice(final View view) {
        if (!refreshing) {
            showLoadingView();
        }
        mPresenter.getDeviceBySnOfShop(shopInfoBean, deviceBean.getDevSn());
    }

    /**
     * 完成加载
     *
     * @param success 是否成功
     */
    public final void finishLoading(final boolean success) {
        // Ends whichever indicator the load started: the pull refresh, with success passed
        // through, or the loading view. It also clears refreshing, so the next load starts
        // normally.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(success);
        } else {
            hideLoadingView();
        }
    }
}
