/*
 * Keeps one URL downloading over and over: every response or error subscribes a fresh
 * DownloadLoopObserver for the same worker and URL, and each subscription stores its Disposable in
 * the worker, so the worker holds the current request and disposing it ends the chain.
 */
package com.h3c.oasis.other.activity.fragment.tools.wifi_test;

import android.util.Log;

import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import fenbevel.jsonbuild.StringBuilderUtil;

import okhttp3.ResponseBody;

class DownloadLoopObserver implements Observer {
   public final NewWifiTestActivity.DownLoadWorker worker;
   public final String url;

   public DownloadLoopObserver(final NewWifiTestActivity.DownLoadWorker worker, final String url) {
      this.worker = worker;
      this.url = url;
   }

   @Override
   public final void onComplete() {
   }

   @Override
   public final void onError(final Throwable t) {
      Log.d("NewWifiTestActivity", StringBuilderUtil.startBuilder("onError: ").append(t.getMessage()).toString());
      // start the next download right away
      ApiMethods.downloadFileWithLocalUrl(new DownloadLoopObserver(this.worker, this.url), this.url);
   }

   @Override
   public final void onNext(final Object o) {
      final ResponseBody obj = (ResponseBody)o;
      Log.d("NewWifiTestActivity", StringBuilderUtil.startBuilder("onNext: ").append(this.url).toString());
      ApiMethods.downloadFileWithLocalUrl(new DownloadLoopObserver(this.worker, this.url), this.url);
   }

   @Override
   public final void onSubscribe(final Disposable disposable) {
      // Overwritten on each new subscription, so an earlier Disposable is dropped once the next
      // download starts.
      this.worker.disposable = disposable;
   }
}
