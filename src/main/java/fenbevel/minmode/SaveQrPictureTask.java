/*
 * Renders the QR share layout of the scan-to-connect Wi-Fi fragment to a bitmap and saves it as an
 * image file, passing the network SSID along. The layout is rendered when the task is made, on
 * the main thread; ShareQrWiFiObserver starts it on a new thread, so writing happens off the main
 * thread. Afterwards it switches back to the UI thread to dismiss the download popup, show a saved
 * toast and hide the loading view.
 */
package fenbevel.minmode;

import android.graphics.Bitmap;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeScanQRConnectWiFiConfigurationFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.utils.wuwei.ImageUtils;

public final class SaveQrPictureTask implements Runnable {

    public SaveQrPictureTask(ShareQrWiFiObserver shareQrWiFiObserver){

        // The wrapper's params give access to the fragment.
        this.wrapper = shareQrWiFiObserver;
        this.bitmap = ImageUtils.createBitmapFromView(shareQrWiFiObserver.params.fragment.shareLayout);
    }
    public final ShareQrWiFiObserver wrapper;
    public final Bitmap bitmap;

    @Override
    public void run() {
        String ssid = wrapper.params.fragment.network.getSSID();
        ImageUtils.saveFile(MinModeScanQRConnectWiFiConfigurationFragment.getActivityForSave(wrapper.params.fragment), bitmap,ssid);
        MinModeScanQRConnectWiFiConfigurationFragment.getActivityForUi(wrapper.params.fragment).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MinModeScanQRConnectWiFiConfigurationFragment.getDownloadPopup(wrapper.params.fragment).dismiss();
                ToastUtil.showToastBottom(R.string.picture_saved_successfully);
                wrapper.params.fragment.hideLoadingView();
            }
        });

    }
}
