/*
 * Presenter for the web activity. It sends each WebReqBean to a WebRequestModel and returns the
 * response, together with the request that produced it, to the IOasisWebView.
 */
package fenbevel.presenters;

import com.h3c.oasis.base.listener.javascript.WebReqBean;
import com.h3c.oasis.base.presenter.impl.BasePresenter;
import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.activity.IOasisWebView;
import com.h3c.oasis.other.model.IOasisWebModel;
import com.h3c.oasis.other.presenter.IOasisWebPresenter;

import fenbevel.portal.WebRequestModel;

public final class OasisWebPresenter
    extends BasePresenter<IOasisWebView, IOasisWebModel>
    implements IOasisWebPresenter {
        
    public OasisWebPresenter(IOasisWebView view) {
        super(view);
        mModel = new WebRequestModel();
    }
    
    /**
     * Static accessors returning mView, one for each outcome, used by OasisRequestCallback.
     */
    public static IBaseView requestOasisSuccessView(OasisWebPresenter presenter) {
        return presenter.mView;
    }
    
    public static IBaseView requestOasisFailureView(OasisWebPresenter presenter) {
        return presenter.mView;
    }
    
    @Override
    public final void requestOasis(WebReqBean reqBean) {
        // The request bean is captured in the callback, so the view can match each response to its
        // request even when several are in flight.
        OasisRequestCallback callback = new OasisRequestCallback(
            this, reqBean);
        mModel.requestOasis(reqBean, callback);
    }
}
