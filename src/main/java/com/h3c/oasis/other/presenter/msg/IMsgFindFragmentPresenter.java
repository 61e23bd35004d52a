/*
 * Declares void searches for two message kinds. Each takes its own request type:
 * MessageOperationRequest or MessageWebNotifyRequest.
 */
package com.h3c.oasis.other.presenter.msg;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.other.domain.requset.msg.MessageOperationRequest;
import com.h3c.oasis.other.domain.requset.msg.MessageWebNotifyRequest;

public interface IMsgFindFragmentPresenter extends IBasePresenter {
    void findOperationMessage(MessageOperationRequest request);

    void findWebNotifyMessage(MessageWebNotifyRequest request);

}
