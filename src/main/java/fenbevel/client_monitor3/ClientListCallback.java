/*
 * Reports the outcome of one online client list request to the search view. Before the error or
 * the ClientListBeanData, it passes along the position it was created with.
 */
package fenbevel.client_monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.client_monitor.INewClientSearchView;
import com.h3c.oasis.other.domain.response.client_monitor.ClientListBeanData;
import com.h3c.oasis.other.model.min_mode.IMinModeClientListFragmentModel;

public final class ClientListCallback
		extends
		BasePresenter<INewClientSearchView, IMinModeClientListFragmentModel>.ModelCallback<ClientListBeanData> {
	public ClientListCallback(ClientSearchPresenter pre, long id) {
		// pre.super() makes the presenter the enclosing instance that the inner ModelCallback
		// class requires.
		pre.super();
		presenter = pre;
		this.id = id;
	}

	// 传入上层的参数
	public final ClientSearchPresenter presenter;
	/**
	 * Position given to getOnlineClientList, which is never sent to the model and only comes back
	 * as the first argument of either view call.
	 */
	public final long id;

	// 实现de抽象方法

	@Override
	public void requestFailure(int errorCode, String errorMsg) {
		((INewClientSearchView) ClientSearchPresenter.getOnlineListFailureView(presenter)).getOnlineListFailure(id, errorCode, errorMsg);
	}

	@Override
	public void requestSuccess(ClientListBeanData data) {
		((INewClientSearchView) ClientSearchPresenter.getOnlineListSuccessView(presenter)).getOnlineListSuccess(id, data);
	}
	// 抽象丰大的结束
}
