/*
 * Requests the known-user list from the server and turns it into key/value beans for the caller.
 * The address is the configured domain with a resource path appended. The request is enqueued with
 * a JSON callback whose success handler walks the response's data array. It pairs each entry's
 * name with its career and passes the whole list to the caller's callback once.
 */
package fenbevel.gratitude;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.model.me.IGratitudeFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.shophealth.StringResUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GratitudeModel extends BaseListModel implements IGratitudeFragmentModel {

    @Override
    public void getKnownUserInfo(final OasisCallback<List<StrStrBean>> callback) {
        StringBuilder builder = new StringBuilder().append(CommonConstants.getString(R.string.oasis_http_domain_oasis));
        // The builder already holds the domain, so appending the resource string yields the full
        // request address.
        getRequestCall(StringResUtil.appendResourceString(R.string.known_user_info, builder))
                .enqueue(new JsonCallback<List<StrStrBean>>(callback, 1, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject responseObject) throws JSONException {
                JSONArray infoArray = responseObject.getJSONArray("data");
                List<StrStrBean> strStrBeans = new ArrayList<>();
                for (int i = 0; i < infoArray.length(); i++) {
                    // An entry that is not an object or lacks name or career throws here and is
                    // dropped. The list can therefore be shorter than the array, or empty.
                    try {
                        JSONObject jsonObject = infoArray.getJSONObject(i);
                        StrStrBean strStrBean = new StrStrBean();
                        strStrBean.setKeyStr(jsonObject.getString("name"));
                        strStrBean.setValueStr(jsonObject.getString("career"));
                        strStrBeans.add(strStrBean);
                    } catch (Exception e){
                        // entries that cannot be parsed are skipped
                    }
                }
                // Reached after the loop even when every entry was skipped, so the caller then
                // gets an empty list.
                callback.onSuccess(strStrBeans);
            }
        });
    }
}
