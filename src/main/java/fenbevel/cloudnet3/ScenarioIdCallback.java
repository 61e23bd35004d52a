/*
 * Finds the scenario id in the shop-type response by walking three nested arrays: data, then each
 * entry's sceDetailDevTypeList, then each scenarioList. The first scenario whose customType equals
 * CLOUD_NET_SCENARIO_ID ends the search, and its id is passed to onSuccess. Empty arrays at any
 * level are skipped, and failing to find a match reports oasis_get_failure.
 */
package fenbevel.cloudnet3;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScenarioIdCallback extends BaseListModel.CodeJsonCallback<Long> {

    /// Constants /////////////////////////////////////////////////////////////////////////////////

    private static final int CLOUD_NET_SCENARIO_ID = 45;

    /// Members ///////////////////////////////////////////////////////////////////////////////////

    private final AddCloudNetShopModel model;

    /// Constructors //////////////////////////////////////////////////////////////////////////////

    public ScenarioIdCallback(AddCloudNetShopModel model, OasisCallback<Long> callback, int normalRes) {
        // CodeJsonCallback is an inner class of BaseListModel, so the model must be given as its
        // enclosing instance with the qualified super call.
        model.super(callback, normalRes);

        this.model = model;
    }

    /// Override Methods //////////////////////////////////////////////////////////////////////////

    @Override
    public void onResponseSuccess(JSONObject object) throws JSONException {
        JSONArray dataArray = object.getJSONArray("data");

        if (ArrayUtil.isEmpty(dataArray)) {
            callback.onFailure(AddCloudNetShopModel.getScenarioFailureMessage(model, R.string.oasis_get_failure));
            return;
        }

        int arrayLength = dataArray.length();

        for (int i = 0; i < arrayLength; i++) {
            JSONObject detailObject = dataArray.getJSONObject(i);
            // getJSONArray throws JSONException when the key is absent, so every entry needs the
            // key; only an empty array is skipped.
            JSONArray sceTypeArray = detailObject.getJSONArray("sceDetailDevTypeList");
            if (ArrayUtil.isEmpty(sceTypeArray)) {
                continue;
            }

            int typeLength = sceTypeArray.length();
            for (int j = 0; j < typeLength; j++) {
                JSONObject sceTypeObject = sceTypeArray.getJSONObject(j);
                JSONArray scenarioArray = sceTypeObject.getJSONArray("scenarioList");
                if (ArrayUtil.isEmpty(scenarioArray)) {
                    continue;
                }

                int scenarioLength = scenarioArray.length();
                for (int k = 0; k < scenarioLength; k++) {
                    JSONObject scenarioObject = scenarioArray.getJSONObject(k);
                    long customType = scenarioObject.getLong("customType");
                    // The first match wins even if later entries also have this customType; the
                    // return keeps the failure call at the end from also running.
                    if (CLOUD_NET_SCENARIO_ID == customType) {
                        long scenarioId = scenarioObject.getLong("id");
                        callback.onSuccess(scenarioId);
                        return;
                    }
                }
            }
        }

        callback.onFailure(AddCloudNetShopModel.getScenarioFailureMessage(model, R.string.oasis_get_failure));
    }

}
