/*
 * Presenter for the AP monitor fragment. It builds an ApMonitorModel and forwards each of seven
 * data requests to it, attaching a new callback bound to this presenter. When the model answers,
 * that callback passes the result, or the error code and message, unchanged to the matching
 * success or failure method of the fragment view. The view and model sit in the base presenter's
 * mView and mModel fields. The callbacks in this package read mView through the static accessors
 * below, and no request method touches the view directly.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApMonitorFragmentView;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApTopRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApCountRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApModelCountRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.HistoryApDownCountRequest;
import com.h3c.oasis.other.model.ap_monitor.IApMonitorFragmentModel;
import com.h3c.oasis.other.presenter.ap_monitor.IApMonitorFragmentPresenter;
import fenbevel.apmonitor.ApMonitorModel;

public final class ApMonitorFragmentPresenter
  extends BasePresenter<IApMonitorFragmentView, IApMonitorFragmentModel>
  implements IApMonitorFragmentPresenter
{
  /**
   * Java requires the view to go to the base constructor first, so the model is assigned
   * afterwards. Every request method dereferences mModel, so this assignment must stay in place.
   */
  public ApMonitorFragmentPresenter(IApMonitorFragmentView view)
  {
    super(view);
    super.mModel = new ApMonitorModel();
  }
  
  // Accessors that let the callback classes reach the protected view
  public static IBaseView getShopInfoByIdSuccessView(ApMonitorFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  public static IBaseView getShopInfoByIdFailureView(ApMonitorFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  public static IBaseView getCurrentApModelCountSuccessView(ApMonitorFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  public static IBaseView getCurrentApModelCountFailureView(ApMonitorFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  public static IBaseView getShopListSuccessView(ApMonitorFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  public static IBaseView getShopListFailureView(ApMonitorFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  public static IBaseView getCurrentApCountSuccessView(ApMonitorFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  public static IBaseView getCurrentApCountFailureView(ApMonitorFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  public static IBaseView getApTransmitTrafficTopSuccessView(ApMonitorFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  public static IBaseView getApTransmitTrafficTopFailureView(ApMonitorFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  public static IBaseView getApStationCountTopSuccessView(ApMonitorFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  public static IBaseView getApStationCountTopFailureView(ApMonitorFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  public static IBaseView getHistoryApDownCountSuccessView(ApMonitorFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  public static IBaseView getHistoryApDownCountFailureView(ApMonitorFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  /**
   * Every request method has the same shape: cast mModel to the model interface, pass the argument
   * through untouched, and attach a fresh callback. Two overlapping calls of one kind therefore
   * each report back through their own callback.
   */
  @Override
  public final void getApStationCountTop(ApTopRequest request)
  {
    this.mModel.getApStationCountTop(request, new GetApStationCountTopCallback(this));
  }
  
  @Override
  public final void getApTransmitTrafficTop(ApTopRequest request)
  {
    this.mModel.getApTransmitTrafficTop(request, new GetApTransmitTrafficTopCallback(this));
  }
  
  @Override
  public final void getCurrentApCount(CurrentApCountRequest request)
  {
    this.mModel.getCurrentApCount(request, new GetCurrentApCountCallback(this));
  }
  
  @Override
  public final void getCurrentApModelCount(CurrentApModelCountRequest request)
  {
    this.mModel.getCurrentApModelCount(request, new GetCurrentApModelCountCallback(this));
  }
  
  @Override
  public final void getHistoryApDownCount(HistoryApDownCountRequest request)
  {
    this.mModel.getHistoryApDownCount(request, new GetHistoryApDownCountCallback(this));
  }
  
  /**
   * Only the shop id is passed here, and getShopList below sends no argument at all. Both still
   * get a new callback for each call.
   */
  @Override
  public final void getShopInfoById(long shopId)
  {
    this.mModel.getShopInfoById(shopId, new GetShopInfoByIdCallback(this));
  }
  
  @Override
  public final void getShopList()
  {
    this.mModel.getShopList(new GetShopListCallback(this));
  }
}
