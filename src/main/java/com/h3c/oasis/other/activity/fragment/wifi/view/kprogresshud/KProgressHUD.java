/*
 * Modal progress indicator shown over the current screen: a small dimmed dialog holding a spinner
 * or a determinate pie/bar and an optional label. Built with create(context), configured through
 * chained setters, then show(); dismiss() closes it. A cancellable HUD closes on back press.
 */
package com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    /**
     * Only SPIN_INDETERMINATE is indeterminate. The dialog builds a horizontal bar for
     * BAR_DETERMINATE, and a default ProgressBar, set to determinate, for the other two.
     */
    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    private final Context mContext;
    /**
     * The dialog is created lazily by the first show() and reused afterwards. Setters called
     * before then only store values; setters called after it also update the dialog.
     */
    private ProgressDialog mProgressDialog;
    private Style mStyle = Style.SPIN_INDETERMINATE;
    /**
     * The default of 0 adds no visible dimming, even though the window sets FLAG_DIM_BEHIND.
     */
    private float mDimAmount;
    private int mAnimateSpeed = 1;
    private int mMaxProgress = 100;
    private int mProgress;
    private String mLabel;
    private boolean mCancellable;
    private DialogInterface.OnDismissListener mDismissListener;
    private DialogInterface.OnKeyListener mKeyListener;

    public KProgressHUD(Context context) {
        mContext = context;
    }

    /**
     * Create a new HUD. Have the same effect as new KProgressHUD(context)
     */
    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public static KProgressHUD create(Context context, Style style) {
        return new KProgressHUD(context).setStyle(style);
    }

    public KProgressHUD setStyle(Style style) {
        // A null style falls back to the spinner. The kind of bar is chosen only when the dialog
        // is first built, so set the style before the first show().
        mStyle = style == null ? Style.SPIN_INDETERMINATE : style;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        // Values outside 0..1 are ignored and the previous value is kept. The amount is read only
        // when the dialog is built.
        if (dimAmount >= 0 && dimAmount <= 1) {
            mDimAmount = dimAmount;
        }
        return this;
    }

    /**
     * Change animation speed relative to default. Only for indeterminate styles.
     */
    public KProgressHUD setAnimationSpeed(int scale) {
        mAnimateSpeed = scale;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabel = label;
        if (mProgressDialog != null) {
            // The label is stored first because updateLabel reads it from the field.
            mProgressDialog.updateLabel();
        }
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        if (mProgressDialog != null) {
            mProgressDialog.updateProgress();
        }
        return this;
    }

    /**
     * Set current progress. Only have effect when use with a determinate style.
     */
    public KProgressHUD setProgress(int progress) {
        // The value is stored for any style, but updateProgress passes it to the bar only for
        // determinate styles. It is not checked against mMaxProgress; the ProgressBar itself keeps
        // it within range.
        mProgress = progress;
        if (mProgressDialog != null) {
            mProgressDialog.updateProgress();
        }
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        mCancellable = isCancellable;
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(isCancellable);
        }
        return this;
    }

    public KProgressHUD setOnDismiss(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
        if (mProgressDialog != null) {
            mProgressDialog.setOnDismissListener(listener);
        }
        return this;
    }

    public KProgressHUD setOnKeyListener(DialogInterface.OnKeyListener listener) {
        mKeyListener = listener;
        if (mProgressDialog != null) {
            mProgressDialog.setOnKeyListener(listener);
        }
        return this;
    }

    public KProgressHUD show() {
        // Calling show() on a HUD that is already showing does nothing. Otherwise the stored
        // cancellable flag and listeners are applied again before showing.
        if (!isShowing()) {
            if (mProgressDialog == null) {
                // The dialog is built once here with the current style and dim amount.
                mProgressDialog = new ProgressDialog(mContext);
            }
            mProgressDialog.setCancelable(mCancellable);
            mProgressDialog.setOnDismissListener(mDismissListener);
            mProgressDialog.setOnKeyListener(mKeyListener);
            mProgressDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    public void dismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private boolean isDeterminate() {
        return mStyle != Style.SPIN_INDETERMINATE;
    }

    /**
     * This is an inner class so that it can read the HUD's fields, such as mStyle, mLabel and
     * mProgress, directly.
     */
    private class ProgressDialog extends Dialog {

        private ProgressBar mProgressBar;
        private TextView mLabelText;

        ProgressDialog(Context context) {
            super(context);
            // Android requires window features to be requested before setContentView, which comes
            // later in this constructor.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // This is 16dp in pixels, cut down to a whole number. It sets the padding, and also
            // the corner radius (half of it), the bar width (ten times it) and the label margin
            // (half of it); at density 2 the padding is 32px and the bar is 320px wide.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);
            container.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#b0000000"));
            background.setCornerRadius(padding / 2f);
            container.setBackground(background);

            if (mStyle == Style.BAR_DETERMINATE) {
                mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                container.addView(mProgressBar, new LinearLayout.LayoutParams(padding * 10, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                mProgressBar = new ProgressBar(context);
                container.addView(mProgressBar, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The spinner style animates with no value; every other style shows mProgress out of
            // mMaxProgress.
            mProgressBar.setIndeterminate(!isDeterminate());

            mLabelText = new TextView(context);
            mLabelText.setTextColor(Color.WHITE);
            mLabelText.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.topMargin = padding / 2;
            container.addView(mLabelText, labelParams);

            setContentView(container);
            Window window = getWindow();
            if (window != null) {
                // A transparent window background lets only the rounded container show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.dimAmount = mDimAmount;
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
            }
            // Touches outside never close the HUD. setCancelable only lets the back key cancel it.
            setCanceledOnTouchOutside(false);
            // These calls copy in the label and progress set before the first show().
            updateLabel();
            updateProgress();
        }

        void updateLabel() {
            // A null or empty label hides the text view, so no blank gap is left under the bar.
            if (TextUtils.isEmpty(mLabel)) {
                mLabelText.setVisibility(View.GONE);
            } else {
                mLabelText.setText(mLabel);
                mLabelText.setVisibility(View.VISIBLE);
            }
        }

        void updateProgress() {
            if (isDeterminate()) {
                // The maximum is set before the progress so that the new progress is measured
                // against the new maximum.
                mProgressBar.setMax(mMaxProgress);
                mProgressBar.setProgress(mProgress);
            }
        }
    }
}
