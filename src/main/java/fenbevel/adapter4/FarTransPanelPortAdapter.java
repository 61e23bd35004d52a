/*
 * Draws a switch front panel for dhcp-snooping port selection. Each list entry is one column
 * holding an upper and a lower port, and a null entry becomes a placeholder row. deviceType and
 * mode, set from outside, decide how ports are labelled, rotated and hidden. Tapping a port that
 * can be selected flips its snooping flag in the bean, rebinds the column and reports the port
 * through mListener.
 */
package fenbevel.adapter4;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;

import java.util.List;

/**
 * dhcp-snooping 面板口 adapter
 */
public final class FarTransPanelPortAdapter extends BaseRecyclerAdapter<PanelPortBean, Object> {


    /**
     * The view-type constants are layout resource ids, so onCreateViewHolder can inflate the view
     * type directly.
     */
    private static final int ITEM_VIEW_TYPE_ITEM = R.layout.list_dhcp_snooping_panel_switch;
    private static final int ITEM_VIEW_TYPE_PLACEHOLDER =
            R.layout.list_min_mode_panel_switch_placeholder;


    /**
     * Read on every bind. Any value other than SIMPLE_SWITCH, including the default null, takes
     * the hardware-switch branch.
     */
    public DeviceCustomType deviceType;
    /**
     * Read only in the SIMPLE_SWITCH branch. Mode 2 hides a missing upper port, mode 1 hides a
     * missing lower port, and mode 1 alone keeps an upper optical port unrotated. At the default
     * 0, nothing is hidden and upper optical ports turn 180°.
     */
    public int mode;


    public FarTransPanelPortAdapter(BaseStacksFragmentActivity context, List beanList) {
        super(context, beanList);
    }

    @Override
    public int getItemViewType(int position) {
        // The list is typed PanelPortBean, so the instanceof test is false only for a null entry,
        // and that entry becomes the placeholder type.
        Object bean = mBeanList.get(position);
        if (bean instanceof PanelPortBean) {
            return ITEM_VIEW_TYPE_ITEM;
        }

        return ITEM_VIEW_TYPE_PLACEHOLDER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The parameter named position carries the view type returned by getItemViewType, which is
        // a layout id.
        View itemView =
                mLayoutInflater.inflate(position, viewGroup, false);
        // Any type other than the item layout gets a PlaceholderHolder, which binds no views.
        if (position == ITEM_VIEW_TYPE_ITEM) {
            return new PanelPortHolder(itemView);
        }

        return new PlaceholderHolder(itemView);
    }


    /**
     * Binds one column: the upper and lower halves each show a port number and an optical- or
     * electrical-port icon, tinted by selection state. Each half is also its own click target.
     */
    public final class PanelPortHolder extends BaseRecyclerViewHolder
            implements View.OnClickListener {

        // ----------------------------view----------------------------
        public FrameLayout upLayout;
        public FrameLayout downLayout;
        public TextView upPortText;
        public ImageView upPortImage;
        public ImageView downPortImage;
        public TextView downPortText;


        public View startPlaceholder;
        public View endPlaceholder;


        // ----------------------------view----------------------------


        public PanelPortHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void initView() {
            // ----------------------------view----------------------------
            upLayout = findViewById(R.id.up_layout);
            downLayout = findViewById(R.id.down_layout);

            upPortText = findViewById(R.id.up_port_text_view);
            downPortText = findViewById(R.id.down_port_text_view);

            upPortImage = findViewById(R.id.up_port_image_view);
            downPortImage = findViewById(R.id.down_port_image_view);

            // Both halves share one listener, and onClick tells them apart by view id.
            upLayout.setOnClickListener(this);
            downLayout.setOnClickListener(this);

            // 分隔布局
            startPlaceholder = findViewById(R.id.start_placeholder_view);
            endPlaceholder = findViewById(R.id.end_placeholder_view);


            // ----------------------------view----------------------------


        }

        @Override
        public void onBind(int position) {
            // The two branches differ in the text source (getIfIndex against getParentRelPos), in
            // the port-type test (getType() == 1 against isSFPPort), in icon rotation, and in
            // whether mode can hide a half.
            if (deviceType == DeviceCustomType.SIMPLE_SWITCH) {
                // 简化型交换机

                // 添加占位View
                startPlaceholder.setVisibility(0 == position ? View.VISIBLE : View.GONE);
                // Spacers appear only on the outer columns. For 8 columns, position 0 shows the
                // start spacer and position 7 shows the end spacer; a single column shows both.
                endPlaceholder.setVisibility(
                        position == mBeanList.size() - 1 ?
                                View.VISIBLE : View.GONE);

                PanelPortBean bean = mBeanList.get(position);

                // 上行
                PhyIfStatusBean upBean = bean.getUpBean();
                // With no upper port, the half is disabled so taps do nothing and its icon and
                // text are hidden. It still takes up space unless mode is 2.
                if (null == upBean) {
                    upLayout.setBackgroundColor(Color.TRANSPARENT);
                    upLayout.setEnabled(false);

                    upLayout.setVisibility(2 == mode ? View.GONE : View.VISIBLE);

                    upPortText.setVisibility(View.GONE);
                    upPortImage.setVisibility(View.GONE);


                } else {
                    // Visibility is restored here because a recycled holder may have been hidden
                    // by the mode-2 case above.
                    upLayout.setVisibility(View.VISIBLE);

                    upLayout.setEnabled(true);

                    upPortText.setVisibility(View.VISIBLE);
                    upPortImage.setVisibility(View.VISIBLE);

                    upPortText.setText(String.valueOf(upBean.getIfIndex()));
                    // Type 1 draws the optical-port icon. Its rotation depends on mode: 0° in mode
                    // 1 and 180° otherwise. Any other type draws the electrical icon at 0°.
                    if (1 == upBean.getType()) {
                        upPortImage.setImageResource(R.mipmap.interface_manage_type_guangkou);
                        if (1 == mode) {
                            upPortImage.setRotation(0f);

                        } else {
                            // 上行口
                            upPortImage.setRotation(180f);
                        }

                    } else {
                        upPortImage.setImageResource(R.mipmap.interface_manage_type_diankou);

                        upPortImage.setRotation(0f);
                    }


                    // dhcp-snooping 选中状态
                    if (upBean.isNotSelected()) {

                        // A port marked isNotSelected is greyed with color_DDDDDD and gets no
                        // highlight. onClick also ignores such ports, so it can never become
                        // highlighted.
                        upPortImage.setColorFilter(
                                FarTransPanelPortAdapter.this.getColor(R.color.color_DDDDDD));
                        upLayout.setBackgroundColor(Color.TRANSPARENT);

                    } else {

                        // A selectable port is tinted oasis_color_2B6BFD when snooping is selected
                        // and oasis_color_595959 when not. The background below gets the
                        // oasis_color_e0e3ff highlight only when selected.
                        upPortImage.setColorFilter(
                                upBean.isSnoopingSelected() ?
                                        FarTransPanelPortAdapter.this.getColor(R.color.oasis_color_2B6BFD) :
                                        FarTransPanelPortAdapter.this.getColor(R.color.oasis_color_595959));
                        upLayout.setBackgroundColor(
                                upBean.isSnoopingSelected() ?
                                        FarTransPanelPortAdapter.this.getColor(R.color.oasis_color_e0e3ff) :
                                        Color.TRANSPARENT);
                    }

                }

                // 下行
                PhyIfStatusBean downBean = bean.getDownBean();
                if (null == downBean) {
                    // Only mode 1 collapses a missing lower port. In other modes the empty half
                    // keeps its space so the rows stay aligned.
                    downLayout.setVisibility(1 == mode ? View.GONE : View.VISIBLE);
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
                    // On the lower row the rotation depends on port type rather than mode: optical
                    // at 0°, electrical at 180°. This is the reverse of the upper electrical icon.
                    if (1 == downBean.getType()) {
                        downPortImage.setImageResource(R.mipmap.interface_manage_type_guangkou);

                        downPortImage.setRotation(0f);
                    } else {
                        downPortImage.setImageResource(R.mipmap.interface_manage_type_diankou);
                        downPortImage.setRotation(180f);
                    }

                    // dhcp-snooping 选中状态
                    if (downBean.isNotSelected()) {

                        downPortImage.setColorFilter(
                                FarTransPanelPortAdapter.this.getColor(R.color.color_DDDDDD));
                        downLayout.setBackgroundColor(Color.TRANSPARENT);

                    } else {
                        downPortImage.setColorFilter(
                                downBean.isSnoopingSelected() ?
                                        FarTransPanelPortAdapter.this.getColor(R.color.oasis_color_2B6BFD) :
                                        FarTransPanelPortAdapter.this.getColor(R.color.oasis_color_595959));
                        downLayout.setBackgroundColor(
                                downBean.isSnoopingSelected() ?
                                        FarTransPanelPortAdapter.this.getColor(R.color.oasis_color_e0e3ff) :
                                        Color.TRANSPARENT);
                    }
                }


            } else {
                // 硬件交换机

                // 添加占位View
                startPlaceholder.setVisibility(0 == position ? View.VISIBLE : View.GONE);
                // The hardware branch never changes the visibility of upLayout or downLayout; it
                // only enables, disables and fills them.
                endPlaceholder.setVisibility(position == mBeanList.size() - 1 ?
                        View.VISIBLE : View.GONE);

                PanelPortBean bean = mBeanList
                        .get(position);
                // 上行
                PhyIfStatusBean upBean = bean.getUpBean();
                // Same empty-port handling as the simple branch, but no mode check, so the half is
                // never collapsed here.
                if (null == upBean) {
                    upLayout.setBackgroundColor(Color.TRANSPARENT);
                    upLayout.setEnabled(false);

                    upPortText.setVisibility(View.GONE);
                    upPortImage.setVisibility(View.GONE);

                } else {

                    upLayout.setEnabled(true);

                    upPortText.setVisibility(View.VISIBLE);
                    upPortImage.setVisibility(View.VISIBLE);

                    // Hardware ports are labelled with getParentRelPos through
                    // ViewUtil.setTextViewText, not with the numeric interface index.
                    ViewUtil.setTextViewText(upPortText, upBean.getParentRelPos());
                    // SFP ports on the upper row are turned 180°. On the lower row below, SFP sits
                    // at 0° and electrical at 180°.
                    if (upBean.isSFPPort()) {
                        upPortImage.setImageResource(R.mipmap.interface_manage_type_guangkou);
                        upPortImage.setRotation(180f);
                    } else {
                        upPortImage.setImageResource(R.mipmap.interface_manage_type_diankou);
                        upPortImage.setRotation(0f);
                    }


                    // dhcp-snooping 选中状态
                    if (upBean.isNotSelected()) {

                        upPortImage.setColorFilter(
                                FarTransPanelPortAdapter.this.getColor(R.color.color_DDDDDD));
                        upLayout.setBackgroundColor(Color.TRANSPARENT);

                    } else {

                        upPortImage.setColorFilter(
                                upBean.isSnoopingSelected() ?
                                        FarTransPanelPortAdapter.this.getColor(R.color.oasis_color_2B6BFD) :
                                        FarTransPanelPortAdapter.this.getColor(R.color.oasis_color_595959));
                        upLayout.setBackgroundColor(
                                upBean.isSnoopingSelected() ?
                                        FarTransPanelPortAdapter.this.getColor(R.color.oasis_color_e0e3ff) :
                                        Color.TRANSPARENT);
                    }

                }

                // 下行
                PhyIfStatusBean downBean = bean.getDownBean();
                if (null == downBean) {
                    downLayout.setBackgroundColor(Color.TRANSPARENT);
                    downLayout.setEnabled(false);

                    downPortText.setVisibility(View.GONE);
                    downPortImage.setVisibility(View.GONE);


                } else {

                    downLayout.setEnabled(true);

                    downPortText.setVisibility(View.VISIBLE);
                    downPortImage.setVisibility(View.VISIBLE);

                    ViewUtil.setTextViewText(downPortText, downBean.getParentRelPos());
                    if (downBean.isSFPPort()) {
                        downPortImage.setImageResource(R.mipmap.interface_manage_type_guangkou);

                        downPortImage.setRotation(0f);
                    } else {
                        downPortImage.setImageResource(R.mipmap.interface_manage_type_diankou);
                        downPortImage.setRotation(180f);

                    }

                    // dhcp-snooping 选中状态
                    if (downBean.isNotSelected()) {

                        downPortImage.setColorFilter(
                                FarTransPanelPortAdapter.this.getColor(R.color.color_DDDDDD));
                        downLayout.setBackgroundColor(Color.TRANSPARENT);

                    } else {
                        downPortImage.setColorFilter(
                                downBean.isSnoopingSelected() ?
                                        FarTransPanelPortAdapter.this.getColor(R.color.oasis_color_2B6BFD) :
                                        FarTransPanelPortAdapter.this.getColor(R.color.oasis_color_595959));
                        downLayout.setBackgroundColor(
                                downBean.isSnoopingSelected() ?
                                        FarTransPanelPortAdapter.this.getColor(R.color.oasis_color_e0e3ff) :
                                        Color.TRANSPARENT);
                    }
                }

            }
        }


        @Override
        public void onClick(View v) {
            // Clicks that ViewUtil.isClickIllegal rejects are dropped first.
            if (ViewUtil.isClickIllegal()) {
                return;
            }


            // getAdapterPosition may be -1 or out of date during changes, so it is range-checked
            // before reading the list.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            PanelPortBean bean =
                    mBeanList.get(position);


            // ----------------------------view----------------------------

            if (R.id.up_layout == v.getId()) {
                PhyIfStatusBean upBean = bean.getUpBean();
                // A missing port or one marked isNotSelected cannot be toggled. This matches the
                // grey styling in onBind.
                if (null == upBean || upBean.isNotSelected()) {
                    return;
                }

                // The toggle mutates the shared PhyIfStatusBean in place, so the caller's data
                // sees the new selection.
                upBean.setSnoopingSelected(!upBean.isSnoopingSelected());

                // Rebinding this column redraws both halves, so the new tint and background appear
                // at once.
                notifyItemChanged(position);

                // The listener receives the port bean, not the PanelPortBean, so it can tell which
                // half changed.
                mListener.onItemClickListener(position, upBean);
                return;
            }


            if (R.id.down_layout == v.getId()) {
                // Same toggle, rebind and report sequence as the upper half.
                PhyIfStatusBean downBean = bean.getDownBean();
                if (null == downBean || downBean.isNotSelected()) {
                    return;
                }
                downBean.setSnoopingSelected(!downBean.isSnoopingSelected());

                notifyItemChanged(position);

                mListener.onItemClickListener(position, downBean);
            }


            // ----------------------------view----------------------------

        }


    }


    /**
     * Holder for null entries. It finds no views, so it just shows its layout.
     */
    public static final class PlaceholderHolder extends BaseRecyclerViewHolder {


        public PlaceholderHolder(View itemView) {
            super(itemView);
        }


    }


    /**
     * onBind reads this on every bind, so already visible rows keep their old look until they are
     * rebound.
     */
    public final void setDeviceType(DeviceCustomType deviceType) {
        this.deviceType = deviceType;
    }


    /**
     * Like deviceType, this takes effect only on the next bind of each row.
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }


}
