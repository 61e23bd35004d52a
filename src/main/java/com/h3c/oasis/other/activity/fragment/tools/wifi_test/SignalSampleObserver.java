/*
 * Samples the Wi-Fi signal strength once per emitted item, adding the current RSSI to the caller's
 * list, and when the source completes sends their integer average to wifiHandler as message 1002.
 */
package com.h3c.oasis.other.activity.fragment.tools.wifi_test;

import android.net.wifi.WifiInfo;
import android.os.Message;

import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.other.utils.WiFiUtiles;

import java.util.ArrayList;
import java.util.List;

class SignalSampleObserver extends OasisObserver {
   public final NewWifiTestActivity activity;
   /**
    * The caller's list itself, not a copy, so samples also land in that list.
    */
   public final List rssiList;

   public SignalSampleObserver(final NewWifiTestActivity activity, final ArrayList rssiList) {
      this.activity = activity;
      this.rssiList = rssiList;
   }

   @Override
   public final void onComplete() {
      // Int sum, then int division truncating toward zero: samples -50, -55 and -61 give -166 / 3
      // = -55.
      int rssi = 0;

      for (Integer value : (List<Integer>) this.rssiList) {
         rssi += value.intValue();
      }

      // average signal strength over all samples
      rssi /= this.rssiList.size();
      Message msg = new Message();
      msg.what = 1002;
      msg.obj = rssi;
      this.activity.wifiHandler.sendMessage(msg);
   }

   @Override
   public final void onNext(final Object aLong) {
      final WifiInfo currentWifiInfo = WiFiUtiles.getInstance().getCurrentWifiInfo(this.activity);
      this.rssiList.add(Integer.valueOf(currentWifiInfo.getRssi()));
   }
}
