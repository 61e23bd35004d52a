/*
 * Turns the device reply into a flat list for a sectioned display. The devices under
 * object.devices are sorted, and a network-type label String is inserted before each run of
 * devices sharing a network_type. Callers therefore receive a List<Object> mixing String headers
 * and AIAdapterDeviceBean items, and must tell them apart by type. Empty lists and non-200 codes
 * fail with a message, and parse errors go to onAnalyticDataError.
 */
package fenbevel.ai_adapter;

import com.google.gson.Gson;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.ai_adapter.AIAdapterDeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class AIAdapterDeviceCallback extends BaseListModel.StringCallback<List<Object>> {
    private final ThreeQuickSchemeModel model;

    public AIAdapterDeviceCallback(
            ThreeQuickSchemeModel model,
            OasisCallback<List<Object>> callback) {
        // This qualified super call supplies the model as the enclosing instance of the inner
        // StringCallback class.
        model.super(callback);
        this.model = model;
    }

    @Override
    public void onResponseSuccess(String response) {

        try {
            JSONObject object = new JSONObject(response);

            int code = object.getInt("code");

            if (code == 200) {
                JSONObject data = object.getJSONObject("object");

                String listStr = data.getString("devices");

                List<AIAdapterDeviceBean> list = new Gson().fromJson(listStr, new AIAdapterDeviceListType().getType());

                if (!ArrayUtil.isEmpty(list)) {
                    // Sorting uses AIAdapterDeviceBean's own compareTo. The grouping below relies
                    // on that order placing equal network types next to each other, since a new
                    // header is added whenever the type changes.
                    Collections.sort(list);

                    // 按网络类型分组，每组前插入该组的类型名称
                    List<Object> groupList = new ArrayList<>();

                    // The first device always opens a group, so the result never starts without a
                    // header.
                    AIAdapterDeviceBean firstBean = list.get(0);
                    groupList.add(firstBean.getNetworkTypeStr());
                    groupList.add(firstBean);

                    if (list.size() > 1) {
                        int prevType = firstBean.getNetwork_type();
                        // Example: sorted types 1, 1, 2 give label1, d1, d2, label2, d3.
                        for (int i = 1; i < list.size(); i++) {
                            AIAdapterDeviceBean currBean = list.get(i);

                            if (currBean.getNetwork_type() != prevType) {
                                prevType = currBean.getNetwork_type();
                                groupList.add(currBean.getNetworkTypeStr());
                                groupList.add(currBean);
                            } else {
                                groupList.add(currBean);
                            }
                        }
                    }

                    this.callback.onSuccess(groupList);
                } else {
                    this.callback.onFailure(
                            ThreeQuickSchemeModel.getStringById(
                                    model, R.string.ai_adapter_model_not_get_useful_data));
                }
            } else {
                String message = object.getString("message");
                this.callback.onFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onAnalyticDataError();
        }
    }
}
