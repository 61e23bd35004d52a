/*
 * A chainable wrapper around a top-aligned dialog that shows a permission title and description.
 * builder must be called first: it inflates the layout, stores the title, description and
 * background views, and creates the dialog. Every setter, and show, isShowed and dismiss, relies
 * on those fields. Typical use is new
 * XbPermissionDescDialog(activity).builder().setTitle(...).setDesc(...).show().
 */
package com.h3c.xiaobeiapp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.xiaobeiapp.R;

public class XbPermissionDescDialog {
    private final Context context;
    private TextView titleView;
    private TextView descView;
    private LinearLayout linearLayout;
    private Dialog dialog;

    public XbPermissionDescDialog(Activity context) {
        this.context = context;
    }

    public XbPermissionDescDialog builder() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.xb_view_dialog_permission_desc, null);
        titleView = view.findViewById(R.id.xb_permission_title_view);
        descView = view.findViewById(R.id.xb_permission_desc_view);
        linearLayout = view.findViewById(R.id.xb_linear_layout);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The window is pinned to the top of the screen, and the content is 90% of the screen
        // width; for example 1080 px gives 972.
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.setContentView(view);
        FrameLayout frameLayout = view.findViewById(R.id.xb_lLayout_bg);
        int screenWidth = DisplayUtil.getScreenWidthPixel(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(0.9f * screenWidth),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.setLayoutParams(params);

        return this;
    }

    public XbPermissionDescDialog setBackground(int resId) {
        linearLayout.setBackgroundResource(resId);
        return this;
    }

    public XbPermissionDescDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * The value goes to setTextColor, which takes a resolved ARGB colour, not a colour resource
     * id. setDescColor works the same way.
     */
    public XbPermissionDescDialog setTitleColor(int colorId) {
        titleView.setTextColor(colorId);
        return this;
    }


    public XbPermissionDescDialog setTitle(int resId) {
        titleView.setText(resId);
        return this;
    }

    public XbPermissionDescDialog setDesc(String desc) {
        descView.setText(desc);
        return this;
    }


    public XbPermissionDescDialog setDesc(int resId) {
        descView.setText(resId);
        return this;
    }

    public XbPermissionDescDialog setDescColor(int colorId) {
        descView.setTextColor(colorId);
        return this;
    }

    public void show() {
        // Calling show while the dialog is already visible does nothing here.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowed(){
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
