/*
 * Keeps uploads running back to back: each response or error starts a new upload of the worker's
 * part to the worker's URL through a fresh UploadLoopObserver, whose subscription replaces the
 * worker's Disposable, so disposing that one stops the loop.
 */
package com.h3c.oasis.other.activity.fragment.tools.wifi_test;

import android.util.Log;

import com.h3c.oasis.other.activity.fragment.wifi.net.methods.ApiMethods;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import fenbevel.jsonbuild.StringBuilderUtil;

import okhttp3.ResponseBody;

class UploadLoopObserver implements Observer {
   public final NewWifiTestActivity.UploadWorker worker;

   public UploadLoopObserver(final NewWifiTestActivity.UploadWorker worker) {
      this.worker = worker;
   }

   @Override
   public final void onComplete() {
   }

   @Override
   public final void onError(final Throwable t) {
      Log.d("NewWifiTestActivity", StringBuilderUtil.startBuilder("onError: ").append(t.getMessage()).toString());
      // start the next upload right away
      ApiMethods.uploadUrl(new UploadLoopObserver(this.worker), this.worker.url, this.worker.part);
   }

   @Override
   public final void onNext(final Object o) {
      final ResponseBody obj = (ResponseBody)o;
      Log.d("NewWifiTestActivity", "onNext: ");
      // url and part are read from the worker on each round, so changes to them apply from the
      // next upload.
      ApiMethods.uploadUrl(new UploadLoopObserver(this.worker), this.worker.url, this.worker.part);
   }

   @Override
   public final void onSubscribe(final Disposable disposable) {
      this.worker.disposable = disposable;
   }
}
