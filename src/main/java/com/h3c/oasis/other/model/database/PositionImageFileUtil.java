/*
 * Keeps the pictures taken for the AP positions of a survey room in one folder per room under the
 * app's files area (files/positionImages/<roomId>), and removes that folder when the room or its
 * project goes. Deleting reports success when the folder is gone afterwards, so a room that never
 * had pictures also counts as cleaned up.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.base.app.OasisConstruct;

import java.io.File;

public final class PositionImageFileUtil {

    public static File getPositionImagesDir(int roomId) {
        return new File(new File(OasisConstruct.getFilesDir(), "positionImages"), String.valueOf(roomId));
    }

    public static boolean deletePositionImagesFile(int roomId) {
        File dir = getPositionImagesDir(roomId);
        deleteRecursively(dir);
        return !dir.exists();
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
