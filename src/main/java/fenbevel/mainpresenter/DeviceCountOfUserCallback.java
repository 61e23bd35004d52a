/*
 * Hands the user's device count, wrapped in a DeviceCountOfUserBean, from the model to the home
 * view, or the code and message on failure.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.domain.response.new_home.DeviceCountOfUserBean;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

/**
 * 文件描述：获取用户设备数量
 */
public final class DeviceCountOfUserCallback extends
        BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<DeviceCountOfUserBean> {

    private final NewHomePresenter presenter;

    public DeviceCountOfUserCallback(NewHomePresenter newHomePresenter) {
        // ModelCallback is an inner class of BasePresenter, so creating one needs an enclosing
        // presenter, supplied here by the qualified super call.
        newHomePresenter.super();
        presenter = newHomePresenter;
    }

    @Override
    public void requestSuccess(DeviceCountOfUserBean data) {
        presenter.getHomeView().getDeviceCountOfUserSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getHomeView().getDeviceCountOfUserFailure(code, msg);
    }
}
