/*
 * Sends an AP name search with the session cookie to the current-AP-detail endpoint and passes the
 * resulting detail object to the caller's callback.
 */
package fenbevel.apmonitor;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApNameSearchRequest;
import com.h3c.oasis.other.domain.response.ap_monitor.ApListInfoDetailBeanData;
import com.h3c.oasis.other.model.ap_monitor.IApSearchFragmentModel;

import fenbevel.shophealth.StringResUtil;

/**
 * ap搜索模型
 */
 public final class ApSearchModel extends BaseListModel implements IApSearchFragmentModel {
  @Override
  public void searchApInfoDetail(ApNameSearchRequest request,
      final OasisCallback<ApListInfoDetailBeanData> callback) {
    String url = StringResUtil.appendResourceString(R.string.get_current_ap_info_detail,
        new StringBuilder().append(CommonConstants.getBaseUrl()));
    // BeanCallback delivers one object, which is cast to ApListInfoDetailBeanData. An object of
    // any other type would throw ClassCastException instead of reaching the callback.
    getRequestCall(url, getCookie(), request).enqueue(
        new BeanCallback<ApListInfoDetailBeanData>(callback, R.string.oasis_get_failure) {
          @Override
          public void onResponseSuccess(ApListInfoDetailBeanData o) {
            ApListInfoDetailBeanData bean = o;
            callback.onSuccess(bean);
          }
        });
  }
}
