/*
 * Result callbacks for the message search screen: a failure and a success method each for
 * operation-log searches and web-notification searches, with the success side receiving one result
 * page.
 */
package com.h3c.oasis.other.activity.fragment.msg;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.msg.MessageOperationBean;
import com.h3c.oasis.other.domain.response.msg.MessageWebNotifyBean;

public interface IMsgFindFragmentView extends IBaseView {
    void findOperationMessageFailure(int code, String msg);

    void findOperationMessageSuccess(MessageOperationBean msg);

    void findWebNotifyMessageFailure(int code, String msg);

    void findWebNotifyMessageSuccess(MessageWebNotifyBean msg);
}
