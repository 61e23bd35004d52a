/*
 * Recycler adapter that draws a switch's monitoring list in min mode from the base adapter's mixed
 * mBeanList: title rows, rows for remote and local ports, a placeholder row and one front-panel
 * row. getCustomViewType maps each bean's class to a layout id. onCreateViewHolder maps that id
 * back to a holder. Each holder's onBind reads mBeanList at its position again and checks the type
 * before casting. Clicks resolve the current adapter position and go to the base class's
 * otherEventListener. The panel row keeps the chosen member and board in holder fields, which its
 * bind, its two popups and its click handler all read and change.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.min_mode.SwitchPanel;
import com.h3c.oasis.other.domain.min_mode.SwitchPanelBean;
import com.h3c.oasis.other.domain.response.CommonResponse;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.LocalInterFaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PoePortsBean;

import java.util.List;

import fenbevel.adapter4.DeviceMonitorPanelPortAdapter;

public class AdapterMinModeDeviceMonitorSwitch extends AdapterMinModeDeviceMonitorBase {

    public AdapterMinModeDeviceMonitorSwitch(BaseStacksFragmentActivity mContext,
            List<Object> mBeanList) {
        super(mContext, mBeanList);
    }

    /**
     * Layout ids double as view types. IntStrBean gives a title, InterfaceManageBean a remote port
     * row, LocalInterFaceManageBean a local port row and CommonResponse the placeholder. Any other
     * bean, including SwitchPanelBean or null, falls through to the panel layout, so a new bean
     * type needs its own branch or it will render as a panel.
     */
    @Override
    public final int getCustomViewType(Object bean) {
        if (bean instanceof IntStrBean) {
            return R.layout.list_min_mode_device_switch_port_title;
        } else if (bean instanceof InterfaceManageBean) {
            return R.layout.list_min_mode_switch_port_item;
        } else if (bean instanceof LocalInterFaceManageBean) {
            return R.layout.list_min_mode_local_switch_port_item;
        } else if (bean instanceof CommonResponse) {
            return R.layout.list_min_mode_device_switch_no_port;
        } else {
            return R.layout.list_min_mode_device_switch_port_panel;
        }
    }

    /**
     * Reverses getCustomViewType: each layout is inflated without attaching to parent, since
     * RecyclerView attaches it, and then wrapped in its matching holder. Any other view type is
     * left to the base adapter.
     */
    @Override
    public final BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder;

        if (R.layout.list_min_mode_device_switch_port_title == viewType) {
            holder = new TitleViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        } else if (R.layout.list_min_mode_switch_port_item == viewType) {
            holder = new PortViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        } else if (R.layout.list_min_mode_device_switch_port_panel == viewType) {
            holder = new PanelViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        } else if (R.layout.list_min_mode_local_switch_port_item == viewType) {
            holder = new LocalPortViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        } else if (viewType == R.layout.list_min_mode_device_switch_no_port) {
            holder = new NoPortViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    public final class TitleViewHolder extends BaseRecyclerViewHolder {

        public TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            titleText = findViewById(R.id.text_view);
        }

        @Override
        public final void onBind(int position) {
            Object obj = mBeanList.get(position);
            if (obj instanceof IntStrBean) {
                IntStrBean bean = (IntStrBean) obj;
                // getIntValue goes to setText(int), so it must be a string resource id; a number
                // that is not a valid id makes the lookup throw Resources.NotFoundException.
                titleText.setText(bean.getIntValue());
            }
        }
    }

    /**
     * Row for an InterfaceManageBean. The whole row and the PoE restart view share one click
     * handler, and the view id tells them apart.
     */
    public final class PortViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView interfaceStatusView;
        public TextView  interfaceNameView;
        public TextView  pvidView;
        public TextView  linkTypeView;
        public TextView  duplexTypeView;
        public TextView poeRestartView;

        public PortViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            interfaceStatusView = findViewById(R.id.interface_type_status_view);
            interfaceNameView = findViewById(R.id.interface_name_view);
            pvidView = findViewById(R.id.pvid_view);
            linkTypeView = findViewById(R.id.link_type_view);
            duplexTypeView = findViewById(R.id.duplex_type_view);
            poeRestartView = findViewById(R.id.poe_restart_view);
            poeRestartView.setOnClickListener(this);

            itemView.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            // The two branches differ only in how the port icon is chosen: for SIMPLE_SWITCH,
            // getType() == 1 picks interface_manage_type_guangkou; for other devices, isSFPPort()
            // decides. PVID, link type, duplex and PoE handling are the same in both, so a change
            // to one branch usually belongs in the other as well.
            if (deviceType == DeviceCustomType.SIMPLE_SWITCH) {
                Object obj = mBeanList.get(position);
                if (obj instanceof InterfaceManageBean) {
                    InterfaceManageBean bean = (InterfaceManageBean) obj;
                    // getPhyIfStatusBean is dereferenced without a null check, so every bean must
                    // carry one; the interface and PoE parts may be null.
                    PhyIfStatusBean phyIfStatusBean = bean.getPhyIfStatusBean();
                    if (phyIfStatusBean.getType() == 1) {
                        interfaceStatusView.setImageResource(R.mipmap.interface_manage_type_guangkou);
                    } else {
                        interfaceStatusView.setImageResource(R.mipmap.interface_manage_type_diankou);
                    }
                    // An operational status of 1 tints the icon with oasis_color_26b481; any other
                    // value uses text_color_333.
                    interfaceStatusView.setColorFilter(
                            phyIfStatusBean.getOperStatus() == 1 ? getColor(R.color.oasis_color_26b481) : getColor(
                                    R.color.text_color_333));
                    ViewUtil.setTextViewText(interfaceNameView,
                            phyIfStatusBean.getAbbreviatedName());

                    PhyInterfaceBean phyInterfaceBean = bean.getPhyInterfaceBean();
                    // Without interface config, the PVID shows the default_count_1 string and both
                    // link type and duplex are hidden.
                    if (phyInterfaceBean != null) {
                        int pvid = phyInterfaceBean.getPVID();
                        // A negative PVID is treated as absent and shows default_count_1; any
                        // other value is shown as its decimal text, for example 10 shows "10".
                        if (pvid < 0) {
                            pvidView.setText(R.string.default_count_1);
                        } else {
                            String s = Integer.toString(pvid);
                            pvidView.setText(s);
                        }

                        int linkType = phyInterfaceBean.getLinkType();
                        // A negative link type hides the view. Otherwise 2 maps to trunk, 3 to
                        // hybrid, and every other value, such as 0 or 1, to access. Visibility is
                        // set on every path because recycled rows may still carry an earlier
                        // port's state.
                        if (linkType < 0) {
                            linkTypeView.setVisibility(View.GONE);
                        } else {
                            linkTypeView.setVisibility(View.VISIBLE);
                            if (linkType == 2) {
                                linkTypeView.setText(R.string.oasis_interface_link_type_trunk);
                            } else if (linkType == 3) {
                                linkTypeView.setText(
                                        R.string.oasis_interface_link_type_hybrid);
                            } else {
                                linkTypeView.setText(R.string.oasis_interface_link_type_access);
                            }
                        }

                        // Duplex uses the same scheme: a negative value hides it, 1 is full, 2 is
                        // half, and anything else shows the consult string.
                        if (phyInterfaceBean.getConfigDuplex() < 0) {
                            duplexTypeView.setVisibility(View.GONE);
                        } else {
                            duplexTypeView.setVisibility(View.VISIBLE);
                            if (phyInterfaceBean.getConfigDuplex() == 1) {
                                duplexTypeView.setText(
                                        R.string.oasis_interface_duplex_type_full);
                            } else if (phyInterfaceBean.getConfigDuplex() == 2) {
                                duplexTypeView.setText(
                                        R.string.oasis_interface_duplex_type_half);
                            } else {
                                duplexTypeView.setText(
                                        R.string.oasis_interface_duplex_type_consult);
                            }
                        }
                    } else {
                        pvidView.setText(R.string.default_count_1);
                        linkTypeView.setVisibility(View.GONE);
                        duplexTypeView.setVisibility(View.GONE);
                    }
                    PoePortsBean poePortsBean = bean.getPoePortsBean();
                    // The PoE restart action appears only when PoE data exists and isIfEnable() is
                    // true; otherwise it is hidden, even on a recycled row that showed it before.
                    if (poePortsBean != null && poePortsBean.isIfEnable()) {
                        poeRestartView.setVisibility(View.VISIBLE);
                    } else {
                        poeRestartView.setVisibility(View.GONE);
                    }
                }
            } else {
                Object obj = mBeanList.get(position);
                if (obj instanceof InterfaceManageBean) {
                    InterfaceManageBean bean = (InterfaceManageBean) obj;
                    PhyIfStatusBean phyIfStatusBean = bean.getPhyIfStatusBean();
                    PhyInterfaceBean phyInterfaceBean = bean.getPhyInterfaceBean();
                    PoePortsBean poePortsBean = bean.getPoePortsBean();

                    // Here the icon follows isSFPPort() rather than the type code used for
                    // SIMPLE_SWITCH.
                    if (phyIfStatusBean.isSFPPort()) {
                        interfaceStatusView.setImageResource(R.mipmap.interface_manage_type_guangkou);
                    } else {
                        interfaceStatusView.setImageResource(R.mipmap.interface_manage_type_diankou);
                    }
                    interfaceStatusView.setColorFilter(
                            phyIfStatusBean.getOperStatus() == 1 ? getColor(R.color.oasis_color_26b481) : getColor(
                                    R.color.text_color_333));
                    ViewUtil.setTextViewText(interfaceNameView,
                            phyIfStatusBean.getAbbreviatedName());

                    if (phyInterfaceBean != null) {
                        int pvid = phyInterfaceBean.getPVID();
                        if (pvid < 0) {
                            pvidView.setText(R.string.default_count_1);
                        } else {
                            String s = Integer.toString(pvid);
                            pvidView.setText(s);
                        }

                        if (phyInterfaceBean.getLinkType() < 0) {
                            linkTypeView.setVisibility(View.GONE);
                        } else {
                            linkTypeView.setVisibility(View.VISIBLE);
                            if (phyInterfaceBean.getLinkType() == 2) {
                                linkTypeView.setText(R.string.oasis_interface_link_type_trunk);
                            } else if (phyInterfaceBean.getLinkType() == 3) {
                                linkTypeView.setText(
                                        R.string.oasis_interface_link_type_hybrid);
                            } else {
                                linkTypeView.setText(R.string.oasis_interface_link_type_access);
                            }
                        }

                        if (phyInterfaceBean.getConfigDuplex() < 0) {
                            duplexTypeView.setVisibility(View.GONE);
                        } else {
                            duplexTypeView.setVisibility(View.VISIBLE);
                            if (phyInterfaceBean.getConfigDuplex() == 1) {
                                duplexTypeView.setText(
                                        R.string.oasis_interface_duplex_type_full);
                            } else if (phyInterfaceBean.getConfigDuplex() == 2) {
                                duplexTypeView.setText(
                                        R.string.oasis_interface_duplex_type_half);
                            } else {
                                duplexTypeView.setText(
                                        R.string.oasis_interface_duplex_type_consult);
                            }
                        }
                    } else {
                        pvidView.setText(R.string.default_count_1);
                        linkTypeView.setVisibility(View.GONE);
                        duplexTypeView.setVisibility(View.GONE);
                    }
                    if (poePortsBean != null && poePortsBean.isIfEnable()) {
                        poeRestartView.setVisibility(View.VISIBLE);
                    } else {
                        poeRestartView.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Clicks that ViewUtil.isClickIllegal rejects are dropped first. getAdapterPosition
         * returns -1 while the holder is unbound or being removed, so the position is checked
         * against mBeanList before it is used as an index.
         */
        @Override
        public final void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            Object obj = mBeanList.get(position);
            if (obj instanceof InterfaceManageBean) {
                InterfaceManageBean bean = (InterfaceManageBean) obj;
                // A tap on the PoE view goes to onRestartPoeEvent; a tap anywhere else on the row
                // goes to onClick. Both receive the position and the bean.
                if (v.getId() == R.id.poe_restart_view) {
                    otherEventListener.onRestartPoeEvent(position,bean);
                } else {
                    otherEventListener.onClick(position, bean);
                }
            }
        }
    }

    /**
     * Row for a LocalInterFaceManageBean, whose status, link type and duplex are compared as
     * strings rather than ints. Clicks are wired on the root FrameLayout instead of itemView, plus
     * the PoE restart view.
     */
    public final class LocalPortViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ImageView interfaceStatusView;
        public TextView interfaceNameView;
        public TextView pvidView;
        public TextView linkTypeView;
        public TextView duplexTypeView;
        public TextView poeRestartView;
        public FrameLayout rootLayout;

        public LocalPortViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            interfaceStatusView = findViewById(R.id.interface_type_status_view);
            interfaceNameView = findViewById(R.id.interface_name_view);
            pvidView = findViewById(R.id.pvid_view);
            linkTypeView = findViewById(R.id.link_type_view);
            rootLayout = findViewById(R.id.root);
            duplexTypeView = findViewById(R.id.duplex_type_view);
            poeRestartView = findViewById(R.id.poe_restart_view);
            poeRestartView.setOnClickListener(this);
            rootLayout.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            Object obj = mBeanList.get(position);
            if (obj instanceof LocalInterFaceManageBean) {
                LocalInterFaceManageBean bean = (LocalInterFaceManageBean) obj;

                // Local ports always use interface_manage_type_diankou. Only the exact string "1"
                // as operational status gives the oasis_color_26b481 tint, so null or "01" render
                // in text_color_333.
                interfaceStatusView.setImageResource(R.mipmap.interface_manage_type_diankou);
                interfaceStatusView.setColorFilter(
                        "1".equals(bean.getOperStatus()) ? getColor(R.color.oasis_color_26b481) :
                                getColor(R.color.text_color_333));
                ViewUtil.setTextViewText(interfaceNameView, bean.getAbbreviatedName());

                String pvidStr = "" + bean.getPVID();
                if (!TextUtils.isEmpty(pvidStr)) {
                    pvidView.setText(pvidStr);
                } else {
                    pvidView.setText(R.string.default_count_2);
                }
                // Link type is made visible and set first (2 trunk, 3 hybrid, otherwise access),
                // then hidden if the string is null or empty. Making it visible first matters
                // because an earlier bind of a recycled row may have hidden it.
                linkTypeView.setVisibility(View.VISIBLE);
                if ("2".equals(bean.getLinkType())) {
                    linkTypeView.setText(R.string.oasis_interface_link_type_trunk);
                } else if ("3".equals(bean.getLinkType())) {
                    linkTypeView.setText(R.string.oasis_interface_link_type_hybrid);
                } else {
                    linkTypeView.setText(R.string.oasis_interface_link_type_access);
                }
                if (TextUtils.isEmpty(bean.getLinkType())) {
                    linkTypeView.setVisibility(View.GONE);
                }
                // Duplex follows the same show-then-hide order: "1" is full, "2" is half, anything
                // else is consult, and the view is hidden when the string is null or empty.
                duplexTypeView.setVisibility(View.VISIBLE);
                if ("1".equals(bean.getConfigDuplex())) {
                    duplexTypeView.setText(R.string.oasis_interface_duplex_type_full);
                } else if ("2".equals(bean.getConfigDuplex())) {
                    duplexTypeView.setText(R.string.oasis_interface_duplex_type_half);
                } else {
                    duplexTypeView.setText(R.string.oasis_interface_duplex_type_consult);
                }
                if (TextUtils.isEmpty(bean.getConfigDuplex())) {
                    duplexTypeView.setVisibility(View.GONE);
                }
                // Unlike remote ports, local rows always show the PoE restart view and check no
                // PoE state.
                poeRestartView.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Same guards as the remote port row. The bean is passed on as Object without a cast, so
         * the listener has to handle a LocalInterFaceManageBean itself.
         */
        @Override
        public final void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            Object obj = mBeanList.get(position);
            if (obj instanceof LocalInterFaceManageBean) {
                if (v.getId() == R.id.poe_restart_view) {
                    otherEventListener.onRestartPoeEvent(position,obj);
                } else {
                    otherEventListener.onClick(position, obj);
                }
            }
        }
    }

    /**
     * Row that shows one SwitchPanelBean as a horizontal strip of ports, with member and board
     * selectors backed by popups. Members come from the bean, boards from the selected member, and
     * ports from the selected board's panel data list.
     */
    public final class PanelViewHolder extends BaseRecyclerViewHolder
            implements View.OnClickListener {

        public RecyclerView panelRecyclerView;
        public DeviceMonitorPanelPortAdapter panelAdapter;

        public TextView notSupportText;
        public TextView memberNameView;
        public TextView boardNameView;

        public MemberNamePopup memberNamePopup;
        public BoardNamePopup boardNamePopup;

        /**
         * Current selection. onBind clears and chooses it, the popup listeners replace it, and
         * onClick reads selectedPanel to fill the board popup. selectedBoard is either null or a
         * board of selectedPanel.
         */
        public SwitchPanel selectedPanel;
        public SwitchPanel.Board selectedBoard;

        public PanelViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Creates both popups once per holder. Their listeners update the selection fields and the
         * panel adapter directly, without going through onBind.
         */
        public final void initPopupWindows() {

            memberNamePopup = new MemberNamePopup(mContext);
            memberNamePopup.setListener((position, panel) -> {
                // Choosing the member that is already selected (the same object) changes nothing.
                if (selectedPanel == panel) {
                    return;
                }
                selectedPanel = (SwitchPanel) panel;
                String memberName = ((SwitchPanel) panel).getMemberName();
                ViewUtil.setTextViewText(memberNameView, memberName, R.string.oasis_app_unknown);
                // A new member always switches to its first board, even when that board has no
                // panel data; onBind instead searches for a board that has data. A member with no
                // boards clears the ports, blanks the board name and sets selectedBoard to null.
                List<SwitchPanel.Board> boardList = selectedPanel.getBoardList();
                if (ArrayUtil.isEmpty(boardList)) {
                    panelAdapter.setBeanList(null);
                    notSupportText.setVisibility(View.VISIBLE);
                    notSupportText.setText(R.string.oasis_card_not_support);
                    boardNameView.setText("");
                    selectedBoard = null;
                } else {
                    selectedBoard = boardList.get(0);
                    String boardName = selectedBoard.getBoardName();
                    ViewUtil.setTextViewText(boardNameView, boardName, R.string.oasis_app_unknown);

                    List<Object> list = selectedBoard.getPanelDataList();
                    if (ArrayUtil.isEmpty(list)) {
                        panelAdapter.setBeanList(null);
                        notSupportText.setVisibility(View.VISIBLE);
                        notSupportText.setText(R.string.oasis_card_not_support);
                    } else {
                        showBoardPorts(selectedBoard, list);
                    }
                }
            });

            boardNamePopup = new BoardNamePopup(mContext);
            // Board changes stay within selectedPanel's boards. Choosing the same object again is
            // skipped, and a board with no panel data shows oasis_card_not_support instead of
            // ports.
            boardNamePopup.setListener((position, board) -> {
                if (selectedBoard == board) {
                    return;
                }
                selectedBoard = (SwitchPanel.Board) board;
                String boardName = ((SwitchPanel.Board) board).getBoardName();
                ViewUtil.setTextViewText(boardNameView, boardName, R.string.oasis_app_unknown);

                List<Object> list = ((SwitchPanel.Board) board).getPanelDataList();
                if (ArrayUtil.isEmpty(list)) {
                    panelAdapter.setBeanList(null);
                    notSupportText.setVisibility(View.VISIBLE);
                    notSupportText.setText(R.string.oasis_card_not_support);
                } else {
                    showBoardPorts(selectedBoard, list);
                }
            });
        }

        private void showBoardPorts(SwitchPanel.Board board, List<Object> list) {
            notSupportText.setVisibility(View.GONE);
            int oneSidePort = board.getOneSidePort();
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) panelRecyclerView.getLayoutParams();
            params.topMargin = oneSidePort == 2
                    ? mContext.getResources().getDimensionPixelSize(R.dimen.x15) : 0;
            panelRecyclerView.setLayoutParams(params);
            panelAdapter.setMode(oneSidePort);
            panelAdapter.setBeanList(list);
        }

        /**
         * deviceType is read once, when the holder is created. For SIMPLE_SWITCH, the member and
         * board selectors are hidden and the panel area gets a minimum height of dimen x160. Each
         * holder owns its own horizontal DeviceMonitorPanelPortAdapter, which is told the device type.
         */
        @Override
        public final void initView() {
            if (deviceType == DeviceCustomType.SIMPLE_SWITCH) {
                findViewById(R.id.member_board_layout).setVisibility(View.GONE);
                FrameLayout switchPanelLayout = findViewById(R.id.switch_panel_layout);
                Resources resources = mContext.getResources();
                switchPanelLayout.setMinimumHeight(
                        resources.getDimensionPixelSize(R.dimen.x160));
            }
            panelRecyclerView = findViewById(R.id.panel_recycler_view);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            panelRecyclerView.setLayoutManager(manager);
            panelAdapter = new DeviceMonitorPanelPortAdapter(mContext);
            panelAdapter.setCustomType(deviceType);
            panelRecyclerView.setAdapter(panelAdapter);

            notSupportText = findViewById(R.id.text_view);

            View memberNameLayout = findViewById(R.id.member_name_layout);
            memberNameLayout.setOnClickListener(this);
            memberNameView = findViewById(R.id.member_name_view);
            View boardNameLayout = findViewById(R.id.board_name_layout);
            boardNameLayout.setOnClickListener(this);
            boardNameView = findViewById(R.id.board_name_view);
            // The popups are created here, once, so a recycled holder keeps the same popup objects
            // and listeners.
            initPopupWindows();
        }

        @Override
        public final void onBind(int position) {

            // The selection is cleared first because holders are recycled, and the search below
            // needs selectedBoard to start as null.
            selectedPanel = null;
            selectedBoard = null;
            Object obj = mBeanList.get(position);

            // The base adapter's listener is handed to the panel adapter on every bind, so port
            // clicks reach whichever listener is set now.
            panelAdapter.setOtherClickListener(mOtherClickListener);

            if (obj instanceof SwitchPanelBean) {
                SwitchPanelBean bean = (SwitchPanelBean) obj;
                List<SwitchPanel> panelList = bean.getSwitchPanelList();
                // With no members, the ports and both names are cleared and oasis_card_not_support
                // is shown.
                if (ArrayUtil.isEmpty(panelList)) {
                    panelAdapter.setBeanList(null);
                    notSupportText.setVisibility(View.VISIBLE);
                    notSupportText.setText(R.string.oasis_card_not_support);

                    memberNameView.setText("");
                    boardNameView.setText("");
                    return;
                }

                // Select the first member that has a board with panel data.
                for (SwitchPanel panel : panelList) {
                    // Example: member A with no boards and member B with boards [b1 with an empty
                    // data list, b2 with data] give selectedPanel B and selectedBoard b2. Members
                    // with a null or empty board list are skipped.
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

                    // The inner loop sets selectedBoard only for a board that has data, so a
                    // non-null value here means this member qualifies.
                    if (selectedBoard != null) {
                        selectedPanel = panel;
                        break;
                    }
                }

                // If no board anywhere has data, the row falls back to the first member and, if it
                // has boards, its first board. Their names are shown with oasis_card_not_support
                // and no ports. The board popup still works, because selectedPanel is set.
                if (selectedPanel == null || selectedBoard == null) {
                    selectedPanel = panelList.get(0);
                    panelAdapter.setBeanList(null);
                    notSupportText.setVisibility(View.VISIBLE);
                    notSupportText.setText(R.string.oasis_card_not_support);

                    String memberName = selectedPanel.getMemberName();
                    ViewUtil.setTextViewText(memberNameView, memberName,
                            R.string.oasis_app_unknown);
                    List<SwitchPanel.Board> boardList = selectedPanel.getBoardList();
                    if (ArrayUtil.isEmpty(boardList)) {
                        boardNameView.setText("");
                        return;
                    } else {
                        selectedBoard = boardList.get(0);
                        String boardName = selectedBoard.getBoardName();
                        ViewUtil.setTextViewText(boardNameView, boardName,
                                R.string.oasis_app_unknown);
                        return;
                    }
                }

                String memberName = selectedPanel.getMemberName();
                ViewUtil.setTextViewText(memberNameView, memberName, R.string.oasis_app_unknown);

                String boardName = selectedBoard.getBoardName();
                ViewUtil.setTextViewText(boardNameView, boardName, R.string.oasis_app_unknown);

                List<Object> list = selectedBoard.getPanelDataList();

                // A oneSidePort of 2 adds a top margin of dimen x15 to the port list; any other
                // value sets it to 0. The margin is assigned on both paths so a recycled holder
                // does not keep an earlier one. The same value is given to setMode before the data
                // is set.
                int oneSidePort = selectedBoard.getOneSidePort();

                FrameLayout.LayoutParams params =
                        (FrameLayout.LayoutParams) panelRecyclerView.getLayoutParams();
                if (oneSidePort == 2) {
                    params.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.x15);
                } else {
                    params.topMargin = 0;
                }
                panelRecyclerView.setLayoutParams(params);

                notSupportText.setVisibility(View.GONE);
                panelAdapter.setMode(oneSidePort);
                panelAdapter.setBeanList(list);
            } else {
                // Reached when a row of another bean type falls to this layout through
                // getCustomViewType's default; it shows an empty panel with blank names.
                panelAdapter.setBeanList(null);
                memberNameView.setText("");
                boardNameView.setText("");
            }
        }

        /**
         * A member tap shows every member of the bound bean. A board tap shows the boards of
         * selectedPanel and does nothing when no member is selected or that member has no boards.
         * Both popups open from the tapped layout with dimen x60 as the height argument.
         */
        @Override
        public final void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            Object obj = mBeanList.get(position);
            if (obj instanceof SwitchPanelBean) {
                SwitchPanelBean bean = (SwitchPanelBean) obj;
                List<SwitchPanel> panelList = bean.getSwitchPanelList();
                if (v.getId() == R.id.member_name_layout) {
                    if (ArrayUtil.isEmpty(panelList)) {
                        return;
                    }
                    memberNamePopup.setDataList(panelList);
                    Resources resources = mContext.getResources();
                    int height = resources.getDimensionPixelSize(R.dimen.x60);
                    memberNamePopup.showPopupWindow(v, height, 0);
                } else if (v.getId() == R.id.board_name_layout) {
                    if (ArrayUtil.isEmpty(panelList)) {
                        return;
                    }
                    if (selectedPanel == null || ArrayUtil.isEmpty(selectedPanel.getBoardList())) {
                        return;
                    }
                    boardNamePopup.setDataList(selectedPanel.getBoardList());
                    Resources resources = mContext.getResources();
                    int height = resources.getDimensionPixelSize(R.dimen.x60);
                    boardNamePopup.showPopupWindow(v, height, 0);
                }
            }
        }
    }

    /**
     * Placeholder row. With a CommonResponse, getCode() is used as the image resource id and
     * getMessage() as the text, so the code must be a drawable id. Any other bean shows
     * min_mode_no_device_img and oasis_no_data.
     */
    public final class NoPortViewHolder extends BaseRecyclerViewHolder {

        public ImageView imageView;
        public TextView textView;

        public NoPortViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            imageView = findViewById(R.id.image_view);
            textView = findViewById(R.id.text_view);
        }

        @Override
        public final void onBind(int position) {
            Object obj = mBeanList.get(position);
            if (obj instanceof CommonResponse) {
                CommonResponse response = (CommonResponse) obj;
                imageView.setImageResource(response.getCode());
                ViewUtil.setTextViewText(textView, response.getMessage());
            } else {
                imageView.setImageResource(R.mipmap.min_mode_no_device_img);
                textView.setText(R.string.oasis_no_data);
            }
        }
    }
}
