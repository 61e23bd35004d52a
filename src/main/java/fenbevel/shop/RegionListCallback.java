/*
 * Handles the region-list response for ClickOptimizeModel.getRegionList(shopId, callback). It
 * picks the one region whose name matches the localized global tuning-space string, parses it into
 * a RegionBean, and reports success. If no region matches, it reports a failure text.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.shop_manage.click_optimize.RegionBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RegionListCallback extends BaseListModel.CodeJsonCallback<RegionBean> {
  public final ClickOptimizeModel outer;

  public RegionListCallback(ClickOptimizeModel model,OasisCallback<RegionBean> callback,int errorResId) {
    // CodeJsonCallback is an inner class of BaseListModel, so the qualified model.super call
    // provides the enclosing instance it needs.
    model.super(callback,errorResId);
    outer = model;
  }

  @Override
  public void onResponseSuccess(JSONObject response) throws JSONException {
    JSONObject data = response.getJSONObject("data");
    JSONArray jsonArray = data.getJSONArray("regionList");
    JSONObject firstRegion = null;
    // The first match wins and the loop stops there. An entry without rgnName makes getString
    // throw JSONException, which ends the scan.
    for(int i = 0; i < jsonArray.length(); i++){
      JSONObject region = jsonArray.getJSONObject(i);
      String rgnName = region.getString("rgnName");
      if (ClickOptimizeModel.getTuningSpaceText(outer, R.string.oasis_global_tuning_space).equals(rgnName)){
        firstRegion = region;
        break;
      }
    }
    if (firstRegion != null){
      RegionBean firstRegionBean = (RegionBean) ClickOptimizeModel.parseRegionBean(outer,firstRegion);
      callback.onSuccess(firstRegionBean);
    }else{
      // An empty list or a list with no matching name, for example only names other than the
      // tuning-space string, ends in this failure.
      callback.onFailure(ClickOptimizeModel.getRegionFailureText(outer, R.string.click_optimize_toast_get_region_info_failure));
    }
  }
}
