/*
 * Passes online-client list requests from the client list fragment view to a ClientListModel. It
 * returns the ClientListBeanData, or the error code and text, to the view through a callback made
 * for each request.
 */
package fenbevel.minmode2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.min_mode.IMinModeClientListFragmentView;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientListRequest;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;
import com.h3c.oasis.other.model.min_mode.IMinModeClientListFragmentModel;
import com.h3c.oasis.other.presenter.min_mode.IMinModeClientListFragmentPresenter;

import fenbevel.minmode.model.ClientListModel;

public final class MinModeClientListPresenter extends BasePresenter<IMinModeClientListFragmentView,
        IMinModeClientListFragmentModel> implements IMinModeClientListFragmentPresenter {

    public MinModeClientListPresenter(IMinModeClientListFragmentView view) {
        super(view);
        mModel = new ClientListModel();
    }

    @Override
    public void getOnlineClientList(ClientListRequest request) {

        // Unlike the AP list presenters, no shop id is kept with this callback, so any context for
        // the reply has to come from the request or the returned data.
        mModel.getOnlineClientList(request, new OnlineClientListCallback());

    }

    private final class OnlineClientListCallback extends ModelCallback<ClientListBeanData> {

        @Override
        public void requestSuccess(ClientListBeanData data) {
            mView.getOnlineListSuccess(data);
        }

        @Override
        public void requestFailure(int errCode, String errInfo) {
            mView.getOnlineListFailure(errCode, errInfo);
        }
    }
}
