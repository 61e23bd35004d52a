/*
 * Starts the app's file browser (SelectFileByBrowserActivity) for a result. from takes the
 * activity or fragment that receives the result; the chain sets the browser mode, how many files
 * may be picked, which file extensions are listed, and the request code; start opens it. The
 * picked files come back as EssFile entries under EXTRA_RESULT_SELECTION.
 */
package com.h3c.oasis.other.utils.wuwei.filePick;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class FilePicker {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    static final String EXTRA_MAX_COUNT = "extra_max_count";
    static final String EXTRA_FILE_TYPES = "extra_file_types";

    private final Activity activity;
    private final Fragment fragment;
    private int maxCount = 1;
    private String[] fileTypes;
    private int requestCode;

    private FilePicker(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity, null);
    }

    public static FilePicker from(Fragment fragment) {
        return new FilePicker(fragment.getActivity(), fragment);
    }

    /** Picks by browsing the folders of the storage (the only mode). */
    public FilePicker chooseForBrowser() {
        return this;
    }

    public FilePicker setMaxCount(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
        return this;
    }

    /** Extensions of the files listed, such as "txt" or ".pdf"; none lists every file. */
    public FilePicker setFileTypes(String... fileTypes) {
        this.fileTypes = fileTypes;
        return this;
    }

    public FilePicker requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, SelectFileByBrowserActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_FILE_TYPES, fileTypes);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
