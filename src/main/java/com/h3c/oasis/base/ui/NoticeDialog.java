/*
 * Builds and shows a confirmation dialog with an optional title, a scrollable message and up to
 * two buttons, set up through chained setters. builder() must run first, because it inflates the
 * layout, creates the Dialog and stores the views that every setter writes to. Setters record
 * which parts were asked for in the show flags, and show() turns those flags into visibility and
 * backgrounds through setLayout() just before showing. An optional countdown keeps the positive
 * button disabled for some seconds, driven by a Timer that is also cancelled when the dialog is
 * dismissed.
 */
package com.h3c.oasis.base.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.utils.DisplayUtil;

import java.util.Timer;
import java.util.TimerTask;

public class NoticeDialog implements DialogInterface.OnDismissListener {
    private final Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;
    private View img_line;
    private NestedScrollView scrollView;
    /**
     * Set by the setters and read only by setLayout(). builder() hides every part and nothing
     * hides one again, so these flags can only reveal views.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    /**
     * Null when no countdown is running; kept so a new countdown, a finished one or a dismiss can
     * cancel it.
     */
    private Timer timer;

    public NoticeDialog(Context context) {
        this.context = context;
    }

    /**
     * After the first call the field is null, so later calls do nothing.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void setLayout() {
        // When neither a title nor a message was requested, the title falls back to the default
        // notice string, so the dialog is never blank.
        if (!showTitle && !showMsg) {
            txt_title.setText(R.string.oasis_app_notice);
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
            // post() delays the measurement until the message has been laid out, because
            // getHeight() is 0 before that. A message taller than the x750 dimension caps the
            // scroll view at that height so the text scrolls; otherwise the scroll view wraps the
            // text. The cast requires the scroll view's parent to be a LinearLayout.
            txt_msg.post(() -> {
                int height = txt_msg.getHeight();
                int reasonViewMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.x750);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                if (height > reasonViewMaxHeight) {
                    layoutParams.height = reasonViewMaxHeight;
                } else {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                scrollView.setLayoutParams(layoutParams);
            });
        }

        // 默认两个都不显示
        if (!showPosBtn && !showNegBtn) {
            // With no button requested, one positive button is shown with the default confirm text
            // and a click that only dismisses, so the dialog can always be closed.
            btn_pos.setText(R.string.oasis_app_sure);
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
            btn_pos.setOnClickListener(view -> dialog.dismiss());
        }

        // 同时显示
        if (showPosBtn && showNegBtn) {
            // Both buttons get the left and right backgrounds plus the divider between them; the
            // one-button cases use the single background instead.
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);
            img_line.setVisibility(View.VISIBLE);
        }

        // 只显示正面按钮
        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        //  只显示反面按钮
        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    /**
     * Must be called before any other method. Every setter, show() and dismiss() dereference the
     * views and the Dialog assigned here. All parts start hidden, and registering this object as
     * the dismiss listener is what cancels a running countdown. The card is sized to 85% of the
     * screen width, for example 918 px on a 1080 px screen.
     */
    @SuppressLint("InflateParams")
    public NoticeDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_notice_dialog, null);

        // 获取自定义Dialog布局中的控件
        txt_title = view.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        txt_msg = view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);
        scrollView = view.findViewById(R.id.scroll_view);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.setOnDismissListener(this);

        // 调整dialog背景大小
        LinearLayout lLayout_bg = view.findViewById(R.id.lLayout_bg);
        int screenWidth = DisplayUtil.getScreenWidthPixel(context);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(Math.round(screenWidth * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(frameParams);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public TextView getTxt_msg() {
        return txt_msg;
    }

    /**
     * Only records the flag. The text and the click come from a setPositiveButton or
     * setPositiveText call, or from the single-button default in setLayout() when neither flag is
     * set.
     */
    public NoticeDialog isShowPositiveButton(boolean isShow) {
        showPosBtn = isShow;
        return this;
    }

    public boolean isShowed() {
        return dialog.isShowing();
    }

    /**
     * Passing true sets the default cancel text and a click that only dismisses. Passing false
     * only clears the flag and leaves any earlier text and listener on the button.
     */
    public NoticeDialog isShownNegativeButton(boolean isShown) {
        showNegBtn = isShown;
        if (isShown) {
            btn_neg.setText(R.string.oasis_app_cancel);
            btn_neg.setOnClickListener(view -> dialog.dismiss());
        }
        return this;
    }

    /**
     * Stops the countdown however the dialog closes, including a button click.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        cancelTimer();
    }

    public NoticeDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public NoticeDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Replaces the listener installed in builder(), so onDismiss here is no longer called. A
     * running countdown then ends at its next tick, when it finds the dialog not showing.
     */
    public void setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
    }

    public NoticeDialog setMsg(int msgId) {
        showMsg = true;
        txt_msg.setText(msgId);
        return this;
    }

    /**
     * Null or empty text gives an empty message, but the message view is still marked to be shown.
     */
    public NoticeDialog setMsg(String message) {
        showMsg = true;
        if (message != null && !"".equals(message)) {
            txt_msg.setText(message);
        } else {
            txt_msg.setText("");
        }
        return this;
    }

    public NoticeDialog setButtonColor(int color) {
        btn_pos.setTextColor(color);
        btn_neg.setTextColor(color);
        return this;
    }

    public NoticeDialog setMsgGravity(int gravity) {
        txt_msg.setGravity(gravity);
        return this;
    }

    public NoticeDialog setNegColor(int color) {
        btn_neg.setTextColor(color);
        return this;
    }

    /**
     * The click dismisses first and then calls the listener, so any countdown is already cancelled
     * when the listener runs. A null listener makes the button only dismiss.
     */
    public NoticeDialog setNegativeButton(int textId, View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(textId);
        btn_neg.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        return this;
    }

    public NoticeDialog setNegativeButton(String cancel, View.OnClickListener listener) {
        showNegBtn = true;
        if (cancel != null && !"".equals(cancel)) {
            btn_neg.setText(cancel);
        } else {
            btn_neg.setText(R.string.oasis_app_cancel);
        }

        btn_neg.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        return this;
    }

    /**
     * Changes only the text and the flag; no click listener is attached here.
     */
    public NoticeDialog setNegativeText(String cancel) {
        showNegBtn = true;
        if (TextUtils.isEmpty(cancel)) {
            btn_neg.setText(R.string.oasis_app_cancel);
        } else {
            btn_neg.setText(cancel);
        }
        return this;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        dialog.setOnKeyListener(onKeyListener);
    }

    public NoticeDialog setPosColor(int color) {
        btn_pos.setTextColor(color);
        return this;
    }

    public NoticeDialog setPositiveButton(int textId, View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(textId);
        btn_pos.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        return this;
    }

    /**
     * Keeps whatever text the button already has and only installs the click.
     */
    public NoticeDialog setPositiveButton(View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        return this;
    }

    public NoticeDialog setPositiveButton(String ok, View.OnClickListener listener) {
        showPosBtn = true;
        if (ok != null && !"".equals(ok)) {
            btn_pos.setText(ok);
        } else {
            btn_pos.setText(R.string.oasis_app_sure);
        }
        btn_pos.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
        return this;
    }

    public NoticeDialog setPositiveText(String ok) {
        showPosBtn = true;
        if (TextUtils.isEmpty(ok)) {
            btn_pos.setText(R.string.oasis_app_sure);
        } else {
            btn_pos.setText(ok);
        }
        return this;
    }

    public NoticeDialog setTextColor(int colorId) {
        showMsg = true;
        txt_msg.setTextColor(context.getColor(colorId));
        return this;
    }

    public NoticeDialog setTitle(int titleId) {
        showTitle = true;
        txt_title.setText(titleId);
        return this;
    }

    public NoticeDialog setTitle(String title) {
        showTitle = true;
        if (title != null && !"".equals(title)) {
            txt_title.setText(title);
        } else {
            txt_title.setText(R.string.oasis_app_notice);
        }
        return this;
    }

    /**
     * The flags must be set before this call, because setLayout() reads them only here. Calling
     * show() again reapplies them but never hides a part revealed earlier.
     */
    public void show() {
        setLayout();
        dialog.show();
    }

    /**
     * Disables the positive button and counts down once per second, starting after a one-second
     * delay. text1 must be a format string that takes one integer. With totalSeconds 3 the button
     * shows 3, then 2, then 1, and at the third tick it is re-enabled, recoloured and shows text2.
     * A value of 0 or less never equals zero after the decrement, so the button stays disabled
     * until the dialog stops showing.
     */
    public void startTimer(int totalSeconds, final int text1, final int text2) {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public int count = totalSeconds;

            @Override
            public void run() {
                // The Timer thread only schedules. Both the count and the views are changed inside
                // the block passed to OasisConstruct.runOnUiThread.
                OasisConstruct.runOnUiThread(() -> {
                    if (dialog.isShowing()) {
                        if (--count == 0) {
                            cancelTimer();
                            btn_pos.setTextColor(context.getColor(R.color.oasis_color_037bff));
                            btn_pos.setEnabled(true);
                            btn_pos.setText(text2);
                        } else {
                            btn_pos.setText(String.format(context.getString(text1), count));
                        }
                    } else {
                        // Once the dialog is no longer showing, the countdown ends itself even if
                        // onDismiss was never called.
                        cancelTimer();
                    }
                });
            }
        }, 1000, 1000);

        // The first tick is a second away, so this initial disabled state is in place before any
        // tick changes it.
        btn_pos.setEnabled(false);
        btn_pos.setTextColor(context.getColor(R.color.text_color_666));
        btn_pos.setText(String.format(context.getString(text1), totalSeconds));
    }

    /**
     * Same countdown as the three-argument version, except that the colour used when it finishes
     * is passed in as a colour value.
     */
    public void startTimer(final int time, final int timerText, final int finishText, final int color) {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public int count = time;

            @Override
            public void run() {
                OasisConstruct.runOnUiThread(() -> {
                    if (dialog.isShowing()) {
                        if (--count == 0) {
                            cancelTimer();
                            btn_pos.setTextColor(color);
                            btn_pos.setEnabled(true);
                            btn_pos.setText(finishText);
                        } else {
                            btn_pos.setText(String.format(context.getString(timerText), count));
                        }
                    } else {
                        cancelTimer();
                    }
                });
            }
        }, 1000, 1000);

        btn_pos.setEnabled(false);
        btn_pos.setTextColor(context.getColor(R.color.text_color_666));
        btn_pos.setText(String.format(context.getString(timerText), time));
    }
}
