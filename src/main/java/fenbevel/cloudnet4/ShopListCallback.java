/*
 * Forwards the shop search result to the shop list view, passing the List<CloudNetShopBean> on
 * success and the error code and description on failure.
 */
package fenbevel.cloudnet4;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ble_new.cloudnet.ICloudNetShopListFragmentView;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;
import com.h3c.oasis.other.model.cloudnet.ICloudNetShopListFragmentModel;

import java.util.List;

/**
 * The list reaches the view as the same object the model supplied; this class neither copies nor
 * filters it, and network errors use the inherited handling.
 */
public final class ShopListCallback extends BasePresenter<ICloudNetShopListFragmentView, ICloudNetShopListFragmentModel>.ModelCallback<List<CloudNetShopBean>> {
    /**
     * 成功时回调的方法
     *
     * @param response 被转换后的真正的内容
     */
    @Override
    public void requestSuccess(List<CloudNetShopBean> response) {
        ((ICloudNetShopListFragmentView) CloudNetShopListPresenter.shopListSuccessView(presenter)).getCloudNetShopListSuccess(response);
    }

    /**
     * 请求失败时回调的方法
     *
     * @param code      错误码
     * @param errorDesc 错误描述
     */
    @Override
    public void requestFailure(int code, String errorDesc) {
        ((ICloudNetShopListFragmentView) CloudNetShopListPresenter.shopListFailureView(presenter)).getCloudNetShopListFailure(code, errorDesc);
    }

    private final CloudNetShopListPresenter presenter;

    public ShopListCallback(CloudNetShopListPresenter presenter) {
        // Binds the inner ModelCallback superclass to the given presenter as its outer instance.
        presenter.super();
        this.presenter = presenter;
    }
}
