/*
 * Lays out and draws a device topology tree as a scrollable canvas of device icons joined by
 * elbow-shaped connector lines. setTopoBean builds one view per TopoDeviceBean, recursively, and
 * stores them in childViews. onMeasure then runs censusCount, censusLeft and censusCeng to give
 * each visible bean a column span (C), a start column (L) and the tree depth, and
 * measureDeviceBean turns those into pixel X/Y values stored on the beans. onLayout places each
 * visible view at its bean's X/Y, and onDraw draws the connectors from the same coordinates.
 * Clicking an icon or name toggles that node's subtree, which changes the next measure pass.
 */
package com.h3c.oasis.other.ui.topo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.cloudnet.TopoDeviceIpBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Topo画布
 */
public class TopoLayout extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * 子View的Layout宽和高
     */
    private int childW, childH;
    /**
     * 每个子View之间的间距
     */
    private int dX, dY;

    /**
     * 宽和高
     */
    private int width, height;
    /**
     * 缩放比例
     */
    private float rate;

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 设备与其View的映射
     */
    private Map<TopoDeviceBean, View> childViews;

    /**
     * 布局对象
     */
    private TopoBean topoBean;

    /**
     * 左边空格
     */
    private int paddingLeft = 0;

    /**
     * 屏幕宽
     */
    private int screenW;

    /**
     * 屏幕高
     */
    private int screenH;

    /**
     * 是否显示接口名
     */
    private boolean displayInterName;

    /**
     * 是否显示IP地址
     */
    private boolean displayIpAddress;

    /**
     * 异常设备图标点击事件
     */
    private OnClickListener ImageViewListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the bean set in getChildView; this listener is only attached to the
            // status badge there, so the tag is always a TopoDeviceBean.
            TopoDeviceBean deviceBean = (TopoDeviceBean) v.getTag();
            String msg = "";
            int devStatus = deviceBean.getDevStatus();
            // For "ap" the message is a single line chosen by whether devStatus equals 2. Other
            // types may get a registration line first (isRegistered != 1), followed by a status
            // line chosen the same way. The type match is case-sensitive here.
            if ("ap".equals(deviceBean.getDevType())) {
                if (devStatus == 2) {
                    msg += context.getString(R.string.cloud_net_topo_dailog_ap_abnormal_status_1);
                } else {
                    msg += context.getString(R.string.cloud_net_topo_dailog_ap_abnormal_status_2);
                }
            } else {
                if (deviceBean.getIsRegistered() != 1) {
                    msg += context.getString(R.string.cloud_net_topo_dailog_device_abnormal_status_1) + "\n";
                }
                if (devStatus == 2) {
                    msg += context.getString(R.string.cloud_net_topo_dailog_device_abnormal_status_2);
                } else {
                    msg += context.getString(R.string.cloud_net_topo_dailog_device_abnormal_status_3);
                }
            }

            // The dialog is built from the context captured in init, so the view must have been
            // created with a context that can show dialogs.
            ViewUtil.showNoticeDialog(context, msg);
        }
    };


    public TopoLayout(Context context) {
        super(context);
        // All three constructors go through init, so the size fields are set before any measure or
        // layout pass.
        init(context);
    }


    public TopoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化视图
     *
     * @param context 上下文对象
     */
    private void init(Context context) {
        this.context = context;

        // 获取屏幕分辨率
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // rate scales a 750-unit design width to the real screen. On a 1080px-wide screen rate is
        // 1.44, giving childW 216, childH 230, dX 58 and dY 144; every later size uses these
        // values.
        screenW = dm.widthPixels;
        screenH = dm.heightPixels - 320;
        rate = screenW / 750F;

        childW = Math.round(150F * rate);
        childH = Math.round(160F * rate);
        dX = Math.round(40F * rate);
        dY = Math.round(100F * rate);

        // Keyed by bean so the layout, draw and click code can find a bean's view; addChildView
        // fills it.
        childViews = new HashMap<>();
    }

    /**
     * 获取滚动宽度
     *
     * @return 滚动宽度
     */
    public int getScrollWidth() {
        // Returns the horizontal scroll offset that puts the root device's centre in the middle of
        // the screen, clamped to the content. It needs a measured layout with a topoBean set;
        // before the first measure, width is 0 and the method returns 0.
        if (width <= screenW) {
            return 0;
        }
        TopoDeviceBean deviceBean = topoBean.getDeviceBean();
        int x = deviceBean.getX();
        int parentW = childViews.get(deviceBean).getMeasuredWidth();
        // w is the root's centre x. Example: screenW 1080, width 2000, root x 900, root view width
        // 200 gives w 1000, rightWidth 460 and leftWidth 460, so 460 is returned. With width 1600,
        // leftWidth would be -140 and the result is clamped to 1600 - 1080 = 520.
        int w = parentW / 2 + x;
        int rightWidth = w - screenW / 2;
        int leftWidth = width - w - screenW / 2;
        if (rightWidth < 0) {
            return 0;
        } else {
            if (leftWidth >= 0) {
                return rightWidth;
            } else {
                return width - screenW;
            }
        }
    }
    /**
     * 展开或合起子设备节点
     *
     * @param deviceBean 设备对象
     * @param isShow     是否显示
     */
    private void showOrHideChild(TopoDeviceBean deviceBean, boolean isShow) {
        // Recurses depth-first, so the deepest descendants change first. Both the bean flag and
        // the view visibility are set, because the measure and draw code read the bean flag while
        // the framework reads the view. Every descendant must already be in childViews.
        List<TopoDeviceBean> childList = deviceBean.getChildList();
        if (childList != null && childList.size() > 0) {
            for (TopoDeviceBean childBean : childList) {
                showOrHideChild(childBean, isShow);
                View childView = childViews.get(childBean);
                if (isShow) {
                    childBean.setVisibility(true);
                    childView.setVisibility(View.VISIBLE);
                } else {
                    childBean.setVisibility(false);
                    childView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 添加子View
     *
     * @param deviceBean 设备对象
     */
    private void addChildView(TopoDeviceBean deviceBean) {
        View view;
        // A bean whose identity equals Integer.MAX_VALUE gets the plain image from
        // getChildRootView, without a badge, label or click listener. Such a node therefore cannot
        // be collapsed by clicking.
        if (Integer.MAX_VALUE == deviceBean.getIdentity()) {
            view = getChildRootView(deviceBean);
        } else {
            view = getChildView(deviceBean);
        }

        // The map entry is stored before recursing, so every bean in the tree has a view by the
        // time onMeasure runs. Views are added in pre-order: parent first, then each child's
        // subtree.
        childViews.put(deviceBean, view);
        addView(view);

        List<TopoDeviceBean> childList = deviceBean.getChildList();
        if (childList == null || childList.size() <= 0) {
            return;
        }
        for (TopoDeviceBean childBean : childList) {
            addChildView(childBean);
        }
    }

    /**
     * 获取设备View
     *
     * @param deviceBean 设备对象
     * @return 返回View
     */
    private View getChildView(TopoDeviceBean deviceBean) {
        FrameLayout deviceView = (FrameLayout) View.inflate(context,
                R.layout.view_topo_device_layout, null);

        // The icon and the name toggle the node's children through onClick. The status badge uses
        // ImageViewListener instead, so tapping it shows the abnormal-status dialog rather than
        // collapsing the node.
        ImageView imageView = deviceView.findViewById(R.id.image_view);
        imageView.setTag(deviceBean);
        imageView.setOnClickListener(this);
        ImageView statusView = deviceView.findViewById(R.id.status_view);
        statusView.setTag(deviceBean);
        statusView.setOnClickListener(ImageViewListener);

        TextView nameView = deviceView.findViewById(R.id.name_view);
        nameView.setTag(deviceBean);
        nameView.setOnClickListener(this);

        // Every device cell uses the same childW x childH size; measureDeviceBean relies on this
        // to place cells on a fixed column grid.
        deviceView.setLayoutParams(new ViewGroup.LayoutParams(childW, childH));
        deviceView.setTag(deviceBean);
        ViewUtil.setTextViewText(nameView, deviceBean.getDevAlias());
        String devType = deviceBean.getDevType();

        // Badge rules: an "ap" shows the badge unless devStatus is 1, a "station" never shows it,
        // and any other type shows it unless devStatus is 1 and isRegistered is 1. These checks
        // are case-sensitive, unlike the icon switch below.
        if ("ap".equals(devType)) {
            if(deviceBean.getDevStatus() !=1){
                statusView.setVisibility(View.VISIBLE);
            }else {
                statusView.setVisibility(View.GONE);
            }
        } else if ("station".equals(devType)) {
            statusView.setVisibility(GONE);
            // A station with an empty alias falls back to the generic client label.
            if(TextUtils.isEmpty(deviceBean.getDevAlias())){
                nameView.setText(R.string.oasis_app_client);
            }
        }else {
            if (deviceBean.getDevStatus() == 1
                    && deviceBean.getIsRegistered() == 1) {
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.VISIBLE);
            }
        }

        //根据device_type和status,点亮或熄灭图标

        int devStatus = deviceBean.getDevStatus();

        // Icon choice: devStatus 1 or 2 selects the normal icon for the type, and any other value
        // selects the offline variant. An empty or unknown type uses the "other" pair. The type is
        // lower-cased here, so "Router" and "router" match the same case.
        if (TextUtils.isEmpty(devType)) {
            if (devStatus == 1 || devStatus == 2) {
                imageView.setImageResource(R.mipmap.topo_dev_type_other);
            } else {
                imageView.setImageResource(R.mipmap.topo_dev_type_other_offline);
            }
        } else {
            switch (devType.toLowerCase()) {
                case "router":
                    if (devStatus == 1 || devStatus == 2) {
                        imageView.setImageResource(R.mipmap.topo_dev_type_router);
                    } else {
                        imageView.setImageResource(R.mipmap.topo_dev_type_router_offline);
                    }
                    break;
                case "switch":
                    if (devStatus == 1 || devStatus == 2) {
                        imageView.setImageResource(R.mipmap.topo_dev_type_switch);
                    } else {
                        imageView.setImageResource(R.mipmap.topo_dev_type_switch_offline);
                    }
                    break;
                case "ap":
                    if (devStatus == 1 || devStatus == 2) {
                        imageView.setImageResource(R.mipmap.topo_dev_type_ap);
                    } else {
                        imageView.setImageResource(R.mipmap.topo_dev_type_ap_offline);
                    }
                    break;
                case "ac":
                    if (devStatus == 1 || devStatus == 2) {
                        imageView.setImageResource(R.mipmap.topo_dev_type_ac);
                    } else {
                        imageView.setImageResource(R.mipmap.topo_dev_type_ac_offline);
                    }
                    break;
                case "cloudap":
                    if (devStatus == 1 || devStatus == 2) {
                        imageView.setImageResource(R.mipmap.topo_dev_type_cloud_ap);
                    } else {
                        imageView.setImageResource(R.mipmap.topo_dev_type_cloud_ap_offline);
                    }
                    break;
                case "station":
                    //代表APP客户端
                    if (devStatus == 1 || devStatus == 2) {
                        imageView.setImageResource(R.mipmap.topo_dev_type_cloud_client);
                    } else {
                        imageView.setImageResource(R.mipmap.topo_dev_type_cloud_client_offline);
                    }
                    break;
                default:
                    if (devStatus == 1 || devStatus == 2) {
                        imageView.setImageResource(R.mipmap.topo_dev_type_other);
                    } else {
                        imageView.setImageResource(R.mipmap.topo_dev_type_other_offline);
                    }
                    break;

            }
        }

        return deviceView;
    }

    /**
     * 获取根View
     *
     * @param deviceBean 设备对象
     * @return 返回View
     */
    private View getChildRootView(TopoDeviceBean deviceBean) {
        // FIT_XY stretches the image to fill the square box. The box side is childH minus 20
        // scaled units, for example 230 - 29 = 201 px at rate 1.44.
        ImageView deviceView = new ImageView(context);
        deviceView.setScaleType(ImageView.ScaleType.FIT_XY);
        deviceView.setImageResource(R.mipmap.topo_oasis_img);
        deviceView.setTag(deviceBean);
        int deviceSize = childH - Math.round(20F * rate);
        deviceView.setLayoutParams(new ViewGroup.LayoutParams(deviceSize, deviceSize));
        return deviceView;
    }

    /**
     * 设置文本View
     *
     * @param parentView parentView
     * @param color      color
     * @param left       left
     * @param top        top
     * @param content    content
     */
    private void addTextView(FrameLayout parentView, String color, int left, int top, String content) {
        // The TextView is added to its parent before its layout params are read. Adding it makes
        // the FrameLayout attach its default LayoutParams; reading them earlier would return null.
        TextView textView = new TextView(context);
        parentView.addView(textView);
        LayoutParams linkParams1 = (LayoutParams) textView.getLayoutParams();
        linkParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linkParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        linkParams1.leftMargin = left;
        linkParams1.topMargin = top;
        // Text size is in raw pixels scaled by rate, so labels keep their size relative to the
        // grid on every screen width.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(20F * rate));
        textView.setTextColor(Color.parseColor(color));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(content);
    }

    /**
     * 绘制子View连线
     *
     * @param canvas      canvas
     * @param parentBean  parentBean
     * @param deviceBean deviceBean
     */
    private void draw(Canvas canvas, TopoDeviceBean parentBean, TopoDeviceBean deviceBean) {
        // Draws one parent-to-child connector. If any entry in the child's parentList names this
        // parent and has linkStatus 1, the whole connector uses the alternate colour; otherwise it
        // uses the default colour.
        Paint paint = new Paint();
        List<TopoParentBean> parentList = deviceBean.getParentList();
        paint.setColor(context.getColor(R.color.oasis_color_7F6F3B));
        if (!ArrayUtil.isEmpty(parentList)) {
            for (int i = 0; i < parentList.size(); i++) {
                TopoParentBean pp = parentList.get(i);
                if (pp.getParentId() == parentBean.getIdentity() && pp.getLinkStatus() == 1) {
                    paint.setColor(context.getColor(R.color.oasis_color_f00));
                    break;
                }
            }
        }
        paint.setStrokeWidth(Math.round(2F * rate));

        View parentView = childViews.get(parentBean);
        // The line runs from the parent's bottom centre straight down to centerY, across to the
        // child's centre x, then down to 20 scaled units below the child's top. With dY 144, d is
        // 57, so the horizontal bar sits 57 px below the parent.
        int startX = parentBean.getX() + parentView.getMeasuredWidth() / 2;
        int startY = parentBean.getY() + parentView.getMeasuredHeight();
        int d = dY * 2 / 5;
        int centerY = startY + d;

        int endX = deviceBean.getX() + childViews.get(deviceBean).getMeasuredWidth() / 2;
        int endY = deviceBean.getY() + Math.round(20F * rate);
        int h;

        canvas.drawLine(startX, startY, startX, centerY, paint);
        canvas.drawLine(endX, centerY, endX, endY, paint);
        canvas.drawLine(startX, centerY, endX, centerY, paint);

        Paint pa = new Paint();
        pa.setColor(context.getColor(R.color.white));
        h = Math.round(18F * rate);
        pa.setTextSize(h);

        if (displayInterName && !ArrayUtil.isEmpty(deviceBean.getParentList())) {
            // Interface names always come from the first parentList entry, whichever parent is
            // being drawn, so this path is skipped when parentList is empty.
            // The parent port is drawn just under the horizontal bar and the child port 2h above
            // the child end point. Both are centred on endX and clamped at x = 0.
            TopoParentBean pp = deviceBean.getParentList().get(0);
            //本端接口名
            String parentPort = pp.getParentPort();
            if (!TextUtils.isEmpty(parentPort)) {
                canvas.drawText(parentPort,
                        Math.max(endX - Math.round(pa.measureText(parentPort)) / 2, 0),
                        startY + d + h + 8, pa);
            }
            //对端接口名
            String childPort = pp.getChildPort();
            if (!TextUtils.isEmpty(childPort)) {
                canvas.drawText(childPort,
                        Math.max(endX - Math.round(pa.measureText(childPort)) / 2, 0),
                        endY - h * 2, pa);
            }
        }

//        如果IP地址不为空，拼接IP地址
        if (displayIpAddress) {
            TopoDeviceIpBean topoDeviceIpBean = deviceBean.getTopoDeviceIpBean();
            if (topoDeviceIpBean != null) {
                if (topoDeviceIpBean.getManageIP() != null) {
                    String ipv4Address = topoDeviceIpBean.getManageIP().getIpv4Address();
                    if (!TextUtils.isEmpty(ipv4Address)) {
                        // The IP label is centred on the child's connector x and drawn h - 5 px
                        // above the end point. With h = 26 that is 21 px up, which puts it below
                        // the child-port label at 52 px up.
                        int h1 = Math.max(endX - Math.round(pa.measureText(context.getString(R.string.cloud_net_topo_ip_address) + ipv4Address)) / 2, 0);
                        int h2 = endY - h + 5;
                        canvas.drawText(
                                context.getString(R.string.cloud_net_topo_ip_address) + ipv4Address,
                                h1,
                                h2, pa);
                    }
                }
            }
        }
    }

    /**
     * 绘制各子节点之间的连线
     *
     * @param canvas  canvas
     * @param deviceBean deviceBean
     */
    private void drawDeviceLine(Canvas canvas, TopoDeviceBean deviceBean) {
        // Pre-order walk. A hidden node draws nothing below it. Within a child list the loop stops
        // at the first hidden child. onClick hides or shows all children of a node together, so
        // siblings normally share one state.
        if (!deviceBean.isVisibility()) {
            // 如果设备不可见，返回，不绘制
            return;
        }

        List<TopoDeviceBean> childList = deviceBean.getChildList();
        if (childList == null || childList.size() <= 0) {
            return;
        }

        for (TopoDeviceBean childBean : childList) {
            if (childBean.isVisibility()) {
                draw(canvas, deviceBean, childBean);
                drawDeviceLine(canvas, childBean);
            } else {
                return;
            }
        }
    }

    /**
     * 绘制环路
     *
     * @param canvas canvas
     */
    private void drawLoopLine(Canvas canvas) {
        //获取所有子View bean
        Set<Map.Entry<TopoDeviceBean, View>> entrySet = childViews.entrySet();
        // Draws extra links for beans with more than one parent. Entry 0 is covered by the tree
        // connector, so only entries from index 1 are drawn here. Each extra link is routed as a
        // U: out sideways from one node, down to a bus near the canvas bottom, across, and back up
        // to the other node.
        for (Map.Entry<TopoDeviceBean, View> entry : entrySet) {
            TopoDeviceBean bean = entry.getKey();

            if (!bean.isVisibility()) {
                continue;
            }

            List<TopoParentBean> parentList = bean.getParentList();
            if (ArrayUtil.isEmpty(parentList) || parentList.size() <= 1) {
                continue;
            }

            // d spaces parallel loop lines apart, so the i-th extra parent's bus lies at height -
            // dY + i*d and its verticals shift by i*d. Several loops on one bean then do not
            // overlap.
            int d = Math.round(4F * rate);
            Paint paint = new Paint();
            paint.setColor(context.getColor(R.color.oasis_color_7F6F3B));
            paint.setStrokeWidth(Math.round(2F * rate));

            //存在多父节点，每个父节点都需要延伸到底部，并绘制多余的father
            for (int i = 1; i < parentList.size(); i++) {
                TopoParentBean parent = parentList.get(i);

                // Linear search over all views for the bean whose identity matches the extra
                // parent id. The break below ends the search at the first match, whether or not
                // that bean is visible.
                Set<Map.Entry<TopoDeviceBean, View>> entrySeta = childViews.entrySet();
                for (Map.Entry<TopoDeviceBean, View> entrya : entrySeta) {
                    TopoDeviceBean beana = entrya.getKey();

                    // 如果查找到父子id相同，则绘制连线
                    if (parent.getParentId() != beana.getIdentity()) {
                        continue;
                    }

                    if (beana.isVisibility()) {
                        // 如果设备可见，绘制父节点
                        if (parent.getLinkStatus() == 1) {
                            // The paint is created once per bean, so after this colour change the
                            // remaining extra links of the same bean are also drawn in it.
                            paint.setColor(context.getColor(R.color.oasis_color_f00));
                        }
                        // Compares start columns to pick which node is on the left. The left
                        // node's line leaves from its right edge (x + childW) and turns down at a
                        // point inside the gap after its column span. The right node's line leaves
                        // from its left edge (x) and turns down in the gap just before its own
                        // column.
                        if (bean.getL() < beana.getL()) {
                            // 子节点在父节点的左边
                            // 子节点延伸线
                            int startX = bean.getX() + childW;
                            int startY = bean.getY() + childH / 2;
                            int centerX = bean.getL() * (childW + dX) + bean.getC() * (childW + dX) + dX / 2 - i * d;
                            canvas.drawLine(startX, startY, centerX, startY, paint);

                            // 子节点垂线
                            canvas.drawLine(centerX, startY, centerX, height - dY + i * d, paint);

                            // 父节点延伸线
                            int endX = beana.getX();
                            int endY = beana.getY() + childH / 2;
                            int finalX = beana.getL() * (childW + dX) + dX / 2 + d;
                            canvas.drawLine(endX, endY, finalX, endY, paint);

                            // 父节点垂线
                            canvas.drawLine(finalX, endY, finalX, height - dY + i * d, paint);

                            canvas.drawLine(centerX, height - dY + i * d, finalX, height - dY + i * d, paint);
                        } else {
                            // 父节点延伸线
                            int startX = beana.getX() + childW;
                            int startY = beana.getY() + childH / 2;
                            int centerX = beana.getL() * (childW + dX) + bean.getC() * (childW + dX) + dX / 2 - i * d;
                            canvas.drawLine(startX, startY, centerX, startY, paint);

                            // 父节点垂线
                            canvas.drawLine(centerX, startY, centerX, height - dY + i * d, paint);

                            // 子节点延伸线
                            int endX = bean.getX();
                            int endY = bean.getY() + childH / 2;
                            int finalX = bean.getL() * (childW + dX) + dX / 2 + d;
                            canvas.drawLine(endX, endY, finalX, endY, paint);

                            // 子节点垂线
                            canvas.drawLine(finalX, endY, finalX, height - dY + i * d, paint);

                            canvas.drawLine(centerX, height - dY + i * d, finalX, height - dY + i * d, paint);
                        }
                    }
                    break;
                }

            }
        }
    }

    /**
     * 测量指定设备
     *
     * @param ceng      ceng 表示层级，根ceng 为 1
     * @param deviceBean 设备对象
     */
    private void measureDeviceBean(int ceng, TopoDeviceBean deviceBean) {

        // Y by level, for example with childH 230 and dY 144: level 1 is 48, level 2 is 374, level
        // 3 is 460 + 144 + 192 = 796, and level 4 is 1218. From level 3 on, each level adds childH
        // + dY + dY/3.
        if (ceng == 1) {
            deviceBean.setY(dY / 3);
        } else if (ceng == 2) {
            deviceBean.setY(childH + dY);
        } else {
            deviceBean.setY(childH * 2 + dY + (ceng - 2) * (dY + dY / 3) + (ceng - 3) * childH);
        }

        List<TopoDeviceBean> childList = deviceBean.getChildList();

        // X is set only for visible beans, and the view's measured width (from super.onMeasure)
        // centres the view in its childW cell. The local width shadows the field of the same name.
        if (deviceBean.isVisibility()) {
            // 如果元素默认可见
            View childView = childViews.get(deviceBean);
            int width = childView.getMeasuredWidth();
            LogUtil.e(width + "");
            if (childList == null || childList.size() == 0) {
                //叶子节点
                if (deviceBean.getC() == 1) {
                    int x = deviceBean.getL() * (dX + childW) + dX + paddingLeft;
                    deviceBean.setX(x + (childW - width) / 2);
                } else {
                    int startX = deviceBean.getL() * (dX + childW) + dX;
                    int endX = deviceBean.getC() * (dX + childW) + startX - dX;
                    int x = (endX + startX) / 2 - childW / 2 + paddingLeft;
                    deviceBean.setX(x + (childW - width) / 2);
                }
            } else {
                int cSize = childList.size();
                boolean isChildVisibility = true;
                int childCeng = ceng + 1;
                // Children are measured first because the parent's X is taken from theirs. If any
                // child is hidden the loop stops, and the node is placed in its own slot like a
                // leaf, matching censusCount, which gives such a node C = 1.
                for (TopoDeviceBean childBean : childList) {
                    if (childBean.isVisibility()) {
                        measureDeviceBean(childCeng, childBean);
                    } else {
                        isChildVisibility = false;
                        break;
                    }

                }
                if (isChildVisibility) {
                    // Centring over children: one child gives that child's X, an even count gives
                    // the midpoint of the first and last child, and an odd count gives the middle
                    // child's X. For example, three children at 58, 332 and 606 place the parent
                    // over 332.
                    if (cSize == 1) {
                        int x = childList.get(0).getX();
                        deviceBean.setX(x + (childW - width) / 2);
                    } else if (cSize % 2 == 0) {
                        int startX = childList.get(0).getX();
                        int endX = childList.get(cSize - 1).getX();
                        int cX = (startX + endX) / 2;
                        deviceBean.setX(cX + (childW - width) / 2);
                    } else {
                        int x = childList.get(cSize / 2).getX();
                        deviceBean.setX(x + (childW - width) / 2);
                    }
                } else {
                    if (deviceBean.getC() == 1) {
                        int x = deviceBean.getL() * (dX + childW) + dX + paddingLeft;
                        deviceBean.setX(x + (childW - width) / 2);
                    } else {
                        int startX = deviceBean.getL() * (dX + childW) + dX;
                        int endX = deviceBean.getC() * (dX + childW) + startX - dX;
                        int x = (endX + startX) / 2 - childW / 2 + paddingLeft;
                        deviceBean.setX(x + (childW - width) / 2);
                    }
                }
            }
        }
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // Only visible beans are placed, at the X/Y computed in onMeasure. Their views are the
        // only ones not GONE, so the framework ignores the rest. This depends on onMeasure having
        // already run in the same pass.
        Set<Map.Entry<TopoDeviceBean, View>> entrySet = childViews.entrySet();
        for (Map.Entry<TopoDeviceBean, View> entry : entrySet) {
            TopoDeviceBean deviceBean = entry.getKey();
            if (!deviceBean.isVisibility()) {
                continue;
            }
            View childView = entry.getValue();
            int startX = deviceBean.getX();
            int endX = startX + childView.getMeasuredWidth();
            int startY = deviceBean.getY();
            int endY = startY + childView.getMeasuredHeight();
            childView.layout(startX, startY, endX, endY);
        }
    }

    /**
     * 统计组件个数
     *
     * @param deviceBean deviceBean
     * @return 返回组件个数
     */
    private int censusCount(TopoDeviceBean deviceBean) {

        // Returns the number of leaf columns a subtree occupies and stores it on the bean as C. A
        // hidden node counts 0. A visible leaf counts 1. A node with a hidden child collapses to
        // 1, even if earlier siblings were already summed. Example: a root with one leaf child and
        // one child holding two leaves gets C = 3.
        if (!deviceBean.isVisibility()) {
            // 如果不可见，C为0
            deviceBean.setC(0);
            return 0;
        }

        int childCount = 0;
        List<TopoDeviceBean> childList = deviceBean.getChildList();

        if (childList == null || childList.size() == 0) {
            //叶子节点
            childCount = 1;
            deviceBean.setC(childCount);
            return childCount;
        }

        for (TopoDeviceBean childBean : childList) {
            if (childBean.isVisibility()) {
                childCount += censusCount(childBean);
            } else {
                childCount = 1;
                break;
            }
        }
        deviceBean.setC(childCount);
        return childCount;
    }

    /**
     * 计算左边从第几个排序开始
     *
     * @param deviceBean deviceBean
     */
    private void censusLeft(TopoDeviceBean deviceBean, int l) {

        // Gives each child its start column L: children are visited in order, and l advances by
        // each child's C. Example: a root at L 0 with children A (C 1) and B (C 2) gives A L 0, B
        // L 1, and B's children L 1 and 2. censusCount must have run first, because this reads C.
        // The root keeps its own L.
        if (!deviceBean.isVisibility()) {
            // 如果不可见，不计算
            return;
        }
        List<TopoDeviceBean> childList = deviceBean.getChildList();
        if (ArrayUtil.isEmpty(childList)) {
            return;
        }
        for (int i = 0; i < childList.size(); i++) {
            TopoDeviceBean childBean = childList.get(i);
            childBean.setL(l);
            censusLeft(childBean, childBean.getL());
            l += childBean.getC();
        }
    }

    /**
     * 计算组件的层数
     *
     * @param deviceBean deviceBean
     * @return 返回组件的层数
     */
    private int censusCeng(TopoDeviceBean deviceBean) {

        // Returns the number of visible levels. A hidden child returns 0, so a node whose children
        // are all hidden counts as one level.
        if (!deviceBean.isVisibility()) {
            // 如果不可见，ceng为0
            return 0;
        }

        int ceng = 1;
        List<TopoDeviceBean> childList = deviceBean.getChildList();

        if (childList == null || childList.size() == 0) {
            // 如果子元素集合为空，返回当前层数
            return ceng;
        }

        int childCeng = 0;

        for (int i = 0; i < childList.size(); i++) {
            TopoDeviceBean childBean = childList.get(i);
            int childCenga = censusCeng(childBean);
            if (childCeng < childCenga) {
                childCeng = childCenga;
            }
        }

        ceng = ceng + childCeng;
        return ceng;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // super.onMeasure measures the child views first; measureDeviceBean and getScrollWidth
        // read their measured sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (topoBean == null) {
            width = widthSize;
            height = heightSize;
        } else {
            TopoDeviceBean deviceBean = topoBean.getDeviceBean();
            //统计每个设备的固定位置；
            topoBean.setWidthCount(censusCount(deviceBean));
            censusLeft(deviceBean, deviceBean.getL());
            topoBean.setHeightCount(censusCeng(deviceBean));
            int contentWidth = (topoBean.getWidthCount() * (childW + dX)) + dX;
            int contentHeight = (topoBean.getHeightCount() * (dY + childH)) + dY;

            // The view is never smaller than the size offered by the parent, so a small tree still
            // fills the available space.
            width = contentWidth > widthSize ? contentWidth : widthSize;
            height = contentHeight > heightSize ? contentHeight : heightSize;

            // A tree narrower than the screen is centred by shifting every column right. With
            // contentWidth 880 on a 1080px screen, paddingLeft is 100.
            if (contentWidth < screenW) {
                paddingLeft = (screenW - contentWidth) / 2;
            } else {
                paddingLeft = 0;
            }

            measureDeviceBean(1, topoBean.getDeviceBean());
            Log.e("TAG", "Width = " + width);
            Log.e("TAG", "Height = " + height);
            Log.e("TAG", "paddingLeft = " + paddingLeft);
        }
        setMeasuredDimension(width, height);
    }



    @Override
    public void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, so connectors appear under the device views.
        // The loop lines from drawLoopLine are not drawn here.
        super.onDraw(canvas);
        if (topoBean != null) {
            // 绘制线路
            drawDeviceLine(canvas, topoBean.getDeviceBean());
        }
    }

    @Override
    public void addView(View child) {
        // Delegates to FrameLayout; it is only called from addChildView, one call per tree node.
        super.addView(child);
    }

    /**
     * 设置布局对象
     *
     * @param topoBean 拓扑视图对象
     */
    public void setTopoBean(TopoBean topoBean) {
        // A null tree is ignored and the current tree stays on screen. Adding the new views
        // requests a new layout, which runs onMeasure and positions the new beans.
        if (topoBean == null) {
            return;
        }
        // 移除所有子视图
        removeAllViews();
        childViews.clear();
        this.topoBean = topoBean;
        addChildView(topoBean.getDeviceBean());
    }

    /**
     * 设置显示接口名称
     *
     * @param displayInterName displayInterName
     */
    public void setDisplayInterName(boolean displayInterName) {
        this.displayInterName = displayInterName;
        // Only a redraw is needed, because the labels are drawn in draw() from positions already
        // computed.
        invalidate();
    }

    /**
     * 设置显示IP地址
     *
     * @param displayIpAddress displayIpAddress
     */
    public void setDisplayIpAddress(boolean displayIpAddress) {
        this.displayIpAddress = displayIpAddress;
        // Same as setDisplayInterName: the IP labels are drawn on the next onDraw without a new
        // layout.
        invalidate();
    }

    @Override
    public void onClick(View view) {
        // The tag is the device bean set in getChildView. Each direct child is toggled on its own
        // current flag, and its whole subtree is set to match. Changing views to or from GONE
        // requests a new layout, so the columns are counted again.
        TopoDeviceBean parentBean = (TopoDeviceBean) view.getTag();

        List<TopoDeviceBean> childList = parentBean.getChildList();
        if (childList != null && childList.size() > 0) {
            for (TopoDeviceBean childBean : childList) {
                View childView = childViews.get(childBean);
                if (childBean.isVisibility()) {
                    childBean.setVisibility(false);
                    childView.setVisibility(View.GONE);
                    showOrHideChild(childBean, false);
                } else {
                    childBean.setVisibility(true);
                    childView.setVisibility(View.VISIBLE);
                    showOrHideChild(childBean, true);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {

        // Returns false so a long press is never consumed here.
        return false;
    }
}
