/*
 * Tells the topology view whether starting an auto deployment succeeded, passing the model's
 * String result unchanged to startAutoDeploySuccess or the code and description to
 * startAutoDeployFailure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetTopoFragmentView;
import com.h3c.oasis.other.model.cloudnet.ICloudNetTopoFragmentModel;

/**
 * Typed on String, so the model must deliver the auto-deploy result as a String.
 */
public final class TopoAutoDeployCallback extends BasePresenter<ICloudNetTopoFragmentView, ICloudNetTopoFragmentModel>.ModelCallback<String> {
    /**
     * 成功时回调的方法
     *
     * @param response 被转换后的真正的内容
     */
    @Override
    public void requestSuccess(String response) {
        ((ICloudNetTopoFragmentView) CloudNetTopoPresenter.autoDeploySuccessView(presenter)).startAutoDeploySuccess(response);
    }

    /**
     * 请求失败时回调的方法
     *
     * @param code      错误码
     * @param errorDesc 错误描述
     */
    @Override
    public void requestFailure(int code, String errorDesc) {
        ((ICloudNetTopoFragmentView) CloudNetTopoPresenter.autoDeployFailureView(presenter)).startAutoDeployFailure(code, errorDesc);
    }

    private final CloudNetTopoPresenter presenter;

    public TopoAutoDeployCallback(CloudNetTopoPresenter presenter) {
        // Supplies the outer BasePresenter instance that the inner ModelCallback superclass must
        // have.
        presenter.super();
        this.presenter = presenter;
    }
}
