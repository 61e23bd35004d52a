/*
 * Takes the model's Integer result for the MSP check, or its error code and message, and passes it
 * to the matching view method through the owning MspManagePresenter.
 */
package fenbevel.msp2;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.me.msp.IMspManageFragmentView;
import com.h3c.oasis.other.model.msp.IMspManageFragmentModel;

/**
 * CheckMspCallback
 *
 * 查询当前用户是否是Msp运营商回调
 */
final class CheckMspCallback extends BasePresenter<IMspManageFragmentView, IMspManageFragmentModel>.ModelCallback<Integer> {

    private final MspManagePresenter presenter;

    CheckMspCallback(MspManagePresenter presenter) {
        // ModelCallback is an inner class of BasePresenter, so this qualified call supplies the
        // presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }

    @Override
    public void requestSuccess(Integer isOperator) {
        presenter.getCheckMspSuccessView().checkCurrUserIsMspSuccess(isOperator);
    }

    @Override
    public void requestFailure(int code, String msg) {
        presenter.getCheckMspFailureView().checkCurrUserIsMspFailure(code, msg);
    }
}
