/*
 * Fetches per-feature version support for a cloud gateway and sends VLAN create and edit requests,
 * all asynchronously through request calls inherited from BaseListModel. checkVersion turns the
 * server's feature list into IntStrBean entries whose int packs feature and support into one code.
 * The two request methods pass a caller-built JSON body through untouched and leave result
 * handling to CodeJsonCallback, each with its own failure message.
 */
package fenbevel.cloudgateway;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.model.monitor_cg.ICGVlanConfigFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.device_monitor.ReqUrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CGVlanModel extends BaseListModel
        implements ICGVlanConfigFragmentModel {

    @Override
    public void checkVersion(long shopId, String devSn, OasisCallback<List<IntStrBean>> callback) {
        StringBuilder builder = new StringBuilder();
        // The query becomes ?devSN=<devSn>&shopId=<shopId>, with shopId appended after appendUrl
        // returns the builder.
        String url = ReqUrlBuilder.appendUrl(R.string.url_cg_version_check, builder, "?devSN=", devSn, "&shopId=")
                .append(shopId)
                .toString();
        String cookie = getCookie();
        getRequestCall(url, cookie).enqueue(new CodeJsonCallback<List<IntStrBean>>(callback,
                R.string.oasis_request_failure) {
            @Override
            public void onResponseSuccess(JSONObject json) throws JSONException {
                // A missing data array throws here, outside the per-entry try, so the whole
                // response fails instead of giving an empty list.
                JSONArray arr = json.getJSONArray("data");
                List<IntStrBean> list = new ArrayList<>();
                if (!ArrayUtil.isEmpty(arr)) {
                    for (int i = 0; i < arr.length(); i++) {
                        // Each entry is parsed in its own try, so one entry without function,
                        // minVer or support is dropped while the rest are kept.
                        try {
                            JSONObject item = arr.getJSONObject(i);
                            String function = item.getString("function");
                            if ("VLAN_EDITDHCP".equals(function)) {
                                IntStrBean bean = new IntStrBean();
                                String minVer = item.getString("minVer");
                                boolean support = item.getBoolean("support");
                                bean.setStrValue(minVer);
                                // One int encodes feature and answer: {function: VLAN_EDITDHCP,
                                // support: true} becomes 11, and support false becomes 12; minVer
                                // is kept as the string value.
                                bean.setIntValue(support ? 11 : 12);
                                list.add(bean);
                            } else if ("DHCP_RANGE".equals(function)) {
                                IntStrBean bean = new IntStrBean();
                                String minVer = item.getString("minVer");
                                boolean support = item.getBoolean("support");
                                bean.setStrValue(minVer);
                                // DHCP_RANGE follows the same scheme with 21 and 22; entries with
                                // any other function name are ignored.
                                bean.setIntValue(support ? 21 : 22);
                                list.add(bean);
                            }
                        } catch (Exception e) {
                            // malformed entries are skipped
                        }
                    }
                }
                // Reached even when data is empty or every entry was skipped, so the callback gets
                // an empty list, never null.
                callback.onSuccess(list);
            }
        });
    }

    @Override
    public void requestCreateVlan(String json, OasisCallback<Object> callback) {
        String url = CommonConstants.getReqUrl(R.string.url_get_cg_add_vlan);
        String cookie = getCookie();
        // The caller's JSON goes out with an extra argument of 90, and the empty subclass keeps
        // CodeJsonCallback's default handling.
        getRequestCall(url, cookie, json, 90).enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_add_failure) {

        });

    }

    @Override
    public void requestEditVlan(String json, OasisCallback<Object> callback) {
        String url = CommonConstants.getReqUrl(R.string.url_get_cg_edit_vlan);
        String cookie = getCookie();
        getRequestCall(url, cookie, json, 90).enqueue(new CodeJsonCallback<Object>(callback, R.string.oasis_config_failure) {

        });
    }

}
