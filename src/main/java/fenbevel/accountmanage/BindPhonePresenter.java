/*
 * Presenter for binding or changing the user's phone: it creates a BindPhoneModel itself, and each
 * public method sends one model request with a new callback object. Every callback maps success
 * and failure to a matching pair of view methods, passing error codes and messages through
 * unchanged.
 */
package fenbevel.accountmanage;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.account_manage.IBindPhoneFragmentView;
import com.h3c.oasis.other.model.account_manage.IBindPhoneFragmentModel;
import com.h3c.oasis.other.presenter.account_manage.IBindPhoneFragmentPresenter;

import fenbevel.model.BindPhoneModel;

/**
 * 绑定手机界面的Presenter
 */

public class BindPhonePresenter extends BasePresenter<IBindPhoneFragmentView, IBindPhoneFragmentModel> implements IBindPhoneFragmentPresenter {

    public BindPhonePresenter(IBindPhoneFragmentView view) {
        super(view);
        mModel = new BindPhoneModel();
    }

    @Override
    public void changePhoneSendEmail() {
        // Takes no arguments; everything the email request needs comes from the model.
        mModel.changePhoneSendEmail(new ChangePhoneEmailCallback());
    }

    @Override
    public void checkPhoneExist(String phone) {
        mModel.checkPhoneExist(phone, new CheckPhoneExistCallback());
    }

    @Override
    public void getImageCode(boolean changeButton) {
        // changeButton is stored in the callback and handed back with both the image result and
        // any failure, so the view gets the same flag it asked with. Each request has its own
        // callback, so overlapping requests keep their flags apart.
        mModel.getImageCode(new ImageCodeCallback(changeButton));
    }

    @Override
    public void getPhoneCode(boolean changeCodeTxt, String phoneNum, String imageVerifyCode) {
        // Same pattern with changeCodeTxt: the flag comes back on success and on failure alike.
        mModel.getPhoneCode(phoneNum, imageVerifyCode, new PhoneCodeCallback(changeCodeTxt));
    }

    @Override
    public void requestBindPhone(String phone, String code) {
        mModel.requestBindPhone(phone, code, new BindPhoneCallback());
    }

    @Override
    public void validateOldPhone(String phone, String code) {
        mModel.validateOldPhone(phone, code, new ValidateOldPhoneCallback());
    }

    private class ChangePhoneEmailCallback extends ModelCallback<String> {

        @Override
        public void requestSuccess(String result) {
            mView.changePhoneSendEmailSuccess(result);
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.changePhoneSendEmailFailure(errorCode, msg);
        }
    }

    private class CheckPhoneExistCallback extends ModelCallback<Boolean> {

        @Override
        public void requestSuccess(Boolean result) {
            mView.checkPhoneExistSuccess(result);
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.checkPhoneExistFailure(errorCode, msg);
        }
    }

    private class BindPhoneCallback extends ModelCallback<String> {

        @Override
        public void requestSuccess(String result) {
            mView.requestBindPhoneSuccess(result);
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.requestBindPhoneFailure(errorCode, msg);
        }
    }

    private class ImageCodeCallback extends ModelCallback<Object> {

        /**
         * Set once in the constructor and only read afterwards.
         */
        private boolean changeButton;

        public ImageCodeCallback(boolean changeButton) {
            this.changeButton = changeButton;
        }

        @Override
        public void requestSuccess(Object result) {
            // The result is passed on as a plain Object; its real type is decided by the model,
            // not here.
            mView.getImageCodeSuccess(changeButton, result);
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.getImageCodeFailure(changeButton, errorCode, msg);
        }
    }

    private class PhoneCodeCallback extends ModelCallback<Object> {

        private boolean changeCodeTxt;

        public PhoneCodeCallback(boolean changeCodeTxt) {
            this.changeCodeTxt = changeCodeTxt;
        }

        @Override
        public void requestSuccess(Object result) {
            // The model's result object is dropped on success; the view only gets the flag.
            mView.getPhoneCodeSuccess(changeCodeTxt);
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.getPhoneCodeFailure(changeCodeTxt, errorCode, msg);
        }
    }

    private class ValidateOldPhoneCallback extends ModelCallback<String> {

        @Override
        public void requestSuccess(String result) {
            mView.validateOldPhoneSuccess(result);
        }

        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.validateOldPhoneFailure(errorCode, msg);
        }
    }
}
