/*
 * Reports the outcome of a WAN configuration save to the view; the success body is dropped and
 * only the fact of success is signalled.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.IModifyWanConfigFragmentView;
import com.h3c.oasis.other.model.cloudnet.IModifyWanConfigFragmentModel;

/**
 * Typed on Object and the response is never read, so whatever payload a success carries never
 * reaches saveWanInfoSuccess, which takes no argument.
 */
public final class SaveWanInfoCallback extends BasePresenter<IModifyWanConfigFragmentView, IModifyWanConfigFragmentModel>.ModelCallback<Object> {

    /**
     * 成功时回调的方法
     *
     * @param response 被转换后的真正的内容
     */
    @Override
    public void requestSuccess(Object response) {
        ((IModifyWanConfigFragmentView) ModifyWanConfigPresenter.saveWanInfoSuccessView(presenter)).saveWanInfoSuccess();
    }

    /**
     * 请求失败时回调的方法
     *
     * @param code      错误码
     * @param errorDesc 错误描述
     */
    @Override
    public void requestFailure(int code, String errorDesc) {
        ((IModifyWanConfigFragmentView) ModifyWanConfigPresenter.saveWanInfoFailureView(presenter)).saveWanInfoFailure(code, errorDesc);
    }

    private final ModifyWanConfigPresenter presenter;

    public SaveWanInfoCallback(ModifyWanConfigPresenter presenter) {
        // Gives the inner ModelCallback superclass this presenter as its outer instance.
        presenter.super();
        this.presenter = presenter;
    }
}
