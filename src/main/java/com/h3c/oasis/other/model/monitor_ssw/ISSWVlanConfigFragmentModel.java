/*
 * Declares the call behind the simple switch VLAN config screen: the update of one VLAN, sent as
 * a ready JSON body. It reports through its callback.
 */
package com.h3c.oasis.other.model.monitor_ssw;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

public interface ISSWVlanConfigFragmentModel extends IBaseHttpModel {

    void updateSwitchVlan(String updateRequest, OasisCallback<Object> callback);
}
