/*
 * Skeleton for full-width notice dialogs. builder() creates the Dialog, asks the subclass for its
 * content view through initDialogView, sizes that view and registers the instance as its own
 * dismiss listener. The setters wrap the Dialog and return the subclass type T so calls can be
 * chained. Every method that touches dialog needs builder() to have run first, because dialog is
 * null until then.
 */
package com.h3c.oasis.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.utils.DisplayUtil;

/**
 * 基础Dialog
 */

@SuppressWarnings("unchecked")
public abstract class BaseNoticeDialog<T extends BaseNoticeDialog> implements DialogInterface.OnDismissListener {

    public final Context context;

    public Dialog dialog;

    public BaseNoticeDialog(Context context) {
        this.context = context;
    }

    public T builder() {
        // Created here rather than in the constructor, so views that a subclass binds in
        // initDialogView exist only after this call.
        dialog = new Dialog(context, R.style.AlertDialogStyle);//加载dialog布局
        // The view is as wide as the screen, so the window adds no framed inset of its own.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = initDialogView();
        dialog.setContentView(view);

        //调整dialog背景大小
        int screenWidth = DisplayUtil.getScreenWidthPixel(context);
        int width = screenWidth;
        // Routes dismissal to onDismiss below; a later setOnDismissListener call replaces this
        // registration, and onDismiss then no longer runs.
        setOnDismissListener(this);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Unchecked cast; it holds only when T is the subclass itself, as ContentNoticeDialog
        // declares.
        return (T) this;
    }

    /***
     * 实现实际的布局
     */
    public abstract View initDialogView();

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public View inflateLayout(int layoutId) {
        return LayoutInflater.from(context)
                .inflate(layoutId, null);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return (T) this;
    }

    public T setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return (T) this;
    }

    public T setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
        return (T) this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * dismiss的后续处理
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
