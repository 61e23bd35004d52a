/*
 * File filter that accepts visible directories. When extensions are given, it accepts only visible
 * files whose names end in one of them; with none given, it accepts every file.
 */
package com.h3c.oasis.other.utils.wuwei.filePick;

import java.io.File;
import java.io.FileFilter;

/**
 * 描述: 文件过滤器
 */
public class EssFileFilter implements FileFilter {
    /**
     * 持有文件类型
     */
    private String[] mTypes;

    public EssFileFilter(String[] types) {
        mTypes = types;
    }


    @Override
    public boolean accept(File file) {
        //筛选文件夹(排除隐藏文件夹)
        if (file.isDirectory() && !file.isHidden()) {
            return true;
        }
        //筛选文件
        if (mTypes != null && mTypes.length > 0) {
            for (String type : mTypes) {
                // Checks only the all-lower and all-upper forms of each type, so "txt" accepts
                // a.txt and a.TXT but not a.Txt.
                if ((file.getName().endsWith(type.toLowerCase()) || file.getName().endsWith(type.toUpperCase())) && !file.isHidden()) {
                    return true;
                }
            }
            return false;
        }
        // A null or empty type list lets every file pass, hidden files included.
        return true;
    }
}
