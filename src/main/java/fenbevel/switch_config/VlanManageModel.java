/*
 * Creates, deletes and lists VLANs on a switch over HTTP. Create and delete send the same JSON
 * body of shop id, device serial and idList to different URLs. The list call parses every element
 * of "data" into a VlanInfoBean and passes the whole list to the callback. All three requests use
 * the BasicSettings cookie.
 */
package fenbevel.switch_config;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanInfoBean;
import com.h3c.oasis.other.model.monitor_ssw.ISSWVlanManageFragmentModel;

import java.util.ArrayList;
import java.util.List;

import fenbevel.minmode.model.UrlBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VlanManageModel extends BaseListModel implements
    ISSWVlanManageFragmentModel {

    @Override
    public void createSwitchVlan(long accountId, String deviceId, String idList,
        final OasisCallback<Object> callback) {

        // The body holds the keys shopId, devSN and idList; idList is passed through as given,
        // with no check of its format.
        String jsonObjectString = JsonUtil.getJsonObject("shopId",
            accountId, "devSN", deviceId, "idList", idList).toString();

        String path = CommonConstants.getReqUrl(R.string.create_vlan_2);
        // 90 is passed as the extra getRequestCall argument; the empty subclass leaves reply
        // handling to CodeJsonCallback, with oasis_add_failure as the failure string.
        getRequestCall(path, getCookie("NM.Settings.Switches.BasicSettings"),
            jsonObjectString, 90).enqueue(new CodeJsonCallback<Object>(callback,
            R.string.oasis_add_failure) {
        });
    }

    @Override
    public void deleteSwitchVlan(long accountId, String deviceId,
        String idList, final OasisCallback<Object> callback) {

        // Same body as createSwitchVlan; only the URL and the failure string,
        // oasis_delete_failure, differ.
        String jsonObjectString = JsonUtil.getJsonObject("shopId",
            accountId, "devSN", deviceId, "idList", idList).toString();

        String path = CommonConstants.getReqUrl(R.string.delete_vlan_2);
        getRequestCall(path, getCookie("NM.Settings.Switches.BasicSettings"),
            jsonObjectString, 90).enqueue(new CodeJsonCallback<Object>(callback,
            R.string.oasis_delete_failure) {
        });
    }

    @Override
    public void getSwitchVlanList(long accountId, String deviceId,
        final OasisCallback<List<VlanInfoBean>> callback) {

        // Here the shop id comes first and the serial is appended last, giving a query like
        // "?shopId=7&devSN=SN1".
        String path = UrlBuilder.appendUrl(R.string.get_vlan_list_2,
            new StringBuilder(), "?shopId=", accountId, "&devSN=")
            .append(deviceId).toString();
        getRequestCall(path, getCookie("NM.Settings.Switches.BasicSettings")).enqueue(
            new CodeJsonCallback<List<VlanInfoBean>>(callback,
                R.string.oasis_get_failure) {

                @Override
                public void onResponseSuccess(JSONObject responseJson)
                    throws JSONException {
                    // If the helper gives null for "data", the loop does not run and the callback
                    // gets an empty list, never null.
                    JSONArray array = JsonUtil.getJSONArrayFromJSON(
                        responseJson, "data");
                    List<VlanInfoBean> vlanList = new ArrayList<>();
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject vlan = array.getJSONObject(i);
                        VlanInfoBean vlanInfo = new VlanInfoBean();
                        vlanInfo.setVLANID(JsonUtil.getIntFromJSON(vlan,
                            "vlanId"));
                        vlanInfo.setDescription(JsonUtil.getStringFromJSON(
                            vlan, "description"));
                        vlanInfo.setDevSN(JsonUtil.getStringFromJSON(vlan,
                            "devSN"));
                        JSONArray array2 = JsonUtil.getJSONArrayFromJSON(vlan,
                            "port");
                        // An empty or missing "port" array leaves the bean's port list unset
                        // rather than setting an empty list.
                        if ((array2 != null) && (array2.length() > 0)){
                            List<String> ls = new ArrayList<>();
                            for (int j = 0; j < array2.length(); j++) {
                                try {
                                    // An element that getString rejects is skipped silently, so
                                    // the list can be shorter than the array.
                                    ls.add(array2.getString(j));
                                } catch (Exception e) {
                                }
                            }
                            vlanInfo.setPortList(ls);
                        }
                        vlanList.add(vlanInfo);
                    }
                    callback.onSuccess(vlanList);
                }
            });
    }

}
