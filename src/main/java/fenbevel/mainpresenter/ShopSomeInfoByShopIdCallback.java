/*
 * Receives the shop details that the model returns for the ids given to getShopSomeInfoByShopId
 * and passes them to the home view as ShopInfoPagerBean entries. On failure, it passes the code
 * and message instead.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.domain.response.new_home.ShopInfoPagerBean;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

import java.util.List;

/**
 * 文件描述：获取商铺信息
 */
public final class ShopSomeInfoByShopIdCallback extends
        BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<List<ShopInfoPagerBean>> {

    private final NewHomePresenter presenter;

    public ShopSomeInfoByShopIdCallback(NewHomePresenter newHomePresenter) {
        newHomePresenter.super();
        presenter = newHomePresenter;
    }

    @Override
    public void requestSuccess(List<ShopInfoPagerBean> data) {
        // No link to the requested ids is kept here, so the view gets only the list the model
        // returns.
        presenter.getHomeView().getShopSomeInfoByShopIdSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getHomeView().getShopSomeInfoByShopIdFailure(code, msg);
    }
}
