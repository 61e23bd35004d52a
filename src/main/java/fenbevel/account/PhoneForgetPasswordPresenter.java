/*
 * Connects the forgot-password screen to its model: each request method forwards its arguments to
 * the model together with a new inner callback, and that callback relays the outcome to the
 * matching success or failure method on the view. The constructor installs a ForgetPasswordModel
 * as mModel right after super(view), and every request method casts and uses that field. The
 * callbacks are inner classes, so they read the presenter's mView when the result arrives rather
 * than when the request starts.
 */
package fenbevel.account;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.IForgetPasswordFragmentView;
import com.h3c.oasis.other.model.user.IForgetPasswordFragmentModel;
import com.h3c.oasis.other.presenter.user.IForgetPasswordFragmentPresenter;

import fenbevel.login.ForgetPasswordModel;

public final class PhoneForgetPasswordPresenter extends BasePresenter<IForgetPasswordFragmentView, IForgetPasswordFragmentModel> implements IForgetPasswordFragmentPresenter {
    public PhoneForgetPasswordPresenter(IForgetPasswordFragmentView view) {
        super(view);
        // All four request methods go through this model instance, so replacing it redirects every
        // request the presenter makes.
        this.mModel = new ForgetPasswordModel();
    }

    @Override
    public final void checkPhoneExist(String phone) {
        this.mModel.checkPhoneExist(phone, new CheckPhoneCallback());
    }

    /**
     * Passes the Boolean from the model to the view unchanged, so the view decides what true,
     * false or a missing value means.
     */
    public final class CheckPhoneCallback extends BasePresenter<IForgetPasswordFragmentView, IForgetPasswordFragmentModel>.ModelCallback<Boolean> {
        public CheckPhoneCallback() {
            super();
        }

        @Override
        public final void requestFailure(int code, String message) {
            PhoneForgetPasswordPresenter.this.mView.checkPhoneExistFailure(code, message);
        }

        @Override
        public final void requestSuccess(Boolean exist) {
            PhoneForgetPasswordPresenter.this.mView.checkPhoneExistSuccess(exist);
        }
    }

    @Override
    public final void getImageVCode() {
        this.mModel.getImageVCode(new ImageVCodeCallback());
    }

    /**
     * The result is handed on as a plain Object without conversion, so the view must know the
     * concrete type the model delivers.
     */
    public final class ImageVCodeCallback extends BasePresenter<IForgetPasswordFragmentView, IForgetPasswordFragmentModel>.ModelCallback<Object> {
        public ImageVCodeCallback() {
            super();
        }

        @Override
        public final void requestFailure(int code, String message) {
            PhoneForgetPasswordPresenter.this.mView.getImageVcodeFailure(code, message);
        }

        @Override
        public final void requestSuccess(Object result) {
            PhoneForgetPasswordPresenter.this.mView.getImageVCodeSuccess(result);
        }
    }

    @Override
    public final void getPhoneVCode(String phone, String imageVCode) {
        this.mModel.getPhoneVCode(phone, imageVCode, new PhoneVCodeCallback());
    }

    /**
     * The phone number and the image code entered by the user travel together in one model call.
     */
    public final class PhoneVCodeCallback extends BasePresenter<IForgetPasswordFragmentView, IForgetPasswordFragmentModel>.ModelCallback<Object> {
        public PhoneVCodeCallback() {
            super();
        }

        @Override
        public final void requestFailure(int code, String message) {
            PhoneForgetPasswordPresenter.this.mView.getPhoneVCodeFailure(code, message);
        }

        /**
         * The result object is dropped, so the view learns only that the request succeeded.
         */
        @Override
        public final void requestSuccess(Object result) {
            PhoneForgetPasswordPresenter.this.mView.getPhoneVCodeSuccess();
        }
    }

    @Override
    public final void resetUserPassword(String phone, String password, String vCode) {
        this.mModel.resetUserPassword(phone, password, vCode, new ResetPasswordCallback());
    }

    public final class ResetPasswordCallback extends BasePresenter<IForgetPasswordFragmentView, IForgetPasswordFragmentModel>.ModelCallback<Object> {
        public ResetPasswordCallback() {
            super();
        }

        @Override
        public final void requestFailure(int code, String message) {
            PhoneForgetPasswordPresenter.this.mView.resetUserPasswordFailure(code, message);
        }

        /**
         * As with the phone code, the result is discarded and the view gets only a success signal.
         */
        @Override
        public final void requestSuccess(Object result) {
            PhoneForgetPasswordPresenter.this.mView.resetUserPasswordSuccess();
        }
    }
}
