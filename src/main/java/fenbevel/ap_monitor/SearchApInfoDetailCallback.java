/*
 * Returns the outcome of an AP name search to the AP search view. ApListInfoDetailBeanData goes to
 * searchApInfoDetailSuccess, and an error code and message go to searchApInfoDetailFailure, both
 * unchanged.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApSearchFragmentView;
import com.h3c.oasis.other.domain.response.ap_monitor.ApListInfoDetailBeanData;
import com.h3c.oasis.other.model.ap_monitor.IApSearchFragmentModel;

public final class SearchApInfoDetailCallback
  extends BasePresenter<IApSearchFragmentView, IApSearchFragmentModel>.ModelCallback<ApListInfoDetailBeanData>
{
  public final ApSearchFragmentPresenter presenter;
  
  /**
   * presenter.super() binds the inner ModelCallback to this search presenter. The stored reference
   * is used to read the presenter's view when the reply arrives.
   */
  public SearchApInfoDetailCallback(ApSearchFragmentPresenter presenter)
  {
    presenter.super();
    this.presenter = presenter;
  }
  
  @Override
  public final void requestFailure(int errorCode, String errorMsg)
  {
    ((IApSearchFragmentView)ApSearchFragmentPresenter.getSearchApInfoDetailFailureView(this.presenter)).searchApInfoDetailFailure(errorCode, errorMsg);
  }
  
  @Override
  public final void requestSuccess(ApListInfoDetailBeanData data)
  {
    ((IApSearchFragmentView)ApSearchFragmentPresenter.getSearchApInfoDetailSuccessView(this.presenter)).searchApInfoDetailSuccess(data);
  }
}
