// Stand-in for the HMS Scan Kit (not served): decodes codes in a bitmap through the
// served zxing library, for the code types in the options.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class ScanUtil {
    private static final Object[][] TYPES = {
            {HmsScan.QRCODE_SCAN_TYPE, BarcodeFormat.QR_CODE},
            {HmsScan.AZTEC_SCAN_TYPE, BarcodeFormat.AZTEC},
            {HmsScan.DATAMATRIX_SCAN_TYPE, BarcodeFormat.DATA_MATRIX},
            {HmsScan.PDF417_SCAN_TYPE, BarcodeFormat.PDF_417},
            {HmsScan.CODE39_SCAN_TYPE, BarcodeFormat.CODE_39},
            {HmsScan.CODE93_SCAN_TYPE, BarcodeFormat.CODE_93},
            {HmsScan.CODE128_SCAN_TYPE, BarcodeFormat.CODE_128},
            {HmsScan.EAN13_SCAN_TYPE, BarcodeFormat.EAN_13},
            {HmsScan.EAN8_SCAN_TYPE, BarcodeFormat.EAN_8},
            {HmsScan.ITF14_SCAN_TYPE, BarcodeFormat.ITF},
            {HmsScan.UPCCODE_A_SCAN_TYPE, BarcodeFormat.UPC_A},
            {HmsScan.UPCCODE_E_SCAN_TYPE, BarcodeFormat.UPC_E},
            {HmsScan.CODABAR_SCAN_TYPE, BarcodeFormat.CODABAR},
    };

    private ScanUtil() {
    }

    /** The codes found in the bitmap (at most one here), or an empty array. */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        if (bitmap == null) {
            return new HmsScan[0];
        }
        int mode = options == null ? HmsScan.ALL_SCAN_TYPE : options.mode;
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        for (Object[] t : TYPES) {
            if (mode == HmsScan.ALL_SCAN_TYPE || (mode & (Integer) t[0]) != 0) {
                formats.add((BarcodeFormat) t[1]);
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Decoding runs through zxing's MultiFormatReader, not the Scan Kit's own engine, and
        // neither the context nor options.photoMode is ever read, so the kit's photo mode has no
        // counterpart here.
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            int type = HmsScan.ALL_SCAN_TYPE;
            for (Object[] t : TYPES) {
                if (t[1] == result.getBarcodeFormat()) {
                    type = (Integer) t[0];
                }
            }
            return new HmsScan[]{new HmsScan(type, result.getText())};
        } catch (ReaderException e) {
            return new HmsScan[0];
        } finally {
            reader.reset();
        }
    }
}
