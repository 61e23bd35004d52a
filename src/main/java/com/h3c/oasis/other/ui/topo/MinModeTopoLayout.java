/*
 * Renders a device tree as a topology diagram inside a FrameLayout. setTopoBean walks the tree
 * depth-first, builds one view per device and records it in childViewMap keyed by its bean.
 * onMeasure walks the same tree, writes x/y coordinates into each bean and derives the total
 * height. onLayout places each visible view at its bean's coordinates, and onDraw joins visible
 * parent/child pairs with elbow lines. The beans are shared mutable state, so setTopoBean must run
 * before measuring, and measuring before layout and drawing. Taps are forwarded through
 * OnDeviceItemClickListener with the bean taken from the view's tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceCustomType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinModeTopoLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Width from the latest onMeasure pass; measureDeviceBean reads it to compute the centred
     * column x, so it must be assigned before the tree is measured.
     */
    private int width;
    /**
     * Fixed slot size that every non-root device view is given; it also serves as the horizontal
     * step between columns and the anchor for connecting lines.
     */
    private int childW;
    private int childH;
    /**
     * 横向间距
     */
    private int dX;
    /**
     * 纵向间距
     */
    private int dY;

    private Context context;
    private TopoBean topoBean;
    private Paint paint;
    /**
     * Every device view created by addChildView or addDissociativeView; onLayout positions
     * children only through this map, so a view missing from it is never placed.
     */
    private Map<TopoDeviceBean,View> childViewMap;
    private OnDeviceItemClickListener listener;

    public MinModeTopoLayout(Context context) {
        super(context);
        init(context);
    }

    public MinModeTopoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MinModeTopoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // Only prepares the default bean; no views exist until setTopoBean is called.
        initTopoBean();
        paint = new Paint();
        // This paint is used only to measure count and alias text widths; draw creates its own
        // paint for the lines.
        paint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.x18));
        childW = getResources().getDimensionPixelOffset(R.dimen.x190);
        childH = getResources().getDimensionPixelOffset(R.dimen.x160);
        // 横向间距
        dX = getResources().getDimensionPixelOffset(R.dimen.x60);
        // 纵向间距
        dY = getResources().getDimensionPixelOffset(R.dimen.x92);
        childViewMap = new HashMap<>();
    }

    /**
     * 当拓扑图数据为空时展示默认的集团云
     */
    private void initTopoBean() {
        // Builds a single-node tree whose root identity is Integer.MAX_VALUE, the marker
        // addChildView uses to render the root as a plain image rather than a device card.
        topoBean = new TopoBean();
        topoBean.setHeightCount(1);
        TopoDeviceBean bean = new TopoDeviceBean();
        topoBean.setDeviceBean(bean);
        bean.setL(0);
        bean.setLevel(1);
        bean.setIdentity(Integer.MAX_VALUE);
        bean.setDevAlias(CommonConstants.getString(R.string.cloud_net_model_oasis));
        bean.setDevType("oasis");
        bean.setDevTypeDes(CommonConstants.getString(R.string.cloud_net_model_oasis_cloud));
    }

    /**
     * 重置拓扑数据
     * @param topoBean  拓扑数据，为空时展示默认的集团云
     */
    public void setTopoBean(TopoBean topoBean) {
        // A null argument falls back to the default single-root tree, so this.topoBean is never
        // null afterwards.
        if (topoBean == null){
            initTopoBean();
        }else {
            this.topoBean = topoBean;
        }
        // Clears views from an earlier call before the tree is rebuilt, so the views are not
        // stacked twice.
        removeAllViews();
        childViewMap.clear();
        addChildView(this.topoBean.getDeviceBean());
        if (null != this.topoBean.getDissociativeBean()){
            addDissociativeView(this.topoBean.getDissociativeBean());
        }
    }

    /**
     * 将拓扑数据里面的所有设备添加至画布
     * @param topoDeviceBean        拓扑数据
     */
    private void addChildView(TopoDeviceBean topoDeviceBean){
        View childView;
        // The Integer.MAX_VALUE identity marks the root, which gets a square x100 image instead of
        // a childW x childH card. It is still put into the map, so onLayout gives it the card's
        // height and centres it by its measured width.
        if ((Integer.MAX_VALUE) == topoDeviceBean.getIdentity()){
            // 集团云
            childView = getChildRootView(topoDeviceBean);
        }else {
            childView = getChildView(topoDeviceBean);
            // addView must come first: the layout was inflated with a null root, so it has no
            // LayoutParams until addView assigns FrameLayout defaults, which are then resized.
            addView(childView);
            ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
            layoutParams.width = childW;
            layoutParams.height = childH;
            childView.setLayoutParams(layoutParams);
        }
        childViewMap.put(topoDeviceBean,childView);
        List<TopoDeviceBean> deviceBeanList = topoDeviceBean.getChildList();
        // Recursion has no depth limit or cycle check, so a tree that refers back to itself would
        // recurse until the stack overflows.
        if (null != deviceBeanList && deviceBeanList.size()>0){
            for (TopoDeviceBean deviceBean : deviceBeanList){
                addChildView(deviceBean);
            }
        }
    }

    /**
     * 添加游离设备
     * @param dissociativeBean  游离设备数据
     */
    private void addDissociativeView(TopoDeviceBean dissociativeBean) {
        // Only the single dissociative bean gets a view; its own child list, if any, is not
        // walked.
        View dissociativeView = getDissociativeView(dissociativeBean);
        addView(dissociativeView);
        ViewGroup.LayoutParams layoutParams = dissociativeView.getLayoutParams();
        layoutParams.width = childW;
        layoutParams.height = childH;
        dissociativeView.setLayoutParams(layoutParams);
        childViewMap.put(dissociativeBean,dissociativeView);
    }

    private ImageView getChildRootView(TopoDeviceBean topoDeviceBean) {
        ImageView imageView = new ImageView(context);
        // Added before reading LayoutParams for the same reason as in addChildView; the cast holds
        // because the parent is this FrameLayout.
        addView(imageView);
        FrameLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x100);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.x100);
        // An imgRes of 0 means none was set, so the default cloud image is used.
        imageView.setImageResource(topoDeviceBean.getImgRes() == 0 ? R.mipmap.summary_topo_oasis_img : topoDeviceBean.getImgRes());
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * 按测量得到的坐标摆放可见的设备view
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // HashMap order does not matter because each view is placed independently. Devices whose
        // isVisibility() is false are skipped, so their views are not positioned in this pass.
        for (Map.Entry<TopoDeviceBean, View> entry:childViewMap.entrySet()){
            TopoDeviceBean topoDeviceBean = entry.getKey();
            if (!topoDeviceBean.isVisibility()){
                continue;
            }
            View childView = entry.getValue();
            int itemWidth = childView.getMeasuredWidth();
            // Centres the view's measured width within the slot that starts at the bean's x. For
            // example, childW 190 and a measured width 100 give x + 45. The height is always
            // childH, whatever height was measured.
            int itemLeft = (childW - itemWidth)/2 + topoDeviceBean.getX();
            int itemTop = topoDeviceBean.getY();
            // 设置子view在父view的位置
            childView.layout(itemLeft,itemTop,itemLeft+itemWidth,itemTop + childH);
        }
    }

    /**
     * 在onLayout调用前调用，获取父view宽 高
     * @param widthMeasureSpec  父view宽
     * @param heightMeasureSpec 父view高
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children, which supplies the getMeasuredWidth values
        // onLayout uses; the dimension it sets is then replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        this.width = width;
        if (topoBean != null){
            if (topoBean.getDissociativeBean() != null){
                measureDissociativeDevice(topoBean.getDissociativeBean());
            }
            // The height spec is ignored here. The result is the deepest top y plus one card
            // height plus an x20 bottom gap. Example: childH 160, dY 92, x20 = 20 px, root at y 20
            // and one child at 20 + 160 + 46 = 226 give a height of 226 + 160 + 20 = 406.
            height = measureDeviceBean(null,topoBean.getDeviceBean()) + childH + getResources().getDimensionPixelSize(R.dimen.x20);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 计算设备及其子设备的坐标（根设备无需考虑父设备Y轴）
     * 父设备只有一个子设备时子设备与父设备对齐，否则AP设备在左侧、AC设备在右侧，其余居中
     * @param parentDeviceBean  父设备数据
     * @param deviceBean        子设备数据
     * @return                  设备纵坐标的最大值
     */
    private int measureDeviceBean(TopoDeviceBean parentDeviceBean, TopoDeviceBean deviceBean){
        int l = deviceBean.getLevel();
        // The root starts at the fixed x20 top offset; a child starts at its parent's bottom edge.
        int y = parentDeviceBean != null ? parentDeviceBean.getY() + childH : getResources().getDimensionPixelSize(R.dimen.x20);
        // The gap below a parent is dY, halved when that parent has exactly one child.
        int deltaY = parentDeviceBean != null ? parentDeviceBean.getChildCount() == 1 ? dY/2 : dY : 0;
        y = y + deltaY;
        deviceBean.setY(y);
        // Level-1 devices, the root, gateways and ACG devices always take the centred column at
        // (width - childW) / 2. Only other devices can follow their parent or branch left or
        // right.
        if (l != 1 && parentDeviceBean != null && !deviceBean.isGateway()
                && deviceBean.getDeviceCustomType() != DeviceCustomType.ACG
        ){
            // With width 1080 and childW 190 the centre is 445. A sole child inherits its parent's
            // x; among siblings, "ap" goes to 445 - 190 - 60 = 195, "ac" to 695, and any other
            // type returns to 445 regardless of its parent's x.
            if (parentDeviceBean.getChildCount() == 1){
                deviceBean.setX(parentDeviceBean.getX());
            }else {
                // AP排在左侧，AC排在右侧，其余居中
                String devType = deviceBean.getDevType();
                if ("ap".equals(devType)){
                    deviceBean.setX(parentDeviceBean.getX() - childW - dX);
                }else if ("ac".equals(devType)){
                    deviceBean.setX(parentDeviceBean.getX() + childW + dX);
                }else {
                    deviceBean.setX((width - childW)/2);
                }
            }
        }else {
            deviceBean.setX((width - childW)/2);
        }
        if (deviceBean.getChildCount() > 0){
            // getChildCount() > 0 is taken to mean getChildList() is non-null.
            List<TopoDeviceBean> deviceBeans = deviceBean.getChildList();
            for (TopoDeviceBean bean : deviceBeans){
                // Keeps the largest top y found in the subtree; it is a top edge, not a bottom
                // edge, which is why onMeasure adds childH.
                y = Math.max(measureDeviceBean(deviceBean, bean),y);
            }
        }
        return y;
    }

    /**区别于正常的设备 游离设备特殊处理
     * @param topoDeviceBean 游离设备数据
     */
    private void measureDissociativeDevice(TopoDeviceBean topoDeviceBean) {
        // Fixed top-left position that does not depend on the measured width or the tree.
        topoDeviceBean.setY(getResources().getDimensionPixelSize(R.dimen.x20));
        topoDeviceBean.setX(getResources().getDimensionPixelSize(R.dimen.x40));
    }

    /**
     * @param topoDeviceBean        children view数据
     * @return                      容器view
     */
    private View getChildView(TopoDeviceBean topoDeviceBean){
        LinearLayout deviceLayout = (LinearLayout) LinearLayout.inflate(context, R.layout.view_min_mode_topo_device_layout, null);
        ImageView imageView = (ImageView) deviceLayout.findViewById(R.id.image_view);
        TextView countView = (TextView) deviceLayout.findViewById(R.id.count_view);
        int deviceCountWidth = 0;
        // Gateways hide the count badge and keep deviceCountWidth at 0. Other devices show
        // countStr, falling back to the size of getDeviceList(), which must then be non-null.
        if (topoDeviceBean.isGateway()){
            countView.setVisibility(View.GONE);
        }else {
            String countStr = topoDeviceBean.getCountStr();
            if (TextUtils.isEmpty(countStr)){
                countStr = topoDeviceBean.getDeviceList().size() + "";
            }
            countView.setText(countStr);
            // Badge width is the text width measured with the x18 paint plus x21 of padding.
            deviceCountWidth = Math.round(paint.measureText(countStr)) + getResources().getDimensionPixelSize(R.dimen.x21);
        }
        // The cast requires image_view's parent in the inflated layout to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        DeviceCustomType type = topoDeviceBean.getDeviceCustomType();
        if (null != type){
            // AC, ACG, SWITCH, MER_ROUTER and ROUTER share setImageLayoutParams. The two cloud
            // types set their own size and margins. A null or any other type keeps the image size
            // and margins from the layout file.
            switch (type){
                case AC:
                    imageView.setImageResource(R.mipmap.min_mode_topo_ac_img);
                    setImageLayoutParams(layoutParams,countView,deviceCountWidth);
                    break;
                case ACG:
                    imageView.setImageResource(R.mipmap.min_mode_topo_acg_img);
                    setImageLayoutParams(layoutParams,countView,deviceCountWidth);
                    break;
                case SWITCH:
                    imageView.setImageResource(R.mipmap.min_mode_topo_switches_img);
                    setImageLayoutParams(layoutParams,countView,deviceCountWidth);
                    break;
                case MER_ROUTER:
                    imageView.setImageResource(R.mipmap.min_mode_topo_mer_img);
                    setImageLayoutParams(layoutParams,countView,deviceCountWidth);
                    break;
                case ROUTER:
                    imageView.setImageResource(R.mipmap.min_mode_topo_router_img);
                    setImageLayoutParams(layoutParams,countView,deviceCountWidth);
                    break;
                case CLOUD_GATEWAY:
                    // 集团云网关默认ui 88*60
                    int w = getResources().getDimensionPixelSize(R.dimen.x88);
                    int h = getResources().getDimensionPixelSize(R.dimen.x60);
                    layoutParams.width = w;
                    layoutParams.height = h;
                    imageView.setImageResource(R.mipmap.min_mode_topo_cloudgateway_img);
                    // If the free width beside the image is smaller than the badge, the free width
                    // is split evenly; otherwise each side gets half the badge width. Example:
                    // childW 190 and w 88 leave 102; a 50-wide badge gives margins of 25, a
                    // 120-wide badge gives 51.
                    if ((childW - w) < deviceCountWidth){
                        // 布局宽度不够时全部居中
                        layoutParams.leftMargin = layoutParams.rightMargin = (childW -w)/2;
                    }else {
                        layoutParams.leftMargin = layoutParams.rightMargin = deviceCountWidth/2;
                    }
                    break;
                case CLOUD_AP:
                    // AP默认ui 62*60
                    int wd = getResources().getDimensionPixelSize(R.dimen.x62);
                    int hd = getResources().getDimensionPixelSize(R.dimen.x60);
                    layoutParams.width = wd;
                    layoutParams.height = hd;
                    imageView.setImageResource(R.mipmap.min_mode_topo_ap_img);
                    if ((childW - wd) < deviceCountWidth){
                        // 布局宽度不够时全部居中
                        layoutParams.leftMargin = layoutParams.rightMargin = (childW -wd)/2;
                    }else {
                        layoutParams.leftMargin = layoutParams.rightMargin = deviceCountWidth/2;
                    }
                    break;
                default:
                    break;
            }
        }
        imageView.setLayoutParams(layoutParams);
        TextView deviceNameView = deviceLayout.findViewById(R.id.device_mode_view);
        deviceNameView.setText(analyseDevAlias(topoDeviceBean.getDevAlias()));
        // The bean stored as the tag is what onClick hands to the listener.
        deviceLayout.setTag(topoDeviceBean);
        deviceLayout.setOnClickListener(this);
        return deviceLayout;
    }

    /**
     * 当设备数量可见时为设备IMG重置宽高及margin值，避免左侧数字显示不全
     * @param imgParams     需要修改的LayoutParams
     * @param countView     布局上的deviceSize
     * @param deviceCountWidth  deviceSize宽度
     */
    private void setImageLayoutParams(FrameLayout.LayoutParams imgParams, TextView countView, int deviceCountWidth) {
        // When the count is hidden (gateways), the image keeps the size and margins from the
        // layout file.
        if (countView.getVisibility() != View.VISIBLE){
            return;
        }
        // 背景 宽度
        int w = getResources().getDimensionPixelSize(R.dimen.x134);
        // 设备IMG高度
        int h = getResources().getDimensionPixelSize(R.dimen.x60);
        imgParams.width = w;
        imgParams.height = h;
        FrameLayout.LayoutParams layoutParams = (LayoutParams) countView.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.x10);
        countView.setLayoutParams(layoutParams);
        // Same margin rule as the cloud types, but the badge width is reduced by x15 first.
        // Example: childW 190 and w 134 leave 56; a countMargin of 40 gives margins of 20, and 70
        // gives 28.
        int countMargin = deviceCountWidth - getResources().getDimensionPixelSize(R.dimen.x15);
        if ((childW - w) < countMargin){
            // 布局宽度不够时全部居中
            imgParams.leftMargin = imgParams.rightMargin = (childW -w)/2;
        }else {
            imgParams.leftMargin = imgParams.rightMargin = countMargin/2;
        }
    }

    /**
     * 游离设备单独处理
     * @param topoDeviceBean    游离设备数据
     * @return                  容器view
     */
    private View getDissociativeView(TopoDeviceBean topoDeviceBean) {
        LinearLayout deviceLayout = (LinearLayout) LinearLayout.inflate(context, R.layout.view_min_mode_topo_device_layout, null);
        ImageView imageView = (ImageView) deviceLayout.findViewById(R.id.image_view);
        TextView countView = (TextView) deviceLayout.findViewById(R.id.count_view);
        // Unlike getChildView, the count is always shown here, on a red rounded background, so
        // getDeviceList() must be non-null whenever countStr is empty.
        String countStr = topoDeviceBean.getCountStr();
        if (TextUtils.isEmpty(countStr)){
            countStr = topoDeviceBean.getDeviceList().size() + "";
        }
        countView.setText(countStr);
        int deviceCountWidth = Math.round(paint.measureText(countStr))+ getResources().getDimensionPixelSize(R.dimen.x21);
        countView.setBackgroundResource(R.drawable.rounded_rectangle_bg_red);
        FrameLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        imageView.setImageResource(R.mipmap.min_mode_topo_other_img);
        int w = getResources().getDimensionPixelSize(R.dimen.x115);
        // Only the width is overridden; the image height comes from the layout file.
        layoutParams.width = w;
        FrameLayout.LayoutParams countParams = (LayoutParams) countView.getLayoutParams();
        countParams.topMargin = getResources().getDimensionPixelSize(R.dimen.x10);
        countView.setLayoutParams(countParams);
        int countMargin = deviceCountWidth - getResources().getDimensionPixelSize(R.dimen.x15);
        if ((childW - w) < countMargin){
            // 布局宽度不够时全部居中
            layoutParams.leftMargin = layoutParams.rightMargin = (childW -w)/2;
        }else {
            layoutParams.leftMargin = layoutParams.rightMargin = countMargin/2;
        }
        imageView.setLayoutParams(layoutParams);
        TextView deviceNameView = deviceLayout.findViewById(R.id.device_mode_view);
        deviceNameView.setText(analyseDevAlias(topoDeviceBean.getDevAlias()));
        deviceLayout.setTag(topoDeviceBean);
        deviceLayout.setOnClickListener(this);
        return deviceLayout;
    }

    /**
     * 重置DevAlias,当DevAlias宽度超出可展示宽度且有(字样时 将(起的字另起一行
     * @param devAlias  设备名称
     * @return          处理后的设备名称
     */
    private String analyseDevAlias(String devAlias){
        // Empty or null names become "". A name that fits within childW minus the x10 margin is
        // returned unchanged. Otherwise it is split before its last "(" only when the part before
        // it fits on one line.
        if (TextUtils.isEmpty(devAlias)){
            return "";
        }
        // 适当加点余量
        int maxWidth = getResources().getDimensionPixelSize(R.dimen.x10);
        // 当前设备名称的宽度
        int devAliasWidth = Math.round(paint.measureText(devAlias));
        if(devAliasWidth < childW - maxWidth){
            return devAlias;
        }
        int index = devAlias.lastIndexOf("(");
        // An index of -1 (no parenthesis), 0 (which would leave an empty first line) or the last
        // position (which would leave a lone "(") keeps the name on one line.
        if (index <= 0 || index >= devAlias.length() - 1){
            return devAlias;
        }
        String prev = devAlias.substring(0,index);
        String after = devAlias.substring(index);
        // 前半段设备名称的宽度
        devAliasWidth = Math.round(paint.measureText(prev));
        if(devAliasWidth > childW - maxWidth){
            return devAlias;
        }
        // Example: "Office AP(12)" too wide for one line but with "Office AP" fitting becomes
        // "Office AP" and "(12)" on two lines.
        return prev + "\n" + after;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Clicks on views without a bean tag, or made while no listener is set, are ignored.
        if (tag instanceof TopoDeviceBean && null != listener){
            listener.onDeviceItemClickListener((TopoDeviceBean) tag);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setOnDeviceItemClickListener(OnDeviceItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines are drawn only for the main tree, so the dissociative device never gets a
        // connector.
        if (topoBean != null){
            // 从根部依次绘制父设备与子设备间的连线
            drawDeviceLine(canvas, topoBean.getDeviceBean());
        }
    }

    /**
     * 递归绘制设备与其可见子设备之间的连线，遇到不可见的子设备时停止
     * @param canvas            画布
     * @param topoDeviceBean    设备数据
     */
    private void drawDeviceLine(Canvas canvas,TopoDeviceBean topoDeviceBean) {
        if (!topoDeviceBean.isVisibility()){
            // 设备不可见
            return;
        }
        List<TopoDeviceBean> deviceBeans = topoDeviceBean.getChildList();
        if (null != deviceBeans && deviceBeans.size() > 0){
            for (TopoDeviceBean bean : deviceBeans){
                // Because the loop returns on the first hidden child, visible siblings listed
                // after it get no lines either, so the order of the child list matters.
                if (bean.isVisibility()){
                    // 子设备可见开始画线
                    draw(canvas,topoDeviceBean,bean);
                    drawDeviceLine(canvas,bean);
                }else {
                    // 子设备不可见
                    return;
                }
            }
        }
    }

    /**
     * 画线
     *
     * @param canvas  画布
     * @param device  父设备数据
     * @param bean 子设备数据
     */
    private void draw(Canvas canvas, TopoDeviceBean device, TopoDeviceBean bean) {
        // A fresh paint holds the line colour and an x3 stroke, separate from the text-measuring
        // field.
        Paint paint = new Paint();
        paint.setColor(context.getColor(R.color.oasis_color_5a7df8));
        paint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.x3));
        // Lines run from slot centres, which match view centres because onLayout centres each view
        // in its slot. Example: parent at (445, 20) and child at (195, 226) with childW 190 and
        // childH 160 give fromX 540, fromY 180, toX 290, toY 226 and a midpoint y of 203.
        int fromX = device.getX() + childW / 2;
        int toX = bean.getX() + childW/2;
        int fromY = device.getY() + childH;
        int toY = bean.getY();
        int dy2 = (fromY + toY)/2;
        //1.从父设备底部中轴连线至父子的中间点(纵向)
        canvas.drawLine(fromX, fromY, fromX, dy2, paint);
        //3.从子设备中轴到父子横线(中间)
        canvas.drawLine(toX, dy2, toX, toY, paint);
        //2.横向连线
        canvas.drawLine(fromX,dy2,toX,dy2,paint);
    }

    /**
     * Receives the bean stored as the clicked view's tag.
     */
    public interface OnDeviceItemClickListener{
        void onDeviceItemClickListener(TopoDeviceBean topoDeviceBean);
    }
}
