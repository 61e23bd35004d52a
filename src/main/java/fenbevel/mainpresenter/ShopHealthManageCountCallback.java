/*
 * Forwards the shop running statistics, a list of integers, to the home view for the presenter's
 * getShopHealthManageCountData call. The timed call for the same query uses
 * TimerShopHealthManageCountCallback instead.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

import java.util.List;

/**
 * Describle:获取商铺运行统计
 */
public final class ShopHealthManageCountCallback extends
        BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<List<Integer>> {

    private final NewHomePresenter presenter;

    public ShopHealthManageCountCallback(NewHomePresenter newHomePresenter) {
        newHomePresenter.super();
        presenter = newHomePresenter;
    }

    @Override
    public void requestSuccess(List<Integer> data) {
        presenter.getHomeView().getShopHealthManageCountDataSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        // Failures reach the view here, which the timed variant of this callback does not do.
        presenter.getHomeView().getShopHealthManageCountDataFailure(code, msg);
    }
}
