/*
 * Decodes a QR code or barcode in the background from a camera preview frame, an image file path
 * or a bitmap. It tries up to three decoders in turn. doInBackground first takes the superclass
 * result, tries ZXing if that has no text, and tries the HMS Scan kit if ZXing also fails. Each
 * stage returns as soon as it has a non-empty text. Which input a stage uses is chosen from the
 * inherited mPicturePath, mBitmap and mData fields, checked in that order. The three constructors
 * decide which of these fields is set.
 */
package com.h3c.oasis.other.ui.qr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cn.bingoogolapple.qrcode.zbar.core.ProcessDataTask;
import cn.bingoogolapple.qrcode.zbar.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.core.ScanResult;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.qrcode.utils.CameraConfigurationUtils;
import com.h3c.oasis.other.qrcode.utils.CommonUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;

import fenbevel.minmode.LogHelper;
import fenbevel.jsonbuild.StringBuilderUtil;

public class OasisDecodeTask extends ProcessDataTask {
    private final String TAG = "OasisDecodeTask";

    public OasisDecodeTask(Camera camera, byte[] data, QRCodeView qrCodeView, boolean isBarcode) {
        super(camera, data, qrCodeView, isBarcode);
    }

    /**
     * Rotates the frame's luminance plane 90 degrees clockwise, then runs ZXing restricted to
     * QR_CODE and CODE_128. With width 4 and height 3, pixel x=1, y=0 moves to index 1*3 + 3 - 0 -
     * 1 = 5, which is row 1, column 2 of an image 3 wide. Only the first width*height bytes are
     * read, the Y plane of an NV21 frame; chroma bytes are ignored.
     */
    private String decode(byte[] data, int width, int height) {
        //  rotate 90
        byte[] rawResult = new byte[width * height];
        Arrays.fill(rawResult, (byte) 0);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index1 = y * width + x;
                // When data is shorter than width*height, this leaves only the inner loop. The
                // missing positions stay 0.
                if (index1 >= data.length) {
                    break;
                }
                byte yuv = data[index1];
                int index2 = x * height + height - y - 1;
                rawResult[index2] = yuv;
            }
        }

        System.currentTimeMillis();

        String result = null;
        // Width and height are passed swapped to match the rotated layout. The crop covers the
        // whole frame, without mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rawResult, height, width, 0, 0, height, width, false);

        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        EnumSet<BarcodeFormat> barcodeFormat = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128);
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        try {
            EnumMap<DecodeHintType, Object> hints = new EnumMap(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, barcodeFormat);
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.valueOf(true));
            multiFormatReader.setHints(hints);
            // A frame with no code makes ZXing throw rather than return null. The catch below logs
            // it, and the method returns null.
            Result re = multiFormatReader.decodeWithState(bitmap1);
            if (re != null) {
                result = re.getText();
            }
        } catch (Exception re) {
            Log.e(TAG, "decode: re:"+re.getMessage());
        } finally {
            // Clears the reader's state whether decoding succeeded or failed.
            multiFormatReader.reset();
        }

        return result;
    }

    /**
     * Reads ARGB pixels into an int array for ZXing. No POSSIBLE_FORMATS hint is set, so every
     * supported format is tried. Returns null for a null bitmap or when decoding throws.
     */
    private String decodeFromPicture(Bitmap bitmap){
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Integer division logs the size in whole megabytes, so any bitmap under 1 MB logs as 0M.
        LogUtil.e(TAG, StringBuilderUtil.startBuilder("decodeFromPicture:图片大小： ").append(bitmap.getByteCount()/1024/1024).append("M").toString());
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader reader = new MultiFormatReader();
        EnumMap<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.valueOf(true));
        try {
            Result result = reader.decode(binaryBitmap,hints);
            return result.getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ScanResult doInBackground(Void... params) {
        String result = null;
        // The superclass decode comes first; its result is returned unchanged when it carries
        // text.
        ScanResult scanResult = super.doInBackground(params);
        //通过zbar扫码
        if (scanResult != null && scanResult.result != null) {
            return scanResult;
        } else {
            //通过zxing扫码
            LogUtil.e(TAG,"ZBar解析失败，使用Zxing再次解码");
            if (this.mPicturePath != null) {
                // A null bitmap from compressPicture is safe to pass on, since decodeFromPicture
                // returns null for it.
                Bitmap bitmap = CommonUtils.compressPicture(this.mPicturePath);
                result = decodeFromPicture(bitmap);
            } else if (this.mBitmap != null) {
                Bitmap bitmap = this.mBitmap;
                result = decodeFromPicture(bitmap);
                if (result != null && result.length() > 0) {
                    this.mBitmap = null;
                }
            } else {
                // Preview path: the frame size is picked by findBestPreviewSizeValue from the
                // display size. decode assumes mData was captured at that size.
                Camera.Parameters parameters = this.mCamera.getParameters();
                WindowManager wm = (WindowManager) OasisConstruct.getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point cameraResolution = new Point();
                display.getSize(cameraResolution);
                cameraResolution = CameraConfigurationUtils.findBestPreviewSizeValue(parameters, cameraResolution);
                result = decode(this.mData, cameraResolution.x, cameraResolution.y);
            }
            // An empty string counts as failure, just like null.
            if (result != null && result.length() > 0){
                scanResult = new ScanResult(result);
            }
        }

        //通过zxing解析失败，使用HUAWEI再次解码
        if (scanResult != null && scanResult.result != null) {
            return scanResult;
        } else {
            // Clears any empty ZXing text so only an HMS result can become the answer.
            result = null;
            LogUtil.e(TAG,"Zxing解析失败，使用HUAWEI再次解码");
            if (this.mPicturePath != null) {
                Bitmap bitmap = CommonUtils.compressPicture(this.mPicturePath);
                // 创建解码配置器对象
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                        .setPhotoMode(true)
                        .create();

                // 调用解码接口，实现图片解码
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(OasisConstruct.getContext(),
                        bitmap, options);
                // Only the first code found is used.
                if (hmsScans != null && hmsScans.length > 0) {
                    result = hmsScans[0].getOriginalValue();
                }
            } else if (this.mBitmap != null) {
                Bitmap bitmap = this.mBitmap;
                // 创建解码配置器对象
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                        .setPhotoMode(true)
                        .create();

                // 调用解码接口，实现图片解码
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(OasisConstruct.getContext(),
                        bitmap, options);
                if (hmsScans != null && hmsScans.length > 0) {
                    result = hmsScans[0].getOriginalValue();
                }
                this.mBitmap = null;
            } else {
                Camera.Parameters parameters = this.mCamera.getParameters();
                // decodeWithBitmap needs a Bitmap, so the NV21 frame is compressed to JPEG at
                // quality 100 and decoded back. This uses the camera's current preview size, not
                // the size chosen for ZXing.
                YuvImage image = new YuvImage(mData, ImageFormat.NV21, parameters.getPreviewSize().width, parameters.getPreviewSize().height, null);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                image.compressToJpeg(new Rect(0, 0, parameters.getPreviewSize().width, parameters.getPreviewSize().height), 100, stream);
                Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);
                // 创建解码配置器对象
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
                        .setPhotoMode(false)
                        .create();

                // 调用解码接口，实现图片解码
                HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(OasisConstruct.getContext(),
                        bmp, options);
                if (hmsScans != null && hmsScans.length > 0) {
                    // An empty HMS value is ignored, so result stays null.
                    if (!TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                        result = hmsScans[0].getOriginalValue();
                    }
                }
            }
            LogHelper.log("使用HUAWEI再次解码 result = ", result, TAG);
            if (result != null && result.length() > 0){
                scanResult = new ScanResult(result);
            }
        }
        // When every decoder fails, this is whatever the superclass returned, which may be null or
        // hold a null result.
        return scanResult;
    }

    /**
     * Sets mPicturePath in the superclass, which routes both fallback stages to the file branch.
     */
    public OasisDecodeTask(String picturePath, QRCodeView qrCodeView) {
        super(picturePath, qrCodeView);
    }

    /**
     * Sets mBitmap in the superclass, selecting the bitmap branch when no picture path is present.
     */
    public OasisDecodeTask(Bitmap bitmap, QRCodeView qrCodeView) {
        super(bitmap, qrCodeView);
    }
}
