/*
 * Renders a grid of switch panel cells, each holding an upper and a lower port slot taken from a
 * PanelPortBean, and lets the user toggle each port's snooping-selected state. Items that are not
 * PanelPortBean get a placeholder layout instead. getItemViewType returns the layout resource id,
 * onCreateViewHolder inflates that id and picks the holder, and PortViewHolder.onBind draws each
 * slot's label, icon, rotation and background from its PhyIfStatusBean. A click flips the bean's
 * flag, redraws the cell, copies the new state to every other slot with the same ifIndex, and then
 * reports the bean through mListener. deviceType and layoutMode are read only during binding, so
 * they take effect on the next bind after they are set.
 */
package fenbevel.snooping;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;

import java.util.List;

/**
 * Panel端口网格界面适配器
 */
public final class PanelPortAdapter extends BeanRecyclerAdapter {

    /** 布局样式：1 时隐藏空的下方端口，2 时隐藏空的上方端口 */
    public int layoutMode;

    /** 设备类型 */
    public DeviceCustomType deviceType;

    /**
     * 设置设备类型，如{@link DeviceCustomType#SIMPLE_SWITCH}
     *
     * @param deviceType 设备类型
     */
    public void setDeviceType(DeviceCustomType deviceType) {
        // Read on every bind. Only SIMPLE_SWITCH takes the branch that labels ports by ifIndex and
        // honours layoutMode; any other value, null included, takes the branch that labels by
        // panel port number. Setting it does not refresh rows by itself.
        this.deviceType = deviceType;
    }

    /**
     * 设置布局样式
     *
     * @param layoutMode 布局样式，1 隐藏空的下方端口，2 隐藏空的上方端口
     */
    public void setLayoutMode(int layoutMode){
        // Only the SIMPLE_SWITCH branch of onBind reads this, and any value other than 1 or 2
        // hides no slot. Like deviceType, it does not refresh rows by itself.
        this.layoutMode = layoutMode;
    }

    public PanelPortAdapter(BaseStacksFragmentActivity mActivity,List dataList) {
        super(mActivity, dataList);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id is the view type itself, so onCreateViewHolder can inflate it
        // directly with no lookup table. Any non-PanelPortBean entry, null included, maps to the
        // placeholder layout.
        Object object = mBeanList.get(position);
        if (object instanceof PanelPortBean) {
            return R.layout.list_new_snooping_panel;
        }
        return R.layout.list_min_mode_panel_switch_placeholder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type except the panel layout gets PlaceholderViewHolder2, which binds
        // nothing, so the casts to PanelPortBean in PortViewHolder only ever run on panel items.
        View view = mLayoutInflater.inflate(viewType, parent, false);
        if (viewType == R.layout.list_new_snooping_panel) {
            return new PortViewHolder(view);
        } else  {
            return new PlaceholderViewHolder2(view);
        }
    }

    /**
     * Panel盒子中的端口视图
     */
    public final class PortViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public FrameLayout upLayout, downLayout;
        public TextView upPortText, downPortText;
        public ImageView upPortImage, downPortImage;
        public View startPlaceholderView, endPlaceholderView;

        public PortViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            upLayout = (FrameLayout) findViewById(R.id.up_layout);
            downLayout = (FrameLayout) findViewById(R.id.down_layout);
            upPortText = (TextView) findViewById(R.id.up_port_text_view);
            downPortText = (TextView) findViewById(R.id.down_port_text_view);
            upPortImage = (ImageView) findViewById(R.id.up_port_image_view);
            downPortImage = (ImageView) findViewById(R.id.down_port_image_view);
            // Both slot containers share this holder as their click listener, and onClick tells
            // them apart by view id. A slot disabled in onBind fires no click.
            upLayout.setOnClickListener(this);
            downLayout.setOnClickListener(this);
            startPlaceholderView = findViewById(R.id.start_placeholder_view);
            endPlaceholderView = findViewById(R.id.end_placeholder_view);
        }

        @Override
        public void onBind(int position) {
            //简易交换机
            if (deviceType == DeviceCustomType.SIMPLE_SWITCH) {
                //首尾占位视图
                startPlaceholderView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // Only the first cell shows the leading spacer and only the last shows the
                // trailing one. For example, with 5 items position 4 shows the end spacer, and
                // with a single item both spacers show.
                endPlaceholderView.setVisibility(position == PanelPortAdapter.this.mBeanList.size() - 1 ? View.VISIBLE : View.GONE);

                PanelPortBean panelPortBean = (PanelPortBean) PanelPortAdapter.this.mBeanList.get(position);
                PhyIfStatusBean upBean = panelPortBean.getUpBean();
                if (upBean == null) {
                    upLayout.setBackgroundColor(Color.TRANSPARENT);
                    upLayout.setEnabled(false);
                    // In mode 2 an empty upper slot collapses. In any other mode it keeps its
                    // space but stays transparent, disabled and blank.
                    upLayout.setVisibility(layoutMode==2 ? View.GONE : View.VISIBLE);
                    upPortText.setVisibility(View.GONE);
                    upPortImage.setVisibility(View.GONE);
                } else {
                    // Visibility and enabled state are set back explicitly because holders are
                    // recycled, and a view hidden or disabled for an earlier empty slot would
                    // otherwise stay that way.
                    upLayout.setVisibility(View.VISIBLE);
                    upLayout.setEnabled(true);
                    upPortText.setVisibility(View.VISIBLE);
                    upPortImage.setVisibility(View.VISIBLE);
                    // In this branch the label is the interface index, while the other branch
                    // shows the panel port number.
                    upPortText.setText(String.valueOf(upBean.getIfIndex()));
                    // Type 1 uses the g icon family and every other type uses the d family. Within
                    // a family, selected plus uplink picks the trust uplink icon and unselected
                    // non-uplink picks the untrust port icon. For example, a selected non-uplink
                    // type 1 port shows trust_g_port_img.
                    if (upBean.getType() == 1){
                        upPortImage.setImageResource(upBean.isSnoopingSelected()
                                ? (upBean.isUplinkPort() ? R.mipmap.trust_g_uplink_port : R.mipmap.trust_g_port_img)
                                : (upBean.isUplinkPort() ? R.mipmap.untrust_g_uplink_port : R.mipmap.untrust_g_port_img));
                        upPortImage.setRotation(0);
                    }else {
                        upPortImage.setImageResource(upBean.isSnoopingSelected()
                                ? (upBean.isUplinkPort() ? R.mipmap.up_trust_d_uplink_port : R.mipmap.trust_d_port_img)
                                : (upBean.isUplinkPort() ? R.mipmap.up_untrust_d_uplink_port : R.mipmap.untrust_d_port_img));
                        upPortImage.setRotation(0);
                    }
                    // A selected slot gets a tinted background. Every other case is set
                    // transparent so a recycled cell does not keep an earlier tint.
                    upLayout.setBackgroundColor(upBean.isSnoopingSelected() ? PanelPortAdapter.this.getColor(R.color.color_1A0076CB) : Color.TRANSPARENT);
                }
                PhyIfStatusBean downBean = panelPortBean.getDownBean();
                if (downBean == null) {
                    // Mode 1 collapses an empty lower slot, which mirrors how mode 2 treats the
                    // upper slot.
                    downLayout.setVisibility(layoutMode==1 ? View.GONE : View.VISIBLE);
                    downLayout.setBackgroundColor(Color.TRANSPARENT);
                    downLayout.setEnabled(false);
                    downPortText.setVisibility(View.GONE);
                    downPortImage.setVisibility(View.GONE);
                } else {
                    downLayout.setVisibility(View.VISIBLE);
                    downLayout.setEnabled(true);
                    downPortText.setVisibility(View.VISIBLE);
                    downPortImage.setVisibility(View.VISIBLE);
                    downPortText.setText(String.valueOf(downBean.getIfIndex()));
                    if (downBean.getType() == 1){
                        downPortImage.setImageResource(downBean.isSnoopingSelected()
                                ? (downBean.isUplinkPort() ? R.mipmap.trust_g_uplink_port : R.mipmap.trust_g_port_img)
                                : (downBean.isUplinkPort() ? R.mipmap.untrust_g_uplink_port : R.mipmap.untrust_g_port_img));
                        downPortImage.setRotation(0);
                    }else {
                        // Lower d-type ports that are not uplinks reuse the upper icons turned 180
                        // degrees. Lower uplinks use their own down_ images at 0 degrees. Every
                        // path sets the rotation, because a recycled ImageView keeps whatever
                        // rotation it had before.
                        if (downBean.isSnoopingSelected()){
                            if (downBean.isUplinkPort()) {
                                downPortImage.setImageResource(R.mipmap.down_trust_d_uplink_port);
                                downPortImage.setRotation(0);
                            }else {
                                downPortImage.setImageResource(R.mipmap.trust_d_port_img);
                                downPortImage.setRotation(180);
                            }
                        }else {
                            if (downBean.isUplinkPort()) {
                                downPortImage.setImageResource(R.mipmap.down_untrust_d_uplink_port);
                                downPortImage.setRotation(0);
                            }else {
                                downPortImage.setImageResource(R.mipmap.untrust_d_port_img);
                                downPortImage.setRotation(180);
                            }
                        }

                    }
                    downLayout.setBackgroundColor(downBean.isSnoopingSelected() ? PanelPortAdapter.this.getColor(R.color.color_1A0076CB) : Color.TRANSPARENT);
                }
            } else {
                //首尾占位视图
                startPlaceholderView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                endPlaceholderView.setVisibility(position == PanelPortAdapter.this.mBeanList.size() - 1 ? View.VISIBLE : View.GONE);

                // This branch never reads layoutMode and never changes slot visibility. The label
                // comes from getPanelPortNumber, and the icon family is chosen by isSFPPort rather
                // than by type.
                PanelPortBean panelPortBean = (PanelPortBean) PanelPortAdapter.this.mBeanList.get(position);
                PhyIfStatusBean upBean = panelPortBean.getUpBean();
                if (upBean == null) {
                    upLayout.setBackgroundColor(Color.TRANSPARENT);
                    upLayout.setEnabled(false);
                    upPortText.setVisibility(View.GONE);
                    upPortImage.setVisibility(View.GONE);
                } else {
                    upLayout.setEnabled(true);
                    upPortText.setVisibility(View.VISIBLE);
                    upPortImage.setVisibility(View.VISIBLE);
                    ViewUtil.setTextViewText(upPortText, String.valueOf(upBean.getPanelPortNumber()));
                    // SFP ports use the g icon family and other ports the d family. The selected
                    // and uplink combinations pick icons exactly as in the SIMPLE_SWITCH branch.
                    if (upBean.isSFPPort()) {
                        upPortImage.setImageResource(upBean.isSnoopingSelected()
                                ? (upBean.isUplinkPort() ? R.mipmap.trust_g_uplink_port : R.mipmap.trust_g_port_img)
                                : (upBean.isUplinkPort() ? R.mipmap.untrust_g_uplink_port : R.mipmap.untrust_g_port_img));
                        upPortImage.setRotation(0);
                    } else {
                        upPortImage.setImageResource(upBean.isSnoopingSelected()
                                ? (upBean.isUplinkPort() ? R.mipmap.up_trust_d_uplink_port : R.mipmap.trust_d_port_img)
                                : (upBean.isUplinkPort() ? R.mipmap.up_untrust_d_uplink_port : R.mipmap.untrust_d_port_img));
                        upPortImage.setRotation(0);
                    }
                    upLayout.setBackgroundColor(upBean.isSnoopingSelected() ? PanelPortAdapter.this.getColor(R.color.color_1A0076CB) : Color.TRANSPARENT);
                }
                PhyIfStatusBean downBean = panelPortBean.getDownBean();
                if (downBean == null) {
                    downLayout.setBackgroundColor(Color.TRANSPARENT);
                    downLayout.setEnabled(false);
                    downPortText.setVisibility(View.GONE);
                    downPortImage.setVisibility(View.GONE);
                } else {
                    downLayout.setEnabled(true);
                    downPortText.setVisibility(View.VISIBLE);
                    downPortImage.setVisibility(View.VISIBLE);
                    ViewUtil.setTextViewText(downPortText, String.valueOf(downBean.getPanelPortNumber()));
                    if (downBean.isSFPPort()) {
                        downPortImage.setImageResource(downBean.isSnoopingSelected()
                                ? (downBean.isUplinkPort() ? R.mipmap.trust_g_uplink_port : R.mipmap.trust_g_port_img)
                                : (downBean.isUplinkPort() ? R.mipmap.untrust_g_uplink_port : R.mipmap.untrust_g_port_img));
                        downPortImage.setRotation(0);
                    } else {
                        // As in the SIMPLE_SWITCH branch, a non-uplink lower d-type port is the
                        // mirrored upper icon at 180 degrees, while uplinks use dedicated down_
                        // images upright.
                        if (downBean.isSnoopingSelected()){
                            if (downBean.isUplinkPort()) {
                                downPortImage.setImageResource(R.mipmap.down_trust_d_uplink_port);
                                downPortImage.setRotation(0);
                            }else {
                                downPortImage.setImageResource(R.mipmap.trust_d_port_img);
                                downPortImage.setRotation(180);
                            }
                        }else {
                            if (downBean.isUplinkPort()) {
                                downPortImage.setImageResource(R.mipmap.down_untrust_d_uplink_port);
                                downPortImage.setRotation(0);
                            }else {
                                downPortImage.setImageResource(R.mipmap.untrust_d_port_img);
                                downPortImage.setRotation(180);
                            }
                        }
                    }
                    downLayout.setBackgroundColor(downBean.isSnoopingSelected() ? PanelPortAdapter.this.getColor(R.color.color_1A0076CB) : Color.TRANSPARENT);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // When ViewUtil.isClickIllegal reports true, the click is dropped before any toggle,
            // redraw or listener call.
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            // getAdapterPosition can be -1 or out of date while the list is changing, so the range
            // check stops a lookup on a position that no longer exists.
            final int position = getAdapterPosition();
            if (position >= 0 && position < PanelPortAdapter.this.mBeanList.size()) {
                PanelPortBean panelPortBean = (PanelPortBean) PanelPortAdapter.this.mBeanList.get(position);
                // A click acts only when the slot has a bean and that bean's isNotSelected() is
                // false. Otherwise nothing happens, with no toast and no listener call.
                if (R.id.up_layout == v.getId()
                        && panelPortBean.getUpBean() != null
                        && !panelPortBean.getUpBean().isNotSelected()) { // 上面端口
                    PhyIfStatusBean ifStatusBean = panelPortBean.getUpBean();
                    // A selected uplink port cannot be turned off: the toast shows and the state
                    // stays. An unselected uplink port can still be selected, so uplinks only move
                    // toward selected.
                    if (ifStatusBean.isSnoopingSelected() && ifStatusBean.isUplinkPort()) {
                        ToastUtil.showToastBottom(R.string.oasis_uplink_port_must_trust);
                        return;
                    }
                    // The order is flip the bean, redraw this row, mirror the state to duplicates
                    // (which redraws their rows), then call the listener. The listener therefore
                    // sees the final state. mListener is dereferenced with no null check, so it
                    // has to be set before any port can be clicked.
                    ifStatusBean.setSnoopingSelected(!ifStatusBean.isSnoopingSelected());
                    notifyItemChanged(position);
                    syncSnoopingSelection(ifStatusBean);
                    PanelPortAdapter.this.mListener.onItemClickListener(position, ifStatusBean);
                } else if (R.id.down_layout == v.getId()
                        && panelPortBean.getDownBean() != null
                        && !panelPortBean.getDownBean().isNotSelected()) { // 下面端口
                    PhyIfStatusBean ifStatusBean = panelPortBean.getDownBean();
                    if (ifStatusBean.isSnoopingSelected() && ifStatusBean.isUplinkPort()) {
                        ToastUtil.showToastBottom(R.string.oasis_uplink_port_must_trust);
                        return;
                    }
                    // Same sequence as the upper slot: flip, redraw, mirror to matching ifIndex
                    // slots, then report the lower bean.
                    ifStatusBean.setSnoopingSelected(!ifStatusBean.isSnoopingSelected());
                    notifyItemChanged(position);
                    syncSnoopingSelection(ifStatusBean);
                    PanelPortAdapter.this.mListener.onItemClickListener(position, ifStatusBean);
                }
            }
        }

        /**
         * 将选中状态同步到其他相同接口索引的端口
         */
        public void syncSnoopingSelection(PhyIfStatusBean updatedBean) {
            // A linear scan over every row, skipping placeholders. For example, if ifIndex 7 sits
            // in the upper slot of row 2 and the lower slot of row 5, clicking row 2's upper slot
            // copies its state to row 5's lower slot and redraws row 5.
            for (int i = 0; i < PanelPortAdapter.this.mBeanList.size(); i++) {
                Object item = PanelPortAdapter.this.mBeanList.get(i);
                if (!(item instanceof PanelPortBean)) continue;
                PanelPortBean portBean = (PanelPortBean) item;
                PhyIfStatusBean upBean = portBean.getUpBean();
                PhyIfStatusBean downBean = portBean.getDownBean();
                // The reference comparison leaves out the clicked bean itself, so only other bean
                // objects with an equal ifIndex are overwritten.
                boolean syncedUp = upBean != null && upBean != updatedBean && upBean.getIfIndex() == updatedBean.getIfIndex();
                boolean syncedDown = downBean != null && downBean != updatedBean && downBean.getIfIndex() == updatedBean.getIfIndex();
                if (syncedUp) {
                    upBean.setSnoopingSelected(updatedBean.isSnoopingSelected());
                }
                if (syncedDown) {
                    downBean.setSnoopingSelected(updatedBean.isSnoopingSelected());
                }
                // A row whose two slots both match is still notified only once.
                if (syncedUp || syncedDown) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Holds the placeholder layout only. It binds no data and handles no clicks.
     */
    public static final class PlaceholderViewHolder2 extends BaseRecyclerViewHolder {

        public PlaceholderViewHolder2(View itemView) {
            super(itemView);
        }
    }
}
