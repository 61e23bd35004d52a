/*
 * Callback delivering the EssFile entries found under a parent path.
 */
package com.h3c.oasis.other.utils.wuwei.filePick;

import java.util.List;

/**
 * 描述:     返回file集合
 */
public interface EssFileListCallBack {
    void onFindFileList(String parentPath, List<EssFile> list);
}
