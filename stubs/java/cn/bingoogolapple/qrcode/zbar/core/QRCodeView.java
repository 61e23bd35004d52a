// Stand-in for the BGA QRCode (zbar) library (not served): the scan view. It holds the delegate, the scan
// box and the camera/spot/flashlight state; there is no camera under the host, so starting and
// stopping are plain state changes. Pictures and bitmaps are decoded by a ProcessDataTask through
// processBitmapData, and the result goes to the delegate.
package cn.bingoogolapple.qrcode.zbar.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public abstract class QRCodeView extends RelativeLayout {
    protected Delegate mDelegate;
    protected ScanBoxView mScanBoxView;
    protected boolean mCameraOpened;
    protected boolean mSpotAble;
    protected boolean mFlashlightOn;
    protected BarcodeType mBarcodeType = BarcodeType.HIGH_FREQUENCY;
    protected Map<DecodeHintType, Object> mHintMap;
    protected ProcessDataTask mProcessDataTask;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        mBarcodeType = barcodeType;
        mHintMap = hintMap;
    }

    public BarcodeType getBarcodeType() {
        return mBarcodeType;
    }

    public void startCamera() {
        mCameraOpened = true;
    }

    public void startCamera(int cameraFacing) {
        startCamera();
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        mFlashlightOn = false;
        mCameraOpened = false;
    }

    public boolean isCameraOpened() {
        return mCameraOpened;
    }

    public void startSpot() {
        mSpotAble = true;
        startCamera();
    }

    public void stopSpot() {
        mSpotAble = false;
        if (mProcessDataTask != null) {
            mProcessDataTask.cancelTask();
            mProcessDataTask = null;
        }
    }

    public boolean isSpotting() {
        return mSpotAble;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        hiddenScanRect();
    }

    public void showScanRect() {
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void hiddenScanRect() {
        mScanBoxView.setVisibility(GONE);
    }

    public void openFlashlight() {
        if (mCameraOpened) {
            mFlashlightOn = true;
        }
    }

    public void closeFlashlight() {
        mFlashlightOn = false;
    }

    public boolean isFlashlightOn() {
        return mFlashlightOn;
    }

    public void changeToScanBarcodeStyle() {
        if (!mScanBoxView.getIsBarcode()) {
            mScanBoxView.setIsBarcode(true);
        }
    }

    public void changeToScanQRCodeStyle() {
        if (mScanBoxView.getIsBarcode()) {
            mScanBoxView.setIsBarcode(false);
        }
    }

    public boolean getIsScanBarcodeStyle() {
        return mScanBoxView.getIsBarcode();
    }

    /** Decodes the picture file at this path; the delegate gets the text (or null). */
    public void decodeQRCode(String picturePath) {
        mProcessDataTask = new ProcessDataTask(picturePath, this).perform();
    }

    /** Decodes this bitmap; the delegate gets the text (or null). */
    public void decodeQRCode(Bitmap bitmap) {
        mProcessDataTask = new ProcessDataTask(bitmap, this).perform();
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Decodes a camera frame (Y plane first, as the preview delivers it). */
    protected abstract ScanResult processData(byte[] data, int width, int height, boolean isRetry);

    /** Decodes a bitmap. */
    protected abstract ScanResult processBitmapData(Bitmap bitmap);

    protected void onPostParseData(ScanResult scanResult) {
        if (!mSpotAble) {
            return;
        }
        String result = scanResult == null ? null : scanResult.result;
        if (result != null && !result.isEmpty() && mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    protected void onPostParseBitmapOrPicture(ScanResult scanResult) {
        if (mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(scanResult == null ? null : scanResult.result);
        }
    }
}
