/*
 * Sends the outcome of a shop list request to the AP monitor view. The list of ShopInfoBean goes
 * to getShopListSuccess exactly as the model supplied it, and errors go to getShopListFailure.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApMonitorFragmentView;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.model.ap_monitor.IApMonitorFragmentModel;

import java.util.List;

public final class GetShopListCallback
  extends BasePresenter<IApMonitorFragmentView, IApMonitorFragmentModel>.ModelCallback<List<ShopInfoBean>>
{
  public final ApMonitorFragmentPresenter presenter;
  
  /**
   * The qualified super call makes this presenter the enclosing instance. The same presenter is
   * later passed to the view accessors.
   */
  public GetShopListCallback(ApMonitorFragmentPresenter presenter)
  {
    presenter.super();
    this.presenter = presenter;
  }
  
  @Override
  public final void requestFailure(int errorCode, String errorMsg)
  {
    ((IApMonitorFragmentView)ApMonitorFragmentPresenter.getShopListFailureView(this.presenter)).getShopListFailure(errorCode, errorMsg);
  }
  
  @Override
  public final void requestSuccess(List<ShopInfoBean> list)
  {
    ((IApMonitorFragmentView)ApMonitorFragmentPresenter.getShopListSuccessView(this.presenter)).getShopListSuccess(list);
  }
}
