/*
 * Delivers the outcome of a current AP count request to the AP monitor view. A
 * CurrentApCountBeanData result reaches getCurrentApCountSuccess, and a failure reaches
 * getCurrentApCountFailure with the model's code and message as given.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApMonitorFragmentView;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApCountBeanData;
import com.h3c.oasis.other.model.ap_monitor.IApMonitorFragmentModel;

public final class GetCurrentApCountCallback
  extends BasePresenter<IApMonitorFragmentView, IApMonitorFragmentModel>.ModelCallback<CurrentApCountBeanData>
{
  public final ApMonitorFragmentPresenter presenter;
  
  /**
   * The qualified super call binds the inner callback to this presenter instance. The field keeps
   * that presenter so the view can be fetched later.
   */
  public GetCurrentApCountCallback(ApMonitorFragmentPresenter presenter)
  {
    presenter.super();
    this.presenter = presenter;
  }
  
  @Override
  public final void requestFailure(int errorCode, String errorMsg)
  {
    ((IApMonitorFragmentView)ApMonitorFragmentPresenter.getCurrentApCountFailureView(this.presenter)).getCurrentApCountFailure(errorCode, errorMsg);
  }
  
  @Override
  public final void requestSuccess(CurrentApCountBeanData data)
  {
    ((IApMonitorFragmentView)ApMonitorFragmentPresenter.getCurrentApCountSuccessView(this.presenter)).getCurrentApCountSuccess(data);
  }
}
