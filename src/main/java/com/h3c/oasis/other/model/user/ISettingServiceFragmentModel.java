/*
 * Declares one model call that checks a service given by its serviceType string and reports an
 * untyped result.
 */
package com.h3c.oasis.other.model.user;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

public interface ISettingServiceFragmentModel extends IBaseHttpModel {

    void checkService(String serviceType,  OasisCallback<Object> callback);
}
