/*
 * Turns a JSON string's "data" array into a list of LocalStaBean and hands that list to the
 * holder's fragment. send builds the result and receive takes it as a List, so receive depends on
 * send's return type, and cancel does nothing.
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

public final class ClientListWork implements RxUtiles.RxWork {
    public final ClientListHolder holder;
    public final String json;

    public ClientListWork(ClientListHolder holder, String json) {
        this.holder = holder;
        this.json = json;
    }

    @Override
    public void cancel(Disposable disposable) {

    }

    @Override
    public Object send() {
        List<LocalStaBean> staBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray clients = jsonObject.getJSONArray("data");
            Gson gson = new Gson();
            // The TypeToken subclass carries the full List<LocalStaBean> type, so Gson builds bean
            // objects rather than generic maps.
            staBeans = gson.fromJson(clients.toString(), new ClientListTypeToken().getType());
        } catch (JSONException e) {
            // Malformed JSON or a missing or non-array "data" key ends in an empty list rather
            // than null, so receive always gets a list to pass on.
            staBeans = new ArrayList<>();
        }
        return staBeans;
    }

    @Override
    public void receive(Object data) {
        holder.fragment.getOnlineListSuccess((List<LocalStaBean>) data);
    }
}
