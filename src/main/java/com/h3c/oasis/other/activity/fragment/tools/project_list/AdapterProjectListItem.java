/*
 * Binds project devices to rows with two display modes: in edit mode each row shows a check box
 * tied to the device's check flag, and otherwise it shows an operate button that opens a shared
 * delete/share popup. bindDevice picks an icon from the device's custom type, fills in the serial
 * number and model, and wires the toggles. setEditMode and setAllChecked change adapter or item
 * state and then redraw every row. Popup actions go to the listener given to setOnClick, which
 * must be set before an entry is tapped.
 */
package com.h3c.oasis.other.activity.fragment.tools.project_list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.device.DeviceUtil;

import java.util.ArrayList;

import fenbevel.holder.CommonViewHolder;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.projectlist.ProjectDevice;

public final class AdapterProjectListItem extends BaseAdapter<ProjectDevice> {
    public View popupView;
    /**
     * Read during every bind, so assigning it directly shows nothing until the list is redrawn;
     * setEditMode does both.
     */
    public boolean editMode;
    /**
     * Created lazily on the first showOperatePopup call together with popupView and both
     * triangles, then reused for every device.
     */
    public PopupWindow popupWindow;
    public ImageView topTriangleView;
    public ImageView bottomTriangleView;
    public OnClick onClick;

    public AdapterProjectListItem(Context context, ArrayList<ProjectDevice> data, int resourceId) {
        super(context, data, resourceId);
    }

    public void bindDevice(CommonViewHolder viewHolder, ProjectDevice t) {
        ImageView devImageView = viewHolder.getView(R.id.device_image_view);
        ImageView deviceOperateView = viewHolder.getView(R.id.device_operate_view);
        TextView deviceNameView = viewHolder.getView(R.id.device_name_view);
        TextView deviceTypeView = viewHolder.getView(R.id.device_type_view);
        TextView deviceModelView = viewHolder.getView(R.id.device_model_view);
        CheckBox operateCheck = viewHolder.getView(R.id.device_operate_check);

        // The check box always starts from the model's flag, so a recycled row does not keep the
        // previous item's state.
        operateCheck.setChecked(t.isCheck());


        if (editMode) {
            operateCheck.setVisibility(View.VISIBLE);
            deviceOperateView.setVisibility(View.GONE);
        } else {
            operateCheck.setVisibility(View.GONE);
            deviceOperateView.setVisibility(View.VISIBLE);
        }



        int deviceImgID;
        // Types not listed in the switch fall back to the generic router icon.
        switch (DeviceUtil.getDeviceCustomType(t.getCustomType())) {
            case MER_ROUTER:
                deviceImgID = R.mipmap.min_mode_mer_img;
                break;
            case UR_ROUTER:
                deviceImgID = R.mipmap.min_mode_ur_router;
                break;
            case AC:
                deviceImgID = R.mipmap.min_mode_ac_img;
                break;
            case CLOUD_GATEWAY:
                deviceImgID = R.mipmap.min_mode_cloudgateway_img;
                break;
            case XIAO_XIAO_BEI:
                deviceImgID = R.mipmap.min_mode_xxb_img;
                break;
            case CLOUD_AP:
                deviceImgID = R.mipmap.min_mode_ap_img;
                break;
            case ROVER_AP:
                deviceImgID = R.mipmap.min_mode_rover_ap_img;
                break;
            case SWITCH:
                deviceImgID = R.mipmap.min_mode_switches_img;
                break;
            case SIMPLE_SWITCH:
                deviceImgID = R.mipmap.min_mode_simple_switch;
                break;
            case ACG:
                deviceImgID = R.mipmap.min_mode_acg_img;
                break;
            case XIAO_BEI_FW:
                deviceImgID = R.mipmap.min_mode_xiaobei_fw;
                break;
            default:
                deviceImgID = R.mipmap.min_mode_router_img;
        }
        devImageView.setImageResource(deviceImgID);
        // The exact type string "ap" overrides whatever icon the switch chose with the AP image.
        if ("ap".equals(t.getCustomType())) {
            devImageView.setImageResource(R.mipmap.min_mode_ap_img);
        }
        // An empty or null serial number falls back to a default label.
        ViewUtil.setTextViewText(deviceNameView,
                TextUtils.isEmpty(t.getDevSn()) ? getContext().getString(R.string.default_count_2) : t.getDevSn());
        // The type view is hidden even though its text is still filled in below.
        deviceTypeView.setVisibility(View.GONE);
        ViewUtil.setTextViewText(deviceTypeView, t.getCustomType());
        // A null model yields just the prefix label rather than the text null.
        ViewUtil.setTextViewText(deviceModelView, getContext().getString(R.string.oasis_model_colon)
                + (t.getDevModel() == null ? "" : t.getDevModel()));
        // Each bind installs fresh listeners capturing this row's device, so recycled views never
        // act on an earlier item.
        viewHolder.getView(R.id.device_operate_view).setOnClickListener( v -> showOperatePopup(t,v));
        // Tapping the row or the box sets the box to the inverse of the model's flag and then
        // copies the box state back, so the model stays the source of truth: a false flag becomes
        // true on both.
        viewHolder.getView(R.id.frame_layout).setOnClickListener(v -> {
            operateCheck.setChecked(!t.isCheck());
            t.setCheck(operateCheck.isChecked());
        });
        operateCheck.setOnClickListener(v -> {
            operateCheck.setChecked(!t.isCheck());
            t.setCheck(operateCheck.isChecked());
        });
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public void showOperatePopup(ProjectDevice projectItem, View anchor) {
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
        // Listeners are reassigned each time, so the shared popup acts on the device it was last
        // opened for.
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
        // For example, with popWidth 30, popHeight 200 and a 40 px wide anchor, xOff = -(200 - 30
        // - 15 - 20) = -135.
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


    @Override
    public void onBind(CommonViewHolder viewHolder, ProjectDevice t, int position) {
        ProjectDevice projectItem = t;
        bindDevice(viewHolder, projectItem);


    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // A full redraw is needed because every visible row must switch between the check box and
        // the operate button.
        notifyDataSetChanged();
    }

    /**
     * Marks every device in the backing list, not just the visible rows, then redraws; an empty
     * list only triggers the redraw.
     */
    public void setAllChecked(boolean check) {
        for (int i = 0; i < getData().size(); i++) {
            ProjectDevice projectDevice = getData().get(i);
            projectDevice.setCheck(check);
        }
        notifyDataSetChanged();
    }


    public interface OnClick {
        void share(ProjectDevice projectFile);

        void delete(ProjectDevice projectFile);

        void click(ProjectDevice projectFile);
    }
}
