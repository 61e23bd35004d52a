/*
 * Saves a bitmap to picturePath as one unit of RxUtiles work, then closes the check screen. send
 * makes sure the activity's saveDir exists before handing the bitmap and path to ImageUtils.
 * receive ignores that result: it dismisses the loading dialog, broadcasts the path in an
 * MspPictureEvent and finishes the activity. cancel keeps the Disposable in the activity, where
 * DismissDisposableClearer can clear it when a dialog is dismissed.
 */
package fenbevel.wificheck;

import android.graphics.Bitmap;

import com.h3c.oasis.other.activity.fragment.wifi.event.MspPictureEvent;
import com.h3c.oasis.other.activity.fragment.wifi.wifiCheck.WifiCheckRunActivity;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public final class SaveBitmapWork implements RxUtiles.RxWork {
    public final WifiCheckRunActivity activity;
    public final String picturePath;
    public final Bitmap bitmap;

    public SaveBitmapWork(WifiCheckRunActivity activity, Bitmap bitmap, String picturePath) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.picturePath = picturePath;
    }

    @Override
    public Object send() {
        File dir = new File(activity.pathToBuild);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return ImageUtils.getBitmapByView(bitmap, picturePath);
    }

    @Override
    public void receive(Object object) {
        WifiCheckRunActivity.getLoadingDialog(activity).dismiss();
        EventBus.getDefault().post(new MspPictureEvent(picturePath));
        activity.finish();
    }

    @Override
    public void cancel(Disposable disposable) {
        activity.rxDisposable = disposable;
    }
}
