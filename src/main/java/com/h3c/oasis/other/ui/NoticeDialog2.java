/*
 * Builds a notice dialog with an optional image and message through a chained builder. Construct
 * it with a Context, call builder() to inflate the layout and create the Dialog, then chain
 * setImage, setMsg and setCancelable and call show. The close and confirm buttons both dismiss it
 * through the shared onClick.
 */
package com.h3c.oasis.other.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.other.R;

/**
 * 公告弹窗
 */
public class NoticeDialog2 implements View.OnClickListener {

    private Context context;
    private Dialog dialog;

    private LinearLayout lLayout_bg;

    private ImageView imageView;
    private TextView txt_msg;

    /**
     * The default display is read once here, and builder uses its width.
     */
    private Display display;

    public NoticeDialog2(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must be called first; dialog, imageView and txt_msg stay null until it runs.
     */
    public NoticeDialog2 builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_notice_dialog_2, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.btn_pos).setOnClickListener(this);

        imageView = view.findViewById(R.id.image);
        // Image and message start hidden, and setImage or setMsg reveals them.
        imageView.setVisibility(View.GONE);

        txt_msg = view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 设置Dialog宽度为屏幕宽度的85%
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowed() {
        return dialog.isShowing();
    }

    /**
     * Makes the image visible on every call; nothing here hides it again.
     */
    public NoticeDialog2 setImage(int drawableId) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(drawableId);
        return this;
    }

    public NoticeDialog2 setMsg(String msg) {
        // A null or empty message hides the text view rather than showing a blank line.
        if (TextUtils.isEmpty(msg)) {
            txt_msg.setVisibility(View.GONE);
        } else {
            txt_msg.setVisibility(View.VISIBLE);
            txt_msg.setText(msg);
        }
        return this;
    }

    public NoticeDialog2 setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Shared by the close and confirm buttons, so either one dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
