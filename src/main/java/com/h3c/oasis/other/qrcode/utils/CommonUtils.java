/*
 * Picture helpers for the QR scanner: loads a picture file scaled down so that decoding a large
 * photo does not run out of memory.
 */
package com.h3c.oasis.other.qrcode.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class CommonUtils {

    /** Longest side, in pixels, that a loaded picture keeps. */
    private static final int MAX_SIDE = 1024;

    private CommonUtils() {
    }

    /** The picture at picturePath, sampled down by powers of two to at most MAX_SIDE; null if unreadable. */
    public static Bitmap compressPicture(String picturePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, options);
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(picturePath, options);
        } catch (Exception e) {
            return null;
        }
    }
}
