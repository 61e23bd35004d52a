/*
 * Reads the service-switch state returned for getEnableSwitch and passes the first entry's integer
 * switch value to the caller. If the data array is empty, it reports the connect-cloud failure
 * text.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final  class SwitchStatusCallback extends BaseListModel.CodeJsonCallback<Integer> {
  public final ClickOptimizeModel outer;

  public SwitchStatusCallback(ClickOptimizeModel clickOptimizeModel,OasisCallback<Integer> callback,int errorResId) {
    clickOptimizeModel.super(callback,errorResId);
    outer = clickOptimizeModel;
  }

  @Override
  public void onResponseSuccess(JSONObject response) throws JSONException {
    // Here data is read as an array at the top level of the response, not inside a data object as
    // in the region callbacks.
    JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(response,"data");
    if (ArrayUtil.isEmpty(jsonArray)){
      callback.onFailure(ClickOptimizeModel.getCloudFailureText(outer, R.string.click_optimize_toast_connect_cloud_failure));
      return;
    }
    // Only the first entry is used, which matches the single shop id that getEnableSwitch sends. A
    // missing switch key makes getInt throw JSONException.
    JSONObject jsonObject = jsonArray.getJSONObject(0);
    int statusSwitch = jsonObject.getInt("switch");
    callback.onSuccess(statusSwitch);
  }
}
