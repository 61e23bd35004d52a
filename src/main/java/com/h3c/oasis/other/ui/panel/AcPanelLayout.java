/*
 * Renders a port panel from an AcPanelBean. setAcPanelBean drops all old children, walks each
 * AcPanel group from left to right, and creates one inflated cell per port plus an optional
 * description label. It stores each child's precomputed left/top in ViewBean lists. onMeasure
 * recomputes the total size from the same bean with the same column arithmetic, and onLayout only
 * places each child at its stored position, so nothing is shown until a bean is set. Clicks on a
 * port image carry the AcPanelPort as the view tag and are forwarded to the registered
 * OnOtherClickListener.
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
import com.h3c.oasis.other.domain.device.DeviceCustomType;
import com.h3c.oasis.other.domain.min_mode.AcPanel;
import com.h3c.oasis.other.domain.min_mode.AcPanelBean;
import com.h3c.oasis.other.domain.min_mode.AcPanelPort;

import java.util.ArrayList;
import java.util.List;

public class AcPanelLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Source data, null until setAcPanelBean runs; while it is null onMeasure reports the spec
     * sizes and no children exist.
     */
    private AcPanelBean acPanelBean;
    /**
     * Filled by setAcPanelBean and read by onLayout; created on first use and cleared on each new
     * bean, so it always matches the current children.
     */
    private List<ViewBean> portViewList;//键渲染，布局
    private List<ViewBean> descViewList;//端口组描述，布局
    private int portWidth;//单个端口宽度
    private int portHeight;//单个端口高度
    private int textHeight;//单个文本高度
    private int panelMargin;//端口间距
    /**
     * Used only to measure description width, with the same x24 text size as the description
     * TextView so the measured width matches the drawn label.
     */
    private Paint paint;
    private Context context;
    private OnOtherClickListener<Object> otherClickListener;

    public AcPanelLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public AcPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public AcPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * The view is added before getLayoutParams is read because a newly created view has no layout
     * params until its parent supplies default ones.
     */
    private View getDescView(String desc){
        TextView textView = new TextView(context);
        addView(textView);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(context.getColor(R.color.text_color_333));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.x24));
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(desc);
        return textView;
    }

    /**
     * The panelRow argument receives the bean's maximum row count from setAcPanelBean, not the
     * group's own row count; the group's row value is read from acPanel where it matters. A port
     * named "unknown" gets a separate layout with no image, label, lagg badge or click setup.
     */
    private View getPortView(int panelRow, AcPanelPort port, AcPanel acPanel, int resourceId) {
        View portView;
        if ("unknown".equals(port.getDisplayName())) {
            portView = View.inflate(context, R.layout.view_ac_panel_unknown_layout, null);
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
                laggTextView.setVisibility(View.GONE);
            } else {
                laggTextView.setVisibility(View.VISIBLE);
                laggTextView.setText(port.getLaggId() + "");
            }

            // Port type 1 uses the guangkou image and may be rotated; every other type uses the
            // diankou image and keeps its rotation.
            if (acPanel.getPortType() == 1) {
                imageView.setImageResource(R.mipmap.interface_manage_type_guangkou);
                // Up cells are flipped 180 degrees when the panel has more than one row. Down
                // cells stay upright except for XIAO_BEI_FW devices whose group has panel row 1.
                if (R.layout.view_ac_panel_up_layout == resourceId) {
                    //上移
                    if(panelRow != 1 ) {
                        imageView.setRotation(180);
                    } else {
                        imageView.setRotation(0);
                    }
                } else {
                    //小贝FW端口方向取反
                    if (acPanelBean.getDevType() == DeviceCustomType.XIAO_BEI_FW &&  acPanel.getPanelRow() == 1) {
                        imageView.setRotation(180);
                    } else {
                        imageView.setRotation(0);
                    }
                }
            } else {
                imageView.setImageResource(R.mipmap.interface_manage_type_diankou);
            }

            //端口状态展示 1up 2down
            boolean ifUp = port.getStatus() == 1 && (port.getCombo() == 0 || port.getCombo() == acPanel.getPortType());
            imageView.setColorFilter(ifUp ? context.getColor(R.color.oasis_color_26b481) : context.getColor(R.color.text_color_333) );

            //事件处理
            imageView.setTag(port);
            imageView.setOnClickListener(this);

            addView(portView);
            // The cell size is forced to portWidth by portHeight, the same size onLayout uses,
            // whatever the inflated layout declares.
            ViewGroup.LayoutParams layoutParams = portView.getLayoutParams();
            layoutParams.width = portWidth;
            layoutParams.height = portHeight;
            portView.setLayoutParams(layoutParams);
        }

        return portView;
    }

    /**
     * Reads the fixed cell sizes once from dimension resources; all later geometry is multiples of
     * these.
     */
    private void initLayout(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.x24));

        portWidth = context.getResources().getDimensionPixelSize(R.dimen.x90);
        portHeight = context.getResources().getDimensionPixelSize(R.dimen.x120);
        panelMargin = context.getResources().getDimensionPixelSize(R.dimen.x40);
        textHeight = context.getResources().getDimensionPixelSize(R.dimen.x40);
    }

    /**
     * Each non-empty group adds the larger of its port columns and its description width, plus
     * panelMargin after every group including the last. This mirrors the running width in
     * setAcPanelBean. Example: 5 ports in a two-row group give (5+1)/2 = 3 columns, so 3 *
     * portWidth.
     */
    private int measureLayoutWidth() {
        List<AcPanel> acPanelList = acPanelBean.getPortPanelList();
        if (ArrayUtil.isEmpty(acPanelList)) {
            return 0;
        }
        int width = 0;
        for (int i = 0; i < acPanelList.size(); i++) {
            AcPanel acPanel = acPanelList.get(i);
            int panelRow = acPanel.getPanelRow();
            List<AcPanelPort> acPanelPorts = acPanel.getPortList();
            if(ArrayUtil.isEmpty(acPanelPorts)) {
                continue;
            }
            int count = acPanelPorts.size();
            if (panelRow == 2) {
                count = ( count + 1 ) / 2;
            }
            int portWidth = count * this.portWidth;

            String portModelDesc = acPanel.getPortModelDesc();
            int descWidth = 0;
            if(!TextUtils.isEmpty(portModelDesc)) {
                descWidth = Math.round(paint.measureText(portModelDesc));
            }
            width +=  + Math.max(portWidth, descWidth) + panelMargin;
        }

        return width;
    }

    /**
     * Height is maximum rows times portHeight, plus one text band and an x25 gap if any group has
     * a description. With no groups it returns a fixed x120 height instead.
     */
    private int measureLayoutHeight() {
        int rows = acPanelBean.getMaximumRows();
        int height = rows * portHeight;
        List<AcPanel> acPanelList = acPanelBean.getPortPanelList();
        if (ArrayUtil.isEmpty(acPanelList)) {
            return context.getResources().getDimensionPixelSize(R.dimen.x120);
        }

        //检测是否需要为描述添加高度
        for(AcPanel acPanel : acPanelList) {
            if(!TextUtils.isEmpty(acPanel.getPortModelDesc())) {
                //需要多推出文本高度
                height += textHeight + context.getResources().getDimensionPixelSize(R.dimen.x25) ;
                // One band is enough because every description sits on the same line below the
                // ports.
                break;
            }
        }

        return height;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children first, which onLayout relies on through
        // getMeasuredWidth for the description labels.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthRaw = MeasureSpec.getSize(widthMeasureSpec);
        int heightRaw = MeasureSpec.getSize(heightMeasureSpec);
        // Once a bean is set, the parent's constraints are ignored and exactly the content size is
        // reported.
        if (acPanelBean != null) {
            int width = measureLayoutWidth();
            int height = measureLayoutHeight();
            widthRaw = width;
            heightRaw = height;
        }

        setMeasuredDimension(widthRaw, heightRaw);
    }

    /**
     * Positions come from setAcPanelBean, not from the given bounds; ports get the fixed cell size
     * and descriptions their own measured size.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (portViewList != null) {
            for (int i = 0; i < portViewList.size(); i++) {
                ViewBean viewBean = portViewList.get(i);
                View childView = viewBean.view;
                childView.layout(viewBean.left, viewBean.top, viewBean.left + portWidth, viewBean.top + portHeight);
            }
        }

        if (descViewList != null) {
            for (int i = 0; i < descViewList.size(); i++) {
                ViewBean viewBean = descViewList.get(i);
                View childView = viewBean.view;
                childView.layout(viewBean.left, viewBean.top, viewBean.left + childView.getMeasuredWidth(), viewBean.top + childView.getMeasuredHeight());
            }
        }
    }

    /**
     * Rebuilds every child at once and fixes their positions; each group starts at a running x
     * that advances by max(portWidth, descWidth) + panelMargin.
     */
    public void setAcPanelBean(AcPanelBean acPanelBean) {
        this.acPanelBean = acPanelBean;
        removeAllViews();
        if (this.acPanelBean == null || ArrayUtil.isEmpty(this.acPanelBean.getPortPanelList())) {
            return;
        }
        List<AcPanel> acPanelList = this.acPanelBean.getPortPanelList();
        // The maximum row count decides where one-row groups sit vertically and where the
        // description band starts.
        int rows = acPanelBean.getMaximumRows();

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
            if(ArrayUtil.isEmpty(acPanelPorts)) {
                continue;
            }
            int count = acPanelPorts.size();
            if (panelRow == 2) {
                count =  (count + 1) / 2;
            }
            int portWidth = count * this.portWidth;

            String portModelDesc = acPanel.getPortModelDesc();
            int descWidth = 0;
            if(!TextUtils.isEmpty(portModelDesc)) {
                descWidth = Math.round(paint.measureText(portModelDesc));
            }
            int marginWidth = 0;
            // Example: a description 300 wide over ports 180 wide gives marginWidth 60, so the
            // ports start 60 px into the group's slot.
            if(descWidth > portWidth) {
                //描述长于端口宽度，将端口组居中
                marginWidth = (descWidth - portWidth) / 2 ;
            }

            int size = acPanelPorts.size();
            for (int j = 0; j < size; j++) {
                AcPanelPort acPanelPort = acPanelPorts.get(j);
                ViewBean viewBean = new ViewBean();

                int offsetX = 0;
                int offsetY = 0;
                // Two-row groups fill each column top then bottom: j=0 is the top of column 0, j=1
                // the bottom of column 0, j=4 the top of column 2. Even indices use the up layout.
                if (panelRow == 2) {
                    //2+N布局
                    offsetX = j / 2 * this.portWidth + width +  marginWidth;
                    offsetY =  j % 2 == 0 ? 0 : portHeight;
                    viewBean.up = j % 2 == 0;
                } else {
                    //1+N布局 || 2+0布局
                    offsetX = width + marginWidth + j * this.portWidth;
                    if(rows == 2) {
                        offsetY = portHeight;
                    }
                    if(rows == 1) {
                        viewBean.up = true;
                    }
                }

                viewBean.left = offsetX;
                viewBean.top = offsetY;
                // The layout chosen here also drives the rotation rules inside getPortView.
                View portView = getPortView(rows, acPanelPort, acPanel, viewBean.up ? R.layout.view_ac_panel_up_layout : R.layout.view_ac_panel_down_layout);
                viewBean.view = portView;
                portViewList.add(viewBean);
            }

            //端口描述
            if(!TextUtils.isEmpty(portModelDesc)) {
                ViewBean viewBean = new ViewBean();
                View descView = getDescView(portModelDesc);
                viewBean.view = descView;
                int marginX = 0;
                // Mirror of the port centering: ports 270 wide with text 150 wide give marginX 60.
                if(portWidth > descWidth) {
                    //描述短于端口宽度，将描述居中
                    marginX = (portWidth - descWidth) / 2;
                }
                viewBean.left = width + marginX;
                // Labels sit below all port rows plus an x25 gap, matching the extra height
                // measureLayoutHeight reserves.
                viewBean.top = rows * portHeight + context.getResources().getDimensionPixelSize(R.dimen.x25);
                descViewList.add(viewBean);
            }

            // Same advance as measureLayoutWidth, so stored positions and measured width stay in
            // step.
            width += Math.max(portWidth, descWidth) + panelMargin;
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
            // The port object goes out with the layout id and -1 as the listener arguments.
            otherClickListener.onOtherClickListener(R.id.ac_panel_layout, -1, view);
        }
    }

    public void setOtherClickListener(OnOtherClickListener<Object> otherClickListener) {
        this.otherClickListener = otherClickListener;
    }

    /**
     * Position record for one child, relative to this layout; up selects the up or down cell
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
