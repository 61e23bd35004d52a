/*
 * Connects the AP list view to ApListModel. A shop list request and an AP detail request each go
 * to the model with a new callback that holds this presenter and forwards the result to the view
 * through viewOf. The model is created in the constructor and, besides the view, is the
 * presenter's only state.
 */
package fenbevel.ap_monitor;

import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.other.activity.fragment.ap_monitor.IApListFragmentView;
import com.h3c.oasis.other.domain.requset.ap_monitor.ApListInfoDetailRequest;
import com.h3c.oasis.other.domain.requset.ap_monitor.CurrentApCountRequest;
import com.h3c.oasis.other.model.ap_monitor.IApListFragmentModel;
import com.h3c.oasis.other.presenter.ap_monitor.IApListFragmentPresenter;
import fenbevel.apmonitor.ApListModel;

/**
 * description: AP列表页面presenter
 */
public final class ApListPresenter extends BasePresenter<IApListFragmentView, IApListFragmentModel>
        implements IApListFragmentPresenter {

    public ApListPresenter(IApListFragmentView apListFragmentView) {
        super(apListFragmentView);
        // Every request method below dereferences mModel, which is set only after the base
        // constructor has stored the view.
        mModel = new ApListModel();
    }

    // Gives the callbacks of this package access to the protected view.
    static IApListFragmentView viewOf(ApListPresenter presenter) {
        // There is no null check, so callbacks get whatever view the base class holds when the
        // result arrives.
        return presenter.mView;
    }

    @Override
    public void getShopList() {
        mModel.getShopList(new ShopListCallback(this));
    }

    @Override
    public void getApInfoDetail(CurrentApCountRequest request, ApListInfoDetailRequest mRequest) {
        // Both requests travel to the model together, and a single ApInfoDetailCallback reports
        // one outcome, so the view gets one success or one failure for the pair.
        mModel.getCurrentApInfoDetail(request, mRequest, new ApInfoDetailCallback(this));
    }
}
