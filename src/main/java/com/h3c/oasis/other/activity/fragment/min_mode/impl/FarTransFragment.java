/*
 * Shows a switch's port panel so the user can choose the ports for remote mirroring, then submits
 * that choice. FarTransMessage supplies shopInfo and device before initView runs. The presenter
 * chain then runs in order: getDeviceBySnOfShop, an online check, an optional support-version
 * check, and finally the panel fetch. The result fills switchPanelList, and the ports of one
 * member/board are shown through itemList. Selection flags live on the shared PhyIfStatusBean
 * objects, so checks made on one board survive switching boards and are all collected on save. A
 * submitted config makes onDestroyView notify the previous screen.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.base.utils.StringUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.IFarTransFragmentView;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.message.BackPreFragmentMessage;
import com.h3c.oasis.other.domain.message.min_mode.FarTransMessage;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.min_mode.TrustFarPortBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.min_mode.IFarTransFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import fenbevel.adapter4.FarTransPanelPortAdapter;
import fenbevel.minmode2.FarTransPresenter;
import fenbevel.popup.RecyclerViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class FarTransFragment extends BaseStacksFragment<IFarTransFragmentPresenter, OtherStacksActivity>
        implements IFarTransFragmentView, View.OnClickListener, OnItemClickListener<Object>,
        OnRefreshListener {
    /**
     * Filled by onParamsEvent; initView closes the fragment if this or device is still null.
     */
    public ShopInfoBean shopInfo;
    /**
     * Replaced by every successful device fetch, so markTrustPorts always reads the latest
     * trust-port list.
     */
    public DeviceBean device;
    public SmartRefreshLayout refreshLayout;
    /**
     * true : 正在刷新
     */
    public boolean refreshing;
    /**
     * true : 已全选
     */
    public boolean allSelected;
    public ImageView selectAllImageView;
    public RecyclerView panelRecyclerView;
    public FarTransPanelPortAdapter panelAdapter;
    public TextView selectedPortTextView;
    public TextView panelTextView;
    public TextView memberNameView;
    public TextView boardNameView;
    /**
     * Holds every member's panel, not just the one on screen; forEachPort, saveFarTransPort and
     * the popups all read it. Clear and refill it in place; never reassign it.
     */
    public ArrayList<SwitchPanel> switchPanelList;
    public MemberPopup memberPopup;
    public BoardPopup boardPopup;
    /**
     * The board whose port data is currently in itemList; null when the member has no boards or
     * nothing was found.
     */
    public SwitchPanel.Board selectedBoard;
    /**
     * Recomputed from zero on every updateSelectedCount call; it also decides when that method
     * inserts a ", " separator.
     */
    public int selectedCount;
    /**
     * true : 已提交配置
     */
    public boolean configChanged = false;
    /**
     * The same list instance is handed to FarTransPanelPortAdapter, so it is always cleared and refilled
     * in place and followed by a notify call.
     */
    public ArrayList<Object> itemList;
    /**
     * Compared by identity in the member popup listener, so choosing the member already shown
     * changes nothing.
     */
    public SwitchPanel selectedPanel;

    @Override
    public int getContentView() {
        return R.layout.fragment_far_trans;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without the sticky parameters there is nothing to load.
        if (shopInfo == null || device == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        // 远端镜像
        initTitleView(R.string.oasis_far_trans);
        initLoadingView();
        ImageView tipImageView = findViewById(R.id.tip_image_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tipImageView.getLayoutParams();
        // Sizes the tip image to the screen width minus the x60 margin, keeping a 659:216 aspect.
        // For example, width 1020 gives 1020 / 659 * 216 ≈ 334.3, rounded to a height of 334.
        int divide = 216;
        int divisor = 659;
        int width = DisplayUtil.getScreenWidthPixel(mActivity) - getResources()
                .getDimensionPixelSize(R.dimen.x60);
        layoutParams.width = width;
        layoutParams.height = Math.round((float) width / divisor * divide);

        findViewById(R.id.select_all_layout).setOnClickListener(this);
        selectAllImageView = findViewById(R.id.select_all_image_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        panelRecyclerView = findViewById(R.id.panel_recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // With no item animator, select-all redraws through notifyItemRangeChanged without change
        // animations.
        panelRecyclerView.setItemAnimator(null);
        switchPanelList = RecyclerViewUtil.attachLayoutManager(panelRecyclerView, linearLayoutManager);
        itemList = new ArrayList<>();
        panelAdapter = new FarTransPanelPortAdapter(mActivity, itemList);
        panelAdapter.setDeviceType(device.getDeviceCustomType());
        panelRecyclerView.setAdapter(panelAdapter);
        panelAdapter.setOnItemClickListener(this);

        selectedPortTextView = findViewById(R.id.selected_port_text_view);
        // Simple switches have no member/board choice, so the selector is hidden and the panel
        // frame gets an x160 minimum height instead.
        if (device.getDeviceCustomType() == DeviceCustomType.SIMPLE_SWITCH) {
            findViewById(R.id.member_board_layout).setVisibility(View.GONE);
            findViewById(R.id.placeholder_view).setVisibility(View.VISIBLE);
            FrameLayout frameLayout = findViewById(R.id.switch_panel_layout);
            frameLayout.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.x160));
        }

        findViewById(R.id.member_name_layout).setOnClickListener(this);
        memberNameView = findViewById(R.id.member_name_view);
        findViewById(R.id.board_name_layout).setOnClickListener(this);
        boardNameView = findViewById(R.id.board_name_view);
        panelTextView = findViewById(R.id.panel_text_view);

        // 保存设置
        findViewById(R.id.save_view).setOnClickListener(this);
        // During a pull-to-refresh the refresh header already shows progress; finishLoading makes
        // the matching choice when loading ends.
        if (!refreshing) {
            showLoadingView();
        }
        // 获取指定设备信息
        mPresenter.getDeviceBySnOfShop(shopInfo, device.getDevSn());

        initPopups();
    }

    /**
     * Both popup listeners rebuild itemList in place from the chosen member or board, update the
     * name labels, and show the not-supported tip when there is no port data.
     */
    public final void initPopups() {
        memberPopup = new MemberPopup(mActivity);
        memberPopup.setListener((position, member) -> {
            // Re-picking the current member keeps its board and the list unchanged.
            if (selectedPanel == member) {
                return;
            }
            selectedPanel = member;
            itemList.clear();
            String memberName = selectedPanel.getMemberName();
            ViewUtil.setTextViewText(memberNameView, memberName, R.string.oasis_app_unknown);
            List<SwitchPanel.Board> boardList = selectedPanel.getBoardList();
            // A member without boards leaves itemList empty and selectedBoard null. The board
            // selector then refuses to open.
            if (ArrayUtil.isEmpty(boardList)) {
                showNotSupportTip(R.string.oasis_card_not_support);
                boardNameView.setText("");
                selectedBoard = null;
            } else {
                // Switching member always shows that member's first board, even when the first
                // board has no port data.
                selectedBoard = boardList.get(0);
                String boardName = selectedBoard.getBoardName();
                ViewUtil.setTextViewText(boardNameView, boardName, R.string.oasis_app_unknown);
                List<Object> beanList = selectedBoard.getPanelDataList();
                if (ArrayUtil.isEmpty(beanList)) {
                    showNotSupportTip(R.string.oasis_card_not_support);
                } else {
                    itemList.addAll(beanList);
                    panelTextView.setVisibility(View.GONE);
                }
            }
            // Passing true makes the checkbox reflect the new itemList instead of forcing it off.
            updateSelectAllState(true);
            panelAdapter.notifyDataSetChanged();
        });

        boardPopup = new BoardPopup(mActivity);
        boardPopup.setListener((position, board) -> {
            // Re-picking the current board does nothing.
            if (board == selectedBoard) {
                return;
            }

            selectedBoard = board;
            itemList.clear();
            String boardName = board.getBoardName();
            ViewUtil.setTextViewText(boardNameView, boardName, R.string.oasis_app_unknown);
            List<Object> beanList = board.getPanelDataList();
            if (ArrayUtil.isEmpty(beanList)) {
                showNotSupportTip(R.string.oasis_card_not_support);
            } else {
                itemList.addAll(beanList);
                panelTextView.setVisibility(View.GONE);
            }
            updateSelectAllState(true);
            panelAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onClick(View view) {
        // Returns early whenever ViewUtil.isClickIllegal reports the click should be ignored.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (id == R.id.select_all_layout) {
            // Select-all only touches ports in itemList, the visible board, and skips ports marked
            // not selectable. Ports on other boards keep their state, though updateSelectedCount
            // still counts them.
            allSelected = !allSelected;
            selectAllImageView.setImageResource(allSelected ?
                    R.mipmap.check_box_2_true : R.mipmap.check_box_false);
            for (Object object : itemList) {
                if (!(object instanceof PanelPortBean)) {
                    continue;
                }
                PanelPortBean portBean = (PanelPortBean) object;
                PhyIfStatusBean upBean = portBean.getUpBean();
                PhyIfStatusBean downBean = portBean.getDownBean();
                if (upBean != null && !upBean.isNotSelected()) {
                    upBean.setSnoopingSelected(allSelected);
                }
                if (downBean != null && !downBean.isNotSelected()) {
                    downBean.setSnoopingSelected(allSelected);
                }
            }
            updateSelectedCount();
            panelAdapter.notifyItemRangeChanged(0, itemList.size());
        } else if (id == R.id.save_view) {
            // Saving while a refresh is running is refused, because switchPanelList may be about
            // to be replaced.
            if (refreshing) {
                ToastUtil.showToastBottom(R.string.oasis_app_refreshing);
                return;
            }
            saveFarTransPort();
        } else if (id == R.id.member_name_layout) {
            // The member popup opens only once panel data exists; x60 is passed to showPopupWindow
            // as the width argument.
            if (ArrayUtil.isEmpty(switchPanelList)) {
                return;
            }
            memberPopup.setDataList(switchPanelList);
            int width = getResources().getDimensionPixelSize(R.dimen.x60);
            memberPopup.showPopupWindow(view, width, 0);
        } else if (id == R.id.board_name_layout) {
            if (ArrayUtil.isEmpty(switchPanelList)) {
                return;
            }
            // The board popup needs a selected member that has at least one board.
            if (selectedPanel == null) {
                return;
            }
            if (ArrayUtil.isEmpty(selectedPanel.getBoardList())) {
                return;
            }
            boardPopup.setDataList(selectedPanel.getBoardList());
            int width = getResources().getDimensionPixelSize(R.dimen.x60);
            boardPopup.showPopupWindow(view, width, 0);
        }
    }

    /**
     * 保存远端镜像配置
     */
    public final void saveFarTransPort() {
        // Collects port data from every board of every member, not only itemList, so checks made
        // on boards not currently shown are submitted as well.
        ArrayList<Object> allItemList = new ArrayList<>();
        for (SwitchPanel panel : switchPanelList) {
            List<SwitchPanel.Board> boardList = panel.getBoardList();
            if (ArrayUtil.isEmpty(boardList)) {
                continue;
            }
            for (SwitchPanel.Board board : boardList) {
                List<Object> panelDataList = board.getPanelDataList();
                if (ArrayUtil.isEmpty(panelDataList)) {
                    continue;
                }
                allItemList.addAll(panelDataList);
            }
        }
        // No port data anywhere means the device sent no ports, so nothing is sent.
        if (ArrayUtil.isEmpty(allItemList)) {
            ToastUtil.showToastBottom(R.string.oasis_not_get_port_info);
            return;
        }
        ArrayList<TrustFarPortBean> portBeanList = new ArrayList<>();
        // This is the same list as portBeanList; the confirm lambda submits it.
        List<TrustFarPortBean> trustPortList = portBeanList;
        for (Object object : allItemList) {
            if (!(object instanceof PanelPortBean)) {
                continue;
            }
            PanelPortBean portBean = (PanelPortBean) object;
            PhyIfStatusBean upBean = portBean.getUpBean();
            PhyIfStatusBean downBean = portBean.getDownBean();
            // A port is submitted only if it exists, is selectable and is checked.
            if (upBean != null && !upBean.isNotSelected() && upBean.isSnoopingSelected()) {
                TrustFarPortBean trustFarPortBean = new TrustFarPortBean();
                trustFarPortBean.setIfIndex(upBean.getIfIndex());
                trustFarPortBean.setAbbreviateName(upBean.getAbbreviatedName());
                portBeanList.add(trustFarPortBean);
            }
            if (downBean != null && !downBean.isNotSelected() && downBean.isSnoopingSelected()) {
                TrustFarPortBean trustFarPortBean = new TrustFarPortBean();
                trustFarPortBean.setIfIndex(downBean.getIfIndex());
                trustFarPortBean.setAbbreviateName(downBean.getAbbreviatedName());
                portBeanList.add(trustFarPortBean);
            }
        }
        String tip;
        // An empty selection is still submitted. The dialog uses the "delete all" text, and
        // confirming sends an empty list.
        if (ArrayUtil.isEmpty(portBeanList)) {
            tip = getString(R.string.oasis_delete_all_far_trans_port);
        } else {
            // For example, checked ports GE1/0/1 and GE1/0/3 give "GE1/0/1, GE1/0/3", which is
            // formatted into oasis_config_s_far_trans_port.
            StringBuilder stringBuilder = new StringBuilder();
            for (TrustFarPortBean portBean : portBeanList) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(portBean.getAbbreviateName());
            }
            tip = String.format(getString(R.string.oasis_config_s_far_trans_port), stringBuilder);
        }
        // Only confirming the dialog sends the request. configChanged is set before the result is
        // known, so onDestroyView notifies the previous screen even if the request fails.
        ViewUtil.showNoticeDialog(mActivity, tip, true, view -> {
            showLoadingView(R.string.oasis_app_save);
            configChanged = true;
            mPresenter.configFarTransPort(shopInfo.getShopId(), device.getDevSn(), trustPortList);
        });
    }

    @Override
    public void getDeviceBySnOfShopFailure(int requestCode, String message) {
        // Ends either the refresh header, as failed, or the loading view, whichever was started.
        finishLoading(false);
        ToastUtil.showToastBottom(message);
    }

    /**
     * 获取指定设备信息成功
     *
     * @param deviceBean 设备信息
     */
    @Override
    public void getDeviceBySnOfShopSuccess(DeviceBean deviceBean) {
        // With no device there is nothing to show, so dismissing the dialog closes the fragment.
        if (deviceBean == null) {
            finishLoading(true);
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_not_get_device_info, view ->
                    mActivity.finishCurrFragment());
        } else {
            device = deviceBean;
            // Any status other than 1 is treated as offline, and the fragment closes after the
            // dialog.
            if (1 != device.getStatus()) {
                finishLoading(true);
                ViewUtil.showNoticeDialog(mActivity, R.string.oasis_device_offline_now, view ->
                        mActivity.finishCurrFragment());
                return;
            }
            // 获取设备的端口面板
            if (device.getDeviceCustomType() == DeviceCustomType.SIMPLE_SWITCH) {
                mPresenter.getSimpleSwitchPortPanel(device.getDevSn(), shopInfo.getShopId());
            } else {
                mPresenter.getSupportVersion(shopInfo.getShopId(), device.getDevSn(),
                        device.getSoftVer(), device.getDevModel());
            }
        }
    }

    @Override
    public void getSupportVersionFailure(int requestCode, String message) {
        ToastUtil.showToastBottom(message);
        finishLoading(false);
    }

    @Override
    public void getSupportVersionSuccess(IntStrBean result) {
        // An intValue of 0 continues to the panel fetch. Any other value clears all panel state
        // and shows the returned strValue as the tip.
        if (result.getIntValue() == 0) {
            mPresenter.getSwitchPortPanel(device.getDevSn(), shopInfo.getShopId());
        } else {
            finishLoading(true);
            selectedPanel = null;
            selectedBoard = null;
            switchPanelList.clear();
            itemList.clear();
            panelAdapter.clearBeanList();
            showNotSupportTip(result.getStrValue());
            memberNameView.setText("");
            boardNameView.setText("");
        }
    }

    @Override
    public void getSwitchPortPanelFailure(int requestCode, String message) {
        ToastUtil.showToastBottom(message);
        finishLoading(false);
    }

    /**
     * 获取端口面板数据成功
     *
     * @param switchPanelBean 端口面板数据
     */
    @Override
    public void getSwitchPortPanelSuccess(SwitchPanelBean switchPanelBean) {
        // All selection state is reset before rebuilding, so stale boards from a previous load are
        // never shown.
        selectedPanel = null;
        selectedBoard = null;
        itemList.clear();
        switchPanelList.clear();
        if (switchPanelBean == null) {
            showNotSupportTip(R.string.oasis_no_data);
            memberNameView.setText("");
            boardNameView.setText("");
        } else {
            List<SwitchPanel> list = switchPanelBean.getSwitchPanelList();
            // A portPanelStatus of 3 or more is handled exactly like an empty member list.
            if (ArrayUtil.isEmpty(list) || switchPanelBean.getPortPanelStatus() >= 3) {
                showNotSupportTip(R.string.oasis_card_not_support);
                memberNameView.setText("");
                boardNameView.setText("");
            } else {
                switchPanelList.addAll(list);
                // Must run after switchPanelList is filled, because markTrustPorts walks it
                // through forEachPort to set selectable and preselected flags.
                markTrustPorts();
                // Picks the first member that has a board with port data, and that board. For
                // example, member A with no boards and member B with boards [b1 empty, b2 with
                // ports] gives selectedPanel B and selectedBoard b2.
                for (SwitchPanel panel : list) {
                    List<SwitchPanel.Board> boardList = panel.getBoardList();
                    if (ArrayUtil.isEmpty(boardList)) {
                        continue;
                    }
                    for (SwitchPanel.Board board : boardList) {
                        if (ArrayUtil.isNotEmpty(board.getPanelDataList())) {
                            selectedBoard = board;
                            break;
                        }
                    }
                    // selectedBoard stays null for members where nothing was found, so this check
                    // ends the search only on a hit.
                    if (selectedBoard != null) {
                        selectedPanel = panel;
                        break;
                    }
                }
                // No board anywhere has data. The labels still show the first member and its first
                // board, but itemList stays empty.
                if (selectedPanel == null || selectedBoard == null) {
                    showNotSupportTip(R.string.oasis_card_not_support);

                    selectedPanel = list.get(0);
                    String memberName = selectedPanel.getMemberName();
                    ViewUtil.setTextViewText(memberNameView, memberName, R.string.oasis_app_unknown);
                    List<SwitchPanel.Board> boardList = selectedPanel.getBoardList();
                    if (ArrayUtil.isEmpty(boardList)) {
                        boardNameView.setText("");
                    } else {
                        selectedBoard = boardList.get(0);
                        String boardName = selectedBoard.getBoardName();
                        ViewUtil.setTextViewText(boardNameView, boardName, R.string.oasis_app_unknown);
                    }
                } else {
                    String memberName = selectedPanel.getMemberName();
                    ViewUtil.setTextViewText(memberNameView, memberName, R.string.oasis_app_unknown);
                    String boardName = selectedBoard.getBoardName();
                    ViewUtil.setTextViewText(boardNameView, boardName, R.string.oasis_app_unknown);
                    List<Object> beanList = selectedBoard.getPanelDataList();
                    itemList.addAll(beanList);
                    panelTextView.setVisibility(View.GONE);

                    // A oneSidePort value of 2 gets an x15 top margin and any other value none;
                    // the same value sets the adapter mode.
                    int oneSidePort = selectedBoard.getOneSidePort();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                            panelRecyclerView.getLayoutParams();
                    if (oneSidePort == 2) {
                        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.x15);
                    } else {
                        layoutParams.topMargin = 0;
                    }
                    panelAdapter.setMode(oneSidePort);
                }

                // The checkbox is derived from the preselected trust ports, and the count covers
                // all members and boards.
                updateSelectAllState(true);
                updateSelectedCount();
            }
        }
        // Runs on every branch, including the unsupported ones, so the adapter always reflects the
        // cleared or refilled itemList.
        panelAdapter.notifyDataSetChanged();

        finishLoading(true);
    }

    @Override
    public void onItemClickListener(int position, Object o) {
        // The port's selected flag is read after the click. False forces select-all off at once;
        // true rescans itemList to see whether every selectable port is now checked.
        if (o instanceof PhyIfStatusBean) {
            PhyIfStatusBean statusBean = (PhyIfStatusBean) o;
            updateSelectAllState(statusBean.isSnoopingSelected());
            updateSelectedCount();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting refreshing makes the load chain skip the loading view; finishLoading then ends
        // the refresh header and clears the flag.
        refreshing = true;
        mPresenter.getDeviceBySnOfShop(shopInfo, device.getDevSn());
    }

    /**
     * 配置远端镜像成功
     *
     * @param result 配置结果
     */
    @Override
    public void configFarTransPortSuccess(String result) {
        hideLoadingView();
        // The reply is JSON with an integer "code". Code 0 shows success, and confirming that
        // dialog reloads the device so the new trust ports are marked.
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                ViewUtil.showNoticeDialog(mActivity, R.string.oasis_operate_success, this::refreshDevice);
            } else {
                String tip;
                switch (code) {
                    // Codes 100 and 101 may carry "data". It is either an object holding one
                    // IfIndex or an array of ifIndex values, and each form is mapped back to port
                    // names.
                    case 100:// 设置失败，不支持端口
                    case 101:
                        Object data = null;
                        // A missing "data" leaves data null, which falls through to the generic
                        // unsupported-port text.
                        try {
                            data = jsonObject.get("data");
                        } catch (Exception ignored) {
                        }
                        if (data instanceof JSONObject) {
                            String ifIndexStr = JsonUtil.getStringFromJSON((JSONObject) data, "IfIndex");
                            ArrayList<String> failNameList = new ArrayList<>();
                            if (StringUtil.isNumber(ifIndexStr)) {
                                int ifIndex = Integer.parseInt(ifIndexStr);
                                // Clearing before each add keeps only the last port whose ifIndex
                                // matches.
                                forEachPort((upBean, downBean) -> {
                                    if (upBean != null && upBean.getIfIndex() == ifIndex) {
                                        failNameList.clear();
                                        failNameList.add(upBean.getAbbreviatedName());
                                    }
                                    if (downBean != null && downBean.getIfIndex() == ifIndex) {
                                        failNameList.clear();
                                        failNameList.add(downBean.getAbbreviatedName());
                                    }
                                });
                            }
                            if (failNameList.size() == 0) {
                                tip = String.format(getString(R.string.oasis_operate_failure_s),
                                        getString(R.string.oasis_port_not_support));
                            } else {
                                tip = String.format(getString(R.string.oasis_operate_failure_s),
                                        String.format(getString(R.string.oasis_port_s_not_support),
                                                failNameList.get(0)));
                            }
                        } else if (data instanceof JSONArray) {
                            JSONArray jsonArray = (JSONArray) data;
                            StringBuilder nameBuilder = new StringBuilder();
                            if (!ArrayUtil.isEmpty(jsonArray)) {
                                // Every port pair is compared with every array entry, so names
                                // appear in panel order, not in array order.
                                forEachPort((upBean, downBean) -> {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        try {
                                            // An entry that is not a number throws, and the inner
                                            // catch skips just that entry.
                                            int ifIndex = Integer.parseInt(jsonArray.getString(i));
                                            if (upBean != null && upBean.getIfIndex() == ifIndex) {
                                                if (nameBuilder.length() > 0) {
                                                    nameBuilder.append(", ");
                                                }
                                                nameBuilder.append(upBean.getAbbreviatedName());
                                            } else if (downBean != null && downBean.getIfIndex() == ifIndex) {
                                                if (nameBuilder.length() > 0) {
                                                    nameBuilder.append(", ");
                                                }
                                                nameBuilder.append(downBean.getAbbreviatedName());
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                });
                            }
                            if (nameBuilder.length() == 0) {
                                tip = String.format(getString(R.string.oasis_operate_failure_s),
                                        getString(R.string.oasis_port_not_support));
                            } else {
                                tip = String.format(getString(R.string.oasis_operate_failure_s),
                                        String.format(getString(R.string.oasis_port_s_not_support),
                                                nameBuilder));
                            }
                        } else {
                            tip = String.format(getString(R.string.oasis_operate_failure_s),
                                    getString(R.string.oasis_port_not_support));
                        }
                        break;
                    // Code 17 maps to the no-permission text and code 7 to the device-offline
                    // text; any other code gets the plain failure text.
                    case 17:// 没有权限
                        tip = String.format(getString(R.string.oasis_operate_failure_s),
                                getString(R.string.oasis_no_permission));
                        break;
                    case 7:// 设备离线
                        tip = String.format(getString(R.string.oasis_operate_failure_s),
                                getString(R.string.oasis_device_offline));
                        break;
                    default:
                        tip = getString(R.string.oasis_operate_failure);
                        break;
                }
                ViewUtil.showNoticeDialog(mActivity, tip);
            }
        } catch (Exception e) {
            // A malformed reply or a missing "code" lands here and shows the data-error dialog.
            e.printStackTrace();
            ViewUtil.showNoticeDialog(mActivity, R.string.oasis_data_error);
        }
    }

    @Override
    public void configFarTransPortFailure(int requestCode, String message) {
        // configChanged stays true even though the request failed.
        hideLoadingView();
        ViewUtil.showNoticeDialog(mActivity, message);
    }

    /**
     * 标记可信端口
     */
    public final void markTrustPorts() {
        // Uses the trust-port list of the device from the most recent fetch.
        List<TrustFarPortBean> trustFarPortList = device.getTrustFarPortList();
        forEachPort((upBean, downBean) -> {
            // On simple switches, ports with type 1 are not selectable; on other devices, SFP
            // ports are not selectable.
            if (device.getDeviceCustomType() == DeviceCustomType.SIMPLE_SWITCH) {
                if (upBean != null) {
                    upBean.setNotSelected(upBean.getType() == 1);
                }
                if (downBean != null) {
                    downBean.setNotSelected(downBean.getType() == 1);
                }
            } else {
                if (upBean != null) {
                    upBean.setNotSelected(upBean.isSFPPort());
                }
                if (downBean != null) {
                    downBean.setNotSelected(downBean.isSFPPort());
                }
            }
            // This return ends only the current port's callback, not the whole walk.
            if (ArrayUtil.isEmpty(trustFarPortList)) {
                return;
            }
            // Each port whose ifIndex appears in the trust list is flagged as a trust port and
            // preselected.
            for (TrustFarPortBean portBean : trustFarPortList) {
                if (upBean != null && upBean.getIfIndex() == portBean.getIfIndex()) {
                    upBean.setSnoopingTrustPort(true);
                    upBean.setSnoopingSelected(true);
                }
                if (downBean != null && downBean.getIfIndex() == portBean.getIfIndex()) {
                    downBean.setSnoopingTrustPort(true);
                    downBean.setSnoopingSelected(true);
                }
            }
        });
    }

    /**
     * 更新全选按钮状态
     *
     * @param initializing false : 直接取消全选
     */
    public final void updateSelectAllState(boolean initializing) {
        // With false the loop never runs and the box is unchecked. With true the loop stops at the
        // first selectable port that is unchecked. An itemList with no selectable ports leaves the
        // box checked.
        boolean selectAll = initializing;
        for (int i = 0; selectAll && i < itemList.size(); i++) {
            Object object = itemList.get(i);
            if (!(object instanceof PanelPortBean)) {
                continue;
            }
            PanelPortBean portBean = (PanelPortBean) object;
            PhyIfStatusBean upBean = portBean.getUpBean();
            PhyIfStatusBean downBean = portBean.getDownBean();
            if (upBean != null && !upBean.isNotSelected()) {
                // Assigning instead of AND-ing is equivalent here, because the loop only continues
                // while selectAll is true.
                selectAll = upBean.isSnoopingSelected();
            }
            if (downBean != null && !downBean.isNotSelected()) {
                selectAll = selectAll && downBean.isSnoopingSelected();
            }
        }
        allSelected = selectAll;
        selectAllImageView.setImageResource(allSelected ?
                R.mipmap.check_box_2_true : R.mipmap.check_box_false);
    }

    /**
     * 更新已选中端口
     */
    public final void updateSelectedCount() {
        // Counts checked, selectable ports across all members and boards. For example, two checked
        // ports GE1/0/1 and GE1/0/3 give a count of 2 and "GE1/0/1, GE1/0/3" for
        // oasis_select_d_port.
        StringBuilder builder = new StringBuilder();
        selectedCount = 0;
        forEachPort((upBean, downBean) -> {
            if (upBean != null && !upBean.isNotSelected() && upBean.isSnoopingSelected()) {
                if (selectedCount > 0) {
                    builder.append(", ");
                }
                builder.append(upBean.getAbbreviatedName());
                selectedCount++;
            }
            if (downBean != null && !downBean.isNotSelected() && downBean.isSnoopingSelected()) {
                if (selectedCount > 0) {
                    builder.append(", ");
                }
                builder.append(downBean.getAbbreviatedName());
                selectedCount++;
            }
        });
        selectedPortTextView.setText(selectedCount == 0 ? getString(R.string.oasis_select_0_port) :
                String.format(getString(R.string.oasis_select_d_port), selectedCount, builder));
    }

    /**
     * Takes a View so it fits the dialog's click listener as a method reference; it restarts the
     * whole load chain.
     */
    private void refreshDevice(View view) {
        if (!refreshing) {
            showLoadingView();
        }
        mPresenter.getDeviceBySnOfShop(shopInfo, device.getDevSn());
    }

    /**
     * 结束加载
     *
     * @param success true : 加载成功
     */
    public final void finishLoading(boolean success) {
        // Every load outcome, success or failure, must end here, or the refresh header keeps
        // spinning and refreshing stays true.
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh(success);
        } else {
            hideLoadingView();
        }
    }

    /**
     * 显示面板提示语
     *
     * @param tip 提示语
     */
    public final void showNotSupportTip(Object tip) {
        // Accepts either a String or an Integer string resource; any other type fails at the int
        // cast.
        if (tip instanceof String) {
            panelTextView.setText((String) tip);
        } else {
            panelTextView.setText((int) tip);
        }
        panelTextView.setVisibility(View.VISIBLE);
        // The count label is reset to zero whenever the tip is shown.
        selectedPortTextView.setText(R.string.oasis_select_0_port);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here delivers a pending sticky FarTransMessage on the main thread, so
        // shopInfo and device are set before initView reads them.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(FarTransMessage message) {
        // Removing the sticky event stops it from reaching later subscribers.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopInfoBean();
        device = message.getDeviceBean();
    }

    @Override
    public void onDestroyView() {
        // A submitted configuration tells the previous screen to refresh.
        if (configChanged) {
            // 通知上一界面
            EventBus.getDefault().post(new BackPreFragmentMessage());
        }
        EventBus.getDefault().removeStickyEvent(FarTransMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public IFarTransFragmentPresenter initPresenter() {
        return new FarTransPresenter(this);
    }

    /**
     * A callback that receives each port pair from forEachPort; either the upper or the lower bean
     * may be null.
     */
    public interface ForSwitchPanelCallback {

        /**
         * 遍历端口面板回调
         *
         * @param upBean   上排端口
         * @param downBean 下排端口
         */
        void forSwitchPanelCallback(PhyIfStatusBean upBean, PhyIfStatusBean downBean);
    }

    /**
     * 遍历端口面板
     *
     * @param callback 回调
     */
    public final void forEachPort(ForSwitchPanelCallback callback) {
        // Walks members, then boards, then data items synchronously, skipping null lists and items
        // that are not PanelPortBean. This is why the lambdas can safely change captured lists and
        // fields.
        for (int i = 0; i < switchPanelList.size(); i++) {
            List<SwitchPanel.Board> boardList = switchPanelList.get(i).getBoardList();
            for (int j = 0; boardList != null && j < boardList.size(); j++) {
                List<Object> objectList = boardList.get(j).getPanelDataList();
                for (int k = 0; objectList != null && k < objectList.size(); k++) {
                    Object object = objectList.get(k);
                    if (!(object instanceof PanelPortBean)) {
                        continue;
                    }
                    PanelPortBean portBean = (PanelPortBean) object;
                    callback.forSwitchPanelCallback(portBean.getUpBean(), portBean.getDownBean());
                }
            }
        }
    }
}
