/*
 * Sends the full list of shop info beans from the model to the home view. On failure, it sends the
 * view the code and message instead.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

import java.util.List;

/**
 * 文件描述：获取全部shopInfo
 */
public final class AllShopInfoListCallback extends BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<List<ShopInfoBean>> {

    /**
     * This field keeps the NewHomePresenter type, which getHomeView needs, because the enclosing
     * instance from super() is typed only as BasePresenter.
     */
    private final NewHomePresenter presenter;

    public AllShopInfoListCallback(NewHomePresenter newHomePresenter) {
        newHomePresenter.super();
        presenter = newHomePresenter;
    }

    @Override
    public void requestSuccess(List<ShopInfoBean> data) {
        presenter.getHomeView().getAllShopInfoDataSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getHomeView().getAllShopInfoDataFailure(code, msg);
    }
}
