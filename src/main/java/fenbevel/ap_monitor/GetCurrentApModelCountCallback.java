/*
 * Routes the reply to a current AP model count request to the AP monitor view. A
 * CurrentApModelCountBean goes to getCurrentApModelCountSuccess, and a failure's code and message
 * go to getCurrentApModelCountFailure without change.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApMonitorFragmentView;
import com.h3c.oasis.other.domain.response.ap_monitor.CurrentApModelCountBean;
import com.h3c.oasis.other.model.ap_monitor.IApMonitorFragmentModel;

public final class GetCurrentApModelCountCallback
  extends BasePresenter<IApMonitorFragmentView, IApMonitorFragmentModel>.ModelCallback<CurrentApModelCountBean>
{
  public final ApMonitorFragmentPresenter presenter;
  
  /**
   * Binding via presenter.super() gives the inner callback its enclosing instance. The stored
   * presenter is what the view accessors are called with.
   */
  public GetCurrentApModelCountCallback(ApMonitorFragmentPresenter presenter)
  {
    presenter.super();
    this.presenter = presenter;
  }
  
  @Override
  public final void requestFailure(int errorCode, String errorMsg)
  {
    ((IApMonitorFragmentView)ApMonitorFragmentPresenter.getCurrentApModelCountFailureView(this.presenter)).getCurrentApModelCountFailure(errorCode, errorMsg);
  }
  
  @Override
  public final void requestSuccess(CurrentApModelCountBean bean)
  {
    ((IApMonitorFragmentView)ApMonitorFragmentPresenter.getCurrentApModelCountSuccessView(this.presenter)).getCurrentApModelCountSuccess(bean);
  }
}
