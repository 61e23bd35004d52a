/*
 * Renders device-monitor rows where each DevMntPortList item fills one fixed three-slot card of
 * ports, and any other object gets a placeholder layout. The layout resource id serves as the view
 * type: getLayoutResource picks it from the bean's class, and createViewHolder uses that same id
 * to decide whether to build a PortViewHolder. PortViewHolder looks up its views once in initView
 * and then fills them on each onBind. Each port's operational status, WAN flag, PVID, link type
 * and PoE status are turned into an image and short texts.
 */
package fenbevel.cfg_adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntPortList;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.InterfaceManageBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyInterfaceBean;

import java.util.Collections;
import java.util.List;

// 端口列表适配器

public final class PortListAdapter extends DevMntPanelAdapter {
    /**
     * The list is raw, so it may mix DevMntPortList items with other objects; each one's class
     * decides its row layout.
     */
    public PortListAdapter(BaseStacksFragmentActivity baseActivity,
                           List listBeans) {
        super(baseActivity, listBeans);
    }

    @Override
    public final int getLayoutResource(Object object) {
        // Only DevMntPortList beans get the port card, and every other object falls back to the
        // placeholder layout.
        if (object instanceof DevMntPortList) {
            return R.layout.list_new_dev_mnt_port_list;
        } else {
            return R.layout.list_placeholder_layout;
        }
    }

    @Override
    public final BaseRecyclerViewHolder createViewHolder(int layoutType,
                                                         View rootView) {
        // The value matched here is the id returned by getLayoutResource, so both methods must use
        // the same port layout id; any other id goes to the parent's holder creation.
        if (layoutType == R.layout.list_new_dev_mnt_port_list) {
            return new PortViewHolder(rootView);
        }
        return super.createViewHolder(layoutType, rootView);
    }

    /**
     * Holds three parallel arrays of views, one slot per port, where index i of every array
     * belongs to the same port on the card.
     */
    public final class PortViewHolder extends
            BaseRecyclerAdapter<Object, Object>.ClickViewHolder {
        public ImageView[] portImages;
        public ConstraintLayout[] portLayouts;
        public TextView[] portNameViews;
        public TextView[] pvidViews;
        public TextView[] linkTypeViews;
        public TextView[] poeStateViews;
        public TextView scanMoreView;
        public View lineView;

        public PortViewHolder(View rootView) {
            super(rootView);
        }

        @Override
        public void initView() {
            // 端口布局
            this.portLayouts = new ConstraintLayout[3];
            // The layout must provide ids with suffixes _1 to _3 for every column, because onBind
            // indexes slots 0 to 2 without null checks.
            this.portLayouts[0] = (ConstraintLayout) this.findViewById(R.id.port_layout_1);
            this.portLayouts[1] = (ConstraintLayout) this.findViewById(R.id.port_layout_2);
            this.portLayouts[2] = (ConstraintLayout) this.findViewById(R.id.port_layout_3);
            // 端口图片
            this.portImages = new ImageView[3];
            this.portImages[0] = (ImageView) this.findViewById(R.id.port_image_view_1);
            this.portImages[1] = (ImageView) this.findViewById(R.id.port_image_view_2);
            this.portImages[2] = (ImageView) this.findViewById(R.id.port_image_view_3);
            // 端口名称
            this.portNameViews = new TextView[3];
            this.portNameViews[0] = (TextView) this.findViewById(R.id.port_name_view_1);
            this.portNameViews[1] = (TextView) this.findViewById(R.id.port_name_view_2);
            this.portNameViews[2] = (TextView) this.findViewById(R.id.port_name_view_3);
            // Pvid
            this.pvidViews = new TextView[3];
            this.pvidViews[0] = (TextView) this.findViewById(R.id.pvid_view_1);
            this.pvidViews[1] = (TextView) this.findViewById(R.id.pvid_view_2);
            this.pvidViews[2] = (TextView) this.findViewById(R.id.pvid_view_3);
            // link type
            this.linkTypeViews = new TextView[3];
            this.linkTypeViews[0] = (TextView) this
                    .findViewById(R.id.link_type_view_1);
            this.linkTypeViews[1] = (TextView) this
                    .findViewById(R.id.link_type_view_2);
            this.linkTypeViews[2] = (TextView) this
                    .findViewById(R.id.link_type_view_3);
            // PoEStatus
            this.poeStateViews = new TextView[3];
            this.poeStateViews[0] = (TextView) this
                    .findViewById(R.id.poe_state_view_1);
            this.poeStateViews[1] = (TextView) this
                    .findViewById(R.id.poe_state_view_2);
            this.poeStateViews[2] = (TextView) this
                    .findViewById(R.id.poe_state_view_3);
            // line
            this.lineView = this.findViewById(R.id.line_view);
            // scan more
            this.scanMoreView = (TextView) this.findViewById(R.id.port_scan_more_view);
            // The "scan more" text registers the holder itself as its click listener.
            this.scanMoreView.setOnClickListener(this);
        }

        @SuppressWarnings("unchecked")
        @Override
        public final void onBind(int position) {
            // The cast assumes this holder is only bound at positions holding a DevMntPortList,
            // which getLayoutResource and createViewHolder ensure.
            List<InterfaceManageBean> portItemList = ((DevMntPortList) mBeanList
                    .get(position)).getPortList();
            // A null port list is treated as empty, so all three slots are blanked below.
            if (portItemList == null) {
                portItemList = Collections.emptyList();
            }
            int listSize = portItemList.size();
            // The card always walks exactly three slots, whatever the list size; with five ports
            // only the first three appear.
            for (int i = 0; i < 3; i++) {
                if (i >= listSize) {
                    // Slots past the end of the list are blanked so recycled holders do not show
                    // old ports; with two ports, slots 0 and 1 are filled and slot 2 gets a
                    // transparent image and empty texts.
                    this.portImages[i].setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                    this.portNameViews[i].setText("");
                    this.pvidViews[i].setText("");
                    this.linkTypeViews[i].setText("");
                    this.poeStateViews[i].setText("");
                } else {
                    InterfaceManageBean bean = portItemList.get(i);
                    PhyInterfaceBean interfaceBean = bean.getPhyInterfaceBean();

                    // An operational status of exactly 1 selects the first image in each pair
                    // below, and any other value selects the second.
                    boolean operStatus = interfaceBean.getOperStatus() == 1;

                    ViewUtil.setTextViewText(this.portNameViews[i],
                            interfaceBean.getName());

                    // WAN ports use their own image pair and show the default_count_1 string in
                    // the PVID, link type and PoE columns instead of reading those fields.
                    if (bean.isWan()) {
                        this.portImages[i]
                                .setImageResource(operStatus ? R.mipmap.wan_port_d_u_img : R.mipmap.wan_port_d_d_img);
                        this.pvidViews[i].setText(R.string.default_count_1);
                        this.linkTypeViews[i].setText(R.string.default_count_1);
                        this.poeStateViews[i].setText(R.string.default_count_1);
                    } else {
                        this.portImages[i]
                                .setImageResource(operStatus ? R.mipmap.port_d_u_img : R.mipmap.port_d_d_img);
                        // A negative PVID shows the default_count_1 string; zero and positive
                        // values are printed as numbers.
                        this.pvidViews[i].setText(interfaceBean.getPVID() < 0 ?
                                PortListAdapter.this
                                        .getString(R.string.default_count_1) :
                                String.valueOf(interfaceBean.getPVID()));
                        // Link type 1, 2 and 3 map to the access, trunk and hybrid strings, and
                        // any other value shows default_count_1.
                        if (interfaceBean.getLinkType() == 1) {
                            this.linkTypeViews[i]
                                    .setText(R.string.oasis_interface_link_type_access);
                        } else if (interfaceBean.getLinkType() == 2) {
                            this.linkTypeViews[i]
                                    .setText(R.string.oasis_interface_link_type_trunk);
                        } else if (interfaceBean.getLinkType() == 3) {
                            this.linkTypeViews[i]
                                    .setText(R.string.oasis_interface_link_type_hybrid);
                        } else {
                            this.linkTypeViews[i]
                                    .setText(R.string.default_count_1);
                        }

                        // PoE status 1 shows the "on" string, 2 shows "off", and anything else
                        // shows default_count_1.
                        if (interfaceBean.getPoEStatus() == 1) {
                            // poe 状态
                            this.poeStateViews[i]
                                    .setText(R.string.oasis_app_on);
                        } else if (interfaceBean.getPoEStatus() == 2) {
                            this.poeStateViews[i]
                                    .setText(R.string.oasis_app_off);
                        } else {
                            this.poeStateViews[i]
                                    .setText(R.string.default_count_1);
                        }
                    }
                }
            }
            // 线
            this.lineView.setVisibility(View.VISIBLE);
            // 更多
            this.scanMoreView.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onClick(View v, int position) {
            Object object = mBeanList.get(position);
            if (object instanceof DevMntPortList) {
                // 不做任何操作
                DevMntPortList portList = (DevMntPortList) object;
            }
        }
    }
}
