/*
 * Builds a tree of device views and draws it as a topology diagram, with elbow lines and optional
 * labels joining each parent to its children. setTopoBean walks the TopoDeviceBean tree and
 * creates one view per non-placeholder node, keeping each in childViews. onMeasure then counts
 * leaf columns (censusCount), gives each child a starting column (censusLeft) and counts rows
 * (censusCeng), and measureDeviceBean turns those into pixel X/Y stored on each bean. onLayout
 * places the views at those coordinates and onDraw draws the links. Clicking a device shows or
 * hides its descendants, which changes the counts on the next measure, and shopType must be set
 * before setTopoBean because it picks the view builder.
 */
package com.h3c.oasis.other.ui.topo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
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

/**
 * Acts as the click listener for its own device images, so a tap is handled here by reading the
 * TopoDeviceBean stored in the tapped view's tag.
 */
public class CommonTopoLayout extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * One entry per rendered bean, filled by addChildView and read by measure, layout, draw and
     * click handling; placeholder beans and their subtrees get no entry.
     */
    private Map<TopoDeviceBean, View> childViews;
    private Context context;

    /**
     * Measured size of the diagram, never smaller than the size the parent offers; getScrollWidth
     * reads width.
     */
    private int width;
    private int height;
    private int screenW;
    private int screenH;
    /**
     * Cell size and gaps in pixels, all scaled from a 750-unit-wide design by rate in init.
     */
    private int childW;
    private int childH;
    private int dX;
    private int dY;
    /**
     * Offset that centres a diagram narrower than the screen; it is added into every X computed by
     * measureDeviceBean.
     */
    private int paddingLeft = 0;

    /**
     * Toggles for the port-name and IP labels drawn beside each link; both setters only redraw.
     */
    private boolean displayInterName;
    private boolean displayIpAddress;
    private TopoBean topoBean;
    private float rate;
    /**
     * The value 45 selects the cloud-net view builder and dialog text; any other value uses the
     * generic ones.
     */
    private int shopType;

    public CommonTopoLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonTopoLayout(Context context, AttributeSet set) {
        super(context, set);
        init(context);
    }

    public CommonTopoLayout(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        init(context);
    }

    /**
     * Sizes follow the screen width. Example: screenW 1080 gives rate 1.44, childW 216, childH
     * 230, dX 58 and dY 144.
     */
    private void init(Context context) {
        this.context = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenW = displayMetrics.widthPixels;
        screenH = displayMetrics.heightPixels - 320;
        rate = (float) screenW / 750f;
        childW = Math.round(rate * 150);
        childH = Math.round(rate * 160);
        dX = Math.round(rate * 40);
        dY = Math.round(rate * 100);

        childViews = new HashMap<>();
    }


    /**
     * A null bean is ignored and the current diagram stays. Otherwise all views are removed and
     * rebuilt from the root, and adding views triggers a new measure and layout.
     */
    public void setTopoBean(TopoBean topoBean) {
        if (topoBean == null) {
            return;
        }
        removeAllViews();
        childViews.clear();
        this.topoBean = topoBean;
        addChildView(topoBean.getDeviceBean());
    }


    /**
     * Pre-order: a node's view is added before its children's. Returning on a placeholder also
     * skips its whole subtree, so none of those nodes get a view.
     */
    private void addChildView(TopoDeviceBean deviceBean) {
        if (deviceBean.isPlaceholders()) {
            return;
        }
        View childView;
        // A bean whose identity equals Integer.MAX_VALUE gets the bare image view, with no name or
        // status marker.
        if (Integer.MAX_VALUE == deviceBean.getIdentity()) {
            childView = getChildRootView(deviceBean);
        } else {
            if (shopType == 45) {
                childView = getCloudNetShopSetChildView(deviceBean);
            } else {
                childView = getOtherShopTypeChildView(deviceBean);
            }
        }
        // Registering every built node here is what lets measureDeviceBean, draw and onClick later
        // look up views by bean.
        childViews.put(deviceBean, childView);
        addView(childView);
        List<TopoDeviceBean> childList = deviceBean.getChildList();
        if (childList != null && childList.size() > 0) {
            for (TopoDeviceBean childDevice : childList) {
                addChildView(childDevice);
            }
        }
    }


    /**
     * Square image, childW less 20 design units on each side length. Example with rate 1.44: 216 -
     * 29 = 187 px, so it is narrower than other cells and measureDeviceBean centres it with an
     * offset.
     */
    private View getChildRootView(final TopoDeviceBean deviceBean) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.mipmap.topo_oasis_img);
        imageView.setTag(deviceBean);
        int width = childW - Math.round(rate * 20);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, width);
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(this);
        imageView.setTag(deviceBean);
        return imageView;
    }


    /**
     * Generic cell. Tapping the device image toggles the children, tapping the status marker opens
     * the reason dialog, and the name is not clickable here.
     */
    private View getOtherShopTypeChildView(final TopoDeviceBean deviceBean) {
        FrameLayout rootView = (FrameLayout) View.inflate(context, R.layout.view_topo_device_layout, null);
        ImageView deviceImageView = rootView.findViewById(R.id.image_view);
        deviceImageView.setTag(deviceBean);
        deviceImageView.setOnClickListener(this);

        ImageView statusView = rootView.findViewById(R.id.status_view);
        statusView.setTag(deviceBean);
        statusView.setOnClickListener(ImageViewListener);

        TextView nameView = rootView.findViewById(R.id.name_view);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(childW, childH);
        rootView.setLayoutParams(layoutParams);
        rootView.setTag(deviceBean);

        ViewUtil.setTextViewText(nameView, deviceBean.getDevAlias());

        String devType = deviceBean.getDevType();

        // The status marker shows only when hidden is 1; station devices hide it again below.
        int topoDeviceStatus = deviceBean.getHidden();
        if (topoDeviceStatus == 1) {
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }

        //客户端
        if ("station".equals(devType)) {
            statusView.setVisibility(View.GONE);
            // A station with an empty alias gets the default client label instead of a blank name.
            if (TextUtils.isEmpty(deviceBean.getDevAlias())) {
                nameView.setText(R.string.oasis_app_client);
            }
        }

        // Without a type, status 1 or 2 counts as online; for typed devices in this builder only
        // status 1 does.
        int deviceStatus = deviceBean.getDevStatus();
        if (TextUtils.isEmpty(devType)) {
            if (deviceStatus == 1 || deviceStatus == 2) {
                deviceImageView.setImageResource(R.mipmap.topo_dev_type_other);
            } else {
                deviceImageView.setImageResource(R.mipmap.topo_dev_type_other_offline);
            }
        } else {
            // The switch compares the lowercased type, while the "station" check above matches
            // only that exact spelling.
            switch (devType.toLowerCase()) {
                case "router":
                    if (deviceStatus == 1) {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_router);
                    } else {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_router_offline);
                    }
                    break;
                case "switch":
                    if (deviceStatus == 1) {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_switch);
                    } else {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_switch_offline);
                    }
                    break;
                case "ap":
                    if (deviceStatus == 1) {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_ap);
                    } else {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_ap_offline);
                    }
                    break;
                case "ac":
                    if (deviceStatus == 1) {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_ac);
                    } else {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_ac_offline);
                    }
                    break;
                case "station":
                    if (deviceStatus == 1) {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_cloud_client);
                    } else {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_cloud_client_offline);
                    }
                    break;
                case "cloudap":
                    if (deviceStatus == 1) {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_cloud_ap);
                    } else {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_cloud_ap_offline);
                    }
                    break;
                default:
                    if (deviceStatus == 1) {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_other);
                    } else {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_other_offline);
                    }
                    break;
            }
        }

        return rootView;
    }

    /**
     * Cloud-net cell. Unlike the generic builder, the name label also toggles the children, and
     * the status marker depends on status and registration rather than hidden.
     */
    private View getCloudNetShopSetChildView(final TopoDeviceBean deviceBean) {
        FrameLayout rootView = (FrameLayout) View.inflate(context, R.layout.view_topo_device_layout, null);
        ImageView deviceImageView = rootView.findViewById(R.id.image_view);
        deviceImageView.setTag(deviceBean);
        deviceImageView.setOnClickListener(this);

        ImageView statusView = rootView.findViewById(R.id.status_view);
        statusView.setTag(deviceBean);
        statusView.setOnClickListener(ImageViewListener);

        TextView nameView = rootView.findViewById(R.id.name_view);
        nameView.setTag(deviceBean);
        nameView.setOnClickListener(this);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(childW, childH);
        rootView.setLayoutParams(layoutParams);
        rootView.setTag(deviceBean);

        ViewUtil.setTextViewText(nameView, deviceBean.getDevAlias());

        String devType = deviceBean.getDevType();
        // AP markers show whenever status is not 1; registration is ignored for APs.
        if ("ap".equals(devType)) {
            if (deviceBean.getDevStatus() != 1) {
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
            }
        } else if ("station".equals(devType)) {
            statusView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(deviceBean.getDevAlias())) {
                nameView.setText(R.string.oasis_app_client);
            }
        } else {
            // Other devices show the marker if either they are not in status 1 or they are not
            // registered.
            if (deviceBean.getDevStatus() != 1 || deviceBean.getIsRegistered() != 1) {
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
            }
        }

        // In this builder status 1 and status 2 both select the online icon for every type.
        int deviceStatus = deviceBean.getDevStatus();
        if (TextUtils.isEmpty(devType)) {
            if (deviceStatus == 1 || deviceStatus == 2) {
                deviceImageView.setImageResource(R.mipmap.topo_dev_type_other);
            } else {
                deviceImageView.setImageResource(R.mipmap.topo_dev_type_other_offline);
            }
        } else {
            switch (devType.toLowerCase()) {
                case "router":
                    if (deviceStatus == 1 || deviceStatus == 2) {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_router);
                    } else {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_router_offline);
                    }
                    break;
                case "switch":
                    if (deviceStatus == 1 || deviceStatus == 2) {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_switch);
                    } else {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_switch_offline);
                    }
                    break;
                case "ap":
                    if (deviceStatus == 1 || deviceStatus == 2) {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_ap);
                    } else {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_ap_offline);
                    }
                    break;
                case "ac":
                    if (deviceStatus == 1 || deviceStatus == 2) {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_ac);
                    } else {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_ac_offline);
                    }
                    break;
                case "station":
                    if (deviceStatus == 1 || deviceStatus == 2) {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_cloud_client);
                    } else {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_cloud_client_offline);
                    }
                    break;
                case "cloudap":
                    if (deviceStatus == 1 || deviceStatus == 2) {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_cloud_ap);
                    } else {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_cloud_ap_offline);
                    }
                    break;
                default:
                    if (deviceStatus == 1 || deviceStatus == 2) {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_other);
                    } else {
                        deviceImageView.setImageResource(R.mipmap.topo_dev_type_other_offline);
                    }
                    break;
            }
        }
        return rootView;
    }


    /**
     * Reads shopType at tap time, so the dialog text follows the current value, not the one in
     * force when the view was built.
     */
    private View.OnClickListener ImageViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object instanceof TopoDeviceBean) {
                TopoDeviceBean deviceBean = (TopoDeviceBean) object;
                if (shopType == 45) {
                    cloudNetShopException(deviceBean);
                } else {
                    otherShopTypeException(deviceBean);
                }
            }
        }
    };

    /**
     * APs get one of two messages chosen by status 2 or not. Other devices get an unregistered
     * line when isRegistered is not 1, then a status message; for example isRegistered 0 and
     * status 2 give the first line, a newline, then the status-2 text.
     */
    private void cloudNetShopException(TopoDeviceBean deviceBean) {
        String string;
        int deviceStatus = deviceBean.getDevStatus();
        if ("ap".equals(deviceBean.getDevType())) {
            if (deviceStatus == 2) {
                string = new StringBuilder().append("").append(context.getString(R.string.cloud_net_topo_dailog_ap_abnormal_status_1)).toString();
            } else {
                string = new StringBuilder().append("").append(context.getString(R.string.cloud_net_topo_dailog_ap_abnormal_status_2)).toString();
            }
        } else {
            String first = "";
            String second;
            if (deviceBean.getIsRegistered() != 1) {
                first += context.getString(R.string.cloud_net_topo_dailog_device_abnormal_status_1) + "\n";
            }
            if (deviceStatus == 2) {
                second = context.getString(R.string.cloud_net_topo_dailog_device_abnormal_status_2);
            } else {
                second = context.getString(R.string.cloud_net_topo_dailog_device_abnormal_status_3);
            }
            string = new StringBuilder().append(first).append(second).toString();
        }
        ViewUtil.showNoticeDialog(context, string);
    }

    /**
     * hiddenCause 0 to 4 each map to their own message; any other value, including negatives,
     * shows the default text.
     */
    private void otherShopTypeException(TopoDeviceBean deviceBean) {
        String string;
        int hiddenCause = deviceBean.getHiddenCause();
        switch (hiddenCause) {
            case 0:
                string = context.getString(R.string.oasis_not_register);
                break;
            case 1:
                string = context.getString(R.string.oasis_version_not_support);
                break;
            case 2:
                string = context.getString(R.string.oasis_netconf_not_connect);
                break;
            case 3:
                string = context.getString(R.string.oasis_not_open_lldp);
                break;
            case 4:
                string = context.getString(R.string.oasis_you_li);
                break;
            default:
                string = context.getString(R.string.oasis_unknow_version);
                break;
        }
        ViewUtil.showNoticeDialog(context, string);
    }


    @Override
    public void addView(View child) {
        super.addView(child);
    }


    /**
     * Sizes come from the tree rather than the children: the column and row counts set the width
     * and height, and the result is at least the parent's offered size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout measures the child views here; measureDeviceBean below depends on their
        // getMeasuredWidth values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (topoBean == null) {
            this.width = width;
            this.height = height;
        } else {

            TopoDeviceBean rootDeviceBean = topoBean.getDeviceBean();
            // Order matters: censusCount stores each subtree's column count with setC, and
            // censusLeft then reads those counts to place siblings, so swapping these calls would
            // give wrong columns.
            topoBean.setWidthCount(censusCount(rootDeviceBean));
            censusLeft(rootDeviceBean, rootDeviceBean.getL());
            topoBean.setHeightCount(censusCeng(rootDeviceBean));


            // Example: 3 columns and 3 rows with childW 216, dX 58, childH 230 and dY 144 give w =
            // 3*274 + 58 = 880 and h = 3*374 + 144 = 1266.
            int w = topoBean.getWidthCount() * (childW + dX) + dX;
            int h = topoBean.getHeightCount() * (childH + dY) + dY;
            this.width = w > width ? w : width;
            this.height = h > height ? h : height;
            // With screenW 1080 and w 880, paddingLeft is 100; when the diagram is as wide as the
            // screen or wider it starts at the edge.
            if (w < screenW) {
                this.paddingLeft = (screenW - w) / 2;
            } else {
                this.paddingLeft = 0;
            }

            // Needs paddingLeft from just above, because every X it stores includes it.
            measureDeviceBean(1, topoBean.getDeviceBean());
            Log.e("TAG", "Width = " + this.width);
            Log.e("TAG", "Height = " + this.height);
            Log.e("TAG", "paddingLeft = " + this.paddingLeft);
        }
        setMeasuredDimension(this.width, this.height);
    }

    /**
     * Returns the number of leaf columns a subtree spans and stores it on the bean. A hidden node
     * spans 0 and a leaf spans 1. Otherwise the children's counts are summed, but on reaching a
     * hidden child the count is set to 1 and the loop stops, discarding sums from earlier
     * children. Example: children A (a leaf) and B (two leaves) give 1 + 2 = 3.
     */
    private int censusCount(TopoDeviceBean deviceBean) {
        int count = 0;
        boolean visibility = deviceBean.isVisibility();
        if (visibility) {
            List<TopoDeviceBean> childList = deviceBean.getChildList();
            if (childList == null || childList.size() == 0) {
                count = 1;
            } else {
                for (TopoDeviceBean childDevice : childList) {
                    if (childDevice.isVisibility()) {
                        count += censusCount(childDevice);
                    } else {
                        count = 1;
                        break;
                    }
                }
            }
        }
        deviceBean.setC(count);
        return count;
    }

    /**
     * Returns the number of rows a subtree spans: 0 when hidden, 1 for a leaf, else 1 plus the
     * deepest child. A node whose children are all hidden gets 0 + 1 = 1. Example: root, then B,
     * then B's leaves gives 3.
     */
    private int censusCeng(TopoDeviceBean deviceBean) {
        int max = 0;
        boolean visibility = deviceBean.isVisibility();
        if (visibility) {
            List<TopoDeviceBean> childList = deviceBean.getChildList();
            if (childList == null || childList.size() == 0) {
                max = 1;
            } else {
                for (int i = 0; i < childList.size(); i++) {
                    int ceng = censusCeng(childList.get(i));
                    if (max < ceng) {
                        max = ceng;
                    }
                }
                max += 1;
            }
        }
        return max;
    }

    /**
     * Gives each child a starting column equal to the parent's left plus the column counts of
     * earlier siblings. The root's own L is taken as already set. Example: root L 0 with children
     * C 1 and 2 gives L 0 and 1.
     */
    private void censusLeft(TopoDeviceBean deviceBean, int left) {
        boolean visibility = deviceBean.isVisibility();
        if (visibility) {
            List<TopoDeviceBean> childList = deviceBean.getChildList();
            if (childList == null || childList.size() == 0) {
                return;
            }

            for (int i = 0; i < childList.size(); i++) {
                TopoDeviceBean childDevice = childList.get(i);
                childDevice.setL(left);
                censusLeft(childDevice, childDevice.getL());
                left += childDevice.getC();
            }
        }
    }


    /**
     * Positions are absolute and already include paddingLeft, so map order does not matter. Hidden
     * beans are skipped, and their views are already GONE.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (Map.Entry<TopoDeviceBean, View> entry : childViews.entrySet()) {
            TopoDeviceBean model = entry.getKey();
            if (!model.isVisibility()) {
                continue;
            }
            View view = entry.getValue();
            int l = model.getX();
            int t = model.getY();
            int r = l + view.getMeasuredWidth();
            int b = t + view.getMeasuredHeight();
            view.layout(l, t, r, b);

        }
    }


    /**
     * Stores row Y for every bean it reaches, then X for visible, non-placeholder ones, and
     * returns that X (0 when none is set). Rows with childH 230 and dY 144: row 1 at 48, row 2 at
     * 374, row 3 at 604 + 192 = 796, row 4 at 988 + 230 = 1218.
     */
    private int measureDeviceBean(int ceng, TopoDeviceBean deviceBean) {
        int deviceX = 0;
        if (ceng == 1) {
            deviceBean.setY(dY / 3);
        } else if (ceng == 2) {
            deviceBean.setY(dY + childH);
        } else {
            deviceBean.setY(childH * 2 + dY + (dY / 3 + dY) * (ceng - 2) + childH * (ceng - 3));
        }

        List<TopoDeviceBean> childList = deviceBean.getChildList();
        boolean visibility = deviceBean.isVisibility();
        boolean placeholders = deviceBean.isPlaceholders();
        // Returning here, before the childViews lookup, matters because placeholder beans have no
        // view in the map.
        if (!visibility || placeholders) {
            return deviceX;
        }

        //每张图片的宽度
        int deviceWidth = childViews.get(deviceBean).getMeasuredWidth();
        LogUtil.e("" + deviceWidth);
        // A leaf's X comes from its own column span; a parent with all children visible is centred
        // over them instead.
        if (childList == null || childList.size() == 0) {
            if (deviceBean.getC() == 1) {
                // Column start plus padding plus a centring offset for narrower views. Example: L
                // 2, childW 216, dX 58, paddingLeft 100 and a full-width view give 2*274 + 58 +
                // 100 = 706.
                deviceX = deviceBean.getL() * (childW + dX) + dX + paddingLeft + (childW - deviceWidth) / 2;
            } else {
                // Centres the cell on the midpoint between the span's first-cell start and
                // last-cell end. Example: L 0, C 3 gives start 58 and end 822, midpoint 440, minus
                // 108 gives 332, before padding and offset.
                deviceX = (deviceBean.getL() * (childW + dX) + dX + deviceBean.getC() * (childW + dX) - dX + deviceBean.getL() * (childW + dX) + dX) / 2 - childW / 2 + paddingLeft + (childW - deviceWidth) / 2;
            }
            deviceBean.setX(deviceX);
            return deviceX;

        } else {
            int childCount = childList.size();
            int parentXX = 0;

            // On reaching a hidden child, the loop stops with earlier children already measured,
            // and the parent falls back to its own column span.
            boolean processed = true;
            for (TopoDeviceBean childDevice : childList) {
                boolean visibility1 = childDevice.isVisibility();
                if (!visibility1) {
                    processed = false;
                    break;
                }
                int childCeng = ceng + 1;
                measureDeviceBean(childCeng, childDevice);
            }
            // One child: align with it. Even count: midpoint of the first and last child. Odd
            // count: the middle child. Example: children at 332 and 880 give 606, then the
            // parent's own width offset is added.
            if (processed) {
                if (childCount == 1) {
                    parentXX = childList.get(0).getX();
                } else {
                    if (childCount % 2 == 0) {
                        int leftChildX = childList.get(0).getX();
                        int rightChildX = childList.get(childCount - 1).getX();
                        parentXX = (leftChildX + rightChildX) / 2;
                    } else {
                        parentXX = childList.get(childCount / 2).getX();
                    }
                }
                deviceX = parentXX + (childW - deviceWidth) / 2;
                deviceBean.setX(deviceX);
                return deviceX;

            } else {
                // Same column-span formula as for a leaf, used when this node's children are
                // collapsed.
                if (deviceBean.getC() == 1) {
                    deviceX = deviceBean.getL() * (childW + dX) + dX + paddingLeft + (childW - deviceWidth) / 2;
                } else {
                    deviceX = (deviceBean.getL() * (childW + dX) + dX + deviceBean.getC() * (childW + dX) - dX + deviceBean.getL() * (childW + dX) + dX) / 2 - childW / 2 + paddingLeft + (childW - deviceWidth) / 2;
                }
                deviceBean.setX(deviceX);
                return deviceX;
            }
        }
    }

    /**
     * Recurses into grandchildren before updating each child, so the whole subtree under a toggled
     * child ends up in the same state, both on the bean and on its view.
     */
    private void showOrHideChild(TopoDeviceBean deviceBean, boolean isShow) {
        List<TopoDeviceBean> childList = deviceBean.getChildList();
        if (childList == null || childList.size() <= 0) {
            return;
        }
        for (TopoDeviceBean childDevice : childList) {
            showOrHideChild(childDevice, isShow);
            View childView = childViews.get(childDevice);
            if (isShow) {
                childDevice.setVisibility(true);
                if (childView != null) childView.setVisibility(View.VISIBLE);
            } else {
                childDevice.setVisibility(false);
                if (childView != null) childView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Horizontal scroll that puts the root device's centre mid-screen, clamped to 0 to width -
     * screenW, and 0 when the diagram fits. Example: width 2000, screenW 1080, root centre 993
     * gives 993 - 540 = 453. It reads positions from a finished measure pass.
     */
    public int getScrollWidth() {
        if (width <= screenW) {
            return 0;
        }
        TopoDeviceBean deviceBean = topoBean.getDeviceBean();
        int deviceX = deviceBean.getX();
        View childView = childViews.get(deviceBean);
        int px = deviceX + (childView.getMeasuredWidth() / 2);
        int right = px - (screenW / 2);
        int left = (width - px) - (screenW / 2);
        if (right < 0) {
            return 0;
        } else if (left < 0) {
            return width - screenW;
        }
        return px - (screenW / 2);
    }

    /**
     * Flips each direct child's visibility and forces that child's subtree to match. A
     * GONE/VISIBLE change on a view requests a new layout, so the counts and positions are
     * recomputed.
     */
    @Override
    public void onClick(View view) {
        TopoDeviceBean deviceBean = (TopoDeviceBean) view.getTag();
        List<TopoDeviceBean> childList = deviceBean.getChildList();
        if (childList == null || childList.size() <= 0) {
            return;
        }
        for (TopoDeviceBean childDevice : childList) {
            View childView = childViews.get(childDevice);
            if (childDevice.isVisibility()) {
                childDevice.setVisibility(false);
                if (childView != null) childView.setVisibility(View.GONE);
                showOrHideChild(childDevice, false);
            } else {
                childDevice.setVisibility(true);
                if (childView != null) childView.setVisibility(View.VISIBLE);
                showOrHideChild(childDevice, true);
            }
        }
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        return false;
    }


    /**
     * onDraw runs before the children are drawn, so device views paint over the line ends that
     * reach into them.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (topoBean != null) {
            TopoDeviceBean deviceBean = topoBean.getDeviceBean();
            drawDeviceLine(canvas, deviceBean);
        }
    }

    /**
     * Pre-order over visible nodes, stopping at the first hidden child, the same rule censusCount
     * uses for collapsed nodes.
     */
    private void drawDeviceLine(Canvas canvas, TopoDeviceBean deviceBean) {
        boolean visibility = deviceBean.isVisibility();
        if (!visibility) {
            return;
        }
        List<TopoDeviceBean> childList = deviceBean.getChildList();
        if (childList != null && childList.size() > 0) {
            for (TopoDeviceBean childDevice : childList) {
                boolean visibility1 = childDevice.isVisibility();
                if (visibility1) {
                    draw(canvas, deviceBean, childDevice);
                    drawDeviceLine(canvas, childDevice);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Draws only if the child's parentList holds an entry whose parentId matches this parent's
     * identity and that entry is linked; linkStatus 1 switches to the alternate colour.
     */
    private void draw(Canvas canvas, TopoDeviceBean parentBean, TopoDeviceBean childBean) {
        List<TopoParentBean> parentList = childBean.getParentList();
        Paint paint = new Paint();

        paint.setColor(context.getColor(R.color.oasis_color_7F6F3B));
        TopoParentBean topoParentBean = null;
        if (!ArrayUtil.isEmpty(parentList)) {
            for (int i = 0; i < parentList.size(); i++) {
                TopoParentBean temp = parentList.get(i);
                if (temp.getParentId() == parentBean.getIdentity()) {
                    topoParentBean = temp;
                    break;
                }
            }
        }
        if (topoParentBean != null) {
            int linkStatus = topoParentBean.getLinkStatus();
            if (linkStatus == 1) {
                paint.setColor(context.getColor(R.color.oasis_color_f00));
            }
            if (topoParentBean.isLinked()) {

                //连接线条宽度
                paint.setStrokeWidth(Math.round(2 * rate));

                View view;
                int parentX, parentCenterX, parentY, parentBottomY, childX, childCenterX;

                View parentView = childViews.get(parentBean);
                parentX = parentBean.getX();
                parentCenterX = parentX + (parentView.getMeasuredWidth() / 2);
                parentY = parentBean.getY();
                // The parent view's bottom edge, where the line starts.
                parentBottomY = parentY + parentView.getMeasuredHeight();
                // The horizontal bend sits two fifths of dY below the parent; with dY 144 that is
                // 57 px lower.
                int centerY_C = parentBottomY + dY * 2 / 5;

                view = childViews.get(childBean);
                childX = childBean.getX();
                childCenterX = childX + (view.getMeasuredWidth() / 2);
                // The line ends 20 design units below the child's top, about 29 px at rate 1.44,
                // so it runs under the child view.
                int newChildY = childBean.getY() + Math.round(rate * 20);


                // Three segments make the elbow: down from the parent, down into the child, and
                // the horizontal run at the bend joining the two.
                canvas.drawLine(parentCenterX, parentBottomY, parentCenterX, centerY_C, paint);
                canvas.drawLine(childCenterX, centerY_C, childCenterX, newChildY, paint);
                canvas.drawLine(parentCenterX, centerY_C, childCenterX, centerY_C, paint);

                Paint textPaint = new Paint();
                textPaint.setColor(context.getColor(R.color.white));
                int textSize = Math.round(rate * 18);
                textPaint.setTextSize(textSize);

                if (displayInterName) {
                    String parentPort = topoParentBean.getParentPort();
                    if (!TextUtils.isEmpty(parentPort)) {
                        // The parent-port label is centred on the child's column just under the
                        // bend, with its left edge kept at or above 0.
                        int centerX = Math.max((childCenterX - (Math.round(textPaint.measureText(parentPort)) / 2)), 0);
                        int centerY = centerY_C + textSize + 8;
                        canvas.drawText(parentPort, centerX, centerY, textPaint);
                    }
                    String childPort = topoParentBean.getChildPort();
                    if (!TextUtils.isEmpty(childPort)) {
                        int centerX = Math.max(childCenterX - (Math.round(textPaint.measureText(childPort)) / 2), 0);
                        // The child-port label sits two text heights above the line's end, leaving
                        // room for the IP label beneath it.
                        int centerY = newChildY - textSize * 2;
                        canvas.drawText(childPort, centerX, centerY, textPaint);
                    }
                }

                // Being the last step, this return only skips the IP label.
                if (!displayIpAddress) {
                    return;
                }

                TopoDeviceIpBean topoDeviceIpBean = childBean.getTopoDeviceIpBean();
                if (topoDeviceIpBean == null || topoDeviceIpBean.getManageIP() == null) {
                    return;
                }
                String ipv4Address = topoDeviceIpBean.getManageIP().getIpv4Address();
                if (!TextUtils.isEmpty(ipv4Address)) {
                    String ipInfo = context.getString(R.string.cloud_net_topo_ip_address) + ipv4Address;
                    int centerX = Math.max(childCenterX - (Math.round(textPaint.measureText(ipInfo)) / 2), 0);
                    // Places the IP text one text height above the line's end, between the
                    // child-port label and the child view.
                    int centerY = newChildY - textSize + 5;
                    canvas.drawText(ipInfo, centerX, centerY, textPaint);
                }
            }
        }
    }

    /**
     * Does not rebuild existing views, so it must be called before setTopoBean to affect the
     * builder choice.
     */
    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    /**
     * Only redraws, since labels do not change the measured size.
     */
    public void setDisplayInterName(boolean displayInterName) {
        this.displayInterName = displayInterName;
        invalidate();
    }


    public void setDisplayIpAddress(boolean displayIpAddress) {
        this.displayIpAddress = displayIpAddress;
        invalidate();
    }
}
