/*
 * Handles the current AP list response and fills either the map or the list, chosen by refresh.
 * With refresh it merges the APs into mapAps, drops duplicates through a HashSet and marks
 * weak-signal APs for the map adapter. Without refresh it appends to listAps, removes entries
 * matching selectedAps, toggles the empty tip, marks weak-signal APs and snapshots the list
 * adapter's data. Every response then reloads the region when refresh is set and dismisses the
 * HUD.
 */
package fenbevel.shophealth;

import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.other.activity.fragment.shop_manage.bean.ResponseCurrentAp;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.WeakSignalAp;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * 当前AP信息
 *
 */
public final class CurrentApListObserver extends HttpObserverImpl {
    public final ShopHealthManageRegionMapFragment fragment;
    public final boolean refresh;
    public final boolean loadRegion;
    
    public CurrentApListObserver(ShopHealthManageRegionMapFragment shopHealthManageRegionMapFragment, boolean refresh, boolean loadRegion) {
        this.fragment = shopHealthManageRegionMapFragment;
        this.refresh = refresh;
        this.loadRegion = loadRegion;
    }
    
    @Override // com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl
    public final void onError(Throwable e) {
        ProgressUtil.hudDismiss(this.fragment.hud);
    }
    
    @Override // com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl
    public final void onNext(Object obj) {
        BaseJsonResponse baseJsonResponse = (BaseJsonResponse) obj;
        if (baseJsonResponse.getCode() == 0) {
            ResponseCurrentAp responseCurrentAp = (ResponseCurrentAp) baseJsonResponse.getData();
            if (responseCurrentAp.getApList() != null) {
                // allAps is replaced outright, while mapAps and listAps may be merged. On a first
                // load, mapAps or listAps becomes the very same list object as allAps.
                this.fragment.allAps = responseCurrentAp.getApList();
                if (this.refresh) {
                    if (this.fragment.mapAps == null) {
                        this.fragment.mapAps = responseCurrentAp.getApList();
                        this.fragment.mapAdapter.setData(responseCurrentAp.getApList());
                    } else {
                        this.fragment.mapAps.addAll(responseCurrentAp.getApList());
                        // The HashSet removes duplicates using CurrentApInfo's equals and
                        // hashCode. The rebuilt list follows the set's iteration order, not
                        // arrival order.
                        HashSet hashSet = new HashSet(this.fragment.mapAps);
                        this.fragment.mapAps = new ArrayList(hashSet);
                        this.fragment.mapAdapter.setData(this.fragment.mapAps);
                    }
                    if (this.fragment.weakSignalAps != null) {
                        for (int i = 0; i < this.fragment.weakSignalAps.size(); i++) {
                            WeakSignalAp weakSignalAp = this.fragment.weakSignalAps.get(i);
                            if (!TextUtils.isEmpty(weakSignalAp.getApSN()) && this.fragment.mapAps != null && this.fragment.mapAps.size() > 0) {
                                for (int i2 = 0; i2 < this.fragment.mapAps.size(); i2++) {
                                    // Matching lowercases both serials with Locale.ROOT and skips
                                    // empty serials, setting alarm 1 on each hit. The adapter is
                                    // notified only when weakSignalAps is non-null.
                                    if (!TextUtils.isEmpty(this.fragment.mapAps.get(i2).getApSN()) && this.fragment.mapAps.get(i2).getApSN().toLowerCase(Locale.ROOT).equals(weakSignalAp.getApSN().toLowerCase(Locale.ROOT))) {
                                        this.fragment.mapAps.get(i2).setAlarm(1);
                                    }
                                }
                            }
                        }
                        this.fragment.mapAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (this.fragment.listAps == null) {
                        // On a first load the list goes straight to the adapter. The selectedAps
                        // filtering and empty-tip handling below run only when listAps already
                        // existed.
                        this.fragment.listAps = responseCurrentAp.getApList();
                        this.fragment.listAdapter.setData(responseCurrentAp.getApList());
                    } else {
                        this.fragment.listAps.addAll(responseCurrentAp.getApList());
                        if (this.fragment.selectedAps.size() > 0) {
                            // For each selected AP, the scan first turns null or empty serial,
                            // name and point name on the list entries it visits into "". It then
                            // removes the first entry equal to that selected AP and stops, so at
                            // most one entry goes per selected AP.
                            for (int i3 = 0; i3 < this.fragment.selectedAps.size(); i3++) {
                                int i4 = 0;
                                while (true) {
                                    if (i4 >= this.fragment.listAps.size()) {
                                        break;
                                    }
                                    if (TextUtils.isEmpty(this.fragment.listAps.get(i4).getApSN())) {
                                        this.fragment.listAps.get(i4).setApSN("");
                                    }
                                    if (TextUtils.isEmpty(this.fragment.listAps.get(i4).getApName())) {
                                        this.fragment.listAps.get(i4).setApName("");
                                    }
                                    if (TextUtils.isEmpty(this.fragment.listAps.get(i4).getPointName())) {
                                        this.fragment.listAps.get(i4).setPointName("");
                                    }
                                    if (this.fragment.listAps.get(i4).equals(this.fragment.selectedAps.get(i3))) {
                                        this.fragment.listAps.remove(i4);
                                        break;
                                    }
                                    i4++;
                                }
                            }
                        }
                        // An empty result shows the tip and hides the list. The adapter is not
                        // given the empty list, so it keeps its previous data.
                        if (this.fragment.listAps.size() == 0) {
                            this.fragment.emptyTipView.setVisibility(View.VISIBLE);
                            this.fragment.listView.setVisibility(View.GONE);
                        } else {
                            this.fragment.listView.setVisibility(View.VISIBLE);
                            this.fragment.listAdapter.setData(this.fragment.listAps);
                            this.fragment.emptyTipView.setVisibility(View.GONE);
                        }
                    }
                    // As in the map branch, serials are lowercased with Locale.ROOT before
                    // comparing and each match gets alarm 1.
                    if (this.fragment.weakSignalAps != null) {
                        for (int i5 = 0; i5 < this.fragment.weakSignalAps.size(); i5++) {
                            WeakSignalAp weakSignalAp2 = this.fragment.weakSignalAps.get(i5);
                            if (this.fragment.listAps != null && this.fragment.listAps.size() > 0) {
                                for (int i6 = 0; i6 < this.fragment.listAps.size(); i6++) {
                                    if (this.fragment.listAps.get(i6).getApSN().toLowerCase(Locale.ROOT).equals(weakSignalAp2.getApSN().toLowerCase(Locale.ROOT))) {
                                        this.fragment.listAps.get(i6).setAlarm(1);
                                    }
                                }
                            }
                        }
                        this.fragment.listAdapter.notifyDataSetChanged();
                    }
                    // listSnapshot is taken whenever refresh is false and the response carried a
                    // list, after the alarm marking.
                    this.fragment.listSnapshot = this.fragment.listAdapter.getData();
                }
            }
        }
        // refreshRegion runs for any refresh response, even with a non-zero code or a null list,
        // and passes loadRegion through.
        if (this.refresh) {
            ShopHealthManageRegionMapFragment.refreshRegion(this.fragment, this.loadRegion);
        }
        // The HUD is dismissed on every onNext path, after the region reload has been started.
        ProgressUtil.hudDismiss(ShopHealthManageRegionMapFragment.getHud(this.fragment));
    }
}
