/*
 * Presenter for the message search screen: it creates a MsgFindModel and forwards web-notification
 * and operation-message queries to it with the caller's request object. Each query has its own
 * callback class, which passes the success data, or the status and error message, to the matching
 * view method. The callbacks reach the view through static getters that all return mView, cast to
 * IMsgFindFragmentView.
 */
package fenbevel.message;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.msg.IMsgFindFragmentView;
import com.h3c.oasis.other.domain.requset.msg.MessageOperationRequest;
import com.h3c.oasis.other.domain.requset.msg.MessageWebNotifyRequest;
import com.h3c.oasis.other.domain.response.msg.MessageOperationBean;
import com.h3c.oasis.other.domain.response.msg.MessageWebNotifyBean;
import com.h3c.oasis.other.model.msg.IMsgFindFragmentModel;
import com.h3c.oasis.other.presenter.msg.IMsgFindFragmentPresenter;

import fenbevel.message2.MsgFindModel;

public class MsgFindFragmentPresenter extends BasePresenter<IMsgFindFragmentView,
        IMsgFindFragmentModel> implements IMsgFindFragmentPresenter {

    public MsgFindFragmentPresenter(IMsgFindFragmentView view) {
        super(view);

        // Requests always go to the MsgFindModel set here, and the request parameters are passed
        // on as given.
        mModel = new MsgFindModel();
    }

    @Override
    public void findWebNotifyMessage(MessageWebNotifyRequest param) {
        mModel.findWebNotifyMessage(param, new WebNotifyCallback(this));
    }

    @Override
    public void findOperationMessage(MessageOperationRequest param) {
        mModel.findOperationMessage(param, new OperationMessageCallback(this));
    }

    /**
     * All four getters return the same mView; the cast in the callbacks holds while mView is the
     * IMsgFindFragmentView given to the constructor.
     */
    public static IBaseView getWebNotifyView(MsgFindFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getWebNotifyFailureView(MsgFindFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getOperationMessageView(MsgFindFragmentPresenter presenter) {
        return presenter.mView;
    }

    public static IBaseView getOperationMessageFailureView(MsgFindFragmentPresenter presenter) {
        return presenter.mView;
    }

    /**
     * Routes web-notification results to findWebNotifyMessageSuccess, or, with the status and
     * message, to findWebNotifyMessageFailure.
     */
    public final class WebNotifyCallback extends ModelCallback<MessageWebNotifyBean> {

        private final MsgFindFragmentPresenter presenter;

        public WebNotifyCallback(MsgFindFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(MessageWebNotifyBean result) {
            ((IMsgFindFragmentView) getWebNotifyView(presenter)).findWebNotifyMessageSuccess(result);
        }

        @Override
        public void requestFailure(int status, String errMsg) {
            ((IMsgFindFragmentView) getWebNotifyFailureView(presenter)).findWebNotifyMessageFailure(status, errMsg);
        }
    }

    /**
     * Routes operation-message results the same way, to the findOperationMessage success and
     * failure methods.
     */
    public final class OperationMessageCallback extends ModelCallback<MessageOperationBean> {

        private final MsgFindFragmentPresenter presenter;

        public OperationMessageCallback(MsgFindFragmentPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void requestSuccess(MessageOperationBean result) {
            ((IMsgFindFragmentView) getOperationMessageView(presenter)).findOperationMessageSuccess(result);
        }

        @Override
        public void requestFailure(int status, String errMsg) {
            ((IMsgFindFragmentView) getOperationMessageFailureView(presenter)).findOperationMessageFailure(status, errMsg);
        }
    }
}
