/*
 * Declares VLAN create and edit requests whose body is passed in as an already built JSON string,
 * plus a version check for a shop's device; each result comes back through an OasisCallback.
 */
package com.h3c.oasis.other.model.monitor_cg;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

import java.util.List;

public interface ICGVlanConfigFragmentModel extends IBaseHttpModel {

    void requestCreateVlan(String json, OasisCallback<Object> callback);

    void requestEditVlan(String json, OasisCallback<Object> callback);

    void checkVersion(long shopId, String deviceId, OasisCallback<List<IntStrBean>> callback);
}
