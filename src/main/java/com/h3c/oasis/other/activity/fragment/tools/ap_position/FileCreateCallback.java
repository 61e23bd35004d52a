/*
 * Handles the result of creating a project file. On failure it shows a toast. On success it shows
 * a dialog with the file's path and Cancel and Share buttons, and hands this callback and the File
 * to ProjectShareListener.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position;

import com.h3c.oasis.base.utils.FileUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.ApPositionActivity;

import java.io.File;

import fenbevel.ap_position_listeners.ProjectShareListener;

public final class FileCreateCallback extends ApPositionBaseFragment<ApPositionActivity>.OperateCallback<File> {
    public final ApPositionProjectFragment fragment;

    public FileCreateCallback(ApPositionProjectFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }


    @Override
    public final void onOperateFailure() {
        super.onOperateFailure();
        ToastUtil.showToastBottom(R.string.oasis_create_file_fail);
        this.fragment.hideLoadingView();
    }

    @Override
    public final void onOperateSuccess(File result) {
        super.onOperateSuccess(result);
        // The loading view is hidden before the dialog opens, in both the success and the failure
        // paths.
        this.fragment.hideLoadingView();
        String path = FileUtil.getFilePath(result);
        // The message is the localized "file:" label followed directly by the path from
        // FileUtil.getFilePath.
        String msg = this.fragment.getString(R.string.oasis_file_colon) + path;
        ViewUtil.showNoticeDialog(ApPositionProjectFragment.hostActivityForDialog(this.fragment), msg,
                this.fragment.getString(R.string.oasis_app_cancel),
                this.fragment.getString(R.string.oasis_app_share),
                new ProjectShareListener(this, result));
    }
}
