/*
 * Declares a single asynchronous call that saves WAN settings, with the same signature as the
 * setup guide's saveWanInfo.
 */
package com.h3c.oasis.other.model.cloudnet;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.cloudnet.SaveWanInfoBean;

public interface IModifyWanConfigFragmentModel extends IBaseHttpModel {
    void saveWanInfo(SaveWanInfoBean saveWanInfoBean, OasisCallback<Object> callback);
}
