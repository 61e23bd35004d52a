/*
 * Model contract for the main screen: device model and type lookups, license info, and a version
 * check that returns a CheckAppVersionBean. Each result comes back through OasisCallback.
 */
package com.h3c.oasis.other.model;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.CheckAppVersionBean;

import java.util.List;

public interface IMainActivityModel extends IBaseHttpModel {
	void getAllBomModel(OasisCallback<Object> callback);

	void getDevLargeType(OasisCallback<Object> callback);

	void getDevCustomType(OasisCallback<Object> callback);

	void requestLicenseInfo(OasisCallback<List<Object>> callback);

	void checkHasNewVersion(OasisCallback<CheckAppVersionBean> callback);
}
