/*
 * Model contract for binding or changing a phone number. It checks whether a number exists,
 * fetches an image code, requests a phone code, binds the new number, verifies the old number with
 * its code, and sends a change-phone email.
 */
package com.h3c.oasis.other.model.account_manage;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

public interface IBindPhoneFragmentModel extends IBaseHttpModel {

    void checkPhoneExist(String phone, OasisCallback<Boolean> callback);

    void getImageCode(OasisCallback<Object> callback);

    void getPhoneCode(String tenantPhone, String phoneTenantTree, OasisCallback<Object> callback);

    void requestBindPhone(String newPhone, String phoneCode, OasisCallback<String> callback);

    void validateOldPhone(String oldPhone, String oldPhoneCode, OasisCallback<String> callback);
    void changePhoneSendEmail(OasisCallback<String> callback);
}
