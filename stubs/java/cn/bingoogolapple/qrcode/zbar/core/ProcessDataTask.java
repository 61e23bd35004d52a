// Stand-in for the BGA QRCode (zbar) library (not served): decodes one camera frame, picture file or bitmap
// off the main thread through its QRCodeView and hands the result back to it.
package cn.bingoogolapple.qrcode.zbar.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class ProcessDataTask extends AsyncTask<Void, Void, ScanResult> {
    protected Camera mCamera;
    protected byte[] mData;
    protected boolean mIsPortrait;
    protected String mPicturePath;
    protected Bitmap mBitmap;
    private final WeakReference<QRCodeView> mQRCodeViewRef;

    public ProcessDataTask(Camera camera, byte[] data, QRCodeView qrCodeView, boolean isPortrait) {
        mCamera = camera;
        mData = data;
        mQRCodeViewRef = new WeakReference<>(qrCodeView);
        mIsPortrait = isPortrait;
    }

    public ProcessDataTask(String picturePath, QRCodeView qrCodeView) {
        mPicturePath = picturePath;
        mQRCodeViewRef = new WeakReference<>(qrCodeView);
    }

    public ProcessDataTask(Bitmap bitmap, QRCodeView qrCodeView) {
        mBitmap = bitmap;
        mQRCodeViewRef = new WeakReference<>(qrCodeView);
    }

    public ProcessDataTask perform() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return this;
    }

    public void cancelTask() {
        if (getStatus() != Status.FINISHED) {
            cancel(true);
        }
    }

    @Override
    protected ScanResult doInBackground(Void... params) {
        QRCodeView view = mQRCodeViewRef.get();
        if (view == null) {
            return null;
        }
        if (mPicturePath != null) {
            return view.processBitmapData(BitmapFactory.decodeFile(mPicturePath));
        }
        if (mBitmap != null) {
            return view.processBitmapData(mBitmap);
        }
        if (mCamera == null || mData == null) {
            return null;
        }
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        // Unlike the BGA QRCode library, which turns a portrait frame a quarter turn and swaps
        // width and height before decoding, this stub ignores mIsPortrait and passes the frame on
        // as the preview delivers it.
        return view.processData(mData, size.width, size.height, false);
    }

    @Override
    protected void onPostExecute(ScanResult result) {
        QRCodeView view = mQRCodeViewRef.get();
        if (view == null) {
            return;
        }
        if (mCamera == null) {
            view.onPostParseBitmapOrPicture(result);
        } else {
            view.onPostParseData(result);
        }
    }
}
