/*
 * Handles the current AP list response and fills either the map or the list, chosen by refresh.
 * With refresh it merges the APs into regionApList, drops duplicates through a HashSet and marks
 * weak-signal APs for the map adapter. Without refresh it appends to unjoinedApList, removes entries
 * matching apList, toggles the empty tip, marks weak-signal APs and snapshots the list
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
        ProgressUtil.hudDismiss(this.fragment.progressHud);
    }
    
    @Override // com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl
    public final void onNext(Object obj) {
        BaseJsonResponse baseJsonResponse = (BaseJsonResponse) obj;
        if (baseJsonResponse.getCode() == 0) {
            ResponseCurrentAp responseCurrentAp = (ResponseCurrentAp) baseJsonResponse.getData();
            if (responseCurrentAp.getApList() != null) {
                // areaApList is replaced outright, while regionApList and unjoinedApList may be merged. On a first
                // load, regionApList or unjoinedApList becomes the very same list object as areaApList.
                this.fragment.areaApList = responseCurrentAp.getApList();
                if (this.refresh) {
                    if (this.fragment.regionApList == null) {
                        this.fragment.regionApList = responseCurrentAp.getApList();
                        this.fragment.regionApAdapter.setData(responseCurrentAp.getApList());
                    } else {
                        this.fragment.regionApList.addAll(responseCurrentAp.getApList());
                        // The HashSet removes duplicates using CurrentApInfo's equals and
                        // hashCode. The rebuilt list follows the set's iteration order, not
                        // arrival order.
                        HashSet hashSet = new HashSet(this.fragment.regionApList);
                        this.fragment.regionApList = new ArrayList(hashSet);
                        this.fragment.regionApAdapter.setData(this.fragment.regionApList);
                    }
                    if (this.fragment.weakSignalAps != null) {
                        for (int i = 0; i < this.fragment.weakSignalAps.size(); i++) {
                            WeakSignalAp weakSignalAp = this.fragment.weakSignalAps.get(i);
                            if (!TextUtils.isEmpty(weakSignalAp.getApSN()) && this.fragment.regionApList != null && this.fragment.regionApList.size() > 0) {
                                for (int j = 0; j < this.fragment.regionApList.size(); j++) {
                                    // Matching lowercases both serials with Locale.ROOT and skips
                                    // empty serials, setting alarm 1 on each hit. The adapter is
                                    // notified only when weakSignalAps is non-null.
                                    if (!TextUtils.isEmpty(this.fragment.regionApList.get(j).getApSN()) && this.fragment.regionApList.get(j).getApSN().toLowerCase(Locale.ROOT).equals(weakSignalAp.getApSN().toLowerCase(Locale.ROOT))) {
                                        this.fragment.regionApList.get(j).setAlarm(1);
                                    }
                                }
                            }
                        }
                        this.fragment.regionApAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (this.fragment.unjoinedApList == null) {
                        // On a first load the list goes straight to the adapter. The apList
                        // filtering and empty-tip handling below run only when unjoinedApList already
                        // existed.
                        this.fragment.unjoinedApList = responseCurrentAp.getApList();
                        this.fragment.unApAdapter.setData(responseCurrentAp.getApList());
                    } else {
                        this.fragment.unjoinedApList.addAll(responseCurrentAp.getApList());
                        if (this.fragment.apList.size() > 0) {
                            // For each selected AP, the scan first turns null or empty serial,
                            // name and point name on the list entries it visits into "". It then
                            // removes the first entry equal to that selected AP and stops, so at
                            // most one entry goes per selected AP.
                            for (int selectedIndex = 0; selectedIndex < this.fragment.apList.size(); selectedIndex++) {
                                int unjoinedIndex = 0;
                                while (true) {
                                    if (unjoinedIndex >= this.fragment.unjoinedApList.size()) {
                                        break;
                                    }
                                    if (TextUtils.isEmpty(this.fragment.unjoinedApList.get(unjoinedIndex).getApSN())) {
                                        this.fragment.unjoinedApList.get(unjoinedIndex).setApSN("");
                                    }
                                    if (TextUtils.isEmpty(this.fragment.unjoinedApList.get(unjoinedIndex).getApName())) {
                                        this.fragment.unjoinedApList.get(unjoinedIndex).setApName("");
                                    }
                                    if (TextUtils.isEmpty(this.fragment.unjoinedApList.get(unjoinedIndex).getPointName())) {
                                        this.fragment.unjoinedApList.get(unjoinedIndex).setPointName("");
                                    }
                                    if (this.fragment.unjoinedApList.get(unjoinedIndex).equals(this.fragment.apList.get(selectedIndex))) {
                                        this.fragment.unjoinedApList.remove(unjoinedIndex);
                                        break;
                                    }
                                    unjoinedIndex++;
                                }
                            }
                        }
                        // An empty result shows the tip and hides the list. The adapter is not
                        // given the empty list, so it keeps its previous data.
                        if (this.fragment.unjoinedApList.size() == 0) {
                            this.fragment.unApEmptyLayout.setVisibility(View.VISIBLE);
                            this.fragment.unApListView.setVisibility(View.GONE);
                        } else {
                            this.fragment.unApListView.setVisibility(View.VISIBLE);
                            this.fragment.unApAdapter.setData(this.fragment.unjoinedApList);
                            this.fragment.unApEmptyLayout.setVisibility(View.GONE);
                        }
                    }
                    // As in the map branch, serials are lowercased with Locale.ROOT before
                    // comparing and each match gets alarm 1.
                    if (this.fragment.weakSignalAps != null) {
                        for (int i = 0; i < this.fragment.weakSignalAps.size(); i++) {
                            WeakSignalAp weakSignalAp = this.fragment.weakSignalAps.get(i);
                            if (!TextUtils.isEmpty(weakSignalAp.getApSN()) && this.fragment.unjoinedApList != null && this.fragment.unjoinedApList.size() > 0) {
                                for (int j = 0; j < this.fragment.unjoinedApList.size(); j++) {
                                    if (!TextUtils.isEmpty(this.fragment.unjoinedApList.get(j).getApSN()) && this.fragment.unjoinedApList.get(j).getApSN().toLowerCase(Locale.ROOT).equals(weakSignalAp.getApSN().toLowerCase(Locale.ROOT))) {
                                        this.fragment.unjoinedApList.get(j).setAlarm(1);
                                    }
                                }
                            }
                        }
                        this.fragment.unApAdapter.notifyDataSetChanged();
                    }
                    // listSnapshot is taken whenever refresh is false and the response carried a
                    // list, after the alarm marking.
                    this.fragment.unjoinedApList = this.fragment.unApAdapter.getData();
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
