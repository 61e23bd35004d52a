/*
 * Declares create and edit requests for VLANs on devices other than switches; both take the same
 * RequestOtherUpdateVlanBean and report through an untyped Object callback.
 */
package com.h3c.oasis.other.model.min_mode;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.min_mode.RequestOtherUpdateVlanBean;

public interface IMinModeVlanConfigOtherFragmentModel extends IBaseHttpModel {
    void  requestCreateVlan(RequestOtherUpdateVlanBean bean, OasisCallback<Object> requestCallback);
    void  requestEditVlan(RequestOtherUpdateVlanBean bean, OasisCallback<Object> requestCallback);
}
