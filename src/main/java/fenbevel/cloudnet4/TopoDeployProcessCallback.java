/*
 * Returns deployment progress to the topology view, passing the IntStrBean on success and the code
 * and description on failure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetTopoFragmentView;
import com.h3c.oasis.other.model.cloudnet.ICloudNetTopoFragmentModel;

/**
 * Each getDeployProcess call creates a new instance, so repeated progress queries each get their
 * own callback reporting to the same view.
 */
public final class TopoDeployProcessCallback extends BasePresenter<ICloudNetTopoFragmentView, ICloudNetTopoFragmentModel>.ModelCallback<IntStrBean> {
    /**
     * 成功时回调的方法
     *
     * @param response 被转换后的真正的内容
     */
    @Override
    public void requestSuccess(IntStrBean response) {
        ((ICloudNetTopoFragmentView) CloudNetTopoPresenter.deployProcessSuccessView(presenter)).getDeployProcessSuccess(response);
    }

    /**
     * 请求失败时回调的方法
     *
     * @param code      错误码
     * @param errorDesc 错误描述
     */
    @Override
    public void requestFailure(int code, String errorDesc) {
        ((ICloudNetTopoFragmentView) CloudNetTopoPresenter.deployProcessFailureView(presenter)).getDeployProcessFailure(code, errorDesc);
    }

    private final CloudNetTopoPresenter presenter;

    public TopoDeployProcessCallback(CloudNetTopoPresenter presenter) {
        // Binds the inner ModelCallback superclass to this presenter as its enclosing instance.
        presenter.super();
        this.presenter = presenter;
    }
}
