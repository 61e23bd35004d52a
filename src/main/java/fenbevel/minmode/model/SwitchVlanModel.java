/*
 * Reads and updates the VLAN port settings of a switch. getSwitchVlanPorts sends devSN and shopId
 * and maps each object in the top-level data array to a VlanPortBean. updateSwitchVlan sends an
 * UpdateVlanBean and leaves response handling to CodeJsonCallback. Both calls use the cookie
 * stored under NM.Settings.Switches.BasicSettings rather than the default getCookie().
 */
package fenbevel.minmode.model;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.requset.device_monitor.vlan_manage.UpdateVlanBean;
import com.h3c.oasis.other.domain.response.device_monitor.vlan_manage.VlanPortBean;
import com.h3c.oasis.other.model.min_mode.IMinModeVlanConfigSwitchFragmentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SwitchVlanModel extends BaseListModel implements IMinModeVlanConfigSwitchFragmentModel
{
    @Override
    public void getSwitchVlanPorts(long shopId, String devSN, OasisCallback<List<VlanPortBean>> resultCallback)
    {
        // The request body is a JSON object holding devSN and shopId, sent as a string.
        String params = JsonUtil.getJsonObject("devSN", devSN, "shopId", shopId).toString();
        CodeJsonCallback<List<VlanPortBean>> callback = new CodeJsonCallback<List<VlanPortBean>>(resultCallback, R.string.oasis_get_failure) {
            @Override
            public void onResponseSuccess(JSONObject object) throws JSONException {
                // In this response data is itself the array, not an object wrapping an apList as
                // in the AP list responses.
                JSONArray jsonArray = JsonUtil.getJSONArrayFromJSON(object, "data");
                // Null rather than an empty list is delivered when no ports come back.
                if(ArrayUtil.isEmpty(jsonArray)) {
                    this.callback.onSuccess(null);
                    return;
                }

                ArrayList<VlanPortBean> portList = new ArrayList<>();
                int length = jsonArray.length();
                int i;
                for(i = 0; i < length; ++i) {
                    JSONObject portJson = jsonArray.getJSONObject(i);
                    VlanPortBean bean = new VlanPortBean();
                    // All values are read through JsonUtil getters instead of JSONObject.getString
                    // and getInt.
                    bean.setAbbreviatedName(JsonUtil.getStringFromJSON(portJson, "AbbreviatedName"));
                    bean.setIfIndex(JsonUtil.getIntFromJSON(portJson, "IfIndex"));
                    bean.setLinkType(JsonUtil.getIntFromJSON(portJson, "LinkType"));
                    bean.setPVID(JsonUtil.getIntFromJSON(portJson, "PVID"));
                    // The permit, tagged and untagged VLAN lists are stored as the strings
                    // received, without being split into numbers.
                    bean.setPermitVlanList(JsonUtil.getStringFromJSON(portJson, "PermitVlanList"));
                    bean.setTaggedVlanList(JsonUtil.getStringFromJSON(portJson, "TaggedVlanList"));
                    bean.setUntaggedVlanList(JsonUtil.getStringFromJSON(portJson, "UntaggedVlanList"));
                    portList.add(bean);
                }

                this.callback.onSuccess(portList);
            }
        };
        // The cookie key here and in updateSwitchVlan is the same literal, so the two must be
        // changed together.
        this.getRequestCall(CommonConstants.getReqUrl(R.string.get_vlan_ports), this.getCookie("NM.Settings.Switches.BasicSettings"), params).enqueue(callback);
    }

    @Override
    public void updateSwitchVlan(UpdateVlanBean bean, OasisCallback<Object> resultCallback)
    {
        String url = CommonConstants.getReqUrl(R.string.update_vlan);
        String cookie = this.getCookie("NM.Settings.Switches.BasicSettings");
        CodeJsonCallback<Object> updateCallback = new CodeJsonCallback<Object>(resultCallback, R.string.oasis_config_failure) {};
        this.getRequestCall(url, cookie, bean).enqueue(updateCallback);
    }
}
