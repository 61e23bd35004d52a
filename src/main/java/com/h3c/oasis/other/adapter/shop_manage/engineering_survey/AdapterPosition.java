/*
 * Binds one row per ApPositionBean into a numbered list showing the name, acceptance status and
 * description, and shows a shared popup of four actions beside a row's "more" view. onBind sets
 * each row's text and styling and installs two click handlers. A tap on the row body goes straight
 * to listener.click. A tap on "more" calls showPopupWindow. That method builds the popup on first
 * use and re-points its buttons at the tapped position, so each button dismisses the popup and
 * then calls edit, test, del or history on the listener. The listener must be set through
 * setListener before any row is tapped.
 */
package com.h3c.oasis.other.adapter.shop_manage.engineering_survey;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBean;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;

import java.util.List;

import fenbevel.holder.CommonViewHolder;
import fenbevel.popup.PopupWindowUtil;

public final class AdapterPosition extends BaseAdapter<ApPositionBean> {
    /**
     * The popup and the views below are built on the first showPopupWindow call and reused for
     * every row afterwards; they stay null until then.
     */
    public PopupWindow popupWindow;
    public ImageView topTriangleView;
    public ImageView bottomTriangleView;
    public TextView editView;
    public TextView testView;
    public TextView deleteView;
    /**
     * Called by every row and popup handler without a null check, so setListener has to run before
     * the user can tap.
     */
    public onSwipeListener listener;
    public TextView historyView;

    public AdapterPosition(Context mContext, List<ApPositionBean> data, int layoutId) {
        super(mContext, data, layoutId);
    }


    @Override
    public final void onBind(CommonViewHolder holder, final ApPositionBean dataBean, final int position) {
        TextView positionNameView = holder.getView(R.id.position_name);    //位置名称
        TextView positionAp = holder.getView(R.id.position_ap_type);    //位置描述
        TextView positionMac = holder.getView(R.id.position_ap_mac);    //ap mac
        TextView positionStatus = holder.getView(R.id.position_status);    //位置状态
        TextView positionSN = holder.getView(R.id.position_ap_sn);    //位置SN
        FrameLayout more = holder.getView(R.id.position_more);
        LinearLayout layout = holder.getView(R.id.layout);

        // The shown number is the adapter position plus one, so position 0 with name "Hall" reads
        // "1.Hall".
        positionNameView.setText((position + 1) + "." + dataBean.getPositionName());

        // Only the tested values 1 (passed, green), 0 (not accepted, grey) and 2 (failed, red)
        // restyle the status view; any other value changes nothing here.
        switch (dataBean.getTested()) {
            case 1:
                positionStatus.setText(R.string.acceptance_passed);
                positionStatus.setTextColor(getContext().getResources().getColor(R.color.color_26B281, null));
                positionStatus.setBackgroundResource(R.drawable.engineer_position_check_green);
                break;
            case 0:
                positionStatus.setText(R.string.not_accepted);
                positionStatus.setTextColor(getContext().getResources().getColor(R.color.text_color_666, null));
                positionStatus.setBackground(getContext().getResources().getDrawable(R.drawable.engineer_position_check_err, null));
                break;
            case 2:
                positionStatus.setText(R.string.acceptance_failed);
                positionStatus.setTextColor(getContext().getResources().getColor(R.color.color_FF2928, null));
                positionStatus.setBackgroundResource(R.drawable.engineer_position_check);
                break;
        }

        // An empty or null description shows a placeholder in a lighter grey rather than a blank
        // line.
        if (TextUtils.isEmpty(dataBean.getPositionDes())) {
            positionAp.setText(getContext().getString(R.string.no_description_added));
            positionAp.setTextColor(getContext().getColor(R.color.text_color_999));
        } else {
            positionAp.setText(dataBean.getPositionDes());
            positionAp.setTextColor(getContext().getColor(R.color.text_color_666));
            positionAp.setVisibility(View.VISIBLE);
        }
        // The SN view is hidden for every row, whatever the bean holds.
        positionSN.setVisibility(View.GONE);

        // Both lambdas capture the position at bind time, and that is the index later passed to
        // the listener.
        more.setOnClickListener(v -> showPopupWindow(position, v));
        layout.setOnClickListener(v -> listener.click(position));
    }

    public final void showPopupWindow(int position, View v) {
        Log.d("AdapterApPositionAp", "showPopupWindow: " + position);
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.x30);
        int itemWidth = getContext().getResources().getDimensionPixelSize(R.dimen.x200);
        int buttonHeight = getContext().getResources().getDimensionPixelSize(R.dimen.x90);
        // Built once; the popup is created focusable (last argument true), so it takes touches
        // until dismissed.
        if (popupWindow == null) {
            View popView = View.inflate(getContext(), R.layout.position_operate, null);
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            topTriangleView = popView.findViewById(R.id.top_triangle_view);
            bottomTriangleView = popView.findViewById(R.id.bottom_triangle_view);
            editView = popView.findViewById(R.id.position_edit);
            testView = popView.findViewById(R.id.position_test);
            deleteView = popView.findViewById(R.id.position_delete);
            historyView = popView.findViewById(R.id.position_history);
            PopupWindowUtil.setBackgroundColor(Color.TRANSPARENT, popupWindow);
        }
        // Handlers are replaced on every call because the popup is shared, and each must report
        // the row that opened it this time.
        editView.setOnClickListener(v12 -> {
            popupWindow.dismiss();
            listener.edit(position);
        });
        deleteView.setOnClickListener(v1 -> {
            popupWindow.dismiss();
            listener.del(position);
        });
        testView.setOnClickListener(v2 -> {
            popupWindow.dismiss();
            listener.test(position);
        });
        historyView.setOnClickListener(v3 -> {
            popupWindow.dismiss();
            listener.history(position);
        });
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        int locationY = location[1];

        // The horizontal offset moves the popup left from the anchor's left edge; with dimens of
        // 200, 30 and a 40px-wide anchor, x = -(200 - 30 - 15 - 20) = -135.
        int x = -(itemWidth - padding - padding / 2 - v.getWidth() / 2);
        // A negative y lifts the popup from below the anchor to half its height plus a small gap,
        // so it overlaps the anchor.
        int y = -(v.getHeight() / 2 + getContext().getResources().getDimensionPixelSize(R.dimen.x5));

        int height = DisplayUtil.getScreenHeightPixel(getContext());
        // If the anchor's top lies in the bottom third of the screen, the popup flips above it.
        // Example: height 1920 and locationY 1400 give 520 < 640, so y also clears four button
        // heights and the bottom arrow is shown.
        if ((height - locationY) < (height / 3)) {

            y = -(padding / 2 + v.getHeight() / 2 + buttonHeight * 4 + getContext().getResources().getDimensionPixelSize(R.dimen.x10));
            topTriangleView.setVisibility(View.GONE);
            bottomTriangleView.setVisibility(View.VISIBLE);
        } else {
            topTriangleView.setVisibility(View.VISIBLE);
            bottomTriangleView.setVisibility(View.GONE);
        }

        popupWindow.showAsDropDown(v, x, y);
    }

    /**
     * The argument is stored in the onSwipeListener field.
     */
    public void setListener(onSwipeListener listener) {
        this.listener = listener;
    }

    public interface onSwipeListener {
        void edit(int position);

        void del(int position);

        void test(int position);

        void click(int position);
        void history(int  position);
    }
}
