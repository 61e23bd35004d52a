/*
 * Handles the response for ClickOptimizeModel.getClbInfo. It parses the single entry of
 * regionClbList into a RegionClbBean through the model's accessor and passes it on as the success
 * value.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionClbBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RegionClbCallback extends BaseListModel.CodeJsonCallback<RegionClbBean> {
  public final ClickOptimizeModel outer;

  public RegionClbCallback(ClickOptimizeModel clickOptimizeModel,OasisCallback<RegionClbBean> callback,int errorResId) {
    clickOptimizeModel.super(callback,errorResId);
    outer = clickOptimizeModel;
  }

  @Override
  public void onResponseSuccess(JSONObject response) throws JSONException {
    JSONObject data = response.getJSONObject("data");
    JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(data, "regionClbList");
    // The bean is parsed only when the list holds exactly one entry, as in RegionSingleCallback.
    if (!ArrayUtil.isEmpty(jsonArray) && jsonArray.length() == 1){
      JSONObject jsonObject = jsonArray.getJSONObject(0); 
      RegionClbBean regionBean = (RegionClbBean) ClickOptimizeModel.parseRegionClbBean(outer,jsonObject);
      callback.onSuccess(regionBean);
    }else{
      // Unlike the other region callbacks, zero entries or several entries still count as success,
      // with a null bean.
      callback.onSuccess(null);
    }
  }
}
