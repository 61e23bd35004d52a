/*
 * Notice dialog with a content area plus cancel and confirm buttons, built on BaseNoticeDialog.
 * initDialogView runs from builder() and binds the three views, so every setter here needs
 * builder() first; getInstance does both steps in one call. Each button setter installs a click
 * handler that closes the dialog and then invokes the caller's listener, which may be null. The
 * String text setters fall back to the built-in cancel or confirm label when given null or empty
 * text.
 */
package com.h3c.oasis.base.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.h3c.oasis.base.R;

/**
 * 通告Dialog
 */

public class ContentNoticeDialog extends BaseNoticeDialog<ContentNoticeDialog> {

    /**
     * Container filled by setContentView; views added by repeated calls stack up rather than
     * replace each other.
     */
    private FrameLayout contentLayout;
    private TextView cancelView;
    private TextView sureView;

    /**
     * Builds immediately, so the returned dialog is ready for setters and show().
     */
    public static ContentNoticeDialog getInstance(Activity activity) {
        return new ContentNoticeDialog(activity).builder();
    }

    public ContentNoticeDialog(Context context) {
        super(context);
    }

    @Override
    public View initDialogView() {
        View layout = inflateLayout(R.layout.view_content_notice_dialog);
        contentLayout = layout.findViewById(R.id.content_layout);
        cancelView = layout.findViewById(R.id.cancel_view);
        // These default handlers only close the dialog; the listener setters below replace them.
        cancelView.setOnClickListener(v -> dialog.dismiss());
        sureView = layout.findViewById(R.id.sure_view);
        sureView.setOnClickListener(v -> dialog.dismiss());
        return layout;
    }

    public ContentNoticeDialog setCancelListener(View.OnClickListener listener) {
        // Replaces the previous handler; dismiss is requested first and the listener is called
        // after it, so the listener runs with the dialog already closing.
        cancelView.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        return this;
    }

    public ContentNoticeDialog setCancelListener(String text, View.OnClickListener listener) {
        // Null or empty text restores the default cancel label instead of leaving the button
        // blank.
        if (TextUtils.isEmpty(text)) {
            cancelView.setText(R.string.oasis_app_cancel);
        } else {
            cancelView.setText(text);
        }
        cancelView.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        return this;
    }

    public ContentNoticeDialog setCancelText(String text) {
        if (TextUtils.isEmpty(text)) {
            cancelView.setText(R.string.oasis_app_cancel);
        } else {
            cancelView.setText(text);
        }
        return this;
    }

    /**
     * Takes a string resource id; unlike the String overload there is no default fallback.
     */
    public ContentNoticeDialog setCancelText(int textId) {
        cancelView.setText(textId);
        return this;
    }

    public ContentNoticeDialog setCancelView(int textId, View.OnClickListener listener) {
        cancelView.setText(textId);
        cancelView.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        return this;
    }

    /**
     * 创建当前布局并自动添加给Dialog
     *
     * @param layoutId 需要填充的布局
     */
    public View setContentView(int layoutId) {
        // Inflated without a parent, so its layout params are set by hand: full width of the
        // content area, height wrapping its own content.
        View view = inflateLayout(layoutId);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                .MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(view);
        return view;
    }

    /**
     * 通过View当前布局并自动添加给Dialog
     *
     * @param view 需要填充的布局
     */
    public ContentNoticeDialog setContentView(View view) {
        // Same sizing as the resource overload; the view must not already have a parent, because
        // addView throws when it does.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                .MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(view);
        return this;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no space in the row.
     */
    public ContentNoticeDialog setHideCancelView(boolean isHide) {
        cancelView.setVisibility(isHide ? View.GONE : View.VISIBLE);
        return this;
    }

    public ContentNoticeDialog setHideSureView(boolean isHide) {
        sureView.setVisibility(isHide ? View.GONE : View.VISIBLE);
        return this;
    }

    public ContentNoticeDialog setSureListener(View.OnClickListener listener) {
        // Same close-then-notify wrapper as the cancel button, replacing any earlier handler.
        sureView.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        return this;
    }

    public ContentNoticeDialog setSureListener(String text, View.OnClickListener listener) {
        // Null or empty text restores the default confirm label.
        if (TextUtils.isEmpty(text)) {
            sureView.setText(R.string.oasis_app_sure);
        } else {
            sureView.setText(text);
        }
        sureView.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        return this;
    }

    public ContentNoticeDialog setSureText(String text) {
        if (TextUtils.isEmpty(text)) {
            sureView.setText(R.string.oasis_app_sure);
        } else {
            sureView.setText(text);
        }
        return this;
    }

    public ContentNoticeDialog setSureText(int textId) {
        sureView.setText(textId);
        return this;
    }

    public ContentNoticeDialog setSureView(int textId, View.OnClickListener listener) {
        // Sets the label from a resource id and installs the same close-then-notify handler in one
        // call.
        sureView.setText(textId);
        sureView.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        return this;
    }


}
