/*
 * Presenter for the shop list screen. Each view request goes straight to a NewShopModel created in
 * the constructor, and each model callback is passed on unchanged to the matching success or
 * failure method of the view. Results arrive asynchronously through ModelCallback, so the view
 * hears back only when the model calls back. Listing and search use separate view methods, and
 * cancelSearchShop is handed to the model with no callback.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewShopFragmentView;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import com.h3c.oasis.other.model.main.INewShopFragmentModel;
import com.h3c.oasis.other.presenter.main.INewShopFragmentPresenter;

import java.util.List;

import fenbevel.home.NewShopModel;

public final class NewShopPresenter extends BasePresenter<INewShopFragmentView, INewShopFragmentModel> implements INewShopFragmentPresenter{

    /**
     * The model is built here rather than injected, so every presenter owns its own NewShopModel;
     * mView and mModel are fields inherited from BasePresenter.
     */
    public NewShopPresenter(INewShopFragmentView view) {
        super(view);
        mModel = new NewShopModel();
    }


    @Override
    public void getRootRegionId() {
        // The Long from the model is passed to the view as is, and it arrives after this method
        // has already returned.
        mModel.getRootRegionId(new ModelCallback<Long>() {
            @Override
            public void requestSuccess(Long data) {
                mView.getRootRegionIdSuccess(data);
            }

            @Override
            public void requestFailure(int code, String msg) {
                mView.getRootRegionIdFailure(code, msg);
            }
        });
    }

    @Override
    public void checkShopSupportWlan(long rootRegionId) {
        // The Integer result is forwarded without interpretation, so the view decides what its
        // values mean.
        mModel.checkShopSupportWlan(rootRegionId, new ModelCallback<Integer>() {
            @Override
            public void requestSuccess(Integer data) {
                mView.checkShopSupportWlanSuccess(data);
            }

            @Override
            public void requestFailure(int code, String errorMsg) {
                mView.checkShopSupportWlanFailure(code,errorMsg);
            }
        });
    }

    @Override
    public void deleteShopByShopId(ShopBean shopBean) {
        // The whole ShopBean, not only an id, is handed to the model, and the ShopBean the model
        // returns is what reaches the view.
        mModel.deleteShopByShopId(shopBean, new ModelCallback<ShopBean>() {
            @Override
            public void requestSuccess(ShopBean data) {
                mView.deleteShopByShopIdSuccess(data);
            }

            @Override
            public void requestFailure(int code, String errorMsg) {
                mView.deleteShopByShopIdFailure(code,errorMsg);
            }
        });
    }

    @Override
    public void getShopCardList(int pageIndex) {
        // pageIndex is forwarded untouched, so paging rules such as the first page number belong
        // to the model.
        mModel.getShopCardList(pageIndex, new ModelCallback<List<ShopBean>>() {
            @Override
            public void requestSuccess(List<ShopBean> data) {
                mView.getShopCardListSuccess(data);
            }

            @Override
            public void requestFailure(int code, String errorMsg) {
                mView.getShopCardListFailure(code,errorMsg);
            }
        });

    }

    @Override
    public void getShopCardHealthScore(List<Long> alShopIds) {
        // alShopIds goes to the model as one batch. The failure callback is empty, so only a
        // successful score list reaches the view.
        mModel.getShopCardHealthScore(alShopIds, new ModelCallback<List<ShopHealthBean>>() {
            @Override
            public void requestSuccess(List<ShopHealthBean> data) {
                mView.getShopCardHealthScoreSuccess(data);
            }

            @Override
            public void requestFailure(int code, String errorMsg) {

            }
        });
    }

    @Override
    public void searchShopCardList(int pageIndex, String name, long regionId) {
        // Name filter, region id and page index travel in one request, and results go to
        // searchShopCardListSuccess rather than getShopCardListSuccess.
        mModel.searchShopCardList(pageIndex, name, regionId, new ModelCallback<List<ShopBean>>() {
            @Override
            public void requestSuccess(List<ShopBean> data) {
                mView.searchShopCardListSuccess(data);
            }

            @Override
            public void requestFailure(int code, String errorMsg) {
                mView.searchShopCardListFailure(code,errorMsg);
            }
        });
    }


    @Override
    public void searchShopCardHealthScore(List<Long> alShopIds) {
        // Makes the same model call as getShopCardHealthScore. Only the target differs: scores go
        // to searchShopCardHealthScoreSuccess, and failures again forward nothing.
        mModel.getShopCardHealthScore(alShopIds, new ModelCallback<List<ShopHealthBean>>() {
            @Override
            public void requestSuccess(List<ShopHealthBean> data) {
                mView.searchShopCardHealthScoreSuccess(data);
            }

            @Override
            public void requestFailure(int code, String errorMsg) {

            }
        });
    }

    @Override
    public void cancelSearchShop() {
        // Only the model is told to cancel, and the view gets no callback from this call.
        mModel.cancelSearchShop();
    }
}
