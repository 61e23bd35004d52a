/*
 * Turns the factory-default response into results, one per device. The raw body is parsed here,
 * and the top-level code is checked. For an accepted code, each data entry becomes an IntStrBean
 * of that device's code and serial. Other codes become a localized failure message.
 */
package fenbevel.shop;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FactoryDefaultCallback extends BaseListModel.StringCallback<List<IntStrBean>> {
  public final FactoryDefaultModel outer;

  public FactoryDefaultCallback(FactoryDefaultModel model,OasisCallback<List<IntStrBean>> callback) {
    model.super(callback);
    outer = model;
  }

  @Override
  public void onResponseSuccess(String response) throws JSONException {
    JSONObject responseJson = new JSONObject(response);
    int statusCode = JsonUtil.getIntFromJSON(responseJson, "code");
    // Codes 0 and 2 both lead to the per-device list, so that list alone tells the caller which
    // devices succeeded.
    if (0 == statusCode
        || 2 == statusCode
        ) {
      JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(responseJson, "data");
      // An accepted code with no data array, or an empty one, fails with the literal text "data ==
      // null", not a string resource.
      if(ArrayUtil.isEmpty(jsonArray)){
        callback.onFailure("data == null");
      }else {
        List<IntStrBean> intStrBeanList = new ArrayList<>();
        int length = jsonArray.length();
        // For {"code":2,"data":[{"code":0,"devSN":"X"}]} the result is one IntStrBean(0,"X"). A
        // missing code or devSN throws JSONException.
        for(int i=0; i < length; i++){
          JSONObject obj = jsonArray.getJSONObject(i);
          int code = obj.getInt("code");
          String devSN = obj.getString("devSN");
          IntStrBean intStr = new IntStrBean(code,devSN);
          intStrBeanList.add(intStr);
        }
        callback.onSuccess(intStrBeanList);
      }
    } else {
      // Codes 1, 4 and 10 map to the params, database and device-timeout messages. Any other code,
      // including a missing one if getIntFromJSON returns an unlisted default, gives the
      // unknown-error message.
      if (1 == statusCode){
        callback.onFailure(FactoryDefaultModel.getParamsErrorText(outer, R.string.oasis_params_error));
      }
      else if (4 == statusCode){
        callback.onFailure(FactoryDefaultModel.getDbFailureText(outer, R.string.oasis_db_operate_failure));
      }
      else if(10 == statusCode) {
        callback.onFailure(FactoryDefaultModel.getTimeoutErrorText(outer, R.string.oasis_issue_device_timeout));
      } else {
        callback.onFailure(FactoryDefaultModel.getUnknownErrorText(outer, R.string.oasis_unknown_error));
      }
    }
  }
}
