/*
 * File helpers of the tools: prepare makes the folders above a file path, clean deletes the files
 * under a folder (the folder itself stays), getExtension gives the text after the last dot of a
 * name and getFileDetail the last-modified time of a file.
 */
package fenbevel.excel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DirectoryCleaner {

    private DirectoryCleaner() {
    }

    public static void prepare(String filePath) {
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public static void clean(String dirPath) {
        if (dirPath == null) {
            return;
        }
        deleteChildren(new File(dirPath));
    }

    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }

    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public static String getFileDetail(String filePath) {
        File file = new File(filePath);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(file.lastModified()));
    }
}
