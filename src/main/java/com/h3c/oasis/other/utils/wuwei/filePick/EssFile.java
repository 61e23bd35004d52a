/*
 * One entry of the file picker: a file or folder by its absolute path, whether the user ticked
 * it, and, for a folder, the counts of the files and folders inside it as display texts ("加载中"
 * until they are loaded). Parcelable, so the picked entries travel back in the result Intent under
 * "extra_result_selection".
 */
package com.h3c.oasis.other.utils.wuwei.filePick;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class EssFile implements Parcelable {

    private final String mFilePath;
    private boolean isChecked;
    private String childFolderCount = "加载中";
    private String childFileCount = "加载中";

    public EssFile(String path) {
        mFilePath = path;
    }

    public EssFile(File file) {
        mFilePath = file.getAbsolutePath();
    }

    protected EssFile(Parcel in) {
        mFilePath = in.readString();
        isChecked = in.readByte() != 0;
        childFolderCount = in.readString();
        childFileCount = in.readString();
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel in) {
            return new EssFile(in);
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };

    public File getFile() {
        return new File(mFilePath);
    }

    public String getAbsolutePath() {
        return mFilePath;
    }

    public String getName() {
        return getFile().getName();
    }

    public boolean isDirectory() {
        return getFile().isDirectory();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getChildFolderCount() {
        return childFolderCount;
    }

    public String getChildFileCount() {
        return childFileCount;
    }

    public void setChildCounts(String childFileCount, String childFolderCount) {
        this.childFileCount = childFileCount;
        this.childFolderCount = childFolderCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFilePath);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(childFolderCount);
        dest.writeString(childFileCount);
    }
}
