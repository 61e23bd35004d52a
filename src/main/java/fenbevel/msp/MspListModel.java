/*
 * Fetches the MSP accounts for the current MSP user and returns them as DefaultMspBean objects.
 * getMspProviderList builds the request URL from the base URL, a URL resource and query
 * parameters, then enqueues the call with the model's cookie. An anonymous CodeJsonCallback parses
 * the nested data.data array on success. Failures are reported through the same callback with the
 * oasis_get_failure message.
 */
package fenbevel.msp;

import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.tenant_manage.DefaultMspBean;
import com.h3c.oasis.other.model.tenant_manage.ISelectMspFragmentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenbevel.strings.StringAppender;

public final class MspListModel extends BaseListModel implements ISelectMspFragmentModel {

    @Override
    public final void getMspProviderList(final OasisCallback<List<DefaultMspBean>> callback) {
        final StringBuilder builder = new StringBuilder().append(CommonConstants.getBaseUrl());
        // The query asks for rows from offset 0 with a limit of 10000, so every account up to that
        // count arrives in one response and no paging is done.
        final String url = StringAppender.appendResource(R.string.url_get_msp_list, builder, "?user_name=") //
                .append(UserManager.getMspName()) //
                .append("&offset=0&limit=10000") //
                .toString();
        getRequestCall(url, getCookie()).enqueue(
                new CodeJsonCallback<List<DefaultMspBean>>(callback, R.string.oasis_get_failure) {
                    @Override
                    public void onResponseSuccess(final JSONObject response) throws JSONException {
                        // The list sits two levels deep, under data and then data again;
                        // getJSONObject and getJSONArray throw JSONException if either key is
                        // missing, so in that case this method delivers nothing.
                        final JSONObject resData = response.getJSONObject("data");
                        final JSONArray jsonArray = resData.getJSONArray("data");
                        final List<DefaultMspBean> infoList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            final JSONObject object = jsonArray.getJSONObject(i);
                            final String name = JsonUtil.getStringFromJSON(object, "userName");
                            // Entries without a userName are dropped, so the result can be shorter
                            // than the array: three entries with one blank name give a list of
                            // two.
                            if (TextUtils.isEmpty(name)) {
                                continue;
                            }

                            final String company = JsonUtil.getStringFromJSON(object,
                                    "enterpriseName");
                            final String province = JsonUtil.getStringFromJSON(object, "province");
                            final String contact = JsonUtil.getStringFromJSON(object, "contact");

                            final DefaultMspBean mspBean = new DefaultMspBean();
                            mspBean.setMspName(name);
                            mspBean.setMspCompany(company);
                            mspBean.setMspProvince(province);
                            mspBean.setMspContact(contact);
                            infoList.add(mspBean);
                        }
                        callback.onSuccess(infoList);
                    }
                });
    }
}
