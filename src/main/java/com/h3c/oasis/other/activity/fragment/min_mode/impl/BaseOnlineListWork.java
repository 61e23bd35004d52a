/*
 * Turns the getStaList reply's "data" array into a list of LocalStaBean off the main thread and
 * hands it to the client list fragment on the main thread. A reply that is not JSON, or has no
 * "data" array, gives an empty list. Nothing reaches a fragment whose view is gone.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import com.google.gson.Gson;
import com.h3c.oasis.other.domain.response.device_monitor.LocalStaBean;
import com.h3c.oasis.other.utils.wuwei.RxUtiles;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线终端列表解析线程
 */
public final class BaseOnlineListWork implements RxUtiles.RxWork {
    public final MinModeLocalClientListFragment fragment;
    public final String json;

    public BaseOnlineListWork(MinModeLocalClientListFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public Object send() {
        List<LocalStaBean> staBeans;
        try {
            JSONArray clients = new JSONObject(json).getJSONArray("data");
            staBeans = new Gson().fromJson(clients.toString(), new ClientListTypeToken().getType());
        } catch (JSONException e) {
            staBeans = new ArrayList<>();
        }
        return staBeans;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void receive(Object data) {
        if (fragment.isDestroyView) {
            return;
        }
        fragment.getOnlineListSuccess((List<LocalStaBean>) data);
    }

    @Override
    public void cancel(Disposable disposable) {
    }
}
