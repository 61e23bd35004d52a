/*
 * Forwards the user's client trend data, a ClientTrendBean, from the model to the home view, or on
 * failure the code and message.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.domain.response.new_home.ClientTrendBean;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

/**
 * 文件描述：获取设备客流统计趋势
 */
public final class ClientTrendOfUserCallback
        extends BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<ClientTrendBean> {

    private final NewHomePresenter presenter;

    public ClientTrendOfUserCallback(NewHomePresenter newHomePresenter) {
        // This binds the callback to the presenter as the enclosing instance that ModelCallback,
        // an inner class, requires. The field below keeps the presenter's own type for
        // getHomeView.
        newHomePresenter.super();
        presenter = newHomePresenter;
    }

    @Override
    public void requestSuccess(ClientTrendBean data) {
        presenter.getHomeView().getClientTrendOfUserSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getHomeView().getClientTrendOfUserFailure(code, msg);
    }
}
