/*
 * Static helpers for files under the app's external files directory, screen captures of scrolling
 * views, sharing and debug logging. The base directory always comes from
 * OasisConstruct.getExternalFilesDir(null). The two createFileInFiles overloads create files on
 * demand, and saveBitmap, writeLog and writeUncaughtException all go through the overload that
 * takes a subfolder, so logs land in "log". readFile and readAssetsFile read line by line and join
 * the lines with no separators. The class keeps no state; the only locking is the class-level lock
 * on the File-based writeLog, which the String-based writeLog calls on a new thread.
 */
package com.h3c.oasis.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.app.AppConfig;
import com.h3c.oasis.base.app.OasisConstruct;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mivitia.text.StringAppender;

/**
 * 文件处理相关的工具类
 */
public class FileUtil {

    /**
     * 适用于scrollview,对于标题+listview 的情况也适用
     * 只截取了当前屏幕的内容
     *
     * @param scrollView
     * @return
     */
    public static Bitmap createBitmap(ScrollView scrollView) {
        // Sums the heights of the direct children, so children of 300 and 1200 px give a 1500 px
        // tall bitmap. With no children, or before layout, h stays 0, and Bitmap.createBitmap
        // throws IllegalArgumentException for a zero size.
        int h = 0;
        Bitmap back;
        for (int i = 0; i < scrollView.getChildCount(); ++i) {
            h += scrollView.getChildAt(i).getHeight();
        }

        // RGB_565 uses two bytes per pixel and has no alpha, so transparent areas come out opaque.
        back = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(back);
        scrollView.draw(canvas);
        return back;
    }

    /**
     * 在files目录下创建文件；
     * 文件已存在则直接返回，创建失败返回null
     *
     * @param fileName
     * @return
     */
    public static File createFileInFiles(String fileName) {
        // The file goes straight into the base directory with no subfolder, unlike the overload
        // that takes a directory.
        File files = OasisConstruct.getExternalFilesDir(null);
        File file = new File(files, fileName);
        boolean fileExists = file.exists();
        if (fileExists) {
            return file;
        } else {
            try {
                // The boolean result is not checked, so the File is returned unless an IOException
                // is thrown.
                file.createNewFile();
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        }
    }

    /**
     * 删除对应路径的文件；
     * 文件夹不删除，返回false
     *
     * @param path
     */
    public static boolean deleteFile(File path) {
        //文件不存在视为删除成功；是文件则直接删除
        if (!path.exists()) {
            // A missing path counts as already deleted.
            return true;
        }
        if (path.isDirectory()) {
            // Directories are never deleted, even empty ones.
            return false;
        }
        try {
            // delete() can throw SecurityException; the catch turns any exception into false.
            return path.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 对于文件不存在的情况，仍然可以获取路径
     *
     * @return
     */
    public static String getFilePath(File file) {
        if (file == null) {
            // Null in gives null out; getAbsolutePath does not need the file to exist.
            return null;
        }
        String absolutePath = file.getAbsolutePath();
        // Cuts at the first "Android", so "/storage/emulated/0/Android/data/x/files/a.txt" becomes
        // "Android/data/x/files/a.txt"; paths without it are returned whole.
        if (absolutePath.contains("Android")) {
            return absolutePath.substring(absolutePath.indexOf("Android"));
        } else {
            return absolutePath;
        }
    }

    public static Intent getPdfFileIntent(String param) {

        File file = new File(param);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = OasisConstruct.getContext();
            uri = FileProvider.getUriForFile(context, context.getString(R.string.oasis_file_provider), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/pdf");
        return intent;

    }

    /**
     * 文件是否可以分享
     * 1、文件存在
     * 2、不是文件夹
     * 3、大小小于10M
     *
     * @param file
     * @return
     */
    public static boolean isFileCanShare(File file) {
        boolean canShare = false;
        // 10240000 bytes is 10000 × 1024, just under 10 MiB, and the size must be strictly below
        // it; null, missing files and directories all give false.
        if (file != null && file.exists() && !file.isDirectory() && file.length() < 10240000) {
            canShare = true;
        }
        return canShare;
    }

    /**
     * 文件是否存在
     *
     * @param filePath
     * @return
     */
    public static boolean isFileExist(String filePath) {
        // Blank paths are rejected before any File is built.
        if (StringUtil.isBlank(filePath)) {
            return false;
        }
        boolean result = false;
        File file = new File(filePath);
        // Directories count as not existing.
        if (file.exists() && file.isFile()) {
            result = true;
        }
        return result;
    }

    /**
     * Opens the asset by name relative to the assets root; a missing asset or any read error
     * returns null, and line breaks are dropped.
     */
    public static String readAssetsFile(String fileName) {
        StringBuilder file = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;

        AssetManager assetManager = OasisConstruct.getResources().getAssets();
        try {
            inputStream = assetManager.open(fileName);
            file = new StringBuilder();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                file.append(line);
            }
            // Closed early on success; the finally block also hands both streams to
            // StreamUtil.closeStream so they are released on the failure path.
            bufferedReader.close();
            return file.toString();
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtil.closeStream(bufferedReader);
            StreamUtil.closeStream(inputStream);
        }

    }

    /**
     * 读文件,判断文件是否存在，
     * 存在则读取文件的内容，否则返回null
     *
     * @param file
     * @return
     */
    public static String readFile(File file) {
        // The file must not be null; missing files and directories return null without opening
        // anything.
        boolean fileExists = file.exists();
        if (fileExists && !file.isDirectory()) {
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileReader = new FileReader(file);

                StringBuilder builder = new StringBuilder();
                bufferedReader = new BufferedReader(fileReader);
                String data;
                // readLine strips terminators, so "a\nb" comes back as "ab".
                while ((data = bufferedReader.readLine()) != null) {
                    builder.append(data);
                }
                bufferedReader.close();
                return builder.toString();
            } catch (Exception e) {

                return null;
            } finally {
                StreamUtil.closeStream(bufferedReader);
                StreamUtil.closeStream(fileReader);
            }

        } else {
            return null;
        }
    }

    /**
     * Writes the bitmap as JPEG into the subfolder; if the result exceeds 10240000 bytes it
     * re-encodes at quality minus 10. Starting at 80 it tries 80, 70, 60, 50, and the call at 40
     * returns null, so an image still too large at 50 yields null.
     */
    public static File saveBitmap(String fileName, String path, Bitmap bitmap, int quality) {
        if (quality < 50) {
            return null;
        }

        // Returns null if the subfolder cannot be made; FileOutputStream then throws and the catch
        // below sets file to null.
        File file = createFileInFiles(fileName, path);

        // FileOutputStream truncates, so each retry overwrites the same file; try-with-resources
        // closes it even when compress fails.
        try (FileOutputStream fos = new FileOutputStream(file)) {

            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();

        } catch (Exception e) {
            file = null;
        }
        try {
            // If writing failed, file is null here and length() throws; the empty catch leaves
            // null as the result.
            if (file.length() > 10240000) {
                file = saveBitmap(fileName, path, bitmap, quality - 10);
            }
        } catch (Exception e) {
        }

        return file;
    }

    /**
     * 文件分享(7.0以上做了适配)
     *
     * @param context
     * @param file
     */
    public static void shareFile(Context context, File file) {
        // A null or missing file shows a toast instead of sharing.
        if (file != null && file.exists()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //判断版本大于等于7.0
                Uri uri =
                        FileProvider.getUriForFile(context, context.getString(R.string.oasis_file_provider), file);
                // 给目标应用一个临时授予权限
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM,
                        Uri.fromFile(file));
            }
            // The MIME type is always PDF, whatever the file holds.
            intent.setType("application/pdf");
            // setFlags replaces every flag set so far, including the read grant added above, so
            // the grant has to be added again on the next line.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Sets an explicit component on the inner intent before it is wrapped in the chooser.
            intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.oasis_share_file)));
        } else {
            ToastUtil.showToastBottom(R.string.oasis_share_file_deleted);
        }
    }

    /**
     * 保存日志到SD card
     */
    public static void writeLog(final String fileName, final String content, final boolean append) {
        // 线上屏蔽日志
        if (!AppConfig.DEBUG) {
            // Logging is skipped entirely unless AppConfig.DEBUG is set.
            return;
        }

        // An empty name falls back to "h3c_oasis.log"; either way the file sits in the "log"
        // subfolder.
        File file = TextUtils.isEmpty(fileName) ? createFileInFiles("h3c_oasis.log", "log")
                : createFileInFiles(fileName, "log");
        if (file == null) {
            return;
        }
        // The file is created on the caller's thread, and the writes run one after another on a
        // single background thread, in the order of the calls.
        LOG_EXECUTOR.execute(() -> writeLog(file, content, append));
    }

    private static final ExecutorService LOG_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * 写日志文件，方便定位奔溃原因
     */

    public static void writeUncaughtException(String fileName, String log, boolean append, long... time) {

        // Runs synchronously on the caller's thread, is not gated by AppConfig.DEBUG and does not
        // take the lock that writeLog(File) uses.
        File file = TextUtils.isEmpty(fileName) ? createFileInFiles("h3c_oasis.log", "log")
                : createFileInFiles(fileName, "log");

        if (file == null) {
            return;
        }

        BufferedWriter bufferedWriter = null;
        try {
            FileWriter fileWriter = new FileWriter(file, append);
            bufferedWriter = new BufferedWriter(fileWriter);
            //先写入一个空行
            bufferedWriter.newLine();
            // Only the first varargs value is used as the timestamp; with none, the current time
            // is written.
            if (time != null && time.length > 0) {
                bufferedWriter.write(TimeUtil2.formatTimeStampToString(time[0], "yyyy-MM-dd HH:mm:ss.SSS"));
            } else {
                bufferedWriter.write(TimeUtil2.formatCurrentTimeFormatToString("yyyy-MM-dd HH:mm:ss.SSS"));
            }
            bufferedWriter.newLine();
            bufferedWriter.write(log);
            bufferedWriter.newLine();
            bufferedWriter.write("----------------------  分割线  ----------------------------");
            bufferedWriter.newLine();
            bufferedWriter.flush();
            // close() is called again in finally; closing a BufferedWriter twice is harmless, and
            // the second call covers the IOException path.
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Type 1 appends the current date as "yyyy-MM-dd" and type 2 appends epoch milliseconds; any
     * other type keeps just the prefix. A null prefix with type 0 gives ".log".
     */
    public static String createLogFileName(String prefix, int type) {
        if (prefix == null) {
            prefix = "";
        }
        String appen = prefix;
        if (type == 1) {
            appen = StringAppender.append(prefix).append(TimeUtil2.formatCurrentTimeFormatToString("yyyy-MM-dd")).toString();
        } else if (type == 2) {
            appen = StringAppender.append(prefix).append(System.currentTimeMillis()).toString();
        }
        return appen + ".log";
    }

    public static File createFileInFiles(String fileName, String dir) {
        File files = OasisConstruct.getExternalFilesDir(null);
        File fileDir = new File(files, dir);
        // Short-circuits: mkdirs runs only when the folder is missing, and if it fails null is
        // returned.
        boolean dirExists = fileDir.exists() || fileDir.mkdirs();

        File file = null;

        if (dirExists) {
            file = new File(fileDir, fileName);
            boolean fileExists = file.exists();
            if (fileExists) {
                return file;
            } else {
                try {
                    // A failed create is only printed, and the File is still returned.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return file;
    }

    /**
     * 适用于RecyclerView,对于标题+ReyclerView 的情况也适用
     * 只截取了当前屏幕的内容
     *
     * @param recyclerView
     * @return
     */
    public static Bitmap createBitmap(RecyclerView recyclerView) {
        int h = 0;
        Bitmap back;
        // RecyclerView holds only its attached item views, so the height covers the laid-out rows,
        // not the whole adapter.
        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            h += recyclerView.getChildAt(i).getHeight();
        }

        // ARGB_8888 keeps alpha at four bytes per pixel, unlike the ScrollView capture.
        back = Bitmap.createBitmap(recyclerView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(back);
        recyclerView.draw(canvas);
        return back;
    }

    /**
     * static synchronized locks on FileUtil.class. Each entry is a blank line, a millisecond
     * timestamp, the content and a separator line; append false truncates the file first.
     */
    public static synchronized void writeLog(File file, String content, boolean append) {
        BufferedWriter bufferedWriter = null;
        try {
            FileWriter fileWriter = new FileWriter(file, append);
            bufferedWriter = new BufferedWriter(fileWriter);
            //先写入一个空行
            bufferedWriter.newLine();
            bufferedWriter.write(TimeUtil2.formatCurrentTimeFormatToString("yyyy-MM-dd HH:mm:ss.SSS"));
            bufferedWriter.newLine();
            bufferedWriter.write(content);
            bufferedWriter.newLine();
            bufferedWriter.write("----------------------  分割线  ----------------------------");
            bufferedWriter.newLine();
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
