/*
 * Keeps requesting one download URL for the service-based test. Each response starts the same
 * request again with a new worker, and each subscription is stored as the activity's
 * downloadDisposable. An error that arrives while that disposable is still live ends the test:
 * pending testHandler work is removed, NetDownService is stopped, the loop is disposed, the
 * testing flag is cleared, and a failure dialog is shown whose button finishes the activity.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest;

import android.content.Intent;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;
import com.h3c.oasis.other.utils.wuwei.DialogManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

class DownLoadUrlWorker implements Observer<ResponseBody> {

    public final SpeedTestNewTestActivity activity;
    public final String url;

    public DownLoadUrlWorker(SpeedTestNewTestActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.downloadDisposable = d;
    }

    @Override
    public void onError(Throwable e) {
        // Errors after a deliberate dispose are ignored. RxJava calls onSubscribe before onError,
        // so the disposable is already set at this point.
        if (SpeedTestNewTestActivity.getDownloadDisposable(activity).isDisposed()) {
            return;
        }
        activity.testHandler.removeMessages(108);
        LogUtil.d("SpeedTestActivity", "onError: down" + e.getMessage());
        activity.stopService(new Intent(activity, NetDownService.class));
        SpeedTestNewTestActivity.getDownloadDisposable(activity).dispose();
        SpeedTestNewTestActivity.clearTestingFlag();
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
        responseBody.close();
        String url = this.url;
        ApiMethods.downloadFileWithLocalUrl(new DownLoadUrlWorker(activity, url), url);
    }
}
