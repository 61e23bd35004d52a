/*
 * Handles the region response for the getRegionList overload that takes an rgnId. It accepts the
 * response only when regionList holds exactly one entry. That entry is parsed through
 * ClickOptimizeModel into a RegionBean, and every other case reports the generic get-failure text.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final  class RegionSingleCallback extends BaseListModel.CodeJsonCallback<RegionBean>{
  public final ClickOptimizeModel outer;

  public RegionSingleCallback( ClickOptimizeModel model,OasisCallback<RegionBean> callback,int errorResId) {
    model.super(callback,errorResId);
    outer = model;
  }
  @Override
  public void onResponseSuccess(JSONObject response) throws JSONException {
    JSONObject data = response.getJSONObject("data");
    JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(data, "regionList");
    // Exactly one element is required. An empty list fails, and so does a list of two regions,
    // even if one of them is the one asked for.
    if (!ArrayUtil.isEmpty(jsonArray) && jsonArray.length() == 1){
      JSONObject jsonObject = jsonArray.getJSONObject(0);
      RegionBean regionBean = (RegionBean) ClickOptimizeModel.parseSingleRegionBean(outer,jsonObject);
      callback.onSuccess(regionBean);
    }else{
      callback.onFailure(ClickOptimizeModel.getOasisGetFailureText(outer, R.string.oasis_get_failure));
    }
  }
}
