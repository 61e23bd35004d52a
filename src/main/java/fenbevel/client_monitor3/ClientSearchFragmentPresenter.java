/*
 * Sends client searches from the search view to a ClientSearchModel, with one method for online
 * clients and one for history clients. Both results come back as ClientListBeanData. Both
 * callbacks report to the same searchClientSuccess and searchClientFailure view methods, so
 * nothing in the callback says which search it answers.
 */
package fenbevel.client_monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.client_monitor.IClientSearchFragmentView;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientSearchRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;
import com.h3c.oasis.other.model.client_monitor.IClientSearchFragmentModel;
import com.h3c.oasis.other.presenter.client_monitor.IClientSearchFragmentPresenter;
import fenbevel.client_monitor2.ClientSearchModel;

public final class ClientSearchFragmentPresenter extends BasePresenter<
        IClientSearchFragmentView, IClientSearchFragmentModel> implements
        IClientSearchFragmentPresenter {


    public ClientSearchFragmentPresenter(IClientSearchFragmentView mView) {
        super(mView);
        // The model is fixed to ClientSearchModel, because the constructor takes only the view.
        mModel = new ClientSearchModel();
    }

    @Override
    public void searchHistoryClient(ClientSearchRequest params) {

        // The request is passed on unchanged, and a fresh callback per search keeps concurrent
        // searches apart at this layer.
        mModel.searchHistoryClient(params, new HistorySearchCallback());
    }

    @Override
    public void searchOnlineClient(ClientSearchRequest params) {

        mModel.searchOnlineClient(params, new OnlineSearchCallback());
    }

    private final class OnlineSearchCallback extends ModelCallback<ClientListBeanData> {

        @Override
        public void requestFailure(int errCode, String errMsg) {
            mView.searchClientFailure(errCode, errMsg);
        }

        @Override
        public void requestSuccess(ClientListBeanData responseBean) {
            mView.searchClientSuccess(responseBean);
        }
    }

    /**
     * This differs from OnlineSearchCallback only in which search creates it.
     */
    private final class HistorySearchCallback extends ModelCallback<ClientListBeanData> {

        @Override
        public void requestFailure(int errCode, String errMsg) {
            mView.searchClientFailure(errCode, errMsg);
        }

        @Override
        public void requestSuccess(ClientListBeanData responseBean) {
            mView.searchClientSuccess(responseBean);
        }
    }
}
