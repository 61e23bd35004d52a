/*
 * Loops one upload for the service-based test, storing each subscription as the activity's
 * uploadDisposable and sending the same part again after every response. An error while that
 * disposable is live ends the test: files under the speedtest path are deleted, NetUpService is
 * stopped, the loop is disposed, the testing flag is cleared, and a failure dialog is shown that
 * finishes the activity.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.content.Intent;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import fenbevel.excel.DirectoryCleaner;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

class UpLoadWorker implements Observer<ResponseBody> {

    public final SpeedTestNewTestActivity activity;
    public final String url;
    public final MultipartBody.Part part;

    public UpLoadWorker(SpeedTestNewTestActivity activity, String url, MultipartBody.Part part) {
        this.activity = activity;
        this.url = url;
        this.part = part;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.uploadDisposable = d;
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.d("SpeedTestActivity", "onError: up" + e.getCause() + e.getMessage());
        // Errors that follow MESSAGE_UPLOAD_END or finish, which have already disposed the loop,
        // are ignored.
        if (SpeedTestNewTestActivity.getUploadDisposable(activity).isDisposed()) {
            return;
        }
        DirectoryCleaner.clean(SpeedTestNewTestActivity.getSpeedContextPath());
        activity.stopService(new Intent(activity, NetUpService.class));
        SpeedTestNewTestActivity.getUploadDisposable(activity).dispose();
        SpeedTestNewTestActivity.clearTestingFlag();
        activity.testHandler.removeMessages(109);
        DialogManager.showCommitDialog(activity, activity.getString(R.string.oasis_wifi_check_failure));
        DialogManager.getInstance().setOnClickListener(new DialogManager.OnClickListener() {
            @Override
            public void onClick(String content) {
                activity.finish();
            }
        });

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(ResponseBody responseBody) {
        String url = this.url;
        MultipartBody.Part part = this.part;
        // The same multipart part is reused for every request in the loop.
        ApiMethods.uploadFile(new UpLoadWorker(activity, url, part), url, part);
    }
}
