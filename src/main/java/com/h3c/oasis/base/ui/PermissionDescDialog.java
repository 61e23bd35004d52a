/*
 * Shows a permission explanation in a dialog pinned to the top of the screen, with a title and a
 * description set through chained setters. builder() must run before any other method, because it
 * inflates the layout, creates the Dialog and stores the views that the setters write to.
 */
package com.h3c.oasis.base.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.utils.DisplayUtil;

public class PermissionDescDialog {
    private final Context context;
    private Dialog dialog;
    private TextView descView;
    private TextView titleView;
    private LinearLayout linearLayout;

    /**
     * Takes an Activity, which is kept as the Context the Dialog is later built on.
     */
    public PermissionDescDialog(Activity context) {
        this.context = context;
    }

    @SuppressLint("InflateParams")
    public PermissionDescDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_permission_desc, null);

        // 获取自定义Dialog布局中的控件
        titleView = view.findViewById(R.id.permission_title_view);
        descView = view.findViewById(R.id.permission_desc_view);
        linearLayout = view.findViewById(R.id.linear_layout);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Places the window at the top. The card is then sized to 90% of the screen width, for
        // example 972 px on a 1080 px screen.
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.setContentView(view);

        // 调整dialog背景大小
        FrameLayout lLayout_bg = view.findViewById(R.id.lLayout_bg);
        int screenWidth = DisplayUtil.getScreenWidthPixel(context);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(Math.round(screenWidth * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(frameParams);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowed() {
        return dialog.isShowing();
    }

    /**
     * Changes the inner layout's background, not the dialog window's.
     */
    public PermissionDescDialog setBackground(int resId) {
        linearLayout.setBackgroundResource(resId);
        return this;
    }

    public PermissionDescDialog setDesc(int descId) {
        descView.setText(descId);
        return this;
    }

    public PermissionDescDialog setDesc(String desc) {
        descView.setText(desc);
        return this;
    }

    public PermissionDescDialog setDescColor(int color) {
        descView.setTextColor(color);
        return this;
    }

    public PermissionDescDialog setTitle(int titleId) {
        titleView.setText(titleId);
        return this;
    }

    public PermissionDescDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public PermissionDescDialog setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    /**
     * Repeated calls while the dialog is already open do nothing.
     */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
