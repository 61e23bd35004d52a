/*
 * Observes the ResponseBody of an upload request made for an UploadWorker. It keeps that worker so
 * the worker's url, part and disposable field can be reached from the callbacks.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance;

import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

class UploadLoopObserver implements Observer<ResponseBody> {
        /**
         * Every observer built in the callbacks is given this same worker, so they share its url,
         * content and disposable.
         */
        public final WirelessAcceptanceTestActivity.UploadWorker worker;

        public UploadLoopObserver(WirelessAcceptanceTestActivity.UploadWorker worker) {
            this.worker = worker;
		}

        public void onComplete() {
		}

        // 上传结束后重新开始上传
        public void onError(Throwable paramThrowable) {
            ApiMethods.uploadUrl(new UploadLoopObserver(worker), worker.url, worker.part);
        }

        public void onNext(ResponseBody paramResponseBody) {
            ApiMethods.uploadUrl(new UploadLoopObserver(worker), worker.url, worker.part);
        }

        /**
         * Each subscription overwrites worker.disposable, so the worker holds the handle of its
         * latest request.
         */
        public void onSubscribe(Disposable paramDisposable) {
            worker.disposable = paramDisposable;
        }
    }
