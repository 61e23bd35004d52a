/*
 * Hands the model's topology device list to the topology view: a TopoBean on success, or the
 * failure code and description.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetTopoFragmentView;
import com.h3c.oasis.other.model.cloudnet.ICloudNetTopoFragmentModel;
import com.h3c.oasis.other.ui.topo.TopoBean;

/**
 * No requestNetworkError override exists here, so network errors use the behaviour inherited from
 * ModelCallback.
 */
public final class TopoDeviceListCallback extends BasePresenter<ICloudNetTopoFragmentView, ICloudNetTopoFragmentModel>.ModelCallback<TopoBean> {
    /**
     * 成功时回调的方法
     *
     * @param response 被转换后的真正的内容
     */
    @Override
    public void requestSuccess(TopoBean response) {
        ((ICloudNetTopoFragmentView) CloudNetTopoPresenter.topoSuccessView(presenter)).requestTopoDeviceListSuccess(response);
    }

    /**
     * 请求失败时回调的方法
     *
     * @param code      错误码
     * @param errorDesc 错误描述
     */
    @Override
    public void requestFailure(int code, String errorDesc) {
        ((ICloudNetTopoFragmentView) CloudNetTopoPresenter.topoFailureView(presenter)).requestTopoDeviceListFailure(code, errorDesc);
    }

    /**
     * Used only to look up the view through the presenter's static accessors.
     */
    private final CloudNetTopoPresenter presenter;

    public TopoDeviceListCallback(CloudNetTopoPresenter presenter) {
        // Makes the presenter the enclosing instance required by the inner ModelCallback
        // superclass.
        presenter.super();
        this.presenter = presenter;
    }
}
