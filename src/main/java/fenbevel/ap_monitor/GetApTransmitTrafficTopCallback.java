/*
 * Forwards the result of a transmit-traffic top request to the AP monitor view. The list of
 * ApTopBeanData goes to getApTransmitTrafficTopSuccess as received, with no check for an empty
 * list, while errors go to getApTransmitTrafficTopFailure.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApMonitorFragmentView;
import com.h3c.oasis.other.domain.response.ap_monitor.ApTopBeanData;
import com.h3c.oasis.other.model.ap_monitor.IApMonitorFragmentModel;

import java.util.List;

public final class GetApTransmitTrafficTopCallback
  extends BasePresenter<IApMonitorFragmentView, IApMonitorFragmentModel>.ModelCallback<List<ApTopBeanData>>
{
  public final ApMonitorFragmentPresenter presenter;
  
  /**
   * The presenter serves both as the enclosing instance required by the inner ModelCallback and as
   * the source of the view at reply time.
   */
  public GetApTransmitTrafficTopCallback(ApMonitorFragmentPresenter presenter)
  {
    presenter.super();
    this.presenter = presenter;
  }
  
  @Override
  public final void requestFailure(int errorCode, String errorMsg)
  {
    ((IApMonitorFragmentView)ApMonitorFragmentPresenter.getApTransmitTrafficTopFailureView(this.presenter)).getApTransmitTrafficTopFailure(errorCode, errorMsg);
  }
  
  @Override
  public final void requestSuccess(List<ApTopBeanData> list)
  {
    ((IApMonitorFragmentView)ApMonitorFragmentPresenter.getApTransmitTrafficTopSuccessView(this.presenter)).getApTransmitTrafficTopSuccess(list);
  }
}
