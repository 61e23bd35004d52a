/*
 * Declares one model call that creates an area point from a RequestXTCSCreateAreaPointBean and
 * reports an untyped result through the callback.
 */
package com.h3c.oasis.other.model.xtcs;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.RequestXTCSCreateAreaPointBean;

public interface IXTCSCreatePointFragmentModel extends IBaseHttpModel {
    void createAreaPoint(RequestXTCSCreateAreaPointBean requestXTCSCreateAreaPointBean, OasisCallback<Object> callback);
}
