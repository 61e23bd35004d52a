/*
 * Parses a JSON "data" array of LocalStaBean straight into the fragment's shared staBeans field,
 * then shows how many entries it found. send writes that field as a side effect and returns the
 * count, and receive shows the count, restarts polling and ends the loading state.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.google.gson.Gson;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

import fenbevel.home2.TextViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShopManageWork implements RxUtiles.RxWork {
    public final ShopManageHolder holder;
    public final String json;

    public ShopManageWork(ShopManageHolder holder, String json) {
        this.holder = holder;
        this.json = json;
    }

    @Override
    public void cancel(Disposable disposable) {

    }

    @Override
    public Object send() {
        int onlineDeviceCount = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray clients = jsonObject.getJSONArray("data");
            Gson gson = new Gson();
            // The fragment's list is replaced here, before receive runs, so later fragment code
            // sees the new entries.
            holder.fragment.staBeans = gson.fromJson(clients.toString(), new ShopListTypeToken().getType());
            onlineDeviceCount = holder.fragment.staBeans.size();
        } catch (JSONException e) {
            // On a parse failure staBeans keeps its previous value, while the displayed count
            // becomes 0.
            return 0;
        }
        return onlineDeviceCount;
    }

    @Override
    public void receive(Object data) {
        // Once the fragment's view is gone, all UI updates and the restart of polling are skipped.
        if (MinModeLocalShopManageFragment.isViewDestroyedStatus(holder.fragment)) {
            return;
        }
        Integer onlineDeviceCount = (Integer) data;
        TextViewUtil.setPrefixedText(onlineDeviceCount, "", holder.fragment.clientCountView);
        holder.fragment.resetAndPoll();
        holder.fragment.finishLoading(true);
    }
}
