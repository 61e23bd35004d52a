/*
 * Relays the model's reply to a shop lookup by id to the AP monitor view. A ShopInfoBean goes to
 * getShopInfoByIdSuccess, and an error code with its message goes to getShopInfoByIdFailure, each
 * passed on unchanged.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApMonitorFragmentView;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.ap_monitor.IApMonitorFragmentModel;

public final class GetShopInfoByIdCallback
  extends BasePresenter<IApMonitorFragmentView, IApMonitorFragmentModel>.ModelCallback<ShopInfoBean>
{
  public final ApMonitorFragmentPresenter presenter;
  
  /**
   * presenter.super() makes the given presenter the enclosing instance of the inner ModelCallback.
   * The same presenter is stored so its view can be fetched when the reply arrives.
   */
  public GetShopInfoByIdCallback(ApMonitorFragmentPresenter presenter)
  {
    presenter.super();
    this.presenter = presenter;
  }
  
  @Override
  public final void requestFailure(int errorCode, String errorMsg)
  {
    ((IApMonitorFragmentView)ApMonitorFragmentPresenter.getShopInfoByIdFailureView(this.presenter)).getShopInfoByIdFailure(errorCode, errorMsg);
  }
  
  @Override
  public final void requestSuccess(ShopInfoBean shopInfo)
  {
    ((IApMonitorFragmentView)ApMonitorFragmentPresenter.getShopInfoByIdSuccessView(this.presenter)).getShopInfoByIdSuccess(shopInfo);
  }
}
