/*
 * Declares the searches behind the message centre's find view, covering operation messages and web
 * notification messages. Each search is built from its own request object and is answered through
 * a typed callback, since both methods are void.
 */
package com.h3c.oasis.other.model.msg;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.other.domain.requset.msg.MessageOperationRequest;
import com.h3c.oasis.other.domain.requset.msg.MessageWebNotifyRequest;
import com.h3c.oasis.other.domain.response.msg.MessageOperationBean;
import com.h3c.oasis.other.domain.response.msg.MessageWebNotifyBean;

/**
 * 消息中心Find Fragment的model层接口
 */
public interface IMsgFindFragmentModel extends IBaseHttpModel
{
    void findOperationMessage(final MessageOperationRequest request, OasisCallback<MessageOperationBean> callback);

    void findWebNotifyMessage(final MessageWebNotifyRequest request, OasisCallback<MessageWebNotifyBean> callback);
}
