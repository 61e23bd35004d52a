/*
 * Unpacks a zip file into a folder, keeping the folder structure of its entries.
 */
package com.h3c.oasis.base.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip by streaming its entries one after another, creating folders as it goes and
 * copying each file entry's bytes into a file of the same relative path under the target folder.
 * An entry whose resolved path leaves the target folder stops the whole unpack with an
 * IOException, and files written before it stay on disk.
 */
public class ZipUtil {

    private ZipUtil() {
    }

    public static void unzipFile(File zipFile, File destDir) throws IOException {
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException("cannot create " + destDir);
        }
        // The trailing separator makes the prefix test strict, so a sibling folder such as dest2
        // does not pass as inside dest.
        String destPath = destDir.getCanonicalPath() + File.separator;
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                // An entry must stay inside the target folder.
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.exists() && !out.mkdirs()) {
                        throw new IOException("cannot create " + out);
                    }
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not of the whole zip, so
                    // this loop copies exactly one file.
                    while ((len = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    StreamUtil.closeStream(fos);
                }
                zis.closeEntry();
            }
        } finally {
            StreamUtil.closeStream(zis);
        }
    }
}
