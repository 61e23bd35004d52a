/*
 * Adapter for a mixed list in which region items and AP items are told apart by runtime type and
 * bound to different rows. Tapping a row's operate view stores the tapped item and its bind-time
 * position in adapter fields, hides the soft keyboard when the context is an OasisActivity, and
 * opens an anchored popup menu. Each popup is built once and reused. Its actions dismiss it and
 * forward the action's view id, the stored position and the stored selection to
 * mOtherClickListener, so those fields must be set before a popup is shown.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningAp;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningRegion;
import fenbevel.holder.CommonViewHolder;
import fenbevel.popup.PopupWindowUtil;

public final class BarcodeScanningAdapter extends BaseAdapter<Object> {
    /**
     * Selection used by the region popup's actions. The region row click writes it just before the
     * popup opens, and it is read only when an action is tapped.
     */
    public BarcodeScanningRegion selectedRegion;
    /**
     * Selection used by the point popup's actions, set the same way by the AP row click.
     */
    public BarcodeScanningAp selectedAp;
    public PopupWindow regionPopup;
    public PopupWindow pointPopup;
    public ImageView regionTopTriangle;
    public ImageView regionBottomTriangle;
    public ImageView pointTopTriangle;
    public ImageView pointBottomTriangle;
    /**
     * Position of the most recently tapped row. Both popups share it, so the next action reports
     * whichever row, region or AP, was tapped last.
     */
    public int position;
    public Context context;

    public BarcodeScanningAdapter(Context context, int[] layoutIds) {
        super(context, null, layoutIds);
        this.context = context;
    }

    /**
     * Returns 0 for a region item and 1 for anything else, so every non-region item gets type 1,
     * not only AP items.
     */
    @Override
    public final int getItemViewType(int position) {
        if (getData().get(position) instanceof BarcodeScanningRegion) {
            return 0;
        }
        return 1;
    }

    /**
     * Binds by runtime type. An item that is neither a region nor an AP has nothing bound.
     */
    @Override
    public final void onBind(CommonViewHolder viewHolder, Object item, int position) {
        if (item instanceof BarcodeScanningRegion) {
            BarcodeScanningRegion region = (BarcodeScanningRegion) item;
            //区域名称
            TextView areaNameView = (TextView) viewHolder.getView(R.id.area_name_view);
            areaNameView.setText(region.getName());
            //区域的操作
            View areaOperateView = viewHolder.getView(R.id.area_operate_view);
            // The listener captures this bind's region and position, so the row must be rebound
            // for it to report a changed position.
            areaOperateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedRegion = region;
                    BarcodeScanningAdapter.this.position = position;
                    if (context instanceof OasisActivity) {
                        ((OasisActivity) context).hideSoftKeyboard(((OasisActivity) context).getCurrentFocus());
                    }
                    showRegionPopup(v);
                }
            });
        }
        if (item instanceof BarcodeScanningAp) {
            final BarcodeScanningAp ap = (BarcodeScanningAp) item;
            //AP名称
            TextView apNameTv = (TextView) viewHolder.getView(R.id.barcode_scanning_ap_name);
            // A null or empty AP name falls back to a default string resource instead of being
            // upper-cased.
            if (TextUtils.isEmpty(ap.getApName())) {
                apNameTv.setText(context.getString(R.string.ap_name) + ":" + getContext().getString(R.string.default_count_1));
            } else {
                apNameTv.setText(context.getString(R.string.ap_name) + ":" + ap.getApName().toUpperCase());
            }
            // AP的SN
            TextView apSnTv = (TextView) viewHolder.getView(R.id.barcode_scanning_sn);
            // SN and MAC are upper-cased with no empty check, so getSn() and getMac() must be
            // non-null here.
            apSnTv.setText(context.getString(R.string.ap_sn) + ":" + ap.getSn().toUpperCase());
            // AP的MAC
            TextView apMacTv = (TextView) viewHolder.getView(R.id.barcode_scanning_mac);
            apMacTv.setText(context.getString(R.string.oasis_app_mac) + ":" + ap.getMac().toUpperCase());
            // 点位的操作
            View pointOperateView = viewHolder.getView(R.id.point_operate_view);
            // Same flow as the region row: store the position and the AP, hide the keyboard, then
            // open the point popup.
            pointOperateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BarcodeScanningAdapter.this.position = position;
                    selectedAp = ap;
                    if (context instanceof OasisActivity) {
                        ((OasisActivity) context).hideSoftKeyboard(((OasisActivity) context).getCurrentFocus());
                    }
                    showPointPopup(v);
                }
            });
        }
    }

    /**
     * 显示区域的Popup
     */
    public final void showRegionPopup(View anchor) {

        // Sizes are read from dimension resources in pixels. The height value is used only when
        // the popup flips upward.
        int arrowHeight = context.getResources().getDimensionPixelSize(R.dimen.x30);
        int width = context.getResources().getDimensionPixelSize(R.dimen.x200);
        int height = context.getResources().getDimensionPixelSize(R.dimen.x90);
        // The popup and its triangle views are created on first use only. Because the lambdas read
        // the fields at tap time, a reused popup acts on the latest selection.
        if (regionPopup == null) {
            View view = View.inflate(context, R.layout.popup_xtcs_area_operate, null);
            regionPopup = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            regionTopTriangle = view.findViewById(R.id.top_triangle_view);
            regionBottomTriangle = view.findViewById(R.id.bottom_triangle_view);
            //编辑区域
            view.findViewById(R.id.edit_area_view).setOnClickListener(v -> {
                // Each action dismisses the popup first, then forwards its own view id with the
                // stored position and selectedRegion.
                regionPopup.dismiss();
                mOtherClickListener.onOtherClickListener(R.id.edit_area_view, position, selectedRegion);
            });
            //删除区域
            view.findViewById(R.id.delete_area_view).setOnClickListener(v -> {
                regionPopup.dismiss();
                mOtherClickListener.onOtherClickListener(R.id.delete_area_view, position, selectedRegion);
            });
            //添加点位
            TextView addPointView = view.findViewById(R.id.add_point_view);
            addPointView.setText(R.string.add_ap);
            addPointView.setOnClickListener(v -> {
                regionPopup.dismiss();
                mOtherClickListener.onOtherClickListener(R.id.add_point_view, position, selectedRegion);
            });
            PopupWindowUtil.setBackgroundColor(Color.TRANSPARENT, regionPopup);
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int y = location[1];
        //设置偏移位置
        int xOffset = -(width - arrowHeight - arrowHeight / 2 - anchor.getWidth() / 2);
        // showAsDropDown puts the popup under the anchor. This offset raises it by half the
        // anchor's height plus x5, so its top sits x5 above the anchor's vertical middle.
        int yOffset = -(context.getResources().getDimensionPixelSize(R.dimen.x5) + anchor.getHeight() / 2);

        // 靠近屏幕底部时向上弹出
        if (DisplayUtil.getScreenHeightPixel(context) - y < DisplayUtil.getScreenHeightPixel(context) / 4) {
            // Flips upward when the anchor's top is in the bottom quarter of the screen: a 2000 px
            // screen with y 1600 gives 400 < 500. The lift is half the arrow plus three times
            // height (one per action wired here) plus half the anchor plus x10. The bottom
            // triangle then replaces the top one.
            yOffset = -(arrowHeight / 2 + height * 3) - anchor.getHeight() / 2 - context.getResources().getDimensionPixelSize(R.dimen.x10);

            regionTopTriangle.setVisibility(View.GONE);
            regionBottomTriangle.setVisibility(View.VISIBLE);
        } else {
            regionTopTriangle.setVisibility(View.VISIBLE);
            regionBottomTriangle.setVisibility(View.GONE);
        }
        regionPopup.showAsDropDown(anchor, xOffset, yOffset);
    }

    /**
     * 显示点位的Popup
     */
    public final void showPointPopup(View anchor) {

        // Same sizing and build-once caching as the region popup, but with its own views and only
        // edit and delete actions, which forward selectedAp.
        int arrowHeight = context.getResources().getDimensionPixelSize(R.dimen.x30);
        int width = context.getResources().getDimensionPixelSize(R.dimen.x200);
        int height = context.getResources().getDimensionPixelSize(R.dimen.x90);
        if (pointPopup == null) {
            View view = View.inflate(context, R.layout.popup_xtcs_point_operate, null);
            pointPopup = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            pointTopTriangle = view.findViewById(R.id.top_triangle_view);
            pointBottomTriangle = view.findViewById(R.id.bottom_triangle_view);
            //编辑点位
            view.findViewById(R.id.edit_point_view).setOnClickListener(v -> {
                pointPopup.dismiss();
                mOtherClickListener.onOtherClickListener(R.id.edit_point_view, position, selectedAp);
            });
            //删除点位
            view.findViewById(R.id.delete_point_view).setOnClickListener(v -> {
                pointPopup.dismiss();
                mOtherClickListener.onOtherClickListener(R.id.delete_point_view, position, selectedAp);
            });

            PopupWindowUtil.setBackgroundColor(Color.TRANSPARENT, pointPopup);
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int y = location[1];
        //设置偏移位置
        int xOffset = -(width - arrowHeight - arrowHeight / 2 - anchor.getWidth() / 2);
        int yOffset = -(context.getResources().getDimensionPixelSize(R.dimen.x5) + anchor.getHeight() / 2);
        // 靠近屏幕底部时向上弹出
        if (DisplayUtil.getScreenHeightPixel(context) - y < DisplayUtil.getScreenHeightPixel(context) / 4) {
            // The upward lift uses twice height, not three times, matching the two actions in this
            // popup.
            yOffset = -(arrowHeight / 2 + height * 2) - anchor.getHeight() / 2 - context.getResources().getDimensionPixelSize(R.dimen.x10);

            pointTopTriangle.setVisibility(View.GONE);
            pointBottomTriangle.setVisibility(View.VISIBLE);
        } else {
            pointTopTriangle.setVisibility(View.VISIBLE);
            pointBottomTriangle.setVisibility(View.GONE);
        }
        pointPopup.showAsDropDown(anchor, xOffset, yOffset);
    }

    /**
     * Sets only the shared position and leaves the selection fields unchanged.
     */
    public static void setPosition(BarcodeScanningAdapter adapter, int position) {
        adapter.position = position;
    }

    /**
     * Opens a popup without touching the selection, so its actions report whatever selectedAp or
     * selectedRegion was stored last.
     */
    public static void openPointPopup(BarcodeScanningAdapter adapter, View v) {
        adapter.showPointPopup(v);
    }

    public static void openRegionPopup(BarcodeScanningAdapter adapter, View v) {
        adapter.showRegionPopup(v);
    }
}
