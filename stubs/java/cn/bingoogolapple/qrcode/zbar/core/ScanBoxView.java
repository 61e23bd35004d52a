// Stand-in for the BGA QRCode (zbar) library (not served): the scan frame drawn over the preview; here a
// plain view that keeps the tip texts and whether only the box area is decoded, and shows the tip.
package cn.bingoogolapple.qrcode.zbar.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ScanBoxView extends View {
    private String mTipText;
    private String mQRCodeTipText;
    private String mBarCodeTipText;
    private boolean mIsBarcode;
    private boolean mOnlyDecodeScanBoxArea;
    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScanBoxView(Context context) {
        super(context);
        mTipPaint.setColor(Color.WHITE);
        mTipPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        mTipPaint.setTextAlign(Paint.Align.CENTER);
    }

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText;
        if (mIsBarcode) {
            mBarCodeTipText = tipText;
        } else {
            mQRCodeTipText = tipText;
        }
        invalidate();
    }

    public String getQRCodeTipText() {
        return mQRCodeTipText;
    }

    public void setQRCodeTipText(String text) {
        mQRCodeTipText = text;
        if (!mIsBarcode) {
            mTipText = text;
        }
        invalidate();
    }

    public String getBarCodeTipText() {
        return mBarCodeTipText;
    }

    public void setBarCodeTipText(String text) {
        mBarCodeTipText = text;
        if (mIsBarcode) {
            mTipText = text;
        }
        invalidate();
    }

    public boolean getIsBarcode() {
        return mIsBarcode;
    }

    /** Switches between the QR code and the bar code frame, with the matching tip. */
    public void setIsBarcode(boolean isBarcode) {
        mIsBarcode = isBarcode;
        mTipText = isBarcode ? mBarCodeTipText : mQRCodeTipText;
        invalidate();
    }

    public boolean isOnlyDecodeScanBoxArea() {
        return mOnlyDecodeScanBoxArea;
    }

    public void setOnlyDecodeScanBoxArea(boolean onlyDecodeScanBoxArea) {
        mOnlyDecodeScanBoxArea = onlyDecodeScanBoxArea;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTipText != null) {
            canvas.drawText(mTipText, getWidth() / 2f, getHeight() * 0.8f, mTipPaint);
        }
    }
}
