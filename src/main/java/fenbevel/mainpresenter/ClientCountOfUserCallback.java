/*
 * Passes the user's client count to the home view, or the failure code and message on failure. The
 * model returns this count as a String rather than a number.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

/**
 * 文件描述：获取设备客流统计数量
 */
public final class ClientCountOfUserCallback
        extends BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<String> {

    private final NewHomePresenter presenter;

    public ClientCountOfUserCallback(NewHomePresenter newHomePresenter) {
        newHomePresenter.super();
        presenter = newHomePresenter;
    }

    @Override
    public void requestSuccess(String data) {
        // The String is forwarded as is, with no parsing here.
        presenter.getHomeView().getClientCountOfUserSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getHomeView().getClientCountOfUserFailure(code, msg);
    }
}
