/*
 * Sends online client list requests to a ClientListModel and hands each result back to the view
 * through a ClientListCallback. The position given by the caller is never sent to the model. It
 * travels in the callback and is echoed to the view with the result, so each answer carries the
 * position of its request.
 */
package fenbevel.client_monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.client_monitor.INewClientSearchView;
import com.h3c.oasis.other.domain.requset.client_monitor.ClientListRequest;
import com.h3c.oasis.other.model.min_mode.IMinModeClientListFragmentModel;
import com.h3c.oasis.other.presenter.client_monitor.INewClientSearchPresenter;

import fenbevel.minmode.model.ClientListModel;

public final class ClientSearchPresenter extends BasePresenter<INewClientSearchView, IMinModeClientListFragmentModel> implements INewClientSearchPresenter {
	public ClientSearchPresenter(INewClientSearchView iView) {
		super(iView);
		// getOnlineClientList uses mModel without a check, so mModel must be set here before any
		// request is made.
		mModel = new ClientListModel();
	}

	// 回调类通过以下方法访问 mView
	public static IBaseView getOnlineListSuccessView(ClientSearchPresenter presenter) {
		return presenter.mView;
	}

	public static IBaseView getOnlineListFailureView(ClientSearchPresenter presenter) {
		return presenter.mView;
	}

	// 实现接口的方法
	@Override
	public void getOnlineClientList(long position, ClientListRequest bean) {
		// 普通的在线
		mModel.getOnlineClientList(bean, new ClientListCallback(this, position));
	}
	// 接口方法结束
}
