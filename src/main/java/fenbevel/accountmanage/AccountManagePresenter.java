/*
 * Presenter for the account screen: it creates an AccountManageModel itself, forwards user-info
 * and logout requests to it, and turns each model callback into one call on the view.
 */
package fenbevel.accountmanage;

import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.account_manage.IAccountManageFragmentView;
import com.h3c.oasis.other.model.account_manage.IAccountManageFragmentModel;
import com.h3c.oasis.other.presenter.account_manage.IAccountManageFragmentPresenter;

import fenbevel.model.AccountManageModel;

public class AccountManagePresenter extends BasePresenter<IAccountManageFragmentView, IAccountManageFragmentModel> implements IAccountManageFragmentPresenter {

    public AccountManagePresenter(IAccountManageFragmentView view) {
        super(view);
        mModel = new AccountManageModel();
    }

    @Override
    public void requestLogout() {
        // Logout ends in logoutSuccess both on success and on a server failure; only
        // requestNetworkError leads to logoutNetworkError.
        mModel.userLogout(new LogoutCallback());
    }

    @Override
    public void getUserInfo() {
        mModel.getUserInfo(new UserInfoCallback());
    }

    private class UserInfoCallback extends ModelCallback<UserInfoBean> {
        @Override
        public void requestFailure(int errorCode, String msg) {
            // The error code and message go to the view unchanged.
            mView.getUserInfoFailure(errorCode, msg);
        }

        @Override
        public void requestSuccess(UserInfoBean userInfoBean) {
            mView.getUserInfoSuccess(userInfoBean);
        }
    }

    private class LogoutCallback extends ModelCallback<Object> {
        @Override
        public void requestSuccess(Object t) {
            mView.logoutSuccess();
        }

        // 退出失败时同样按退出成功处理
        @Override
        public void requestFailure(int errorCode, String msg) {
            mView.logoutSuccess();
        }

        @Override
        public void requestNetworkError() {
            mView.logoutNetworkError();
        }
    }
}
