/*
 * Handles results of the presenter's timerShopHealthManageCountData call. That call runs the same
 * model query as the untimed one, but success is routed to timerShopHealthManageCountDataSuccess.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

import java.util.List;

/**
 * Describle:定时获取商铺运行统计
 */
public final class TimerShopHealthManageCountCallback extends
        BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<List<Integer>> {

    private final NewHomePresenter presenter;

    public TimerShopHealthManageCountCallback(NewHomePresenter newHomePresenter) {
        newHomePresenter.super();
        presenter = newHomePresenter;
    }

    @Override
    public void requestSuccess(List<Integer> data) {
        presenter.getHomeView().timerShopHealthManageCountDataSuccess(data);
    }

    /**
     * A failure is not passed on, so the view gets no call for a failed timed fetch.
     */
    @Override
    public void requestFailure(int code, String msg) {
    }
}
