/*
 * Renders a switch front panel as a list of columns, each PanelPortBean holding an upper and a
 * lower port, with any other item drawn as an empty placeholder. getItemViewType returns a layout
 * resource id, which onCreateViewHolder both inflates and uses to pick the holder. PortViewHolder
 * draws each port's image and label according to deviceType and displayMode, so callers should set
 * both before items bind. Taps on a port image pass that port's PhyIfStatusBean to
 * mOtherClickListener.
 */
package fenbevel.cfg_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.min_mode.PanelPortBean;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.PhyIfStatusBean;

/**
 * 前面板端口图片适配器
 */
public final class PanelPortAdapter extends BeanRecyclerAdapter {

    /**
     * 设备类型，用于判断是否是简单交换机
     */
    public DeviceCustomType deviceType;

    /**
     * 端口数据为空时隐藏哪一侧布局：2 隐藏上方，1 隐藏下方
     */
    public int displayMode;

    public PanelPortAdapter(Context context) {
        super(context, null);
    }

    /**
     * Only applyPortStatusToLayout reads this, on the simple-switch path, and only when a port
     * bean is null.
     */
    public final void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public final int getItemViewType(int position) {
        // Items other than PanelPortBean, including null, fall through to the placeholder layout.
        Object data = mBeanList.get(position);
        if (data instanceof PanelPortBean) {
            return R.layout.list_new_dev_mnt_panel_sw;
        } else {
            return R.layout.list_min_mode_panel_switch_placeholder;
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is a layout id, so it can be inflated directly.
        View view = mLayoutInflater.inflate(viewType, parent, false);
        if (viewType == R.layout.list_new_dev_mnt_panel_sw) {
            return new PortViewHolder(view);
        } else {
            // Every non-port layout id gets a holder with no binding of its own.
            return new PlaceholderViewHolder2(view);
        }
    }

    /**
     * 设置设备类型，用于区分普通端口和简单交换机端口数据展示
     */
    public final void setDeviceType(DeviceCustomType deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Binds one panel column: an upper and a lower port, each with an image and a number label.
     */
    public final class PortViewHolder extends BaseRecyclerAdapter<Object, Object>.ClickViewHolder {

        public FrameLayout upPortLayout;

        public FrameLayout downPortLayout;

        public TextView upPortText;

        public TextView downPortText;

        public ImageView upPortImage;

        public ImageView downPortImage;

        public View leftPlaceholderView;

        public View rightPlaceholderView;

        public PortViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            upPortLayout = (FrameLayout) findViewById(R.id.up_port_layout);
            downPortLayout = (FrameLayout) findViewById(R.id.down_port_layout);
            upPortText = (TextView) findViewById(R.id.up_port_text_view);
            downPortText = (TextView) findViewById(R.id.down_port_text_view);
            upPortImage = (ImageView) findViewById(R.id.up_port_image_view);
            downPortImage = (ImageView) findViewById(R.id.down_port_image_view);
            // Both images route clicks to this holder's onClick(View, int), which tells them apart
            // by view id.
            upPortImage.setOnClickListener(this);
            downPortImage.setOnClickListener(this);
            leftPlaceholderView = findViewById(R.id.left_placeholder_view);
            rightPlaceholderView = findViewById(R.id.right_placeholder_view);
        }

        @Override
        public final void onBind(int position) {
            // Only the first column shows the left spacer and only the last shows the right one; a
            // single-item list shows both.
            leftPlaceholderView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            rightPlaceholderView.setVisibility(position == mBeanList.size() - 1 ? View.VISIBLE : View.GONE);

            // Any other deviceType, null included, takes the standard-port branch.
            if (deviceType == DeviceCustomType.SIMPLE_SWITCH) { // 简单交换机
                // The cast is safe only because this holder is created just for the PanelPortBean
                // layout.
                PanelPortBean panelPortBean = (PanelPortBean) mBeanList.get(position);
                applyPortStatusToLayout(panelPortBean.getUpBean(), upPortLayout, upPortImage, upPortText, 0);
                // The lower port is drawn with a 180 degree rotation so it mirrors the upper one.
                applyPortStatusToLayout(panelPortBean.getDownBean(), downPortLayout, downPortImage, downPortText, 180);
            } else { // 普通端口
                PanelPortBean panelPortBean = (PanelPortBean) mBeanList.get(position);
                applyPortStatus(panelPortBean.getUpBean(), upPortImage, upPortText, 0);
                applyPortStatus(panelPortBean.getDownBean(), downPortImage, downPortText, 180);
            }
        }

        @Override
        public final void onClick(View v, int position) {
            Object data = mBeanList.get(position);
            if (data instanceof PanelPortBean) {
                PanelPortBean panelPortBean = (PanelPortBean) data;
                // Only non-null beans are reported, so a hidden empty port never fires the
                // listener.
                if (R.id.up_port_image_view == v.getId()) { //点击上面的端口
                    if (panelPortBean.getUpBean() != null) {
                        mOtherClickListener.onOtherClickListener(v.getId(), position, panelPortBean.getUpBean());
                    }
                } else if (R.id.down_port_image_view == v.getId()) { //点击下面的端口
                    if (panelPortBean.getDownBean() != null) {
                        mOtherClickListener.onOtherClickListener(v.getId(), position, panelPortBean.getDownBean());
                    }
                }
            }
        }

        /**
         * Simple-switch variant: labels by ifIndex, picks the fiber image when type is 1, and may
         * hide a whole side layout when the bean is null.
         */
        public final void applyPortStatusToLayout(PhyIfStatusBean portBean, FrameLayout portLayout, ImageView portView, TextView textView, int rotate) {
            boolean isUp = false;
            if (portBean == null) {
                // The null side's layout is shown again first, as a recycled holder may have hidden
                // it. Then displayMode 2 hides the upper layout, and 1 the lower, whichever side's
                // bean is null.
                portLayout.setVisibility(View.VISIBLE);
                if (displayMode == 2) {
                    upPortLayout.setVisibility(View.GONE);
                } else if (displayMode == 1) {
                    downPortLayout.setVisibility(View.GONE);
                }
                textView.setVisibility(View.GONE);
                portView.setVisibility(View.GONE);
            } else {
                // Visibility is restored explicitly because a recycled holder may have hidden
                // these views for an earlier item.
                portLayout.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                portView.setVisibility(View.VISIBLE);

                textView.setText(String.valueOf(portBean.getIfIndex()));
                // Only operStatus 1 counts as up; any other value shows the down image.
                if (portBean.getOperStatus() == 1) { //up
                    isUp = true;
                }
                int type = portBean.getType();
                if (type == 1) { // 光口
                    portView.setImageResource(isUp ? R.mipmap.port_g_u_img : R.mipmap.port_g_d_img);
                } else { // 电口
                    portView.setImageResource(isUp ? R.mipmap.port_d_u_img : R.mipmap.port_d_d_img);
                    // Rotation is applied only to copper port images; fiber images are not
                    // rotated.
                    portView.setRotation(rotate);
                }
            }
        }

        /**
         * Standard-port variant: labels by panel port number, chooses the fiber image from
         * isSFPPort, and changes only the image and label, never the side layouts.
         */
        public void applyPortStatus(PhyIfStatusBean portBean, ImageView portView, TextView textView, int rotate) {
            boolean isUp = false;
            if (portBean == null) {
                textView.setVisibility(View.GONE);
                portView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                portView.setVisibility(View.VISIBLE);

                // The label shows getPanelPortNumber rather than the ifIndex used on the
                // simple-switch path.
                ViewUtil.setTextViewText(textView, String.valueOf(portBean.getPanelPortNumber()));
                if (portBean.getOperStatus() == 1) { //up
                    isUp = true;
                }
                if (portBean.isSFPPort()) { // 光口
                    portView.setImageResource(isUp ? R.mipmap.port_g_u_img : R.mipmap.port_g_d_img);
                } else { // 电口
                    portView.setImageResource(isUp ? R.mipmap.port_d_u_img : R.mipmap.port_d_d_img);
                    portView.setRotation(rotate);
                }
            }
        }
    }

    /**
     * Has no binding; it only fills a column slot for items that are not PanelPortBean.
     */
    public static final class PlaceholderViewHolder2 extends BaseRecyclerViewHolder {

        public PlaceholderViewHolder2(View itemView) {
            super(itemView);
        }
    }
}
