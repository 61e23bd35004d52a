/*
 * Hands the answer to a station count top request to the AP monitor view. It shares its
 * ApTopBeanData list type with the traffic top callback but calls the station-count view methods:
 * getApStationCountTopSuccess or getApStationCountTopFailure.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApMonitorFragmentView;
import com.h3c.oasis.other.domain.response.ap_monitor.ApTopBeanData;
import com.h3c.oasis.other.model.ap_monitor.IApMonitorFragmentModel;

import java.util.List;

public final class GetApStationCountTopCallback
  extends BasePresenter<IApMonitorFragmentView, IApMonitorFragmentModel>.ModelCallback<List<ApTopBeanData>>
{
  public final ApMonitorFragmentPresenter presenter;
  
  /**
   * presenter.super() ties the inner callback to this presenter. Keeping the reference lets each
   * reply look up the presenter's current view.
   */
  public GetApStationCountTopCallback(ApMonitorFragmentPresenter presenter)
  {
    presenter.super();
    this.presenter = presenter;
  }
  
  @Override
  public final void requestFailure(int errorCode, String errorMsg)
  {
    ((IApMonitorFragmentView)ApMonitorFragmentPresenter.getApStationCountTopFailureView(this.presenter)).getApStationCountTopFailure(errorCode, errorMsg);
  }
  
  @Override
  public final void requestSuccess(List<ApTopBeanData> list)
  {
    ((IApMonitorFragmentView)ApMonitorFragmentPresenter.getApStationCountTopSuccessView(this.presenter)).getApStationCountTopSuccess(list);
  }
}
