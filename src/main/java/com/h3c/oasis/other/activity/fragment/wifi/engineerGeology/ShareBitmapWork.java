/*
 * Renders a bitmap to an image file off the main thread and then opens the share dialog for that
 * file. As an RxUtiles.RxWork, send does the file work and returns the result bitmap, and receive
 * reacts to it. cancel hands the subscription's Disposable to the activity.
 */
package com.h3c.oasis.other.activity.fragment.wifi.engineerGeology;

import android.graphics.Bitmap;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.utils.wuwei.DialogManager;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

import java.io.File;

public final class ShareBitmapWork implements RxUtiles.RxWork {
    public final SinglePointMessageHandler messageHandler;
    public final Bitmap bitmap;
    public final String path;
    public ShareBitmapWork(SinglePointMessageHandler messageHandler, Bitmap bitmap, String path) {
        this.messageHandler = messageHandler;
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    public void cancel(Disposable dis) {
        // Stores the handle on the activity so the activity can reach it.
        messageHandler.activity.disposable = dis;
    }

    @Override
    public void receive(Object bmp) {
        // A null result means no image was produced. Both paths dismiss the loading
        // dialog here.
        if ((Bitmap) bmp != null) {
            OasisSinglePointActivity.getProgressHud(messageHandler.activity).dismiss();
            DialogManager.share(messageHandler.activity, "", "", 2, path);
        } else {
            OasisSinglePointActivity.getProgressHud(messageHandler.activity).dismiss();
            ToastUtil.showToastBottom(R.string.sharing_failed);
        }
    }

    @Override
    public Object send() {
        // Ensures the activity's output directory exists before ImageUtils writes to path; the
        // return value of mkdirs is not checked.
        File file = new File(messageHandler.activity.crashDirectory);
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
}
