/*
 * Static helpers convert between Bitmap, Drawable and byte arrays, shrink and scale bitmaps,
 * render views and whole RecyclerView or ScrollView contents into bitmaps, and write images or
 * videos to files, the gallery or MediaStore. The methods chain into one another: drawableToByte
 * runs drawableToBitmap into bitmapToByte, byteToDrawable goes the other way, and the
 * Bitmap/String getBitmapByView runs compressImage and then savePic. saveVideo picks a camera
 * directory from the fixed storage paths by device maker and model, copies the file there through
 * copyFile, then asks the media scanner to index it. No state is shared beyond the constant paths,
 * and most write failures are printed or swallowed rather than thrown.
 */
package com.h3c.oasis.other.utils.wuwei;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import fenbevel.js.StringConcat;
import fenbevel.shophealth.LogHelper;

/**
 * 图片工具类
 */
@SuppressWarnings("unused")
public class ImageUtils {
    /**
     * Camera folder directly under the external storage root, named "相机"; saveVideo uses it for
     * the "vivo X9" model only.
     */
    private static final String ROOT_CAMERA_PATH_1 = StringConcat.concat(new StringBuilder().append(Environment.getExternalStorageDirectory()), File.separator, "相机");
    /**
     * Standard DCIM/Camera folder, the target of saveVideo for every non-empty manufacturer except
     * the two vivo exceptions.
     */
    private static final String ROOT_CAMERA_PATH = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera";
    /**
     * Bare DCIM folder, chosen by saveVideo for the vivo Y66 models.
     */
    private static final String ROOT_CAMERA_PATH_BASE = Environment.getExternalStorageDirectory() + File.separator + "DCIM";

    private static final String TAG = "ImageUtils";

    /**
     * Throws so that the class can never be instantiated, not even through reflection.
     */
    private ImageUtils() {
        throw new AssertionError();
    }

    /**
     * bitmap转为byte数组
     */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        // Null input gives null rather than an empty array.
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect and the bytes decode back to
        // the same pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        return output.toByteArray();
    }

    /**
     * bitmap转为drawable
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        return new BitmapDrawable(bitmap);
    }

    /**
     * byte数组转为bitmap
     */
    public static Bitmap byteToBitmap(byte[] byteArray) {
        // Empty arrays are rejected up front; BitmapFactory also returns null for data it cannot
        // decode, so callers must handle null either way.
        if (byteArray == null || byteArray.length == 0) {
            return null;
        }

        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    /**
     * byte转为drawable
     */
    public static Drawable byteToDrawable(byte[] byteArray) {
        // Null propagates through both steps, so null, empty or undecodable bytes all yield null.
        return bitmapToDrawable(byteToBitmap(byteArray));
    }

    /**
     * Shrinks a bitmap by re-encoding it as JPEG at falling quality until the encoded data is
     * about 100 KB or less, then decodes those bytes into a new Bitmap with the same dimensions
     * and only JPEG artefacts added; image must not be null.
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;

        // Integer division keeps the loop running while the data is 103424 bytes (101 × 1024) or
        // more; each pass encodes at options and then lowers it by 10, so the last possible try is
        // quality 10 and the loop ends with options at 0 even if the data is still large.
        while (baos.toByteArray().length / 1024 > 100 && options > 0) {        //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            // Clears the earlier output so each pass measures only the current encoding.
            baos.reset();//重置baos即清空baos
            //这里压缩options%，把压缩后的数据存放到baos中
            //(图片类型,压缩质量：0-100,压缩图片的结果输出到指定的流中)
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;//每次都减少10
        }
        //把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //把ByteArrayInputStream数据生成图片
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        LogUtil.d(TAG, "compressImage: ");
        return bitmap;
    }

    /**
     * 拷贝文件
     *
     * @param sourceFilePath 源文件路径
     * @param desFilePath    目标文件路径
     */
    public static boolean copyFile(String sourceFilePath, String desFilePath) {
        // The source must exist, be a regular file and be readable, otherwise false is returned
        // without touching the destination; the destination is created or truncated, its parent
        // directory must already exist, and any exception is printed and yields false.
        try {
            File sourceFile = new File(sourceFilePath);
            if (!sourceFile.exists()) {
                return false;
            }

            if (!sourceFile.isFile()) {
                return false;
            }

            if (!sourceFile.canRead()) {
                return false;
            }
            try (FileInputStream inputStream = new FileInputStream(sourceFilePath);
                 FileOutputStream outputStream = new FileOutputStream(desFilePath)) {
            // Copies in 1 KB chunks; read returns -1 only at end of file, and write uses length so
            // a short final chunk is not padded.
            byte[] buffer = new byte[1024];
            int length;

            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }

            inputStream.close();
            outputStream.flush();
            outputStream.close();
            return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Snapshot of a laid-out view at its current size; the view must already have non-zero width
     * and height, because Bitmap.createBitmap rejects zero dimensions.
     */
    public static Bitmap createBitmapFromView(View view) {
        if (view == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first makes transparent parts of the view come out white instead of
        // transparent.
        canvas.drawColor(Color.WHITE);

        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);

        return bitmap;
    }

    /**
     * drawable转成bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Only BitmapDrawable is supported; any other Drawable type fails the cast with
        // ClassCastException.
        return drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
    }

    public static byte[] drawableToByte(Drawable drawable) {
        // Encodes through PNG, and null input gives null.
        return bitmapToByte(drawableToBitmap(drawable));
    }

    /**
     * 保存并压缩
     *
     * @param bitmap   图片
     * @param fileName 保存的图片名字
     */
    public static Bitmap getBitmapByView(Bitmap bitmap, String fileName) {
        //保存图片并压缩
        bitmap = ImageUtils.compressImage(bitmap);
        // The file at fileName receives a PNG of the decoded JPEG-compressed bitmap, so the 100 KB
        // target of compressImage applies to the in-memory JPEG, not to the saved file; the bitmap
        // returned is the compressed one.
        bitmap = ImageUtils.savePic(bitmap, fileName);
        return bitmap;
    }

    /**
     * Maps a free-text vendor name to a logo resource by substring match, falling back to app_icon
     * for null, empty or unmatched input.
     */
    public static int getLogo(String manufacturer) {
        int logo = R.mipmap.app_icon;

        if (TextUtils.isEmpty(manufacturer)) {
            return logo;
        }

        // Normalizing turns "TP-Link" into "tplink" so it hits the tplink branch; toLowerCase uses
        // the default locale.
        manufacturer = manufacturer.toLowerCase().replaceAll("-", "");

        // Branches are tested in order and the first substring hit wins, so a name containing both
        // "dcn" and "digitalchina" gets logo_dcn; "qiku" and "360" share one logo.
        if (manufacturer.contains("qiku")) {
            logo = R.mipmap.logo_360;
        } else if (manufacturer.contains("360")) {
            logo = R.mipmap.logo_360;
        } else if (manufacturer.contains("adslr")) {
            logo = R.mipmap.logo_adslr;
        } else if (manufacturer.contains("apple")) {
            logo = R.mipmap.logo_apple;
        } else if (manufacturer.contains("aruba")) {
            logo = R.mipmap.logo_aruba;
        } else if (manufacturer.contains("asus")) {
            logo = R.mipmap.logo_asus;
        } else if (manufacturer.contains("autelan")) {
            logo = R.mipmap.logo_autelan;
        } else if (manufacturer.contains("bhu")) {
            logo = R.mipmap.logo_bhuwifi;
        } else if (manufacturer.contains("blink")) {
            logo = R.mipmap.logo_blink;
        } else if (manufacturer.contains("cisco")) {
            logo = R.mipmap.logo_cisco;
        } else if (manufacturer.contains("coolpad")) {
            logo = R.mipmap.logo_coolpad;
        } else if (manufacturer.contains("dahua")) {
            logo = R.mipmap.logo_dahua;
        } else if (manufacturer.contains("dcn")) {
            logo = R.mipmap.logo_dcn;
        } else if (manufacturer.contains("digitalchina")) {
            logo = R.mipmap.logo_digitalchina;
        } else if (manufacturer.contains("dlink")) {
            logo = R.mipmap.logo_dlink;
        } else if (manufacturer.contains("dunchong")) {
            logo = R.mipmap.logo_dunchong;
        } else if (manufacturer.contains("fastcom")) {
            logo = R.mipmap.logo_fastcom;
        } else if (manufacturer.contains("gbcom")) {
            logo = R.mipmap.logo_gbcom;
        } else if (manufacturer.contains("gionee")) {
            logo = R.mipmap.logo_gionee;
        } else if (manufacturer.contains("h3c")) {
            logo = R.mipmap.logo_h3c;
        } else if (manufacturer.contains("hikvision")) {
            logo = R.mipmap.logo_hikvision;
        } else if (manufacturer.contains("hiwifi")) {
            logo = R.mipmap.logo_hiwifi;
        } else if (manufacturer.contains("htc")) {
            logo = R.mipmap.logo_htc;
        } else if (manufacturer.contains("huawei")) {
            logo = R.mipmap.logo_huawei;
        } else if (manufacturer.contains("ikuai")) {
            logo = R.mipmap.logo_ikuai;
        } else if (manufacturer.contains("intel")) {
            logo = R.mipmap.logo_intel;
        } else if (manufacturer.contains("ipcom")) {
            logo = R.mipmap.logo_ipcom;
        } else if (manufacturer.contains("jcg")) {
            logo = R.mipmap.logo_jcg;
        } else if (manufacturer.contains("lenovo")) {
            logo = R.mipmap.logo_lenovo;
        } else if (manufacturer.contains("liteon")) {
            logo = R.mipmap.logo_liteon;
        } else if (manufacturer.contains("meizu")) {
            logo = R.mipmap.logo_meizu;
        } else if (manufacturer.contains("mercury")) {
            logo = R.mipmap.logo_mercury;
        } else if (manufacturer.contains("motorola")) {
            logo = R.mipmap.logo_motorola;
        } else if (manufacturer.contains("netgear")) {
            logo = R.mipmap.logo_netgear;
        } else if (manufacturer.contains("nintendo")) {
            logo = R.mipmap.logo_nintendo;
        } else if (manufacturer.contains("nokia")) {
            logo = R.mipmap.logo_nokia;
        } else if (manufacturer.contains("netcore")) {
            logo = R.mipmap.logo_netcore;
        } else if (manufacturer.contains("nuera")) {
            logo = R.mipmap.logo_nuera;
        } else if (manufacturer.contains("oneplus")) {
            logo = R.mipmap.logo_oneplus;
        } else if (manufacturer.contains("oppo")) {
            logo = R.mipmap.logo_oppo;
        } else if (manufacturer.contains("phicomm")) {
            logo = R.mipmap.logo_phicomm;
        } else if (manufacturer.contains("prime")) {
            logo = R.mipmap.logo_prime;
        } else if (manufacturer.contains("ruckus")) {
            logo = R.mipmap.logo_ruckus;
        } else if (manufacturer.contains("ruijie")) {
            logo = R.mipmap.logo_ruijie;
        } else if (manufacturer.contains("samsung")) {
            logo = R.mipmap.logo_samsung;
        } else if (manufacturer.contains("smartisan")) {
            logo = R.mipmap.logo_smartisan;
        } else if (manufacturer.contains("sony")) {
            logo = R.mipmap.logo_sony;
        } else if (manufacturer.contains("startnet")) {
            logo = R.mipmap.logo_startnet;
        } else if (manufacturer.contains("sundray")) {
            logo = R.mipmap.logo_sundray;
        } else if (manufacturer.contains("tenda")) {
            logo = R.mipmap.logo_tenda;
        } else if (manufacturer.contains("totolink")) {
            logo = R.mipmap.logo_totolink;
        } else if (manufacturer.contains("tplink")) {
            logo = R.mipmap.logo_tplink;
        } else if (manufacturer.contains("ubiquiti")) {
            logo = R.mipmap.logo_ubiquiti;
        } else if (manufacturer.contains("utt")) {
            logo = R.mipmap.logo_utt;
        } else if (manufacturer.contains("vivo")) {
            logo = R.mipmap.logo_vivo;
        } else if (manufacturer.contains("volans")) {
            logo = R.mipmap.logo_volans;
        } else if (manufacturer.contains("wavlink")) {
            logo = R.mipmap.logo_wavlink;
        } else if (manufacturer.contains("wayos")) {
            logo = R.mipmap.logo_wayos;
        } else if (manufacturer.contains("wiwide")) {
            logo = R.mipmap.logo_wiwide;
        } else if (manufacturer.contains("xiaomi")) {
            logo = R.mipmap.logo_xiaomi;
        } else if (manufacturer.contains("zte")) {
            logo = R.mipmap.logo_zte;
        } else if (manufacturer.contains("zuk")) {
            logo = R.mipmap.logo_zuk;
        } else if (manufacturer.contains("murata")) {
            logo = R.mipmap.logo_samsung;
        } else if (manufacturer.contains("lg ")) {
            logo = R.mipmap.logo_lg;
        } else if (manufacturer.contains("feixun")) {
            logo = R.mipmap.logo_feixun;
        } else if (manufacturer.contains("linksys")) {
            logo = R.mipmap.logo_lynksys;
        }

        return logo;
    }

    /**
     * 根据 Uri 获取文件的绝对路径
     */
    public static String getRealFilePath(Context context, Uri uri) {
        // Null scheme and file scheme both return the URI path directly; content URIs are resolved
        // through the MediaStore DATA column; any other scheme, a null cursor, an empty result or
        // a missing column yields null.
        if (null == uri) {
            return null;
        }

        String data = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            data = uri.getPath();
            LogHelper.logMessage("getRealFilePath: ", data, TAG);
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
            LogHelper.logMessage("getRealFilePath: ", data, TAG);
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is requested and only the first row is read.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore
                            .Images.ImageColumns.DATA},
                    null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closing inside the null check releases the cursor whether or not a row was
                // found.
                cursor.close();
            }
        }

        LogHelper.logMessage("getRealFilePath: ", data, TAG);
        return data;
    }

    /**
     * Renders every adapter item, not just the visible ones, into one tall bitmap, writes it as
     * PNG to the path in fileDir and returns it; without an adapter it returns null and writes
     * nothing.
     */
    public static Bitmap getRecyclerViewBitmap(RecyclerView recyclerView, String fileDir) {
        Bitmap bitmap = null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (null != adapter) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            // maxMemory is in bytes, so dividing by 1024 gives kilobytes, and an eighth of that is
            // the cache limit; a 256 MB heap gives 262144 / 8 = 32768.
            int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
            LruCache<String, Bitmap> bitmaps = new LruCache<>(cacheSize / 8);

            for (int i = 0; i < size; i++) {
                // Each position gets a fresh holder of its view type, bound off screen, so the
                // adapter's binding code runs once per item here.
                RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(recyclerView, adapter
                        .getItemViewType(i));
                adapter.onBindViewHolder(viewHolder, i);
                // Width is forced to the RecyclerView's width while height is unconstrained, so
                // each item reports its full natural height, which is added to height.
                viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(
                        recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(),
                        viewHolder.itemView.getMeasuredHeight());
                viewHolder.itemView.setDrawingCacheEnabled(true);
                // The drawing cache holds the item's pixels; it is stored under the position
                // string so the second loop can stack the items in order.
                viewHolder.itemView.buildDrawingCache();

                Bitmap drawingCache = viewHolder.itemView.getDrawingCache();
                if (null != drawingCache) {
                    bitmaps.put(String.valueOf(i), drawingCache);
                }
                height += viewHolder.itemView.getMeasuredHeight();
            }

            // The bitmap uses the measured width while the items were measured against getWidth;
            // after layout the two normally match.
            bitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height, Bitmap
                    .Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable drawable = recyclerView.getBackground();
            // Only a plain color background is reproduced; other background drawables leave the
            // canvas transparent.
            if (drawable instanceof ColorDrawable) {
                ColorDrawable lp = (ColorDrawable) drawable;
                canvas.drawColor(lp.getColor());
            }

            int top = 0;
            // Draws the items top to bottom, advancing top by each bitmap's height, and recycles
            // each cached bitmap once it has been drawn; items without a cached bitmap are skipped.
            for (int i = 0; i < size; i++) {
                Bitmap bit = bitmaps.get(String.valueOf(i));
                if (bit == null) {
                    continue;
                }
                canvas.drawBitmap(bit, 0f, top, paint);
                top += bit.getHeight();
                bit.recycle();
            }
        }

        if (null != bitmap) {
            try {
                File file = new File(fileDir);
                FileOutputStream fos = new FileOutputStream(file);

                // Write errors are ignored and the bitmap is still returned.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {

            }
        }
        return bitmap;
    }

    /**
     * 保存图片
     *
     * @param context context
     */
    public static File saveBitmap2SelfDirectroy(Context context, Bitmap bitmap, String picName)
            throws Exception {
        // Writes a full-quality JPEG into the app-specific external files directory under picName,
        // replacing any existing file; errors reach the caller as exceptions.
        File path = context.getExternalFilesDir(null);
        File file = new File(path, picName);
        FileOutputStream stream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        stream.flush();
        stream.close();
        return file;
    }

    /**
     * 保存文件
     */
    public static void saveFile(Context context, Bitmap bm, String fileName, String imgType) {
        // "photo" and "png" give "photo.png", but the data is always JPEG at quality 80 whatever
        // imgType says.
        fileName = StringConcat.concat(fileName, ".", imgType);

        // The image is staged in the public Pictures directory; if that directory is missing the
        // write fails and only a stack trace is printed.
        File pictureFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment
                .DIRECTORY_PICTURES, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // insertImage reads the staged file and adds a copy to MediaStore, so it must run
            // after the write and before the delete.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), pictureFile
                    .getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The staged file is removed once MediaStore has its copy, so the scan broadcast below
        // names a path that no longer exists.
        pictureFile.delete();

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile
                (new File(pictureFile.getPath()))));
    }

    /**
     * 保存图片
     */
    public static Bitmap savePic(Bitmap bitmap, String fileName) {
        // fileName is a full path; the bitmap is written as PNG and returned unchanged, and
        // failures are only printed.
        try {
            FileOutputStream fos = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "savePic: ");
        return bitmap;
    }

    /**
     * 将流媒体文件保存到相册
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored"})
    public static String saveVideo(Context context, File source) {
        // The source's own path stays as the target only when Build.MANUFACTURER is null or empty.
        String path = source.getPath();
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (manufacturer != null && manufacturer.length() > 0) {
            // Lowercasing lets "Vivo" or "VIVO" match the lowercase constant, while model checks
            // compare exact strings, hence both "vivo y66" and "vivo Y66".
            switch (manufacturer.toLowerCase()) {
                case ManufacturerList.VIVO:
                    if ("vivo X9".equals(model)) {
                        path = ROOT_CAMERA_PATH_1;
                    } else if ("vivo y66".equals(model) || "vivo Y66".equals(model)) {
                        path = ROOT_CAMERA_PATH_BASE;
                    } else {
                        path = ROOT_CAMERA_PATH;
                    }
                    break;
                default:
                    path = ROOT_CAMERA_PATH;
            }
        }

        File destination = new File(path, source.getName());
        // A failed copy returns null; otherwise the copied file's path is returned.
        if (!copyFile(source.getPath(), destination.getPath())) {
            return null;
        }
        path = destination.getPath();

        // Both the scan request and the broadcast target the copied file.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);

        // 通知图库有新文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
        return path;
    }

    /**
     * 缩放图片
     */
    public static Bitmap scaleImage(Bitmap bmp, float scaleWidth, float scaleHeight) {
        // Scales through a Matrix with filtering on; a 200×100 bitmap with factors 0.5 and 2 comes
        // back 100×200.
        if (null == bmp) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    public static Bitmap scaleImageTo(Bitmap bmp, int newWidth, int newHeight) {
        // Float division gives the factors; 400×300 to 200×150 gives 0.5 and 0.5. Unlike
        // scaleImage, a null bmp is not checked here.
        float scaleWidth = ((float) newWidth / bmp.getWidth());
        float scaleHeight = ((float) newHeight / bmp.getHeight());

        return scaleImage(bmp, scaleWidth, scaleHeight);
    }

    public static Bitmap testViewSnapshot(View v) {
        /**把一个View转换成图片**/
        v.setDrawingCacheEnabled(true);
        // The new bitmap is taken before the cache is disabled, because disabling the cache
        // releases the cached bitmap.
        Bitmap cache = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return cache;
    }

    /**
     * Height is summed over all children but only the first child is drawn, so the ScrollView
     * needs at least one child; backgroundColor is a color resource id resolved through getColor.
     */
    public static Bitmap getBitmapByView(Context context, ScrollView scrollView, int
            backgroundColor) {
        int h = 0;
        Bitmap bitmap;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Each child's background is changed permanently, so the view keeps that color after
            // the snapshot.
            scrollView.getChildAt(i).setBackgroundColor(context.getResources().getColor
                    (backgroundColor));

        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        // RGB_565 has no alpha channel, so transparency cannot be kept; the solid background set
        // above fills those areas.
        Canvas canvas = new Canvas(bitmap);
        scrollView.getChildAt(0).draw(canvas);
        LogUtil.d(TAG, "getBitmapByView: ");
        return bitmap;
    }

    /**
     * Inserts a row named fileName into external MediaStore images and writes a quality-90 JPEG into it;
     * the outcome is only logged, and the stream is closed in finally even when compression fails.
     */
    public static void saveFile(Context context, Bitmap bitmap, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri insertUri = context.getContentResolver().insert(MediaStore.Images.Media
                .EXTERNAL_CONTENT_URI, values);
        OutputStream outputStream = null;

        try {
            // "rw" opens the new row's content for writing; a FileNotFoundException is printed and
            // nothing is written.
            outputStream = context.getContentResolver().openOutputStream(insertUri, "rw");
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)) {
                //压缩成功的话
                Log.e("保存成功", "success");
            } else {
                Log.e("保存失败", "fail");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
