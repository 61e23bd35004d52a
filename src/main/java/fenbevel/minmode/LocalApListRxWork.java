/*
 * Background work unit for RxUtiles that fills the fragment's deviceList from its JSON result
 * according to fragment.type. send builds and returns the list; receive then ends loading and
 * refreshes the fragment's adapter, reading the adapter from the fragment rather than using the
 * received data. Both methods act on fragment fields directly, so the fragment's result, type and
 * deviceList must be set before this work is started.
 */
package fenbevel.minmode;

import android.util.Log;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeLocalApListFragment;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;

public final class LocalApListRxWork implements RxUtiles.RxWork {
    public final MinModeLocalApListFragment fragment;

    public LocalApListRxWork(MinModeLocalApListFragment fragment) { this.fragment = fragment; }

    @Override
    public final void receive(Object datas) {
        fragment.finishLoading(true);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final Object send() {
        try {
            // For "all", only the device-type keys in this fixed list are read, and only those
            // present in result, so keys outside the list are never added.
            if (fragment.type.equals("all")) {
                String[] apTypeAray = {
                        "router",
                        "merrouter",
                        "erg3router",
                        "ac",
                        "cloudgateway",
                        "switch",
                        "xiaoxiaobei",
                        "cloudap",
                        "roverap",
                        "ap",
                        "gateway",
                        "unknow"
                };

                for(String ape : apTypeAray) {
                    if (fragment.result.has(ape)) {
                        MinModeLocalApListFragment.addDevicesFromJson(fragment, fragment.result, ape);
                    }

                }
            } else if ("ap".equals(fragment.type)) {
                // The "ap" type also pulls in "cloudap" devices, so both kinds appear under one
                // list.
                MinModeLocalApListFragment.addDevicesFromJson(fragment, fragment.result, fragment.type);
                MinModeLocalApListFragment.addDevicesFromJson(fragment, fragment.result, "cloudap");
            } else
                MinModeLocalApListFragment.addDevicesFromJson(fragment, fragment.result, fragment.type);
        } catch (JSONException e) {
            // A JSON error is only logged; devices added before the failure stay in deviceList,
            // which is still returned.
            Log.d("eeeee", "send: " + e.getCause());
        }
        return fragment.deviceList;
    }


    /**
     * Cancelling is a no-op here.
     */
    @Override
    public final void cancel(Disposable d) { }
}
