/*
 * Turns a picked file's Uri into a filesystem path, choosing the method by the SDK level. From API
 * 29, content Uris are copied into the app's external cache, and the path of that copy is
 * returned. From 19 to 28, document Uris are mapped through their media or download id to the
 * MediaStore _data column, and other content Uris query that column directly. Below 19, the column
 * is queried directly. Every route returns null when nothing resolves.
 */
package com.h3c.oasis.other.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Desc:获取真实的全路径，避免出现不存在的路径
 */

public class RealPathFromUriUtil {
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // SDK 28 goes to the document-id route, 29 and above copy the file, and 18 queries
        // directly.
        if (sdkVersion >= 19) {
            if (sdkVersion >= 29) {
                return uriToFileApiQ(context, contentUri);
            } else {
                return getRealPathFromUriAboveApi19(context, contentUri);
            }
        } else {
            return getRealPathFromUriBelowAPI19(context, contentUri);
        }
    }


    private static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的 uri, 则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) { // MediaProvider
                // 使用':'分割
                String type = documentId.split(":")[0];
                String id = documentId.split(":")[1];
                // Any type other than video or audio, images included, is looked up in the images
                // table.
                Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if ("video".equals(type)) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                filePath = getDataColumn(context, mediaUri, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) { // DownloadsProvider
                try {
                    // Only numeric download ids can be appended to the public downloads Uri. Any
                    // other id leaves filePath null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    filePath = getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // 非数字 id 无法按此方式解析
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 content 类型的 Uri
            filePath = getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            // 如果是 file 类型的 Uri,直接获取对应的路径
            filePath = uri.getPath();
        }
        return filePath;
    }

    private static String getRealPathFromUriBelowAPI19(Context context, Uri uri) {
        return getDataColumn(context, uri, null, null);
    }

    /**
     * 获取数据库表中的 _data 列，返回 Uri 对应的文件路径
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String filePath = null;
        String[] projection = new String[]{MediaStore.Files.FileColumns.DATA};

        Cursor cursor = null;
        try {
            // All columns are queried; projection only names the _data column to look for.
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(projection[0]);
                if (index != -1) {
                    filePath = cursor.getString(index);
                } else {
                    // When no _data column exists, the first column is taken as a path relative to
                    // external storage, and it is used only if that file exists there.
                    String filePathUri = cursor.getString(0);
                    File file = new File(Environment.getExternalStorageDirectory(), filePathUri);
                    if (file.exists()) {
                        filePath = file.getAbsolutePath();
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            // 查询失败时返回已取得的路径
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return filePath;
    }

    /**
     * @param uri the Uri to check
     * @return Whether the Uri authority is MediaProvider
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }


    /**
     * @param uri the Uri to check
     * @return Whether the Uri authority is DownloadsProvider
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * A file Uri is used as it is. A content Uri is copied to a new cache file, so each call on
     * the same Uri adds another copy.
     */
    private static String uriToFileApiQ(Context context, Uri uri) {
        File file = null;
        //android10以上转换
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            try {
            if (cursor != null && cursor.moveToFirst()) {
                // DISPLAY_NAME supplies the file name that the copy keeps after its numeric
                // prefix.
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                String displayName = cursor.getString(columnIndex);
                try {
                    InputStream is = contentResolver.openInputStream(uri);
                    try {
                    // Math.random()+1 lies in [1,2), so the prefix is 1000 to 2000: 0.25 gives
                    // 1250, and "photo.jpg" becomes "1250photo.jpg".
                    File cache = new File(context.getExternalCacheDir().getAbsolutePath(), Math.round((Math.random() + 1) * 1000) + displayName);
                    FileOutputStream fos = new FileOutputStream(cache);
                    try {
                        try {
                            byte[] buffer = new byte[4096];
                            int read;
                            while ((read = is.read(buffer)) >= 0) {
                                fos.write(buffer, 0, read);
                            }
                        } finally {
                            // The data is flushed and synced to disk before closing. A sync
                            // failure is ignored, so the copy still counts as done.
                            fos.flush();
                            try {
                                fos.getFD().sync();
                            } catch (IOException e) {
                                // 同步失败不影响复制结果
                            }
                            fos.close();
                        }
                    } catch (IOException e) {
                        // 复制出错时删除残缺的缓存文件，返回的路径不再指向任何文件
                        cache.delete();
                    }
                    file = cache;
                    fos.close();
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Null results from an unknown scheme, an empty cursor or a failure to open the input
        // stream.
        return file == null ? null : file.getAbsolutePath();
    }


}
