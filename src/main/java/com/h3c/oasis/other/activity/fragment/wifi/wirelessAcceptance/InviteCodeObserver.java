/*
 * Handles the invite-code response by first dismissing the HUD, then branching on the response
 * code. 1 shows a dialog with the code text and a QR image of it, 107 and 101 show the
 * no-permission and project-not-found messages, and any other code or a network error shows a
 * generic failure toast. The activity is reached through the listener that created this observer.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.ZXingUtil;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

/**
 * 显示邀请码
 */
public final class InviteCodeObserver extends HttpObserverImpl<BaseJsonResponse<String>> {

    public final InviteClickListener clickListener;

    public InviteCodeObserver(InviteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onNext(BaseJsonResponse<String> response) {
        ProgressUtil.hudDismiss(clickListener.activity.hud);
        if (response.getCode() == 1) {
            // The app logo is decoded and passed to the QR builder together with the code string,
            // at 100 by 100.
            Bitmap bitmap = BitmapFactory.decodeResource(clickListener.activity.getResources(), R.mipmap.logo);
            DialogManager.showQRImageDialog(clickListener.activity, response.getData(),
                    ZXingUtil.createQRImage(response.getData(), 100, 100, bitmap),
                    (view1) -> {
                        // Tapping the dialog's action copies the same code string to the clipboard
                        // under the label "Oasis" and confirms with a toast.
                        final ClipboardManager clipboard = (ClipboardManager) clickListener.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        final ClipData clip = ClipData.newPlainText("Oasis",
                                response.getData());
                        clipboard.setPrimaryClip(clip);
                        ToastUtil.showToastBottom(R.string.oasis_xtcs_copy_invite_code);
                    });
        } else if (107 == response.getCode()) {
            ToastUtil.showToastBottom(clickListener.activity.getString(R.string.oasis_no_permission));
        } else if (101 == response.getCode()) {
            ToastUtil.showToastBottom(clickListener.activity.getString(R.string.oasis_project_not_exist));
        } else {
            ToastUtil.showToastBottom(clickListener.activity.getString(R.string.oasis_get_failure));
        }
    }

    @Override
    public final void onError(Throwable e) {
        // The HUD is dismissed on both the success and the error path, so it does not stay up
        // after a failed request.
        ProgressUtil.hudDismiss(clickListener.activity.hud);
        ToastUtil.showToastBottom(clickListener.activity.getString(R.string.oasis_get_failure));
    }
}
