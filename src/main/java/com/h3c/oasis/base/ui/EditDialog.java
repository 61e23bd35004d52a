/*
 * Text-input dialog built in two steps. builder() inflates the layout, hides both buttons, the
 * divider and the tip area, and sizes the card to 85% of screen width; setters then record which
 * buttons to show, and show() applies that through setLayout just before displaying. Every setter
 * and dialog method needs builder() first, since the views and dialog are null until then. The
 * instance handles both button clicks itself: cancel always closes, while confirm lets its
 * listener decide whether to close.
 */
package com.h3c.oasis.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.utils.DisplayUtil;

/**
 * @description: 提示信息
 */

public class EditDialog implements View.OnClickListener {

    private final Context context;

    private Dialog dialog;

    private TextView titleView;
    private EditText editTextView;
    private TextView sureView, cancelView;
    private View lineView;

    /**
     * When set, its return value decides whether a confirm click closes the dialog.
     */
    private PositiveButtonListener sureListener;
    /***
     * 修改设备名称DialogTips
     */
    private FrameLayout editDevNameTipLayout;

    //是否显示确定
    private boolean showSureView = false;
    //是否显示取消
    private boolean showCancelView = false;
    //取消监听器
    private View.OnClickListener cancelListener;

    public EditDialog(Context context) {
        this.context = context;
    }

    /**
     * Chooses buttons from the two flags. Both set: both are shown with left and right backgrounds
     * and the divider between them. Cancel only: cancel alone with the single-button background.
     * Any other case, including neither flag, shows confirm alone, so the shown dialog always has
     * at least one button.
     */
    private void setLayout() {
        if (showSureView && showCancelView) {
            sureView.setVisibility(View.VISIBLE);
            sureView.setBackgroundResource(R.drawable.alertdialog_right_selector);

            cancelView.setVisibility(View.VISIBLE);
            cancelView.setBackgroundResource(R.drawable.alertdialog_left_selector);

            lineView.setVisibility(View.VISIBLE);
        } else if (!showSureView && showCancelView) {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setBackgroundResource(R.drawable.alertdialog_single_selector);
        } else {
            sureView.setVisibility(View.VISIBLE);
            sureView.setBackgroundResource(R.drawable.alertdialog_single_selector);

        }
    }

    public EditDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_edit_dialog, null);
        //设置Dialog宽度为屏幕宽度的0.85
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.title_view);
        //修改设备名DialogTips
        editDevNameTipLayout = (FrameLayout) view.findViewById(R.id.edit_dev_name_tip_layout);
        editDevNameTipLayout.setVisibility(View.GONE);
        editTextView = (EditText) view.findViewById(R.id.edit_text_view);
        cancelView = (TextView) view.findViewById(R.id.cancel_view);
        cancelView.setVisibility(View.GONE);
        sureView = (TextView) view.findViewById(R.id.sure_view);
        sureView.setVisibility(View.GONE);
        lineView = view.findViewById(R.id.line_view);
        lineView.setVisibility(View.GONE);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // 调整dialog背景大小
        int screenWidth = DisplayUtil.getScreenWidthPixel(context);
        // Example: a 1080-pixel-wide screen gives round(918.0) = 918 pixels.
        int width = Math.round(screenWidth * 0.85f);
        // Applied to the inner card found as lLayout_bg, not to the inflated root view.
        layout.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));

        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        return this;
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 修改设备名Dialog提示内容
     */
    public void displayModifyDevNameTip() {
        // The null check makes a call before builder() do nothing instead of failing.
        if (editDevNameTipLayout != null) {
            editDevNameTipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only records the flag; it takes effect at the next show().
     */
    public EditDialog isShowSureButton(boolean show) {
        this.showSureView = show;
        return this;
    }

    /**
     * 判断对话框是否显示
     */
    public boolean isShowed() {
        return dialog.isShowing();
    }

    public EditDialog isShownCancelButton(boolean show) {
        this.showCancelView = show;
        return this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel closes first and then notifies; any other view routed to this handler counts as
        // confirm.
        if (id == R.id.cancel_view) {
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
        } else {
            if (sureListener != null) {
                // Reads the field's text at click time, so edits up to the tap are included.
                String content = editTextView.getText().toString();
                // A false return keeps the dialog open, for example so the user can correct
                // invalid input.
                if (sureListener.onPositiveEvent(content)) {
                    dialog.dismiss();
                }
            } else {
                // With no listener, confirm simply closes the dialog.
                dialog.dismiss();
            }
        }
    }

    public EditDialog setCancelButton(final String cancelText,
                                      View.OnClickListener listener) {
        // Calling this forces the cancel button visible at the next show(); empty text keeps the
        // layout's own label.
        this.showCancelView = true;
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        this.cancelListener = listener;
        return this;
    }

    public EditDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /***
     * 设置EditText允许输入的字符
     * @param digits 允许输入的字符
     */
    public EditDialog setDigits(String digits) {
        if (TextUtils.isEmpty(digits)) {
            return this;
        }
        // Limits typed characters to those in digits; a null or empty string leaves the current
        // key listener untouched.
        editTextView.setKeyListener(DigitsKeyListener.getInstance(digits));
        return this;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public EditDialog setEditHint(String hint) {
        editTextView.setHint(hint);
        return this;
    }

    public EditDialog setEditHint(int resId) {
        editTextView.setHint(resId);
        return this;
    }

    /***
     * 给EditText赋值默认值
     */
    public EditDialog setEditText(String editText) {
        if (!TextUtils.isEmpty(editText)) {
            editTextView.setText(editText);
            // Places the cursor after the preset text; null or empty text leaves the field and
            // cursor as they were.
            editTextView.setSelection(editText.length());
        }
        return this;
    }

    /**
     * 设置EditText的最大输入长度
     */
    public EditDialog setInputMaxLength(int maxLength) {
        // Replaces any filters already on the field, so only this length limit remains.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLength);
        editTextView.setFilters(filterArray);
        return this;
    }

    /**
     * 设置EditText的输入类型
     */
    public EditDialog setInputType(int inputType) {
        editTextView.setInputType(inputType);
        return this;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        dialog.setOnKeyListener(onKeyListener);
    }

    public EditDialog setSureButton(final String sureText, PositiveButtonListener listener) {
        // Forces the confirm button visible; with a null listener, confirm just closes.
        this.showSureView = true;
        if (!TextUtils.isEmpty(sureText)) {
            sureView.setText(sureText);
        }
        this.sureListener = listener;
        return this;
    }

    public EditDialog setTitle(String title) {
        // Null or empty title keeps the title the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    public EditDialog setTitle(int resId) {
        titleView.setText(resId);
        return this;
    }

    public void show() {
        // Visibility is applied only here, so flag changes made after show() appear at the next
        // show().
        setLayout();
        dialog.show();
    }

    public interface PositiveButtonListener {
        boolean onPositiveEvent(String inputContent);
    }
}
