/*
 * Reports the deployment status check to the topology view, passing the IntStrBean on success and
 * the error code and description on failure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetTopoFragmentView;
import com.h3c.oasis.other.model.cloudnet.ICloudNetTopoFragmentModel;

/**
 * Shares the IntStrBean result type with TopoDeployProcessCallback but calls the
 * requestDeployStatus view methods, not the getDeployProcess ones.
 */
public final class TopoDeployStatusCallback extends BasePresenter<ICloudNetTopoFragmentView, ICloudNetTopoFragmentModel>.ModelCallback<IntStrBean> {
    /**
     * 成功时回调的方法
     *
     * @param response 被转换后的真正的内容
     */
    @Override
    public void requestSuccess(IntStrBean response) {
        ((ICloudNetTopoFragmentView) CloudNetTopoPresenter.deployStatusSuccessView(presenter)).requestDeployStatusSuccess(response);
    }

    /**
     * 请求失败时回调的方法
     *
     * @param code      错误码
     * @param errorDesc 错误描述
     */
    @Override
    public void requestFailure(int code, String errorDesc) {
        ((ICloudNetTopoFragmentView) CloudNetTopoPresenter.deployStatusFailureView(presenter)).requestDeployStatusFailure(code, errorDesc);
    }

    private final CloudNetTopoPresenter presenter;

    public TopoDeployStatusCallback(CloudNetTopoPresenter presenter) {
        // The qualified super call ties this inner-class subclass to the presenter passed in.
        presenter.super();
        this.presenter = presenter;
    }
}
