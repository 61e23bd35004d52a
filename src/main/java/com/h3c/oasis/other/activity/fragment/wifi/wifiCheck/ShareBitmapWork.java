/*
 * Saves a bitmap to a file path, then opens sharing for that file, as an RxUtiles.RxWork. send
 * does the saving and returns a bitmap, and receive acts on that result. cancel hands the
 * Disposable to the activity, so the work can be disposed there.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wifiCheck;

import android.graphics.Bitmap;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * 将Bitmap保存到本地，成功后弹出分享
 */
public final class ShareBitmapWork implements RxUtiles.RxWork {
    public final String path;
    public final Bitmap bitmap;
    public final WifiCheckRunMessageHandler messageHandler;

    public ShareBitmapWork(WifiCheckRunMessageHandler wifiCheckRunMessageHandler, Bitmap bitmap, String path) {
        this.messageHandler = wifiCheckRunMessageHandler;
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    public final void cancel(Disposable disposable) {
        messageHandler.activity.rxDisposable = disposable;
    }

    @Override
    public final Object send() {
        // Ensures the activity's share image directory exists before the image is written.
        File file = new File(messageHandler.activity.pathToBuild);
        if (!file.exists()) {
            file.mkdirs();
        }
        Bitmap result = ImageUtils.getBitmapByView(bitmap, path);
        // RxUtiles emits nothing for a null result, so the failure is handed to receive here.
        if (result == null) {
            messageHandler.post(() -> receive(null));
        }
        return result;
    }

    @Override
    public final void receive(Object data) {
        Bitmap bitmap = (Bitmap) data;
        // The open share dialog closes either way. A null result means no image was produced, so
        // a failure toast appears; otherwise DialogManager.share opens with the saved path.
        if (bitmap != null) {
            WifiCheckRunActivity.getShareDialog(messageHandler.activity).dismiss();
            DialogManager.share(messageHandler.activity, "", "", 2, path);
        } else {
            WifiCheckRunActivity.getShareDialog(messageHandler.activity).dismiss();
            ToastUtil.showToastBottom(R.string.oasis_share_failure);
        }
    }
}
