/*
 * Shows one row per saved project, plus a pop-up operate menu with share and delete entries. On
 * each row the edit icon goes to a BarcodeProjectClickListener and the row body to a
 * ProjectAdapterClickListener, both built from this adapter and the position. showOperateMenu
 * builds the pop-up once, then places it next to the anchor view and flips it above the anchor
 * near the screen bottom. Both menu entries dismiss the pop-up and report selectedPosition to
 * swipeListener, so that field and the listener must be set before an entry is tapped.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.barcodeScaning.bean.BarcodeScanningProject;

import fenbevel.holder.BarcodeProjectClickListener;
import fenbevel.holder.CommonViewHolder;
import fenbevel.popup.PopupWindowUtil;

public final class BarcodeScanningProjectAdapter extends BaseAdapter<BarcodeScanningProject> {
    public BarcodeScanningProjectAdapter(Context context, int layId) {
        super(context,null,layId);
    }

    

    public onSwipeListener swipeListener;
    public PopupWindow popupWindow;
    public ImageView topTriangle;
    public ImageView bottomTriangle;
    public int selectedPosition;

    @Override
    public final void onBind(CommonViewHolder holder, BarcodeScanningProject data, int position) {
        BarcodeScanningProject barcodeScanningProject = data;
        TextView apName = (TextView)holder.getView(R.id.project_name_view);
        View edit = holder.getView(R.id.project_operate_view);
        LinearLayout layout = (LinearLayout)holder.getView(R.id.xtcs_project_layout);
        edit.setOnClickListener(new BarcodeProjectClickListener(this,position));
        apName.setText(barcodeScanningProject.getProjectName().toUpperCase());
        layout.setOnClickListener(new ProjectAdapterClickListener(this,position));
    }

    public interface onSwipeListener{
        void click(int position);
        void del(int position);
        void share(int position);
    }

    public final void showOperateMenu(View view) {
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.x30);
        int dimensionPixelSize2 = getContext().getResources().getDimensionPixelSize(R.dimen.x200);
        int dimensionPixelSize3 = getContext().getResources().getDimensionPixelSize(R.dimen.x90);
        // The pop-up is built lazily on the first call and reused afterwards, so the entry
        // handlers read selectedPosition when tapped rather than capturing it.
        if (this.popupWindow == null) {
            View inflate = View.inflate(getContext(), R.layout.popup_xtcs_project_operate, null);
            // -2 by -2 is WRAP_CONTENT in both directions, and true makes the window focusable.
            this.popupWindow = new PopupWindow(inflate, -2, -2, true);
            this.topTriangle = (ImageView) inflate.findViewById(R.id.top_triangle_view);
            this.bottomTriangle = (ImageView) inflate.findViewById(R.id.bottom_triangle_view);
            // The invite-code entry is hidden and the edit entry is relabelled as share.
            inflate.findViewById(R.id.invite_code_view).setVisibility(View.GONE);
            TextView shareView = (TextView) inflate.findViewById(R.id.edit_project_view);
            shareView.setText(R.string.oasis_app_share);
            shareView.setOnClickListener(v -> {
                this.popupWindow.dismiss();
                swipeListener.share(this.selectedPosition);
            });
            TextView deleteView = (TextView) inflate.findViewById(R.id.delete_project_view);
            deleteView.setText(R.string.oasis_app_delete);
            deleteView.findViewById(R.id.delete_project_view).setOnClickListener(v -> {
                this.popupWindow.dismiss();
                swipeListener.del(this.selectedPosition);
            });
            PopupWindowUtil.setBackgroundColor(0, this.popupWindow);
        }
        int[] locationOnScreen = new int[2];
        view.getLocationOnScreen(locationOnScreen);
        int i = locationOnScreen[1];
        // This is the horizontal offset from the anchor's left edge. With x30 = 30, x200 = 200 and
        // a 40 px wide anchor it is -(200 - 30 - 15 - 20) = -135, which moves the pop-up left.
        int windowHight = -(((dimensionPixelSize2 - dimensionPixelSize) - (dimensionPixelSize / 2)) - (view.getWidth() / 2));
        int screenHeightPixel = DisplayUtil.getScreenHeightPixel(getContext());
        // The default vertical offset lifts the pop-up from the anchor's bottom edge by half the
        // anchor height plus x5.
        int height = -((view.getHeight() / 2) + getContext().getResources().getDimensionPixelSize(R.dimen.x5));
        // 靠近屏幕底部时向上弹出
        if (screenHeightPixel - i < screenHeightPixel / 5) {
            height = -(((view.getHeight() / 2) + (dimensionPixelSize3 * 2)) + (dimensionPixelSize / 2) + getContext().getResources().getDimensionPixelSize(R.dimen.x10));
            this.topTriangle.setVisibility(View.GONE);
            this.bottomTriangle.setVisibility(View.VISIBLE);
        } else {
            this.topTriangle.setVisibility(View.VISIBLE);
            this.bottomTriangle.setVisibility(View.GONE);
        }
        this.popupWindow.showAsDropDown(view, windowHight, height);
    }

}
