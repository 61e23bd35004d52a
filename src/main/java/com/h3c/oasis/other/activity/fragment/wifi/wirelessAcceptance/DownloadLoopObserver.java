/*
 * Observes the ResponseBody of a download request made for a DownLoadWorker. It keeps that worker
 * so the worker's url and disposable field can be reached from the callbacks.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance;

import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

class DownloadLoopObserver implements Observer<ResponseBody> {
        /**
         * Every observer built in the callbacks is given this same worker, so they all share its
         * url and disposable field.
         */
        public final WirelessAcceptanceTestActivity.DownLoadWorker worker;

        public DownloadLoopObserver(WirelessAcceptanceTestActivity.DownLoadWorker worker) {
            this.worker = worker;
        }

        /**
         * Completion is ignored; nothing happens here when the body stream finishes.
         */
        public void onComplete() {}

        // 下载结束后重新开始下载
        public void onError(Throwable paramThrowable) {
            ApiMethods.downloadFileWithLocalUrl(new DownloadLoopObserver(worker), worker.url);
        }

        public void onNext(ResponseBody paramResponseBody) {
            ApiMethods.downloadFileWithLocalUrl(new DownloadLoopObserver(worker), worker.url);
        }

        /**
         * Each subscription overwrites worker.disposable, so the worker holds the handle of its
         * latest request.
         */
        public void onSubscribe(Disposable paramDisposable) {
            worker.disposable = paramDisposable;
        }
    }
