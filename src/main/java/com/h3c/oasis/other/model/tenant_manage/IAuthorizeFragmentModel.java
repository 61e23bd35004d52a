/*
 * Declares the model calls for tenant authorization: one generates an invite code for a numeric
 * type and returns it as a String, and one applies an authorize code with a status.
 */
package com.h3c.oasis.other.model.tenant_manage;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

public interface IAuthorizeFragmentModel extends IBaseHttpModel {

    void requestGenerateInviteCode(int typeVal, OasisCallback<String> callback);

    void requestApplyTenantAuthorize(String authorizeCode,int status,OasisCallback<Object> callback);
}
