/*
 * Draws a device port panel from an AcPanelBean. setPanelBean builds one inflated cell per port
 * and optional description labels, and stores each child's position in ViewBean lists that
 * onLayout applies unchanged, while onMeasure recomputes the size with the same column arithmetic.
 * Descriptions appear only when showDesc is true. Each cell picks a state-specific image, and
 * placeholder ports reserve a slot without content. The measured size never shrinks below the
 * parent's offer. Because positions are fixed when setPanelBean runs, setShowDesc and
 * setPanelMargin must be called before it to affect the layout.
 */
package com.h3c.oasis.other.ui.panel;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.min_mode.AcPanel;
import com.h3c.oasis.other.domain.min_mode.AcPanelBean;
import com.h3c.oasis.other.domain.min_mode.AcPanelPort;

import java.util.ArrayList;
import java.util.List;

public class DevPanelLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Passing the same instance to setPanelBean again returns early without rebuilding any
     * children.
     */
    private AcPanelBean panelBean;
    private List<ViewBean> portViewList;//键渲染，布局
    private List<ViewBean> descViewList;//端口组描述，布局
    private int portWidth;//单个端口宽度
    private int portHeight;//单个端口高度
    private int textHeight;//单个文本高度
    private int panelMargin;//端口间间距
    /**
     * False by default; while false, descriptions add no width, height or children.
     */
    private boolean showDesc;//显示端口描述
    private Paint paint;
    private Context context;
    private OnOtherClickListener<Object> otherClickListener;

    public DevPanelLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public DevPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public DevPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * Added before its layout params are read so the parent supplies them; the x20 text size
     * matches the measuring paint.
     */
    private View getDescView(String desc) {
        TextView textView = new TextView(context);
        addView(textView);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(context.getColor(R.color.text_color_333));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.x20));
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(desc);
        return textView;
    }

    /**
     * panelRow receives the bean's maximum row count. A port whose ifIndex is Integer.MIN_VALUE is
     * a placeholder: the cell is inflated but its image, label and lagg badge are hidden and no
     * click handler is set.
     */
    private View getPortView(int panelRow, AcPanelPort port, AcPanel acPanel, int resourceId) {
        View portView;
        if (port.getIfIndex() == Integer.MIN_VALUE) {
            // 占位端口：只占位置，不显示内容
            portView = View.inflate(context, resourceId, null);
            portView.findViewById(R.id.image_view).setVisibility(View.GONE);
            portView.findViewById(R.id.text_view).setVisibility(View.GONE);
            portView.findViewById(R.id.lagg_view).setVisibility(View.GONE);
        } else {
            portView = View.inflate(context, resourceId, null);
            ImageView imageView = portView.findViewById(R.id.image_view);
            TextView textView = portView.findViewById(R.id.text_view);
            TextView laggTextView = portView.findViewById(R.id.lagg_view);

            ViewUtil.setTextViewText(textView, port.getDisplayName());

            //1+1 1行 进行旋转
            if (panelRow == 1) {
                imageView.setRotation(0);
            }

            //lagId
            if (port.getLaggId() == 0) {
                // A lagg id of 0 hides the badge; any other value is shown as its decimal text.
                laggTextView.setVisibility(View.GONE);
            } else {
                laggTextView.setVisibility(View.VISIBLE);
                laggTextView.setText(port.getLaggId() + "");
            }

            //端口状态展示 1up 2down
            boolean ifUp = port.getStatus() == 1 && (port.getCombo() == 0 || (port.getCombo() != 0 && port.getCombo() == acPanel.getPortType()));
            // Type 1 selects the WAN variant of whichever image is picked below.
            boolean isWan = port.getType() == 1;
            // Four images per WAN flag, chosen by port type and state. For example, port type 1,
            // up and non-WAN gives port_g_u_img; every port type other than 1 uses the d images.
            if (acPanel.getPortType() == 1) {
                //光口
                if (ifUp) {
                    imageView.setImageResource(isWan ? R.mipmap.wan_port_g_u_img : R.mipmap.port_g_u_img);
                } else {
                    imageView.setImageResource(isWan ? R.mipmap.wan_port_g_d_img : R.mipmap.port_g_d_img);
                }
            } else {
                //电口
                if (ifUp) {
                    imageView.setImageResource(isWan ? R.mipmap.wan_port_d_u_img : R.mipmap.port_d_u_img);
                } else {
                    imageView.setImageResource(isWan ? R.mipmap.wan_port_d_d_img : R.mipmap.port_d_d_img);
                }
            }

            //事件处理
            imageView.setTag(port);
            imageView.setOnClickListener(this);

            addView(portView);
            ViewGroup.LayoutParams layoutParams = portView.getLayoutParams();
            // The cell size is forced to the fixed size onLayout also uses.
            layoutParams.width = portWidth;
            layoutParams.height = portHeight;
            portView.setLayoutParams(layoutParams);
        }

        return portView;
    }

    /**
     * Cell height x116 and text height x28 differ from the AC panel; all geometry is multiples of
     * these values.
     */
    private void initLayout(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.x20));

        portWidth = context.getResources().getDimensionPixelSize(R.dimen.x90);
        portHeight = context.getResources().getDimensionPixelSize(R.dimen.x116);
        panelMargin = context.getResources().getDimensionPixelSize(R.dimen.x40);
        textHeight = context.getResources().getDimensionPixelSize(R.dimen.x28);
    }

    /**
     * panelMargin is added only between groups, not after the last, and description width counts
     * only when showDesc is true. Example: groups 270 and 180 wide with margin 40 measure 490.
     */
    private int measureLayoutWidth() {
        List<AcPanel> acPanelList = panelBean.getPortPanelList();
        if (ArrayUtil.isEmpty(acPanelList)) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < acPanelList.size(); i++) {
            AcPanel acPanel = acPanelList.get(i);
            int panelRow = acPanel.getPanelRow();
            List<AcPanelPort> acPanelPorts = acPanel.getPortList();
            if (ArrayUtil.isEmpty(acPanelPorts)) {
                continue;
            }
            int count = acPanelPorts.size();
            if (panelRow == 2) {
                count = (count + 1) / 2;
            }
            int portWidth = count * this.portWidth;

            int descWidth = 0;
            if (showDesc) {
                String portModelDesc = acPanel.getPortModelDesc();
                if (!TextUtils.isEmpty(portModelDesc)) {
                    descWidth = Math.round(paint.measureText(portModelDesc));
                }
            }
            width += Math.max(portWidth, descWidth);

            if( i < acPanelList.size() - 1) {
                width += panelMargin;
            }
        }

        return width;
    }

    /**
     * Returns 0 with no groups; otherwise maximum rows times portHeight, plus one text band and an
     * x25 gap when showDesc is on and any group has a description.
     */
    private int measureLayoutHeight() {
        int rows = panelBean.getMaximumRows();
        int height = rows * portHeight;
        List<AcPanel> acPanelList = panelBean.getPortPanelList();
        if (ArrayUtil.isEmpty(acPanelList)) {
            return 0;
        }
        if( showDesc ) {
            //检测是否需要为描述添加高度
            for (AcPanel acPanel : acPanelList) {
                if (!TextUtils.isEmpty(acPanel.getPortModelDesc())) {
                    //需要多推出文本高度
                    height += textHeight + context.getResources().getDimensionPixelSize(R.dimen.x25);
                    break;
                }
            }
        }
        return height;
    }

    /**
     * super.onMeasure measures the children first, giving the description labels the measured
     * sizes onLayout uses.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthRaw = MeasureSpec.getSize(widthMeasureSpec);
        int heightRaw = MeasureSpec.getSize(heightMeasureSpec);
        if (panelBean != null) {
            // Takes the larger of spec size and content size in each dimension, so the view can
            // exceed the parent's offer but never shrinks below it: spec width 1080 with content
            // 490 gives 1080.
            widthRaw = Math.max(widthRaw, measureLayoutWidth());
            heightRaw = Math.max(heightRaw, measureLayoutHeight());
        }

        setMeasuredDimension(widthRaw, heightRaw);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (portViewList != null) {
            for (int i = 0; i < portViewList.size(); i++) {
                ViewBean viewBean = portViewList.get(i);
                View childView = viewBean.view;
                childView.layout(viewBean.left, viewBean.top, viewBean.left + portWidth, viewBean.top + portHeight);
            }
        }

        // Description views are placed only while showDesc is true, even if they exist.
        if ( showDesc && descViewList != null) {
            for (int i = 0; i < descViewList.size(); i++) {
                ViewBean viewBean = descViewList.get(i);
                View childView = viewBean.view;
                childView.layout(viewBean.left, viewBean.top, viewBean.left + childView.getMeasuredWidth(), viewBean.top + childView.getMeasuredHeight());
            }
        }
    }

    /**
     * Rebuilds every child and fixes their positions using the current showDesc and panelMargin.
     */
    public void setPanelBean(AcPanelBean panelBean) {
        if(this.panelBean == panelBean) {
            return;
        }
        this.panelBean = panelBean;
        removeAllViews();
        if (this.panelBean == null || ArrayUtil.isEmpty(this.panelBean.getPortPanelList())) {
            return;
        }
        List<AcPanel> acPanelList = this.panelBean.getPortPanelList();
        int rows = panelBean.getMaximumRows();

        if (portViewList == null) {
            portViewList = new ArrayList<>();
        } else {
            portViewList.clear();
        }

        if (descViewList == null) {
            descViewList = new ArrayList<>();
        } else {
            descViewList.clear();
        }

        int width = 0;
        int acPanelSize = acPanelList.size();
        for (int i = 0; i < acPanelSize; i++) {
            AcPanel acPanel = acPanelList.get(i);
            int panelRow = acPanel.getPanelRow();
            List<AcPanelPort> acPanelPorts = acPanel.getPortList();
            if (ArrayUtil.isEmpty(acPanelPorts)) {
                continue;
            }
            int count = acPanelPorts.size();
            if (panelRow == 2) {
                count = (count + 1) / 2;
            }
            int portWidth = count * this.portWidth;

            String portModelDesc = acPanel.getPortModelDesc();
            int descWidth = 0;
            int marginWidth = 0;
            // With showDesc false, descWidth stays 0, so groups are never widened or offset for
            // text.
            if( showDesc ) {
                if (!TextUtils.isEmpty(portModelDesc)) {
                    descWidth = Math.round(paint.measureText(portModelDesc));
                }

                if (descWidth > portWidth) {
                    //描述长于端口宽度，将端口组居中
                    marginWidth = (descWidth - portWidth) / 2;
                }
            }

            int size = acPanelPorts.size();
            for (int j = 0; j < size; j++) {
                AcPanelPort acPanelPort = acPanelPorts.get(j);
                ViewBean viewBean = new ViewBean();

                int offsetX = 0;
                int offsetY = 0;
                // Two-row groups fill columns top then bottom: j=3 goes to column 1, bottom row,
                // with the down layout.
                if (panelRow == 2) {
                    //2+N布局
                    offsetX = j / 2 * this.portWidth + width + marginWidth;
                    offsetY = j % 2 == 0 ? 0 : portHeight;
                    viewBean.up = j % 2 == 0;
                } else {
                    //1+N布局 || 2+0布局
                    offsetX = width + marginWidth + j * this.portWidth;
                    if (rows == 2) {
                        offsetY = portHeight;
                    }
                    if (rows == 1) {
                        viewBean.up = true;
                    }
                }

                viewBean.left = offsetX;
                viewBean.top = offsetY;
                View portView = getPortView(rows, acPanelPort, acPanel, viewBean.up ? R.layout.view_dev_panel_up_layout : R.layout.view_dev_panel_down_layout);
                viewBean.view = portView;
                portViewList.add(viewBean);
            }

            if ( showDesc && !TextUtils.isEmpty(portModelDesc)) {
                //端口描述
                ViewBean viewBean = new ViewBean();
                View descView = getDescView(portModelDesc);
                viewBean.view = descView;
                int marginX = 0;
                // Ports 270 wide with text 150 wide give marginX 60, centering the label under its
                // group.
                if (portWidth > descWidth) {
                    //描述短于端口宽度，将描述居中
                    marginX = (portWidth - descWidth) / 2;
                }
                viewBean.left = width + marginX;
                // Labels start x10 below the port rows, while measureLayoutHeight reserves
                // textHeight plus x25 for them.
                viewBean.top = rows * portHeight + context.getResources().getDimensionPixelSize(R.dimen.x10);
                descViewList.add(viewBean);
            }
            width += Math.max(portWidth, descWidth);
            // The margin added after the last group is never read, so only the gaps between groups
            // matter.
            width += panelMargin;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by ViewUtil.isClickIllegal are dropped before the tag is read.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        Object view = v.getTag();
        if (view instanceof AcPanelPort) {
            otherClickListener.onOtherClickListener(R.id.ac_panel_layout, -1, view);
        }
    }

    public void setOtherClickListener(OnOtherClickListener<Object> otherClickListener) {
        this.otherClickListener = otherClickListener;
    }

    /**
     * Description views are created only in setPanelBean, so this must be set before it; changing
     * it later alters the measured height but not which labels exist.
     */
    public void setShowDesc(boolean showDesc) {
        this.showDesc = showDesc;
    }

    /**
     * Replaces the x40 default gap between groups; it is read both when measuring and in
     * setPanelBean.
     */
    public void setPanelMargin(int panelMargin) {
        this.panelMargin = panelMargin;
    }

    /**
     * Position record for one child, relative to this layout; up selects the dev up or down cell
     * layout.
     */
    public static class ViewBean {
        private int left;
        private int top;
        private View view;
        private boolean up;

        private ViewBean() {
        }
    }
}
