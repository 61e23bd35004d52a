/*
 * Delivers the list of MSP tenant details from the model to the home view. Success, failure with
 * its code and message, and network error each go to their own view method.
 */
package fenbevel.mainpresenter;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.main.INewHomeFragmentView;
import com.h3c.oasis.other.domain.TenantInfoBean;
import com.h3c.oasis.other.model.main.INewHomeFragmentModel;

import java.util.List;

/**
 * Describle:获取MSP租户详细信息
 */
public final class MspTenantListDetailCallback extends
        BasePresenter<INewHomeFragmentView, INewHomeFragmentModel>.ModelCallback<List<TenantInfoBean>> {

    private final NewHomePresenter presenter;

    public MspTenantListDetailCallback(NewHomePresenter newHomePresenter) {
        newHomePresenter.super();
        presenter = newHomePresenter;
    }

    @Override
    public void requestSuccess(List<TenantInfoBean> data) {
        presenter.getHomeView().getMspTenantListDetailInfoSuccess(data);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getHomeView().getMspTenantListDetailInfoFailure(code, msg);
    }

    @Override
    public void requestNetworkError() {
        // A network error reaches the view with no code or message, unlike a failure, so the view
        // needs a separate handler for each.
        presenter.getHomeView().getMspTenantListDetailInfoNetworkError();
    }
}
