/*
 * Does the background half of a scan. It reads the current Wi-Fi scan results into the fragment's
 * areaAps and sorts them and each entry's AP sub-list by signal strength. When connected to a
 * WLAN, it splits them into the 2.4 GHz and 5 GHz lists and moves the connected network to the
 * front. It then emits the finished list once.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.impl;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBeanList;
import com.h3c.oasis.other.utils.WiFiUtiles;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import fenbevel.excel.ListSorter;

class ScanWifiSubscriber implements ObservableOnSubscribe<Object> {

    private final ShopHealthLocationFragment fragment;

    public ScanWifiSubscriber(ShopHealthLocationFragment shopHealthLocationFragment) {
        fragment = shopHealthLocationFragment;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        // Writes the fragment field from the background thread; ScanResultObserver assigns the
        // emitted list again on the main thread.
        ShopHealthLocationFragment.setAreaAps(fragment, WiFiUtiles.getInstance().getScanResultList(ShopHealthLocationFragment.getScanHost(fragment)));
        //按信号强度降序排序，各组内的AP也同样排序
        ListSorter.sortByFieldOrder("dbm", "desc", ShopHealthLocationFragment.getAreaAps(fragment));
        for (AreaApBeanList bean : ShopHealthLocationFragment.getAreaAps(fragment)) {
            if (bean.getAreaApBean() != null) {
                ListSorter.sortByFieldOrder("dbm", "desc", bean.getAreaApBean());
            }
        }
        // With no results, or no WLAN connection, the band lists stay empty and the sorted list is
        // emitted as is.
        int count = ShopHealthLocationFragment.getAreaAps(fragment).size();
        LogUtil.d("ShopHealthLocationFragment", "subscribe: count  = " + count);
        //如果已经连接上WLAN
        if (count > 0 && WiFiUtiles.isConnectWifi(ShopHealthLocationFragment.getConnectHost(fragment))) {
            String ssid = WiFiUtiles.getInstance().getCurrentWifiSSID(ShopHealthLocationFragment.getSsidHost(fragment));
            for (int i = 0; i < count; i++) {
                AreaApBeanList areaApBean = ShopHealthLocationFragment.getAreaAps(fragment).get(i);
                // The channel string is trimmed and parsed: channel "36" goes to the 5 GHz list,
                // "6" to the 2.4 GHz list.
                if (Integer.parseInt(areaApBean.getChannel().trim()) > 13) {
                    ShopHealthLocationFragment.getAps5g(fragment).add(areaApBean);
                } else {
                    ShopHealthLocationFragment.getAps2g(fragment).add(areaApBean);
                }
                // The entry whose SSID equals the connected SSID is moved to index 0, so the
                // current network is listed first.
                if (ssid.equals(areaApBean.getSsid())) {
                    ShopHealthLocationFragment.getAreaAps(fragment).remove(areaApBean);
                    ShopHealthLocationFragment.getAreaAps(fragment).add(0, areaApBean);
                }
            }
        }
        e.onNext(ShopHealthLocationFragment.getAreaAps(fragment));
        e.onComplete();
    }
}
