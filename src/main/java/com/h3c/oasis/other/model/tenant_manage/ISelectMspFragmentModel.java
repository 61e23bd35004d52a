/*
 * Declares a single model call that fetches the list of MSP providers as DefaultMspBean items and
 * returns them through the callback.
 */
package com.h3c.oasis.other.model.tenant_manage;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.tenant_manage.DefaultMspBean;

import java.util.List;

public interface ISelectMspFragmentModel extends IBaseHttpModel {

    void getMspProviderList(OasisCallback<List<DefaultMspBean>> callback);

}
