/*
 * Presenter for the AP search fragment. It builds an ApSearchModel and forwards AP name searches
 * to it, each with a new SearchApInfoDetailCallback that later hands the detail result or the
 * error to the search view.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApSearchFragmentView;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApNameSearchRequest;
import com.h3c.oasis.other.model.ap_monitor.IApSearchFragmentModel;
import com.h3c.oasis.other.presenter.ap_monitor.IApSearchFragmentPresenter;
import fenbevel.apmonitor.ApSearchModel;

public final class ApSearchFragmentPresenter
  extends BasePresenter<IApSearchFragmentView, IApSearchFragmentModel>
  implements IApSearchFragmentPresenter
{
  /**
   * The view goes to the base constructor first, and the model is set right after.
   * searchApInfoDetail relies on mModel holding it.
   */
  public ApSearchFragmentPresenter(IApSearchFragmentView view)
  {
    super(view);
    super.mModel = new ApSearchModel();
  }
  
  // Accessors that let the callback class reach the protected view
  public static IBaseView getSearchApInfoDetailSuccessView(ApSearchFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  public static IBaseView getSearchApInfoDetailFailureView(ApSearchFragmentPresenter presenter)
  {
    return presenter.mView;
  }
  
  /**
   * A fresh callback per search means two searches in flight each report back on their own.
   */
  @Override
  public final void searchApInfoDetail(ApNameSearchRequest request)
  {
    this.mModel.searchApInfoDetail(request, new SearchApInfoDetailCallback(this));
  }
}
