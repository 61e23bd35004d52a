/*
 * Connects the English forgot-password screen (user name or e-mail plus image code) to
 * ForgetPasswordModel: each request method forwards its arguments to the model with a new inner
 * callback, and that callback relays the outcome to the matching success or failure method on the
 * view.
 */
package fenbevel.account;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.IEnForgetPasswordFragmentView;
import com.h3c.oasis.other.model.user.IForgetPasswordFragmentModel;
import com.h3c.oasis.other.presenter.user.IEnForgetPasswordFragmentPresenter;

import fenbevel.login.ForgetPasswordModel;

public final class ForgetPasswordPresenter extends BasePresenter<IEnForgetPasswordFragmentView, IForgetPasswordFragmentModel> implements IEnForgetPasswordFragmentPresenter {
    public ForgetPasswordPresenter(IEnForgetPasswordFragmentView view) {
        super(view);
        this.mModel = new ForgetPasswordModel();
    }

    @Override
    public final void getImageVCode() {
        this.mModel.getImageVCode(new ImageVCodeCallback());
    }

    public final class ImageVCodeCallback extends BasePresenter<IEnForgetPasswordFragmentView, IForgetPasswordFragmentModel>.ModelCallback<Object> {
        public ImageVCodeCallback() {
            super();
        }

        @Override
        public final void requestFailure(int code, String message) {
            ForgetPasswordPresenter.this.mView.getImageVcodeFailure(code, message);
        }

        @Override
        public final void requestSuccess(Object result) {
            ForgetPasswordPresenter.this.mView.getImageVCodeSuccess(result);
        }
    }

    /**
     * The user name or e-mail and the image code entered by the user travel together in one model
     * call.
     */
    @Override
    public final void checkUserNameOrEmailExist(String userNameOrEmail, String imageVCode) {
        this.mModel.checkUserNameOrEmailExist(userNameOrEmail, imageVCode, new CheckUserNameCallback());
    }

    public final class CheckUserNameCallback extends BasePresenter<IEnForgetPasswordFragmentView, IForgetPasswordFragmentModel>.ModelCallback<Object> {
        public CheckUserNameCallback() {
            super();
        }

        @Override
        public final void requestFailure(int code, String message) {
            ForgetPasswordPresenter.this.mView.checkUserNameOrEmailExistFailure(code, message);
        }

        @Override
        public final void requestSuccess(Object result) {
            ForgetPasswordPresenter.this.mView.checkUserNameOrEmailExistSuccess();
        }
    }

    @Override
    public final void enResetUserPassword(String userName, String password) {
        this.mModel.enResetUserPassword(userName, password, new ResetPasswordCallback());
    }

    public final class ResetPasswordCallback extends BasePresenter<IEnForgetPasswordFragmentView, IForgetPasswordFragmentModel>.ModelCallback<Object> {
        public ResetPasswordCallback() {
            super();
        }

        @Override
        public final void requestFailure(int code, String message) {
            ForgetPasswordPresenter.this.mView.resetUserPasswordFailure(code, message);
        }

        @Override
        public final void requestSuccess(Object result) {
            ForgetPasswordPresenter.this.mView.resetUserPasswordSuccess();
        }
    }
}
