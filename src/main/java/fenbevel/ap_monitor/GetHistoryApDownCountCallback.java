/*
 * Passes the model's reply to a historical AP down count request on to the AP monitor view.
 * HistoryApDownCountBeanData goes to getHistoryApDownCountSuccess, and an error code and message
 * go to getHistoryApDownCountFailure, both unaltered.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApMonitorFragmentView;
import com.h3c.oasis.other.domain.response.ap_monitor.HistoryApDownCountBeanData;
import com.h3c.oasis.other.model.ap_monitor.IApMonitorFragmentModel;

public final class GetHistoryApDownCountCallback
  extends BasePresenter<IApMonitorFragmentView, IApMonitorFragmentModel>.ModelCallback<HistoryApDownCountBeanData>
{
  public final ApMonitorFragmentPresenter presenter;
  
  /**
   * The inner ModelCallback needs an enclosing presenter, supplied by the qualified super call.
   * The field keeps it for the view lookup on reply.
   */
  public GetHistoryApDownCountCallback(ApMonitorFragmentPresenter presenter)
  {
    presenter.super();
    this.presenter = presenter;
  }
  
  @Override
  public final void requestFailure(int errorCode, String errorMsg)
  {
    ((IApMonitorFragmentView)ApMonitorFragmentPresenter.getHistoryApDownCountFailureView(this.presenter)).getHistoryApDownCountFailure(errorCode, errorMsg);
  }
  
  @Override
  public final void requestSuccess(HistoryApDownCountBeanData data)
  {
    ((IApMonitorFragmentView)ApMonitorFragmentPresenter.getHistoryApDownCountSuccessView(this.presenter)).getHistoryApDownCountSuccess(data);
  }
}
