/*
 * Declares one model call that sends a RequestXTCSEditArea request and reports an untyped result
 * through the callback.
 */
package com.h3c.oasis.other.model.xtcs;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSEditArea;

public interface IXTCSEditAreaFragmentModel extends IBaseHttpModel {
    //修改区域或点位信息
    void editAreaPoint(RequestXTCSEditArea requestXTCSEditArea, OasisCallback<Object> callback);
}
