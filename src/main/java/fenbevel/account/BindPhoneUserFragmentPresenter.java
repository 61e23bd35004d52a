/*
 * Connects the bind-by-phone screens (a WeChat login with no account: pick one of the accounts of
 * a phone, or create a new account on another phone) to BindPhoneUserModel: image code, SMS code,
 * phone check, creating the account bound to WeChat and the login with the WeChat refresh token.
 * Each call goes to the model with an inner callback that reports to the matching view method.
 */
package fenbevel.account;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.IBindPhoneUserFragmentView;
import com.h3c.oasis.other.domain.requset.user.CreateOasisUserAndBindWeChatBean;
import com.h3c.oasis.other.domain.response.user.CreateOasisUserBean;
import com.h3c.oasis.other.model.user.IBindPhoneUserFragmentModel;
import com.h3c.oasis.other.presenter.user.IBindPhoneUserFragmentPresenter;

import fenbevel.login.BindPhoneUserModel;

/**
 * Forwards each of the five view requests to the model held in mModel, passing a fresh inner
 * callback whose failure and success methods each call one view method. The callbacks are inner
 * classes, so they read the presenter's mView when the result arrives, not when the request
 * starts. Most results pass through unchanged. The phone-code and login failures drop the error
 * code and keep only the message, and the phone check turns a missing answer into false.
 */
public final class BindPhoneUserFragmentPresenter extends BasePresenter<IBindPhoneUserFragmentView, IBindPhoneUserFragmentModel> implements IBindPhoneUserFragmentPresenter {
    public BindPhoneUserFragmentPresenter(IBindPhoneUserFragmentView view) {
        super(view);
        // Set right after super(view); every request method below calls through this one instance,
        // so replacing it redirects all five requests.
        this.mModel = new BindPhoneUserModel();
    }

    @Override
    public final void getImageVCode() {
        this.mModel.getImageVCode(new ImageVCodeCallback());
    }

    @Override
    public final void getPhoneVCode(String phone, String imageVCode) {
        // The phone number and the image code the user typed travel together in one model call,
        // and neither is checked here.
        this.mModel.getPhoneVCode(phone, imageVCode, new PhoneVCodeCallback());
    }

    @Override
    public final void checkPhoneExist(String phone) {
        this.mModel.checkPhoneExist(phone, new CheckPhoneCallback());
    }

    @Override
    public final void createOasisUserAndBindWeChat(CreateOasisUserAndBindWeChatBean createOasisUserAndBindWeChatBean) {
        this.mModel.createOasisUserAndBindWeChat(createOasisUserAndBindWeChatBean, new CreateUserCallback());
    }

    @Override
    public final void userLogin(String token) {
        this.mModel.userLogin(token, new LoginCallback());
    }

    /**
     * The image-code result is handed on as a plain Object, so the view must know the concrete
     * type the model delivers.
     */
    public final class ImageVCodeCallback extends BasePresenter<IBindPhoneUserFragmentView, IBindPhoneUserFragmentModel>.ModelCallback<Object> {
        @Override
        public final void requestFailure(int code, String message) {
            BindPhoneUserFragmentPresenter.this.mView.getImageVCodeFailure(code, message);
        }

        @Override
        public final void requestSuccess(Object result) {
            BindPhoneUserFragmentPresenter.this.mView.getImageVCodeSuccess(result);
        }
    }

    public final class PhoneVCodeCallback extends BasePresenter<IBindPhoneUserFragmentView, IBindPhoneUserFragmentModel>.ModelCallback<Object> {
        @Override
        public final void requestFailure(int code, String message) {
            // Unlike the image-code and phone-check failures, this one drops the error code, and
            // the view gets only the message.
            BindPhoneUserFragmentPresenter.this.mView.getPhoneVCodeFailure(message);
        }

        @Override
        public final void requestSuccess(Object result) {
            // The result object is discarded, so the view learns only that the code request
            // succeeded.
            BindPhoneUserFragmentPresenter.this.mView.getPhoneVCodeSuccess();
        }
    }

    public final class CheckPhoneCallback extends BasePresenter<IBindPhoneUserFragmentView, IBindPhoneUserFragmentModel>.ModelCallback<Boolean> {
        @Override
        public final void requestFailure(int code, String message) {
            BindPhoneUserFragmentPresenter.this.mView.checkPhoneExistFailure(code, message);
        }

        @Override
        public final void requestSuccess(Boolean exist) {
            // A null answer counts as false, so the view always gets a primitive: TRUE gives true,
            // and FALSE or null give false.
            BindPhoneUserFragmentPresenter.this.mView.checkPhoneExistSuccess(exist != null && exist);
        }
    }

    public final class CreateUserCallback extends BasePresenter<IBindPhoneUserFragmentView, IBindPhoneUserFragmentModel>.ModelCallback<CreateOasisUserBean> {
        @Override
        public final void requestFailure(int code, String message) {
            BindPhoneUserFragmentPresenter.this.mView.createOasisUserAndBindWeChatFailure(code, message);
        }

        @Override
        public final void requestSuccess(CreateOasisUserBean result) {
            // The created account's details go to the view unchanged, typed as
            // CreateOasisUserBean.
            BindPhoneUserFragmentPresenter.this.mView.createOasisUserAndBindWeChatSuccess(result);
        }
    }

    public final class LoginCallback extends BasePresenter<IBindPhoneUserFragmentView, IBindPhoneUserFragmentModel>.ModelCallback<UserInfoBean> {
        @Override
        public final void requestFailure(int code, String message) {
            // As with the phone code, only the message reaches the view and the error code is
            // dropped.
            BindPhoneUserFragmentPresenter.this.mView.loginFailure(message);
        }

        @Override
        public final void requestSuccess(UserInfoBean result) {
            BindPhoneUserFragmentPresenter.this.mView.loginSuccess(result);
        }
    }
}
