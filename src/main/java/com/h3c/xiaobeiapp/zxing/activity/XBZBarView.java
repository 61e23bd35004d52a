/*
 * The scan view of XBScanActivity: a ZBarView that reports where each code sits, so that the
 * activity can tell several codes in the picture apart and let the user pick one. Each decoded
 * result goes to the delegate as "content^x_y", x and y being the centre of the code's points in
 * this view's coordinates.
 */
package com.h3c.xiaobeiapp.zxing.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.zbar.ZBarView;
import cn.bingoogolapple.qrcode.zbar.core.ScanResult;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class XBZBarView extends ZBarView {

    public XBZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XBZBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ScanResult processData(byte[] data, int width, int height, boolean isRetry) {
        if (data == null || data.length < width * height) {
            return null;
        }
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false), width, height);
    }

    @Override
    protected ScanResult processBitmapData(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels), width, height);
    }

    /**
     * Decodes the frame and appends the code's centre, scaled from the frame to this view.
     */
    private ScanResult decode(LuminanceSource source, int width, int height) {
        Map<DecodeHintType, Object> hints = mHintMap;
        if (hints == null) {
            hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            float x = width / 2f;
            float y = height / 2f;
            ResultPoint[] points = result.getResultPoints();
            if (points != null && points.length > 0) {
                float sumX = 0;
                float sumY = 0;
                for (ResultPoint point : points) {
                    sumX += point.getX();
                    sumY += point.getY();
                }
                x = sumX / points.length;
                y = sumY / points.length;
            }
            if (getWidth() > 0 && getHeight() > 0) {
                x = x * getWidth() / width;
                y = y * getHeight() / height;
            }
            return new ScanResult(result.getText() + "^" + Math.round(x) + "_" + Math.round(y));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
