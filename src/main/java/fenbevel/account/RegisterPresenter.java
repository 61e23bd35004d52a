/*
 * Connects the English registration screen (user name, e-mail, password) to RegisterModel: the
 * user-name check, the e-mail check and the registration each go to the model with an inner
 * callback that reports to the matching view method.
 */
package fenbevel.account;

import com.h3c.oasis.base.domain.common.BoolStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.IEnRegisterFragmentView;
import com.h3c.oasis.other.domain.requset.user.EnUserRegisterBean;
import com.h3c.oasis.other.model.user.IRegisterFragmentModel;
import com.h3c.oasis.other.presenter.user.IEnRegisterFragmentPresenter;

import fenbevel.login.RegisterModel;

/**
 * Sends the user-name check, the e-mail check and the registration to the model in mModel, each
 * with a new inner callback. Each callback passes a failure on as code and message and a success
 * to the matching view method. The two checks differ in what reaches the view: the user-name
 * answer is reduced to a primitive boolean, while the e-mail answer is handed on as the whole
 * BoolStrBean.
 */
public final class RegisterPresenter extends BasePresenter<IEnRegisterFragmentView, IRegisterFragmentModel> implements IEnRegisterFragmentPresenter {
    public RegisterPresenter(IEnRegisterFragmentView view) {
        super(view);
        // Set right after super(view); all three request methods go through this instance.
        this.mModel = new RegisterModel();
    }

    @Override
    public final void checkUserNameExist(String userName) {
        this.mModel.checkUserNameExist(userName, new CheckUserNameCallback());
    }

    @Override
    public final void checkEmailExist(String email) {
        this.mModel.checkEmailExist(email, new CheckEmailCallback());
    }

    @Override
    public final void enRequestUserRegister(EnUserRegisterBean enUserRegisterBean) {
        // The whole request bean goes to the model unchanged, and no field is checked here.
        this.mModel.enRequestUserRegister(enUserRegisterBean, new UserRegisterCallback());
    }

    public final class CheckUserNameCallback extends BasePresenter<IEnRegisterFragmentView, IRegisterFragmentModel>.ModelCallback<Boolean> {
        @Override
        public final void requestFailure(int code, String message) {
            RegisterPresenter.this.mView.checkUserNameExistFailure(code, message);
        }

        @Override
        public final void requestSuccess(Boolean exist) {
            // A null Boolean counts as false: TRUE gives true, and FALSE or null give false, so
            // the view never sees null here.
            RegisterPresenter.this.mView.checkUserNameExistSuccess(exist != null && exist);
        }
    }

    public final class CheckEmailCallback extends BasePresenter<IEnRegisterFragmentView, IRegisterFragmentModel>.ModelCallback<BoolStrBean> {
        @Override
        public final void requestFailure(int code, String message) {
            RegisterPresenter.this.mView.checkEmailExistFailure(code, message);
        }

        @Override
        public final void requestSuccess(BoolStrBean result) {
            // The bean is passed on unchanged, so reading its flag or text is left to the view.
            RegisterPresenter.this.mView.checkEmailExistSuccess(result);
        }
    }

    public final class UserRegisterCallback extends BasePresenter<IEnRegisterFragmentView, IRegisterFragmentModel>.ModelCallback<Object> {
        @Override
        public final void requestFailure(int code, String message) {
            RegisterPresenter.this.mView.userRegisterFailure(code, message);
        }

        @Override
        public final void requestSuccess(Object result) {
            // The registration result is discarded, and the view gets only a success signal.
            RegisterPresenter.this.mView.userRegisterSuccess();
        }
    }
}
