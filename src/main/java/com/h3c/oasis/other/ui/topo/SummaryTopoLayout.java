/*
 * Draws a device tree as a centred, top-down diagram. setTopoBean builds one child view per node:
 * an image for the virtual root, whose identity is Integer.MAX_VALUE, and an inflated device tile
 * for every other node. onMeasure walks the tree to count leaves and levels and gives every node a
 * pixel x and y. onLayout places each view at those coordinates, and onDraw draws a line from
 * every visible parent to its children. The node beans hold this layout state (c, l, x, y) between
 * passes, so measure has to run before layout and draw read it, and tapping a device tile reports
 * its type through OnDeviceItemClickListener.
 */
package com.h3c.oasis.other.ui.topo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SummaryTopoLayout extends FrameLayout implements View.OnClickListener {

    private Context context;

    private int screenW;
    private float rate;

    /**
     * Fixed slot size of every node tile: onLayout centres narrower views inside the childW slot
     * and always gives them height childH.
     */
    private int childW;
    private int childH;

    /**
     * dX is the horizontal gap between neighbouring leaf slots and dY the vertical gap between
     * levels.
     */
    private int dX;
    private int dY;

    private TopoBean topoBean;
    /**
     * Links each bean to the view created for it, and onLayout walks these entries to position the
     * views.
     */
    private Map<TopoDeviceBean, View> childViews;

    private int width;
    private int height;

    /**
     * Left offset that centres the diagram when it is narrower than the view; it is recomputed on
     * every measure and added to every leaf x.
     */
    private int paddingLeft = 0;

    private OnDeviceItemClickListener listener;

    public SummaryTopoLayout(Context context) {
        super(context);
        init(context);
    }

    public SummaryTopoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SummaryTopoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        screenW = context.getResources().getDisplayMetrics().widthPixels;

        // Every size scales with screen width: on a 1080-px-wide screen rate is 1.44, which after
        // rounding gives childW 184, childH 158, dX 115 and dY 58.
        rate = screenW/750F;

        childW = Math.round(128*rate);
        childH = Math.round(110*rate);

        dX = Math.round(80*rate);
        dY = Math.round(40*rate);

        childViews = new HashMap<>();
        // A view group without a background skips onDraw unless told otherwise, and onDraw draws
        // the connection lines.
        setWillNotDraw(false);
    }

    /**
     * 初始化一个虚拟根节点，未传入拓扑数据时使用
     */
    private void initTopoBean() {
        topoBean = new TopoBean();

        TopoDeviceBean deviceBean = new TopoDeviceBean();
        topoBean.setDeviceBean(deviceBean);

        deviceBean.setL(0);
        // Integer.MAX_VALUE marks the virtual root: addChildView relies on it to pick the plain
        // image view, and addParentBean puts a parent with this id first.
        deviceBean.setIdentity(Integer.MAX_VALUE);
        deviceBean.setDevAlias(CommonConstants.getString(R.string.cloud_net_model_oasis));
        deviceBean.setDevType("oasis");
        deviceBean.setDevTypeDes(CommonConstants.getString(R.string.cloud_net_model_oasis_cloud));
    }

    public void setOnDeviceItemClickListener(OnDeviceItemClickListener listener){
        this.listener = listener;
    }

    /**
     * A null argument yields a tree holding only the virtual root. Views are rebuilt in
     * depth-first pre-order, parent before children, and positions and lines follow in the next
     * measure and draw pass.
     */
    public void setTopoBean(TopoBean topoBean) {
        if (null == topoBean) {
            initTopoBean();
        } else {
            this.topoBean = topoBean;
        }

        removeAllViews();
        childViews.clear();
        addChildView(this.topoBean.getDeviceBean());
    }

    private void addChildView(TopoDeviceBean bean) {
        View childView;
        // Only the virtual root gets the image-only view, which has no tag and no click listener,
        // so tapping it reports nothing.
        if (Integer.MAX_VALUE ==  bean.getIdentity()) {
            childView = getChildRootView(bean);
        } else {
            childView = getChildView(bean);
        }
        childViews.put(bean, childView);
        addView(childView);

        // Children get views whatever their visibility; invisible ones are then skipped by
        // onLayout.
        List<TopoDeviceBean> children = bean.getChildList();
        if (null != children && children.size() > 0) {
            for (TopoDeviceBean child : children) {
                addChildView(child);
            }
        }
    }

    private View getChildRootView(TopoDeviceBean bean){
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(R.mipmap.summary_topo_oasis_img);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                childH);
        imageView.setLayoutParams(params);
        return imageView;
    }

    private View getChildView(TopoDeviceBean bean) {
        FrameLayout childView = (FrameLayout) View.inflate(context,
                R.layout.view_summary_topo_device_layout,
                null);

        ImageView imageView = childView.findViewById(R.id.image_view);
        TextView countTv = childView.findViewById(R.id.count_view);
        List<TopoDeviceBean> deviceList = bean.getDeviceList();
        // The count badge appears only for two or more instances, so a null, empty or single-entry
        // deviceList hides it, while three instances show "3".
        if (ArrayUtil.isEmpty(deviceList) || 1 == deviceList.size()) {
            countTv.setVisibility(GONE);
        } else {
            countTv.setVisibility(VISIBLE);
            countTv.setText(deviceList.size() + "");
        }

        TextView nameTv = childView.findViewById(R.id.name_view);
        nameTv.setText(bean.getDevAlias());

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                childH);
        childView.setLayoutParams(params);

        // The tag carries the bean to onClick, which reads its devType.
        childView.setTag(bean);

        ViewUtil.setTextViewText(nameTv, bean.getDevAlias());
        childView.setOnClickListener(this);

        String devType = bean.getDevType();
        if (!TextUtils.isEmpty(devType)) {
            // Matching ignores case; an empty or unknown type keeps whatever image the inflated
            // layout already sets.
            switch (devType.toLowerCase()) {
                case "switch":
                    imageView.setImageResource(R.mipmap.summary_topo_switch_img);
                    break;
                case "ap":
                    imageView.setImageResource(R.mipmap.summary_topo_ap_img);
                    break;
                case "router":
                    imageView.setImageResource(R.mipmap.summary_topo_router_img);
                    break;
                case "ac":
                    imageView.setImageResource(R.mipmap.summary_topo_ac_img);
                    break;
                default:
                    break;
            }
        }
        return childView;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width always comes from the parent's spec, but height is replaced below by the content
        // height whatever the spec's mode.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        if (null == topoBean) {
            setMeasuredDimension(width, height);
            return;
        }

        TopoDeviceBean deviceBean = topoBean.getDeviceBean();

        // Order matters: censusCount stores each node's leaf count c, which censusLeft then reads
        // to give each child its starting leaf column l, and the root's own l is the base.
        topoBean.setWidthCount(censusCount(deviceBean));
        censusLeft(deviceBean, deviceBean.getL());
        topoBean.setHeightCount(censusCeng(deviceBean));

        // Leaf slots are childW wide with dX gaps only between them, and every level adds dY, plus
        // one extra dY. With the 1080-px sizes, 3 leaves and 3 levels give w = 299*3-115 = 782 and
        // h = 216*3+58 = 706, so on a 1080-wide view paddingLeft is (1080-782)/2 = 149.
        int w = (childW + dX) * topoBean.getWidthCount() - dX;
        int h = (childH + dY) * topoBean.getHeightCount() + dY;

        if (w < width) {
            paddingLeft = (width - w) / 2;
        } else {
            paddingLeft = 0;
        }

        this.height = h;

        // Assigns x and y to every node, with the root at level 1.
        measureDeviceBean(1, topoBean.getDeviceBean());

        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Positions come from the bean x and y computed in onMeasure, not from FrameLayout
        // gravity; the passed bounds are ignored and their parameters reused as scratch.
        for (Map.Entry<TopoDeviceBean, View> entry : childViews.entrySet()) {
            TopoDeviceBean tdb = entry.getKey();
            // Views of invisible beans are not repositioned in this pass.
            if (!tdb.isVisibility()) {
                continue;
            }

            View view = entry.getValue();
            int childW = view.getMeasuredWidth();
            // Centres the measured view in its childW slot: a 120-px-wide view in a 184-px slot
            // starts 32 px right of x.
            left = tdb.getX() + (this.childW - childW) / 2;
            top = tdb.getY();
            int right1 = left + childW;
            int bottom1 = top + this.childH;
            view.layout(left, top, right1, bottom1);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null == topoBean) return;

        // onDraw runs before the children are dispatched, so tiles paint over the ends of the
        // lines.
        TopoDeviceBean deviceBean = topoBean.getDeviceBean();
        drawDeviceLine(canvas, deviceBean);
    }

    /**
     * 递归统计BEAN的层数
     * 用于统计高度
     */
    private int censusCeng(TopoDeviceBean bean) {
        // An invisible node adds no level, so a parent whose children are all invisible counts as
        // height 1. Depth is 1 plus the deepest child: root, A, B in a chain give 3.
        if (!bean.isVisibility()) {
            return 0;
        }

        int ceng = 1;
        List<TopoDeviceBean> deviceBeans = bean.getChildList();
        if (null != deviceBeans && deviceBeans.size() > 0) {
            int childrenCeng = 0;
            int size = deviceBeans.size();
            for (int i = 0; i < size; i++) {
                int cccc = censusCeng(deviceBeans.get(i));
                if (childrenCeng < cccc) {
                    childrenCeng = cccc;
                }
            }
            ceng += childrenCeng;
        }
        return ceng;
    }

    /**
     * 递归计算每个节点的水平起始位置（按叶子节点计）
     */
    private void censusLeft(TopoDeviceBean bean, int l) {
        // Children get consecutive leaf ranges: with parent l = 0 and children whose c are 2 and
        // 1, the first gets l = 0 and the second l = 2. This relies on c written by censusCount in
        // the same pass.
        if (!bean.isVisibility() || ArrayUtil.isEmpty(bean.getChildList())) return;

        List<TopoDeviceBean> childList = bean.getChildList();
        TopoDeviceBean tdb;
        for (int i = 0; i < childList.size(); i++) {
            tdb = childList.get(i);
            tdb.setL(l);
            censusLeft(tdb, tdb.getL());
            l += tdb.getC();
        }
    }

    /**
     * 递归统计叶子节点的数量
     * 用于统计宽度
     */
    private int censusCount(TopoDeviceBean bean) {
        // Writes the count into each visited bean's c as well as returning it; an invisible node
        // counts 0.
        if (!bean.isVisibility()) {
            bean.setC(0);
            return 0;
        }

        List<TopoDeviceBean> deviceBeans = bean.getChildList();
        if (null == deviceBeans || deviceBeans.size() == 0) {
            bean.setC(1);
            return 1;
        }

        // The early return below leaves later siblings unvisited, so their c keeps any value from
        // an earlier pass.
        int count = 0;
        for (TopoDeviceBean topoDeviceBean : deviceBeans) {
            if (!topoDeviceBean.isVisibility()) {
                // 存在不可见的子节点时按一个叶子节点计
                bean.setC(1);
                return 1;
            }

            count += censusCount(topoDeviceBean);
        }

        bean.setC(count);
        return count;
    }

    /**
     * 递归测量每个BEAN的位置
     */
    private void measureDeviceBean(int ceng, TopoDeviceBean bean) {
        // Each level is one band of dY + childH, offset by dY/3 from the top: with the 1080-px
        // sizes level 2 sits at 216 + 19 = 235. Level 1 gives the same result as the general
        // formula.
        int paddingTop = dY / 3;
        if (ceng == 1) {
            bean.setY(paddingTop);
        } else {
            bean.setY((ceng - 1) * (dY + childH) + paddingTop);
        }
        List<TopoDeviceBean> deviceBeans = bean.getChildList();
        // Only leaves take x from their column. Parents are placed from their children's x, so the
        // recursion must finish before the parent's x is set.
        if (null == deviceBeans || deviceBeans.size() == 0) {
            int sizeX = (childW + dX);
            bean.setX(sizeX * bean.getL() + paddingLeft);
        } else {
            int ceng1 = ceng + 1;
            for (TopoDeviceBean deviceBean : deviceBeans) {
                measureDeviceBean(ceng1, deviceBean);
            }
            // With one child the parent sits straight above it. With an even count it sits midway
            // between the first and last child: children at 149 and 448 put it at 298. With an odd
            // count it sits above the middle child.
            int length = deviceBeans.size();
            if (length == 1) {
                bean.setX(deviceBeans.get(0).getX());
            } else {
                if (length%2 == 0) {
                    int x1 = deviceBeans.get(0).getX();
                    int x2 = deviceBeans.get(length - 1).getX();
                    bean.setX((x1 + x2)/2);
                } else {
                    bean.setX(deviceBeans.get(length/2).getX());
                }
            }
        }
    }

    /**
     * 递归画每个父节点和子节点的连接
     */
    private void drawDeviceLine(Canvas canvas, TopoDeviceBean bean) {
        // Walks the tree top-down, drawing each parent-to-child edge once before descending into
        // that child.
        if (!bean.isVisibility()){
            return;
        }

        List<TopoDeviceBean> children = bean.getChildList();
        if (children == null || children.size() <= 0) {
            return;
        }

        for (TopoDeviceBean child : children) {
            // An invisible child ends the loop, so the siblings after it get no lines.
            if (!child.isVisibility()){
                return;
            }

            draw(canvas, bean, child);
            drawDeviceLine(canvas, child);
        }
    }

    /**
     * 画父节点和子节点的连接
     */
    private void draw(Canvas canvas, TopoDeviceBean parent, TopoDeviceBean child) {
        // The line runs from deviation px below the parent tile's bottom centre to the child's top
        // centre. Its start moves deviation px toward the child, and a child straight below keeps
        // the centre. With rate 1.44, deviation is 14 and the stroke is 6.
        int deviation = Math.round(10*rate);
        Paint paint = new Paint();
        paint.setColor(context.getColor(R.color.oasis_color_5a7df8));
        paint.setStrokeWidth(Math.round(4*rate));
        int startX = parent.getX() + childW / 2;
        int endX = child.getX() + childW / 2;
        int startY = parent.getY() + childH + deviation;
        int endY = child.getY();
        if (startX > endX) {
            startX = startX - deviation;
        } else if (startX < endX) {
            startX = startX + deviation;
        }
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    @Override
    public void onClick(View safeView) {
        // Only tiles built by getChildView carry a bean tag, and the listener receives that bean's
        // devType, which may be null.
        Object tag = safeView.getTag();
        if (null != tag && tag instanceof TopoDeviceBean && null != listener) {
            listener.onDeviceItemClickListener(((TopoDeviceBean) tag).getDevType());
        }
    }

    /**
     * Receives the devType string of the tapped device tile.
     */
    public interface OnDeviceItemClickListener {
        void onDeviceItemClickListener(String deviceType);
    }
}
