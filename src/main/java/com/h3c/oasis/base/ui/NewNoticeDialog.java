/*
 * Builds a notice dialog with a title, a scrollable message and cancel and sure buttons, all
 * configured through chained setters that return this. initDialogView inflates the layout and
 * caches each view in a field, and every setter dereferences those fields, so setters must run
 * only after the views exist. Every listener installed on a button dismisses the dialog first and
 * then calls the caller's listener, if any. startTimer disables the sure button and counts down
 * once per second. The timer field is shared by startTimer, cancelTimer and onDismiss, so closing
 * the dialog or starting again stops any running countdown.
 */
package com.h3c.oasis.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.OasisConstruct;

import java.util.Timer;
import java.util.TimerTask;

/**
 * description: 通用的提示弹窗：标题、通知内容、取消按钮、确定按钮
 * 次弹窗目前为了统一以及减少遗漏 取消按钮默认为显示 确定按钮必须有 设计上叫取消确定可以相应的取消确定功能（最后确定默认可以取消的确定）
 */
public class NewNoticeDialog extends BaseNoticeDialog<NewNoticeDialog> {

    private TextView titleView;
    private TextView messageView;

    private NestedScrollView scrollView;
    private TextView cancelView;  // 取消
    private TextView sureView;  // 确定
    /**
     * Null whenever no countdown runs; startTimer, the tick itself and onDismiss all stop the
     * countdown through this one field.
     */
    private Timer timer;


    public NewNoticeDialog(Context context) {
        super(context);
    }

    /**
     * The setters dereference views that initDialogView caches, so chain them on the returned
     * object rather than on a bare constructor result.
     */
    public static NewNoticeDialog getInstance(Activity context) {
        return new NewNoticeDialog(context).builder();
    }

    /**
     * 注意 这里的cancel view和sureView 在页面上已全都显示 与单按钮的冲突 请自行处理
     * @return R.layout.view_new_notice_dialog
     */
    @Override
    public View initDialogView() {
        View dialogView = inflateLayout(R.layout.view_new_notice_dialog);
        titleView = dialogView.findViewById(R.id.title_view);
        messageView = dialogView.findViewById(R.id.message_view);
        cancelView = dialogView.findViewById(R.id.cancel_view);
        // These default listeners only dismiss, so both buttons close the dialog even if no setter
        // replaces them; every setCancelView/setSureView overload swaps in a listener that also
        // dismisses.
        cancelView.setOnClickListener(view -> dialog.dismiss());

        sureView = dialogView.findViewById(R.id.sure_view);
        sureView.setOnClickListener(view -> dialog.dismiss());

        scrollView = dialogView.findViewById(R.id.scroll_view);

        return dialogView;
    }

    /**
     * 返回titleView
     * @return titleView
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 返回MsgView
     * @return MsgView
     */
    public TextView getMessageView() {
        return messageView;
    }

    /**
     * 内容为单行时居中；
     * 内容为多行时左对齐。
     * @return 返回当前弹窗对象
     */
    public NewNoticeDialog setMsgGravityByLine() {
        // Posted so the check runs after the TextView has been laid out; before layout
        // getLineCount reports 0, so every message would be centred. It reads whatever text is
        // present then, so call it after setMessage. Example: text wrapping to 3 lines gets START,
        // a single line gets CENTER_HORIZONTAL.
        messageView.post(() -> {
            if (messageView.getLineCount() > 1) {
                messageView.setGravity(Gravity.START);
            } else {
                messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        });
        return this;
    }

    /**
     * 监听消失事件
     * @param dialogInterface 接口
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Stops a running countdown so its task no longer rewrites the button of a closed dialog.
        cancelTimer();
    }

    /**
     * 取消倒计时
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 设置取消按钮文字及点击响应方法
     * @param cancel 文字
     * @param cancelListener 事件响应
     * @return 返回当前弹窗对象
     */
    public NewNoticeDialog setCancelView(String cancel, View.OnClickListener cancelListener) {
        // Null or empty text falls back to the default cancel string, so the button is never
        // blank.
        if (TextUtils.isEmpty(cancel)) {
            cancelView.setText(R.string.oasis_app_cancel);
        } else {
            cancelView.setText(cancel);
        }
        cancelView.setOnClickListener(view -> {
            // Dismiss runs before the caller's listener; a null listener just closes the dialog.
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
        });
        return this;
    }

    /**
     * 设置确定按钮文字及点击响应方法
     * @param sure 文字
     * @param sureListener 事件响应
     * @return 返回当前弹窗对象
     */
    public NewNoticeDialog setSureView(String sure, View.OnClickListener sureListener) {
        // Same empty-text fallback as the cancel button, here to the default sure string.
        if (TextUtils.isEmpty(sure)) {
            sureView.setText(R.string.oasis_app_sure);
        } else {
            sureView.setText(sure);
        }
        sureView.setOnClickListener(view -> {
            dialog.dismiss();
            if (sureListener != null) {
                sureListener.onClick(view);
            }
        });
        return this;
    }

    /**
     * 设置取消按钮点击响应方法
     * @param cancel 点击响应方法
     * @return 返回当前弹窗对象
     */
    public NewNoticeDialog setCancelView(View.OnClickListener cancel) {
        // Keeps the current button text and replaces only the click behaviour.
        cancelView.setOnClickListener(view -> {
            dialog.dismiss();
            if (cancel != null) {
                cancel.onClick(view);
            }
        });
        return this;
    }

    /**
     * 设置确定按钮点击响应方法
     * @param sure 点击响应方法
     * @return 返回当前弹窗对象
     */
    public NewNoticeDialog setSureView(View.OnClickListener sure) {
        sureView.setOnClickListener(view -> {
            dialog.dismiss();
            if (sure != null) {
                sure.onClick(view);
            }
        });
        return this;
    }


    /**
     * 是否隐藏标题 默认显示标题
     * @param flag 隐藏标识
     * @return 返回当前弹窗对象
     */
    public NewNoticeDialog setHideTitle(boolean flag) {
        titleView.setVisibility(flag ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * 是否隐藏内容 默认显示内容 因为不一定是文字？
     * @param flag 隐藏标识
     * @return 返回当前弹窗对象
     */
    public NewNoticeDialog setHideMessage(boolean flag) {
        // Hides the scroll container, not messageView, so the whole message area collapses.
        scrollView.setVisibility(flag ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * 修改确定按钮文字
     * @param sure 文字内容
     * @return this;
     */
    public NewNoticeDialog setSureText(String sure) {
        if (TextUtils.isEmpty(sure)) {
            sureView.setText(R.string.oasis_app_sure);
        } else {
            sureView.setText(sure);
        }
        return this;
    }

    /**
     * 修改取消按钮文字
     * @param cancel 内容
     * @return this
     */
    public NewNoticeDialog setCancelText(String cancel) {
        if (TextUtils.isEmpty(cancel)) {
            cancelView.setText(R.string.oasis_app_cancel);
        } else {
            cancelView.setText(cancel);
        }
        return this;
    }

    /**
     * 修改内容文字
     * @param message 内容
     * @return this;
     */
    public NewNoticeDialog setMessage(String message) {
        // Null and empty both clear the text with no default string, unlike setTitle; pair with
        // setHideMessage to drop the blank area.
        if (message == null || "".equals(message)) {
            messageView.setText("");
        } else {
            messageView.setText(message);
        }
        return this;
    }

    /**
     * 修改标题文字
     * @param title 内容
     * @return this;
     */
    public NewNoticeDialog setTitle(String title) {
        // An empty title falls back to the generic notice string.
        if (TextUtils.isEmpty(title)) {
            titleView.setText(R.string.oasis_app_notice);
        } else {
            titleView.setText(title);
        }
        return this;
    }

    /**
     * 是否隐藏取消按钮 默认显示取消
     * @param flag 隐藏标识
     * @return 返回当前弹窗对象
     */
    public NewNoticeDialog setHideCancelView(boolean flag) {
        cancelView.setVisibility(flag ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * 是否隐藏确定按钮 默认显示确定
     * @param flag 隐藏标识
     * @return 返回当前弹窗对象
     */
    public NewNoticeDialog setHideSureView(boolean flag) {
        sureView.setVisibility(flag ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * 设置弹窗监听
     * @param onDismissListener 弹窗监听
     * @return 返回当前弹窗对象
     */
    public NewNoticeDialog setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Sets the listener directly on the underlying dialog, replacing whichever listener it
        // held.
        dialog.setOnDismissListener(onDismissListener);
        return this;
    }

    /**
     * 设置内容文字颜色
     * @param contentColor 颜色值 传入ContextCompat.getColor(context, R.color.bg_red)
     * @return this
     */
    public NewNoticeDialog setMsgColor(int contentColor) {
        messageView.setTextColor(contentColor);
        return this;
    }

    /**
     * 设置当前内容区域的位置
     * @param gravity 位置
     * @return this
     */
    public NewNoticeDialog setMsgGravity(int gravity) {
        messageView.setGravity(gravity);
        return this;
    }
    /**
     * 设置当前标题区域的位置
     * @param gravity 位置
     * @return this
     */
    public NewNoticeDialog setTitleGravity(int gravity) {
        titleView.setGravity(gravity);
        return this;
    }

    /**
     * 增加确认按钮倒计时功能
     * @param time 倒计时时间
     * @param numId 有包括数字变化 注意
     * @param textId 原按钮文字 倒计时后切换
     */
    public void startTimer(int time, int numId, int textId) {
        // Cancels any earlier countdown first, so two calls never leave two tasks rewriting the
        // same button.
        cancelTimer();

        timer = new Timer();
        // First tick after 1000 ms, then every 1000 ms; count belongs to the task and starts at
        // time. Example with time 3 and a numId format holding one integer: the button shows 3,
        // then 2 after one second, 1 after two, and at three seconds count hits 0, the timer stops
        // and the button is re-enabled with textId. Count reaches 0 only when time starts
        // positive.
        timer.schedule(new TimerTask() {
            int count = time;
            @Override
            public void run() {
                // Timer runs its task on a background thread, so the view changes are handed to
                // OasisConstruct.runOnUiThread instead of being made here.
                OasisConstruct.runOnUiThread(()->{
                    // 弹窗关闭后取消倒计时
                    if (!dialog.isShowing()) {
                        cancelTimer();
                        return;
                    }

                    count--;
                    if (count == 0) {
                        cancelTimer();

                        // 切换按钮样式
                        sureView.setTextColor(context.getColor(R.color.white));
                        sureView.setBackgroundResource(R.drawable.rounded_rectangle_bg_0076cc_r40);

                        sureView.setEnabled(true);
                        sureView.setText(textId);
                    } else {
                        sureView.setText(String.format(context.getString(numId), count));
                    }
                });
            }
        }, 1000,1000);


        // 刚开始显示倒计时 设计该弹框不允许时禁用按钮
        sureView.setEnabled(false);
        sureView.setTextColor(context.getColor(R.color.line_color_cc));
        sureView.setBackgroundResource(R.drawable.rounded_rectangle_bg_f8f8f8_r40);
        sureView.setText(String.format(context.getString(numId), time));
    }


    /**
     * 设置取消按钮文字及点击响应方法
     * @param cancel textId 文字
     * @param cancelListener cancelListener 事件响应
     * @return 返回当前弹窗对象
     */
    public NewNoticeDialog setCancelView(int cancel, View.OnClickListener cancelListener) {
        // Resource-id overloads pass the id straight to setText, so there is no empty-text
        // fallback and the id must name a string.
        cancelView.setText(cancel);
        cancelView.setOnClickListener(view -> {
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
        });
        return this;
    }

    /**
     * 设置确定按钮文字及点击响应方法
     * @param sure textId 文字
     * @param sureListener 事件响应
     * @return 返回当前弹窗对象
     */
    public NewNoticeDialog setSureView(int sure, View.OnClickListener sureListener) {
        sureView.setText(sure);
        sureView.setOnClickListener(view -> {
            dialog.dismiss();
            if (sureListener != null) {
                sureListener.onClick(view);
            }
        });
        return this;
    }
    /**
     * 修改取消按钮文字
     * @param cancel 内容id
     * @return this;
     */
    public NewNoticeDialog setCancelText(int cancel) {
        cancelView.setText(cancel);
        return this;
    }

    /**
     * 修改确定按钮文字
     * @param sure 内容id
     * @return this
     */
    public NewNoticeDialog setSureText(int sure) {
        sureView.setText(sure);
        return this;
    }

    /**
     * 修改标题文字
     * @param title 内容id
     * @return this
     */
    public NewNoticeDialog setTitle(int title) {
        titleView.setText(title);
        return this;
    }

    /**
     * 修改内容文字
     * @param message SpannableStringBuilder
     * @return this
     */
    public NewNoticeDialog setMessage(SpannableStringBuilder message) {
        // Null clears the text; otherwise the builder's spans are shown as set.
        if (message == null) {
            messageView.setText("");
        } else {
            messageView.setText(message);
        }
        return this;
    }

    /**
     * 修改内容文字
     * @param message 内容id
     * @return this
     */
    public NewNoticeDialog setMessage(int message) {
        messageView.setText(message);
        return this;
    }
}
