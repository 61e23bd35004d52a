/*
 * Binds a list of project groups to rows and drives a per-row operate popup. onBind fills each row
 * with the upper-cased name and a formatted timestamp, then attaches click listeners built from
 * the adapter and the item. showOperatePopup lazily builds one shared PopupWindow, rewires its
 * delete and share entries to the current item, and places it beside the anchor, flipping above it
 * near the screen bottom. The listener given to setOnClick receives those callbacks, so it must be
 * set before an entry is tapped.
 */
package com.h3c.oasis.other.activity.fragment.tools.project_list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import fenbevel.holder.CommonViewHolder;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.projectlist.ProjectGroup;
import fenbevel.projectlist.ProjectItemClickListener;

public final class AdapterProjectList extends BaseAdapter {
    /**
     * The popup view, the window and both triangle views are created together on the first
     * showOperatePopup call and reused afterwards.
     */
    public View popupView;
    public PopupWindow popupWindow;
    public ImageView bottomTriangleView;
    public OnClick onClick;
    public ImageView topTriangleView;

    public AdapterProjectList(Context context, List data, int resourceId) {
        super(context, data, resourceId);
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onBind(CommonViewHolder viewHolder, Object t, int position) {
        ProjectGroup projectItem = (ProjectGroup) t;
        TextView xtcsProjectNameView = viewHolder.getView(R.id.project_name_view);
        TextView xtcsCreatorView = viewHolder.getView(R.id.creator_name_view);

        ImageView operateView = viewHolder.getView(R.id.project_operate_view);

        // A null or empty name shows as an empty string; otherwise the name is upper-cased using
        // the default locale.
        String name = TextUtils.isEmpty(projectItem.getName()) ? "" : projectItem.getName().toUpperCase();
        xtcsProjectNameView.setText(name);


        // getTime is read as epoch milliseconds and shown in the device's default time zone, so 0
        // becomes 1970/01/01 08:00:00 under UTC+8.
        Calendar calendar = Calendar.getInstance();
        long createTime = projectItem.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        calendar.setTimeInMillis(createTime);
        xtcsCreatorView.setText(format.format(calendar.getTime()));

        viewHolder.getView(R.id.xtcs_project_layout).setOnClickListener(new ProjectListClickListener(this,projectItem));
        viewHolder.getView(R.id.project_operate_view).setOnClickListener(new ProjectItemClickListener(this,operateView,projectItem));
    }

    /**
     * 展示操作popup（删除、分享）
     *
     * @param anchor 锚点view
     */
    public void showOperatePopup(ProjectGroup projectItem, ImageView anchor) {
        int popWidth = getContext().getResources().getDimensionPixelSize(R.dimen.x30);
        int popHeight = getContext().getResources().getDimensionPixelSize(R.dimen.x200);
        int marginBottom = getContext().getResources().getDimensionPixelSize(R.dimen.x90);
        if (popupWindow == null) {
            popupView = View.inflate(getContext(), R.layout.popup_report_project_operate, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            topTriangleView = popupView.findViewById(R.id.top_triangle_view);
             bottomTriangleView = popupView.findViewById(R.id.bottom_triangle_view);
            PopupWindowUtil.setBackgroundColor(0, popupWindow);

        }
        // Listeners are replaced on every call, so the reused popup acts on the item just passed
        // rather than the one it was first opened for.
        popupView.findViewById(R.id.delete_project_view).setOnClickListener(v -> {
            popupWindow.dismiss();
            onClick.delete(projectItem);
        });
        popupView.findViewById(R.id.invite_code_view).setOnClickListener(v -> {
            popupWindow.dismiss();
            onClick.share(projectItem);
        });
        int[] l = new int[2];
        anchor.getLocationOnScreen(l);
        int bottomY = l[1];
        // For example, with popWidth 30, popHeight 200 and a 40 px wide anchor, xOff is -(200 - 30
        // - 15 - 20) = -135, shifting the popup left of the anchor.
        int xOff = -(popHeight - popWidth - popWidth / 2 - anchor.getWidth() / 2);
        int screenHeight = DisplayUtil.getScreenHeightPixel(getContext());
        int yOff = -(anchor.getHeight() / 2 + getContext().getResources().getDimensionPixelSize(R.dimen.x5));

        // 靠近屏幕底部时，popup显示在锚点上方
        if (screenHeight - bottomY < screenHeight / 5) {
            int diff = popWidth / 2 + 2 * marginBottom + anchor.getHeight() / 2;
            yOff = -(diff + getContext().getResources().getDimensionPixelSize(R.dimen.x10));
            topTriangleView.setVisibility(View.GONE);
            bottomTriangleView.setVisibility(View.VISIBLE);
        } else {
            topTriangleView.setVisibility(View.VISIBLE);
            bottomTriangleView.setVisibility(View.GONE);
        }
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }


    public interface OnClick {

        void share(ProjectGroup projectItem);
        void delete(ProjectGroup projectItem);
        void click(ProjectGroup projectItem);
    }
}
