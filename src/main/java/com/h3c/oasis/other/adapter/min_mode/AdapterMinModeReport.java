/*
 * Binds a list of report File objects into rows that show the upper-cased file name and its
 * last-modified time, and sends taps to an OnClick callback. A row tap goes straight to click
 * through ReportItemClickListener. The operate icon goes through ReportImageClickListener to
 * showOperateMenu, whose delete and share entries dismiss the popup and call the matching
 * callback. The popup, its view and both arrow images are built once and reused for every row, so
 * each opening rebinds the menu handlers to the current file. setOnClick must be called before any
 * tap, because listener is used without a null check.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.AcceptanceReportClickListener;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import fenbevel.adapter4.ReportImageClickListener;
import fenbevel.holder.CommonViewHolder;
import fenbevel.popup.PopupWindowUtil;

public final class AdapterMinModeReport extends BaseAdapter {
    /**
     * Built on the first showOperateMenu call and kept for the adapter's lifetime; popupView and
     * the two triangle images belong to it.
     */
    public PopupWindow popupWindow;
    public View popupView;
    public ImageView topTriangleView, bottomTriangleView;
    public OnClick listener;

    public AdapterMinModeReport(BaseStacksFragmentActivity context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    /**
     * The fragment listener is stored in the OnClick field, so it must implement OnClick for this
     * assignment to compile.
     */
    public final void setOnClick(AcceptanceReportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onBind(CommonViewHolder viewHolder, Object obj, int position) {
        // Items are cast to File, so any other element type in the data list throws
        // ClassCastException here.
        File mImportInfo = (File) obj;
        TextView projectNameView, creatorNameView;
        ImageView operateView;
        projectNameView = viewHolder.getView(R.id.project_name_view);
        creatorNameView = viewHolder.getView(R.id.creator_name_view);
        operateView = viewHolder.getView(R.id.project_operate_view);

        String projectName = mImportInfo.getName();
        // An empty or null name shows as an empty string instead of failing in toUpperCase.
        projectNameView.setText(TextUtils.isEmpty(projectName) ? "" : projectName.toUpperCase());

        Calendar calendar = Calendar.getInstance();
        // File.lastModified returns 0 for a missing file, which formats as the epoch in the
        // default time zone.
        long lastModifyTime = mImportInfo.lastModified();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        calendar.setTimeInMillis(lastModifyTime);
        creatorNameView.setText(format.format(calendar.getTime()));
        // Each bind installs fresh listeners that capture this row's file, so a recycled row never
        // acts on the file it showed before.
        viewHolder.getView(R.id.xtcs_project_layout).setOnClickListener(new ReportItemClickListener(this, mImportInfo));
        viewHolder.getView(R.id.project_operate_view).setOnClickListener(new ReportImageClickListener(this, operateView, mImportInfo));
    }

    /**
     * Positions the shared popup beside operateView and flips its arrow: near the bottom of the
     * screen it opens above the icon with the bottom triangle, otherwise below it with the top
     * triangle.
     */
    public final void showOperateMenu(File mImportInfo, ImageView operateView) {

    /*
     * 初始化popupWindow
     */
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.x30);
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.x200);
        int triangleViewHeight = getContext().getResources().getDimensionPixelSize(R.dimen.x90);
        if (popupWindow == null) {
            // The popup view is inflated only once; later calls reuse it and only rebind the
            // handlers and arrows.
            popupView = View.inflate(getContext(), R.layout.popup_report_project_operate, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            topTriangleView = popupView.findViewById(R.id.top_triangle_view);
            bottomTriangleView = popupView.findViewById(R.id.bottom_triangle_view);
            PopupWindowUtil.setBackgroundColor(0, popupWindow);
        }

    /*
     * 删除项目
     */
        View deleteView = popupView.findViewById(R.id.delete_project_view);
        deleteView.setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.delete(mImportInfo);
        });

    /*
     * 分享项目
     */
        View inviteCodeView = popupView.findViewById(R.id.invite_code_view);
        inviteCodeView.setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.share(mImportInfo);
        });

        int[] location = new int[2];
        operateView.getLocationOnScreen(location);
        int y = location[1];
        // Shifts the popup left so its arrow sits over the icon's centre; e.g. with width 200,
        // margin 30 and a 40px icon, xOff = -(200 - 30 - 15 - 20) = -135.
        int xOff = -(width - margin - margin / 2 - operateView.getWidth() / 2);
        int screenHeight = DisplayUtil.getScreenHeightPixel(getContext());
        int yOff = -(operateView.getHeight() / 2 + getContext().getResources().getDimensionPixelSize(R.dimen.x5));
        // 靠近屏幕底部时菜单显示在按钮上方
        if (screenHeight - y < screenHeight / 5) {
            // Lifts the popup by half the icon, half the margin, twice the x90 height and x10, so
            // it sits above the anchor instead of dropping below it.
            yOff = -(margin / 2 + operateView.getHeight() / 2 + triangleViewHeight * 2 + getContext().getResources().getDimensionPixelSize(R.dimen.x10));
            topTriangleView.setVisibility(View.GONE);
            bottomTriangleView.setVisibility(View.VISIBLE);
        } else {
            topTriangleView.setVisibility(View.VISIBLE);
            bottomTriangleView.setVisibility(View.GONE);
        }

        popupWindow.showAsDropDown(operateView, xOff, yOff);
    }

    public interface OnClick {
        void click(File mImportInfo);

        void delete(File mImportInfo);

        void share(File mImportInfo);
    }
}
