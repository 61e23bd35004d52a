/*
 * Callback reporting how many child files and folders were found under a parent path and name.
 */
package com.h3c.oasis.other.utils.wuwei.filePick;

public interface EssFileCountCallBack {
    void onFindChildFileAndFolderCount(int childCount, String parentPath, String parentName);
}
