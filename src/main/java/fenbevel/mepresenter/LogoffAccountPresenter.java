/*
 * Passes each account-logoff step from the fragment view to LogoffAccountFragmentModel and routes
 * every reply back. Each public method starts one model request with a new callback, and each
 * callback calls the matching view success or failure method. The presenter keeps no state between
 * steps, so any ordering of them is left to the view.
 */
package fenbevel.mepresenter;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.ILogoffAccountFragmentView;
import com.h3c.oasis.other.domain.requset.RequestLogoffAccountBean;
import com.h3c.oasis.other.model.me.ILogoffAccountFragmentModel;
import com.h3c.oasis.other.model.me.impl.LogoffAccountFragmentModel;
import com.h3c.oasis.other.presenter.me.ILogoffAccountFragmentPresenter;

public final class LogoffAccountPresenter extends BasePresenter<ILogoffAccountFragmentView, ILogoffAccountFragmentModel> implements ILogoffAccountFragmentPresenter {
    public LogoffAccountPresenter(ILogoffAccountFragmentView view) {
        super(view);
        // mModel and mView are inherited from BasePresenter; the model is created here, so every
        // request of this presenter goes to this one LogoffAccountFragmentModel instance.
        mModel = new LogoffAccountFragmentModel();
    }

    @Override
    public void getUserInfo() {
        mModel.getUserInfo(new UserInfoCallback());
    }

    @Override
    public void getDeleteSubUserStatus(String bussinessId) {
        // Sub-user and shop tasks are polled through the same getLongTimeTaskStatus call with a
        // bussinessId; only the callback decides which view methods get the IntStrBean, so
        // swapping callbacks would report one task's status as the other's.
        mModel.getLongTimeTaskStatus(bussinessId, new DeleteSubUserStatusCallback());
    }

    @Override
    public void requestDeleteSubUser() {
        // Success gives the view a String; any link between it and a later bussinessId is up to
        // the view.
        mModel.requestDeleteSubUser(new DeleteSubUserCallback());
    }

    @Override
    public void requestDeleteShop() {
        mModel.requestDeleteShop(new DeleteShopCallback());
    }

    @Override
    public void getDeleteShopStatus(String bussinessId) {
        mModel.getLongTimeTaskStatus(bussinessId, new DeleteShopStatusCallback());
    }

    @Override
    public void requestLogoffAccount(int reason) {
        // reason goes to the model untouched; on success the view gets no payload, because
        // LogoffAccountCallback drops it.
        mModel.requestLogoffAccount(reason, new LogoffAccountCallback());
    }

    @Override
    public void getImageVCode() {
        mModel.getImageVCode(new ImageVCodeCallback());
    }

    @Override
    public void getTextVCode(String code, int type) {
        // code and type go to the model as given; TextVCodeCallback discards the success payload.
        mModel.getTextVCode(code, type, new TextVCodeCallback());
    }

    @Override
    public void requestVCodeCheck(RequestLogoffAccountBean request) {
        // The request bean is passed by reference without checks; the IntStrBean result reaches
        // the view as is.
        mModel.requestVCodeCheck(request, new VCodeCheckCallback());
    }

    /**
     * Callbacks are non-static inner classes so they can reach mView; each passes the response id
     * and message on failure without change.
     */
    private final class UserInfoCallback extends ModelCallback<StrStrBean> {
        @Override
        public void requestFailure(int responseId, String message) {
            mView.getUserInfoFailure(responseId, message);
        }

        @Override
        public void requestSuccess(StrStrBean o) {
            mView.getUserInfoSuccess(o);
        }
    }

    private final class ImageVCodeCallback extends ModelCallback<Object> {
        @Override
        public void requestFailure(int responseId, String message) {
            mView.getImageVCodeFailure(responseId, message);
        }

        /**
         * The image code arrives as an untyped Object and is handed to the view without
         * inspection.
         */
        @Override
        public void requestSuccess(Object o) {
            mView.getImageVCodeSuccess(o);
        }
    }

    private final class TextVCodeCallback extends ModelCallback<Object> {
        @Override
        public void requestFailure(int responseId, String message) {
            mView.getTextVCodeFailure(responseId, message);
        }

        /**
         * The payload is ignored; the view is only told the request succeeded.
         */
        @Override
        public void requestSuccess(Object o) {
            mView.getTextVCodeSuccess();
        }
    }

    private final class VCodeCheckCallback extends ModelCallback<IntStrBean> {
        @Override
        public void requestFailure(int responseId, String message) {
            mView.requestVCodeCheckFailure(responseId, message);
        }

        @Override
        public void requestSuccess(IntStrBean o) {
            mView.requestVCodeCheckSuccess(o);
        }
    }

    private final class DeleteSubUserCallback extends ModelCallback<String> {
        @Override
        public void requestFailure(int responseId, String message) {
            mView.requestDeleteSubUserFailure(responseId, message);
        }

        @Override
        public void requestSuccess(String o) {
            mView.requestDeleteSubUserSuccess(o);
        }
    }

    private final class DeleteSubUserStatusCallback extends ModelCallback<IntStrBean> {
        @Override
        public void requestFailure(int responseId, String message) {
            mView.getDeleteSubUserStatusFailure(responseId, message);
        }

        @Override
        public void requestSuccess(IntStrBean o) {
            mView.getDeleteSubUserStatusSuccess(o);
        }
    }

    private final class DeleteShopCallback extends ModelCallback<String> {
        @Override
        public void requestFailure(int responseId, String message) {
            mView.requestDeleteShopFailure(responseId, message);
        }

        @Override
        public void requestSuccess(String o) {
            mView.requestDeleteShopSuccess(o);
        }
    }

    private final class DeleteShopStatusCallback extends ModelCallback<IntStrBean> {
        @Override
        public void requestFailure(int responseId, String message) {
            mView.getDeleteShopStatusFailure(responseId, message);
        }

        @Override
        public void requestSuccess(IntStrBean o) {
            mView.getDeleteShopStatusSuccess(o);
        }
    }

    private final class LogoffAccountCallback extends ModelCallback<Object> {
        @Override
        public void requestFailure(int responseId, String message) {
            mView.requestLogoffAccountFailure(responseId, message);
        }

        @Override
        public void requestSuccess(Object o) {
            mView.requestLogoffAccountSuccess();
        }
    }
}
