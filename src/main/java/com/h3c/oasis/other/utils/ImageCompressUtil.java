/*
 * Shrinks a photo before it is uploaded. compressImage reads the picture in the background,
 * scales it so that its longer side is at most MAX_SIDE pixels, writes it as a JPEG into the
 * app's cache folder and hands the new path to the listener on the main thread. When the picture
 * cannot be read or written the listener gets success false and the original path, so the caller
 * can upload the original instead.
 */
package com.h3c.oasis.other.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.h3c.oasis.base.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageCompressUtil {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public interface OnCompressListener {
        void onCompressed(boolean success, String path);
    }

    public static void compressImage(Context context, String path, OnCompressListener listener) {
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String result = compress(appContext, path);
            final boolean success = result != null;
            final String outPath = success ? result : path;
            handler.post(() -> listener.onCompressed(success, outPath));
        }).start();
    }

    private static String compress(Context context, String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("ImageCompressUtil", "compress: " + e.getMessage());
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
