/*
 * Routes client list work from the list view to a ClientListModel: fetching online clients,
 * fetching history clients and updating a client's notes. Each call passes the request through
 * unchanged and attaches a fresh callback object. That callback turns the model's success or
 * failure into the matching view method. The presenter keeps no state besides the inherited view
 * and model, so the three calls need no particular order.
 */
package fenbevel.client_monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.client_monitor.IClientListFragmentView;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientListRequest;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientNoteRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientInfoBean;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;
import com.h3c.oasis.other.model.client_monitor.IClientListFragmentModel;
import com.h3c.oasis.other.presenter.client_monitor.IClientListFragmentPresenter;
import fenbevel.client_monitor2.ClientListModel;

public final class ClientListFragmentPresenter extends BasePresenter<
        IClientListFragmentView, IClientListFragmentModel> implements
        IClientListFragmentPresenter {

    public ClientListFragmentPresenter(IClientListFragmentView mView) {
        super(mView);
        // The model is fixed to ClientListModel, because the constructor takes only the view.
        mModel = new ClientListModel();
    }

    @Override
    public void getHistoryList(ClientListRequest params) {

        // A new callback per call means overlapping requests share no callback state here.
        mModel.getHistoryList(params, new HistoryListCallback());
    }

    @Override
    public void getOnlineList(ClientListRequest params) {

        mModel.getOnlineList(params, new OnlineListCallback());
    }

    @Override
    public void updateClientNotes(ClientNoteRequest params) {

        mModel.updateClientNotes(params, new UpdateNotesCallback());
    }

    /**
     * The ClientInfoBean the model returns goes to the view as is, with no merging into any list
     * kept in this presenter.
     */
    private final class UpdateNotesCallback extends ModelCallback<ClientInfoBean> {

        @Override
        public void requestFailure(int errCode, String errMsg) {
            mView.updateClientNotesFailure(errCode, errMsg);
        }

        @Override
        public void requestSuccess(ClientInfoBean responseBean) {
            mView.updateClientNotesSuccess(responseBean);
        }
    }


    private final class OnlineListCallback extends ModelCallback<ClientListBeanData> {

        @Override
        public void requestFailure(int errCode, String errMsg) {
            mView.getOnlineListFailure(errCode, errMsg);
        }

        @Override
        public void requestSuccess(ClientListBeanData responseBean) {
            mView.getOnlineListSuccess(responseBean);
        }
    }

    // History results are delivered through the same view callbacks as the online list.
    private final class HistoryListCallback extends ModelCallback<ClientListBeanData> {

        @Override
        public void requestFailure(int errCode, String errMsg) {
            // Because history failures also use getOnlineListFailure, the call alone does not tell
            // the view which request failed. Only the view's own record of what it asked for can
            // tell them apart.
            mView.getOnlineListFailure(errCode, errMsg);
        }

        @Override
        public void requestSuccess(ClientListBeanData responseBean) {
            mView.getOnlineListSuccess(responseBean);
        }
    }
}
