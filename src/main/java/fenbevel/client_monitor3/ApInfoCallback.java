/*
 * Delivers the result of an AP detail search to the presenter's view. It calls
 * searchApInfoDetailFailure with the model's error code and message, or searchApInfoDetailSuccess
 * with the ApInfoBean.
 */
package fenbevel.client_monitor3;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.client_monitor.INewClientInfoView;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.model.client_monitor.INewClientInfoModel;

public final class ApInfoCallback extends BasePresenter<INewClientInfoView, INewClientInfoModel>.ModelCallback<ApInfoBean> {
	public ApInfoCallback(ClientInfoPresenter pre) {
		// Binds the presenter as the enclosing instance of the inner ModelCallback class, and the
		// same presenter is kept in the field to look up the view.
		pre.super();
		presenter = pre;
	}

	// 传入上层的参数
	public final ClientInfoPresenter presenter;

	// 实现de抽象方法
	@Override
	public void requestFailure(int errorCode, String errorMsg) {
		((INewClientInfoView) ClientInfoPresenter.getApInfoFailureView(presenter)).searchApInfoDetailFailure(errorCode, errorMsg);
	}

	@Override
	public void requestSuccess(ApInfoBean data) {
		((INewClientInfoView) ClientInfoPresenter.getApInfoSuccessView(presenter)).searchApInfoDetailSuccess(data);
	}
	// 抽象丰大的结束
}
