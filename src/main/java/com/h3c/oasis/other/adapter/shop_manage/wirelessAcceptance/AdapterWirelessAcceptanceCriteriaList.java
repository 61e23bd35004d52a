/*
 * Lists acceptance criteria by name and optional description, and offers an edit/delete popup on
 * the criteria that are not built-in. onBind fills each row and attaches two listener objects.
 * CriteriaClickListener sends a row tap to listener.click. WirelessCriteriaClickListener is
 * attached to the "more" view. showPopupWindow builds one shared popup the first time, rebinds its
 * edit and delete rows to the current position, and places it below or above the anchor depending
 * on screen space. The OnItemClick listener from setListener must be set before any tap.
 */
package com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.AcceptanceCriteria;

import java.util.List;

import fenbevel.holder.CommonViewHolder;
import fenbevel.popup.PopupWindowUtil;
import fenbevel.wirelessacceptance.WirelessCriteriaClickListener;

/**
 * 功能：无线部署-验收管理-验收标准
 */

public final class AdapterWirelessAcceptanceCriteriaList extends BaseAdapter {
    public PopupWindow popupWindow;
    public ImageView topTriangleView;
    public ImageView bottomTriangleView;
    public View popupView;
    public OnItemClick listener;

    public AdapterWirelessAcceptanceCriteriaList(Context mContext, List data, int layoutId) {
        super(mContext, data, layoutId);
    }

    @Override
    public final void onBind(CommonViewHolder holder, Object dataBean, int position) {
        // The list is raw, so each item is cast to AcceptanceCriteria here; any other item type
        // throws ClassCastException.
        AcceptanceCriteria criteria = (AcceptanceCriteria) dataBean;
        TextView nameView = (TextView) holder.getView(R.id.mode_name);
        TextView desView = (TextView) holder.getView(R.id.mode_des);
        ViewUtil.setTextViewText(nameView, criteria.getAcceptanceCriteriaName());

        String acceptanceCriteriaDescribe = criteria.getAcceptanceCriteriaDescribe();
        // The text is cleared as well as hidden, so a reused row never shows the previous item's
        // description.
        if (TextUtils.isEmpty(acceptanceCriteriaDescribe)) {
            desView.setVisibility(View.GONE);
            desView.setText("");
        } else {
            desView.setVisibility(View.VISIBLE);
            desView.setText(acceptanceCriteriaDescribe);
        }

        // The two criteria whose names equal the built-in standard and hotel mode strings get no
        // "more" view, so they cannot reach the edit/delete popup. The match is on the localized
        // name text.
        if (criteria.getAcceptanceCriteriaName().equals(getContext().getString(R.string.acceptance_criteria_standard_acceptance_mode))
                || criteria.getAcceptanceCriteriaName().equals(getContext().getString(R.string.acceptance_criteria_hotel_acceptance_mode))) {
            holder.getView(R.id.mode_more).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.mode_more).setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the view is hidden, since a gone view takes no taps.
        holder.getView(R.id.mode_more).setOnClickListener(new WirelessCriteriaClickListener(this,position));
        holder.getView(R.id.layout).setOnClickListener(new CriteriaClickListener(this,position));
    }

    public final void showPopupWindow(int position, View view) {
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.x30);
        int itemWidth = getContext().getResources().getDimensionPixelSize(R.dimen.x200);
        int buttonHeight = getContext().getResources().getDimensionPixelSize(R.dimen.x90);

        // Reuses a shared popup layout and hides its divider and invite-code row at creation,
        // leaving only the edit and delete rows.
        if (popupWindow == null) {
            popupView = View.inflate(getContext(), R.layout.popup_sub_account_project_operate, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            topTriangleView = popupView.findViewById(R.id.top_triangle_view);
            bottomTriangleView = popupView.findViewById(R.id.bottom_triangle_view);
            popupView.findViewById(R.id.line_view_1).setVisibility(View.GONE);
            popupView.findViewById(R.id.invite_code_view).setVisibility(View.GONE);
            PopupWindowUtil.setBackgroundColor(Color.TRANSPARENT, popupWindow);
        }

        // Rebound on every call so the shared popup acts on the row that opened it this time.
        View editView = popupView.findViewById(R.id.edit_project_view);
        editView.setOnClickListener(view1 -> {
            popupWindow.dismiss();
            listener.edit(position);
        });

        View deleteView = popupView.findViewById(R.id.delete_project_view);
        deleteView.setOnClickListener(view12 -> {
            popupWindow.dismiss();
            listener.delete(position);
        });

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // With dimens of 200 and 30 and a 40px anchor, x = -(200 - 30 - 15 - 20) = -135, the
        // popup's shift left of the anchor's left edge.
        int x = -(itemWidth - padding - padding / 2 - view.getWidth() / 2);
        int y = -(view.getHeight() / 2 + getContext().getResources().getDimensionPixelSize(R.dimen.x5));

        int locationY = location[1];
        int height = DisplayUtil.getScreenHeightPixel(getContext());
        // Flips above only when the anchor's top is in the lowest fifth of the screen. For
        // example, 1920 - 1600 = 320 < 384, and the lift then clears two button heights, one for
        // each visible row.
        if ((height - locationY) < (height / 5)) {
            y = -(padding / 2 + view.getHeight() / 2 + buttonHeight * 2 + getContext().getResources().getDimensionPixelSize(R.dimen.x10));
            topTriangleView.setVisibility(View.GONE);
            bottomTriangleView.setVisibility(View.VISIBLE);
        } else {
            topTriangleView.setVisibility(View.VISIBLE);
            bottomTriangleView.setVisibility(View.GONE);

        }
        popupWindow.showAsDropDown(view, x, y);
    }

    public interface OnItemClick {
        void edit(int position);

        void delete(int position);

        void click(int position);
    }

    public void setListener(OnItemClick listener) {
        this.listener = listener;
    }
}
