/*
 * Builds a dialog with an optional title, a RecyclerView list and up to two buttons. The setters
 * only record flags and set text or listeners, and show then turns those flags into visibility and
 * backgrounds. A countdown can disable the positive button and count it down once per second on
 * the UI thread. Closing the dialog by any path cancels that countdown. builder must be called
 * before any setter, because the widgets are looked up in initView.
 */
package com.h3c.oasis.other.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.other.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 列表对话框
 */
public class ListDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    private TextView txt_title;
    private RecyclerView recyclerView;

    private TextView btn_neg;
    private TextView btn_pos;

    private View img_line;
    /**
     * This private field hides the inherited public timer; startTimer and cancelTimer use only
     * this one.
     */
    private Timer timer;

    /**
     * These flags are read only by setLayout, so changing them after show has no effect on what is
     * shown.
     */
    private boolean showTitle = false;

    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public ListDialog(Context context) {
        super(context);

    }

    public ListDialog builder() {
        super.builder(R.layout.view_list_dialog);
        // Registers this object so that any dismissal, whether by button, back key or touch
        // outside, reaches onDismiss and stops the countdown.
        dialog.setOnDismissListener(this);
        return this;
    }

    @Override
    public void show() {
        // Visibility and backgrounds are decided here, so every setter must run before show.
        setLayout();
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public boolean isShowed() {
        return dialog.isShowing();
    }


    @Override
    public void initView() {
        txt_title = findViewById(R.id.txt_title);
        recyclerView = findViewById(R.id.recycler_view);

        btn_neg = findViewById(R.id.btn_neg);
        btn_pos = findViewById(R.id.btn_pos);

        img_line = findViewById(R.id.img_line);

        // Everything starts hidden; setLayout only ever makes views visible, never hides them
        // again.
        txt_title.setVisibility(View.GONE);
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        img_line.setVisibility(View.GONE);
    }

    /**
     * 设置"积极的"Button
     */
    public ListDialog setPositiveButton(String title, final View.OnClickListener listener) {
        showPosBtn = true;

        if (title == null || "".equals(title)) {
            btn_pos.setText(R.string.oasis_app_sure);
        } else {
            btn_pos.setText(title);
        }

        // The dialog is dismissed before the caller's listener runs, so the listener sees a closed
        // dialog.
        btn_pos.setOnClickListener(v -> {

            dialog.dismiss();

            if (listener != null) {
                listener.onClick(v);
            }
        });

        return this;
    }

    /**
     * 设置Button
     */
    public ListDialog setPositiveButton(int title, final View.OnClickListener listener) {
        showPosBtn = true;

        btn_pos.setText(title);

        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        return this;
    }

    /**
     * 设置按钮上文案
     */
    public ListDialog setPositiveText(String title) {
        showPosBtn = true;

        if (TextUtils.isEmpty(title)) {
            btn_pos.setText(R.string.oasis_app_sure);
        } else {
            btn_pos.setText(title);
        }

        return this;
    }

    /**
     * Changes only visibility; unlike setPositiveText it sets no text or listener, so a button
     * enabled this way keeps the layout's text and click handling.
     */
    public ListDialog isShowPositiveButton(boolean flag) {
        showPosBtn = flag;
        return this;
    }

    /**
     * 设置"消极的" Button
     */
    public ListDialog setNegativeButton(String title, final View.OnClickListener listener) {
        showNegBtn = true;

        if (title == null || "".equals(title)) {
            btn_neg.setText(R.string.oasis_app_cancel);
        } else {
            btn_neg.setText(title);
        }

        btn_neg.setOnClickListener(v -> {

            dialog.dismiss();

            if (listener != null) {
                listener.onClick(v);
            }
        });

        return this;
    }

    /**
     * 设置按钮上文案
     */
    public ListDialog setNegativeText(String title) {
        showNegBtn = true;

        if (TextUtils.isEmpty(title)) {
            btn_neg.setText(R.string.oasis_app_cancel);
        } else {
            btn_neg.setText(title);
        }

        return this;
    }

    /**
     * 设置非积极 Button
     */
    public ListDialog setNegativeButton(int title, final View.OnClickListener listener) {
        showNegBtn = true;

        btn_neg.setText(title);
        btn_neg.setOnClickListener(v -> {

            dialog.dismiss();

            if (listener != null) {
                listener.onClick(v);
            }
        });

        return this;
    }

    /**
     * Passing true also installs default cancel text and a plain dismiss listener, replacing any
     * earlier listener; false only clears the flag.
     */
    public ListDialog isShownNegativeButton(boolean flag) {
        showNegBtn = flag;

        if (flag) {
            btn_neg.setText(R.string.oasis_app_cancel);
            btn_neg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the countdown so its task does not keep updating a button that is no longer shown.
        cancelTimer();
    }

    /**
     * 设置标题
     */
    public ListDialog setTitle(String title) {
        showTitle = true;

        if (title == null || "".equals(title)) {
            txt_title.setText(R.string.oasis_app_notice);
        } else {
            txt_title.setText(title);
        }

        return this;
    }

    /**
     * 设置标题
     */
    public ListDialog setTitle(int title) {
        showTitle = true;

        txt_title.setText(title);

        return this;
    }

    @Override
    public void setOnKeyListener(DialogInterface.OnKeyListener key) {
        dialog.setOnKeyListener(key);
    }

    /**
     * 设置弹出框的Button属性
     */
    private void setLayout() {
        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        // Posting defers the measurement until after layout, when getHeight returns the real list
        // height instead of 0.
        recyclerView.post(() -> {
            int h = recyclerView.getHeight();
            int limit = context.getResources().getDimensionPixelSize(R.dimen.x750);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();

            // If x750 resolves to 750 px, a 1200 px list is capped at 750 px and scrolls, while a
            // 400 px list keeps WRAP_CONTENT.
            if (h > limit) {
                params.height = limit;
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            recyclerView.setLayoutParams(params);

        });

        // With no button requested, a default confirm button that only dismisses is shown, so the
        // dialog always has a way to close.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText(R.string.oasis_app_sure);
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);

            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // With both buttons, the negative one takes the left shape, the positive one the right,
        // and the divider line is shown between them.
        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_right_selector);

            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_left_selector);

            img_line.setVisibility(View.VISIBLE);
        }

        //只显示"肯定的"按钮
        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }

        //只显示"否定的"按钮
        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alertdialog_single_selector);
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * textId1 must be a format string that takes one integer, the seconds left. textId2 is the
     * final label.
     */
    public void startTimer(int second, int textId1, int textId2) {
        cancelTimer();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            // Counts down from second. Each tick first decrements, then shows the new value, so
            // the button reaches textId2 after second ticks.
            public int count = second;

            @Override
            public void run() {
                // TimerTask runs on a background thread, so all view changes go through the UI
                // thread.
                OasisConstruct.runOnUiThread(() -> {
                    // Stops counting if the dialog was closed without onDismiss having cancelled
                    // the timer first.
                    if (!dialog.isShowing()) {
                        cancelTimer();
                        return;
                    }

                    // With second = 3, the button shows 3 at start, then 2 after one second, 1
                    // after two, and the re-enabled textId2 label after three.
                    count--;
                    if (count == 0) {
                        cancelTimer();

                        btn_pos.setTextColor(context.getColor(R.color.oasis_color_037bff));
                        btn_pos.setEnabled(true);
                        btn_pos.setText(textId2);
                    } else {
                        btn_pos.setText(String.format(context.getString(textId1), count));
                    }
                });
            }
        }, 1000, 1000);

        // The button starts disabled and grey and shows the full count at once, before the first
        // tick, which comes one second later.
        btn_pos.setEnabled(false);
        btn_pos.setTextColor(context.getColor(R.color.text_color_666));
        btn_pos.setText(String.format(context.getString(textId1), second));
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */

    public ListDialog setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        recyclerView.setAdapter(adapter);
        return this;
    }

    /**
     * Without a layout manager the RecyclerView lays out no items, so callers must supply one
     * along with the adapter.
     */
    public ListDialog setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
        return this;
    }
}
