/*
 * The app's QR and barcode scan view: a ZBarView whose picture and bitmap decoding goes through
 * OasisDecodeTask, which falls back from the view's own decoder to ZXing and then to the HMS scan
 * kit before it gives up.
 */
package com.h3c.oasis.other.ui.qr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

public class OasisScanView extends ZBarView {

    public OasisScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OasisScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void decodeQRCode(String picturePath) {
        mProcessDataTask = new OasisDecodeTask(picturePath, this).perform();
    }

    @Override
    public void decodeQRCode(Bitmap bitmap) {
        mProcessDataTask = new OasisDecodeTask(bitmap, this).perform();
    }
}
