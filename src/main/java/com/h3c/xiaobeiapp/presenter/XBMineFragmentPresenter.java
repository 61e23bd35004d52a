/*
 * Runs logout for the mine screen: requestLogout asks MineFragmentModel to log out and turns the
 * outcome into a view call. Both success and a server-side failure end in logoutSuccess, so only a
 * network error reaches logoutNetworkError.
 */
package com.h3c.xiaobeiapp.presenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.model.main.IMineFragmentModel;
import com.h3c.oasis.other.model.main.impl.MineFragmentModel;
import com.h3c.xiaobeiapp.fragment.view.IXBMineFragmentView;

public class XBMineFragmentPresenter extends BasePresenter<IXBMineFragmentView, IMineFragmentModel> implements IXBMineFragmentPresenter {

    public XBMineFragmentPresenter(IXBMineFragmentView view) {
        super(view);
        // Assigned after super(view), so the model is ready once construction finishes.
        mModel = new MineFragmentModel();
    }

    @Override
    public void requestLogout() {
        mModel.userLogout(new ModelCallback<Object>() {
            @Override
            public void requestSuccess(Object response) {
                mView.logoutSuccess();
            }

            @Override
            public void requestFailure(int errorCode, String message) {
                // Any error code or message from the server is ignored, and the view proceeds as
                // if logout worked.
                mView.logoutSuccess();
            }

            @Override
            public void requestNetworkError() {
                mView.logoutNetworkError();
            }
        });
    }
}
