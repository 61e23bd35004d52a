/*
 * Sends a caller-built VLAN update body to the update_vlan_2 URL and reports the outcome through
 * the given callback.
 */
package fenbevel.switch_config;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.model.monitor_ssw.ISSWVlanConfigFragmentModel;

public final class VlanConfigModel extends BaseListModel implements
    ISSWVlanConfigFragmentModel {

    @Override
    public void updateSwitchVlan(String updateRequest,
        final OasisCallback<Object> callback) {

        String path = CommonConstants.getReqUrl(R.string.update_vlan_2);

        // No reply parsing is added; CodeJsonCallback handles the response, with
        // oasis_config_failure as the failure string.
        getRequestCall(path, getCookie("NM.Settings.Switches.BasicSettings"),
            updateRequest).enqueue(new CodeJsonCallback<Object>(callback,
            R.string.oasis_config_failure) {
        });
    }
}
