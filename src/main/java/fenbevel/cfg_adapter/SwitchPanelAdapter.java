/*
 * Binds a list whose rows are either a switch panel card or a three-port interface summary, and
 * picks the row layout by the bean's class. The panel holder chooses a member and a board from
 * SwitchPanelBean and shows that board's panel data in a horizontal PanelPortAdapter. It lets the
 * user change member or board through MemberPopup and BoardPopup, whose callbacks update the
 * shared selectedMember and selectedBoard fields. The port holder fills three fixed slots from
 * DevMntPortList. Clicks that leave the adapter go through the inherited mOtherClickListener,
 * tagged with a view id and the row position, plus the clicked InterfaceManageBean for ports.
 */
package fenbevel.cfg_adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntPortList;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

/**
 * 交换机面板适配器
 * <p>
 * 展示交换机面板数据以及接口列表。
 */
public final class SwitchPanelAdapter extends CfgBeanAdapter {
    /**
     * Rows may be SwitchPanelBean, DevMntPortList or any other object, and any other object gets
     * the placeholder layout.
     */
    public SwitchPanelAdapter(BaseStacksFragmentActivity activity, List<Object> beanList) {
        super(activity, beanList);
    }

    /**
     * The returned layout id is also the view type that createViewHolder matches on, so a new row
     * kind needs an entry in both methods.
     */
    @Override
    public final int getLayoutResource(Object obj) {
        if (obj instanceof SwitchPanelBean) {
            // 交换机面板
            return R.layout.list_new_dev_mnt_sw_panel;
        } else if (obj instanceof DevMntPortList) {
            // 接口列表
            return R.layout.list_new_dev_mnt_port_list_sw;
        }
        // Any other bean class gets the placeholder layout, which createViewHolder leaves to the
        // base class.
        return R.layout.list_placeholder_layout;
    }

    @Override
    public final BaseRecyclerViewHolder createViewHolder(int viewType, View itemView) {
        // viewType is compared with the layout ids from getLayoutResource, not with separate type
        // constants.
        if (viewType == R.layout.list_new_dev_mnt_sw_panel) {
            // 交换机面板
            return new SwitchPanelViewHolder(itemView);
        } else if (viewType == R.layout.list_new_dev_mnt_port_list_sw) {
            // 接口列表
            return new PortListViewHolder(itemView);
        }
        // Unmatched view types, including the placeholder layout, are built by CfgBeanAdapter.
        return super.createViewHolder(viewType, itemView);
    }

    /**
     * 交换机面板
     */
    public final class SwitchPanelViewHolder extends BaseRecyclerAdapter<Object, Object>.ClickViewHolder {
        public SwitchPanelViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 面板数据列表
         */
        public RecyclerView panelRecyclerView;
        /**
         * 面板端口适配器
         */
        public PanelPortAdapter panelAdapter;
        /**
         * 提示文本
         */
        public TextView tipView;
        /**
         * 成员弹窗
         */
        public MemberPopup memberPopup;
        /**
         * 槽位弹窗
         */
        public BoardPopup boardPopup;
        /**
         * 成员布局中的 成员名称 文本
         */
        public TextView memberNameView;
        /**
         * 单板布局中的 单板名称 文本
         */
        public TextView boardNameView;
        /**
         * 与成员布局中的 成员名称 文本 对应的对象
         */
        public SwitchPanel selectedMember;
        /**
         * 与单板布局中的 单板名称 文本 对应的对象
         */
        public SwitchPanel.Board selectedBoard;

        /**
         * 错误展示
         *
         * @param panelStatus 面板状态
         */
        public final void showError(int panelStatus) {
            // 端口面板适配器 设置空的集合
            panelAdapter.setBeanList(null);
            // 提示文本、可见
            tipView.setVisibility(View.VISIBLE);
            // 提示文本、根据面板状态决策可见
            tipView.setVisibility(panelStatus == 0 ? View.GONE : View.VISIBLE);
            // Status codes map to messages: -11 shows the request-failed text with the
            // no-panel-data text inserted into it, -21 shows no panel data, 5 no permission and 6
            // missing license. Any other value shows the generic refresh-failed text. onBind also
            // calls this with -21 itself when the member list is empty or no board has data.
            if (panelStatus == -11) {
                String s = getString(R.string.oasis_req_fail_d_refresh_s, getString(R.string.oasis_no_panel_data));
                tipView.setText(s);
            } else if (panelStatus == -21) {
                // 面板无数据
                tipView.setText(R.string.oasis_no_panel_data);
            } else if (panelStatus == 5) {
                tipView.setText(R.string.oasis_no_permission);
            } else if (panelStatus == 6) {
                tipView.setText(R.string.oasis_lack_license);
            } else {
                tipView.setText(R.string.oasis_req_fail_d_refresh);
            }
            // 成员名称 文本 根据成员对象决策文本
            if (selectedMember == null) {
                // The labels follow whatever selection onBind left. Its fallback selects the first
                // member and that member's first board before calling here, so both names still
                // show beside the no-data tip.
                memberNameView.setText("");
            } else {
                ViewUtil.setTextViewText(memberNameView, selectedMember.getMemberName(),
                        R.string.oasis_app_unknown);
            }
            // 单板名称 文本 根据单板对象决策文本
            if (selectedBoard == null) {
                boardNameView.setText("");
            } else {
                ViewUtil.setTextViewText(boardNameView, selectedBoard.getBoardName(),
                        R.string.oasis_app_unknown);
            }
        }

        @Override
        public final void initView() {
            // When CommonConstants.isXBApp() is true, the member and board selector rows are
            // hidden, so the popups cannot be opened. The panel area also keeps a minimum height
            // of x160 even when the port list is empty.
            if (CommonConstants.isXBApp()) {
                findViewById(R.id.member_board_layout).setVisibility(View.GONE);
                // 最小高度设置为 @dimen/x160 ：
                FrameLayout switchPanelLayout = findViewById(R.id.switch_panel_layout);
                switchPanelLayout.setMinimumHeight(
                        mContext.getResources().getDimensionPixelSize(R.dimen.x160));
            }
            // 面板数据列表
            panelRecyclerView = findViewById(R.id.panel_recycler_view);
            // 线性 布局管理器，并设置横向滚动
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            // Panel ports scroll sideways in a single row of the card instead of stacking
            // vertically.
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            panelRecyclerView.setLayoutManager(manager);
            // 端口面板适配器
            panelAdapter = new PanelPortAdapter(mContext);
            // One PanelPortAdapter is created per holder and reused on every bind; onBind,
            // showError and the popup callbacks only swap its bean list.
            panelRecyclerView.setAdapter(panelAdapter);
            // 提示文本
            tipView = findViewById(R.id.text_view);
            // 成员布局，点击监听绑定
            findViewById(R.id.member_name_layout).setOnClickListener(this);
            // 成员名称 文本
            memberNameView = findViewById(R.id.member_name_view);
            // 单板布局，点击监听绑定
            findViewById(R.id.board_name_layout).setOnClickListener(this);
            // 单版名称 文本
            boardNameView = findViewById(R.id.board_name_view);
            // 初始化弹窗
            initPopups();
        }

        /**
         * Selects the first member that has a board with panel data, and the first such board
         * within it, then shows that board; an error status or missing data ends in showError.
         * Both selections are cleared first because a recycled holder would otherwise carry the
         * previous row's choice into the search.
         */
        @Override
        public final void onBind(int position) {
            // 选中成员 置空
            selectedMember = null;
            // 选中单版 置空
            selectedBoard = null;
            // 设置设备类型
            panelAdapter.setDeviceType(deviceType);
            // 交换机面板数据实体
            SwitchPanelBean bean = (SwitchPanelBean) mBeanList.get(position);
            // 面板状态
            int panelStatus = bean.getPortPanelStatus();
            // 面板状态 与 1 不相同，进行错误状态展示，退出绑定
            if (panelStatus != 1) {
                // Status 1 is the only value treated as success; every other value, including 0,
                // goes to showError unchanged.
                showError(panelStatus);
                return;
            }
            // 端口面板适配器 设置点击监听
            panelAdapter.setOtherClickListener(mOtherClickListener);
            // 交换机面板实体列表
            List<SwitchPanel> panelList = bean.getSwitchPanelList();
            // An empty or missing member list is reported as -21, the no-panel-data message.
            if (ArrayUtil.isEmpty(panelList)) {
                // 展示错误状态 面板无数据
                showError(-21);
                return;
            }
            // Example: member A has no boards, and member B has board b1 with empty data and board
            // b2 with data. A is skipped and b1 is skipped, so b2 becomes the board and B the
            // member; the outer break then stops the search at that first hit.
            for (SwitchPanel panel : panelList) {
                // 单板列表
                List<SwitchPanel.Board> boardList = panel.getBoardList();
                if (ArrayUtil.isEmpty(boardList)) {
                    continue;
                }
                // 遍历单板列表
                for (SwitchPanel.Board board : boardList) {
                    // 单板面板数据列表
                    List<Object> objList = board.getPanelDataList();
                    if (ArrayUtil.isNotEmpty(objList)) {
                        // 判断不为空，获取第一个有面板数据的 单板
                        selectedBoard = board;
                        break;
                    }
                }
                // selectedBoard is still null here only when none of this member's boards had
                // data, because the outer loop breaks as soon as one is found.
                if (selectedBoard == null) {
                    continue;
                }
                // 判断不为空，获取第一个有面板数据的 面板成员
                selectedMember = panel;
                break;
            }
            // 选中成员 或者 选中的单板 为空
            if (selectedMember == null || selectedBoard == null) {
                // 默认获取第一个 面板成员
                selectedMember = panelList.get(0);
                // 选中的单板 置空
                selectedBoard = null;
                // 单板列表
                List<SwitchPanel.Board> boardList = selectedMember.getBoardList();
                // 非空判断
                if (ArrayUtil.isNotEmpty(boardList)) {
                    // 默认获取第一个 单板
                    selectedBoard = boardList.get(0);
                }
                // 展示错误状态：面板无数据
                showError(-21);
                return;
            }
            // 提示文本、隐藏
            tipView.setVisibility(View.GONE);
            tipView.setText("");
            // 成员布局中的 成员名称 文本
            String memberName = selectedMember.getMemberName();
            ViewUtil.setTextViewText(memberNameView, memberName, R.string.oasis_app_unknown);
            // 单板布局中的 单板名称 文本
            String boardName = selectedBoard.getBoardName();
            ViewUtil.setTextViewText(boardNameView, boardName, R.string.oasis_app_unknown);
            // 单板面板数据列表
            List<Object> panelDataList = selectedBoard.getPanelDataList();
            // 端口一侧 数量
            int oneSidePort = selectedBoard.getOneSidePort();
            // 面板数据列表 布局参数
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) panelRecyclerView.getLayoutParams();
            // 判断：端口一侧 数量，是 2
            if (oneSidePort == 2) {
                // 设置 面板数据列表 上边距为 @dimen/x15 ：
                lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.x15);
            } else {
                // The margin goes back to 0 for any other side count. The layout params object
                // belongs to the recycled view and would otherwise keep the x15 from an earlier
                // bind.
                lp.topMargin = 0;
            }
            // Setting the params back onto the view makes it lay out again with the changed
            // margin.
            panelRecyclerView.setLayoutParams(lp);
            // 设置 端口面板适配器 显示模式为 端口一侧 数量
            panelAdapter.setDisplayMode(oneSidePort);
            // 设置 端口面板适配器 面板数据列表
            panelAdapter.setBeanList(panelDataList);
        }

        /**
         * The member row lists every member of this row's bean. The board row lists only the
         * boards of selectedMember, so it does nothing until onBind or the member popup has chosen
         * a member that has boards. Both popups open at an x offset of x60 from the tapped row.
         */
        @Override
        public final void onClick(View view, int position) {
            // 在集合mBeanList中，获取泛型对象
            Object obj = mBeanList.get(position);
            // 判断：泛型对象是 交换机面板数据实体
            if (obj instanceof SwitchPanelBean) {
                // 交换机面板实体列表
                List<SwitchPanel> switchList = ((SwitchPanelBean) obj).getSwitchPanelList();
                // 判断：视监听的id 是 成员布局 id
                if (view.getId() == R.id.member_name_layout) {
                    // 交换机面板实体列表 非空判断
                    if (!ArrayUtil.isEmpty(switchList)) {
                        // 成员弹窗 设置数据列表
                        memberPopup.setDataList(switchList);
                        // 弹窗对齐的基础x值
                        int xOffset = mContext.getResources().getDimensionPixelSize(R.dimen.x60);
                        // 弹窗显示
                        memberPopup.showPopupWindow(view, xOffset, 0);
                    }
                }
                // 判断：视监听的id 是 单板布局 id
                else if (view.getId() == R.id.board_name_layout) {
                    // 交换机面板实体列表 空判断：
                    if (ArrayUtil.isEmpty(switchList)) {
                        // The board list comes from selectedMember, yet an empty member list in
                        // the bean still ends the click here.
                        return;
                    }
                    // 选中成员对象 非空判断：
                    if (selectedMember == null || ArrayUtil.isEmpty(selectedMember.getBoardList())) {
                        return;
                    }
                    // 槽位弹窗 设置数据列表
                    boardPopup.setDataList(selectedMember.getBoardList());
                    // 弹窗对齐的基础x值
                    int xOffset = mContext.getResources().getDimensionPixelSize(R.dimen.x60);
                    // 弹窗显示
                    boardPopup.showPopupWindow(view, xOffset, 0);
                }
            }
        }

        /**
         * 初始化弹窗
         */
        public final void initPopups() {
            // 成员弹窗
            memberPopup = new MemberPopup(mContext);
            // 成员弹窗 设置接口回调
            memberPopup.setListener((position, obj) -> {
                // 选中成员对象 是 目标对象
                if (selectedMember == obj) {
                    // Choosing the member already shown is detected by identity and ignored, so
                    // the current board choice is kept.
                    return;
                }
                // 选中成员
                selectedMember = (SwitchPanel) obj;
                // 成员名称 文本
                String memberName = selectedMember.getMemberName();
                ViewUtil.setTextViewText(memberNameView, memberName, R.string.oasis_app_unknown);
                // 单板列表
                List<SwitchPanel.Board> boardList = selectedMember.getBoardList();
                // A newly chosen member always resets the board to its first one. If the member
                // has no boards, the panel is emptied, the board label cleared and the
                // not-supported tip shown, and board row clicks then do nothing.
                if (ArrayUtil.isEmpty(boardList)) {
                    // 端口面板适配器 设置 空的数据列表
                    panelAdapter.setBeanList(null);
                    // 提示文本、可见、提示为 设备不支持
                    tipView.setVisibility(View.VISIBLE);
                    tipView.setText(R.string.oasis_card_not_support);
                    // 槽位名称 文本 清空
                    boardNameView.setText("");
                    // 槽位对象 设置 空值
                    selectedBoard = null;
                } else {
                    // 槽位对象 设置 第一项
                    selectedBoard = boardList.get(0);
                    // 槽位名称 文本 设置为槽位的名称
                    String boardName = selectedBoard.getBoardName();
                    ViewUtil.setTextViewText(boardNameView, boardName, R.string.oasis_app_unknown);
                    // 槽位对象 面板数据列表
                    List<Object> panelDataList = selectedBoard.getPanelDataList();
                    // If the first board has no panel data, the not-supported tip is shown instead
                    // of ports, but the board stays selected so its name remains on the label.
                    if (ArrayUtil.isEmpty(panelDataList)) {
                        // 端口面板适配器 设置 空的数据列表
                        panelAdapter.setBeanList(null);
                        // 提示文本、可见、提示为 设备不支持
                        tipView.setVisibility(View.VISIBLE);
                        tipView.setText(R.string.oasis_card_not_support);
                        return;
                    }
                    // 端口面板适配器 设置 面板数据列表
                    tipView.setVisibility(View.GONE);
                    panelAdapter.setBeanList(panelDataList);
                }
            });
            // 槽位弹窗
            boardPopup = new BoardPopup(mContext);
            // 槽位弹窗 设置 接口回调
            boardPopup.setListener((position, obj) -> {
                // 选中槽位对象 是 目标对象
                if (selectedBoard == obj) {
                    // Same identity check as the member callback: choosing the current board again
                    // changes nothing.
                    return;
                }
                // 选中槽位
                selectedBoard = (SwitchPanel.Board) obj;
                // 槽位名称 文本 设置为槽位的名称
                String boardName = selectedBoard.getBoardName();
                ViewUtil.setTextViewText(boardNameView, boardName, R.string.oasis_app_unknown);
                // 槽位对象 面板数据列表
                List<Object> panelDataList = selectedBoard.getPanelDataList();
                // An empty board shows the not-supported tip instead of ports; the new board stays
                // selected even so, and its name is already on the label.
                if (ArrayUtil.isEmpty(panelDataList)) {
                    // 端口面板适配器 设置 空的数据列表
                    panelAdapter.setBeanList(null);
                    // 提示文本、可见、提示为 设备不支持
                    tipView.setVisibility(View.VISIBLE);
                    tipView.setText(R.string.oasis_card_not_support);
                    return;
                }
                // 端口面板适配器 设置 面板数据列表
                tipView.setVisibility(View.GONE);
                panelAdapter.setBeanList(panelDataList);
            });
        }
    }

    /**
     * 接口列表
     */
    public final class PortListViewHolder extends BaseRecyclerAdapter<Object, Object>.ClickViewHolder {
        public PortListViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 接口布局列表
         */
        public ConstraintLayout[] portLayouts;
        /**
         * 接口图片列表
         */
        public ImageView[] portImages;
        /**
         * 接口名称列表
         */
        public TextView[] portNames;
        /**
         * POE状态列表
         */
        public TextView[] poeStates;
        /**
         * 实际速率列表
         */
        public TextView[] actualRates;
        /**
         * POE开关按钮列表
         */
        public ImageView[] poeOperateButtons;
        /**
         * POE开关文本列表
         */
        public TextView[] poeOperateTexts;
        /**
         * 箭头图片列表
         */
        public ImageView[] arrows;
        /**
         * 横线
         */
        public View lineView;
        /**
         * 扫描更多 文本布局
         */
        public TextView scanMoreView;

        /**
         * Looks up three copies of each per-port view, indexed 0 to 2 to match the first three
         * entries of the port list in onBind. Only the port rows, the POE buttons and the
         * scan-more text take clicks, and all of them go to onClick.
         */
        @Override
        public void initView() {
            // 接口布局列表
            portLayouts = new ConstraintLayout[3];
            // 点击监听绑定：共3个
            portLayouts[0] = findViewById(R.id.port_layout_1);
            portLayouts[0].setOnClickListener(this);
            portLayouts[1] = findViewById(R.id.port_layout_2);
            portLayouts[1].setOnClickListener(this);
            portLayouts[2] = findViewById(R.id.port_layout_3);
            portLayouts[2].setOnClickListener(this);
            // 接口图片列表
            portImages = new ImageView[3];
            // 获取的形式：View
            portImages[0] = findViewById(R.id.port_image_view_1);
            portImages[1] = findViewById(R.id.port_image_view_2);
            portImages[2] = findViewById(R.id.port_image_view_3);
            // 接口名称列表
            portNames = new TextView[3];
            // 获取的形式：View
            portNames[0] = findViewById(R.id.port_name_view_1);
            portNames[1] = findViewById(R.id.port_name_view_2);
            portNames[2] = findViewById(R.id.port_name_view_3);
            // POE状态列表
            poeStates = new TextView[3];
            // 获取的形式：View
            poeStates[0] = findViewById(R.id.poe_state_view_1);
            poeStates[1] = findViewById(R.id.poe_state_view_2);
            poeStates[2] = findViewById(R.id.poe_state_view_3);
            // 实际速率列表
            actualRates = new TextView[3];
            // 获取的形式：View
            actualRates[0] = findViewById(R.id.actual_rate_view_1);
            actualRates[1] = findViewById(R.id.actual_rate_view_2);
            actualRates[2] = findViewById(R.id.actual_rate_view_3);
            // POE开关按钮列表
            poeOperateButtons = new ImageView[3];
            // 获取的形式：View、点击监听绑定
            poeOperateButtons[0] = findViewById(R.id.poe_operate_view_1);
            poeOperateButtons[0].setOnClickListener(this);
            poeOperateButtons[1] = findViewById(R.id.poe_operate_view_2);
            poeOperateButtons[1].setOnClickListener(this);
            poeOperateButtons[2] = findViewById(R.id.poe_operate_view_3);
            poeOperateButtons[2].setOnClickListener(this);
            // POE开关文本列表
            poeOperateTexts = new TextView[3];
            // 获取的形式：View
            poeOperateTexts[0] = findViewById(R.id.poe_operate_text_view_1);
            poeOperateTexts[1] = findViewById(R.id.poe_operate_text_view_2);
            poeOperateTexts[2] = findViewById(R.id.poe_operate_text_view_3);
            // 箭头图片列表
            arrows = new ImageView[3];
            // 获取的形式：View
            arrows[0] = findViewById(R.id.arrow_view_1);
            arrows[1] = findViewById(R.id.arrow_view_2);
            arrows[2] = findViewById(R.id.arrow_view_3);
            // 横线
            lineView = findViewById(R.id.line_view);
            // 扫描更多 文本布局
            scanMoreView = findViewById(R.id.port_scan_more_view);
            // 扫描更多 文本布局 点击监听绑定
            scanMoreView.setOnClickListener(this);
            // 判断：设备类型 是 简易交换机
            if (deviceType == DeviceCustomType.SIMPLE_SWITCH) {
                // "接口" ： 设置宽度
                TextView portNumberView = findViewById(R.id.port_number_view);
                // For DeviceCustomType.SIMPLE_SWITCH, the actual rate column is dropped, and its
                // space goes to a wider interface header (x260) and wider names (x218). deviceType
                // is read here when the view is created, so the layout follows the type in effect
                // when the holder was built.
                LinearLayout.LayoutParams numberLp = (LinearLayout.LayoutParams) portNumberView.getLayoutParams();
                numberLp.width = mContext.getResources().getDimensionPixelSize(R.dimen.x260);
                portNumberView.setLayoutParams(numberLp);
                // "实际速率" ： 被隐藏
                findViewById(R.id.actual_rate_view).setVisibility(View.GONE);
                // portNames and actualRates were both created with length 3 above, so one index
                // covers both arrays.
                for (int i = 0; i < portNames.length; i++) {
                    // 接口名称 : 设置宽度
                    LinearLayout.LayoutParams nameLp = (LinearLayout.LayoutParams) portNames[i].getLayoutParams();
                    nameLp.width = mContext.getResources().getDimensionPixelSize(R.dimen.x218);
                    portNames[i].setLayoutParams(nameLp);
                    // 实际速率 : 隐藏
                    actualRates[i].setVisibility(View.GONE);
                }
            }
        }

        /**
         * Fills the three slots from the first three entries of the port list; further entries are
         * not shown in this row, and slots past the list's end are blanked. A null port list is
         * treated as empty, so all three slots are blanked.
         */
        @Override
        public final void onBind(int position) {
            // 获取交换机的端口列表
            List<InterfaceManageBean> portList = ((DevMntPortList) mBeanList.get(position)).getPortList();
            // 非空判断
            if (portList == null) {
                portList = Collections.emptyList();
            }
            // 端口列表 大小
            int portSize = portList.size();
            // 遍历接口布局列表
            for (int i = 0; i < 3; i++) {
                // 判断：端口数小于等于循环值
                if (portSize <= i) {
                    // 接口图片 ： 设置为透明图
                    portImages[i].setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // 接口名称 ： 文本清空
                    portNames[i].setText("");
                    // POE状态 ： 文本清空
                    poeStates[i].setText("");
                    // 实际速率 ： 文本清空
                    actualRates[i].setText("");
                    // POE开关按钮 ：被隐藏
                    poeOperateButtons[i].setVisibility(View.GONE);
                    // POE开关文本 ：被隐藏
                    poeOperateTexts[i].setVisibility(View.GONE);
                    // 箭头图标 ：被隐藏
                    arrows[i].setVisibility(View.GONE);
                    // Empty slots hide both POE views, so no POE click can come from them; onClick
                    // also checks each slot index against the list size.
                    continue;
                }
                // 判断：设备类型 是 简易交换机
                if (deviceType == DeviceCustomType.SIMPLE_SWITCH) {
                    // 接口信息实体
                    InterfaceManageBean ifManageBean = portList.get(i);
                    // MIB实体
                    PhyIfStatusBean statusBean = ifManageBean.getPhyIfStatusBean();
                    // 是否已连接
                    boolean connected = statusBean.getOperStatus() == 1;
                    // 接口的类型
                    if (statusBean.getType() == 1) {
                        // For the simple switch, the image depends on getType() being 1 and on
                        // operStatus 1 counting as connected, and each kind has its own up and
                        // down image.
                        portImages[i].setImageResource(connected ? R.mipmap.port_g_u_img : R.mipmap.port_g_d_img);
                    } else {
                        portImages[i].setImageResource(connected ? R.mipmap.port_d_u_img : R.mipmap.port_d_d_img);
                    }
                    // 接口名称 ：设置为缩写名称
                    ViewUtil.setTextViewText(portNames[i], statusBean.getAbbreviatedName());
                    // POE配置实体
                    PoePortsBean portsBean = ifManageBean.getPoePortsBean();
                    // 判断：POE配置实体为空 或 未使能
                    if (portsBean == null || !portsBean.isIfEnable()) {
                        // POE开关按钮 ：被隐藏
                        poeOperateButtons[i].setVisibility(View.GONE);
                        // POE开关文本 ：被展示
                        poeOperateTexts[i].setVisibility(View.VISIBLE);
                        // A missing or disabled POE config hides the switch button and shows
                        // default_count_1 text in its place. The state text then tells the two
                        // apart: null shows default_count_1 and disabled shows off.
                        poeOperateTexts[i].setText(R.string.default_count_1);
                    } else {
                        // POE开关按钮 ：被展示
                        poeOperateButtons[i].setVisibility(View.VISIBLE);
                        // POE开关文本 ：被隐藏
                        poeOperateTexts[i].setVisibility(View.GONE);
                    }
                    // POE状态 ：文本设置
                    poeStates[i].setText(portsBean == null ? R.string.default_count_1
                            : portsBean.isIfEnable() ? R.string.oasis_app_on : R.string.oasis_app_off);
                } else {
                    // 接口信息实体
                    InterfaceManageBean ifManageBean = portList.get(i);
                    // MIB实体
                    PhyIfStatusBean statusBean = ifManageBean.getPhyIfStatusBean();
                    // 是否已连接
                    boolean connected = statusBean.getOperStatus() == 1;
                    // 判断：是否是 SFP 端口
                    if (statusBean.isSFPPort()) {
                        // Other device types choose the image by isSFPPort() instead of getType(),
                        // with the same connected rule.
                        portImages[i].setImageResource(connected ? R.mipmap.port_g_u_img : R.mipmap.port_g_d_img);
                    } else {
                        portImages[i].setImageResource(connected ? R.mipmap.port_d_u_img : R.mipmap.port_d_d_img);
                    }
                    // 接口名称 ： 文本设置。用缩写名称或者接口名称
                    String portName = statusBean.getAbbreviatedName() == null ? statusBean.getName()
                            : statusBean.getAbbreviatedName();
                    // The abbreviated name is used when it is non-null; otherwise the full name is
                    // shown.
                    ViewUtil.setTextViewText(portNames[i], portName);
                    // 实际速率
                    DecimalFormat df = new DecimalFormat("#.##");
                    // The speed is divided by 1000 and printed with at most two decimals and no
                    // trailing zeros: 2500 gives 2.5, 1000 gives 1 and 1234 gives 1.23.
                    String actualSpeed = df.format(statusBean.getActualSpeed() / 1000D);
                    ViewUtil.setTextViewText(actualRates[i], actualSpeed);
                    // POE配置实体
                    PoePortsBean portsBean = ifManageBean.getPoePortsBean();
                    // 判断：POE配置实体为空 或 未使能
                    if (portsBean == null || !portsBean.isIfEnable()) {
                        // POE开关按钮 ：被隐藏
                        poeOperateButtons[i].setVisibility(View.GONE);
                        // POE开关文本 ：被展示
                        poeOperateTexts[i].setVisibility(View.VISIBLE);
                        // Same POE rule as the simple switch branch.
                        poeOperateTexts[i].setText(R.string.default_count_1);
                    } else {
                        // POE开关按钮 ：被展示
                        poeOperateButtons[i].setVisibility(View.VISIBLE);
                        // POE开关文本 ：被隐藏
                        poeOperateTexts[i].setVisibility(View.GONE);
                    }
                    // POE状态 ：文本设置
                    poeStates[i].setText(portsBean == null ? R.string.default_count_1
                            : portsBean.isIfEnable() ? R.string.oasis_app_on : R.string.oasis_app_off);
                }
                // 箭头图标
                arrows[i].setVisibility(View.VISIBLE);
            }
            // 横线 展示
            lineView.setVisibility(View.VISIBLE);
            // 扫描更多 ：被展示
            scanMoreView.setVisibility(View.VISIBLE);
        }

        /**
         * Turns clicks into mOtherClickListener calls, passing a null bean for scan more and the
         * tapped slot's port bean for a port row or POE button.
         */
        @Override
        public final void onClick(View view, int position) {
            Object obj = mBeanList.get(position);
            if (!(obj instanceof DevMntPortList)) {
                return;
            }
            // 接口列表 实体
            DevMntPortList portList = (DevMntPortList) obj;
            // 获取点击监听的控件id
            int viewId = view.getId();
            // 判断：点击监听的控件是 扫描更多
            if (viewId == R.id.port_scan_more_view) {
                // Scan more passes no bean, so the receiver gets only the id and the row position.
                mOtherClickListener.onOtherClickListener(R.id.port_scan_more_view, position, null);
                return;
            }
            // 判断：点击监听的控件是 接口布局 ( 3个 )
            if (viewId == R.id.port_layout_1 || viewId == R.id.port_layout_2 || viewId == R.id.port_layout_3) {
                // 交换机的端口列表
                List<InterfaceManageBean> overviewBeanList = portList.getPortList();
                // 获取Index，与点击监听控件的id相对应
                int index = viewId == R.id.port_layout_1 ? 0 : viewId == R.id.port_layout_2 ? 1 : 2;
                // 非空判断且判断Index
                if (index < (overviewBeanList != null ? overviewBeanList.size() : 0)) {
                    // Every port row click is reported with R.id.port_layout_1 as its id,
                    // whichever row was tapped, so the receiver can tell rows apart only by the
                    // bean. Example: tapping port_layout_3 with two ports gives index 2, which is
                    // not below 2, so nothing is sent.
                    mOtherClickListener.onOtherClickListener(R.id.port_layout_1, position, overviewBeanList.get(index));
                }
                return;
            }
            // 判断：点击监听的控件是 POE开关按钮 ( 3个 )
            if (viewId == R.id.poe_operate_view_1 || viewId == R.id.poe_operate_view_2 || viewId == R.id.poe_operate_view_3) {
                // 交换机的端口列表
                List<InterfaceManageBean> overviewBeanList = portList.getPortList();
                // 获取Index，与点击监听控件的id相对应
                int index = viewId == R.id.poe_operate_view_1 ? 0 : viewId == R.id.poe_operate_view_2 ? 1 : 2;
                // 判断端口Index是否超过端口列表的大小
                if (index < (overviewBeanList != null ? overviewBeanList.size() : 0)) {
                    // POE clicks are likewise all reported as R.id.poe_operate_view_1, carrying
                    // the port bean of the tapped slot.
                    mOtherClickListener.onOtherClickListener(R.id.poe_operate_view_1, position, overviewBeanList.get(index));
                }
            }
        }
    }
}
