/*
 * Sizes of files and folders as short display texts (B, KB, MB or GB with two decimals).
 */
package com.h3c.oasis.other.utils.wuwei.filePick;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtil {

    /** The size of a file, or of everything inside a folder, as text such as "1.25MB". */
    public static String getAutoFileOrFilesSize(File file) {
        long size = file == null ? 0 : (file.isDirectory() ? getFolderSize(file) : file.length());
        return formatFileSize(size);
    }

    private static long getFolderSize(File folder) {
        long size = 0;
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        }
        return df.format((double) size / 1073741824) + "GB";
    }
}
