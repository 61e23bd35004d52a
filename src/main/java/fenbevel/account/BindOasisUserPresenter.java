/*
 * Connects the bind-existing-account screen (WeChat login with no account bound yet) to
 * BindOasisUserModel: the bind request and the login with the WeChat refresh token each go to the
 * model with an inner callback that reports to the matching view method. The password eye is
 * handled here without the model.
 */
package fenbevel.account;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.user.IBindOasisUserFragmentView;
import com.h3c.oasis.other.domain.requset.user.OpenidBindOasisUserBean;
import com.h3c.oasis.other.model.user.IBindOasisUserFragmentModel;
import com.h3c.oasis.other.presenter.user.IBindOasisUserFragmentPresenter;

import fenbevel.login.BindOasisUserModel;

public final class BindOasisUserPresenter extends BasePresenter<IBindOasisUserFragmentView, IBindOasisUserFragmentModel> implements IBindOasisUserFragmentPresenter {
    public BindOasisUserPresenter(IBindOasisUserFragmentView view) {
        super(view);
        this.mModel = new BindOasisUserModel();
    }

    @Override
    public final void requestOpenidBindOasisUser(OpenidBindOasisUserBean openidBindOasisUserBean) {
        this.mModel.requestOpenidBindOasisUser(openidBindOasisUserBean, new BindCallback());
    }

    /**
     * true hides the password and false shows it, as on the login screen.
     */
    @Override
    public final void eyeViewEvent(boolean isChecked) {
        if (isChecked) {
            this.mView.hidePassword();
        } else {
            this.mView.showPassword();
        }
    }

    @Override
    public final void userLogin(String token) {
        this.mModel.userLogin(token, new LoginCallback());
    }

    public final class BindCallback extends BasePresenter<IBindOasisUserFragmentView, IBindOasisUserFragmentModel>.ModelCallback<Object> {
        public BindCallback() {
            super();
        }

        @Override
        public final void requestFailure(int code, String message) {
            BindOasisUserPresenter.this.mView.openidBindOasisUserFailure(code, message);
        }

        @Override
        public final void requestSuccess(Object result) {
            BindOasisUserPresenter.this.mView.openidBindOasisUserSuccess();
        }
    }

    public final class LoginCallback extends BasePresenter<IBindOasisUserFragmentView, IBindOasisUserFragmentModel>.ModelCallback<UserInfoBean> {
        public LoginCallback() {
            super();
        }

        @Override
        public final void requestFailure(int code, String message) {
            BindOasisUserPresenter.this.mView.loginFailure(code, message);
        }

        @Override
        public final void requestSuccess(UserInfoBean result) {
            BindOasisUserPresenter.this.mView.loginSuccess(result);
        }
    }
}
