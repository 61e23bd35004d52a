/*
 * Routes the model's result for shops with online devices to the home view on success, or the code
 * and message on failure. The result is a single ShopInfoByDeviceOnlimeBean.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoByDeviceOnlimeBean;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

/**
 * 文件描述：判断是否有在线设备的商铺信息
 */
public final class ShopInfoByDeviceOnlineCallback extends
        BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<ShopInfoByDeviceOnlimeBean> {

    private final NewHomePresenter presenter;

    public ShopInfoByDeviceOnlineCallback(NewHomePresenter newHomePresenter) {
        // The qualified super call binds this inner ModelCallback to the given presenter as its
        // enclosing BasePresenter instance. The call must come before the field assignment.
        newHomePresenter.super();
        presenter = newHomePresenter;
    }

    @Override
    public void requestSuccess(ShopInfoByDeviceOnlimeBean data) {
        presenter.getHomeView().getShopInfoByIsDeviceOnlineSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getHomeView().getShopInfoByIsDeviceOnlineFailure(code, msg);
    }
}
