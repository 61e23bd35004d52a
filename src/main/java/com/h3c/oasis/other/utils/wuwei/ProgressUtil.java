/*
 * Creates, shows and dismisses KProgressHUD spinner dialogs that share one look: indeterminate
 * spin, cancellable, animation speed 2 and half dim. One showHud builds a dialog without showing
 * it. The other reuses a dialog the caller holds, or creates and shows a new one. Callers keep the
 * returned instance and later pass it to hudDismiss.
 */
package com.h3c.oasis.other.utils.wuwei;

import android.content.Context;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;

/**
 * <pre>
 *     desc   : 对话框
 * </pre>
 */
public final class ProgressUtil {

    /**
     * 关闭对话框
     */
    public static void hudDismiss(KProgressHUD mKProgressHUD) {
        // A null or already hidden dialog is left alone, so calling this twice does no harm.
        if (mKProgressHUD != null && mKProgressHUD.isShowing()) {
            mKProgressHUD.dismiss();
        }
    }

    /**
     * 获取对话框
     *
     * @param ctx     注意在App里使用时会出错 android.view.WindowManager$BadTokenException
     *                一般使用getActivity()作为参数
     * @param message dialog 的message
     */
    public static KProgressHUD showHud(Context ctx, String message) {
        // The dialog comes back without show() being called, so the caller must show it.
        return KProgressHUD
                .create(ctx)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(message)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }

    /**
     * 获取对话框
     *
     * @param ctx         注意在App里使用时会出错 android.view.WindowManager$BadTokenException
     *                    一般使用getActivity()作为参数
     */
    public static KProgressHUD showHud(Context ctx, KProgressHUD mKProgress) {
        KProgressHUD mKProgressHUD;
        // Null means there is no dialog yet, so one is built with the default loading label and
        // shown at once.
        if (mKProgress == null) {
            mKProgressHUD = KProgressHUD
                    .create(ctx)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(ctx.getString(R.string.device_replace_get_info))
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f).show();
        } else {
            // Calling show() only when the dialog is hidden avoids showing the same dialog twice.
            if (!mKProgress.isShowing()) {
                mKProgress.show();
            }
            mKProgressHUD = mKProgress;
        }
        return mKProgressHUD;
    }
}
